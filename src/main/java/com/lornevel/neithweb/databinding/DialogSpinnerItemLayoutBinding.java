/*
 * Gives typed access to the two views of dialog_spinner_item_layout, whose root is a LinearLayout.
 * inflate builds the layout, adds it to a parent only when asked, and passes the root to bind.
 * bind requires filterTv and then spinnerDropDownArrow, and throws with the name of the first one
 * it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class DialogSpinnerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final ImageView spinnerDropDownArrow;

  private DialogSpinnerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterTv, @NonNull ImageView spinnerDropDownArrow) {
    this.rootView = rootView;
    this.filterTv = filterTv;
    this.spinnerDropDownArrow = spinnerDropDownArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the value returned is the layout root that bind needs; a
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_spinner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinnerItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // If filterTv is missing, the arrow is never looked up and the message names filterTv alone.
    missingId: {
      id = R.id.filterTv;
      TextView filterTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTv == null) {
        break missingId;
      }

      id = R.id.spinnerDropDownArrow;
      ImageView spinnerDropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropDownArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new DialogSpinnerItemLayoutBinding((LinearLayout) rootView, filterTv,
          spinnerDropDownArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
