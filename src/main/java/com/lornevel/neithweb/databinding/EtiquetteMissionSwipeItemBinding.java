/*
 * Binds the etiquette_mission_swipe_item layout, whose root is the app's SwipeRevealLayout, and
 * exposes a FrameLayout and two ImageFilterButtons found inside it. inflate creates the layout,
 * and bind looks up the three children in order, throwing NullPointerException with the first
 * missing id's resource name. The root is held twice, as rootView and as missionSwipeLayout,
 * because the child lookup does not search the root itself.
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

public final class EtiquetteMissionSwipeItemBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final FrameLayout layoutMissionCache;

  @NonNull
  public final ImageFilterButton mainSwipeMessageBtn;

  @NonNull
  public final ImageFilterButton mainSwipeSuivantBtn;

  /**
   * Same object as rootView; set by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final SwipeRevealLayout missionSwipeLayout;

  private EtiquetteMissionSwipeItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull FrameLayout layoutMissionCache,
      @NonNull ImageFilterButton mainSwipeMessageBtn,
      @NonNull ImageFilterButton mainSwipeSuivantBtn,
      @NonNull SwipeRevealLayout missionSwipeLayout) {
    this.rootView = rootView;
    this.layoutMissionCache = layoutMissionCache;
    this.mainSwipeMessageBtn = mainSwipeMessageBtn;
    this.mainSwipeSuivantBtn = mainSwipeSuivantBtn;
    this.missionSwipeLayout = missionSwipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteMissionSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteMissionSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.etiquette_mission_swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the view already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EtiquetteMissionSwipeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the break reports the first miss. With
    // main_swipe_suivant_btn absent, the two earlier lookups pass and id stays
    // R.id.main_swipe_suivant_btn for the message.
    missingId: {
      id = R.id.layout_mission_cache;
      FrameLayout layoutMissionCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutMissionCache == null) {
        break missingId;
      }

      id = R.id.main_swipe_message_btn;
      // The found view is cast to ImageFilterButton on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      ImageFilterButton mainSwipeMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeMessageBtn == null) {
        break missingId;
      }

      id = R.id.main_swipe_suivant_btn;
      ImageFilterButton mainSwipeSuivantBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeSuivantBtn == null) {
        break missingId;
      }

      // A root that is not a SwipeRevealLayout throws ClassCastException here, after all three
      // lookups have passed.
      SwipeRevealLayout missionSwipeLayout = (SwipeRevealLayout) rootView;

      return new EtiquetteMissionSwipeItemBinding((SwipeRevealLayout) rootView, layoutMissionCache,
          mainSwipeMessageBtn, mainSwipeSuivantBtn, missionSwipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
