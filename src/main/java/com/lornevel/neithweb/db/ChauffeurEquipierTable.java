/*
 * Stores drivers and crew members in the SQLite table chauffeurequipier and maps its rows to
 * ChauffeurEquipier objects. Each row has a local auto-increment id and a separate idhorizon
 * column. insert upserts on idhorizon, while lookups match the local id, idhorizon, alias, the
 * tag_rfid column or the name. Every read goes through curToChauffeurEquipier. A miss is handled
 * differently by each lookup: by local id or by idhorizon it returns an object built from the
 * requested id, by alias an object from the no-argument constructor, and by tag or by name null.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.ChauffeurEquipier;

import java.util.ArrayList;

public class ChauffeurEquipierTable {
    public static final String TABLE_NAME = "chauffeurequipier";
    public static final String ID = "id";
    public static final String ID_HORIZON = "idhorizon";
    public static final String NOM = "nom";
    public static final String PRENOM = "prenom";
    public static final String ALIAS = "alias";
    public static final String TAG_NFC = "tag_rfid";
    public static final String CONNECTED = "connected";
    /**
     * nom and prenom are NOT NULL; connected holds 1 or 0 as written by insert.
     */
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ID_HORIZON+" INTEGER, "
            +NOM+" TEXT NOT NULL, "+PRENOM+" TEXT NOT NULL, "+TAG_NFC+" TEXT , "+ALIAS+" TEXT, "+CONNECTED+" INTEGER );";
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    private SQLiteDatabase	db;
    protected ChauffeurEquipierTable(SQLiteDatabase db) {
        this.db = db;
    }
    /**
     * connected maps to true only for the value 1: NULL, 0 or 2 all give false.
     */
    private ChauffeurEquipier curToChauffeurEquipier(Cursor cur) {
        boolean b_connected;
        long id_horizon = cur.getLong(cur.getColumnIndex(ID_HORIZON));
        String nom = cur.getString(cur.getColumnIndex(NOM));
        String prenom = cur.getString(cur.getColumnIndex(PRENOM));
        String alias = cur.getString(cur.getColumnIndex(ALIAS));
        String tag_rfid = cur.getString(cur.getColumnIndex(TAG_NFC));
        cur.getLong(cur.getColumnIndex(ID));
        if(cur.isNull(cur.getColumnIndex(CONNECTED)))
            b_connected = false;
        else {
            int connected = cur.getInt(cur.getColumnIndex(CONNECTED));
            b_connected = connected == 1;
        }
        ChauffeurEquipier chauffeurequipier = new ChauffeurEquipier( id_horizon, alias, nom, prenom, tag_rfid, b_connected );
        return chauffeurequipier;
    }
    public ChauffeurEquipier getChauffeurEquipier(long id) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID+"=?", new String[]{""+id}, null, null, null);
        // On a miss, the caller gets an object built from the requested id rather than null.
        ChauffeurEquipier chauffeurequipier = new ChauffeurEquipier(id);
        if (cur.moveToNext()) {
            chauffeurequipier = curToChauffeurEquipier(cur);
        }
        cur.close();
        return chauffeurequipier;
    }
    public ChauffeurEquipier getChauffeurEquipierByAlias(String alias) {
        ChauffeurEquipier chauffeurequipier = null;

        // First tries the alias exactly as given, then retries it in upper case; for example
        // "ab12" stored as "AB12" is found by the second query.
        Cursor cur = this.db.query(TABLE_NAME, null, ALIAS+"=?", new String[]{""+alias}, null, null, null);
        if (cur.moveToNext())
            chauffeurequipier = curToChauffeurEquipier(cur);
        cur.close();
        if( chauffeurequipier != null ) return chauffeurequipier;

        cur = this.db.query(TABLE_NAME, null, ALIAS+"=?", new String[]{""+alias.toUpperCase()}, null, null, null);
        if (cur.moveToNext())
            chauffeurequipier = curToChauffeurEquipier(cur);
        cur.close();
        if( chauffeurequipier != null ) return chauffeurequipier;

        // When neither form matches, an object from the no-argument constructor is returned, never
        // null.
        chauffeurequipier = new ChauffeurEquipier();
        return chauffeurequipier;
    }
    public ChauffeurEquipier getChauffeurEquipierByIdHorizon(long id) {
        ChauffeurEquipier chauffeurequipier;
        Cursor cur = this.db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{""+id}, null, null, null);
        chauffeurequipier = new ChauffeurEquipier(id);
        if (cur.moveToNext()) {
            chauffeurequipier = curToChauffeurEquipier(cur);
        }
        cur.close();
        return chauffeurequipier;
    }
    /**
     * Runs one query per id and keeps the list's order; an id with no row yields an object built
     * from that id.
     */
    public ArrayList<ChauffeurEquipier> getChauffeursEquipiers(ArrayList<Long> liste_equipier_connected) {
        ArrayList<ChauffeurEquipier> chauffeursequipiers = new ArrayList<ChauffeurEquipier>();
        for(long id_horizon : liste_equipier_connected)
        {
            chauffeursequipiers.add(getChauffeurEquipierByIdHorizon(id_horizon));
        }
        return chauffeursequipiers;
    }
    public ArrayList<ChauffeurEquipier> getChauffeursEquipiers() {
        // Returns all rows, sorted by first name, then last name.
        Cursor cur = this.db.query(TABLE_NAME, null, null, null, null, null,  PRENOM+", "+NOM);
        ArrayList<ChauffeurEquipier> chauffeursequipiers = new ArrayList<ChauffeurEquipier>();
        while (cur.moveToNext()) {
            chauffeursequipiers.add(curToChauffeurEquipier(cur));
        }
        cur.close();
        return chauffeursequipiers;
    }

    public ArrayList<ChauffeurEquipier> findChauffeurEquipier(String str) {
        // Prefix search on both "prenom nom" and "nom prenom": with Jean as prenom and Dupont as
        // nom, "Jean D" and "Dupont J" both match. SQLite LIKE ignores ASCII case, and a % or _
        // inside str acts as a wildcard. The two computed columns serve only the filter.
        Cursor cur = this.db.query(TABLE_NAME, new String[] { ID, ID_HORIZON, NOM, PRENOM, ALIAS, TAG_NFC, CONNECTED, "(prenom || ' ' || nom) AS prenomnom", "(nom || ' ' || prenom) AS nomprenom" }, "prenomnom LIKE ? OR nomprenom LIKE ?", new String[] { str + "%", str + "%" }, null, null, PRENOM+", "+NOM);
        ArrayList<ChauffeurEquipier> chauffeursequipiers = new ArrayList<ChauffeurEquipier>();
        while (cur.moveToNext()) {
            chauffeursequipiers.add(curToChauffeurEquipier(cur));

        }
        cur.close();
        return chauffeursequipiers;
    }
    
    public ChauffeurEquipier findChauffeurEquipierByName(String nomprenom) {
        // Splits on single spaces, taking the first token as nom and the second as prenom and
        // ignoring the rest; for example "Martin Paul" searches nom Martin and prenom Paul. Fewer
        // than two tokens returns null without a query.
        String[] nomprenom_= nomprenom.split(" ");
        if(nomprenom_.length < 2 ) return null;

        // SQLite column names ignore case, so NOM and PRENOM match the nom and prenom columns;
        // only the first matching row is returned.
        Cursor cur = this.db.query(TABLE_NAME, null, "NOM = ? AND PRENOM = ?", new String[]{nomprenom_[0], nomprenom_[1]}, null, null, null );
        if(cur.moveToFirst())
        {
            ChauffeurEquipier chauffeurequipier = curToChauffeurEquipier(cur);
            cur.close();
            return chauffeurequipier;
        }
        cur.close();
        return null;
    }

    public void insert(ChauffeurEquipier chauffeurequipier) {
        ContentValues val = new ContentValues();
        val.put(ID_HORIZON, chauffeurequipier.getIdHorizon());
        // Null text becomes an empty string, while an empty string is left out of the values, so
        // an update keeps the stored value of that column.
        if( chauffeurequipier.getNom() == null )
            val.put(NOM, "");
        else if( !chauffeurequipier.getNom().isEmpty())
            val.put(NOM, chauffeurequipier.getNom());
        if( chauffeurequipier.getPrenom() == null )
            val.put(PRENOM, "");
        else if( !chauffeurequipier.getPrenom().isEmpty())
            val.put(PRENOM, chauffeurequipier.getPrenom());
        if( chauffeurequipier.getAlias() == null )
            val.put(ALIAS, "");
        else if( !chauffeurequipier.getAlias().isEmpty())
            val.put(ALIAS, chauffeurequipier.getAlias());
        if( chauffeurequipier.getTag_nfc() == null )
            val.put(TAG_NFC, "");
        else if( !chauffeurequipier.getTag_nfc().isEmpty())
            val.put(TAG_NFC, chauffeurequipier.getTag_nfc());
        // Stored as 1 or 0, which curToChauffeurEquipier reads back as true or false.
        if( chauffeurequipier.isConnected() )
            val.put(CONNECTED, 1);
        else
            val.put(CONNECTED, 0);
        Cursor c;
        // Upsert on idhorizon: with no row it inserts; otherwise every row with that idhorizon is
        // updated.
        c = this.db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{""+chauffeurequipier.getIdHorizon()}, null, null, null);
        if(c.getCount() == 0) {
            db.insert(TABLE_NAME, null, val);
        }
        else
            db.update(TABLE_NAME, val, ID_HORIZON+"=?", new String[]{""+chauffeurequipier.getIdHorizon()});
        c.close();
    }
    /**
     * Upserts each element in list order.
     */
    public void insert(ArrayList<ChauffeurEquipier> chauffeursequipiers) {
        for (int i = 0; i < chauffeursequipiers.size(); i++)
            insert(chauffeursequipiers.get(i));
    }
    /**
     * Unlike the id and alias lookups, a tag with no match returns null.
     */
    public ChauffeurEquipier getChauffeurEquipierByNFC(String tag_nfc) {
        ChauffeurEquipier chauffeurequipier;
        Cursor cur = this.db.query(TABLE_NAME, null, TAG_NFC+"=?", new String[]{""+tag_nfc}, null, null, null);
        chauffeurequipier = null;
        if (cur.moveToNext()) {
            chauffeurequipier = curToChauffeurEquipier(cur);
        }
        cur.close();
        return chauffeurequipier;
    }
    
    /**
     * Removes every row; AUTOINCREMENT keeps its counter, so new local ids continue after the last
     * one issued.
     */
    public void eraseBD() {
        this.db.delete(TABLE_NAME, null, null);
    }
}
