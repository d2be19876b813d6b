package com.lornevel.neithweb.gps;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.PositionGpsMobile;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameLocalisation;
import com.lornevel.neithweb.comm.trame.TramePassagePortail;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.Speaker;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.NotificationHelper;
import com.lornevel.outils.TypeSafeSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalPosition;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

/**
 * Extends Thread so that start() runs run() as the polling loop. Every private helper below is
 * reached only through that loop, so the radius fields, the send timestamps and geoCalc are all
 * used on the loop thread. The exceptions are running, which is set from outside, and qualiteGSM,
 * which the signal-strength callback writes.
 */
public class Localiser extends Thread {
    /**
     * These are the Intent extra names shared with receivers of the alert broadcast.
     * sendBroadcastAlerteStatut writes eight of them: MISSION_ID, PREMIERE_ALERTE,
     * SIMULTANEINRAYON, AVANCEMENT_AUTOMATIQUE_APRES_X_MINUTES, AVANCEMENT_AUTOMATIQUE_,
     * STATUT_AVANCEMENT_AUTOMATIQUE, Duree_AVANCEMENT_AUTOMATIQUE and SANS_SIGNATURE.
     */
    public static final String GEOFENCINGSEMIAUTO = "geoFencingSemiAuto";
    public static final String GEOFENCING = "geoFencing";
    /**
     * This extra holds the mission's long id as returned by Mission.getId(). It is not the
     * getIdHorizon value, which every database update in this class uses instead.
     */
    public static final String MISSION_ID = "idMission";
    /**
     * This extra holds a boolean telling the receiver whether the alert is sent as a first alert.
     * isHeureAtteint and the fallback branches of the geofencing methods set it to true, and the
     * timer branches set it to false.
     */
    public static final String PREMIERE_ALERTE = "isPremiereAlerte";
    /**
     * This extra holds a boolean[] with one slot per other simultaneous mission. A slot is true
     * when that mission's position is also inside the zone of its own next stage. The array may be
     * null, for example after the first depose alert or on time-based alerts.
     */
    public static final String SIMULTANEINRAYON = "simulInSamePosition";
    /**
     * This extra tells the receiver that the alert carries an auto-advance countdown. The length
     * of the countdown travels in Duree_AVANCEMENT_AUTOMATIQUE.
     */
    public static final String AVANCEMENT_AUTOMATIQUE_APRES_X_MINUTES =
            "isAvancementAutomatiqueApresXMinutes";
    public static final String AVANCEMENT_AUTOMATIQUE_ = "isAvancementAutomatique";
    public static final String STATUT_AVANCEMENT_AUTOMATIQUE = "statutAvancementAutomatique";
    /**
     * This extra holds the auto-advance delay in minutes, exactly as read from settings. It is 0
     * for alerts that have no timer.
     */
    public static final String Duree_AVANCEMENT_AUTOMATIQUE = "dureeAvancementAutomatique";
    public static final String ISFROMDETAILSMISSION = "isFromDetailsMission";
    /**
     * This extra asks the receiver to advance without a signature. It is set when a mission is
     * terminated on leaving the drop-off zone, or when a Depose advance fires after sans-signature
     * was flagged.
     */
    public static final String SANS_SIGNATURE = "sansSignature";
    public static final String PROGRESSCONSECUTIVEPOSITIONS =
            "progress3ConsecutivePositions";
    /**
     * Class.toString() prefixes "class ", so the action is "class
     * com.lornevel.neithweb.gps.Localiser.GET". Receivers must filter with this constant rather than
     * a retyped string.
     */
    public static final String GET = Localiser.class + ".GET";

    private static final int DESTINATION_GPS_ATTEINT = 1;
    private static final int DESTINATION_GPS_DEPASSE = 2;
    private static final int MISSION_PEUT_DEBUTER = 1;
    private static final String TAG = Localiser.class.toString();
    /**
     * A single calculator is reused by both distance helpers, so each call allocates only its two
     * positions and the resulting curve.
     */
    private final GeodeticCalculator geoCalc = new GeodeticCalculator();
    /**
     * These radii are in metres. They are refreshed from settings on each geofencing pass in
     * run(), just before avanceStatutGeoFencing. The simultaneous-mission checks read these fields
     * rather than parameters, so the fields keep their initial 0 until the first such pass.
     */
    double rayonArrZone = 0;
    double rayonPEC = 0;
    double rayonArrDest = 0;
    double rayonDepose = 0;
    private TelephonyManager tel;
    /**
     * Both timestamps start at the epoch (they are reset in the constructor), so the first
     * accepted fix passes both interval tests at once. dhLastSend gates the whole block of per-fix
     * work, while dhLastSendGPS throttles only the location frame.
     */
    private Date dhLastSend = null;
    private Date dhLastSendGPS = null;
    private MyPhoneStateListener myPhoneListener;
    /**
     * Holds the Location.getTime() of the last fix that was fully processed. Comparing against it
     * keeps the same fix from being handled twice when GpsCallback has not delivered a newer one
     * yet.
     */
    private long timeLastPos = 0;
    /**
     * Holds the raw GSM signal strength last reported by the listener, and stays 0 until the first
     * callback. Each location frame copies it, and it is also handed to the toll geofencing.
     */
    private int qualiteGSM = 0;
    private Context ctx;
    /**
     * Holds the sticky ACTION_BATTERY_CHANGED intent fetched on each accepted pass. Only its
     * EXTRA_PLUGGED value is read.
     */
    private Intent batteryStatus = null;
    /**
     * The field is volatile so that a setRunning(false) made on another thread is seen at the next
     * loop test. The loop sleeps 3 s between passes, so stopping can take up to that long, plus
     * the time of the pass in progress.
     */
    private volatile boolean running = true;
    /**
     * The toll geofencing instance is obtained from the context once. Positions are pushed to it
     * at most every 5 s, and it is closed when the loop ends.
     */
    private PeageGeoFencing _peageGeoFencing;

