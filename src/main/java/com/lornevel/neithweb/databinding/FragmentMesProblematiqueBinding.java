/*
 * Wraps fragment_mes_problematique, a FrameLayout root containing one RecyclerView. inflate
 * produces the tree and bind checks for that RecyclerView, throwing a NullPointerException with
 * its resource name when it is absent. On success both final fields are non-null.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_mes_problematique.xml.
 */
public final class FragmentMesProblematiqueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mainListeEtiquetteProblematique;

  private FragmentMesProblematiqueBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mainListeEtiquetteProblematique) {
    this.rootView = rootView;
    this.mainListeEtiquetteProblematique = mainListeEtiquetteProblematique;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMesProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMesProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below attaches only when asked. A null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_mes_problematique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMesProblematiqueBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means the error can only ever name main_liste_etiquette_problematique.
    missingId: {
      id = R.id.main_liste_etiquette_problematique;
      RecyclerView mainListeEtiquetteProblematique = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquetteProblematique == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a FrameLayout.
      return new FragmentMesProblematiqueBinding((FrameLayout) rootView,
          mainListeEtiquetteProblematique);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
