/*
 * Gives typed access to the nine child views of the dialog_pieces_manquantes layout. The
 * three-argument inflate builds that layout without attaching it, adds it to the parent when
 * asked, and passes the root to bind. bind finds each child by id in a fixed order and builds the
 * object through the private constructor only once all nine are found. Any missing id ends the
 * binding with an exception, so callers never get an object with a null field.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class DialogPiecesManquantesBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout, and it is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAnnulerDialog;

  @NonNull
  public final TextView buttonValiderDialog;

  @NonNull
  public final TextView dlgPmAdresseTxt;

  @NonNull
  public final ImageView dlgPmInfoImg;

  @NonNull
  public final ConstraintLayout dlgPmInfoZone;

  @NonNull
  public final TextView dlgPmTitreTxt;

  @NonNull
  public final ConstraintLayout dlpMpTitreZone;

  /**
   * A Guideline is a view in the constraint layout tree, so it is found by id and checked for null
   * like the other children.
   */
  @NonNull
  public final Guideline dpmVGuideline;

  /**
   * It is bound as an ExpandableListView; a view of another type under listPiecesManquantes throws
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ExpandableListView listPiecesManquantes;

  private DialogPiecesManquantesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonAnnulerDialog, @NonNull TextView buttonValiderDialog,
      @NonNull TextView dlgPmAdresseTxt, @NonNull ImageView dlgPmInfoImg,
      @NonNull ConstraintLayout dlgPmInfoZone, @NonNull TextView dlgPmTitreTxt,
      @NonNull ConstraintLayout dlpMpTitreZone, @NonNull Guideline dpmVGuideline,
      @NonNull ExpandableListView listPiecesManquantes) {
    this.rootView = rootView;
    this.buttonAnnulerDialog = buttonAnnulerDialog;
    this.buttonValiderDialog = buttonValiderDialog;
    this.dlgPmAdresseTxt = dlgPmAdresseTxt;
    this.dlgPmInfoImg = dlgPmInfoImg;
    this.dlgPmInfoZone = dlgPmInfoZone;
    this.dlgPmTitreTxt = dlgPmTitreTxt;
    this.dlpMpTitreZone = dlpMpTitreZone;
    this.dpmVGuideline = dpmVGuideline;
    this.listPiecesManquantes = listPiecesManquantes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPiecesManquantesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without layout params from a parent and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPiecesManquantesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root, which bind then searches; attaching
    // is done by the next step instead.
    View root = inflater.inflate(R.layout.dialog_pieces_manquantes, parent, false);
    // attachToParent true needs a non-null parent, because the add goes straight through it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPiecesManquantesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: if only listPiecesManquantes is missing, the first eight lookups succeed. id is
    // left at that last id, and the message names it.
    missingId: {
      id = R.id.buttonAnnulerDialog;
      TextView buttonAnnulerDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonAnnulerDialog == null) {
        break missingId;
      }

      id = R.id.buttonValiderDialog;
      TextView buttonValiderDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonValiderDialog == null) {
        break missingId;
      }

      id = R.id.dlg_pm_adresse_txt;
      TextView dlgPmAdresseTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmAdresseTxt == null) {
        break missingId;
      }

      id = R.id.dlg_pm_info_img;
      ImageView dlgPmInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmInfoImg == null) {
        break missingId;
      }

      id = R.id.dlg_pm_info_zone;
      ConstraintLayout dlgPmInfoZone = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmInfoZone == null) {
        break missingId;
      }

      id = R.id.dlg_pm_titre_txt;
      TextView dlgPmTitreTxt = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmTitreTxt == null) {
        break missingId;
      }

      id = R.id.dlp_mp_titre_zone;
      ConstraintLayout dlpMpTitreZone = ViewBindings.findChildViewById(rootView, id);
      if (dlpMpTitreZone == null) {
        break missingId;
      }

      id = R.id.dpm_v_guideline;
      Guideline dpmVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dpmVGuideline == null) {
        break missingId;
      }

      id = R.id.listPiecesManquantes;
      ExpandableListView listPiecesManquantes = ViewBindings.findChildViewById(rootView, id);
      if (listPiecesManquantes == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though all nine children were found.
      return new DialogPiecesManquantesBinding((ConstraintLayout) rootView, buttonAnnulerDialog,
          buttonValiderDialog, dlgPmAdresseTxt, dlgPmInfoImg, dlgPmInfoZone, dlgPmTitreTxt,
          dlpMpTitreZone, dpmVGuideline, listPiecesManquantes);
    }
    // The numeric id is turned into its package:type/entry resource name, so the error shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
