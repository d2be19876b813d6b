/*
 * Binds the fragment_patient layout, whose root is a GestureFrameLayout from the gestures library,
 * to eleven child views. These are a Button, two ImageViews, an ImageFilterView, three
 * ConstraintLayouts, a ViewSwitcher, two TextViews and a Guideline. inflate produces the tree and
 * passes it to bind, which checks the children one by one in a fixed order. bind then returns a
 * fully populated binding or throws on the first missing id. Nothing is assigned after
 * construction, so every field can be read straight away.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

public final class FragmentPatientBinding implements ViewBinding {
  /**
   * The root type is GestureFrameLayout, so getRoot returns that type and bind casts to it; a
   * layout with any other root type fails that cast.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final Button btValid;

  @NonNull
  public final ImageView fpCmDangerImg;

  @NonNull
  public final ImageView fpPatientDangerImg;

  /**
   * The lookup result is assigned to an ImageFilterView, so a view of another type at
   * fp_patient_img throws ClassCastException at that assignment instead of producing the
   * missing-view message.
   */
  @NonNull
  public final ImageFilterView fpPatientImg;

  @NonNull
  public final ConstraintLayout fpSwitchCmZone;

  @NonNull
  public final ConstraintLayout fpSwitchPatientZone;

  @NonNull
  public final ConstraintLayout fpSwitchZone;

  /**
   * A ViewSwitcher holds at most two children; bind only finds it and does not change which child
   * is shown.
   */
  @NonNull
  public final ViewSwitcher fpSwitcherPatient;

  @NonNull
  public final TextView fpTitreCmTxt;

  @NonNull
  public final TextView fpTitrePatientTxt;

  /**
   * A Guideline is still a View and is found like the others, so removing it from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline fpVGuidelineSwitch;

  private FragmentPatientBinding(@NonNull GestureFrameLayout rootView, @NonNull Button btValid,
      @NonNull ImageView fpCmDangerImg, @NonNull ImageView fpPatientDangerImg,
      @NonNull ImageFilterView fpPatientImg, @NonNull ConstraintLayout fpSwitchCmZone,
      @NonNull ConstraintLayout fpSwitchPatientZone, @NonNull ConstraintLayout fpSwitchZone,
      @NonNull ViewSwitcher fpSwitcherPatient, @NonNull TextView fpTitreCmTxt,
      @NonNull TextView fpTitrePatientTxt, @NonNull Guideline fpVGuidelineSwitch) {
    this.rootView = rootView;
    this.btValid = btValid;
    this.fpCmDangerImg = fpCmDangerImg;
    this.fpPatientDangerImg = fpPatientDangerImg;
    this.fpPatientImg = fpPatientImg;
    this.fpSwitchCmZone = fpSwitchCmZone;
    this.fpSwitchPatientZone = fpSwitchPatientZone;
    this.fpSwitchZone = fpSwitchZone;
    this.fpSwitcherPatient = fpSwitcherPatient;
    this.fpTitreCmTxt = fpTitreCmTxt;
    this.fpTitrePatientTxt = fpTitrePatientTxt;
    this.fpVGuidelineSwitch = fpVGuidelineSwitch;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params derived from
    // parent; addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientBinding bind(@NonNull View rootView) {
    // Reassigned before each of the eleven lookups, so when one returns null the code after the
    // block names exactly that view. For example, if only fp_titre_cm_txt is absent, the first
    // eight lookups pass and the message ends in :id/fp_titre_cm_txt.
    int id;
    missingId: {
      id = R.id.bt_valid;
      Button btValid = ViewBindings.findChildViewById(rootView, id);
      if (btValid == null) {
        break missingId;
      }

      id = R.id.fp_cm_danger_img;
      ImageView fpCmDangerImg = ViewBindings.findChildViewById(rootView, id);
      if (fpCmDangerImg == null) {
        break missingId;
      }

      id = R.id.fp_patient_danger_img;
      ImageView fpPatientDangerImg = ViewBindings.findChildViewById(rootView, id);
      if (fpPatientDangerImg == null) {
        break missingId;
      }

      id = R.id.fp_patient_img;
      ImageFilterView fpPatientImg = ViewBindings.findChildViewById(rootView, id);
      if (fpPatientImg == null) {
        break missingId;
      }

      id = R.id.fp_switch_cm_zone;
      ConstraintLayout fpSwitchCmZone = ViewBindings.findChildViewById(rootView, id);
      if (fpSwitchCmZone == null) {
        break missingId;
      }

      id = R.id.fp_switch_patient_zone;
      ConstraintLayout fpSwitchPatientZone = ViewBindings.findChildViewById(rootView, id);
      if (fpSwitchPatientZone == null) {
        break missingId;
      }

      id = R.id.fp_switch_zone;
      ConstraintLayout fpSwitchZone = ViewBindings.findChildViewById(rootView, id);
      if (fpSwitchZone == null) {
        break missingId;
      }

      id = R.id.fp_switcher_patient;
      ViewSwitcher fpSwitcherPatient = ViewBindings.findChildViewById(rootView, id);
      if (fpSwitcherPatient == null) {
        break missingId;
      }

      id = R.id.fp_titre_cm_txt;
      TextView fpTitreCmTxt = ViewBindings.findChildViewById(rootView, id);
      if (fpTitreCmTxt == null) {
        break missingId;
      }

      id = R.id.fp_titre_patient_txt;
      TextView fpTitrePatientTxt = ViewBindings.findChildViewById(rootView, id);
      if (fpTitrePatientTxt == null) {
        break missingId;
      }

      id = R.id.fp_v_guideline_switch;
      Guideline fpVGuidelineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fpVGuidelineSwitch == null) {
        break missingId;
      }

      // The root cast is deferred until every lookup passes, so a wrong root type is reported only
      // once all children exist.
      return new FragmentPatientBinding((GestureFrameLayout) rootView, btValid, fpCmDangerImg,
          fpPatientDangerImg, fpPatientImg, fpSwitchCmZone, fpSwitchPatientZone, fpSwitchZone,
          fpSwitcherPatient, fpTitreCmTxt, fpTitrePatientTxt, fpVGuidelineSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
