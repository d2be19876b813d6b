/*
 * Binds the etiquette_bouton layout, whose FrameLayout root must contain a Button with id
 * champ_bouton; inflate builds the tree and bind either returns the holder or throws naming the
 * missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteBoutonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button champBouton;

  private EtiquetteBoutonBinding(@NonNull FrameLayout rootView, @NonNull Button champBouton) {
    this.rootView = rootView;
    this.champBouton = champBouton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteBoutonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteBoutonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root handed to bind is the new view; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.etiquette_bouton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteBoutonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If champ_bouton is absent, the break skips the return and the throw below reports
      // com.lornevel.neithweb:id/champ_bouton; a root that is not a FrameLayout fails at the cast
      // with a ClassCastException.
      id = R.id.champ_bouton;
      Button champBouton = ViewBindings.findChildViewById(rootView, id);
      if (champBouton == null) {
        break missingId;
      }

      return new EtiquetteBoutonBinding((FrameLayout) rootView, champBouton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
