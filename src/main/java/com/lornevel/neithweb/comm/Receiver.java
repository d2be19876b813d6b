/*
 * Runs a background thread that drains received frames from the local trame table, one per pass,
 * and applies each one to the app's local state. Each frame's JSON header gives `typeTrame`, which
 * picks a handler. The handlers write to the Room-style tables, queue acknowledgement frames back
 * into the same trame table, broadcast local intents to the screens, speak alerts and post
 * notifications. The handled frame row is deleted whether its handler finishes or throws, so a
 * frame is never processed twice. Between passes the loop re-checks the connection flags held by
 * `InitialisationComm` and sleeps 500 ms. Two static helpers build a map navigation intent from a
 * mission or an address.
 */
package com.lornevel.neithweb.comm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.neithweb.AppExecutors;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Accompagnant;
import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Course;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.GroupeRegulationMobile;
import com.lornevel.neithweb.beans.Marqueur;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.Pause;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.PlanningSalarieGDT;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.beans.RaisonTransport;
import com.lornevel.neithweb.beans.RessourceMobile;
import com.lornevel.neithweb.beans.SimultaneMobile;
import com.lornevel.neithweb.beans.SousTypePrestation;
import com.lornevel.neithweb.beans.VehiculeCompteur;
import com.lornevel.neithweb.beans.VehiculeSanitaire;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeSynchronisation;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinition;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeType;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeValeur;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAckChargementBilans;
import com.lornevel.neithweb.comm.trame.TrameAckManuelMission;
import com.lornevel.neithweb.comm.trame.TrameAckPiecesManquantes;
import com.lornevel.neithweb.comm.trame.TrameAckReceptionContreOrdre;
import com.lornevel.neithweb.comm.trame.TrameAckReceptionMessage;
import com.lornevel.neithweb.comm.trame.TrameAckReceptionMission;
import com.lornevel.neithweb.comm.trame.TrameChargementBilans;
import com.lornevel.neithweb.comm.trame.TrameContreOrdre;
import com.lornevel.neithweb.comm.trame.TrameDemandeListePiecesManquantes;
import com.lornevel.neithweb.comm.trame.TrameFinDeServiceDeRegul;
import com.lornevel.neithweb.comm.trame.TrameListeMessages;
import com.lornevel.neithweb.comm.trame.TrameNouveauMessage;
import com.lornevel.neithweb.comm.trame.TrameNouvelleMission;
import com.lornevel.neithweb.comm.trame.TrameNouvelleProblematique;
import com.lornevel.neithweb.comm.trame.TramePauseDeleteSrvToMobil;
import com.lornevel.neithweb.comm.trame.TramePauseNewSrvToMobile;
import com.lornevel.neithweb.comm.trame.TramePlanning;
import com.lornevel.neithweb.comm.trame.TramePositionGPSPDS;
import com.lornevel.neithweb.comm.trame.TrameRdvOK;
import com.lornevel.neithweb.comm.trame.TrameRetourAck;
import com.lornevel.neithweb.comm.trame.TrameRetourConnexion;
import com.lornevel.neithweb.comm.trame.TrameRetourFinService;
import com.lornevel.neithweb.comm.trame.TrameRetourInit;
import com.lornevel.neithweb.comm.trame.TrameRetourLecture;
import com.lornevel.neithweb.comm.trame.TrameRetourListeMissions;
import com.lornevel.neithweb.comm.trame.TrameRetourListeProblematiqueSalarie;
import com.lornevel.neithweb.comm.trame.TrameRetourListeProbleme;
import com.lornevel.neithweb.comm.trame.TrameRetourListeRDV;
import com.lornevel.neithweb.comm.trame.TrameRetourListeRaison;
import com.lornevel.neithweb.comm.trame.TrameRetourListeSousTypePrestation;
import com.lornevel.neithweb.comm.trame.TrameRetourPiecesManquantes;
import com.lornevel.neithweb.comm.trame.TrameRetourPointage;
import com.lornevel.neithweb.comm.trame.TrameRetourPriseDeService;
import com.lornevel.neithweb.comm.trame.TrameRetourProchaineCourse;
import com.lornevel.neithweb.comm.trame.TrameValidationModification;
import com.lornevel.neithweb.db.AccompagnantTable;
import com.lornevel.neithweb.db.AgenceTable;
import com.lornevel.neithweb.db.ChauffeurEquipierTable;
import com.lornevel.neithweb.db.ContactTable;
import com.lornevel.neithweb.db.DocumentTable;
import com.lornevel.neithweb.db.ExigenceTable;
import com.lornevel.neithweb.db.MessageTable;
import com.lornevel.neithweb.db.MissionExigenceTable;
import com.lornevel.neithweb.db.MissionMarqueurTable;
import com.lornevel.neithweb.db.MissionTable;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.PatientTable;
import com.lornevel.neithweb.db.PauseTable;
import com.lornevel.neithweb.db.PieceJointePrescriptionTransportTable;
import com.lornevel.neithweb.db.PiecesManquantesTable;
import com.lornevel.neithweb.db.PlanningSalarieGDTTable;
import com.lornevel.neithweb.db.ProblematiqueTable;
import com.lornevel.neithweb.db.ProblemeTable;
import com.lornevel.neithweb.db.RDVEnvoyeTable;
import com.lornevel.neithweb.db.RDVTable;
import com.lornevel.neithweb.db.RaisonTable;
import com.lornevel.neithweb.db.SimultaneTable;
import com.lornevel.neithweb.db.SousTypePrestationTable;
import com.lornevel.neithweb.db.TrameTable;
import com.lornevel.neithweb.db.VehiculeCompteurTable;
import com.lornevel.neithweb.db.VehiculeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeSynchronisationTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionEtapeValeurTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionTable;
import com.lornevel.neithweb.mapper.MissionMapper;
import com.lornevel.neithweb.mapper.PauseMapper;
import com.lornevel.neithweb.tools.AndroidTools;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.Speaker;
import com.lornevel.neithweb.tools.UploadFile;
import com.lornevel.neithweb.tools.bilanvehicule.UploadBilanVehiculeEtapePieceJointe;
import com.lornevel.neithweb.tools.bilanvehicule.UploadBilanVehiculePieceJointe;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.activity.MessageActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.fragment.AjoutProblematiqueFragment;
import com.lornevel.neithweb.ui.fragment.ContactFragment;
import com.lornevel.neithweb.ui.fragment.DiscussionFragment;
import com.lornevel.neithweb.ui.fragment.ListRDVFragment;
import com.lornevel.neithweb.ui.fragment.MainFragment;
import com.lornevel.neithweb.ui.fragment.MessageFragment;
import com.lornevel.neithweb.ui.fragment.MissionDetailsFragment;
import com.lornevel.neithweb.ui.fragment.MissionsListeFragment;
import com.lornevel.neithweb.ui.fragment.ProchaineCourseFragment;
import com.lornevel.neithweb.ui.fragment.ScheduleFragment;
import com.lornevel.neithweb.ui.helper.CapitalizeHelper;
import com.lornevel.neithweb.ui.helper.NotificationHelper;
import com.lornevel.neithweb.ui.helper.PauseDialogHelper;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Every handler below runs on this one thread, in the order frames come out of `trameTable`. Each
 * pass of `run` handles at most one frame and then sleeps 500 ms, so a backlog drains at roughly
 * two frames per second plus handling time. A handler that blocks, such as the one-second wait in
 * `finDeServiceDeRegul`, delays every frame queued behind it.
 */
public class Receiver extends Thread {

    private static final String TAG = Receiver.class.toString();

    /**
     * These are the `typeTrame` values matched by the switch in `run`. Several of them (`NEW_POS`,
     * `RELEVE_KM_ACK`, `ANNULATION_PROCHAIN_RDV_ACK`, `PING`, `CIBLAGE_ACK`) map to empty cases:
     * such frames are consumed and deleted without any other effect. A type absent from this list
     * falls into the default branch, which only prints a stack trace.
     */
    private static final String CONNEXION = "connexion";
    private static final String INIT = "init";
    private static final String MISSION = "get_missions";
    private static final String MISSION_NEW = "mission_new";
    private static final String PRISE_SERVICE = "prise_service";
    private static final String PROCHAINE_COURSE = "prochaine_course";
    private static final String FIN_SERVICE = "fin_service";
    private static final String RELEVE_KM_ACK = "km_mission";
    private static final String SIGNATURE_ACK = "signature";
    private static final String NEW_POS = "new_pos";
    private static final String MISSION_STATUT_ACK = "mission_statut";
    private static final String MISSION_SUIVANTE = "mission_suivante";
    private static final String ANNULATION_PROCHAIN_RDV_ACK = "annulation_next_rdv";
    private static final String LOG_MISSION = "log_mission";
    private static final String DECLARATION_CONDUCTEUR_ACK = "conducteur_mission";
    private static final String PROBLEMATIQUE_NEW = "pbmatique_new";
    private static final String POINTAGE = "pointage";
    private static final String MESSAGE = "message_appli";
    private static final String LOG_CONNEXION_TENTATIVE = "log_connexion";
    private static final String FIN_DE_SERVICE_DE_REGUL = "deconnexion";
    private static final String LIST_RDV = "get_prochains_rdvs";
    private static final String PRDV_ACK = "prochain_rdv_ackT";
    private static final String PRDV_OK = "prochain_rdv_ok";
    private static final String PING = "ping";
    private static final String MESSAGE_PDA_ACK_T = "message_pda_ackT";
    private static final String MESSAGE_PDA_ACK_M = "message_pda_ackM";
    private static final String PIECES_A_DEMANDER = "get_pieces_manquantes";
    private static final String LISTE_CONTACT = "listecontact";
    private static final String CONTRE_ORDRE = "contre_ordre";
    private static final String PAUSE_NEW_PDA = "pause_new_pda";
    private static final String PAUSE_DELETE_PDA = "pause_delete_pda";
    private static final String TRAME_PAUSE_PDA_ACK_M = "pause_pda_ack_m";
    private static final String PROBLEMATIQUE_LISTE_SALARIE = "pbmatique_liste_salarie";
    private static final String PROBLEMATIQUE_LISTE_BASE = "pbmatique_liste_base";
    private static final String PIECES_SRV_ACK = "pieces_manquantes_ok";
    private static final String PRISE_SERVICE_GEOFENCING = "position_GPS_prise_service";
    private static final String FIN_SERVICE_GEOFENCING = "position_GPS_fin_service";
    private static final String CIBLAGE_ACK = "geodocage";
    private static final String MODIFIER_PATIENT = "modifier_patient";
    private static final String LISTE_SOUS_TYPE_PRESTATION = "liste_sous_type_prestation";
    private static final String PLANNING_GDT = "planning_gdt";
    private static final String RAISON_LISTE_BASE = "raison_liste_base";
    private static final String CHARGEMENT_BILAN_VEHICULE = "chargement_bilan_vehicule";
    private static final String ENREGISTREMENT_BILAN_ACK = "enregistrement_bilan_ack";

    /**
     * Table handles are fetched once from the `MyDataBase` singleton in the constructor and reused
     * by every handler for the life of the thread.
     */
    private final MyDataBase dataBase;
    private final TrameTable trameTable;
    private final MissionTable missionTable;
    private final MissionExigenceTable missionExigenceTable;
    private final MissionMarqueurTable missionMarqueurTable;
    private final RaisonTable raisonTable;
    private final SimultaneTable simultaneTable;
    private final PiecesManquantesTable piecesManquantesTable;
    private final ChauffeurEquipierTable chauffeurEquipierTable;
    private final SousTypePrestationTable sousTypePrestationTable;
    private final AgenceTable agenceTable;
    private final PatientTable patientTable;
    private final RDVTable rdvTable;
    private final RDVEnvoyeTable rdvEnvoyeTable;
    private final AccompagnantTable accompagnantTable;
    private final ExigenceTable exigenceTable;
    private final VehiculeTable vehiculeTable;
    private final VehiculeCompteurTable vehiculeCompteurTable;
    private final BilanVehiculeDefinitionTable bilanDefinitionTable;
    private final BilanVehiculeDefinitionEtapeTable etapeDefinitionTable;
    private final BilanVehiculeDefinitionEtapeValeurTable etapeValeurTable;
    private final BilanVehiculeLiaisonTable liaisonTable;
    private final BilanVehiculeSynchronisationTable synchronisationTable;
    private final BilanVehiculePieceJointeTable bilanVehiculePieceJointeTable;
    private final BilanVehiculePieceJointeEtapeTable bilanVehiculePieceJointeEtapeTable;
    private final DocumentTable documentTable;
    private final ProblematiqueTable problematiqueTable;
    private final ProblemeTable problemeTable;
    private final PlanningSalarieGDTTable planningSalarieGDTTable;
    private final PauseTable pauseTable;
    private final ContactTable contactTable;
    private final MessageTable messageTable;


