/*
 * Wraps the dialog_kms layout with typed fields for six views: three TextView labels, one
 * ConstraintLayout child and two EditText inputs. Either inflate method builds the view tree from
 * the layout and passes its root to bind. bind looks up the six views by id in a fixed order, then
 * casts the root to ConstraintLayout and creates the binding. The first id that cannot be found
 * ends the lookups with a NullPointerException naming that id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DialogKmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertePdsAnnuler;

  @NonNull
  public final TextView alertePdsTitre;

  /**
   * This ConstraintLayout is a child found by id, separate from the root. alertePdsValiderTxt is
   * looked up from the root like every other view, not through this container.
   */
  @NonNull
  public final ConstraintLayout alertePdsValider;

  @NonNull
  public final TextView alertePdsValiderTxt;

  @NonNull
  public final EditText immatriculation;

  @NonNull
  public final EditText kilometrage;

  /**
   * Only bind calls this, once all six lookups have succeeded. Several parameters share a type, so
   * the argument order in bind must match this parameter order; a swap would still compile.
   */
  private DialogKmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertePdsAnnuler, @NonNull TextView alertePdsTitre,
      @NonNull ConstraintLayout alertePdsValider, @NonNull TextView alertePdsValiderTxt,
      @NonNull EditText immatriculation, @NonNull EditText kilometrage) {
    this.rootView = rootView;
    this.alertePdsAnnuler = alertePdsAnnuler;
    this.alertePdsTitre = alertePdsTitre;
    this.alertePdsValider = alertePdsValider;
    this.alertePdsValiderTxt = alertePdsValiderTxt;
    this.immatriculation = immatriculation;
    this.kilometrage = kilometrage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from that parent
    // without adding it yet. attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_kms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKmsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return, leaving id set to the id that
    // failed. Because the checks run in order, only the first missing view is reported.
    missingId: {
      id = R.id.alerte_pds_annuler;
      TextView alertePdsAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (alertePdsAnnuler == null) {
        break missingId;
      }

      id = R.id.alerte_pds_titre;
      TextView alertePdsTitre = ViewBindings.findChildViewById(rootView, id);
      if (alertePdsTitre == null) {
        break missingId;
      }

      id = R.id.alerte_pds_valider;
      ConstraintLayout alertePdsValider = ViewBindings.findChildViewById(rootView, id);
      if (alertePdsValider == null) {
        break missingId;
      }

      id = R.id.alerte_pds_valider_txt;
      TextView alertePdsValiderTxt = ViewBindings.findChildViewById(rootView, id);
      if (alertePdsValiderTxt == null) {
        break missingId;
      }

      id = R.id.immatriculation;
      EditText immatriculation = ViewBindings.findChildViewById(rootView, id);
      if (immatriculation == null) {
        break missingId;
      }

      id = R.id.kilometrage;
      EditText kilometrage = ViewBindings.findChildViewById(rootView, id);
      if (kilometrage == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup succeeds; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new DialogKmsBinding((ConstraintLayout) rootView, alertePdsAnnuler, alertePdsTitre,
          alertePdsValider, alertePdsValiderTxt, immatriculation, kilometrage);
    }
    // The message carries the full resource name, for example
    // "com.lornevel.neithweb:id/kilometrage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
