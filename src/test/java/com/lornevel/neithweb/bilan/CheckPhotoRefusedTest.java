/*
 * Drives one photo of a vehicle check through to an upload that the attachment server rejects, and
 * checks that the photo stays on the device. The test logs in on a checked vehicle and opens the
 * attachment screen from the form's first entry. It takes one picture and returns to the form,
 * then fills the form up to the recap and closes it. It then polls the database until the single
 * photo row is in the upload-error state. The server is built with a signing key of its own and is
 * stopped in a finally block, so an assertion that fails still releases it.
 */
package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.bilan.CheckDevice.openForResult;
import static com.lornevel.neithweb.bilan.CheckDevice.returnResult;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.IPieceJointe;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.bilanvehicule.PieceJointeBilanVehiculeActivity;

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
 * A check's photo that the attachment server refuses (it holds another signing key): after
 * enregistrement_bilan_ack it stays on the device, failed, under the server's check id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckPhotoRefusedTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusedPhotoStaysFailed() throws Exception {
        // This server, built with a different key, is the one the app uses for this test; its
        // folder lives under the temporary folder rule, which JUnit removes after the test.
        AttachmentServer pjServer = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath(),
                "une-autre-cle-de-signature-de-32-octets-au-moins".getBytes()));
        try {
            BilanVehiculeActivity bilan = (BilanVehiculeActivity) CheckDevice.logInOnCheckedVehicle()[1];
            CheckDevice.awaitForm(server, bilan);
            ((ViewGroup) bilan.findViewById(R.id.form_bilan_vehicule_entrees)).getChildAt(0).findViewById(R.id.icon_piece_jointe).performClick();
            PieceJointeBilanVehiculeActivity pjBilan = openForResult(bilan, PieceJointeBilanVehiculeActivity.class);
            CheckDevice.takePictures(pjBilan, 1);
            pjBilan.findViewById(R.id.btn_retour).performClick();
            returnResult(bilan, pjBilan);

            CheckDevice.fillAndReachRecap(bilan);
            bilan.findViewById(R.id.btn_cloture).performClick();
            MyDataBase db = MyDataBase.getInstance();
            // Closing the form does not upload at once, so the test polls. It passes only when
            // exactly one photo row exists and its status is STATUT_UPLOAD_ERREUR; a second row or
            // any other status keeps it waiting.
            waitFor("the refused upload", () -> {
                List<BilanVehiculePieceJointe> photos = db.getBilanVehiculePieceJointeTable().findAll();
                return photos.size() == 1 && photos.get(0).getStatutUpload() == IPieceJointe.STATUT_UPLOAD_ERREUR;
            });
            BilanVehiculePieceJointe photo = db.getBilanVehiculePieceJointeTable().findAll().get(0);
            // The server id must be non-null and above 800000; on failure the message prints the
            // id that was actually stored.
            assertTrue("the server's check id: " + photo.getHorizonId(), photo.getHorizonId() != null && photo.getHorizonId() > 800000);
            // The image file still exists, so the refused photo was kept on the device.
            assertTrue(new File(photo.getImage()).exists());
            // The refused upload left no document in the server's list.
            assertTrue(pjServer.documents().isEmpty());
        } finally {
            pjServer.stop();
        }
    }
}
