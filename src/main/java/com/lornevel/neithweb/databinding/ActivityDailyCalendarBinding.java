/*
 * Binds the activity_daily_calendar layout: a LinearLayout root holding a RecyclerView and three
 * TextViews. inflate creates the tree and hands it to bind. bind looks up the four children in a
 * fixed order and constructs the holder only once all are found. The first absent child aborts
 * with a NullPointerException naming it.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ActivityDailyCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView calendarRecyclerView;

  @NonNull
  public final TextView monthYearTV;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  private ActivityDailyCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView calendarRecyclerView, @NonNull TextView monthYearTV,
      @NonNull TextView next, @NonNull TextView prev) {
    this.rootView = rootView;
    this.calendarRecyclerView = calendarRecyclerView;
    this.monthYearTV = monthYearTV;
    this.next = next;
    this.prev = prev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching is done below by addView only when requested, and the
    // returned binding wraps the same root either way.
    View root = inflater.inflate(R.layout.activity_daily_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyCalendarBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that failed. If
    // monthYearTV is absent, the RecyclerView lookup has already succeeded, next and prev are
    // never searched, and the error names monthYearTV.
    missingId: {
      id = R.id.calendarRecyclerView;
      RecyclerView calendarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerView == null) {
        break missingId;
      }

      id = R.id.monthYearTV;
      TextView monthYearTV = ViewBindings.findChildViewById(rootView, id);
      if (monthYearTV == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      // Reached only with all four children non-null. The root is cast to LinearLayout, and a root
      // of another class throws ClassCastException here.
      return new ActivityDailyCalendarBinding((LinearLayout) rootView, calendarRecyclerView,
          monthYearTV, next, prev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
