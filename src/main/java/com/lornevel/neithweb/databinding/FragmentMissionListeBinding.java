/*
 * Binds the fragment_mission_liste layout: a DrawerLayout root holding a LinearLayout, a
 * RecyclerView and a ConstraintLayout with an image and a text. inflate creates the tree from the
 * layout and always ends in bind. bind looks up each child by id and either returns a fully
 * populated binding or throws. No field is assigned later, so code holding a binding can read the
 * fields without null checks.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentMissionListeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout contentFrame;

  /**
   * Points to the root itself, the same instance that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView mainListeEtiquette;

  @NonNull
  public final ConstraintLayout missionListePds;

  @NonNull
  public final ImageView missionListePdsImg;

  @NonNull
  public final TextView missionListePdsTxt;

  private FragmentMissionListeBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull RecyclerView mainListeEtiquette, @NonNull ConstraintLayout missionListePds,
      @NonNull ImageView missionListePdsImg, @NonNull TextView missionListePdsTxt) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.mainListeEtiquette = mainListeEtiquette;
    this.missionListePds = missionListePds;
    this.missionListePdsImg = missionListePdsImg;
    this.missionListePdsTxt = missionListePdsTxt;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static FragmentMissionListeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionListeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mission_liste, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionListeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still names the view that was not found.
    // Lookups run in a fixed order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.content_frame;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast comes after the content_frame lookup, so a layout lacking content_frame reports
      // that id even if its root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_liste_etiquette;
      RecyclerView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      id = R.id.mission_liste_pds;
      ConstraintLayout missionListePds = ViewBindings.findChildViewById(rootView, id);
      if (missionListePds == null) {
        break missingId;
      }

      id = R.id.mission_liste_pds_img;
      ImageView missionListePdsImg = ViewBindings.findChildViewById(rootView, id);
      if (missionListePdsImg == null) {
        break missingId;
      }

      id = R.id.mission_liste_pds_txt;
      TextView missionListePdsTxt = ViewBindings.findChildViewById(rootView, id);
      if (missionListePdsTxt == null) {
        break missingId;
      }

      return new FragmentMissionListeBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          mainListeEtiquette, missionListePds, missionListePdsImg, missionListePdsTxt);
    }
    // getResourceName turns the id into package:type/entry form; for example, a missing
    // mission_liste_pds_txt yields a message ending in :id/mission_liste_pds_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
