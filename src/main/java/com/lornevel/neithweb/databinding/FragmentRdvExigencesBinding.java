/*
 * Connects the eleven required child views of the fragment_rdv_exigences layout to typed public
 * fields: a RecyclerView, several ConstraintLayout groups holding ImageView and TextView pieces,
 * and an EditText with its label. Either inflate overload turns the layout resource into a view
 * tree and passes its root to bind, which looks up every required id beneath that root in a fixed
 * order. Only when all lookups succeed does bind call the private constructor and return the
 * filled holder. The first id not found stops the lookups and is reported in a
 * NullPointerException.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

public final class FragmentRdvExigencesBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out only through getRoot; bind casts it to
   * GestureFrameLayout before it gets here.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final RecyclerView rdvExigencesList;

  @NonNull
  public final ConstraintLayout rdvExigencesNav;

  @NonNull
  public final ConstraintLayout rdvExigencesNavPrecedent;

  @NonNull
  public final ImageView rdvExigencesNavPrecedentImg;

  @NonNull
  public final TextView rdvExigencesNavPrecedentTxt;

  @NonNull
  public final ConstraintLayout rdvExigencesNavSuivant;

  @NonNull
  public final ImageView rdvExigencesNavSuivantImg;

  @NonNull
  public final TextView rdvExigencesNavSuivantTxt;

  @NonNull
  public final ConstraintLayout rdvExigencesObservations;

  @NonNull
  public final EditText rdvExigencesObservationsEtxt;

  @NonNull
  public final TextView rdvExigencesObservationsTxt;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null; no field can therefore hold null.
   */
  private FragmentRdvExigencesBinding(@NonNull GestureFrameLayout rootView,
      @NonNull RecyclerView rdvExigencesList, @NonNull ConstraintLayout rdvExigencesNav,
      @NonNull ConstraintLayout rdvExigencesNavPrecedent,
      @NonNull ImageView rdvExigencesNavPrecedentImg,
      @NonNull TextView rdvExigencesNavPrecedentTxt,
      @NonNull ConstraintLayout rdvExigencesNavSuivant, @NonNull ImageView rdvExigencesNavSuivantImg,
      @NonNull TextView rdvExigencesNavSuivantTxt,
      @NonNull ConstraintLayout rdvExigencesObservations,
      @NonNull EditText rdvExigencesObservationsEtxt,
      @NonNull TextView rdvExigencesObservationsTxt) {
    this.rootView = rootView;
    this.rdvExigencesList = rdvExigencesList;
    this.rdvExigencesNav = rdvExigencesNav;
    this.rdvExigencesNavPrecedent = rdvExigencesNavPrecedent;
    this.rdvExigencesNavPrecedentImg = rdvExigencesNavPrecedentImg;
    this.rdvExigencesNavPrecedentTxt = rdvExigencesNavPrecedentTxt;
    this.rdvExigencesNavSuivant = rdvExigencesNavSuivant;
    this.rdvExigencesNavSuivantImg = rdvExigencesNavSuivantImg;
    this.rdvExigencesNavSuivantTxt = rdvExigencesNavSuivantTxt;
    this.rdvExigencesObservations = rdvExigencesObservations;
    this.rdvExigencesObservationsEtxt = rdvExigencesObservationsEtxt;
    this.rdvExigencesObservationsTxt = rdvExigencesObservationsTxt;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvExigencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build the root's layout params from
    // and attaches nothing; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvExigencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only as a source of layout params; attaching is kept
    // false here and done below, so the returned view is the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_rdv_exigences, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required id is missing the root is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentRdvExigencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out to the reporting code after it, while full
    // success returns from inside and never reaches that code.
    missingId: {
      id = R.id.rdv_exigences_list;
      // findChildViewById searches the views below rootView; the result is cast to the declared
      // type at this assignment, so a view with this id but of another class throws
      // ClassCastException.
      RecyclerView rdvExigencesList = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesList == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: with the list present but this view absent,
      // id holds R.id.rdv_exigences_nav at the break, and the message names that entry even if
      // later views are missing too.
      id = R.id.rdv_exigences_nav;
      ConstraintLayout rdvExigencesNav = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNav == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_precedent;
      ConstraintLayout rdvExigencesNavPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavPrecedent == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_precedent_img;
      ImageView rdvExigencesNavPrecedentImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavPrecedentImg == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_precedent_txt;
      TextView rdvExigencesNavPrecedentTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavPrecedentTxt == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_suivant;
      ConstraintLayout rdvExigencesNavSuivant = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavSuivant == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_suivant_img;
      ImageView rdvExigencesNavSuivantImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavSuivantImg == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_nav_suivant_txt;
      TextView rdvExigencesNavSuivantTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesNavSuivantTxt == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_observations;
      ConstraintLayout rdvExigencesObservations = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesObservations == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_observations_etxt;
      EditText rdvExigencesObservationsEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesObservationsEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_exigences_observations_txt;
      TextView rdvExigencesObservationsTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvExigencesObservationsTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a GestureFrameLayout, even
      // when all eleven children were found.
      return new FragmentRdvExigencesBinding((GestureFrameLayout) rootView, rdvExigencesList,
          rdvExigencesNav, rdvExigencesNavPrecedent, rdvExigencesNavPrecedentImg,
          rdvExigencesNavPrecedentTxt, rdvExigencesNavSuivant, rdvExigencesNavSuivantImg,
          rdvExigencesNavSuivantTxt, rdvExigencesObservations, rdvExigencesObservationsEtxt,
          rdvExigencesObservationsTxt);
    }
    // Turns the integer id into its full name, such as
    // "com.lornevel.neithweb:id/rdv_exigences_list", so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, with its resource name, instead of leaving a null
    // field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
