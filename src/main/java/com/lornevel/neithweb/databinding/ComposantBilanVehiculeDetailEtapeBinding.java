/*
 * Wraps the composant_bilan_vehicule_detail_etape layout, binding six descendant views into public
 * final fields that the private constructor sets once: a separator, the iconPieceJointe container
 * with its logo and text, and the labelEtape and valeurEtape texts. Both inflate methods build the
 * tree and end in bind. As a result, an instance exists only when all six IDs were found under a
 * ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ComposantBilanVehiculeDetailEtapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View composantBilanVehiculeDetailEtapeSeparateur;

  @NonNull
  public final LinearLayout iconPieceJointe;

  @NonNull
  public final TextView labelEtape;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView textPieceJointe;

  @NonNull
  public final TextView valeurEtape;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already null-checked.
   */
  private ComposantBilanVehiculeDetailEtapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View composantBilanVehiculeDetailEtapeSeparateur,
      @NonNull LinearLayout iconPieceJointe, @NonNull TextView labelEtape,
      @NonNull ImageView logoPieceJointe, @NonNull TextView textPieceJointe,
      @NonNull TextView valeurEtape) {
    this.rootView = rootView;
    this.composantBilanVehiculeDetailEtapeSeparateur = composantBilanVehiculeDetailEtapeSeparateur;
    this.iconPieceJointe = iconPieceJointe;
    this.labelEtape = labelEtape;
    this.logoPieceJointe = logoPieceJointe;
    this.textPieceJointe = textPieceJointe;
    this.valeurEtape = valeurEtape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeDetailEtapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeDetailEtapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below, so bind always
    // sees the same root.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_detail_etape, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, whether or not inflate built it, as long as the
   * root is a ConstraintLayout holding all six IDs.
   */
  @NonNull
  public static ComposantBilanVehiculeDetailEtapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, and id is overwritten before each one, so after a break it
      // holds the first missing ID. For example, if the separator and iconPieceJointe are found
      // but labelEtape is not, the message names label_etape even when valeur_etape is also
      // absent.
      id = R.id.composant_bilan_vehicule_detail_etape_separateur;
      // findChildViewById searches below the root and skips the root itself.
      View composantBilanVehiculeDetailEtapeSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeDetailEtapeSeparateur == null) {
        break missingId;
      }

      id = R.id.icon_piece_jointe;
      LinearLayout iconPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (iconPieceJointe == null) {
        break missingId;
      }

      id = R.id.label_etape;
      TextView labelEtape = ViewBindings.findChildViewById(rootView, id);
      if (labelEtape == null) {
        break missingId;
      }

      id = R.id.logo_piece_jointe;
      // The lookup is generic, so a view with this ID but of another class fails the assignment
      // with ClassCastException instead of taking the missing-view path.
      ImageView logoPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (logoPieceJointe == null) {
        break missingId;
      }

      id = R.id.text_piece_jointe;
      TextView textPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (textPieceJointe == null) {
        break missingId;
      }

      id = R.id.valeur_etape;
      TextView valeurEtape = ViewBindings.findChildViewById(rootView, id);
      if (valeurEtape == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ComposantBilanVehiculeDetailEtapeBinding((ConstraintLayout) rootView,
          composantBilanVehiculeDetailEtapeSeparateur, iconPieceJointe, labelEtape, logoPieceJointe,
          textPieceJointe, valeurEtape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
