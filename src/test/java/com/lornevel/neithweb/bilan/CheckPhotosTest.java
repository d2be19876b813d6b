/*
 * Runs check and step photos end to end and checks that each is uploaded with the server's ids and
 * then removed from the device. One photo is attached to the check and renamed through
 * PieceJointeDocumentActivity, whose result goes back to the list screen. Two photos are taken on
 * the first step's screen, and the second is removed through its row menu. After the form is
 * closed, the test waits until the server holds two documents and both local photo tables are
 * empty. It then matches each sent record's name and JSON against the expected type and id. Each
 * openForResult is paired with a returnResult from child to parent, so the screens must be opened
 * and returned in that order.
 */
package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.bilan.CheckDevice.entree;
import static com.lornevel.neithweb.bilan.CheckDevice.ligne;
import static com.lornevel.neithweb.bilan.CheckDevice.openForResult;
import static com.lornevel.neithweb.bilan.CheckDevice.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.bilanvehicule.PieceJointeBilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.bilanvehicule.PieceJointeBilanVehiculeEtapeActivity;
import com.lornevel.neithweb.ui.activity.piecejointe.PieceJointeDocumentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.List;

/**
 * Photos of a check and of one of its steps, from the app's start: taken through the camera
 * stand-in, renamed through the document screen, deleted from their list, then uploaded to the
 * attachment server's stand-in under the server's ids once enregistrement_bilan_ack came.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckPhotosTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void photosAreSentUnderTheServerIds() throws Exception {
        // Built without a key argument, unlike the refused-photo test, so uploads here are
        // expected to succeed; the server is stopped in finally.
        AttachmentServer pjServer = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        try {
            BilanVehiculeActivity bilan = (BilanVehiculeActivity) CheckDevice.logInOnCheckedVehicle()[1];
            CheckDevice.awaitForm(server, bilan);

            // A photo of the check, renamed on its document screen.
            ((ViewGroup) bilan.findViewById(R.id.form_bilan_vehicule_entrees)).getChildAt(0).findViewById(R.id.icon_piece_jointe).performClick();
            PieceJointeBilanVehiculeActivity pjBilan = openForResult(bilan, PieceJointeBilanVehiculeActivity.class);
            CheckDevice.takePictures(pjBilan, 1);
            // Opens row 0's menu and picks edit, which starts the document screen that
            // openForResult then builds.
            CheckDevice.menu(pjBilan, 0, R.id.edit);
            PieceJointeDocumentActivity document = openForResult(pjBilan, PieceJointeDocumentActivity.class);
            ((EditText) document.findViewById(R.id.fpjd_edit_text)).setText("Rayure portière");
            document.findViewById(R.id.fpjd_btn_save).performClick();
            // Hands the saved name back to the list screen, so row 0 shows the new name checked on
            // the next line.
            returnResult(pjBilan, document);
            assertEquals("Rayure portière", ((TextView) ligne(pjBilan, 0).findViewById(R.id.fbvpj_document_name)).getText().toString());
            pjBilan.findViewById(R.id.btn_retour).performClick();
            returnResult(bilan, pjBilan);
            // The form's counter shows (1) once the list screen returns with its single photo.
            assertEquals("(1)", ((TextView) bilan.findViewById(R.id.text_piece_jointe)).getText().toString());

            // Two photos of the oil step, one deleted from its list.
            entree(bilan, 0).findViewById(R.id.icon_piece_jointe).performClick();
            PieceJointeBilanVehiculeEtapeActivity pjEtape = openForResult(bilan, PieceJointeBilanVehiculeEtapeActivity.class);
            CheckDevice.takePictures(pjEtape, 2);
            // Removes row 1 of the two photos, so the step photo table read below must hold
            // exactly one row.
            CheckDevice.menu(pjEtape, 1, R.id.remove);
            MyDataBase db = MyDataBase.getInstance();
            // Read before any upload, so the remaining photo's image path is still known after the
            // row is gone.
            List<BilanVehiculePieceJointeEtape> photosEtape = db.getBilanVehiculePieceJointeEtapeTable().findAll();
            assertEquals(1, photosEtape.size());
            pjEtape.findViewById(R.id.btn_retour).performClick();
            returnResult(bilan, pjEtape);
            assertEquals("(1)", ((TextView) entree(bilan, 0).findViewById(R.id.text_piece_jointe)).getText().toString());

            CheckDevice.fillAndReachRecap(bilan);
            bilan.findViewById(R.id.btn_cloture).performClick();
            // All three conditions must hold at once: two documents on the server and no row left
            // in either photo table.
            waitFor("both photos sent", () -> pjServer.documents().size() == 2
                    && db.getBilanVehiculePieceJointeTable().findAll().isEmpty()
                    && db.getBilanVehiculePieceJointeEtapeTable().findAll().isEmpty());
            StringBuilder envois = new StringBuilder();
            for (AttachmentServer.Document envoi : pjServer.documents()) {
                // One line per document: its name, a space, then its upload JSON with all
                // whitespace removed, so each regex below can stay within one line.
                envois.append(envoi.nom()).append(' ').append(envoi.documentUpload().replaceAll("\\s", "")).append('\n');
            }
            String sent = envois.toString();
            // (?s) lets .* cross lines, while [^\n]* keeps the match inside one document's line.
            // The renamed check photo must be type 5 with an idBilan of 8 followed by five digits,
            // for example 800123.
            assertTrue(sent, sent.matches("(?s).*Rayure portière \\{\"type\":5,[^\\n]*\"idBilan\":8\\d{5},.*"));
            // The step photo keeps its camera name starting with JPEG_ and must be type 6 with a
            // six-digit idEtape starting with 8.
            assertTrue(sent, sent.matches("(?s).*JPEG_\\S* \\{\"type\":6,[^\\n]*\"idEtape\":8\\d{5},.*"));
            // photosEtape was read before sending, so its image path still names the file that
            // must now be deleted.
            assertFalse("a sent photo leaves the device", new File(photosEtape.get(0).getImage()).exists());
        } finally {
            pjServer.stop();
        }
    }
}
