package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Messenger;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.ui.adapter.PiecesManquantesAdapter;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.MediaHelper;
import com.lornevel.neithweb.ui.helper.PauseDialogHelper;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.GeoCoder;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MissionDetailsFragment extends Fragment {
    /**
     * Class.toString() adds a leading "class " to the full class name, so these actions read
     * "class com.lornevel...MissionDetailsFragment.GET". Senders and receivers must use these
     * constants rather than retyped strings.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    public static final String GETPATIENT = MissionDetailsFragment.class.toString() + ".GETPATIENT";
    public static final String TAG = MissionDetailsFragment.class.toString();
    public static final String MISSION_ID = "idMission";
    public static final String ISGEOFENCING = "isGeoFencing";
    public static final String GET_SHOW_POPUP_EXTRA = "SHOW_POPUP";

    public static final int BY_PATIENT = 2;
    private static final int BY_PARTENAIRE = 3;

    public static final int DEFAULT_PRESTATION = 0;

    public static final String AVANCERSTATUT = "avancerStatut";
    /**
     * The escape stands for an accented e, and keys must match it exactly.
     */
    public static final String PIECESACK = "Pi\u00e9cesManquantes";
    public static final String FACTURELIBRE = "Facture libre";
    public static final String PRISE_SERVICE_IN_MISSION_ACTIVITY_ACTION = "PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION";
    public static final String SPINNERPOSITION = "spinnerPosition";

    // Requêtes Autres Demandes
    public static final int SIGNATURE_ACTIVITY = 1;
    public static final int Image_PM_ACTIVITY = 2;

    private static final String PHOTOS = "photos";
    private static final String AUTHORITY = "com.lornevel.neithweb.provider";
    public static final int PATIENT = 1;
    public static final int GEO = 1;
    /**
     * DEPART, ARRIVEE, RAPPEL_DEPOSE and RAPPEL_PEC run 2 to 5 after GEO at 1.
     */
    public static final int DEPART = 2;
    public static final int ARRIVEE = 3;
    public static final int RAPPEL_DEPOSE = 4;
    public static final int RAPPEL_PEC = 5;
    public static final String MISSION_DU_SIMULTANE = "simultane";
    /**
     * Static but not final, so any assignment changes the name for every caller.
     */
    public static String NOM_DOCUMENT_PMT = "prescription m\u00e9dicale de transport (PMT)";
    private static AppCompatActivity ac;
    public static Contact gp_regul_1;
    public static String Message_2;


    /**
     * These static fields are shared by every instance of the fragment and keep their values when
     * a new instance is created.
     */
    private static boolean seconde_recherche;
    public Mission mission;
    public Patient patient;
    private static boolean bFromButton = false;
    private static boolean bonDeTransport = false;
    /**
     * Starts on "pec" until something assigns it.
     */
    private static String sSens = "pec";
    private boolean contreordre;

    private HashMap<String, Object> hMap;
    private ArrayList<Contact> listeGroupes;

    private ArrayList<Etiquette> etiquettes;
    private BroadcastReceiver contactsReceiver;
    /**
     * Final with no initializer, so every constructor must assign it exactly once.
     */
    private final String SCAN_INTENT;
    private Contact expediteur;
    /**
     * Final, so every constructor must assign it.
     */
    private final LocationManager.DisplayLocationListener mDisplayLocationListener;
    private final ErrorCallback mErrorCallback;
    int clearDlgId;
    private ViewGroup vue;
    /**
     * Minus one means no pause is waiting for the vehicle check result.
     */
    private long pendingPauseId = -1;
    /**
     * Registered as a field initializer because the activity result launcher must be created
     * before the fragment reaches CREATED. The popup appears only when the vehicle check returns
     * OK and a pause is waiting, and the id is then reset so each pending pause shows at most
     * once.
     */
    private final ActivityResultLauncher<Intent> bilanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && pendingPauseId != -1) {
                    PauseDialogHelper.showPausePopup(getActivity(), pendingPauseId);
                    pendingPauseId = -1;
                }
            });
    private TripManager mTripManager;
    private Trip mTrip;
    private Trip.PlanListener mPlanListener;
    private NavAppClient mNavappClient;
    private LocationManager mLocationManager;
    private GeoCoder mGeoCoder;
    private Routeable destination;
    private Routeable.ListListener mGeoCodeRouteableListener;
    private long idMission;
    /**
     * Boxed Boolean fields start as null, and unboxing one before it is assigned throws
     * NullPointerException.
     */
    private Boolean isSemiAuto;
    private AvancementSemiAutoNotification avancementSemiAutoNotification;
    private Menu menu;
    private Handler uiMsgHandler;
    private String nomPatient;
    private Boolean geofencingNotification;
    private Boolean inDialog;
    private Boolean isGeoFencing;
    private Boolean autoClicker;
    /**
     * Starts at zero, so a time check against it passes on the first click.
     */
    private long mLastClickTime;
    private String telPatient;
    private Dialog dialog;
    private ArrayList<PiecesManquantes> listePieces;
    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur;
    private ArrayList<PiecesManquantes> listePiecesManquantePatient;
    private ArrayList<PiecesManquantes> listePiecesManquantesPrescription;
    private ArrayList<Exigence> listeExigences;
    private ExpandableListView lv;
    private String dateNaissanceAgePatient;
    private MediaHelper mediaHelper;
    private AlertDialog.Builder alrtMaj;
    private AlertDialog alertDialog;
    private AlertDialog dialog2;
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
    private Boolean geofencingAuto;
    private Boolean isSansSignature;
    private ArrayList<Long> idsProblematique;
    private ProblematiqueAdapter adapterProblematique;
    private ArrayList<Document> listeDocumentsPatient;
    private RecyclerView lvDocPatient;
    private RecyclerView lvDocMission;
    private ArrayList<Document> listeDocumentsMission;
    private ArrayList<Document> listeDocumentsVide;
    private BroadcastReceiver PiecesManquantesReceiver;
    private String tel2Patient;
    private BroadcastReceiver AckPieceObtenu;
    private ArrayList<PiecesManquantes> retourPieces;
    private boolean bound;
    private BilanVehiculeHelper bilanVehiculeHelper;
    private Messenger ourMessenger;
    private Messenger foreignService;
    private List<PieceJointePrescriptionTransport> pieceJointePrescriptionTransports;
    private RecyclerView recyclerView;
    private PiecesManquantesAdapter piecesManquantesAdapter;
    private boolean fromKMFragment;
    private boolean annulation;

protected ServiceConnection serviceConnection;
    private IntentFilter filter;
    private PeageGeoFencing _peageGeoFencing;
    private String numSecuPatient;
    private int aCibler;

    /**
     * Both start as null until a value is entered.
     */
    Double montant_entre;
    String motif_entre;

}
