/*
 * Gives typed access to the views of the details_mission_entete_item layout: an image, three text
 * views and a guideline, held in final fields on a holder whose root is a ConstraintLayout. Both
 * inflate overloads build the view tree from that layout and pass it to bind. bind looks up each
 * child by id in a fixed order and creates the holder only when all five are found. When one is
 * missing, bind throws a NullPointerException naming that id, so a holder never exists with a
 * field unset.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DetailsMissionEnteteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dtmEnteteImg;

  @NonNull
  public final TextView dtmEnteteLbl2Txt;

  @NonNull
  public final TextView dtmEnteteLblTxt;

  @NonNull
  public final TextView dtmEnteteValTxt;

  @NonNull
  public final Guideline dtmVGuidelineDetailsEntete;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DetailsMissionEnteteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dtmEnteteImg, @NonNull TextView dtmEnteteLbl2Txt,
      @NonNull TextView dtmEnteteLblTxt, @NonNull TextView dtmEnteteValTxt,
      @NonNull Guideline dtmVGuidelineDetailsEntete) {
    this.rootView = rootView;
    this.dtmEnteteImg = dtmEnteteImg;
    this.dtmEnteteLbl2Txt = dtmEnteteLbl2Txt;
    this.dtmEnteteLblTxt = dtmEnteteLblTxt;
    this.dtmEnteteValTxt = dtmEnteteValTxt;
    this.dtmVGuidelineDetailsEntete = dtmVGuidelineDetailsEntete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMissionEnteteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the tree
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMissionEnteteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true and adds the root afterwards, so the
    // parent still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.details_mission_entete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsMissionEnteteItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dtm_entete_img;
      ImageView dtmEnteteImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteImg == null) {
        break missingId;
      }

      id = R.id.dtm_entete_lbl_2_txt;
      TextView dtmEnteteLbl2Txt = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteLbl2Txt == null) {
        break missingId;
      }

      id = R.id.dtm_entete_lbl_txt;
      TextView dtmEnteteLblTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteLblTxt == null) {
        break missingId;
      }

      id = R.id.dtm_entete_val_txt;
      TextView dtmEnteteValTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteValTxt == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_details_entete;
      Guideline dtmVGuidelineDetailsEntete = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelineDetailsEntete == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass; a root of another
      // type fails here with ClassCastException.
      return new DetailsMissionEnteteItemBinding((ConstraintLayout) rootView, dtmEnteteImg,
          dtmEnteteLbl2Txt, dtmEnteteLblTxt, dtmEnteteValTxt, dtmVGuidelineDetailsEntete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
