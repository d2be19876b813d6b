/*
 * Application entry point that starts the app's worker threads, speech and sound helpers and the
 * MQTT connection, but only when every required permission is granted. It then registers two
 * receivers that ask for the messaging service to be checked again. The process-wide singleton is
 * set before anything else, so static callers and the permission check can reach this instance.
 * Both the screen-on broadcast and the package-restricted RESTART_SERVICES broadcast lead to
 * startServiceNeith, which hands control to InitialisationComm under a lock. Activity lifecycle
 * callbacks keep a single background flag, and a Volley request queue is created lazily for
 * network calls.
 */
package com.lornevel.neithweb;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.Receiver;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.gps.Localiser;
import com.lornevel.neithweb.tools.Alert;
import com.lornevel.neithweb.tools.AndroidTools;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.tools.Speaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe principale qui reste en attente des évènements survenant sur la lifecycle de l'application Mobile NEITH
 *
 * Lancement de l'application dans la fonction onCreate :
 *  - lancements de threads :  Alert, Sender, Receiver, Localizer, ThreadRemove
 *  - appels des fonctions de synthèse vocale, son
 *  - appels des fonctions de gestion du protocole MQTT
 */
public class NeithWeb extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; getInstance returns null before that, so static helpers such as
     * SendRestartService must not run earlier.
     */
    private static NeithWeb singleton;
    public static NeithWeb getInstance(){
        return singleton;
    }

    private Sender sender;
    private Receiver receiver;
    private Localiser localiser;
    private Alert alert;
    public static final String VERSION_23 = BuildConfig.VERSION_NAME;

    /**
     * Stays false when any permission was missing at launch, and in that case none of the threads
     * or receivers are started.
     */
    private boolean startApplication = false;

    private static final String TAG = NeithWeb.class.toString();

    /**
     * Static, so a second onCreate in the same process sees it non-null and does not start a
     * second cleanup thread; the other workers are instance fields and have no such guard.
     */
    private static ThreadRemove threadremove = null;
    /**
     * True after any activity pauses and false again once one resumes, so moving from one activity
     * to another briefly sets it true.
     */
    private boolean isInBackground;

    /**
     * Fonction de lancement de l'application ; appelée une fois dans tout le cycle de vie de l'application
     * Lancements de threads :  Alert, Sender, Receiver, Localizer, ThreadRemove
     * Appels des fonctions de synthèse vocale, son
     * Appels des fonctions de gestion du protocole MQTT et notamment l'identification auprès du broker
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Must precede the permission check, which reads this instance through getInstance().
        singleton = this;
        registerActivityLifecycleCallbacks(this);
        List<String> listePas = listeDroitsAndroidManquants();
        // The rest of onCreate runs only when the list of missing permissions is empty; on Android
        // 12 and later the check may also open the exact-alarm settings screen.
        startApplication = listePas.isEmpty();

        if (startApplication) {
            // Loads the ThreeTen time-zone data once per process, before the threads below start.
            AndroidThreeTen.init(this);
            GpsCallback.getInstance().clearLocation();

            AndroidTools.loadIdPub();
            AndroidTools.loadFireBaseToken();

            Speaker.setInstance(getApplicationContext());
            SoundPlayer.setContext(getBaseContext());

            // InitialisationComm receives its context before the identification call and before
            // the sender and receiver threads start; startServiceNeith later reads this same
            // instance.
            InitialisationComm.setInstance(getApplicationContext());
            Identification.getInstance().reconnect(getApplicationContext());

            sender = new Sender(getApplicationContext());
            sender.start();

            receiver = new Receiver(getApplicationContext());
            receiver.start();

            // Localiser and Alert receive this Application instance as well as the application
            // context.
            localiser = new Localiser(getApplicationContext(), NeithWeb.this);
            localiser.start();

            alert = new Alert(getApplicationContext(), NeithWeb.this);
            alert.start();

            if(threadremove == null) {
                threadremove = new ThreadRemove(getApplicationContext());
                threadremove.start();
            }

            final String ptvAppName = "com.ptvag.navigation.app";
            // Launches another installed app by its package name; getLaunchIntentForPackage
            // returns null when that package has no launch intent, and then nothing is started.
            Intent intent = getPackageManager().getLaunchIntentForPackage(ptvAppName);
            if (null != intent) {
                startActivity(intent);
            }

            AndroidTools.setAlarmClock();

            // Registered on every API level with the two-argument call; each screen-on event
            // triggers a service check.
            registerReceiver(broadcastReceiverScreenOn,new IntentFilter(Intent.ACTION_SCREEN_ON));

            IntentFilter intentFilterService = new IntentFilter();
            intentFilterService.addAction(RESTART_SERVICES);
            // Android 13 and later require an export flag for a receiver of a non-system action,
            // so registration goes through ApiHelper with RECEIVER_EXPORTED, while earlier
            // releases use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ApiHelper.registerReceiver(this, broadcastReceiverRestartService, intentFilterService, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(broadcastReceiverRestartService, intentFilterService);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private RequestQueue requestQueue;
    /**
     * Action shared by SendRestartService and the restart receiver registered in onCreate.
     */
    public static final String RESTART_SERVICES = "com.lornevel.neithweb.RESTART_SERVICES";

    public static void SendRestartService(){
        Intent intent = new Intent();
        intent.setAction(NeithWeb.RESTART_SERVICES);
        // Restricting the broadcast to this package means only this app's receivers get it, even
        // though the receiver is exported.
        intent.setPackage(NeithWeb.getInstance().getPackageName());
        NeithWeb.getInstance().sendBroadcast(intent);
    }

    BroadcastReceiver broadcastReceiverRestartService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startServiceNeith();
        }
    };
    BroadcastReceiver broadcastReceiverScreenOn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only ACTION_SCREEN_ON, so this test passes for every delivered
            // intent.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                startServiceNeith();

            }
        }
    };
    /**
     * Fonction de lancement du service Neith.<p/>
     * Vérifie si le service est en cours d'exécution sinon demande son lancement.<p/>
     * @return true
     */
    public boolean startServiceNeith()
    {
        // The lock on this Application serialises calls from the two receivers and from any other
        // caller, so the service check never runs twice at once.
        synchronized(this) {
            InitialisationComm connexionMQTT = InitialisationComm.getInstance();
            // When no InitialisationComm instance exists yet, the call does nothing and still
            // returns true.
            if(null != connexionMQTT) {
                if (BuildConfig.DEBUG)
                    Log.v(TAG, "connexion mqtt-----<activity>------lancé");
                connexionMQTT.controlServiceMptt();
            }
        }
        return true;
    }

    public Context currentContext(){ return getApplicationContext(); }

    public boolean isStartApplication() {
        return startApplication;
    }

    /**
     * Contrôle des droits android accordés à l'application Mobile Neith.<p/>
     * Demande aussi l'autorisation des alarmes exactes si elle manque.<p/>
     * @return la liste des droits manquants
     */
    public List<String> listeDroitsAndroidManquants()
    {
        // Each permission that is not granted is added once, in a fixed order; an empty result
        // means the app may start.
        List<String> aPermettre = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.WAKE_LOCK);
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.INTERNET);
        }
        // Below API 33 the full phone-state permission is checked and from 33 on the basic one, so
        // exactly one of the two can appear.
        if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                aPermettre.add(Manifest.permission.READ_PHONE_STATE);
            }
        }else{
            if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.READ_BASIC_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                aPermettre.add(Manifest.permission.READ_BASIC_PHONE_STATE);
            }
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.VIBRATE);
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Background location exists as a separate permission only from Android 10, so older
        // releases skip it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                aPermettre.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.NFC);
        }
        if (ContextCompat.checkSelfPermission(NeithWeb.getInstance(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            aPermettre.add(Manifest.permission.CALL_PHONE);
        }
        // From Android 12 a missing exact-alarm permission is not listed. Instead the system
        // settings screen for it is opened, using FLAG_ACTIVITY_NEW_TASK because it is started
        // from an Application context, and the method returns without waiting.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) NeithWeb.getInstance().getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                Intent intentTest = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + getPackageName()));
                intentTest.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentTest);
            }
        }
        return aPermettre;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if(isInBackground) {
            isInBackground = false;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        isInBackground = true;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Reflects the last pause or resume seen, and is false before any activity appears.
     */
    public boolean isInBackground() {
        return isInBackground;
    }

    /**
     * Creates the Volley queue on the first call and returns the same one afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

}
