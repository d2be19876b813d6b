/*
 * Stores companions, each tied to a patient and a mission, in the SQLite table accompagnant and
 * maps its rows to Accompagnant objects. The static onCreate and onUpgrade build or rebuild the
 * schema. An instance wraps an open database passed to its package-level constructor. It reads
 * rows by id or by a patient-and-mission pair, deletes by patient, and adds rows one at a time or
 * from a list. Every read goes through curToAccompagnant, which needs all columns in the cursor,
 * so the queries select all of them.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Accompagnant;

import java.util.ArrayList;
import java.util.List;

public class AccompagnantTable {
    public static final String TABLE_NAME = "accompagnant";
    public static final String ID_ACCOMPAGNANT = "idAccompagnant";
    public static final String ID_PATIENT = "idPatient";
    public static final String ID_MISSION = "idMission";
    public static final String NOM = "nom";
    public static final String PRENOM = "prenom";
    public static final String TEL = "tel";
    public static final String CIVILITE = "civilite";

    /**
     * idAccompagnant is an INTEGER PRIMARY KEY, so SQLite fills it when an insert leaves it out;
     * both ids, the names and the civility are NOT NULL, while tel may be NULL.
     */
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+"("+ID_ACCOMPAGNANT+" INTEGER PRIMARY KEY, "+ID_PATIENT+" INTEGER NOT NULL, "
            +ID_MISSION+" INTEGER NOT NULL, "+NOM+" TEXT NOT NULL, "+PRENOM+" TEXT NOT NULL, "+TEL+
            " TEXT, "+CIVILITE+" TEXT NOT NULL, FOREIGN KEY("+ID_PATIENT+") REFERENCES patient(id"
            +"),FOREIGN KEY("+ID_MISSION+") REFERENCES mission(_idMission));";
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    public static void onUpgrade(SQLiteDatabase db) {
        // Upgrading drops the table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    private SQLiteDatabase	db;
    protected AccompagnantTable(SQLiteDatabase db) {
        this.db = db;
    }
    /**
     * getColumnIndex returns -1 for an absent column, which makes the getter fail, so the cursor
     * must contain all seven columns.
     */
    private Accompagnant curToAccompagnant(Cursor cur) {
        Accompagnant accompagnant;

        long idAccompagnant = cur.getLong(cur.getColumnIndex(ID_ACCOMPAGNANT));
        long idPatient = cur.getLong(cur.getColumnIndex(ID_PATIENT));
        long idMission = cur.getLong(cur.getColumnIndex(ID_MISSION));
        String nom = cur.getString(cur.getColumnIndex(NOM));
        String prenom = cur.getString(cur.getColumnIndex(PRENOM));
        String tel = cur.getString(cur.getColumnIndex(TEL));
        String civilite = cur.getString(cur.getColumnIndex(CIVILITE));
        accompagnant = new Accompagnant( idAccompagnant, idPatient, idMission, nom, prenom, tel, civilite );

        return accompagnant;
    }

    public Accompagnant getAccompagnant(long idAccompagnant) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID_ACCOMPAGNANT + "=?", new String[] { "" + idAccompagnant }, null, null, null);
        Accompagnant accompagnant = null;
        // Only the first matching row is used; null is returned when no row matches.
        if (cur.moveToNext())
            accompagnant = curToAccompagnant(cur);
        cur.close();
        return accompagnant;
    }
    /**
     * Rows come sorted by first name, then last name; an empty list means the patient has no
     * companion for that mission.
     */
    public ArrayList<Accompagnant> getAccompagnants(long idPatient, long idMission) {
        Cursor cur =
                this.db.query(TABLE_NAME, null, ID_PATIENT + "=? AND " + ID_MISSION + "=?", new String[] { ""+idPatient, "" + idMission }, null, null,
                        PRENOM + ", " + NOM);
        ArrayList<Accompagnant> accompagnants = new ArrayList<Accompagnant>();
        while (cur.moveToNext()) {
            accompagnants.add(curToAccompagnant(cur));
        }
        cur.close();
        return accompagnants;
    }
    /**
     * Uses the same filter and order as getAccompagnants, but returns only the nom value of each
     * row.
     */
    public List<String> getAccompagnantsListeNom( long idPatient, long idMission ) {
        Cursor cur =
                this.db.query(TABLE_NAME, null, ID_PATIENT + "=? AND " + ID_MISSION + "=?", new String[] { "" + idPatient, "" + idMission }, null, null, PRENOM + ", " + NOM);
        List<String> accompagnants = new ArrayList<String>();
        while (cur.moveToNext()) {
            String nom = cur.getString(cur.getColumnIndex(NOM));

            accompagnants.add( nom );
        }
        cur.close();
        return accompagnants;
    }

    /**
     * Deletes every companion of the patient, whatever the mission.
     */
    public void remove( long idPatient ) {
        this.db.delete(TABLE_NAME, AccompagnantTable.ID_PATIENT+"=?", new String[]{""+idPatient});
    }

    public void insert(Accompagnant accompagnant) {
        ContentValues val = new ContentValues();
        // -1 marks an unset id, and in that case the column is left out of the values.
        if( accompagnant.getIdPatient() != -1 )
            val.put(ID_PATIENT, accompagnant.getIdPatient());
        if( accompagnant.getIdMission() != -1 )
            val.put(ID_MISSION, accompagnant.getIdMission());
        // A null text field is stored as an empty string, so nom, prenom and civilite always get a
        // value.
        if( accompagnant.getNom() != null )
            val.put(NOM, accompagnant.getNom());
        else
            val.put(NOM, "");
        if( accompagnant.getPrenom() != null )
            val.put(PRENOM, accompagnant.getPrenom());
        else
            val.put(PRENOM, "");
        if( accompagnant.getTel() != null )
            val.put(TEL, accompagnant.getTel());
        else
            val.put(TEL, "");
        if( accompagnant.getCivilite() != null )
            val.put(CIVILITE, accompagnant.getCivilite());
        else
            val.put(CIVILITE, "");
        Cursor c;
        c = this.db.query(TABLE_NAME, null, ID_PATIENT+"=?", new String[]{""+accompagnant.getIdPatient()},
                null, null, null);
        // Each call adds a new row, and SQLite assigns idAccompagnant because it is never put in
        // the values.
        this.db.insert(TABLE_NAME, null, val);
        c.close();
    }
    /**
     * Inserts the list in order, one statement per element.
     */
    public void insert(ArrayList<Accompagnant> accompagnants) {
        for (int i = 0; i < accompagnants.size(); i++)
            insert(accompagnants.get(i));
    }

    /**
     * Deletes every row but keeps the table and its schema.
     */
    public void eraseBD() {
        this.db.delete(TABLE_NAME, null, null);
    }
}
