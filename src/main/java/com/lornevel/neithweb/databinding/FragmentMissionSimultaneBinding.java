/*
 * Binds the fragment_mission_simultane layout, a DrawerLayout root with a ViewPager and a
 * TabLayout under it. inflate produces the view tree and passes it to bind. bind resolves both
 * children by id and either returns a binding with all three views set or throws, naming the first
 * id it could not find.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lornevel.neithweb.R;

public final class FragmentMissionSimultaneBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same instance as rootView; bind takes it from a cast of the root.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager fmsSimultanePager;

  @NonNull
  public final TabLayout fmsSimultaneTab;

  private FragmentMissionSimultaneBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPager fmsSimultanePager,
      @NonNull TabLayout fmsSimultaneTab) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fmsSimultanePager = fmsSimultanePager;
    this.fmsSimultaneTab = fmsSimultaneTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionSimultaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionSimultaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mission_simultane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionSimultaneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast of the root sits inside the labeled block but has no break, so a root of another
      // type throws ClassCastException before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fms_simultane_pager;
      ViewPager fmsSimultanePager = ViewBindings.findChildViewById(rootView, id);
      if (fmsSimultanePager == null) {
        break missingId;
      }

      id = R.id.fms_simultane_tab;
      TabLayout fmsSimultaneTab = ViewBindings.findChildViewById(rootView, id);
      if (fmsSimultaneTab == null) {
        break missingId;
      }

      return new FragmentMissionSimultaneBinding((DrawerLayout) rootView, drawerLayout,
          fmsSimultanePager, fmsSimultaneTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
