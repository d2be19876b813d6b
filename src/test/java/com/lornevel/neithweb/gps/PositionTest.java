/*
 * Checks the position path from Robolectric's LocationManager to the server, and provides fix(),
 * which the other GPS tests also use. The test logs in, re-simulates one fix until GpsCallback
 * keeps it, and waits for a new_pos frame with its coordinates. It then moves the clock 30 s and
 * feeds a second fix, which must be kept. After 7 s, it counts exactly one new_pos.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Fixes from Robolectric's LocationManager (no Play services, HMS absent): GpsCallback keeps the
 * last one, Localiser queues new_pos at most once a minute, Sender publishes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PositionTest extends CrewTest {

    /** A GPS fix at this place, taken now on the simulated clock (SystemClock), dated time. */
    static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        // The elapsed time comes from the simulated SystemClock, so it moves with
        // ShadowSystemClock.advanceBy, while the wall time is whatever the caller passes.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void lastFixIsKeptAndSentAtMostOnceAMinute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString("parametres_gps_tps_entre_deux_localisation", "1").commit();
        CrewDevice.logIn();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

        long t = System.currentTimeMillis();
        // Waiting for the kept fix's time to equal t ensures that no earlier location satisfies
        // the check.
        waitFor("the first fix kept by GpsCallback", () -> {
            gps.simulateLocation(fix(49.1200, 6.1800, t));
            Location kept = GpsCallback.getInstance().getCurrentLocation();
            return kept != null && kept.getTime() == t;
        });
        JsonObject sent = server.awaitFrame("new_pos", 20_000).getAsJsonObject("data").getAsJsonObject("positionGpsMobile");
        // The 1e-4° tolerance is about 11 m of latitude.
        assertEquals(49.1200, sent.get("latitude").getAsDouble(), 1e-4);
        assertEquals(6.1800, sent.get("longitude").getAsDouble(), 1e-4);

        // A fix 30 s later is kept and handled, but no second new_pos goes out within the minute.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // At t + 30 000, this fix lies inside the one-minute window opened by the first new_pos.
        gps.simulateLocation(fix(49.1300, 6.1900, t + 30_000));
        waitFor("the second fix kept", () -> GpsCallback.getInstance().getCurrentLocation().getTime() == t + 30_000);
        // The 7 s real pause leaves time for a wrongful second new_pos to reach the server before
        // the count is taken.
        Thread.sleep(7_000);
        assertEquals(1, server.received().stream()
                .filter(f -> "new_pos".equals(f.getAsJsonObject("header").get("typeTrame").getAsString())).count());
    }
}
