/*
 * Wraps the views of the fragment_problematique layout, whose root is a DrawerLayout, in typed
 * final fields. The inflate overloads inflate the layout and pass its root to bind. bind can also
 * be called on an already inflated view. bind finds six children by ID and takes the drawer from
 * the root itself, then builds the instance. A missing child ends in a NullPointerException naming
 * its ID.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;

public final class FragmentProblematiqueBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because bind fills both from the one rootView.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLa;

  @NonNull
  public final ConstraintLayout constraintLa2;

  /**
   * Not looked up as a child: bind casts the root to this type, so this field and getRoot() return
   * the same view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ViewPager probPager;

  @NonNull
  public final TabLayout probTab;

  @NonNull
  public final TextView textView2;

  private FragmentProblematiqueBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout constraintLa, @NonNull ConstraintLayout constraintLa2,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView filterImage,
      @NonNull ViewPager probPager, @NonNull TabLayout probTab, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.constraintLa = constraintLa;
    this.constraintLa2 = constraintLa2;
    this.drawerLayout = drawerLayout;
    this.filterImage = filterImage;
    this.probPager = probPager;
    this.probTab = probTab;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_problematique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblematiqueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.constraintLa;
      ConstraintLayout constraintLa = ViewBindings.findChildViewById(rootView, id);
      if (constraintLa == null) {
        break missingId;
      }

      id = R.id.constraintLa2;
      ConstraintLayout constraintLa2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLa2 == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a DrawerLayout throws ClassCastException
      // here, before filter_image, prob_pager, prob_tab and textView2 are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_image;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.prob_pager;
      ViewPager probPager = ViewBindings.findChildViewById(rootView, id);
      if (probPager == null) {
        break missingId;
      }

      id = R.id.prob_tab;
      TabLayout probTab = ViewBindings.findChildViewById(rootView, id);
      if (probTab == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast a second time. Both casts give the same object, so rootView and
      // drawerLayout match.
      return new FragmentProblematiqueBinding((DrawerLayout) rootView, constraintLa, constraintLa2,
          drawerLayout, filterImage, probPager, probTab, textView2);
    }
    // id still holds the ID of the lookup that failed. For example, if constraintLa,
    // constraintLa2, filter_image and prob_pager were found but prob_tab was not, the message
    // names prob_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
