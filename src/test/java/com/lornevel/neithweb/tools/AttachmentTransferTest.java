/*
 * Checks the app's attachment upload and download clients against a local AttachmentServer started
 * per test. setUp writes the database code into preferences and gives the communication layer a
 * device id and a session token. startServer must run before any transfer. The helpers start an
 * asynchronous transfer and poll the main looper until its callback fires, so each test reads
 * results in line. One test uses the server's own key and round-trips a document; the other uses a
 * foreign key and expects errors both ways.
 */
package com.lornevel.neithweb.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.neithweb.beans.IPieceJointe;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable;
import com.lornevel.neithweb.tools.bilanvehicule.UploadBilanVehiculePieceJointe;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's own attachment client (UploadFile as Sender calls it, DownloadFile as
 * ComposantPieceJointePrestationTransport calls it) against the attachment server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTransferTest {

    /**
     * Holds the server's storage folder, which the rule removes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AttachmentServer server;
    private BilanVehiculePieceJointeTable table;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        table = MyDataBase.getInstance(app).getBilanVehiculePieceJointeTable();
        // commit() writes synchronously, so the code is in place before any upload; the upload
        // test expects this DEBUG value back as the stored document's codeBDD.
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit().putString("codeLouxor", "DEBUG").commit();
        // No device id is known, so this sets up the session without dialling the broker.
        InitialisationComm.setInstance(app).setImei("356938035643809");
        // A server started with AttachmentServer.APP_KEY accepts this token, while one started
        // with another secret refuses it, which the second test relies on.
        Identification.getInstance().setToken("jeton-session");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Closing the database and clearing its singleton keeps one test's instance from being
        // handed to the next.
        MyDataBase.getInstance().close();
        MyDataBase.setInstance(null);
    }

    private void startServer(byte[] secret) throws Exception {
        // Port 0 lets the server choose a free port; server.port() then gives the real one, and
        // writing it to UploadFile.PREF_SERVEUR_PJ sends the app's transfers there.
        server = new AttachmentServer(0, tmp.newFolder("pj").toPath(), secret).start();
        app.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString(UploadFile.PREF_SERVEUR_PJ, "http://localhost:" + server.port()).commit();
    }

    /** A photo of a vehicle check whose bilan the server has taken (horizonId set, status 0). */
    private BilanVehiculePieceJointe photo(String nom, byte[] bytes) throws Exception {
        File file = new File(app.getFilesDir(), nom);
        Files.write(file.toPath(), bytes);
        // The last argument, 77, is what the upload test later finds as "idBilan":77 in the stored
        // metadata; the saved row, with its id, is returned.
        return table.save(new BilanVehiculePieceJointe(-1, 404, "DUPONT", file.getPath(), nom, 0, 77L));
    }

    /** Uploads what Sender's query finds, as Sender does; returns {done, failed} documents. */
    private List<List<BilanVehiculePieceJointe>> uploadAsSender() {
        List<BilanVehiculePieceJointe> done = new ArrayList<>();
        List<BilanVehiculePieceJointe> failed = new ArrayList<>();
        // One-element arrays let the anonymous callback set values this method reads, since Java
        // lets inner classes capture only effectively final locals.
        boolean[] finished = {false};
        new UploadBilanVehiculePieceJointe(app).upload(table.findByBilanSyncho(), true,
                new UploadFile.OnComplete<BilanVehiculePieceJointe>() {
                    @Override
                    public void onComplete(List<? extends BilanVehiculePieceJointe> documents) {
                        done.addAll(documents);
                        // Only onComplete ends the wait, so a run where every document fails must
                        // still call it, with an empty list, or waitFor throws after 15 s; the
                        // refused test relies on that.
                        finished[0] = true;
                    }

                    @Override
                    public void onError(BilanVehiculePieceJointe document, Exception e) {
                        failed.add(document);
                    }
                });
        waitFor(() -> finished[0]);
        return List.of(done, failed);
    }

    private boolean[] download(PieceJointePrescriptionTransport pj) {
        // Index 0 records success and index 1 an error; the wait below stops at whichever comes
        // first.
        boolean[] result = {false, false}; // ok, error
        new DownloadPrestationTransportPieceJointe(app).download(pj, "/piecejointetransport",
                new DownloadFile.OnComplete<PieceJointePrescriptionTransport>() {
                    @Override
                    public void onComplete(PieceJointePrescriptionTransport document, File file) {
                        result[0] = true;
                    }

                    @Override
                    public void onError(PieceJointePrescriptionTransport document) {
                        result[1] = true;
                    }
                });
        waitFor(() -> result[0] || result[1]);
        return result;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Idling runs anything queued on the main thread, where Robolectric otherwise leaves
            // posted callbacks waiting.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Polls every 50 ms up to the 15 000 ms deadline, so a condition first true on the
                // third round returns after about 100 ms of sleep.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no answer from the app within 15 s");
    }

    @Test
    public void uploadedPhotoIsStoredAndServedBack() throws Exception {
        startServer(AttachmentServer.APP_KEY);
        // The bytes include CR, LF and dashes, and the check below requires each one to come back
        // unchanged in the server's file.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, '\r', '\n', '-', '-', (byte) 0xFF, (byte) 0xD9};
        BilanVehiculePieceJointe pj = photo("bilan_404_1.jpg", jpeg);

        List<List<BilanVehiculePieceJointe>> result = uploadAsSender();

        assertEquals(1, result.get(0).size());
        // A finished upload marks the row STATUT_UPLOAD_TERMINE and deletes the local photo.
        assertEquals(IPieceJointe.STATUT_UPLOAD_TERMINE, table.findOneById(pj.getId()).getStatutUpload());
        assertFalse("the sent photo is removed from the device", new File(pj.getImage()).exists());
        AttachmentServer.Document stored = server.documents().get(0);
        assertEquals("bilan_404_1.jpg", stored.nom());
        assertArrayEquals(jpeg, Files.readAllBytes(stored.file()));
        assertTrue(stored.documentUpload(), stored.documentUpload().contains("\"idBilan\":77"));
        assertEquals("DEBUG", stored.codeBDD());

        // The same document, announced to the crew as a prescription attachment, comes back.
        PieceJointePrescriptionTransport prescription = new PieceJointePrescriptionTransport(stored.id(), 501,
                "prescription_501.jpg", "Prescription", new Date(), null, 0);
        // The prescription takes the stored document's id, so downloading it asks the server for
        // the bytes just uploaded; the file lands in the files folder under its name.
        MyDataBase.getInstance(app).getPieceJointePrescriptionTransportTable().save(prescription);
        assertTrue(download(prescription)[0]);
        assertArrayEquals(jpeg, Files.readAllBytes(new File(app.getFilesDir(), "prescription_501.jpg").toPath()));
        assertEquals(IPieceJointe.STATUT_UPLOAD_TERMINE, MyDataBase.getInstance(app)
                .getPieceJointePrescriptionTransportTable().findOneById(stored.id()).getStatutUpload());
    }

    @Test
    public void refusedTransfersLeaveTheFailedState() throws Exception {
        // A server holding another secret refuses the app's token (401).
        startServer("une-autre-cle-de-signature-de-32-octets-au-moins".getBytes());
        BilanVehiculePieceJointe pj = photo("bilan_404_2.jpg", new byte[] {1, 2, 3});

        // The refused photo reaches onError and the run still ends in onComplete with nothing,
        // leaving done empty and failed with one entry.
        List<List<BilanVehiculePieceJointe>> result = uploadAsSender();

        assertEquals(0, result.get(0).size());
        assertEquals(1, result.get(1).size());
        assertEquals(IPieceJointe.STATUT_UPLOAD_ERREUR, table.findOneById(pj.getId()).getStatutUpload());
        // Unlike a success, a refused upload keeps the local file and leaves the server holding no
        // document.
        assertTrue("a refused photo stays for the next try", new File(pj.getImage()).exists());
        assertTrue(server.documents().isEmpty());
        // A download the server refuses leaves the attachment in error too.
        PieceJointePrescriptionTransport missing = new PieceJointePrescriptionTransport(9, 501,
                "prescription_9.jpg", "Prescription", new Date(), null, 0);
        assertTrue(download(missing)[1]);
        assertEquals(IPieceJointe.STATUT_UPLOAD_ERREUR, MyDataBase.getInstance(app)
                .getPieceJointePrescriptionTransportTable().findOneById(9).getStatutUpload());
    }
}
