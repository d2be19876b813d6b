/*
 * Shows one transport mission from the local database and drives its status forward. affichFromDB
 * reloads the mission and patient by id, fills every zone and rebinds the click handlers; most
 * other methods read the mission, patient and piece lists it leaves in fields, so onCreateView and
 * onResume call it first. A status tap goes through avancermission, which may first show
 * missing-piece, voucher or service-start dialogs, then builds an AvancementEtat with
 * uiMsgHandler, whose messages store the status frame or open the signature or odometer screens,
 * save the mission and redraw. Receivers made in onResume are dropped in onPause, and
 * IncomingHandler answers the navigation service bound in onStart.
 */
package com.lornevel.neithweb.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Accompagnant;
import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.DateHeureMission;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.beans.Marqueur;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PeageCrossing;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.broadcastReceiver.UpdatePauseReceiver;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.Receiver;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAckManuelContreOrdre;
import com.lornevel.neithweb.comm.trame.TrameAckManuelMission;
import com.lornevel.neithweb.comm.trame.TrameCiblage;
import com.lornevel.neithweb.comm.trame.TrameConducteurMission;
import com.lornevel.neithweb.comm.trame.TrameDemandeCourseSuivante;
import com.lornevel.neithweb.comm.trame.TrameEnvoiCommentaireMission;
import com.lornevel.neithweb.comm.trame.TrameEnvoiListePieceManquante;
import com.lornevel.neithweb.comm.trame.TrameListeContacts;
import com.lornevel.neithweb.comm.trame.TrameLogTentativeConnexion;
import com.lornevel.neithweb.comm.trame.TramePointage;
import com.lornevel.neithweb.comm.trame.TramePositionGPSPriseDeService;
import com.lornevel.neithweb.comm.trame.TrameStatutMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.gps.Localiser;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.tools.Speaker;
import com.lornevel.neithweb.ui.activity.AjoutProblematiqueActivity;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.CaptureSignatureActivity;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.activity.ListRDVActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.activity.RDVActivity;
import com.lornevel.neithweb.ui.activity.ReleveKMActivity;
import com.lornevel.neithweb.ui.adapter.AjoutProblematiqueAdapter;
import com.lornevel.neithweb.ui.adapter.DocumentMissionAdapter;
import com.lornevel.neithweb.ui.adapter.DocumentPatientAdapter;
import com.lornevel.neithweb.ui.adapter.EnteteDetailsAdapter;
import com.lornevel.neithweb.ui.adapter.MarqueurDetailsAdapter;
import com.lornevel.neithweb.ui.adapter.PiecesManquantesAdapter;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.adapter.SelectedGroupeRegulationAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique;
import com.lornevel.neithweb.ui.helper.AlerteInverseHelper;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlerteMsgHelper;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.CapitalizeHelper;
import com.lornevel.neithweb.ui.helper.ConnexionPdsHelper;
import com.lornevel.neithweb.ui.helper.ItemDividerHelper;
import com.lornevel.neithweb.ui.helper.LogMissionHelper;
import com.lornevel.neithweb.ui.helper.MediaHelper;
import com.lornevel.neithweb.ui.helper.MenuItemHelper;
import com.lornevel.neithweb.ui.helper.NotificationHelper;
import com.lornevel.neithweb.ui.helper.PauseDialogHelper;
import com.lornevel.neithweb.ui.layout.ComposantPieceJointePrestationTransport;
import com.lornevel.outils.EmogiFilterJava;
import com.lornevel.outils.ExigenceIcon;
import com.lornevel.outils.SpaceItemDecoration;
import com.tomtom.navapp.ErrorCallback;
import com.tomtom.navapp.GeoCoder;
import com.tomtom.navapp.LocationManager;
import com.tomtom.navapp.NavAppClient;
import com.tomtom.navapp.NavAppError;
import com.tomtom.navapp.Routeable;
import com.tomtom.navapp.Trip;
import com.tomtom.navapp.TripManager;
import com.tomtom.navui.api.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Afficher les détails de la mission sélectionnée.
 */
/**
 * Details screen for one mission. It fills the patient, document, missing-piece, GPS, status and
 * header zones from the local database, and wires the actions that acknowledge, advance or close
 * the mission.
 */
// Handles the result of activities started from the mission screen: mission status changes,
// odometer entry, alerts and logging.
/**
 * The fragment of the details of the given mission.
 *
 * @see androidx.fragment.app.Fragment
 */
public class MissionDetailsFragment extends Fragment {

    /**
     * Class.toString() adds a leading "class " to the full class name, so these actions read
     * "class com.lornevel...MissionDetailsFragment.GET". Senders and receivers must use these
     * constants rather than retyped strings.
     */
    /**
     * Broadcast action for this fragment. Class.toString() includes the "class " prefix, so the
     * value is "class com.lornevel.neithweb.ui.fragment.MissionDetailsFragment.GET", and receivers
     * must match that exact string.
     */
    /**
     * Broadcast action for an acknowledged simultaneous mission. Class.toString() adds the "class
     * " prefix, giving "class com.lornevel.neithweb.ui.fragment.MissionDetailsFragment.GET", and
     * receivers must use this exact string.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    /**
     * Prefix for patient updates: onResume registers majPatient on this string followed by the
     * patient's Horizon id, so a sender must append that same id, for example GETPATIENT + 812,
     * for this screen to react.
     */
    public static final String GETPATIENT = MissionDetailsFragment.class.toString() + ".GETPATIENT";
    /**
     * Also passed as the fragment tag when majStatut swaps in a fragment for another mission, so
     * it carries the same "class " prefix as GET.
     */
    public static final String TAG = MissionDetailsFragment.class.toString();
    /**
     * Same text as the literal "idMission" that onCreateView reads from the activity intent and
     * that every screen started from this fragment receives.
     */
    public static final String MISSION_ID = "idMission";
    public static final String ISGEOFENCING = "isGeoFencing";
    /**
     * Same key as the literal "SHOW_POPUP" read by majMission; that read defaults to true, so the
     * update popup appears unless a sender explicitly puts false.
     */
    public static final String GET_SHOW_POPUP_EXTRA = "SHOW_POPUP";

    public static final int BY_PATIENT = 2;
    private static final int BY_PARTENAIRE = 3;

    public static final int DEFAULT_PRESTATION = 0;

    /**
     * Same key as the literal "avancerStatut" read from the result bundle of request code 2 in
     * onActivityResult, where it decides whether the reopened pieces dialog advances the mission
     * on OK.
     */
    public static final String AVANCERSTATUT = "avancerStatut";
    /**
     * The escape stands for an e with a grave accent, as Receiver sends it, and keys must match it exactly.
     */
    public static final String PIECESACK = "Pi\u00e8cesManquantes";
    /**
     * Same text as the literal that avancermission compares with getTypeTransport(); a mission of
     * that type skips the transport-voucher question there.
     */
    public static final String FACTURELIBRE = "Facture libre";
    /**
     * Same text as the literal registered for priseDeServiceReceiver in onResume; a sender must
     * use exactly this string for the service-start result to arrive.
     */
    public static final String PRISE_SERVICE_IN_MISSION_ACTIVITY_ACTION = "PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION";
    /**
     * Same key as the literal "spinnerPosition" read in onActivityResult for request code 2; the
     * value picks which list showDialogPiecesManquantes opens, from 0 to 5.
     */
    public static final String SPINNERPOSITION = "spinnerPosition";

    // Requêtes Autres Demandes
    public static final int SIGNATURE_ACTIVITY = 1;
    /**
     * onActivityResult treats request code 2 as the pieces screen returning and code 1 as the
     * signature screen; uiMsgHandler starts the signature screen with the literal 1 rather than
     * with SIGNATURE_ACTIVITY.
     */
    public static final int Image_PM_ACTIVITY = 2;

    private static final String PHOTOS = "photos";
    private static final String AUTHORITY = "com.lornevel.neithweb.provider";
    public static final int PATIENT = 1;
    public static final int GEO = 1;
    public static final int DEPART = 2;
    public static final int ARRIVEE = 3;
    public static final int RAPPEL_DEPOSE = 4;
    public static final int RAPPEL_PEC = 5;
    /**
     * Same key as the literal "simultane" used both as the fragment argument written by
     * newInstance and as the extra on GET broadcasts for simultaneous missions.
     */
    public static final String MISSION_DU_SIMULTANE = "simultane";
    /**
     * Name given as nomDOC when DocumentActivity is opened for the prescription, and matched
     * exactly against mission document names in checkPMTAcquise; both sides read this field, so a
     * change at runtime changes both. The escape is an accented e.
     */
    public static String NOM_DOCUMENT_PMT = "prescription m\u00e9dicale de transport (PMT)";
    /**
     * This field is static, so every instance shares the last activity stored here.
     */
    // ----------------- Static -----------------
    private static AppCompatActivity ac;
    /**
     * Set by sendMessage to the first contact group whose idGroupe is 1; being static, a value
     * found for one mission stays for the next fragment until another matching group is found.
     */
    public static Contact gp_regul_1;
    /**
     * Text of the last voucher message built by sendMessage; static, so it outlives the fragment
     * that built it.
     */
    public static String Message_2;


    /**
     * Lets IncomingHandler retry a failed address search once with only the town: the first reply
     * 500 with arg1 103 sets it and sends the retry, a second such reply sends nothing, and
     * message 101 clears it for the next search.
     */
    private static boolean seconde_recherche = false;
    public Mission mission;// mission
    public Patient patient;
    /**
     * Set to true by the navigation zone click; while true, IncomingHandler picks the pickup
     * address when the mission status is below 50 and the drop-off address otherwise, instead of
     * following sSens.
     */
    private static boolean bFromButton = false;
    private static boolean bonDeTransport = false;
    /**
     * Read by IncomingHandler only when bFromButton is false: "pec" targets the pickup address,
     * and for the coordinate request any other value targets the drop-off.
     */
    private static String sSens = "pec";
    /**
     * Only affichFromDB assigns it, and only to true when the status is 100 or more; from then on
     * later redraws no longer recompute or rewire the missing-piece alerts.
     */
    private boolean contreordre;//booléen vrai lorsque la mission a reçu un contre-ordre sinon faux

    /**
     * Pieces ticked in the open pieces dialog, keyed by getIdHorizon_PieceAReclamer as text, so
     * ticking the same piece twice replaces the first entry; recreated on every
     * showDialogPiecesManquantes and emptied when a comment is saved from a long press.
     */
    private HashMap<String, Object> hMap;
    /**
     * Contact groups, reloaded from the database by getContacts, getContactGroupeRegulation and
     * commentaireTrajetAller_Retour; sendMessage uses whichever list was loaded last.
     */
    private ArrayList<Contact> listeGroupes = new ArrayList<>();

