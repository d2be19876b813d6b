/*
 * Binds the views of the trajet_aller_depose layout to typed public fields, so callers can reach
 * each view without repeated id lookups or casts. Data flows one way: either inflate overload
 * creates the view tree and passes it to bind, or a caller hands an already-inflated tree straight
 * to bind. bind finds each required id under the root, stops at the first one absent, and
 * otherwise passes every view to the private constructor. The resulting object is immutable and
 * its fields stay valid for as long as the tree they came from; getRoot returns that tree's top
 * view for use as content or a list item.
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
 * Holds direct references to 29 views under a ConstraintLayout root, all final and non-null once
 * built, so code using a field never needs a null check or a findViewById call of its own.
 */
public final class TrajetAllerDeposeBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot; it is the same object
   * that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that other views are constrained against; it draws
   * nothing, and moving its position here shifts every view anchored to it.
   */
  @NonNull
  public final Guideline rdvTrajetAllerDeposeHGuideline;

  /**
   * Exposed as ImageView, so click handling or image changes work on it without a cast.
   */
  @NonNull
  public final ImageView rdvTrajetAllerDeposeInvers;

  /**
   * A container ConstraintLayout; its children are also bound individually below, so a caller can
   * toggle the whole group or reach single fields.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieu;

  /**
   * Typed as CheckBox, so isChecked and setOnCheckedChangeListener are available directly on this
   * field.
   */
  @NonNull
  public final CheckBox rdvTrajetAllerDeposeLieuCheckbox;

  /**
   * Container for the form fields that follow; changing its visibility affects every child field
   * at once while the child references stay valid.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieuForm;

  /**
   * Each form entry is bound as a pair: an EditText (suffix Etxt) that takes input and a TextView
   * (suffix Txt) beside it. Reading a value means calling getText on the Etxt field.
   */
  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormAdresseEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormAdresseTxt;

  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormBatimentEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormBatimentTxt;

  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormChambreEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormChambreTxt;

  /**
   * Typed as AutoCompleteTextView rather than EditText, so a caller can attach an adapter with
   * setAdapter to offer suggestions while the user types.
   */
  @NonNull
  public final AutoCompleteTextView rdvTrajetAllerDeposeLieuFormCpEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormCpTxt;

  /**
   * A ConstraintLayout that wraps the Cp pair, so the two can be laid out or hidden together.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieuFormCpZone;

  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormEtablissementEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormEtablissementTxt;

  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormEtageEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormEtageTxt;

  /**
   * Container for the Heure row; the three fields after it are bound separately for direct access.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieuFormHeure;

  /**
   * Bound as a TextView despite the Btn suffix, so only TextView methods such as setText and
   * setOnClickListener are available without a cast.
   */
  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormHeureBtn;

  /**
   * An EditText for the Heure row, read with getText like the other Etxt fields.
   */
  @NonNull
  public final EditText rdvTrajetAllerDeposeLieuFormHeureInput;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormHeureTxt;

  /**
   * A second Guideline, distinct from the one stored in rdvTrajetAllerDeposeHGuideline; the form
   * fields may be positioned against it.
   */
  @NonNull
  public final Guideline rdvTrajetAllerDeposeLieuFormVGuideline;

  /**
   * Like the Cp field, an AutoCompleteTextView, so suggestions can be supplied through an adapter.
   */
  @NonNull
  public final AutoCompleteTextView rdvTrajetAllerDeposeLieuFormVilleEtxt;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuFormVilleTxt;

  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieuFormVilleZone;

  /**
   * An ImageView in the Lieu group, separate from the rdvTrajetAllerDeposeInvers image.
   */
  @NonNull
  public final ImageView rdvTrajetAllerDeposeLieuImg;

  /**
   * A ConstraintLayout nested inside the Lieu group; the image and text fields after it belong to
   * the same group.
   */
  @NonNull
  public final ConstraintLayout rdvTrajetAllerDeposeLieuTop;

  @NonNull
  public final TextView rdvTrajetAllerDeposeLieuTxt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Parameters follow the field order one for one; a new view needs a field, a parameter, an
   * assignment and a lookup in bind, added in matching positions.
   */
  private TrajetAllerDeposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline rdvTrajetAllerDeposeHGuideline,
      @NonNull ImageView rdvTrajetAllerDeposeInvers,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieu,
      @NonNull CheckBox rdvTrajetAllerDeposeLieuCheckbox,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieuForm,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormAdresseEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormAdresseTxt,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormBatimentEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormBatimentTxt,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormChambreEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormChambreTxt,
      @NonNull AutoCompleteTextView rdvTrajetAllerDeposeLieuFormCpEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormCpTxt,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieuFormCpZone,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormEtablissementEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormEtablissementTxt,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormEtageEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormEtageTxt,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieuFormHeure,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormHeureBtn,
      @NonNull EditText rdvTrajetAllerDeposeLieuFormHeureInput,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormHeureTxt,
      @NonNull Guideline rdvTrajetAllerDeposeLieuFormVGuideline,
      @NonNull AutoCompleteTextView rdvTrajetAllerDeposeLieuFormVilleEtxt,
      @NonNull TextView rdvTrajetAllerDeposeLieuFormVilleTxt,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieuFormVilleZone,
      @NonNull ImageView rdvTrajetAllerDeposeLieuImg,
      @NonNull ConstraintLayout rdvTrajetAllerDeposeLieuTop,
      @NonNull TextView rdvTrajetAllerDeposeLieuTxt) {
    // Plain assignments with no checks: the non-null guarantee on each field rests entirely on the
    // checks bind makes before calling here.
    this.rootView = rootView;
    this.rdvTrajetAllerDeposeHGuideline = rdvTrajetAllerDeposeHGuideline;
    this.rdvTrajetAllerDeposeInvers = rdvTrajetAllerDeposeInvers;
    this.rdvTrajetAllerDeposeLieu = rdvTrajetAllerDeposeLieu;
    this.rdvTrajetAllerDeposeLieuCheckbox = rdvTrajetAllerDeposeLieuCheckbox;
    this.rdvTrajetAllerDeposeLieuForm = rdvTrajetAllerDeposeLieuForm;
    this.rdvTrajetAllerDeposeLieuFormAdresseEtxt = rdvTrajetAllerDeposeLieuFormAdresseEtxt;
    this.rdvTrajetAllerDeposeLieuFormAdresseTxt = rdvTrajetAllerDeposeLieuFormAdresseTxt;
    this.rdvTrajetAllerDeposeLieuFormBatimentEtxt = rdvTrajetAllerDeposeLieuFormBatimentEtxt;
    this.rdvTrajetAllerDeposeLieuFormBatimentTxt = rdvTrajetAllerDeposeLieuFormBatimentTxt;
    this.rdvTrajetAllerDeposeLieuFormChambreEtxt = rdvTrajetAllerDeposeLieuFormChambreEtxt;
    this.rdvTrajetAllerDeposeLieuFormChambreTxt = rdvTrajetAllerDeposeLieuFormChambreTxt;
    this.rdvTrajetAllerDeposeLieuFormCpEtxt = rdvTrajetAllerDeposeLieuFormCpEtxt;
    this.rdvTrajetAllerDeposeLieuFormCpTxt = rdvTrajetAllerDeposeLieuFormCpTxt;
    this.rdvTrajetAllerDeposeLieuFormCpZone = rdvTrajetAllerDeposeLieuFormCpZone;
    this.rdvTrajetAllerDeposeLieuFormEtablissementEtxt = rdvTrajetAllerDeposeLieuFormEtablissementEtxt;
    this.rdvTrajetAllerDeposeLieuFormEtablissementTxt = rdvTrajetAllerDeposeLieuFormEtablissementTxt;
    this.rdvTrajetAllerDeposeLieuFormEtageEtxt = rdvTrajetAllerDeposeLieuFormEtageEtxt;
    this.rdvTrajetAllerDeposeLieuFormEtageTxt = rdvTrajetAllerDeposeLieuFormEtageTxt;
    this.rdvTrajetAllerDeposeLieuFormHeure = rdvTrajetAllerDeposeLieuFormHeure;
    this.rdvTrajetAllerDeposeLieuFormHeureBtn = rdvTrajetAllerDeposeLieuFormHeureBtn;
    this.rdvTrajetAllerDeposeLieuFormHeureInput = rdvTrajetAllerDeposeLieuFormHeureInput;
    this.rdvTrajetAllerDeposeLieuFormHeureTxt = rdvTrajetAllerDeposeLieuFormHeureTxt;
    this.rdvTrajetAllerDeposeLieuFormVGuideline = rdvTrajetAllerDeposeLieuFormVGuideline;
    this.rdvTrajetAllerDeposeLieuFormVilleEtxt = rdvTrajetAllerDeposeLieuFormVilleEtxt;
    this.rdvTrajetAllerDeposeLieuFormVilleTxt = rdvTrajetAllerDeposeLieuFormVilleTxt;
    this.rdvTrajetAllerDeposeLieuFormVilleZone = rdvTrajetAllerDeposeLieuFormVilleZone;
    this.rdvTrajetAllerDeposeLieuImg = rdvTrajetAllerDeposeLieuImg;
    this.rdvTrajetAllerDeposeLieuTop = rdvTrajetAllerDeposeLieuTop;
    this.rdvTrajetAllerDeposeLieuTxt = rdvTrajetAllerDeposeLieuTxt;
  }

  /**
   * Satisfies ViewBinding; the declared return type is narrowed to ConstraintLayout, so callers
   * get the concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a standalone tree, such as an activity's content view, where no parent is
   * known yet.
   */
  @NonNull
  public static TrajetAllerDeposeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root view gets no layout params from a parent; the caller
    // sets them or lets the container apply defaults when the view is added.
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the view goes into a ViewGroup, so the parent can supply layout params.
   * If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static TrajetAllerDeposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still passing parent lets the inflater build layout params from the
    // parent without attaching; attaching is done separately below so that the root view itself is
    // what bind receives.
    View root = inflater.inflate(R.layout.trajet_aller_depose, parent, false);
    // For example, with a RecyclerView item attachToParent must stay false, since the RecyclerView
    // adds item views itself and adding them here would give the view two parents.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view goes through the same lookups whether it was attached or not, so a layout missing
    // an id fails here at inflate time.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, such as a fragment's view or an included layout. The root
   * must be a ConstraintLayout, or the cast before the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static TrajetAllerDeposeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A labeled block stands in for a chain of nested ifs: any failed lookup leaves the block by
    // break, skipping the return and reaching the throw below.
    missingId: {
      // The id is written before the lookup so that, if this lookup fails, the exception names
      // this id.
      id = R.id.rdv_trajet_aller_depose_h_guideline;
      // findChildViewById searches under rootView and returns null when no view has the id; the
      // declared type is inferred from the variable, so the call performs the cast.
      Guideline rdvTrajetAllerDeposeHGuideline = ViewBindings.findChildViewById(rootView, id);
      // A null means the layout has no view with this id, so no binding is built at all; a partial
      // binding would leave a final field null.
      if (rdvTrajetAllerDeposeHGuideline == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_invers;
      ImageView rdvTrajetAllerDeposeInvers = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeInvers == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu;
      // Nested groups such as this ConstraintLayout are found by the same search as leaf views, so
      // the order of lookups has no link to nesting depth.
      ConstraintLayout rdvTrajetAllerDeposeLieu = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieu == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_checkbox;
      CheckBox rdvTrajetAllerDeposeLieuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuCheckbox == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form;
      ConstraintLayout rdvTrajetAllerDeposeLieuForm = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuForm == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_adresse_etxt;
      EditText rdvTrajetAllerDeposeLieuFormAdresseEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormAdresseEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_adresse_txt;
      TextView rdvTrajetAllerDeposeLieuFormAdresseTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormAdresseTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_batiment_etxt;
      EditText rdvTrajetAllerDeposeLieuFormBatimentEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormBatimentEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_batiment_txt;
      TextView rdvTrajetAllerDeposeLieuFormBatimentTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormBatimentTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_chambre_etxt;
      EditText rdvTrajetAllerDeposeLieuFormChambreEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormChambreEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_chambre_txt;
      TextView rdvTrajetAllerDeposeLieuFormChambreTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormChambreTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_cp_etxt;
      // Lookups follow the id names in alphabetical order, and that order decides which missing id
      // is reported. If both the cp_etxt and lieu_txt views were absent, only cp_etxt would be
      // named, because its lookup comes first.
      AutoCompleteTextView rdvTrajetAllerDeposeLieuFormCpEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormCpEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_cp_txt;
      TextView rdvTrajetAllerDeposeLieuFormCpTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormCpTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_cp_zone;
      ConstraintLayout rdvTrajetAllerDeposeLieuFormCpZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormCpZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_etablissement_etxt;
      EditText rdvTrajetAllerDeposeLieuFormEtablissementEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormEtablissementEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_etablissement_txt;
      TextView rdvTrajetAllerDeposeLieuFormEtablissementTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormEtablissementTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_etage_etxt;
      EditText rdvTrajetAllerDeposeLieuFormEtageEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormEtageEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_etage_txt;
      TextView rdvTrajetAllerDeposeLieuFormEtageTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormEtageTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_heure;
      ConstraintLayout rdvTrajetAllerDeposeLieuFormHeure = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormHeure == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_heure_btn;
      // The variable type must match the view class in the layout: findChildViewById casts to
      // TextView here, so a view of another class under this id throws a ClassCastException rather
      // than returning null.
      TextView rdvTrajetAllerDeposeLieuFormHeureBtn = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormHeureBtn == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_heure_input;
      EditText rdvTrajetAllerDeposeLieuFormHeureInput = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormHeureInput == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_heure_txt;
      TextView rdvTrajetAllerDeposeLieuFormHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormHeureTxt == null) {
        break missingId;
      }

      // Guidelines go through the same null check as visible views, so removing one from the
      // layout makes bind throw even if nothing else changes.
      id = R.id.rdv_trajet_aller_depose_lieu_form_v_guideline;
      Guideline rdvTrajetAllerDeposeLieuFormVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormVGuideline == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_ville_etxt;
      AutoCompleteTextView rdvTrajetAllerDeposeLieuFormVilleEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormVilleEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_ville_txt;
      TextView rdvTrajetAllerDeposeLieuFormVilleTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormVilleTxt == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_form_ville_zone;
      ConstraintLayout rdvTrajetAllerDeposeLieuFormVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuFormVilleZone == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_img;
      ImageView rdvTrajetAllerDeposeLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuImg == null) {
        break missingId;
      }

      id = R.id.rdv_trajet_aller_depose_lieu_top;
      ConstraintLayout rdvTrajetAllerDeposeLieuTop = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuTop == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, all 29 locals are non-null and control falls through to
      // the constructor call.
      id = R.id.rdv_trajet_aller_depose_lieu_txt;
      TextView rdvTrajetAllerDeposeLieuTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvTrajetAllerDeposeLieuTxt == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order; two views of the same type
      // swapped here would compile yet leave fields pointing at the wrong widgets.
      return new TrajetAllerDeposeBinding((ConstraintLayout) rootView, rdvTrajetAllerDeposeHGuideline,
          rdvTrajetAllerDeposeInvers, rdvTrajetAllerDeposeLieu, rdvTrajetAllerDeposeLieuCheckbox,
          rdvTrajetAllerDeposeLieuForm, rdvTrajetAllerDeposeLieuFormAdresseEtxt,
          rdvTrajetAllerDeposeLieuFormAdresseTxt, rdvTrajetAllerDeposeLieuFormBatimentEtxt,
          rdvTrajetAllerDeposeLieuFormBatimentTxt, rdvTrajetAllerDeposeLieuFormChambreEtxt,
          rdvTrajetAllerDeposeLieuFormChambreTxt, rdvTrajetAllerDeposeLieuFormCpEtxt,
          rdvTrajetAllerDeposeLieuFormCpTxt, rdvTrajetAllerDeposeLieuFormCpZone,
          rdvTrajetAllerDeposeLieuFormEtablissementEtxt, rdvTrajetAllerDeposeLieuFormEtablissementTxt,
          rdvTrajetAllerDeposeLieuFormEtageEtxt, rdvTrajetAllerDeposeLieuFormEtageTxt,
          rdvTrajetAllerDeposeLieuFormHeure, rdvTrajetAllerDeposeLieuFormHeureBtn,
          rdvTrajetAllerDeposeLieuFormHeureInput, rdvTrajetAllerDeposeLieuFormHeureTxt,
          rdvTrajetAllerDeposeLieuFormVGuideline, rdvTrajetAllerDeposeLieuFormVilleEtxt,
          rdvTrajetAllerDeposeLieuFormVilleTxt, rdvTrajetAllerDeposeLieuFormVilleZone,
          rdvTrajetAllerDeposeLieuImg, rdvTrajetAllerDeposeLieuTop, rdvTrajetAllerDeposeLieuTxt);
    }
    // After a break, id still holds the lookup that failed, and only the first missing view in
    // lookup order is named. The name has the form
    // "com.lornevel.neithweb:id/rdv_trajet_aller_depose_lieu_txt".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message starts with "Missing required view with ID: "
    // followed by the name, so a log shows which layout id to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
