/*
 * Wraps the root ConstraintLayout of the etiquette_mission_terminee_item layout, which has no
 * child views bound by ID. The inflate methods build the view tree from the layout resource and
 * pass it to bind, which only checks for null and casts the root; getRoot then returns that same
 * view.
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

public final class EtiquetteMissionTermineeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EtiquetteMissionTermineeItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteMissionTermineeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteMissionTermineeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; any
    // requested attachment happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.etiquette_mission_terminee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteMissionTermineeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
    return new EtiquetteMissionTermineeItemBinding((ConstraintLayout) rootView);
  }
}
