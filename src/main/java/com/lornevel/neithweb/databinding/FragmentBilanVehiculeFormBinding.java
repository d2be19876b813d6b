/*
 * Binds the views of the fragment_bilan_vehicule_form layout to eleven typed fields: five
 * ConstraintLayout children, four TextViews, a LinearLayout and a FrameLayout. inflate creates the
 * view tree and passes its root to bind. bind looks up each child by id, in alphabetical order of
 * id name, and casts the root to ConstraintLayout. The first id it cannot find ends binding with a
 * NullPointerException naming that id, so every field of a returned binding is non-null.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentBilanVehiculeFormBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomNavigationView;

  @NonNull
  public final ConstraintLayout btnAnnuler;

  @NonNull
  public final ConstraintLayout btnCloture;

  @NonNull
  public final ConstraintLayout btnPrecedent;

  @NonNull
  public final ConstraintLayout btnSuivant;

  @NonNull
  public final LinearLayout formBilanVehiculeEntrees;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textBtnAnnuler;

  @NonNull
  public final TextView textBtnCloture;

  @NonNull
  public final TextView textBtnPrecedent;

  @NonNull
  public final TextView textBtnSuivant;

  private FragmentBilanVehiculeFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomNavigationView, @NonNull ConstraintLayout btnAnnuler,
      @NonNull ConstraintLayout btnCloture, @NonNull ConstraintLayout btnPrecedent,
      @NonNull ConstraintLayout btnSuivant, @NonNull LinearLayout formBilanVehiculeEntrees,
      @NonNull FrameLayout frameLayout, @NonNull TextView textBtnAnnuler,
      @NonNull TextView textBtnCloture, @NonNull TextView textBtnPrecedent,
      @NonNull TextView textBtnSuivant) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.btnAnnuler = btnAnnuler;
    this.btnCloture = btnCloture;
    this.btnPrecedent = btnPrecedent;
    this.btnSuivant = btnSuivant;
    this.formBilanVehiculeEntrees = formBilanVehiculeEntrees;
    this.frameLayout = frameLayout;
    this.textBtnAnnuler = textBtnAnnuler;
    this.textBtnCloture = textBtnCloture;
    this.textBtnPrecedent = textBtnPrecedent;
    this.textBtnSuivant = textBtnSuivant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root is neither attached nor given a container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent; a given parent
    // still supplies the layout parameter type.
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_form, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculeFormBinding bind(@NonNull View rootView) {
    // Records the id being searched so that, after a failed lookup, the message below can name it.
    int id;
    // Every failed lookup breaks out of this block past the return; if both btn_annuler and
    // text_btn_suivant are missing, only btn_annuler is reported, because it comes first.
    missingId: {
      id = R.id.bottomNavigationView;
      // findChildViewById yields null for an id not found beneath the root; a view found with the
      // wrong type throws ClassCastException at this assignment instead.
      ConstraintLayout bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.btn_annuler;
      ConstraintLayout btnAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnuler == null) {
        break missingId;
      }

      id = R.id.btn_cloture;
      ConstraintLayout btnCloture = ViewBindings.findChildViewById(rootView, id);
      if (btnCloture == null) {
        break missingId;
      }

      id = R.id.btn_precedent;
      ConstraintLayout btnPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (btnPrecedent == null) {
        break missingId;
      }

      id = R.id.btn_suivant;
      ConstraintLayout btnSuivant = ViewBindings.findChildViewById(rootView, id);
      if (btnSuivant == null) {
        break missingId;
      }

      id = R.id.form_bilan_vehicule_entrees;
      LinearLayout formBilanVehiculeEntrees = ViewBindings.findChildViewById(rootView, id);
      if (formBilanVehiculeEntrees == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.text_btn_annuler;
      TextView textBtnAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (textBtnAnnuler == null) {
        break missingId;
      }

      id = R.id.text_btn_cloture;
      TextView textBtnCloture = ViewBindings.findChildViewById(rootView, id);
      if (textBtnCloture == null) {
        break missingId;
      }

      id = R.id.text_btn_precedent;
      TextView textBtnPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (textBtnPrecedent == null) {
        break missingId;
      }

      id = R.id.text_btn_suivant;
      TextView textBtnSuivant = ViewBindings.findChildViewById(rootView, id);
      if (textBtnSuivant == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBilanVehiculeFormBinding((ConstraintLayout) rootView,
          bottomNavigationView, btnAnnuler, btnCloture, btnPrecedent, btnSuivant,
          formBilanVehiculeEntrees, frameLayout, textBtnAnnuler, textBtnCloture, textBtnPrecedent,
          textBtnSuivant);
    }
    // For example, a missing closing button yields "Missing required view with ID:
    // com.lornevel.neithweb:id/btn_cloture".
    String missingId = rootView.getResources().getResourceName(id);
    // bind creates no binding in this case, and the exception propagates unchanged through both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