    /**
     * This context serves broadcasts, shared preferences, the notification service, string
     * resources and activity starts. It is assigned only in the constructor.
     */
    private Context ctx = null;
    /**
     * This manager is bound to `ctx` in the constructor. Some handlers reuse it while others fetch
     * `LocalBroadcastManager.getInstance(ctx)` again; both reach the same manager for the same
     * application.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * This is the loop flag for `run`. Within this class it is cleared only when the sleep between
     * passes is interrupted, so interrupting the thread ends the loop after the current pass.
     */
    private boolean running = true;

    /**
     * Status picks which end of the trip to navigate to: a status below 40 uses the pec address,
     * and anything from 40 up uses the depose address. For example, status 30 gives pec and status
     * 40 gives depose.
     */
    @NonNull
    public static Intent getNavIntent(@NonNull Mission mission) {
        if (mission.getStatut() < 40) {
            return getNavIntent(mission.getPec());
        } else {
            return getNavIntent(mission.getDepose());
        }
    }

    /**
     * The map intent uses a `geo:` URI. When either coordinate is exactly 0, the address is
     * treated as having no position and a text query is built from localisation, postal code and
     * town instead. `FLAG_ACTIVITY_CLEAR_TOP` is set on every intent built here.
     */
    @NonNull
    public static Intent getNavIntent(@NonNull Adresse adresse) {
        Intent intList = new Intent(Intent.ACTION_VIEW);
        intList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Example: latitude 48.85 and longitude 2.35 give `"geo:48.85,2.35?q=48.85,2.35"`.
        // Latitude 0 with any longitude gives `"geo:?q=" + localisation + " + " + codePostal + "+"
        // + ville`.
        if (adresse.getLatitude() == 0 || adresse.getLongitude() == 0)
            intList.setData(Uri.parse("geo:?q=" + adresse.getLocalisation() + " + " + adresse.getCodePostal() + "+" + adresse.getVille()));
        else
            intList.setData(Uri.parse("geo:" + adresse.getLatitude() + "," + adresse.getLongitude() + "?q=" + adresse.getLatitude() + "," + adresse.getLongitude()));

        return intList;
    }

    /**
     * The constructor resolves every table handle the handlers need and binds the broadcast
     * manager to the given context. It must run before `start()`, because `run` uses these fields
     * from its first pass.
     */
    public Receiver(Context context) {
        dataBase = MyDataBase.getInstance();
        trameTable = dataBase.Trame();
        missionTable = dataBase.Mission();
        missionExigenceTable = dataBase.MissionExigence();
        missionMarqueurTable = dataBase.MissionMarqueur();
        raisonTable = dataBase.RaisonTransport();
        simultaneTable = dataBase.Simultane();
        piecesManquantesTable = dataBase.PieceManquante();
        chauffeurEquipierTable = dataBase.ChauffeurEquipier();
        sousTypePrestationTable = dataBase.SousTypePrestation();
        agenceTable = dataBase.Agence();
        patientTable = dataBase.Patient();
        rdvTable = dataBase.RDV();
        rdvEnvoyeTable = dataBase.RDVEnvoye();
        accompagnantTable = dataBase.Accompagnant();
        exigenceTable = dataBase.Exigence();
        vehiculeCompteurTable = dataBase.getVehiculeCompteurTable();
        vehiculeTable = dataBase.VehiculeSanitaire();
        bilanDefinitionTable = dataBase.getBilanVehiculeDefinitionTable();
        etapeDefinitionTable = dataBase.getBilanVehiculeDefinitionEtapeTable();
        etapeValeurTable = dataBase.getBilanVehiculeDefinitionEtapeValeurTable();
        liaisonTable = dataBase.getBilanVehiculeLiaisonTable();
        synchronisationTable = dataBase.getBilanVehiculeSynchronisationTable();
        bilanVehiculePieceJointeTable = dataBase.getBilanVehiculePieceJointeTable();
        bilanVehiculePieceJointeEtapeTable = dataBase.getBilanVehiculePieceJointeEtapeTable();
        documentTable = dataBase.Document();
        problematiqueTable = dataBase.Problematique();
        problemeTable = dataBase.Probleme();
        planningSalarieGDTTable = dataBase.PlanningSalarieGDT();
        pauseTable = dataBase.getPauseTable();
        contactTable = dataBase.Contact();
        messageTable = dataBase.Message();
        ctx = context;
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
    }

