/*
 * Wraps fragment_list_rdv_envoye, a ConstraintLayout root with a single RecyclerView. inflate
 * builds it and bind checks for that one child, throwing a NullPointerException with the id's name
 * when it is absent.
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

/**
 * A view binding class for the layout file fragment_list_rdv_envoye.xml.
 */
public final class FragmentListRdvEnvoyeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listRdvRecyclerView;

  private FragmentListRdvEnvoyeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listRdvRecyclerView) {
    this.rootView = rootView;
    this.listRdvRecyclerView = listRdvRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListRdvEnvoyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListRdvEnvoyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_rdv_envoye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListRdvEnvoyeBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the single way to fail is a missing list_rdv_recycler_view, which the
    // exception then names.
    missingId: {
      id = R.id.list_rdv_recycler_view;
      RecyclerView listRdvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRdvRecyclerView == null) {
        break missingId;
      }

      // The cast requires the top-level element to be a ConstraintLayout.
      return new FragmentListRdvEnvoyeBinding((ConstraintLayout) rootView, listRdvRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
