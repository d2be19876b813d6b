/*
 * Binds the views of the fragment_ajout_problematique layout to typed, final fields so callers can
 * reach each view without repeated lookups. Either inflate overload creates the view tree and
 * hands its root to bind. bind looks up each required child by id, in alphabetical order of id
 * name, and passes all of them to the private constructor. The first child that cannot be found
 * stops the lookup with a NullPointerException naming its id, so a returned binding never holds a
 * null field. The root view returned by getRoot is the same object stored in alerteCompteurRoot.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentAjoutProblematiqueBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the root to ConstraintLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addProbAjoutDocBtn;

  @NonNull
  public final TextView addProbAjoutDocBtnTxt;

  @NonNull
  public final ConstraintLayout addProbSuivantBtn;

  @NonNull
  public final TextView addProbValiderBtnTxt;

  @NonNull
  public final ImageFilterView adocApercuImg;

  @NonNull
  public final TextView alerteAddDocumentProblematiqueTitre;

  @NonNull
  public final Button alerteAddProblematiqueAnnulerBtn;

  /**
   * This field is not looked up by id: bind stores the root view itself here, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout alerteCompteurRoot;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView icAjoutDocProblematique;

  @NonNull
  public final ImageView icNomDeMaPhoto;

  @NonNull
  public final TextView nomDeMaPhotoTextTxt;

  @NonNull
  public final EditText partieCommentaire;

  @NonNull
  public final ConstraintLayout problematiqueNomDeMaPhoto;

  @NonNull
  public final View problematiqueSeparator;

  @NonNull
  public final View problematiqueSeparator2;

  @NonNull
  public final TextView textCommentaireProblematiqueTitre;

  private FragmentAjoutProblematiqueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addProbAjoutDocBtn, @NonNull TextView addProbAjoutDocBtnTxt,
      @NonNull ConstraintLayout addProbSuivantBtn, @NonNull TextView addProbValiderBtnTxt,
      @NonNull ImageFilterView adocApercuImg,
      @NonNull TextView alerteAddDocumentProblematiqueTitre,
      @NonNull Button alerteAddProblematiqueAnnulerBtn,
      @NonNull ConstraintLayout alerteCompteurRoot, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView icAjoutDocProblematique, @NonNull ImageView icNomDeMaPhoto,
      @NonNull TextView nomDeMaPhotoTextTxt, @NonNull EditText partieCommentaire,
      @NonNull ConstraintLayout problematiqueNomDeMaPhoto, @NonNull View problematiqueSeparator,
      @NonNull View problematiqueSeparator2,
      @NonNull TextView textCommentaireProblematiqueTitre) {
    this.rootView = rootView;
    this.addProbAjoutDocBtn = addProbAjoutDocBtn;
    this.addProbAjoutDocBtnTxt = addProbAjoutDocBtnTxt;
    this.addProbSuivantBtn = addProbSuivantBtn;
    this.addProbValiderBtnTxt = addProbValiderBtnTxt;
    this.adocApercuImg = adocApercuImg;
    this.alerteAddDocumentProblematiqueTitre = alerteAddDocumentProblematiqueTitre;
    this.alerteAddProblematiqueAnnulerBtn = alerteAddProblematiqueAnnulerBtn;
    this.alerteCompteurRoot = alerteCompteurRoot;
    this.constraintLayout = constraintLayout;
    this.icAjoutDocProblematique = icAjoutDocProblematique;
    this.icNomDeMaPhoto = icNomDeMaPhoto;
    this.nomDeMaPhotoTextTxt = nomDeMaPhotoTextTxt;
    this.partieCommentaire = partieCommentaire;
    this.problematiqueNomDeMaPhoto = problematiqueNomDeMaPhoto;
    this.problematiqueSeparator = problematiqueSeparator;
    this.problematiqueSeparator2 = problematiqueSeparator2;
    this.textCommentaireProblematiqueTitre = textCommentaireProblematiqueTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAjoutProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjoutProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // a non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_ajout_problematique, parent, false);
    // When attachToParent is true, parent must be non-null, or addView on null throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required child is missing, the root is already added to
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentAjoutProblematiqueBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, for the message below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so only the first
    // missing view in this order is reported; if both add_prob_suivant_btn and partie_commentaire
    // are absent, the message names add_prob_suivant_btn.
    missingId: {
      id = R.id.add_prob_ajout_doc_btn;
      // findChildViewById returns null when no view beneath rootView has this id; a view with the
      // id but of another type fails instead with a ClassCastException at this assignment.
      ConstraintLayout addProbAjoutDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (addProbAjoutDocBtn == null) {
        break missingId;
      }

      id = R.id.add_prob_ajout_doc_btn_txt;
      TextView addProbAjoutDocBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (addProbAjoutDocBtnTxt == null) {
        break missingId;
      }

      id = R.id.add_prob_suivant_btn;
      ConstraintLayout addProbSuivantBtn = ViewBindings.findChildViewById(rootView, id);
      if (addProbSuivantBtn == null) {
        break missingId;
      }

      id = R.id.add_prob_valider_btn_txt;
      TextView addProbValiderBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (addProbValiderBtnTxt == null) {
        break missingId;
      }

      id = R.id.adoc_apercu_img;
      ImageFilterView adocApercuImg = ViewBindings.findChildViewById(rootView, id);
      if (adocApercuImg == null) {
        break missingId;
      }

      id = R.id.alerte_add_document_problematique_titre;
      TextView alerteAddDocumentProblematiqueTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteAddDocumentProblematiqueTitre == null) {
        break missingId;
      }

      id = R.id.alerte_add_problematique_annuler_btn;
      Button alerteAddProblematiqueAnnulerBtn = ViewBindings.findChildViewById(rootView, id);
      if (alerteAddProblematiqueAnnulerBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a non-ConstraintLayout root throws
      // ClassCastException here, but only after the seven lookups above have succeeded.
      ConstraintLayout alerteCompteurRoot = (ConstraintLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ic_ajout_doc_problematique;
      ImageView icAjoutDocProblematique = ViewBindings.findChildViewById(rootView, id);
      if (icAjoutDocProblematique == null) {
        break missingId;
      }

      id = R.id.ic_nom_de_ma_photo;
      ImageView icNomDeMaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icNomDeMaPhoto == null) {
        break missingId;
      }

      id = R.id.nom_de_ma_photo_text_txt;
      TextView nomDeMaPhotoTextTxt = ViewBindings.findChildViewById(rootView, id);
      if (nomDeMaPhotoTextTxt == null) {
        break missingId;
      }

      id = R.id.partie_commentaire;
      EditText partieCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (partieCommentaire == null) {
        break missingId;
      }

      id = R.id.problematique_nom_de_ma_photo;
      ConstraintLayout problematiqueNomDeMaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (problematiqueNomDeMaPhoto == null) {
        break missingId;
      }

      id = R.id.problematique_separator;
      View problematiqueSeparator = ViewBindings.findChildViewById(rootView, id);
      if (problematiqueSeparator == null) {
        break missingId;
      }

      id = R.id.problematique_separator2;
      View problematiqueSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (problematiqueSeparator2 == null) {
        break missingId;
      }

      id = R.id.text_commentaire_problematique_titre;
      TextView textCommentaireProblematiqueTitre = ViewBindings.findChildViewById(rootView, id);
      if (textCommentaireProblematiqueTitre == null) {
        break missingId;
      }

      return new FragmentAjoutProblematiqueBinding((ConstraintLayout) rootView,
          addProbAjoutDocBtn, addProbAjoutDocBtnTxt, addProbSuivantBtn, addProbValiderBtnTxt,
          adocApercuImg, alerteAddDocumentProblematiqueTitre, alerteAddProblematiqueAnnulerBtn,
          alerteCompteurRoot, constraintLayout, icAjoutDocProblematique, icNomDeMaPhoto,
          nomDeMaPhotoTextTxt, partieCommentaire, problematiqueNomDeMaPhoto, problematiqueSeparator,
          problematiqueSeparator2, textCommentaireProblematiqueTitre);
    }
    // getResourceName returns the full name, for example
    // "com.lornevel.neithweb:id/partie_commentaire" when the comment field is absent. The message
    // therefore points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created when a required view is missing; the exception propagates
    // through both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
