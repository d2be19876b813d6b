package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.mission.MissionListTest.awaitFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A pushed mission's row opens its details (MissionActivity, MissionDetailsFragment); the crew sends a
 * trip comment, reads the mission, then marks its missing document (from get_pieces_manquantes) obtained.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionDetailsTest extends CrewTest {

    @Test
    public void detailsShownCommentSentReadAndDocumentObtained() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // The login's mission list handled first (it asks for its missing documents): incoming frames
        // are handled newest first, and the list's mission 9001 would otherwise take back the marker it shares.
        waitFor("the login's missions handled", () -> !server.received("get_pieces_manquantes").isEmpty());
        JsonObject pushed = server.missionNew(0);
        JsonObject mission = pushed.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", 9005);
        mission.addProperty("prestationId", 9005);
        mission.getAsJsonObject("clientMobile").addProperty("idHorizon", 7005);
        mission.getAsJsonObject("clientMobile").addProperty("nom", "BERNARD");
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        waitFor("the missing document of 9005", () -> !MyDataBase.getInstance().PieceManquante().getListePiecesPrestation(9005).isEmpty());

        MissionActivity screen = CrewDevice.openMission(base, "BERNARD");
        assertEquals("Mme BERNARD Marie", text(screen, R.id.dtm_patient_nom_txt));
        assertTrue(text(screen, R.id.dtm_pec_adr_txt).contains("12 rue Serpenoise"));
        assertTrue(text(screen, R.id.dtm_depose_adr_txt).contains("Hôpital de Mercy"));
        assertEquals("PEC à 09h00 - RDV à 09h30", text(screen, R.id.dtm_pec_rdv_heure_txt));
        assertEquals("Oxygène", text(screen, R.id.dtm_exigences_val_txt));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.dtm_marqueur_listview_ctr)).getAdapter().getItemCount());
        assertEquals("LEROY Paul\n", text(screen, R.id.dtm_note_accompagnat_val_txt));
        assertEquals("Patient à mobilité réduite", text(screen, R.id.dtm_note_val_txt));

        // A comment for the other trip of the round trip.
        screen.findViewById(R.id.dtm_zone_comment_btn).performClick();
        AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.alerte_commentaire_etxt)).setText("Patiente sous oxygène");
        comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JsonObject sent = awaitFrame(server, "commentaire_mission", "idHorizon", 9101).getAsJsonObject("data");
        assertEquals("Patiente sous oxygène\n", sent.get("commentaire").getAsString());
        assertEquals("JDUP", sent.get("aliasChauffeur").getAsString());

        // Reading it: the status zone acknowledges the mission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.dtm_statut_zone).performClick();
        awaitFrame(server, "mission_new_ackM", "idTransport", 9005);

        // The missing document, listed from the prestation's alert, is marked obtained.
        View alerte = screen.findViewById(R.id.dtm_header_danger_img);
        assertEquals(View.VISIBLE, alerte.getVisibility());
        alerte.performClick();
        Dialog pieces = ShadowDialog.getLatestDialog();
        ExpandableListView list = pieces.findViewById(R.id.listPiecesManquantes);
        TextView piece = list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.dlg_pm_nom_txt);
        assertEquals("Bon de transport", piece.getText().toString());
        list.performItemClick(null, 1, 0);
        pieces.findViewById(R.id.buttonValiderDialog).performClick();
        JsonObject obtenue = server.awaitFrame("pieces_manquantes_ok", 20_000).getAsJsonObject("data")
                .getAsJsonArray("piecesObtenues").get(0).getAsJsonObject();
        assertEquals(701, obtenue.get("idHorizon_PieceAReclamer").getAsInt());
        // The server's acknowledgement reaches the screen, which stores the document as acknowledged (1).
        waitFor("the acknowledged document", () -> MyDataBase.getInstance().PieceManquante().getPieceByIdHorizon(701).getEtat() == 1);

        // The mission comes again without its exigence: its own link goes, mission 9001 keeps Oxygène.
        mission.add("exigences", new JsonArray());
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        waitFor("9005's exigence unlinked", () -> MyDataBase.getInstance().MissionExigence().getExigences(9005).isEmpty());
        assertEquals(1, MyDataBase.getInstance().MissionExigence().getExigences(9001).size());
    }

    private static String text(MissionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