    /**
     * Main loop. Each pass fetches one frame, dispatches it, deletes it, updates the connection
     * status, then sleeps. It keeps going until an interrupt clears `running`.
     */
    @Override
    public void run() {
        while (running) {
            Trame trame;
            // `getRecuATraiter` yields the next received frame awaiting processing, or null when
            // none is waiting. On null, the pass skips straight to the connection check and the
            // sleep.
            trame = trameTable.getRecuATraiter();
            if(trame != null){
                try{
                    // The header object is required: a frame without it throws here and lands in
                    // the catch below, which still deletes the row. The data object is optional
                    // and stays null when absent. Handlers that call `getAsJsonObject` on a null
                    // data then throw, and they are also caught below.
                    JsonObject message = new JsonParser().parse(trame.getJson()).getAsJsonObject();
                    JsonObject header = message.get("header").getAsJsonObject();
                    JsonElement dataElement = message.get("data");
                    JsonObject data = null;
                    if(dataElement != null){
                        data = dataElement.getAsJsonObject();
                    }

                    String typeTrame = header.get("typeTrame").getAsString();
                    // A payload whose `success` is false is logged with its `msg` field, or with
                    // its `message` field when `msg` is absent, or with an empty string. Dispatch
                    // still happens afterwards; each handler decides for itself what a failure
                    // means. Example: `{"success":false,"msg":"refus"}` logs "refus".
                    if(data != null && data.get("success") != null && !data.get("success").getAsBoolean()) {
                        String msg = "";
                        if (data.get("msg") != null) {
                            msg = data.get("msg").getAsString();
                        } else if (data.get("message") != null) {
                            msg = data.get("message").getAsString();
                        }

                        Log.e(getClass().getName(), msg);
                    }

                    // The switch dispatches on the frame type. Handlers that need the request id
                    // read it from `header.id`, which echoes the id of the outgoing frame being
                    // answered.
                    switch(typeTrame){

                        case INIT : init(header,data); break;
                        case NEW_POS : break;
                        case CONNEXION : connexion(header,data); break;
                        case PRISE_SERVICE : priseDeService(header, data); break;
                        case PRISE_SERVICE_GEOFENCING: priseDeServiceGeoFencing(header, data); break;
                        case FIN_SERVICE_GEOFENCING : finDeServiceGeoFencing(header, data); break;
                        case FIN_DE_SERVICE_DE_REGUL : finDeServiceDeRegul(header, data); break;
                        case FIN_SERVICE : finDeService(header, data); break;
                        case PROCHAINE_COURSE : prochaineCourse(header, data); break;
                        case RELEVE_KM_ACK : break;
                        // Plain acknowledgements only call `deleteAcq` with the header id. The id
                        // is read as a string and then parsed, so both a JSON number such as 12
                        // and a quoted "12" are accepted.
                        case SIGNATURE_ACK : trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString())); break;
                        case MISSION : listeMissions(header, data); break;
                        // A new mission and a next mission go through the same
                        // `mission(JsonObject)` path, including its vehicle filter.
                        case MISSION_NEW: mission(data); break;
                        case MISSION_SUIVANTE : mission(data); break;
                        case MISSION_STATUT_ACK: trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString())); break;
                        case ANNULATION_PROCHAIN_RDV_ACK: break;
                        case LOG_MISSION: trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString())); break;
                        case LOG_CONNEXION_TENTATIVE: trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString())); break;
                        // `problematique(JsonObject)` declares checked exceptions. These are not
                        // handled here and surface in the catch of this loop.
                        case PROBLEMATIQUE_NEW :
                            problematique(data);
                            break;
                        case POINTAGE: pointage(data); break;
                        case MESSAGE: nouveauMessage(data); break;
                        case LIST_RDV : listeRDV(header, data); break;
                        case PRDV_ACK : ackPRDV(header, data); break;
                        case PRDV_OK : okPRDV(header, data); break;
                        case PING : break;
                        case MESSAGE_PDA_ACK_M: messageLu(header, data); break;
                        case MESSAGE_PDA_ACK_T: ackMessage(header, data); break;
                        case PIECES_A_DEMANDER: listePieces(header, data); break;
                        case LISTE_CONTACT: listeContact(data);break;
                        case CONTRE_ORDRE: contre_ordre(header, data); break;
                        case PAUSE_NEW_PDA :pauseNew(data);break;
                        case PAUSE_DELETE_PDA :pauseDelete(data);break;
                        case TRAME_PAUSE_PDA_ACK_M :trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString()));break;
                        case DECLARATION_CONDUCTEUR_ACK :trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString()));break;
                        case PROBLEMATIQUE_LISTE_SALARIE:
                            listePbmatiqueSalarie(header, data);
                            break;
                        // The base list payload carries both the problemes list and the
                        // problematiques. It is therefore read twice: once for problemes, then
                        // again by the salarie handler, which skips problematiques already stored.
                        case PROBLEMATIQUE_LISTE_BASE:
                            listeProblemes(header,data);
                            listePbmatiqueSalarie(header, data);
                            break;
                        case PIECES_SRV_ACK:

                            ackPiecesManquantes(header,data);
                            break;
                        case CIBLAGE_ACK:
                            break;
                        case MODIFIER_PATIENT:
                            ackModification(header,data);
                            break;
                        case LISTE_SOUS_TYPE_PRESTATION: listeSousTypePrestation(header, data); break;
                        case PLANNING_GDT: listePlanning(header, data); break;
                        case RAISON_LISTE_BASE: listeRaisons(header, data); break;
                        case CHARGEMENT_BILAN_VEHICULE: chargementBilanVehicule(data); break;
                        // The pending outgoing frame is cleared first, then the attachments of the
                        // acknowledged bilan are remapped and uploaded.
                        case ENREGISTREMENT_BILAN_ACK:{
                            trameTable.deleteAcq(Long.parseLong(header.get("id").getAsString()));
                            enregistrementAcquittementBilanVehicule(data);
                            break;
                        }
                        // `InvalidHeader` is only constructed to print a trace, never thrown. The
                        // frame is therefore deleted normally by the line after the switch.
                        default:
                            (new InvalidHeader(header.toString(), typeTrame, "type")).printStackTrace();
                            break;
                    }

                    // The row is deleted after the handler returns, so a crash of the process
                    // mid-handler leaves it to be processed again on the next start.
                    trameTable.delete(trame.getIdTrame());
                }
                catch(Exception e){
                    e.printStackTrace();
                    trameTable.delete(trame.getIdTrame());
                }
            }


            // This check runs every pass, frame or not. When the transport is connected and the
            // app is marked NeithWeb-connected but the DH exchange is no longer valid, both
            // connection receivers get status 0 and the NeithWeb flag is turned off. Because the
            // flag is then false, the broadcasts are not repeated on later passes.
            if(InitialisationComm.getInstance().isConnected() && InitialisationComm.getInstance().isNeithWebConnected() && !InitialisationComm.getInstance().isDhExchangeNeithWebValide()) {
                broadcastManager.sendBroadcast(new Intent("neithweb.connection.action.update").putExtra("neithweb.connection.extra.status", 0));
                broadcastManager.sendBroadcast(new Intent("neithweb.login.connection.action.update").putExtra("neithweb.login.connection.extra.status", 0));
                InitialisationComm.getInstance().changeNeithWebConnexionStatut(false);
            }

            // An interrupt during the sleep stops the loop: `running` becomes false and the while
            // condition ends it on the next check.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                running = false;
            }
        }
    }

    /**
     * The whole connection reply, together with the acknowledged request id and the context, is
     * passed to `Identification.retourConnexion`. This handler adds no local state of its own.
     */
    private void connexion(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TrameRetourConnexion trameRetourConnexion = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourConnexion.class);
        Identification.getInstance().retourConnexion(trameRetourConnexion.getParametrages(),trameRetourConnexion.isSuccess(), idAck, trameRetourConnexion.getMsg(),trameRetourConnexion.getToken(), ctx);
    }

    /**
     * First forwards the service-start result and the embauche positions and agencies of both crew
     * members to `Identification.retour`. Then it imports the vehicle counters from the reply, and
     * finally replaces the whole local pause table with the pauses sent by the server.
     */
    private void priseDeService(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TrameRetourPriseDeService trameRetourPriseDeService = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourPriseDeService.class);
        Identification.getInstance().retour(trameRetourPriseDeService.isSuccess(), idAck, trameRetourPriseDeService.getMsg(), trameRetourPriseDeService.getLatitudeEmbaucheChauffeur(), trameRetourPriseDeService.getLongitudeEmbaucheChauffeur(), trameRetourPriseDeService.getAgenceEmbaucheChauffeur(), trameRetourPriseDeService.getLatitudeEmbaucheEquipier(), trameRetourPriseDeService.getLongitudeEmbaucheEquipier(), trameRetourPriseDeService.getAgenceEmbaucheEquipier(), false, false, null, null, ctx, trameRetourPriseDeService.getUuidDemandeChargementBilan(), null);

        if (trameRetourPriseDeService.getVehiculeCompteurs() != null && !trameRetourPriseDeService.getVehiculeCompteurs().isEmpty())
        {
            for (VehiculeCompteur vc : trameRetourPriseDeService.getVehiculeCompteurs())
            {
                // A counter is skipped when it has no server id or when one with that id is
                // already stored, so repeated replies do not duplicate rows.
                if (vc.getIdHorizon() == null || vehiculeCompteurTable.findByIdHorizon(vc.getIdHorizon()) != null)
                {
                    continue;
                }

                // `withZoneRetainFields(UTC)` keeps the wall-clock fields and relabels them as
                // UTC, which shifts the instant. Example: on a device at UTC+2, a reading parsed
                // as 08:00 local is stored as 08:00 UTC, which shows as 10:00 local.
                Date dhReleve = (new DateTime(vc.getDhReleve())).withZoneRetainFields(DateTimeZone.UTC).toDate();
                VehiculeCompteur vehiculeCompteur = new VehiculeCompteur(-1, vc.getIdHorizon(), vc.getKmReleve(), dhReleve, vc.getVehAlias());
                vehiculeCompteurTable.save(vehiculeCompteur);
            }
        }

        // All pauses are deleted before the server list is saved, so the server's list becomes the
        // full set. `getPauseMobiles` must not be null, because the loop below iterates it
        // directly.
        pauseTable.deleteAll();

        List<TramePauseNewSrvToMobile> pauses = trameRetourPriseDeService.getPauseMobiles();
        for(TramePauseNewSrvToMobile frontPause : pauses)
        {
            Pause pause = PauseMapper.mapToPause(frontPause);
            pauseTable.save(pause);
        }

        // The pause screens are told to refresh only when at least one pause arrived. An empty
        // reply still wipes the table, just without a broadcast.
        if (!trameRetourPriseDeService.getPauseMobiles().isEmpty())
        {
            Intent intent = new Intent("update_pause");
            intent.putExtra("pause_type", "pause_type_update");
            LocalBroadcastManager localBroadCastManager = LocalBroadcastManager.getInstance(ctx);
            localBroadCastManager.sendBroadcast(intent);
        }
    }

    /**
     * Forwards the service-start geofencing answer to `Identification.retourpositionPDS`. Along
     * with it go the reference position and the two flags telling whether the request came from a
     * connection without a service start and from the mission screen.
     */
    private void priseDeServiceGeoFencing(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TramePositionGPSPDS trameRetourPriseDeService = Trame.getGSON().fromJson(json.getAsJsonObject(), TramePositionGPSPDS.class);

        Identification.getInstance().retourpositionPDS(trameRetourPriseDeService.isSuccess(), idAck, trameRetourPriseDeService.getPositionEmbaucheDebauche(), trameRetourPriseDeService.isConnexionNotPds(), trameRetourPriseDeService.isDemandeInMissionFragment(), ctx);
    }

    /**
     * Same as the service-start geofencing handler, but for service end: it passes the result and
     * the `isConnexionNotPds` flag to `retourpositionFDS`.
     */
    private void finDeServiceGeoFencing(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TramePositionGPSPDS trameRetourPriseDeService = Trame.getGSON().fromJson(json.getAsJsonObject(), TramePositionGPSPDS.class);

        Identification.getInstance().retourpositionFDS(trameRetourPriseDeService.isSuccess(), idAck, trameRetourPriseDeService.getPositionEmbaucheDebauche(),trameRetourPriseDeService.isConnexionNotPds(), ctx);
    }

    /**
     * After the server confirms a patient edit, the stored patient is reloaded by its server id
     * and written back with `ecraser`. The broadcast action is suffixed with that id, so only the
     * listener for this patient reacts. A patient missing locally makes this method throw, which
     * `run` catches.
     */
    private void ackModification(JsonObject header, JsonObject jsonObject) {

        TrameValidationModification.Data data = Trame.getGSON().fromJson(jsonObject.getAsJsonObject(), TrameValidationModification.Data.class);

        if(data.isSuccess()){
            Patient patient = patientTable.getPatientbyIdHorizon(data.getIdPatientHorizon());
            patientTable.ecraser(patient);
            Intent intent = new Intent(MissionDetailsFragment.GETPATIENT+patient.getIdHorizon());
            LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
            broadCastManager.sendBroadcast(intent);
        }

    }

    /**
     * A regulation-forced end of service. `BaseActivity` is brought up in a new task, the thread
     * waits one second, then the `fds` action is broadcast with the `fromGDT` flag.
     */
    private void finDeServiceDeRegul(JsonObject header, JsonObject jsonObject) {
        TrameFinDeServiceDeRegul trameFinDeServiceDeRegul = Trame.getGSON().fromJson(jsonObject.getAsJsonObject(), TrameFinDeServiceDeRegul.class);

        Intent intentone = new Intent(ctx, BaseActivity.class);
        intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intentone);

        //Laisser le temps à l'activité d'être créée avant d'envoyer un Broadcast
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("neithweb.connection.action.fds");
        intent.putExtra("fromGDT", trameFinDeServiceDeRegul.isFromFdsGDT());

        // `sendBroadcast` returns false when no receiver is registered for the action. In that
        // case no screen will handle the logout, so `desidentifie` is called directly with the
        // same `fromGDT` flag.
        if (!broadcastManager.sendBroadcast(intent)) {
            Identification.getInstance().desidentifie(ctx,false, trameFinDeServiceDeRegul.isFromFdsGDT());
        }
    }

    /**
     * Passes the end-of-service result, the acknowledged request id and the server message to
     * `Identification.retourFinService`.
     */
    private void finDeService(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TrameRetourFinService trameRetourFinService = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourFinService.class);
        Identification.getInstance().retourFinService(trameRetourFinService.isSuccess(), idAck, trameRetourFinService.getMsg(), ctx);
    }

    /**
     * Loads the reference data sent on startup: raisons, exigences, crew members and vehicles,
     * each inserted one by one through a guarded helper. Then it sets the default chauffeur and
     * vehicle aliases and signals `LoginActivity`. Only the exigence table is erased beforehand;
     * the other tables receive plain inserts. Null lists are skipped.
     */
    private void init(JsonObject header, JsonObject json) {

        long idAck = header.get("id").getAsLong();
        TrameRetourInit trameRetourInit = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourInit.class);
        exigenceTable.eraseBD();

        if(trameRetourInit.getRaisons() != null){
            for (RaisonTransport raisonTransport : trameRetourInit.getRaisons()) {
                Raison(raisonTransport);
            }
        }

        if(trameRetourInit.getExigences() != null){
            for (Exigence exigence : trameRetourInit.getExigences()) {
                Exigence(exigence);
            }
        }
        if(trameRetourInit.getAmbulanciers() != null){
            for (ChauffeurEquipier chauffeurEquipier : trameRetourInit.getAmbulanciers()) {
                chauffeurEquipier(chauffeurEquipier);
            }
        }
        if(trameRetourInit.getVehicules() != null){
            for (VehiculeSanitaire placeSante : trameRetourInit.getVehicules()) {
                vehicule(placeSante);
            }
        }
        if(trameRetourInit.getChauffeurDefaut() != null)
            Identification.getInstance().setChauffeurDefaut(trameRetourInit.getChauffeurDefaut().getAlias());
        if(trameRetourInit.getVehiculeDefaut() != null)
            Identification.getInstance().setVehiculeDefaut(trameRetourInit.getVehiculeDefaut().getAlias());

        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
        Intent intent = new Intent(LoginActivity.GET);
        broadCastManager.sendBroadcast(intent);
    }

    /**
     * Each crew member is inserted on its own. A failure is logged and the remaining entries of
     * the init list are still processed.
     */
    private void chauffeurEquipier(ChauffeurEquipier chauffeurEquipier) {
        try{
            chauffeurEquipierTable.insert(chauffeurEquipier);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "chauffeurEquipier mal formaté ");
        }
    }

    /**
     * Exigences with an empty label are not stored. A null label throws inside the try, and the
     * exception is logged without stopping the init loop.
     */
    private void Exigence(Exigence exigence) {
        try{
            if(!exigence.getLibelle().isEmpty())
                exigenceTable.insert(exigence);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "exigence mal formaté ");
        }
    }

    /**
     * Same rule as for exigences: an empty label is skipped, and any exception, including a null
     * label, is logged for that entry only.
     */
    private void Raison(RaisonTransport raisonTransport) {
        try{
            if(!raisonTransport.getLibelle().isEmpty())
                raisonTable.insert(raisonTransport);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "raison mal formaté ");
        }
    }

    /**
     * Each vehicle insert is isolated, so one malformed vehicle does not abort the rest of the
     * init list.
     */
    private void vehicule(VehiculeSanitaire vehicule) {
        try{
            vehiculeTable.insert(vehicule);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "vehicule mal formaté ");
        }
    }

    /**
     * A failed reply does nothing. On success, each mission is stored as a non-manual mission with
     * regulator 0, and a missing-pieces request is published for it right away.
     */
    private void listeMissions(JsonObject header, JsonObject json) {
        long idAck = header.get("id").getAsLong();
        TrameRetourListeMissions trameRetourListeMissions = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourListeMissions.class);
        if(trameRetourListeMissions.isSuccess()){
            List<Mission> missions = MissionMapper.mapToMissions(trameRetourListeMissions.getMissionsMobile());
            // With an empty list, `mission()` never runs and so never broadcasts. The mission list
            // is therefore told directly to refresh so it can show the empty state.
            if(missions.size()>0){
                for (Mission mission : missions) {
                    mission(mission,0,false);
                    Sender.publish(Trame.demandeListePiecesManquantes(new TrameDemandeListePiecesManquantes(mission.getIdHorizon())));
                }
            }
            else{
                LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
                Intent intent = new Intent(MissionsListeFragment.GET);
                broadCastManager.sendBroadcast(intent);

            }
        }
    }

    /**
     * The problemes list must be non-null: it is read with `size()` without a check. Each entry
     * goes through the guarded `probleme` insert.
     */
    private void listeProblemes(JsonObject header, JsonObject json){
        TrameRetourListeProbleme trameRetourListeProbleme = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourListeProbleme.class);
        if(trameRetourListeProbleme.getListeProblemes().size()>0){
            for (Probleme probleme : trameRetourListeProbleme.getListeProblemes())
                probleme(probleme);
        }
    }

    /**
     * A placeholder raison with id 0 and label "N/A" is inserted on every call, before the
     * server's list. The server entries are then inserted one by one, and a bad entry is only
     * logged.
     */
    private void listeRaisons(JsonObject header, JsonObject json) {
        TrameRetourListeRaison trameRetourListeRaison = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourListeRaison.class);
        RaisonTransport raisonTransport = new RaisonTransport(0,"N/A", "N/A", true);
        raisonTable.insert(raisonTransport);
        if(trameRetourListeRaison.getRaisonTransportMobiles().size()>0){
            for (RaisonTransport raison : trameRetourListeRaison.getRaisonTransportMobiles())
                raison(raison);
        }
    }

    /**
     * Each sub-type is inserted on its own. A failure on one entry is logged and the others are
     * still stored.
     */
    private void listeSousTypePrestation(JsonObject header, JsonObject json) {
        TrameRetourListeSousTypePrestation trameRetourListeSousTypePrestation = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourListeSousTypePrestation.class);
        if(trameRetourListeSousTypePrestation.getListeSousTypePrestation().size()>0){
            for (SousTypePrestation sousTypePrestation : trameRetourListeSousTypePrestation.getListeSousTypePrestation()) {
                sousTypePrestation(sousTypePrestation);
            }
        }
    }

    /**
     * Applies the missing-pieces list for a mission. The `etat` value picks the action. At -1,
     * every piece of that prestation is deleted. Below -1, the single piece is deleted by its
     * server id. At 1, the piece is deleted and not re-added. At 3, it is stored with `etat` 0.
     * Any other value is stored as is. The whole body catches `Throwable`, so nothing escapes to
     * `run`.
     */
    private void listePieces(JsonObject header, JsonObject json) {
        try{
            ArrayList<PiecesManquantes> list = new ArrayList<>();

            TrameRetourPiecesManquantes trameRetourPrestation = Trame.getGSON().fromJson(json.getAsJsonObject(), TrameRetourPiecesManquantes.class);
            // On a failed reply, only the mission list gets a refresh, with no `List` extra, and
            // nothing is written.
            if (!trameRetourPrestation.isSuccess()) {
                LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
                Intent intent = new Intent(MissionsListeFragment.GET);
                broadCastManager.sendBroadcast(intent);
                return;
            }
            if (trameRetourPrestation.getPiecesManquantesList().size()>0) {
                for (PiecesManquantes piecesManquantes : trameRetourPrestation.getPiecesManquantesList()) {
                    PiecesManquantes pieces = new PiecesManquantes(piecesManquantes.getId_Mission(), piecesManquantes.getIdHorizon_PieceAReclamer(), piecesManquantes.getIdHorizon_Prestation(), piecesManquantes.getLibellePieceManquante(),piecesManquantes.getCommentaires() , piecesManquantes.getTypeDetenteur(), piecesManquantes.getNomDetenteur(), piecesManquantes.getReverted(),piecesManquantes.getEtat(),piecesManquantes.getLibellePartenaire(),piecesManquantes.getId_PartenaireDetenteur());
                    // Example: a piece with `etat` -1 and prestation 77 deletes every stored piece
                    // of prestation 77. A piece with `etat` -2 deletes only the row whose piece id
                    // matches. Neither is added to the batch.
                    if(pieces.getEtat() <= -1)
                    {    if(pieces.getEtat() == -1)
                             piecesManquantesTable.deleteByIdPrestation(pieces.getIdHorizon_Prestation());
                        else
                         piecesManquantesTable.deleteByIdHorizon(pieces.getIdHorizon_PieceAReclamer());
                        continue;
                    }
                    pieces.setNomPatient(piecesManquantes.getNomPatient());
                    pieces.setDhAjout(piecesManquantes.getDhAjout());

                    // Partner coordinates are copied only when both are non-zero. Otherwise the
                    // fields keep whatever the constructor gave them.
                    if(piecesManquantes.getLatitudePartenaire() != 0 && piecesManquantes.getLongitudePartenaire() != 0){
                        pieces.setLatitudePartenaire(piecesManquantes.getLatitudePartenaire());
                        pieces.setLongitudePartenaire(piecesManquantes.getLongitudePartenaire());
                    }
                    pieces.setPieceDepartOuArr(piecesManquantes.getPieceDepartOuArr());
                    if(pieces.getEtat()==3)
                        pieces.setEtat(0);
                    if(pieces.getEtat() == 1){
                        piecesManquantesTable.deleteByIdHorizon(pieces.getIdHorizon_PieceAReclamer());
                        continue;
                    }
                    list.add(pieces);

                }
                // The batch insert happens only inside the non-empty branch. Both broadcasts below
                // still go out, carrying the built list, which may be empty.
                piecesManquantesTable.insert(list);
            }
            LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
            Intent intent = new Intent(MissionDetailsFragment.GET);
            intent.putExtra("List",list);
            broadCastManager.sendBroadcast(intent);

            Intent intenta = new Intent(MissionsListeFragment.GET);
            intenta.putExtra("List",list);
            broadCastManager.sendBroadcast(intenta);
        }catch(Throwable e){
            Log.e("TAG",e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Confirms that the server stored the pieces sent from this device. A header id of -1 skips
     * the broadcast. Otherwise the acknowledged pieces are sent on the `"PiècesManquantes"` action
     * as an `ArrayList` extra named `"Ack"`. A failed reply is only logged.
     */
    private void ackPiecesManquantes(JsonObject jsonObject, JsonObject data) {
        TrameAckPiecesManquantes trameAckPiecesManquantes = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameAckPiecesManquantes.class);
        if (trameAckPiecesManquantes.isSuccess()) {
            long id = jsonObject.get("id").getAsLong();
            if(id != -1){
                Intent intent = new Intent("PiècesManquantes");
                intent.putExtra("Ack",new ArrayList<>(trameAckPiecesManquantes.getPiecesManquantes()));
                LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
                broadCastManager.sendBroadcast(intent);

                Intent intenta = new Intent("PiècesManquantes");
                intenta.putExtra("Ack",new ArrayList<>(trameAckPiecesManquantes.getPiecesManquantes()));
                LocalBroadcastManager broadCastManager2 = LocalBroadcastManager.getInstance(ctx);
                broadCastManager2.sendBroadcast(intenta);

            }
        }
        else{
            Log.e(this.getClass().getName(), "Pieces unsuccessful : "+data);
        }
    }

    /**
     * Applies a cancellation for one transport. The steps in order: clear its simultaneous links,
     * queue a reception acknowledgement, cancel the mission, delete its missing pieces, documents
     * and exigence links. Then it refreshes the main and detail screens, speaks an alert and posts
     * a notification.
     */
    private void contre_ordre(JsonObject header, JsonObject data) {
        header.get("id").getAsLong();
        TrameContreOrdre contreOrdre = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameContreOrdre.class);
        TrameAckReceptionContreOrdre ackReceptionContreOrdre = new TrameAckReceptionContreOrdre(contreOrdre.getIdTransport());

        simultaneTable.deleteByIdMission(contreOrdre.getIdTransport());
        Trame trameAckRecep = Trame.ackReceptionContreOrdre(ackReceptionContreOrdre);
        trameTable.insert(trameAckRecep);
        missionTable.annulationByIdHorizon(contreOrdre.getIdTransport());
        piecesManquantesTable.deleteByIdMission(contreOrdre.getIdTransport());
        documentTable.deleteDocumentMissionByIdMission(contreOrdre.getIdTransport());
        missionExigenceTable.deleteByIdMission(contreOrdre.getIdTransport());

        // The mission is read back after the cancellation and its fields are used below. If no row
        // matches the id, the notification steps throw and `run` catches it, after the deletes
        // above have already been applied.
        Mission mission = missionTable.getMissionByIdHorizon(contreOrdre.getIdTransport());

        Intent intent = new Intent(MainFragment.GET);
        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
        broadCastManager.sendBroadcast(intent);

        Intent intent_details_fragment = new Intent(MissionDetailsFragment.GET + mission.getPrestationId());
        LocalBroadcastManager broadCastManager_details_fragment = LocalBroadcastManager.getInstance(ctx);
        broadCastManager_details_fragment.sendBroadcast(intent_details_fragment);

        Speaker.getInstance().add("Annulation de mission");

        Intent intfront = new Intent(ctx, MissionActivity.class);
        // The activity receives the transport id negated, as a long. Example: transport 1234 gives
        // `idMission` -1234.
        intfront.putExtra("idMission", 0 - new Long(contreOrdre.getIdTransport()));

        TaskStackBuilder stackBuilder_front = TaskStackBuilder.create(ctx);
        stackBuilder_front.addParentStack(MissionActivity.class);
        stackBuilder_front.addNextIntent(intfront);
        // The request code is the local mission id, so each mission gets its own `PendingIntent`.
        // `FLAG_UPDATE_CURRENT` refreshes the extras of an existing one.
        PendingIntent piFront = stackBuilder_front.getPendingIntent((int) mission.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // Each side of the title is formatted only when its date is non-null and non-empty.
        // Otherwise that side is empty, and a mission without a depose time shows the pec time
        // followed by `" - "`.
        inboxStyle.setBigContentTitle((mission.getDhTheorique().getDh_pec() != null && !mission.getDhTheorique().getDh_pec().equals("") ? GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)) : "") + " - " + (mission.getDhTheorique().getDh_depose() != null && !mission.getDhTheorique().getDh_depose().equals("") ? GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_depose()).withZone(DateTimeZone.UTC)) : ""));
        inboxStyle.addLine(mission.getPec().formatListeMission());
        inboxStyle.addLine(mission.getDepose().formatListeMission());

        String CHANNEL_ID = "M_CH_ID";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx, CHANNEL_ID)
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setSmallIcon(R.drawable.fa_flag_white)
                        .setContentTitle("Annulation de mission")
                        .setContentText(mission.getPec().formatListeMission())
                        .setStyle(inboxStyle)
                        .setAutoCancel(true)
                        .setContentIntent(piFront)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setWhen(0)
                        .setVibrate(new long[]{0, 100, 100, 100, 100, 100});

        NotificationManager mNotificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel before posting. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "mChannel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The tag and id are both the local mission id. `mission()` posts with the same tag and
        // id, so this cancellation replaces any earlier notification for that mission.
        mNotificationManager.notify(String.valueOf(mission.getId()), (int) mission.getId(), mBuilder.build());
        AndroidTools.wakeScreen();
    }

    /**
     * A null reply, a null list or an empty list leaves the table untouched. Otherwise only
     * problematiques whose server id is not already stored are inserted, so receiving the same
     * list again adds nothing.
     */
    private void listePbmatiqueSalarie(JsonObject ignored, JsonObject data) {

        TrameRetourListeProblematiqueSalarie trameRetourListeProblematiqueSalarie = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourListeProblematiqueSalarie.class);
        if( trameRetourListeProblematiqueSalarie == null || trameRetourListeProblematiqueSalarie.getProblematiques() ==null || trameRetourListeProblematiqueSalarie.getProblematiques().size()<=0)
            return;
        for (Problematique problematique: trameRetourListeProblematiqueSalarie.getProblematiques())
        {
            if(problematiqueTable.getProblematiqueByIdHorizon(problematique.getIdHorizon())==null)
                problematique(problematique);
        }
    }

    /**
     * Before storing, each planning entry gets one overall start and end from its morning and
     * afternoon slots. With both slots, it runs from the morning start to the afternoon end. With
     * only one slot, it takes that slot's bounds. With neither, the fields are left as received.
     */
    private void listePlanning(JsonObject jsonObject, JsonObject json) {
        TramePlanning trameRetourPlanning = Trame.getGSON().fromJson(json.getAsJsonObject(), TramePlanning.class);
        if (trameRetourPlanning.getPlanning()!=null && !trameRetourPlanning.getPlanning().isEmpty())
        {
            for(PlanningSalarieGDT planningSalarieGDT : trameRetourPlanning.getPlanning())
            {
                PlanningSalarieGDT.TypeHoraire thMatin = planningSalarieGDT.getThMatin();
                boolean hasMatin = thMatin != null;
                boolean hasAprem = planningSalarieGDT.getThAprem() != null;
                // Example: morning 08:00–12:00 and afternoon 14:00–18:00 give 08:00–18:00. Only an
                // afternoon slot of 14:00–18:00 gives 14:00–18:00.
                if(hasMatin && hasAprem)
                {
                    planningSalarieGDT.setDateHeureDeb(planningSalarieGDT.getDateHeureDebMatin());
                    planningSalarieGDT.setDateHeureFin(planningSalarieGDT.getDateHeureFinAprem());
                }
                else if(hasMatin)
                {
                    planningSalarieGDT.setDateHeureDeb(planningSalarieGDT.getDateHeureDebMatin());
                    planningSalarieGDT.setDateHeureFin(planningSalarieGDT.getDateHeureFinMatin());;
                }
                else if(hasAprem){
                    planningSalarieGDT.setDateHeureDeb(planningSalarieGDT.getDateHeureDebAprem());
                    planningSalarieGDT.setDateHeureFin(planningSalarieGDT.getDateHeureFinAprem());
                }
            }

            // The whole list is stored together with the employee code from the reply. The
            // schedule screen is signalled afterwards even when nothing was stored.
            planningSalarieGDTTable.insertAll(trameRetourPlanning.getPlanning(), trameRetourPlanning.getCodeSalarie());
        }

        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
        Intent intent = new Intent(ScheduleFragment.GET);
        broadCastManager.sendBroadcast(intent);
    }

    /**
     * On success, replaces the stored appointments of one patient. All existing ones for the
     * patient of the first entry are deleted, and each received one is then stored together with
     * its patient. An entry is skipped when a local mission with the same id has a server status
     * of 70 or less.
     */
    private void listeRDV(JsonObject jsonObject, JsonObject data) {
        long idAck = jsonObject.get("id").getAsLong();
        TrameRetourListeRDV trameRetourListeRDV = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourListeRDV.class);
        if(trameRetourListeRDV.isSuccess()){

            if(trameRetourListeRDV.getRdvs().size()>0){
                rdvTable.deleteFromPatient(trameRetourListeRDV.getRdvs().get(0).getClientMobile().getIdHorizon());
                for (Mission mission : trameRetourListeRDV.getRdvs()) {
                    // Example: a local mission with server status 50 is skipped, one at 80 is
                    // stored, and an id unknown locally is stored.
                    Mission m = missionTable.getMissionByIdHorizon(mission.getIdHorizon());
                    if(m == null ||  m.getStatutHorizon() > 70)
                        rdv(mission);
                }
            }
            Intent intent = new Intent(ListRDVFragment.GET);
            LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
            broadCastManager.sendBroadcast(intent);
        }
    }

    /**
     * Plain insert, shared by the salarie list handler and the new-problematique handler.
     */
    private void problematique(Problematique p) {
         problematiqueTable.insert(p);
    }

    /**
     * The incoming problematique replaces the local one stored with idHorizon -2. The real one is
     * inserted first, then the -2 row is deleted, then documents are moved from -2 to the server
     * id and uploaded from the main thread, whose looper gets the upload's answer. An upload
     * failure is only logged.
     */
    private void problematique(JsonObject mJSON) throws UnrecoverableKeyException, CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        TrameNouvelleProblematique trameNouvelleProblematique = Trame.getGSON().fromJson(mJSON.getAsJsonObject(), TrameNouvelleProblematique.class);
        Problematique pb = trameNouvelleProblematique.getProblematique();
        problematique(pb);
        problematiqueTable.deleteByIdHorizon(-2);
        documentTable.changeIdProblematique_DocumentsProblematique(-2,pb.getIdHorizon());
        // The lookup returns a single document for the new id. When none is linked, nothing is
        // uploaded.
        Document doc = documentTable.getDocumentsProblematique(pb.getIdHorizon());
        if (doc != null)
            AppExecutors.runOnMain(()->{
                try {
                    AjoutProblematiqueFragment.uploadFileDoc(ctx,doc);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), "Problème upload file",e);
                }
            });

    }

    /**
     * The patient row is written before the appointment, so the appointment's patient exists
     * locally when it is inserted.
     */
    private void rdv(Mission mission){
        patientTable.insert(mission.getClientMobile());
        rdvTable.insert(mission);
    }

    /**
     * Each probleme insert is isolated: a failure is logged and the rest of the list is still
     * stored.
     */
    private void probleme(Probleme probleme) {
        try{
            problemeTable.insert(probleme);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "problème mal formaté ");
        }
    }

    /**
     * Each raison from the base list is inserted on its own. A failure is logged and the rest
     * continue.
     */
    private void raison(RaisonTransport raison) {
        try{
            raisonTable.insert(raison);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "raison mal formaté ");
        }
    }

    /**
     * Each sub-type insert is isolated: a failure is logged and the loop goes on.
     */
    private void sousTypePrestation(SousTypePrestation sousTypePrestation) {
        try{
            sousTypePrestationTable.insert(sousTypePrestation);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "problème mal formaté ");
        }
    }

    /**
     * Stores or updates one mission and everything attached to it, queues its acknowledgements,
     * and, unless `isManuelle`, alerts the crew. The alert goes out as broadcasts, speech and a
     * notification. Any exception is logged at the end without undoing the rows already written.
     */
    private void mission(Mission mission, int idRegulateur, boolean isManuelle) {
        try{
            patientTable.insert(mission.getClientMobile());
            // The server status is kept in `statutHorizon`. The local status is reset to 10 for
            // every non-manual update; a manual update keeps the status it came with.
            mission.setStatutHorizon(mission.getStatut());
            if(!isManuelle) mission.setStatut(10);

            SharedPreferences prefs = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE);

            // The previous stored version is read before the insert, so `isTimeModified` and
            // `isOtherInfoModified` below compare against it. For a mission never seen before it
            // stays null.
            Mission last = missionTable.getMissionByIdHorizon(mission.getIdHorizon());

            // `isNew` comes from the insert and later chooses between the "new" and "modified"
            // wording.
            boolean isNew = missionTable.insert(mission, idRegulateur, isManuelle);


            // A reception acknowledgement frame is queued for every mission stored here. A manual
            // update also queues a manual acknowledgement.
            TrameAckReceptionMission ackReceptionMission = new TrameAckReceptionMission(mission.getIdHorizon());
            Trame trameAckRecep = Trame.ackReceptionMission(ackReceptionMission);
            trameTable.insert(trameAckRecep);
            if(isManuelle){
                TrameAckManuelMission ackManuelMission = new TrameAckManuelMission(mission.getIdHorizon());
                trameTable.insert(Trame.ackManuelMission(ackManuelMission));
            }

            // The row is read back after the insert to get its local id and prestation id, which
            // the broadcasts and notification use.
            Mission missionGO = missionTable.getMissionByIdHorizon(mission.getIdHorizon());
            // This is a diff of the mission's exigences. Each incoming one found in oldExigences
            // is removed from that list, each one not found is linked. If any are left in
            // oldExigences afterwards, this mission's links are rebuilt from the incoming list below.
            List<Exigence> oldExigences = missionExigenceTable.getExigences(mission.getIdHorizon());
            if (mission.getExigences() != null) {
                for (Exigence item : mission.getExigences()) {

                    // A linear search by exigence id: `i` ends at the match, or at `size` when
                    // there is none.
                    int i = 0, size = oldExigences.size();
                    while (i < size) {
                        Exigence exigence = oldExigences.get(i);
                        if (item.getId() == exigence.getId()) {
                            break;
                        }
                        i++;
                    }

                    if (i == size) {
                        missionExigenceTable.insert(item.getId(), mission.getIdHorizon());
                    } else {
                        oldExigences.remove(i);
                    }
                    // Each incoming exigence definition is upserted. An unknown id is inserted
                    // with id -1 and the incoming label, icon and colour. A known one gets only
                    // its icon and colour updated and keeps its stored label.
                    Exigence exigenceDataBase = exigenceTable.findExigence(item.getId());
                    if (exigenceDataBase == null) {
                        exigenceDataBase = new Exigence(-1, item.getLibelle(), item.getIcone(), item.getCouleur());
                    } else {
                        exigenceDataBase.setIcone(item.getIcone());
                        exigenceDataBase.setCouleur(item.getCouleur());
                    }

                    exigenceTable.insert(exigenceDataBase);
                }
            }

            // Example: stored links {1,2,3} and incoming {2,4}. Link 2 is found and removed from
            // the old list, and link 4 is inserted. Links {1,3} remain, so every link of the
            // mission is deleted and {2,4} is re-inserted. With stored {1,2} and incoming {1,2},
            // the old list empties and nothing is rebuilt.
            if (!oldExigences.isEmpty()) {
                missionExigenceTable.deleteByIdMission(mission.getIdHorizon());
                if (mission.getExigences() != null) {
                    for (Exigence item : mission.getExigences()) {
                        missionExigenceTable.insert(item.getId(), mission.getIdHorizon());
                    }
                }
            }

            // Prescription attachments are saved one by one. A null or empty list saves nothing
            // and removes nothing.
            if(mission.getPiecesJointesPrescriptionTransport() != null && !mission.getPiecesJointesPrescriptionTransport().isEmpty())
            {
                PieceJointePrescriptionTransportTable prescriptionTransportTable = MyDataBase.getInstance(ctx).getPieceJointePrescriptionTransportTable();
                for(PieceJointePrescriptionTransport pieceJointe: mission.getPiecesJointesPrescriptionTransport() ){
                        prescriptionTransportTable.save(pieceJointe);
                }
            }

            // A counter is skipped when absent or when its server id is already stored. Otherwise
            // it is stored only if no counter exists for the same vehicle alias and reading time.
            // A counter without a server id therefore still reaches the alias-and-time check.
            final VehiculeCompteur vehiculeCompteur = mission.getDernierVehiculeCompteur();
            if(vehiculeCompteur == null || (vehiculeCompteur.getIdHorizon() != null && vehiculeCompteurTable.existsByIdHorizon(vehiculeCompteur.getIdHorizon())))
            {
                //Do nothing, already exists
            }
            else
            {
                // Same UTC relabelling as in `priseDeService`: the wall-clock fields are kept and
                // the zone becomes UTC. The duplicate check therefore compares against values
                // stored the same way.
                Date dhReleve = (new DateTime(vehiculeCompteur.getDhReleve())).withZoneRetainFields(DateTimeZone.UTC).toDate();
                if(!vehiculeCompteurTable.existsByVehAliasAndDhRelever(vehiculeCompteur.getVehAlias(), dhReleve))
                {
                    VehiculeCompteur newVehiculeCompteur = new VehiculeCompteur(-1, vehiculeCompteur.getIdHorizon(), vehiculeCompteur.getKmReleve(), dhReleve, vehiculeCompteur.getVehAlias());
                    vehiculeCompteurTable.save(newVehiculeCompteur);
                }
            }

            // When the list is present, all companions of the patient are removed, then one row is
            // added per name with the patient's and mission's local ids. An empty list clears them
            // all. A null list leaves them untouched.
            if (mission.getNomsAccompagnant() != null) {
                accompagnantTable.remove(patientTable.getPatientbyIdHorizon(mission.getClientMobile().getIdHorizon()).getId());
                for (String nomAccompagnant : mission.getNomsAccompagnant()) {
                    Accompagnant accompagnant = new Accompagnant(patientTable.getPatientbyIdHorizon(mission.getClientMobile().getIdHorizon()).getId(), missionTable.getMissionByIdHorizon(mission.getIdHorizon()).getId(), nomAccompagnant, "", "", "");
                    accompagnantTable.insert(accompagnant);
                }
            }

            // Simultaneous links are only added here. When a mission arrives without simultaneous
            // patients, the caller `mission(JsonObject)` has already deleted its links.
            if (mission.getPatientsSimultanes() != null) {
                for (SimultaneMobile simultane : mission.getPatientsSimultanes()) {

                    simultaneTable.setSimultane(mission.getIdHorizon(), simultane.getIdTransport());
                }
            }

            // The problematiques tied to this mission, its vehicle, its patient and the current
            // chauffeur, plus the mission's markers, are removed before the lists below are
            // applied. The current chauffeur must exist in `chauffeurEquipierTable`; otherwise the
            // code throws here and the catch below logs it.
            problematiqueTable.removeProblematiquesMission(mission.getIdHorizon());
            problematiqueTable.removeProblematiquesVehicule(mission.getVehicule().getIdHorizon());
            problematiqueTable.removeProblematiquesPatient(mission.getClientMobile().getIdHorizon());
            String ChauffeurAlias = Identification.getInstance().getChauffeur();
            ChauffeurEquipier equipier = chauffeurEquipierTable.getChauffeurEquipierByAlias(ChauffeurAlias);
            problematiqueTable.removeProblematiquesSalarie(equipier.getIdHorizon());
            missionMarqueurTable.removeMarqueur(mission.getIdHorizon());

            // `setRegroupe` is called once for each problematique list that is non-null, with the
            // matching category name.
            if (mission.getListeProblematiquesMission() != null)
                missionTable.setRegroupe(mission, "TRANSPORT");

            if (mission.getListeProblematiquesVehicule() != null)
                missionTable.setRegroupe(mission, "VEHICULE");

            if (mission.getListeProblematiquesPatient() != null)
                missionTable.setRegroupe(mission, "CLIENT");

            if (mission.getListeProblematiquesChauffeur() != null)
                missionTable.setRegroupe(mission, "SALARIE");

            // Markers are re-inserted from the incoming list after the removal above, so the
            // stored set matches the server's.
            if (mission.getListeMarquerMission() != null) {
                for (Marqueur marqueur : mission.getListeMarquerMission()) {
                    missionMarqueurTable.insert(marqueur,mission.getIdHorizon());
                }
            }

            // Both change flags stay false for a mission with no earlier version, so only `isNew`
            // drives its alerts.
            boolean heure = false;
            boolean autre = false;
            boolean desactiver_alerte_modif_horaire = prefs.getBoolean("parametres_desactiver_alerte_modif_horaire", false);

            if (!(last == null)) {
                heure = mission.isTimeModified(last);
                autre = mission.isOtherInfoModified(last);
            }

            // Three broadcasts go out. The main screen gets the running and finished counts. The
            // detail screen of this prestation gets a popup flag on its suffixed action. The
            // generic detail action gets the prestation id as an extra.
            if (!isManuelle) {

                Intent intent = new Intent(MainFragment.GET);
                intent.putExtra("MISSIONS_EN_COURS", missionTable.getNbMissionEnCours());
                intent.putExtra("MISSION_TERMINEES", missionTable.getNbMissionTermine());
                LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
                broadCastManager.sendBroadcast(intent);

                Intent intent_details_fragment = new Intent(MissionDetailsFragment.GET + missionGO.getPrestationId());
                // The popup is hidden only when the mission is not new, the "disable
                // schedule-change alert" preference is on, the time changed and nothing else
                // changed. Example: `isNew` false, pref true, heure true, autre false gives false;
                // any other combination gives true.
                intent_details_fragment.putExtra("SHOW_POPUP", isNew || !desactiver_alerte_modif_horaire || !heure || autre);
                LocalBroadcastManager broadCastManager_details_fragment = LocalBroadcastManager.getInstance(ctx);
                broadCastManager_details_fragment.sendBroadcast(intent_details_fragment);

                Intent i = new Intent(MissionDetailsFragment.GET);
                i.putExtra(MissionDetailsFragment.GET, missionGO.getPrestationId());
                LocalBroadcastManager hh = LocalBroadcastManager.getInstance((ctx));
                hh.sendBroadcast(i);

                // The spoken phrase is chosen in priority order. A comment containing "N° Samu :"
                // wins, then simultaneous patients, then a new mission, then a modified one. For
                // modifications, a time-only change with the preference on says nothing.
                // `getCommentaire` must be non-null here.
                if (mission.getCommentaire().contains("N° Samu :")) {
                    Speaker.getInstance().add((isNew ? "Nouveau SAMU___" : "SAMU modifié___"));
                } else if (mission.getPatientsSimultanes() != null) {
                    if (isNew) {
                        Speaker.getInstance().add("Nouveau simultanés");
                    } else if (desactiver_alerte_modif_horaire && heure && !autre) {
                    } else {
                        Speaker.getInstance().add("SIMUL modifié__");
                    }
                } else if (isNew) {
                    Speaker.getInstance().add("Nouvelle mission.");
                } else {
                    if (desactiver_alerte_modif_horaire && heure && !autre) {
                    } else {
                        Speaker.getInstance().add("Mission modifiée.");
                    }
                }
            }

            if (!isManuelle) {
                // Each `getPendingIntent` call snapshots the intents added so far. `piFront` opens
                // the parents plus `MissionActivity`. `piNavPec` adds the pec map intent on top.
                // `piNavDepose` adds the depose map intent on top of that. All three use the local
                // mission id as request code.
                Intent intfront = new Intent(ctx, MissionActivity.class);
                intfront.putExtra("idMission", missionGO.getId());

                TaskStackBuilder stackBuilder_front = TaskStackBuilder.create(ctx);
                stackBuilder_front.addParentStack(MissionActivity.class);
                stackBuilder_front.addNextIntent(intfront);
                PendingIntent piFront = stackBuilder_front.getPendingIntent((int) missionGO.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                stackBuilder_front.addNextIntent(getNavIntent(mission.getPec()));
                PendingIntent piNavPec = stackBuilder_front.getPendingIntent((int) missionGO.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                stackBuilder_front.addNextIntent(getNavIntent(mission.getDepose()));
                PendingIntent piNavDepose = stackBuilder_front.getPendingIntent((int) missionGO.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle(GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)) + " - " + GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_depose()).withZone(DateTimeZone.UTC)));
                inboxStyle.addLine(mission.getPec().formatListeMission());
                inboxStyle.addLine(mission.getDepose().formatListeMission());

                // The channel id is shared with the cancellation and message notifications, so all
                // three are posted on the same channel.
                String CHANNEL_ID = "M_CH_ID";
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(ctx, CHANNEL_ID)
                                .setCategory(NotificationCompat.CATEGORY_EVENT)
                                .setSmallIcon(R.drawable.ic_logo_notification)
                                .setContentTitle(mission.getClientMobile().getNom() + " " + CapitalizeHelper.Companion.make(mission.getClientMobile().getPrenom()))
                                .setContentText(mission.getPec().formatListeMission())
                                .setStyle(inboxStyle)
                                .setAutoCancel(true)
                                .setContentIntent(piFront)
                                .addAction(R.drawable.fa_location_arrow_white, "Nav. PEC", piNavPec)
                                .addAction(R.drawable.fa_location_arrow_white, "Nav. Dépose", piNavDepose)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setWhen(0)
                                .setVibrate(new long[]{0, 100, 100, 100, 100, 100});

                NotificationManager mNotificationManager =
                        (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "mChannel", importance);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                // The notification is posted unless the time changed while the alert preference is
                // on. Example: heure true, pref true and autre true posts nothing, while the
                // speech above still says "Mission modifiée.".
                if (!heure || !desactiver_alerte_modif_horaire) {
                    mNotificationManager.notify(String.valueOf(missionGO.getId()), (int) missionGO.getId(), mBuilder.build());
                    AndroidTools.wakeScreen();
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getName() , "Mission mal formatée ");
        }
    }

    /**
     * Maps a single pushed mission and applies the optional vehicle filter. An accepted mission is
     * stored, with `isUpdateFromCommentaire` passed as `isManuelle`, and its missing pieces are
     * then requested. A rejected mission is only acknowledged and never stored.
     */
    private void mission(JsonObject data) {
        TrameNouvelleMission trameNouvelleMission = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameNouvelleMission.class);
        Mission mission = MissionMapper.mapToMission(trameNouvelleMission.getMissionMobile());

        // A mission without simultaneous patients has its stale simultaneous links removed here,
        // because `mission(Mission, ...)` only adds links.
        if (mission.getPatientsSimultanes() == null) {
            MyDataBase.getInstance().Simultane().deleteByIdMission(mission.getIdHorizon());
        }

        SharedPreferences prefs = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE);

        boolean recupererMissionIncompatibleVehicule = prefs.getBoolean("parametres_affichage_missions_incompatibles_vehicule", false);

        String vehiculeDemande = mission.getVehicule().getAlias();
        String vehiculeEncours = Identification.getInstance().getVehicule();

        // The filter is active only when the preference is on and a current vehicle alias is set.
        // `getVehicule()` on the mission must be non-null.
        recupererMissionIncompatibleVehicule = recupererMissionIncompatibleVehicule && !vehiculeEncours.isEmpty();

        // Example: with the filter active and current vehicle "VSL1", a mission for "vsl1" is
        // accepted (the comparison ignores case), while one for "AMB2" gets only the
        // acknowledgement.
        if (!recupererMissionIncompatibleVehicule || (recupererMissionIncompatibleVehicule && vehiculeDemande.equalsIgnoreCase(vehiculeEncours))) {
            mission(mission, trameNouvelleMission.getIdRegulateur(), trameNouvelleMission.isUpdateFromCommentaire());
            Sender.publish(Trame.demandeListePiecesManquantes(new TrameDemandeListePiecesManquantes(trameNouvelleMission.getMissionMobile().getIdHorizon())));
        } else {
            TrameAckReceptionMission ackReceptionMission = new TrameAckReceptionMission(mission.getIdHorizon());
            MyDataBase.getInstance().Trame().insert(Trame.ackReceptionMission(ackReceptionMission));
        }

    }

    /**
     * Rebuilds the contact book from one payload. Regulation groups, resources and users each
     * become `Contact` entries. The chauffeur's agencies are tagged 0 and the equipier's are
     * tagged 1. Each of the five arrays must be present: a missing one throws before any table is
     * touched.
     */
    private void listeContact(JsonObject json) {
        Intent intent = new Intent(ContactFragment.GET);

        List<Contact> contacts = new ArrayList<>();
        List<AgenceMobile> agences = new ArrayList<>();

        JsonArray groupeJson = json.getAsJsonArray("groupesRegulation");
        for(int i = 0; i < groupeJson.size() ; i++)
        {
            GroupeRegulationMobile groupeRegulationMobile = Trame.getGSON().fromJson(groupeJson.get(i), GroupeRegulationMobile.class);
            Contact groupe = new Contact(groupeRegulationMobile);
            contacts.add(groupe);
        }

        JsonArray ressourceJson = json.getAsJsonArray("ressources");
        for(int i = 0; i < ressourceJson.size() ; i++)
        {
            RessourceMobile ressourceMobile = Trame.getGSON().fromJson(ressourceJson.get(i), RessourceMobile.class);
            Contact ressource = new Contact(ressourceMobile);
            contacts.add(ressource);
        }

        JsonArray utilisateurJson = json.getAsJsonArray("utilisateurs");
        for(int i = 0; i < utilisateurJson.size() ; i++)
        {
            ChauffeurEquipier chauffeurEquipier = Trame.getGSON().fromJson(utilisateurJson.get(i), ChauffeurEquipier.class);
            Contact utilisateur = new Contact(chauffeurEquipier);
            contacts.add(utilisateur);
        }

        // 0 : agence du chauffeur, 1 : agence de l'équipier
        JsonArray agenceJson = json.getAsJsonArray("agencesChauffeur");
        for (int i = 0; i < agenceJson.size(); i++)
        {
           AgenceMobile agenceMobile = Trame.getGSON().fromJson(agenceJson.get(i), AgenceMobile.class);
           AgenceMobile agenceChauffeur = new AgenceMobile(agenceMobile, 0);
           agences.add(agenceChauffeur);
        }

        agenceJson = json.getAsJsonArray("agencesEquipier");
        for (int i = 0; i < agenceJson.size(); i++)
        {
            AgenceMobile agenceMobile = Trame.getGSON().fromJson(agenceJson.get(i), AgenceMobile.class);
            AgenceMobile equipierChauffeur = new AgenceMobile(agenceMobile, 1);
            agences.add(equipierChauffeur);
        }

        // The agency table is erased and refilled, and the contact table is replaced as a whole,
        // so contacts absent from this payload disappear.
        agenceTable.eraseBD();
        agenceTable.insert(agences);
        contactTable.replace(contacts);

        // The message list is requested only after the contacts are stored. `nouveauMessage` looks
        // up the sender with `contactTable.getContact` and reads it directly.
        Trame trame = Trame.demandeListeMessages(new TrameListeMessages());
        Sender.publish(trame);

        broadcastManager.sendBroadcast(intent);

    }

    /**
     * Stores a pause pushed by the server. A null result from `save` ends the handler with no
     * broadcast. When a bilan is due, the bilan screen is launched instead of the pause refresh.
     * The user preference gates the refresh and the notification.
     */
    private void pauseNew(JsonObject data) {

        TramePauseNewSrvToMobile tramePause = Trame.getGSON().fromJson(data.getAsJsonObject(), TramePauseNewSrvToMobile.class);
        Pause pause = PauseMapper.mapToPause(tramePause);
        Pause pauseToUpdate = pauseTable.save(pause);
        if(pauseToUpdate == null)
            return;

        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);

        Calendar now = Calendar.getInstance();
        Date dateBefore = now.getTime();
        now.add(Calendar.HOUR_OF_DAY, 1);
        Date dateAfter = now.getTime();
        // A bilan is due only for an end-of-day pause that starts strictly within the next hour,
        // and only when a fin-service bilan is linked. Example: at 17:00, a pause starting at
        // 17:30 qualifies, while one at 18:15 does not.
        boolean isBilan = pauseToUpdate.isFinDeJournee() && pauseToUpdate.getDhDebut().after(dateBefore) && pauseToUpdate.getDhDebut().before(dateAfter) && liaisonTable.hasBilanFinService();
        if (isBilan) {
            Intent bilanLauncher = new Intent(ctx.getString(R.string.loaded_bilan_vehicule));
            bilanLauncher.putExtra("declenchement", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
            bilanLauncher.putExtra("PAUSE_ID", pauseToUpdate.getId());
            broadCastManager.sendBroadcast(bilanLauncher);
        }

        SharedPreferences prefs = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        boolean avertirRegulationChangementPause = prefs.getBoolean("parametres_affichage_alerte_regulation", false);

        // With the preference off, neither the pause refresh nor the notification is sent. Only
        // the bilan broadcast above can still go out.
        if (avertirRegulationChangementPause) {
            if (!isBilan) {
                Intent intent = new Intent("update_pause");
                intent.putExtra("pause_id", pauseToUpdate.getId());
                intent.putExtra("pause_type", "pause_type_new");
                broadCastManager.sendBroadcast(intent);
            }

            // The text is built from the incoming pause: its label, then the start formatted as
            // `"'le' dd/MM/yyyy 'à' HH:mm"`, then the end in the same format only when one is set.
            SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("'le' dd/MM/yyyy 'à' HH:mm");
            StringBuilder builder = new StringBuilder();
            builder.append(pause.getLibelle());
            builder.append(", début : ");
            builder.append(DATE_FORMAT.format(pause.getDhDebut()));
            if(pause.getDhFin() != null)
            {
                builder.append(", fin : ");
                builder.append(DATE_FORMAT.format(pause.getDhFin()));
            }

            NotificationHelper.Companion.getInstance(ctx).notificationNouvellePause(builder.toString());
        }
    }

    /**
     * Removes a pause deleted by the server. An id unknown locally is ignored. Otherwise the row
     * is deleted, the pause screens refresh, and `PauseDialogHelper` is told to drop any dialog
     * for that pause id.
     */
    private void pauseDelete(JsonObject data) {

        TramePauseDeleteSrvToMobil tramePauseDeleteSrvToMobil = Trame.getGSON().fromJson(data.getAsJsonObject(), TramePauseDeleteSrvToMobil.class);
        Pause pauseToUpdate = pauseTable.findOneById(tramePauseDeleteSrvToMobil.getIdPause());
        if(pauseToUpdate == null)
            return;

        pauseTable.delete(pauseToUpdate);

        Intent intent = new Intent("update_pause");
        intent.putExtra("pause_type", "pause_type_update");
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        PauseDialogHelper.delete(pauseToUpdate.getId());
    }

    /**
     * Stores a pushed message, stamping its reception time as the current instant in UTC. A
     * reception acknowledgement is queued only for messages not yet read. A message not flagged
     * `ancien` triggers a screen refresh, speech and a notification. An `ancien` one only
     * refreshes the discussion list, when it is the first message counted for that contact.
     */
    private void nouveauMessage(JsonObject data) {

        TrameNouveauMessage trameNouveauMessage = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameNouveauMessage.class);

        Message message = new Message( trameNouveauMessage.getIdMessage(), trameNouveauMessage.getIdContact(), trameNouveauMessage.getTypeContact()
                , trameNouveauMessage.getMsg(),trameNouveauMessage.isUrgent() , trameNouveauMessage.getDh_envoi() != null ? new DateTime(trameNouveauMessage.getDh_envoi()).withZone(DateTimeZone.UTC):null, new DateTime().withZone(DateTimeZone.UTC), trameNouveauMessage.getDh_lecture() != null ? new DateTime(trameNouveauMessage.getDh_lecture()).withZone(DateTimeZone.UTC): null, trameNouveauMessage.isEntrant() , trameNouveauMessage.isAncien(), trameNouveauMessage.getRessource());

        messageTable.insert(message);
        if(trameNouveauMessage.getDh_lecture() == null){
            TrameAckReceptionMessage trameAckRecep = new TrameAckReceptionMessage(message.getIdServeur());
            Trame trameAck = Trame.ackReceptionMessage(message,trameAckRecep);
            trameTable.insert(trameAck);
        }

        if(!message.isAncien()){

            Intent intent = new Intent(MessageFragment.GET);
            intent.putExtra("idContact",message.getIdContact());
            broadcastManager.sendBroadcast(intent);

            // The sender must already be in `contactTable`. A missing contact makes the identity
            // lookup below throw, and `run` catches it.
            Contact contact = contactTable.getContact(message.getIdContact());

            // Example: an urgent message "Retour agence" from a contact whose identity is
            // "Régulation" is spoken as "Nouveau message urgent de Régulation. Retour agence. ".
            StringBuilder phraseVocale = new StringBuilder();
            String mess = "Nouveau message";
            phraseVocale.append(mess);
            phraseVocale.append(message.isUrgent() ? " urgent" : "");
            phraseVocale.append(" de ");
            phraseVocale.append(contact.getIdentite());
            phraseVocale.append(". ");
            phraseVocale.append(message.getMsg());
            phraseVocale.append(". ");

            Speaker.getInstance().add(phraseVocale.toString());

            Intent intfront = new Intent(ctx, MessageActivity.class);
            intfront.putExtra("idContact", contact.getId());

            TaskStackBuilder stackBuilder_front = TaskStackBuilder.create(ctx);
            stackBuilder_front.addParentStack(MessageActivity.class);
            stackBuilder_front.addNextIntent(intfront);
            // The request code and notification id are the contact's local id, so each new message
            // from a contact replaces that contact's previous notification. The title shows the
            // unread count, for example "Régulation (3)".
            PendingIntent piFront = stackBuilder_front.getPendingIntent((int) contact.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String CHANNEL_ID = "M_CH_ID";
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(ctx, CHANNEL_ID)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setSmallIcon(R.drawable.fa_envelope_white)
                            .setContentTitle(contact.getIdentite() + " (" + messageTable.getNbMessageNonLuFrom(contact.getId()) +")")
                            .setContentText(message.getMsg())
                            .setAutoCancel(true)
                            .setContentIntent(piFront)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                            .setWhen(message.getDh_envoi().getMillis());

            NotificationManager mNotificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "mChannel", NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            // This is posted without a tag, while mission notifications use a tag. A contact id
            // and a mission id of equal value therefore do not overwrite each other.
            mNotificationManager.notify((int) contact.getId(), mBuilder.build());
            AndroidTools.wakeScreen();
        }
        else{
            if(messageTable.getNbMessageuFrom(message.getIdContact()) == 1){
                Intent intent = new Intent(DiscussionFragment.GET);
                intent.putExtra("idContact", message.getIdContact());
                broadcastManager.sendBroadcast(intent);
            }
        }
    }

    /**
     * Confirms delivery of a message sent from this device. Here the header id is the local
     * message id. On success the message is marked received with the acknowledgement time and the
     * server id from `idMessageHorizon`. An id of -1 is logged as malformed, and a failed
     * acknowledgement is ignored.
     */
    private void ackMessage(JsonObject header, JsonObject data) {
        TrameRetourAck ack = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourAck.class);
        if(ack.isSuccess()){
            Long idLocal = header.get("id").getAsLong();
            DateTime dh = new DateTime(ack.getDh_acq()).withZone(DateTimeZone.UTC);
                if(idLocal != -1){
                    Message m = messageTable.getMessage(idLocal);
                    if(m != null){
                        int idServeur = data.get("idMessageHorizon").getAsInt();
                        messageTable.setMessageRecu(m.getIdMessage(), dh, idServeur);
                        Intent intent = new Intent(MessageFragment.GET);
                        intent.putExtra("idContact",m.getIdContact());
                        broadcastManager.sendBroadcast(intent);
                    }
                }
                else{
                    Log.e(this.getClass().getName(), "Message mal formaté : "+data);
                }
            }
    }

    /**
     * Marks a message as read when the server reports it. Unlike `ackMessage`, the header id here
     * is the server message id, so both the lookup and the update go by server id.
     */
    private void messageLu(JsonObject header, JsonObject data) {
        TrameRetourLecture lecture = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourLecture.class);
        if(lecture.isSuccess()){
            Long idLocal = header.get("id").getAsLong();
            DateTime dh = new DateTime(lecture.getDh_lu()).withZone(DateTimeZone.UTC);
            if(idLocal != -1){
                Message message = messageTable.getMessageFromIdserveur(idLocal);
                if(message != null){
                    messageTable.setMessageLuByIdServer(idLocal,dh);
                    Intent intent = new Intent(MessageFragment.GET);
                    intent.putExtra("idContact",message.getIdContact());
                    broadcastManager.sendBroadcast(intent);
                }
            }
            else{
                Log.e(this.getClass().getName(), "Message mal formaté : "+data);
            }
        }
    }

    /**
     * Confirms an appointment request sent from this device. The header id is the local
     * sent-appointment id. The server's `idRdvExterne` and the acknowledgement time are stored on
     * it, and an id of -1 is only logged.
     */
    private void ackPRDV(JsonObject header, JsonObject data) {
        TrameRetourAck ack = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourAck.class);
        if(ack.isSuccess()){
            Long idLocal = header.get("id").getAsLong();
            DateTime dh = new DateTime(ack.getDh_acq()).withZone(DateTimeZone.UTC);
            if(idLocal != -1){
                if(rdvEnvoyeTable.getRDVEnvoyeById(idLocal) != null){
                    int idServeur = data.get("idRdvExterne").getAsInt();
                    rdvEnvoyeTable.setIdRDVHorizon(idLocal, dh, idServeur);
                }
            }
            else{
                Log.e(this.getClass().getName(), "Message mal formaté : "+data);
            }
        }
    }

    /**
     * Marks a sent appointment as processed, found by its external id. The `success` flag of the
     * reply is not checked.
     */
    private void okPRDV(JsonObject header, JsonObject data) {
        TrameRdvOK ack = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRdvOK.class);

        DateTime dh = new DateTime(ack.getDhTraitement()).withZone(DateTimeZone.UTC);

        rdvEnvoyeTable.setRDVTraite(ack.getIdRdvExterne(), dh);
    }

    /**
     * Answers a next-trip request. The action is suffixed with `"." + idAck`, so only the
     * requester listening for that id receives it. Without a mission, the intent carries
     * `notFound` with `GestionDate.dateIncorrect`. Otherwise it carries a `Course` built from the
     * mission's start time, pec time and both places, plus the employee's role.
     */
    private void prochaineCourse(JsonObject header, JsonObject data) {
        TrameRetourProchaineCourse trameRetourProchaineCourse = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourProchaineCourse.class);
        long idAck = header.get("id").getAsLong();

        Intent intent = new Intent(ProchaineCourseFragment.GET+"."+idAck);
        Mission mission = trameRetourProchaineCourse.getMission();
        if(mission == null){
            intent.putExtra("notFound", GestionDate.dateIncorrect);
        }
        else{
            intent.putExtra("prochaineCourse", new Course(new DateTime(mission.getDhTheorique().getDh_debut()).withZone(DateTimeZone.UTC), new DateTime(mission.getDhTheorique().getDh_pec()), mission.getLieuDepart(), mission.getLieuArrivee()));
            intent.putExtra("qualite", trameRetourProchaineCourse.getRoleSalarie());
        }
        LocalBroadcastManager broadCastManager = LocalBroadcastManager.getInstance(ctx);
        broadCastManager.sendBroadcast(intent);
    }

    /**
     * Inside one database transaction, this records a sync entry for the payload's uuid. It then
     * upserts the bilan definitions, their steps and the steps' values, deleting values no longer
     * sent, and upserts the bilan links. Finally it checks whether an active link requires a
     * service-start bilan and, if so, broadcasts the bilan launch with the uuid.
     */
    private void chargementBilanVehicule(JsonObject data)
    {
        TrameChargementBilans trameChargementBilans = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameChargementBilans.class);
        dataBase.transaction(() -> {

            BilanVehiculeSynchronisation sync = synchronisationTable.save(new BilanVehiculeSynchronisation(-1, trameChargementBilans.getUuid()));
            List<BilanVehiculeDefinition> bilanDefinitionsListSynch = new ArrayList<>();
            for(TrameChargementBilans.BilanDefinition bilanDef : trameChargementBilans.getDefinitionBilans())
            {
                // Server ids are used as local primary keys: each definition, step and link is
                // looked up with `findOneById` using the server id, then created or updated in
                // place.
                BilanVehiculeDefinition def = bilanDefinitionTable.findOneById(bilanDef.getHorizonId());
                if(def == null)
                {
                    // `requireNonNull` makes an unknown trigger id throw inside the transaction
                    // rather than store a definition without a trigger.
                    def = new BilanVehiculeDefinition(bilanDef.getHorizonId(), bilanDef.getNom(), bilanDef.getDescription(), Objects.requireNonNull(BilanVehiculeDeclenchement.getFromId(bilanDef.getDeclenchementMobile())), sync.getId(), bilanDef.getHorsList(), bilanDef.getFacultatifMobile());
                }
                else
                {
                    def.setNom(bilanDef.getNom());
                    def.setDescription(bilanDef.getDescription());
                    def.setDeclenchement(Objects.requireNonNull(BilanVehiculeDeclenchement.getFromId(bilanDef.getDeclenchementMobile())));
                    def.setHorsList(bilanDef.getHorsList());
                    def.setFacultatifMobile(bilanDef.getFacultatifMobile());
                }

                def = bilanDefinitionTable.save(def);
                bilanDefinitionsListSynch.add(def);

                for(TrameChargementBilans.BilanDefinitionEtape bilanDefEtape : bilanDef.getDefinitionEtapes())
                {
                    BilanVehiculeDefinitionEtape defEtape = etapeDefinitionTable.findOneById(bilanDefEtape.getHorizonId());
                    if(defEtape == null)
                    {
                        defEtape = new BilanVehiculeDefinitionEtape(bilanDefEtape.getHorizonId(), bilanDef.getHorizonId(), bilanDefEtape.getLibelle(), Objects.requireNonNull(BilanVehiculeDefinitionEtapeType.getFromLibelle(bilanDefEtape.getType())), bilanDefEtape.getOrdre(), bilanDefEtape.getObligatoire(), bilanDefEtape.getAvecpj(), sync.getId(), bilanDefEtape.getHorsList(), bilanDefEtape.getInitValPrecedente(), bilanDefEtape.getCommentaireInitial());
                    }
                    else
                    {
                        defEtape.setDefinitionBilanId(bilanDef.getHorizonId());
                        defEtape.setLibelle(bilanDefEtape.getLibelle());
                        defEtape.setType(Objects.requireNonNull(BilanVehiculeDefinitionEtapeType.getFromLibelle(bilanDefEtape.getType())));
                        defEtape.setOrdre(bilanDefEtape.getOrdre());
                        defEtape.setObligatoire(bilanDefEtape.getObligatoire());
                        defEtape.setAvecpj(bilanDefEtape.getAvecpj());
                        defEtape.setHorsList(bilanDefEtape.getHorsList());
                        defEtape.setInitValPrecedente(bilanDefEtape.getInitValPrecedente());
                        defEtape.setCommentaireInitial(bilanDefEtape.getCommentaireInitial());
                    }

                    // `save` can return null. The values of such a step are then left untouched.
                    defEtape = etapeDefinitionTable.save(defEtape);

                    if(defEtape == null)
                    {
                        continue;
                    }

                    // Example: stored values {5,6,7} and incoming {6,8}. Value 6 is updated and
                    // taken out of the list, value 8 is created, and 5 and 7 remain in the list
                    // and are deleted below.
                    List<BilanVehiculeDefinitionEtapeValeur> defEtapeValeursList = etapeValeurTable.findManyByCol("definition_etape_id", defEtape.getId());

                    for(TrameChargementBilans.BilanDefinitionEtapeValeur valeur : bilanDefEtape.getValeurs())
                    {
                        BilanVehiculeDefinitionEtapeValeur etapeValeur = null;
                        for(BilanVehiculeDefinitionEtapeValeur defVal : defEtapeValeursList)
                        {
                            if(valeur.getHorizonId() == defVal.getId())
                            {
                                etapeValeur = defVal;
                                break;
                            }
                        }

                        if(etapeValeur == null)
                        {
                            etapeValeur = new BilanVehiculeDefinitionEtapeValeur(valeur.getHorizonId(), defEtape.getId() ,valeur.getOrdre(), valeur.getLibelle());
                        }
                        else
                        {
                            etapeValeur.setDefinitionEtapeId(defEtape.getId());
                            etapeValeur.setOrdre(valeur.getOrdre());
                            etapeValeur.setLibelle(valeur.getLibelle());
                            // Removing the matched value from the working list keeps it from being
                            // deleted by the cleanup loop after this one.
                            defEtapeValeursList.remove(etapeValeur);
                        }

                        etapeValeurTable.save(etapeValeur);
                    }

                    for(BilanVehiculeDefinitionEtapeValeur etapeValeur : defEtapeValeursList)
                    {
                        etapeValeurTable.delete(etapeValeur);
                    }
                }
            }

            boolean hasBilanPriseEnCompte = false;
            for(TrameChargementBilans.BilanAEffectue bilanAEffectue : trameChargementBilans.getBilanAEffectues())
            {
                BilanVehiculeLiaison liaison = liaisonTable.findOneById(bilanAEffectue.getHorizonId());

                if(liaison == null)
                {
                    liaison = new BilanVehiculeLiaison(bilanAEffectue.getHorizonId(), bilanAEffectue.getHorizonBilanDefinitionId(), bilanAEffectue.getDate(), sync.getId(), bilanAEffectue.getVehicule(), bilanAEffectue.getActif(), bilanAEffectue.getBilanPrecedent());
                }
                else
                {
                    liaison.setBilanDefinitionId(bilanAEffectue.getHorizonBilanDefinitionId());
                    liaison.setDateDerniereModification(bilanAEffectue.getDate());
                    liaison.setActif(bilanAEffectue.getActif());
                    liaison.setBilanPrecedente(bilanAEffectue.getBilanPrecedent());
                }

                liaison = liaisonTable.save(liaison);

                //Vérification Bilan Pris en compte
                if(hasBilanPriseEnCompte || !liaison.getActif())
                {
                    continue;
                }

                for(BilanVehiculeDefinition def : bilanDefinitionsListSynch)
                {
                    // A link qualifies only if its definition came in this same payload, is
                    // triggered at service start and is not `horsList`. Links to definitions not
                    // included in this payload never trigger the launch.
                    if(liaison.getBilanDefinitionId() != def.getId() || def.getDeclenchement() != BilanVehiculeDeclenchement.PRISE_SERVICE || def.getHorsList())
                    {
                        continue;
                    }

                    hasBilanPriseEnCompte = true;
                    break;
                }
            }

            //Envoi broadcast
            if(hasBilanPriseEnCompte)
            {
                Intent intent = new Intent(ctx.getString(R.string.loaded_bilan_vehicule));
                intent.putExtra("demande_bilan_uuid", trameChargementBilans.getUuid());
                intent.putExtra("declenchement", BilanVehiculeDeclenchement.PRISE_SERVICE.getId());
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }

        });

    }

    /**
     * Runs after the server stores a bilan. The bilan's attachments get the server bilan id and
     * are uploaded. Each step attachment not yet sent gets the server step id from
     * `getCorrespondanceIds`, keyed by local step id, and is uploaded too. A step with no mapping
     * keeps its previous `horizonId`.
     */
    private void enregistrementAcquittementBilanVehicule(JsonObject data)
    {
        TrameAckChargementBilans ackChargementBilans = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameAckChargementBilans.class);

        UploadBilanVehiculePieceJointe uploader =  new UploadBilanVehiculePieceJointe(ctx);
        UploadBilanVehiculeEtapePieceJointe uploaderEtape =  new UploadBilanVehiculeEtapePieceJointe(ctx);
        dataBase.transaction(() -> {
            final List<BilanVehiculePieceJointe> piecesJointesBilans = bilanVehiculePieceJointeTable.findManyByCol("bilan_id", ackChargementBilans.getBilanId());
            for(BilanVehiculePieceJointe pj: piecesJointesBilans){
                pj.setHorizonId(ackChargementBilans.getHorizonBilanId());
            }
            // In the completion callback, each attachment found in the sent list, matched by local
            // id, is deleted. The rest are saved, which keeps the server id assigned above.
            uploader.upload(piecesJointesBilans, true, new UploadFile.OnComplete() {
                @Override
                public void onComplete(List sentPieceJointes) {
                    // pieces jointe corresondantes
                    outerLoop: for(BilanVehiculePieceJointe pj : piecesJointesBilans)
                    {
                        for(BilanVehiculePieceJointe sentPj: (List<BilanVehiculePieceJointe>) sentPieceJointes){
                            if (pj.getId() == sentPj.getId()){
                                bilanVehiculePieceJointeTable.delete(pj);
                                continue outerLoop;
                            }
                        }
                        bilanVehiculePieceJointeTable.save(pj);
                    }
                }
            });

            final List<BilanVehiculePieceJointeEtape> piecesJointesEtapes = bilanVehiculePieceJointeEtapeTable.findNotSendByBilanId(ackChargementBilans.getBilanId());
            for (BilanVehiculePieceJointeEtape pje : piecesJointesEtapes){
                Long idHorizon = ackChargementBilans.getCorrespondanceIds().get(pje.getEtapeId());
                if (idHorizon == null) continue;

                pje.setHorizonId(idHorizon);
            }
            // The step attachments follow the same rule as the bilan attachments: a sent one is
            // deleted locally, an unsent one is saved with its updated server id.
            uploaderEtape.upload(piecesJointesEtapes, true, new UploadFile.OnComplete() {
                @Override
                public void onComplete(List sentpieceJointesEtapes) {
                    // pieces jointe corresondantes
                    outerLoop: for(BilanVehiculePieceJointeEtape pje : piecesJointesEtapes)
                    {
                        for(BilanVehiculePieceJointeEtape sentPje : (List<BilanVehiculePieceJointeEtape>) sentpieceJointesEtapes){
                            if (pje.getId() == sentPje.getId()){
                                bilanVehiculePieceJointeEtapeTable.delete(pje);
                                continue outerLoop;
                            }
                        }
                        bilanVehiculePieceJointeEtapeTable.save(pje);
                    }
                }
            });

            etapeValeurTable.deleteByCol("bilan_id", ackChargementBilans.getBilanId());
        });
    }

    /**
     * Imports the vehicle counters returned with a clock-in reply. A null or empty list does
     * nothing. A counter whose server id is already stored is skipped. New ones are saved with
     * their reading time relabelled as UTC, as in `priseDeService`.
     */
    private void pointage(JsonObject data) {
        TrameRetourPointage trameRetourPointage = Trame.getGSON().fromJson(data.getAsJsonObject(), TrameRetourPointage.class);
        if(trameRetourPointage.getVehiculeCompteurs() == null || trameRetourPointage.getVehiculeCompteurs().isEmpty())
        {
                return;
        }

        for(VehiculeCompteur vc : trameRetourPointage.getVehiculeCompteurs())
        {
            if (vehiculeCompteurTable.findByIdHorizon(vc.getIdHorizon()) != null)
            {
                continue;
            }

            Date dhReleve = (new DateTime(vc.getDhReleve())).withZoneRetainFields(DateTimeZone.UTC).toDate();
            VehiculeCompteur vehiculeCompteur = new VehiculeCompteur(-1, vc.getIdHorizon(), vc.getKmReleve(), dhReleve, vc.getVehAlias());
            vehiculeCompteurTable.save(vehiculeCompteur);
        }
    }

}
