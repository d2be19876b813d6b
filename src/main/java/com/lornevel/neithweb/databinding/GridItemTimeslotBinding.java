/*
 * Binds R.layout.grid_item_timeslot to typed references for its day and time TextViews, and
 * exposes the root RelativeLayout a second time as container. Every inflate call ends in bind,
 * which fails with the resource name of the first absent text view.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class GridItemTimeslotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textViewDay;

  @NonNull
  public final TextView textViewTime;

  private GridItemTimeslotBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView textViewDay,
      @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.container = container;
    this.textViewDay = textViewDay;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemTimeslotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemTimeslotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the layout's top view for bind. Attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_timeslot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemTimeslotBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a RelativeLayout throws
    // ClassCastException even when both text views exist.
    RelativeLayout container = (RelativeLayout) rootView;

    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.textViewDay;
      TextView textViewDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewDay == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new GridItemTimeslotBinding((RelativeLayout) rootView, container, textViewDay,
          textViewTime);
    }
    // getResourceName turns the id into a package:type/entry string. For example, when textViewDay
    // is found but textViewTime is not, the message names the textViewTime entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
