/*
 * Checks that an end-of-service vehicle check holds back logout until it is closed, and that
 * closing it logs the crew out and sends both frames. After login the test takes the server's
 * check load, sets its first definition's name and trigger to FIN_SERVICE, pushes it and waits
 * until link 601 is stored. Confirming logout from the drawer must start BilanVehiculeActivity
 * with that trigger while the crew stays identified. The form is then built from that intent,
 * filled and closed. After that the test expects the login screen, no identification, the check
 * and its link deleted, and both enregistrement_bilan and fin_service reaching the server.
 */
package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A check loaded for VSL2's end of service holds the drawer's "fin de service" and opens as a
 * blocking form; once it is closed, the crew is logged out with it (enregistrement_bilan, fin_service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EndOfServiceCheckTest extends CrewTest {

    @Test
    public void closedEndOfServiceCheckLogsTheCrewOut() throws Exception {
        BaseActivity base = (BaseActivity) CheckDevice.logInOnCheckedVehicle()[0];
        // The announced load, its check set to the end of service (the data file has none).
        JsonObject chargement = server.chargementBilanVehicule(CrewDevice.IMEI);
        JsonObject definition = chargement.getAsJsonArray("definitionBilans").get(0).getAsJsonObject();
        definition.addProperty("nom", "Contrôle de fin de service");
        definition.addProperty("declenchementMobile", BilanVehiculeDeclenchement.FIN_SERVICE.getId());
        server.push(CrewDevice.IMEI, "chargement_bilan_vehicule", chargement);
        MyDataBase db = MyDataBase.getInstance();
        // Link 601 ties the load to the vehicle; the logout below is only tried once it is stored.
        waitFor("the end-of-service check stored", () -> db.getBilanVehiculeLiaisonTable().findOneById(601) != null);

        base.findViewById(R.id.drawer_deconnexion).performClick();
        // Confirms the logout dialog; the expected outcome is the check form starting, not the
        // login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_confirmer).performClick();
        Intent started = CrewDevice.awaitStarted(BilanVehiculeActivity.class);
        assertEquals(BilanVehiculeDeclenchement.FIN_SERVICE.getId(), started.getIntExtra("declenchement", -1));
        assertEquals("VSL2", started.getStringExtra("vehicule"));
        // The crew is still identified here, because logout waits for the check.
        assertTrue(Identification.getInstance().isIdentified());

        BilanVehiculeActivity bilan = Robolectric.buildActivity(BilanVehiculeActivity.class, started).setup().get();
        assertEquals("Contrôle de fin de service", ((TextView) bilan.findViewById(R.id.titre_bilan)).getText().toString());
        // With the cancel button hidden, the form can only be left by closing the check.
        assertEquals(View.GONE, bilan.findViewById(R.id.btn_annuler).getVisibility());
        CheckDevice.fillAndReachRecap(bilan);
        // The open check is read before closing, because closing deletes it and its id is needed
        // for the assertions below.
        BilanVehicule check = db.getBilanVehiculeTable().findBilanNotCloture().get(0);
        bilan.findViewById(R.id.btn_cloture).performClick();
        assertTrue(bilan.isFinishing());

        CrewDevice.awaitStarted(LoginActivity.class);
        assertFalse(Identification.getInstance().isIdentified());
        // Both the check row and its link are gone once the crew is logged out.
        assertNull(db.getBilanVehiculeTable().findOneById(check.getId()));
        assertNull(db.getBilanVehiculeLiaisonTable().findOneById(601));
        // Each wait is bounded (30 s, then 20 s). The save frame carries the local check id and
        // link 601, and fin_service carries the crew member's code and the vehicle.
        JsonObject enregistrement = server.awaitFrame("enregistrement_bilan", 30_000).getAsJsonObject("data")
                .getAsJsonObject("bilanEnregistrement");
        assertEquals(check.getId(), enregistrement.get("id").getAsLong());
        assertEquals(601, enregistrement.get("liaisonId").getAsLong());
        JsonObject finService = server.awaitFrame("fin_service", 20_000).getAsJsonObject("data");
        assertEquals("JDUP", finService.get("codeChauffeur").getAsString());
        assertEquals("VSL2", finService.get("vehicule").getAsString());
    }
}