    /**
     * Problematique labels rebuilt from the database each time affichListeProblematiqueMission
     * runs or its icon is tapped; pushed into adapterProblematique while the list dialog is open.
     */
    private ArrayList<Etiquette> etiquettes;
    /**
     * One-shot receiver set by getContacts when no group is stored yet; it unregisters itself on
     * the first contact-list broadcast, reloads the groups and then sends the message.
     */
    private BroadcastReceiver contactsReceiver;
    /**
     * Final, assigned once by its initializer.
     */
    private final String SCAN_INTENT = "ScanQRCode";
    /**
     * Regulator contact found by the mission's expediteur id with the type 2L; the regulator zone
     * is shown only when this is found with a non-zero id and the regulator-message setting is on.
     */
    private Contact expediteur;
    /**
     * Final, assigned once by its initializer.
     */
    private final LocationManager.DisplayLocationListener mDisplayLocationListener = new LocationManager.DisplayLocationListener() {
        @Override
        public void onDisplayLocationResult(final LocationManager.DisplayLocationResult displayLocationResult) {
            // Only the not-found result is logged; any other result is accepted without action.
            if (LocationManager.DisplayLocationResult.LOCATION_NOT_FOUND.equals(displayLocationResult)) {
                Log.d(TAG, "Invalid lat/lon entered");
            }
        };
    };
    /**
     * Given to NavAppClient.Factory.make in the navigation fallback; an error drops only the
     * client reference, while the trip manager, geocoder and location manager fields keep the
     * objects taken from that client.
     */
    private final ErrorCallback mErrorCallback = new ErrorCallback() {

        /**
         * Logs the error string from the passed NavAppError at ERROR level
         * and drops the NavApp client.
         *
         * @param navAppError
         *            NavAppError object passed via the ErrorCallback.
         */
        @Override
        public void onError(final NavAppError navAppError) {
            Log.e(TAG, "onError(" + navAppError.getErrorMessage() + ")\n" + navAppError.getStackTraceString());
            // Drop the NavApp client
            mNavappClient = null;
        }
    };
    /**
     * Base id for the messages uiMsgHandler acts on, clearDlgId + 1 and clearDlgId + 4, which with
     * the value 1 are 2 and 5. It is passed to every AvancementEtat, so changing it moves both
     * handled ids together.
     */
    int clearDlgId = 1;
    // ----------------- View -----------------
    private ViewGroup vue;//La vue du fragment, sert aussi à accéder aux vue déclaré dans le xml
    /**
     * Pause waiting for the vehicle check, or -1 for none; set by lancerBilanAvecSuiviPause just
     * before the check starts and reset by bilanLauncher once its popup is shown.
     */
    private long pendingPauseId = -1;
    /**
     * Registered as a field initializer because the activity result launcher must be created
     * before the fragment reaches CREATED. The popup appears only when the vehicle check returns
     * OK and a pause is waiting, and the id is then reset so each pending pause shows at most
     * once.
     */
    // Au retour du bilan validé, affiche le popup de la pause en attente
    private final ActivityResultLauncher<Intent> bilanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && pendingPauseId != -1) {
                    PauseDialogHelper.showPausePopup(getActivity(), pendingPauseId);
                    pendingPauseId = -1;
                }
            }
    );
    /**
     * Taken from the NavApp client in the navigation fallback and used by onRoutable to plan the
     * trip; null until that fallback has run once.
     */
    private TripManager mTripManager = null;
    /**
     * Last trip that planned with PLAN_OK; a failed plan leaves the previous value in place.
     */
    private Trip mTrip = null;
    // ajout des elements pour le PLANAPI
    private Trip.PlanListener mPlanListener = new Trip.PlanListener() {

        /**
         * Logs the planning result and keeps the trip if route planning was successful.
         *
         * @param trip
         *            Trip object that was planned
         * @param planResult
         *            PlanResult object indicating the success of route planning
         */
        @Override
        public void onTripPlanResult(final Trip trip, final Trip.PlanResult planResult) {
            Log.d(TAG, "onTripPlanResult result[" + planResult + "]");
            if (Trip.PlanResult.PLAN_OK.equals(planResult)) {
                mTrip = trip;
            }
        }
    };
    private NavAppClient mNavappClient = null;
    private LocationManager mLocationManager = null;
    private GeoCoder mGeoCoder = null;
    /**
     * First geocoding result; onRoutable both plans the trip to it and asks the location manager
     * to preview it.
     */
    private Routeable destination = null;
    /**
     * ListListener to be invoked by GeoCoder when geocoding Routable objects.
     */
    private Routeable.ListListener mGeoCodeRouteableListener = new Routeable.ListListener() {

        /**
         * Plans a trip to the first routable item received, shows its location
         * and launches the navigation app.
         * Logs the output via Log.d() DEBUG level.
         *
         * @param listRoutables the list of Routables found for the query passed in onRoute
         */
        @Override
        public void onRoutable(final List<Routeable> listRoutables) {
            Log.d(TAG, "> onRoutable received a List with size[" + listRoutables.size() + "]");

            // Both geocoder calls in the navigation click ask for a single result, and only the
            // first element of the list is used.
            destination = listRoutables.get(0);
            mTripManager.planTrip(destination, mPlanListener);
            mLocationManager.displayLocation(destination, "Preview Location", mDisplayLocationListener);
            // Invoke the Nav app
            final Intent launchIntent = new Intent("com.tomtom.navapp.ACTION_LAUNCH_NAVAPP");
            // Started through the static activity reference, so it uses whichever activity last
            // created a view of this fragment class.
            ac.startActivity(launchIntent);

        }
    };
    // ----------------- Metier -----------------
    private long idMission;//id de la mission voulue
    /**
     * Boxed Boolean fields; each starts at false from its initializer.
     */
    private Boolean isSemiAuto = false;
    /**
     * Set with setAvancementSemiAutoNotification before the fragment resumes; onResume reads its
     * premiereAlerte and simulInSamePosition whenever geofencingNotification is true, so the two
     * must be set together.
     */
    private AvancementSemiAutoNotification avancementSemiAutoNotification;
    /**
     * Kept from onCreateOptionsMenu so onResume and the new-message receiver can refresh the
     * items; null before the menu is created, which both callers check.
     */
    private Menu menu;//menu du fragment
    /**
     * Receives the messages of every AvancementEtat built here and applies the status change: it
     * stores the status frame in the Trame table, updates and saves the mission and redraws, or
     * opens the signature or odometer screen first. getNextStatut is read before changeStatut
     * throughout, because each read must still see the old status.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            // A vehicle check that handles the mission consumes the message: no toll step, status
            // frame or redraw follows.
            if (bilanVehiculeHelper != null && bilanVehiculeHelper.handleBilan(mission)) return;

            // With toll geofencing on, the toll tracker is told of the pickup when the next status
            // is 50 and of the drop-off when it is 80; this runs before any status change, so
            // getNextStatut still gives the step being applied.
            SharedPreferences sharedPref = ac.getSharedPreferences("parametre",
                    Context.MODE_PRIVATE);
            if(sharedPref.getBoolean("parametres_peage_geofencing_active", false)) {
                if (mission.getNextStatut(ac) == 50) {
                    _peageGeoFencing.takeOver(mission);
                } else if (mission.getNextStatut(ac) == 80) {
                    _peageGeoFencing.dropOff(mission);
                }
            }

            // A null message stops here, after only the vehicle-check and toll steps.
            if (msg != null) {
                // Lifting the broadcast block first lets mission alerts through again whichever
                // branch follows.
                AlerteMissionHelper.Companion
                        .getInstance(ac)
                        .setShouldBlockBroadcast(false);

                // clearDlgId + 4, i.e. 5: for next status 80 this branch writes the status
                // directly and then opens the signature screen marked fromGeoAuto; for 90 it only
                // opens that screen. onActivityResult does nothing with a fromGeoAuto result.
                if (msg.what == clearDlgId + 4) {
                    sharedPref = ac
                            .getSharedPreferences("parametre", Context.MODE_PRIVATE);
                    Location loc = null;
                    if (mission.getNextStatut(ac) == 80) {
                        // The real drop-off time is stamped once: a non-empty value is kept, so a
                        // repeated advance keeps the first time. The stored text is the UTC
                        // DateTime's toString, written both in memory and by Horizon id.
                        if (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals("")){
                            mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                            MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                        }
                        // Saved toll crossings of this mission become Localisation entries sent
                        // with the status frame; the third field is left null and position,
                        // heading, speed, satellite count and signal come from each crossing.
                        List<Localisation> localisations = new ArrayList<>();
                        List<PeageCrossing> listePeage_sauvegardee = PeageGeoFencing.Companion.getInstance(ac).getPeageCrossingAndMarkSent(mission);
                        for(PeageCrossing peageCrossing : listePeage_sauvegardee){
                            Localisation localisation = new Localisation(peageCrossing.getStringGpsTime(), peageCrossing.getStringRealTime(), null, peageCrossing.getPeagePos().getLat(), peageCrossing.getPeagePos().getLong(), peageCrossing.getGpsOrientation(), peageCrossing.getGpsSpeed(), peageCrossing.getGpsSatCount(), peageCrossing.getGpsSignalQuality());
                            localisations.add(localisation);
                        }
                        // The frame carries the next status in the server numbering from
                        // getNextStatutForHorizon, the meter amount montant_entre, which stays
                        // null until the meter dialog receives a number, and the real drop-off
                        // time.
                        TrameStatutMission statut = new TrameStatutMission(mission.getIdHorizon(),
                                mission.getNextStatutForHorizon(ac), montant_entre,mission.getHeureDeposeReelle(),localisations);
                        // Stored in the Trame table, unlike the next-run request further down,
                        // which is published at once with Sender.
                        Trame trame = Trame.envoiStatut(statut);
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        // The current fix, possibly null, goes into the mission log with mode 3
                        // and the geofencing setting.
                        loc = GpsCallback.getInstance().getCurrentLocation();
                        LogMissionHelper.Companion
                                .getInstance(ac)
                                .logMission(mission,ac,loc,true,sharedPref.getBoolean("parametres_geofencing_active",false),3);
                        // changeStatut runs after the frame and the log are built, because both
                        // still need getNextStatut to return the status being applied.
                        mission.changeStatut(
                                mission.getNextStatut(ac),
                                new DateTime().withZone(DateTimeZone.UTC));
                        // Resetting the first-alert counter to 1 and firstSound lets the new
                        // status raise its own first alert; the counter is also written to the
                        // database by Horizon id.
                        mission.setPremiereAlerteInStatut(1);
                        mission.setFirstSound(true);
                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(),1);
                        // Saved before affichFromDB, which reloads the mission from the database
                        // and would otherwise discard the in-memory change.
                        MyDataBase.getInstance(ac).Mission().insert(mission);
                        affichFromDB();
                        SoundPlayer.stop();
                        // With the signature setting on, which defaults to true, the signature
                        // screen opens with request code 1, only while the fragment is attached,
                        // since startActivityForResult needs an attached fragment.
                        if(sharedPref.getBoolean("parametres_mission_signature_patient", true)) {
                            Intent intent = new Intent(ac, CaptureSignatureActivity.class);
                            intent.putExtra("idMission",""+mission.getIdHorizon());
                            intent.putExtra("fromGeoAuto",true);
                            if (isAdded() ) startActivityForResult(intent, 1);

                        }



                    }else if (mission.getNextStatut(ac) == 90) {
                        // For next status 90 this branch writes no status: it opens the signature
                        // screen and returns, and with the signature setting off nothing else
                        // happens for this message.
                        if(sharedPref.getBoolean("parametres_mission_signature_patient", true)) {
                            Intent intent = new Intent(ac, CaptureSignatureActivity.class);
                            intent.putExtra("idMission",""+mission.getIdHorizon());
                            intent.putExtra("fromGeoAuto",true);
                            if (isAdded() ) startActivityForResult(intent, 1);
                            return;
                        }
                    }
                } else if (msg.what == clearDlgId + 1) {
                    // clearDlgId + 1, i.e. 2: the branch that asks for the signature or the
                    // odometer when needed and otherwise sends the status itself.
                    sharedPref = ac
                            .getSharedPreferences("parametre", Context.MODE_PRIVATE);
                    // Next status 80, or 90 when drop-off has no separate status, needs a
                    // signature first when that setting is on; the handler opens the signature
                    // screen and returns, and the status is sent later from onActivityResult.
                    if (mission.getNextStatut(ac) == 80
                            || (mission.getNextStatut(ac) == 90 && !sharedPref
                            .getBoolean("parametres_statut_depose", false))) {

                        AlerteMissionHelper.Companion
                                .getInstance(ac)
                                .setShouldBlockBroadcast(false);
                        if (sharedPref.getBoolean(
                                "parametres_mission_signature_patient", true)) {
                            // For 80 the real drop-off time is stamped before the signature screen
                            // opens, so it records the moment of this message.
                            if (mission.getNextStatut(ac) == 80 && (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals(""))){
                                mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                            }
                            Intent intent = new Intent(ac,
                                    CaptureSignatureActivity.class);
                            intent.putExtra("idMission",""+mission.getIdHorizon());
                            if (isAdded() ) startActivityForResult(intent, 1);
                            return;
                        }
                    }

                    // A mission with simultaneous patients broadcasts GET with its local id under
                    // "simultane", so the fragments listening on GET reload as well.
                    if (mission.getPatientsSimultanes().isEmpty() == false){
                        Intent intentReleve = new Intent(GET);
                        intentReleve.putExtra("simultane",mission.getId());
                        LocalBroadcastManager.getInstance(ac).sendBroadcast(intentReleve);
                    }


                    // Next status 90 asks the server for the following run when a positive delay
                    // is set; an unparsable delay is treated as 0 and nothing is sent.
                    if (mission.getNextStatut(ac) == 90) {
                        // envoi de la demande de course suivante:
                        int delai_minutes = 0;
                        try {
                            delai_minutes = Integer.parseInt(sharedPref.getString(
                                    "parametres_mission_envoi_sequentiel_delai", "0"));
                        } catch (NumberFormatException nfe) {

                        }
                        if (delai_minutes > 0) {
                            long timestamp = System.currentTimeMillis();
                            TrameDemandeCourseSuivante demandeCourseSuivante = new TrameDemandeCourseSuivante(
                                    Identification.getInstance().getChauffeur(), timestamp,
                                    delai_minutes);
                            Trame trame = Trame.demandeCourseSuivante(demandeCourseSuivante, timestamp);
                            // Published immediately with the current timestamp and the logged-in
                            // driver, rather than stored in the Trame table.
                            Sender.publish(trame);
                        }
                    }

                    // A non-zero meter setting routes statuses 50 and 80 through ReleveKMActivity
                    // instead of sending them here; every other status, or a zero setting, takes
                    // the else branch.
                    int compteur = Integer.parseInt(sharedPref.getString(
                            "parametres_compteur_mission", "0"));


                    Location loc = null;

                    if (compteur != 0
                            && (mission.getNextStatut(ac) == 50 || (mission
                            .getNextStatut(ac) == 80))) {
                        if (mission.getNextStatut(ac) == 80){
                            if (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals("")){
                                mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                            }
                        }
                        // The odometer screen receives the mission's Horizon id and the geofencing
                        // and semi-auto flags; this branch stores no status frame, though the
                        // mission is still saved and redrawn below.
                        Intent intent = new Intent(ac,
                                ReleveKMActivity.class);
                        intent.putExtra("idMission",
                                mission.getIdHorizon());
                        intent.putExtra("isGeofencing", isGeoFencing);
                        intent.putExtra("extraSemiAuto", isSemiAuto);
                        ac.startActivity(intent);
                    } else {

                        // Status 80 carries the drop-off time and toll crossings; any other status
                        // sends a null time and an empty list. The log mode is 2 for
                        // semi-automatic advances and 1 otherwise.
                        TrameStatutMission statut = null;
                        loc = GpsCallback.getInstance().getCurrentLocation();


                        if (mission.getNextStatut(ac) == 80){
                            if (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals("")){
                                mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                            }
                            List<Localisation> localisations = new ArrayList<>();
                            List<PeageCrossing> listePeage_sauvegardee = PeageGeoFencing.Companion.getInstance(ac).getPeageCrossingAndMarkSent(mission);
                            for(PeageCrossing peageCrossing : listePeage_sauvegardee){
                                Localisation localisation = new Localisation(peageCrossing.getStringGpsTime(), peageCrossing.getStringRealTime(), null, peageCrossing.getPeagePos().getLat(), peageCrossing.getPeagePos().getLong(), peageCrossing.getGpsOrientation(), peageCrossing.getGpsSpeed(), peageCrossing.getGpsSatCount(), peageCrossing.getGpsSignalQuality());
                                localisations.add(localisation);
                            }
                            statut = new TrameStatutMission(mission.getIdHorizon(),
                                    mission.getNextStatutForHorizon(ac), montant_entre,mission.getHeureDeposeReelle(),localisations);

                            if (isSemiAuto){
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission,ac,loc, true,sharedPref.getBoolean("parametres_geofencing_active",false),2);
                            } else{
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission,ac,loc, true,sharedPref.getBoolean("parametres_geofencing_active",false),1);
                            }
                        }else{
                            statut = new TrameStatutMission(mission.getIdHorizon(),
                                    mission.getNextStatutForHorizon(ac), montant_entre,null,new ArrayList<Localisation>());
                            if (isSemiAuto){
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission,ac,loc, true,sharedPref.getBoolean("parametres_geofencing_active",false),2);
                            } else{
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission,ac,loc, true,sharedPref.getBoolean("parametres_geofencing_active",false),1);
                            }
                        }


                        // Before status 30 applies to an ambulance the driver-choice dialog opens;
                        // the status is still sent and changed right away, without waiting for a
                        // choice.
                        if (mission.getNextStatut(ac) == 30 && mission.getVehicule().isAmbulance()){
                            showDriverAlerte(sharedPref, false, false);
                        }

                        // envoi du statut au dispatch
                        Trame trame = Trame.envoiStatut(statut);
                        MyDataBase.getInstance(ac).Trame().insert(trame);


                        // Same order as the other branch: the frame is built from the old status,
                        // then the status moves and the first-alert flags reset.
                        mission.changeStatut(
                                mission.getNextStatut(ac),
                                new DateTime().withZone(DateTimeZone.UTC));
                        mission.setPremiereAlerteInStatut(1);
                        mission.setFirstSound(true);
                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(),1);

                    }

                    // Both branches end here: the mission, with any drop-off time set above, is
                    // saved, the screen redrawn and the alert sound stopped.
                    MyDataBase.getInstance(ac).Mission().insert(mission);
                    affichFromDB();
                    SoundPlayer.stop();


                }

            }
        }
    };
    /**
     * Display name built by infoClientModifie from the original or modified patient fields; also
     * used as the patient key in several piece queries and in the pieces dialog title.
     */
    private String nomPatient;
    /**
     * When set before onResume, onResume clears it and opens the semi-automatic confirmation once.
     */
    private Boolean geofencingNotification = false;
    /**
     * True while the problematique list dialog is open, so affichListeProblematiqueMission also
     * pushes fresh labels into its adapter; only the dialog's cancel button resets it.
     */
    private Boolean inDialog = false;
    /**
     * Geofencing flag from the latest majGeoFencing or majStatut broadcast or from setAutoClicker;
     * passed on to every AvancementEtat and to ReleveKMActivity.
     */
    private Boolean isGeoFencing = false;
    /**
     * Clic Auto via geofencing
     */
    private Boolean autoClicker = false;
    /**
     * Time of the last accepted status tap from elapsedRealtime; taps within 1000 ms of it are
     * ignored.
     */
    private long mLastClickTime = 0;
    private String telPatient;
    /**
     * The single pieces dialog; a new showDialogPiecesManquantes dismisses the previous one, and
     * the update receivers and lifecycle methods cancel or dismiss it.
     */
    private Dialog dialog;
    private ArrayList<PiecesManquantes> listePieces;
    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur;//liste des pièces manquantes de la mission ( transport )
    private ArrayList<PiecesManquantes> listePiecesManquantePatient;// liste des pièces manquantes du patient
    private ArrayList<PiecesManquantes> listePiecesManquantesPrescription;//liste des pièces manquantes de la prestation de la mission
    private ArrayList<Exigence> listeExigences;
    /**
     * Expandable list of the current pieces dialog; its groups come from dataOrderByDetenteur and
     * group 0 is expanded on open.
     */
    private ExpandableListView lv;
    private String dateNaissanceAgePatient;
    private MediaHelper mediaHelper;
    private AlertDialog.Builder alrtMaj;
    private AlertDialog alertDialog;
    private AlertDialog dialog2;
    /**
     * Confirmation dialog returned by confimerAvancement for a geofencing alert; onPause dismisses
     * it and lifts the broadcast block.
     */
    private AlertDialog alertDialoggeoFencingTimer;
    private BroadcastReceiver updatePauseReceiver;
    private BroadcastReceiver priseDeServiceReceiver;
    private BroadcastReceiver bilanVehiculeReceiver;
    private BroadcastReceiver majStatut;
    private BroadcastReceiver majGeoFencing;
    private BroadcastReceiver majMission;
    private BroadcastReceiver majPatient;
    private BroadcastReceiver majPiece;
    private BroadcastReceiver problematiqueReceiver;
    private BroadcastReceiver nouveauMessageReceiver;
    // géofencing
    private Boolean geofencingAuto = false;
    private Boolean isSansSignature = false;
    /**
     * Ids of the mission's problematiques, reloaded on every redraw; a non-empty list shows the
     * action-bar icon.
     */
    private ArrayList<Long> idsProblematique;
    private ProblematiqueAdapter adapterProblematique;
    private ArrayList<Document> listeDocumentsPatient;//liste des documents du patient( photos piéces d'identités et autre )
    private RecyclerView lvDocPatient;//recycler view qui contient la liste des documents du patient( photos piéces d'identités et autre )
    private RecyclerView lvDocMission;//recycler view qui contient la liste des documents de la mission( photo justificatif d'absence et autre )
    private ArrayList<Document> listeDocumentsMission;//liste des documents de la mission( photo justificatif d'absence et autre )
    private ArrayList<Document> listeDocumentsVide;// liste des documents vide pour affiché le message d'erreur lorsque il n'y a pas de document
    private BroadcastReceiver PiecesManquantesReceiver;
    private String tel2Patient;
    private BroadcastReceiver AckPieceObtenu;
    /**
     * Pieces confirmed by the last OK on the pieces dialog, rebuilt from hMap on each OK.
     */
    private ArrayList<PiecesManquantes> retourPieces;
    /**
     * True only between onServiceConnected and onServiceDisconnected or onStop; the navigation
     * click uses the service while it is true and the intent or NavApp route otherwise.
     */
    private boolean bound;
    private BilanVehiculeHelper bilanVehiculeHelper;
    /**
     * Messenger wrapping IncomingHandler, set in onCreateView and sent as replyTo with every
     * request to the navigation service.
     */
    private Messenger ourMessenger;
    // fin PLANAPI
    private Messenger foreignService = null;
    /**
     * Prescription attachments of the mission, found by the id_mission column; a non-empty list
     * shows and binds the attachment component.
     */
    private List<PieceJointePrescriptionTransport> pieceJointePrescriptionTransports;
    private RecyclerView recyclerView;
    private PiecesManquantesAdapter piecesManquantesAdapter;
    /**
     * Set by setFromKMFragment; onResume uses it for the empty-trip driver choice and the
     * next-appointment prompt at status 90, and clears it only when the appointment check passes.
     */
    private boolean fromKMFragment = false;
    /**
     * True when the id is below -1; affichFromDB then loads the mission by the negated Horizon id,
     * and the navigation, GPS, regulator and appointment zones are hidden.
     */
    private boolean annulation = false;//booléen vrai lorsque la mission est une annulation sinon faux

    /**
     * Connection to the navigation service bound in onStart; it keeps the service's messenger so
     * requests can be sent and IncomingHandler receives the replies.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            foreignService = new Messenger(service);
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            foreignService = null;
            bound = false;
        }
    };
    private IntentFilter filter;
    /**
     * Toll tracker fetched in onStart; uiMsgHandler uses it for the pickup and drop-off steps, so
     * that handler relies on onStart having run.
     */
    private PeageGeoFencing _peageGeoFencing;
    private String numSecuPatient;
    /**
     * Target chosen by affichFromDB for the GPS zone: 0 hides it, 1 targets the pickup, 2 the
     * drop-off and 3 asks on each tap; the click listener reads the value at tap time.
     */
    private int aCibler;

    /**
     * Conteneur de la valeur entrée du coût du compteur.
     */
    Double montant_entre;
    /**
     * Reason typed in the no-voucher dialog, kept until the next entry; an empty text blocks the
     * message.
     */
    String motif_entre;

    public MissionDetailsFragment() {
    }

    /**
     * Remembers the pause before launching so the launcher callback can show its popup once the
     * vehicle check returns OK; BilanVehiculeReceiver passes -1 when its broadcast has no pause
     * id, and then no popup follows.
     */
    public void lancerBilanAvecSuiviPause(Intent intent, long idPause) {
        pendingPauseId = idPause;
        bilanLauncher.launch(intent);
    }

    /**
     * Asks who drives: the logged-in driver, the teammate named in the mission reason, or a typed
     * name. Each choice stores a TrameConducteurMission; with trajetAvide the first two send
     * mission id 0 so the choice applies to the empty trip, while typed text uses the mission's
     * id. Mission broadcasts stay blocked until a button closes the dialog; isDebutThread adds a
     * cancel button.
     */
    private void showDriverAlerte(SharedPreferences preferences, boolean trajetAvide, boolean isDebutThread) {

        AlerteMissionHelper alerteMissionHelper = AlerteMissionHelper.Companion.getInstance(ac);
        alerteMissionHelper.setShouldBlockBroadcast(true);

        //check si ambulance active mode volant
        if (mission.getVehicule() != null && mission.getVehicule().isAmbulance()) {
            // The steering-wheel display is on only for an ambulance on an empty trip when no
            // mission is started; every other case turns it off.
            if (trajetAvide && MyDataBase.getInstance(ac).Mission().getMissionsDebutee().isEmpty()) {
                InitialisationComm.getInstance().setDisplaySteeringWheel(true);
            } else {
                InitialisationComm.getInstance().setDisplaySteeringWheel(false);
            }
        } else {
            InitialisationComm.getInstance().setDisplaySteeringWheel(false);
        }

        // The teammate name is the text after "<header> : " in the trimmed reason; teammate mode
        // looks for the driver header, otherwise the teammate header. A reason with neither header
        // leaves the name empty and hides the second choice.
        String nomEquipier = "";
        if (!mission.getRaison().trim().isEmpty()) {
            String raison = mission.getRaison().trim();
            if (mission.isModeEquipier()) {
                if (raison.contains(getString(R.string.entetechauffeur))) {
                    String tab[] = raison.split(getString(R.string.entetechauffeur) + " : ");
                    if (!tab[1].isEmpty()) {
                        nomEquipier = tab[1];
                    }
                }
            } else {
                if (raison.contains(getString(R.string.enteteequipier))) {
                    String tab[] = raison.split(getString(R.string.enteteequipier) + " : ");
                    if (!tab[1].isEmpty()) {
                        nomEquipier = tab[1];
                    }
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) ac
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and wrapped in a non-cancellable dialog, so only its buttons
        // close it and lift the broadcast block.
        final View inflatedView = inflater.inflate(R.layout.alerte_driver, null);
        final AlertDialog dialog = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(inflatedView).create();
        dialog.setCancelable(false);
        final TextView titre = (TextView) inflatedView.findViewById(R.id.alerte_doc_titre_txt);
        if (trajetAvide)
            titre.setText("Choisissez le conducteur pour le trajet à vide");

        final View driver1Zone = inflatedView.findViewById(R.id.alerte_driver1_zone);
        final TextView driver1 = (TextView) inflatedView.findViewById(R.id.alerte_text_driver1_txt);
        // First choice is the chauffeur whose alias is the logged-in driver; when none is found
        // its label keeps the layout text and tapping only closes the dialog.
        final ChauffeurEquipier chauffeur1 = MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur());
        if (chauffeur1 != null) {
            driver1.setText(chauffeur1.getNom() + " " + chauffeur1.getPrenom());
        }
        driver1Zone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chauffeur1 != null) {
                    // Only a positive Horizon id is sent; a chauffeur with id 0 or less closes the
                    // dialog without storing anything.
                    if (trajetAvide && chauffeur1.getIdHorizon() > 0) {
                        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, chauffeur1.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    } else {
                        if (chauffeur1.getIdHorizon() > 0)
                            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(mission.getIdHorizon(), chauffeur1.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    }
                }
                dialog.dismiss();
                AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
            }
        });

        final View driver2Zone = inflatedView.findViewById(R.id.alerte_driver2_zone);
        // Looked up by the parsed name; if no record matches, the zone still shows the name but
        // tapping it stores nothing.
        final ChauffeurEquipier chauffeur2 = MyDataBase.getInstance().ChauffeurEquipier().findChauffeurEquipierByName(nomEquipier);
        final TextView driver2 = (TextView) inflatedView.findViewById(R.id.alerte_text_driver2_txt);
        if (nomEquipier != null && !nomEquipier.isEmpty()) {
            driver2.setText(nomEquipier);
            driver2Zone.setVisibility(View.VISIBLE);
        } else {
            driver2Zone.setVisibility(View.GONE);
        }
        driver2Zone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chauffeur2 != null) {
                    if (trajetAvide && chauffeur2.getIdHorizon() > 0) {
                        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, chauffeur2.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    } else {
                        if (chauffeur2.getIdHorizon() > 0)
                            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(mission.getIdHorizon(), chauffeur2.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    }
                }
                dialog.dismiss();
                AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
            }
        });

        //Le bouton annuler
        if (isDebutThread) {
            // The cancel button shows only when opened from the change-driver zone; the automatic
            // prompts must be closed with a choice or a typed name.
            final Button boutonAnnuler = (Button) inflatedView.findViewById(R.id.alerte_driver_annuler_btn);
            boutonAnnuler.setVisibility(View.VISIBLE);
            boutonAnnuler.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                }
            });
        }

        final TextView validate = (TextView) inflatedView.findViewById(R.id.alert_driver_validate);

        final EditText freeZone = (EditText) inflatedView.findViewById(R.id.alert_driver_free_zone_field);
        // The validate button appears on the first non-empty text and hides again when the field
        // is cleared; the flag avoids touching visibility on every keystroke.
        freeZone.addTextChangedListener(new TextWatcher() {
            boolean showValidateBtn = false;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isTextFieldEmpty = s.length() == 0;

                if (!isTextFieldEmpty && !showValidateBtn) {
                    validate.setVisibility(View.VISIBLE);
                    showValidateBtn = true;
                } else if (isTextFieldEmpty && showValidateBtn) {
                    validate.setVisibility(View.GONE);
                    showValidateBtn = false;
                }
            }
        });

        // Typed text is trimmed and must be non-empty; it is sent with driver id 0 and the text as
        // the name, and the dialog stays open on blank input.
        validate.setOnClickListener(v -> {
            String saisie = freeZone.getText().toString().trim();
            if (!saisie.isEmpty()) {
                MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission
                        (new TrameConducteurMission(mission.getIdHorizon(), 0, mission.getVehicule().getIdHorizon(), saisie)));
                dialog.dismiss();
                AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
            }
        });

        dialog.show();
    }

    /**
     * Affiche une popup pour le coût du compteur pour les missions TAP.
     *
     * @param preferences les SharedPreferences de l'application.
     */
    @SuppressLint("InflateParams")
    private void showCoutCompteur(SharedPreferences preferences) {
        // Only TAP missions with the meter-cost setting on, which defaults to true, get the
        // dialog. OK stores the parsed amount in montant_entre, which the next status frame
        // carries; empty or unparsable text stores null, so "12,5" fails Double.parseDouble while
        // "12.5" gives 12.5. Cancel leaves the previous amount.
        if (preferences.getBoolean("parametres_cout_compteur", true)) {
            if (mission.getTypeTransport().equals("TAP")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);

                LayoutInflater inflater = (LayoutInflater) ac
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infaliteView = inflater.inflate(R.layout.alerte_compteur,
                        null);
                builder.setView(infaliteView);

                final EditText montant = (EditText) infaliteView.findViewById(R.id.alerte_compteur_etxt);

                //Le bouton ok
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String valeur = montant.getText().toString();
                        if (valeur != null && valeur.length() > 0) {
                            try {
                                montant_entre = Double.parseDouble(valeur);
                            } catch (Exception e) {
                                montant_entre = null;
                            }
                        } else {
                            montant_entre = null;
                        }
                    }
                });

                //Le bouton annuler.
                builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Construire le fragment en utilisant les variables passées dans le bundle.
     *
     * @return le fragment.
     */
    public static MissionDetailsFragment newInstance(Long idMission) {

        MissionDetailsFragment missionDetailsFragment = new MissionDetailsFragment();

        Bundle args = new Bundle();
        // Stored under "simultane", which onCreateView reads before falling back to the activity's
        // "idMission" extra.
        args.putLong("simultane", idMission);
        missionDetailsFragment.setArguments(args);
        return missionDetailsFragment;
    }

    /**
     * A piece counts as obtained when its etat is 1 or 2; any other value makes the result false.
     * An empty list gives true, so callers also test size() > 0 before raising an alert.
     */
    private static boolean checkIfAllObtenues(ArrayList<PiecesManquantes> mPiecesManquantesList) {
        boolean isComplet = true;
        for (PiecesManquantes piecesManquantes : mPiecesManquantesList) {
            if ((piecesManquantes.getEtat() != 2) &&  (piecesManquantes.getEtat() != 1)) {
                isComplet = false;
            }
        }
        return isComplet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_details_mission, container, false);
        // Retaining the instance keeps fields such as montant_entre and the pending flags across
        // configuration changes, while the view itself is rebuilt here.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // The activity is kept in a static field read by the static remplireBoutonProblematique
        // and by every listener, so it must be set before any of them runs; the last fragment to
        // create its view wins.
        ac = (AppCompatActivity) getActivity();
        // uiMsgHandler consults this helper first on each message.
        bilanVehiculeHelper = new BilanVehiculeHelper(ac);

        // A fragment made by newInstance gets its id from the arguments; otherwise the id comes
        // from the host activity's intent, with -1 when absent.
        if ((getArguments() != null) && (getArguments().containsKey("simultane"))) {
            idMission = getArguments().getLong("simultane");
        } else {
            Intent intent = ac.getIntent();
            idMission = intent.getLongExtra("idMission", -1);
        }
        // An id below -1 marks a cancellation: affichFromDB then looks up Horizon id 0 -
        // idMission, so -57 loads mission 57. The value -1 itself is not treated as a
        // cancellation.
        if (idMission < -1) {
            annulation = true;
        }

        // Both the photo and the patient-card zone open the patient screen; affichFromDB sets the
        // card zone's listener again to the same action when there is no counter-order.
        View photoPat = vue.findViewById(R.id.dtm_patient_photo_img);
        photoPat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, PatientActivity.class);
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });

        View notePat = vue.findViewById(R.id.dtm_fiche_patient_zone);
        notePat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, PatientActivity.class);
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });

        // The two document buttons act as exclusive toggles: selecting one deselects the other and
        // empties its list, and deselecting shows an empty list. The divider is added only the
        // first time a list is shown.
        AppCompatButton btnDocPatient = vue.findViewById(R.id.dtm_document_patient_btn);
        btnDocPatient.setOnClickListener(new View.OnClickListener() {
            ArrayList<Document> listeVide = new ArrayList<>();
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeVide));
                } else {
                    v.setSelected(true);
                    vue.findViewById(R.id.dtm_document_mission_btn).setSelected(false);
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeVide));
                    if (lvDocPatient.getItemDecorationCount() == 0) lvDocPatient.addItemDecoration(new ItemDividerHelper(ac));
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeDocumentsPatient));
                }
            }
        });

        AppCompatButton btnDocMission = vue.findViewById(R.id.dtm_document_mission_btn);
        btnDocMission.setOnClickListener(new View.OnClickListener() {
            ArrayList<Document> listeVide = new ArrayList<>();
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeVide));
                } else {
                    v.setSelected(true);
                    vue.findViewById(R.id.dtm_document_patient_btn).setSelected(false);
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeVide));
                    if (lvDocMission.getItemDecorationCount() == 0) lvDocMission.addItemDecoration(new ItemDividerHelper(ac));
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeDocumentsMission));
                }
            }
        });

        // Lancement de la navigation
        View navZone = vue.findViewById(R.id.dtm_menu_nav_zone);
        // Without a bound navigation service, the mission's navigation intent is tried first; if
        // starting it throws, a NavApp client geocodes the target, the pickup below status 40 and
        // the drop-off otherwise. With the service bound, request 305 is sent and IncomingHandler
        // handles the replies.
        navZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bFromButton = true;
                if (!isBound()) {
                    try {
                        ac.startActivity(Receiver.getNavIntent(mission));
                    } catch (Exception e) {
                        mNavappClient = NavAppClient.Factory.make(getActivity().getApplication().getApplicationContext(), mErrorCallback);
                        mTripManager = mNavappClient.getTripManager();
                        mGeoCoder = mNavappClient.getGeoCoder();
                        mLocationManager = mNavappClient.getLocationManager();
                        Adresse adresse;
                        if (mission.getStatut() < 40) {
                            adresse = mission.getPec();
                        } else {
                            adresse = mission.getDepose();
                        }
                        // Sans coordonnées, on géocode l'adresse à partir de son libellé
                        if ((adresse.getLatitude() == 0) && (adresse.getLongitude() == 0)) {
                            // Coordinates of exactly 0,0 mean none are known, so the address text
                            // is geocoded as department, town, postal code and "FRANCE", each
                            // present part followed by a comma: town "Lyon" and code "69003" with
                            // no department give "Lyon,69003,FRANCE".
                            String ville = "";
                            String codePostal = "";
                            String dept = "";
                            if (adresse.getVille() != null) {
                                ville = adresse.getVille() + ",";
                            }
                            if (adresse.getCodePostal() != null) {
                                codePostal = adresse.getCodePostal() + ",";
                            }
                            if (adresse.getLocalisation() != null) {
                                dept = adresse.getLocalisation() + ",";
                            }
                            String adresseStr = dept+ville+codePostal+"FRANCE";
                            Log.d(TAG, "**********" + adresseStr);
                            mGeoCoder.getRouteableFromLocationName(adresseStr, 1, mGeoCodeRouteableListener);
                        } else {
                            // Known coordinates are reverse-geocoded into at most one routable,
                            // handled by the same listener.
                            mGeoCoder.getRouteableFromLocation(adresse.getLatitude(), adresse.getLongitude(), 1, mGeoCodeRouteableListener);
                        }
                    }
                } else {
                    // replyTo carries ourMessenger so the service answers into IncomingHandler.
                    Message msg = Message.obtain(null, 305, 0, 0);
                    msg.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Zones du RDV
        View rdvConsuZone = vue.findViewById(R.id.dtm_rdv_consulter_zone);
        // Both appointment zones need the patient loaded by affichFromDB; they are hidden in
        // teammate mode further down.
        rdvConsuZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, ListRDVActivity.class);
                i.putExtra("idPatient", patient.getIdHorizon());
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });
        View rdvDupliquerZone = vue.findViewById(R.id.dtm_rdv_dupliquer_zone);
        rdvDupliquerZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, RDVActivity.class);
                intent.putExtra("idPatient", patient.getIdHorizon());
                intent.putExtra("idMission", mission.getIdHorizon());
                intent.putExtra("typeCreation", "duplicate_rdv");
                // The prestation id is boxed to Long so the receiving screen reads a long extra;
                // CLEAR_TOP closes any screens above an existing RDVActivity in the task.
                intent.putExtra("prestation", Long.valueOf(mission.getPrestationId()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ac.startActivity(intent);
            }
        });

        View rdvPlusZone = vue.findViewById(R.id.dtm_rdv_plus_zone);
        rdvPlusZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
            }
        });

        // Loads the mission; when it is missing the activity is already finishing and the rest of
        // the setup, including the navigation-service handler, is skipped.
        affichFromDB();
        if (mission == null) return vue;

        View txtEquipier = vue.findViewById(R.id.dtm_equipier_txt);
        // Teammate mode shows the teammate label and hides the appointment list and duplicate
        // zones.
        boolean isEquipier = mission.isModeEquipier();
        if (isEquipier) {
            txtEquipier.setVisibility(View.VISIBLE);
            rdvConsuZone.setVisibility(View.GONE);
            rdvDupliquerZone.setVisibility(View.GONE);
        } else {
            txtEquipier.setVisibility(View.GONE);
            rdvConsuZone.setVisibility(View.VISIBLE);
            rdvDupliquerZone.setVisibility(View.VISIBLE);
        }

        // Mission inverse
        View voirDetails = vue.findViewById(R.id.dtm_zone_detail_btn);
        SharedPreferences sharedPreferences = ac.getSharedPreferences("parametre", AppCompatActivity.MODE_PRIVATE);

        if(mission != null){
            TextView infoDirection = (TextView) vue.findViewById(R.id.dtm_zone_trajet_text);
            // Type codes of 30 or more are labelled as the return leg and lower ones as the
            // outbound leg; the comment button uses the same threshold.
            infoDirection.setText(mission.getTypeCourse() >= 30 ? R.string.trajet_retour : R.string.trajet_aller);
        }

        // With an inverse mission, the details button shows for every leg when the
        // outbound-details setting is on, or only for legs below 30 when the in-return setting is
        // on. Without an inverse mission or with Horizon id 0 the whole zone hides; in the
        // remaining case only the button hides.
        if (mission != null && !mission.getMissionInverse().isNull() && sharedPreferences.getBoolean("parametres_affichage_details_transport_aller", false)) {
            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.VISIBLE);
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.VISIBLE);
            voirDetails.setOnClickListener(
                    btn-> {
                    new AlerteInverseHelper().showInverseMission(ac, mission);
                    }
            );
        } else if (mission != null && !mission.getMissionInverse().isNull() && sharedPreferences.getBoolean("parametres_affichage_details_transport_aller_dans_retour", false) &&  mission.getTypeCourse() < 30) {
            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.VISIBLE);
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.VISIBLE);
            voirDetails.setOnClickListener(
                    btn-> {
                        new AlerteInverseHelper().showInverseMission(ac, mission);
                    }
            );
        }else if (mission != null &&((mission.getMissionInverse() == null) || (mission.getMissionInverse().getIdHorizon() == 0))) {

            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.GONE);

        }else{
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.GONE);
        }

        View commentaireAR = vue.findViewById(R.id.dtm_zone_comment_btn);
        // The comment button passes true for legs below 30, which titles the dialog as the
        // outbound trip.
        commentaireAR.setOnClickListener(
                btn-> {
                    commentaireTrajetAller_Retour(mission.getTypeCourse() < 30);
                }
        );
        // Replies from the navigation service arrive through this messenger, so it must exist
        // before the navigation click sends a request.
        setIncomingHandler(new IncomingHandler());
        // Clears any broadcast block left by a dialog of an earlier instance.
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
        return vue;
    }




    /**
     * Comment dialog for the inverse mission: the comment frame goes to that mission's Horizon id
     * with a trailing newline, and with the regulation box ticked a message to the chosen group is
     * also stored. The positive button is replaced after show() so the dialog stays open on empty
     * text or a missing group; mission broadcasts stay blocked until it closes through a send or
     * Annuler.
     */
    public void commentaireTrajetAller_Retour( boolean trajetAller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alerte_commentaire_scroll, null);
        builder.setView(view);


        ConstraintLayout groupe = (ConstraintLayout) view.findViewById(R.id.selectedGroupe);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        EditText edt_commentaire = (EditText) view.findViewById(R.id.alerte_commentaire_etxt);
        ConstraintLayout note = (ConstraintLayout)view.findViewById(R.id.alerte_inverse_note_zone);

        CheckBox c = (CheckBox) view.findViewById(R.id.checkBox_Envoi_Regulation);
        // The group list appears only while the regulation box is ticked.
        c.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                groupe.setVisibility(View.VISIBLE);
            }else{
                groupe.setVisibility(View.GONE);
            }
        });

        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        recyclerView.setLayoutManager(new LinearLayoutManager(ac));
        SelectedGroupeRegulationAdapter adapterGroupeSelection = new SelectedGroupeRegulationAdapter(listeGroupes);
        recyclerView.setAdapter(adapterGroupeSelection);

        EmogiFilterJava.disableEmojisEditText(edt_commentaire);

        TextView tv = (TextView) view.findViewById(R.id.alerte_commentaire_titre);
        if(trajetAller){
            tv.setText(R.string.commentaires_du_trajet_aller);
        }else{
            tv.setText(R.string.commentaires_du_trajet_retour );
        }
        TextView txtNote = (TextView) view.findViewById(R.id.alerte_inverse_note_val_txt);
       // The inverse mission's existing comments show as a note; with none, the note zone hides.
       if(mission.getMissionInverse() != null){
           if(mission.getMissionInverse().getCommentaires() != null){
               txtNote.setText(mission.getMissionInverse().getCommentaires());
           }else{
               note.setVisibility(View.GONE);
           }
       }else{
           note.setVisibility(View.GONE);
       }



        edt_commentaire.setHint(R.string.contenu_commentaire);
        edt_commentaire.requestFocus();

        // Blocks mission broadcasts through the helper of the current context; Annuler and each
        // successful send unblock them.
        AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(true);

        builder.setPositiveButton("Valider", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                dialog.cancel();
            }
        });
        AlertDialog alerte = builder.create();
        alerte.setCancelable(false);
        alerte.show();
        // Le bouton est surchargé pour que la boîte reste ouverte si la saisie est incomplète
        alerte.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edt_commentaire.getText().toString().equals("")) {
                    // The frame is built before the checkbox is read but stored only on a path
                    // that also dismisses the dialog; for example "retard" is sent as "retard\n".
                    Trame trame = Trame.envoiCommentaireMission(new TrameEnvoiCommentaireMission(Identification.getInstance().getChauffeur(),
                            edt_commentaire.getText().toString()+"\n", Integer.valueOf((int) mission.getInfoMissionInverse().getIdHorizon())));

                    if(c.isChecked()){

                        String txt = "";

                        if(trajetAller){
                            // With the box ticked a group must be chosen: the message reads
                            // "Commentaire pour le trajet aller de NOM  Prénom: text", with two
                            // spaces between the names, and is stored before the comment frame. If
                            // nothing is chosen and groups exist, a toast asks for one; with no
                            // groups at all the tap does nothing.
                            Contact groupe = adapterGroupeSelection.getSelectedItem();
                            txt = "Commentaire pour le trajet aller de " + patient.getNom()+ "  "+patient.getPrenom()+": "+edt_commentaire.getText().toString();
                            if(groupe != null){
                                com.lornevel.neithweb.beans.Message messageInsert = MyDataBase.getInstance(ac).Message().insert(
                                        new com.lornevel.neithweb.beans.Message(-1L, -1L, groupe.getId(), txt, false,
                                                new DateTime().withZone(DateTimeZone.UTC), null, null, false, false, null));
                                Trame trame1 =  Trame.envoiMessage(messageInsert);
                                MyDataBase.getInstance(ac).Trame().insert(trame1);
                                MyDataBase.getInstance(ac).Trame().insert(trame);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                                alerte.dismiss();
                            }else if (groupe == null && !listeGroupes.isEmpty()) {
                                Toast.makeText(ac, R.string.Vsaisir_groupe, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Contact groupe = adapterGroupeSelection.getSelectedItem();
                            txt = "Commentaire pour le trajet retour de " + patient.getNom()+ "  "+patient.getPrenom()+": "+edt_commentaire.getText().toString();
                            if(groupe != null){
                                com.lornevel.neithweb.beans.Message messageInsert = MyDataBase.getInstance(ac).Message().insert(
                                        new com.lornevel.neithweb.beans.Message(-1L, -1L, groupe.getId(), txt, false,
                                                new DateTime().withZone(DateTimeZone.UTC), null, null, false, false, null));
                                Trame trame1 =  Trame.envoiMessage(messageInsert);
                                MyDataBase.getInstance(ac).Trame().insert(trame1);
                                MyDataBase.getInstance(ac).Trame().insert(trame);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                                alerte.dismiss();
                            }else if(groupe == null && !listeGroupes.isEmpty()){
                                Toast.makeText(ac, R.string.Vsaisir_groupe, Toast.LENGTH_LONG).show();
                            }
                        }
                    }else {
                        // Without the box only the comment frame is stored and the dialog closes.
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                        alerte.dismiss();
                    }

                } else {
                    // Empty text keeps the dialog open with a toast; text made only of spaces is
                    // accepted.
                    Toast.makeText(ac, R.string.Vsaisir_commentaire, Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.details_mission, menu);
        // Items are set up against the host activity, and the menu is kept so later broadcasts can
        // update them.
        MenuItemHelper.Companion.setMenuItems(ac, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    
    /**
     * Reloads the mission, then builds and registers each receiver; majMission, majPatient,
     * majGeoFencing and majStatut need the mission, so with none the activity finishes and
     * registration stops halfway. Afterwards the pending flags from the setters act once:
     * semi-automatic confirmation, automatic click, meter cost, driver choice, next appointment,
     * then the document list reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        affichFromDB();

        final SharedPreferences param = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        if(menu != null){
            MenuItemHelper.Companion.setMenuItems(ac,menu);
        }

        // Refreshes menu items whenever MessageFragment.GET is broadcast, so the message item
        // updates while this screen shows.
        nouveauMessageReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(menu != null){
                    MenuItemHelper.Companion.setMenuItems(ac,menu);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MessageFragment.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, intentFilter);

        // Listens on GET itself, so the simultaneous-mission broadcast sent from this fragment
        // also triggers a reload here; the "List" extra is stored as received, possibly null.
        PiecesManquantesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listePieces = (ArrayList<PiecesManquantes>) intent.getSerializableExtra("List");
                affichFromDB();
            }
        };

        // Prise de service
        priseDeServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // si position mission != position vehicule
                if (intent.getBooleanExtra("positionNonCorrecte", false)) {
                    // A position mismatch only shows two toasts; the service-start dialog is not
                    // offered.
                    Toast.makeText(ac, R.string.pds_fds_gdt_notconnected1, Toast.LENGTH_LONG).show();
                    Toast.makeText(ac, R.string.pds_fds_gdt_notconnected2, Toast.LENGTH_LONG).show();
                } else {
                    // Missing extras default to false and 0, so a broadcast without position
                    // extras logs an attempt at 0,0 with distance 0.
                    showAlertePriseDeService(intent.getBooleanExtra("alerter", false), intent.getBooleanExtra("connexionNotPds", false), intent.getBooleanExtra("print", false), intent.getFloatExtra("positionLaltitude", (float) 0.0), intent.getFloatExtra("positionLongitude", (float) 0.0), intent.getDoubleExtra("extraDistance", 0.0));
                }
            }
        };
        IntentFilter intentFilterPDS = new IntentFilter();
        intentFilterPDS.addAction("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
        LocalBroadcastManager.getInstance(ac).registerReceiver(priseDeServiceReceiver, intentFilterPDS);

        // Holds this fragment to launch the vehicle check through bilanLauncher with the pending
        // pause.
        bilanVehiculeReceiver = new BilanVehiculeReceiver(MissionDetailsFragment.this);
        IntentFilter intentFilterBilan = new IntentFilter();
        intentFilterBilan.addAction(getString(R.string.loaded_bilan_vehicule));
        LocalBroadcastManager.getInstance(ac).registerReceiver(bilanVehiculeReceiver, intentFilterBilan);

        updatePauseReceiver = new UpdatePauseReceiver(ac);
        IntentFilter intentFilterPause = new IntentFilter();
        intentFilterPause.addAction("update_pause");
        LocalBroadcastManager.getInstance(ac).registerReceiver(updatePauseReceiver, intentFilterPause);

        // Acknowledged pieces: etat 0 stays 0, etat 3 takes the etat stored in the database for
        // the same piece, and any other value becomes 1; the whole list is then saved and the open
        // pieces dialog redrawn. For example [3, 4, 0] with a stored 2 for the first piece gives
        // [2, 1, 0].
        AckPieceObtenu = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("Ack")) {
                    ArrayList<PiecesManquantes> list = (ArrayList<PiecesManquantes>) intent.getSerializableExtra("Ack");
                    if (list.size() > 0) {
                        for (
                                PiecesManquantes piecesDb : list
                        ) {
                            if (piecesDb.getEtat() != 0) {
                                if (piecesDb.getEtat() == 3) {
                                    // The etat is taken from the stored piece with the same
                                    // getIdHorizon_PieceAReclamer.
                                    piecesDb.setEtat(MyDataBase.getInstance(ac).PieceManquante().getPieceByIdHorizon(piecesDb.getIdHorizon_PieceAReclamer()).getEtat());
                                } else {
                                    piecesDb.setEtat(1);
                                }
                            }
                        }
                        MyDataBase.getInstance(ac).PieceManquante().insert(list);
                        if (piecesManquantesAdapter != null) {
                            piecesManquantesAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };

        // Problematique updates arrive on MainFragment.GET and reload the list only while
        // attached.
        problematiqueReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actualiseListeProblematiqueMission();
            }
        };
        IntentFilter problematiqueIntentFilter = new IntentFilter();
        problematiqueIntentFilter.addAction(MainFragment.GET);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(problematiqueReceiver, problematiqueIntentFilter);

        IntentFilter filterAck = new IntentFilter();
        // Literal equal to PIECESACK, with the same accented character.
        filterAck.addAction("PiècesManquantes");
        IntentFilter PieceIntentFilter = new IntentFilter();
        PieceIntentFilter.addAction(MissionDetailsFragment.GET);

        LocalBroadcastManager.getInstance(ac).registerReceiver(AckPieceObtenu, filterAck);
        // Registered through getContext() while the others use ac; both reach the same
        // LocalBroadcastManager, which is a single instance bound to the application context.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(PiecesManquantesReceiver, PieceIntentFilter);

        // Mission update: an open pieces dialog is cancelled, a popup titled with the prestation
        // id shows unless SHOW_POPUP is false, and the screen reloads.
        majMission = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                if (intent.getBooleanExtra("SHOW_POPUP", true)){
                    alrtMaj = new AlertDialog.Builder(ac);
                    alrtMaj.setTitle(getString(R.string.maj_mission_titre, mission.getPrestationId()))
                            .setMessage(R.string.maj_mission_msg)
                            .create().show();
                }
                affichFromDB();
            }
        };
        IntentFilter majMissionIntentFilter = new IntentFilter();
        if (mission == null){
            getActivity().finish();
            return;
        }else{
            // Each screen listens on GET followed by its prestation id, e.g. GET + "1234", so only
            // updates of the shown prestation reach it.
            majMissionIntentFilter.addAction(MissionDetailsFragment.GET + mission.getPrestationId());
            LocalBroadcastManager.getInstance(ac).registerReceiver(majMission, majMissionIntentFilter);
        }

        majPatient = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                alrtMaj = new AlertDialog.Builder(ac);
                alrtMaj.setTitle(getString(R.string.maj_patient_titre, mission.getClientMobile().getIdHorizon()))
                        .setMessage(R.string.maj_patient_msg)
                        .create().show();

                affichFromDB();
            }
        };
        IntentFilter majPatientIntentFilter = new IntentFilter();
        // Keyed on the patient's Horizon id read once here; if the mission's patient changes, the
        // old key stays registered until the next pause and resume.
        majPatientIntentFilter.addAction(MissionDetailsFragment.GETPATIENT + mission.getClientMobile().getIdHorizon());
        LocalBroadcastManager.getInstance(ac).registerReceiver(majPatient, majPatientIntentFilter);

        // Geofencing alert for a mission id: a plain alert opens the confirmation when the
        // expected next status matches; a timed alert advances automatically once its wait has
        // passed and confirms otherwise; an immediate automatic alert advances at once. The
        // mission is reloaded for the id in the extra, which need not be the one on screen.
        majGeoFencing = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long idMission = intent.getLongExtra("idMission", -1);
                boolean premiereAlerte = intent.getBooleanExtra("isPremiereAlerte", false);
                isGeoFencing = intent.getBooleanExtra("geoFencing", false);
                boolean isAvancementAutomatiqueApresXMinutes = intent.getBooleanExtra("isAvancementAutomatiqueApresXMinutes", false);
                // Read as an int and widened to long; -1 when absent, which no expected status
                // matches.
                long statutAvancementAutomatique = intent.getIntExtra("statutAvancementAutomatique", -1);
                boolean isAvancementAutomatique = intent.getBooleanExtra("isAvancementAutomatique",false);
                boolean isFromDetailsMission = intent.getBooleanExtra("isFromDetailsMission",false);
                boolean sansSignature = intent.getBooleanExtra("sansSignature",false);

                if (idMission != -1) {
                    boolean[] simuInSamePosition = intent.getBooleanArrayExtra("simulInSamePosition");
                    Mission mission = MyDataBase.getInstance(ac).Mission().getMission(idMission);
                    // prochainStatutHorizon gives the status the mission would move to next, or -1
                    // without a mission; every branch below acts only when it equals the alert's
                    // status, so an alert for any other status does nothing.
                    int statutVoulu = mission != null ? mission.prochainStatutHorizon(context) : -1;
                    if (mission != null && !isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
                        if (statutVoulu == statutAvancementAutomatique){
                            alertDialoggeoFencingTimer = AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true,false,premiereAlerte,simuInSamePosition);
                        }
                    } else if (mission != null && isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
                        // The wait is counted from the first-alert time stored for the target
                        // status: 20, 30, 40, 50, or 60, the last using the Terminer field. The
                        // first alert stores now and sets endTime to startTime, so elapsed time is
                        // 0 and the confirmation shows; later alerts compare against the stored
                        // time.
                        long startTime = System.currentTimeMillis();
                        long endTime = 0;
                        int secondeFromLastEndTime = 0;

                        if (statutAvancementAutomatique == 30 || statutAvancementAutomatique == 20 || statutAvancementAutomatique == 40 || statutAvancementAutomatique == 60 || statutAvancementAutomatique == 50) {
                            // The duration extra, 0 when absent, is multiplied by 60 000 below, so
                            // it is read as minutes.
                            secondeFromLastEndTime = intent.getIntExtra("dureeAvancementAutomatique", 0);

                            if (statutAvancementAutomatique == 20) {
                                if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime()));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 40) {
                                if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 50) {
                                if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 30) {
                                if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
                                    mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlertePEC()).getMillis();
                                }
                            } else {
                                if (mission.getHeureFinPremiereAlerteTerminer() == null || mission.getHeureFinPremiereAlerteTerminer().equals("")) {
                                    mission.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteTerminer(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteTerminer()).getMillis();
                                }
                            }
                        } else {
                            endTime = startTime;
                            secondeFromLastEndTime = 0;
                        }
                        // Example: a wait of 5 gives 300 000 ms; a first alert stored 7 minutes
                        // ago gives 420 000 ms elapsed, so the mission advances automatically. A
                        // status outside the list has wait 0 and elapsed 0, and 0 > 0 fails, so it
                        // confirms instead.
                        if ((startTime - endTime) > (secondeFromLastEndTime * 60 * 1000) && statutVoulu == statutAvancementAutomatique) {
                            AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatiquement(mission, false, ac, mission.prochainStatutHorizon(context),sansSignature);
                            // After an automatic advance without signature, the flag is cleared
                            // both in memory and in the database.
                            if(sansSignature){
                                mission.setAvancementSansSignature(false);
                                MyDataBase.getInstance(ac).Mission().updateAvancementSansSignature(mission.getIdHorizon(),false);
                            }
                        } else {
                            if (statutVoulu == statutAvancementAutomatique){
                                alertDialoggeoFencingTimer =  AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true,false,premiereAlerte,simuInSamePosition);
                            }
                        }
                    } else if (mission != null && !isAvancementAutomatiqueApresXMinutes && isAvancementAutomatique && statutVoulu == statutAvancementAutomatique) {
                        // Immediate automatic advance, again only when the expected status
                        // matches.
                        AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatique(mission, false, ac, false);
                    }
                }
                // Every broadcast, matched or not, ends with a reload.
                affichFromDB();
            }
        };
        IntentFilter majGeoFencingIntentFilter = new IntentFilter();
        majGeoFencingIntentFilter.addAction(Localiser.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(majGeoFencing, majGeoFencingIntentFilter);

        // Status request for a mission id: for the shown mission it advances through
        // avancermission unless it is a geofencing-auto request for a simultaneous mission; for
        // another mission this fragment is replaced by a new one for that id, flagged to click its
        // status zone on resume.
        majStatut = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long idMission = intent.getLongExtra("idMission", -1);
                isGeoFencing = intent.getBooleanExtra("geoFencing", false);
                // isGeoFencing and isSemiAuto are overwritten by every status broadcast, even one
                // for another mission or without an id.
                isSemiAuto = intent.getBooleanExtra("geoFencingSemiAuto", false);
                boolean geofencingAuto1 = intent.getBooleanExtra("geofencingAuto", false);
                if (idMission != -1) {
                    Mission missionOfFragment = MyDataBase.getInstance(ac).Mission().getMission(idMission);
                    if (missionOfFragment != null) {
                        if (missionOfFragment.getId() == mission.getId()) {
                            // A mission linked in the simultaneous table has an id other than -1.
                            boolean isSimul = MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()) != -1;
                            // Geofencing-auto requests are skipped for simultaneous missions; a
                            // request without that flag still advances them.
                            if (!geofencingAuto1 || !isSimul) {
                                geofencingAuto = geofencingAuto1;
                                // The flag is saved by local id before avancermission reads
                                // geofencingAuto and clears it on use.
                                MyDataBase.getInstance(ac).Mission().updateGeofencingAuto(mission.getId(), geofencingAuto);
                                avancermission(param);
                            }
                        } else {
                            FragmentManager fragmentManager = ac.getSupportFragmentManager();
                            // The new fragment reads the id from the "simultane" argument; the
                            // setters run before commit, so its onResume sees them.
                            Fragment f = newInstance(intent.getLongExtra("idMission", -1));
                            ((MissionDetailsFragment) f).setAutoClicker(true,isGeoFencing,isSemiAuto);
                            ((MissionDetailsFragment) f).setGeoFencingAuto(geofencingAuto1);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame, f, MissionDetailsFragment.TAG)
                                    .commit();
                        }
                    }
                }
                affichFromDB();
            }
        };
        IntentFilter majStatutIntentFilter = new IntentFilter();
        majStatutIntentFilter.addAction(Statut.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(majStatut, majStatutIntentFilter);

        // The notification flag is consumed once; the confirmation opens with both boolean flags
        // true and the stored semi-automatic details.
        if (geofencingNotification != null && geofencingNotification){
            geofencingNotification = false;
            AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true, true, avancementSemiAutoNotification.premiereAlerte, avancementSemiAutoNotification.simulInSamePosition);
        }

        // An automatic click acknowledges a status-10 mission first, then taps the status zone,
        // which runs the same listener as a user tap, one-second debounce included; the listener
        // reads the status acquitterMission left.
        if(autoClicker != null && autoClicker){
            autoClicker = false;
            if (mission.getStatut() == 10) {
                acquitterMission();
            }
            vue.findViewById(R.id.dtm_statut_zone).performClick();
        }

        // Each resume at status 80 reopens the meter dialog until a non-zero amount is entered.
        if(mission.getStatut() == 80){
            if(montant_entre == null || montant_entre == 0) {
                showCoutCompteur(ac.getSharedPreferences("parametre", Context.MODE_PRIVATE));
            }
        }

        // Back from the odometer at status 90 with the meter on, the empty-trip setting on, an
        // ambulance and no separate drop-off status, the driver choice opens; fromKMFragment is
        // still true here.
        if (mission.getStatut() == 90
                && (Integer.parseInt(param.getString("parametres_compteur_mission", "0")) != 0 && param.getBoolean("parametres_mission_conducteur_trajet_a_vide", false))
                && mission.getVehicule().isAmbulance() && fromKMFragment
                && !param.getBoolean("parametres_statut_depose", false)) {
            showDriverAlerte(param,true,false);
        }

        // The same return path opens the next-appointment dialog, and clears fromKMFragment only
        // when this check passes.
        if((mission.getStatut() == 90) && (Integer.parseInt(param.getString("parametres_compteur_mission", "0")) != 0 && param.getBoolean("parametres_mission_prochain_rdv", false)) && fromKMFragment && !param.getBoolean("parametres_statut_depose",false)){
            fromKMFragment = false;
            new AlerteRDVHelper().showCreerRDV(ac,patient,mission);
        }

        // The Vitale scan button shows once such a card document exists for the patient; nothing
        // here hides it again.
        if (MyDataBase.getInstance(ac).Document().getVitaleCardDocument(mission.getClientMobile().getIdHorizon()) != null) {
            View view = vue.findViewById(R.id.btn_scan_vital);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Reloads the list of whichever document button is selected, with the patient list as
        // default; these reloads lack the trailing hint entry that affichFromDB appends.
        if(vue.findViewById(R.id.dtm_document_mission_btn).isSelected()){
            listeDocumentsMission = MyDataBase.getInstance(getActivity()).Document().getDocumentsMission(mission.getIdHorizon(), 0);
            lvDocMission.setAdapter(new DocumentMissionAdapter(listeDocumentsMission));
        }else {
            listeDocumentsPatient = MyDataBase.getInstance(getActivity()).Document().getDocumentsPatient((int) patient.getIdHorizon(), 1);
            lvDocPatient.setAdapter(new DocumentPatientAdapter(listeDocumentsPatient));
        }
    }

    /**
     * Stores a manual acknowledgement frame and moves the status: from 20 to the next status,
     * otherwise to the local equivalent of the server status. Unlike the status-zone tap, it
     * neither resets the first-alert flags nor stops the sound.
     */
    private void acquitterMission() {
        TrameAckManuelMission trame = new TrameAckManuelMission(mission.getIdHorizon());
        MyDataBase.getInstance(ac).Trame().insert(Trame.ackManuelMission(trame));
        if (mission.getStatut() == 20)
            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
        else mission.changeStatut(Statut.horizonToPDA(mission.getStatutHorizon()), new DateTime().withZone(DateTimeZone.UTC));
        MyDataBase.getInstance(ac).Mission().insert(mission);

    }

    @Override
    public void onPause() {
        // The geofencing confirmation is closed and the broadcast block lifted first; the
        // receivers are then removed below.
        if (alertDialoggeoFencingTimer != null && alertDialoggeoFencingTimer.isShowing()) {
            AlerteMissionHelper alerteMissionHelper = AlerteMissionHelper.Companion.getInstance(ac);
            alerteMissionHelper.setShouldBlockBroadcast(false);
            alertDialoggeoFencingTimer.dismiss();
            alertDialoggeoFencingTimer = null;
        }
        super.onPause();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
        // An open pieces dialog is dismissed when pausing.
        if (dialog != null) dialog.dismiss();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majMission);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majPatient);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(PiecesManquantesReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(AckPieceObtenu);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majGeoFencing);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majStatut);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(priseDeServiceReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(bilanVehiculeReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(updatePauseReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(problematiqueReceiver);
    }


    /**
     * Messages opens the base activity on the discussion tab, and reading queues the mission's
     * spoken text. Every item, handled or not, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_messages: {
                Intent i = new Intent(ac.getBaseContext(), BaseActivity.class);
                i.putExtra("Tab_discussion", TabContactDiscussionFragment.TAG);
                ac.startActivity(i);
                break;
            }
            case R.id.lecture_mission:
                String texte = mission.toSpeech();
                Speaker.getInstance().add(texte);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Called on a fresh fragment before it is committed; onResume reads autoClicker once and
     * clears it, and the geofencing and semi-auto flags go to the advance that follows.
     */
    public void setAutoClicker(Boolean autoClicker, Boolean isGeoFencing,Boolean isSemiAuto) {
        this.autoClicker = autoClicker;
        this.isGeoFencing = isGeoFencing;
        this.isSemiAuto = isSemiAuto;
    }

    public Boolean getGeofencingNotification() {
        return geofencingNotification;
    }

    public void setGeofencingNotification(Boolean geofencingNotification) {
        this.geofencingNotification = geofencingNotification;
    }

    public AvancementSemiAutoNotification getAvancementSemiAutoNotification() {
        return avancementSemiAutoNotification;
    }

    public void setAvancementSemiAutoNotification(AvancementSemiAutoNotification avancementSemiAutoNotification) {
        this.avancementSemiAutoNotification = avancementSemiAutoNotification;
    }

    /**
     * Any advance path that passes geofencingAuto to AvancementEtat resets it to false, so a value
     * set here applies to one advance.
     */
    public void setGeoFencingAuto(Boolean geofencingAuto) {
        this.geofencingAuto = geofencingAuto;
    }

    public void setSansSignature(Boolean isSansSignature) {
        this.isSansSignature = isSansSignature;
    }

    /**
     * Read by onResume for the two status-90 prompts.
     */
    public void setFromKMFragment(boolean fromKMFragment) {
        this.fromKMFragment = fromKMFragment;
    }

    /**
     * Returns early when detached, since the redraw uses the action bar and requireActivity.
     */
    private void actualiseListeProblematiqueMission() {
        if (!isAdded()) return;
        idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
        affichListeProblematiqueMission();
    }

    /**
     * Replaces the action bar content with the title "N°" plus the Horizon id, e.g. "N°4521", and
     * an icon shown when the mission has problematiques. Tapping the icon rebuilds the labels and
     * opens a list dialog; while it is open, each redraw also pushes the labels into its adapter.
     */
    private void affichListeProblematiqueMission() {
        if (isAdded()) {
            ActionBar actionBar = ac.getSupportActionBar();
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            View customNav = LayoutInflater.from(ac).inflate(R.layout.action_bar_custom, null);
            actionBar.setCustomView(customNav);
            actionBar.setDisplayHomeAsUpEnabled(true);
            TextView txt = customNav.findViewById(R.id.action_bar_title);
            txt.setText("N°" + mission.getIdHorizon());

                // Labels are rebuilt from scratch, keeping only ids whose problematique still
                // exists and while the fragment is attached.
                etiquettes = new ArrayList<>();
                idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
                for (Long id : idsProblematique) {
                    Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(id);
                    if (problematique != null && isAdded()) {
                        etiquettes.add(new EtiquetteProbematique(requireActivity(), problematique));
                    }
                }

            // adapterProblematique exists only after the icon was tapped once, and inDialog is
            // true only from then until the dialog's cancel button.
            if(inDialog)
                adapterProblematique.setProblematiques(etiquettes);
            if (idsProblematique.size() > 0) {
                ImageView imageView = customNav.findViewById(R.id.action_bar_icon);
                imageView.setVisibility(View.VISIBLE);

                // Opens a dialog listing the mission's problematiques
                imageView.setOnClickListener(v -> {
                    LayoutInflater inflater1 = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                    View mView = inflater1.inflate(R.layout.alerte_liste_problematique, null);


                    recyclerView = mView.findViewById(R.id.recycler_view);
                    // The tap builds its own labels again from the database, so the dialog shows
                    // what is stored at tap time.
                    etiquettes = new ArrayList<>();
                    idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
                    for (Long id : idsProblematique) {
                        Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(id);
                        if (problematique != null) {
                            etiquettes.add(new EtiquetteProbematique(requireActivity(), problematique));
                        }
                    }
                    adapterProblematique = new ProblematiqueAdapter(etiquettes);
                    recyclerView.setAdapter(adapterProblematique);
                    dialog2 = new AlertDialog.Builder(ac, R.style.AlerteTheme)
                            .setView(mView).create();

                    View btnAnnuler = mView.findViewById(R.id.alerte_annuler_liste);
                    // Only this button resets inDialog.
                    btnAnnuler.setOnClickListener(v1 -> {
                        dialog2.dismiss();
                        inDialog = false;
                    });

                    dialog2.show();
                    inDialog = true;

                });

            }

        }
    }

    /**
     * Reloads the mission and patient and rebuilds every zone; with no mission the activity
     * finishes and fields keep their old values. infoClientModifie needs patient set first, the
     * document lists are loaded before the listeners that count them, and the status listeners
     * read the field mission at tap time.
     */
    private void affichFromDB(){

        // Cancelled missions are looked up by Horizon id 0 - idMission; others by local id.
        if(annulation)
            mission =  MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(0-idMission);
        else
            mission =  MyDataBase.getInstance(ac).Mission().getMission(idMission);
        if (mission == null) // si la mission n'existe pas on arrete
        {
            if (getActivity() != null)
                getActivity().finish();
        }
        else
        {
            // The contact lookup passes 2L as a type; the regulator zone below depends on a
            // non-null result with a non-zero id.
            expediteur = MyDataBase.getInstance(ac).Contact().getContactByIdHorizon(mission.getIdExpediteur(), 2L);

            patient = mission.getClientMobile();

            SharedPreferences preferences = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);

            // Runs after patient is assigned; it fills nomPatient, the social security number,
            // both phones and the age text, taking the modified fields when the patient is flagged
            // modified.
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

            // Companions of this patient on this mission, by local ids; the note lists one name
            // per line, each followed by a newline.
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
            // setListeDocument appends a hint entry to both lists in place, so the sizes later
            // passed as qteDoc count it: three patient documents give 4.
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
            // The regulator setting defaults to true.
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
            // Ciblage 3 hides the GPS zone whatever the status.
            if(ciblage == 3){
                gpsZone.setVisibility(View.GONE);
            }else{
                // recuperation des donnée gps
                // si le prochain status est la prise en charge alors cible GPS pec
                if (mission.getNextStatut(ac) == 50) {
                    // Next status 50 targets the pickup, unless mode 2 with valid pickup
                    // coordinates hides the zone. This test comes first, so it wins over the
                    // status ranges below.
                    if ((ciblage == 2) && mission.getPec().validCoord()) {
                        aCibler = 0;
                    } else {
                        aCibler = 1;
                    }
                }
                else if (mission.getStatut() >= 70 && mission.getStatut() < 90) {
                    // en route vers la dépose alors cible depose
                    if ((ciblage == 2) && mission.getDepose().validCoord()) {
                        // Statuses 70 to 89 target the drop-off, again hidden in mode 2 when its
                        // coordinates are valid.
                        aCibler = 0;
                    } else {
                        aCibler = 2;
                    }
                }
                else if (mission.getStatut() >= 50 && mission.getStatut() <= 60) {
                    // Statuses 50 to 60: mode 2 targets whichever point lacks valid coordinates
                    // and hides the zone when both are valid; otherwise each tap asks. Example:
                    // when the next status is not 50, mode 0 at status 60 gives 3, and mode 2 at
                    // 60 with only the pickup valid gives 2.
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
                    // Any other status hides the zone.
                    aCibler = 0;
                }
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
                            // Choice 3 asks on every tap: the neutral button targets the pickup,
                            // the positive one the drop-off.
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
                            // Values 1 and 2 go straight to cible; with 0 the zone is hidden
                            // though the listener is still set.
                            cible(aCibler);
                        }
                    }
                });
            }

            // A simultaneous mission gets the white background and skips the problematique action
            // bar; any other mission redraws it.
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
            // statutEvelueLayout and statutLayout are the same view, looked up twice.
            View statutEvelueLayout = vue.findViewById(R.id.dtm_statut_zone);
            ImageView statutImg = vue.findViewById(R.id.dtm_statut_img);
            TextView statutTxt = vue.findViewById(R.id.dtm_statut_txt);
            View statutLayout = vue.findViewById(R.id.dtm_statut_zone);
            // In teammate mode the status zone hides from status 11 to 99.
            if (mission.isModeEquipier() && mission.getStatut() > 10 && mission.getStatut() < 100) { // en mode équipier, le statut n'est pas affiché pendant la mission
                statutLayout.setVisibility(View.GONE);
            }
            else {
                statutLayout.setVisibility(View.VISIBLE);
                // Below 90 the zone is the advance button, in one of three states: blocked by
                // simultaneous missions, locked to another vehicle, or active.
                if (mission.getStatut() < 90)
                {
                    String vehicule = Identification.getInstance().getVehicule();
                    String alias = mission.getVehicule().getAlias();
                    // Next status 30 is blocked when the blocking setting is on, default true, and
                    // missionMayEvolve refuses; the zone greys out and shows the current status
                    // name. Disabling the view also stops taps reaching a listener set by an
                    // earlier redraw.
                    if ((mission.getNextStatut(ac) == 30) && preferences.getBoolean("parametres_mission_blocage_non_simultane", true) && !MyDataBase.getInstance(ac).Mission().missionMayEvolve(mission, MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()))) {
                        statutEvelueLayout.setEnabled(false);
                        statutEvelueLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        statutImg.setImageResource(R.drawable.ic_light_annulee);//affichage icon du status
                        statutTxt.setText(Statut.getNomStatut(mission.getStatut()));//affichage abbreviation du status
                    }
                    else if (!vehicule.equals("") && !alias.equalsIgnoreCase(vehicule) && (mission.getNextStatut(ac) != 20)) {
                        // A mission whose vehicle alias differs, ignoring case, from the logged
                        // vehicle is locked, except for next status 20; an empty logged vehicle
                        // does not lock. At status 80 with grouping and geofencing both on, the
                        // label shows the combined drop-off and finish text.
                        statutEvelueLayout.setEnabled(false);
                        statutEvelueLayout.setOnClickListener(null);
                        statutEvelueLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        if (mission.getStatut() == 80 && preferences.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && preferences.getBoolean("parametres_geofencing_active", false))
                            statutTxt.setText(R.string.statut_depose_termine);
                        else
                            statutTxt.setText(Statut.getNomStatut(mission.getNextStatut(ac)));//affichage abbreviation du status
                    }
                    else {
                        // Active button: icon, colour and name of the next status, with the
                        // combined label for next 80 under the same two settings.
                        statutEvelueLayout.setEnabled(true);
                        statutImg.setImageResource(Statut.getStatutIconeBlanche(mission.getNextStatut(ac)));//affichage icon du status
                        statutLayout.setBackgroundColor(getResources().getColor(Statut.getIdColor(mission.getNextStatut(ac))));
                        if (mission.getNextStatut(ac) == 80 && preferences.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && preferences.getBoolean("parametres_geofencing_active", false))
                            statutTxt.setText(R.string.statut_depose_termine);
                        else
                            statutTxt.setText(Statut.getNomStatut(mission.getNextStatut(ac)));//affichage abbreviation du status

                        // A tap within 1000 ms of the last accepted one is ignored: taps at 10 000
                        // and 10 400 ms leave only the first. Status 10 acknowledges or advances;
                        // a higher status advances, first checking service start when that is
                        // separate from login. Afterwards the button is re-enabled unless the
                        // simultaneous block applies.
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
                                    // With the acknowledgement setting on, default true, status 10
                                    // is acknowledged: the other simultaneous missions are told,
                                    // the frame stored, the status moved and the sound stopped
                                    // when allowed. With it off, the mission advances through
                                    // AvancementEtat.
                                    if (preferences.getBoolean("parametres_statut_acquittement", true)) {
                                        // Si la mission est simultanée on prévient les autres missions
                                        if (!mission.getPatientsSimultanes().isEmpty()) {
                                            // Tells the other simultaneous missions through GET
                                            // with this mission's local id.
                                            Intent intent = new Intent(GET);
                                            intent.putExtra("simultane", mission.getId());
                                            LocalBroadcastManager.getInstance(ac).sendBroadcast(intent);
                                        }

                                        // Same acknowledgement as acquitterMission, plus the
                                        // first-alert reset, save and redraw.
                                        TrameAckManuelMission ackManuelMission = new TrameAckManuelMission(mission.getIdHorizon());
                                        MyDataBase.getInstance(ac).Trame().insert(Trame.ackManuelMission(ackManuelMission));

                                        if (mission.getStatut() == 20) {
                                            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                        }
                                        else {
                                            mission.changeStatut(Statut.horizonToPDA(mission.getStatutHorizon()), new DateTime().withZone(DateTimeZone.UTC));
                                        }
                                        mission.setPremiereAlerteInStatut(1);
                                        mission.setFirstSound(true);
                                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);//Insert the evolution time into the database
                                        MyDataBase.getInstance(ac).Mission().insert(mission);
                                        affichFromDB();
                                        // The sound stops only when every simultaneous mission is
                                        // past status 10: the index reaching size() means no
                                        // mission broke the loop. Statuses [20, 10] break at index
                                        // 1 and the sound continues; [20, 30] reach index 2 and
                                        // stop it.
                                        if (!mission.getPatientsSimultanes().isEmpty()) {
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
                                        // The geofencing path passes both flags and then clears
                                        // geofencingAuto for the next tap.
                                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                                        geofencingAuto = false;
                                    }
                                    else {
                                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, false, false);
                                    }
                                } else if (mission.getStatut() > 10) {
                                    SharedPreferences parametre = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    // When service start is separate from login and not yet done,
                                    // the tap asks to start service instead of advancing; yes
                                    // starts it and may advance, and cancel leaves the mission
                                    // unchanged.
                                    if (parametre.getBoolean("parametres_separation_connexion_pds_cp", false)) {
                                        if (!parametre.getBoolean("parametres_pds", false)) {
                                            AlertDialog.Builder alerteDialog = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                                            LayoutInflater pdsInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View pdsLayout = pdsInflater.inflate(R.layout.alerte_info, null);
                                            alerteDialog.setView(pdsLayout);
                                            ((TextView) pdsLayout.findViewById(R.id.alerte_info_titre)).setText(R.string.pds_needed_to_evoluate);
                                            ((TextView) pdsLayout.findViewById(R.id.alerte_info_msg)).setText(R.string.pds_needed_to_evoluate_popup);
                                            ((Button) pdsLayout.findViewById(R.id.alerte_info_ok_btn)).setVisibility(View.GONE);

                                            alerteDialog.setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SharedPreferences parametre = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = parametre.edit();
                                                    // Built from the separation and odometer settings;
                                                    // getParamRelevKM decides whether the plate and
                                                    // mileage form opens.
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

                                                        // Validate: without the GPS service-start check it
                                                        // advances, stores a pointage frame with the typed
                                                        // plate and mileage and marks service started. With
                                                        // the check it only publishes a GPS service-start
                                                        // request, and no advance happens here.
                                                        dialogView.findViewById(R.id.alerte_pds_valider).setOnClickListener(v -> {
                                                            String immatriculationRecu = immatriculation.getText().toString();
                                                            String kilometrageRecu = kilometrage.getText().toString();

                                                            long time = System.currentTimeMillis();
                                                            if (!parametre.getBoolean("parametres_geocoder_pds_fds", false)) {
                                                                connexionPdsHelper.setPdsActive(false);
                                                                avancermission(parametre);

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

                                                        // The form is shown and service marked started right
                                                        // away, before the form is validated, and the
                                                        // preference is saved on this tap even if the form
                                                        // is then cancelled.
                                                        dialogKms.show();
                                                        connexionPdsHelper.setPdsActive(true);
                                                        editor.putBoolean("parametres_pds", true);
                                                        editor.apply();
                                                    }
                                                    else if (!parametre.getBoolean("parametres_geocoder_pds_fds", false)) {
                                                        // Without the form and without the GPS check, a
                                                        // pointage frame with "-1" for plate and mileage is
                                                        // stored, then the mission advances.
                                                        connexionPdsHelper.setPdsActive(true);
                                                        editor.putBoolean("parametres_pds", true);
                                                        editor.apply();

                                                        long time = System.currentTimeMillis();
                                                        TramePointage pointage = new TramePointage(Identification.getInstance().getChauffeur(), 1, time, "-1", "-1");
                                                        Trame trame = Trame.pointage(pointage, time);
                                                        MyDataBase.getInstance(ac).Trame().insert(trame);

                                                        avancermission(parametre);
                                                    }
                                                    else {
                                                        // With the GPS check, only the request is published;
                                                        // the mission does not advance here.
                                                        long time = System.currentTimeMillis();
                                                        TramePositionGPSPriseDeService tpgpds = new TramePositionGPSPriseDeService(Identification.getInstance().getChauffeur(), Identification.getInstance().getEquipier(), Identification.getInstance().getVehicule(), Identification.getInstance().getTelephone(), Identification.getInstance().getKm(), time, false, "", true, true);
                                                        Trame trame = Trame.demandePositionGPSPriseDeService(tpgpds, time);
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
                                            // Returning here skips the re-enable step below.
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
                                // Re-evaluated after each tap: the button stays enabled unless
                                // next status 30 is blocked by simultaneous missions.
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

                    // Statuses 90 to 99 turn the zone into a history button listing each real time
                    // reached.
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

                            // Each real time is a stored string; an empty string means the step
                            // was not reached and is left out. Times are parsed, moved to UTC and
                            // formatted, in the order received, to do, started, on zone, pickup,
                            // left zone, at destination, drop-off, finished.
                            ArrayList<Pair<String, String>> infos = new ArrayList<>();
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

                    // Status 100 or more is a counter-order: the zone offers only acknowledgement,
                    // which removes the mission locally.
                    contreordre = true;//mise en place du booleen contreordre en true
                    // remplissage des données
                    statutImg.setImageResource(R.drawable.ic_light_non_acquittee);//affichage icon du status
                    statutTxt.setText(getResources().getString(R.string.aquitter_annulation));//affichage d'un message d'information disant que la mission a été annuler par le gestionnaire
                    statutLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The acknowledgement frame is stored first; then the simultaneous
                            // link, mission, pieces, mission documents, requirements and toll
                            // crossings are deleted by Horizon id, the activity finishes and the
                            // sound stops.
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

            // Cancelled missions and status 100 lose the regulator, GPS, navigation and
            // appointment actions, both disabled and hidden.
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

            // The header date and hour come from the theoretical pickup time; without one only the
            // hour text is cleared.
            if (!mission.getDhTheorique().getDh_pec().isEmpty()) {
                pecJourTxt.setText(GestionDate.smartDateToString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)));
                pecHeureTxt.setText(GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)));
            } else {
                pecHeureTxt.setText("");
            }

            ((TextView) vue.findViewById(R.id.dtm_trajet_txt)).setText(mission.getTypeCourseString());
            TextView vehiculeTxt = (TextView) vue.findViewById(R.id.dtm_vehicule_txt);
            // The literal text "null" as transport type hides the vehicle label; otherwise the
            // sub-type name, when present, is preferred over the type.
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
            // Companion names are joined with ", " in the header zone, e.g. "A B, C D"; with none,
            // the zone hides. The query runs twice, once for the test and once for the loop.
            if(tableau_accompagnant.size()>0) {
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
                vue.findViewById(R.id.dtm_patient_asterisk_img).setVisibility(View.VISIBLE);
            } else {
                vue.findViewById(R.id.dtm_patient_asterisk_img).setVisibility(View.INVISIBLE);
            }
            // si la liste des piéces manquantes de la prestation n'est pas vide alors l'icon d'alerte est visible si non masquée
            if (listePiecesManquantesPrescription != null && listePiecesManquantesPrescription.size() > 0) {
                // The prestation icon shows for any stored prestation piece; further down, without
                // a counter-order, it is also set visible when some are not obtained.
                prestationImg.setVisibility(View.VISIBLE);
            }
            else {
                prestationImg.setVisibility(View.GONE);
            }
            if (listePiecesManquantePatient != null && listePiecesManquantePatient.size() > 0) {
                pieceManquanteImg.setVisibility(View.VISIBLE);
            }
            else {
                pieceManquanteImg.setVisibility(View.INVISIBLE);
            }
            // The danger icon marks incomplete patient data.
            if (patient.isNotComplete()) {
                dangerImg.setVisibility(View.VISIBLE);
            } else {
                dangerImg.setVisibility(View.GONE);
            }

            // les icones d'alerte PEC et Déposé sont masquées par défaut
            alerteImgPec.setVisibility(View.INVISIBLE);
            // Pickup and drop-off alert icons start hidden and are shown below only when a partner
            // has outstanding pieces.
            alerteImgDep.setVisibility(View.INVISIBLE);

            // evenement du clic sur l'icon document
            // choix entre les documents du patient et ceux du transport
            documentImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mission broadcasts stay blocked while the document chooser is open; each of
                    // its three buttons unblocks them.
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
                            // qteDoc is the list size including the hint entry appended by
                            // setListeDocument.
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
                // Prestation pieces: the icon turns visible when some are not obtained; this step
                // can only add visibility.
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
                // Patient-held pieces plus pieces held for this mission decide the patient piece
                // icon.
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
                    // A departure partner id above 0 enables the pickup alert from pieces tied to
                    // that partner and this mission; the tap opens the pieces dialog at position
                    // 2.
                    pmArrive = MyDataBase.getInstance(ac).PieceManquante().getListePiecesArriverDepart((int) mission.getIdHorizon(), mission.getIdPartDepart());
                    pmArrive.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPrenomPatient));
                    if (pmArrive.size() > 0 && !checkIfAllObtenues(pmArrive)) {
                        pecLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogPiecesManquantes(false, 2);
                            }
                        });
                        alerteImgPec.setVisibility(View.VISIBLE);
                    }
                }
                // Emptied before the list is rebuilt for the arrival partner.
                pmArrive.clear();
                //alerte Depose
                if (mission.getIdPartArrivee() > 0) {
                    // Arrival partner: same test, and the tap opens position 3.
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

                // The prestation icon opens position 0 and the patient icon position 1, both
                // without advancing the mission.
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

                    // Each non-empty number is listed, stripped to digits and "+", so "06
                    // 12-34" becomes "061234". Modified numbers are used when the patient is
                    // marked modified.
                    String [] tel=new String[]{telephone,telephone2};

                    PopupMenu popupMenu = new PopupMenu(bttel.getContext(), v);
                    for(int i=0;i<2;i++)
                    {

                        String str=tel[i];
                        // A number with no digit or "+" is left out; with both numbers empty the
                        // popup opens with no items.
                        if (str.replaceAll("[^0-9+]","").isEmpty()) continue;

                        popupMenu.getMenu().add(str.replaceAll("[^0-9+]",""));

                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // ACTION_CALL dials directly rather than opening the dialer, which
                            // needs the CALL_PHONE permission.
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
            // The SMS button builds the same number list as the call button.
            btsms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String [] tel=new String[]{telephone,telephone2};
                    PopupMenu popupMenu = new PopupMenu(btsms.getContext(), v);
                    for(int i=0;i<2;i++)
                    {
                        String str=tel[i];
                        if (str.replaceAll("[^0-9+]","").isEmpty()) continue;
                        popupMenu.getMenu().add(str.replaceAll("[^0-9+]",""));
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String phone=item.toString().replace("[^0-9+]","");
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            // The number is URI-encoded into the smsto: address and also put as
                            // the "address" extra.
                            intent.setData(Uri.parse("smsto:" + Uri.encode(phone)));
                            intent.putExtra("address", phone);
                            ac.startActivity(intent);
                            return true;
                        }
                    });

                    popupMenu.show();

                }
            });

            // Header rows start with the reason; when it holds the teammate header, "Retour,
            // Equipier : B" splits into the reason "Retour", after cutting the two characters
            // before the header, and the teammate "B".
            ArrayList<Pair<String,String>> lvInfos = new ArrayList<Pair<String,String>>();
            if(!mission.getRaison().trim().isEmpty()) {
                String raison = mission.getRaison().trim();

                if(raison.contains(getString(R.string.enteteequipier))){
                    // The split uses the literal "Equipier : " while the test uses the string
                    // resource, so the two must agree for the teammate row to appear; the driver
                    // case below works the same way with "Chauffeur : ".
                    String[] raisonList = raison.split("Equipier : ");
                    if(!raisonList[0].isEmpty()) {
                        lvInfos.add(new Pair<>(getString(R.string.enteteraison), raisonList[0].substring(0, raisonList[0].length() - 2)));
                    }
                    if(raisonList.length > 1 && !raisonList[1].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.enteteequipier), raisonList[1]));
                }
                else if(raison.contains(getString(R.string.entetechauffeur))){
                    String[] raisonList = raison.split("Chauffeur : ");
                    if(!raisonList[0].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.enteteraison), raisonList[0].substring(0, raisonList[0].length() - 2)));
                    if(raisonList.length > 1 && !raisonList[1].isEmpty())
                        lvInfos.add(new Pair<>(getString(R.string.entetechauffeur), raisonList[1]));
                }
                else {
                    // Without either header the whole untrimmed reason becomes one row.
                    lvInfos.add(new Pair<>(getString(R.string.enteteraison), mission.getRaison()));
                }
            }

            if(mission.getVehicule() != null) {
                // The placeholder vehicle shows its name; any other shows "alias · plate".
                if(mission.getVehicule().getNom().equals("Vehicule inconnu")) {
                    lvInfos.add(new Pair<>(getString(R.string.entetevehicule), mission.getVehicule().getNom()));
                }
                else {
                    lvInfos.add(new Pair<>(getString(R.string.entetevehicule), mission.getVehicule().getAlias() + " · " + mission.getVehicule().getImmat()));
                }
            }

            // récupération des données Km à la depose
            if (!mission.getKm_mission().equals("null") && (((mission.getStatut() == 80) && preferences.getBoolean("parametres_statut_depose", false)) || (mission.getStatut() == 90))) {
                // Real kilometres appear at status 90, or at 80 when drop-off has its own status,
                // unless the stored value is the text "null".
                lvInfos.add(new Pair<>(getString(R.string.KmReel), mission.getKm_mission()));
            }

            if (mission.getKm() != null) {
                lvInfos.add(new Pair<>(getString(R.string.Km), mission.getKm()));
            }

            // Duration in minutes formatted as hours and minutes: "135" gives "02H15", "45" gives
            // "00H45".
            if (mission.getDureeMinutes() != null) {
                int duree = Integer.parseInt(mission.getDureeMinutes());
                int heure = duree / 60;
                int minute = duree % 60;
                String time = String.format("%02dH%02d",heure, minute);
                lvInfos.add(new Pair<>(getString(R.string.duree), time));
            }

            // The amount row needs a non-empty total and the amount setting, default false; " €"
            // is appended.
            if(mission.getEvaluation() != null && !mission.getEvaluation().getMontantTotal().equals(""))
            {
                // si l'affichage du montant est vrai alors on ajoute à l'entéte de la mission le montant de la mission
                if (preferences.getBoolean("parametres_affichage_montant_mission", false))
                    lvInfos.add(new Pair<>(getString(R.string.montantMission), mission.getEvaluation().getMontantTotal() + " €"));
            }
            // affichage heure de début de mission
            if (preferences.getBoolean("parametres_mission_affichage_heure_debut", false))
            {
                // The start-time row needs its setting and a non-empty theoretical start.
                if (!mission.getDhTheorique().getDh_debut().equals("")) {
                    lvInfos.add(new Pair<>(getString(R.string.entetedebut), GestionDate.smartDateTimeToString(new DateTime(mission.getDhTheorique().getDh_debut()).withZone(DateTimeZone.UTC))));
                }
            }

            RecyclerView lvEntete = vue.findViewById(R.id.dtm_entete_listview);

            lvEntete.setAdapter(new EnteteDetailsAdapter(lvInfos));

            RecyclerView lvMarqueur = vue.findViewById(R.id.dtm_marqueur_listview_ctr);
            ConstraintLayout marqueur = vue.findViewById(R.id.dtm_marqueur_listview);

            // The marker zone hides with no markers; the spacing decoration is added only once.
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
            if (lvMarqueur.getItemDecorationCount() == 0) lvMarqueur.addItemDecoration(sid);

            if (mission.getCommentaire() != null && !mission.getCommentaire().equals("")) {
                ((TextView) vue.findViewById(R.id.dtm_note_val_txt)).setText(mission.getCommentaire());
                vue.findViewById(R.id.dtm_note_zone).setVisibility(View.VISIBLE);
            }
            else {
                vue.findViewById(R.id.dtm_note_zone).setVisibility(View.GONE);
            }

            ((ImageView)vue.findViewById(R.id.add_preblematique_img)).setOnClickListener(new View.OnClickListener() {
                // Problem entry: four category buttons, each opening the problem list for its
                // type; cancel closes the chooser.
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
            // The change-driver zone shows for ambulances from status 30 to 89 and opens the
            // driver choice with a cancel button.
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

            // The patient note shows only when non-empty.
            if (patient.getCommentaire() != null && !patient.getCommentaire().equals("")) {
                ((TextView) vue.findViewById(R.id.dtm_note_patient_val_txt)).setText(patient.getCommentaire());
                vue.findViewById(R.id.dtm_note_patient_zone).setVisibility(View.VISIBLE);
            } else {
                vue.findViewById(R.id.dtm_note_patient_zone).setVisibility(View.GONE);
            }

            // Runs after setExigences and overwrites its text with the mission's own list joined
            // by " • "; an empty list here hides the zone even when setExigences showed it, while
            // the icon keeps what setExigences chose.
            if (mission.getExigences() != null && mission.getExigences().size() > 0)
            {
                ArrayList<String> exigences = new ArrayList<String>();
                for(Exigence exigence : mission.getExigences())
                {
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

            // With a pickup time the line reads "PEC à <time>" followed, when the appointment
            // setting is on, default true, by " - RDV à <time>" or "- pas de RDV"; without a
            // pickup time the line is empty.
            if (!mission.getDhTheorique().getDh_pec().isEmpty()) {// si la date de pec n'est pas vide, on affiche l'heure de pec

                rdvEtPec += (!mission.getDhTheorique().getDh_pec().equals("") ? "PEC à " + GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)) : "n/a PEC");


                if (preferences.getBoolean("parametres_afficher_heure_rdv", true))
                    rdvEtPec += (!mission.getDhTheorique().getDh_rdv().equals("") ? " - RDV à " + GestionDate.toHeureMinuteString(new DateTime(mission.getDhTheorique().getDh_rdv()).withZone(DateTimeZone.UTC)) : "- pas de RDV");
            }

            ((TextView) vue.findViewById(R.id.dtm_pec_rdv_heure_txt)).setText(rdvEtPec);

            // A valid coordinate pair gives the OK icon and text, for the pickup here and the
            // drop-off below.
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

            // The empty-trip driver choice opens once per mission at status 90; the flag is
            // cleared in the database, and the in-memory mission is replaced on the next reload.
            if (mission.getStatut() == 90 && preferences.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance() && mission.getFirstTimeAlerteConducteur()) {
                showDriverAlerte(preferences, true,false);
                MyDataBase.getInstance(ac).Mission().updateFirstTimeAlereConducteur(mission.getIdHorizon(),false);
            }

            // The next-appointment prompt opens once at status 80 and is re-armed when a later
            // redraw finds the status below 80.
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
            // The commitment hours show only when both ends exist and the setting is on, as "De
            // HH:MM à HH:MM" in UTC; the title gets a pickup or drop-off suffix from the
            // requirement type.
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
            if (this.pieceJointePrescriptionTransports != null && !this.pieceJointePrescriptionTransports.isEmpty()) {
                composantPieceJointePrestationTransport.setVisibility(View.VISIBLE);
                composantPieceJointePrestationTransport.bind(this.pieceJointePrescriptionTransports);
            } else {
                composantPieceJointePrestationTransport.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks whether a prescription voucher is present when that setting is on and no mission
     * document carries its name. Yes opens the document screen for it and sends the "held"
     * message; No sends the "not held" message. Either way getContacts delivers the message and
     * then the piece reminder.
     */
    private void showDialogRappelPMT(final SharedPreferences prefs) {

        final Context ctx = getContext();

        if (prefs.getBoolean("parametres_mission_demande_bon_transport", false)) {
            if (!checkPMTAcquise()){
            AlertDialog.Builder alertDiag = new AlertDialog.Builder(ac, R.style.AlerteTheme);

            LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.alerte_info, null);
            alertDiag.setView(view);

            TextView title = (TextView) view.findViewById(R.id.alerte_info_titre);
            title.setText(R.string.pmt_titre);
            title.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.primary));
            TextView msgError = (TextView) view.findViewById(R.id.alerte_info_msg);
            msgError.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            msgError.setText(R.string.bontransportquestion);

            View ok = view.findViewById(R.id.alerte_info_ok_btn);
            ok.setVisibility(View.GONE);

            ImageView logo = (ImageView) view.findViewById(R.id.alerte_info_img);
            logo.setImageResource(R.drawable.ic_bon_de_transport);

            alertDiag.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);

                    Intent intent = new Intent(ctx, DocumentActivity.class);
                    intent.putExtra("idMission", mission.getIdHorizon());
                    intent.putExtra("idPatient", patient.getIdHorizon());
                    intent.putExtra("nomDOC", NOM_DOCUMENT_PMT);
                    intent.putExtra("qteDoc", listeDocumentsMission.size());
                    intent.putExtra("type", "doc_transport");

                    ac.startActivity(intent);
                    getContacts(true);
                }
            })
            .setNeutralButton("Non", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getContacts(false);
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                }
            });

            alertDiag.setCancelable(false);
            alertDiag.show();
            }
        }

    }

    /**
     * Looks for a mission document named exactly NOM_DOCUMENT_PMT; the hint entries carry other
     * names and never match.
     */
    private boolean checkPMTAcquise(){
        for(Document doc : listeDocumentsMission){
            if(doc.getNom() != null){
                if(doc.getNom().equals(NOM_DOCUMENT_PMT)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reminder of outstanding pieces before an advance, naming the next status. "Oui" opens the
     * pieces list at spinnerPosition in advance mode; the neutral button goes to the
     * non-acquisition comment when sending pieces is on, default true, and otherwise advances
     * directly. Mission broadcasts are blocked from the start.
     */
    private void rappelPieceManquanteDialog(final int spinnerPosition, final ArrayList<PiecesManquantes> piecesNonObtenues, final SharedPreferences param, final Boolean rappel) {
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        AlertDialog.Builder alertDiag = new AlertDialog.Builder(ac, R.style.AlerteTheme);

        LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.alerte_info, null);
        alertDiag.setView(v);

        TextView title = (TextView) v.findViewById(R.id.alerte_info_titre);
        title.setText(R.string.piecemanquantetitre);

        View ok = v.findViewById(R.id.alerte_info_ok_btn);
        ok.setVisibility(View.GONE);

        TextView msgError = (TextView) v.findViewById(R.id.alerte_info_msg);
        msgError.setText(getString(R.string.pminstructions, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))));

        TextView subMsgError = (TextView) v.findViewById(R.id.alerte_info_sub_msg);
        subMsgError.setVisibility(View.VISIBLE);
        subMsgError.setText(getString(R.string.pminstructionssuite, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))));

        alertDiag.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showDialogPiecesManquantes(true, spinnerPosition);
                if(rappel) {
                    showDialogRappelPMT(param);
                }
            }
        }).setNeutralButton(getString(R.string.pmavancerstatut, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (param.getBoolean("parametres_mission_envoi_pieces_manquantes", true)){
                    showDialogDeNonAcquisitionPiecesManquantes(piecesNonObtenues);
                } else {
                    // Advancing here consumes geofencingAuto.
                    if(geofencingAuto != null && geofencingAuto){
                        geofencingAuto = false;
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                    }

                    if(rappel) {
                        showDialogRappelPMT(param);
                    }
                }

            }
        });

        alertDiag.setCancelable(false);
        alertDiag.show();

    }

    /**
     * Returns "<label> <date>\n" for a date and an empty string for null, ready to be
     * concatenated.
     */
    private String dhIfNotEmpty(DateTime date, int libelle)
    {
        if (date != null)
            return getResources().getString(libelle) + " " + GestionDate.toLeJmaAHmsString(date) + "\n";
        return "";
    }

    /**
     * Service-start outcome: out of radius asks to confirm and logs the attempt as accepted or
     * refused; an accepted or in-radius start stores a pointage frame with "-1" values, marks
     * service started and advances; any other case only informs and logs a refusal.
     */
    private void showAlertePriseDeService(final boolean alerte_pds_hors_rayon, boolean pds, final boolean envoiLog, final float positionLatitude, final float positionLongitude,
                                          final double distance) {
        final SharedPreferences windowPrefs = ac.getSharedPreferences("parametre", 0);
        final ConnexionPdsHelper connexionPdsHelper = new ConnexionPdsHelper(
                windowPrefs.getBoolean("parametres_separation_connexion_pds_cp", false),
                windowPrefs.getBoolean("parametres_kms", true));
        LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_kms, null);
        EditText immatriculation = (EditText) promptsView.findViewById(R.id.immatriculation);
        EditText kilometrage = (EditText) promptsView.findViewById(R.id.kilometrage);

        final String stringImmatriculation = immatriculation.getText().toString();
        final String stringKilometrage = kilometrage.getText().toString();
        final long time = System.currentTimeMillis();
        final SharedPreferences.Editor editor = windowPrefs.edit();
        // The UTC time as text identifies this attempt; every log frame of the attempt carries the
        // same value.
        final String uuidTentative = new DateTime(DateTimeZone.UTC).toString();

        if (alerte_pds_hors_rayon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
            View alerteKms = li.inflate(R.layout.alerte_pds_hors_rayon, null);
            builder.setView(alerteKms);

            TextView txt2 = (TextView) alerteKms.findViewById(R.id.alerte_statut2_txt);
            txt2.setText(R.string.titre_alerte_pds_hors_rayon);
            TextView txt1 = (TextView) alerteKms.findViewById(R.id.alerte_statut_txt);
            txt1.setText(R.string.titre_alerte_pds_hors_rayon_valider);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //si réponse oui

                    //création trame connexion accepté par l'opérateur
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, true, true, false)));

                    // Confirming out of radius takes a fresh timestamp for the pointage, while the
                    // in-radius branch reuses the one taken on entry.
                    connexionPdsHelper.setPdsActive(true);
                    editor.putBoolean("parametres_pds", true);
                    editor.apply();
                    final long timestamp = System.currentTimeMillis();
                    MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, timestamp, "-1", "-1"), timestamp));

                    avancermission(windowPrefs);

                }
            });

            builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, false, true, false)));
                }
            });

            builder.show();
        } else if (envoiLog) {

            // The three trailing flags differ per outcome: (true, true, true) here, (true, true,
            // false) for a confirmed out-of-radius start and (false, true, false) for a refusal.
            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, true, true, true)));
            connexionPdsHelper.setPdsActive(true);
            editor.putBoolean("parametres_pds", true);
            editor.apply();

            MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, time, "-1", "-1"), time));

            avancermission(windowPrefs);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
            View alerteKms = li.inflate(R.layout.alerte_pds_hors_rayon, null);
            builder.setView(alerteKms);

            TextView txt2 = (TextView) alerteKms.findViewById(R.id.alerte_statut2_txt);
            txt2.setText(R.string.titre_alerte_pds_hors_rayon);
            TextView txt1 = (TextView) alerteKms.findViewById(R.id.alerte_statut_txt);
            txt1.setVisibility(View.GONE);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, false, true, false)));
                }
            });

            builder.show();
        }

    }

    /**
     * Sends the current GPS fix as the target for the pickup, typePos 1, or the drop-off, any
     * other value, and confirms with a toast; with no fix it returns without sending or telling
     * the user.
     */
    private void cible(final int typePos) {
        final long timestamp = System.currentTimeMillis();
        final Location location = GpsCallback.getInstance().getCurrentLocation();
        if (location == null)
            return;

        final DateTime dateHeureGps = new DateTime(location.getTime()).withZone(DateTimeZone.UTC);
        final double aLatitude = location.getLatitude();
        final double aLongitude = location.getLongitude();
        final float aRelementArrondi = location.getBearing();
        // Speed in m/s times 3.6 gives km/h, rounded: 12.5 m/s gives 45.
        final int aVitesseGPS = (int) Math.round(location.getSpeed() * 3.6);
        final int aNbrSatellites = GpsCallback.getInstance().getNbrSatellites();
        // GPS time from the fix, then the reception and sending times both set to now in UTC; the
        // last field is 0.
        final Localisation localisation = new Localisation(dateHeureGps.toString(),
                new DateTime().withZone(DateTimeZone.UTC).toString(), new DateTime().withZone(DateTimeZone.UTC).toString(),
                aLatitude, aLongitude, aRelementArrondi, aVitesseGPS, aNbrSatellites, 0);
        // 1 : prise en charge, 2 : dépose
        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiCiblage(new TrameCiblage(localisation, typePos == 1, mission.getIdHorizon(), timestamp)));

        final String ciblage;
        if (typePos == 1)
            ciblage = "PEC";
        else if (typePos == 2) {
            ciblage = "dépose";
        } else {
            ciblage = "???";
        }
        // The toast names the pickup for 1, the drop-off for 2 and "???" otherwise, while the
        // frame already treated anything but 1 as the drop-off.
        Toast.makeText(NeithWeb.getInstance().currentContext(), "Ciblage de la position actuelle pour la " + ciblage + " effectué.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Wraps the handler so the navigation service can reply; onCreateView calls it with a new
     * IncomingHandler.
     */
    public void setIncomingHandler(Handler handler) {
        ourMessenger = new Messenger(handler);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Binds by explicit package and class name on the application context with
        // BIND_AUTO_CREATE; bound stays false until onServiceConnected.
        Intent i = new Intent();
        i.setClassName("com.ptvag.navigation.app", "com.ptvag.navigation.ri.RIService");
        ac.getApplicationContext().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

        // The toll tracker needed by uiMsgHandler is fetched on every start.
        _peageGeoFencing = PeageGeoFencing.Companion.getInstance(ac);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The binding made in onStart is always released, even if it never connected or was
        // disconnected since.
        try {
            ac.getApplicationContext().unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Cleared even if the disconnect callback never came, so the next navigation tap takes the
        // intent path.
        bound = false;

        if(dialog != null){
            dialog.dismiss();
        }
    }

    public Messenger getForeignService()
    {
        return foreignService;
    }

    public boolean isBound() { return bound; }

    public Messenger getOurMessenger()
    {
        return ourMessenger;
    }

    /**
     * Request 2: an OK result with status "done" reopens the pieces dialog with the returned
     * position and advance flag. Request 1, the signature: a "done" result not marked fromGeoAuto
     * either sends the odometer screen when the meter is on, or stores the status frame and
     * applies the status, then shows the follow-up prompts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    if (bundle.getString("status").equalsIgnoreCase("done")) {
                        boolean avancerStatut = bundle.getBoolean("avancerStatut");
                        int selectedItemIndexSpinner = bundle.getInt("spinnerPosition");
                        showDialogPiecesManquantes(avancerStatut, selectedItemIndexSpinner);
                    }

                }


                break;
            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    String status = bundle.getString("status");
                    boolean fromGeoFencingAuto = bundle.getBoolean("fromGeoAuto");

                    // Results marked fromGeoAuto are ignored here.
                    if (status.equalsIgnoreCase("done") && !fromGeoFencingAuto) {

                        SharedPreferences prefs = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                        // With the meter on, next statuses 50 and 80, and 90 when drop-off has no
                        // own status, go through the odometer screen; no status frame is stored in
                        // this branch.
                        if (Integer.parseInt(prefs.getString("parametres_compteur_mission", "0")) != 0
                                && (mission.getNextStatut(ac) == 50 || mission.getNextStatut(ac) == 80
                                || (mission.getNextStatut(ac) == 90 && !prefs.getBoolean("parametres_statut_depose", false)))) {
                            // Compteur actif : relever le compteur
                            Intent intent = new Intent(ac, ReleveKMActivity.class);
                            intent.putExtra("idMission", mission.getIdHorizon());
                            intent.putExtra("fromSignatureActivity", true);
                            intent.putExtra("isGeofencing", isGeoFencing);
                            ac.startActivity(intent);

                            // With grouping of drop-off and finish, geofencing and a separate
                            // drop-off status all on, the status is moved here too and the
                            // signature marked, then the prompts for 80 follow.
                            if (prefs.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && prefs.getBoolean("parametres_geofencing_active", false) && prefs.getBoolean("parametres_statut_depose", false)) {

                                mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);
                                mission.setSignatureFait(true);
                                mission.setPremiereAlerteInStatut(1);
                                mission.setFirstSound(true);
                                MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                                MyDataBase.getInstance(ac).Mission().insert(mission);
                                affichFromDB();

                                if (mission.getStatut() == 80 && mission.getVehicule().isAmbulance() && prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true)) {
                                    showDriverAlerte(prefs, true, false);
                                }
                                if (mission.getStatut() == 80 && prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }
                            } else if (mission.getNextStatut(ac) == 80 && !prefs.getBoolean("parametres_statut_depose", false)) {

                                // For next 80 without a separate drop-off status, the driver and
                                // appointment prompts open once each, tracked by their first-time
                                // flags in the database.
                                if (prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    if (mission.getFirstTimeAlerteConducteur()) {
                                        showDriverAlerte(prefs, true, false);
                                        MyDataBase.getInstance(ac).Mission().updateFirstTimeAlereConducteur(mission.getIdHorizon(), false);
                                    }
                                }

                                if (prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    if (mission.getFirstTimeAlerte()) {
                                        new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                        mission.setFirstTimeAlerte(false);
                                        MyDataBase.getInstance(ac).Mission().updateFirstTimeAlere(mission.getIdHorizon(), false);
                                    }
                                }

                            }

                            // The meter cost is asked when the amount is still empty or zero.
                            if (mission.getNextStatut(ac) == 90 && !prefs.getBoolean("parametres_statut_depose", false)) {
                                if (montant_entre == null || montant_entre == 0) {
                                    SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    showCoutCompteur(mPrefs2);
                                }
                            }

                        } else {

                            Location loc = GpsCallback.getInstance().getCurrentLocation();

                            // Log mode 2 for geofencing-auto missions or semi-automatic advances,
                            // 1 otherwise.
                            if (mission.isGeofencingAuto()) {
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 2);
                            } else {
                                if (isSemiAuto) {
                                    LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 2);
                                } else
                                    LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 1);
                            }

                            List<Localisation> listpeage = new ArrayList<>();

                            // Toll crossings go with next statuses 80 and 90; any other status
                            // sends an empty list.
                            if (mission.getNextStatut(ac) == 80 || mission.getNextStatut(ac) == 90) {

                                List<PeageCrossing> listPeage = PeageGeoFencing.Companion.getInstance(ac).getPeageCrossingAndMarkSent(mission);

                                listpeage = new ArrayList<>();

                                //PEAGE
                                for (PeageCrossing peage : listPeage) {
                                    listpeage.add(new Localisation(peage.getStringGpsTime(), peage.getStringRealTime(), null, peage.getPeagePos().getLat(), peage.getPeagePos().getLong(),
                                            peage.getGpsOrientation(), peage.getGpsSpeed(), peage.getGpsSatCount(), peage.getGpsSignalQuality()));
                                }
                            }


                            //GENERATION DE LA TRAME A ENVOYER
                            Trame trame = Trame.envoiStatut(new TrameStatutMission(mission.getIdHorizon(), mission.getNextStatutForHorizon(ac), montant_entre, mission.getHeureDeposeReelle(), listpeage));
                            // The frame uses the status before changeStatut below, so
                            // getNextStatutForHorizon still gives the step being applied.
                            MyDataBase.getInstance(ac).Trame().insert(trame);  //INSERTION DE LA TRAME DANS LA BASE DE DONNEE


                            MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);

                            mission.setSignatureFait(true);
                            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                            mission.setPremiereAlerteInStatut(1);
                            mission.setFirstSound(true);
                            MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                            // After the change, status 90 without a separate drop-off status opens
                            // the driver, appointment and meter prompts.
                            if (mission.getStatut() == 90 && !prefs.getBoolean("parametres_statut_depose", false)) {

                                if (prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    showDriverAlerte(prefs, true, false);
                                }

                                if (prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }

                                if (montant_entre == null || montant_entre == 0) {
                                    SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    showCoutCompteur(mPrefs2);
                                }
                            }

                            // With the three grouping settings on, a second step is applied right
                            // away without another status frame, and the prompts for 90 follow.
                            if (prefs.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && prefs.getBoolean("parametres_geofencing_active", false) && prefs.getBoolean("parametres_statut_depose", false)) {

                                MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);
                                mission.setSignatureFait(true);
                                mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                mission.setPremiereAlerteInStatut(1);
                                mission.setFirstSound(true);
                                MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                                MyDataBase.getInstance(ac).Mission().insert(mission);
                                affichFromDB();

                                if (mission.getStatut() == 90) {

                                    if (montant_entre == null || montant_entre == 0) {
                                        SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                        showCoutCompteur(mPrefs2);
                                    }
                                }


                                if (mission.getStatut() == 90 && prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    showDriverAlerte(prefs, true, false);
                                }
                                if (mission.getStatut() == 90 && prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }
                            }
                        }

                        // Every processed signature result ends by saving, redrawing and stopping
                        // the sound; this break leaves the switch.
                        MyDataBase.getInstance(ac).Mission().insert(mission);
                        affichFromDB();
                        SoundPlayer.stop();
                        break;

                    }
                }

                break;
        }
    }

    /**
     * Opens the pieces dialog for a source chosen by spinnerPostision: 0 prestation, 1 patient and
     * mission, 2 departure partner, 3 arrival partner, and 4 and 5 drop-off and pickup reminders
     * that add every fragment list. Pieces are grouped by dataOrderByDetenteur and ticks kept in
     * hMap; OK sends them and, in advance mode, moves the mission on. Broadcasts stay blocked
     * until it closes; any exception unblocks them.
     */
    private void showDialogPiecesManquantes(boolean isAvancerMission, int spinnerPostision) {
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        try {
            if (dialog != null) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            dialog = new Dialog(getActivity(), R.style.CustomDialog);
            ArrayList<PiecesManquantes> libelPiecesManquantes = new ArrayList<>();
            List<String> labelsList = new ArrayList<>();
            // Refreshes nomPatient, used by the partner queries and the title.
            infoClientModifie();


            LayoutInflater li = getLayoutInflater(null);
            View layout = li.inflate(R.layout.dialog_pieces_manquantes, null);

            lv = layout.findViewById(R.id.listPiecesManquantes);
            TextView dlg_pm_titre_txt = layout.findViewById(R.id.dlg_pm_titre_txt);
            TextView dlg_pm_adresse_txt = layout.findViewById(R.id.dlg_pm_adresse_txt);

            if (libelPiecesManquantes.size() > 0) {
                libelPiecesManquantes.clear();
            }

            // Union of the three fragment lists, read only by positions 4 and 5, which add each
            // piece not already present by equals.
            final ArrayList<PiecesManquantes> allPiecesManquantes = new ArrayList<>();
            allPiecesManquantes.addAll(listePiecesManquanteDetenteur);
            allPiecesManquantes.addAll(listePiecesManquantePatient);
            allPiecesManquantes.addAll(listePiecesManquantesPrescription);
            final HashMap<String, List<PiecesManquantes>> dataOrdered;

            switch (spinnerPostision) {
                case 0: {
                    dlg_pm_titre_txt.setText("Liste des pièces manquantes de la prestation");
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesPrestation(mission.getPrestationId()));
                    // Modes 0, 4 and 5 group by holder and patient, 1 by transport date, 2 and 3
                    // by patient; group 0 is expanded, and since the keys come from a HashMap,
                    // which group is first is not fixed.
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,0);
                    labelsList.addAll(dataOrdered.keySet());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }
                case 1: {
                    libelPiecesManquantes.addAll(listePiecesManquantePatient);
                    libelPiecesManquantes.addAll(listePiecesManquanteDetenteur);
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes, 2);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes détenues par le patient : " + nomPatient);
                    dlg_pm_adresse_txt.setText("");
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,1);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes liées au départ");
                    dlg_pm_adresse_txt.setText(mission.getLieuDepart().formatDetailsMission());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }

                case 3:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,1);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes liées à l'arrivée");
                    dlg_pm_adresse_txt.setText(mission.getLieuArrivee().formatDetailsMission());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                    for (PiecesManquantes p : allPiecesManquantes) {
                        if (!libelPiecesManquantes.contains(p)) {
                            libelPiecesManquantes.add(p);
                        }
                    }
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,4);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Rappel des pièces manquantes (dépose)");
                    dlg_pm_adresse_txt.setVisibility(View.GONE);
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;

                case 5:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                    for (PiecesManquantes p : allPiecesManquantes) {
                        if (!libelPiecesManquantes.contains(p)) {
                            libelPiecesManquantes.add(p);
                        }
                    }
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes, 5);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Rappel" + " des pièces manquantes (PEC)");
                    dlg_pm_adresse_txt.setVisibility(View.GONE);
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
            }
            TextView ok = layout.findViewById(R.id.buttonValiderDialog);
            TextView annuler = layout.findViewById(R.id.buttonAnnulerDialog);
            // Ticks start empty on each open.
            hMap = new HashMap<>();
            // One-element array so the inner listener can assign it.
            final PiecesManquantes[] pieceDialog = new PiecesManquantes[1];

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A long press on a group only shows a hint; on a child it opens the comment
                    // editor with the piece's current etat.
                    long packedPos = lv.getExpandableListPosition(i);
                    int itemType = ExpandableListView.getPackedPositionType(packedPos);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                    int childPosition = ExpandableListView.getPackedPositionChild(packedPos);

                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                        Toast.makeText(ac, "Cliquer longuement sur une piéce pour laisser un commentaire à la régulation", Toast.LENGTH_LONG).show();

                    } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        PiecesManquantes pieceDialog = (PiecesManquantes) piecesManquantesAdapter.getChild(groupPosition, childPosition);
                        int modePieceManquante = pieceDialog.getEtat();
                        onChildLongClick(groupPosition, childPosition, modePieceManquante);
                    }
                    return true;
                }
            });

            // Tapping a piece flips its checkbox unless its etat is 1, then moves it through the
            // states: 0 ticked is stored in hMap, 3 ticked becomes 4 and is stored, 4 unticked
            // returns to 3 and is removed. The checks run in order on the live etat, so a piece
            // just moved from 3 to 4 also passes the etat-4 check, which only sets it selected
            // again.
            lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                    final PiecesManquantes[] selectedPieceDialog = new PiecesManquantes[1];

                    pieceDialog[0] = (PiecesManquantes) piecesManquantesAdapter.getChild(groupPosition, childPosition);
                    selectedPieceDialog[0] = pieceDialog[0];


                    // getChildView is called with the tapped row as its recycled view to reach the
                    // row's checkbox, text and icon.
                    CheckBox cb = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox);
                    TextView txt = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox_text);
                    ImageView img = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox_img);

                    if (pieceDialog[0].getEtat() != 1) {
                        cb.setChecked(!cb.isChecked());
                        setCheckBox(cb, txt, img);
                    }


                    if (pieceDialog[0].getEtat() == 3) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                            pieceDialog[0].setEtat(4);
                            hMap.put(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()), pieceDialog[0]);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    if (pieceDialog[0].getEtat() == 4) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            pieceDialog[0].setEtat(3);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    if (pieceDialog[0].getEtat() == 0) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                            hMap.put(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()), pieceDialog[0]);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    // Etat 1 or 2 asks before declaring the piece missing again: Valider sets etat
                    // 0 and reverted 1 and saves at once; Annuler only reselects it.
                    if (pieceDialog[0].getEtat() == 2 || pieceDialog[0].getEtat() == 1) { //demande confirmation avant de redéclarer la pièce comme manquante
                        new AlertDialog.Builder(ac, R.style.AlerteTheme)
                                .setCancelable(false)
                                .setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selectedPieceDialog[0].setSelected(true);
                                        piecesManquantesAdapter.notifyDataSetChanged();
                                    }
                                }).setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedPieceDialog[0].setEtat(0);
                                selectedPieceDialog[0].setReverted(1);
                                MyDataBase.getInstance(ac).PieceManquante().insert(selectedPieceDialog[0]);
                                cb.setChecked(false);
                                setCheckBox(cb, txt, img);
                            }
                        }).setMessage("Déclarer cette piéce comme manquante ?").setTitle("Changer l'état de la piéce ? ").show();
                    }

                    return true;
                }

                // Ticked shows the "obtained" text in the success colour and hides the warning
                // icon; unticked shows "missing" in the danger colour.
                private void setCheckBox(CheckBox cb, TextView txt, ImageView img) {
                    if (cb.isChecked()) {
                        txt.setText(R.string.pm_checkbox_obtenue);
                        txt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.success));
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        txt.setText(R.string.pm_checkbox_manquante);
                        txt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.danger));
                        img.setVisibility(View.VISIBLE);
                    }
                }

            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    dialogInterface.dismiss();
                }
            });

            // OK sends the ticked pieces, then marks those not at etat 3 as 2 and saves them
            // before redrawing. With the prompt setting on, positions 4 and 5 gather the partner,
            // mission and patient pieces for the non-acquisition comment; otherwise advance mode
            // creates an AvancementEtat, consuming geofencingAuto.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    SharedPreferences sharedPref = ac.getSharedPreferences("parametre", ac.MODE_PRIVATE);
                    // This read defaults to false, unlike the same setting read with true in
                    // rappelPieceManquanteDialog.
                    boolean displayPrompt = sharedPref.getBoolean("parametres_mission_envoi_pieces_manquantes", false);
                    retourPieces = new ArrayList<>();
                    if (hMap.size() > 0) {
                        for (String keys : hMap.keySet()) {
                            PiecesManquantes toInsert = (PiecesManquantes) hMap.get(keys);
                            retourPieces.add(toInsert);
                        }
                        // The frame is built while the pieces still hold their ticked etat, 0, 3
                        // or 4; the change to 2 comes after.
                        envoiListePiecesObtenues(retourPieces);
                        for (PiecesManquantes piece : retourPieces) { //changer l'état des pieces obtenues avant l'enregistrement local
                            if (piece.getEtat() != 3) {
                                piece.setEtat(2);
                            }
                        }
                        MyDataBase.getInstance(getActivity()).PieceManquante().insert(retourPieces);
                        MyDataBase.getInstance(ac).PieceManquante().insert(retourPieces);
                        affichFromDB(); //affichage des pieces dans la fiche détail
                    }
                    if (displayPrompt) {
                        ArrayList<PiecesManquantes> listePiecesManquantes = new ArrayList<>();
                        switch (spinnerPostision) {
                            case 4: { // case DEPOSE
                                listePiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                                listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
                                listePiecesManquantes.addAll(listePiecesManquantePatient);
                                break;
                            }
                            case 5: { // case DEPART
                                listePiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                                listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
                                listePiecesManquantes.addAll(listePiecesManquantePatient);
                                break;
                            }
                        }
                        if (!listePiecesManquantes.isEmpty()) {
                            showDialogDeNonAcquisitionPiecesManquantes(listePiecesManquantes);
                        }
                    } else if (isAvancerMission) {
                        if (geofencingAuto != null) {
                            if (geofencingAuto == true) {
                                geofencingAuto = false;
                                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing,true);
                            } else {
                                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                            }
                        } else {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        }
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            annuler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    dialog.cancel();
                }
            });
            // The dialog closes only through its buttons; its window gets a transparent background
            // and a 0.75 dim once shown.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            piecesManquantesAdapter.notifyDataSetChanged();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.75f;
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
        }

    }

    /**
     * True for status 70, for 60 when the destination-arrival setting is off, and for 50 when both
     * the zone-departure and destination-arrival settings are off; the destination read for 50
     * defaults to true.
     */
    private boolean siPiecemanquanteDeposeDecohee(SharedPreferences sharedpref) {
        return (mission.getStatut() == 50 || mission.getStatut() == 60 || mission.getStatut() == 70) &&
                ((mission.getStatut() == 50 && !sharedpref.getBoolean("parametres_statut_depart_zone", false) && !sharedpref.getBoolean("parametres_statut_arrivee_dest", true))
                        || (mission.getStatut() == 60 && !sharedpref.getBoolean("parametres_statut_arrivee_dest", false))
                        || mission.getStatut() == 70);
    }

    /**
     * Keeps pieces whose etat is neither 1 nor 2 and asks for a reason only when any remain.
     */
    private void showDialogDeNonAcquisitionPiecesManquantes(ArrayList<PiecesManquantes> listePiecesManquantes) {
        ArrayList<PiecesManquantes> pnm = new ArrayList<>();
        for (PiecesManquantes pm : listePiecesManquantes) {
            if (pm.getEtat() != 2 && pm.getEtat() != 1) {
                pnm.add(pm);
            }
        }
        if (!pnm.isEmpty()) {
            createDialogNonAcquisitionPiecesManquantes(pnm);
        }
    }

    /**
     * Asks why the pieces were not obtained: Valider appends the reason to each piece's comment,
     * saves it, marks it etat 3, sends the list and advances the mission, consuming
     * geofencingAuto. The keyboard is forced open and hidden by either button; broadcasts are
     * blocked from the start and unblocked only by Annuler.
     */
    public void createDialogNonAcquisitionPiecesManquantes(ArrayList<PiecesManquantes> pieces) {
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.alerte_commentaire, null);
        dialogBuilder.setView(layout);
        EditText alerte_commentaire_etxt = layout.findViewById(R.id.alerte_commentaire_etxt);
        TextView alerte_commentaire_titre = layout.findViewById(R.id.alerte_commentaire_titre);
        alerte_commentaire_titre.setText(R.string.commentaire_titre_non_obtention);
        alerte_commentaire_etxt.setHint(R.string.commentaire_raison_non_obtention);
        alerte_commentaire_etxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        dialogBuilder.setPositiveButton("Valider", (dialog, id) -> {
            ArrayList<PiecesManquantes> pm = new ArrayList<>();
            for (PiecesManquantes p : pieces) {
                String commentaire = p.getCommentaires();
                // An existing comment gets a space before the reason, so "perdu" plus "absent"
                // gives "perdu absent"; an empty comment gives just the reason.
                if (!commentaire.isEmpty()) {
                    commentaire += " ";
                }
                p.setCommentaires(commentaire + alerte_commentaire_etxt.getText().toString());
                MyDataBase.getInstance(ac).PieceManquante().insert(p);
                // Etat 3 is set after the database write, and it is the value the sent frame
                // holds.
                p.setEtat(3); //EN COMMENTAIRE
                pm.add(p);
            }
            envoiListePiecesObtenues(pm);
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            if (geofencingAuto != null && geofencingAuto) {
                geofencingAuto = false;
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
            }
            else
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
        });
        dialogBuilder.setNeutralButton("Annuler", (dialog, id) -> {
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            dialog.cancel();
            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
        });

        AlertDialog alerte = dialogBuilder.create();
        // Valider is enabled only with non-empty text; the watcher is run once after show(),
        // because dialog buttons exist only from then, to disable it at the start.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (alerte_commentaire_etxt.getText().toString().isEmpty()) {
                    alerte.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alerte.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        };
        alerte.setCancelable(false);
        alerte.show();
        alerte_commentaire_etxt.addTextChangedListener(textWatcher);
        textWatcher.afterTextChanged(alerte_commentaire_etxt.getText());
    }

    /**
     * Edits a piece's comment from a long press: changed text marks the piece etat 3 unless it is
     * 1, clears every tick, saves and sends it, then restores its previous etat in memory. Returns
     * the piece when its etat is 3 as the dialog opens, else null; the long-press listener
     * discards the result.
     */
    public PiecesManquantes onChildLongClick(int idGroupe, int idCommentaire, int initialEtat) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
        PiecesManquantes selectedPieceCommentaire = (PiecesManquantes) piecesManquantesAdapter.getChild(idGroupe, idCommentaire);
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        final View layout = inflater.inflate(R.layout.alerte_commentaire, null);
        dialogBuilder.setView(layout);
        EditText alerte_commentaire_etxt = layout.findViewById(R.id.alerte_commentaire_etxt);
        View alerte_commentaire_annuler = layout.findViewById(R.id.alerte_commentaire_annuler);
        View alerte_commentaire_valider = layout.findViewById(R.id.alerte_commentaire_valider);
        alerte_commentaire_etxt.setText(selectedPieceCommentaire.getCommentaires());
        alerte_commentaire_etxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Compared on Valider so unchanged text sends nothing.
        String commentaireOriginal = selectedPieceCommentaire.getCommentaires();

        EmogiFilterJava.disableEmojisEditText(alerte_commentaire_etxt);

        dialogBuilder.setPositiveButton("Valider", (dialog, id) -> {
            if (!alerte_commentaire_etxt.getText().toString().equals(commentaireOriginal)) {
                selectedPieceCommentaire.setCommentaires(alerte_commentaire_etxt.getText().toString());
                if (selectedPieceCommentaire.getEtat() != 1) {
                    selectedPieceCommentaire.setEtat(3); //EN COMMENTAIRE
                }
                // Changing one comment discards every tick made in the open dialog.
                hMap.clear();
                piecesManquantesAdapter.resetAllPm();

                MyDataBase.getInstance(ac).PieceManquante().insert(selectedPieceCommentaire);
                ArrayList<PiecesManquantes> pm = new ArrayList<>();
                pm.add(selectedPieceCommentaire);
                envoiListePiecesObtenues(pm);
                // The in-memory etat goes back to its earlier value after the save and send used
                // 3.
                selectedPieceCommentaire.setEtat(initialEtat);
                piecesManquantesAdapter.notifyDataSetChanged();
            }

            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
        });
        // Annuler hides the keyboard and redraws without changing the piece.
        dialogBuilder.setNeutralButton("Annuler", (dialog, id) -> {
            PiecesManquantes pm = selectedPieceCommentaire;
            pm.setCommentaires(pm.getCommentaires());
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            piecesManquantesAdapter.notifyDataSetChanged();
            dialog.cancel();
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
        if (selectedPieceCommentaire.getEtat() == 3) {
            return selectedPieceCommentaire;
        }
        return null;
    }

    /**
     * Groups pieces under a text key: mode 1 "<patient> [<date>] ", mode 2 "Transport du <date> ",
     * any other "Détenteur : <holder> \nPatient : <patient> [<date>] ". Pieces keep their list
     * order within a group; the groups come in HashMap order.
     */
    public HashMap<String, List<PiecesManquantes>> dataOrderByDetenteur(ArrayList<PiecesManquantes> listePiecesManquantes, int modeAffichage) {
        HashMap<String, List<PiecesManquantes>> mainHashKeys = new HashMap<String, List<PiecesManquantes>>();
        // keySet() is a live view, so it sees keys added inside the loop.
        Set<String> mainKeys = mainHashKeys.keySet();
        try {
            for (PiecesManquantes pieceManquante : listePiecesManquantes) {
                String dateName = PiecesManquantes.formatDhToDateFormat(pieceManquante);
                String key;
                if (modeAffichage == 1) {
                    key = pieceManquante.getNomPatient() + " [" + dateName + "] ";
                } else if (modeAffichage == 2) {
                    key = "Transport du " + dateName + " ";
                } else {
                    key = "Détenteur : " + pieceManquante.getNomDetenteur() + " \nPatient : " + pieceManquante.getNomPatient() + " [" + dateName + "] ";
                }
                if (mainHashKeys.size() == 0 || !mainKeys.contains(key)) {
                    List<PiecesManquantes> firstStoreEntries = new ArrayList<>();
                    firstStoreEntries.add(pieceManquante);
                    mainHashKeys.put(key, firstStoreEntries);
                } else {
                    mainHashKeys.get(key).add(pieceManquante);
                }
            }
        } catch (Exception e) {
            // An exception stops grouping and returns the groups built so far.
            e.printStackTrace();
        }
        return mainHashKeys;
    }

    /**
     * The list is sent by storing one frame in the Trame table.
     */
    public void envoiListePiecesObtenues(ArrayList<PiecesManquantes> pm) {
        TrameEnvoiListePieceManquante t = new TrameEnvoiListePieceManquante(pm);
        MyDataBase.getInstance(ac).Trame().insert(Trame.EnvoiPiecesManquantesAuSRV(t));
    }

    /**
     * Same filter as showDialogDeNonAcquisitionPiecesManquantes, returning the pieces whose etat
     * is neither 1 nor 2.
     */
    private static ArrayList<PiecesManquantes> piecesNonObtenues(ArrayList<PiecesManquantes> list) {
        ArrayList<PiecesManquantes> pnm = new ArrayList<>();
        for (PiecesManquantes pm : list) {
            if (pm.getEtat() != 2 && pm.getEtat() != 1){
                pnm.add(pm);
            }
        }
        return pnm;
    }

    /**
     * Static, so it reaches the activity through the static ac. Each button loads the problems of
     * its category and opens a list; next starts AjoutProblematiqueActivity with the mission,
     * patient, vehicle, logged driver and chosen problem, and both dialogs close.
     */
    private static void remplireBoutonProblematique(View item, String salarie, AlertDialog alerteSignatureConfirmation, Mission mission, Patient p) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.alerte_add_problematique, null);
                AlertDialog alerteAddProb = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(layout).create();
                //List Problematique
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.alerte_presaisi_problem_liste);
                LinearLayoutManager layoutManager = new LinearLayoutManager(layout.getContext());
                recyclerView.setLayoutManager(layoutManager);
                TextView alerte_add_problematique_titre = (TextView) layout.findViewById(R.id.alerte_add_problematique_titre);
                ArrayList<Probleme> listeProblematique = new ArrayList<>();
                switch (salarie) {
                    case "CLIENT":
                        alerte_add_problematique_titre.setText(R.string.problematique_patient);
                        // The category comes first and the other three follow, in each of the four
                        // cases.
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "VEHICULE", "TRANSPORT", "SALARIE");
                        break;
                    case "VEHICULE":
                        alerte_add_problematique_titre.setText(R.string.problematique_vehicule);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "TRANSPORT", "SALARIE");
                        break;
                    case "TRANSPORT":
                        alerte_add_problematique_titre.setText(R.string.problematique_mission);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "VEHICULE", "SALARIE");
                        break;
                    case "SALARIE":
                        alerte_add_problematique_titre.setText(R.string.problematique_salarie);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "VEHICULE", "TRANSPORT");
                        break;
                    default:
                        break;
                }
                AjoutProblematiqueAdapter adapter = new AjoutProblematiqueAdapter(layout.getContext(), listeProblematique);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(ac, LinearLayoutManager.VERTICAL));
                recyclerView.setNestedScrollingEnabled(false);

                Button alerte_add_problematique_annuler_btn = (Button) layout.findViewById(R.id.alerte_add_problematique_annuler_btn);
                alerte_add_problematique_annuler_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerteAddProb.dismiss();
                        alerteSignatureConfirmation.dismiss();
                    }
                });

                // The next button is wired only when the adapter already reports a selection as
                // the dialog is built.
                if (adapter.getSelected() != null) {
                    ConstraintLayout alerte_presaisi_problem_ajout = (ConstraintLayout) layout.findViewById(R.id.prob_suivant_btn);
                    alerte_presaisi_problem_ajout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ac, AjoutProblematiqueActivity.class);
                            intent.putExtra("idMission", mission.getIdHorizon());
                            intent.putExtra("idPatient", p.getIdHorizon());
                            if(mission.getVehicule()!=null)
                                intent.putExtra("idVehicule", mission.getVehicule().getIdHorizon());
                            // The logged driver's Horizon id comes from the alias lookup.
                            intent.putExtra("idSalarie", MyDataBase.getInstance(ac).ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur()).getIdHorizon());
                            intent.putExtra("typeProblematique", salarie);
                            intent.putExtra("type", "doc_problematique");
                            intent.putExtra("idProblem", adapter.getSelected().getIdHorizon());

                            ac.startActivity(intent);
                            alerteAddProb.dismiss();
                            alerteSignatureConfirmation.dismiss();
                        }
                    });
                }

                alerteAddProb.show();
            }

        });
    }


    /**
     * Gathers mission, patient, prestation and departure-partner pieces without repeats;
     * outstanding pieces open the pickup reminder at position 5 unless geofencingAuto is set,
     * otherwise the mission advances, consuming geofencingAuto.
     */
    public void rappelPieceManquantes(SharedPreferences sharedpref) {
        ArrayList<PiecesManquantes> listePiecesNonObtenues = new ArrayList<>();
        listePiecesNonObtenues.addAll(listePiecesManquanteDetenteur);
        listePiecesNonObtenues.addAll(listePiecesManquantePatient);
        listePiecesNonObtenues.addAll(listePiecesManquantesPrescription);
        ArrayList<PiecesManquantes> listeTotalPieces = new ArrayList<>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
        listeTotalPieces.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient)); //Ajout des pieces du partenaire de départ
        for (PiecesManquantes piecesM : listePiecesNonObtenues) {
            if (!listeTotalPieces.contains(piecesM)) {
                listeTotalPieces.add(piecesM);
            }
        }
        if (listeTotalPieces.size() > 0 && !checkIfAllObtenues(listeTotalPieces)
                && (geofencingAuto == null || !geofencingAuto)) {
            rappelPieceManquanteDialog(5, listeTotalPieces, sharedpref, false);
        }
        else if (geofencingAuto != null && geofencingAuto){
            geofencingAuto = false;
            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
        }
        else{
            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
        }
    }

    /**
     * Makes sure contact groups are known before sending the voucher message: with none stored it
     * asks the server for contacts and waits for ContactFragment.GET, then sends; otherwise it
     * sends at once. The flag is passed on as the voucher-held flag.
     */
    private void getContacts(boolean contacterEquipier) {
        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        if (listeGroupes.isEmpty()) {
            // A previous waiting receiver is removed first so only one stays registered.
            if (contactsReceiver != null)
                LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
            contactsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
                    listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
                    MissionDetailsFragment.this.sendMessage(contacterEquipier);
                }
            };
            IntentFilter filter = new IntentFilter(ContactFragment.GET);
            LocalBroadcastManager.getInstance(ac).registerReceiver(contactsReceiver, filter);
            Sender.publish(Trame.demandeListeContact(new TrameListeContacts()));
        } else
            MissionDetailsFragment.this.sendMessage(contacterEquipier);
    }

    /**
     * Returns the first group with idGroupe 1, or null when none has it or no group is stored.
     */
    private Contact getContactGroupeRegulation() {
        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        if (listeGroupes.isEmpty()) {
            return null;
        } else {
            for (int i = 0; i < listeGroupes.size(); i++) {
                Contact groupe = listeGroupes.get(i);
                // Groupe de régulation
                if (groupe.getIdGroupe() == 1) {
                    return groupe;
                }
            }
            return null;
        }
    }

    /**
     * Sends a message to the first regulation group telling whether the transport voucher is held.
     *
     * @param bonDeTransportPossede Whether the transport voucher is held.
     */
    private void sendMessage(boolean bonDeTransportPossede) {
        if (listeGroupes.isEmpty()) {
            alrtMaj = new AlertDialog.Builder(ac);
            alrtMaj.setTitle(getString(R.string.envoie_msg))
                    .setMessage(R.string.envoie_msg_contenu)
                    .create().show();
        } else {
            for (int i = 0; i < listeGroupes.size(); i++) {
                Contact gp = listeGroupes.get(i);
                if (gp.getIdGroupe() == 1) {
                    gp_regul_1 = gp;
                    break;
                }
            }
            SharedPreferences param = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
            if (bonDeTransportPossede) {
                if (gp_regul_1 != null) {
                    Message_2 = "Bon de transport possédé. "
                            + "Patient : "
                            + patient.getIdentite();
                    com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                            Message_2, false,
                            new DateTime().withZone(DateTimeZone.UTC),
                            null, null, false, false, null);
                    message = MyDataBase.getInstance(ac).Message().insert(message);
                    Trame trame = Trame.envoiMessage(message);
                    MyDataBase.getInstance(ac).Trame().insert(trame);
                    rappelPieceManquantes(param);
                }
            } else {
                if (param.getBoolean("parametres_mission_demande_bt_motif", false)) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
                    AlertDialog.Builder alertePMTBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                    LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.alerte_pas_de_pmt, null);
                    alertePMTBuilder.setView(v);
                    alertePMTBuilder.setCancelable(false);
                    EditText motif = v.findViewById(R.id.alerte_pmt_etxt);
                    AlertDialog alerte = alertePMTBuilder.create();
                    Button valider = v.findViewById(R.id.alerte_pmt_valider_btn);
                    valider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            motif_entre = motif.getText().toString();
                            if (gp_regul_1 != null) {
                                if (!motif_entre.equals("")) {
                                    Message_2 = "Pas de bon de transport. "
                                            + "Patient : "
                                            + patient.getIdentite()
                                            + ". Motif : "
                                            + motif_entre;
                                    com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                                            Message_2, false,
                                            new DateTime().withZone(DateTimeZone.UTC),
                                            null, null, false, false, null);
                                    message = MyDataBase.getInstance(ac).Message().insert(message);
                                    Trame trame = Trame.envoiMessage(message);
                                    MyDataBase.getInstance(ac).Trame().insert(trame);
                                    rappelPieceManquantes(param);
                                    alerte.dismiss();
                                } else {
                                    Toast.makeText(getContext(), "Veuillez entrer une raison.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Pas de destinataire connu.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    alerte.show();
                } else {
                    if (gp_regul_1 != null) {
                        Message_2 = "Pas de bon de transport. "
                                + "Patient : "
                                + patient.getIdentite();
                        com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                                Message_2, false,
                                new DateTime().withZone(DateTimeZone.UTC),
                                null, null, false, false, null);
                        message = MyDataBase.getInstance(ac).Message().insert(message);
                        Trame trame = Trame.envoiMessage(message);
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        rappelPieceManquantes(param);
                    }

                }
            }
        }
    }

    /**
     * Sets the old or modified information of the {@link Patient}.
     *
     */
    private void infoClientModifie() {
        if (!this.patient.isModifie()) {
            this.nomPatient = this.patient.getCivilite() + " "
                    + this.patient.getNom().toUpperCase(Locale.ROOT) + " "
                    + CapitalizeHelper.Companion.make(this.patient.getPrenom());

            this.numSecuPatient = this.mission.getClientMobile().getSecu();
            this.telPatient = this.mission.getClientMobile().getTel();
            this.tel2Patient = this.mission.getClientMobile().getTel2();

        } else {
            this.nomPatient = this.patient.getCivilite_modifie() + " "
                    + this.patient.getNom_modifie().toUpperCase(Locale.ROOT) + " "
                    + CapitalizeHelper.Companion.make(this.patient.getPrenom_modifie());

            this.numSecuPatient = this.mission.getClientMobile().getSecu_modifie();
            this.telPatient = this.mission.getClientMobile().getTel_modifie();
            this.tel2Patient = this.mission.getClientMobile().getTel2_modifie();
        }
        this.dateNaissanceAgePatient = this.mission.getClientMobile().getAge();
    }

    /**
     * Adds a trailing hint entry to the given list of documents.
     *
     * @param listDocuments A array list of {@link com.lornevel.neithweb.beans.Document}.
     * @param recyclerView The recycler view showing the documents.
     */
    private void setListeDocument(RecyclerView recyclerView, ArrayList<Document> listDocuments) {

        if (listDocuments != null) {
            if (listDocuments.size() > 0) {
                Document doc = new Document(0L, "Appuyer longuement pour éditer ou supprimer", 2);
                doc.setType_document("doc_autre");
                listDocuments.add(doc);
            } else {
                Document doc = new Document(0L, "Aucun document à afficher", 2);
                doc.setType_document("doc_autre");
                listDocuments.add(doc);
            }

        }
    }

    /**
     * Sets the exigences if there are.
     */
    private void setExigences() {
        View vTL = vue.findViewById(R.id.dtm_exigences_zone);
        if (!this.listeExigences.isEmpty()) {
            vTL.setVisibility(View.VISIBLE);
            TextView tvTL = vue.findViewById(R.id.dtm_exigences_val_txt);
            String exig = "";
            for (int i = 0; i < this.listeExigences.size(); i++) {
                if (this.listeExigences.get(i) != null) {
                    exig = exig + CapitalizeHelper.Companion.make(this.listeExigences.get(i).getLibelle());
                    if (i < this.listeExigences.size() - 1) {
                        exig = exig + " ·" + " ";
                    }
                }
            }
            tvTL.setText(exig);
            ImageView ivTL = vue.findViewById(R.id.dtm_exigences_img);
            ivTL.setImageDrawable(this.listeExigences.size() == 1 ? ExigenceIcon.Companion.getIcon(getContext(),
                    this.listeExigences.get(0)) :
                    ExigenceIcon.Companion.getIcon(getContext(), "icon-link",
                            "#FF8C00"));
        } else {
            vTL.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the next status of the current {@link Mission} and handle current status verification
     * about receiving or expecting documents.
     *
     * @param preferences The application preferences; the check of the documents will be done only
     *                    if the settings allow it.
     */
    public void avancermission(SharedPreferences preferences) {
        ArrayList<PiecesManquantes> listePiecesManquantes = new ArrayList<>();
        listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
        listePiecesManquantes.addAll(listePiecesManquantePatient);
        listePiecesManquantes.addAll(listePiecesManquantesPrescription);

        if (mission.getStatut() != 50 && mission.getStatut() != 60 && mission.getStatut() != 70 && !(mission.getNextStatut(ac) == 90 && !preferences.getBoolean("parametres_statut_depose", false)))  {
            if (mission.getStatut() == 30 || mission.getStatut() == 40) {
                if ((mission.getStatut() == 30 && !preferences.getBoolean("parametres_statut_arrivee_sur_zone", true)) || mission.getStatut() == 40) {
                        if(preferences.getBoolean("parametres_mission_demande_bon_transport", false) && !checkPMTAcquise() && !mission.getHasPJOnPrescription() && !mission.getTypeTransport().equals("Facture libre")){
                            AlertDialog.Builder alertePMTBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                            LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = inflater.inflate(R.layout.alerte_info, null);
                            alertePMTBuilder.setView(v);

                            TextView titre = v.findViewById(R.id.alerte_info_titre);
                            titre.setText(R.string.pmt_titre);
                            titre.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.primary));
                            TextView msg = v.findViewById(R.id.alerte_info_msg);
                            msg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            msg.setText(R.string.bontransportquestion);

                            View valider = v.findViewById(R.id.alerte_info_ok_btn);
                            valider.setVisibility(View.GONE);

                            ImageView image = v.findViewById(R.id.alerte_info_img);
                            image.setImageResource(R.drawable.ic_bon_de_transport);

                            alertePMTBuilder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ac, DocumentActivity.class);
                                    intent.putExtra("idMission", mission.getIdHorizon());
                                    intent.putExtra("idPatient", patient.getIdHorizon());
                                    intent.putExtra("nomDOC",NOM_DOCUMENT_PMT);
                                    intent.putExtra("type",  "doc_transport");
                                    ac.startActivity(intent);
                                    getContacts(true);
                                }
                            }).setNeutralButton("Non", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getContacts(false);
                                }
                            });

                            alertePMTBuilder.setCancelable(false);
                            alertePMTBuilder.show();

                        } else{
                            ArrayList<PiecesManquantes> listePieceARecuperer = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
                            ArrayList<PiecesManquantes> listPieceDetenue = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                            listePieceARecuperer.addAll(listPieceDetenue);

                            for (PiecesManquantes piece : listePiecesManquantes) {
                                if (!listePieceARecuperer.contains(piece)) {
                                    listePieceARecuperer.add(piece);
                                }
                            }

                            if (listePieceARecuperer.size() > 0 && !checkIfAllObtenues(listePieceARecuperer)) {
                                rappelPieceManquanteDialog(5, listePieceARecuperer, preferences, false);
                            } else {
                                if (geofencingAuto == null || !geofencingAuto) {
                                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                                } else {
                                    geofencingAuto = false;
                                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                                }
                            }
                        }
                } else {
                    if (mission.getStatut() < 50) {
                        if (geofencingAuto == null || !geofencingAuto) {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        } else {
                            geofencingAuto = false;
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                        }
                    }
                }
            }
        } else {
            if ((mission.getStatut() == 50 && !preferences.getBoolean("parametres_statut_depart_zone", false) && !preferences.getBoolean("parametres_statut_arrivee_dest", true)) || (mission.getStatut() == 60 && !preferences.getBoolean("parametres_statut_arrivee_dest", false)) || mission.getStatut() == 70 || (mission.getNextStatut(ac) == 90 && !preferences.getBoolean("parametres_statut_depose", false))) {

                ArrayList<PiecesManquantes> listePieceARecuperer = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                ArrayList<PiecesManquantes> listPieceDetenue = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
                listePieceARecuperer.addAll(listPieceDetenue);

                for (PiecesManquantes piece : listePiecesManquantes) {
                    if (!listePieceARecuperer.contains(piece)) {
                        listePieceARecuperer.add(piece);
                    }
                }

                if (listePieceARecuperer.size() > 0 && !checkIfAllObtenues(listePieceARecuperer)) {
                    if (geofencingAuto == null || !geofencingAuto) {
                        rappelPieceManquanteDialog(4, listePieceARecuperer, preferences, false);
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                        geofencingAuto = false;
                    }
                } else {
                    if (geofencingAuto == null || !geofencingAuto) {
                        if (isGeoFencing == null || !isGeoFencing) {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        } else {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                            geofencingAuto = false;
                        }
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                        geofencingAuto = false;
                    }
                }
            } else {
                if (geofencingAuto != null && geofencingAuto) {
                    geofencingAuto = false;
                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                } else {
                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                }

            }

        }

        // Statuses 20 and 80 always advance without any document check.
        if (mission.getStatut() == 20 || mission.getStatut() == 80) {
            if (geofencingAuto != null && geofencingAuto) {
                geofencingAuto = false;
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
            } else {
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
            }
        }
    }

    private static class BilanVehiculeReceiver extends BroadcastReceiver {
        private MissionDetailsFragment fragment;
        private Activity activity;
        private BilanVehiculeLiaisonTable bilanVehiculeLiaisonTable;

        public BilanVehiculeReceiver(MissionDetailsFragment fragment) {
            this.fragment = fragment;
            this.activity = fragment.getActivity();
            this.bilanVehiculeLiaisonTable = MyDataBase.getInstance().getBilanVehiculeLiaisonTable();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("declenchement", -1) == BilanVehiculeDeclenchement.FIN_SERVICE.getId()) {
                BilanVehiculeLiaison liaison = bilanVehiculeLiaisonTable.findBilanFinService();
                if (liaison != null) {
                    Intent newIntent = new Intent(activity, BilanVehiculeActivity.class);
                    newIntent.putExtra("vehicule", liaison.getVehicule());
                    newIntent.putExtra("declenchement", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
                    newIntent.putExtra("realisateur", Identification.getInstance().getChauffeur());

                    long pauseId = intent.getLongExtra("PAUSE_ID", -1);
                    fragment.lancerBilanAvecSuiviPause(newIntent, pauseId);
                }
            }
        }
    }


    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle reponse = msg.getData();
            int iService = msg.arg1;
            switch (msg.what) {
                case 100: {
                    Message msgRegisterApplication = Message.obtain(null, 300, 0, 0);
                    msgRegisterApplication.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msgRegisterApplication);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 305: {
                    Message msgGetPosition = Message.obtain(null, 101, 0, 0);
                    msgGetPosition.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msgGetPosition);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 500: {
                    final int posX = reponse.getInt("PosX");
                    final int posY = reponse.getInt("PosY");
                    if (iService == 103) {
                        // Seconde recherche, limitée à la ville
                        if (!seconde_recherche) {
                            seconde_recherche = true;
                            Message msgGetPosition = new Message();
                            Bundle bundle = new Bundle();

                            if (bFromButton) {
                                if (mission.getStatut() < 50) {
                                    if (!mission.getPec().validCoord()) {
                                        msgGetPosition = Message.obtain(null, 500, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("CC", "fr");
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getPec().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        msgGetPosition = Message.obtain(null, 100, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("Name", "");
                                        double coordX = 0d;
                                        double coordY = 0d;
                                        boolean bDecoded = true;
                                        try {
                                            coordX = mission.getPec().getLongitude();
                                            coordY = mission.getPec().getLatitude();
                                        } catch (NumberFormatException nfe) {
                                            bDecoded = false;
                                        }

                                        if (bDecoded) {
                                            bundle.putDouble("GeoDezPosX", coordX);
                                            bundle.putDouble("GeoDezPosY", coordY);
                                        }
                                    }
                                } else {
                                    if (!mission.getDepose().validCoord()) {
                                        msgGetPosition = Message.obtain(null, 500, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("CC", "fr");
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getDepose().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        msgGetPosition = Message.obtain(null, 100, 0, 0);
                                        msgGetPosition.replyTo = getOurMessenger();

                                        bundle.putString("Name", "");
                                        double coordX = 0d;
                                        double coordY = 0d;
                                        boolean bDecoded = true;
                                        try {
                                            coordX = mission.getDepose().getLongitude();
                                            coordY = mission.getDepose().getLatitude();
                                        } catch (NumberFormatException nfe) {
                                            bDecoded = false;
                                        }

                                        if (bDecoded) {
                                            bundle.putDouble("GeoDezPosX", coordX);
                                            bundle.putDouble("GeoDezPosY", coordY);
                                        }
                                    }
                                }
                            } else {
                                if ((!(mission.getPec().validCoord()) && sSens.equals("pec"))
                                        || (!(mission.getDepose().validCoord()) && sSens.equals("depose"))) {
                                    msgGetPosition = Message.obtain(null, 500, 0, 0);
                                    msgGetPosition.replyTo = getOurMessenger();
                                    bundle.putString("CC", "fr");
                                    if (sSens.equals("pec")) {
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getPec().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    } else {
                                        bundle.putString("PostCode", "");
                                        bundle.putString("TownName", mission.getDepose().getVille());

                                        bundle.putString("StreetName", "");
                                        bundle.putString("HNr", "");
                                    }
                                } else {
                                    msgGetPosition = Message.obtain(null, 100, 0, 0);
                                    msgGetPosition.replyTo = getOurMessenger();

                                    bundle.putString("Name", "");
                                    double coordX = 0d;
                                    double coordY = 0d;
                                    boolean bDecoded = true;
                                    try {
                                        coordX = sSens.equals("pec") ? mission.getPec().getLongitude() : mission.getDepose().getLongitude();
                                        coordY = sSens.equals("pec") ? mission.getPec().getLatitude() : mission.getDepose().getLatitude();
                                    } catch (NumberFormatException nfe) {
                                        bDecoded = false;
                                    }

                                    if (bDecoded) {
                                        bundle.putDouble("GeoDezPosX", coordX);
                                        bundle.putDouble("GeoDezPosY", coordY);
                                    }
                                }
                            }
                            msgGetPosition.setData(bundle);
                            try {
                                getForeignService().send(msgGetPosition);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Position trouvée : renvoi en coordonnées Mercator
                        Message msgTripCoordinatesUpdated = Message.obtain(null, 100, 0, 0);
                        msgTripCoordinatesUpdated.replyTo = getOurMessenger();
                        Bundle bundle = new Bundle();
                        bundle.putString("Name", "");
                        bundle.putInt("MercPosX", posX);
                        bundle.putInt("MercPosY", posY);
                        msgTripCoordinatesUpdated.setData(bundle);
                        try {
                            getForeignService().send(msgTripCoordinatesUpdated);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 101: {
                    seconde_recherche = false;
                    Message msgGetPosition = new Message();
                    Bundle bundle = new Bundle();
                    if (bFromButton) {
                        if (mission.getStatut() < 50) {
                            if (!mission.getPec().validCoord()) {
                                msgGetPosition = Message.obtain(null, 500, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("CC", "fr");
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getPec().getVille());
                                bundle.putString("StreetName", mission.getPec().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getPec().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                msgGetPosition = Message.obtain(null, 100, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("Name", "");
                                double coordX = 0d;
                                double coordY = 0d;
                                boolean bDecoded = true;
                                try {
                                    coordX = mission.getPec().getLongitude();
                                    coordY = mission.getPec().getLatitude();
                                } catch (NumberFormatException nfe) {
                                    bDecoded = false;
                                }

                                if (bDecoded) {
                                    bundle.putDouble("GeoDezPosX", coordX);
                                    bundle.putDouble("GeoDezPosY", coordY);
                                }
                            }
                        } else {
                            if (!mission.getDepose().validCoord()) {
                                msgGetPosition = Message.obtain(null, 500, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("CC", "fr");
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getDepose().getVille());
                                bundle.putString("StreetName", mission.getDepose().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getDepose().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                msgGetPosition = Message.obtain(null, 100, 0, 0);
                                msgGetPosition.replyTo = getOurMessenger();

                                bundle.putString("Name", "");
                                double coordX = 0d;
                                double coordY = 0d;
                                boolean bDecoded = true;
                                try {
                                    coordX = mission.getDepose().getLongitude();
                                    coordY = mission.getDepose().getLatitude();
                                } catch (NumberFormatException nfe) {
                                    bDecoded = false;
                                }

                                if (bDecoded) {
                                    bundle.putDouble("GeoDezPosX", coordX);
                                    bundle.putDouble("GeoDezPosY", coordY);
                                }

                            }
                        }
                    } else {
                        if ((!(mission.getPec().validCoord()) && sSens.equals("pec"))
                                || (!(mission.getDepose().validCoord()) && sSens.equals("depose"))) {
                            msgGetPosition = Message.obtain(null, 500, 0, 0);
                            msgGetPosition.replyTo = getOurMessenger();
                            bundle.putString("CC", "fr");
                            if (sSens.equals("pec")) {
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getPec().getVille());
                                bundle.putString("StreetName", mission.getPec().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getPec().getNumRue().replaceAll("\\D+","")).trim());
                            } else {
                                bundle.putString("PostCode", "");
                                bundle.putString("TownName", mission.getDepose().getVille());
                                bundle.putString("StreetName", mission.getDepose().getComplement().replaceAll("\\d+","").trim());
                                bundle.putString("HNr", ("" + mission.getDepose().getNumRue().replaceAll("\\D+","")).trim());
                            }
                        } else {
                            msgGetPosition = Message.obtain(null, 100, 0, 0);
                            msgGetPosition.replyTo = getOurMessenger();

                            bundle.putString("Name", "");
                            double coordX = 0d;
                            double coordY = 0d;
                            boolean bDecoded = true;
                            try {
                                coordX = sSens.equals("pec") ? mission.getPec().getLongitude() : mission.getDepose().getLongitude();
                                coordY = sSens.equals("pec") ? mission.getPec().getLatitude() : mission.getDepose().getLatitude();
                            } catch (NumberFormatException nfe) {
                                bDecoded = false;
                            }

                            if (bDecoded) {
                                bundle.putDouble("GeoDezPosX", coordX);
                                bundle.putDouble("GeoDezPosY", coordY);
                            }


                        }
                    }
                    msgGetPosition.setData(bundle);
                    try {
                        getForeignService().send(msgGetPosition);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Messages reçus mais ignorés
                case 102:
                case 301:
                case 302:
                case 303:
                    break;

                default: {
                    super.handleMessage(msg);
                }
            }
        }
    }
}
