package com.lornevel.neithweb.mission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation button of a mission's details: the PTV navigator's service when it is bound, else
 * the geo: handler, else the TomTom navigation app (its stand-in in stubs/app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionNavigationTest extends CrewTest {

    @Test
    public void navigationButtonHandsTheAddressToTheNavigationApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The PTV navigator's service answers first when it is installed.
        ComponentName ptv = new ComponentName("com.ptvag.navigation.app", "com.ptvag.navigation.ri.RIService");
        List<Message> ptvRequests = new ArrayList<>();
        Messenger ptvService = new Messenger(new Handler(Looper.getMainLooper(), m -> ptvRequests.add(Message.obtain(m))));
        shadowOf(app).setComponentNameAndServiceForBindService(ptv, ptvService.getBinder());
        BaseActivity base = CrewDevice.logIn();
        CrewDevice.tap(CrewDevice.openMission(base, "LEROY").findViewById(R.id.dtm_menu_nav_zone));
        assertEquals(305, ptvRequests.get(0).what);

        // Without it, the pickup's coordinates go to the geo: handler.
        shadowOf(app).declareComponentUnbindable(ptv);
        View nav = CrewDevice.openMission(base, "LEROY").findViewById(R.id.dtm_menu_nav_zone);
        CrewDevice.tap(nav);
        Intent geo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:49.1167,6.1753?q=49.1167,6.1753", geo.getDataString());

        // A pickup the server gives without coordinates: the geo: handler gets the address text.
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9006);
        mission.getAsJsonObject("clientMobile").addProperty("idHorizon", 7006);
        mission.getAsJsonObject("clientMobile").addProperty("nom", "MOREL");
        mission.getAsJsonObject("lieuDepart").remove("latitude");
        mission.getAsJsonObject("lieuDepart").remove("longitude");
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        CrewDevice.tap(CrewDevice.openMission(base, "MOREL").findViewById(R.id.dtm_menu_nav_zone));
        assertEquals("geo:?q=12 rue Serpenoise + 57000+Metz", shadowOf(app).getNextStartedActivity().getDataString());

        // Without a geo: handler, the TomTom navigation app geocodes the place, plans the trip and is launched.
        shadowOf(app).checkActivities(true);
        ComponentName navApp = new ComponentName("com.tomtom.navapp", "com.tomtom.navapp.NavActivity");
        IntentFilter launch = new IntentFilter("com.tomtom.navapp.ACTION_LAUNCH_NAVAPP");
        launch.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(navApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(navApp, launch);
        CrewDevice.tap(nav);
        assertEquals("com.tomtom.navapp.ACTION_LAUNCH_NAVAPP", shadowOf(app).getNextStartedActivity().getAction());
    }
}
