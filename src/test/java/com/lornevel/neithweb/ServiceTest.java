/*
 * Logs in with the separate-login mode on and waits until mission 9001 is stored. It then drives
 * the service switch in the drawer header twice, typing an odometer value in the dialog each
 * toggle opens. The two pointage frames are checked in order: type 1 with 48300, then type 2 with
 * 48420. The drawer's logout, once confirmed in its dialog, must lead back to the login screen,
 * clear the identification and the stored mission, and send a fin_service frame for driver JDUP
 * with id 101.
 */
package com.lornevel.neithweb;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * A crew's day in the separate-login mode: log in, the drawer's service switch on then off
 * (odometer asked, pointage 1 then 2 queued), then the end of service from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceTest extends CrewTest {

    @Test
    public void serviceSwitchQueuesPointageThenEndOfServiceReturnsToLogin() throws Exception {
        // Set before logIn so that the login already runs in the separate mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_separation_connexion_pds_cp", true).commit();
        BaseActivity base = CrewDevice.logIn();
        // Mission 9001 also serves as a marker: its absence after logout shows that the stored
        // missions were cleared.
        waitFor("the missions stored", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001) != null);
        NavigationView drawer = base.findViewById(R.id.nav_view);
        View serviceSwitch = drawer.getHeaderView(0).findViewById(R.id.drawer_pds_switch);

        // The two odometer values differ so that each pointage frame can be matched to its toggle.
        switchService(serviceSwitch, "48300");
        switchService(serviceSwitch, "48420");
        // The condition is exactly two frames; a third would keep it false until the wait gives
        // up.
        waitFor("two pointages", () -> server.received("pointage").size() == 2);
        assertEquals(1, pointage(0).get("typePointage").getAsInt());
        assertEquals("48300", pointage(0).get("kilometrage").getAsString());
        assertEquals(2, pointage(1).get("typePointage").getAsInt());
        assertEquals("48420", pointage(1).get("kilometrage").getAsString());

        base.findViewById(R.id.drawer_deconnexion).performClick();
        // The logout asks for confirmation first, and that alert is the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_confirmer).performClick();
        assertNotNull(CrewDevice.awaitStarted(LoginActivity.class));
        assertFalse(Identification.getInstance().isIdentified());
        assertNull(MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001));
        // Checked after the local effects, with up to 20 seconds allowed for the end-of-service
        // frame to arrive.
        JsonObject finService = server.awaitFrame("fin_service", 20_000).getAsJsonObject("data");
        assertEquals("JDUP", finService.get("codeChauffeur").getAsString());
        assertEquals(101, finService.get("idChauffeur").getAsInt());
    }

    /**
     * Returns the data object of the pointage frame at this position, counted in arrival order.
     */
    private static JsonObject pointage(int index) {
        return server.received("pointage").get(index).getAsJsonObject("data");
    }

    /** The switch toggled, then the odometer typed in the dialog it opens. */
    private static void switchService(View serviceSwitch, String km) throws InterruptedException {
        serviceSwitch.performClick();
        // The click may open the dialog later, so it is polled; the latest dialog is then taken to
        // be the odometer one.
        waitFor("the odometer dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.kilometrage)).setText(km);
        dialog.findViewById(R.id.alerte_pds_valider).performClick();
    }
}
