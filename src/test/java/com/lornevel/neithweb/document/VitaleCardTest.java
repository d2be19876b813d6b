package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.document.ProblematiqueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;

import com.google.mlkit.vision.text.Text;
import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.activity.VitaleScannerActivity;
import com.lornevel.neithweb.ui.fragment.PatientFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Vitale card, read by VitaleScannerActivity through the camera's analyser: the text ML Kit
 * recognises on each frame is made here (its model doesn't run on this host). A tilted card asks to
 * hold the phone flat; a number whose key is wrong is not taken and scanning goes on; a whole
 * version-1 card ends the scan, and PatientFragment fills the patient with it and stores and sends
 * the card's picture; a failed upload is stored as such even when the patient file is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VitaleCardTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cardReadFilledAndSent() throws Exception {
        AttachmentServer pj = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        PatientActivity patient = PatientFileTest.openPatient(CrewDevice.openMission(CrewDevice.logIn(), "LEROY"));
        patient.findViewById(R.id.btn_scan_vital).performClick();
        Intent toScanner = shadowOf(patient).getNextStartedActivityForResult().intent;
        VitaleScannerActivity scanner = Robolectric.buildActivity(VitaleScannerActivity.class, toScanner).setup().get();
        // The camera is asked for, and the user grants it.
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(VitaleScannerActivity.CAMERA_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        LifecycleCameraController camera = (LifecycleCameraController) ((PreviewView) scanner.findViewById(R.id.preview_view)).getController();
        Bitmap frame = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);

        camera.feedFrame(frame, card(40f, "2 85 05 57 463 123 51"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(scanner.getString(R.string.vitale_bad_angle_message), ShadowToast.getTextOfLatestToast());
        camera.feedFrame(frame, card(2f, "2 85 05 57 463 123 52"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a wrong key is not taken", scanner.isFinishing());
        camera.feedFrame(frame, card(2f, "2 85 05 57 463 123 51"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());

        shadowOf(patient).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        View form = patient.findViewById(R.id.fp_switcher_patient);
        assertEquals("LEROY", text(form, R.id.et_nom));
        assertEquals("MARIE", text(form, R.id.et_prenom));
        assertEquals("2 85 05 57 463 123 51", text(form, R.id.et_numsecu));
        assertEquals("MME", ((Spinner) patient.findViewById(R.id.et_civilite)).getSelectedItem());
        Document carte = MyDataBase.getInstance().Document().getVitaleCardDocument(7001);
        assertEquals("Carte Vitale LEROY MARIE", carte.getNom());
        waitFor("the card's picture sent", () -> MyDataBase.getInstance().Document().getVitaleCardDocument(7001).getStatutUpload() == 2);
        assertEquals(1, pj.documents().size());

        // Read again with the attachment server gone, the patient file left before the upload
        // fails: the failure is still stored.
        pj.stop();
        patient.findViewById(R.id.btn_scan_vital).performClick();
        toScanner = shadowOf(patient).getNextStartedActivityForResult().intent;
        scanner = Robolectric.buildActivity(VitaleScannerActivity.class, toScanner).setup().get();
        camera = (LifecycleCameraController) ((PreviewView) scanner.findViewById(R.id.preview_view)).getController();
        camera.feedFrame(frame, card(2f, "2 85 05 57 463 123 51"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(patient).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        patient.getSupportFragmentManager().beginTransaction()
                .remove(patient.getSupportFragmentManager().findFragmentByTag(PatientFragment.TAG)).commitNow();
        waitFor("the failed upload stored", () -> MyDataBase.getInstance().Document().getVitaleCardDocument(7001).getStatutUpload() == 3);
    }

    /** What ML Kit reads on a version-1 card (names' lines: family name first), its first line tilted by angle degrees. */
    private static Text card(float angle, String numero) {
        String[] texts = {"carte Vitale", "carte d'assurance maladie", numero, "LEROY\nMARIE", "EMISE LE 01/09/2015"};
        List<Text.TextBlock> blocks = new ArrayList<>();
        for (String block : texts) {
            List<Text.Line> lines = new ArrayList<>();
            for (String line : block.split("\n")) {
                lines.add(new Text.Line(line, new Rect(0, 0, 300, 20), List.of(), "fr", null, List.of(), 0.95f, angle));
            }
            blocks.add(new Text.TextBlock(block, new Rect(0, 0, 300, 40), List.of(), "fr", null, lines));
        }
        return new Text(String.join("\n", texts), blocks);
    }
}