    /**
     * Registers the signal-strength listener at once, before start() is called. The listener is
     * removed only when run() leaves its loop, so qualiteGSM starts updating even before the
     * thread runs.
     */
    public Localiser(Context ctx, NeithWeb neith) {
        dhLastSend = new Date(0);
        dhLastSendGPS = new Date(0);
        tel = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneListener = new MyPhoneStateListener();
        // LISTEN_SIGNAL_STRENGTHS makes the telephony service call onSignalStrengthsChanged
        // whenever the strength changes. That callback is the only writer of qualiteGSM.
        tel.listen(myPhoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        this.ctx = ctx;
        this._peageGeoFencing = PeageGeoFencing.Companion.getInstance(ctx);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Each pass checks the master upload switch, then requires two things together: at least the
     * configured number of seconds since dhLastSend, and a fix newer than timeLastPos. After that
     * it does the charging-dependent location and geofencing work, the gate-crossing checks and
     * the toll update, then sleeps 3 s.
     */
    @Override
    public void run() {
        // Gives this thread a Looper so that callees needing one on the current thread can be
        // built. Looper.loop() is never entered here, so any messages posted to this looper are
        // not dispatched.
        Looper.prepare();
        // Mode 0 is MODE_PRIVATE. Numeric settings are stored as strings and parsed with parseInt
        // or parseDouble, so a non-numeric value throws NumberFormatException out of run() and
        // ends the thread.
        SharedPreferences sp = this.ctx.getSharedPreferences("parametre", 0);
        TypeSafeSharedPreferences tssp = new TypeSafeSharedPreferences(sp);
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // This timestamp starts when run() starts, so the first toll update happens on the first
        // accepted pass that comes at least 5 s later.
        Date dhLastPeage = new Date();
        while (running) {
            // When upload is switched off, the pass does no work at all, not even gate or toll
            // checks; the setting is read again after 3 s.
            if (!tssp.getBoolean("parametres_gps_remonte", true)) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            Date now = new Date();
            // Elapsed time is measured in whole seconds, truncated. For example, a last send 29.9
            // s ago gives 29, which does not pass a 30 s interval.
            long elapsedTime = (now.getTime() - dhLastSend.getTime()) / 1000; // en sec.
            long lastUpdateTimePeage = (now.getTime()-dhLastPeage.getTime())/1000;

            // The fix comes from the shared GpsCallback singleton. Nothing runs until that
            // singleton has produced a first location.
            Location loc = GpsCallback.getInstance().getCurrentLocation();
            if (loc != null) {
                // Default interval is 30 seconds. Because the loop only wakes every 3 s, the real
                // spacing between processed fixes is the interval rounded up to the next wake-up,
                // for example 30 to 33 s.
                int tempsEntreDeuxLoc = Integer
                        .parseInt(tssp.getString(
                                "parametres_gps_tps_entre_deux_localisation",
                                "30"));
                // Both conditions must hold. A fix that is unchanged since the last processed one
                // is skipped even after the interval, which avoids re-sending a stale position.
                if (elapsedTime >= tempsEntreDeuxLoc && loc.getTime() != timeLastPos) {
                    // Registering a null receiver for a sticky broadcast only returns the latest
                    // battery intent; it registers nothing, so there is nothing to unregister.
                    batteryStatus = ctx.registerReceiver(null, ifilter);
                    int chargePlug = batteryStatus != null ? batteryStatus
                            .getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : -1;
                    // EXTRA_PLUGGED is 0 when running on battery and non-zero for any power
                    // source. The -1 used when no sticky intent exists is also non-zero, so a
                    // missing intent counts as charging.
                    boolean usbCharge = chargePlug != 0;

                    // The expression reduces to usbCharge || !onlyWhenCharging. Example: with the
                    // setting on and the phone unplugged (0), the block is skipped; with the
                    // setting off, it always runs.
                    if (usbCharge
                            && tssp.getBoolean(
                            "parametres_gps_seulementencharge", false)
                            || !tssp.getBoolean(
                            "parametres_gps_seulementencharge", false)) {
                        // timeLastPos and dhLastSend change only inside this block. When charging
                        // is required but absent, the outer test therefore stays true, and the
                        // gate and toll checks below run on every 3 s pass with the same fix.
                        timeLastPos = loc.getTime();
                        // The fix time is converted to a UTC DateTime. Its ISO text becomes the
                        // position time in the location frame.
                        DateTime dhPosition = new DateTime(loc.getTime())
                                .withZone(DateTimeZone.UTC);
                        double latitude = loc.getLatitude();
                        double longitude = loc.getLongitude();
                        float cap = loc.getBearing();
                        // Location speed is in m/s, and multiplying by 3.6 gives km/h, rounded to
                        // the nearest whole number. Example: 12.5 m/s becomes 45 km/h.
                        int vitesse = (int) Math
                                .round(loc.getSpeed() * 3.6);
                        int nbrSatellite = GpsCallback.getInstance().getNbrSatellites();
                        // The field is snapshotted into a local here, so the frame uses one
                        // consistent value even if the listener updates the field meanwhile.
                        int qualiteGsm = qualiteGSM;
                        // Mission geofencing runs only when it is enabled in settings and a user
                        // is identified. The radii are read first because avanceStatutGeoFencing
                        // and the simultaneous-mission checks read them from the fields.
                        if (tssp.getBoolean("parametres_geofencing_active",
                                false) && Identification.getInstance().isIdentified()) {
                            // The defaults, in metres, are 50 for arrival on zone, 15 for pickup
                            // (PEC), 50 for arrival at destination and 15 for drop-off (depose).
                            rayonArrZone = Double.parseDouble(tssp.getString(
                                    "parametres_rayon_arr_zone_distance", "50"));
                            rayonPEC = Double.parseDouble(tssp.getString(
                                    "parametres_rayon_pec_distance", "15"));
                            rayonArrDest = Double.parseDouble(tssp.getString(
                                    "parametres_rayon_arr_dest_distance", "50"));
                            rayonDepose = Double.parseDouble(tssp.getString(
                                    "parametres_rayon_depose_distance", "15"));
                            // Missions from getMissionsDebutee are preferred. Only when that list
                            // is empty are the getMissionsDemarrees missions examined instead.
                            ArrayList<Mission> missions = MyDataBase.getInstance(ctx).Mission()
                                    .getMissionsDebutee();
                            if (missions.isEmpty()) {
                                missions = MyDataBase.getInstance(ctx).Mission().getMissionsDemarrees();
                            }
                            // avanceStatutGeoFencing declares InterruptedException. Wrapping it in
                            // a RuntimeException lets it escape run(), which ends the thread
                            // without the cleanup that follows the loop.
                            try {
                                avanceStatutGeoFencing(loc, missions, tssp);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        // The location frame is throttled separately to one per 60 s. Example:
                        // with a 30 s interval, geofencing runs about every 30 s, but only every
                        // second pass queues a frame.
                        long delaiEnTramePWLBetweenLocalization = (now.getTime() - dhLastSendGPS.getTime()) / 1000;
                        if (delaiEnTramePWLBetweenLocalization >= 60) {
                            // The frame is inserted into the local Trame table rather than sent
                            // directly. It carries the fix time and, twice, the current UTC time,
                            // together with position, bearing, speed, satellite count and GSM
                            // quality.
                            MyDataBase.getInstance(ctx).Trame()
                                    .insert(Trame
                                            .envoiLocalisation(new TrameLocalisation(
                                                    new Localisation(
                                                            dhPosition.toString(),
                                                            new DateTime()
                                                                    .withZone(DateTimeZone.UTC)
                                                                    .toString(),
                                                            new DateTime()
                                                                    .withZone(DateTimeZone.UTC)
                                                                    .toString(), latitude,
                                                            longitude, cap, vitesse,
                                                            nbrSatellite, qualiteGsm))));
                            dhLastSendGPS = new Date();
                        }
                        // This is updated on every accepted pass, even when no frame was queued,
                        // so the interval test above is measured from the last processed fix.
                        dhLastSend = new Date();
                    }

                    // Gate-crossing checks run after the charging block, whatever the charging
                    // state, and require only the setting and a non-null driver. A non-empty
                    // teammate alias selects the two-person branches.
                    if (tssp.getBoolean("parametres_geofencing_passage_portail", false) && Identification.getInstance().getChauffeur() != null) {
                        // Test si chauffeur et équipier
                        if (Identification.getInstance().getEquipier().compareTo("") != 0
                                && (Identification.getInstance().isSendTramePassagePortailConducteur() || Identification.getInstance().isSendTramePassagePortailEquipier())) {
                            // Vérifier que la trame passage portail a bien été envoyée pour mise a jour apres passage dans zone
                            if (Identification.getInstance().isSendTramePassagePortailConducteur()) {
                                // Within each role, the exit check runs before the entry check. If
                                // the exit check clears the sent flag, the entry check can record
                                // a new crossing on this same pass.
                                miseAjourVariblePassagePortailConducteur(loc, tssp);
                                // Vérifier envoie nouvelle trame
                                controleEnvoiePassagePortailConducteur(loc, tssp);
                            }

                            // Vérifier que la trame passage portail a bien été envoyée pour mise a jour apres passage dans zone
                            if (Identification.getInstance().isSendTramePassagePortailEquipier()) {
                                miseAjourVariblePassagePortailEquipier(loc, tssp);
                                // Vérifier envoie nouvelle trame
                                controleEnvoiePassagePortailEquipier(loc, tssp);
                            }
                        } else if (Identification.getInstance().getEquipier().compareTo("") != 0) {
                            // Here a teammate is present but neither frame has been sent yet, so
                            // both roles only look for an entry.
                            controleEnvoiePassagePortailConducteur(loc, tssp);
                            controleEnvoiePassagePortailEquipier(loc, tssp);
                        } else if (Identification.getInstance().isSendTramePassagePortailConducteur()) {
                            // Driver alone with a crossing already sent: first check whether the
                            // driver has left that zone, then look for a new entry.
                            miseAjourVariblePassagePortailConducteur(loc, tssp);
                            controleEnvoiePassagePortailConducteur(loc, tssp);
                        } else {
                            // Driver alone with nothing sent yet: only an entry can be detected.
                            controleEnvoiePassagePortailConducteur(loc, tssp);
                        }
                    }

                    if (tssp.getBoolean("parametres_peage_geofencing_active", false)) {
                        if (Identification.getInstance().isIdentified()) {
                            // Toll positions are pushed at most every 5 s, measured from the
                            // previous push. The radius defaults to 100 m and the satellite count
                            // is read fresh rather than reused from the frame.
                            if(lastUpdateTimePeage >= 5){
                                double rayon_geofencing = Double.parseDouble(tssp.getString(
                                        "parametres_geofencing_rayon_detection_peage", "100"));
                                this._peageGeoFencing.nextPositionUpdate(loc,rayon_geofencing,qualiteGSM,GpsCallback.getInstance().getNbrSatellites());
                                dhLastPeage = new Date();
                            }
                        }
                    }
                }
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs only when the loop ends normally through running becoming false. An exception
        // escaping the loop skips both lines.
        this._peageGeoFencing.close();
        tel.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Detects a driver entering a gate zone. It first scans agencies of type 0 using each agency's
     * own radius, then falls back to the driver's hiring position with the PDS radius. The first
     * match calls passagePortail and returns, so at most one crossing is recorded per call.
     */
    private void controleEnvoiePassagePortailConducteur(Location loc, TypeSafeSharedPreferences tssp) {
        boolean zoneConnue = true;
        // getAgences(0) gives the agencies checked for the driver; the equipier variant passes 1.
        ArrayList<AgenceMobile> listeAgence = MyDataBase.getInstance(ctx).Agence().getAgences(0);
        for(AgenceMobile agence : listeAgence) {
            if (agence != null && agence.getLatitude() != null && agence.getLongitude() != null) {
                // zoneConnue is recomputed for each agency. It becomes false only when a driver
                // frame was already sent for this very agency, so a new entry can still be
                // recorded at a different agency.
                if (Identification.getInstance().isSendTramePassagePortailConducteur() && Identification.getInstance().isSendTramePassagePortailConducteur() && Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend() != null && Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend().intValue() == agence.getId()) {
                    zoneConnue = false;
                } else {
                    zoneConnue = true;
                }

                // floatValue rounds the stored coordinate to float precision before widening it
                // back to double. Near 48° the float step is about 3.8e-6 degrees, which is under
                // half a metre on the ground.
                double latitudeEntrepot = agence.getLatitude().floatValue();
                double longitudeEntrepot = agence.getLongitude().floatValue();

                double distanceEntrepot = getDistanceFromGPSPosition(loc, latitudeEntrepot, longitudeEntrepot);
                // A distance equal to the radius counts as inside. An agency with no gate radius
                // can never match.
                if (zoneConnue && agence.getRayonPassagePortail() != null && agence.getRayonPassagePortail() >= distanceEntrepot) {
                    passagePortail(loc, 0, agence, tssp);
                    return;
                }
            }
        }

        // After the agency scan, the hiring zone is skipped only when a frame was sent without an
        // agency id, which is how passagePortail records a hiring-zone entry.
        if (Identification.getInstance().isSendTramePassagePortailConducteur() && Identification.getInstance().isSendTramePassagePortailConducteur()
                && Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend() == null) {
            zoneConnue = false;
        } else {
            zoneConnue = true;
        }

        // The PDS radius defaults to 100 m and is shared by the hiring-zone checks of both roles
        // and by the nearest-agency search.
        double rayon = Double.parseDouble(tssp.getString(
                "parametres_geofencing_pds_rayon", "100"));

        double latitudeEmbaucheChauffeur = Identification.getInstance().getLatitudeEmbaucheConducteur();
        double longitudeEmbaucheChauffeur = Identification.getInstance().getLongitudeEmbaucheConducteur();

        double distance = getDistanceFromGPSPosition(loc, latitudeEmbaucheChauffeur, longitudeEmbaucheChauffeur);
        // This driver test is inclusive (>=). The equipier version uses a strict comparison, so a
        // distance of exactly 100 m with a 100 m radius matches only for the driver.
        if (zoneConnue && rayon >= distance) {
            passagePortail(loc, 0, null, tssp);
        }
    }

    /**
     * This is the teammate counterpart of the driver entry check. It uses agencies of type 1 and
     * the teammate's sent flags, agency id and hiring position, and it calls passagePortail with
     * type 1.
     */
    private void controleEnvoiePassagePortailEquipier(Location loc, TypeSafeSharedPreferences tssp) {
        boolean zoneConnue = false;
        ArrayList<AgenceMobile> listeAgence = MyDataBase.getInstance(ctx).Agence().getAgences(1);
        for(AgenceMobile agence : listeAgence) {
            if (agence != null && agence.getLatitude() != null && agence.getLongitude() != null) {
                // The condition is true unless a teammate frame was already sent for this same
                // agency. That makes it the same rule as the driver version, written in negated
                // form.
                if (!Identification.getInstance().isSendTramePassagePortailEquipier() || !Identification.getInstance().isSendTramePassagePortailEquipier() || Identification.getInstance().getIdAgencePassagePortailEquipierTrameSend() == null || Identification.getInstance().getIdAgencePassagePortailEquipierTrameSend().intValue() != agence.getId()) {
                    zoneConnue = true;
                } else {
                    zoneConnue = false;
                }

                double latitudeEntrepot = agence.getLatitude().floatValue();
                double longitudeEntrepot = agence.getLongitude().floatValue();

                double distanceEntrepot = getDistanceFromGPSPosition(loc, latitudeEntrepot, longitudeEntrepot);
                if (zoneConnue && agence.getRayonPassagePortail() != null && agence.getRayonPassagePortail() >= distanceEntrepot) {
                    passagePortail(loc, 1, agence, tssp);
                    return;
                }
            }
        }

        // The hiring zone is skipped only when a teammate frame was sent with no agency id
        // recorded.
        if (!Identification.getInstance().isSendTramePassagePortailEquipier() || !Identification.getInstance().isSendTramePassagePortailEquipier() || Identification.getInstance().getIdAgencePassagePortailEquipierTrameSend() != null) {
            zoneConnue = true;
        } else {
            zoneConnue = false;
        }

        double rayon = Double.parseDouble(tssp.getString(
                "parametres_geofencing_pds_rayon", "100"));

        double latitudeEmbaucheEquipier = Identification.getInstance().getLatitudeEmbaucheEquipier();
        double longitudeEmbaucheEquipier = Identification.getInstance().getLongitudeEmbaucheEquipier();

        double distance = getDistanceFromGPSPosition(loc, latitudeEmbaucheEquipier, longitudeEmbaucheEquipier);
        // Unlike the driver check, this comparison is strict, so being exactly on the radius does
        // not count as inside.
        if (zoneConnue && rayon > distance) {
            passagePortail(loc, 1, null, tssp);
        }
    }

    /**
     * Handles the driver leaving a zone after a crossing was sent. If the stored agency id names
     * an agency, that agency's gate radius is used; otherwise the hiring position and the PDS
     * radius are used. On exit the sent flag and agency id are cleared, and an exit frame is
     * queued when the Mission DAO says alerts should be sent.
     */
    private void miseAjourVariblePassagePortailConducteur(Location loc, TypeSafeSharedPreferences tssp) {
        boolean pdsIdentify = true;

        // When PDS and CP connections are kept separate and PDS is not set, nothing is done at
        // all. passagePortail and the equipier variant apply the same guard.
        if (tssp.getBoolean("parametres_separation_connexion_pds_cp", false) && !tssp.getBoolean("parametres_pds", false))
            pdsIdentify = false;

        if (pdsIdentify) {
            // An id of 0 is treated like null here and goes to the hiring-position branch. The
            // equipier variant looks up any non-null id, including 0.
            if (Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend() != null && Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend() != 0) {
                // The agency is looked up through the context-less getInstance(). The other DAO
                // calls in this class pass ctx.
                AgenceMobile agence = MyDataBase.getInstance().Agence().getAgence(Identification.getInstance().getIdAgencePassagePortailConducteurTrameSend());

                // If the agency is gone from the database, the state is reset without queuing any
                // frame, so the next entry check can start fresh.
                if (agence == null) {
                    Identification.getInstance().setSendTramePassagePortailConducteur(false);
                    Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(null);
                } else {
                    double latitudeEntrepot = agence.getLatitude().floatValue();
                    double longitudeEntrepot = agence.getLongitude().floatValue();

                    double distanceEntrepot = getDistanceFromGPSPosition(loc, latitudeEntrepot, longitudeEntrepot);

                    // When the DAO says no alert should be sent, a pending driver crossing is
                    // cleared immediately, even while still inside the zone.
                    boolean shouldSendAlertPassagePortail = MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail();

                    if (!shouldSendAlertPassagePortail && Identification.getInstance().isSendTramePassagePortailConducteur()) {
                        Identification.getInstance().setSendTramePassagePortailConducteur(false);
                        Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(null);
                    } else if (agence.getRayonPassagePortail() != null && agence.getRayonPassagePortail() < distanceEntrepot) {
                        Identification.getInstance().setSendTramePassagePortailConducteur(false);
                        Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(null);

                        if (shouldSendAlertPassagePortail) {
                            String aliasDriver = Identification.getInstance().getChauffeur();
                            // The driver's id is resolved from the alias via ChauffeurEquipier,
                            // and the long getIdHorizon is narrowed to int.
                            int idDriver = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasDriver).getIdHorizon();

                            String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                            PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());
                            // The exit frame names the same agency as the entry, with the current
                            // UTC time and the current fix.
                            MyDataBase.getInstance(ctx).Trame()
                                    .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idDriver, dateTimePassagePortal, positionPW, agence)));
                            if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                                Speaker.getInstance().add("Passage portail");
                            }
                        }
                    }
                }
            } else {
                // This branch handles a crossing recorded without an agency. The exit is measured
                // from the driver's hiring position, using the PDS radius (default 100 m).
                double latitudeEmbaucheChauffeur = Identification.getInstance().getLatitudeEmbaucheConducteur();
                double longitudeEmbaucheChauffeur = Identification.getInstance().getLongitudeEmbaucheConducteur();

                double distanceEmbaucheChauffeur = getDistanceFromGPSPosition(loc, latitudeEmbaucheChauffeur, longitudeEmbaucheChauffeur);

                double rayon = Double.parseDouble(tssp.getString(
                        "parametres_geofencing_pds_rayon", "100"));

                boolean shouldSendAlertPassagePortail = MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail();

                if (!shouldSendAlertPassagePortail && Identification.getInstance().isSendTramePassagePortailConducteur()) {
                    Identification.getInstance().setSendTramePassagePortailConducteur(false);
                    Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(null);
                } else if (rayon < distanceEmbaucheChauffeur) {
                    Identification.getInstance().setSendTramePassagePortailConducteur(false);
                    Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(null);

                    if (shouldSendAlertPassagePortail) {
                        String aliasDriver = Identification.getInstance().getChauffeur();
                        int idDriver = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasDriver).getIdHorizon();

                        String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                        PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());

                        // The exit frame still names an agency: the first agency of type 0 in list
                        // order whose distance from the hiring position is under the radius. It is
                        // the first one found, not necessarily the closest, and it is null when
                        // none qualifies.
                        ArrayList<AgenceMobile> listeAgence = MyDataBase.getInstance(ctx).Agence().getAgences(0);

                        // A provider name is required to build a Location; only the latitude and
                        // longitude set below are read from it.
                        Location locationChauffeurLastGpsPosition = new Location("");
                        locationChauffeurLastGpsPosition.setLatitude(Identification.getInstance().getLatitudeEmbaucheConducteur());
                        locationChauffeurLastGpsPosition.setLongitude(Identification.getInstance().getLongitudeEmbaucheConducteur());

                        AgenceMobile nearestStore = null;
                        for (AgenceMobile agence : listeAgence) {
                            if (agence != null && agence.getLatitude() != null && agence.getLongitude() != null) {
                                double latitudeEntrepot = agence.getLatitude().floatValue();
                                double longitudeEntrepot = agence.getLongitude().floatValue();

                                double distance = getDistanceFromGPSPosition(locationChauffeurLastGpsPosition, latitudeEntrepot, longitudeEntrepot);
                                if (distance < rayon) {
                                    nearestStore = agence;
                                    break;
                                }
                            }
                        }

                        MyDataBase.getInstance(ctx).Trame()
                                .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idDriver, dateTimePassagePortal, positionPW, nearestStore)));
                        if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                            Speaker.getInstance().add("Passage portail");
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the teammate counterpart of the driver exit check. It uses the teammate's flag,
     * agency id, alias and hiring position, while the fallback agency search still reads the type
     * 0 list.
     */
    private void miseAjourVariblePassagePortailEquipier(Location loc, TypeSafeSharedPreferences tssp) {
        boolean pdsIdentify = true;

        if (tssp.getBoolean("parametres_separation_connexion_pds_cp", false) && !tssp.getBoolean("parametres_pds", false))
            pdsIdentify = false;

        if (pdsIdentify) {
            // Any non-null id is looked up, including 0. The id is unboxed into an int first.
            if (Identification.getInstance().getIdAgencePassagePortailEquipierTrameSend() != null) {
                int idAgence = Identification.getInstance().getIdAgencePassagePortailEquipierTrameSend();
                AgenceMobile agence = MyDataBase.getInstance().Agence().getAgence(idAgence);
                if (agence == null) {
                    Identification.getInstance().setSendTramePassagePortailEquipier(false);
                    Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(null);
                } else {
                    double latitudeEntrepot = agence.getLatitude().floatValue();
                    double longitudeEntrepot = agence.getLongitude().floatValue();

                    double distanceEntrepot = getDistanceFromGPSPosition(loc, latitudeEntrepot, longitudeEntrepot);
                    boolean shouldSendAlertPassagePortail = MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail();

                    if (!shouldSendAlertPassagePortail && Identification.getInstance().isSendTramePassagePortailEquipier()) {
                        Identification.getInstance().setSendTramePassagePortailEquipier(false);
                        Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(null);
                    } else if (agence.getRayonPassagePortail() != null && agence.getRayonPassagePortail() < distanceEntrepot) {
                        Identification.getInstance().setSendTramePassagePortailEquipier(false);
                        Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(null);

                        if (shouldSendAlertPassagePortail) {
                            String aliasEquipier = Identification.getInstance().getEquipier();
                            int idEquipier = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasEquipier).getIdHorizon();

                            String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                            PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());

                            MyDataBase.getInstance(ctx).Trame()
                                    .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idEquipier, dateTimePassagePortal, positionPW, agence)));
                            if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                                Speaker.getInstance().add("Passage portail");
                            }
                        }
                    }
                }
            } else {
                double latitudeEmbaucheEquipier = Identification.getInstance().getLatitudeEmbaucheEquipier();
                double longitudeEmbaucheEquipier = Identification.getInstance().getLongitudeEmbaucheEquipier();

                double distanceEmbaucheEquipier = getDistanceFromGPSPosition(loc, latitudeEmbaucheEquipier, longitudeEmbaucheEquipier);

                double rayon = Double.parseDouble(tssp.getString(
                        "parametres_geofencing_pds_rayon", "100"));

                boolean shouldSendAlertPassagePortail = MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail();

                if (!shouldSendAlertPassagePortail && Identification.getInstance().isSendTramePassagePortailEquipier()) {
                    Identification.getInstance().setSendTramePassagePortailEquipier(false);
                    Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(null);
                } else if (rayon < distanceEmbaucheEquipier) {
                    Identification.getInstance().setSendTramePassagePortailEquipier(false);
                    Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(null);

                    if (shouldSendAlertPassagePortail) {
                        String aliasEquipier = Identification.getInstance().getEquipier();
                        int idEquipier = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasEquipier).getIdHorizon();

                        String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                        PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());

                        // As in the driver version, the fallback agency is the first type-0 agency
                        // within the PDS radius of the teammate's hiring position. It may be null.
                        ArrayList<AgenceMobile> listeAgence = MyDataBase.getInstance(ctx).Agence().getAgences(0);

                        Location locationEquipierLastGpsPosition = new Location("");
                        locationEquipierLastGpsPosition.setLatitude(Identification.getInstance().getLatitudeEmbaucheEquipier());
                        locationEquipierLastGpsPosition.setLongitude(Identification.getInstance().getLongitudeEmbaucheEquipier());

                        AgenceMobile nearestStore = null;
                        for (AgenceMobile agence : listeAgence) {
                            if (agence != null && agence.getLatitude() != null && agence.getLongitude() != null) {
                                double latitudeEntrepot = agence.getLatitude().floatValue();
                                double longitudeEntrepot = agence.getLongitude().floatValue();

                                double distance = getDistanceFromGPSPosition(locationEquipierLastGpsPosition, latitudeEntrepot, longitudeEntrepot);
                                if (distance < rayon) {
                                    nearestStore = agence;
                                    break;
                                }
                            }
                        }

                        MyDataBase.getInstance(ctx).Trame()
                                .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idEquipier, dateTimePassagePortal, positionPW, nearestStore)));
                        if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                            Speaker.getInstance().add("Passage portail");
                        }
                    }
                }
            }
        }
    }

    /**
     * Loops over the given missions, skipping teammate-mode ones. For each mission it runs the
     * stage checks that apply to its next status, and each check may overwrite
     * shouldDisplayAlerte. When the final value is true and the mission still owes its first
     * sound, it speaks the next-status text and posts a geofencing notification.
     */
    private void avanceStatutGeoFencing(Location location,
                                        ArrayList<Mission> missions, SharedPreferences tssp) throws InterruptedException {
        TypeSafeSharedPreferences typeSafeSharedPreferences;
        // Callers may pass either a plain SharedPreferences or a TypeSafeSharedPreferences. A
        // plain one is wrapped, so the typed getters below work in both cases.
        if (tssp instanceof TypeSafeSharedPreferences) {
            typeSafeSharedPreferences = (TypeSafeSharedPreferences) tssp;
        } else {
            typeSafeSharedPreferences = new TypeSafeSharedPreferences(tssp);
        }

        // The setting is in seconds and is converted to milliseconds. Example: the default "5"
        // becomes 5000 ms.
        long delayBetweenProposition = Long.parseLong(typeSafeSharedPreferences
                .getString("parametres_geofencing_timer", "5")) * 1000;
        for (Mission mission : missions) {
            // Teammate-mode missions are skipped entirely: no alert, no database progress, no
            // sound.
            if (mission.isModeEquipier()) {
                continue;
            }
            boolean shouldDisplayAlerte = false;
            // While the alert helper asks for broadcasts to be blocked, the whole thread waits
            // here, polling at least every second. Example: a timer of 5 gives 5000 ms between
            // polls, and 0 gives 1000 ms. An interrupt ends the wait early, and processing
            // continues.
            while (AlerteMissionHelper.Companion.getInstance(ctx).getShouldBlockBroadcast()) {
                try {
                    Thread.sleep(Math.max(1000, delayBetweenProposition));
                } catch (InterruptedException e) {
                    break;
                }
            }

            // The current time is taken once per mission and is used by both the Debuter and the
            // Terminer timers.
            long currentTime = Instant.now().toDateTime()
                    .withZone(DateTimeZone.UTC).getMillis();
            // This object is filled in by whichever check fires. It is later used to build the
            // notification's PendingIntent.
            AvancementSemiAutoNotification avancementSemiAutoNotification = new AvancementSemiAutoNotification(
                    null, null);
            // Both distances are computed for every mission, whatever its stage, because the
            // checks below pick pickup or drop-off distance by stage.
            double distancePEC = getDistanceFromGPS(location, mission.getPec());
            double distanceDepose = getDistanceFromGPS(location, mission.getDepose());

            // Debuter
            if (typeSafeSharedPreferences.getBoolean(
                    "parametres_geofencing_debuter", false) && mission.getNextStatut(ctx) == 30) {
                // The Debuter check uses getNextStatut rather than prochainStatutHorizon. It needs
                // a positive minute setting and a theoretical start time, and with the default
                // "-1" it never fires.
                boolean shouldLaunch = false;
                long minutesTimer = Integer.parseInt(typeSafeSharedPreferences
                        .getString("parametres_geofencing_debuter_minutes",
                                "-1"))
                        * 60 * 1000L;
                // The alert window opens minutesTimer before the theoretical start and stays open
                // afterwards. Example: start 10:00 and 15 minutes means from 09:45 on. The exact
                // start millisecond matches neither test.
                if (minutesTimer > 0) {
                    if (!mission.getDhTheorique().getDh_debut().equals("")) {
                        DateTime debutTheorique = new DateTime(mission
                                .getDhTheorique().getDh_debut()).withZone(DateTimeZone.UTC);
                        long startingTime = debutTheorique
                                .withZone(DateTimeZone.UTC).getMillis();
                        if (startingTime - minutesTimer < currentTime
                                && currentTime < startingTime) {
                            shouldLaunch = true;
                        } else if (currentTime > startingTime) {
                            shouldLaunch = true;
                        }
                    }
                }
                // The time-based shouldDisplayAlerte acts only when prochainStatutHorizon is 10 or
                // 60.
                shouldDisplayAlerte = shouldLaunch && shouldDisplayAlerte(mission,
                        avancementSemiAutoNotification, typeSafeSharedPreferences);
            } // Debuter
            // Arrive sur zone
            if (typeSafeSharedPreferences.getBoolean(
                    "parametres_statut_arrivee_sur_zone", false) && mission.prochainStatutHorizon(ctx) == 20) {
                // Arrival on zone is measured against the pickup address using the arrival radius
                // (default 50 m), with isPEC true so that the pickup polygon is used when one is
                // defined.
                shouldDisplayAlerte = shouldDisplayAlerte(mission,
                        rayonArrZone, distancePEC, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, true,
                        typeSafeSharedPreferences);
            } // Arrive sur zone

            // PEC
            if (mission.prochainStatutHorizon(ctx) == 30) {
                // The pickup stage needs no setting to be enabled. It always uses the pickup
                // radius (default 15 m) against the pickup distance.
                shouldDisplayAlerte = shouldDisplayAlerte(mission, rayonPEC,
                        distancePEC, location, avancementSemiAutoNotification,
                        rayonPEC, rayonDepose, true, typeSafeSharedPreferences);
            }// PEC
            // Arrive a destination
            if (typeSafeSharedPreferences.getBoolean(
                    "parametres_statut_arrivee_dest", false) && mission.prochainStatutHorizon(ctx) == 40) {
                // Arrival at destination is measured against the drop-off address using the
                // destination radius (default 50 m), with isPEC false so that the drop-off polygon
                // is used.
                shouldDisplayAlerte = shouldDisplayAlerte(mission,
                        rayonArrDest, distanceDepose, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, false,
                        typeSafeSharedPreferences);
            }// Arrive a destination
            // Depose
            if (mission.prochainStatutHorizon(ctx) == 50
                    || (!typeSafeSharedPreferences.getBoolean(
                    "parametres_statut_depose", true) && mission
                    .prochainStatutHorizon(ctx) == 60)) {
                // The drop-off check also runs when the next status is 60 and the drop-off status
                // is switched off. In that case the Terminer block below may then overwrite its
                // result.
                shouldDisplayAlerte = shouldDisplayAlerte(mission, rayonDepose,
                        distanceDepose, location, avancementSemiAutoNotification,
                        rayonPEC, rayonDepose, false, typeSafeSharedPreferences);
            }// Depose

            // Terminer
            long minutesTimerTerminer = Integer
                    .parseInt(typeSafeSharedPreferences.getString(
                            "parametres_geofencing_terminer", "-1"))
                    * 60 * 1000;
            // The Terminer timer is read in minutes, with "-1" disabling it. The multiplication
            // happens in int, so it holds for values up to 35791 minutes. Terminer on leaving the
            // drop-off zone requires both its own setting and automatic geofencing.
            boolean terminerSortieZoneDepose = false;
            if (typeSafeSharedPreferences.getBoolean(
                    "parametres_geofencing_teminer_sortie_zone_depose", false)
                    && typeSafeSharedPreferences.getBoolean(
                    "parametres_geofencing_automatique", false)) {
                terminerSortieZoneDepose = true;
            }
            if (mission.prochainStatutHorizon(ctx) == 60) {
                // The time-based Terminer needs the exit-zone mode off, a positive timer and a
                // theoretical drop-off time. The reference time is the real drop-off or arrival
                // time taken from getDatePourTerminer.
                if (!terminerSortieZoneDepose && minutesTimerTerminer > 0
                        && !mission.getDhTheorique().getDh_depose().equals("")) {
                    DateTime heureDateTime = getDatePourTerminer(mission);
                    long heureLong = heureDateTime
                            .withZone(DateTimeZone.UTC).getMillis();
                    // Example: a real drop-off at 14:00 with a 10-minute timer fires from 14:10
                    // onwards, on every pass while the next status stays 60.
                    if (currentTime >= heureLong + minutesTimerTerminer) {
                        shouldDisplayAlerte = shouldDisplayAlerte(mission,
                                avancementSemiAutoNotification,
                                typeSafeSharedPreferences);
                    }
                } else if (terminerSortieZoneDepose) {
                    // In exit-zone mode, Terminer is handled as a position stage using the
                    // drop-off radius. The auto-terminate itself happens in the etat 0 branch of
                    // isPositionAtteint.
                    shouldDisplayAlerte = shouldDisplayAlerte(mission,
                            rayonDepose, distanceDepose, location,
                            avancementSemiAutoNotification, rayonPEC, rayonDepose,
                            false, typeSafeSharedPreferences);
                }
            }// TERMINER

            // A sound and a notification are produced only when nothing is blocking broadcasts and
            // the mission still has its first-sound flag. The flag is cleared in memory and in the
            // database, so the next pass stays silent until something sets it again.
            if (shouldDisplayAlerte) {
                boolean shouldEntrerPEC = typeSafeSharedPreferences
                        .getBoolean("parametres_geofencing_pec_entrer_zone",
                                false);
                boolean shouldEntrerDepose = typeSafeSharedPreferences
                        .getBoolean(
                                "parametres_geofencing_depose_entrer_zone",
                                false);
                if (!AlerteMissionHelper.Companion.getInstance(ctx).getShouldBlockBroadcast() && mission.getFirstSound()) {
                    // Reading the two entry-mode settings lets nextStatutSpeech choose its wording
                    // for pickup and drop-off.
                    Speaker.getInstance().add(mission.nextStatutSpeech(mission.prochainStatutHorizon(ctx), shouldEntrerPEC, shouldEntrerDepose));
                    mission.setFirstSound(false);
                    MyDataBase.getInstance(ctx).Mission()
                            .updateFirstSoundMission(mission.getIdHorizon(), false);
                    // The PendingIntent carries the notification object that the check above
                    // filled, so the notification reflects the alert that fired.
                    PendingIntent pendingActionIntent = NotificationHelper.Companion.getInstance(ctx).getIntentNotification(mission, avancementSemiAutoNotification);

                    NotificationHelper.Companion.getInstance(ctx).notificationGeofencing(mission, pendingActionIntent);
                }
            }
        }

    }

    // type : 0 = conducteur, 1 = équipier
    private void passagePortail(Location loc, int type, AgenceMobile agence, TypeSafeSharedPreferences tssp) {
        // Records an entry crossing for one role. Type 0 is the driver and any other value is the
        // teammate. A frame is queued, the sent flag is set and, when an agency was given, its id
        // is stored. The PDS guard and the DAO's shouldSendAlertPassagePortail can each stop it
        // with no state change.
        boolean pdsIdentify = true;

        if (tssp.getBoolean("parametres_separation_connexion_pds_cp", false) && !tssp.getBoolean("parametres_pds", false))
            pdsIdentify = false;

        if (pdsIdentify) {
            // The driver branch runs only when a driver alias exists and no driver frame is
            // pending. This keeps repeated passes inside the same zone from queuing duplicates.
            if (type == 0 && Identification.getInstance().getChauffeur() != null
                    && !Identification.getInstance().isSendTramePassagePortailConducteur()) {
                String aliasDriver = Identification.getInstance().getChauffeur();
                // The alias lookup happens before the alert check, so it runs even when nothing
                // ends up being sent.
                int idDriver = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasDriver).getIdHorizon();

                String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());

                // When the DAO says no alert should be sent, the sent flag is left false, so the
                // entry is tried again on later passes.
                if (MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail()) {
                    ArrayList<AgenceMobile> listeAgence = MyDataBase.getInstance(ctx).Agence().getAgences(0);

                    double rayon = Double.parseDouble(tssp.getString(
                            "parametres_geofencing_pds_rayon", "100"));

                    Location locationChauffeurLastGpsPosition = new Location("");
                    locationChauffeurLastGpsPosition.setLatitude(Identification.getInstance().getLatitudeEmbaucheConducteur());
                    locationChauffeurLastGpsPosition.setLongitude(Identification.getInstance().getLongitudeEmbaucheConducteur());

                    AgenceMobile nearestStore = null;
                    // The fallback agency is the first type-0 agency in list order within the PDS
                    // radius of the driver's hiring position. It is used only when no agency was
                    // passed in.
                    for (AgenceMobile store : listeAgence) {
                        if (store != null && store.getLatitude() != null && store.getLongitude() != null) {
                            double latitudeEntrepot = store.getLatitude().floatValue();
                            double longitudeEntrepot = store.getLongitude().floatValue();

                            double distance = getDistanceFromGPSPosition(locationChauffeurLastGpsPosition, latitudeEntrepot, longitudeEntrepot);
                            if (distance < rayon) {
                                nearestStore = store;
                                break;
                            }
                        }
                    }

                    // The frame names the given agency when there is one, otherwise the fallback
                    // agency, and that may still be null.
                    MyDataBase.getInstance(ctx).Trame()
                            .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idDriver, dateTimePassagePortal, positionPW, agence != null ? agence : nearestStore)));
                    Identification.getInstance().setSendTramePassagePortailConducteur(true);
                    if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                        Speaker.getInstance().add("Passage portail");
                    }
                    if (agence != null) {
                        // The id is stored only for an agency entry. A hiring-zone entry leaves it
                        // null, and that null is what sends the exit check to the hiring-position
                        // branch.
                        Identification.getInstance().setIdAgencePassagePortailConducteurTrameSend(agence.getId());
                    }
                }
            } else if (Identification.getInstance().getEquipier().compareTo("") != 0
                    && !Identification.getInstance().isSendTramePassagePortailEquipier()) {
                // This branch is taken whenever the driver condition above fails, whatever the
                // type is, provided a teammate alias is set and no teammate frame is pending.
                String aliasEquipier = Identification.getInstance().getEquipier();
                int idEquipier = (int) MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(aliasEquipier).getIdHorizon();

                String dateTimePassagePortal = new DateTime().withZone(DateTimeZone.UTC).toString();
                PositionGpsMobile positionPW = new PositionGpsMobile(loc.getLatitude(), loc.getLongitude());

                // Unlike the driver branch, no fallback agency is searched for. The agency passed
                // in, possibly null, goes straight into the frame.
                if (MyDataBase.getInstance(ctx).Mission().shouldSendAlertPassagePortail()) {
                    MyDataBase.getInstance(ctx).Trame()
                            .insert(Trame.envoiPassagePortail(new TramePassagePortail(null, idEquipier, dateTimePassagePortal, positionPW, agence)));
                    Identification.getInstance().setSendTramePassagePortailEquipier(true);
                    if (tssp.getBoolean("parametres_alerte_sonore_geofencing_passage_portail", false)) {
                        Speaker.getInstance().add("Passage portail");
                    }
                    if (agence != null) {
                        Identification.getInstance().setIdAgencePassagePortailEquipierTrameSend(agence.getId());
                    }
                }
            }
        }
    }

    /**
     * Handles the time-based stages. For next status 10 the mission's isMissionDebutee value is
     * used as the state, and for 60 the constant Mission.GPS_DEPASSE is used. Any other next
     * status returns false without side effects.
     */
    private boolean shouldDisplayAlerte(Mission mission, AvancementSemiAutoNotification avancementSemiAutoNotification,
                                        TypeSafeSharedPreferences tssp) {
        switch (mission.prochainStatutHorizon(ctx)) {
            case 10:
                return isHeureAtteint(mission, mission.isMissionDebutee(), avancementSemiAutoNotification, tssp);
            case 60:
                return isHeureAtteint(mission, Mission.GPS_DEPASSE, avancementSemiAutoNotification, tssp);
            default:
                return false;
        }
    }

    /**
     * Picks the stored per-stage state for the next status and hands it to isPositionAtteint as
     * etat: arrival on zone for 20, pickup for 30, arrival at destination for 40, drop-off for 50
     * and terminate for 60. Any other status returns false.
     */
    private boolean shouldDisplayAlerte(Mission mission, double rayon, double distance, Location location,
                                        AvancementSemiAutoNotification avancementSemiAutoNotification,
                                        double rayonPEC, double rayonDepose, boolean isPEC,
                                        TypeSafeSharedPreferences tssp) {
        switch (mission.prochainStatutHorizon(ctx)) {
            case 20:
                return isPositionAtteint(mission, mission.isGpsArrZoneAtteint(), rayon, distance, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, isPEC, tssp);
            case 30:
                return isPositionAtteint(mission, mission.isGpsPecAtteint(), rayon, distance, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, isPEC, tssp);
            case 40:
                return isPositionAtteint(mission, mission.isGpsArrDestAtteint(), rayon, distance, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, isPEC, tssp);
            case 50:
                return isPositionAtteint(mission, mission.isGpsDeposeAtteint(), rayon, distance, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, isPEC, tssp);
            case 60:
                return isPositionAtteint(mission, mission.isGpsTerminerAtteint(), rayon, distance, location,
                        avancementSemiAutoNotification, rayonPEC, rayonDepose, isPEC, tssp);
            default:
                return false;
        }
    }

    /**
     * Handles the first time the position is found inside a stage zone. It is called from
     * isPositionAtteint's etat 0 branch after that branch has already confirmed sortie and
     * recorded state 1. It checks whether the alert may fire on this same pass; if so it builds
     * the simultaneous-mission flags, records state 2 or the first-alert time, and broadcasts.
     */
    private boolean firstTimeGeoFencing(Mission mission, double rayon,
                                        double distance, boolean shouldEntrerPEC, Location location,
                                        final TypeSafeSharedPreferences tssp, boolean automatique,
                                        boolean shouldEntrerDepose, boolean fromGeoFencing,
                                        AvancementSemiAutoNotification avancementSemiAutoNotification,
                                        boolean isTAP, boolean isAllonge) {
        Boolean isPremiereAlerte = false;
        // The trigger mirrors the one in etat 1. With the same radius and distance that the caller
        // just found to be inside, an entree clause cannot hold, so only the entry-mode clauses or
        // stages other than 30, 50 and 60 can fire on this pass.
        if (mission.prochainStatutHorizon(ctx) == 30
                && entree(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), true) && !shouldEntrerPEC
                || mission.prochainStatutHorizon(ctx) == 50
                && entree(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), false) && !shouldEntrerDepose
                || !(mission.prochainStatutHorizon(ctx) == 60 || mission.prochainStatutHorizon(ctx) == 50 || mission.prochainStatutHorizon(ctx) == 30)
                && sortie(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), true)
                // PEC
                || mission.prochainStatutHorizon(ctx) == 30
                && shouldEntrerPEC
                && sortie(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), true)
                // Depose
                || mission.prochainStatutHorizon(ctx) == 50
                && shouldEntrerDepose
                && sortie(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), false)
                || mission.prochainStatutHorizon(ctx) == 50
                && shouldEntrerDepose
                && sortie(mission, rayon, distance, location.getLatitude(),
                location.getLongitude(), false)) {
            // The array is sized to the whole simultaneous list. The mission's own entry is
            // skipped without advancing par_index, so the last slot stays false when the mission
            // is in that list.
            ArrayList<Mission> missions = MyDataBase.getInstance(ctx).Simultane().getMissionsSimultane(
                    mission.getIdHorizon());
            boolean[] simulInSamePosition = new boolean[missions
                    .size()];
            int par_index = 0;
            for (int i = 0; i < missions.size(); i++) {
                if (missions.get(i).getIdHorizon() != mission
                        .getIdHorizon()) {
                    Mission miss = missions.get(i);
                    double distancePEC = getDistanceFromGPS(location, miss.getPec());
                    double distanceDepose = getDistanceFromGPS(location, miss.getDepose());
                    // Another mission's slot is true when the position lies inside the zone of
                    // that mission's own next stage: arrival on zone (20, if enabled), pickup
                    // (30), destination (40, if enabled), or drop-off (50, or 90 when the drop-off
                    // status is off). The radius fields used here come from the last run() pass.
                    if (!(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrZone, distancePEC, location.getLatitude(), location.getLongitude(), true) && tssp.getBoolean("parametres_statut_arrivee_sur_zone", false) && miss.prochainStatutHorizon(ctx) == 20) &&
                            !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonPEC, distancePEC, location.getLatitude(), location.getLongitude(), true) && miss.prochainStatutHorizon(ctx) == 30) &&
                            !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrDest, distanceDepose, location.getLatitude(), location.getLongitude(), false) && tssp.getBoolean("parametres_statut_arrivee_dest", false) && miss.prochainStatutHorizon(ctx) == 40) &&
                            !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonDepose, distanceDepose, location.getLatitude(), location.getLongitude(), false) && (miss.prochainStatutHorizon(ctx) == 50 || !tssp.getBoolean("parametres_statut_depose", true) && miss.prochainStatutHorizon(ctx) == 90))) {
                        simulInSamePosition[par_index] = false;
                    } else {
                        simulInSamePosition[par_index] = true;
                    }
                    par_index++;
                }
            }
            // Automatic PEC needs both the general automatic setting, passed in as automatique,
            // and this PEC-specific setting.
            boolean pecAuto = tssp.getBoolean("parametres_geofencing_automatique_PEC", false);
            // Inside the pickup zone with automatic PEC, the stage is marked 2 and a plain alert
            // without a timer is broadcast.
            if (automatique && (mission.prochainStatutHorizon(ctx) == 30 && pecAuto) && sortie(mission, rayon, distance, location.getLatitude(),
                    location.getLongitude(), true)) {
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                        mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);
                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                return true;
            } else if (automatique && mission.prochainStatutHorizon(ctx) == 30 && pecAuto && entree(mission, rayon, distance, location.getLatitude(),
                    location.getLongitude(), true)) {
                // Outside the pickup zone with automatic PEC, the first pass records a first-alert
                // time. Any later pass finds the elapsed time above 0 and advances, so PEC has no
                // configurable delay.
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                        mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);
                if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
                    mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                    MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), new DateTime().withZone(DateTimeZone.UTC).toString());
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlertePEC()).getMillis() > 0) {
                    // In the foreground an alert with the auto flag is broadcast. In the
                    // background the alert helper advances the mission directly. Either way no
                    // notification is produced.
                    if (fromGeoFencing) {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition,
                                true, mission.prochainStatutHorizon(ctx), 0, false, false);
                    } else {
                        AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                    }
                    return false;
                } else {
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                }
            }
            // Depose
            else if (automatique && mission.prochainStatutHorizon(ctx) == 50) {
                // The drop-off delay depends on the transport type, "TAP", "Allongé" or anything
                // else, with a default of 0 minutes. The delay is sent as a number of minutes.
                int autoProgressTimerDepose;
                if (isTAP) {
                    autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_TAP", "0"));
                } else if (isAllonge) {
                    autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Allonge", "0"));
                } else {
                    autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Libre", "0"));
                }
                // The alert is broadcast before anything else here. On a first alert a second
                // broadcast follows with null simultaneous flags, and this branch returns true on
                // both paths.
                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                // The first-alert time is kept both on the in-memory mission and in the database,
                // so a later pass or a fresh load sees that the alert has already happened.
                if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
                    mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                    MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(),
                            new DateTime().withZone(DateTimeZone.UTC).toString());
                    sendBroadcastAlerteStatut(mission.getId(), false, null, false, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(null);
                    return true;
                } else {
                    new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose()).getMillis();
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                }
            } else if (automatique && mission.prochainStatutHorizon(ctx) == 20) {
                // Arrival on zone with automatic mode: the first pass records the time and alerts.
                // A pass that comes more than the configured minutes after that time advances or
                // broadcasts and returns false.
                int autoProgressTimerArriveSurZone = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_arrivee_sur_zone", "0"));
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
                    mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                    MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(),
                            new DateTime().withZone(DateTimeZone.UTC).toString());
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone()).getMillis() > autoProgressTimerArriveSurZone * 60000) {
                    if (fromGeoFencing) {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition,
                                true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                    } else {
                        AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                    }
                    return false;
                } else {
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                }
            } else if (automatique && mission.prochainStatutHorizon(ctx) == 40) {
                // Arrival at destination follows the same first-time, then timer, pattern as
                // arrival on zone, using its own timer setting.
                int autoProgressTimerArriveeDestination = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_destination", "0"));
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
                    mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                    MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(),
                            new DateTime().withZone(DateTimeZone.UTC).toString());
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination()).getMillis() > autoProgressTimerArriveeDestination * 60000) {
                    if (fromGeoFencing) {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition,
                                true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                    } else {
                        AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                    }
                    return false;
                } else {
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                }
            } else {
                // The non-automatic fallback sends a first alert without a timer, marks the stage
                // 2, and flags the notification object as a first alert.
                sendBroadcastAlerteStatut(mission.getId(), true, simulInSamePosition, false,
                        mission.prochainStatutHorizon(ctx), 0, false, false);
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                        mission.getIdHorizon(), mission.prochainStatutHorizon(ctx),
                        2);
                avancementSemiAutoNotification.setPremiereAlerte(true);
                avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
            }
            return true;
        }
        return false;
    }

    /**
     * Reports whether the position is inside the stage zone, using sortie. The etat argument is
     * accepted but plays no part in the result.
     */
    private boolean isPositionAtteintWitoutSendBroadcastAlerte(Mission mission, int etat, double rayon, double distance, double latitude, double longitude, boolean isPEC) {
        if (sortie(mission, rayon, distance, latitude, longitude, isPEC)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Central position-stage logic, dispatched on the stored stage state etat. At 0 it waits for
     * the first time inside the zone; at 1 it waits for the configured trigger (leaving or
     * entering); at 2 it runs the automatic timers. It returns true when avanceStatutGeoFencing
     * should notify, and false when nothing should be shown or the advance has already been done
     * or delegated.
     */
    private boolean isPositionAtteint(Mission mission, int etat, double rayon,
                                      double distance, Location location,
                                      AvancementSemiAutoNotification avancementSemiAutoNotification, double rayonPEC, double rayonDepose, boolean isPEC, TypeSafeSharedPreferences tssp) {

        /* If the mobile is in background or not */
        boolean inBackground = NeithWeb.getInstance().isInBackground();
        // A foreground app is treated as coming from geofencing. This only matters for
        // firstTimeGeoFencing, which broadcasts instead of advancing directly when it is true.
        boolean fromGeofencing = inBackground ? false : true;

        // Transport type is compared by exact string, so case or accent differences fall into the
        // "other" category.
        boolean isTAP = mission.getTypeTransport().equals("TAP");
        boolean isAllonge = mission.getTypeTransport().equals("Allongé");
        Boolean isPremiereAlerte = new Boolean(false);
        boolean shouldEntrerPEC = tssp.getBoolean(
                "parametres_geofencing_pec_entrer_zone", false);
        boolean shouldEntrerDepose = tssp.getBoolean(
                "parametres_geofencing_depose_entrer_zone", false);
        boolean automatique = tssp.getBoolean(
                "parametres_geofencing_automatique", false);
        boolean terminerSortieZoneDepose = false;
        if (tssp.getBoolean(
                "parametres_geofencing_teminer_sortie_zone_depose", false)
                && tssp.getBoolean("parametres_geofencing_automatique", false)) {
            terminerSortieZoneDepose = true;
        }
        // The spacing between positions used for speed estimates defaults here to 60 s, while
        // run() defaults the same setting to 30 s when it is unset.
        int timeProgressConsecutivePositions = Integer.parseInt(tssp.getString("parametres_gps_tps_entre_deux_localisation", "60"));

        // Only "Allongé" missions update the slow-movement detection. Its flags gate automatic PEC
        // and drop-off in the etat 2 branch.
        if (isAllonge)
            automaticProgressCorrectionPositions(mission, location, distance, rayonPEC, rayonDepose, timeProgressConsecutivePositions);

        // Any etat other than 0, 1 or 2 returns false without side effects.
        switch (etat) {
            // State 2 means an alert was already raised for this stage. This branch only runs the
            // automatic timers and the resulting broadcasts.
            case 2: {
                boolean[] simulInSamePosition = null;
                ArrayList<Mission> missions = MyDataBase.getInstance(ctx).Simultane()
                        .getMissionsSimultane(mission.getIdHorizon());
                // With no simultaneous missions the flags stay null, and receivers and the
                // notification get null.
                if (!missions.isEmpty()) {
                    // The array has one slot fewer than the list, which is enough only when the
                    // mission itself appears in the list. Its own entry is skipped.
                    simulInSamePosition = new boolean[missions.size() - 1];
                    int par_index = 0;
                    for (int i = 0; i < missions.size(); i++) {
                        if (missions.get(i).getIdHorizon() != mission
                                .getIdHorizon()) {
                            Mission miss = missions.get(i);
                            double distancePEC = getDistanceFromGPS(location, miss.getPec());
                            double distanceDepose = getDistanceFromGPS(location, miss.getDepose());
                            if (!(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrZone, distancePEC, location.getLatitude(), location.getLongitude(), true) && tssp.getBoolean("parametres_statut_arrivee_sur_zone", false) && miss.prochainStatutHorizon(ctx) == 20) &&
                                    !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonPEC, distancePEC, location.getLatitude(), location.getLongitude(), true) && miss.prochainStatutHorizon(ctx) == 30) &&
                                    !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrDest, distanceDepose, location.getLatitude(), location.getLongitude(), false) && tssp.getBoolean("parametres_statut_arrivee_dest", false) && miss.prochainStatutHorizon(ctx) == 40) &&
                                    !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonDepose, distanceDepose, location.getLatitude(), location.getLongitude(), false) && (miss.prochainStatutHorizon(ctx) == 50 || !tssp.getBoolean("parametres_statut_depose", true) && miss.prochainStatutHorizon(ctx) == 90))) {
                                simulInSamePosition[par_index] = false;
                            } else {
                                simulInSamePosition[par_index] = true;
                            }
                            par_index++;
                        }
                    }
                }
                boolean isPremiereAlerte2 = isPremiereAlerte;
                boolean pecAuto = tssp.getBoolean("parametres_geofencing_automatique_PEC", false);

                // Automatic PEC needs the general automatic setting and the PEC-specific one.
                // Without them, stage 30 falls through to the final plain broadcast.
                if (automatique && (mission.prochainStatutHorizon(ctx) == 30 && pecAuto)) {
                    // For "Allongé" missions PEC waits for slow movement near the pickup. The
                    // mission must be outside the zone with the slow-movement flag set by
                    // automaticProgressCorrectionPositions; only then is the time recorded and the
                    // advance made.
                    if (isAllonge) {
                        boolean progressConsecutivePositions = mission.isAvancerPECAuto3PositionDansRayon();
                        MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                                mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                        if (entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC) && progressConsecutivePositions) {
                            mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                            MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), new DateTime().withZone(DateTimeZone.UTC).toString());
                            if (!inBackground) {
                                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                            } else {
                                AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                            }
                            avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                            avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                            // Returning false here means no notification, because the advance was
                            // broadcast in the foreground or performed directly in the background.
                            return false;
                        } else {
                            // Until both conditions hold, a plain alert without a timer is
                            // repeated on every pass and the caller may notify.
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                            avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                            avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                            return true;
                        }
                    } else {
                        // Other transport types use the same first-time record as
                        // firstTimeGeoFencing. The advance then comes on any pass after the one
                        // that recorded the time.
                        MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                                mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                        // With no first-alert time yet, only a position outside the zone records
                        // one. Inside the zone a plain alert is repeated instead.
                        if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
                            if (entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                                mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                                MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), new DateTime().withZone(DateTimeZone.UTC).toString());
                                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                                avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                                avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                                return true;
                            } else {
                                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                                avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                                avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                                return true;
                            }
                        } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlertePEC()).getMillis() > 0) {
                            // The elapsed-time test succeeds on any later pass, so PEC advances,
                            // as a foreground broadcast or as a direct background advance, right
                            // after its first alert.
                            if (!inBackground) {
                                sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                            } else {
                                AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                            }
                            return false;
                        } else {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                            avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                            avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                            return true;
                        }
                    }

                } else if (automatique && mission.prochainStatutHorizon(ctx) == 50) {
                    // The drop-off delay is chosen by transport type. Example: a delay of 3 gives
                    // 3 × 60000 = 180000 ms after the first alert.
                    int autoProgressTimerDepose;
                    if (isTAP) {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_TAP", "0"));
                    } else if (isAllonge) {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Allonge", "0"));
                    } else {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Libre", "0"));
                    }
                    // For non-"Allongé" missions the slow-movement requirement is treated as met.
                    boolean progressConsecutivePositions = mission.isAvancerDeposerAuto3PositionDansRayon();
                    if (!isAllonge)
                        progressConsecutivePositions = true;
                    // The first pass here only records the time and broadcasts an alert that
                    // carries the timer.
                    if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose()).getMillis() > autoProgressTimerDepose * 60000) {
                        // A direct advance needs both the background state and the slow-movement
                        // condition. Any other combination broadcasts instead, with the
                        // slow-movement flag sent as the auto-after-timer flag.
                        if (inBackground && progressConsecutivePositions) {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), mission.isAvancementSansSignature());
                            // The sans-signature request is consumed by this advance, so it is
                            // cleared in memory and in the database.
                            if (mission.isAvancementSansSignature()) {
                                mission.setAvancementSansSignature(false);
                                MyDataBase.getInstance(ctx).Mission().updateAvancementSansSignature(mission.getIdHorizon(), false);
                            }
                        } else {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, progressConsecutivePositions, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, mission.isAvancementSansSignature());
                        }
                        // Being outside the drop-off zone in exit-zone terminate mode marks the
                        // mission for an advance without signature. Advances after this read that
                        // flag.
                        if (terminerSortieZoneDepose && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                            MyDataBase.getInstance(ctx).Mission().updateAvancementSansSignature(mission.getIdHorizon(), true);
                            mission.setAvancementSansSignature(true);
                        }
                        // The caller is asked to notify only while slow movement is still missing.
                        // Example: a non-"Allongé" mission always returns false here.
                        return !progressConsecutivePositions;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 20) {
                    // Arrival on zone in state 2 follows the first-time, then timer, pattern
                    // without writing the stage state again.
                    int autoProgressTimerArriveSurZone = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_arrivee_sur_zone", "0"));

                    if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone()).getMillis() > autoProgressTimerArriveSurZone * 60000) {
                        if (!inBackground) {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        } else {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 40) {
                    int autoProgressTimerArriveeDestination = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_destination", "0"));

                    if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination()).getMillis() > autoProgressTimerArriveeDestination * 60000) {
                        if (!inBackground) {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        } else {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte2);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else {
                    // Anything else in state 2, including non-automatic modes, re-broadcasts a
                    // plain alert on every pass and asks the caller to notify.
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                    return true;
                }
            }
            // State 1 means the position has already been seen inside the zone. Processing
            // continues only when the stage's trigger holds; otherwise it returns false at once.
            case 1: {
                // Pickup without entry mode triggers on leaving the zone, and pickup with entry
                // mode on being inside. Drop-off with entry mode triggers inside or outside, and
                // without it on leaving. Stages other than 30, 50 and 60 trigger inside. Stage 60
                // never triggers here.
                if (!(mission.prochainStatutHorizon(ctx) == 30
                        && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC) && !shouldEntrerPEC
                        || mission.prochainStatutHorizon(ctx) == 50
                        && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC) && !shouldEntrerDepose
                        || !(mission.prochainStatutHorizon(ctx) == 60 || mission.prochainStatutHorizon(ctx) == 50 || mission.prochainStatutHorizon(ctx) == 30)
                        && sortie(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)
                        // PEC
                        || mission.prochainStatutHorizon(ctx) == 30 && shouldEntrerPEC
                        && sortie(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)
                        // Depose
                        || mission.prochainStatutHorizon(ctx) == 50 && shouldEntrerDepose
                        && sortie(mission, rayon, distance, location.getLatitude(), location.getLongitude(), false)
                        || mission.prochainStatutHorizon(ctx) == 50 && shouldEntrerDepose
                        && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC))) {
                    return false;
                }
                ArrayList<Mission> missions = MyDataBase.getInstance(ctx).Simultane()
                        .getMissionsSimultane(mission.getIdHorizon());
                // As in firstTimeGeoFencing, the array has one slot per list entry, and the
                // mission's own skipped entry leaves the last slot false.
                boolean[] simulInSamePosition = new boolean[missions.size()];
                int par_index = 0;
                for (int i = 0; i < missions.size(); i++) {
                    if (missions.get(i).getIdHorizon() != mission
                            .getIdHorizon()) {
                        Mission miss = missions.get(i);
                        double distancePEC = getDistanceFromGPS(location, miss.getPec());
                        double distanceDepose = getDistanceFromGPS(location, miss.getDepose());
                        if (!(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrZone, distancePEC, location.getLatitude(), location.getLongitude(), true) && tssp.getBoolean("parametres_statut_arrivee_sur_zone", false) && miss.prochainStatutHorizon(ctx) == 20) &&
                                !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonPEC, distancePEC, location.getLatitude(), location.getLongitude(), true) && miss.prochainStatutHorizon(ctx) == 30) &&
                                !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonArrDest, distanceDepose, location.getLatitude(), location.getLongitude(), false) && tssp.getBoolean("parametres_statut_arrivee_dest", false) && miss.prochainStatutHorizon(ctx) == 40) &&
                                !(isPositionAtteintWitoutSendBroadcastAlerte(miss, miss.isGpsArrZoneAtteint(), rayonDepose, distanceDepose, location.getLatitude(), location.getLongitude(), false) && (miss.prochainStatutHorizon(ctx) == 50 || !tssp.getBoolean("parametres_statut_depose", true) && miss.prochainStatutHorizon(ctx) == 90))) {
                            simulInSamePosition[par_index] = false;
                        } else {
                            simulInSamePosition[par_index] = true;
                        }
                        par_index++;
                    }
                }
                boolean pecAuto = tssp.getBoolean("parametres_geofencing_automatique_PEC", false);
                // Inside the pickup zone with automatic PEC, state 2 is recorded and a plain alert
                // without a timer is broadcast.
                if (automatique && (mission.prochainStatutHorizon(ctx) == 30 && pecAuto)
                        && sortie(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                            mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                    avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 30 && pecAuto
                        && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                    // Outside the pickup zone with automatic PEC, the first pass records the time
                    // and any later pass advances. In the foreground this is a broadcast, in the
                    // background a direct advance.
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                            mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);
                    if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
                        mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlertePEC()).getMillis() > 0) {
                        if (!inBackground) {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                        } else {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), 0, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 50) {
                    // The drop-off delay is chosen by transport type, as in the other branches.
                    int autoProgressTimerDepose;
                    if (isTAP) {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_TAP", "0"));
                    } else if (isAllonge) {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Allonge", "0"));
                    } else {
                        autoProgressTimerDepose = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_depose_Libre", "0"));
                    }
                    // "Allongé" missions get no auto-after-timer flag at this point, because their
                    // drop-off waits for the slow-movement check in state 2.
                    boolean avancementApresXMinutes = !isAllonge;
                    sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, avancementApresXMinutes, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                    if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, null, avancementApresXMinutes, mission.prochainStatutHorizon(ctx), autoProgressTimerDepose, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(null);
                        return true;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        long heurePremiereAlerte = new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose()).getMillis();
                        // For non-"Allongé" missions, once the delay has passed this returns false
                        // and the automatic advance is left to later passes in state 2. Example:
                        // with 2 minutes, from 120001 ms after the first alert.
                        if (!isAllonge && currentTimeMillis - heurePremiereAlerte > autoProgressTimerDepose * 60000) {
                            return false;
                        }
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 20) {
                    // Arrival on zone in state 1 records state 2 and then follows the first-time,
                    // then timer, pattern.
                    int autoProgressTimerArriveSurZone = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_arrivee_sur_zone", "0"));
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                    if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone()).getMillis() > autoProgressTimerArriveSurZone * 60000) {
                        if (!inBackground) {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        } else {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveSurZone, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else if (automatique && mission.prochainStatutHorizon(ctx) == 40) {
                    // Arrival at destination in state 1 records state 2 and then follows the
                    // first-time, then timer, pattern with the destination timer.
                    int autoProgressTimerArriveeDestination = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_destination", "0"));
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);

                    if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
                        mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination()).getMillis() > autoProgressTimerArriveeDestination * 60000) {
                        if (!inBackground) {
                            sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        } else {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), false);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, simulInSamePosition, true, mission.prochainStatutHorizon(ctx), autoProgressTimerArriveeDestination, false, false);
                        avancementSemiAutoNotification.setPremiereAlerte(isPremiereAlerte);
                        avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                        return true;
                    }
                } else {
                    // The non-automatic fallback sends a first alert, records state 2 and
                    // notifies.
                    sendBroadcastAlerteStatut(mission.getId(), true, simulInSamePosition, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                            mission.getIdHorizon(), mission.prochainStatutHorizon(ctx), 2);
                    avancementSemiAutoNotification.setPremiereAlerte(true);
                    avancementSemiAutoNotification.setSimulInSamePosition(simulInSamePosition);
                    return true;
                }
            }
            // State 0 means the position has not yet been seen inside this stage's zone.
            case 0:
                // In exit-zone terminate mode, leaving the drop-off zone at stage 60 terminates
                // without signature. In the foreground this is a broadcast with both the auto and
                // sans-signature flags; in the background it is a direct advance with
                // sans-signature.
                if (terminerSortieZoneDepose && mission.prochainStatutHorizon(ctx) == 60 && entree(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                    if (!inBackground) {
                        sendBroadcastAlerteStatut(mission.getId(), false, null, false, mission.prochainStatutHorizon(ctx), 0, true, true);
                    } else {
                        AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), true);
                    }
                    return false;
                }

                // Stage 60 is otherwise time-based and is delegated to isHeureAtteint with state
                // 2.
                if (mission.prochainStatutHorizon(ctx) == 60) {
                    return isHeureAtteint(mission, 2, avancementSemiAutoNotification, tssp);
                } else if (sortie(mission, rayon, distance, location.getLatitude(), location.getLongitude(), isPEC)) {
                    // The first time inside the zone is recorded as state 1, so the next pass goes
                    // through the trigger checks of case 1.
                    MyDataBase.getInstance(ctx).Mission().updateAvancementMission(
                            mission.getIdHorizon(), mission.prochainStatutHorizon(ctx),
                            1);

                    // For non-"Allongé" missions, pickup and drop-off without entry mode stop here
                    // and wait to leave the zone in state 1.
                    if (!isAllonge && (mission.prochainStatutHorizon(ctx) == 30 && !shouldEntrerPEC ||
                            mission.prochainStatutHorizon(ctx) == 50 && !shouldEntrerDepose))
                        return false;

                    // All other cases may alert on this same pass through firstTimeGeoFencing.
                    return firstTimeGeoFencing(mission, rayon, distance, shouldEntrerPEC, location, tssp, automatique, shouldEntrerDepose, fromGeofencing, avancementSemiAutoNotification, isTAP, isAllonge);

                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Detects slow movement near the drop-off and the pickup for "Allongé" missions using
     * consecutive samples. The first sample stores a position, the second computes a speed, and
     * the third averages that speed with a new one. An average below 10 km/h sets the mission's
     * 3-position flag and clears the samples. Leaving the radius discards the samples.
     */
    private void automaticProgressCorrectionPositions(Mission mission, Location location, double distance, double rayonPEC, double rayonDepose, int timeBetwenPositions) {
        // The same distance argument is compared with both radii. The drop-off part also requires
        // the next status to be beyond 30 and the drop-off flag not yet set.
        boolean saveSpeedAndPositionDepose = !mission.isAvancerDeposerAuto3PositionDansRayon() && distance < rayonDepose && mission.prochainStatutHorizon(ctx) > 30;
        if (saveSpeedAndPositionDepose) {
            // This is the first sample inside the radius: store the position and clear any old
            // speed.
            if (mission.getLastPositionAtitudeDepose() == null) {
                mission.setLastPositionAtitudeDepose(location.getLatitude());
                mission.setLastPositionLongitudeDepose(location.getLongitude());
                mission.setSpeedDepose(null);
                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), null);
            } else if (mission.getSpeedDepose() == null && mission.getLastPositionAtitudeDepose() != null && mission.getLastPositionLongitudeDepose() != null) {
                // Worked example: 20 m between two samples with timeBetwenPositions = 30 gives
                // 20 / 30 * 3.6 = 2.4 km/h. The result is only compared with 10, after averaging
                // with the previous sample.
                double distoMeter = getDistanceFromGPSPosition(location, mission.getLastPositionAtitudeDepose(), mission.getLastPositionLongitudeDepose());
                double speed = distoMeter / timeBetwenPositions * 3.6;
                mission.setSpeedDepose(speed);
                mission.setLastPositionAtitudeDepose(location.getLatitude());
                mission.setLastPositionLongitudeDepose(location.getLongitude());

                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), speed);
            } else if (mission.getSpeedDepose() != null && mission.getLastPositionAtitudeDepose() != null && mission.getLastPositionLongitudeDepose() != null) {
                // With a prior speed, the new speed is averaged with it. Example: 150 m then 30 m,
                // each over 30 s, gives 18 and 3.6 km/h, so (18 + 3.6) / 2 = 10.8, which is not
                // below 10.
                double distoMeter = getDistanceFromGPSPosition(location, mission.getLastPositionAtitudeDepose(), mission.getLastPositionLongitudeDepose());
                double currentSpeed = distoMeter / timeBetwenPositions * 3.6;
                double speed = ((mission.getSpeedDepose() + currentSpeed) / 2d);
                // Continuing that example, the next 30 m gives 3.6 km/h, and (3.6 + 3.6) / 2 = 3.6
                // is below 10, so the flag is set.
                if (Double.compare(speed, 10) < 0) {
                    mission.setLastPositionAtitudeDepose(null);
                    mission.setLastPositionLongitudeDepose(null);
                    mission.setSpeedDepose(null);
                    // Once set, the flag stops further sampling for drop-off, because
                    // saveSpeedAndPositionDepose requires it to be false.
                    mission.setAvancerDeposerAuto3PositionDansRayon(true);
                    MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), null, null, null);
                    MyDataBase.getInstance(ctx).Mission().upadateAvancementAutomatiqueDepose3Positions(mission.getIdHorizon(), true);
                } else {
                    // Too fast: only the latest speed is kept, not the average, so the next
                    // comparison averages the two most recent samples.
                    mission.setSpeedDepose(currentSpeed);
                    mission.setLastPositionAtitudeDepose(location.getLatitude());
                    mission.setLastPositionLongitudeDepose(location.getLongitude());
                    MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), currentSpeed);
                }
            } else {
                // Partial data, with one coordinate missing, restarts from the current position.
                mission.setLastPositionAtitudeDepose(location.getLatitude());
                mission.setLastPositionLongitudeDepose(location.getLongitude());
                mission.setSpeedDepose(null);
                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), null);
            }
        } else if (distance >= rayonDepose && mission.getLastPositionAtitudeDepose() != null && mission.prochainStatutHorizon(ctx) > 30) {
            // Moving out of the drop-off radius discards the samples, so slow movement has to be
            // seen again from a fresh first sample.
            mission.setLastPositionAtitudeDepose(null);
            mission.setLastPositionLongitudeDepose(null);
            mission.setSpeedDepose(null);
            MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedDepose(mission.getIdHorizon(), null, null, null);
        }

        // The pickup detection applies to any next status, with no stage test, until its flag is
        // set.
        boolean saveSpeedAndPositionPEC = !mission.isAvancerPECAuto3PositionDansRayon() && distance < rayonPEC;
        if (saveSpeedAndPositionPEC) {
            if (mission.getLastPositionAtitudePec() == null) {
                mission.setLastPositionAtitudePec(location.getLatitude());
                mission.setLastPositionLongitudePec(location.getLongitude());
                mission.setSpeedPec(null);
                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), null);
            } else if (mission.getSpeedPec() == null && mission.getLastPositionAtitudePec() != null && mission.getLastPositionLongitudePec() != null) {
                double distoMeter = getDistanceFromGPSPosition(location, mission.getLastPositionAtitudePec(), mission.getLastPositionLongitudePec());
                double speed = distoMeter / timeBetwenPositions * 3.6;
                mission.setSpeedPec(speed);
                mission.setLastPositionAtitudePec(location.getLatitude());
                mission.setLastPositionLongitudePec(location.getLongitude());

                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), speed);
            } else if (mission.getSpeedPec() != null && mission.getLastPositionAtitudePec() != null && mission.getLastPositionLongitudePec() != null) {
                double distoMeter = getDistanceFromGPSPosition(location, mission.getLastPositionAtitudePec(), mission.getLastPositionLongitudePec());
                double currentSpeed = distoMeter / timeBetwenPositions * 3.6;
                double speed = ((mission.getSpeedPec() + currentSpeed) / 2d);
                // The pickup flag is set in memory and in the database.
                // automaticProgressCorrectionPositions never clears it again.
                if (Double.compare(speed, 10) < 0) {
                    mission.setLastPositionAtitudePec(null);
                    mission.setLastPositionLongitudePec(null);
                    mission.setSpeedPec(null);
                    mission.setAvancerPECAuto3PositionDansRayon(true);
                    MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), null, null, null);
                    MyDataBase.getInstance(ctx).Mission().upadateAvancementAutomatiquePEC3Positions(mission.getIdHorizon(), true);
                } else {
                    mission.setSpeedPec(currentSpeed);
                    mission.setLastPositionAtitudePec(location.getLatitude());
                    mission.setLastPositionLongitudePec(location.getLongitude());
                    MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), currentSpeed);
                }
            } else {
                mission.setLastPositionAtitudePec(location.getLatitude());
                mission.setLastPositionLongitudePec(location.getLongitude());
                mission.setSpeedPec(null);
                MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), location.getLatitude(), location.getLongitude(), null);
            }
        } else if (distance >= rayonPEC && mission.getLastPositionAtitudePec() != null) {
            // Moving out of the pickup radius discards the pickup samples.
            mission.setLastPositionAtitudePec(null);
            mission.setLastPositionLongitudePec(null);
            mission.setSpeedPec(null);
            MyDataBase.getInstance(ctx).Mission().updateLastPositionAtitudeLongitudeSpeedPEC(mission.getIdHorizon(), null, null, null);
        }
    }

    /**
     * Handles time-based stages. State 0 records state 1 for status 10 and returns false. States 1
     * and 2 broadcast a Terminer alert, with an automatic timer when automatic mode is on and the
     * next status is 60. Once the timer expires, a background app terminates directly without
     * signature.
     */
    private boolean isHeureAtteint(Mission mission, int etat, AvancementSemiAutoNotification avancementSemiAutoNotification, TypeSafeSharedPreferences tssp) {
        boolean automatiqueTerminer = tssp.getBoolean("parametres_geofencing_automatique", false);
        int autoProgressTimerTerminer = Integer.parseInt(tssp.getString("parametres_geofencing_auto_timer_termine", "0"));
        boolean modeBackground = NeithWeb.getInstance().isInBackground();
        tssp.getBoolean("parametres_mission_signature_patient", false);
        switch (etat) {
            // State 0 only writes state 1 for status 10, so the next pass reaches case 1.
            case 0:
                MyDataBase.getInstance(ctx).Mission().updateAvancementMission(mission.getIdHorizon(), 10, 1);
                return false;
            // State 1 broadcasts alerts flagged as first alerts.
            case 1:
                if (automatiqueTerminer && mission.prochainStatutHorizon(ctx) == 60) {
                    if (mission.getHeureFinPremiereAlerteTerminer() == null || mission.getHeureFinPremiereAlerteTerminer().equals("")) {
                        mission.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteTerminer(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        sendBroadcastAlerteStatut(mission.getId(), true, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, false);
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteTerminer()).getMillis() > autoProgressTimerTerminer * 60000) {
                        // In the background the mission is advanced directly with sans-signature.
                        // In the foreground a broadcast asks for it. Either way the caller gets
                        // false and does not notify.
                        if (modeBackground) {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), true);
                        } else {
                            sendBroadcastAlerteStatut(mission.getId(), true, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, true);
                        }
                        return false;
                    } else {
                        // Still within the timer: re-broadcast the alert with the remaining
                        // countdown setting. Example: 5 minutes means until 300000 ms after the
                        // first alert.
                        sendBroadcastAlerteStatut(mission.getId(), true, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, false);
                    }
                } else {
                    sendBroadcastAlerteStatut(mission.getId(), true, null, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                }
                avancementSemiAutoNotification.setPremiereAlerte(true);
                avancementSemiAutoNotification.setSimulInSamePosition(null);
                return true;
            // State 2 behaves like state 1, but later broadcasts and the notification object are
            // not flagged as first alerts.
            case 2:
                if (automatiqueTerminer && mission.prochainStatutHorizon(ctx) == 60) {
                    if (mission.getHeureFinPremiereAlerteTerminer() == null || mission.getHeureFinPremiereAlerteTerminer().equals("")) {
                        mission.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime().withZone(DateTimeZone.UTC)));
                        MyDataBase.getInstance(ctx).Mission().updateHeureFinPremiereAlerteTerminer(mission.getIdHorizon(),
                                new DateTime().withZone(DateTimeZone.UTC).toString());
                        //Alerte
                        sendBroadcastAlerteStatut(mission.getId(), true, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, false);
                    } else if (System.currentTimeMillis() - new DateTime(mission.getHeureFinPremiereAlerteTerminer()).getMillis() > autoProgressTimerTerminer * 60000) {
                        if (modeBackground) {
                            AlerteMissionHelper.Companion.getInstance(ctx).avancerMissionAutomatiquement(mission, false, new Activity(), mission.prochainStatutHorizon(ctx), true);
                        } else {
                            sendBroadcastAlerteStatut(mission.getId(), false, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, true);
                        }
                        return false;
                    } else {
                        sendBroadcastAlerteStatut(mission.getId(), false, null, true, mission.prochainStatutHorizon(ctx), autoProgressTimerTerminer, false, false);
                    }
                } else {
                    sendBroadcastAlerteStatut(mission.getId(), false, null, false, mission.prochainStatutHorizon(ctx), 0, false, false);
                }
                avancementSemiAutoNotification.setPremiereAlerte(false);
                avancementSemiAutoNotification.setSimulInSamePosition(null);
                return true;
            default:
                return false;
        }
    }

    /**
     * Date de référence pour terminer : dépose réelle, sinon arrivée à destination réelle.
     */
    private DateTime getDatePourTerminer(Mission mission) {

        // Returns the reference time for Terminer. The real drop-off time is preferred, then the
        // real arrival at destination.
        if (mission.getDhReelle().getDh_depose() != null) {
            return new DateTime(mission.getDhReelle().getDh_depose()).withZone(DateTimeZone.UTC);

        } else if (mission.getDhReelle().getDh_arrive_destination() != null) {

            return new DateTime(mission.getDhReelle().getDh_arrive_destination()).withZone(DateTimeZone.UTC);
        }
        // Joda treats a null instant as the current time, so with no real times the Terminer delay
        // is counted from now.
        return new DateTime((Object) null).withZone(DateTimeZone.UTC);
    }

    /**
     * Returns true when the position is outside the zone. With a polygon this means not contained;
     * otherwise it means strictly beyond the radius. Without a polygon it is the exact complement
     * of sortie for the same inputs.
     */
    private boolean entree(Mission mission, double rayon, double distance, double latitude, double longitude, boolean isPEC) {
        // isPEC chooses the pickup address's shape, otherwise the drop-off address's shape.
        String formeGeo = isPEC ? mission.getPec().getFormeGeo() : mission.getDepose().getFormeGeo();

        if (formeGeo != null) {
            // classique le point dans une zone
            GeometryFactory gf = new GeometryFactory();
            // A new mapper and a new factory are created on every call, and the polygon is parsed
            // again each time.
            ObjectMapper mapper = new ObjectMapper();
            try {
                // formeGeo must parse as a JSON array whose first element is a list of [a, b]
                // pairs; only that first ring is used. Jackson reads whole numbers as Integer and
                // others as Double; both are read through Number below.
                List<List> geoJson = mapper.readValue(formeGeo, List.class);
                Coordinate[] coords = new Coordinate[geoJson.get(0).size()];
                for (int i = 0; i < geoJson.get(0).size(); i++) {
                    coords[i] = new Coordinate(((Number) ((List) geoJson.get(0).get(i)).get(0)).doubleValue(), ((Number) ((List) geoJson.get(0).get(i)).get(1)).doubleValue());
                }
                // JTS requires a closed ring of at least four points, and otherwise throws an
                // unchecked exception that is not caught here. An empty ring gives an empty
                // polygon that contains nothing.
                Polygon polygon = gf.createPolygon(coords);
                // The point is built as (latitude, longitude), so the first number of each pair in
                // formeGeo is compared with latitude.
                Point myPoint = gf.createPoint(new Coordinate(latitude, longitude));
                // A point on the polygon boundary is not contained, so it counts as outside.
                return !polygon.contains(myPoint);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException while reading the JSON. In that case both entree
            // and sortie return false, so no zone transition is detected.
            return false;
        } else {
            // Example: with a radius of 15 m, a distance of 15.0 m is inside and 15.1 m is
            // outside.
            return rayon < distance;
        }
    }

    /**
     * Returns true when the position is inside the zone. With a polygon this means strictly
     * contained; otherwise it means within the radius, inclusive. It parses the same shape format
     * as entree.
     */
    private boolean sortie(Mission mission, double rayon, double distance, double latitude, double longitude, boolean isPEC) {
        String formeGeo = isPEC ? mission.getPec().getFormeGeo() : mission.getDepose().getFormeGeo();

        if (formeGeo != null) {
            // classique solution du point dans une zone
            GeometryFactory gf = new GeometryFactory();
            ObjectMapper mapper = new ObjectMapper();
            try {
                List<List> geoJson = mapper.readValue(formeGeo, List.class);
                Coordinate[] coords = new Coordinate[geoJson.get(0).size()];
                for (int i = 0; i < geoJson.get(0).size(); i++) {
                    coords[i] = new Coordinate(((Number) ((List) geoJson.get(0).get(i)).get(0)).doubleValue(), ((Number) ((List) geoJson.get(0).get(i)).get(1)).doubleValue());
                }
                Polygon polygon = gf.createPolygon(coords);
                Point myPoint = gf.createPoint(new Coordinate(latitude, longitude));
                // Points on the boundary return false here and true from entree.
                return polygon.contains(myPoint);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // The radius test is inclusive, so a distance equal to the radius is inside.
            return rayon >= distance;
        }
    }

    /**
     * Returns the ellipsoidal distance in metres between the fix and an address, computed on WGS84
     * at zero height. Example: 0.001° of latitude is about 111 m.
     */
    private double getDistanceFromGPS(Location currentLoc, Adresse adresse) {
        double latFromAdresse = adresse.getLatitude();
        double lngFromAdresse = adresse.getLongitude();
        double latFromGPS = currentLoc.getLatitude();
        double lngFromGPS = currentLoc.getLongitude();

        // All heights are 0, so the result is a pure surface distance. Bearings are computed but
        // not used.
        Ellipsoid reference = Ellipsoid.WGS84;
        GlobalPosition pointReferenceFoyer = new GlobalPosition(latFromAdresse, lngFromAdresse, 0.0);
        GlobalPosition pointReferenceDrv = new GlobalPosition(latFromGPS, lngFromGPS, 0);

        // Calculate geodetic distance, initial bearing, and final bearing in meters/radians from the
        // first GPS position to the second:
        GeodeticCurve geoCurve = geoCalc.calculateGeodeticCurve(reference, pointReferenceDrv, pointReferenceFoyer);
        double distanceGeodetic = geoCurve.getEllipsoidalDistance();

        return distanceGeodetic;
    }

    /**
     * Same computation as getDistanceFromGPS, taking raw coordinates instead of an address. Agency
     * and hiring positions use it.
     */
    private double getDistanceFromGPSPosition(Location currentLoc, double latFromAdresse, double lngFromAdresse) {
        double latFromGPS = currentLoc.getLatitude();
        double lngFromGPS = currentLoc.getLongitude();

        Ellipsoid reference = Ellipsoid.WGS84;
        GlobalPosition pointReferenceFoyer = new GlobalPosition(latFromAdresse, lngFromAdresse, 0.0);
        GlobalPosition pointReferenceDrv = new GlobalPosition(latFromGPS, lngFromGPS, 0);

        // Calculate geodetic distance, initial bearing, and final bearing in meters/radians from the
        // first GPS position to the second:
        GeodeticCurve geoCurve = geoCalc.calculateGeodeticCurve(reference, pointReferenceDrv, pointReferenceFoyer);
        double distanceGeodetic = geoCurve.getEllipsoidalDistance();

        return distanceGeodetic;
    }

    /**
     * Builds the alert intent on the GET action with all eight extras and delivers it through
     * LocalBroadcastManager. Only receivers inside this app process that are registered for that
     * action get it.
     */
    private void sendBroadcastAlerteStatut(long idMission, boolean isPremiereAlerte, boolean[] simulInSamePosition, boolean isAvancementAutomatiqueApresXMinutes, int statut, int dureeAvancementAutomatique, boolean avancementAutomatique, boolean avancementSansSignature) {
        Intent i = new Intent(GET);
        i.putExtra(SIMULTANEINRAYON, simulInSamePosition);
        i.putExtra(MISSION_ID, idMission);
        i.putExtra(PREMIERE_ALERTE, isPremiereAlerte);
        i.putExtra(AVANCEMENT_AUTOMATIQUE_APRES_X_MINUTES, isAvancementAutomatiqueApresXMinutes);
        i.putExtra(AVANCEMENT_AUTOMATIQUE_, avancementAutomatique);
        i.putExtra(STATUT_AVANCEMENT_AUTOMATIQUE, statut);
        i.putExtra(Duree_AVANCEMENT_AUTOMATIQUE, dureeAvancementAutomatique);
        i.putExtra(SANS_SIGNATURE, avancementSansSignature);
        // The local broadcast is sent without waiting for receivers to handle it, so returning
        // from here does not mean the UI has reacted.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
    }

    /**
     * Classe d'écoute de la qualité du signal GPRS
     *
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Stores the GSM strength from each signal change into qualiteGSM. Android reports it in
         * ASU, 0 to 31, with 99 meaning unknown.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            int asu = signalStrength.getGsmSignalStrength();
            super.onSignalStrengthsChanged(signalStrength);
            // The value is stored unconverted, so frames and toll updates receive the raw ASU
            // value.
            qualiteGSM = asu;
        }
    }

}
