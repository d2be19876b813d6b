/*
 * Checks gate crossings for the crew. After login fills the agency table, one fix inside the
 * agency and one fix 1 km north must each give exactly one passage_portail per crew member.
 * passages() waits for a count, pauses, then re-counts, so late extra frames fail the test. who()
 * reduces the frames to sorted employee ids, so the order in which the two frames leave does not
 * matter.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.db.MyDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Gate crossings, no mission starting within the hour: entering then leaving the agency where
 * driver and teammate are hired queues passage_portail for each of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortailTest extends CrewTest {

    /**
     * This waits for at least count frames, then gives the app 4 s to send any surplus before
     * checking the exact count. Without the pause, a duplicate sent just after the threshold would
     * go unseen.
     */
    private static List<JsonObject> passages(int count) throws InterruptedException {
        waitFor(count + " passage_portail", () -> passagesSent().size() >= count);
        Thread.sleep(4_000);
        assertEquals(count, passagesSent().size());
        return passagesSent();
    }

    /**
     * This scans every frame the server has received so far, so the result is cumulative: the
     * second call also holds the entering frames.
     */
    private static List<JsonObject> passagesSent() {
        return server.received().stream().filter(f -> "passage_portail".equals(f.getAsJsonObject("header").get("typeTrame").getAsString()))
                .map(f -> f.getAsJsonObject("data")).collect(Collectors.toList());
    }

    private static String who(List<JsonObject> passages) {
        // Ids are sorted before joining, so frames for 102 then 101 still give "101,102".
        return passages.stream().map(p -> p.get("idSalarie").getAsString()).sorted().collect(Collectors.joining(","));
    }

    @Test
    public void enteringThenLeavingTheAgencyQueuesPassagesForDriverAndTeammate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_geofencing_passage_portail", true)
                .putString("parametres_gps_tps_entre_deux_localisation", "1").commit();
        CrewDevice.logIn();
        // This waits so the first fix is sent only once the agency table holds rows.
        waitFor("the driver's agencies (listecontact)", () -> !MyDataBase.getInstance().Agence().getAgences(0).isEmpty());
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        long t = System.currentTimeMillis();

        // Entering Agence Centre (radius 100 m): the driver through the agency, the teammate through the hiring position.
        waitFor("the fix at the agency kept", () -> {
            // The same fix is simulated on each poll until GpsCallback reports a location, which
            // covers the time its listener takes to register after login.
            gps.simulateLocation(PositionTest.fix(49.1097, 6.1777, t));
            return GpsCallback.getInstance().getCurrentLocation() != null;
        });
        List<JsonObject> entering = passages(2);
        assertEquals("101,102", who(entering));
        // Only driver 101's frame is checked for agency 1.
        assertEquals(1, entering.stream().filter(p -> p.get("idSalarie").getAsInt() == 101).findFirst().get()
                .getAsJsonObject("agence").get("id").getAsInt());

        // Leaving it, 1 km north: one passage each again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        // 49.1187 − 49.1097 = 0.009° of latitude, about 1 km, well outside the 100 m radius. The
        // time of t + 60 000 matches the clock advanced by 60 s.
        gps.simulateLocation(PositionTest.fix(49.1187, 6.1777, t + 60_000));
        List<JsonObject> all = passages(4);
        // subList(2, 4) keeps the two frames that follow the entering ones.
        assertEquals("101,102", who(all.subList(2, 4)));
    }
}
