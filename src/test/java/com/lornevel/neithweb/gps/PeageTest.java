package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GeoDataConverter;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Tolls while the patient is on board: a path far from every station asks nothing; a path across a
 * station of res/raw/garespeage asks the driver (a dialog in the foreground, a notification
 * confirmed by itself in the background), the same toll crossed again within 3 minutes of a
 * confirmation asks nothing, and the confirmed crossings ride once in the drop-off's mission_statut.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PeageTest extends CrewTest {

    private static ShadowLocationManager gps;
    private static long fixTime = System.currentTimeMillis();

    /** The next fix, 10 s later on the simulated clock, after long enough for Localiser to hand the last one on (every 5 s at most), kept. */
    private static void drive(double latitude, double longitude) throws InterruptedException {
        Thread.sleep(9_000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Location fix = PositionTest.fix(latitude, longitude, fixTime += 10_000);
        waitFor("the fix kept", () -> {
            gps.simulateLocation(fix);
            Location kept = GpsCallback.getInstance().getCurrentLocation();
            return kept != null && kept.getTime() == fix.getTime();
        });
    }

    private static GeoDataConverter.LatLong lambert(int x, int y) {
        return GeoDataConverter.Companion.lambertToLatLong(new GeoDataConverter.Lambert(x, y));
    }

    private static boolean crossing(String peage) {
        return MyDataBase.getInstance().PeageCrossing().getPeageCrossingByMissionId(9001).stream().anyMatch(c -> peage.equals(c.getPeageName()));
    }

    /** The latest shown dialog holding this view. */
    private static Dialog shown(int id) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).reduce((a, b) -> b).orElse(null);
    }

    private static Dialog tollQuestion() {
        return shown(R.id.alerte_peage_confirm_message);
    }

    /** The details screen's status button, confirmed in its dialog. */
    private static void nextStatus(MissionActivity screen, int statut) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.dtm_statut_zone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) shown(R.id.alerte_statut_titre)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("status " + statut, () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut() == statut);
    }

    @Test
    public void tollCrossedWithPatientOnBoardIsAskedThenSentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_peage_geofencing_active", true)
                .putString("parametres_peage_geofencing_interval_localisation_peage", "0")
                .putString("parametres_gps_tps_entre_deux_localisation", "1")
                .putBoolean("parametres_statut_arrivee_sur_zone", false)
                .putBoolean("parametres_statut_arrivee_dest", false)
                .putBoolean("parametres_mission_signature_patient", false).commit();
        BaseActivity base = CrewDevice.logIn();
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        drive(49.1100, 6.1700);

        // Acknowledged, then the patient taken on board (50): the take-over marks the start of the tolls' count.
        MissionActivity screen = CrewDevice.openMission(base, "LEROY");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.dtm_statut_zone).performClick();
        waitFor("acknowledged", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut() == 30);
        nextStatus(screen, 50);

        drive(49.1200, 6.1800);
        Thread.sleep(4_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, tollQuestion());

        // Across Saint-Arnoult (Lambert-93 623432, 6829667) in the foreground: the driver is asked and confirms.
        drive(lambert(623133, 6829667).getLat(), lambert(623133, 6829667).getLong());
        drive(lambert(623733, 6829667).getLat(), lambert(623733, 6829667).getLong());
        waitFor("the driver asked about the toll", () -> tollQuestion() != null);
        assertTrue(((TextView) tollQuestion().findViewById(R.id.alerte_peage_titre)).getText().toString().contains("Saint-Arnoult"));
        ((AlertDialog) tollQuestion()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the crossing kept for the mission", () -> crossing("Saint-Arnoult"));

        // Back and forth across the same toll within 3 minutes of the confirmation: nothing asked, nothing stored.
        drive(lambert(623133, 6829667).getLat(), lambert(623133, 6829667).getLong());
        drive(lambert(623733, 6829667).getLat(), lambert(623733, 6829667).getLong());
        Thread.sleep(4_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, tollQuestion());
        assertEquals(1, MyDataBase.getInstance().PeageCrossing().getPeageCrossingByMissionId(9001).stream()
                .filter(c -> "Saint-Arnoult".equals(c.getPeageName())).count());

        // Across Fleury-en-Bière (665760, 6816247) in the background: a notification, confirmed by itself after 3 s.
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString("parametres_peage_geofencing_interval_localisation_peage", "3").commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        drive(lambert(665460, 6816247).getLat(), lambert(665460, 6816247).getLong());
        drive(lambert(666060, 6816247).getLat(), lambert(666060, 6816247).getLong());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the driver notified", () -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "Vous passez par la gare de péages Fleury-en-Bière".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
        waitFor("the crossing confirmed by itself", () -> crossing("Fleury-en-Bière"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);

        // Dropped off (80): the crossings (take-over, tolls, drop-off) ride in its mission_statut, and only there.
        nextStatus(screen, 80);
        JsonObject[] statut = new JsonObject[1];
        waitFor("the drop-off's mission_statut", () -> (statut[0] = server.received().stream().filter(f ->
                "mission_statut".equals(f.getAsJsonObject("header").get("typeTrame").getAsString())
                        && f.getAsJsonObject("data").get("statutMission").getAsInt() == 50).findFirst().orElse(null)) != null);
        JsonArray peages = statut[0].getAsJsonObject("data").getAsJsonArray("positionsPeage");
        assertEquals(4, peages.size());
        assertTrue(peages.asList().stream().anyMatch(p -> Math.abs(p.getAsJsonObject().get("latitude").getAsDouble() - lambert(623432, 6829667).getLat()) < 1e-4));
        assertTrue(MyDataBase.getInstance().PeageCrossing().getPeageCrossingByMissionId(9001).stream().allMatch(c -> c.getSentAt() != null));
    }
}
