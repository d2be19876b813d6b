/*
 * Gives typed access to the views of one dialog_piece_manquante_liste_item row. The one-argument
 * inflate calls the three-argument inflate, which builds the layout and passes its root to bind.
 * bind looks up twelve child views by id in a fixed order and gives them, with the root, to the
 * private constructor. Since bind throws on the first id it cannot find, a returned object always
 * has every field set. The object keeps final references to the one view tree it was built from,
 * so binding another inflated row gives a separate object.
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

/**
 * The only way to get an instance is through inflate or bind, because the constructor is private.
 */
public final class DialogPieceManquanteListeItemBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout; getRoot returns this same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * It is bound from dlg_pm_ajout_doc_img, the same id that DocumentItemBinding binds, so a change
   * to that id in either layout breaks the matching bind call.
   */
  @NonNull
  public final ImageView dlgPmAjoutDocImg;

  /**
   * findChildViewById casts to the declared type, so if the layout puts a view that is not a
   * CheckBox under dlg_pm_checkbox, the assignment in bind throws ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final CheckBox dlgPmCheckbox;

  @NonNull
  public final ImageView dlgPmCheckboxImg;

  @NonNull
  public final TextView dlgPmCheckboxText;

  @NonNull
  public final ConstraintLayout dlgPmCheckboxZone;

  @NonNull
  public final ImageView dlgPmCommentaireImg;

  @NonNull
  public final TextView dlgPmCommentaireTxt;

  @NonNull
  public final ConstraintLayout dlgPmCommentaireZone;

  @NonNull
  public final TextView dlgPmNomTxt;

  @NonNull
  public final TextView dlgPmPatientTxt;

  @NonNull
  public final ConstraintLayout dlgPmPatientZone;

  @NonNull
  public final ConstraintLayout dlgPmZone;

  /**
   * Only bind calls this, after each of the twelve lookups has returned a view, so no argument is
   * null.
   */
  private DialogPieceManquanteListeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dlgPmAjoutDocImg, @NonNull CheckBox dlgPmCheckbox,
      @NonNull ImageView dlgPmCheckboxImg, @NonNull TextView dlgPmCheckboxText,
      @NonNull ConstraintLayout dlgPmCheckboxZone, @NonNull ImageView dlgPmCommentaireImg,
      @NonNull TextView dlgPmCommentaireTxt, @NonNull ConstraintLayout dlgPmCommentaireZone,
      @NonNull TextView dlgPmNomTxt, @NonNull TextView dlgPmPatientTxt,
      @NonNull ConstraintLayout dlgPmPatientZone, @NonNull ConstraintLayout dlgPmZone) {
    this.rootView = rootView;
    this.dlgPmAjoutDocImg = dlgPmAjoutDocImg;
    this.dlgPmCheckbox = dlgPmCheckbox;
    this.dlgPmCheckboxImg = dlgPmCheckboxImg;
    this.dlgPmCheckboxText = dlgPmCheckboxText;
    this.dlgPmCheckboxZone = dlgPmCheckboxZone;
    this.dlgPmCommentaireImg = dlgPmCommentaireImg;
    this.dlgPmCommentaireTxt = dlgPmCommentaireTxt;
    this.dlgPmCommentaireZone = dlgPmCommentaireZone;
    this.dlgPmNomTxt = dlgPmNomTxt;
    this.dlgPmPatientTxt = dlgPmPatientTxt;
    this.dlgPmPatientZone = dlgPmPatientZone;
    this.dlgPmZone = dlgPmZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPieceManquanteListeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build the root's layout params,
    // and the row is not added anywhere; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPieceManquanteListeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which is the view bind has to search; a given parent is used only to build layout
    // params.
    View root = inflater.inflate(R.layout.dialog_piece_manquante_liste_item, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that pass true must
    // also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPieceManquanteListeItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: if dlg_pm_checkbox_img is the first id not found, the two lookups before it succeed
    // and id stays at dlg_pm_checkbox_img. The nine lookups after it never run, so the message
    // names only that id even when others are also missing.
    missingId: {
      id = R.id.dlg_pm_ajout_doc_img;
      ImageView dlgPmAjoutDocImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmAjoutDocImg == null) {
        break missingId;
      }

      id = R.id.dlg_pm_checkbox;
      CheckBox dlgPmCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCheckbox == null) {
        break missingId;
      }

      id = R.id.dlg_pm_checkbox_img;
      ImageView dlgPmCheckboxImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCheckboxImg == null) {
        break missingId;
      }

      id = R.id.dlg_pm_checkbox_text;
      TextView dlgPmCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCheckboxText == null) {
        break missingId;
      }

      id = R.id.dlg_pm_checkbox_zone;
      ConstraintLayout dlgPmCheckboxZone = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCheckboxZone == null) {
        break missingId;
      }

      id = R.id.dlg_pm_commentaire_img;
      ImageView dlgPmCommentaireImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCommentaireImg == null) {
        break missingId;
      }

      id = R.id.dlg_pm_commentaire_txt;
      TextView dlgPmCommentaireTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCommentaireTxt == null) {
        break missingId;
      }

      id = R.id.dlg_pm_commentaire_zone;
      ConstraintLayout dlgPmCommentaireZone = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmCommentaireZone == null) {
        break missingId;
      }

      id = R.id.dlg_pm_nom_txt;
      TextView dlgPmNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmNomTxt == null) {
        break missingId;
      }

      id = R.id.dlg_pm_patient_txt;
      TextView dlgPmPatientTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmPatientTxt == null) {
        break missingId;
      }

      id = R.id.dlg_pm_patient_zone;
      ConstraintLayout dlgPmPatientZone = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmPatientZone == null) {
        break missingId;
      }

      id = R.id.dlg_pm_zone;
      ConstraintLayout dlgPmZone = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmZone == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new DialogPieceManquanteListeItemBinding((ConstraintLayout) rootView, dlgPmAjoutDocImg,
          dlgPmCheckbox, dlgPmCheckboxImg, dlgPmCheckboxText, dlgPmCheckboxZone,
          dlgPmCommentaireImg, dlgPmCommentaireTxt, dlgPmCommentaireZone, dlgPmNomTxt,
          dlgPmPatientTxt, dlgPmPatientZone, dlgPmZone);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/dlg_pm_nom_txt, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
