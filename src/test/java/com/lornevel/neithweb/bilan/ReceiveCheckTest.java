/*
 * Checks that a check load received after login is stored and shown in three places. Right after
 * login the check activity shows AttenteFormFragment; awaitForm then lets the load arrive. The
 * test then reads the stored definition 501 with its trigger, its seven listed steps, step 5016's
 * single-choice type and its two values, link 601 for VSL2, and the form's title. The main screen
 * must also start the check activity with the vehicle and the start-of-service trigger. Its drawer
 * entry for vehicle checks must list exactly one open check, with its title and vehicle.
 */
package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeType;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.fragment.bilanvehicule.AttenteFormFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * A vehicle check from the app's start: the login answer announces the load of the checks,
 * BilanVehiculeActivity waits for it, the chargement_bilan_vehicule frame stores the definitions
 * and the checks to do and opens the form, and the drawer lists the open check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReceiveCheckTest extends CrewTest {

    @Test
    public void loadedCheckOpensItsFormAndIsListed() throws Exception {
        // Index 0 is the main screen and index 1 the check form; both are used below.
        Activity[] opened = CheckDevice.logInOnCheckedVehicle();
        BaseActivity base = (BaseActivity) opened[0];
        BilanVehiculeActivity bilan = (BilanVehiculeActivity) opened[1];
        // Before the load arrives, the form's frame holds the waiting fragment.
        assertTrue(bilan.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AttenteFormFragment);

        CheckDevice.awaitForm(server, bilan);

        MyDataBase db = MyDataBase.getInstance();
        assertEquals(BilanVehiculeDeclenchement.PRISE_SERVICE, db.getBilanVehiculeDefinitionTable().findOneById(501).getDeclenchement());
        List<BilanVehiculeDefinitionEtape> etapes = db.getBilanVehiculeDefinitionEtapeTable().findEtapeDefinitionByBilanDefinitionIdNotHorsList(501);
        // Seven steps come back from this query for definition 501.
        assertEquals(7, etapes.size());
        assertEquals(BilanVehiculeDefinitionEtapeType.TYPE_CHOIX_UNIQUE, db.getBilanVehiculeDefinitionEtapeTable().findOneById(5016).getType());
        // Step 5016 is the single-choice step and has two stored values to choose from.
        assertEquals(2, db.getBilanVehiculeDefinitionEtapeValeurTable().findManyByCol("definition_etape_id", 5016).size());
        assertEquals("VSL2", db.getBilanVehiculeLiaisonTable().findOneById(601).getVehicule());
        assertEquals("Contrôle de prise de service", ((TextView) bilan.findViewById(R.id.titre_bilan)).getText().toString());
        // The main screen's receiver opens the start-of-service check too.
        Intent fromBase = CrewDevice.awaitStarted(BilanVehiculeActivity.class);
        assertEquals("VSL2", fromBase.getStringExtra("vehicule"));
        assertEquals(BilanVehiculeDeclenchement.PRISE_SERVICE.getId(), fromBase.getIntExtra("declenchement", -1));

        // The drawer's "vehicle checks" lists the check the form opened.
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bilan_vehicule, 0);
        // The list view only appears after the menu action has run, so the test polls until it
        // exists.
        waitFor("the open checks' list", () -> base.findViewById(R.id.bilan_en_cours_list) != null);
        ListView list = base.findViewById(R.id.bilan_en_cours_list);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter with no recycled view, so its texts can be
        // read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bilan: Contrôle de prise de service", ((TextView) row.findViewById(R.id.bilan_vehicule_en_cours_titre)).getText().toString());
        assertEquals("Véhicule: VSL2", ((TextView) row.findViewById(R.id.bilan_vehicule_en_cours_item_vehicule)).getText().toString());
    }
}
