/*
 * Inflates or wraps the top_navigation_bilan_vehicule_form layout and holds three button
 * containers, each paired with its own TextView, under a ConstraintLayout root. inflate hands the
 * view to bind, which looks up all six children in a fixed order, each container before its text.
 * bind either returns a holder with every field non-null or throws, naming the first missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link TopNavigationBilanVehiculeFormBinding}<br>
 * Fichier top_navigation_bilan_vehicule_form.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class TopNavigationBilanVehiculeFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnAnnulation;

  @NonNull
  public final TextView btnAnnulationText;

  @NonNull
  public final ConstraintLayout btnPrecedent;

  @NonNull
  public final TextView btnPrecedentText;

  @NonNull
  public final ConstraintLayout btnSuivant;

  @NonNull
  public final TextView btnSuivantText;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private TopNavigationBilanVehiculeFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAnnulation, @NonNull TextView btnAnnulationText,
      @NonNull ConstraintLayout btnPrecedent, @NonNull TextView btnPrecedentText,
      @NonNull ConstraintLayout btnSuivant, @NonNull TextView btnSuivantText) {
    this.rootView = rootView;
    this.btnAnnulation = btnAnnulation;
    this.btnAnnulationText = btnAnnulationText;
    this.btnPrecedent = btnPrecedent;
    this.btnPrecedentText = btnPrecedentText;
    this.btnSuivant = btnSuivant;
    this.btnSuivantText = btnSuivantText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNavigationBilanVehiculeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNavigationBilanVehiculeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the addView below does any attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.top_navigation_bilan_vehicule_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNavigationBilanVehiculeFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Writing id before each search lets the error path report exactly which view failed.
      id = R.id.btn_annulation;
      ConstraintLayout btnAnnulation = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulation == null) {
        break missingId;
      }

      id = R.id.btn_annulation_text;
      TextView btnAnnulationText = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnulationText == null) {
        break missingId;
      }

      // Example: if both btn_annulation views are found but btn_precedent is not, the checks stop
      // here and the message names btn_precedent, even if later ids are also missing.
      id = R.id.btn_precedent;
      ConstraintLayout btnPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (btnPrecedent == null) {
        break missingId;
      }

      id = R.id.btn_precedent_text;
      TextView btnPrecedentText = ViewBindings.findChildViewById(rootView, id);
      if (btnPrecedentText == null) {
        break missingId;
      }

      id = R.id.btn_suivant;
      ConstraintLayout btnSuivant = ViewBindings.findChildViewById(rootView, id);
      if (btnSuivant == null) {
        break missingId;
      }

      id = R.id.btn_suivant_text;
      TextView btnSuivantText = ViewBindings.findChildViewById(rootView, id);
      if (btnSuivantText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TopNavigationBilanVehiculeFormBinding((ConstraintLayout) rootView, btnAnnulation,
          btnAnnulationText, btnPrecedent, btnPrecedentText, btnSuivant, btnSuivantText);
    }
    // getResourceName gives the package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
