/*
 * Inflates or wraps the signature_boutons layout and holds seven required child views, from two
 * ConstraintLayouts to a Guideline, beside the root LinearLayout. Both inflate overloads end in
 * bind, which resolves the children in declaration order. It either returns a fully populated
 * holder or throws, naming the first child it could not find. The fields are final and set once,
 * so the binding holds the views of one inflated hierarchy.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link SignatureBoutonsBinding}<br>
 * Fichier signature_boutons.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class SignatureBoutonsBinding implements ViewBinding {
  /**
   * No public field aliases the root; it is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout getsign;

  @NonNull
  public final ConstraintLayout incapacite;

  @NonNull
  public final ImageView incapaciteImg;

  @NonNull
  public final TextView incapaciteTxt;

  @NonNull
  public final TextView signatureTxt;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found by id like any other child.
   */
  @NonNull
  public final Guideline signatureVGuideline;

  @NonNull
  public final ImageView signatureValidImg;

  private SignatureBoutonsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout getsign,
      @NonNull ConstraintLayout incapacite, @NonNull ImageView incapaciteImg,
      @NonNull TextView incapaciteTxt, @NonNull TextView signatureTxt,
      @NonNull Guideline signatureVGuideline, @NonNull ImageView signatureValidImg) {
    this.rootView = rootView;
    this.getsign = getsign;
    this.incapacite = incapacite;
    this.incapaciteImg = incapaciteImg;
    this.incapaciteTxt = incapaciteTxt;
    this.signatureTxt = signatureTxt;
    this.signatureVGuideline = signatureVGuideline;
    this.signatureValidImg = signatureValidImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBoutonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBoutonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below rather than by the inflater; when it
    // is true the parent must not be null.
    View root = inflater.inflate(R.layout.signature_boutons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBoutonsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing: with getsign and
      // incapacite_img both absent, the error names getsign because it is checked first.
      id = R.id.getsign;
      ConstraintLayout getsign = ViewBindings.findChildViewById(rootView, id);
      if (getsign == null) {
        break missingId;
      }

      id = R.id.incapacite;
      ConstraintLayout incapacite = ViewBindings.findChildViewById(rootView, id);
      if (incapacite == null) {
        break missingId;
      }

      id = R.id.incapacite_img;
      ImageView incapaciteImg = ViewBindings.findChildViewById(rootView, id);
      if (incapaciteImg == null) {
        break missingId;
      }

      id = R.id.incapacite_txt;
      TextView incapaciteTxt = ViewBindings.findChildViewById(rootView, id);
      if (incapaciteTxt == null) {
        break missingId;
      }

      id = R.id.signature_txt;
      TextView signatureTxt = ViewBindings.findChildViewById(rootView, id);
      if (signatureTxt == null) {
        break missingId;
      }

      id = R.id.signature_v_guideline;
      Guideline signatureVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (signatureVGuideline == null) {
        break missingId;
      }

      id = R.id.signature_valid_img;
      ImageView signatureValidImg = ViewBindings.findChildViewById(rootView, id);
      if (signatureValidImg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new SignatureBoutonsBinding((LinearLayout) rootView, getsign, incapacite,
          incapaciteImg, incapaciteTxt, signatureTxt, signatureVGuideline, signatureValidImg);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
