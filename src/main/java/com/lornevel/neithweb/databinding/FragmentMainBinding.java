/*
 * Binds fragment_main: a FrameLayout root holding an ImageFilterButton, the app's NoSwipePager and
 * a material TabLayout. inflate creates the views and delegates to bind. bind resolves the three
 * ids in order, and the first one missing stops it with a NullPointerException naming that id.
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

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.NoSwipePager;

/**
 * A view binding class for the layout file fragment_main.xml.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterButton gestionRdv;

  /**
   * Typed as the app's NoSwipePager, so the view with mission_pager must be of that class.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoSwipePager missionPager;

  @NonNull
  public final TabLayout missionTab;

  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull ImageFilterButton gestionRdv,
      @NonNull NoSwipePager missionPager, @NonNull TabLayout missionTab) {
    this.rootView = rootView;
    this.gestionRdv = gestionRdv;
    this.missionPager = missionPager;
    this.missionTab = missionTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Adding the root to it is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // For example, if gestion_rdv exists but mission_pager does not, id remains mission_pager at
    // the break and mission_tab is never looked up.
    missingId: {
      id = R.id.gestion_rdv;
      ImageFilterButton gestionRdv = ViewBindings.findChildViewById(rootView, id);
      if (gestionRdv == null) {
        break missingId;
      }

      id = R.id.mission_pager;
      NoSwipePager missionPager = ViewBindings.findChildViewById(rootView, id);
      if (missionPager == null) {
        break missingId;
      }

      id = R.id.mission_tab;
      TabLayout missionTab = ViewBindings.findChildViewById(rootView, id);
      if (missionTab == null) {
        break missingId;
      }

      // The cast expects the outermost element to be a FrameLayout.
      return new FragmentMainBinding((FrameLayout) rootView, gestionRdv, missionPager, missionTab);
    }
    // The resource name replaces the raw integer in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
