package com.lornevel.neithweb.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.PeageCrossing;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameDemandeCourseSuivante;
import com.lornevel.neithweb.comm.trame.TrameStatutMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.ui.activity.CaptureSignatureActivity;
import com.lornevel.neithweb.ui.activity.ReleveKMActivity;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.LogMissionHelper;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.GeoCoder;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.NavAppError;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Trip;
import com.obsatro.navapp.TripManager;
import com.obsatro.navui.api.util.Log;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MissionDetailsFragment extends Fragment {
    public static final String TAG = MissionDetailsFragment.class.toString();
    /**
     * Broadcast action for this fragment. Class.toString() includes the "class " prefix, so the
     * value is "class com.lornevel.neithweb.ui.fragment.MissionDetailsFragment.GET", and receivers
     * must match that exact string.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    private static AppCompatActivity ac;

    private final String SCAN_INTENT = "ScanQRCode";
    private final LocationManager.DisplayLocationListener mDisplayLocationListener = new LocationManager.DisplayLocationListener() {
        @Override
        public void onDisplayLocationResult(final LocationManager.DisplayLocationResult displayLocationResult) {
            if (LocationManager.DisplayLocationResult.LOCATION_NOT_FOUND.equals(displayLocationResult)) {
                Log.d(TAG, "Invalid lat/lon entered");
            }
        };
    };
    private ArrayList<Contact> listeGroupes = new ArrayList<>();
    private boolean annulation = false;

    private NavAppClient mNavappClient = null;

    private boolean fromKMFragment = false;



    /**
     * Once the client is dropped, navigation calls need a new NavAppClient before they can be used
     * again.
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

    private long mLastClickTime = 0;

    private LocationManager mLocationManager = null;
    private Routeable destination = null;
    private Trip mTrip = null;
    private TripManager mTripManager = null;
    private GeoCoder mGeoCoder = null;
    private Boolean inDialog = false;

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
            // Only a successfully planned trip replaces mTrip. On any other result the previous
            // trip, or null, stays.
            if (Trip.PlanResult.PLAN_OK.equals(planResult)) {
                mTrip = trip;
            }
        }
    };

    // fin PLANAPI
    private Messenger foreignService = null;

    private boolean bound;


    /**
     * The bound flag and foreignService are set and cleared together, so foreignService is
     * non-null exactly while bound is true.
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

    /**
     * Clic Auto via geofencing
     */
    private Boolean autoClicker = false;

    public Mission mission;

    Double montant_entre;

    private Boolean geofencingAuto = false;
    int clearDlgId = 1;
    private Boolean isSansSignature = false;
    private Boolean geofencingNotification = false;
    private Boolean isGeoFencing = false;

    private Boolean isSemiAuto = false;

    private PeageGeoFencing _peageGeoFencing;

    @SuppressLint("HandlerLeak")
    private Handler uiMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            // When the vehicle report helper handles the mission, the whole status change is
            // skipped.
            if (bilanVehiculeHelper != null && bilanVehiculeHelper.handleBilan(mission)) return;

            SharedPreferences sharedPref = ac.getSharedPreferences("parametre",
                    Context.MODE_PRIVATE);
            // Toll geofencing follows the status being entered: 50 starts tracking crossings and
            // 80 ends it.
            if(sharedPref.getBoolean("parametres_peage_geofencing_active", false)) {
                if (mission.getNextStatut(ac) == 50) {
                    _peageGeoFencing.takeOver(mission);
                } else if (mission.getNextStatut(ac) == 80) {
                    _peageGeoFencing.dropOff(mission);
                }
            }

            if (msg != null) {
                AlerteMissionHelper.Companion
                        .getInstance(ac)
                        .setShouldBlockBroadcast(false);

                // Automatic path. Only a next status of 80 sends a status frame here. For 90 the
                // signature screen is the only action.
                if (msg.what == clearDlgId + 4) {
                    sharedPref = ac
                            .getSharedPreferences("parametre", Context.MODE_PRIVATE);
                    Location loc = null;
                    if (mission.getNextStatut(ac) == 80) {
                        // The actual drop-off time is set once and kept on later passes. It is an
                        // ISO string in UTC and is written to the database so a restart does not
                        // lose it.
                        if (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals("")){
                            mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                            MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                        }
                        List<Localisation> localisations = new ArrayList<>();
                        // Fetching the crossings also marks them as sent. Each crossing should
                        // therefore be read only when a frame carrying it is actually built.
                        List<PeageCrossing> listePeage_sauvegardee = PeageGeoFencing.Companion.getInstance(ac).getPeageCrossingAndMarkSent(mission);
                        for(PeageCrossing peageCrossing : listePeage_sauvegardee){
                            Localisation localisation = new Localisation(peageCrossing.getStringGpsTime(), peageCrossing.getStringRealTime(), null, peageCrossing.getPeagePos().getLat(), peageCrossing.getPeagePos().getLong(), peageCrossing.getGpsOrientation(), peageCrossing.getGpsSpeed(), peageCrossing.getGpsSatCount(), peageCrossing.getGpsSignalQuality());
                            localisations.add(localisation);
                        }
                        TrameStatutMission statut = new TrameStatutMission(mission.getIdHorizon(),
                                mission.getNextStatutForHorizon(ac), montant_entre,mission.getHeureDeposeReelle(),localisations);
                        Trame trame = Trame.envoiStatut(statut);
                        // Status frames are stored in the Trame table rather than published
                        // directly.
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        loc = GpsCallback.getInstance().getCurrentLocation();
                        LogMissionHelper.Companion
                                .getInstance(ac)
                                .logMission(mission,ac,loc,true,sharedPref.getBoolean("parametres_geofencing_active",false),3);
                        mission.changeStatut(
                                mission.getNextStatut(ac),
                                new DateTime().withZone(DateTimeZone.UTC));
                        mission.setPremiereAlerteInStatut(1);
                        mission.setFirstSound(true);
                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(),1);
                        MyDataBase.getInstance(ac).Mission().insert(mission);
                        affichFromDB();
                        SoundPlayer.stop();
                        if(sharedPref.getBoolean("parametres_mission_signature_patient", true)) {
                            Intent intent = new Intent(ac, CaptureSignatureActivity.class);
                            intent.putExtra("idMission",""+mission.getIdHorizon());
                            intent.putExtra("fromGeoAuto",true);
                            if (isAdded() ) startActivityForResult(intent, 1);

                        }



                    }else if (mission.getNextStatut(ac) == 90) {
                        if(sharedPref.getBoolean("parametres_mission_signature_patient", true)) {
                            Intent intent = new Intent(ac, CaptureSignatureActivity.class);
                            intent.putExtra("idMission",""+mission.getIdHorizon());
                            intent.putExtra("fromGeoAuto","true");
                            if (isAdded() ) startActivityForResult(intent, 1);
                            return;
                        }
                    }
                } else if (msg.what == clearDlgId + 1) {
                    sharedPref = ac
                            .getSharedPreferences("parametre", Context.MODE_PRIVATE);
                    if (mission.getNextStatut(ac) == 80
                            || (mission.getNextStatut(ac) == 90 && !sharedPref
                            .getBoolean("parametres_statut_depose", false))) {

                        AlerteMissionHelper.Companion
                                .getInstance(ac)
                                .setShouldBlockBroadcast(false);
                        if (sharedPref.getBoolean(
                                "parametres_mission_signature_patient", true)) {
                            // The drop-off time is recorded before the signature screen opens, so
                            // it reflects the moment of the click and not the moment of signing.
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

                    // Missions with simultaneous patients notify listeners of GET, passing this
                    // mission's id.
                    if (mission.getPatientsSimultanes().isEmpty() == false){
                        Intent intentReleve = new Intent(GET);
                        intentReleve.putExtra("simultane",mission.getId());
                        LocalBroadcastManager.getInstance(ac).sendBroadcast(intentReleve);
                    }


                    // On reaching 90, a request for the next run is published immediately with the
                    // configured delay. A missing, zero or unparsable delay setting sends nothing.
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
                            Sender.publish(trame);
                        }
                    }

                    // A non-zero mission counter setting means an odometer reading is required at
                    // statuses 50 and 80.
                    int compteur = Integer.parseInt(sharedPref.getString(
                            "parametres_compteur_mission", "0"));


                    Location loc = null;

                    // This branch hands off to ReleveKMActivity and sends no status frame, leaving
                    // the mission's status unchanged. The mission is still saved and redisplayed
                    // below.
                    if (compteur != 0
                            && (mission.getNextStatut(ac) == 50 || (mission
                            .getNextStatut(ac) == 80))) {
                        if (mission.getNextStatut(ac) == 80){
                            if (mission.getHeureDeposeReelle() == null || mission.getHeureDeposeReelle().equals("")){
                                mission.setHeureDeposeReelle(""+new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateheureDeposeReelle(mission.getIdHorizon(), ""+mission.getHeureDeposeReelle());
                            }
                        }
                        Intent intent = new Intent(ac,
                                ReleveKMActivity.class);
                        intent.putExtra("idMission",
                                mission.getIdHorizon());
                        intent.putExtra("isGeofencing", isGeoFencing);
                        // Both geofencing flags are passed on so the odometer screen can send the
                        // status with the same origin information.
                        intent.putExtra("extraSemiAuto", isSemiAuto);
                        ac.startActivity(intent);
                    } else {

                        TrameStatutMission statut = null;
                        loc = GpsCallback.getInstance().getCurrentLocation();


                        // Only status 80 carries the drop-off time and toll crossings. Every other
                        // status sends a null time and an empty location list.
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


                        // When the mission moves to status 30 with an ambulance, the driver alert
                        // is shown before the frame is queued.
                        if (mission.getNextStatut(ac) == 30 && mission.getVehicule().isAmbulance()){
                            showDriverAlerte(sharedPref, false, false);
                        }

                        // envoi du statut au dispatch
                        Trame trame = Trame.envoiStatut(statut);
                        MyDataBase.getInstance(ac).Trame().insert(trame);


                        // The status is advanced and the first-alert counter is reset to 1, both
                        // in memory and in the database, so alerts for the new status start over.
                        mission.changeStatut(
                                mission.getNextStatut(ac),
                                new DateTime().withZone(DateTimeZone.UTC));
                        mission.setPremiereAlerteInStatut(1);
                        mission.setFirstSound(true);
                        MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(),1);

                    }

                    // The mission is saved and the screen refreshed on every manual pass that
                    // reaches here, including after the odometer hand-off.
                    MyDataBase.getInstance(ac).Mission().insert(mission);
                    affichFromDB();
                    SoundPlayer.stop();


                }

            }
        }
    };



    private BilanVehiculeHelper bilanVehiculeHelper;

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

            // Only the first geocoding result is used. It becomes both the trip destination and
            // the previewed location before the navigation app is launched.
            destination = listRoutables.get(0);
            mTripManager.planTrip(destination, mPlanListener);
            mLocationManager.displayLocation(destination, "Preview Location", mDisplayLocationListener);
            // Invoke the Nav app
            final Intent launchIntent = new Intent("com.obsatro.navapp.ACTION_LAUNCH_NAVAPP");
            ac.startActivity(launchIntent);

        }
    };

    public MissionDetailsFragment() {
    }

}
