/*
 * Runs a mission's prescription attachment from list to viewer under Robolectric. The stored
 * document and its index are copied into a temporary folder. The app is first pointed at an
 * attachment server whose download ends in the error icon. It is then pointed at a server serving
 * that folder, and the test checks the saved file's bytes, the viewer dialog and the valid icon.
 * The two shadows replace PdfRenderer and its Page: the renderer reads the page count and first
 * MediaBox from the file's raw text and gives that size to every page it opens, so the viewer can
 * lay pages out although nothing is drawn.
 */
package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.document.ProblematiqueTest.rows;
import static com.lornevel.neithweb.document.ProblematiqueTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.IPieceJointe;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.MissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A mission's prescription attachments (from the mission frame) are listed in its details; a tap
 * downloads one from the attachment server's stand-in (which holds stubs/server/piecesjointes)
 * and shows its pages (PdfViewerHelper); a download the server refuses leaves the row failed.
 * Robolectric has no PDF engine (the device's pdfium behind PdfRenderer): the two shadows below
 * stand in for it, with the page count and page size that the document gives and blank pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class, shadows = {PrescriptionTest.ShadowPdfRenderer.class, PrescriptionTest.ShadowPage.class})
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrescriptionTest extends CrewTest {

    // A fresh folder for each test, deleted afterwards, so the two servers' folders never carry
    // over between runs.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusedThenDownloadedAndShown() throws Exception {
        Path stored = tmp.newFolder("pj").toPath();
        // Only the index and the document named 1 are copied; the bytes of 1 are compared later
        // with the app's saved prescription_9001.pdf.
        for (String file : new String[] {"index.properties", "1"}) {
            Files.copy(Paths.get("stubs/server/piecesjointes", file), stored.resolve(file));
        }
        // This server serves an empty folder and is given other key bytes; the wait below expects
        // the tap on the row to end in STATUT_UPLOAD_ERREUR.
        CrewDevice.useAttachmentServer(new AttachmentServer(0, tmp.newFolder("refus").toPath(), "une-autre-cle-de-signature-de-32-octets-au-moins".getBytes()));
        MissionActivity mission = CrewDevice.openMission(CrewDevice.logIn(), "LEROY");
        View pieces = mission.findViewById(R.id.dtm_piece_jointe_prestation_transport);
        assertEquals(View.VISIBLE, pieces.getVisibility());
        assertEquals("1 pièce jointe", text(pieces, R.id.cpjpt_document_libelle));
        RecyclerView list = pieces.findViewById(R.id.cpjpt_document_list);
        assertEquals("Prescription médicale", text(rows(list).get(0), R.id.fbvpj_document_name));

        rows(list).get(0).findViewById(R.id.fragment_piece_jointe_bloc_piece).performClick();
        // The download runs off the main thread, so the test polls the attachment's row (id 1)
        // until its state turns to the error value.
        waitFor("the refusal", () -> MyDataBase.getInstance().getPieceJointePrescriptionTransportTable().findOneById(1).getStatutUpload() == IPieceJointe.STATUT_UPLOAD_ERREUR);
        ImageView statut = rows(list).get(0).findViewById(R.id.fbvpj_document_status);
        // getCreatedFromResId tells which drawable resource the status icon was built from, here
        // the error one.
        assertEquals(R.drawable.ic_erreur, shadowOf(statut.getDrawable()).getCreatedFromResId());

        // Again, from the server that holds it.
        CrewDevice.useAttachmentServer(new AttachmentServer(0, stored));
        // The same row is tapped again; useAttachmentServer has swapped the server, so this
        // download reads from the copied folder.
        rows(list).get(0).findViewById(R.id.fragment_piece_jointe_bloc_piece).performClick();
        // The latest dialog may still be null or another dialog while the download runs, so both
        // conditions are polled together.
        waitFor("the prescription shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pv_pdf_list) != null);
        // Byte-for-byte equality shows the app stored the served document unchanged, under its
        // files directory, as prescription_9001.pdf.
        assertArrayEquals(Files.readAllBytes(stored.resolve("1")), Files.readAllBytes(new File(mission.getFilesDir(), "prescription_9001.pdf").toPath()));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) viewer.findViewById(R.id.pv_pdf_list)).getAdapter().getItemCount());
        // rows lays the list out again, so the icon read here is the one bound after the
        // successful download.
        assertEquals(R.drawable.ic_valide, shadowOf(((ImageView) rows(list).get(0).findViewById(R.id.fbvpj_document_status)).getDrawable()).getCreatedFromResId());
    }

    /** Stand-in for the device's PDF engine: the document's page count (page tree) and page size (MediaBox). */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * The real PdfRenderer this shadow belongs to; openPage needs it to build a Page tied to
         * that renderer.
         */
        @RealObject
        private PdfRenderer renderer;
        /**
         * Stays 0 when the file has no page tree with a /Count.
         */
        private int pages;
        /**
         * Default size in PDF points (595 by 842, A4), kept when no MediaBox of the matched form
         * is found.
         */
        private int[] size = {595, 842};

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // ISO-8859-1 maps each byte to exactly one char, so binary streams in the PDF decode
            // without error and the regexes below see every byte.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // Takes the first /Type /Pages dictionary whose /Count comes before any '>'; for
            // example "<< /Type /Pages /Kids [3 0 R] /Count 1 >>" gives 1.
            Matcher count = Pattern.compile("/Type /Pages[^>]*/Count (\\d+)").matcher(pdf);
            pages = count.find() ? Integer.parseInt(count.group(1)) : 0;
            // Only boxes written as "[0 0 w h]" with whole numbers match, and only the first one
            // is used, so every page gets that one size; for "/MediaBox [0 0 612 792]" the size
            // becomes 612 by 792.
            Matcher box = Pattern.compile("/MediaBox \\[0 0 (\\d+) (\\d+)\\]").matcher(pdf);
            if (box.find()) {
                size = new int[] {Integer.parseInt(box.group(1)), Integer.parseInt(box.group(2))};
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Builds a real Page through its (PdfRenderer, int) constructor by reflection;
            // ShadowPage replaces that constructor, so no native code runs. Every index is
            // accepted, and all pages share one size array.
            PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ReflectionHelpers.ClassParameter.from(PdfRenderer.class, renderer), ReflectionHelpers.ClassParameter.from(int.class, index));
            ((ShadowPage) Shadow.extract(page)).size = size;
            return page;
        }

        /**
         * Nothing native is held, so closing has nothing to free.
         */
        @Implementation
        protected void close() {
        }
    }

    /** A page of that stand-in: its size, and nothing drawn (render leaves the app's white page). */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Set only by ShadowPdfRenderer.openPage; stays null for a Page built any other way, and
         * getWidth and getHeight would then throw.
         */
        private int[] size;

        /**
         * Empty, so the reflective call in openPage creates the Page without the device's native
         * setup.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        /**
         * Width in PDF points, from the MediaBox parsed by the renderer.
         */
        @Implementation
        protected int getWidth() {
            return size[0];
        }

        /**
         * Height in PDF points, from the same MediaBox.
         */
        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Draws nothing, so the destination bitmap keeps whatever the app put in it before the
         * call.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        /**
         * Nothing to release for a page that holds only its size.
         */
        @Implementation
        protected void close() {
        }
    }
}
