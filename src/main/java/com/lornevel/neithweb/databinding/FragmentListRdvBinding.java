/*
 * Binds fragment_list_rdv, whose root is a GestureFrameLayout from the gestures library. Inside it
 * are a DrawerLayout, several ConstraintLayout zones, a button, a separator view, a RecyclerView
 * and a SwipeRefreshLayout. inflate produces the tree and passes it to bind. bind performs nine
 * lookups in a fixed order and stops at the first missing id with a NullPointerException naming
 * it. Each successful instance therefore carries nine non-null children plus the root, all final.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_list_rdv.xml.
 */
public final class FragmentListRdvBinding implements ViewBinding {
  /**
   * Typed as the gestures library's GestureFrameLayout because bind casts the root to that class.
   * A layout with any other outermost element fails at that cast.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageFilterButton lrdvCreerRdv;

  @NonNull
  public final ConstraintLayout lrdvMainZone;

  @NonNull
  public final ConstraintLayout lrdvNonScrollableZone;

  @NonNull
  public final ConstraintLayout lrdvOuterScrollableZone;

  /**
   * Held as a plain View, so any view carrying lrdv_separation satisfies the lookup whatever its
   * class.
   */
  @NonNull
  public final View lrdvSeparation;

  @NonNull
  public final RecyclerView mainListeEtiquette;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentListRdvBinding(@NonNull GestureFrameLayout rootView,
      @NonNull ConstraintLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageFilterButton lrdvCreerRdv, @NonNull ConstraintLayout lrdvMainZone,
      @NonNull ConstraintLayout lrdvNonScrollableZone,
      @NonNull ConstraintLayout lrdvOuterScrollableZone, @NonNull View lrdvSeparation,
      @NonNull RecyclerView mainListeEtiquette, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.lrdvCreerRdv = lrdvCreerRdv;
    this.lrdvMainZone = lrdvMainZone;
    this.lrdvNonScrollableZone = lrdvNonScrollableZone;
    this.lrdvOuterScrollableZone = lrdvOuterScrollableZone;
    this.lrdvSeparation = lrdvSeparation;
    this.mainListeEtiquette = mainListeEtiquette;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListRdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When parent is given it only shapes the layout params, and the
    // attachment happens in the addView call when requested.
    View root = inflater.inflate(R.layout.fragment_list_rdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListRdvBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the nine lookups, so the error identifies exactly the step
    // that failed. For example, if content_frame and drawer_layout are found but lrdv_creer_rdv is
    // missing, id is lrdv_creer_rdv and the six later ids are never searched.
    missingId: {
      id = R.id.content_frame;
      ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.lrdv_creer_rdv;
      // The generic lookup's result is cast to ImageFilterButton at this assignment. A view with
      // this id of another class throws ClassCastException rather than breaking out.
      ImageFilterButton lrdvCreerRdv = ViewBindings.findChildViewById(rootView, id);
      if (lrdvCreerRdv == null) {
        break missingId;
      }

      id = R.id.lrdv_main_zone;
      ConstraintLayout lrdvMainZone = ViewBindings.findChildViewById(rootView, id);
      if (lrdvMainZone == null) {
        break missingId;
      }

      id = R.id.lrdv_non_scrollable_zone;
      ConstraintLayout lrdvNonScrollableZone = ViewBindings.findChildViewById(rootView, id);
      if (lrdvNonScrollableZone == null) {
        break missingId;
      }

      id = R.id.lrdv_outer_scrollable_zone;
      ConstraintLayout lrdvOuterScrollableZone = ViewBindings.findChildViewById(rootView, id);
      if (lrdvOuterScrollableZone == null) {
        break missingId;
      }

      id = R.id.lrdv_separation;
      View lrdvSeparation = ViewBindings.findChildViewById(rootView, id);
      if (lrdvSeparation == null) {
        break missingId;
      }

      id = R.id.main_liste_etiquette;
      RecyclerView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the root to be a
      // GestureFrameLayout.
      return new FragmentListRdvBinding((GestureFrameLayout) rootView, contentFrame, drawerLayout,
          lrdvCreerRdv, lrdvMainZone, lrdvNonScrollableZone, lrdvOuterScrollableZone,
          lrdvSeparation, mainListeEtiquette, swipeRefreshLayout);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
