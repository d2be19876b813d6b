package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the contact table. id is the local autoincrement key that messages refer to;
 * a contact is known to the server by idhorizon within its group (1 regulation group, 2 user,
 * 3 resource).
 */
public class ContactTable {
    public static final String TABLE_NAME = "contact";
    public static final String ID = "id";
    public static final String ID_HORIZON = "idhorizon";
    public static final String ID_GROUPE = "idgroupe";
    public static final String NOM = "nom";
    public static final String PRENOM = "prenom";
    public static final String TEL = "tel";
    public static final String ID_CHAUFFEUR = "idchauffeur";
    public static final String CONNECTED = "connected";
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ID_HORIZON+" INTEGER, "
            +ID_GROUPE+" INTEGER, "+NOM+" TEXT, "+PRENOM+" TEXT, "+TEL+" TEXT, "+ID_CHAUFFEUR+" INTEGER, "+CONNECTED+" INTEGER );";
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    private SQLiteDatabase	db;
    protected ContactTable(SQLiteDatabase db) {
        this.db = db;
    }
    private Contact curToContact(Cursor cur) {
        long id = cur.getLong(cur.getColumnIndex(ID));
        long id_horizon = cur.getLong(cur.getColumnIndex(ID_HORIZON));
        int id_groupe = cur.getInt(cur.getColumnIndex(ID_GROUPE));
        String nom = cur.getString(cur.getColumnIndex(NOM));
        String prenom = cur.getString(cur.getColumnIndex(PRENOM));
        String tel = cur.getString(cur.getColumnIndex(TEL));
        int id_chauffeur = cur.getInt(cur.getColumnIndex(ID_CHAUFFEUR));
        boolean connected = cur.getInt(cur.getColumnIndex(CONNECTED)) == 1;
        return new Contact(id_horizon, id_groupe, nom, prenom, tel, id, id_chauffeur, connected);
    }
    private ArrayList<Contact> curToContacts(Cursor cur) {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        while (cur.moveToNext()) {
            contacts.add(curToContact(cur));
        }
        cur.close();
        return contacts;
    }
    /**
     * Looks up by the local id. When no row matches, it returns a placeholder built from the id,
     * never null.
     */
    public Contact getContact(long id) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID+"=?", new String[]{""+id}, null, null, null);
        Contact contact = new Contact(id);
        if (cur.moveToNext()) {
            contact = curToContact(cur);
        }
        cur.close();
        return contact;
    }
    /**
     * Looks up by the external id within a group. When no row matches, the placeholder returned
     * has id 0.
     */
    public Contact getContactByIdHorizon(long idHorizon, long idGroupe) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID_HORIZON+"=? AND "+ID_GROUPE+"=?", new String[]{""+idHorizon, ""+idGroupe}, null, null, null);
        Contact contact = new Contact(idHorizon);
        if (cur.moveToNext()) {
            contact = curToContact(cur);
        }
        cur.close();
        return contact;
    }
    /**
     * Looks up by the driver id of a resource within a group. When no row matches, the placeholder
     * returned has id 0.
     */
    public Contact getContactByIdChauffeur(long idChauffeur, long idGroupe) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID_CHAUFFEUR+"=? AND "+ID_GROUPE+"=?", new String[]{""+idChauffeur, ""+idGroupe}, null, null, null);
        Contact contact = new Contact(idChauffeur);
        if (cur.moveToNext()) {
            contact = curToContact(cur);
        }
        cur.close();
        return contact;
    }
    /**
     * The regulation groups (idGroupe 1), by label.
     */
    public ArrayList<Contact> getGroupes() {
        Cursor cur = this.db.query(TABLE_NAME, null, ID_GROUPE+"=?", new String[]{"1"}, null, null, PRENOM+", "+NOM);
        return curToContacts(cur);
    }
    /**
     * Every contact, sorted by group then name, as the contact list shows them under one header
     * per group.
     */
    public ArrayList<Contact> getContacts() {
        Cursor cur = this.db.query(TABLE_NAME, null, null, null, null, null, ID_GROUPE+", "+PRENOM+", "+NOM);
        return curToContacts(cur);
    }
    /**
     * Prefix match against both "prenom nom" and "nom prenom", sorted like getContacts.
     */
    public ArrayList<Contact> findContacts(String str) {
        Cursor cur = this.db.query(TABLE_NAME, new String[] { ID, ID_HORIZON, ID_GROUPE, NOM, PRENOM, TEL, ID_CHAUFFEUR, CONNECTED, "(prenom || ' ' || nom) AS prenomnom", "(nom || ' ' || prenom) AS nomprenom" }, "prenomnom LIKE ? OR nomprenom LIKE ?", new String[] { str + "%", str + "%" }, null, null, ID_GROUPE+", "+PRENOM+", "+NOM);
        return curToContacts(cur);
    }
    /**
     * Upsert keyed on the external id within the group. An existing row keeps its local id.
     */
    public void insert(Contact contact) {
        ContentValues val = new ContentValues();
        val.put(ID_HORIZON, contact.getIdHorizon());
        val.put(ID_GROUPE, contact.getIdGroupe());
        val.put(NOM, contact.getNom());
        val.put(PRENOM, contact.getPrenom());
        val.put(TEL, contact.getTel());
        val.put(ID_CHAUFFEUR, contact.getIdChauffeur());
        val.put(CONNECTED, contact.isConnected() ? 1 : 0);
        String[] args = new String[]{""+contact.getIdHorizon(), ""+contact.getIdGroupe()};
        Cursor c = this.db.query(TABLE_NAME, null, ID_HORIZON+"=? AND "+ID_GROUPE+"=?", args, null, null, null);
        if(c.getCount() == 0) {
            db.insert(TABLE_NAME, null, val);
        }
        else
            db.update(TABLE_NAME, val, ID_HORIZON+"=? AND "+ID_GROUPE+"=?", args);
        c.close();
    }
    /**
     * Replaces the whole list in one transaction: the given contacts are upserted, so a known
     * contact keeps the local id its messages refer to, and every other row is deleted.
     */
    public void replace(List<Contact> contacts) {
        db.beginTransaction();
        try {
            ArrayList<Long> gardes = new ArrayList<Long>();
            for (Contact contact : contacts) {
                insert(contact);
                gardes.add(getContactByIdHorizon(contact.getIdHorizon(), contact.getIdGroupe()).getId());
            }
            ArrayList<Long> aSupprimer = new ArrayList<Long>();
            Cursor cur = this.db.query(TABLE_NAME, new String[]{ID}, null, null, null, null, null);
            while (cur.moveToNext()) {
                long id = cur.getLong(cur.getColumnIndex(ID));
                if (!gardes.contains(id))
                    aSupprimer.add(id);
            }
            cur.close();
            for (Long id : aSupprimer)
                db.delete(TABLE_NAME, ID+"=?", new String[]{""+id});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Removes every contact carrying this driver id, whatever its group.
     */
    public void removeByIdChauffeur(int idChauffeur) {
        this.db.delete(TABLE_NAME, ID_CHAUFFEUR+"=?", new String[]{""+idChauffeur});
    }
    public void eraseBD() {
        this.db.delete(TABLE_NAME, null, null);
    }
}
