/*
 * Inflates or wraps the signature_cnam layout and exposes five child views under a
 * ConstraintLayout root: three TextViews, an ImageView and a nested ConstraintLayout. Both inflate
 * overloads route through bind, which looks up each child in turn and either builds the holder or
 * throws, naming the first missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link SignatureCnamBinding}<br>
 * Fichier signature_cnam.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class SignatureCnamBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot and not duplicated in any public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signaturePoint;

  @NonNull
  public final ConstraintLayout signatureRecap;

  @NonNull
  public final TextView texteDateHeure;

  @NonNull
  public final TextView texteIDmission;

  @NonNull
  public final TextView textecnam;

  private SignatureCnamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView signaturePoint, @NonNull ConstraintLayout signatureRecap,
      @NonNull TextView texteDateHeure, @NonNull TextView texteIDmission,
      @NonNull TextView textecnam) {
    this.rootView = rootView;
    this.signaturePoint = signaturePoint;
    this.signatureRecap = signatureRecap;
    this.texteDateHeure = texteDateHeure;
    this.texteIDmission = texteIDmission;
    this.textecnam = textecnam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCnamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureCnamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so the view is never attached twice; true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.signature_cnam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureCnamBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Each step writes id before searching so that the error path can report it.
      id = R.id.signature_point;
      ImageView signaturePoint = ViewBindings.findChildViewById(rootView, id);
      if (signaturePoint == null) {
        break missingId;
      }

      id = R.id.signature_recap;
      ConstraintLayout signatureRecap = ViewBindings.findChildViewById(rootView, id);
      if (signatureRecap == null) {
        break missingId;
      }

      id = R.id.texteDateHeure;
      TextView texteDateHeure = ViewBindings.findChildViewById(rootView, id);
      if (texteDateHeure == null) {
        break missingId;
      }

      id = R.id.texteIDmission;
      TextView texteIDmission = ViewBindings.findChildViewById(rootView, id);
      if (texteIDmission == null) {
        break missingId;
      }

      // Last lookup: if only textecnam is missing, id equals R.id.textecnam when the break fires.
      id = R.id.textecnam;
      TextView textecnam = ViewBindings.findChildViewById(rootView, id);
      if (textecnam == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a root of another type throws ClassCastException
      // after all lookups pass.
      return new SignatureCnamBinding((ConstraintLayout) rootView, signaturePoint, signatureRecap,
          texteDateHeure, texteIDmission, textecnam);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
