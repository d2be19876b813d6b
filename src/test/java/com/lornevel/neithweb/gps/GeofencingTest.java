/*
 * Drives mission 9001 through geofenced status changes by feeding simulated GPS fixes through
 * Robolectric's location shadow and reading the database, the shown dialogs and the frames the
 * test server receives. A fix 1 km away must change nothing; a fix at the pickup must raise the
 * status question and start the spoken alert, and the driver's "yes" sends status 20. With the
 * automatic settings on and the activity paused, entering and then leaving the pickup advances the
 * mission without asking. A second pushed mission with a drawn zone shows that the zone, not the
 * radius, decides the arrival. Each step depends on feed, which waits until GpsCallback holds the
 * new fix before anything is checked.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AudioService;
import com.lornevel.neithweb.ui.activity.BaseActivity;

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
 * Automatic status by geofencing (radius): outside the pickup's radius nothing changes; inside it,
 * Localiser.GET and the spoken alert ask the driver, whose confirmation sends the arrival on zone;
 * in the background the pickup then advances by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GeofencingTest extends CrewTest {

    /** AlerteMissionHelper's status question, when shown. */
    private static AlertDialog question() {
        // Searches all shown dialogs rather than the latest, because other dialogs can be shown
        // after it; only a dialog still showing and holding the status text counts, and null means
        // none, which the negative checks rely on.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.alerte_statut_patient_txt) != null).findFirst().orElse(null);
    }

    @Test
    public void enteringThePickupRadiusAsksThenSendsArrivalOnZone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before logIn so the session starts with geofencing and the on-zone step on; the
        // interval between fixes is stored as the string "1".
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_geofencing_active", true)
                .putBoolean("parametres_statut_arrivee_sur_zone", true)
                .putString("parametres_gps_tps_entre_deux_localisation", "1").commit();
        BaseActivity base = CrewDevice.logIn();
        // Every later step reads mission 9001's row, so the test waits for the server to start it
        // first.
        waitFor("the mission started by the server", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001) != null);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Base time for the fixes; each later fix is dated t plus a multiple of 30 000 ms, so feed
        // can recognise it by its time.
        long t = System.currentTimeMillis();

        // 1 km north of the pickup: nothing.
        waitFor("the fix outside kept", () -> {
            // The fix is sent again on each poll until GpsCallback holds a location; 49.1257 is
            // 0.009° north of the pickup's 49.1167, about 1 km at roughly 111 km per degree.
            gps.simulateLocation(PositionTest.fix(49.1257, 6.1753, t));
            return GpsCallback.getInstance().getCurrentLocation() != null;
        });
        // Real time plus a main-looper idle give any geofence check the chance to run, so the null
        // question and the arrival flag of 0 below actually show that nothing fired.
        Thread.sleep(5_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, question());
        assertEquals(0, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).isGpsArrZoneAtteint());
        // Drains the started-service queue so that the next getNextStartedService returns the
        // service started by the alert, not an earlier one.
        while (shadowOf(app).getNextStartedService() != null) { }

        // At the pickup (radius 50 m): the alert is spoken and the driver asked.
        feed(gps, 49.1167, 6.1753, t + 30_000);
        waitFor("the arrival on zone asked", () -> question() != null);
        AlertDialog question = question();
        assertTrue(((TextView) question.findViewById(R.id.alerte_statut_patient_txt)).getText().toString().contains("LEROY"));
        // The spoken alert shows up as a started AudioService.
        Intent spoken = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), spoken.getComponent().getClassName());

        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("mission_statut arrival on zone (20)", () -> server.received().stream().anyMatch(f ->
                "mission_statut".equals(f.getAsJsonObject("header").get("typeTrame").getAsString())
                        && f.getAsJsonObject("data").get("statutMission").getAsInt() == 20));
        // The frame carried status 20, yet the mission is expected to be stored locally as 40.
        assertEquals(40, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut());

        // In the background with automatic pickup: at the pickup, then leaving it, AlerteMissionHelper
        // advances the mission to the pickup (50, sent as 30) without asking.
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_geofencing_automatique", true)
                .putBoolean("parametres_geofencing_automatique_PEC", true).commit();
        // Pausing the activity puts the app in the background, which the automatic advance below
        // needs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(base);
        feed(gps, 49.1167, 6.1753, t + 60_000);
        waitFor("inside the pickup's radius", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).isGpsPecAtteint() == 1);
        // 49.1185 is 0.0018° north of the pickup, about 200 m, well outside the 50 m radius, so
        // the flag goes from 1 (inside) to 2 (left).
        feed(gps, 49.1185, 6.1753, t + 90_000);
        waitFor("left it", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).isGpsPecAtteint() == 2);
        feed(gps, 49.1195, 6.1753, t + 120_000);
        waitFor("mission_statut pickup (30)", () -> server.received().stream().anyMatch(f ->
                "mission_statut".equals(f.getAsJsonObject("header").get("typeTrame").getAsString())
                        && f.getAsJsonObject("data").get("statutMission").getAsInt() == 30));
        // As above, the frame carried 30 while the stored status is 50, and no question was shown
        // for it.
        assertEquals(50, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut());
        assertEquals(null, question());

        // A pickup with a zone drawn (formeGeo, [latitude, longitude] pairs) 100 to 450 m north of
        // its point, its west edge on a whole degree: the zone, not the radius, decides the
        // automatic arrival on zone.
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9002);
        mission.addProperty("id", 9002);
        mission.getAsJsonObject("lieuDepart").addProperty("latitude", 49.1300);
        mission.getAsJsonObject("lieuDepart").addProperty("formeGeo",
                "[[[49.131,6],[49.131,6.177],[49.134,6.177],[49.134,6],[49.131,6]]]");
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        waitFor("mission 9002 stored", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9002) != null);
        // This fix is at the pickup's own point, 0 m away, but outside the zone, so the arrival
        // flag must stay 0.
        feed(gps, 49.1300, 6.1753, t + 150_000);
        Thread.sleep(5_000);
        assertEquals(0, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9002).isGpsArrZoneAtteint());
        // 49.1325 is 0.0025° north of the point, about 280 m, far beyond the radius but inside the
        // zone.
        feed(gps, 49.1325, 6.1755, t + 180_000);
        waitFor("inside the zone, 280 m from the point", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9002).isGpsArrZoneAtteint() == 2);
        // A second fix inside the zone is needed before the arrival frame for 9002 is expected.
        feed(gps, 49.1326, 6.1755, t + 210_000);
        waitFor("mission_statut arrival on zone (20) of 9002", () -> server.received("mission_statut").stream().anyMatch(f ->
                f.getAsJsonObject("data").get("idTransport").getAsLong() == 9002
                        && f.getAsJsonObject("data").get("statutMission").getAsInt() == 20));
    }

    /** A fix at this place, dated time, the simulated clock moved on to it, kept by GpsCallback. */
    private static void feed(ShadowLocationManager gps, double latitude, double longitude, long time) throws InterruptedException {
        // The simulated clock moves 30 s per fix, matching the 30 000 ms between fix times;
        // waiting for the exact fix time keeps an earlier fix from satisfying the wait.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        gps.simulateLocation(PositionTest.fix(latitude, longitude, time));
        waitFor("the fix kept", () -> GpsCallback.getInstance().getCurrentLocation().getTime() == time);
    }
}
