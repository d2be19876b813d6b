/*
 * Binds the fragment_rdv_creer layout, whose root is a DrawerLayout containing a ViewPager and a
 * TabLayout, into typed fields. inflate builds the tree and hands its root to bind, which looks up
 * the pager and tab and throws with the resource name of the first one absent.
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

public final class FragmentRdvCreerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind obtains it by casting the root rather than by id lookup, so both
   * fields always refer to one DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager rdvPager;

  @NonNull
  public final TabLayout rdvTab;

  private FragmentRdvCreerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPager rdvPager, @NonNull TabLayout rdvTab) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.rdvPager = rdvPager;
    this.rdvTab = rdvTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvCreerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvCreerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own DrawerLayout root even when a parent
    // is given; parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_rdv_creer, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvCreerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException even when both children are present.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.rdv_pager;
      ViewPager rdvPager = ViewBindings.findChildViewById(rootView, id);
      if (rdvPager == null) {
        break missingId;
      }

      id = R.id.rdv_tab;
      TabLayout rdvTab = ViewBindings.findChildViewById(rootView, id);
      if (rdvTab == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same instance as drawerLayout.
      return new FragmentRdvCreerBinding((DrawerLayout) rootView, drawerLayout, rdvPager, rdvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
