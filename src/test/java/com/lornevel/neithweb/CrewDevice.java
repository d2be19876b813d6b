package com.lornevel.neithweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.tools.UploadFile;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.net.Socket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device the tests run the app on: the real broker (scripts/broker.sh, started when it is not
 * up), the dispatch server's stand-in (stubs/server) answering this device only, and what the
 * device holds before NeithWeb starts. Test classes use
 * {@code @Config(application = CrewDevice.App.class)} and {@code @ConscryptMode(OFF)} (the JDK's
 * TLS provider reads javax.net.ssl.trustStore when the app dials; Conscrypt keeps the default
 * trust managers it first made in this JVM).
 */
public final class CrewDevice {

    static final String BROKER_DIR = System.getenv().getOrDefault("BROKER_DIR", "/tmp/neithweb-broker");
    static final String USER = System.getenv().getOrDefault("BROKER_USER", "neithweb");
    static final String PASSWORD = System.getenv().getOrDefault("BROKER_PASSWORD", "neithweb-pass");
    /** A new device id each run, so no frame left in an earlier run's device queue comes back. */
    public static final String IMEI = "35693803" + (System.currentTimeMillis() % 10_000_000L);

    private CrewDevice() {
    }

    /**
     * What the device holds before this start: the permissions the user granted, Firebase's
     * and ML Kit's providers, the settings typed in ParametreActivity, and the device id that the
     * companion app (LornevelService's lornevel_service: request) gave at the first start, where
     * MyPrefs keeps it. The MQTT link starts in NeithWeb.onCreate, before any activity could ask
     * for that id.
     */
    public static class App extends NeithWeb {
        /** The broker's address typed in the settings before this start; null: none typed yet. */
        protected String server() {
            return "localhost";
        }

        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_BASIC_PHONE_STATE,
                    Manifest.permission.VIBRATE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.NFC,
                    Manifest.permission.CALL_PHONE);
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            FirebaseApp.clearInstancesForTest();
            FirebaseApp.initializeApp(this);
            MlKitContext.initializeIfNeeded(this);
            getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                    .putString("ipServeur2", server())
                    .putString("port2", "8883")
                    .putString("codeLouxor", "DEBUG")
                    .putString("loginRabbitMQ", USER)
                    .putString("mdpRabbitMQ", PASSWORD)
                    .commit();
            getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                    .putString("LornevelService imei", IMEI)
                    .commit();
            super.onCreate();
        }
    }

    /** Starts the broker when it is not up, trusts its certificate, starts the stand-in for this device. */
    public static DispatchStub startBrokerAndServer() throws Exception {
        if (!listening(8883) || !listening(5672)) {
            Process broker = new ProcessBuilder("bash", "scripts/broker.sh", "start").redirectErrorStream(true)
                    .redirectOutput(new File("target/broker-start.log")).start();
            assertEquals("scripts/broker.sh start (see target/broker-start.log)", 0, broker.waitFor());
        }
        System.setProperty("javax.net.ssl.trustStore", new File(BROKER_DIR, "truststore.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return new DispatchStub(Paths.get("stubs/server/data.json"), "localhost", 5672, USER, PASSWORD,
                "mobile." + IMEI + ".#");
    }

    /** The login screen openLogin() last opened. */
    private static ActivityController<LoginActivity> loginScreen;

    /** The launcher, then LoginActivity once the handshake has filled init's default crew. */
    public static LoginActivity openLogin() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        loginScreen = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        LoginActivity login = loginScreen.get();
        EditText chauffeur = login.findViewById(R.id.etxt_login);
        EditText vehicule = login.findViewById(R.id.etxt_vehicule);
        waitFor("init's default crew in the login fields", () ->
                "JDUP".contentEquals(chauffeur.getText()) && "AMB1".contentEquals(vehicule.getText()));
        return login;
    }

    /** Logs the data file's crew in (JDUP, CMAR, AMB1) and returns the BaseActivity it opens. */
    public static BaseActivity logIn() throws InterruptedException {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.etxt_equipier)).setText("CMAR");
        ((EditText) login.findViewById(R.id.etxt_cpt)).setText("48250");
        login.findViewById(R.id.btn_connecter).performClick();
        return openMain(awaitStarted(BaseActivity.class));
    }

    /** The main screen the login started; the login screen under it is paused then stopped, as on a phone. */
    public static BaseActivity openMain(Intent toBase) {
        loginScreen.pause();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, toBase).setup().get();
        loginScreen.stop();
        return base;
    }

    /** The in-progress list's row of this patient, laid out as on a 1080x1920 screen, waiting for it. */
    public static View row(BaseActivity base, String patient) throws InterruptedException {
        View[] row = new View[1];
        waitFor("the row of " + patient, () -> {
            RecyclerView rows = base.findViewById(R.id.main_liste_etiquette);
            if (rows == null) {
                return false;
            }
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView nom = rows.getChildAt(i).findViewById(R.id.txt_nom_patient);
                if (nom != null && nom.getText().toString().contains(patient)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The details (MissionActivity) of the home list's mission of this patient, as a tap on its row opens them. */
    public static MissionActivity openMission(BaseActivity base, String patient) throws InterruptedException {
        row(base, patient).findViewById(R.id.layout_mission_visible).performClick();
        Intent toMission = awaitStarted(MissionActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(base); // under the details screen, as on a phone
        return Robolectric.buildActivity(MissionActivity.class, toMission).setup().get();
    }

    /** Starts the attachment server's stand-in and types its address in the settings (PREF_SERVEUR_PJ). */
    public static AttachmentServer useAttachmentServer(AttachmentServer server) {
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString(UploadFile.PREF_SERVEUR_PJ, "http://localhost:" + server.port()).commit();
        return server;
    }

    /** A tap a second after the last one (a mission's status zone drops taps less than a second apart). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity of this class that the app starts, waiting for it. */
    public static Intent awaitStarted(Class<?> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(activity.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the paused main looper and polls the app's own threads, for at most 60 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(200);
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
