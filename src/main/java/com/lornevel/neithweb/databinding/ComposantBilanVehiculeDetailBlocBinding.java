/*
 * Wraps the composant_bilan_vehicule_detail_bloc layout. inflate builds the view tree and hands it
 * to bind. bind looks up the etapeContainer and titreEtape children and throws a
 * NullPointerException naming the first ID it cannot find; otherwise it returns an instance
 * holding the root and both children. Callers use getRoot to place the tree and the public fields
 * to fill it.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ComposantBilanVehiculeDetailBlocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout etapeContainer;

  @NonNull
  public final TextView titreEtape;

  private ComposantBilanVehiculeDetailBlocBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout etapeContainer, @NonNull TextView titreEtape) {
    this.rootView = rootView;
    this.etapeContainer = etapeContainer;
    this.titreEtape = titreEtape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeDetailBlocBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeDetailBlocBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params that suit it. Attaching is
    // left false here and done by addView below, so the same root reaches bind whichever way the
    // flag is set.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_detail_bloc, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantBilanVehiculeDetailBlocBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.etape_container;
      // findChildViewById searches the root's descendants but not the root itself, so only
      // children can satisfy these lookups.
      LinearLayout etapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (etapeContainer == null) {
        break missingId;
      }

      id = R.id.titre_etape;
      TextView titreEtape = ViewBindings.findChildViewById(rootView, id);
      if (titreEtape == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the layout's root
      // is not a ConstraintLayout.
      return new ComposantBilanVehiculeDetailBlocBinding((ConstraintLayout) rootView, etapeContainer,
          titreEtape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
