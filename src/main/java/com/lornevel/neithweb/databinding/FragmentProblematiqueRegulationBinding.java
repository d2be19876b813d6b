/*
 * Wraps the views of the fragment_problematique_regulation layout, a DrawerLayout root holding a
 * LinearLayout, a ListView and a SwipeRefreshLayout, in typed final fields. inflate creates the
 * layout and hands its root to bind. bind finds the three children by ID and uses the root itself
 * as the drawer. A missing child ends in a NullPointerException naming its ID.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentProblematiqueRegulationBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout contentFrame;

  /**
   * Taken from the root by a cast, not by a lookup, so it is the same view that getRoot() returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView mainListeEtiquette;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentProblematiqueRegulationBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView mainListeEtiquette, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.mainListeEtiquette = mainListeEtiquette;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblematiqueRegulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblematiqueRegulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_problematique_regulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblematiqueRegulationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content_frame;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast precedes the last two lookups, so a root of another type throws
      // ClassCastException before main_liste_etiquette or swipe_refresh_layout is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_liste_etiquette;
      ListView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentProblematiqueRegulationBinding((DrawerLayout) rootView, contentFrame,
          drawerLayout, mainListeEtiquette, swipeRefreshLayout);
    }
    // For example, if content_frame and main_liste_etiquette were found but swipe_refresh_layout
    // was not, id holds the swipe_refresh_layout ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
