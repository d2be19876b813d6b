/*
 * Inflates or wraps the signature layout and exposes five looked-up child views plus the root
 * LinearLayout. inflate hands off to bind, which fetches the children in a fixed order and stops
 * at the first one missing; signatureLayoutMain and getRoot() refer to the same root view.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link SignatureBinding}<br>
 * Fichier signature.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class SignatureBinding implements ViewBinding {
  /**
   * Root LinearLayout, also exposed as signatureLayoutMain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout canevas;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ConstraintLayout signatureBtnZone;

  @NonNull
  public final ConstraintLayout signatureCanevasZone;

  @NonNull
  public final ConstraintLayout signatureCnamZone;

  @NonNull
  public final LinearLayout signatureLayoutMain;

  private SignatureBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout canevas,
      @NonNull ImageView clear, @NonNull ConstraintLayout signatureBtnZone,
      @NonNull ConstraintLayout signatureCanevasZone, @NonNull ConstraintLayout signatureCnamZone,
      @NonNull LinearLayout signatureLayoutMain) {
    this.rootView = rootView;
    this.canevas = canevas;
    this.clear = clear;
    this.signatureBtnZone = signatureBtnZone;
    this.signatureCanevasZone = signatureCanevasZone;
    this.signatureCnamZone = signatureCnamZone;
    this.signatureLayoutMain = signatureLayoutMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The lookups search the root's descendants, not the root itself.
      id = R.id.canevas;
      ConstraintLayout canevas = ViewBindings.findChildViewById(rootView, id);
      if (canevas == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.signature_btn_zone;
      ConstraintLayout signatureBtnZone = ViewBindings.findChildViewById(rootView, id);
      if (signatureBtnZone == null) {
        break missingId;
      }

      id = R.id.signature_canevas_zone;
      ConstraintLayout signatureCanevasZone = ViewBindings.findChildViewById(rootView, id);
      if (signatureCanevasZone == null) {
        break missingId;
      }

      id = R.id.signature_cnam_zone;
      ConstraintLayout signatureCnamZone = ViewBindings.findChildViewById(rootView, id);
      if (signatureCnamZone == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout signatureLayoutMain = (LinearLayout) rootView;

      return new SignatureBinding((LinearLayout) rootView, canevas, clear, signatureBtnZone,
          signatureCanevasZone, signatureCnamZone, signatureLayoutMain);
    }
    // Example: if canevas and clear are found but signature_btn_zone is not, id still equals
    // R.id.signature_btn_zone and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
