/*
 * Binds the calendar_cell layout: bind finds cellDayText under the root and exposes the root
 * ConstraintLayout twice, as rootView and as parentView. Both inflate overloads lead into bind,
 * and if cellDayText is missing, bind throws a NullPointerException naming its resource.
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

public final class CalendarCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellDayText;

  @NonNull
  public final ConstraintLayout parentView;

  private CalendarCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cellDayText,
      @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.cellDayText = cellDayText;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellDayText;
      TextView cellDayText = ViewBindings.findChildViewById(rootView, id);
      if (cellDayText == null) {
        break missingId;
      }

      // parentView is not looked up by id: it is the root itself, so parentView and getRoot return
      // the same object.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new CalendarCellBinding((ConstraintLayout) rootView, cellDayText, parentView);
    }
    // Reached only when cellDayText was not found; id still holds its value for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
