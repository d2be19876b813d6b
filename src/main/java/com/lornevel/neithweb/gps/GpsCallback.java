/*
 * Picks one location source among the Huawei fused provider, the Google fused provider and the
 * platform LocationManager, keeps it running, and stores each fix through PreferenceGps before
 * running the registered Runnables. Detection resets both fused statuses to unknown and starts
 * their settings checks. detectionFin is called after each check and once more at the end of
 * detection; it restarts all three backends once neither status is unknown. Each restart reads the
 * shared statuses to start or stop its own updates, preferring Huawei, then Google, then the
 * LocationManager. A failed update request marks its backend unavailable and reruns detectionFin
 * so another one takes over.
 */
package com.lornevel.neithweb.gps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStates;
import com.huawei.hms.location.LocationSettingsStatusCodes;
import com.huawei.hms.location.SettingsClient;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.tools.PreferenceGps;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * One shared instance, obtained through getInstance, owns the three backends, the listener set and
 * the PreferenceGps store. The inner backends reach these through GpsCallback.this and through the
 * static permission helpers, and each backend's restart reads the statuses of the others.
 */
public class GpsCallback
{
    /**
     * Class.toString() prefixes "class ", so the tag reads "class com.lornevel.neithweb.NeithWeb".
     */
    private static final String TAG = NeithWeb.class.toString();

    /**
     * Labels returned by serviceUtilise; "?" is returned while either fused detection is still
     * unknown.
     */
    private static final String SERVICE_UTILISE_INCONNU = "?";
    private static final String SERVICE_UTILISE_ANDROID = "Android";
    private static final String SERVICE_UTILISE_GOOGLE = "Google";
    private static final String SERVICE_UTILISE_HUAWEI = "Huawei";

    /**
     * Availability codes held by each fused backend. A backend is SERVICE_INCONNU while a settings
     * check is pending or after razDisponibilite, then SERVICE_NON_DISPONIBLE or
     * SERVICE_DISPONIBLE once decided. detectionFin and serviceUtilise treat any value other than
     * -1 as decided.
     */
    private static final int SERVICE_INCONNU = -1;
    private static final int SERVICE_NON_DISPONIBLE = 0;
    private static final int SERVICE_DISPONIBLE = 1;

    // Singleton
    private static GpsCallback _instance = null;


    /**
     * Runnables run after every stored fix. Because this is a HashSet, adding the same Runnable
     * twice keeps a single entry, and the order in which listeners run is not defined.
     */
    private Set<Runnable> _onPositionChangedListeners = new HashSet<Runnable>();


    /**
     * Assigned once in the constructor and not replaced afterwards; restart switches their
     * underlying clients and callbacks on and off instead.
     */
    private GoogleFusedLocationProviderClient googleFusedLocationProviderClient = null;
    private HuaweiFusedLocationProviderClient huaweiFusedLocationProviderClient = null;
    private AndroidLocationManager androidLocationManager = null;

    /**
     * Field initializers run before the constructor body, so
     * NeithWeb.getInstance().currentContext() must already be usable when the first GpsCallback is
     * built. Fixes and the satellite count are kept in this store rather than in fields of this
     * class.
     */
    private PreferenceGps prefs = PreferenceGps.getInstance(NeithWeb.getInstance().currentContext());


    /**
     * Builds all three backends before calling detection, because detection and the restarts it
     * triggers read each of them. When both fused checks are decided synchronously, for example
     * with advanced location turned off, the backends are restarted before the constructor
     * returns.
     */
    public GpsCallback()
    {
        googleFusedLocationProviderClient = new GoogleFusedLocationProviderClient();
        huaweiFusedLocationProviderClient = new HuaweiFusedLocationProviderClient();
        androidLocationManager = new AndroidLocationManager();
        detection();
    }

    /**
     * Listeners are run by setCurrentLocation on whichever thread delivers the location.
     */
    public void addPositionChangedListener(Runnable _onPositionChangedListener)
    {
        _onPositionChangedListeners.add(_onPositionChangedListener);
    }

    /**
     * Removing a Runnable that was never added leaves the set unchanged. Neither add nor remove
     * should be called from inside a listener's run: setCurrentLocation is iterating this same
     * HashSet at that moment and may throw ConcurrentModificationException.
     */
    public void removePositionChangedListener(Runnable _onPositionChangedListener)
    {
        _onPositionChangedListeners.remove(_onPositionChangedListener);
    }


    /**
     * Accès à la référence de la classe.
     *
     * @return Une référence.
     */
    public synchronized static GpsCallback getInstance()
    {
        // Lazy creation under the class lock, so concurrent first calls still build a single
        // instance; the first call also starts detection.
        if (_instance == null)
        {
            _instance = new GpsCallback();
        }

        return _instance;
    }


