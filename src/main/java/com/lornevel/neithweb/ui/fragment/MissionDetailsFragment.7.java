package com.lornevel.neithweb.ui.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Accompagnant;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.DateHeureMission;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.Marqueur;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAckManuelContreOrdre;
import com.lornevel.neithweb.comm.trame.TrameAckManuelMission;
import com.lornevel.neithweb.comm.trame.TramePointage;
import com.lornevel.neithweb.comm.trame.TramePositionGPSPriseDeService;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.adapter.EnteteDetailsAdapter;
import com.lornevel.neithweb.ui.adapter.MarqueurDetailsAdapter;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlerteMsgHelper;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.ConnexionPdsHelper;
import com.lornevel.neithweb.ui.helper.NotificationHelper;
import com.lornevel.neithweb.ui.layout.ComposantPieceJointePrestationTransport;
import com.lornevel.outils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Details screen for one mission. It fills the patient, document, missing-piece, GPS, status and
 * header zones from the local database, and wires the actions that acknowledge, advance or close
 * the mission.
 */
public class MissionDetailsFragment extends Fragment {
    // ----------------- Static -----------------
    private static AppCompatActivity ac;
    /**
     * Broadcast action for an acknowledged simultaneous mission. Class.toString() adds the "class
     * " prefix, giving "class com.lornevel.neithweb.ui.fragment.MissionDetailsFragment.GET", and
     * receivers must use this exact string.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    // ----------------- View -----------------
    private ViewGroup vue;//La vue du fragment, sert aussi à accéder aux vue déclaré dans le xml
    private AlertDialog dialog2;
    private Dialog dialog;
    private Menu menu;//menu du fragment
    private RecyclerView lvDocPatient;//recycler view qui contient la liste des documents du patient( photos piéces d'identités et autre )
    private RecyclerView lvDocMission;//recycler view qui contient la liste des documents de la mission( photo justificatif d'absence et autre )
    // ----------------- Metier -----------------
    private long idMission;//id de la mission voulue
    public Mission mission;// mission
    public Patient patient;
    private Contact expediteur;
    private ArrayList<Document> listeDocumentsPatient;//liste des documents du patient( photos piéces d'identités et autre )
    private ArrayList<Document> listeDocumentsMission;//liste des documents de la mission( photo justificatif d'absence et autre )
    private ArrayList<Document> listeDocumentsVide;// liste des documents vide pour affiché le message d'erreur lorsque il n'y a pas de document
    private ArrayList<PiecesManquantes> listePiecesManquantePatient;// liste des pièces manquantes du patient
    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur;//liste des pièces manquantes de la mission ( transport )
    private ArrayList<PiecesManquantes> listePiecesManquantesPrescription;//liste des pièces manquantes de la prestation de la mission
    private ArrayList<Exigence> listeExigences;
    /**
     * Address targeted by the GPS zone: 0 hides the zone, 1 the PEC, 2 the dépose, and 3 asks on
     * each click. Set while drawing and read when the zone is clicked.
     */
    private int aCibler;
    /**
     * Set to true while drawing a mission at statut 100 or more. affichFromDB never resets it, so
     * later draws of the same instance skip the missing-piece section.
     */
    private boolean contreordre;//booléen vrai lorsque la mission a reçu un contre-ordre sinon faux
    private boolean annulation;//booléen vrai lorsque la mission est une annulation sinon faux
    private String nomPatient;
    private String numSecuPatient;
    private String dateNaissanceAgePatient;
    private String telPatient;
    private String tel2Patient;
    private List<PieceJointePrescriptionTransport> pieceJointePrescriptionTransports;

    /**
     * Uptime in ms of the last accepted status click. Starting at 0 lets the first click through.
     */
    private long mLastClickTime = 0;
    // géofencing
    private Boolean geofencingAuto;
    private Boolean isGeoFencing;
    private BilanVehiculeHelper bilanVehiculeHelper;
    private Handler uiMsgHandler;
    int clearDlgId;

