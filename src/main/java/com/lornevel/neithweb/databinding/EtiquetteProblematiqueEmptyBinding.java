/*
 * Binds the etiquette_problematique_empty layout: a FrameLayout root with a RelativeLayout card
 * and a TextView no_problematique below it. inflate creates the tree and passes it to bind, which
 * looks up card and then no_problematique and throws a NullPointerException naming the first
 * missing ID; getRoot returns the root cast to FrameLayout.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteProblematiqueEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView noProblematique;

  private EtiquetteProblematiqueEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout card, @NonNull TextView noProblematique) {
    this.rootView = rootView;
    this.card = card;
    this.noProblematique = noProblematique;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteProblematiqueEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteProblematiqueEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.etiquette_problematique_empty, parent, false);
    // Attaching happens here rather than in the inflater so that bind receives the layout's own
    // root; attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteProblematiqueEmptyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // card is checked first, so if both views are missing the error names card.
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.no_problematique;
      TextView noProblematique = ViewBindings.findChildViewById(rootView, id);
      if (noProblematique == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even after both
      // lookups have passed.
      return new EtiquetteProblematiqueEmptyBinding((FrameLayout) rootView, card, noProblematique);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