    /**
     * Autorisation au GPS.
     *
     * @return true si les paramètres et les permissions autorisent la localisation.
     */
    public static boolean gpsAutorise()
    {
        // Mode 0 is Context.MODE_PRIVATE; localisationAvanceAutorise reads the same "parametre"
        // file.
        SharedPreferences prefs = NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", 0);

        // The settings allow location when "parametres_gps_remonte" is true (its default) or
        // "parametres_gps_ciblage" is not 3. For example, remonte false with ciblage "3" returns
        // false even with permission granted, while remonte false with ciblage "0" goes on to the
        // permission checks. Because of ||, the ciblage string is parsed only when remonte is
        // false, and a non-numeric value there makes Integer.parseInt throw NumberFormatException.
        if (prefs.getBoolean("parametres_gps_remonte", true) == true || Integer.parseInt(prefs.getString("parametres_gps_ciblage", "0")) != 3)
        {
            // Either fine or coarse permission is enough here; AndroidLocationManager later uses
            // permissionPrecise to choose between the GPS and network providers.
            if (ActivityCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }

            if (ActivityCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }

        // Reached when the settings forbid location or neither permission is granted. Both fused
        // detections then mark themselves unavailable, and the LocationManager restart tears down
        // all of its listeners.
        return false;
    }


    /**
     * Autorisation à la localisation avancée (services Google et Huawei).
     *
     * @return true si la localisation avancée est autorisée.
     */
    public static boolean localisationAvanceAutorise()
    {
        SharedPreferences prefs = NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", 0);

        // Defaults to true, so both fused providers are tried unless "localisation_avancee" is
        // stored as false. When it is false, each fused detection marks itself unavailable without
        // calling its settings client.
        return prefs.getBoolean("localisation_avancee", true);
    }

    /**
     * Runs both settings checks without consulting the stored statuses or the preference and
     * permission helpers, so up to two dialogs can appear on _activity, one per provider.
     * _codeOnActivityResultSiResolution becomes the request code of startResolutionForResult, so
     * the outcome returns through _activity's onActivityResult.
     */
    public void testFonctionnalite(Activity _activity, int _codeOnActivityResultSiResolution)
    {
        googleFusedLocationProviderClient.testFonctionnalite(_activity, _codeOnActivityResultSiResolution);
        huaweiFusedLocationProviderClient.testFonctionnalite(_activity, _codeOnActivityResultSiResolution);
    }

    /**
     * Fonction appelé au démarrage pour faire la détection de la disponibilité des différents service de localisation
     * installés sur le téléphone.
     *
     * L'idée et d'utiliser en priorité FusedLocationProvider.
     * 1°) Le service du Huawei mobile service.
     * 2°) Le service installé sur les Google Play.
     * 3°) A défaut, utiliser le LocationManager.
     *
     */
    public void detection()
    {
        // Both statuses go back to unknown first, so detectionFin waits for the new pair of
        // results. Meanwhile serviceUtilise reports "?", and the updates started by an earlier
        // restart stay registered until the next restart.
        googleFusedLocationProviderClient.razDisponibilite();
        huaweiFusedLocationProviderClient.razDisponibilite();

        // Each detection either decides synchronously (advanced location off or no permission) or
        // starts an asynchronous settings check. That check's success and failure listeners set
        // the status and call detectionFin.
        googleFusedLocationProviderClient.detection();
        huaweiFusedLocationProviderClient.detection();

        // Covers the case where both statuses were decided synchronously above, since no listener
        // will call detectionFin then. If a check is still pending, this call does nothing.
        // Example: Google disabled by preference is decided at once, but with Huawei still pending
        // nothing restarts until Huawei's listener runs.
        detectionFin();
    }


    /**
     * Synchronized on this GpsCallback so two completion listeners cannot restart the backends at
     * the same time. It may run several times for one detection: once from detection and once per
     * check, restarting whenever both statuses are decided at that moment. The restart failure
     * paths also call it, and the re-entrant lock lets a call made from inside a restart it
     * started proceed.
     */
    private synchronized void detectionFin()
    {
        // Ne relance les services qu'une fois les deux détections terminées.
        if (googleFusedLocationProviderClient.getDisponibilite() != SERVICE_INCONNU &&
                huaweiFusedLocationProviderClient.getDisponibilite() != SERVICE_INCONNU)
        {
            // All three restarts run each time, because each one both starts and stops its own
            // updates from the current statuses. The order is Google, then Huawei, then the
            // LocationManager.
            googleFusedLocationProviderClient.restart();
            huaweiFusedLocationProviderClient.restart();
            androidLocationManager.restart();
        }
    }


    /**
     * Utilisation du service Google Location ==> Location fournis par le GMS.
     */
    private boolean utiliseGoogleLocation()
    {
        // Huawei wins when both fused providers are available, so this method and
        // utiliseHuaweiLocation are never both true.
        if (huaweiFusedLocationProviderClient.getDisponibilite() == SERVICE_DISPONIBLE)
        {
            return false;
        }

        return googleFusedLocationProviderClient.getDisponibilite() == SERVICE_DISPONIBLE;
    }


    /**
     * Utilisation du service Huawei Location ==> Location fournis par le HMS.
     */
    private boolean utiliseHuaweiLocation()
    {
        return huaweiFusedLocationProviderClient.getDisponibilite() == SERVICE_DISPONIBLE;
    }


    /**
     * Utilisation du service Android ==> Location fournis par le LocationManager.
     */
    private boolean utiliseAndroidLocation()
    {
        // True whenever neither status is SERVICE_DISPONIBLE, including while both are still
        // unknown (-1). It relies on detectionFin calling the LocationManager restart only after
        // both statuses are decided.
        return googleFusedLocationProviderClient.getDisponibilite() != SERVICE_DISPONIBLE &&
                huaweiFusedLocationProviderClient.getDisponibilite() != SERVICE_DISPONIBLE;
    }


    /**
     * Quel service de localisation est utilisé?
     *
     * @return "Huawei", "Google", "Android" ou "?" si la détection n'est pas terminée
     */
    public String serviceUtilise()
    {
        // Example: Huawei 0 with Google 1 gives "Google"; both 1 gives "Huawei"; both 0 gives
        // "Android"; Google 1 with Huawei still -1 gives "?".
        if (googleFusedLocationProviderClient.getDisponibilite() != SERVICE_INCONNU
                && huaweiFusedLocationProviderClient.getDisponibilite() != SERVICE_INCONNU)
        {
            if (utiliseHuaweiLocation())
            {
                return SERVICE_UTILISE_HUAWEI;
            }

            else if (utiliseGoogleLocation())
            {
                return SERVICE_UTILISE_GOOGLE;
            }

            return SERVICE_UTILISE_ANDROID;
        }

        return SERVICE_UTILISE_INCONNU;
    }


    /**
     * Stores the fix in PreferenceGps, then runs each registered listener synchronously on the
     * delivering thread. location must be non-null because location.getTime() is read; each caller
     * (the two fused callbacks and the LocationManager listener) checks for null before calling.
     */
    private void setCurrentLocation(Location location) {
        prefs.setLocation(location);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(location.getTime());

        for (Runnable runnable : _onPositionChangedListeners)
            runnable.run();
    }

    /**
     * Delegates to PreferenceGps; within this class, setCurrentLocation and clearLocation are the
     * only writers of that value.
     */
    public Location getCurrentLocation() {
        return prefs.getLocation();
    }

    /**
     * Called by the fused callbacks when a null LocationResult arrives and by the LocationManager
     * listener on a null location. Listeners are not run in that case.
     */
    public void clearLocation() {
        prefs.clearLocation();
    }

    /**
     * Written by the LocationManager satellite callbacks with the number of satellites used in the
     * fix, whichever backend supplies the positions.
     */
    public void setNbrSatellites(int satellites) {
        prefs.setNbSatellites(satellites);
    }

    public int getNbrSatellites() {
        return prefs.getNbSatellites();
    }





    /**
     * Methode Huawei :
     *
     * 1 - Demarrer la detection de disponibilité par le checkLocationSettings
     * de SettingsClient.
     *
     * 2 - Si le service est ok, lancer la localisation par le requestLocationUpdates
     * de FusedLocationProviderClient.
     *
     * 3 - Si le service est ko, utiliser le locationmanager.
     *
     * 4 - La localisation est utilisée dans onLocationResult pour y passer dès
     * qu'une nouvelle position est précisée.
     *
     * Remarque :
     *
     * 6 (RESOLUTION_REQUIRED)
     * The caller needs to fix the relevant settings using payload in a PendingIntent.
     *
     */

    private class HuaweiFusedLocationProviderClient
    {
        /**
         * Read by GpsCallback's selection methods. It is written by detection and its listeners,
         * reset by razDisponibilite, and lowered by restart's failure paths.
         */
        private int disponibilite = SERVICE_INCONNU;

        // Objet permettant d'acceder à l'ensemble des méthodes de FusedLocationProviderClient.
        private FusedLocationProviderClient fusedLocationProviderClient = null;


        /**
         * locationRequest and locationSettingsRequest are built once in the constructor and reused
         * by every settings check and update request. locationCallback is created lazily in
         * restart and cleared when this provider is deactivated.
         */
        private LocationRequest locationRequest = null;
        private LocationCallback locationCallback = null;
        private LocationSettingsRequest locationSettingsRequest = null;

        /**
         * Asks for high-accuracy fixes every 10000 ms and accepts them as often as every 5000 ms.
         * The settings request below wraps this same location request, so the device settings are
         * checked against it.
         */
        public HuaweiFusedLocationProviderClient()
        {
            // setup locationRequest
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            locationSettingsRequest = builder.build();
        }

        /**
         * Called only from GpsCallback.detection, so that detectionFin waits for this provider's
         * next result.
         */
        public void razDisponibilite()
        {
            disponibilite = SERVICE_INCONNU;
        }


        public int getDisponibilite()
        {
            return disponibilite;
        }


        /**
         * The two early returns set the status synchronously and leave the detectionFin call to
         * GpsCallback.detection; the settings-check path calls detectionFin itself from either
         * listener.
         */
        public void detection()
        {
            if (!localisationAvanceAutorise())
            {
                Log.e(TAG, "***** Service GPS Huawei : Indisponible - Non utilisé par NeithWeb *****");
                disponibilite = SERVICE_NON_DISPONIBLE;
                return;
            }

            if (!gpsAutorise())
            {
                Log.e(TAG, "***** Service GPS Huawei : Indisponible - Pas d'autorisation à la localisation *****");
                disponibilite = SERVICE_NON_DISPONIBLE;
                return;
            }

            SettingsClient settingsClient = LocationServices.getSettingsClient(NeithWeb.getInstance());

            // The check is asynchronous: until one of the listeners runs, the status stays
            // SERVICE_INCONNU and detectionFin keeps waiting.
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>()
            {
                @Override
                public void onSuccess(LocationSettingsResponse response)
                {
                    LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();

                    // A successful check is not enough here: the provider counts as available only
                    // when network location is usable. A device with GNSS usable but network
                    // location off therefore falls back to Google or the LocationManager.
                    if (locationSettingsStates.isNetworkLocationUsable())
                    {
                        Log.e(TAG, "***** Service GPS Huawei : Disponible *****");
                        disponibilite = SERVICE_DISPONIBLE;
                    }

                    else
                    {
                        Log.e(TAG, "***** Service GPS Huawei : Indisponible - Localisation résau indisponible *****");
                        disponibilite = SERVICE_NON_DISPONIBLE;
                    }

                    // Each settings state is logged for diagnosis at error level, like the other
                    // status messages.
                    Log.e(TAG, "--> Localisation : Présent=" + locationSettingsStates.isLocationPresent() + " - Utilisé=" + locationSettingsStates.isLocationUsable());
                    Log.e(TAG, "--> GNSS : Présent=" + locationSettingsStates.isGpsPresent() + " - Utilisé=" + locationSettingsStates.isGpsUsable());
                    Log.e(TAG, "--> Bluetooth : Présent=" + locationSettingsStates.isBlePresent() + " - Utilisé=" + locationSettingsStates.isBleUsable());
                    Log.e(TAG, "--> Localisation résau : Présent=" + locationSettingsStates.isNetworkLocationPresent() + " - Utilisé=" + locationSettingsStates.isNetworkLocationUsable());
                    Log.e(TAG, "--> HMS Core (APK) : Présent=" + locationSettingsStates.isHMSLocationPresent() + " - Utilisé=" + locationSettingsStates.isHMSLocationUsable());

                    detectionFin();
                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    Log.e(TAG, "***** Service GPS Huawei : Indisponible *****");
                    Log.e(TAG, "Erruer Huawei : " + e.getMessage());
                    // Any failure of the check marks the provider unavailable, including one the
                    // user could resolve; only testFonctionnalite offers that resolution.
                    disponibilite = SERVICE_NON_DISPONIBLE;

                    detectionFin();
                }
            });
        }


        /**
         * Affiche à l'utilisateur l'état du service de localisation Huawei et, si besoin,
         * propose de corriger les paramètres du téléphone.
         */
        public void testFonctionnalite(Activity _activity, int _codeOnActivityResultSiResolution)
        {
            // Repeats the settings check on demand without touching disponibilite. The dialog
            // reports Disponible on any successful check, even when network location is unusable,
            // a case detection treats as unavailable.
            SettingsClient settingsClient = LocationServices.getSettingsClient(NeithWeb.getInstance());

            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>()
            {
                @Override
                public void onSuccess(LocationSettingsResponse response)
                {
                    LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();

                    // The dialog is built inside the listener, so it is shown on _activity
                    // whenever the task completes.
                    AlertDialog.Builder _builder = new AlertDialog.Builder(_activity);
                    _builder.setTitle("Service GPS Huawei");
                    _builder.setMessage("Service GPS Huawei : Disponible" +
                            "\n\t\tLocalisation :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isLocationPresent() ? "Présent et " + (locationSettingsStates.isLocationUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tGNSS :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isGpsPresent() ? "Présent et " + (locationSettingsStates.isGpsUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tBluetooth :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isBlePresent() ? "Présent et " + (locationSettingsStates.isBleUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tLocalisation résau :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isNetworkLocationPresent() ? "Présent et " + (locationSettingsStates.isNetworkLocationUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tHMS Core (APK) :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isHMSLocationPresent() ? "Présent et " + (locationSettingsStates.isHMSLocationUsable() ? "utilisé" : "non utilisé") : "Non présent")
                    );
                    // A null listener means OK only dismisses the dialog.
                    // setCanceledOnTouchOutside(false) keeps a touch outside the dialog from
                    // closing it.
                    _builder.setPositiveButton("OK", null);

                    AlertDialog dialog = _builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    AlertDialog.Builder _builder = new AlertDialog.Builder(_activity);
                    _builder.setTitle("Service GPS Huawei");
                    _builder.setMessage("Service GPS Huawei : Indisponible");
                    // Pressing OK starts the system settings resolution only for
                    // RESOLUTION_REQUIRED, and the result reaches _activity's onActivityResult
                    // with _codeOnActivityResultSiResolution. For any other status code, OK just
                    // closes the dialog.
                    _builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            ApiException apiException = (ApiException) e;
                            // The settings in the device need to be changed, e.g., the GPS mode
                            // needs to be changed to high accuracy.
                            if (apiException.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED)
                            {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                try
                                {
                                    // Start the Activity of the device setting page.
                                    rae.startResolutionForResult(_activity, _codeOnActivityResultSiResolution);
                                }

                                catch (IntentSender.SendIntentException sie)
                                {
                                }
                            }
                        }
                    });

                    AlertDialog dialog = _builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }


