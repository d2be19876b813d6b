/*
 * Creates appointments from a mission's details. missionDetails, openRdv and send are static so
 * that ListRdvTest can reuse missionDetails. The test opens a new appointment and checks refusals
 * for a missing type and an impossible date, then sends it and checks the prochain_rdv frame and
 * the local RDVEnvoye table. It then sends a same-prestation return, whose route is the mission's
 * reversed and whose meme_prestation is the mission's id.
 */
package com.lornevel.neithweb.rdv;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.RDVActivity;
import com.lornevel.neithweb.ui.layout.SearchableField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From a mission's details, a new appointment is refused without a transport type and with an
 * incorrect date, then sent; a return trip of the same prestation keeps the mission's prestation id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreerRdvTest extends CrewTest {

    @Test
    public void refusedThenSentAndReturnKeepsPrestation() throws Exception {
        // Pushes the stub's mission unchanged and opens LEROY's details.
        MissionActivity details = missionDetails(server, CrewDevice.logIn());
        RDVActivity nouveau = openRdv(details, R.id.alerte_creer_rdv_nouveau, false);
        // A new appointment has two pager pages; openRdv has already moved to the last one, the
        // trip page.
        assertEquals(2, ((ViewPager) nouveau.findViewById(R.id.rdv_pager)).getAdapter().getCount());
        SearchableField type = nouveau.findViewById(R.id.rdv_trajet_type_search_field);
        // "N/A" counts as no transport type, so validation stops with PRDVTypeObligatoire.
        type.setText("N/A");
        nouveau.findViewById(R.id.rdv_trajet_nav_valider).performClick();
        assertEquals(nouveau.getString(R.string.PRDVTypeObligatoire), ShadowToast.getTextOfLatestToast());
        type.setText("Ambulance");
        // 31/02 does not exist, so the date check refuses it with RDVDateIncorrecte.
        text(nouveau, R.id.rdv_trajet_date_input, "31/02/2027");
        nouveau.findViewById(R.id.rdv_trajet_nav_valider).performClick();
        assertEquals(nouveau.getString(R.string.RDVDateIncorrecte), ShadowToast.getTextOfLatestToast());

        send(nouveau, "12/01/2027");
        // Waits up to 20 seconds for the frame; the appointment is under data.prochainRDV.
        JsonObject rdv = server.awaitFrame("prochain_rdv", 20_000).getAsJsonObject("data").getAsJsonObject("prochainRDV");
        // 7001 is LEROY's patient id from the stub's data.
        assertEquals(7001, rdv.get("idHorizon").getAsLong());
        assertEquals("LEROY", rdv.get("nom").getAsString());
        assertEquals("12/01/2027", rdv.get("date").getAsString());
        assertEquals("Ambulance", rdv.get("type").getAsString());
        assertEquals("3 place de la Gare", rdv.get("adressepec").getAsString());
        // With the same-prestation box unticked, meme_prestation is −1.
        assertEquals(-1, rdv.get("meme_prestation").getAsLong());
        // Each sent appointment is also kept locally in RDVEnvoye.
        assertEquals(1, MyDataBase.getInstance().RDVEnvoye().getRDVEnvoyes().size());

        // Return trip of the same prestation: the mission's route reversed, its type, its prestation.
        RDVActivity retour = openRdv(details, R.id.alerte_creer_rdv_retour, true);
        // The return is prefilled with the mission's type code (AMB), not the label typed earlier.
        assertEquals("AMB", ((SearchableField) retour.findViewById(R.id.rdv_trajet_type_search_field)).getText());
        send(retour, "13/01/2027");
        // A second frame with this name ends the wait, so index 1 is the return.
        waitFor("the second prochain_rdv", () -> server.received("prochain_rdv").size() == 2);
        JsonObject back = server.received("prochain_rdv").get(1).getAsJsonObject("data").getAsJsonObject("prochainRDV");
        // With the box ticked, meme_prestation takes the mission's id, 9001.
        assertEquals(9001, back.get("meme_prestation").getAsLong());
        assertTrue(back.get("adressepec").getAsString().startsWith("Hôpital de Mercy"));
        assertEquals("12 rue Serpenoise", back.get("adressedepose").getAsString());
        assertEquals(2, MyDataBase.getInstance().RDVEnvoye().getRDVEnvoyes().size());
    }

    /** The details of the pushed mission's patient LEROY. */
    static MissionActivity missionDetails(DispatchStub server, BaseActivity base) throws Exception {
        // missionNew(0) is pushed unchanged, so the patient is the stub's LEROY.
        server.push(CrewDevice.IMEI, "mission_new", server.missionNew(0));
        return CrewDevice.openMission(base, "LEROY");
    }

    /** The appointment dialog of the details, this choice, and the RDVActivity it opens on its trip tab. */
    static RDVActivity openRdv(MissionActivity details, int choice, boolean memePrestation) throws InterruptedException {
        details.findViewById(R.id.dtm_rdv_plus_zone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.alerte_creer_rdv_meme_prestation_checkbox)).setChecked(memePrestation);
        dialog.findViewById(choice).performClick();
        RDVActivity rdv = Robolectric.buildActivity(RDVActivity.class, CrewDevice.awaitStarted(RDVActivity.class)).setup().get();
        ViewPager pager = rdv.findViewById(R.id.rdv_pager);
        // Moves the pager to its last page, the trip tab.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idling the main looper lets the trip page's views be created before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return rdv;
    }

    /** Fills the date, the times and the pick-up address, then sends. */
    static void send(RDVActivity rdv, String date) {
        text(rdv, R.id.rdv_trajet_date_input, date);
        text(rdv, R.id.rdv_trajet_heure_input, "10:30");
        // A return already has its pickup address from the reversed route and keeps it; only an
        // empty field gets the fixed address.
        if (((EditText) rdv.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_adresse_etxt)).getText().length() == 0) {
            text(rdv, R.id.rdv_trajet_aller_pec_lieu_form_adresse_etxt, "3 place de la Gare");
        }
        rdv.findViewById(R.id.rdv_trajet_nav_valider).performClick();
        // The activity finishes only when validation accepts the form, so this shows the
        // appointment was sent.
        assertTrue(rdv.isFinishing());
    }

    private static void text(RDVActivity rdv, int id, String value) {
        ((EditText) rdv.findViewById(id)).setText(value);
    }
}
