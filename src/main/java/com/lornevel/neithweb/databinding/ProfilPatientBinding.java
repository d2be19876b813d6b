/*
 * Binds the views of the patient profile layout to typed fields in one pass. inflate builds the
 * view tree and hands its root to bind, which looks up thirteen child views by id in a fixed order
 * and then calls the private constructor with all of them. After that the instance only holds
 * references and keeps no other state. bind can also be called directly on a root that is already
 * inflated.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Holds the views of R.layout.profil_patient, the patient block included in
 * fragment_details_mission under dtm_patient_zone. Only bind calls the constructor, so every field
 * is non-null.
 */
public final class ProfilPatientBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterButton dtmAppelBtn;

  @NonNull
  public final ImageView dtmFichePatientDangerImg;

  @NonNull
  public final ConstraintLayout dtmFichePatientZone;

  @NonNull
  public final TextView dtmPatientAgeNaissanceTxt;

  @NonNull
  public final ImageView dtmPatientAsteriskImg;

  @NonNull
  public final TextView dtmPatientNomTxt;

  @NonNull
  public final ImageFilterView dtmPatientPhotoImg;

  @NonNull
  public final TextView dtmPatientRefusSimultane;

  @NonNull
  public final TextView dtmPatientSecuTxt;

  @NonNull
  public final TextView dtmPatientTelephone2Txt;

  @NonNull
  public final TextView dtmPatientTelephoneTxt;

  @NonNull
  public final ImageView dtmPieceManquanteDangerImg;

  @NonNull
  public final ImageFilterButton dtmTchatBtn;

  private ProfilPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterButton dtmAppelBtn, @NonNull ImageView dtmFichePatientDangerImg,
      @NonNull ConstraintLayout dtmFichePatientZone, @NonNull TextView dtmPatientAgeNaissanceTxt,
      @NonNull ImageView dtmPatientAsteriskImg, @NonNull TextView dtmPatientNomTxt,
      @NonNull ImageFilterView dtmPatientPhotoImg, @NonNull TextView dtmPatientRefusSimultane,
      @NonNull TextView dtmPatientSecuTxt, @NonNull TextView dtmPatientTelephone2Txt,
      @NonNull TextView dtmPatientTelephoneTxt, @NonNull ImageView dtmPieceManquanteDangerImg,
      @NonNull ImageFilterButton dtmTchatBtn) {
    this.rootView = rootView;
    this.dtmAppelBtn = dtmAppelBtn;
    this.dtmFichePatientDangerImg = dtmFichePatientDangerImg;
    this.dtmFichePatientZone = dtmFichePatientZone;
    this.dtmPatientAgeNaissanceTxt = dtmPatientAgeNaissanceTxt;
    this.dtmPatientAsteriskImg = dtmPatientAsteriskImg;
    this.dtmPatientNomTxt = dtmPatientNomTxt;
    this.dtmPatientPhotoImg = dtmPatientPhotoImg;
    this.dtmPatientRefusSimultane = dtmPatientRefusSimultane;
    this.dtmPatientSecuTxt = dtmPatientSecuTxt;
    this.dtmPatientTelephone2Txt = dtmPatientTelephone2Txt;
    this.dtmPatientTelephoneTxt = dtmPatientTelephoneTxt;
    this.dtmPieceManquanteDangerImg = dtmPieceManquanteDangerImg;
    this.dtmTchatBtn = dtmTchatBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent generate the root's LayoutParams; addView then
    // does the attaching, so the root handed to bind is the layout's own root, not the parent that
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.profil_patient, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilPatientBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and falling through to the
    // throw; the constructor runs only when all thirteen views are found.
    missingId: {
      // Lookups run in this order and stop at the first miss, so with several views absent only
      // the earliest is reported: if the name and photo views were both missing, the error names
      // dtm_patient_nom_txt.
      id = R.id.dtm_appel_btn;
      ImageFilterButton dtmAppelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dtmAppelBtn == null) {
        break missingId;
      }

      id = R.id.dtm_fiche_patient_danger_img;
      ImageView dtmFichePatientDangerImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmFichePatientDangerImg == null) {
        break missingId;
      }

      id = R.id.dtm_fiche_patient_zone;
      ConstraintLayout dtmFichePatientZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmFichePatientZone == null) {
        break missingId;
      }

      id = R.id.dtm_patient_age_naissance_txt;
      TextView dtmPatientAgeNaissanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientAgeNaissanceTxt == null) {
        break missingId;
      }

      id = R.id.dtm_patient_asterisk_img;
      ImageView dtmPatientAsteriskImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientAsteriskImg == null) {
        break missingId;
      }

      id = R.id.dtm_patient_nom_txt;
      TextView dtmPatientNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientNomTxt == null) {
        break missingId;
      }

      id = R.id.dtm_patient_photo_img;
      ImageFilterView dtmPatientPhotoImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientPhotoImg == null) {
        break missingId;
      }

      id = R.id.dtm_patient_refus_simultane;
      TextView dtmPatientRefusSimultane = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientRefusSimultane == null) {
        break missingId;
      }

      id = R.id.dtm_patient_secu_txt;
      TextView dtmPatientSecuTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientSecuTxt == null) {
        break missingId;
      }

      id = R.id.dtm_patient_telephone2_txt;
      TextView dtmPatientTelephone2Txt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientTelephone2Txt == null) {
        break missingId;
      }

      id = R.id.dtm_patient_telephone_txt;
      TextView dtmPatientTelephoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPatientTelephoneTxt == null) {
        break missingId;
      }

      id = R.id.dtm_piece_manquante_danger_img;
      ImageView dtmPieceManquanteDangerImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPieceManquanteDangerImg == null) {
        break missingId;
      }

      id = R.id.dtm_tchat_btn;
      ImageFilterButton dtmTchatBtn = ViewBindings.findChildViewById(rootView, id);
      if (dtmTchatBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes bind
      // throw ClassCastException here instead of the missing-view error.
      return new ProfilPatientBinding((ConstraintLayout) rootView, dtmAppelBtn,
          dtmFichePatientDangerImg, dtmFichePatientZone, dtmPatientAgeNaissanceTxt,
          dtmPatientAsteriskImg, dtmPatientNomTxt, dtmPatientPhotoImg, dtmPatientRefusSimultane,
          dtmPatientSecuTxt, dtmPatientTelephone2Txt, dtmPatientTelephoneTxt,
          dtmPieceManquanteDangerImg, dtmTchatBtn);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked exception at bind time, so a binding never exists
    // with an unfilled field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
