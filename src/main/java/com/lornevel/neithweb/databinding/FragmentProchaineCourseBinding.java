/*
 * Wraps the fragment_prochaine_course layout, a FrameLayout root with one GridView child, in typed
 * final fields. inflate creates the layout and passes the root to bind. bind checks the grid
 * exists before building the instance.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentProchaineCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child the layout must provide. bind throws if it is absent.
   */
  @NonNull
  public final GridView mainListeEtiquette;

  private FragmentProchaineCourseBinding(@NonNull FrameLayout rootView,
      @NonNull GridView mainListeEtiquette) {
    this.rootView = rootView;
    this.mainListeEtiquette = mainListeEtiquette;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProchaineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProchaineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the root below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_prochaine_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProchaineCourseBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.main_liste_etiquette;
      GridView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      // The grid was found. The cast to FrameLayout then throws ClassCastException for a root of
      // any other type.
      return new FragmentProchaineCourseBinding((FrameLayout) rootView, mainListeEtiquette);
    }
    // The only way here is the break above, so the name is always the main_liste_etiquette ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
