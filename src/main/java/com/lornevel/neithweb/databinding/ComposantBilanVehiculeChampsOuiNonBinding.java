/*
 * Holds typed references to the children of the yes/no field layout: a Button, an error TextView,
 * a label TextView, a separator and an attachment group of three views. inflate inflates the
 * layout against the parent for layout params only, adds the root itself when asked, and then
 * calls bind. bind looks up seven ids in order and either returns a fully filled holder or throws
 * a NullPointerException naming the first id it did not find.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * The constructor is private, so every instance passes through bind's lookups.
 */
public final class ComposantBilanVehiculeChampsOuiNonBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout. The button and text fields are its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button composantBilanVehiculeChampsOuiNonBtn;

  @NonNull
  public final TextView composantBilanVehiculeChampsOuiNonErr;

  @NonNull
  public final TextView composantBilanVehiculeChampsOuiNonLabel;

  @NonNull
  public final View composantBilanVehiculeChampsOuiNonSeparateur;

  @NonNull
  public final LinearLayout iconPieceJointe;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView textPieceJointe;

  private ComposantBilanVehiculeChampsOuiNonBinding(@NonNull LinearLayout rootView,
      @NonNull Button composantBilanVehiculeChampsOuiNonBtn,
      @NonNull TextView composantBilanVehiculeChampsOuiNonErr,
      @NonNull TextView composantBilanVehiculeChampsOuiNonLabel,
      @NonNull View composantBilanVehiculeChampsOuiNonSeparateur,
      @NonNull LinearLayout iconPieceJointe, @NonNull ImageView logoPieceJointe,
      @NonNull TextView textPieceJointe) {
    this.rootView = rootView;
    this.composantBilanVehiculeChampsOuiNonBtn = composantBilanVehiculeChampsOuiNonBtn;
    this.composantBilanVehiculeChampsOuiNonErr = composantBilanVehiculeChampsOuiNonErr;
    this.composantBilanVehiculeChampsOuiNonLabel = composantBilanVehiculeChampsOuiNonLabel;
    this.composantBilanVehiculeChampsOuiNonSeparateur = composantBilanVehiculeChampsOuiNonSeparateur;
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
  public static ComposantBilanVehiculeChampsOuiNonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsOuiNonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView call throw.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_champs_oui_non, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeChampsOuiNonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.composant_bilan_vehicule_champs_oui_non_btn;
      // The assignment casts to Button. A view that has this id but is not a Button throws
      // ClassCastException instead of breaking out.
      Button composantBilanVehiculeChampsOuiNonBtn = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsOuiNonBtn == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_oui_non_err;
      TextView composantBilanVehiculeChampsOuiNonErr = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsOuiNonErr == null) {
        break missingId;
      }

      // Example: if the button and error views exist but the label does not, id holds the label id
      // at the break, and the exception message names the label.
      id = R.id.composant_bilan_vehicule_champs_oui_non_label;
      TextView composantBilanVehiculeChampsOuiNonLabel = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsOuiNonLabel == null) {
        break missingId;
      }

      id = R.id.composant_bilan_vehicule_champs_oui_non_separateur;
      View composantBilanVehiculeChampsOuiNonSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeChampsOuiNonSeparateur == null) {
        break missingId;
      }

      // The three attachment ids are checked after the field's own views, so a missing field view
      // is reported first.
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

      // The LinearLayout cast runs only after all seven children were found.
      return new ComposantBilanVehiculeChampsOuiNonBinding((LinearLayout) rootView,
          composantBilanVehiculeChampsOuiNonBtn, composantBilanVehiculeChampsOuiNonErr,
          composantBilanVehiculeChampsOuiNonLabel, composantBilanVehiculeChampsOuiNonSeparateur,
          iconPieceJointe, logoPieceJointe, textPieceJointe);
    }
    // This is reached only by a break, and id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
