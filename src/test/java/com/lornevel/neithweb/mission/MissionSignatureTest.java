package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.CaptureSignatureActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The patient's signature at the drop-off: with the signature setting on, the status change opens
 * CaptureSignatureActivity (SignatureFragment); its signature frame is sent and the status goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionSignatureTest extends CrewTest {

    @Test
    public void dropOffOpensSignatureThenSignatureIsSentAndStatusGoesOn() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_mission_signature_patient", true).commit();
        waitFor("get_missions' mission", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001) != null);
        // The dispatcher has the crew at the destination (Horizon status 40) with two patients.
        JsonObject content = server.missionNew(0);
        content.getAsJsonObject("missionMobile").addProperty("statut", 40);
        server.push(CrewDevice.IMEI, "mission_new", content);
        content.getAsJsonObject("missionMobile").addProperty("idHorizon", 9002);
        content.getAsJsonObject("missionMobile").addProperty("idPatient", 7002);
        content.getAsJsonObject("missionMobile").getAsJsonObject("clientMobile").addProperty("idHorizon", 7002);
        content.getAsJsonObject("missionMobile").getAsJsonObject("clientMobile").addProperty("nom", "BERNARD");
        server.push(CrewDevice.IMEI, "mission_new", content);

        JsonObject signed = signAtDropOff(base, 9001, "LEROY", R.id.getsign);
        assertFalse(signed.get("signatureImpossible").getAsBoolean());
        assertTrue(signed.getAsJsonArray("signature").size() > 0);
        // "Patient unable to sign": no drawing, and the status goes on all the same.
        JsonObject unsigned = signAtDropOff(base, 9002, "BERNARD", R.id.incapacite);
        assertTrue(unsigned.get("signatureImpossible").getAsBoolean());
        assertFalse(unsigned.has("signature"));
    }

    /**
     * Arrived at the destination, then dropped off: the signature screen opens, the button is tapped, and
     * its result goes back to the mission, which is dropped off (mission_statut, Horizon 50). Returns the
     * signature frame's data.
     */
    private static JsonObject signAtDropOff(BaseActivity base, long idHorizon, String patient, int button) throws Exception {
        waitFor("the mission at its destination", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(idHorizon) != null
                && MyDataBase.getInstance().Mission().getMissionByIdHorizon(idHorizon).getStatutHorizon() == 40);
        MissionActivity mission = CrewDevice.openMission(base, patient);
        View statut = mission.findViewById(R.id.dtm_statut_zone);
        CrewDevice.tap(statut); // acknowledged: the local status takes the server's (arrived, 70)
        assertEquals(70, MyDataBase.getInstance().Mission().getMissionByIdHorizon(idHorizon).getStatut());
        CrewDevice.tap(statut); // drop-off, confirmed in the status dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent toSign = CrewDevice.awaitStarted(CaptureSignatureActivity.class);
        assertEquals(String.valueOf(idHorizon), toSign.getStringExtra("idMission"));
        CaptureSignatureActivity sign = Robolectric.buildActivity(CaptureSignatureActivity.class, toSign).setup().get();
        View canvas = ((ViewGroup) sign.findViewById(R.id.canevas)).getChildAt(0);
        if (button == R.id.getsign) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 40, 0));
        }
        sign.findViewById(button).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        waitFor("the signature frame", () -> signature(idHorizon) != null);

        shadowOf(mission).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        waitFor("the drop-off status frame", () -> server.received("mission_statut").stream().anyMatch(f ->
                f.getAsJsonObject("data").get("idTransport").getAsLong() == idHorizon
                        && f.getAsJsonObject("data").get("statutMission").getAsInt() == 50));
        assertEquals(80, MyDataBase.getInstance().Mission().getMissionByIdHorizon(idHorizon).getStatut());
        return signature(idHorizon);
    }

    /** The data of the signature frame received for this mission, or null. */
    private static JsonObject signature(long idHorizon) {
        return server.received("signature").stream().map(f -> f.getAsJsonObject("data"))
                .filter(data -> data.get("idTransport").getAsLong() == idHorizon).findFirst().orElse(null);
    }
}
