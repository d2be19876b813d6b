/*
 * Wraps the details_mission_accompagnant layout, binding two text views, a nested ConstraintLayout
 * zone, two Guidelines and an ImageFilterView found under the root. inflate builds the root with
 * params suited to an optional parent, attaches it if asked, and hands it to bind. bind checks the
 * six IDs in field order and throws a NullPointerException naming the first one absent. Only when
 * all six are present does the private constructor store them.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DetailsMissionAccompagnantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dtmNoteAccompagnatValTxt;

  @NonNull
  public final TextView dtmNotePatientLibTxt;

  @NonNull
  public final ConstraintLayout dtmNotePatientZone;

  /**
   * Guidelines are views too, so they are looked up and null-checked like the rest; a layout
   * without either guideline fails bind even if no other code reads that field.
   */
  @NonNull
  public final Guideline dtmVGuidelinePatientEnd;

  @NonNull
  public final Guideline dtmVGuidelinePatientStart;

  /**
   * Looked up through the generic call, so a view under this ID that is not an ImageFilterView
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ImageFilterView imageFilterView2;

  /**
   * Private, so only bind creates instances, and only after every lookup returned a view.
   */
  private DetailsMissionAccompagnantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dtmNoteAccompagnatValTxt, @NonNull TextView dtmNotePatientLibTxt,
      @NonNull ConstraintLayout dtmNotePatientZone, @NonNull Guideline dtmVGuidelinePatientEnd,
      @NonNull Guideline dtmVGuidelinePatientStart, @NonNull ImageFilterView imageFilterView2) {
    this.rootView = rootView;
    this.dtmNoteAccompagnatValTxt = dtmNoteAccompagnatValTxt;
    this.dtmNotePatientLibTxt = dtmNotePatientLibTxt;
    this.dtmNotePatientZone = dtmNotePatientZone;
    this.dtmVGuidelinePatientEnd = dtmVGuidelinePatientEnd;
    this.dtmVGuidelinePatientStart = dtmVGuidelinePatientStart;
    this.imageFilterView2 = imageFilterView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMissionAccompagnantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMissionAccompagnantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens separately, so the returned
    // root is the same either way.
    View root = inflater.inflate(R.layout.details_mission_accompagnant, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsMissionAccompagnantBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The order here decides the report. If dtm_note_patient_zone and imageFilterView2 are both
      // missing, the message names dtm_note_patient_zone, since it is checked first.
      id = R.id.dtm_note_accompagnat_val_txt;
      TextView dtmNoteAccompagnatValTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNoteAccompagnatValTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_patient_lib_txt;
      TextView dtmNotePatientLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNotePatientLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_patient_zone;
      // The text views are searched from the root, not from this zone, so bind finds them whether
      // they sit inside the zone or beside it.
      ConstraintLayout dtmNotePatientZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmNotePatientZone == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_patient_end;
      Guideline dtmVGuidelinePatientEnd = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelinePatientEnd == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_patient_start;
      Guideline dtmVGuidelinePatientStart = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelinePatientStart == null) {
        break missingId;
      }

      id = R.id.imageFilterView2;
      ImageFilterView imageFilterView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DetailsMissionAccompagnantBinding((ConstraintLayout) rootView,
          dtmNoteAccompagnatValTxt, dtmNotePatientLibTxt, dtmNotePatientZone,
          dtmVGuidelinePatientEnd, dtmVGuidelinePatientStart, imageFilterView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
