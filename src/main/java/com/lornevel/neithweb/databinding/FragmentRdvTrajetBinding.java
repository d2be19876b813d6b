/*
 * Holds typed references to the views of the fragment_rdv_trajet layout and builds them from an
 * inflated or existing view tree. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, then hand the root to bind. bind looks up each required child
 * id in a fixed order and stops at the first one absent, turning that id into a resource name for
 * the exception message. Only when all twenty-six children are found is the root cast to
 * GestureFrameLayout and the private constructor called, so every field of a returned binding is
 * non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.layout.SearchableField;

/**
 * Silences all warnings for the class, including the unchecked generic casts that come from
 * findChildViewById.
 */
@SuppressWarnings("all")
public final class FragmentRdvTrajetBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; it is the same object
   * that was passed to bind.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  /**
   * Each public field is final and set once in the constructor; because the constructor is private
   * and only bind calls it, none of them can be null on a binding a caller receives.
   */
  @NonNull
  public final ConstraintLayout rdvTopZone;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerZone;

  @NonNull
  public final TextView rdvTrajetDateBtn;

  @NonNull
  public final EditText rdvTrajetDateInput;

  @NonNull
  public final TextView rdvTrajetDateTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetDateZone;

  @NonNull
  public final ConstraintLayout rdvTrajetHeure;

  @NonNull
  public final TextView rdvTrajetHeureBtn;

  @NonNull
  public final EditText rdvTrajetHeureInput;

  @NonNull
  public final TextView rdvTrajetHeureTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetNav;

  @NonNull
  public final ConstraintLayout rdvTrajetNavPrecedent;

  @NonNull
  public final ImageView rdvTrajetNavPrecedentImg;

  @NonNull
  public final TextView rdvTrajetNavPrecedentTxt;

  /**
   * A Guideline is a ConstraintLayout helper with no drawn content, yet it carries an id and is
   * required in bind just like a visible widget.
   */
  @NonNull
  public final Guideline rdvTrajetNavVGuideline;

  @NonNull
  public final ConstraintLayout rdvTrajetNavValider;

  @NonNull
  public final ImageView rdvTrajetNavValiderImg;

  @NonNull
  public final TextView rdvTrajetNavValiderTxt;

  @NonNull
  public final SearchableField rdvTrajetRaisonSearchField;

  @NonNull
  public final TextView rdvTrajetRaisonTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRaisonZone;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourZone;

  @NonNull
  public final SearchableField rdvTrajetTypeSearchField;

  @NonNull
  public final TextView rdvTrajetTypeTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetTypeZone;

  @NonNull
  public final Guideline rdvTrajetVGuidelineMain;

  /**
   * Only assigns fields; every null check and type check has already been done in bind, its only
   * caller.
   */
  private FragmentRdvTrajetBinding(@NonNull GestureFrameLayout rootView,
      @NonNull ConstraintLayout rdvTopZone, @NonNull ConstraintLayout rdvTrajetAllerZone,
      @NonNull TextView rdvTrajetDateBtn, @NonNull EditText rdvTrajetDateInput,
      @NonNull TextView rdvTrajetDateTxt, @NonNull ConstraintLayout rdvTrajetDateZone,
      @NonNull ConstraintLayout rdvTrajetHeure, @NonNull TextView rdvTrajetHeureBtn,
      @NonNull EditText rdvTrajetHeureInput, @NonNull TextView rdvTrajetHeureTxt,
      @NonNull ConstraintLayout rdvTrajetNav, @NonNull ConstraintLayout rdvTrajetNavPrecedent,
      @NonNull ImageView rdvTrajetNavPrecedentImg, @NonNull TextView rdvTrajetNavPrecedentTxt,
      @NonNull Guideline rdvTrajetNavVGuideline,
      @NonNull ConstraintLayout rdvTrajetNavValider, @NonNull ImageView rdvTrajetNavValiderImg,
      @NonNull TextView rdvTrajetNavValiderTxt,
      @NonNull SearchableField rdvTrajetRaisonSearchField, @NonNull TextView rdvTrajetRaisonTxt,
      @NonNull ConstraintLayout rdvTrajetRaisonZone,
      @NonNull ConstraintLayout rdvTrajetRetourZone,
      @NonNull SearchableField rdvTrajetTypeSearchField, @NonNull TextView rdvTrajetTypeTxt,
      @NonNull ConstraintLayout rdvTrajetTypeZone, @NonNull Guideline rdvTrajetVGuidelineMain) {
    this.rootView = rootView;
    this.rdvTopZone = rdvTopZone;
    this.rdvTrajetAllerZone = rdvTrajetAllerZone;
    this.rdvTrajetDateBtn = rdvTrajetDateBtn;
    this.rdvTrajetDateInput = rdvTrajetDateInput;
    this.rdvTrajetDateTxt = rdvTrajetDateTxt;
    this.rdvTrajetDateZone = rdvTrajetDateZone;
    this.rdvTrajetHeure = rdvTrajetHeure;
    this.rdvTrajetHeureBtn = rdvTrajetHeureBtn;
    this.rdvTrajetHeureInput = rdvTrajetHeureInput;
    this.rdvTrajetHeureTxt = rdvTrajetHeureTxt;
    this.rdvTrajetNav = rdvTrajetNav;
    this.rdvTrajetNavPrecedent = rdvTrajetNavPrecedent;
    this.rdvTrajetNavPrecedentImg = rdvTrajetNavPrecedentImg;
    this.rdvTrajetNavPrecedentTxt = rdvTrajetNavPrecedentTxt;
    this.rdvTrajetNavVGuideline = rdvTrajetNavVGuideline;
    this.rdvTrajetNavValider = rdvTrajetNavValider;
    this.rdvTrajetNavValiderImg = rdvTrajetNavValiderImg;
    this.rdvTrajetNavValiderTxt = rdvTrajetNavValiderTxt;
    this.rdvTrajetRaisonSearchField = rdvTrajetRaisonSearchField;
    this.rdvTrajetRaisonTxt = rdvTrajetRaisonTxt;
    this.rdvTrajetRaisonZone = rdvTrajetRaisonZone;
    this.rdvTrajetRetourZone = rdvTrajetRetourZone;
    this.rdvTrajetTypeSearchField = rdvTrajetTypeSearchField;
    this.rdvTrajetTypeTxt = rdvTrajetTypeTxt;
    this.rdvTrajetTypeZone = rdvTrajetTypeZone;
    this.rdvTrajetVGuidelineMain = rdvTrajetVGuidelineMain;
  }

  /**
   * The return type narrows the ViewBinding contract from View to GestureFrameLayout, so callers
   * need no cast to use the root as that type.
   */
  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until it is added somewhere.
   */
  @NonNull
  public static FragmentRdvTrajetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentRdvTrajetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view, and makes inflate return the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_rdv_trajet, parent, false);
    // Attaching is done by hand after inflation, so root is the layout's top view whatever the
    // flag says.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the view has been attached, so a layout missing a required id throws
    // while the view is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate, as long as every required id is
   * found below rootView and rootView is a GestureFrameLayout.
   */
  @NonNull
  public static FragmentRdvTrajetBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before searching, and the first null result breaks out of the block; the
    // block ends in a return, so code after it runs only through a break.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first in the
      // sequence is reported; rdv_top_zone is named before any later one.
      id = R.id.rdv_top_zone;
      ConstraintLayout rdvTopZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTopZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_zone;
      ConstraintLayout rdvTrajetAllerZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_date_btn;
      TextView rdvTrajetDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetDateBtn == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_date_input;
      EditText rdvTrajetDateInput = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetDateInput == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_date_txt;
      TextView rdvTrajetDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetDateTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_date_zone;
      ConstraintLayout rdvTrajetDateZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetDateZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_heure;
      ConstraintLayout rdvTrajetHeure = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetHeure == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_heure_btn;
      TextView rdvTrajetHeureBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetHeureBtn == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_heure_input;
      EditText rdvTrajetHeureInput = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetHeureInput == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_heure_txt;
      TextView rdvTrajetHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetHeureTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav;
      ConstraintLayout rdvTrajetNav = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNav == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_precedent;
      ConstraintLayout rdvTrajetNavPrecedent = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavPrecedent == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_precedent_img;
      ImageView rdvTrajetNavPrecedentImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavPrecedentImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_precedent_txt;
      TextView rdvTrajetNavPrecedentTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavPrecedentTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_v_guideline;
      Guideline rdvTrajetNavVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavVGuideline == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_valider;
      ConstraintLayout rdvTrajetNavValider = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavValider == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_valider_img;
      ImageView rdvTrajetNavValiderImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavValiderImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_nav_valider_txt;
      TextView rdvTrajetNavValiderTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetNavValiderTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_raison_search_field;
      // findChildViewById is generic, so the cast to SearchableField happens at this assignment: a
      // view with this id but another class raises ClassCastException here instead of reaching the
      // null check.
      SearchableField rdvTrajetRaisonSearchField = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRaisonSearchField == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_raison_txt;
      TextView rdvTrajetRaisonTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRaisonTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_raison_zone;
      ConstraintLayout rdvTrajetRaisonZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRaisonZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_zone;
      ConstraintLayout rdvTrajetRetourZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_type_search_field;
      SearchableField rdvTrajetTypeSearchField = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetTypeSearchField == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_type_txt;
      TextView rdvTrajetTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetTypeTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_type_zone;
      ConstraintLayout rdvTrajetTypeZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetTypeZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_v_guideline_main;
      Guideline rdvTrajetVGuidelineMain = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetVGuidelineMain == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing id is reported before a
      // wrong root type; a root that is not a GestureFrameLayout raises ClassCastException here.
      return new FragmentRdvTrajetBinding((GestureFrameLayout) rootView, rdvTopZone,
          rdvTrajetAllerZone, rdvTrajetDateBtn, rdvTrajetDateInput, rdvTrajetDateTxt,
          rdvTrajetDateZone, rdvTrajetHeure, rdvTrajetHeureBtn, rdvTrajetHeureInput,
          rdvTrajetHeureTxt, rdvTrajetNav, rdvTrajetNavPrecedent, rdvTrajetNavPrecedentImg,
          rdvTrajetNavPrecedentTxt, rdvTrajetNavVGuideline, rdvTrajetNavValider,
          rdvTrajetNavValiderImg, rdvTrajetNavValiderTxt, rdvTrajetRaisonSearchField,
          rdvTrajetRaisonTxt, rdvTrajetRaisonZone, rdvTrajetRetourZone, rdvTrajetTypeSearchField,
          rdvTrajetTypeTxt, rdvTrajetTypeZone, rdvTrajetVGuidelineMain);
    }
    // Example: if rdv_trajet_heure_btn is the first absent id, id still holds its value and
    // getResourceName yields the package-qualified name ending in id/rdv_trajet_heure_btn, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
