/*
 * Wraps the fragment_messagerie layout, whose root must be a DrawerLayout, and exposes its pager
 * and tab views as final fields. Callers get an instance either from inflate, which builds the
 * view tree and hands it to bind, or from bind on a tree that already exists. bind resolves every
 * field before constructing, so a returned binding never holds a null view.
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

public final class FragmentMessagerieBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView: bind takes it by casting the root, not by looking it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager msgPager;

  @NonNull
  public final TabLayout msgTab;

  private FragmentMessagerieBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPager msgPager,
      @NonNull TabLayout msgTab) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.msgPager = msgPager;
    this.msgTab = msgTab;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagerieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagerieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from that container, while
    // false defers attaching; the addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_messagerie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagerieBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
    // ClassCastException rather than with the missing-view message.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.msg_pager;
      ViewPager msgPager = ViewBindings.findChildViewById(rootView, id);
      if (msgPager == null) {
        break missingId;
      }

      id = R.id.msg_tab;
      TabLayout msgTab = ViewBindings.findChildViewById(rootView, id);
      if (msgTab == null) {
        break missingId;
      }

      return new FragmentMessagerieBinding((DrawerLayout) rootView, drawerLayout, msgPager, msgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
