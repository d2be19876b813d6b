package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * View Binding class for the {@code alerte_historique} layout resource.
 * <p>
 * This class provides direct access to the views defined in the corresponding XML layout,
 * eliminating the need for manual {@code findViewById()} calls.
 */
public final class AlerteHistoriqueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dlgHistoList;

  @NonNull
  public final TextView dlgHistoTitle;

  /**
   * Called only from bind(), once both child views have been found.
   */
  private AlerteHistoriqueBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dlgHistoList, @NonNull TextView dlgHistoTitle) {
    this.rootView = rootView;
    this.dlgHistoList = dlgHistoList;
    this.dlgHistoTitle = dlgHistoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the {@code alerte_historique} layout and binds its views.
   *
   * @param inflater Layout inflater to use. Must not be null.
   * @return A new instance of {@link AlerteHistoriqueBinding} bound to the inflated layout.
   */
  @NonNull
  public static AlerteHistoriqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code alerte_historique} layout and optionally attaches it to a parent ViewGroup.
   *
   * @param inflater         Layout inflater to use.
   * @param parent           The parent ViewGroup to attach the layout to (optional).
   * @param attachToParent   Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link AlerteHistoriqueBinding} bound to the layout.
   */
  @NonNull
  public static AlerteHistoriqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The view is attached below only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.alerte_historique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds views from the already-inflated root view of the {@code alerte_historique} layout.
   *
   * @param rootView The root view returned from inflating the layout.
   * @return A new instance of {@link AlerteHistoriqueBinding} with all views bound.
   * @throws NullPointerException If any required view is not found in the layout.
   */
  @NonNull
  public static AlerteHistoriqueBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the exception after the block names the
    // view that broke out.
    int id;
    missingId: {
      id = R.id.dlg_histo_list;
      // Assigning to RecyclerView casts the found view. A view of another class with this ID
      // throws ClassCastException instead of breaking out.
      RecyclerView dlgHistoList = ViewBindings.findChildViewById(rootView, id);
      if (dlgHistoList == null) {
        break missingId;
      }

      id = R.id.dlg_histo_title;
      TextView dlgHistoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgHistoTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws.
      return new AlerteHistoriqueBinding((ConstraintLayout) rootView, dlgHistoList, dlgHistoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
