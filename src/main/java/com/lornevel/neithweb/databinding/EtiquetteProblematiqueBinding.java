/*
 * Binds the etiquette_problematique layout: a FrameLayout root plus fifteen child views found by
 * ID, among them a CardView, three ImageViews, four TextViews, several ConstraintLayout zones, a
 * separator View and a Guideline. inflate builds the tree from the layout resource and hands it to
 * bind, which looks the children up one at a time in a fixed order and stops at the first one that
 * is missing, throwing a NullPointerException that names its resource. On success every field is
 * non-null and final, and layoutProblematiqueVisible and getRoot refer to the same root view.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteProblematiqueBinding implements ViewBinding {
  /**
   * The layout root; it stays private and is reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addComImg;

  @NonNull
  public final ImageView addDocImg;

  @NonNull
  public final CardView cardProblematique;

  @NonNull
  public final ConstraintLayout etqDateRessource;

  @NonNull
  public final ConstraintLayout etqDepartZone;

  @NonNull
  public final ConstraintLayout etqProblematiqueZone;

  @NonNull
  public final ConstraintLayout etqProblematiqueZoneModif;

  /**
   * Typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View etqSeparationAdr;

  @NonNull
  public final ImageView etqStatutImg;

  @NonNull
  public final ConstraintLayout etqTopZone;

  /**
   * Bound like any other child, so the layout must give the guideline this ID or bind fails.
   */
  @NonNull
  public final Guideline etqVGuidelineMain;

  /**
   * Not a child: bind fills it with the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final FrameLayout layoutProblematiqueVisible;

  @NonNull
  public final TextView ressourceConcerneeProblematique;

  @NonNull
  public final TextView txtCommentaire;

  @NonNull
  public final TextView txtEtqDateRTxt;

  @NonNull
  public final TextView typeProblematique;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private EtiquetteProblematiqueBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addComImg, @NonNull ImageView addDocImg,
      @NonNull CardView cardProblematique, @NonNull ConstraintLayout etqDateRessource,
      @NonNull ConstraintLayout etqDepartZone, @NonNull ConstraintLayout etqProblematiqueZone,
      @NonNull ConstraintLayout etqProblematiqueZoneModif, @NonNull View etqSeparationAdr,
      @NonNull ImageView etqStatutImg, @NonNull ConstraintLayout etqTopZone,
      @NonNull Guideline etqVGuidelineMain, @NonNull FrameLayout layoutProblematiqueVisible,
      @NonNull TextView ressourceConcerneeProblematique, @NonNull TextView txtCommentaire,
      @NonNull TextView txtEtqDateRTxt, @NonNull TextView typeProblematique) {
    this.rootView = rootView;
    this.addComImg = addComImg;
    this.addDocImg = addDocImg;
    this.cardProblematique = cardProblematique;
    this.etqDateRessource = etqDateRessource;
    this.etqDepartZone = etqDepartZone;
    this.etqProblematiqueZone = etqProblematiqueZone;
    this.etqProblematiqueZoneModif = etqProblematiqueZoneModif;
    this.etqSeparationAdr = etqSeparationAdr;
    this.etqStatutImg = etqStatutImg;
    this.etqTopZone = etqTopZone;
    this.etqVGuidelineMain = etqVGuidelineMain;
    this.layoutProblematiqueVisible = layoutProblematiqueVisible;
    this.ressourceConcerneeProblematique = ressourceConcerneeProblematique;
    this.txtCommentaire = txtCommentaire;
    this.txtEtqDateRTxt = txtEtqDateRTxt;
    this.typeProblematique = typeProblematique;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment so that bind receives the layout's own root
    // rather than parent; when attachToParent is true the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.etiquette_problematique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteProblematiqueBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    // id holds the ID of the most recent lookup, so after a break it names the view that was
    // missing; for example, if txt_commentaire is absent but all earlier views exist, id equals
    // R.id.txt_commentaire when control leaves the block.
    missingId: {
      id = R.id.add_com_img;
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      ImageView addComImg = ViewBindings.findChildViewById(rootView, id);
      if (addComImg == null) {
        break missingId;
      }

      id = R.id.add_doc_img;
      ImageView addDocImg = ViewBindings.findChildViewById(rootView, id);
      if (addDocImg == null) {
        break missingId;
      }

      id = R.id.card_problematique;
      CardView cardProblematique = ViewBindings.findChildViewById(rootView, id);
      if (cardProblematique == null) {
        break missingId;
      }

      id = R.id.etq_date_ressource;
      ConstraintLayout etqDateRessource = ViewBindings.findChildViewById(rootView, id);
      if (etqDateRessource == null) {
        break missingId;
      }

      id = R.id.etq_depart_zone;
      ConstraintLayout etqDepartZone = ViewBindings.findChildViewById(rootView, id);
      if (etqDepartZone == null) {
        break missingId;
      }

      id = R.id.etq_problematique_zone;
      ConstraintLayout etqProblematiqueZone = ViewBindings.findChildViewById(rootView, id);
      if (etqProblematiqueZone == null) {
        break missingId;
      }

      id = R.id.etq_problematique_zone_modif;
      ConstraintLayout etqProblematiqueZoneModif = ViewBindings.findChildViewById(rootView, id);
      if (etqProblematiqueZoneModif == null) {
        break missingId;
      }

      id = R.id.etq_separation_adr;
      // Declared as View, so any view type with this ID is accepted, whereas the typed lookups
      // around it throw ClassCastException when the found view has a different class.
      View etqSeparationAdr = ViewBindings.findChildViewById(rootView, id);
      if (etqSeparationAdr == null) {
        break missingId;
      }

      id = R.id.etq_statut_img;
      ImageView etqStatutImg = ViewBindings.findChildViewById(rootView, id);
      if (etqStatutImg == null) {
        break missingId;
      }

      id = R.id.etq_top_zone;
      ConstraintLayout etqTopZone = ViewBindings.findChildViewById(rootView, id);
      if (etqTopZone == null) {
        break missingId;
      }

      id = R.id.etq_v_guideline_main;
      Guideline etqVGuidelineMain = ViewBindings.findChildViewById(rootView, id);
      if (etqVGuidelineMain == null) {
        break missingId;
      }

      // The root is reused for this field instead of being looked up; the cast throws
      // ClassCastException if the inflated root is not a FrameLayout.
      FrameLayout layoutProblematiqueVisible = (FrameLayout) rootView;

      id = R.id.ressource_concernee_problematique;
      TextView ressourceConcerneeProblematique = ViewBindings.findChildViewById(rootView, id);
      if (ressourceConcerneeProblematique == null) {
        break missingId;
      }

      id = R.id.txt_commentaire;
      TextView txtCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentaire == null) {
        break missingId;
      }

      id = R.id.txt_etq_dateR_txt;
      TextView txtEtqDateRTxt = ViewBindings.findChildViewById(rootView, id);
      if (txtEtqDateRTxt == null) {
        break missingId;
      }

      id = R.id.type_problematique;
      TextView typeProblematique = ViewBindings.findChildViewById(rootView, id);
      if (typeProblematique == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every argument is non-null.
      return new EtiquetteProblematiqueBinding((FrameLayout) rootView, addComImg, addDocImg,
          cardProblematique, etqDateRessource, etqDepartZone, etqProblematiqueZone,
          etqProblematiqueZoneModif, etqSeparationAdr, etqStatutImg, etqTopZone,
          etqVGuidelineMain, layoutProblematiqueVisible, ressourceConcerneeProblematique,
          txtCommentaire, txtEtqDateRTxt, typeProblematique);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // "com.lornevel.neithweb:id/txt_commentaire".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
