/*
 * Binds the etiquette_champ layout, a FrameLayout root holding an EditText, a Button and a
 * TextView. inflate creates the tree and hands the root to bind, which resolves the three children
 * by id and either returns the holder or throws.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteChampBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText champ;

  @NonNull
  public final Button champBouton;

  @NonNull
  public final TextView champTitre;

  private EtiquetteChampBinding(@NonNull FrameLayout rootView, @NonNull EditText champ,
      @NonNull Button champBouton, @NonNull TextView champTitre) {
    this.rootView = rootView;
    this.champ = champ;
    this.champBouton = champBouton;
    this.champTitre = champTitre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteChampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteChampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind always receives the inflated root; attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.etiquette_champ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteChampBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order champ, champ_bouton, champ_titre, and id tracks the current one, so
    // if both the button and the title are missing the message names champ_bouton.
    missingId: {
      id = R.id.champ;
      EditText champ = ViewBindings.findChildViewById(rootView, id);
      if (champ == null) {
        break missingId;
      }

      id = R.id.champ_bouton;
      Button champBouton = ViewBindings.findChildViewById(rootView, id);
      if (champBouton == null) {
        break missingId;
      }

      id = R.id.champ_titre;
      TextView champTitre = ViewBindings.findChildViewById(rootView, id);
      if (champTitre == null) {
        break missingId;
      }

      return new EtiquetteChampBinding((FrameLayout) rootView, champ, champBouton, champTitre);
    }
    // Reached only through a break; turns the recorded id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
