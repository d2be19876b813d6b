/*
 * Gives typed access to the views of the details_mission_patient layout: two text views, a nested
 * ConstraintLayout, two guidelines and an ImageFilterView, held in final fields beside the root
 * ConstraintLayout. The inflate overloads create the tree from that layout and hand it to bind,
 * which searches the root's descendants for six ids in a fixed order. Only when every search
 * succeeds does bind call the private constructor, so each field of a returned holder is set. The
 * first failed search ends in a NullPointerException that names the missing id.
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

public final class DetailsMissionPatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dtmNotePatientLibTxt;

  @NonNull
  public final TextView dtmNotePatientValTxt;

  /**
   * A nested layout inside the root, found by id like the leaf views rather than taken from the
   * root.
   */
  @NonNull
  public final ConstraintLayout dtmNotePatientZone;

  @NonNull
  public final Guideline dtmVGuidelinePatientEnd;

  @NonNull
  public final Guideline dtmVGuidelinePatientStart;

  @NonNull
  public final ImageFilterView imageFilterView2;

  private DetailsMissionPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dtmNotePatientLibTxt, @NonNull TextView dtmNotePatientValTxt,
      @NonNull ConstraintLayout dtmNotePatientZone, @NonNull Guideline dtmVGuidelinePatientEnd,
      @NonNull Guideline dtmVGuidelinePatientStart, @NonNull ImageFilterView imageFilterView2) {
    this.rootView = rootView;
    this.dtmNotePatientLibTxt = dtmNotePatientLibTxt;
    this.dtmNotePatientValTxt = dtmNotePatientValTxt;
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
  public static DetailsMissionPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent; the caller must then add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMissionPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it. Attaching is
    // done separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.details_mission_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsMissionPatientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dtm_note_patient_lib_txt;
      TextView dtmNotePatientLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNotePatientLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_patient_val_txt;
      TextView dtmNotePatientValTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNotePatientValTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_patient_zone;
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
      // Lookups run in this order, so if both guidelines and the image were absent, the message
      // would name dtm_v_guideline_patient_end, the first of them checked.
      ImageFilterView imageFilterView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView2 == null) {
        break missingId;
      }

      return new DetailsMissionPatientBinding((ConstraintLayout) rootView, dtmNotePatientLibTxt,
          dtmNotePatientValTxt, dtmNotePatientZone, dtmVGuidelinePatientEnd,
          dtmVGuidelinePatientStart, imageFilterView2);
    }
    // Reached only through a break, when id still holds the value whose lookup failed;
    // getResourceName turns it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
