/*
 * Binds the etiquette_problematique_swipe_item layout, whose root is a SwipeRevealLayout from the
 * app's own ui.layout package. The root holds a FrameLayout layout_problematique_cache and two
 * ImageFilterButtons, main_swipe_message_btn and main_swipe_suivant_btn. inflate creates the tree
 * and hands it to bind, which looks up the three children in that order and throws a
 * NullPointerException naming the first missing ID. problematiqueSwipeLayout and getRoot both give
 * the root view.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.layout.SwipeRevealLayout;

public final class EtiquetteProblematiqueSwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout layoutProblematiqueCache;

  @NonNull
  public final ImageFilterButton mainSwipeMessageBtn;

  @NonNull
  public final ImageFilterButton mainSwipeSuivantBtn;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final SwipeRevealLayout problematiqueSwipeLayout;

  /**
   * Private: only bind constructs it, after every required child has been found.
   */
  private EtiquetteProblematiqueSwipeItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull FrameLayout layoutProblematiqueCache,
      @NonNull ImageFilterButton mainSwipeMessageBtn,
      @NonNull ImageFilterButton mainSwipeSuivantBtn,
      @NonNull SwipeRevealLayout problematiqueSwipeLayout) {
    this.rootView = rootView;
    this.layoutProblematiqueCache = layoutProblematiqueCache;
    this.mainSwipeMessageBtn = mainSwipeMessageBtn;
    this.mainSwipeSuivantBtn = mainSwipeSuivantBtn;
    this.problematiqueSwipeLayout = problematiqueSwipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteProblematiqueSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteProblematiqueSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind must cast to
    // SwipeRevealLayout; any requested attachment happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.etiquette_problematique_swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteProblematiqueSwipeItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it still holds the ID whose lookup
      // returned null.
      id = R.id.layout_problematique_cache;
      FrameLayout layoutProblematiqueCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutProblematiqueCache == null) {
        break missingId;
      }

      id = R.id.main_swipe_message_btn;
      ImageFilterButton mainSwipeMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeMessageBtn == null) {
        break missingId;
      }

      id = R.id.main_swipe_suivant_btn;
      ImageFilterButton mainSwipeSuivantBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeSuivantBtn == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the inflated layout's root is not a
      // SwipeRevealLayout.
      SwipeRevealLayout problematiqueSwipeLayout = (SwipeRevealLayout) rootView;

      return new EtiquetteProblematiqueSwipeItemBinding((SwipeRevealLayout) rootView,
          layoutProblematiqueCache, mainSwipeMessageBtn, mainSwipeSuivantBtn,
          problematiqueSwipeLayout);
    }
    // For example, a layout without main_swipe_suivant_btn yields "Missing required view with ID:
    // com.lornevel.neithweb:id/main_swipe_suivant_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