    /**
     * Reads the mission from the database and redraws every zone. It runs again after an
     * acknowledgement, so each visibility and listener is set anew, and mission, patient and
     * aCibler take the latest values. On a missing mission it finishes the host activity and draws
     * nothing.
     */
    private void affichFromDB(){

        // A cancellation is stored under the negated horizon id, so idMission 42 is looked up as
        // -42. Otherwise idMission is taken as the local mission id.
        if(annulation)
            mission =  MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(0-idMission);
        else
            mission =  MyDataBase.getInstance(ac).Mission().getMission(idMission);
        // Nothing below runs for a missing mission. If the fragment is detached, no activity is
        // finished either.
        if (mission == null) // si la mission n'existe pas on arrete
        {
            if (getActivity() != null)
                getActivity().finish();
        }
        else
        {
            expediteur = MyDataBase.getInstance(ac).Contact().getContactByIdBorizon(mission.getIdExpediteur(), 2L);

            patient = mission.getClientMobile();

            SharedPreferences preferences = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);

            // Must run before the patient fields below are read, since affichFromDB assigns them
            // nowhere else.
            infoClientModifie();
            String nom = nomPatient;
            // remplissage de la frame information patient
            // prénom nom
            ((TextView) vue.findViewById(R.id.dtm_patient_nom_txt)).setText(nom);
            // secu
            ((TextView) vue.findViewById(R.id.dtm_patient_secu_txt)).setText(numSecuPatient);
            // naissance date et l'age
            ((TextView) vue.findViewById(R.id.dtm_patient_age_naissance_txt)).setText("Né(e) le " + dateNaissanceAgePatient);
            // telephone
            ((TextView) vue.findViewById(R.id.dtm_patient_telephone_txt)).setText("Téléphone : " + telPatient);
            //telephone 2
            ((TextView) vue.findViewById(R.id.dtm_patient_telephone2_txt)).setText("Téléphone 2 : " + tel2Patient);
            // photo
            ((ImageFilterView) vue.findViewById(R.id.dtm_patient_photo_img)).setImageResource(Statut.getPatientIcone(mission.getStatut()));
            // si le patient a un refus simultané alors on affiche un message pour l'indiquée
            TextView refusSimultaneTxt = (TextView) vue.findViewById(R.id.dtm_patient_refus_simultane);
            refusSimultaneTxt.setVisibility(mission.isRefusSimultane() ? View.VISIBLE : View.GONE);

            ArrayList<String> accomagnant =  (ArrayList<String>) MyDataBase.getInstance(getActivity()).Accompagnant().getAccompagnantsListeNom(patient.getId(), mission.getId());
        // recupération des document et réalisé l'affichage de ceux ci
           // liste des pièces manquantes de la prestation
            listePiecesManquantesPrescription = MyDataBase.getInstance(getActivity()).PieceManquante().getListePiecesPrestation(mission.getPrestationId());
            // nom + prénom du patient
            String nomPrenomPatient = mission.getClientMobile().getNom() + " " + mission.getClientMobile().getPrenom();
            // recuperation des document du patient
            listeDocumentsPatient = MyDataBase.getInstance(getActivity()).Document().getDocumentsPatient((int) patient.getIdHorizon(), 1);
            // recuperation des document de la missions
            listeDocumentsMission = MyDataBase.getInstance(getActivity()).Document().getDocumentsMission(mission.getIdHorizon(), 0);
            //liste vide ajouter au document qui s'affiche lorsque il n y a pas de document
            listeDocumentsVide = new ArrayList<>();
            Document docVideStr = new Document(0L, "Aucun document à afficher", 2);
            docVideStr.setType_document("doc_autre");
            ArrayList<Document> docVide = new ArrayList<>();
            listeDocumentsVide.add(docVideStr);
            // liste des documents du patient
            lvDocPatient = vue.findViewById(R.id.dtm_document_patient_list);

            // liste des documents du transport ( missions )

            lvDocMission = vue.findViewById(R.id.dtm_document_mission_list);
            // remplissage des document
            setListeDocument(lvDocPatient, listeDocumentsPatient);
            setListeDocument(lvDocMission, listeDocumentsMission);

            // recuperation des pièces manquantes
            listePiecesManquantePatient = MyDataBase.getInstance(getActivity()).PieceManquante().getPiecesDetenueByPatient(nomPrenomPatient);
            //pièces manquantes de la mission( transport )
            listePiecesManquanteDetenteur = MyDataBase.getInstance(getActivity()).PieceManquante().getPiecesDetenueByDetenteur((int) mission.getIdHorizon(), 1, nomPrenomPatient);
            // exigences de la mission
            listeExigences = MyDataBase.getInstance(getActivity()).MissionExigence().getExigences(mission.getIdHorizon());
            // remplissage des exigences
            setExigences();

            //pieces jointes
            this.pieceJointePrescriptionTransports = MyDataBase.getInstance(getActivity()).getPieceJointePrescriptionTransportTable().findManyByCol("id_mission", mission.getIdHorizon());

            // affichage des accompagnants
            if (!accomagnant.isEmpty()) {
                // Each name ends with a newline, the last one included.
                String accompagnant = "";
                for (String accompagna : accomagnant) {
                    accompagnant += accompagna +"\n";
                }
                ((TextView) vue.findViewById(R.id.dtm_note_accompagnat_val_txt)).setText(accompagnant);
                vue.findViewById(R.id.dtm_accompants).setVisibility(View.VISIBLE);
            }
            else {
                vue.findViewById(R.id.dtm_accompants).setVisibility(View.GONE);
            }

            // Affichage du régulateur
            View regulateurZone = vue.findViewById(R.id.dtm_menu_msg_zone);
            View regulateurImg = vue.findViewById(R.id.dtm_msg_img);
            // The regulator zone needs an expediteur with a non-zero id and this preference true,
            // which is the default.
            boolean parametresMessageRegulateur = preferences.getBoolean("parametres_message_regulateur", true);
            // si le contact existe alors c'est le régulateur est donc on affiche les information si non on ne les affiche pas
            if(expediteur != null && expediteur.getId() != 0 && parametresMessageRegulateur) {
                regulateurZone.setVisibility(View.VISIBLE);
                regulateurImg.setVisibility(View.VISIBLE);
                // evenement du la zone régulateur lors d'un clic
                regulateurZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlerteMsgHelper alerteMsg = new AlerteMsgHelper();
                        alerteMsg.showAlerte(ac, expediteur, mission);
                    }
                });
            }
            else {
                regulateurZone.setVisibility(View.GONE);
                regulateurImg.setVisibility(View.GONE);
            }

            // Affichage de GPS
            // on accéde à la vue GPS
            View gpsZone = vue.findViewById(R.id.dtm_gps_zone);
            // si le ciblage vaut 3 alors on n'affiche pas
            int ciblage = Integer.parseInt(preferences.getString("parametres_gps_ciblage", "0"));
            // The setting is stored as text and must parse as an integer, default "0". The value 3
            // hides the zone and skips the targeting below, so aCibler keeps its previous value.
            if(ciblage == 3){
                gpsZone.setVisibility(View.GONE);
            }else{
                // recuperation des donnée gps
                // si le prochain status est la prise en charge alors cible GPS pec
                if (mission.getNextStatut(ac) == 50) {
                    // The next statut 50 is tested first, so it wins over the current-statut
                    // ranges below. With ciblage 2 a valid PEC coordinate gives 0 and hides the
                    // zone. Otherwise the PEC is targeted.
                    if ((ciblage == 2) && mission.getPec().validCoord()) {
                        aCibler = 0;
                    } else {
                        aCibler = 1;
                    }
                }
                else if (mission.getStatut() >= 70 && mission.getStatut() < 90) {
                    // en route vers la dépose alors cible depose
                    if ((ciblage == 2) && mission.getDepose().validCoord()) {
                        // Statut 70 to 89 follows the same rule for the dépose. It targets 2
                        // unless ciblage is 2 and the dépose coordinate is valid.
                        aCibler = 0;
                    } else {
                        aCibler = 2;
                    }
                }
                else if (mission.getStatut() >= 50 && mission.getStatut() <= 60) {
                    // Statut 50 to 60 with ciblage 2 works like this. Both coordinates valid gives
                    // 0 (zone hidden). Only PEC valid targets the dépose (2). Only dépose valid
                    // targets the PEC (1). Neither valid, or ciblage other than 2, gives 3 so the
                    // user chooses.
                    if ((ciblage == 2) && mission.getPec().validCoord() && mission.getDepose().validCoord()) {
                        aCibler = 0;
                    } else if ((ciblage == 2) && mission.getPec().validCoord()) {
                        aCibler = 2;
                    } else if ((ciblage == 2) && mission.getDepose().validCoord()) {
                        aCibler = 1;
                    } else {
                        aCibler = 3;
                    }
                }
                else {
                    // Every other statut hides the GPS zone.
                    aCibler = 0;
                }
                // Only 0 to 3 can arrive here. The zone is visible for 1, 2 and 3.
                switch (aCibler) {
                    case 1://cible GPS celon la possibilité pec
                    case 2://cible GPS celon la possibilité depose
                    {
                        // permet d'afficher la zone GPS
                        gpsZone.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 0: {// si le mode aciblage n'est pas actif alors on n'affiche pas
                        gpsZone.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {// choix entre PEC et Déposé, demandé au clic

                        gpsZone.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // au clic du bouton on cible la PEC ou la dépose
                gpsZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // si aciblage = 3 alors on demande si l'utilisateur veut localiser la PEC ou la Depose
                        if (aCibler == 3) {
                            // aCibler is read at click time, so a later redraw changes the target.
                            // PEC is the neutral button (1) and dépose the positive one (2).
                            AlertDialog.Builder builder = new AlertDialog.Builder(ac);
                            builder.setTitle(R.string.titre_choix_pec_depose);
                            builder.setMessage(R.string.message_choix_pec_depose);
                            builder.setNeutralButton(R.string.choix_pec, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cible(1);
                                }
                            });
                            builder.setPositiveButton(R.string.choix_depose, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cible(2);
                                }
                            });
                            builder.show();
                        }
                        else {
                            cible(aCibler);
                        }
                    }
                });
            }

            // A value of -1 is taken as "no simultaneous group". Inside a group, only the dtm_cd
            // background changes and the problem list is not drawn.
            long simultane = MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon());
            if (simultane != -1L) { // si le patient est simultané
                // changement de la couleur de la zone symultané
                vue.findViewById(R.id.dtm_cd).setBackground(ContextCompat.getDrawable(NeithWeb.getInstance().currentContext(), R.drawable.background_white));
            }else{
                affichListeProblematiqueMission();
            }

            /*FICHE EVOLUE*/
            // remplissage des evolues status
            // on recupere la frame de la div eveloue status
            vue.findViewById(R.id.dtm_prescripteur_zone).setVisibility(View.GONE);
            View statutEvelueLayout = vue.findViewById(R.id.dtm_statut_zone);
            ImageView statutImg = vue.findViewById(R.id.dtm_statut_img);
            TextView statutTxt = vue.findViewById(R.id.dtm_statut_txt);
            View statutLayout = vue.findViewById(R.id.dtm_statut_zone);
            // Statut codes as used below: 10 awaits acknowledgement, under 90 is in progress, 90
            // to 99 is finished (history), and 100 or more is a contre-ordre. In équipier mode the
            // status zone is hidden from 11 to 99.
            if (mission.isModeEquipier() && mission.getStatut() > 10 && mission.getStatut() < 100) { // en mode équipier, le statut n'est pas affiché pendant la mission
                statutLayout.setVisibility(View.GONE);
            }
            else {
                statutLayout.setVisibility(View.VISIBLE);
                if (mission.getStatut() < 90)
                {
                    String vehicule = Identification.getInstance().getVehicule();
                    String alias = mission.getVehicule().getAlias();
                    // The zone is blocked when the next step is 30, the non-simultaneous blocking
                    // preference (default true) is on, and missionMayEvolve refuses. It is then
                    // disabled, greyed, and shows the current statut instead of the next one. No
                    // click listener is attached here.
                    if ((mission.getNextStatut(ac) == 30) && preferences.getBoolean("parametres_mission_blocage_non_simultane", true) && !MyDataBase.getInstance(ac).Mission().missionMayEvolve(mission, MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()))) {
                        statutEvelueLayout.setEnabled(false);
                        statutEvelueLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        statutImg.setImageResource(R.drawable.ic_light_annulee);//affichage icon du status
                        statutTxt.setText(Statut.getNomStatut(mission.getStatut()));//affichage abbreviation du status
                    }
                    else if (!vehicule.equals("") && !alias.equalsIgnoreCase(vehicule) && (mission.getNextStatut(ac) != 20)) {
                        // Another vehicle holds the mission when the session vehicle is known and
                        // differs from the mission alias (case ignored). The zone is then disabled
                        // and its listener removed. A next statut of 20 is exempt and falls
                        // through to the active branch.
                        statutEvelueLayout.setEnabled(false);
                        statutEvelueLayout.setOnClickListener(null);
                        statutEvelueLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        // This line tests the current statut 80, while the active branch tests the
                        // next statut 80. Either way, the merged dépose/terminé label needs both
                        // geofencing preferences true.
                        if (mission.getStatut() == 80 && preferences.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && preferences.getBoolean("parametres_geofencing_active", false))
                            statutTxt.setText(R.string.statut_depose_termine);
                        else
                            statutTxt.setText(Statut.getNomStatut(mission.getNextStatut(ac)));//affichage abbreviation du status
                    }
                    else {
                        // Active branch: icon, colour and label all show the next statut.
                        statutImg.setImageResource(Statut.getStatutIconeBlanche(mission.getNextStatut(ac)));//affichage icon du status
                        statutLayout.setBackgroundColor(getResources().getColor(Statut.getIdColor(mission.getNextStatut(ac))));
                        if (mission.getNextStatut(ac) == 80 && preferences.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && preferences.getBoolean("parametres_geofencing_active", false))
                            statutTxt.setText(R.string.statut_depose_termine);
                        else
                            statutTxt.setText(Statut.getNomStatut(mission.getNextStatut(ac)));//affichage abbreviation du status

                        // Clicks less than 1000 ms after the last accepted one are dropped. The
                        // time is recorded before any action runs, so a second tap during a slow
                        // action is dropped too.
                        statutLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // on regarde si le dernier click dépasse le temps d'une seconde si oui alors on peut acceder à cliquer
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                                    return;
                                // Cancel potential notification if any
                                NotificationHelper.Companion.getInstance(ac).cancelNotification(mission);
                                // empêche le double clic sur acquitter
                                mLastClickTime = SystemClock.elapsedRealtime();
                                // Au clic sur le bouton Acquitter ou avancer mission
                                if (mission.getStatut() == 10) {
                                    // At statut 10 the click acknowledges when
                                    // parametres_statut_acquittement is true, which is the
                                    // default. Otherwise it advances through AvancementEtat,
                                    // passing the geofencing flags if either is set.
                                    if (preferences.getBoolean("parametres_statut_acquittement", true)) {
                                        // Si la mission est simultanée on prévient les autres missions
                                        if (!mission.getPatientsSimultanes().isEmpty()) {
                                            // Local broadcast carrying this mission's id as
                                            // "simultane", sent so the other missions of the group
                                            // are told of the acknowledgement.
                                            Intent intent = new Intent(GET);
                                            intent.putExtra("simultane", mission.getId());
                                            LocalBroadcastManager.getInstance(ac).sendBroadcast(intent);
                                        }

                                        // The acknowledgement frame is queued in the Trame table
                                        // before the local statut changes.
                                        TrameAckManuelMission ackManuelMission = new TrameAckManuelMission(mission.getIdHorizon());
                                        MyDataBase.getInstance(ac).Trame().insert(Trame.ackManuelMission(ackManuelMission));

                                        if (mission.getStatut() == 20) {
                                            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                        }
                                        else {
                                            // The new statut is the server statut mapped through
                                            // Statut.horizonToPDA and stamped with the current UTC
                                            // time.
                                            mission.changeStatut(Statut.horizonToPDA(mission.getStatutHorizon()), new DateTime().withZone(DateTimeZone.UTC));
                                        }
                                        // The first alert is marked as given, in memory and in the
                                        // database, before the mission row is written back.
                                        mission.setPremiereAlerteInStatut(1);
                                        mission.setFirstSound(true);
                                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);//Insert the evolution time into the database
                                        MyDataBase.getInstance(ac).Mission().insert(mission);
                                        // Reloads and redraws the whole screen. From here on,
                                        // mission refers to the freshly read row, so the
                                        // simultaneous check below sees the saved statut.
                                        affichFromDB();
                                        if (!mission.getPatientsSimultanes().isEmpty()) {
                                            // The loop below runs one step past the end on
                                            // purpose. Reaching i == size means no simultaneous
                                            // mission is still at statut 10 or below, and only
                                            // then does the sound stop. With statuts 20, 20, 10 it
                                            // breaks at i = 2 and the sound goes on. With an empty
                                            // list it stops at once.
                                            ArrayList<Mission> missionSimultane = MyDataBase.getInstance(ac).Simultane().getMissionsSimultane(mission.getIdHorizon());
                                            // le son n'est coupé que si toutes les missions simultanées sont acquittées
                                           for (int i = 0; i <= missionSimultane.size(); i++)
                                            {
                                                if (i == missionSimultane.size())
                                                {
                                                    SoundPlayer.stop();
                                                    break;
                                                }
                                                if(missionSimultane.get(i).getStatut()<=10) {
                                                    break;
                                                }
                                            }

                                        }
                                        else
                                            SoundPlayer.stop();
                                        //Incrémenter le bilan de véhicule, ACQUITTED
                                        bilanVehiculeHelper.handleBilanOnMissionAck(mission);
                                    } else if ((geofencingAuto != null && geofencingAuto) || (isGeoFencing != null && isGeoFencing))
                                    {
                                        // geofencingAuto is cleared after use, so automatic mode
                                        // applies to one advance only. isGeoFencing is left as it
                                        // is.
                                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                                        geofencingAuto = false;
                                    }
                                    else {
                                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, false, false);
                                    }
                                } else if (mission.getStatut() > 10) {
                                    // Past statut 10, if PDS and CP connection are separate and no
                                    // PDS is recorded, advancing waits for a PDS taken through the
                                    // dialog. Otherwise the mission advances at once.
                                    SharedPreferences parametre = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    if (parametre.getBoolean("parametres_separation_connexion_pds_cp", false)) {
                                        if (!parametre.getBoolean("parametres_pds", false)) {
                                            AlertDialog.Builder alerteDialog = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                                            LayoutInflater pdsInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View pdsLayout = pdsInflater.inflate(R.layout.alerte_info, null);
                                            alerteDialog.setView(pdsLayout);
                                            ((TextView) pdsLayout.findViewById(R.id.alerte_info_titre)).setText(R.string.pds_needed_to_evoluate);
                                            ((TextView) pdsLayout.findViewById(R.id.alerte_info_msg)).setText(R.string.pds_needed_to_evoluate_popup);
                                            ((Button) pdsLayout.findViewById(R.id.alerte_info_ok_btn)).setVisibility(View.GONE);

                                            // Oui starts a PDS in one of three ways. If
                                            // ConnexionPdsHelper asks for a reading, the KM form
                                            // opens. If the geocoder preference is off, a direct
                                            // pointage is stored. Otherwise a GPS position request
                                            // is published. The mission advances only on a
                                            // pointage path.
                                            alerteDialog.setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SharedPreferences parametre = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = parametre.edit();
                                                    ConnexionPdsHelper connexionPdsHelper = new ConnexionPdsHelper(parametre.getBoolean("parametres_separation_connexion_pds_cp", false), parametre.getBoolean("parametres_kms", true));
                                                    if (connexionPdsHelper.getParamRelevKM()) { // si la relevé KM_PDS est actif alors oninit le formulaire
                                                        //Alerte avec les kms, immatriculation et les validations
                                                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                                                        LayoutInflater inflater = ac.getLayoutInflater();
                                                        View dialogView = inflater.inflate(R.layout.dialog_kms, null);
                                                        dialogBuilder.setView(dialogView);

                                                        EditText immatriculation = dialogView.findViewById(R.id.immatriculation);
                                                        EditText kilometrage = dialogView.findViewById(R.id.kilometrage);

                                                        ((TextView)dialogView.findViewById(R.id.alerte_pds_titre)).setText(getString(R.string.mise_en_service));
                                                        ((TextView)dialogView.findViewById(R.id.alerte_pds_valider_txt)).setText(getString(R.string.pds_valider_start));

                                                        dialogBuilder.setCancelable(false);
                                                        AlertDialog dialogKms = dialogBuilder.create();

                                                        // With the geocoder preference off, validation
                                                        // stores a pointage with the typed plate and km,
                                                        // advances the mission and marks the PDS. With it
                                                        // on, a GPS PDS request is published through Sender
                                                        // without a Trame row, and the mission does not
                                                        // advance here.
                                                        dialogView.findViewById(R.id.alerte_pds_valider).setOnClickListener(v -> {
                                                            String immatriculationRecu = immatriculation.getText().toString();
                                                            String kilometrageRecu = kilometrage.getText().toString();

                                                            long time = System.currentTimeMillis();
                                                            if (!parametre.getBoolean("parametres_geocoder_pds_fds", false)) {
                                                                connexionPdsHelper.setPdsActive(false);
                                                                avancermission(parametre);

                                                                // Plate and km go out as typed, empty text included.
                                                                TramePointage pointage = new TramePointage(Identification.getInstance().getChauffeur(), 1, time, immatriculationRecu, kilometrageRecu);
                                                                Trame trame = Trame.pointage(pointage, time);
                                                                MyDataBase.getInstance(ac).Trame().insert(trame);
                                                                editor.putBoolean("parametres_pds", true);
                                                                editor.apply();
                                                            }
                                                            else {
                                                                TramePositionGPSPriseDeService tpgpds = new TramePositionGPSPriseDeService(Identification.getInstance().getChauffeur(), Identification.getInstance().getEquipier(), Identification.getInstance().getVehicule(), Identification.getInstance().getTelephone(), Identification.getInstance().getKm(), time, false, "", true, true);
                                                                Trame trame = Trame.demandePositionGPSPriseDeService(tpgpds, time);
                                                                Sender.publish(trame);
                                                            }
                                                            dialogKms.dismiss();
                                                        });

                                                        dialogView.findViewById(R.id.alerte_pds_annuler).setOnClickListener(v -> dialogKms.cancel());

                                                        dialogKms.show();
                                                        // parametres_pds is written true as soon as the form
                                                        // is shown, before validation, so cancelling the
                                                        // form leaves it true.
                                                        connexionPdsHelper.setPdsActive(true);
                                                        editor.putBoolean("parametres_pds", true);
                                                        editor.apply();
                                                    }
                                                    else if (!parametre.getBoolean("parametres_geocoder_pds_fds", false)) {
                                                        connexionPdsHelper.setPdsActive(true);
                                                        editor.putBoolean("parametres_pds", true);
                                                        editor.apply();

                                                        long time = System.currentTimeMillis();
                                                        // No reading is taken on this path, so plate and km
                                                        // are sent as "-1".
                                                        TramePointage pointage = new TramePointage(Identification.getInstance().getChauffeur(), 1, time, "-1", "-1");
                                                        Trame trame = Trame.pointage(pointage, time);
                                                        MyDataBase.getInstance(ac).Trame().insert(trame);

                                                        avancermission(parametre);
                                                    }
                                                    else {
                                                        long time = System.currentTimeMillis();
                                                        TramePositionGPSPriseDeService tpgpds = new TramePositionGPSPriseDeService(Identification.getInstance().getChauffeur(), Identification.getInstance().getEquipier(), Identification.getInstance().getVehicule(), Identification.getInstance().getTelephone(), Identification.getInstance().getKm(), time, false, "", true, true);
                                                        Trame trame = Trame.demandePositionGPSPriseDeService(tpgpds, time);
                                                        // Published directly. No pointage is stored and the
                                                        // mission does not advance in this branch.
                                                        Sender.publish(trame);
                                                    }
                                                }
                                            });

                                            alerteDialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                            alerteDialog.show();
                                            // Returns before the enable check at the end. The
                                            // mission has not changed yet at this point.
                                            return;
                                        }
                                        else {
                                            avancermission(parametre);
                                        }
                                    }
                                    else {
                                        avancermission(parametre);
                                    }
                                }
                                // Applies the same blocking rule as the initial draw to the
                                // clicked view again, now that the statut may have changed.
                                SharedPreferences sharedPreferences = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                if((mission.getNextStatut(ac) == 30) && sharedPreferences.getBoolean("parametres_mission_blocage_non_simultane", true) && !MyDataBase.getInstance(ac).Mission().missionMayEvolve(mission, MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()))) {
                                    v.setEnabled(false);
                                }
                                else {
                                    v.setEnabled(true);
                                }
                            }
                        });
                    }
                }
                else if (mission.getStatut() < 100)
                {// mission terminée : le status de la frame est historique

                    // Statut 90 to 99 opens the history dialog instead of advancing.
                    statutImg.setImageResource(R.drawable.ic_history_dark);//affichage icon du status
                    statutTxt.setText(getResources().getString(R.string.histo));//affichage abbreviation du status
                    statutTxt.setTextColor(ContextCompat.getColor(ac.getBaseContext(), R.color.dark));
                    statutLayout.setBackgroundColor(ContextCompat.getColor(ac.getBaseContext(), R.color.transparent));

                    statutLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // appel de la boite de dialogue

                            AlertDialog.Builder boiteAlerteHistorique = new AlertDialog.Builder(ac);
                            //LayoutInflater is used to inflate the xml into View
                            LayoutInflater factoryHisto = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // recuperation du layout ( xml )
                            View composantHitoViewLayout = factoryHisto.inflate(R.layout.alerte_historique, null);
                            // recuperation datehreurmission lié à la mission
                            DateHeureMission dhReel = mission.getDhReelle();
                            // listview qui va contenir la liste des status traversé par se patient
                            RecyclerView lvDateStatut = composantHitoViewLayout.findViewById(R.id.dlg_histo_list);

                            ArrayList<Pair<String, String>> infos = new ArrayList<>();
                            // Each real timestamp is listed only if not empty, in a fixed order
                            // from réception to fin. Values are parsed by Joda DateTime and shown
                            // in UTC.
                            if (!dhReel.getDh_reception().equals("")) {//ajout d'une div loquant le status recu
                                infos.add(new Pair<>(getString(R.string.historique_recu), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_reception()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_acquittement().equals("")) {//ajout d'une div loquant le status à faire
                                infos.add(new Pair<>(getString(R.string.historique_a_faire), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_acquittement()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_debut().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_debute), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_debut()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_arrive_zone().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_arrive_sur_zone), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_arrive_zone()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_pec().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_prise_en_charge), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_pec()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_depart_zone().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_depart_zone), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_depart_zone()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_arrive_destination().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_arrive_destination), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_arrive_destination()).withZone(DateTimeZone.UTC))));
                            }
                            if (!dhReel.getDh_depose().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_depose), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_depose()).withZone(DateTimeZone.UTC))));
                            }

                            //ajout d'une div loquant le status terminé(TERMINER)
                            if (!dhReel.getDh_fin().equals("")) {
                                infos.add(new Pair<>(getString(R.string.historique_termine), GestionDate.toLeJmaAHmsString(new DateTime(dhReel.getDh_fin()).withZone(DateTimeZone.UTC))));
                            }

                            lvDateStatut.setAdapter(new EnteteDetailsAdapter(infos));

                            boiteAlerteHistorique.setView(composantHitoViewLayout);
                            //show the boite de dialogue

                            boiteAlerteHistorique.create().show();
                        }

                    });
                }
                else
                {// mission annulée par contre-ordre

                    // Statut 100 and above means a contre-ordre. The zone only acknowledges the
                    // cancellation.
                    contreordre = true;//mise en place du booleen contreordre en true
                    // remplissage des données
                    statutImg.setImageResource(R.drawable.ic_light_non_acquittee);//affichage icon du status
                    statutTxt.setText(getResources().getString(R.string.aquitter_annulation));//affichage d'un message d'information disant que la mission a été annuler par le gestionnaire
                    statutLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The acknowledgement frame is queued first. Then every local row tied
                            // to this horizon id is removed: simultaneous link, mission, missing
                            // pieces, mission documents, exigences and PeageCrossing rows. After
                            // that the screen closes, and the sound stops last.
                            TrameAckManuelContreOrdre trameAckManuelContreOrdre = new TrameAckManuelContreOrdre(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).Trame().insert(Trame.ackManuelContreOrdre(trameAckManuelContreOrdre));
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).Simultane().deleteByIdMission(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).Mission().deleteByIdHorizon(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).PieceManquante().deleteByIdMission(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).Document().deleteDocumentMissionByIdMission(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity().getApplication().getApplicationContext()).MissionExigence().deleteByIdMission(mission.getIdHorizon());
                            MyDataBase.getInstance(getActivity()).PeageCrossing().deleteByMissionId(mission.getIdHorizon());
                            getActivity().finish();
                            SoundPlayer.stop();
                        }
                    });

                }

            }

            // Cancellations, and statut exactly 100, lose the regulator, GPS, navigation and RDV
            // zones, which are both disabled and hidden.
            if (annulation || mission.getStatut() == 100) {
                View navGps = vue.findViewById(R.id.dtm_menu_nav_zone);
                View rdvBtn = vue.findViewById(R.id.dtm_rdv_zone);
                regulateurZone.setEnabled(false);
                gpsZone.setEnabled(false);
                navGps.setEnabled(false);
                rdvBtn.setEnabled(false);
                regulateurZone.setVisibility(View.GONE);
                gpsZone.setVisibility(View.GONE);
                navGps.setVisibility(View.GONE);
                rdvBtn.setVisibility(View.GONE);
            }
            ((ImageView) vue.findViewById(R.id.dtm_titre_statut_img)).setImageResource(Statut.getStatutIcone(mission.getStatut()));
            ((ImageView) vue.findViewById(R.id.dtm_trajet_img)).setImageResource(Mission.getTypeIcone(mission.getTypeCourse(), mission.getStatut()));
            TextView pecJourTxt = ((TextView) vue.findViewById(R.id.dtm_titre_pec_date_txt));
            TextView pecHeureTxt = ((TextView) vue.findViewById(R.id.dtm_titre_pec_heure_txt));

            // Without a theoretical PEC date only the hour is cleared. The date text keeps
            // whatever the layout or an earlier draw put there.
            if (!mission.getDhTheorique().getDh_pec().isEmpty()) {
                pecJourTxt.setText(GestionDate.smartDateToString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)));
                pecHeureTxt.setText(GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)));
            } else {
                pecHeureTxt.setText("");
            }

            ((TextView) vue.findViewById(R.id.dtm_trajet_txt)).setText(mission.getTypeCourseString());
            TextView vehiculeTxt = (TextView) vue.findViewById(R.id.dtm_vehicule_txt);
            // The transport type may hold the literal text "null", which hides the vehicle line.
            // Otherwise the sub-type name is used when present, then the type.
            if (mission.getTypeTransport().trim().equals("null")) {
                vehiculeTxt.setVisibility(View.GONE);
            } else {
                if (mission.getSousTypePrestationMobile() != null && mission.getSousTypePrestationMobile().getNom() != null) {
                    vehiculeTxt.setText(mission.getSousTypePrestationMobile().getNom().trim());
                } else {
                    vehiculeTxt.setText(mission.getTypeTransport().trim());
                }
            }

            //Affichage accompagnant
            View accompagnantZone = vue.findViewById(R.id.dtm_accompagnant_zone);
            //recuperer les infos de l'accompagnant depuis la base avec la reference du patient
            List<Accompagnant> tableau_accompagnant = MyDataBase.getInstance(ac).Accompagnant().getAccompagnants(mission.getIdPatient(), mission.getId());
            if(tableau_accompagnant.size()>0) {
                // Builds "Nom Prénom, Nom Prénom": virg is empty before the first entry and ", "
                // after it.
                String str = "";
                String virg="";
                for (Accompagnant a : MyDataBase.getInstance(ac).Accompagnant().getAccompagnants(mission.getIdPatient(), mission.getId())) {
                    str=str+virg  + a.getNom() + " " + a.getPrenom();
                    virg=", ";
                }
                ((TextView) vue.findViewById(R.id.dtm_accompagnant_nom_txt)).setText(str);
            }
            else {
                accompagnantZone.setVisibility(View.GONE);
            }

            // si la mission est urgente alors on affiche SAMU
            if (mission.isUrgent()) {
                ((TextView) vue.findViewById(R.id.samu)).setText("SAMU");
            }

            // initialisation des icon d'alertes pour les pm et piéce manquant
            ImageView dangerImg = vue.findViewById(R.id.dtm_fiche_patient_danger_img);
            ImageView documentImg = vue.findViewById(R.id.dtm_document_ajouter_btn);
            ImageView alerteImgPec = vue.findViewById(R.id.dtm_pec_pm_img);
            ImageView alerteImgDep = vue.findViewById(R.id.dtm_depose_pm_img);
            View pecLayout = vue.findViewById(R.id.dtm_pec_zone);
            View depLayout = vue.findViewById(R.id.dtm_depose_zone);

            ImageView pieceManquanteImg = vue.findViewById(R.id.dtm_piece_manquante_danger_img);
            ImageView prestationImg = vue.findViewById(R.id.dtm_header_danger_img);
            // si le patient a été modifié alors l'astérisque est visible si non elle est invisible

            if (patient.isModifie()) {
                // INVISIBLE rather than GONE, so the asterisk keeps its place in the layout.
                vue.findViewById(R.id.dtm_patient_asterisk_img).setVisibility(View.VISIBLE);
            } else {
                vue.findViewById(R.id.dtm_patient_asterisk_img).setVisibility(View.INVISIBLE);
            }
            // si la liste des piéces manquantes de la prestation n'est pas vide alors l'icon d'alerte est visible si non masquée
            if (listePiecesManquantesPrescription != null && listePiecesManquantesPrescription.size() > 0) {
                prestationImg.setVisibility(View.VISIBLE);
            }
            else {
                prestationImg.setVisibility(View.GONE);
            }
            // The patient alert uses INVISIBLE while the prestation alert uses GONE, so only the
            // patient one keeps its space when hidden.
            if (listePiecesManquantePatient != null && listePiecesManquantePatient.size() > 0) {
                pieceManquanteImg.setVisibility(View.VISIBLE);
            }
            else {
                pieceManquanteImg.setVisibility(View.INVISIBLE);
            }
            if (patient.isNotComplete()) {
                dangerImg.setVisibility(View.VISIBLE);
            } else {
                dangerImg.setVisibility(View.GONE);
            }

            // les icones d'alerte PEC et Déposé sont masquées par défaut
            alerteImgPec.setVisibility(View.INVISIBLE);
            // Both PEC and dépose alerts start hidden on every draw. They are shown below only
            // when pieces remain unobtained.
            alerteImgDep.setVisibility(View.INVISIBLE);

            // evenement du clic sur l'icon document
            // choix entre les documents du patient et ceux du transport
            documentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks mission alert broadcasts while the document choice is open. Each
                    // button of the dialog lifts the block again.
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
                    LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View tchatLayout = inflater.inflate(R.layout.alerte_documents, null);
                    AlertDialog builder = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(tchatLayout).create();

                    tchatLayout.findViewById(R.id.alerte_doc_patient_zone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(ac, DocumentActivity.class);
                            i.putExtra("idMission", mission.getIdHorizon());
                            i.putExtra("idPatient", patient.getIdHorizon());
                            // qteDoc is the count read during this draw, not a fresh count.
                            i.putExtra("qteDoc", listeDocumentsPatient.size());
                            i.putExtra("type", "doc_patient");
                            ac.startActivity(i);
                            builder.dismiss();
                            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                        }
                    });

                    tchatLayout.findViewById(R.id.alerte_doc_mission_zone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(ac, DocumentActivity.class);
                            i.putExtra("idMission", mission.getIdHorizon());
                            i.putExtra("idPatient", patient.getIdHorizon());

                            i.putExtra("qteDoc", listeDocumentsMission.size());
                            i.putExtra("type", "doc_transport");
                            ac.startActivity(i);
                            builder.dismiss();
                            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                        }
                    });

                    tchatLayout.findViewById(R.id.alerte_doc_annuler_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                        }
                    });

                    builder.show();
                }
            });

            // si la mission n'a pas reçu de contre-ordre alors on affiche
            if (!contreordre) {
                ArrayList<PiecesManquantes> pp = MyDataBase.getInstance(ac).PieceManquante().getListePiecesPrestation(mission.getPrestationId());
                if (pp.size() > 0 && !checkIfAllObtenues(pp)) {
                    prestationImg.setVisibility(View.VISIBLE);
                }
                // declaration des vairiable
                ArrayList<PiecesManquantes> piecesManquantesPartenaire = MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireTrajet(mission.getIdPartDepart(), mission.getIdPartArrivee());
                alerteImgDep.setVisibility(View.INVISIBLE);
                alerteImgPec.setVisibility(View.INVISIBLE);
                // remplissage des piéces manquantes du patient
                ArrayList<PiecesManquantes> pmRecherchePartenaire = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).PieceManquante().getPiecesDetenueByPatient(nomPrenomPatient);
                // Patient-held and détenteur-held pieces are merged, so one unobtained piece in
                // either list shows the alert.
                pmRecherchePartenaire.addAll(new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByDetenteur((int) mission.getIdHorizon(), 1, nomPrenomPatient)));
                // si des piéces ne sont pas encore obtenues alors l'alerte est visible
                if (pmRecherchePartenaire.size() > 0 && !checkIfAllObtenues(pmRecherchePartenaire)) {
                    pieceManquanteImg.setVisibility(View.VISIBLE);
                }
                vue.findViewById(R.id.dtm_fiche_patient_zone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ac, PatientActivity.class);
                        intent.putExtra("idMission", mission.getIdHorizon());
                        ac.startActivity(intent);
                    }
                });

                //Toutes les pm
                ArrayList<PiecesManquantes> pmArrive = MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerGéocoder((int) mission.getIdHorizon());
                pmArrive.addAll(piecesManquantesPartenaire);
                //alerte PEC
                if (mission.getIdPartDepart() > 0) {
                    // The PEC alert is checked only when the departure partner id is positive.
                    pmArrive = MyDataBase.getInstance(ac).PieceManquante().getListePiecesArriverDepart((int) mission.getIdHorizon(), mission.getIdPartDepart());
                    pmArrive.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPrenomPatient));
                    if (pmArrive.size() > 0 && !checkIfAllObtenues(pmArrive)) {
                        pecLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dialog codes used here: 0 prestation, 1 patient, 2 PEC, 3
                                // dépose.
                                showDialogPiecesManquantes(false, 2);
                            }
                        });
                        alerteImgPec.setVisibility(View.VISIBLE);
                    }
                }
                pmArrive.clear();
                //alerte Depose
                if (mission.getIdPartArrivee() > 0) {
                    pmArrive = MyDataBase.getInstance(ac).PieceManquante().getListePiecesArriverDepart((int) mission.getIdHorizon(), mission.getIdPartArrivee());
                    pmArrive.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPrenomPatient));
                    if (pmArrive.size() > 0 && !checkIfAllObtenues(pmArrive)) {
                        alerteImgDep.setVisibility(View.VISIBLE);

                        depLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogPiecesManquantes(false, 3);
                            }
                        });
                    }
                }

                prestationImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogPiecesManquantes(false, 0);
                    }
                });

                pieceManquanteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogPiecesManquantes(false, 1);
                    }
                });
            }

            // remplissage et affichage du numéro de telephone n°
            String telephone = patient.isModifie() ? patient.getTel_modifie() : patient.getTel();
            // remplissage et affichage du numéro de telephone n°2
            String telephone2 = patient.isModifie() ? patient.getTel2_modifie() : patient.getTel2();
            // evenement du clic du bouton appeler

            ImageFilterButton bttel = (ImageFilterButton)vue.findViewById(R.id.dtm_appel_btn);
            bttel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Both numbers are always listed, each stripped to digits and "+", so "06
                    // 12-34" becomes "061234". Modified numbers are used when the patient is
                    // marked modified.
                    String [] tel=new String[]{telephone,telephone2};

                    PopupMenu popupMenu = new PopupMenu(bttel.getContext(), v);
                    for(int i=0;i<2;i++)
                    {

                        String str=tel[i];

                        popupMenu.getMenu().add(str.replaceAll("[^0-9+]",""));

                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // ACTION_CALL dials at once and needs the CALL_PHONE permission. The
                            // item title is the stripped number.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getTitle()));
                            ac.startActivity(intent);
                            return true;
                        }
                    });

                    popupMenu.show();


                }
            });

            // evenement du clic du bouton sms
            ImageFilterButton btsms = (ImageFilterButton)vue.findViewById(R.id.dtm_tchat_btn);
            btsms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String [] tel=new String[]{telephone,telephone2};
                    PopupMenu popupMenu = new PopupMenu(btsms.getContext(), v);
                    for(int i=0;i<2;i++)
                    {
                        String str=tel[i];
                        popupMenu.getMenu().add(str.replaceAll("[^0-9+]",""));
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String phone=item.toString().replace("[^0-9+]","");
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            // The number is passed both as an encoded smsto URI and as the
                            // "address" extra.
                            intent.setData(Uri.parse("smsto:" + Uri.encode(phone)));
                            intent.putExtra("address", phone);
                            ac.startActivity(intent);
                            return true;
                        }
                    });

                    popupMenu.show();

                }
            });

            ArrayList<Pair<String,String>> lvInfos = new ArrayList<Pair<String,String>>();
            if(!mission.getRaison().trim().isEmpty()) {
                String raison = mission.getRaison().trim();

                // The reason may end with an "Equipier : " or "Chauffeur : " part. "Retour,
                // Equipier : B" splits into "Retour, " and "B". The last two characters (the ", "
                // separator) are cut, so "Retour" is shown as the reason and "B" as the équipier.
                // The test uses the string resource while the split uses the literal text, so both
                // must match.
                if(raison.contains(getString(R.string.enteteequipier))){
                    String[] raisonList = raison.split("Equipier : ");
                    if(!raisonList[0].isEmpty()) {
                        lvInfos.add(new Pair<>(getString(R.string.enteteraison), raisonList[0].substring(0, raisonList[0].length() - 2)));
                    }
                    if(!raisonList[1].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.enteteequipier), raisonList[1]));
                }
                else if(raison.contains(getString(R.string.entetechauffeur))){
                    String[] raisonList = raison.split("Chauffeur : ");
                    if(!raisonList[0].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.enteteraison), raisonList[0].substring(0, raisonList[0].length() - 2)));
                    if(!raisonList[1].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.entetechauffeur), raisonList[1]));
                }
                else {
                    lvInfos.add(new Pair<>(getString(R.string.enteteraison), mission.getRaison()));
                }
            }

            if(mission.getVehicule() != null) {
                // The name "Vehicule inconnu" is shown as it is. A known vehicle is shown as
                // "alias · immat".
                if(mission.getVehicule().getNom().equals("Vehicule inconnu")) {
                    lvInfos.add(new Pair<>(getString(R.string.entetevehicule), mission.getVehicule().getNom()));
                }
                else {
                    lvInfos.add(new Pair<>(getString(R.string.entetevehicule), mission.getVehicule().getAlias() + " · " + mission.getVehicule().getImmat()));
                }
            }

            // récupération des données Km à la depose
            if (!mission.getKm_mission().equals("null") && (((mission.getStatut() == 80) && preferences.getBoolean("parametres_statut_depose", false)) || (mission.getStatut() == 90))) {
                // Real km are shown at statut 90, or at 80 when parametres_statut_depose is on.
                // They are never shown when the value is the text "null".
                lvInfos.add(new Pair<>(getString(R.string.KmReel), mission.getKm_mission()));
            }

            if (mission.getKm() != null) {
                lvInfos.add(new Pair<>(getString(R.string.Km), mission.getKm()));
            }

            if (mission.getDureeMinutes() != null) {
                // Minutes are stored as text and must be an integer. For example, 135 gives 2 h
                // and 15 min, shown as "02H15". 100 hours or more just take more digits.
                int duree = Integer.parseInt(mission.getDureeMinutes());
                int heure = duree / 60;
                int minute = duree % 60;
                String time = String.format("%02dH%02d",heure, minute);
                lvInfos.add(new Pair<>(getString(R.string.duree), time));
            }

            // The amount needs a non-empty total and the display preference. The euro sign is
            // appended to the stored text.
            if(mission.getEvaluation() != null && !mission.getEvaluation().getMontantTotal().equals(""))
            {
                // si l'affichage du montant est vrai alors on ajoute à l'entéte de la mission le montant de la mission
                if (preferences.getBoolean("parametres_affichage_montant_mission", false))
                    lvInfos.add(new Pair<>(getString(R.string.montantMission), mission.getEvaluation().getMontantTotal() + " €"));
            }
            // affichage heure de début de mission
            if (preferences.getBoolean("parametres_mission_affichage_heure_debut", false))
            {
                if (!mission.getDhTheorique().getDh_debut().equals("")) {
                    lvInfos.add(new Pair<>(getString(R.string.entetedebut), GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_debut()).withZone(DateTimeZone.UTC))));
                }
            }

            RecyclerView lvEntete = vue.findViewById(R.id.dtm_entete_listview);

            lvEntete.setAdapter(new EnteteDetailsAdapter(lvInfos));

            RecyclerView lvMarqueur = vue.findViewById(R.id.dtm_marqueur_listview_ctr);
            ConstraintLayout marqueur = vue.findViewById(R.id.dtm_marqueur_listview);

            ArrayList<Marqueur> marqueurList = MyDataBase.getInstance().MissionMarqueur().getIdsMarqueurMission(mission.getIdHorizon());
            if(marqueurList.isEmpty())
            {
                marqueur.setVisibility(View.GONE);
            }
            else
            {
                marqueur.setVisibility(View.VISIBLE);
            }
            SpaceItemDecoration sid = new SpaceItemDecoration(ac, R.dimen.item_offset);
            lvMarqueur.setAdapter(new MarqueurDetailsAdapter(ac, marqueurList));
            lvMarqueur.addItemDecoration(sid);

            if (mission.getCommentaire() != null && !mission.getCommentaire().equals("")) {
                ((TextView) vue.findViewById(R.id.dtm_note_val_txt)).setText(mission.getCommentaire());
                vue.findViewById(R.id.dtm_note_zone).setVisibility(View.VISIBLE);
            }
            else {
                vue.findViewById(R.id.dtm_note_zone).setVisibility(View.GONE);
            }

            ((ImageView)vue.findViewById(R.id.add_preblematique_img)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View tchatLayout = inflater.inflate(R.layout.alerte_problematique, null);
                    AlertDialog builder = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(tchatLayout).create();

                    View patientProblematiqueBtn = tchatLayout.findViewById(R.id.alerte_prob_patient_zone_pr);
                    View missionProblematiqueBtn = tchatLayout.findViewById(R.id.alerte_prob_mission_zone);
                    View salarieProblematiqueBtn = tchatLayout.findViewById(R.id.alerte_prob_salarie_zone);
                    View vehiculeProblematiqueBtn = tchatLayout.findViewById(R.id.alerte_prob_vehicule_zone);
                    remplireBoutonProblematique(patientProblematiqueBtn, "CLIENT", builder, mission, patient);
                    remplireBoutonProblematique(missionProblematiqueBtn, "TRANSPORT", builder, mission, patient);
                    remplireBoutonProblematique(salarieProblematiqueBtn, "SALARIE", builder, mission, patient);
                    remplireBoutonProblematique(vehiculeProblematiqueBtn, "VEHICULE", builder, mission, patient);

                    tchatLayout.findViewById(R.id.alerte_doc_annuler_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    builder.show();
                }
            });

            //Changement de conducteur
            ConstraintLayout changementConducteurZone = vue.findViewById(R.id.dtm_changement_conducteur_zone);
            // Driver change is offered only for ambulances from statut 30 to 89.
            if (mission.getVehicule().isAmbulance() && mission.getStatut() >= 30 &&  mission.getStatut() < 90) {
                changementConducteurZone.setVisibility(View.VISIBLE);
                changementConducteurZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDriverAlerte(preferences, false, true);
                    }
                });
            }
            else {
                changementConducteurZone.setVisibility(View.GONE);
            }

            if (patient.getCommentaire() != null && !patient.getCommentaire().equals("")) {
                ((TextView) vue.findViewById(R.id.dtm_note_patient_val_txt)).setText(patient.getCommentaire());
                vue.findViewById(R.id.dtm_note_patient_zone).setVisibility(View.VISIBLE);
            } else {
                vue.findViewById(R.id.dtm_note_patient_zone).setVisibility(View.GONE);
            }

            if (mission.getExigences() != null && mission.getExigences().size() > 0)
            {
                ArrayList<String> exigences = new ArrayList<String>();
                for(Exigence exigence : mission.getExigences())
                {
                    // Null exigences are skipped, and the rest are joined with " • ".
                    if(exigence != null) {
                        exigences.add(exigence.getLibelle());
                    }
                }

                ((TextView) vue.findViewById(R.id.dtm_exigences_val_txt)).setText(String.join(" • ", exigences));
                vue.findViewById(R.id.dtm_exigences_zone).setVisibility(View.VISIBLE);
            }
            else {
                vue.findViewById(R.id.dtm_exigences_zone).setVisibility(View.GONE);
            }


            String rdvEtPec = "";

            // PEC and RDV hours are shown only when a theoretical PEC exists. Without an RDV date
            // the text reads "- pas de RDV".
            if (!mission.getDhTheorique().getDh_pec().isEmpty()) {// si la date de pec n'est pas vide, on affiche l'heure de pec

                rdvEtPec += (!mission.getDhTheorique().getDh_pec().equals("") ? "PEC à " + GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)) : "n/a PEC");


                if (preferences.getBoolean("parametres_afficher_heure_rdv", true))
                    rdvEtPec += (!mission.getDhTheorique().getDh_rdv().equals("") ? " - RDV à " + GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_rdv()).withZone(DateTimeZone.UTC)) : "- pas de RDV");
            }

            ((TextView) vue.findViewById(R.id.dtm_pec_rdv_heure_txt)).setText(rdvEtPec);

            // The address check depends only on validCoord(). Invalid coordinates show adresse_ko.
            if (mission.getPec().validCoord()) {
                ((ImageView) vue.findViewById(R.id.dtm_pec_geo_img)).setImageResource(R.drawable.ic_valide);
                ((TextView) vue.findViewById(R.id.dtm_pec_geo_txt)).setText(R.string.adresse_ok);
            } else {
                ((ImageView) vue.findViewById(R.id.dtm_pec_geo_img)).setImageResource(R.drawable.ic_erreur);
                ((TextView) vue.findViewById(R.id.dtm_pec_geo_txt)).setText(R.string.adresse_ko);
            }

            if (mission.getDepose().validCoord()) {
                ((ImageView) vue.findViewById(R.id.dtm_depose_geo_img)).setImageResource(R.drawable.ic_valide);
                ((TextView) vue.findViewById(R.id.dtm_depose_geo_txt)).setText(R.string.adresse_ok);
            } else {
                ((ImageView) vue.findViewById(R.id.dtm_depose_geo_img)).setImageResource(R.drawable.ic_erreur);
                ((TextView) vue.findViewById(R.id.dtm_depose_geo_txt)).setText(R.string.adresse_ko);
            }

            ((TextView) vue.findViewById(R.id.dtm_pec_adr_txt)).setText(mission.getPec().formatDetailsMission().trim());
            ((TextView) vue.findViewById(R.id.dtm_depose_heure_txt)).setText(!mission.getDhTheorique().getDh_depose().equals("")&&  preferences.getBoolean("parametres_afficher_heure_depose", true) ? "Arrivée " + GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_depose()).withZone(DateTimeZone.UTC)) : "");
            ((TextView) vue.findViewById(R.id.dtm_depose_adr_txt)).setText(mission.getDepose().formatDetailsMission().trim());

            // The empty-trip driver alert shows once per mission. Its flag is stored false right
            // after, and this method never sets it back.
            if (mission.getStatut() == 90 && preferences.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance() && mission.getFirstTimeAlerteConducteur()) {
                showDriverAlerte(preferences, true,false);
                MyDataBase.getInstance(ac).Mission().updateFirstTimeAlereConducteur(mission.getIdHorizon(),false);
            }

            // The next-RDV dialog shows once on reaching statut 80. Any draw below 80 re-arms the
            // stored flag, so a mission brought back before 80 shows it again.
            if (mission.getStatut() == 80 && preferences.getBoolean("parametres_mission_prochain_rdv", true) && mission.getFirstTimeAlerte())
            {
                AlerteRDVHelper alerteRDVHelper = new AlerteRDVHelper();
                alerteRDVHelper.showCreerRDV(ac, patient, mission);
                mission.setFirstTimeAlerte(false);
                MyDataBase.getInstance(ac).Mission().updateFirstTimeAlere(mission.getIdHorizon(),false);
            }
            else if (!mission.getFirstTimeAlerte() && mission.getStatut()<80 ) {
                mission.setFirstTimeAlerte(true);
                MyDataBase.getInstance(ac).Mission().updateFirstTimeAlere(mission.getIdHorizon(),true);
            }


            ConstraintLayout engagementLayout = vue.findViewById(R.id.dtm_horaire_engagement);
            // Commercial hours need both dates and the preference. They are shown in UTC as "De
            // 08:00 à 10:30". The title gets a PEC or dépose suffix only for the two known types.
            if (StringUtils.isNotEmpty(mission.getDhEngagementDebut()) && StringUtils.isNotEmpty(mission.getDhEngagementFin())) {
                if (preferences.getBoolean("parametres_affichage_engagement_commercial", false)) {
                    engagementLayout.setVisibility(View.VISIBLE);
                    ((TextView) vue.findViewById(R.id.dtm_horaire_engagement_txt)).setText(String.format("De %1$tH:%1$tM à %2$tH:%2$tM", new DateTime(mission.getDhEngagementDebut()).withZone(DateTimeZone.UTC).toDate(), new DateTime(mission.getDhEngagementFin()).withZone(DateTimeZone.UTC).toDate()));
                    TextView heureEngagementTxt = ((TextView) vue.findViewById(R.id.dtm_horaire_engagement_title));
                    String titre = getString(R.string.horaire_engagement);
                    if (StringUtils.isNotEmpty(mission.getTypeHoraireExigence())) {
                        if ("engagement_debut".equals(mission.getTypeHoraireExigence())) {
                            titre = titre + " " + getString(R.string.horaire_engagement_prise_en_charge);
                        } else if ("engagement_fin".equals(mission.getTypeHoraireExigence())) {
                            titre = titre + " " + getString(R.string.horaire_engagement_de_depose);
                        }
                    }
                    heureEngagementTxt.setText(titre);
                } else {
                    engagementLayout.setVisibility(View.GONE);
                }
            } else {
                engagementLayout.setVisibility(View.GONE);
            }

            // piece jointe prestation transport
            ComposantPieceJointePrestationTransport composantPieceJointePrestationTransport =  vue.findViewById(R.id.dtm_piece_jointe_prestation_transport);
            // The attachment list was read earlier in this method. A null or empty list hides the
            // component.
            if (this.pieceJointePrescriptionTransports != null && !this.pieceJointePrescriptionTransports.isEmpty()) {
                composantPieceJointePrestationTransport.setVisibility(View.VISIBLE);
                composantPieceJointePrestationTransport.bind(this.pieceJointePrescriptionTransports);
            } else {
                composantPieceJointePrestationTransport.setVisibility(View.GONE);
            }

        }
    }
}
