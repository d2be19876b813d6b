/*
 * Tests the SQLite store returned by MyDataBase.getInstance directly, without logging in. Each
 * test gets the store in @Before, and @After closes it and clears the shared instance with
 * setInstance(null), so no test reuses a closed store. The tests check that the expected tables
 * exist and that values read back unchanged through the mission, agency, contact and
 * identification tables. They also check that queued frames come back in priority order and that
 * the toll table holds its bundled rows.
 */
package com.lornevel.neithweb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Peage;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.trame.Trame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's SQLite store as MyDataBase opens it, under the app's own Application. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    /**
     * The store under test; it is set before each test and closed after it.
     */
    private MyDataBase base;

    @Before
    public void open() {
        base = MyDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        base.close();
        // Clears the shared instance after closing it, so the next test does not start from the
        // closed store.
        MyDataBase.setInstance(null);
    }

    @Test
    public void everyTableIsCreated() {
        SQLiteDatabase db = base.getDb();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists each table by name, and try-with-resources closes the cursor.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        for (String table : new String[] {TrameTable.TABLE_NAME, "mission", "contact", "peage"}) {
            // Names are compared ignoring case; on failure the message shows every table found.
            assertTrue(table + " in " + tables, tables.stream().anyMatch(t -> t.equalsIgnoreCase(table)));
        }
        // Besides the four named tables, the store must hold more than 25 tables in all.
        assertTrue(tables.size() > 25);
    }

    @Test
    public void missionKeepsPickupAndDropOffPositionsApart() {
        // The ...Pec and ...Depose fields hold distinct values, so a swap or overwrite between
        // them on insert or read would fail an assertion below.
        Mission mission = Trame.getGSON().fromJson("{\"idHorizon\":501,\"statut\":1,"
                + "\"clientMobile\":{\"idHorizon\":77,\"nom\":\"MARTIN\",\"prenom\":\"Louise\"},"
                + "\"vehicule\":{\"idHorizon\":3,\"alias\":\"VSL3\"},"
                + "\"lieuDepart\":{\"adresse1\":\"2 rue de la Paix\",\"ville\":\"Lyon\"},"
                + "\"lieuArrivee\":{\"adresse1\":\"Hôpital Edouard Herriot\",\"ville\":\"Lyon\"},"
                + "\"dhTheorique\":{\"dh_pec\":\"2026-12-18T09:00:00.000Z\",\"dh_depose\":\"2026-12-18T09:40:00.000Z\"},"
                + "\"lastPositionAtitudePec\":45.76,\"lastPositionLongitudePec\":4.83,\"speedPec\":12.0,"
                + "\"lastPositionAtitudeDepose\":45.74,\"lastPositionLongitudeDepose\":4.88,\"speedDepose\":3.0}",
                Mission.class);
        // The insert must report success before the row is read back by its server id.
        assertTrue(base.Mission().insert(mission));

        Mission back = base.Mission().getMissionByIdHorizon(501);
        assertNotNull(back);
        assertEquals(77, back.getClientMobile().getIdHorizon());
        // Doubles are compared within 1e-9.
        assertEquals(45.76, back.getLastPositionAtitudePec(), 1e-9);
        assertEquals(4.83, back.getLastPositionLongitudePec(), 1e-9);
        assertEquals(12.0, back.getSpeedPec(), 1e-9);
        assertEquals(45.74, back.getLastPositionAtitudeDepose(), 1e-9);
        assertEquals(3.0, back.getSpeedDepose(), 1e-9);
    }

    @Test
    public void agencyWithoutCoordinatesOrGateRadiusKeepsThemAbsent() {
        // The JSON has no latitude, longitude or gate radius, so each must read back as null
        // rather than zero.
        base.Agence().insert(Trame.getGSON().fromJson("{\"id\":4,\"nomAgence\":\"Agence Nord\",\"type\":0}", AgenceMobile.class));
        AgenceMobile back = base.Agence().getAgence(4);
        assertEquals("Agence Nord", back.getNomAgence());
        assertNull(back.getLatitude());
        assertNull(back.getLongitude());
        assertNull(back.getRayonPassagePortail());
    }

    @Test
    public void contactsAreFoundByServerIdOrNotAtAll() {
        ContactTable contacts = base.Contact();
        contacts.insert(new Contact(12, 1, "DUPONT", "Marc", "0600000000", 0, 4, true));
        Contact found = contacts.getContactByIdHorizon(12, 1);
        assertEquals("DUPONT", found.getNom());
        // Looking the contact up again by its local id returns the same row.
        assertEquals(found.getId(), contacts.getContact(found.getId()).getId());
        // The lowercase fragment "dup" finds the one stored contact.
        assertEquals(1, contacts.findContacts("dup").size());
        // An unknown server id gives back a contact with id 0, not null.
        assertEquals(0, contacts.getContactByIdHorizon(13, 1).getId());
    }

    @Test
    public void queuedFrameIsReadBackToSend() {
        // The message is inserted first, yet getAEnvoyer returns the connexion frame, so the order
        // follows the PRIOR_ values and not the insertion order.
        base.Trame().insert(new Trame(0, false, "message", "{\"header\":{\"typeTrame\":\"ping\"}}",
                Trame.PRIOR_MESSAGE, 0, 0, 0, 0));
        base.Trame().insert(new Trame(0, false, "connexion", "{\"header\":{\"typeTrame\":\"connexion\"}}",
                Trame.PRIOR_CONNEXION, 0, 0, 0, 0));
        Trame next = base.Trame().getAEnvoyer();
        assertEquals("connexion", next.getRoute());
        // Once the connexion frame is deleted, the message becomes the next frame to send.
        base.Trame().delete(next.getIdTrame());
        assertEquals("message", base.Trame().getAEnvoyer().getRoute());
    }

    @Test
    public void hiringPositionKeepsItsDecimals() {
        // Four float coordinates, each with four decimals.
        base.Identification().insert(new Identification.Id("C01", "E02", "VSL3", 0, true,
                45.7578f, 4.8320f, 45.1885f, 5.7245f, false, false, null, null, null));
        Identification.Id id = base.Identification().getId();
        // Floats are compared within 1e-4, which covers four decimals.
        assertEquals(45.7578f, id.getLatitudeEmbaucheChauffeur(), 1e-4f);
        assertEquals(5.7245f, id.getLongitudeEmbaucheEquipier(), 1e-4f);
    }

    @Test
    public void tollStationsComeFromTheBundledFile() {
        List<Peage> all = new ArrayList<>();
        try (Cursor c = base.getDb().rawQuery("SELECT * FROM peage", null)) {
            while (c.moveToNext()) {
                // Each row is mapped with the table's companion mapper, the same mapping the app
                // uses to read the table.
                all.add(PeageTable.Companion.mapCursorToBean(c));
            }
        }
        // The fresh store holds six toll stations, and the first has a non-empty name.
        assertEquals(6, all.size());
        assertFalse(all.get(0).getName().isEmpty());
    }
}
