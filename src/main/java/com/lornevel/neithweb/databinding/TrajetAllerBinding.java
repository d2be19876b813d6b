/*
 * Wraps one inflated layout and holds typed references to eight of its child views plus its root,
 * so callers can reach them without looking up ids themselves. The inflate methods create the view
 * tree and hand it to bind, which looks up each required child by id in a fixed order. bind either
 * returns a fully populated instance or throws, naming the first id it could not find, so a
 * returned binding never holds a null reference.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class TrajetAllerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeZone;

  @NonNull
  public final CheckBox rdvTrajetAllerPecAjouterRetourCheckbox;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerPecPrevoirRetour;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerPecPrevoirRetourZone;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerPecTitre;

  @NonNull
  public final ImageView rdvTrajetAllerPecTitreImg;

  @NonNull
  public final TextView rdvTrajetAllerPecTitreTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerPecZone;

  /**
   * Private, so instances come only from bind, after every view has been found and checked for
   * null.
   */
  private TrajetAllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeZone,
      @NonNull CheckBox rdvTrajetAllerPecAjouterRetourCheckbox,
      @NonNull ConstraintLayout rdvTrajetAllerPecPrevoirRetour,
      @NonNull ConstraintLayout rdvTrajetAllerPecPrevoirRetourZone,
      @NonNull ConstraintLayout rdvTrajetAllerPecTitre, @NonNull ImageView rdvTrajetAllerPecTitreImg,
      @NonNull TextView rdvTrajetAllerPecTitreTxt, @NonNull ConstraintLayout rdvTrajetAllerPecZone) {
    this.rootView = rootView;
    this.rdvTrajetAllerDeposeZone = rdvTrajetAllerDeposeZone;
    this.rdvTrajetAllerPecAjouterRetourCheckbox = rdvTrajetAllerPecAjouterRetourCheckbox;
    this.rdvTrajetAllerPecPrevoirRetour = rdvTrajetAllerPecPrevoirRetour;
    this.rdvTrajetAllerPecPrevoirRetourZone = rdvTrajetAllerPecPrevoirRetourZone;
    this.rdvTrajetAllerPecTitre = rdvTrajetAllerPecTitre;
    this.rdvTrajetAllerPecTitreImg = rdvTrajetAllerPecTitreImg;
    this.rdvTrajetAllerPecTitreTxt = rdvTrajetAllerPecTitreTxt;
    this.rdvTrajetAllerPecZone = rdvTrajetAllerPecZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the new view is not attached anywhere and is returned as a
   * detached tree.
   */
  @NonNull
  public static TrajetAllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrajetAllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view by hand afterwards, because inflating with true
    // would return the parent instead of the new root. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.trajet_aller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajetAllerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this block on null, so only the first missing view is reported and
    // later lookups are skipped.
    missingId: {
      id = R.id.rdv_trajet_aller_depose_zone;
      // findChildViewById searches the descendants of rootView for a view with this id.
      ConstraintLayout rdvTrajetAllerDeposeZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_ajouter_retour_checkbox;
      CheckBox rdvTrajetAllerPecAjouterRetourCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecAjouterRetourCheckbox == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_prevoir_retour;
      ConstraintLayout rdvTrajetAllerPecPrevoirRetour = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecPrevoirRetour == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_prevoir_retour_zone;
      ConstraintLayout rdvTrajetAllerPecPrevoirRetourZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecPrevoirRetourZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_titre;
      ConstraintLayout rdvTrajetAllerPecTitre = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecTitre == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_titre_img;
      ImageView rdvTrajetAllerPecTitreImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecTitreImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_titre_txt;
      TextView rdvTrajetAllerPecTitreTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecTitreTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_pec_zone;
      ConstraintLayout rdvTrajetAllerPecZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerPecZone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new TrajetAllerBinding((ConstraintLayout) rootView, rdvTrajetAllerDeposeZone,
          rdvTrajetAllerPecAjouterRetourCheckbox, rdvTrajetAllerPecPrevoirRetour,
          rdvTrajetAllerPecPrevoirRetourZone, rdvTrajetAllerPecTitre, rdvTrajetAllerPecTitreImg,
          rdvTrajetAllerPecTitreTxt, rdvTrajetAllerPecZone);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
