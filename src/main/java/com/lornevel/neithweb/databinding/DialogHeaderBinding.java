/*
 * Wraps the dialog_header layout, whose one required child is the TextView with id lblListHeader.
 * inflate builds the layout and passes its root to bind. bind checks that this one view exists and
 * returns a binding holding it together with the ConstraintLayout root; if the view is missing, it
 * throws a NullPointerException that names the id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DialogHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblListHeader;

  private DialogHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lblListHeader) {
    this.rootView = rootView;
    this.lblListHeader = lblListHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the inflater uses it to build the root's layout parameters.
    // attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeaderBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: the failing id is known right here
    // and is reported directly.
    TextView lblListHeader = ViewBindings.findChildViewById(rootView, R.id.lblListHeader);
    if (lblListHeader == null) {
      String missingId = rootView.getResources().getResourceName(R.id.lblListHeader);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogHeaderBinding((ConstraintLayout) rootView, lblListHeader);
  }
}
