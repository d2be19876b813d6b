/*
 * Caches agencies in the SQLite table agence and maps its rows to AgenceMobile objects. Each row
 * has a local auto-increment key id_ and a separate id column holding the agency's own id. Lookups
 * and upserts match on that id column. insert writes a new row or overwrites the rows with the
 * same id, so reloading a list refreshes it without adding copies. The static onCreate and
 * onUpgrade build or rebuild the schema.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.AgenceMobile;

import java.util.ArrayList;
import java.util.List;

public class AgenceTable {
    public static final String TABLE_NAME = "agence";
    /**
     * Local auto-increment key, used only for ordering; it is distinct from ID_HORIZON, whose
     * column is named id.
     */
    public static final String ID = "id_";
    public static final String ID_HORIZON = "id";
    public static final String NOM_AGENCE = "nomAgence";
    public static final String ADRESSE1 = "adresse1";
    public static final String ADRESSE2 = "adresse2";
    public static final String ADRESSE3 = "adresse3";
    public static final String VILLE = "ville";
    public static final String TEL = "telephone1";
    public static final String CODE_POSTAL = "codePostal";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TYPE = "type";
    public static final String RAYON_PASSAGE_PORTAIL = "rayonPassagePortail";
    /**
     * No column is NOT NULL and id carries no UNIQUE constraint, so one row per id rests on
     * insert's query-then-update.
     */
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+ ID_HORIZON+" INTEGER, "+NOM_AGENCE+" TEXT , " +ADRESSE1+" TEXT , "+ADRESSE2+" TEXT , "+ADRESSE3+" TEXT , "+CODE_POSTAL+
            " TEXT , "+TEL+" TEXT , "+VILLE+" TEXT , "+LATITUDE+" REAL, "+LONGITUDE+" REAL, "+TYPE+" INTEGER, "+RAYON_PASSAGE_PORTAIL+" INTEGER);";
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    public static void onUpgrade(SQLiteDatabase db) {
        // Upgrading drops every cached agency.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    private SQLiteDatabase	db;
    protected AgenceTable(SQLiteDatabase db) {
        this.db = db;
    }
    private AgenceMobile curToAgence(Cursor cur) {
        AgenceMobile agence;
        // The object's id comes from the id column, not from the local id_ key.
        int id = cur.getInt(cur.getColumnIndex(ID_HORIZON));
        String nomAgence = cur.getString(cur.getColumnIndex(NOM_AGENCE));
        String adresse1 = cur.getString(cur.getColumnIndex(ADRESSE1));
        String adresse2 = cur.getString(cur.getColumnIndex(ADRESSE2));
        String adresse3 = cur.getString(cur.getColumnIndex(ADRESSE3));
        String ville = cur.getString(cur.getColumnIndex(VILLE));
        String tel = cur.getString(cur.getColumnIndex(TEL));
        String code_postal = cur.getString(cur.getColumnIndex(CODE_POSTAL));
        // REAL columns are read as float, so coordinates keep only about seven significant digits.
        // An absent (NULL) coordinate or gate radius stays null.
        Float latitude = cur.isNull(cur.getColumnIndex(LATITUDE)) ? null : cur.getFloat(cur.getColumnIndex(LATITUDE));
        Float longitude = cur.isNull(cur.getColumnIndex(LONGITUDE)) ? null : cur.getFloat(cur.getColumnIndex(LONGITUDE));
        Integer rayon_passage_portail = cur.isNull(cur.getColumnIndex(RAYON_PASSAGE_PORTAIL)) ? null : cur.getInt(cur.getColumnIndex(RAYON_PASSAGE_PORTAIL));
        int type = cur.getInt(cur.getColumnIndex(TYPE));
        agence = new AgenceMobile(id, nomAgence, adresse1, adresse2, adresse3, code_postal, ville, tel, latitude, longitude, type, rayon_passage_portail);
        return agence;
    }
    /**
     * Returns the first row whose id column matches, or null when none does.
     */
    public AgenceMobile getAgence( long id_agence_) {
        Cursor cur = this.db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{""+id_agence_}, null, null, null);
        AgenceMobile agence = null;
        if (cur.moveToNext()) {
            agence = curToAgence(cur);
        }
        cur.close();
        return agence;
    }
    public ArrayList<AgenceMobile> getAgences(int type_agence) {
        // Ordering by id_ gives the order in which each agency was first inserted, because an
        // update keeps its existing row.
        Cursor cur = this.db.query(TABLE_NAME, null, TYPE+"=?", new String[]{""+type_agence}, null, null, ID);
        ArrayList<AgenceMobile> agences = new ArrayList<AgenceMobile>();
        while (cur.moveToNext()) {
            agences.add(curToAgence(cur));
        }
        cur.close();
        return agences;
    }
    public void insert(AgenceMobile agence) {
        ContentValues val = new ContentValues();
        val.put(ID_HORIZON, agence.getId());
        val.put(NOM_AGENCE, agence.getNomAgence());
        val.put(ADRESSE1, agence.getAdresse1());
        val.put(ADRESSE2, agence.getAdresse2());
        val.put(ADRESSE3, agence.getAdresse3());
        val.put(VILLE, agence.getVille());
        val.put(CODE_POSTAL, agence.getCodePostal());
        val.put(TEL, agence.getTelephone1());
        val.put(LATITUDE, agence.getLatitude());
        val.put(LONGITUDE, agence.getLongitude());
        val.put(TYPE, agence.getType());
        val.put(RAYON_PASSAGE_PORTAIL, agence.getRayonPassagePortail());
        // Upsert on id: a count of zero inserts a new row; otherwise every row with that id is
        // overwritten with the new values.
        Cursor cur = db.query(TABLE_NAME, null, ID_HORIZON+"=? ", new String[] {""+agence.getId()}, null, null, null);
        if(cur.getCount() == 0) {
            db.insert(TABLE_NAME, null, val);
        }
        else
            db.update(TABLE_NAME, val, ID_HORIZON+"=? ", new String[] {""+agence.getId()});
        cur.close();
    }
    /**
     * Applies the single-row upsert to each agency in list order.
     */
    public void insert(List<AgenceMobile> agences) {
        for (int i = 0; i < agences.size(); i++)
            insert(agences.get(i));
    }
    /**
     * Removes every row; AUTOINCREMENT keeps its highest value in sqlite_sequence, so id_
     * numbering is not reset.
     */
    public void eraseBD() {
        this.db.delete(TABLE_NAME, null, null);
    }
}
