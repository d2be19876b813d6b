/*
 * Binds the etiquette_prochaine_course layout: a FrameLayout root holding five TextViews whose IDs
 * begin with next_course. inflate builds the tree and hands it to bind, which looks up each
 * TextView in turn and throws a NullPointerException naming the first ID that is not found. On
 * success all five fields are non-null and getRoot returns the root.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteProchaineCourseBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nextCourseHDepart;

  @NonNull
  public final TextView nextCourseLeDate;

  @NonNull
  public final TextView nextCoursePriseEnCharge;

  @NonNull
  public final TextView nextCourseQualite;

  @NonNull
  public final TextView nextCourseTitre;

  /**
   * Private: bind is the only caller, and it passes views it has already found.
   */
  private EtiquetteProchaineCourseBinding(@NonNull FrameLayout rootView,
      @NonNull TextView nextCourseHDepart, @NonNull TextView nextCourseLeDate,
      @NonNull TextView nextCoursePriseEnCharge, @NonNull TextView nextCourseQualite,
      @NonNull TextView nextCourseTitre) {
    this.rootView = rootView;
    this.nextCourseHDepart = nextCourseHDepart;
    this.nextCourseLeDate = nextCourseLeDate;
    this.nextCoursePriseEnCharge = nextCoursePriseEnCharge;
    this.nextCourseQualite = nextCourseQualite;
    this.nextCourseTitre = nextCourseTitre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteProchaineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteProchaineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not parent, which is what bind
    // expects; with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.etiquette_prochaine_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteProchaineCourseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // Lookups follow this order, so if next_course_h_depart and next_course_titre are both
      // missing, only next_course_h_depart is reported.
      id = R.id.next_course_h_depart;
      // The result is assigned to a TextView, so a view of another type under this ID causes a
      // ClassCastException rather than the missing-view error.
      TextView nextCourseHDepart = ViewBindings.findChildViewById(rootView, id);
      if (nextCourseHDepart == null) {
        break missingId;
      }

      id = R.id.next_course_le_date;
      TextView nextCourseLeDate = ViewBindings.findChildViewById(rootView, id);
      if (nextCourseLeDate == null) {
        break missingId;
      }

      id = R.id.next_course_prise_en_charge;
      TextView nextCoursePriseEnCharge = ViewBindings.findChildViewById(rootView, id);
      if (nextCoursePriseEnCharge == null) {
        break missingId;
      }

      id = R.id.next_course_qualite;
      TextView nextCourseQualite = ViewBindings.findChildViewById(rootView, id);
      if (nextCourseQualite == null) {
        break missingId;
      }

      id = R.id.next_course_titre;
      TextView nextCourseTitre = ViewBindings.findChildViewById(rootView, id);
      if (nextCourseTitre == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views; a root that is not a FrameLayout fails
      // the cast here.
      return new EtiquetteProchaineCourseBinding((FrameLayout) rootView, nextCourseHDepart,
          nextCourseLeDate, nextCoursePriseEnCharge, nextCourseQualite, nextCourseTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
