/*
 * Holds typed references to the children of the text field layout: an error TextView, an EditText,
 * a label TextView, a separator, a ConstraintLayout and an attachment group of three views.
 * inflate inflates against the parent for layout params only, adds the root itself when asked, and
 * always ends in bind. bind looks up eight ids in order and either builds a holder with every
 * field set or throws a NullPointerException naming the first absent id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * The constructor is private, so every instance has passed bind's eight checks.
 */
public final class ComposantBilanVehiculeChampsTexteBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this from R.id.composant_bilan_vehicule_champs_text_err, so the field name and the
   * layout id follow that spelling.
   */
  @NonNull
  public final TextView composantBilanVehiculeChampsTextErr;

  @NonNull
  public final EditText composantBilanVehiculeChampsTexteChamps;

  @NonNull
  public final TextView composantBilanVehiculeChampsTexteLabel;

  @NonNull
  public final View composantBilanVehiculeChampsTexteSeparateur;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final LinearLayout iconPieceJointe;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView textPieceJointe;

  private ComposantBilanVehiculeChampsTexteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView composantBilanVehiculeChampsTextErr,
      @NonNull EditText composantBilanVehiculeChampsTexteChamps,
      @NonNull TextView composantBilanVehiculeChampsTexteLabel,
      @NonNull View composantBilanVehiculeChampsTexteSeparateur,
      @NonNull ConstraintLayout constraintLayout4, @NonNull LinearLayout iconPieceJointe,
      @NonNull ImageView logoPieceJointe, @NonNull TextView textPieceJointe) {
    this.rootView = rootView;
    this.composantBilanVehiculeChampsTextErr = composantBilanVehiculeChampsTextErr;
    this.composantBilanVehiculeChampsTexteChamps = composantBilanVehiculeChampsTexteChamps;
    this.composantBilanVehiculeChampsTexteLabel = composantBilanVehiculeChampsTexteLabel;
    this.composantBilanVehiculeChampsTexteSeparateur = composantBilanVehiculeChampsTexteSeparateur;
    this.constraintLayout4 = constraintLayout4;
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
  public static ComposantBilanVehiculeChampsTexteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsTexteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or the addView call throws.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_champs_texte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsTexteBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.composant_bilan_vehicule_champs_text_err;
      // The assignment casts to TextView. A view with this id but a different class throws
      // ClassCastException instead of breaking out.
      TextView composantBilanVehiculeChampsTextErr = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsTextErr == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_texte_champs;
      // Example: if the error view exists but the EditText does not, id holds the EditText id at
      // the break, and the message names it.
      EditText composantBilanVehiculeChampsTexteChamps = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsTexteChamps == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_texte_label;
      TextView composantBilanVehiculeChampsTexteLabel = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsTexteLabel == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_texte_separateur;
      View composantBilanVehiculeChampsTexteSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsTexteSeparateur == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      // The attachment views come after the five views specific to this field, so those five are
      // reported first when several views are missing.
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

      // This is reached only when all eight views were found. The root cast to LinearLayout
      // happens here.
      return new ComposantBilanVehiculeChampsTexteBinding((LinearLayout) rootView,
          composantBilanVehiculeChampsTextErr, composantBilanVehiculeChampsTexteChamps,
          composantBilanVehiculeChampsTexteLabel, composantBilanVehiculeChampsTexteSeparateur,
          constraintLayout4, iconPieceJointe, logoPieceJointe, textPieceJointe);
    }
    // This is reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
