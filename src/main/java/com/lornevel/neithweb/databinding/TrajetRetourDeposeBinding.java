/*
 * Binds the views of the R.layout.trajet_retour_depose layout to typed final fields, so callers
 * can reach them without their own findViewById calls. Control enters through one of the two
 * inflate methods, which turn the layout resource into a view tree and hand its root to bind, or
 * directly through bind when the tree already exists. bind looks up 29 child IDs in a fixed order
 * and throws at the first one that is absent. Only when all 29 are found does it pass them to the
 * private constructor. Every field is final, so an instance is a fixed snapshot of one view tree,
 * and getRoot hands back the top of that tree.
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
 * Implements the androidx ViewBinding contract, whose single required method is getRoot; instances
 * can only be made through inflate or bind because the constructor is private.
 */
public final class TrajetRetourDeposeBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed through getRoot; bind casts the view it is
   * given to ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and draws nothing; it is
   * bound like any other view because it carries an ID.
   */
  @NonNull
  public final Guideline rdvTrajetRetourDeposeHGuideline;

  @NonNull
  public final ImageView rdvTrajetRetourDeposeInvers;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieu;

  /**
   * The only CheckBox in the binding; this class neither reads its state nor listens to it, so any
   * reaction to it has to be set up by the code that holds the binding.
   */
  @NonNull
  public final CheckBox rdvTrajetRetourDeposeLieuCheckbox;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieuForm;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormAdresseEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormAdresseTxt;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormBatimentEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormBatimentTxt;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormChambreEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormChambreTxt;

  /**
   * Declared as AutoCompleteTextView rather than EditText, so a suggestion adapter can be set on
   * it through setAdapter without a cast; the same holds for the Ville field further down.
   */
  @NonNull
  public final AutoCompleteTextView rdvTrajetRetourDeposeLieuFormCpEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormCpTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieuFormCpZone;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormEtablissementEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormEtablissementTxt;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormEtageEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormEtageTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieuFormHeure;

  /**
   * Typed as TextView, not as a button class, so callers work with it through TextView and View
   * methods such as setOnClickListener.
   */
  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormHeureBtn;

  @NonNull
  public final EditText rdvTrajetRetourDeposeLieuFormHeureInput;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormHeureTxt;

  @NonNull
  public final Guideline rdvTrajetRetourDeposeLieuFormVGuideline;

  @NonNull
  public final AutoCompleteTextView rdvTrajetRetourDeposeLieuFormVilleEtxt;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuFormVilleTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieuFormVilleZone;

  @NonNull
  public final ImageView rdvTrajetRetourDeposeLieuImg;

  @NonNull
  public final ConstraintLayout rdvTrajetRetourDeposeLieuTop;

  @NonNull
  public final TextView rdvTrajetRetourDeposeLieuTxt;

  /**
   * Takes the 29 child views in the same order as the fields and as the arguments in the return at
   * the end of bind; many neighbouring parameters share a type, such as the EditText and TextView
   * pairs, so swapping two arguments would still compile and would quietly wire a field to the
   * wrong view.
   */
  private TrajetRetourDeposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline rdvTrajetRetourDeposeHGuideline,
      @NonNull ImageView rdvTrajetRetourDeposeInvers,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieu,
      @NonNull CheckBox rdvTrajetRetourDeposeLieuCheckbox,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieuForm,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormAdresseEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormAdresseTxt,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormBatimentEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormBatimentTxt,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormChambreEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormChambreTxt,
      @NonNull AutoCompleteTextView rdvTrajetRetourDeposeLieuFormCpEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormCpTxt,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieuFormCpZone,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormEtablissementEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormEtablissementTxt,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormEtageEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormEtageTxt,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieuFormHeure,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormHeureBtn,
      @NonNull EditText rdvTrajetRetourDeposeLieuFormHeureInput,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormHeureTxt,
      @NonNull Guideline rdvTrajetRetourDeposeLieuFormVGuideline,
      @NonNull AutoCompleteTextView rdvTrajetRetourDeposeLieuFormVilleEtxt,
      @NonNull TextView rdvTrajetRetourDeposeLieuFormVilleTxt,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieuFormVilleZone,
      @NonNull ImageView rdvTrajetRetourDeposeLieuImg,
      @NonNull ConstraintLayout rdvTrajetRetourDeposeLieuTop,
      @NonNull TextView rdvTrajetRetourDeposeLieuTxt) {
    // Plain assignments with no null checks; non-nullness comes from bind, which throws before it
    // reaches the constructor if any lookup returned null.
    this.rootView = rootView;
    this.rdvTrajetRetourDeposeHGuideline = rdvTrajetRetourDeposeHGuideline;
    this.rdvTrajetRetourDeposeInvers = rdvTrajetRetourDeposeInvers;
    this.rdvTrajetRetourDeposeLieu = rdvTrajetRetourDeposeLieu;
    this.rdvTrajetRetourDeposeLieuCheckbox = rdvTrajetRetourDeposeLieuCheckbox;
    this.rdvTrajetRetourDeposeLieuForm = rdvTrajetRetourDeposeLieuForm;
    this.rdvTrajetRetourDeposeLieuFormAdresseEtxt = rdvTrajetRetourDeposeLieuFormAdresseEtxt;
    this.rdvTrajetRetourDeposeLieuFormAdresseTxt = rdvTrajetRetourDeposeLieuFormAdresseTxt;
    this.rdvTrajetRetourDeposeLieuFormBatimentEtxt = rdvTrajetRetourDeposeLieuFormBatimentEtxt;
    this.rdvTrajetRetourDeposeLieuFormBatimentTxt = rdvTrajetRetourDeposeLieuFormBatimentTxt;
    this.rdvTrajetRetourDeposeLieuFormChambreEtxt = rdvTrajetRetourDeposeLieuFormChambreEtxt;
    this.rdvTrajetRetourDeposeLieuFormChambreTxt = rdvTrajetRetourDeposeLieuFormChambreTxt;
    this.rdvTrajetRetourDeposeLieuFormCpEtxt = rdvTrajetRetourDeposeLieuFormCpEtxt;
    this.rdvTrajetRetourDeposeLieuFormCpTxt = rdvTrajetRetourDeposeLieuFormCpTxt;
    this.rdvTrajetRetourDeposeLieuFormCpZone = rdvTrajetRetourDeposeLieuFormCpZone;
    this.rdvTrajetRetourDeposeLieuFormEtablissementEtxt = rdvTrajetRetourDeposeLieuFormEtablissementEtxt;
    this.rdvTrajetRetourDeposeLieuFormEtablissementTxt = rdvTrajetRetourDeposeLieuFormEtablissementTxt;
    this.rdvTrajetRetourDeposeLieuFormEtageEtxt = rdvTrajetRetourDeposeLieuFormEtageEtxt;
    this.rdvTrajetRetourDeposeLieuFormEtageTxt = rdvTrajetRetourDeposeLieuFormEtageTxt;
    this.rdvTrajetRetourDeposeLieuFormHeure = rdvTrajetRetourDeposeLieuFormHeure;
    this.rdvTrajetRetourDeposeLieuFormHeureBtn = rdvTrajetRetourDeposeLieuFormHeureBtn;
    this.rdvTrajetRetourDeposeLieuFormHeureInput = rdvTrajetRetourDeposeLieuFormHeureInput;
    this.rdvTrajetRetourDeposeLieuFormHeureTxt = rdvTrajetRetourDeposeLieuFormHeureTxt;
    this.rdvTrajetRetourDeposeLieuFormVGuideline = rdvTrajetRetourDeposeLieuFormVGuideline;
    this.rdvTrajetRetourDeposeLieuFormVilleEtxt = rdvTrajetRetourDeposeLieuFormVilleEtxt;
    this.rdvTrajetRetourDeposeLieuFormVilleTxt = rdvTrajetRetourDeposeLieuFormVilleTxt;
    this.rdvTrajetRetourDeposeLieuFormVilleZone = rdvTrajetRetourDeposeLieuFormVilleZone;
    this.rdvTrajetRetourDeposeLieuImg = rdvTrajetRetourDeposeLieuImg;
    this.rdvTrajetRetourDeposeLieuTop = rdvTrajetRetourDeposeLieuTop;
    this.rdvTrajetRetourDeposeLieuTxt = rdvTrajetRetourDeposeLieuTxt;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout type
   * without casting; each call returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; LayoutInflater then ignores the layout_* attributes
   * of the root element because there is no parent to build layout params from, and the caller
   * must add the view to a container itself.
   */
  @NonNull
  public static TrajetRetourDeposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it; with
   * false a parent may still be given so that the root gets layout params suited to it while
   * staying detached.
   */
  @NonNull
  public static TrajetRetourDeposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attachment is wanted: with true, inflate
    // would return the parent rather than the inflated root, and bind needs the root itself.
    // Attaching is done by hand on the next step.
    View root = inflater.inflate(R.layout.trajet_retour_depose, parent, false);
    // The view is added to the parent before bind runs, so it stays attached even when bind throws
    // for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree built elsewhere as well as on one from inflate; rootView must be a
   * ConstraintLayout, or the cast in the final return fails with ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static TrajetRetourDeposeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block used as a single failure exit: each failed lookup breaks out of it, skipping
    // the return, and falls through to the throw below with id still holding the ID that was not
    // found.
    missingId: {
      // id is set before every lookup, so at a break it names the view that was just searched for.
      id = R.id.rdv_trajet_retour_depose_h_guideline;
      // findChildViewById returns null rather than throwing when nothing under rootView matches;
      // its generic result is cast to the variable's type, so a view of another class under this
      // ID fails here with ClassCastException instead of being reported as missing.
      Guideline rdvTrajetRetourDeposeHGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeHGuideline == null) {
        break missingId;
      }

      // Every later lookup repeats the same three steps: set id, search, break on null. Adding a
      // view to this binding means adding a field, a constructor parameter, a block like this one
      // and an argument in the return, all in matching positions.
      id = R.id.rdv_trajet_retour_depose_invers;
      ImageView rdvTrajetRetourDeposeInvers = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeInvers == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu;
      ConstraintLayout rdvTrajetRetourDeposeLieu = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieu == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_checkbox;
      CheckBox rdvTrajetRetourDeposeLieuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuCheckbox == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form;
      ConstraintLayout rdvTrajetRetourDeposeLieuForm = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuForm == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_adresse_etxt;
      EditText rdvTrajetRetourDeposeLieuFormAdresseEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormAdresseEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_adresse_txt;
      TextView rdvTrajetRetourDeposeLieuFormAdresseTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormAdresseTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_batiment_etxt;
      EditText rdvTrajetRetourDeposeLieuFormBatimentEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormBatimentEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_batiment_txt;
      TextView rdvTrajetRetourDeposeLieuFormBatimentTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormBatimentTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_chambre_etxt;
      EditText rdvTrajetRetourDeposeLieuFormChambreEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormChambreEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_chambre_txt;
      TextView rdvTrajetRetourDeposeLieuFormChambreTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormChambreTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_cp_etxt;
      AutoCompleteTextView rdvTrajetRetourDeposeLieuFormCpEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormCpEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_cp_txt;
      TextView rdvTrajetRetourDeposeLieuFormCpTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormCpTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_cp_zone;
      ConstraintLayout rdvTrajetRetourDeposeLieuFormCpZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormCpZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_etablissement_etxt;
      EditText rdvTrajetRetourDeposeLieuFormEtablissementEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormEtablissementEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_etablissement_txt;
      TextView rdvTrajetRetourDeposeLieuFormEtablissementTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormEtablissementTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_etage_etxt;
      EditText rdvTrajetRetourDeposeLieuFormEtageEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormEtageEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_etage_txt;
      TextView rdvTrajetRetourDeposeLieuFormEtageTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormEtageTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_heure;
      ConstraintLayout rdvTrajetRetourDeposeLieuFormHeure = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormHeure == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_heure_btn;
      TextView rdvTrajetRetourDeposeLieuFormHeureBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormHeureBtn == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_heure_input;
      EditText rdvTrajetRetourDeposeLieuFormHeureInput = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormHeureInput == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_heure_txt;
      TextView rdvTrajetRetourDeposeLieuFormHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormHeureTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_v_guideline;
      Guideline rdvTrajetRetourDeposeLieuFormVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormVGuideline == null) {
        break missingId;
      }

      // If this view and the cp_etxt view above were both absent, the message would name cp_etxt,
      // because that lookup comes first and its break ends the search.
      id = R.id.rdv_trajet_retour_depose_lieu_form_ville_etxt;
      AutoCompleteTextView rdvTrajetRetourDeposeLieuFormVilleEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormVilleEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_ville_txt;
      TextView rdvTrajetRetourDeposeLieuFormVilleTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormVilleTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_form_ville_zone;
      ConstraintLayout rdvTrajetRetourDeposeLieuFormVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuFormVilleZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_img;
      ImageView rdvTrajetRetourDeposeLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_retour_depose_lieu_top;
      ConstraintLayout rdvTrajetRetourDeposeLieuTop = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuTop == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 29 views were found and none is null.
      id = R.id.rdv_trajet_retour_depose_lieu_txt;
      TextView rdvTrajetRetourDeposeLieuTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetRetourDeposeLieuTxt == null) {
        break missingId;
      }

      // Casts the root and passes the local variables in constructor order; this is the only place
      // the private constructor is called.
      return new TrajetRetourDeposeBinding((ConstraintLayout) rootView, rdvTrajetRetourDeposeHGuideline,
          rdvTrajetRetourDeposeInvers, rdvTrajetRetourDeposeLieu, rdvTrajetRetourDeposeLieuCheckbox,
          rdvTrajetRetourDeposeLieuForm, rdvTrajetRetourDeposeLieuFormAdresseEtxt,
          rdvTrajetRetourDeposeLieuFormAdresseTxt, rdvTrajetRetourDeposeLieuFormBatimentEtxt,
          rdvTrajetRetourDeposeLieuFormBatimentTxt, rdvTrajetRetourDeposeLieuFormChambreEtxt,
          rdvTrajetRetourDeposeLieuFormChambreTxt, rdvTrajetRetourDeposeLieuFormCpEtxt,
          rdvTrajetRetourDeposeLieuFormCpTxt, rdvTrajetRetourDeposeLieuFormCpZone,
          rdvTrajetRetourDeposeLieuFormEtablissementEtxt, rdvTrajetRetourDeposeLieuFormEtablissementTxt,
          rdvTrajetRetourDeposeLieuFormEtageEtxt, rdvTrajetRetourDeposeLieuFormEtageTxt,
          rdvTrajetRetourDeposeLieuFormHeure, rdvTrajetRetourDeposeLieuFormHeureBtn,
          rdvTrajetRetourDeposeLieuFormHeureInput, rdvTrajetRetourDeposeLieuFormHeureTxt,
          rdvTrajetRetourDeposeLieuFormVGuideline, rdvTrajetRetourDeposeLieuFormVilleEtxt,
          rdvTrajetRetourDeposeLieuFormVilleTxt, rdvTrajetRetourDeposeLieuFormVilleZone,
          rdvTrajetRetourDeposeLieuImg, rdvTrajetRetourDeposeLieuTop, rdvTrajetRetourDeposeLieuTxt);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, so the message shows the layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name; when the second
    // lookup fails, for example, it ends in id/rdv_trajet_retour_depose_invers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
