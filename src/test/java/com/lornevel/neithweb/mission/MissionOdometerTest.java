/*
 * Drives one mission from the list to its drop-off and checks the odometer screen on the way. The
 * test pushes a mission already at the destination, taps the list's next-status button twice and
 * confirms the status dialog. It then checks that ReleveKMActivity refuses an empty reading and an
 * out-of-tolerance reading, and accepts a valid one. The accepted reading must be stored locally,
 * produce a km_mission frame and a drop-off status frame, and leave the mission at local status
 * 80.
 */
package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.mission.MissionListTest.awaitFrame;
import static com.lornevel.neithweb.CrewDevice.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.VehiculeCompteur;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/**
 * The drop-off of a mission already at its destination asks the odometer (ReleveKMActivity): an empty
 * reading and one past the vehicle's daily tolerance are refused; a good one is stored and sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionOdometerTest extends CrewTest {

    @Test
    public void dropOffReadingRefusedThenStoredAndSent() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // The preferences are written with commit(), which is synchronous, so the app reads them
        // before the list is shown. Signature is turned off so the drop-off goes to the odometer
        // screen instead of CaptureSignatureActivity.
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit().putString("parametres_compteur_mission", "5")
                .putBoolean("parametres_mission_signature_patient", false).commit();
        MissionListTest.onTop(base);
        // The test modifies the stub's mission object in place before pushing it, so the overrides
        // below are what the device receives.
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9004);
        mission.addProperty("prestationId", 9004);
        mission.addProperty("statut", 40); // the dispatcher has the crew at the destination
        mission.getAsJsonObject("clientMobile").addProperty("nom", "MOREAU");
        server.push(CrewDevice.IMEI, "mission_new", pushed);

        row(base, "MOREAU").findViewById(R.id.main_swipe_suivant_btn).performClick();
        // The first tap only acknowledges the mission. The test waits until the stored local
        // status reaches 70 before tapping again.
        waitFor("arrived at destination (70)", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9004).getStatut() == 70);
        // Advances the main looper's clock by two seconds before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(base, "MOREAU").findViewById(R.id.main_swipe_suivant_btn).performClick();
        // Robolectric does not launch the MissionActivity that the tap starts. The test builds it
        // from the captured intent so that its status dialog appears.
        Robolectric.buildActivity(MissionActivity.class, CrewDevice.awaitStarted(MissionActivity.class)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts ReleveKMActivity, which is built from its intent in the
        // same way.
        ReleveKMActivity releve = Robolectric.buildActivity(ReleveKMActivity.class, CrewDevice.awaitStarted(ReleveKMActivity.class)).setup().get();
        EditText km = releve.findViewById(R.id.kilometrage_etxt);

        releve.findViewById(R.id.bt_valider).performClick();
        // With the field left empty, the only feedback is the plain notempty toast.
        assertEquals(releve.getString(R.string.notempty), ShadowToast.getTextOfLatestToast());

        // 48210 km two evenings ago (the login's reading): 99999 km now breaks the 600 km a day.
        km.setText("99999");
        releve.findViewById(R.id.bt_valider).performClick();
        // This refusal uses a toast with its own view, so the text is read from its toast_text
        // view rather than from getTextOfLatestToast.
        String refus = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
        assertTrue(refus, refus.startsWith("La tolérance kilométrique quotidienne du véhicule est dépassée"));

        km.setText("48300");
        releve.findViewById(R.id.bt_valider).performClick();
        // Looks up the latest AMB1 reading before a moment one second from now, so the reading
        // stored just now is included.
        VehiculeCompteur stored = MyDataBase.getInstance().getVehiculeCompteurTable().findBefore("AMB1", new Date(System.currentTimeMillis() + 1000));
        assertEquals(48300, stored.getKmReleve().intValue());
        // The km sent is the distance since the previous reading: 48300 − 48210 = 90.
        assertEquals("90", awaitFrame(server, "km_mission", "idHorizon", 9004).getAsJsonObject("data").get("km").getAsString());
        // The server is told drop-off (50) while the mission's local status becomes 80; the two
        // use different status codes.
        assertEquals(50, awaitFrame(server, "mission_statut", "idTransport", 9004).getAsJsonObject("data").get("statutMission").getAsInt());
        assertEquals(80, MyDataBase.getInstance().Mission().getMissionByIdHorizon(9004).getStatut());
    }
}
