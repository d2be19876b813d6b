/*
 * Checks that a mission whose reason text ends with the teammate label and nothing after it
 * ("Retour, Equipier : ") can still be opened. The test waits for the login's missions to be
 * handled, pushes that mission for a new patient, opens its details and checks the patient's
 * displayed name.
 */
package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A mission whose reason ends with an empty teammate part still opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionReasonTest extends CrewTest {

    @Test
    public void reasonWithAnEmptyTeammatePartShown() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // The get_pieces_manquantes request marks that the login's missions were processed, so the
        // pushed mission arrives after them.
        waitFor("the login's missions handled", () -> !server.received("get_pieces_manquantes").isEmpty());
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9006);
        mission.addProperty("prestationId", 9006);
        // The reason has nothing after "Equipier : ", which is the case under test.
        mission.addProperty("raison", "Retour, Equipier : ");
        // A distinct client id keeps this patient apart from the data file's LEROY.
        mission.getAsJsonObject("clientMobile").addProperty("idHorizon", 7006);
        mission.getAsJsonObject("clientMobile").addProperty("nom", "PETIT");
        server.push(CrewDevice.IMEI, "mission_new", pushed);

        MissionActivity screen = CrewDevice.openMission(base, "PETIT");
        // Title and first name come from the stub's mission data; only the last name was set
        // above.
        assertEquals("Mme PETIT Marie", ((TextView) screen.findViewById(R.id.dtm_patient_nom_txt)).getText().toString());
    }
}
