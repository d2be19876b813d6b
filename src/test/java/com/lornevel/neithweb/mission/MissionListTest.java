/*
 * Follows missions in the crew's list against the inherited server. The login's get_missions
 * answer fills the first tab, and a pushed mission_new is stored, listed, acknowledged, notified
 * and announced by starting AudioService. With the vehicle filter setting on, a mission for
 * another vehicle is acknowledged but not stored. A contre_ordre then sets the pushed mission's
 * status to 100, clears its requirements and replaces its notification. Opening that notification
 * shows the cancellation to acknowledge; the tap sends contre_ordre_ackM, deletes the mission and
 * finishes the screen. awaitFrame is shared with other mission tests.
 */
package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AudioService;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * The mission list from the login: get_missions' answer, a pushed mission, one for another vehicle,
 * then the cancellation (contre_ordre) of the pushed one and its acknowledgement by the crew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionListTest extends CrewTest {

    @Test
    public void missionsListedPushedFilteredThenCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity base = CrewDevice.logIn();
        TabLayout tabs = base.findViewById(R.id.mission_tab);
        // Each tab label carries its count, so En cours (1) and Terminées (0) show the login's
        // single mission is still in progress.
        waitFor("get_missions' mission in the tabs", () -> "En cours (1)".contentEquals(tabs.getTabAt(0).getText())
                && "Terminées (0)".contentEquals(tabs.getTabAt(1).getText()));
        RecyclerView rows = base.findViewById(R.id.main_liste_etiquette);
        waitFor("one row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertNotNull(server.awaitFrame("mission_new_ackT", 10_000));

        // mission_new: stored, listed, acknowledged, announced.
        while (shadowOf(app).getNextStartedService() != null) { }
        // The loop above drains every service started so far, so getNextStartedService after this
        // push returns the one the push itself started.
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9002);
        mission.addProperty("prestationId", 9002);
        mission.getAsJsonObject("clientMobile").addProperty("nom", "GARNIER");
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        waitFor("the pushed mission in the tabs", () -> "En cours (2)".contentEquals(tabs.getTabAt(0).getText())
                && rows.getAdapter().getItemCount() == 2);
        // The login already produced a mission_new_ackT, so matching on type alone could return
        // that one; filtering on idTransport 9002 picks this mission's acknowledgement.
        awaitFrame(server, "mission_new_ackT", "idTransport", 9002);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the mission's local row id, used both as tag (its
        // string) and as id; the same pair later finds the cancellation notice that replaced it.
        long id = MyDataBase.getInstance(app).Mission().getMissionByIdHorizon(9002).getId();
        assertEquals("GARNIER Marie", shadowOf(notifications).getNotification(String.valueOf(id), (int) id)
                .extras.getString("android.title"));
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), sound.getComponent().getClassName());

        // With the vehicle filter on, a mission for VSL2 is only acknowledged.
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_affichage_missions_incompatibles_vehicule", true).commit();
        // The same template with id 9003 and vehicle alias VSL2, which the filter just switched on
        // should reject.
        JsonObject other = server.missionNew(0);
        other.getAsJsonObject("missionMobile").addProperty("idHorizon", 9003);
        other.getAsJsonObject("missionMobile").getAsJsonObject("vehicule").addProperty("alias", "VSL2");
        server.push(CrewDevice.IMEI, "mission_new", other);
        awaitFrame(server, "mission_new_ackT", "idTransport", 9003);
        // Not stored and not listed: the row count stays at the two missions from before.
        assertNull(MyDataBase.getInstance(app).Mission().getMissionByIdHorizon(9003));
        assertEquals(2, rows.getAdapter().getItemCount());

        // contre_ordre: the pushed mission is cancelled, its requirements removed, the crew notified.
        JsonObject contreOrdre = new JsonObject();
        contreOrdre.addProperty("idTransport", 9002);
        server.push(CrewDevice.IMEI, "contre_ordre", contreOrdre);
        awaitFrame(server, "contre_ordre_ackT", "idTransport", 9002);
        // The mission is kept with status 100 rather than deleted, until the crew acknowledges the
        // cancellation.
        assertEquals(100, MyDataBase.getInstance(app).Mission().getMissionByIdHorizon(9002).getStatut());
        assertTrue(MyDataBase.getInstance(app).MissionExigence().getExigences(9002).isEmpty());
        Notification cancelled = shadowOf(notifications).getNotification(String.valueOf(id), (int) id);
        assertEquals("Annulation de mission", cancelled.extras.getString("android.title"));

        // The crew opens the notification and acknowledges the cancellation.
        Intent[] opened = shadowOf(cancelled.contentIntent).getSavedIntents();
        // The notification's PendingIntent keeps the intents it was built with; the last one is
        // the screen it would open, and it is built here as a tap would.
        MissionActivity screen = Robolectric.buildActivity(MissionActivity.class, opened[opened.length - 1]).setup().get();
        assertEquals(app.getString(R.string.aquitter_annulation), ((TextView) screen.findViewById(R.id.dtm_statut_txt)).getText().toString());
        screen.findViewById(R.id.dtm_statut_zone).performClick();
        awaitFrame(server, "contre_ordre_ackM", "idTransport", 9002);
        // Acknowledging the cancellation removes the mission from the database and closes its
        // screen.
        assertNull(MyDataBase.getInstance(app).Mission().getMissionByIdHorizon(9002));
        assertTrue(screen.isFinishing());
    }

    /** The first frame of this type whose data holds this value, waiting for it. */
    static JsonObject awaitFrame(DispatchStub server, String type, String key, long value) throws InterruptedException {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand its match out to the caller.
        JsonObject[] found = new JsonObject[1];
        // Each poll rescans all frames received so far and keeps the first whose header typeTrame
        // equals type and whose data has key with that long value. The has check skips frames
        // lacking the key. For example, mission_new_ackT with idTransport 9002 skips the login's
        // acknowledgement and matches the pushed mission's.
        waitFor(type + " " + key + "=" + value, () -> (found[0] = server.received().stream().filter(f ->
                type.equals(f.getAsJsonObject("header").get("typeTrame").getAsString())
                        && f.getAsJsonObject("data").has(key) && f.getAsJsonObject("data").get(key).getAsLong() == value)
                .findFirst().orElse(null)) != null);
        return found[0];
    }


    /** The device's task list shows this activity on top (what ActivityManager.getRunningTasks reads). */
    static void onTop(Activity activity) {
        // One RunningTaskInfo whose topActivity is this activity's component is set as the shadow
        // ActivityManager's only task, replacing any earlier list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }
}
