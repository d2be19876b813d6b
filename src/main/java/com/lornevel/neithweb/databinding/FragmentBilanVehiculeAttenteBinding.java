/*
 * Binds the single title TextView of the fragment_bilan_vehicule_attente layout. inflate creates
 * the view tree and passes its root to bind. bind finds the TextView by id and casts the root to
 * ConstraintLayout, throwing a NullPointerException that names the id if the view is absent.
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

public final class FragmentBilanVehiculeAttenteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attenteBilanVehiculeTitre;

  private FragmentBilanVehiculeAttenteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attenteBilanVehiculeTitre) {
    this.rootView = rootView;
    this.attenteBilanVehiculeTitre = attenteBilanVehiculeTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculeAttenteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculeAttenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; if attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_attente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculeAttenteBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports attente_bilan_vehicule_titre in the
    // exception message.
    missingId: {
      id = R.id.attente_bilan_vehicule_titre;
      TextView attenteBilanVehiculeTitre = ViewBindings.findChildViewById(rootView, id);
      if (attenteBilanVehiculeTitre == null) {
        break missingId;
      }

      return new FragmentBilanVehiculeAttenteBinding((ConstraintLayout) rootView,
          attenteBilanVehiculeTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
