/*
 * Drives mission documents from login through upload. The first DocumentActivity takes a gallery
 * image and sends it to uCrop, takes the cropped output back as its picture, and on validation
 * returns doc_id with state 1. The test then waits for state 2 and compares the server's stored
 * bytes with the crop. A pushed transport mission with a missing document goes through
 * PhotoActivity the same way. Finally the app is pointed at a server with another signing key, and
 * the next document must reach state 3 with a 401 toast. Activities are built by hand from the
 * intents the shadows record, so each screen's result is passed back explicitly.
 */
package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.PhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Documents of a mission: from its details, DocumentActivity takes a gallery image, crops it, stores it
 * (state 1, sending) and uploads it to the attachment server's stand-in (state 2, sent);
 * PhotoActivity does the same for a transport's missing document; a server that refuses the token
 * leaves the next document failed (3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imagesSentThenRefused() throws Exception {
        // The first server accepts uploads; it is replaced before the last document.
        AttachmentServer pj = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        BaseActivity base = CrewDevice.logIn();
        MissionActivity mission = CrewDevice.openMission(base, "LEROY");

        DocumentActivity screen = openDocument(mission, R.id.alerte_doc_mission_zone);
        // The default name is checked before any change; it is the titre expected in the upload
        // below.
        assertEquals("doc_transport_0001", ((EditText) screen.findViewById(R.id.adoc_nom_document_txt)).getText().toString());
        pickFromGallery(screen, tmp);
        // The edit button crops it (uCrop's screen, its crop action); the crop replaces the picture.
        screen.findViewById(R.id.adoc_edit_btn).performClick();
        // The crop request is the next activity started for result, and uCrop is built directly
        // from its intent.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The test polls until the crop view has a drawable, and only then picks the crop action.
        waitFor("the picture in the crop view",
                () -> ((UCropView) cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView().getDrawable() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // The crop ends when uCrop finishes; its output file is read before the result is passed
        // back.
        waitFor("the crop", cropScreen::isFinishing);
        // These cropped bytes are the ones that must reach the server, so the sent file is the
        // crop, not the picked image.
        byte[] picture = Files.readAllBytes(new File(UCrop.getOutput(crop).getPath()).toPath());
        // Feeds uCrop's result code and intent back to the document screen as its activity result.
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        screen.findViewById(R.id.adoc_valider_btn).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("crop_picture", shadowOf(screen).getResultIntent().getStringExtra("type"));
        long id = shadowOf(screen).getResultIntent().getLongExtra("doc_id", -1);
        // State 1 right after validation: the document is stored and its upload is pending.
        assertEquals(1, document(id).getStatutUpload());

        // Polls until the upload sets state 2.
        waitFor("the document sent", () -> document(id).getStatutUpload() == 2);
        AttachmentServer.Document sent = pj.documents().get(0);
        assertArrayEquals(picture, Files.readAllBytes(sent.file()));
        // The upload record carries the type, the mission's idPrestation 9001 and the title, each
        // as a string.
        assertTrue(sent.documentUpload(), sent.documentUpload().contains("\"type\":\"2\",\"idPrestation\":\"9001\",\"titre\":\"doc_transport_0001\""));

        // PhotoActivity: the photo of a transport's missing document, from its list.
        JsonObject pushed = server.missionNew(0);
        JsonObject transport = pushed.getAsJsonObject("missionMobile");
        transport.addProperty("idHorizon", 9005);
        transport.addProperty("prestationId", 9005);
        transport.getAsJsonObject("clientMobile").addProperty("idHorizon", 7005);
        transport.getAsJsonObject("clientMobile").addProperty("nom", "BERNARD");
        server.push(CrewDevice.IMEI, "mission_new", pushed);
        // Missing document 701 comes with the pushed mission; the test waits until it is stored.
        waitFor("the missing document of 9005", () -> MyDataBase.getInstance().PieceManquante().getPieceByIdHorizon(701) != null);
        MissionActivity other = CrewDevice.openMission(base, "BERNARD");
        other.findViewById(R.id.dtm_header_danger_img).performClick();
        ExpandableListView pieces = ShadowDialog.getLatestDialog().findViewById(R.id.listPiecesManquantes);
        // Builds the child view at group 0, row 0 from the adapter and clicks its add-document
        // icon.
        pieces.getExpandableListAdapter().getChildView(0, 0, false, null, pieces).findViewById(R.id.dlg_pm_ajout_doc_img).performClick();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shadowOf(other).getNextStartedActivityForResult().intent).setup().get();
        pickFromGallery(photo, tmp);
        photo.findViewById(R.id.adoc_valider_btn).performClick();
        // The state is read on the missing-document row, not on a Document row.
        waitFor("the missing document's photo sent", () -> MyDataBase.getInstance().PieceManquante().getPieceByIdHorizon(701).getStatutUpload() == 2);
        // The second upload carries idPrestation 9005 and the missing document's title.
        assertTrue(pj.documents().get(1).documentUpload().contains("\"idPrestation\":\"9005\",\"titre\":\"Bon de transport\""));

        // The server refuses the next one (another secret): its state is failed.
        CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("refus").toPath(), "une-autre-cle-de-signature-de-32-octets-au-moins".getBytes()));
        DocumentActivity patient = openDocument(mission, R.id.alerte_doc_patient_zone);
        pickFromGallery(patient, tmp);
        patient.findViewById(R.id.adoc_valider_btn).performClick();
        // The id is read from the result intent right after validation, as for the first document.
        long refused = shadowOf(patient).getResultIntent().getLongExtra("doc_id", -1);
        waitFor("the refusal", () -> document(refused).getStatutUpload() == 3);
        // The latest toast must start with Erreur UPLOAD 401; the message argument prints it if it
        // does not.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Erreur UPLOAD 401"));
    }

    /** The details' document button, then the patient's or the transport's documents. */
    private static DocumentActivity openDocument(MissionActivity mission, int zone) throws InterruptedException {
        // Opens the add-document dialog, where zone picks the patient or transport entry. That
        // entry starts DocumentActivity, which is built here from the awaited intent.
        mission.findViewById(R.id.dtm_document_ajouter_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(zone).performClick();
        return Robolectric.buildActivity(DocumentActivity.class, CrewDevice.awaitStarted(DocumentActivity.class)).setup().get();
    }

    /** An image chosen in the gallery (the photo picker answers with its address). */
    static byte[] pickFromGallery(Activity screen, TemporaryFolder tmp) throws Exception {
        // Writes a JPEG from ProblematiqueTest into a new temporary file, then answers the gallery
        // request with RESULT_OK and the file's URI.
        File image = tmp.newFile();
        Files.write(image.toPath(), ProblematiqueTest.jpeg());
        screen.findViewById(R.id.adoc_galerie_zone).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // Returns the bytes written; the calls in this test do not use them.
        return Files.readAllBytes(image.toPath());
    }

    private static Document document(long id) {
        // The long id is cast to int for the lookup.
        return MyDataBase.getInstance().Document().getDocumentById((int) id);
    }
}
