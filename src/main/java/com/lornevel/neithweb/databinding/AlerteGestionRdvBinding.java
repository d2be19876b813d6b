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

/**
 * View Binding class for the {@code alerte_gestion_rdv} layout resource.
 * <p>
 * This class provides direct references to the views defined in the corresponding XML layout,
 * eliminating the need for manual calls to {@code findViewById()}.
 */
public final class AlerteGestionRdvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alerteConsulterRdv;

  /**
   * Typed as plain View, so a view of any class with this ID binds without a cast failure.
   */
  @NonNull
  public final View alerteCreerRdvSeparator;

  @NonNull
  public final ConstraintLayout alerteGestionRdvAnnuler;

  @NonNull
  public final TextView alerteGestionRdvAnnulerTxt;

  @NonNull
  public final ConstraintLayout alerteGestionRdvCreer;

  @NonNull
  public final TextView alerteGestionRdvTitre;

  /**
   * Only bind() calls this, after checking every argument for null.
   */
  private AlerteGestionRdvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alerteConsulterRdv, @NonNull View alerteCreerRdvSeparator,
      @NonNull ConstraintLayout alerteGestionRdvAnnuler,
      @NonNull TextView alerteGestionRdvAnnulerTxt, @NonNull ConstraintLayout alerteGestionRdvCreer,
      @NonNull TextView alerteGestionRdvTitre) {
    this.rootView = rootView;
    this.alerteConsulterRdv = alerteConsulterRdv;
    this.alerteCreerRdvSeparator = alerteCreerRdvSeparator;
    this.alerteGestionRdvAnnuler = alerteGestionRdvAnnuler;
    this.alerteGestionRdvAnnulerTxt = alerteGestionRdvAnnulerTxt;
    this.alerteGestionRdvCreer = alerteGestionRdvCreer;
    this.alerteGestionRdvTitre = alerteGestionRdvTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout and binds its views.
   *
   * @param inflater Layout inflater to use.
   * @return A new instance of {@link AlerteGestionRdvBinding} bound to the layout.
   */
  @NonNull
  public static AlerteGestionRdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it to a parent ViewGroup.
   *
   * @param inflater          The LayoutInflater used to inflate the layout.
   * @param parent            The parent ViewGroup (optional).
   * @param attachToParent    Whether the inflated layout should be attached to the parent.
   * @return A new instance of {@link AlerteGestionRdvBinding} bound to the layout.
   */
  @NonNull
  public static AlerteGestionRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build LayoutParams. Attaching happens separately
    // below. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.alerte_gestion_rdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds views from the already-inflated root view of the layout.
   *
   * @param rootView The root view returned from inflating the layout.
   * @return A new instance of {@link AlerteGestionRdvBinding} with all views bound.
   * @throws NullPointerException If any required view is not found in the layout.
   */
  @NonNull
  public static AlerteGestionRdvBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the view that was missing.
    // Lookups run in this order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.alerte_consulter_rdv;
      ConstraintLayout alerteConsulterRdv = ViewBindings.findChildViewById(rootView, id);
      if (alerteConsulterRdv == null) {
        break missingId;
      }

      id = R.id.alerte_creer_rdv_separator;
      // Only children of rootView are searched. A view carrying this ID on the root itself would
      // not be found.
      View alerteCreerRdvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (alerteCreerRdvSeparator == null) {
        break missingId;
      }

      id = R.id.alerte_gestion_rdv_annuler;
      ConstraintLayout alerteGestionRdvAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (alerteGestionRdvAnnuler == null) {
        break missingId;
      }

      id = R.id.alerte_gestion_rdv_annuler_txt;
      TextView alerteGestionRdvAnnulerTxt = ViewBindings.findChildViewById(rootView, id);
      if (alerteGestionRdvAnnulerTxt == null) {
        break missingId;
      }

      id = R.id.alerte_gestion_rdv_creer;
      ConstraintLayout alerteGestionRdvCreer = ViewBindings.findChildViewById(rootView, id);
      if (alerteGestionRdvCreer == null) {
        break missingId;
      }

      id = R.id.alerte_gestion_rdv_titre;
      TextView alerteGestionRdvTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteGestionRdvTitre == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new AlerteGestionRdvBinding((ConstraintLayout) rootView, alerteConsulterRdv,
          alerteCreerRdvSeparator, alerteGestionRdvAnnuler, alerteGestionRdvAnnulerTxt,
          alerteGestionRdvCreer, alerteGestionRdvTitre);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
