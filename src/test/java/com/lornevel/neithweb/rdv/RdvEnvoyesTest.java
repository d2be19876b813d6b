/*
 * Drives one appointment request end to end on a logged-in crew device. The request is sent
 * through the mission details dialog, and the test waits for the stored copy to reach status 1. It
 * then pushes a prochain_rdv_ok message and waits for status 2. Last, it opens the sent requests'
 * list through the management dialog and reads the single row's columns.
 */
package com.lornevel.neithweb.rdv;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.ListRDVEnvoyeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sent appointment request is acknowledged (prochain_rdv_ackT) then processed (prochain_rdv_ok)
 * by the dispatch, and the sent requests' list shows both steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RdvEnvoyesTest extends CrewTest {

    @Test
    public void sentRequestAcknowledgedThenProcessed() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // The request is sent for 12/01/2027, the date the list row must show at the end.
        CreerRdvTest.send(CreerRdvTest.openRdv(CreerRdvTest.missionDetails(server, base), R.id.alerte_creer_rdv_dupliquer, true), "12/01/2027");
        waitFor("the acknowledged request", () -> MyDataBase.getInstance().RDVEnvoye().getRDVEnvoyes().get(0).getStatut() == 1);
        RDVEnvoye envoye = MyDataBase.getInstance().RDVEnvoye().getRDVEnvoyes().get(0);

        JsonObject ok = new JsonObject();
        // The push names the request by the id its stored copy holds after acknowledgement, which
        // is why the copy is read only once status 1 is seen.
        ok.addProperty("idRdvExterne", envoye.getIdHorizon());
        ok.addProperty("dhTraitement", "2026-12-18T10:00:00.000Z");
        server.push(CrewDevice.IMEI, "prochain_rdv_ok", ok);
        waitFor("the processed request", () -> MyDataBase.getInstance().RDVEnvoye().getRDVEnvoyes().get(0).getStatut() == 2);

        base.findViewById(R.id.gestion_rdv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_consulter_rdv).performClick();
        // Robolectric records the list activity's start without running it, so the test takes the
        // started intent from CrewDevice and builds the activity from it.
        ListRDVEnvoyeActivity list = Robolectric.buildActivity(ListRDVEnvoyeActivity.class,
                CrewDevice.awaitStarted(ListRDVEnvoyeActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_rdv_recycler_view);
        // The RecyclerView creates row views only once measured and laid out; without this,
        // getChildAt(0) would give null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("LEROY Marie", text(row, R.id.etq_rdv_envoye_patient_txt));
        assertEquals("12/01/2027", text(row, R.id.etq_rdv_envoye_date_txt));
        // These checks accept any text but the not-received and not-processed wording, so both
        // columns must have moved on without their exact text being fixed.
        assertEquals(false, "non reçu".equals(text(row, R.id.etq_rdv_envoye_acquittement_txt)));
        assertEquals(false, "non traité".equals(text(row, R.id.etq_rdv_envoye_traitement_txt)));
    }

    /**
     * Casts to TextView, so each id passed must name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
