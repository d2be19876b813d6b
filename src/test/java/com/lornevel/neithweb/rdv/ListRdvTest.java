/*
 * Lists and cancels a patient's appointments. The test reuses CreerRdvTest's missionDetails, opens
 * the appointment list from the details and checks that the list is requested with the patient's
 * id. It waits for one listed appointment, cancels it through its swipe button and confirmation
 * dialog, and checks the id and reason in the cancellation frame.
 */
package com.lornevel.neithweb.rdv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.ListRDVActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** From the mission details, the patient's appointments are asked, listed, and one is cancelled with its reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ListRdvTest extends CrewTest {

    @Test
    public void appointmentsListedThenOneCancelled() throws Exception {
        MissionActivity details = CreerRdvTest.missionDetails(server, CrewDevice.logIn());
        details.findViewById(R.id.dtm_rdv_consulter_zone).performClick();
        // The tap starts ListRDVActivity, which Robolectric does not launch, so it is built from
        // the captured intent.
        ListRDVActivity screen = Robolectric.buildActivity(ListRDVActivity.class, CrewDevice.awaitStarted(ListRDVActivity.class)).setup().get();
        // The request sends the patient's id, 7001, as a string.
        assertEquals("7001", server.awaitFrame("get_prochains_rdvs", 20_000).getAsJsonObject("data").get("idHorizon").getAsString());
        RecyclerView rows = screen.findViewById(R.id.main_liste_etiquette);
        // Checking the adapter's class makes the wait end only once RDVListeAdapter holds one row,
        // not on another adapter's count.
        CrewDevice.waitFor("the listed appointment", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1
                && rows.getAdapter().getClass().getSimpleName().equals("RDVListeAdapter"));
        // Measuring and laying out the RecyclerView at 1080×1920 makes it create the row view read
        // below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);

        // The first row's swipe button opens the cancellation dialog.
        rows.getChildAt(0).findViewById(R.id.rdv_swipe_suivant_btn).performClick();
        // The cancellation's dialog (an incoming message may show its own meanwhile).
        AlertDialog annulation = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.alerte_info_titre) != null
                && "Annuler le RDV".contentEquals(((TextView) d.findViewById(R.id.alerte_info_titre)).getText())).findFirst().get();
        ((EditText) annulation.findViewById(R.id.alerte_info_etxt)).setText("Patient hospitalisé");
        // Confirming sends the reason typed into the dialog's field.
        annulation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CrewDevice.waitFor("annulation_next_rdv", () -> !server.received("annulation_next_rdv").isEmpty());
        JsonObject sent = server.received("annulation_next_rdv").get(0).getAsJsonObject("data");
        // The frame carries the cancelled appointment's id as a string, along with the reason as
        // motif.
        assertEquals("9201", sent.get("idHorizon").getAsString());
        assertEquals("Patient hospitalisé", sent.get("motif").getAsString());
    }
}
