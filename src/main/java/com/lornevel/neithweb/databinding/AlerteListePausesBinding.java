package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Binding class for the "alerte_liste_pauses.xml" layout.
 * This binding allows easy access to the UI components defined in the XML layout.
 */
public final class AlerteListePausesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button to close the alert list of pauses.
   */
  @NonNull
  public final ImageButton alerteListePausesBtnFermer;

  /**
   * The text view to display a comment about the pauses.
   */
  @NonNull
  public final TextView alerteListePausesComment;

  /**
   * The list view to display the pauses.
   */
  @NonNull
  public final ListView alerteListePausesRecycler;

  /**
   * The title of the pause list.
   */
  @NonNull
  public final TextView alerteListePausesTitre;

  /**
   * Only bind() creates instances, after every lookup has returned non-null.
   */
  private AlerteListePausesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton alerteListePausesBtnFermer,
      @NonNull TextView alerteListePausesComment, @NonNull ListView alerteListePausesRecycler,
      @NonNull TextView alerteListePausesTitre) {
    this.rootView = rootView;
    this.alerteListePausesBtnFermer = alerteListePausesBtnFermer;
    this.alerteListePausesComment = alerteListePausesComment;
    this.alerteListePausesRecycler = alerteListePausesRecycler;
    this.alerteListePausesTitre = alerteListePausesTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the AlerteListePausesBinding.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of AlerteListePausesBinding.
   */
  @NonNull
  public static AlerteListePausesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the AlerteListePausesBinding.
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup in which this new view is to be placed.
   * @param attachToParent Whether or not the inflated view should be attached to the parent.
   * @return A new instance of AlerteListePausesBinding.
   */
  @NonNull
  public static AlerteListePausesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from its XML attributes. It is added
    // below only when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.alerte_liste_pauses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views from the root view.
   * @param rootView The root view from which to bind the views.
   * @return A new instance of AlerteListePausesBinding.
   */
  @NonNull
  public static AlerteListePausesBinding bind(@NonNull View rootView) {
    // Besides the missing-view NullPointerException below, a view of the wrong class under one of
    // these IDs throws ClassCastException at its assignment. A root that is not a ConstraintLayout
    // throws at the constructor call.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup. After a break, id names the view that was not
      // found.
      id = R.id.alerte_liste_pauses_btn_fermer;
      ImageButton alerteListePausesBtnFermer = ViewBindings.findChildViewById(rootView, id);
      if (alerteListePausesBtnFermer == null) {
        break missingId;
      }

      id = R.id.alerte_liste_pauses_comment;
      TextView alerteListePausesComment = ViewBindings.findChildViewById(rootView, id);
      if (alerteListePausesComment == null) {
        break missingId;
      }

      id = R.id.alerte_liste_pauses_recycler;
      ListView alerteListePausesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (alerteListePausesRecycler == null) {
        break missingId;
      }

      id = R.id.alerte_liste_pauses_titre;
      TextView alerteListePausesTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteListePausesTitre == null) {
        break missingId;
      }

      return new AlerteListePausesBinding((ConstraintLayout) rootView, alerteListePausesBtnFermer,
          alerteListePausesComment, alerteListePausesRecycler, alerteListePausesTitre);
    }
    // Reached only by a break. id then holds the first missing ID, in the order looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
