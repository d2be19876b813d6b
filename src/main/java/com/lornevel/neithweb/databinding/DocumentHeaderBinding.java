/*
 * Gives typed access to the three text views of document_header, whose root is a TableLayout.
 * inflate builds the layout, attaches it only when asked, and passes the root to bind. bind checks
 * action, etat and nom in that order and either returns an object with all three set or throws,
 * naming the first id it did not find.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * The ids etat and nom are also bound by DocumentItemBinding. Each lookup searches only the tree
 * under the root it is given, so a header and an item row never pick up each other's views.
 */
public final class DocumentHeaderBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView etat;

  @NonNull
  public final TextView nom;

  private DocumentHeaderBinding(@NonNull TableLayout rootView, @NonNull TextView action,
      @NonNull TextView etat, @NonNull TextView nom) {
    this.rootView = rootView;
    this.action = action;
    this.etat = etat;
    this.nom = nom;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, this returns the header's own root; a true attachToParent then
    // needs a non-null parent for the add below.
    View root = inflater.inflate(R.layout.document_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: a layout that has action and nom but no etat stops at the second lookup, so the
    // message names etat.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.etat;
      TextView etat = ViewBindings.findChildViewById(rootView, id);
      if (etat == null) {
        break missingId;
      }

      id = R.id.nom;
      TextView nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      // The root must be a TableLayout; any other root type throws ClassCastException here.
      return new DocumentHeaderBinding((TableLayout) rootView, action, etat, nom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
