/*
 * Wraps the root ConstraintLayout of the etiquette_problematique_terminee_item layout without
 * binding any child views. inflate builds the tree from the layout resource and passes it to bind,
 * which checks for null and casts the root; getRoot returns that view.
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

public final class EtiquetteProblematiqueTermineeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EtiquetteProblematiqueTermineeItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteProblematiqueTermineeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteProblematiqueTermineeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result; any requested attachment follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.etiquette_problematique_terminee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteProblematiqueTermineeItemBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only null guard in bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EtiquetteProblematiqueTermineeItemBinding((ConstraintLayout) rootView);
  }
}
