package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.fragment.MissionDetailsFragment;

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

import java.util.List;

/**
 * The PMT for the transport voucher: with the voucher asked in the settings, advancing a mission from
 * its details asks for it; "Oui" opens DocumentActivity named for the PMT, whose gallery image is
 * stored and uploaded as a PMT (type 1); once it is held, advancing no longer asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportVoucherTest extends CrewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void voucherAskedCapturedAndSentAsPmt() throws Exception {
        AttachmentServer pj = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        BaseActivity base = CrewDevice.logIn();
        // Voucher asked; no on-zone step, so the started mission (30) is the one that asks.
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_mission_demande_bon_transport", true)
                .putBoolean("parametres_statut_arrivee_sur_zone", false).commit();
        MissionActivity mission = CrewDevice.openMission(base, "LEROY");
        View statut = mission.findViewById(R.id.dtm_statut_zone);
        CrewDevice.tap(statut); // acknowledged: started (30)
        CrewDevice.tap(statut); // avancermission asks for the voucher
        String question = mission.getString(R.string.bontransportquestion);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) asked.findViewById(R.id.alerte_info_msg)).getText().toString());

        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class, CrewDevice.awaitStarted(DocumentActivity.class)).setup().get();
        assertEquals(MissionDetailsFragment.NOM_DOCUMENT_PMT, ((EditText) screen.findViewById(R.id.adoc_nom_document_txt)).getText().toString());
        DocumentTest.pickFromGallery(screen, tmp);
        screen.findViewById(R.id.adoc_valider_btn).performClick();
        long id = shadowOf(screen).getResultIntent().getLongExtra("doc_id", -1);
        waitFor("the PMT sent", () -> MyDataBase.getInstance().Document().getDocumentById((int) id).getStatutUpload() == 2);
        String sent = pj.documents().get(0).documentUpload();
        assertTrue(sent, sent.contains("\"type\":\"1\"") && sent.contains("\"titre\":\"" + MissionDetailsFragment.NOM_DOCUMENT_PMT + "\""));

        // The details opened again (they load the mission's documents): advancing no longer asks.
        statut = CrewDevice.openMission(base, "LEROY").findViewById(R.id.dtm_statut_zone);
        int shown = ShadowDialog.getShownDialogs().size();
        CrewDevice.tap(statut);
        List<Dialog> after = ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(!after.isEmpty() && after.stream().noneMatch(d -> d.findViewById(R.id.alerte_info_msg) instanceof TextView
                && question.contentEquals(((TextView) d.findViewById(R.id.alerte_info_msg)).getText())));
    }
}
