/*
 * Wraps the details_mission_entete layout, whose only bound child is a RecyclerView. bind throws a
 * NullPointerException naming dtm_entete_listview if that child is absent; otherwise the instance
 * exposes the list and the ConstraintLayout root.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DetailsMissionEnteteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind sets no adapter or layout manager on this list; without them it displays nothing.
   */
  @NonNull
  public final RecyclerView dtmEnteteListview;

  private DetailsMissionEnteteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dtmEnteteListview) {
    this.rootView = rootView;
    this.dtmEnteteListview = dtmEnteteListview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMissionEnteteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMissionEnteteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.details_mission_entete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsMissionEnteteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // With a single lookup, a failure always reports this ID.
      id = R.id.dtm_entete_listview;
      RecyclerView dtmEnteteListview = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteListview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DetailsMissionEnteteBinding((ConstraintLayout) rootView, dtmEnteteListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
