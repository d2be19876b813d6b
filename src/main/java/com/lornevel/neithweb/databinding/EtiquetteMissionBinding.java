/*
 * Exposes the views of the etiquette_mission layout as final fields, so a caller binds once and
 * then works through the fields. inflate builds the layout and passes its root to bind. bind looks
 * up 31 child ids one after another; at the first miss it leaves its labelled block and throws
 * NullPointerException naming that id. Only if every lookup succeeds is the private constructor
 * called, so every field of a returned instance is non-null. The root FrameLayout is held both as
 * rootView and as layoutMissionVisible.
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

public final class EtiquetteMissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as layoutMissionVisible.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The first id bind checks, so a root with no matching children reports card_mission.
   */
  @NonNull
  public final CardView cardMission;

  @NonNull
  public final ConstraintLayout etqArriveZone;

  @NonNull
  public final ImageView etqChauffeurIdentiqueImg;

  @NonNull
  public final TextView etqDateTxt;

  @NonNull
  public final ConstraintLayout etqDepartZone;

  @NonNull
  public final ConstraintLayout etqHeuresZone;

  @NonNull
  public final TextView etqNbSimultaneTxt;

  @NonNull
  public final ConstraintLayout etqNbSimultaneZone;

  @NonNull
  public final ConstraintLayout etqPatientPiecesManquantes;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; the same holds for
   * etqSeparationPatient.
   */
  @NonNull
  public final View etqSeparationAdr;

  @NonNull
  public final View etqSeparationPatient;

  @NonNull
  public final ConstraintLayout etqSimultaneDetailsZone;

  @NonNull
  public final ImageView etqSimultaneImg;

  @NonNull
  public final ImageView etqStatutImg;

  @NonNull
  public final ConstraintLayout etqTopZone;

  @NonNull
  public final ImageView etqTrajetImg;

  @NonNull
  public final ConstraintLayout etqTrajetZone;

  @NonNull
  public final TextView etqTypeTrajetTxt;

  @NonNull
  public final TextView etqTypeVehiculeTxt;

  /**
   * Looked up like the other children, so the layout must give it the etq_v_guideline_main id or
   * bind fails.
   */
  @NonNull
  public final Guideline etqVGuidelineMain;

  @NonNull
  public final ConstraintLayout etqZonePatient;

  @NonNull
  public final ImageView imgPatient;

  @NonNull
  public final ImageView imgPieceManquante;

  /**
   * Not looked up by id: bind fills it by casting the root, since the child search does not
   * include the root itself.
   */
  @NonNull
  public final FrameLayout layoutMissionVisible;

  @NonNull
  public final TextView txtAdrArrivee;

  @NonNull
  public final TextView txtAdrDepart;

  @NonNull
  public final TextView txtHeureDeb;

  @NonNull
  public final TextView txtHeurePec;

  @NonNull
  public final TextView txtHeureRdv;

  @NonNull
  public final TextView txtLibArrivee;

  @NonNull
  public final TextView txtLibDepart;

  @NonNull
  public final TextView txtNomPatient;

  /**
   * Private, so instances come only from bind. The arguments are positional and many share the
   * TextView type, so swapping two of them in the call would still compile but bind the wrong
   * views.
   */
  private EtiquetteMissionBinding(@NonNull FrameLayout rootView, @NonNull CardView cardMission,
      @NonNull ConstraintLayout etqArriveZone, @NonNull ImageView etqChauffeurIdentiqueImg,
      @NonNull TextView etqDateTxt, @NonNull ConstraintLayout etqDepartZone,
      @NonNull ConstraintLayout etqHeuresZone, @NonNull TextView etqNbSimultaneTxt,
      @NonNull ConstraintLayout etqNbSimultaneZone,
      @NonNull ConstraintLayout etqPatientPiecesManquantes, @NonNull View etqSeparationAdr,
      @NonNull View etqSeparationPatient, @NonNull ConstraintLayout etqSimultaneDetailsZone,
      @NonNull ImageView etqSimultaneImg, @NonNull ImageView etqStatutImg,
      @NonNull ConstraintLayout etqTopZone, @NonNull ImageView etqTrajetImg,
      @NonNull ConstraintLayout etqTrajetZone, @NonNull TextView etqTypeTrajetTxt,
      @NonNull TextView etqTypeVehiculeTxt, @NonNull Guideline etqVGuidelineMain,
      @NonNull ConstraintLayout etqZonePatient, @NonNull ImageView imgPatient,
      @NonNull ImageView imgPieceManquante, @NonNull FrameLayout layoutMissionVisible,
      @NonNull TextView txtAdrArrivee, @NonNull TextView txtAdrDepart, @NonNull TextView txtHeureDeb,
      @NonNull TextView txtHeurePec, @NonNull TextView txtHeureRdv, @NonNull TextView txtLibArrivee,
      @NonNull TextView txtLibDepart, @NonNull TextView txtNomPatient) {
    this.rootView = rootView;
    this.cardMission = cardMission;
    this.etqArriveZone = etqArriveZone;
    this.etqChauffeurIdentiqueImg = etqChauffeurIdentiqueImg;
    this.etqDateTxt = etqDateTxt;
    this.etqDepartZone = etqDepartZone;
    this.etqHeuresZone = etqHeuresZone;
    this.etqNbSimultaneTxt = etqNbSimultaneTxt;
    this.etqNbSimultaneZone = etqNbSimultaneZone;
    this.etqPatientPiecesManquantes = etqPatientPiecesManquantes;
    this.etqSeparationAdr = etqSeparationAdr;
    this.etqSeparationPatient = etqSeparationPatient;
    this.etqSimultaneDetailsZone = etqSimultaneDetailsZone;
    this.etqSimultaneImg = etqSimultaneImg;
    this.etqStatutImg = etqStatutImg;
    this.etqTopZone = etqTopZone;
    this.etqTrajetImg = etqTrajetImg;
    this.etqTrajetZone = etqTrajetZone;
    this.etqTypeTrajetTxt = etqTypeTrajetTxt;
    this.etqTypeVehiculeTxt = etqTypeVehiculeTxt;
    this.etqVGuidelineMain = etqVGuidelineMain;
    this.etqZonePatient = etqZonePatient;
    this.imgPatient = imgPatient;
    this.imgPieceManquante = imgPieceManquante;
    this.layoutMissionVisible = layoutMissionVisible;
    this.txtAdrArrivee = txtAdrArrivee;
    this.txtAdrDepart = txtAdrDepart;
    this.txtHeureDeb = txtHeureDeb;
    this.txtHeurePec = txtHeurePec;
    this.txtHeureRdv = txtHeureRdv;
    this.txtLibArrivee = txtLibArrivee;
    this.txtLibDepart = txtLibDepart;
    this.txtNomPatient = txtNomPatient;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes produce no layout params until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflater call. The parent only shapes the root's layout
    // params, and attaching, if asked, is done by addView below. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.etiquette_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the view already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static EtiquetteMissionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. For example, if txt_heure_pec is absent, the first 28 lookups pass and id
    // ends as R.id.txt_heure_pec.
    missingId: {
      id = R.id.card_mission;
      // The found view is cast to the assigned type, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error. A root that is not a
      // ViewGroup finds nothing, and the error names card_mission.
      CardView cardMission = ViewBindings.findChildViewById(rootView, id);
      if (cardMission == null) {
        break missingId;
      }

      id = R.id.etq_arrive_zone;
      ConstraintLayout etqArriveZone = ViewBindings.findChildViewById(rootView, id);
      if (etqArriveZone == null) {
        break missingId;
      }

      id = R.id.etq_chauffeur_identique_img;
      ImageView etqChauffeurIdentiqueImg = ViewBindings.findChildViewById(rootView, id);
      if (etqChauffeurIdentiqueImg == null) {
        break missingId;
      }

      id = R.id.etq_date_txt;
      TextView etqDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (etqDateTxt == null) {
        break missingId;
      }

      id = R.id.etq_depart_zone;
      ConstraintLayout etqDepartZone = ViewBindings.findChildViewById(rootView, id);
      if (etqDepartZone == null) {
        break missingId;
      }

      id = R.id.etq_heures_zone;
      ConstraintLayout etqHeuresZone = ViewBindings.findChildViewById(rootView, id);
      if (etqHeuresZone == null) {
        break missingId;
      }

      id = R.id.etq_nb_simultane_txt;
      TextView etqNbSimultaneTxt = ViewBindings.findChildViewById(rootView, id);
      if (etqNbSimultaneTxt == null) {
        break missingId;
      }

      id = R.id.etq_nb_simultane_zone;
      ConstraintLayout etqNbSimultaneZone = ViewBindings.findChildViewById(rootView, id);
      if (etqNbSimultaneZone == null) {
        break missingId;
      }

      id = R.id.etq_patient_pieces_manquantes;
      ConstraintLayout etqPatientPiecesManquantes = ViewBindings.findChildViewById(rootView, id);
      if (etqPatientPiecesManquantes == null) {
        break missingId;
      }

      id = R.id.etq_separation_adr;
      // Any view type passes here because the target type is View; only absence is checked.
      View etqSeparationAdr = ViewBindings.findChildViewById(rootView, id);
      if (etqSeparationAdr == null) {
        break missingId;
      }

      id = R.id.etq_separation_patient;
      View etqSeparationPatient = ViewBindings.findChildViewById(rootView, id);
      if (etqSeparationPatient == null) {
        break missingId;
      }

      id = R.id.etq_simultane_details_zone;
      ConstraintLayout etqSimultaneDetailsZone = ViewBindings.findChildViewById(rootView, id);
      if (etqSimultaneDetailsZone == null) {
        break missingId;
      }

      id = R.id.etq_simultane_img;
      ImageView etqSimultaneImg = ViewBindings.findChildViewById(rootView, id);
      if (etqSimultaneImg == null) {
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

      id = R.id.etq_trajet_img;
      ImageView etqTrajetImg = ViewBindings.findChildViewById(rootView, id);
      if (etqTrajetImg == null) {
        break missingId;
      }

      id = R.id.etq_trajet_zone;
      ConstraintLayout etqTrajetZone = ViewBindings.findChildViewById(rootView, id);
      if (etqTrajetZone == null) {
        break missingId;
      }

      id = R.id.etq_type_trajet_txt;
      TextView etqTypeTrajetTxt = ViewBindings.findChildViewById(rootView, id);
      if (etqTypeTrajetTxt == null) {
        break missingId;
      }

      id = R.id.etq_type_vehicule_txt;
      TextView etqTypeVehiculeTxt = ViewBindings.findChildViewById(rootView, id);
      if (etqTypeVehiculeTxt == null) {
        break missingId;
      }

      // The order of lookups only decides which id gets reported. When both etq_v_guideline_main
      // and img_patient are absent, the message names etq_v_guideline_main.
      id = R.id.etq_v_guideline_main;
      Guideline etqVGuidelineMain = ViewBindings.findChildViewById(rootView, id);
      if (etqVGuidelineMain == null) {
        break missingId;
      }

      id = R.id.etq_zone_patient;
      ConstraintLayout etqZonePatient = ViewBindings.findChildViewById(rootView, id);
      if (etqZonePatient == null) {
        break missingId;
      }

      id = R.id.img_patient;
      ImageView imgPatient = ViewBindings.findChildViewById(rootView, id);
      if (imgPatient == null) {
        break missingId;
      }

      id = R.id.img_piece_manquante;
      ImageView imgPieceManquante = ViewBindings.findChildViewById(rootView, id);
      if (imgPieceManquante == null) {
        break missingId;
      }

      // Cast rather than lookup, placed between lookups. A root of another class throws
      // ClassCastException here only after the first 23 lookups have passed.
      FrameLayout layoutMissionVisible = (FrameLayout) rootView;

      id = R.id.txt_adr_arrivee;
      TextView txtAdrArrivee = ViewBindings.findChildViewById(rootView, id);
      if (txtAdrArrivee == null) {
        break missingId;
      }

      id = R.id.txt_adr_depart;
      TextView txtAdrDepart = ViewBindings.findChildViewById(rootView, id);
      if (txtAdrDepart == null) {
        break missingId;
      }

      id = R.id.txt_heure_deb;
      TextView txtHeureDeb = ViewBindings.findChildViewById(rootView, id);
      if (txtHeureDeb == null) {
        break missingId;
      }

      id = R.id.txt_heure_pec;
      TextView txtHeurePec = ViewBindings.findChildViewById(rootView, id);
      if (txtHeurePec == null) {
        break missingId;
      }

      id = R.id.txt_heure_rdv;
      TextView txtHeureRdv = ViewBindings.findChildViewById(rootView, id);
      if (txtHeureRdv == null) {
        break missingId;
      }

      id = R.id.txt_lib_arrivee;
      TextView txtLibArrivee = ViewBindings.findChildViewById(rootView, id);
      if (txtLibArrivee == null) {
        break missingId;
      }

      id = R.id.txt_lib_depart;
      TextView txtLibDepart = ViewBindings.findChildViewById(rootView, id);
      if (txtLibDepart == null) {
        break missingId;
      }

      id = R.id.txt_nom_patient;
      TextView txtNomPatient = ViewBindings.findChildViewById(rootView, id);
      if (txtNomPatient == null) {
        break missingId;
      }

      // Reached only when all 31 lookups found a view. The root is cast again for rootView, giving
      // the same object as layoutMissionVisible.
      return new EtiquetteMissionBinding((FrameLayout) rootView, cardMission, etqArriveZone,
          etqChauffeurIdentiqueImg, etqDateTxt, etqDepartZone, etqHeuresZone, etqNbSimultaneTxt,
          etqNbSimultaneZone, etqPatientPiecesManquantes, etqSeparationAdr, etqSeparationPatient,
          etqSimultaneDetailsZone, etqSimultaneImg, etqStatutImg, etqTopZone, etqTrajetImg,
          etqTrajetZone, etqTypeTrajetTxt, etqTypeVehiculeTxt, etqVGuidelineMain, etqZonePatient,
          imgPatient, imgPieceManquante, layoutMissionVisible, txtAdrArrivee, txtAdrDepart,
          txtHeureDeb, txtHeurePec, txtHeureRdv, txtLibArrivee, txtLibDepart, txtNomPatient);
    }
    // id holds the lookup that failed, and getResourceName turns it into package:type/entry text,
    // e.g. ending in id/txt_heure_pec when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
