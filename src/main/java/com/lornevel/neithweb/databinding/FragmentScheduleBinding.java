/*
 * Binds the fragment_schedule layout, a RelativeLayout holding a GridView, a RecyclerView and a
 * TextView, into typed fields. inflate builds the view unattached, attaches it on request and
 * calls bind, which finds the three children in order and throws naming the first missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

@SuppressWarnings("all")
public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridViewSchedule;

  @NonNull
  public final RecyclerView recyclerViewWeeklyPlannings;

  @NonNull
  public final TextView textViewWeek;

  private FragmentScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridViewSchedule, @NonNull RecyclerView recyclerViewWeeklyPlannings,
      @NonNull TextView textViewWeek) {
    this.rootView = rootView;
    this.gridViewSchedule = gridViewSchedule;
    this.recyclerViewWeeklyPlannings = recyclerViewWeeklyPlannings;
    this.textViewWeek = textViewWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for error reporting: if gridViewSchedule and textViewWeek are both
      // absent, the message names gridViewSchedule.
      id = R.id.gridViewSchedule;
      GridView gridViewSchedule = ViewBindings.findChildViewById(rootView, id);
      if (gridViewSchedule == null) {
        break missingId;
      }

      id = R.id.recyclerViewWeeklyPlannings;
      RecyclerView recyclerViewWeeklyPlannings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWeeklyPlannings == null) {
        break missingId;
      }

      id = R.id.textViewWeek;
      TextView textViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeek == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found, so a wrong
      // root type surfaces as ClassCastException only when no id is missing.
      return new FragmentScheduleBinding((RelativeLayout) rootView, gridViewSchedule, recyclerViewWeeklyPlannings, textViewWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
