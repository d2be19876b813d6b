/*
 * Binds the views of the R.layout.details_mission layout to typed final fields, so callers reach
 * each view without doing their own id lookups. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up every required id under the root in a fixed order and hands
 * the results to the private constructor. The first id whose view is absent stops the lookup, and
 * bind throws a NullPointerException naming that id, so a returned binding never has a null field.
 * The root ConstraintLayout is both getRoot's result and the dtmMissionZone field, and the
 * included header gets its own DetailsMissionEnteteBinding.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.layout.ComposantPieceJointePrestationTransport;

/**
 * Holds one reference per bound view. Every field is final and set once, in the constructor, so
 * the binding shows the view tree as it stood when bind ran. It is not refreshed if views are
 * later added, removed or replaced.
 */
public final class DetailsMissionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind passes the same cast root object for this
   * field and for dtmMissionZone, so both name one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set from the view that bind finds under the matching
   * id, here R.id.add_preblematique_img. Each lookup is required, so the field is non-null in any
   * binding that bind returns.
   */
  @NonNull
  public final ImageView addPreblematiqueImg;

  @NonNull
  public final ImageView dtmAccompagnantImg;

  @NonNull
  public final TextView dtmAccompagnantLibTxt;

  @NonNull
  public final TextView dtmAccompagnantNomTxt;

  /**
   * The zone and its image and texts are each found on their own by searching the whole tree under
   * the root. The binding therefore does not record whether those views are really nested inside
   * this zone; only the layout decides that.
   */
  @NonNull
  public final ConstraintLayout dtmAccompagnantZone;

  @NonNull
  public final ImageView dtmChangementConducteurImg;

  @NonNull
  public final TextView dtmChangementConducteurTxt;

  @NonNull
  public final ConstraintLayout dtmChangementConducteurZone;

  @NonNull
  public final TextView dtmDeposeAdrTxt;

  @NonNull
  public final ImageView dtmDeposeGeoImg;

  @NonNull
  public final TextView dtmDeposeGeoTxt;

  @NonNull
  public final TextView dtmDeposeHeureTxt;

  @NonNull
  public final ImageView dtmDeposeImg;

  @NonNull
  public final ImageView dtmDeposePmImg;

  @NonNull
  public final ConstraintLayout dtmDeposeZone;

  @NonNull
  public final ConstraintLayout dtmEnteteZone;

  @NonNull
  public final ImageView dtmExigencesImg;

  @NonNull
  public final TextView dtmExigencesLibTxt;

  @NonNull
  public final TextView dtmExigencesValTxt;

  @NonNull
  public final ConstraintLayout dtmExigencesZone;

  /**
   * This container and the title, text and image that follow are separate lookups. Hiding this
   * container hides its children only if the layout nests them inside it.
   */
  @NonNull
  public final ConstraintLayout dtmHoraireEngagement;

  @NonNull
  public final TextView dtmHoraireEngagementTitle;

  @NonNull
  public final TextView dtmHoraireEngagementTxt;

  /**
   * The field name follows its id, R.id.dtm_horaire_engagment_img, letter for letter. A search for
   * these views by the container's spelling will miss this one.
   */
  @NonNull
  public final ImageView dtmHoraireEngagmentImg;

  @NonNull
  public final TextView dtmMarqueurLibTxt;

  @NonNull
  public final ConstraintLayout dtmMarqueurListview;

  /**
   * The binding only stores this reference. No adapter or layout manager is set in this file, so
   * callers must set both before the list shows any rows.
   */
  @NonNull
  public final RecyclerView dtmMarqueurListviewCtr;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout dtmMissionZone;

  @NonNull
  public final TextView dtmNoteLibTxt;

  @NonNull
  public final TextView dtmNoteValTxt;

  @NonNull
  public final ConstraintLayout dtmNoteZone;

  @NonNull
  public final TextView dtmPecAdrTxt;

  @NonNull
  public final ImageView dtmPecGeoImg;

  @NonNull
  public final TextView dtmPecGeoTxt;

  @NonNull
  public final ImageView dtmPecImg;

  @NonNull
  public final ImageView dtmPecPmImg;

  @NonNull
  public final TextView dtmPecRdvHeureTxt;

  @NonNull
  public final ConstraintLayout dtmPecZone;

  /**
   * A custom view type from the app's ui.layout package. If the layout puts a view of another
   * class under this id, bind fails at the assignment with a ClassCastException rather than with
   * the missing-view message.
   */
  @NonNull
  public final ComposantPieceJointePrestationTransport dtmPieceJointePrestationTransport;

  @NonNull
  public final ImageView dtmPrescripteurDangerImg;

  @NonNull
  public final ImageView dtmPrescripteurImg;

  @NonNull
  public final TextView dtmPrescripteurLibTxt;

  @NonNull
  public final TextView dtmPrescripteurNomTxt;

  @NonNull
  public final ConstraintLayout dtmPrescripteurZone;

  @NonNull
  public final ImageFilterView dtmRdvConsulterImg;

  @NonNull
  public final TextView dtmRdvConsulterTxt;

  @NonNull
  public final ConstraintLayout dtmRdvConsulterZone;

  @NonNull
  public final ImageFilterView dtmRdvDupliquerImg;

  @NonNull
  public final ConstraintLayout dtmRdvDupliquerZone;

  @NonNull
  public final ImageFilterView dtmRdvImg;

  @NonNull
  public final ConstraintLayout dtmRdvPlusZone;

  @NonNull
  public final TextView dtmRdvTxt;

  @NonNull
  public final ConstraintLayout dtmRdvZone;

  /**
   * Guideline is a helper that the ConstraintLayout uses only to position other views. Keeping
   * these references lets code adjust a guide at run time. Like the views, each one is required,
   * and bind aborts if it is absent.
   */
  @NonNull
  public final Guideline dtmVGuidelineAccompagnant;

  @NonNull
  public final Guideline dtmVGuidelineExigences;

  @NonNull
  public final Guideline dtmVGuidelineNote;

  @NonNull
  public final Guideline dtmVGuidelinePrescripteur;

  @NonNull
  public final ConstraintLayout dtmZoneActionGroup;

  @NonNull
  public final ConstraintLayout dtmZoneAllerRetour;

  @NonNull
  public final ConstraintLayout dtmZoneCommentBtn;

  @NonNull
  public final ImageView dtmZoneCommentComentIcon;

  @NonNull
  public final ConstraintLayout dtmZoneDetailBtn;

  @NonNull
  public final TextView dtmZoneDetailDetailText;

  @NonNull
  public final ImageView dtmZoneDetailFileIcon;

  @NonNull
  public final ImageFilterView dtmZoneTrajetArrow;

  @NonNull
  public final ConstraintLayout dtmZoneTrajetGroup;

  @NonNull
  public final TextView dtmZoneTrajetText;

  /**
   * Its id is spelled in camelCase in R, so the field name matches the id exactly, with no
   * conversion from underscores.
   */
  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final ImageFilterView imageMarqueurView;

  /**
   * This field holds a nested binding, not a raw view. The included layout's own views are reached
   * through it, and its root is the view that bind found under R.id.include3.
   */
  @NonNull
  public final DetailsMissionEnteteBinding include3;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, for
   * example about twenty TextViews. Swapping two same-typed arguments would still compile but
   * would bind the wrong views, so the argument order in bind must match this parameter list
   * exactly.
   */
  private DetailsMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPreblematiqueImg, @NonNull ImageView dtmAccompagnantImg,
      @NonNull TextView dtmAccompagnantLibTxt, @NonNull TextView dtmAccompagnantNomTxt,
      @NonNull ConstraintLayout dtmAccompagnantZone,
      @NonNull ImageView dtmChangementConducteurImg, @NonNull TextView dtmChangementConducteurTxt,
      @NonNull ConstraintLayout dtmChangementConducteurZone, @NonNull TextView dtmDeposeAdrTxt,
      @NonNull ImageView dtmDeposeGeoImg, @NonNull TextView dtmDeposeGeoTxt,
      @NonNull TextView dtmDeposeHeureTxt, @NonNull ImageView dtmDeposeImg,
      @NonNull ImageView dtmDeposePmImg, @NonNull ConstraintLayout dtmDeposeZone,
      @NonNull ConstraintLayout dtmEnteteZone, @NonNull ImageView dtmExigencesImg,
      @NonNull TextView dtmExigencesLibTxt, @NonNull TextView dtmExigencesValTxt,
      @NonNull ConstraintLayout dtmExigencesZone,
      @NonNull ConstraintLayout dtmHoraireEngagement,
      @NonNull TextView dtmHoraireEngagementTitle, @NonNull TextView dtmHoraireEngagementTxt,
      @NonNull ImageView dtmHoraireEngagmentImg, @NonNull TextView dtmMarqueurLibTxt,
      @NonNull ConstraintLayout dtmMarqueurListview,
      @NonNull RecyclerView dtmMarqueurListviewCtr, @NonNull ConstraintLayout dtmMissionZone,
      @NonNull TextView dtmNoteLibTxt, @NonNull TextView dtmNoteValTxt,
      @NonNull ConstraintLayout dtmNoteZone, @NonNull TextView dtmPecAdrTxt,
      @NonNull ImageView dtmPecGeoImg, @NonNull TextView dtmPecGeoTxt,
      @NonNull ImageView dtmPecImg, @NonNull ImageView dtmPecPmImg,
      @NonNull TextView dtmPecRdvHeureTxt, @NonNull ConstraintLayout dtmPecZone,
      @NonNull ComposantPieceJointePrestationTransport dtmPieceJointePrestationTransport,
      @NonNull ImageView dtmPrescripteurDangerImg, @NonNull ImageView dtmPrescripteurImg,
      @NonNull TextView dtmPrescripteurLibTxt, @NonNull TextView dtmPrescripteurNomTxt,
      @NonNull ConstraintLayout dtmPrescripteurZone, @NonNull ImageFilterView dtmRdvConsulterImg,
      @NonNull TextView dtmRdvConsulterTxt, @NonNull ConstraintLayout dtmRdvConsulterZone,
      @NonNull ImageFilterView dtmRdvDupliquerImg,
      @NonNull ConstraintLayout dtmRdvDupliquerZone, @NonNull ImageFilterView dtmRdvImg,
      @NonNull ConstraintLayout dtmRdvPlusZone, @NonNull TextView dtmRdvTxt,
      @NonNull ConstraintLayout dtmRdvZone, @NonNull Guideline dtmVGuidelineAccompagnant,
      @NonNull Guideline dtmVGuidelineExigences, @NonNull Guideline dtmVGuidelineNote,
      @NonNull Guideline dtmVGuidelinePrescripteur, @NonNull ConstraintLayout dtmZoneActionGroup,
      @NonNull ConstraintLayout dtmZoneAllerRetour, @NonNull ConstraintLayout dtmZoneCommentBtn,
      @NonNull ImageView dtmZoneCommentComentIcon, @NonNull ConstraintLayout dtmZoneDetailBtn,
      @NonNull TextView dtmZoneDetailDetailText, @NonNull ImageView dtmZoneDetailFileIcon,
      @NonNull ImageFilterView dtmZoneTrajetArrow, @NonNull ConstraintLayout dtmZoneTrajetGroup,
      @NonNull TextView dtmZoneTrajetText, @NonNull ImageFilterView imageFilterView,
      @NonNull ImageFilterView imageMarqueurView, @NonNull DetailsMissionEnteteBinding include3,
      @NonNull TextView textView4) {
    // Plain assignments with no checks. Non-null values are guaranteed only because bind returns
    // early on any null, not by anything this constructor does.
    this.rootView = rootView;
    this.addPreblematiqueImg = addPreblematiqueImg;
    this.dtmAccompagnantImg = dtmAccompagnantImg;
    this.dtmAccompagnantLibTxt = dtmAccompagnantLibTxt;
    this.dtmAccompagnantNomTxt = dtmAccompagnantNomTxt;
    this.dtmAccompagnantZone = dtmAccompagnantZone;
    this.dtmChangementConducteurImg = dtmChangementConducteurImg;
    this.dtmChangementConducteurTxt = dtmChangementConducteurTxt;
    this.dtmChangementConducteurZone = dtmChangementConducteurZone;
    this.dtmDeposeAdrTxt = dtmDeposeAdrTxt;
    this.dtmDeposeGeoImg = dtmDeposeGeoImg;
    this.dtmDeposeGeoTxt = dtmDeposeGeoTxt;
    this.dtmDeposeHeureTxt = dtmDeposeHeureTxt;
    this.dtmDeposeImg = dtmDeposeImg;
    this.dtmDeposePmImg = dtmDeposePmImg;
    this.dtmDeposeZone = dtmDeposeZone;
    this.dtmEnteteZone = dtmEnteteZone;
    this.dtmExigencesImg = dtmExigencesImg;
    this.dtmExigencesLibTxt = dtmExigencesLibTxt;
    this.dtmExigencesValTxt = dtmExigencesValTxt;
    this.dtmExigencesZone = dtmExigencesZone;
    this.dtmHoraireEngagement = dtmHoraireEngagement;
    this.dtmHoraireEngagementTitle = dtmHoraireEngagementTitle;
    this.dtmHoraireEngagementTxt = dtmHoraireEngagementTxt;
    this.dtmHoraireEngagmentImg = dtmHoraireEngagmentImg;
    this.dtmMarqueurLibTxt = dtmMarqueurLibTxt;
    this.dtmMarqueurListview = dtmMarqueurListview;
    this.dtmMarqueurListviewCtr = dtmMarqueurListviewCtr;
    this.dtmMissionZone = dtmMissionZone;
    this.dtmNoteLibTxt = dtmNoteLibTxt;
    this.dtmNoteValTxt = dtmNoteValTxt;
    this.dtmNoteZone = dtmNoteZone;
    this.dtmPecAdrTxt = dtmPecAdrTxt;
    this.dtmPecGeoImg = dtmPecGeoImg;
    this.dtmPecGeoTxt = dtmPecGeoTxt;
    this.dtmPecImg = dtmPecImg;
    this.dtmPecPmImg = dtmPecPmImg;
    this.dtmPecRdvHeureTxt = dtmPecRdvHeureTxt;
    this.dtmPecZone = dtmPecZone;
    this.dtmPieceJointePrestationTransport = dtmPieceJointePrestationTransport;
    this.dtmPrescripteurDangerImg = dtmPrescripteurDangerImg;
    this.dtmPrescripteurImg = dtmPrescripteurImg;
    this.dtmPrescripteurLibTxt = dtmPrescripteurLibTxt;
    this.dtmPrescripteurNomTxt = dtmPrescripteurNomTxt;
    this.dtmPrescripteurZone = dtmPrescripteurZone;
    this.dtmRdvConsulterImg = dtmRdvConsulterImg;
    this.dtmRdvConsulterTxt = dtmRdvConsulterTxt;
    this.dtmRdvConsulterZone = dtmRdvConsulterZone;
    this.dtmRdvDupliquerImg = dtmRdvDupliquerImg;
    this.dtmRdvDupliquerZone = dtmRdvDupliquerZone;
    this.dtmRdvImg = dtmRdvImg;
    this.dtmRdvPlusZone = dtmRdvPlusZone;
    this.dtmRdvTxt = dtmRdvTxt;
    this.dtmRdvZone = dtmRdvZone;
    this.dtmVGuidelineAccompagnant = dtmVGuidelineAccompagnant;
    this.dtmVGuidelineExigences = dtmVGuidelineExigences;
    this.dtmVGuidelineNote = dtmVGuidelineNote;
    this.dtmVGuidelinePrescripteur = dtmVGuidelinePrescripteur;
    this.dtmZoneActionGroup = dtmZoneActionGroup;
    this.dtmZoneAllerRetour = dtmZoneAllerRetour;
    this.dtmZoneCommentBtn = dtmZoneCommentBtn;
    this.dtmZoneCommentComentIcon = dtmZoneCommentComentIcon;
    this.dtmZoneDetailBtn = dtmZoneDetailBtn;
    this.dtmZoneDetailDetailText = dtmZoneDetailDetailText;
    this.dtmZoneDetailFileIcon = dtmZoneDetailFileIcon;
    this.dtmZoneTrajetArrow = dtmZoneTrajetArrow;
    this.dtmZoneTrajetGroup = dtmZoneTrajetGroup;
    this.dtmZoneTrajetText = dtmZoneTrajetText;
    this.imageFilterView = imageFilterView;
    this.imageMarqueurView = imageMarqueurView;
    this.include3 = include3;
    this.textView4 = textView4;
  }

  /**
   * Meets the ViewBinding contract by returning the layout root, narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, the one passed in by bind.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and gets no layout params from a container.
   * The caller must attach it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static DetailsMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. Any layout params on the root come
   * from the parent given here.
   */
  @NonNull
  public static DetailsMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent. That keeps the result something bind can use, while the parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.details_mission, parent, false);
    // Attaching is done by hand after inflating. If attachToParent is true and parent is null, the
    // addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a view is missing, a root already added on the line above stays
    // attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any root, including one inflated elsewhere. The root must be a ConstraintLayout and
   * must contain every required id. A missing id ends in a NullPointerException; a root of the
   * wrong class ends in a ClassCastException.
   */
  @NonNull
  public static DetailsMissionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The successful path
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that, after any break, it still holds the id that failed.
      // The lookups run in alphabetical order of id name, so when several views are missing, only
      // the first in that order is reported.
      id = R.id.add_preblematique_img;
      // findChildViewById is generic, and the type is taken from this assignment. A view of
      // another class under the id throws a ClassCastException here instead of giving null.
      ImageView addPreblematiqueImg = ViewBindings.findChildViewById(rootView, id);
      // A null means no view with this id exists under the root. Nothing is kept from earlier
      // lookups; the method simply throws.
      if (addPreblematiqueImg == null) {
        break missingId;
      }

      id = R.id.dtm_accompagnant_img;
      ImageView dtmAccompagnantImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmAccompagnantImg == null) {
        break missingId;
      }

      id = R.id.dtm_accompagnant_lib_txt;
      TextView dtmAccompagnantLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmAccompagnantLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_accompagnant_nom_txt;
      TextView dtmAccompagnantNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmAccompagnantNomTxt == null) {
        break missingId;
      }

      id = R.id.dtm_accompagnant_zone;
      ConstraintLayout dtmAccompagnantZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmAccompagnantZone == null) {
        break missingId;
      }

      // If two views in the tree share one id, only one of them is bound. The other cannot be
      // reached through this binding.
      id = R.id.dtm_changement_conducteur_img;
      ImageView dtmChangementConducteurImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmChangementConducteurImg == null) {
        break missingId;
      }

      id = R.id.dtm_changement_conducteur_txt;
      TextView dtmChangementConducteurTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmChangementConducteurTxt == null) {
        break missingId;
      }

      id = R.id.dtm_changement_conducteur_zone;
      ConstraintLayout dtmChangementConducteurZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmChangementConducteurZone == null) {
        break missingId;
      }

      // Each lookup starts again from the root, so the order of these steps does not depend on
      // where views sit in the tree. Only the reporting order of missing ids depends on it.
      id = R.id.dtm_depose_adr_txt;
      TextView dtmDeposeAdrTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeAdrTxt == null) {
        break missingId;
      }

      id = R.id.dtm_depose_geo_img;
      ImageView dtmDeposeGeoImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeGeoImg == null) {
        break missingId;
      }

      id = R.id.dtm_depose_geo_txt;
      TextView dtmDeposeGeoTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeGeoTxt == null) {
        break missingId;
      }

      id = R.id.dtm_depose_heure_txt;
      TextView dtmDeposeHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeHeureTxt == null) {
        break missingId;
      }

      id = R.id.dtm_depose_img;
      ImageView dtmDeposeImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeImg == null) {
        break missingId;
      }

      id = R.id.dtm_depose_pm_img;
      ImageView dtmDeposePmImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposePmImg == null) {
        break missingId;
      }

      // A zone container is bound like any leaf view. Its children are not read through it; each
      // child has its own lookup.
      id = R.id.dtm_depose_zone;
      ConstraintLayout dtmDeposeZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmDeposeZone == null) {
        break missingId;
      }

      id = R.id.dtm_entete_zone;
      ConstraintLayout dtmEnteteZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmEnteteZone == null) {
        break missingId;
      }

      id = R.id.dtm_exigences_img;
      ImageView dtmExigencesImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmExigencesImg == null) {
        break missingId;
      }

      id = R.id.dtm_exigences_lib_txt;
      TextView dtmExigencesLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmExigencesLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_exigences_val_txt;
      TextView dtmExigencesValTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmExigencesValTxt == null) {
        break missingId;
      }

      id = R.id.dtm_exigences_zone;
      ConstraintLayout dtmExigencesZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmExigencesZone == null) {
        break missingId;
      }

      // From here on, the nearby ids share a prefix, so a typo in one of them is reported under
      // its exact resource name and is easy to tell apart.
      id = R.id.dtm_horaire_engagement;
      ConstraintLayout dtmHoraireEngagement = ViewBindings.findChildViewById(rootView, id);
      if (dtmHoraireEngagement == null) {
        break missingId;
      }

      id = R.id.dtm_horaire_engagement_title;
      TextView dtmHoraireEngagementTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtmHoraireEngagementTitle == null) {
        break missingId;
      }

      id = R.id.dtm_horaire_engagement_txt;
      TextView dtmHoraireEngagementTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmHoraireEngagementTxt == null) {
        break missingId;
      }

      id = R.id.dtm_horaire_engagment_img;
      ImageView dtmHoraireEngagmentImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmHoraireEngagmentImg == null) {
        break missingId;
      }

      // The label and the two list views that follow are independent. A missing label aborts bind
      // before the RecyclerView is even looked up.
      id = R.id.dtm_marqueur_lib_txt;
      TextView dtmMarqueurLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmMarqueurLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_marqueur_listview;
      ConstraintLayout dtmMarqueurListview = ViewBindings.findChildViewById(rootView, id);
      if (dtmMarqueurListview == null) {
        break missingId;
      }

      id = R.id.dtm_marqueur_listview_ctr;
      RecyclerView dtmMarqueurListviewCtr = ViewBindings.findChildViewById(rootView, id);
      if (dtmMarqueurListviewCtr == null) {
        break missingId;
      }

      // No lookup and no null check here. The root is cast directly, and if it is not a
      // ConstraintLayout this throws a ClassCastException after the lookups above have already
      // passed.
      ConstraintLayout dtmMissionZone = (ConstraintLayout) rootView;

      // The lookups resume after the root cast. id is not updated by the cast, so any failure from
      // here on reports the next id that was set.
      id = R.id.dtm_note_lib_txt;
      TextView dtmNoteLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNoteLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_val_txt;
      TextView dtmNoteValTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNoteValTxt == null) {
        break missingId;
      }

      id = R.id.dtm_note_zone;
      ConstraintLayout dtmNoteZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmNoteZone == null) {
        break missingId;
      }

      // These seven lookups, each using the pec prefix, follow the same pattern as the depose
      // group above. The binding gives no link between the two groups.
      id = R.id.dtm_pec_adr_txt;
      TextView dtmPecAdrTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecAdrTxt == null) {
        break missingId;
      }

      id = R.id.dtm_pec_geo_img;
      ImageView dtmPecGeoImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecGeoImg == null) {
        break missingId;
      }

      id = R.id.dtm_pec_geo_txt;
      TextView dtmPecGeoTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecGeoTxt == null) {
        break missingId;
      }

      id = R.id.dtm_pec_img;
      ImageView dtmPecImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecImg == null) {
        break missingId;
      }

      id = R.id.dtm_pec_pm_img;
      ImageView dtmPecPmImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecPmImg == null) {
        break missingId;
      }

      id = R.id.dtm_pec_rdv_heure_txt;
      TextView dtmPecRdvHeureTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecRdvHeureTxt == null) {
        break missingId;
      }

      id = R.id.dtm_pec_zone;
      ConstraintLayout dtmPecZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmPecZone == null) {
        break missingId;
      }

      id = R.id.dtm_piece_jointe_prestation_transport;
      // The generic return type is inferred as the custom view class, so the cast happens at this
      // assignment, with the effect noted on the field.
      ComposantPieceJointePrestationTransport dtmPieceJointePrestationTransport = ViewBindings.findChildViewById(rootView, id);
      if (dtmPieceJointePrestationTransport == null) {
        break missingId;
      }

      // An image view like the others. Whether it is shown is left to the caller, since bind
      // changes no visibility.
      id = R.id.dtm_prescripteur_danger_img;
      ImageView dtmPrescripteurDangerImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPrescripteurDangerImg == null) {
        break missingId;
      }

      id = R.id.dtm_prescripteur_img;
      ImageView dtmPrescripteurImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmPrescripteurImg == null) {
        break missingId;
      }

      id = R.id.dtm_prescripteur_lib_txt;
      TextView dtmPrescripteurLibTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPrescripteurLibTxt == null) {
        break missingId;
      }

      id = R.id.dtm_prescripteur_nom_txt;
      TextView dtmPrescripteurNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmPrescripteurNomTxt == null) {
        break missingId;
      }

      id = R.id.dtm_prescripteur_zone;
      ConstraintLayout dtmPrescripteurZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmPrescripteurZone == null) {
        break missingId;
      }

      // ImageFilterView lookups work like ImageView lookups. Only the inferred cast type differs.
      id = R.id.dtm_rdv_consulter_img;
      ImageFilterView dtmRdvConsulterImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvConsulterImg == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_consulter_txt;
      TextView dtmRdvConsulterTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvConsulterTxt == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_consulter_zone;
      ConstraintLayout dtmRdvConsulterZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvConsulterZone == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_dupliquer_img;
      ImageFilterView dtmRdvDupliquerImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvDupliquerImg == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_dupliquer_zone;
      ConstraintLayout dtmRdvDupliquerZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvDupliquerZone == null) {
        break missingId;
      }

      // Ids dtm_rdv_img and dtm_rdv_txt sort after the consulter and dupliquer entries, which is
      // why they are checked later despite their shorter names.
      id = R.id.dtm_rdv_img;
      ImageFilterView dtmRdvImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvImg == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_plus_zone;
      ConstraintLayout dtmRdvPlusZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvPlusZone == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_txt;
      TextView dtmRdvTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvTxt == null) {
        break missingId;
      }

      id = R.id.dtm_rdv_zone;
      ConstraintLayout dtmRdvZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmRdvZone == null) {
        break missingId;
      }

      // Guidelines are found by id like ordinary views. A guideline removed from the layout makes
      // bind throw, even though it draws nothing.
      id = R.id.dtm_v_guideline_accompagnant;
      Guideline dtmVGuidelineAccompagnant = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelineAccompagnant == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_exigences;
      Guideline dtmVGuidelineExigences = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelineExigences == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_note;
      Guideline dtmVGuidelineNote = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelineNote == null) {
        break missingId;
      }

      id = R.id.dtm_v_guideline_prescripteur;
      Guideline dtmVGuidelinePrescripteur = ViewBindings.findChildViewById(rootView, id);
      if (dtmVGuidelinePrescripteur == null) {
        break missingId;
      }

      // The dtm_zone lookups come near the end of the order. A missing zone is reported only if
      // every earlier id was found.
      id = R.id.dtm_zone_action_group;
      ConstraintLayout dtmZoneActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneActionGroup == null) {
        break missingId;
      }

      id = R.id.dtm_zone_aller_retour;
      ConstraintLayout dtmZoneAllerRetour = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneAllerRetour == null) {
        break missingId;
      }

      id = R.id.dtm_zone_comment_btn;
      ConstraintLayout dtmZoneCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneCommentBtn == null) {
        break missingId;
      }

      id = R.id.dtm_zone_comment_coment_icon;
      ImageView dtmZoneCommentComentIcon = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneCommentComentIcon == null) {
        break missingId;
      }

      id = R.id.dtm_zone_detail_btn;
      ConstraintLayout dtmZoneDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneDetailBtn == null) {
        break missingId;
      }

      id = R.id.dtm_zone_detail_detail_text;
      TextView dtmZoneDetailDetailText = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneDetailDetailText == null) {
        break missingId;
      }

      id = R.id.dtm_zone_detail_file_icon;
      ImageView dtmZoneDetailFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneDetailFileIcon == null) {
        break missingId;
      }

      // Typed as ImageFilterView. A plain ImageView under this id in the layout would fail at the
      // assignment with a ClassCastException.
      id = R.id.dtm_zone_trajet_arrow;
      ImageFilterView dtmZoneTrajetArrow = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneTrajetArrow == null) {
        break missingId;
      }

      id = R.id.dtm_zone_trajet_group;
      ConstraintLayout dtmZoneTrajetGroup = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneTrajetGroup == null) {
        break missingId;
      }

      id = R.id.dtm_zone_trajet_text;
      TextView dtmZoneTrajetText = ViewBindings.findChildViewById(rootView, id);
      if (dtmZoneTrajetText == null) {
        break missingId;
      }

      // The camelCase ids sort after every dtm_ id, which puts these last four lookups at the end.
      id = R.id.imageFilterView;
      ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView == null) {
        break missingId;
      }

      id = R.id.imageMarqueurView;
      ImageFilterView imageMarqueurView = ViewBindings.findChildViewById(rootView, id);
      if (imageMarqueurView == null) {
        break missingId;
      }

      id = R.id.include3;
      // Taken as a plain View, because only its existence is checked here. It is then wrapped by
      // the nested binding below.
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included view. id still holds
      // R.id.include3 at this point, but how the nested binding reports its own failures is its
      // own affair.
      DetailsMissionEnteteBinding binding_include3 = DetailsMissionEnteteBinding.bind(include3);

      // This is the last required lookup. Reaching the return below means every id was found.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // rootView is cast again here. The cast cannot fail at this point, because the same cast
      // already succeeded when dtmMissionZone was set.
      return new DetailsMissionBinding((ConstraintLayout) rootView, addPreblematiqueImg,
          dtmAccompagnantImg, dtmAccompagnantLibTxt, dtmAccompagnantNomTxt,
          dtmAccompagnantZone, dtmChangementConducteurImg, dtmChangementConducteurTxt,
          dtmChangementConducteurZone, dtmDeposeAdrTxt, dtmDeposeGeoImg, dtmDeposeGeoTxt,
          dtmDeposeHeureTxt, dtmDeposeImg, dtmDeposePmImg, dtmDeposeZone, dtmEnteteZone,
          dtmExigencesImg, dtmExigencesLibTxt, dtmExigencesValTxt, dtmExigencesZone,
          dtmHoraireEngagement, dtmHoraireEngagementTitle, dtmHoraireEngagementTxt,
          dtmHoraireEngagmentImg, dtmMarqueurLibTxt, dtmMarqueurListview, dtmMarqueurListviewCtr,
          dtmMissionZone, dtmNoteLibTxt, dtmNoteValTxt, dtmNoteZone, dtmPecAdrTxt, dtmPecGeoImg,
          dtmPecGeoTxt, dtmPecImg, dtmPecPmImg, dtmPecRdvHeureTxt, dtmPecZone,
          dtmPieceJointePrestationTransport, dtmPrescripteurDangerImg, dtmPrescripteurImg,
          dtmPrescripteurLibTxt, dtmPrescripteurNomTxt, dtmPrescripteurZone, dtmRdvConsulterImg,
          dtmRdvConsulterTxt, dtmRdvConsulterZone, dtmRdvDupliquerImg, dtmRdvDupliquerZone,
          dtmRdvImg, dtmRdvPlusZone, dtmRdvTxt, dtmRdvZone, dtmVGuidelineAccompagnant,
          dtmVGuidelineExigences, dtmVGuidelineNote, dtmVGuidelinePrescripteur,
          dtmZoneActionGroup, dtmZoneAllerRetour, dtmZoneCommentBtn, dtmZoneCommentComentIcon,
          dtmZoneDetailBtn, dtmZoneDetailDetailText, dtmZoneDetailFileIcon, dtmZoneTrajetArrow,
          dtmZoneTrajetGroup, dtmZoneTrajetText, imageFilterView, imageMarqueurView,
          binding_include3, textView4);
    }
    // The id that failed becomes a readable name. For example, if dtm_note_zone is absent, the
    // lookups run up to dtm_note_val_txt, id is set to R.id.dtm_note_zone, the lookup gives null,
    // and this returns a name in the package:type/entry form such as
    // com.lornevel.neithweb:id/dtm_note_zone.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, with a message naming the view. A caller using
    // either inflate overload gets this exception from inflate itself, so no partly filled binding
    // ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
