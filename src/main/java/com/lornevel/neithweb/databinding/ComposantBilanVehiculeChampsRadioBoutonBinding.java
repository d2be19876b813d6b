/*
 * Holds typed references to the children of the radio-button field layout: an error TextView, a
 * RadioGroup, a label TextView, a separator, a ConstraintLayout and an attachment group of three
 * views. inflate uses the parent for layout params, adds the root itself when asked, and always
 * returns through bind. bind checks eight ids in a fixed order. It returns a holder only when all
 * are present, so no public field is ever null. Otherwise it throws, naming the first missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * The constructor is private, so instances come only from bind, after every child lookup has
 * passed.
 */
public final class ComposantBilanVehiculeChampsRadioBoutonBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout when the holder is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView composantBilanVehiculeChampsRadioBoutonErr;

  @NonNull
  public final RadioGroup composantBilanVehiculeChampsRadioBoutonGroupe;

  @NonNull
  public final TextView composantBilanVehiculeChampsRadioBoutonLabel;

  @NonNull
  public final View composantBilanVehiculeChampsRadioBoutonSeparateur;

  /**
   * The name is used as it stands. bind fills it from R.id.constraintLayout7.
   */
  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final LinearLayout iconPieceJointe;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView textPieceJointe;

  private ComposantBilanVehiculeChampsRadioBoutonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView composantBilanVehiculeChampsRadioBoutonErr,
      @NonNull RadioGroup composantBilanVehiculeChampsRadioBoutonGroupe,
      @NonNull TextView composantBilanVehiculeChampsRadioBoutonLabel,
      @NonNull View composantBilanVehiculeChampsRadioBoutonSeparateur,
      @NonNull ConstraintLayout constraintLayout7, @NonNull LinearLayout iconPieceJointe,
      @NonNull ImageView logoPieceJointe, @NonNull TextView textPieceJointe) {
    this.rootView = rootView;
    this.composantBilanVehiculeChampsRadioBoutonErr = composantBilanVehiculeChampsRadioBoutonErr;
    this.composantBilanVehiculeChampsRadioBoutonGroupe = composantBilanVehiculeChampsRadioBoutonGroupe;
    this.composantBilanVehiculeChampsRadioBoutonLabel = composantBilanVehiculeChampsRadioBoutonLabel;
    this.composantBilanVehiculeChampsRadioBoutonSeparateur = composantBilanVehiculeChampsRadioBoutonSeparateur;
    this.constraintLayout7 = constraintLayout7;
    this.iconPieceJointe = iconPieceJointe;
    this.logoPieceJointe = logoPieceJointe;
    this.textPieceJointe = textPieceJointe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeChampsRadioBoutonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsRadioBoutonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the addView below does it instead. A null
    // parent with attachToParent true makes that addView throw.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_champs_radio_bouton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsRadioBoutonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.composant_bilan_vehicule_champs_radio_bouton_err;
      // The assignment casts to TextView. A view with this id but an unrelated class throws
      // ClassCastException instead of reaching the missing-view message.
      TextView composantBilanVehiculeChampsRadioBoutonErr = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsRadioBoutonErr == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_radio_bouton_groupe;
      // Example: if the error view is found but the RadioGroup is not, id holds the group id when
      // the break runs, so the message names the group.
      RadioGroup composantBilanVehiculeChampsRadioBoutonGroupe = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsRadioBoutonGroupe == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_radio_bouton_label;
      TextView composantBilanVehiculeChampsRadioBoutonLabel = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsRadioBoutonLabel == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_radio_bouton_separateur;
      View composantBilanVehiculeChampsRadioBoutonSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsRadioBoutonSeparateur == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      // This needs a ConstraintLayout under the root, not only a view with this id.
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      // The attachment views are checked last, after the five views specific to this field.
      id = R.id.icon_piece_jointe;
      LinearLayout iconPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (iconPieceJointe == null) {
        break missingId;
      }

      id = R.id.logo_piece_jointe;
      ImageView logoPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (logoPieceJointe == null) {
        break missingId;
      }

      id = R.id.text_piece_jointe;
      TextView textPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (textPieceJointe == null) {
        break missingId;
      }

      // This runs only when all eight lookups succeeded. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ComposantBilanVehiculeChampsRadioBoutonBinding((LinearLayout) rootView,
          composantBilanVehiculeChampsRadioBoutonErr, composantBilanVehiculeChampsRadioBoutonGroupe,
          composantBilanVehiculeChampsRadioBoutonLabel,
          composantBilanVehiculeChampsRadioBoutonSeparateur, constraintLayout7, iconPieceJointe,
          logoPieceJointe, textPieceJointe);
    }
    // id holds the lookup that failed, and getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
