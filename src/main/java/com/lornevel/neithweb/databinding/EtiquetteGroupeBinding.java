/*
 * Binds the etiquette_groupe layout. inflate creates it, and bind checks for its single required
 * child, nom_groupe, throwing NullPointerException with that id's resource name if it is absent.
 * The root RelativeLayout is exposed both through getRoot and as rl.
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

public final class EtiquetteGroupeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nomGroupe;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rl;

  private EtiquetteGroupeBinding(@NonNull RelativeLayout rootView, @NonNull TextView nomGroupe,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.nomGroupe = nomGroupe;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteGroupeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteGroupeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.etiquette_groupe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteGroupeBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; a miss throws at once.
    TextView nomGroupe = ViewBindings.findChildViewById(rootView, R.id.nom_groupe);
    if (nomGroupe == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.nom_groupe)));
    }

    // A root that is not a RelativeLayout throws ClassCastException here, after nom_groupe was
    // found.
    RelativeLayout rl = (RelativeLayout) rootView;

    return new EtiquetteGroupeBinding((RelativeLayout) rootView, nomGroupe, rl);
  }
}