        /**
         * Starts or stops Huawei updates according to utiliseHuaweiLocation at the moment of the
         * call. detectionFin invokes it after each completed detection and after any backend's
         * request failure.
         */
        public void restart()
        {
            // Locks this backend only, so restarts of different providers do not exclude each
            // other; detectionFin's own lock serialises its callers.
            synchronized (this)
            {
                // When Huawei is not selected, updates are removed if they were registered, and
                // both the client and the callback are dropped so the next activation builds fresh
                // ones. Example: Huawei was active, then a re-detection finds network location
                // off; this branch stops it while Google or the LocationManager takes over.
                if (!utiliseHuaweiLocation())
                {
                    // Désactiver le service si on ne doit plus l'utiliser.
                    try
                    {
                        if (fusedLocationProviderClient != null && locationCallback != null)
                        {
                            Log.e(TAG, "***** Service GPS Huawei : Désactivé *****");
                            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                        }
                    }

                    catch(Exception e)
                    {
                        Log.e(TAG, e.toString());
                    }

                    fusedLocationProviderClient = null;
                    locationCallback = null;
                }

                else
                {
                    try
                    {
                        // The client is kept across restarts while this provider stays selected,
                        // so a repeated restart reuses it along with the same callback.
                        if (fusedLocationProviderClient == null)
                        {
                            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(NeithWeb.getInstance().currentContext());
                        }

                        if (fusedLocationProviderClient != null)
                        {
                            // Activer le service si on doit l'utiliser.
                            if (locationCallback == null)
                            {
                                // Created once per activation, so repeated restarts pass the same
                                // callback object to requestLocationUpdates.
                                locationCallback = new LocationCallback()
                                {
                                    @Override
                                    public void onLocationResult(LocationResult locationResult)
                                    {
                                        super.onLocationResult(locationResult);

                                        // A null result clears the stored location, while a result
                                        // with no last location leaves the stored one unchanged.
                                        if (locationResult != null)
                                        {
                                            Location location = locationResult.getLastLocation();
                                            if (location != null)
                                            {
                                                Log.i(TAG, "GPS location -> Huawei");
                                                GpsCallback.this.setCurrentLocation(location);
                                            }
                                        }

                                        else
                                        {
                                            GpsCallback.this.clearLocation();
                                        }
                                    }
                                };
                            }

                            // Updates are delivered on the Looper of the thread running restart,
                            // taken from Looper.myLooper(); the success listener only logs.
                            fusedLocationProviderClient
                                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                                    .addOnSuccessListener(new OnSuccessListener<Void>()
                            {
                                @Override
                                public void onSuccess(Void aVoid)
                                {
                                    Log.e(TAG, "***** Service GPS Huawei : Activé *****");
                                }
                            }).addOnFailureListener(new OnFailureListener()
                            {
                                @Override
                                public void onFailure(Exception e)
                                {
                                    // An asynchronous refusal demotes this provider and reruns
                                    // detectionFin. Because this status is no longer
                                    // SERVICE_DISPONIBLE, that pass selects Google or the
                                    // LocationManager, and this restart's deactivation branch
                                    // removes the client and callback.
                                    disponibilite = SERVICE_NON_DISPONIBLE;

                                    Log.e(TAG, "***** Service GPS Huawei : Désactivé - Erreur *****");
                                    Log.e(TAG, "Erreur Huawei : " + e.getMessage());
                                    detectionFin();
                                }
                            });
                        }
                    }

                    catch (Exception e)
                    {
                        // A synchronous exception, for example from
                        // getFusedLocationProviderClient, takes the same path. detectionFin then
                        // runs on this thread while this lock is held; the lock is re-entrant, so
                        // the nested call to this restart goes through its deactivation branch.
                        disponibilite = SERVICE_NON_DISPONIBLE;

                        Log.e(TAG, "***** Service GPS Huawei : Désactivé - Erreur *****");
                        Log.e(TAG, "Erreur Huawei : " + e.getMessage());
                        detectionFin();
                    }
                }
            }
        }
    }


    /**
     * Methode Google :
     *
     * 1 - Demarrer la detection de disponibilité par le checkLocationSettings
     * de SettingsClient.
     *
     * 2 - Si le service est ok, lancer la localisation par le requestLocationUpdates
     * de FusedLocationProviderClient.
     *
     * 3 - Si le service est ko, utiliser le locationmanager.
     *
     * 4 - La localisation est utilisée dans onLocationResult pour y passer dès
     * qu'une nouvelle position est précisée.
     *
     */

    private class GoogleFusedLocationProviderClient
    {
        /**
         * Same lifecycle as the Huawei status, except that any successful settings check sets it
         * to available.
         */
        private int disponibilite = SERVICE_INCONNU;

        // Objet permettant d'acceder à l'ensemble des méthodes de FusedLocationProviderClient.
        private com.google.android.gms.location.FusedLocationProviderClient fusedLocationProviderClient = null;


        /**
         * Same roles as in the Huawei backend, using the Google Play services types with high
         * accuracy, a 10000 ms interval and a 5000 ms fastest interval.
         */
        private com.google.android.gms.location.LocationRequest locationRequest = null;
        private com.google.android.gms.location.LocationCallback locationCallback = null;
        private com.google.android.gms.location.LocationSettingsRequest locationSettingsRequest = null;

        public GoogleFusedLocationProviderClient()
        {
            // setup locationRequest
            locationRequest = com.google.android.gms.location.LocationRequest.create();
            locationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);

            com.google.android.gms.location.LocationSettingsRequest.Builder builder = new com.google.android.gms.location.LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            locationSettingsRequest = builder.build();
        }

        public void razDisponibilite()
        {
            disponibilite = SERVICE_INCONNU;
        }


        public int getDisponibilite()
        {
            return disponibilite;
        }


        /**
         * Mirrors the Huawei detection, including leaving the detectionFin call to
         * GpsCallback.detection on the two early returns.
         */
        public void detection()
        {
            if (!localisationAvanceAutorise())
            {
                Log.e(TAG, "***** Service GPS Google : Indisponible - Non utilisé par NeithWeb *****");
                disponibilite = SERVICE_NON_DISPONIBLE;
                return;
            }

            if (!gpsAutorise())
            {
                Log.e(TAG, "***** Service GPS Google : Indisponible - Pas d'autorisation à la localisation *****");
                disponibilite = SERVICE_NON_DISPONIBLE;
                return;
            }

            com.google.android.gms.location.SettingsClient settingsClient = com.google.android.gms.location.LocationServices
                    .getSettingsClient(NeithWeb.getInstance());

            com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>()
            {
                @Override
                public void onSuccess(com.google.android.gms.location.LocationSettingsResponse response)
                {
                    com.google.android.gms.location.LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();

                    Log.e(TAG, "***** Service GPS Google : Disponible *****");
                    // Unlike Huawei, any successful check makes Google available, whatever the
                    // individual states below report; those states are only logged.
                    disponibilite = SERVICE_DISPONIBLE;

                    Log.e(TAG, "--> Localisation : Présent=" + locationSettingsStates.isLocationPresent() + " - Utilisé=" + locationSettingsStates.isLocationUsable());
                    Log.e(TAG, "--> GNSS : Présent=" + locationSettingsStates.isGpsPresent() + " - Utilisé=" + locationSettingsStates.isGpsUsable());
                    Log.e(TAG, "--> Bluetooth : Présent=" + locationSettingsStates.isBlePresent() + " - Utilisé=" + locationSettingsStates.isBleUsable());
                    Log.e(TAG, "--> Localisation résau : Présent=" + locationSettingsStates.isNetworkLocationPresent() + " - Utilisé=" + locationSettingsStates.isNetworkLocationUsable());

                    detectionFin();
                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    Log.e(TAG, "***** Service GPS Google : Indisponible *****");
                    Log.e(TAG, "Erruer Google : " + e.getMessage());
                    // Any failure, resolvable or not, marks Google unavailable, so the Huawei
                    // status alone decides between Huawei and the LocationManager.
                    disponibilite = SERVICE_NON_DISPONIBLE;

                    detectionFin();
                }
            });
        }


        /**
         * Affiche à l'utilisateur l'état du service de localisation Google et, si besoin,
         * propose de corriger les paramètres du téléphone.
         */
        public void testFonctionnalite(Activity _activity, int _codeOnActivityResultSiResolution)
        {
            // On-demand check that neither changes disponibilite nor consults localisation_avancee
            // or the permission settings used by detection.
            com.google.android.gms.location.SettingsClient settingsClient = com.google.android.gms.location.LocationServices
                    .getSettingsClient(NeithWeb.getInstance());

            com.google.android.gms.tasks.Task<com.google.android.gms.location.LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>()
            {
                @Override
                public void onSuccess(com.google.android.gms.location.LocationSettingsResponse response)
                {
                    com.google.android.gms.location.LocationSettingsStates locationSettingsStates = response.getLocationSettingsStates();

                    AlertDialog.Builder _builder = new AlertDialog.Builder(_activity);
                    _builder.setTitle("Service GPS Google");
                    _builder.setMessage("Service GPS Google : Disponible" +
                            "\n\t\tLocalisation :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isLocationPresent() ? "Présent et " + (locationSettingsStates.isLocationUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tGNSS :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isGpsPresent() ? "Présent et " + (locationSettingsStates.isGpsUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tBluetooth :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isBlePresent() ? "Présent et " + (locationSettingsStates.isBleUsable() ? "utilisé" : "non utilisé") : "Non présent") +
                            "\n\t\tLocalisation résau :" +
                            "\n\t\t\t\t\t\t" + (locationSettingsStates.isNetworkLocationPresent() ? "Présent et " + (locationSettingsStates.isNetworkLocationUsable() ? "utilisé" : "non utilisé") : "Non présent"));
                    _builder.setPositiveButton("OK", null);

                    AlertDialog dialog = _builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    AlertDialog.Builder _builder = new AlertDialog.Builder(_activity);
                    _builder.setTitle("Service GPS Google");
                    _builder.setMessage("Service GPS Google : Indisponible");
                    _builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // Only a ResolvableApiException can open the settings resolution, and
                            // its result returns to _activity's onActivityResult with
                            // _codeOnActivityResultSiResolution. Any other failure just closes the
                            // dialog when OK is pressed.
                            if (e instanceof com.google.android.gms.common.api.ResolvableApiException)
                            {
                                try
                                {
                                    ((com.google.android.gms.common.api.ResolvableApiException)e).startResolutionForResult(_activity, _codeOnActivityResultSiResolution);
                                }

                                catch(IntentSender.SendIntentException sie)
                                {

                                }
                            }
                        }
                    });

                    AlertDialog dialog = _builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }


        /**
         * Same logic as the Huawei restart, driven by utiliseGoogleLocation. That test is false
         * whenever Huawei is available, even when Google is available too, so this branch stops
         * Google in that case.
         */
        public void restart()
        {
            synchronized (this)
            {
                if (!utiliseGoogleLocation())
                {
                    // Désactiver le service si on ne doit plus l'utiliser.
                    try
                    {
                        if (fusedLocationProviderClient != null && locationCallback != null)
                        {
                            Log.e(TAG, "***** Service GPS Google : Désactivé *****");
                            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                        }
                    }

                    catch(Exception e)
                    {
                        Log.e(TAG, e.toString());
                    }

                    fusedLocationProviderClient = null;
                    locationCallback = null;
                }

                else
                {
                    try
                    {
                        if (fusedLocationProviderClient == null)
                        {
                            // Obtained lazily and kept while Google stays selected, so repeated
                            // restarts reuse the same client and callback.
                            fusedLocationProviderClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(NeithWeb.getInstance().currentContext());
                        }

                        if (fusedLocationProviderClient != null)
                        {
                            // Activer le service si on doit l'utiliser.
                            if (locationCallback == null)
                            {
                                locationCallback = new com.google.android.gms.location.LocationCallback()
                                {
                                    @Override
                                    public void onLocationResult(com.google.android.gms.location.LocationResult locationResult)
                                    {
                                        super.onLocationResult(locationResult);

                                        // Same handling as Huawei: a null result clears the stored
                                        // location, while a missing last location is ignored.
                                        if (locationResult != null)
                                        {
                                            Location location = locationResult.getLastLocation();
                                            if (location != null)
                                            {
                                                GpsCallback.this.setCurrentLocation(location);
                                            }
                                        }

                                        else
                                        {
                                            GpsCallback.this.clearLocation();
                                        }
                                    }
                                };
                            }

                            // Delivered on the calling thread's Looper; a refusal is reported
                            // asynchronously through the failure listener below.
                            fusedLocationProviderClient
                                    .requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                                    .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>()
                                    {
                                        @Override
                                        public void onSuccess(Void aVoid)
                                        {
                                            Log.e(TAG, "***** Service GPS Google : Activé *****");
                                        }
                                    }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener()
                            {
                                @Override
                                public void onFailure(Exception e)
                                {
                                    // Demotes Google and reruns detectionFin, so this restart
                                    // removes the Google updates and the LocationManager takes
                                    // over if Huawei is also unavailable.
                                    disponibilite = SERVICE_NON_DISPONIBLE;

                                    Log.e(TAG, "***** Service GPS Google : Désactivé - Erreur *****");
                                    Log.e(TAG, "Erreur Google : " + e.getMessage());
                                    detectionFin();
                                }
                            });
                        }
                    }

                    catch (Exception e)
                    {
                        // A synchronous failure follows the same path, re-entering both locks on
                        // this thread.
                        disponibilite = SERVICE_NON_DISPONIBLE;

                        Log.e(TAG, "***** Service GPS Google : Désactivé - Erreur *****");
                        Log.e(TAG, "Erreur Google : " + e.getMessage());
                        detectionFin();
                    }
                }
            }
        }
    }


    /**
     * Methode Android :
     *
     * 1 - Tant que la localisation est autorisée, compter les satellites utilisés
     * par le LocationManager.
     *
     * 2 - Utiliser le locationmanager pour la position si aucun service fusionné
     * n'est disponible.
     *
     * 3 - La localisation est utilisée dans onLocationChanged pour y passer dès
     * qu'une nouvelle position est précisée.
     *
     */
    private class AndroidLocationManager
    {
        /**
         * All four are null while location is not permitted. gnssStatusListener is used from API
         * 24 (N) and gpsStatusListener below it, and locationListener is non-null only while the
         * LocationManager supplies positions.
         */
        private LocationManager locationManager = null;
        private GnssStatus.Callback gnssStatusListener = null;
        private GpsStatus.Listener gpsStatusListener = null;
        private LocationListener locationListener = null;


        /**
         * Nothing is registered here; the first restart from detectionFin acquires the
         * LocationManager.
         */
        public AndroidLocationManager()
        {
        }


        /**
         * Fine permission selects the GPS provider for requestLocationUpdates. Otherwise the
         * network provider is used, and gpsAutorise has already required coarse permission in that
         * case.
         */
        private boolean permissionPrecise()
        {
            return ActivityCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }


        /**
         * Unlike the fused restarts, this one is driven first by gpsAutorise: when location is not
         * permitted, everything is torn down. Otherwise satellite counting stays registered, and
         * the position listener is added or removed according to utiliseAndroidLocation.
         */
        public void restart()
        {
            synchronized (this)
            {
                // La gestion du GPS se fait ici par synchronized pour eviter des conflits.
                if (!gpsAutorise())
                {
                    // Désactiver complètement les listeners si on ne doit plus les utiliser.
                    if (locationManager != null)
                    {
                        try
                        {
                            Log.e(TAG, "***** Service GPS Android : Désactivé complètement *****");

                            // Enlever les callbacks si nécessaires.
                            try
                            {
                                if (locationListener != null)
                                {
                                    locationManager.removeUpdates(locationListener);
                                }

                                // Only the status listener matching the running API level can have
                                // been registered, so only that one is removed.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                {
                                    if (gnssStatusListener != null)
                                    {
                                        locationManager.unregisterGnssStatusCallback(gnssStatusListener);
                                    }
                                }

                                else
                                {
                                    if (gpsStatusListener != null)
                                    {
                                        locationManager.removeGpsStatusListener(gpsStatusListener);
                                    }
                                }
                            }

                            catch (Exception e)
                            {
                                Log.e(TAG, e.toString());
                            }
                        }

                        catch (Exception e)
                        {
                            Log.e(TAG, e.toString());
                        }
                    }

                    // Cleared even when removal threw, so the next permitted restart fetches a new
                    // LocationManager and registers fresh listeners.
                    gnssStatusListener = null;
                    gpsStatusListener = null;
                    locationListener = null;
                    locationManager = null;
                }

                else
                {
                    // Activer les listeners si on doit les utiliser.
                    try
                    {
                        if (locationManager == null)
                        {
                            // The LocationManager is taken from the NeithWeb instance; the cast
                            // result is checked for null just below.
                            locationManager = (LocationManager) NeithWeb.getInstance().getSystemService(Context.LOCATION_SERVICE);
                        }

                        if (locationManager != null)
                        {
                            // Compter les satellites utilisés pour donner la position.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                // Registered once; later restarts leave an existing callback in
                                // place.
                                if (gnssStatusListener == null)
                                {
                                    gnssStatusListener = new GnssStatus.Callback()
                                    {
                                        @Override
                                        public void onSatelliteStatusChanged(GnssStatus status)
                                        {
                                            // Counts only the satellites used in the current fix,
                                            // not all visible ones; for example, 12 reported with
                                            // 7 usedInFix stores 7.
                                            int nbrSatellitesGnss = 0;
                                            for (int i = 0; i < status.getSatelliteCount(); i++)
                                            {
                                                if (status.usedInFix(i))
                                                    nbrSatellitesGnss++;
                                            }
                                            GpsCallback.this.setNbrSatellites(nbrSatellitesGnss);
                                        }
                                    };
                                    locationManager.registerGnssStatusCallback(gnssStatusListener, null);
                                    Log.e(TAG, "***** Service GPS Android : Activé Nb Sat GNSS *****");
                                }
                            }
                            else
                            {
                                if (gpsStatusListener == null)
                                {
                                    gpsStatusListener = new GpsStatus.Listener()
                                    {
                                        @Override
                                        public void onGpsStatusChanged(int state)
                                        {
                                            // Only first-fix and satellite-status events trigger a
                                            // recount; other events leave the stored count
                                            // unchanged.
                                            switch (state)
                                            {
                                                case GpsStatus.GPS_EVENT_FIRST_FIX:
                                                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                                                    int nbrSatellitesGps = 0;
                                                    try
                                                    {
                                                        // Passing null asks the platform to allocate a new
                                                        // GpsStatus on each event.
                                                        GpsStatus gpsStatus = locationManager.getGpsStatus(null);

                                                        if (gpsStatus != null)
                                                        {
                                                            Iterable<GpsSatellite> satellites = gpsStatus.getSatellites();

                                                            if (satellites != null)
                                                            {
                                                                for (GpsSatellite satellite : satellites)
                                                                {
                                                                    if (satellite.usedInFix())
                                                                        nbrSatellitesGps++;
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e)
                                                    {
                                                        // On an exception the count keeps whatever value it
                                                        // had reached, possibly 0, and is still stored
                                                        // below.
                                                        Log.e(TAG, e.toString());
                                                    }

                                                    Log.i(TAG, "Nbr Satellites -> GPS");
                                                    GpsCallback.this.setNbrSatellites(nbrSatellitesGps);
                                                    break;
                                            }
                                        }
                                    };
                                    locationManager.addGpsStatusListener(gpsStatusListener);
                                    Log.e(TAG, "***** Service GPS Android : Activé Nb Sat GPS *****");
                                }
                            }

                            // Tracer la position si nécessaire.
                            if (locationListener == null)
                            {
                                // Added only when neither fused provider is available; the
                                // satellite counting above runs in either case.
                                if (utiliseAndroidLocation())
                                {
                                    locationListener = new LocationListener()
                                    {
                                        @Override
                                        public void onLocationChanged(Location location)
                                        {
                                            // A null location clears the stored one instead of
                                            // running the listeners.
                                            if (location != null)
                                            {
                                                Log.i(TAG, "GPS location -> Android");
                                                GpsCallback.this.setCurrentLocation(location);
                                            }

                                            else
                                            {
                                                GpsCallback.this.clearLocation();
                                            }
                                        }

                                        // Provider status changes are ignored: disabling a
                                        // provider neither clears the location nor starts a new
                                        // detection.
                                        @Override
                                        public void onStatusChanged(String provider, int status, Bundle extras)
                                        {
                                        }

                                        @Override
                                        public void onProviderEnabled(String provider)
                                        {
                                        }

                                        @Override
                                        public void onProviderDisabled(String provider)
                                        {
                                        }
                                    };
                                    // GPS provider with fine permission, network provider with
                                    // coarse only, at most one update per 1000 ms, with a 0
                                    // m minimum distance, so a stationary device still reports at
                                    // that rate.
                                    try
                                    {
                                        locationManager.requestLocationUpdates(permissionPrecise() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                                    }

                                    catch (Exception e)
                                    {
                                        // Resetting the listener before rethrowing lets the next
                                        // restart retry the request. The outer catch logs the
                                        // rethrown exception, and the satellite callback
                                        // registered above stays in place.
                                        locationListener = null;
                                        throw e;
                                    }
                                    Log.e(TAG, "***** Service GPS Android : Activé Localisation *****");
                                }
                            }

                            // Arreter la position si on doit utiliser un autre service de localisation.
                            else
                            {
                                // Reached when a listener already exists: it is removed once a
                                // fused provider becomes available, and otherwise it is kept
                                // without being registered again.
                                if (!utiliseAndroidLocation())
                                {
                                    try
                                    {
                                        Log.e(TAG, "***** Service GPS Android : Désactivé Localisation *****");
                                        locationManager.removeUpdates(locationListener);
                                    }

                                    catch (Exception e)
                                    {
                                        Log.e(TAG, e.toString());
                                    }

                                    // Cleared even if removeUpdates failed, so switching back
                                    // later registers a new listener.
                                    locationListener = null;
                                }
                            }
                        }
                    }

                    catch (Exception e)
                    {
                        // Errors here are only logged: unlike the fused backends, this one has no
                        // status to demote, and detectionFin is not rerun.
                        Log.e(TAG, "***** Service GPS Android : Erreur *****");
                        Log.e(TAG, "Erreur Android : " + e.getMessage());
                    }
                }
            }
        }
    }


}
