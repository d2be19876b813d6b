/*
 * Gives typed access to the 29 views below the ConstraintLayout root of the trajet_retour_pec
 * layout, so callers read fields instead of searching the view tree by id. Either inflate method
 * builds the hierarchy and passes its root to bind, and bind can also be called directly on a root
 * that already exists. bind looks up every child by id in a fixed order and builds the object only
 * when all lookups succeed; otherwise it throws and names the first id it could not find. After
 * construction the object holds nothing but these final references and keeps no other state.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Instances come only from bind, through the private constructor, so any instance found in use had
 * all 29 lookups succeed and its fields can be read without null checks.
 */
public final class TrajetRetourPecBinding implements ViewBinding {
  /**
   * Root of the inflated or bound layout, cast to ConstraintLayout in bind and returned by
   * getRoot; it is the view a caller must attach or return to show the layout, while the public
   * fields point into its subtree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Guideline fields are looked up and checked like any other view, so a layout without
   * either guideline makes bind throw even though nothing in this class uses them.
   */
  @NonNull
  public final Guideline rdvTrajetAllerDeposeHGuideline;

  /**
   * Containers are bound alongside the views inside them; the lookup searches the whole subtree,
   * so nested children get their own fields directly and need not be reached through these
   * containers.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieu;

  /**
   * The two CheckBox fields give callers access to checked state and listeners; this class reads
   * none of it and registers no listener.
   */
  @NonNull
  public final CheckBox rdvTrajetRetourPecLieuCheckbox;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieuForm;

  /**
   * Form inputs come in pairs with their own fields, an editable view ending in Etxt and a
   * TextView ending in Txt, and each half is looked up and checked separately.
   */
  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormAdresseEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormAdresseTxt;

  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormBatimentEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormBatimentTxt;

  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormChambreEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormChambreTxt;

  /**
   * The Cp and Ville inputs are AutoCompleteTextView, a subclass of EditText, each inside its own
   * ConstraintLayout zone; bind attaches no adapter, so suggestions appear only once a caller sets
   * one.
   */
  @NonNull
  public final AutoCompleteTextView rdvTrajetRetourPecLieuFormCpEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormCpTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieuFormCpZone;

  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormEtablissementEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormEtablissementTxt;

  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormEtageEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormEtageTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieuFormHeure;

  /**
   * HeureBtn is declared as a TextView rather than a Button, so a caller handles clicks on it
   * through the ordinary View click listener.
   */
  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormHeureBtn;

  @NonNull
  public final EditText rdvTrajetRetourPecLieuFormHeureInput;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormHeureTxt;

  @NonNull
  public final Guideline rdvTrajetRetourPecLieuFormVGuideline;

  @NonNull
  public final AutoCompleteTextView rdvTrajetRetourPecLieuFormVilleEtxt;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuFormVilleTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieuFormVilleZone;

  @NonNull
  public final ImageView rdvTrajetRetourPecLieuImg;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourPecLieuTop;

  @NonNull
  public final TextView rdvTrajetRetourPecLieuTxt;

  @NonNull
  public final CheckBox rdvTrajetRetourRefusSimultane;

