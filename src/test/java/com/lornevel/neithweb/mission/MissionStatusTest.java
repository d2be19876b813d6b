/*
 * Steps a mission through the list's next-status button. The first tap acknowledges it, and the
 * next status is confirmed in a dialog and queued as a mission_statut frame, which the server's
 * answer removes from the queue. The pickup step then hands over to ReleveKMActivity, and the
 * status stays unchanged until the odometer is given.
 */
package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.mission.MissionListTest.awaitFrame;
import static com.lornevel.neithweb.CrewDevice.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.ReleveKMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The list's next-status button: acknowledgement, then a status confirmed in AlerteMissionHelper's
 * dialog (mission_statut, deleted once the server answers it), then the pickup, which needs the
 * odometer first (ReleveKMActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionStatusTest extends CrewTest {

    @Test
    public void nextStatusQueuedAcknowledgedThenOdometerFirst() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // Written with commit(), which is synchronous, before the list is put on top.
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit().putString("parametres_compteur_mission", "5").commit();
        MissionListTest.onTop(base);

        // Status 10: the button acknowledges; the mission takes the server's status (started, 30).
        row(base, "LEROY").findViewById(R.id.main_swipe_suivant_btn).performClick();
        // The acknowledgement goes out as mission_new_ackM before the stored status changes to 30.
        awaitFrame(server, "mission_new_ackM", "idTransport", 9001);
        assertEquals(30, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut());

        // Arrived on zone (40), confirmed in the status dialog.
        row(base, "LEROY").findViewById(R.id.main_swipe_suivant_btn).performClick();
        // Idling the main looper lets the status dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JsonObject statut = awaitFrame(server, "mission_statut", "idTransport", 9001);
        // The frame carries 20 while the stored local status is 40, so server and local status
        // codes differ.
        assertEquals(20, statut.getAsJsonObject("data").get("statutMission").getAsInt());
        assertEquals(40, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut());
        // The header id of the sent frame matches the queued Trame's idAcq, which identifies the
        // queued copy.
        long id = statut.getAsJsonObject("header").get("id").getAsLong();
        waitFor("the queued mission_statut deleted by the server's answer", () ->
                MyDataBase.getInstance().Trame().getTrames().stream().noneMatch(t -> t.getIdAcq() == id));

        // The pickup (50) needs the odometer: the details screen hands over to ReleveKMActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(base, "LEROY").findViewById(R.id.main_swipe_suivant_btn).performClick();
        // The tap starts MissionActivity, which Robolectric does not launch. Building it from the
        // captured intent brings up its dialog.
        Robolectric.buildActivity(MissionActivity.class, CrewDevice.awaitStarted(MissionActivity.class)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent releve = CrewDevice.awaitStarted(ReleveKMActivity.class);
        // The mission id travels as a long extra; −1 would mean it is missing.
        assertEquals(9001, releve.getLongExtra("idMission", -1));
        // The status stays at 40 until an odometer reading is given.
        assertEquals(40, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatut());
    }
}
