/*
 * Binds the etiquette_connexion layout, a FrameLayout root holding an EditText and a TextView,
 * with no button unlike the etiquette_champ binding. inflate builds the tree and bind resolves
 * both children or throws.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteConnexionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText champ;

  @NonNull
  public final TextView champTitre;

  private EtiquetteConnexionBinding(@NonNull FrameLayout rootView, @NonNull EditText champ,
      @NonNull TextView champTitre) {
    this.rootView = rootView;
    this.champ = champ;
    this.champTitre = champTitre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching happens
    // afterwards through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.etiquette_connexion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteConnexionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // champ is resolved first, so when both children are absent the error names champ; id keeps
      // the current lookup for the message built after the block.
      id = R.id.champ;
      EditText champ = ViewBindings.findChildViewById(rootView, id);
      if (champ == null) {
        break missingId;
      }

      id = R.id.champ_titre;
      TextView champTitre = ViewBindings.findChildViewById(rootView, id);
      if (champTitre == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the root to be a FrameLayout.
      return new EtiquetteConnexionBinding((FrameLayout) rootView, champ, champTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
