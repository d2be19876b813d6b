package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.Alert;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The late-mission alert: with the setting on, tools.Alert finds the missions whose pickup time
 * has passed without the patient on board, BaseActivity shows AlerteRetardHelper's popup, and its
 * row opens the mission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionLateAlertTest extends CrewTest {

    @Test
    public void lateMissionIsAlertedAndItsRowOpensIt() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit().putBoolean("parametres_mission_alerte_retard", true).commit();
        // get_missions' mission: its pickup (09:00 yesterday) is past and the patient not on board.
        waitFor("get_missions' mission", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001) != null);
        // A minute passes: Alert wakes from its sleep and looks again.
        Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof Alert).forEach(Thread::interrupt);
        waitFor("the late-mission popup", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1 mission(s) en retard", ((TextView) popup.findViewById(R.id.alert_retard_mission_message)).getText().toString());
        ListView rows = popup.findViewById(R.id.alert_retard_missions);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((TextView) row.findViewById(R.id.alerte_retard_mission_row_title)).getText().toString().startsWith("LEROY Marie"));
        rows.performItemClick(row, 0, 0);
        Intent open = CrewDevice.awaitStarted(MissionActivity.class);
        assertEquals(MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getId(), open.getLongExtra("idMission", -1));
    }
}