  /**
   * Stores the references only; the parameter order must match the argument order of the call in
   * bind, because many parameters share a type and a swap would still compile but bind the wrong
   * views.
   */
  private TrajetRetourPecBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline rdvTrajetAllerDeposeHGuideline,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieu,
      @NonNull CheckBox rdvTrajetRetourPecLieuCheckbox,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieuForm,
      @NonNull EditText rdvTrajetRetourPecLieuFormAdresseEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormAdresseTxt,
      @NonNull EditText rdvTrajetRetourPecLieuFormBatimentEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormBatimentTxt,
      @NonNull EditText rdvTrajetRetourPecLieuFormChambreEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormChambreTxt,
      @NonNull AutoCompleteTextView rdvTrajetRetourPecLieuFormCpEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormCpTxt,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieuFormCpZone,
      @NonNull EditText rdvTrajetRetourPecLieuFormEtablissementEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormEtablissementTxt,
      @NonNull EditText rdvTrajetRetourPecLieuFormEtageEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormEtageTxt,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieuFormHeure,
      @NonNull TextView rdvTrajetRetourPecLieuFormHeureBtn,
      @NonNull EditText rdvTrajetRetourPecLieuFormHeureInput,
      @NonNull TextView rdvTrajetRetourPecLieuFormHeureTxt,
      @NonNull Guideline rdvTrajetRetourPecLieuFormVGuideline,
      @NonNull AutoCompleteTextView rdvTrajetRetourPecLieuFormVilleEtxt,
      @NonNull TextView rdvTrajetRetourPecLieuFormVilleTxt,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieuFormVilleZone,
      @NonNull ImageView rdvTrajetRetourPecLieuImg,
      @NonNull ConstraintLayout rdvTrajetRetourPecLieuTop,
      @NonNull TextView rdvTrajetRetourPecLieuTxt,
      @NonNull CheckBox rdvTrajetRetourRefusSimultane) {
    this.rootView = rootView;
    this.rdvTrajetAllerDeposeHGuideline = rdvTrajetAllerDeposeHGuideline;
    this.rdvTrajetRetourPecLieu = rdvTrajetRetourPecLieu;
    this.rdvTrajetRetourPecLieuCheckbox = rdvTrajetRetourPecLieuCheckbox;
    this.rdvTrajetRetourPecLieuForm = rdvTrajetRetourPecLieuForm;
    this.rdvTrajetRetourPecLieuFormAdresseEtxt = rdvTrajetRetourPecLieuFormAdresseEtxt;
    this.rdvTrajetRetourPecLieuFormAdresseTxt = rdvTrajetRetourPecLieuFormAdresseTxt;
    this.rdvTrajetRetourPecLieuFormBatimentEtxt = rdvTrajetRetourPecLieuFormBatimentEtxt;
    this.rdvTrajetRetourPecLieuFormBatimentTxt = rdvTrajetRetourPecLieuFormBatimentTxt;
    this.rdvTrajetRetourPecLieuFormChambreEtxt = rdvTrajetRetourPecLieuFormChambreEtxt;
    this.rdvTrajetRetourPecLieuFormChambreTxt = rdvTrajetRetourPecLieuFormChambreTxt;
    this.rdvTrajetRetourPecLieuFormCpEtxt = rdvTrajetRetourPecLieuFormCpEtxt;
    this.rdvTrajetRetourPecLieuFormCpTxt = rdvTrajetRetourPecLieuFormCpTxt;
    this.rdvTrajetRetourPecLieuFormCpZone = rdvTrajetRetourPecLieuFormCpZone;
    this.rdvTrajetRetourPecLieuFormEtablissementEtxt = rdvTrajetRetourPecLieuFormEtablissementEtxt;
    this.rdvTrajetRetourPecLieuFormEtablissementTxt = rdvTrajetRetourPecLieuFormEtablissementTxt;
    this.rdvTrajetRetourPecLieuFormEtageEtxt = rdvTrajetRetourPecLieuFormEtageEtxt;
    this.rdvTrajetRetourPecLieuFormEtageTxt = rdvTrajetRetourPecLieuFormEtageTxt;
    this.rdvTrajetRetourPecLieuFormHeure = rdvTrajetRetourPecLieuFormHeure;
    this.rdvTrajetRetourPecLieuFormHeureBtn = rdvTrajetRetourPecLieuFormHeureBtn;
    this.rdvTrajetRetourPecLieuFormHeureInput = rdvTrajetRetourPecLieuFormHeureInput;
    this.rdvTrajetRetourPecLieuFormHeureTxt = rdvTrajetRetourPecLieuFormHeureTxt;
    this.rdvTrajetRetourPecLieuFormVGuideline = rdvTrajetRetourPecLieuFormVGuideline;
    this.rdvTrajetRetourPecLieuFormVilleEtxt = rdvTrajetRetourPecLieuFormVilleEtxt;
    this.rdvTrajetRetourPecLieuFormVilleTxt = rdvTrajetRetourPecLieuFormVilleTxt;
    this.rdvTrajetRetourPecLieuFormVilleZone = rdvTrajetRetourPecLieuFormVilleZone;
    this.rdvTrajetRetourPecLieuImg = rdvTrajetRetourPecLieuImg;
    this.rdvTrajetRetourPecLieuTop = rdvTrajetRetourPecLieuTop;
    this.rdvTrajetRetourPecLieuTxt = rdvTrajetRetourPecLieuTxt;
    this.rdvTrajetRetourRefusSimultane = rdvTrajetRetourRefusSimultane;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater creates no LayoutParams for the root, so the root's layout_
   * attributes take effect only once it is added to a parent with params of its own.
   */
  @NonNull
  public static TrajetRetourPecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static TrajetRetourPecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build LayoutParams suited to
    // the parent's type without attaching; with true it would return the parent instead of the new
    // root, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.trajet_retour_pec, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view is missing the exception is thrown with
      // the root already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException; findChildViewById searches only below the root, so the root's own id is
   * never matched by these lookups.
   */
  @NonNull
  public static TrajetRetourPecBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A failed check breaks out of this labeled block with id still holding the id just tried; the
    // success path returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      // Example: if rdv_trajet_retour_pec_lieu_form is absent, the first three lookups succeed, id
      // is then set to the form id, its null check breaks out, the three views found are dropped
      // and the message names the form id.
      id = R.id.rdv_trajet_aller_depose_h_guideline;
      // The generic result is cast to the declared type at the assignment, so a view with the
      // right id but another class throws ClassCastException here rather than yielding null.
      Guideline rdvTrajetAllerDeposeHGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeHGuideline == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu;
      ConstraintLayout rdvTrajetRetourPecLieu = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieu == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_checkbox;
      CheckBox rdvTrajetRetourPecLieuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuCheckbox == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form;
      ConstraintLayout rdvTrajetRetourPecLieuForm = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuForm == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_adresse_etxt;
      EditText rdvTrajetRetourPecLieuFormAdresseEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormAdresseEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_adresse_txt;
      TextView rdvTrajetRetourPecLieuFormAdresseTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormAdresseTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_batiment_etxt;
      EditText rdvTrajetRetourPecLieuFormBatimentEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormBatimentEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_batiment_txt;
      TextView rdvTrajetRetourPecLieuFormBatimentTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormBatimentTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_chambre_etxt;
      EditText rdvTrajetRetourPecLieuFormChambreEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormChambreEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_chambre_txt;
      TextView rdvTrajetRetourPecLieuFormChambreTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormChambreTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_cp_etxt;
      AutoCompleteTextView rdvTrajetRetourPecLieuFormCpEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormCpEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_cp_txt;
      TextView rdvTrajetRetourPecLieuFormCpTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormCpTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_cp_zone;
      ConstraintLayout rdvTrajetRetourPecLieuFormCpZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormCpZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_etablissement_etxt;
      EditText rdvTrajetRetourPecLieuFormEtablissementEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormEtablissementEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_etablissement_txt;
      TextView rdvTrajetRetourPecLieuFormEtablissementTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormEtablissementTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_etage_etxt;
      EditText rdvTrajetRetourPecLieuFormEtageEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormEtageEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_etage_txt;
      TextView rdvTrajetRetourPecLieuFormEtageTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormEtageTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_heure;
      ConstraintLayout rdvTrajetRetourPecLieuFormHeure = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormHeure == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_heure_btn;
      TextView rdvTrajetRetourPecLieuFormHeureBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormHeureBtn == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_heure_input;
      EditText rdvTrajetRetourPecLieuFormHeureInput = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormHeureInput == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_heure_txt;
      TextView rdvTrajetRetourPecLieuFormHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormHeureTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_v_guideline;
      Guideline rdvTrajetRetourPecLieuFormVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormVGuideline == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_ville_etxt;
      AutoCompleteTextView rdvTrajetRetourPecLieuFormVilleEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormVilleEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_ville_txt;
      TextView rdvTrajetRetourPecLieuFormVilleTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormVilleTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_form_ville_zone;
      ConstraintLayout rdvTrajetRetourPecLieuFormVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuFormVilleZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_img;
      ImageView rdvTrajetRetourPecLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_top;
      ConstraintLayout rdvTrajetRetourPecLieuTop = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuTop == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_pec_lieu_txt;
      TextView rdvTrajetRetourPecLieuTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourPecLieuTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_refus_simultane;
      CheckBox rdvTrajetRetourRefusSimultane = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourRefusSimultane == null) {
        break missingId;
      }

      // Reached only after all 29 checks passed; the cast of rootView is where a root that is not
      // a ConstraintLayout fails.
      return new TrajetRetourPecBinding((ConstraintLayout) rootView, rdvTrajetAllerDeposeHGuideline,
          rdvTrajetRetourPecLieu, rdvTrajetRetourPecLieuCheckbox, rdvTrajetRetourPecLieuForm,
          rdvTrajetRetourPecLieuFormAdresseEtxt, rdvTrajetRetourPecLieuFormAdresseTxt,
          rdvTrajetRetourPecLieuFormBatimentEtxt, rdvTrajetRetourPecLieuFormBatimentTxt,
          rdvTrajetRetourPecLieuFormChambreEtxt, rdvTrajetRetourPecLieuFormChambreTxt,
          rdvTrajetRetourPecLieuFormCpEtxt, rdvTrajetRetourPecLieuFormCpTxt,
          rdvTrajetRetourPecLieuFormCpZone, rdvTrajetRetourPecLieuFormEtablissementEtxt,
          rdvTrajetRetourPecLieuFormEtablissementTxt, rdvTrajetRetourPecLieuFormEtageEtxt,
          rdvTrajetRetourPecLieuFormEtageTxt, rdvTrajetRetourPecLieuFormHeure,
          rdvTrajetRetourPecLieuFormHeureBtn, rdvTrajetRetourPecLieuFormHeureInput,
          rdvTrajetRetourPecLieuFormHeureTxt, rdvTrajetRetourPecLieuFormVGuideline,
          rdvTrajetRetourPecLieuFormVilleEtxt, rdvTrajetRetourPecLieuFormVilleTxt,
          rdvTrajetRetourPecLieuFormVilleZone, rdvTrajetRetourPecLieuImg,
          rdvTrajetRetourPecLieuTop, rdvTrajetRetourPecLieuTxt, rdvTrajetRetourRefusSimultane);
    }
    // getResourceName turns the numeric id into its full resource name, ending for example in
    // id/rdv_trajet_retour_pec_lieu_form, which is easier to trace back to the layout than the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also propagates out of both inflate methods; when several
    // views are absent, the message names only the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
