package com.lornevel.neithweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.activity.SplashScreenActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The app from its launcher on the real broker (scripts/broker.sh, started here when it is not up)
 * and the dispatch server's stand-in (stubs/server): the connexion handshake, then a crew login
 * through LoginActivity reaching BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginFlowTest.DeviceNeithWeb.class)
// The JDK's TLS provider reads javax.net.ssl.trustStore when the app dials; Conscrypt keeps the
// default trust managers it first made in this JVM, perhaps before the broker's store was set.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginFlowTest {

    private static final String BROKER_DIR = System.getenv().getOrDefault("BROKER_DIR", "/tmp/neithweb-broker");
    private static final String USER = System.getenv().getOrDefault("BROKER_USER", "neithweb");
    private static final String PASSWORD = System.getenv().getOrDefault("BROKER_PASSWORD", "neithweb-pass");
    /** A new device id each run, so no frame left in an earlier run's device queue comes back. */
    private static final String IMEI = "35693803" + (System.currentTimeMillis() % 10_000_000L);

    private static DispatchStub server;

    /**
     * What the device holds before this start: the permissions the user granted, Firebase's
     * provider, the settings typed in ParametreActivity, and the device id that the companion app
     * (LornevelService's lornevel_service: request) gave at the first start, where MyPrefs keeps
     * it. The MQTT link starts in NeithWeb.onCreate, before any activity could ask for that id.
     */
    public static class DeviceNeithWeb extends NeithWeb {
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
            getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                    .putString("ipServeur2", "localhost")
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

    @BeforeClass
    public static void startBrokerAndServer() throws Exception {
        if (!listening(8883) || !listening(5672)) {
            Process broker = new ProcessBuilder("bash", "scripts/broker.sh", "start").redirectErrorStream(true)
                    .redirectOutput(new File("target/broker-start.log")).start();
            assertEquals("scripts/broker.sh start (see target/broker-start.log)", 0, broker.waitFor());
        }
        System.setProperty("javax.net.ssl.trustStore", new File(BROKER_DIR, "truststore.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        server = new DispatchStub(Paths.get("stubs/server/data.json"), "localhost", 5672, USER, PASSWORD);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void deviceConnectsThenCrewLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView status = login.findViewById(R.id.connexion_statut_txt);
        EditText chauffeur = login.findViewById(R.id.etxt_login);
        EditText vehicule = login.findViewById(R.id.etxt_vehicule);

        // Handshake: connexion answered with the parametrages, then init with crew and vehicles.
        waitFor("the server's parametrages and the connected status", () ->
                "1".equals(app.getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("parametres_compteur_connexion", ""))
                        && login.getString(R.string.loginstatusvert).contentEquals(status.getText()));
        JsonObject connexion = server.awaitFrame("connexion", 0);
        assertEquals(IMEI, connexion.getAsJsonObject("header").get("imei").getAsString());
        assertEquals("0.2.5.0", connexion.getAsJsonObject("data").get("version").getAsString());
        assertTrue(InitialisationComm.getInstance().isNeithWebConnected());
        waitFor("init's default crew in the login fields", () ->
                "JDUP".contentEquals(chauffeur.getText()) && "AMB1".contentEquals(vehicule.getText()));

        // Login (prise de service) through the screen's fields and button.
        ((EditText) login.findViewById(R.id.etxt_equipier)).setText("CMAR");
        ((EditText) login.findViewById(R.id.etxt_cpt)).setText("48250");
        login.findViewById(R.id.btn_connecter).performClick();
        Intent[] toBase = new Intent[1];
        waitFor("BaseActivity started by the login answer", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && BaseActivity.class.getName().equals(next.getComponent().getClassName())) {
                    toBase[0] = next;
                }
            }
            return toBase[0] != null;
        });
        JsonObject priseService = server.awaitFrame("prise_service", 0).getAsJsonObject("data");
        assertEquals("JDUP", priseService.get("codeChauffeur").getAsString());
        assertEquals("CMAR", priseService.get("codeEquipier").getAsString());
        assertEquals("AMB1", priseService.get("vehicule").getAsString());
        assertTrue(Identification.getInstance().isIdentified());
        assertNotNull(server.awaitFrame("listecontact", 10_000));
        assertNotNull(server.awaitFrame("get_missions", 10_000));

        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, toBase[0]).setup().get();
        assertNotNull(base.findViewById(R.id.frame));
    }

    /** Runs the paused main looper and polls the app's own threads, for at most 60 s. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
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
