/*
 * Binds R.layout.hour_cell to its root LinearLayout, three event TextViews and one timeTV
 * TextView. bind looks them up in the order event1, event2, event3, timeTV and stops at the first
 * absent one. Only one missing id is reported per failure, even when several are absent.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class HourCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView event1;

  @NonNull
  public final TextView event2;

  @NonNull
  public final TextView event3;

  @NonNull
  public final TextView timeTV;

  private HourCellBinding(@NonNull LinearLayout rootView, @NonNull TextView event1,
      @NonNull TextView event2, @NonNull TextView event3, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.event1 = event1;
    this.event2 = event2;
    this.event3 = event3;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hour_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order decides the error message. If event2 and timeTV are both absent, the break after
      // event2 leaves id at R.id.event2, and that is the name thrown.
      id = R.id.event1;
      TextView event1 = ViewBindings.findChildViewById(rootView, id);
      if (event1 == null) {
        break missingId;
      }

      id = R.id.event2;
      TextView event2 = ViewBindings.findChildViewById(rootView, id);
      if (event2 == null) {
        break missingId;
      }

      id = R.id.event3;
      TextView event3 = ViewBindings.findChildViewById(rootView, id);
      if (event3 == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a wrong root type shows
      // up as ClassCastException rather than a missing-id message.
      return new HourCellBinding((LinearLayout) rootView, event1, event2, event3, timeTV);
    }
    // If id is unknown to rootView's resources, getResourceName throws Resources.NotFoundException
    // instead of returning a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
