/*
 * Holds typed references to the children of the date and time field layout: two EditTexts, an
 * error TextView, a label TextView, a separator, an inner ConstraintLayout and an attachment group
 * of three views. inflate inflates the layout using the parent only for layout params, adds the
 * root to the parent when asked, and always finishes through bind. bind checks nine ids in a fixed
 * order. It either returns a holder with every field set, or throws naming the first id it did not
 * find, so every public field is non-null once an instance exists. The other field bindings here
 * look up the same three attachment ids.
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
 * Instances come only from bind: the constructor is private, and both inflate overloads end in
 * bind.
 */
public final class ComposantBilanVehiculeChampsDateBinding implements ViewBinding {
  /**
   * The root is not looked up by id. bind casts the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText composantBilanVehiculeChampsDateChampsDate;

  @NonNull
  public final EditText composantBilanVehiculeChampsDateChampsHeure;

  @NonNull
  public final TextView composantBilanVehiculeChampsDateErr;

  @NonNull
  public final TextView composantBilanVehiculeChampsDateLabel;

  @NonNull
  public final View composantBilanVehiculeChampsDateSeparateur;

  @NonNull
  public final ConstraintLayout composantBilanVehiculeConteneurDate;

  @NonNull
  public final LinearLayout iconPieceJointe;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView textPieceJointe;

  private ComposantBilanVehiculeChampsDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText composantBilanVehiculeChampsDateChampsDate,
      @NonNull EditText composantBilanVehiculeChampsDateChampsHeure,
      @NonNull TextView composantBilanVehiculeChampsDateErr,
      @NonNull TextView composantBilanVehiculeChampsDateLabel,
      @NonNull View composantBilanVehiculeChampsDateSeparateur,
      @NonNull ConstraintLayout composantBilanVehiculeConteneurDate,
      @NonNull LinearLayout iconPieceJointe, @NonNull ImageView logoPieceJointe,
      @NonNull TextView textPieceJointe) {
    this.rootView = rootView;
    this.composantBilanVehiculeChampsDateChampsDate = composantBilanVehiculeChampsDateChampsDate;
    this.composantBilanVehiculeChampsDateChampsHeure = composantBilanVehiculeChampsDateChampsHeure;
    this.composantBilanVehiculeChampsDateErr = composantBilanVehiculeChampsDateErr;
    this.composantBilanVehiculeChampsDateLabel = composantBilanVehiculeChampsDateLabel;
    this.composantBilanVehiculeChampsDateSeparateur = composantBilanVehiculeChampsDateSeparateur;
    this.composantBilanVehiculeConteneurDate = composantBilanVehiculeConteneurDate;
    this.iconPieceJointe = iconPieceJointe;
    this.logoPieceJointe = logoPieceJointe;
    this.textPieceJointe = textPieceJointe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeChampsDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching is left to the explicit addView below. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_champs_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a child is already attached to the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsDateBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.composant_bilan_vehicule_champs_date_champs_date;
      // The result is cast to the declared type on assignment. A view that has this id but a
      // different class throws ClassCastException instead of breaking out.
      EditText composantBilanVehiculeChampsDateChampsDate = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsDateChampsDate == null) {
        break missingId;
      }

      // Example: if the date field is found but the time field is not, id holds the time-field id
      // when the break runs, so the message names that id and not the date one.
      id = R.id.composant_bilan_vehicule_champs_date_champs_heure;
      EditText composantBilanVehiculeChampsDateChampsHeure = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsDateChampsHeure == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_date_err;
      TextView composantBilanVehiculeChampsDateErr = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsDateErr == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_date_label;
      TextView composantBilanVehiculeChampsDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsDateLabel == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_date_separateur;
      View composantBilanVehiculeChampsDateSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsDateSeparateur == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_conteneur_date;
      ConstraintLayout composantBilanVehiculeConteneurDate = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeConteneurDate == null) {
        break missingId;
      }

      // The three attachment views come last, so a layout missing both a date child and an
      // attachment child reports the date child.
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

      // This runs only when all nine lookups succeeded. The root cast happens here, so a root that
      // is not a ConstraintLayout fails only after every child was found.
      return new ComposantBilanVehiculeChampsDateBinding((ConstraintLayout) rootView,
          composantBilanVehiculeChampsDateChampsDate, composantBilanVehiculeChampsDateChampsHeure,
          composantBilanVehiculeChampsDateErr, composantBilanVehiculeChampsDateLabel,
          composantBilanVehiculeChampsDateSeparateur, composantBilanVehiculeConteneurDate,
          iconPieceJointe, logoPieceJointe, textPieceJointe);
    }
    // getResourceName turns the id integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
