package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.document.ProblematiqueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The patient file: from the mission's details, PatientActivity shows the patient; the edited
 * phone and mutual are saved and queued as modification_patient; the stand-in's modifier_patient
 * answer makes the patient's row take them and the details screen refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PatientFileTest extends CrewTest {

    @Test
    public void editedThenAcknowledged() throws Exception {
        MissionActivity mission = CrewDevice.openMission(CrewDevice.logIn(), "LEROY");
        PatientActivity patient = openPatient(mission);
        assertEquals("LEROY", text(patient.findViewById(R.id.fp_switcher_patient), R.id.et_nom));
        assertEquals("0600000000", text(patient.findViewById(R.id.fp_switcher_patient), R.id.et_telephone));

        ((EditText) patient.findViewById(R.id.et_telephone)).setText("0611223344");
        ((EditText) patient.findViewById(R.id.NomMutuelle)).setText("MGEN");
        patient.findViewById(R.id.bt_valid).performClick();
        assertEquals("Modification(s) enregistrée(s)", ShadowToast.getTextOfLatestToast());
        assertTrue(patient.isFinishing());
        JsonObject sent = server.awaitFrame("modification_patient", 20_000).getAsJsonObject("data");
        assertEquals("7001", sent.get("idHorizon").getAsString());
        assertEquals("0611223344", sent.get("tel").getAsString());
        assertEquals("MGEN", sent.get("et_nomMutuelle").getAsString());

        // The answer: the patient's row takes the edits and the details are shown again from it.
        waitFor("the refreshed details", () -> "Téléphone : 0611223344".equals(text(mission.getWindow().getDecorView(), R.id.dtm_patient_telephone_txt)));
        assertEquals("MGEN", MyDataBase.getInstance().Patient().getPatientbyIdHorizon(7001).getMutuelle().getNom());
        assertEquals(mission.getString(R.string.maj_patient_msg), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    /** The patient's file, from the details' patient zone. */
    static PatientActivity openPatient(MissionActivity mission) throws InterruptedException {
        mission.findViewById(R.id.dtm_fiche_patient_zone).performClick();
        return Robolectric.buildActivity(PatientActivity.class, CrewDevice.awaitStarted(PatientActivity.class)).setup().get();
    }
}
