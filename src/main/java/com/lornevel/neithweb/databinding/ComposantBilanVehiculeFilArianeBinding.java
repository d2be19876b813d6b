/*
 * Wraps the composant_bilan_vehicule_fil_ariane layout, whose LinearLayout root has no child views
 * bound, so an instance exposes only that root through getRoot.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

public final class ComposantBilanVehiculeFilArianeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComposantBilanVehiculeFilArianeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeFilArianeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeFilArianeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_fil_ariane, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeFilArianeBinding bind(@NonNull View rootView) {
    // bind looks up no children, so nothing else would dereference rootView; without this check, a
    // null root would yield an instance whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ComposantBilanVehiculeFilArianeBinding((LinearLayout) rootView);
  }
}
