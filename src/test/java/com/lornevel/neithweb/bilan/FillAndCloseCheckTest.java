/*
 * Walks through the first page of a check's form, its required-step validation, its stored answers
 * and its closing. The first four entries must be the yes/no, text, read-only text and date
 * components in that order. Pressing next with nothing answered must show the yes/no error and
 * keep that component first. Once fillAndReachRecap has answered the steps, the recap shows detail
 * blocks, and the step rows are compared by definition id with the expected values. Closing
 * finishes the activity and sends enregistrement_bilan; the test then reads the frame's header id
 * and waits until no queued frame still carries it.
 */
package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.bilan.CheckDevice.entree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampDate;
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsOuiNon;
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsText;
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsTextNonModifiable;
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeDetailBloc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The check's form from the app's start: one component per step type, the required step's error
 * that keeps the page, the answers stored per step, and the closing that queues
 * enregistrement_bilan until the server's enregistrement_bilan_ack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FillAndCloseCheckTest extends CrewTest {

    @Test
    public void filledCheckIsClosedAndSent() throws Exception {
        BilanVehiculeActivity bilan = (BilanVehiculeActivity) CheckDevice.logInOnCheckedVehicle()[1];
        CheckDevice.awaitForm(server, bilan);
        // Each step type has its own component class, so the instanceof checks fix the order of
        // the steps on the page.
        assertTrue(entree(bilan, 0) instanceof ComposantBilanVehiculeChampsOuiNon);
        assertTrue(entree(bilan, 1) instanceof ComposantBilanVehiculeChampsText);
        assertEquals("Signaler tout choc sur la carrosserie.",
                ((ComposantBilanVehiculeChampsTextNonModifiable) entree(bilan, 2)).getValue());
        assertTrue(entree(bilan, 3) instanceof ComposantBilanVehiculeChampDate);

        // A required step left unanswered shows its error and the page stays.
        bilan.findViewById(R.id.btn_suivant).performClick();
        // The error view belongs to the yes/no component at entry 0, the required step.
        TextView erreur = entree(bilan, 0).findViewById(R.id.composant_bilan_vehicule_champs_oui_non_err);
        assertEquals(View.VISIBLE, erreur.getVisibility());
        assertEquals("Niveau d'huile correct : non renseigné", erreur.getText().toString());
        // Entry 0 is still the yes/no component, so the page did not advance.
        assertTrue(entree(bilan, 0) instanceof ComposantBilanVehiculeChampsOuiNon);

        CheckDevice.fillAndReachRecap(bilan);
        // After fillAndReachRecap the page holds detail blocks instead of input components.
        assertTrue(entree(bilan, 0) instanceof ComposantBilanVehiculeDetailBloc);
        assertTrue(entree(bilan, 1) instanceof ComposantBilanVehiculeDetailBloc);
        MyDataBase db = MyDataBase.getInstance();
        BilanVehicule check = db.getBilanVehiculeTable().findBilanNotCloture().get(0);
        // Keyed by step definition id, so each answer is found whatever the row order.
        Map<Long, BilanVehiculeEtape> reponses = new HashMap<>();
        for (BilanVehiculeEtape etape : db.getBilanVehiculeEtapeTable().findManyByCol("bilan_id", check.getId())) {
            reponses.put(etape.getEtapeDefinitionId(), etape);
        }
        assertEquals("1", reponses.get(5011L).getValeur());
        assertEquals("61200", reponses.get(5012L).getValeur());
        // The stored date is formatted as dd/MM/yyyy in the default time zone before it is
        // compared.
        assertEquals("17/12/2026", new SimpleDateFormat("dd/MM/yyyy").format(reponses.get(5014L).getDate()));
        assertEquals("Propre", reponses.get(5016L).getValeur());
        // The multi-choice step's value reads as its two labels joined by a comma.
        assertEquals("Avant,Arrière", reponses.get(5017L).getValeur());

        bilan.findViewById(R.id.btn_cloture).performClick();
        assertTrue(bilan.isFinishing());
        JsonObject frame = server.awaitFrame("enregistrement_bilan", 30_000);
        JsonObject enregistrement = frame.getAsJsonObject("data").getAsJsonObject("bilanEnregistrement");
        assertEquals(check.getId(), enregistrement.get("id").getAsLong());
        assertEquals("JDUP", enregistrement.get("realisateur").getAsString());
        // The frame carries six step answers, with the crew member's code as realisateur.
        assertEquals(6, enregistrement.getAsJsonArray("etapes").size());
        // The local row remains, now marked closed, while the frame waits for its ack.
        assertTrue(db.getBilanVehiculeTable().findOneById(check.getId()).getCloture());
        // The ack (same header.id) takes the queued frame off.
        long idAcq = frame.getAsJsonObject("header").get("id").getAsLong();
        // The wait ends only when no stored frame has that ack id left.
        waitFor("enregistrement_bilan_ack", () -> db.Trame().getTrames().stream().noneMatch(t -> t.getIdAcq() == idAcq));
    }
}
