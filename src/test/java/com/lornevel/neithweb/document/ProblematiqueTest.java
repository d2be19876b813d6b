/*
 * Drives the problems screens against the inherited test server. After login it waits for the two
 * stored problems and opens the drawer's problems screen. It then waits until the tabs' list
 * requests are sent and no stored frame is still incoming before checking rows and the unhandled
 * count. The missions' tab is filtered on VEHICULE through the filter dialog, and the remaining
 * row gets a comment, which is checked in the pbmatique_modif frame and in the stored text. A new
 * vehicle problem is then recorded with a JPEG written where the camera intent points, and the
 * pbmatique_new frame is followed to the uploaded photo. jpeg, rows and text are shared with this
 * package's other tests.
 */
package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.AjoutProblematiqueActivity;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.fragment.ProblematiqueFragment;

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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Problems (problématiques): the drawer's screen lists the crew's and the missions' problems that
 * the stand-in gives at login and filters them by type; a comment is added to one
 * (pbmatique_modif), and saving without one is refused; from a mission, a problem is recorded with
 * a photo (pbmatique_new), the stand-in's answer replaces the local row and the photo is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProblematiqueTest extends CrewTest {

    /**
     * A fresh folder for each test, used as the attachment server's storage and deleted
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listedFilteredCommentedAndRecorded() throws Exception {
        // The returned server is kept so the uploaded photo can be read from it at the end.
        AttachmentServer pj = CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("pj").toPath()));
        BaseActivity base = CrewDevice.logIn();
        // The login answer is stored asynchronously, so the test polls until the local table holds
        // both problems.
        waitFor("the base's problems", () -> MyDataBase.getInstance().Problematique().getListeproblematiques().size() == 2);
        // A baseline of list requests already received, so the wait below counts only the two the
        // tabs send.
        int asked = server.received("pbmatique_liste_base").size();
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_problematiques, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Each tab asks for the list again; its answers are handled before the crew acts, as a person would wait.
        waitFor("the tabs' lists asked", () -> server.received("pbmatique_liste_base").size() >= asked + 2);
        // Leaves time for the tabs' answers to arrive and be stored; without it the next wait
        // could pass before any answer is stored as an incoming frame.
        Thread.sleep(2_000);
        // Passes once no stored frame is marked incoming, that is, once every answer has been
        // handled into the tables.
        waitFor("the tabs' lists handled", () -> MyDataBase.getInstance().Trame().getTrames().stream().noneMatch(Trame::isEntrant));
        // The problems fragment's child manager holds the tab pages: index 0 is the crew's list
        // and index 1 the missions'.
        List<Fragment> tabs = base.getSupportFragmentManager().findFragmentByTag(ProblematiqueFragment.TAG).getChildFragmentManager().getFragments();
        List<View> mine = rows(tabs.get(0).requireView().findViewById(R.id.main_liste_etiquette_problematique));
        assertEquals(1, mine.size());
        assertEquals("Arrivé à 8 h 15", text(mine.get(0), R.id.txt_commentaire));
        // textView2 shows the count of unhandled problems for the screen.
        assertEquals("1 non traitée", text(base.getWindow().getDecorView(), R.id.textView2));
        RecyclerView missionsList = tabs.get(1).requireView().findViewById(R.id.main_liste_etiquette_problematique);
        // Both mission problems are listed before any filter.
        assertEquals(2, rows(missionsList).size());

        // The missions' tab, filtered on the vehicle problems.
        ((TabLayout) base.findViewById(R.id.prob_tab)).getTabAt(1).select();
        // Opens the filter dialog, whose list shows one row per problem type.
        base.findViewById(R.id.filter_image).performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> types = rows(filter.findViewById(R.id.recyclerview));
        // Only the VEHICULE row is selected, with touch events sent to the list through tap rather
        // than performClick; the other types stay unselected.
        for (View type : types) {
            if ("VEHICULE".equals(text(type, R.id.tv_user_name))) {
                tap(filter.findViewById(R.id.recyclerview), type);
            }
        }
        // Confirming applies the filter; rows then lays the list out again so the filtered
        // children are read.
        filter.findViewById(R.id.filter_alerte_confirmer).performClick();
        List<View> vehicule = rows(missionsList);
        assertEquals(1, vehicule.size());
        assertEquals("Pneu crevé", text(vehicule.get(0), R.id.type_problematique));

        // A comment added to it.
        vehicule.get(0).findViewById(R.id.add_com_img).performClick();
        AjoutProblematiqueActivity comment = Robolectric.buildActivity(AjoutProblematiqueActivity.class,
                CrewDevice.awaitStarted(AjoutProblematiqueActivity.class)).setup().get();
        // Saving with an empty comment is refused with a toast, and the form stays open.
        comment.findViewById(R.id.add_prob_suivant_btn).performClick();
        assertEquals("Aucune modification n'est enregistrée", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.partie_commentaire)).setText("Roue de secours posée");
        comment.findViewById(R.id.add_prob_suivant_btn).performClick();
        assertTrue(comment.isFinishing());
        // awaitFrame waits up to 20 s for the first frame of that type and returns its JSON.
        JsonObject modif = server.awaitFrame("pbmatique_modif", 20_000).getAsJsonObject("data");
        assertEquals(401, modif.get("idProblematique").getAsInt());
        assertEquals("Roue de secours posée", modif.get("commentaireToAdd").getAsString());
        // The stored comment is the old text, a newline, then the added one after a prefix.
        assertEquals("Pneu avant droit à changer\nJDUP: Roue de secours posée",
                MyDataBase.getInstance().Problematique().getProblematiqueByIdHorizon(401).getCommentaire());

        // From a mission of the home screen, a new problem on its vehicle, with a photo.
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_accueil, 0);
        // The home screen is shown again first, so openMission finds the mission in its list.
        MissionActivity mission = CrewDevice.openMission(base, "LEROY");
        mission.findViewById(R.id.add_preblematique_img).performClick();
        // The vehicle zone of the problem dialog picks the vehicle type; the next button then
        // starts the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_prob_vehicule_zone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prob_suivant_btn).performClick();
        Intent toForm = CrewDevice.awaitStarted(AjoutProblematiqueActivity.class);
        // -1 is only the default, so 201 shows the mission's vehicle id was passed on.
        assertEquals(201, toForm.getLongExtra("idVehicule", -1));
        AjoutProblematiqueActivity form = Robolectric.buildActivity(AjoutProblematiqueActivity.class, toForm).setup().get();
        assertEquals("Pneu crevé", text(form.getWindow().getDecorView(), R.id.alerte_add_document_problematique_titre));
        ((EditText) form.findViewById(R.id.partie_commentaire)).setText("Crevaison sur l'A31");

        // A photo taken with the camera app, which writes it where the app's file provider points.
        form.findViewById(R.id.add_prob_ajout_doc_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera app's intent, started for result; its EXTRA_OUTPUT is the content URI the app
        // wants the photo written to.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera app: it writes the JPEG into filesDir/photos under the URI's
        // last segment.
        Files.write(new File(new File(form.getFilesDir(), "photos"), output.getLastPathSegment()).toPath(), jpeg());
        // RESULT_OK with no data intent: the app must read the photo from the file it named, not
        // from the result.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        form.findViewById(R.id.add_prob_suivant_btn).performClick();
        assertTrue(form.isFinishing());

        // The new problem's frame, checked field by field: the object's type and id, the comment,
        // and the problem's local idHorizon.
        JsonObject sent = server.awaitFrame("pbmatique_new", 20_000).getAsJsonObject("data");
        assertEquals("VEHICULE", sent.get("typeObjet").getAsString());
        assertEquals(201, sent.get("idObjet").getAsInt());
        assertEquals("Crevaison sur l'A31", sent.get("commentaire").getAsString());
        assertEquals(1, sent.getAsJsonObject("probleme").get("idHorizon").getAsInt());
        // The stand-in's answer replaces the local row (-2); the photo goes to the attachment server.
        waitFor("the photo sent", () -> pj.documents().size() == 1);
        // The row saved locally under -2 no longer exists once the answer has replaced it.
        assertNull(MyDataBase.getInstance().Problematique().getProblematiqueByIdHorizon(-2));
        AttachmentServer.Document photo = pj.documents().get(0);
        // Reads idProblematique out of the upload's JSON text; if the field is missing the whole
        // text is kept and parseLong throws.
        long id = Long.parseLong(photo.documentUpload().replaceAll(".*\"idProblematique\":\"(\\d+)\".*", "$1"));
        assertEquals("Crevaison sur l'A31", MyDataBase.getInstance().Problematique().getProblematiqueByIdHorizon(id).getCommentaire());
        // The upload state is set asynchronously after the server accepts the photo, so it is
        // polled until it reaches 2.
        waitFor("the photo's state", () -> MyDataBase.getInstance().Document().getDocumentsProblematique(id).getStatutUpload() == 2);
        Document stored = MyDataBase.getInstance().Document().getDocumentsProblematique(id);
        // The name stored locally is the one the attachment server received.
        assertEquals(stored.getNom(), photo.nom());
    }

    /** A small JPEG picture, as a camera writes one. */
    static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 16 by 16 RGB image, black since its pixels start at zero, encoded by the JVM's
        // ImageIO; an RGB type is used because the JPEG writer takes no alpha channel.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The list's rows, laid out on a phone's screen. */
    static List<View> rows(RecyclerView list) {
        // RecyclerView creates its child rows only once measured and laid out, so a 1080 by 1920
        // phone screen is imposed; rows past that height are not children and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Children are collected in layout order, so index 0 is the top row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A finger's tap on a row of the list. */
    private static void tap(RecyclerView list, View row) {
        // A point 10 px inside the row's left edge, at half its height, in the list's coordinates,
        // so the touch lands on this row.
        float x = row.getLeft() + 10;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN at 0 ms and UP at 50 ms at the same point: a short press with no movement, which
        // the list reads as a tap, not a scroll or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has that id.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
