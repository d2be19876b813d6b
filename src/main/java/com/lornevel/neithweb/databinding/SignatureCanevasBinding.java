/*
 * Inflates or wraps the signature_canevas layout, whose binding holds only its root
 * ConstraintLayout; bind does no child lookups and just checks and casts the root.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link SignatureCanevasBinding}<br>
 * Fichier signature_canevas.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class SignatureCanevasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SignatureCanevasBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureCanevasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureCanevasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.signature_canevas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureCanevasBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard against a null root,
    // which would otherwise pass through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a ConstraintLayout throws ClassCastException.
    return new SignatureCanevasBinding((ConstraintLayout) rootView);
  }
}
