package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.document.ProblematiqueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.navigation.fragment.NavHostFragment;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.MutuelleScannerActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.activity.ScanActivity;
import com.lornevel.outils.BarcodeAnalyzer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function1;

/**
 * The mutual (mutuelle) of the patient file: MutuelleScannerActivity takes the card's photo from
 * the camera's picture and returns its path, which PatientFragment stores and sends; ScanActivity
 * reads an AMC QR code through ScanBarcodeFragment's BarcodeAnalyzer (the code that ML Kit would
 * read is handed to the analyser's callback: its model doesn't run on this host), shows it on its
 * success screen and returns it as "barcode", which fills the mutual's fields; another code, or one
 * whose version is not a number, is refused with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MutuelleCardTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cardPhotoSentAndAmcCodeRead() throws Exception {
        AttachmentServer pj = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        PatientActivity patient = PatientFileTest.openPatient(CrewDevice.openMission(CrewDevice.logIn(), "LEROY"));
        patient.findViewById(R.id.fp_switch_cm_zone).performClick();
        Bitmap frame = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);

        // The card's photo.
        patient.findViewById(R.id.cm_capt_qr_zone).performClick();
        Intent toPhoto = shadowOf(patient).getNextStartedActivityForResult().intent;
        MutuelleScannerActivity photo = Robolectric.buildActivity(MutuelleScannerActivity.class, toPhoto).setup().get();
        // The camera is asked for, and the user grants it.
        shadowOf(photo.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photo.onRequestPermissionsResult(MutuelleScannerActivity.CAMERA_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((LifecycleCameraController) ((PreviewView) photo.findViewById(R.id.preview_view)).getController()).feedFrame(frame);
        photo.findViewById(R.id.take_picture_img).performClick();
        assertTrue(photo.isFinishing());
        shadowOf(patient).receiveResult(toPhoto, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals("Mutuelle LEROY Marie", MyDataBase.getInstance().Document().getMutuelleCardDocument(7001).getNom());
        waitFor("the card's photo sent", () -> MyDataBase.getInstance().Document().getMutuelleCardDocument(7001).getStatutUpload() == 2);
        assertEquals("Mutuelle LEROY Marie", pj.documents().get(0).documentUpload().replaceAll(".*\"titre\":\"([^\"]*)\".*", "$1"));

        // The AMC code of the third-party payment certificate, then a code of something else.
        View mutuelle = patient.findViewById(R.id.fp_switcher_patient);
        scan(patient, frame, "AMC#1#0987654321#012#4455667788#01TH#02P;");
        assertEquals("0987654321", text(mutuelle, R.id.NumMutuelle));
        assertEquals("4455667788", text(mutuelle, R.id.num_adherent));
        assertEquals("012", text(mutuelle, R.id.csrMutuelle));
        assertEquals("01", text(mutuelle, R.id.typeconvMutuelle));
        scan(patient, frame, "https://www.ameli.fr/");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Erreur : Pas assez de valeurs retournées."));
        assertEquals("0987654321", text(mutuelle, R.id.NumMutuelle));
        // A version that is not a number: its message, and the fields stay.
        scan(patient, frame, "AMC#V1#1122334455#012#4455667788#01TH;");
        assertEquals("Code AMC absent.", ShadowToast.getTextOfLatestToast());
        assertEquals("0987654321", text(mutuelle, R.id.NumMutuelle));
    }

    /** The scan button, a frame, the code read on it, then back twice (success screen, scanner). */
    @SuppressWarnings("unchecked")
    private static void scan(PatientActivity patient, Bitmap frame, String code) throws Exception {
        patient.findViewById(R.id.cm_qr_zone).performClick();
        Intent toScan = shadowOf(patient).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, toScan).setup().get();
        NavHostFragment host = (NavHostFragment) scan.getSupportFragmentManager().findFragmentById(R.id.activity_main_nav_host_fragment);
        PreviewView preview = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.fragment_scan_barcode_preview_view);
        LifecycleCameraController camera = (LifecycleCameraController) preview.getController();
        camera.feedFrame(frame); // the analyser gets no media image on this host, so ML Kit reads nothing
        shadowOf(Looper.getMainLooper()).idle();
        Field listener = BarcodeAnalyzer.class.getDeclaredField("barcodeListener");
        listener.setAccessible(true);
        ((Function1<String, ?>) listener.get(camera.getImageAnalysisAnalyzer())).invoke(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, text(scan.getWindow().getDecorView(), R.id.fragment_success_text_view_code));
        scan.getOnBackPressedDispatcher().onBackPressed();
        scan.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(scan.isFinishing());
        shadowOf(patient).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }
}
