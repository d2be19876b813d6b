package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * View Binding class for the {@code alerte_driver} layout resource.
 * <p>
 * This class holds references to view elements within the corresponding XML file,
 * giving access to views without findViewById().
 */
public final class AlerteDriverBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). It is the same View object that was passed to
   * bind(), cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding always refers to the
   * views of one inflation. A new inflation needs a new binding.
   */
  @NonNull
  public final ConstraintLayout alertDriverFreeZone;

  @NonNull
  public final EditText alertDriverFreeZoneField;

  @NonNull
  public final TextView alertDriverValidate;

  @NonNull
  public final ImageView alerteDocMissionImg;

  @NonNull
  public final ImageView alerteDocPatientImg;

  @NonNull
  public final TextView alerteDocTitreTxt;

  @NonNull
  public final Guideline alerteDocVGuideline;

  @NonNull
  public final ConstraintLayout alerteDriver1Zone;

  @NonNull
  public final ConstraintLayout alerteDriver2Zone;

  @NonNull
  public final Button alerteDriverAnnulerBtn;

  @NonNull
  public final ConstraintLayout alerteDriverChoixZone;

  @NonNull
  public final TextView alerteTextDriver1Txt;

  @NonNull
  public final TextView alerteTextDriver2Txt;

  /**
   * Private so that instances come only from bind(), which has already checked every argument for
   * null.
   */
  private AlerteDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertDriverFreeZone, @NonNull EditText alertDriverFreeZoneField,
      @NonNull TextView alertDriverValidate, @NonNull ImageView alerteDocMissionImg,
      @NonNull ImageView alerteDocPatientImg, @NonNull TextView alerteDocTitreTxt,
      @NonNull Guideline alerteDocVGuideline, @NonNull ConstraintLayout alerteDriver1Zone,
      @NonNull ConstraintLayout alerteDriver2Zone, @NonNull Button alerteDriverAnnulerBtn,
      @NonNull ConstraintLayout alerteDriverChoixZone, @NonNull TextView alerteTextDriver1Txt,
      @NonNull TextView alerteTextDriver2Txt) {
    this.rootView = rootView;
    this.alertDriverFreeZone = alertDriverFreeZone;
    this.alertDriverFreeZoneField = alertDriverFreeZoneField;
    this.alertDriverValidate = alertDriverValidate;
    this.alerteDocMissionImg = alerteDocMissionImg;
    this.alerteDocPatientImg = alerteDocPatientImg;
    this.alerteDocTitreTxt = alerteDocTitreTxt;
    this.alerteDocVGuideline = alerteDocVGuideline;
    this.alerteDriver1Zone = alerteDriver1Zone;
    this.alerteDriver2Zone = alerteDriver2Zone;
    this.alerteDriverAnnulerBtn = alerteDriverAnnulerBtn;
    this.alerteDriverChoixZone = alerteDriverChoixZone;
    this.alerteTextDriver1Txt = alerteTextDriver1Txt;
    this.alerteTextDriver2Txt = alerteTextDriver2Txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of {@link AlerteDriverBinding} bound to the inflated layout.
   */
  @NonNull
  public static AlerteDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so the root's
    // layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to an existing ViewGroup.
   *
   * @param inflater           The LayoutInflater object to inflate the XML file.
   * @param parent             The parent ViewGroup for the inflated layout, may be null.
   * @param attachToParent     Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link AlerteDriverBinding} bound to the layout.
   */
  @NonNull
  public static AlerteDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout_*
    // attributes. Attaching is always done by the explicit addView below, so the returned root is
    // the inflated view and never the parent.
    View root = inflater.inflate(R.layout.alerte_driver, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root View to the layout and returns a new instance of {@link AlerteDriverBinding}.
   *
   * <p>Uses {@link ViewBindings#findChildViewById(View, int)} to retrieve child views.
   * If any view is missing, a {@link NullPointerException} is thrown with details.</p>
   *
   * @param rootView The root View returned by inflating the layout.
   * @return A bound instance of {@link AlerteDriverBinding}.
   * @throws NullPointerException if any required view is not found.
   */
  @NonNull
  public static AlerteDriverBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID into id before searching. After a break out of the labelled block,
    // id therefore names the first view that was not found. Keep that assignment first when adding
    // or reordering views.
    int id;
    missingId: {
      id = R.id.alert_driver_free_zone;
      // findChildViewById searches only the children of rootView, not rootView itself, and returns
      // null when nothing matches. If the view exists but has a different class, the implicit cast
      // on assignment throws ClassCastException instead of breaking out.
      ConstraintLayout alertDriverFreeZone = ViewBindings.findChildViewById(rootView, id);
      if (alertDriverFreeZone == null) {
        break missingId;
      }

      id = R.id.alert_driver_free_zone_field;
      EditText alertDriverFreeZoneField = ViewBindings.findChildViewById(rootView, id);
      if (alertDriverFreeZoneField == null) {
        break missingId;
      }

      id = R.id.alert_driver_validate;
      TextView alertDriverValidate = ViewBindings.findChildViewById(rootView, id);
      if (alertDriverValidate == null) {
        break missingId;
      }

      id = R.id.alerte_doc_mission_img;
      ImageView alerteDocMissionImg = ViewBindings.findChildViewById(rootView, id);
      if (alerteDocMissionImg == null) {
        break missingId;
      }

      id = R.id.alerte_doc_patient_img;
      ImageView alerteDocPatientImg = ViewBindings.findChildViewById(rootView, id);
      if (alerteDocPatientImg == null) {
        break missingId;
      }

      id = R.id.alerte_doc_titre_txt;
      TextView alerteDocTitreTxt = ViewBindings.findChildViewById(rootView, id);
      if (alerteDocTitreTxt == null) {
        break missingId;
      }

      id = R.id.alerte_doc_v_guideline;
      Guideline alerteDocVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (alerteDocVGuideline == null) {
        break missingId;
      }

      id = R.id.alerte_driver1_zone;
      ConstraintLayout alerteDriver1Zone = ViewBindings.findChildViewById(rootView, id);
      if (alerteDriver1Zone == null) {
        break missingId;
      }

      id = R.id.alerte_driver2_zone;
      ConstraintLayout alerteDriver2Zone = ViewBindings.findChildViewById(rootView, id);
      if (alerteDriver2Zone == null) {
        break missingId;
      }

      id = R.id.alerte_driver_annuler_btn;
      Button alerteDriverAnnulerBtn = ViewBindings.findChildViewById(rootView, id);
      if (alerteDriverAnnulerBtn == null) {
        break missingId;
      }

      id = R.id.alerte_driver_choix_zone;
      ConstraintLayout alerteDriverChoixZone = ViewBindings.findChildViewById(rootView, id);
      if (alerteDriverChoixZone == null) {
        break missingId;
      }

      id = R.id.alerte_text_driver1_txt;
      TextView alerteTextDriver1Txt = ViewBindings.findChildViewById(rootView, id);
      if (alerteTextDriver1Txt == null) {
        break missingId;
      }

      id = R.id.alerte_text_driver2_txt;
      TextView alerteTextDriver2Txt = ViewBindings.findChildViewById(rootView, id);
      if (alerteTextDriver2Txt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here, even though every child was found.
      return new AlerteDriverBinding((ConstraintLayout) rootView, alertDriverFreeZone,
          alertDriverFreeZoneField, alertDriverValidate, alerteDocMissionImg, alerteDocPatientImg,
          alerteDocTitreTxt, alerteDocVGuideline, alerteDriver1Zone, alerteDriver2Zone,
          alerteDriverAnnulerBtn, alerteDriverChoixZone, alerteTextDriver1Txt, alerteTextDriver2Txt);
    }
    // getResourceName yields the "package:type/entry" form, so the message names the exact missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
