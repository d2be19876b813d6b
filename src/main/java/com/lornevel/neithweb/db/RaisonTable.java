/*
 * Keeps the list of transport reasons in the SQLite table raison and maps its rows to
 * RaisonTransport objects. onCreate and onUpgrade build or rebuild the schema. An instance works
 * through the database handle passed to its constructor, which setDb can replace later. Rows are
 * written by insert, which updates in place when the id already exists, and read back through the
 * shared static converter curToRaisonTransport.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.RaisonTransport;

import java.util.ArrayList;
import java.util.List;

public class RaisonTable {
    public static final String TABLE_NAME = "raison"   ;
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String LIBELLE = "libelle";
    public static final String ACTIF = "actif";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            ID + " INTEGER PRIMARY KEY, " +
            CODE + " TEXT, " +
            LIBELLE + " TEXT, " +
            ACTIF + " INTEGER);";

    /*
    * Exécute la requête de création de table
    * */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    /*
    * Dropper la table si existe , et créer la suivante
    * */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Used by every instance method; getDb and setDb expose it, and a replaced handle is used by
     * all later calls.
     */
    private SQLiteDatabase db;

    protected RaisonTable(SQLiteDatabase db) {
        this.db = db;
    }

    /*
    * Convertir le resultat pris (cursor) de la BD en objet RaisonTransport
    *
    * @params cursor
    * @return RaisonTransport
    * */

    public static RaisonTransport curToRaisonTransport(Cursor cur) {
        int id = cur.getInt(cur.getColumnIndex(ID));
        String code = cur.getString(cur.getColumnIndex(CODE));
        String libelle = cur.getString(cur.getColumnIndex(LIBELLE));
        // Only the stored value 1 gives an active reason; any other number reads as inactive.
        boolean actif = (cur.getInt(cur.getColumnIndex(ACTIF)) == 1);
        return new RaisonTransport(id, code, libelle, actif);
    }

    /**
     * Returns null when no row has this id; getRaisonTransportByIdHorizon runs the same lookup on
     * the same id column with a bound argument.
     */
    public RaisonTransport getRaisonTransport(long id) {
        Cursor cur = db.query(TABLE_NAME, null, ID + "=" + id, null, null, null, null);
        RaisonTransport raison = null;
        if (cur.moveToNext()) {
            raison = curToRaisonTransport(cur);
        }
        cur.close();
        return raison;
    }
    /*
    * Renvoyer la liste des raisons de transport dans la BD , les trier par leur libelle à ordre croissant
    *
    * */

    public ArrayList<RaisonTransport> getAllRaisonTransport() {
        Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, LIBELLE + " ASC");
        ArrayList<RaisonTransport> raisons = new ArrayList<>();
        while (cur.moveToNext()) {
            raisons.add(curToRaisonTransport(cur));
        }
        cur.close();
        return raisons;
    }
    public List<String> getAllLibelleRaisonTransport() {
        List<String> liste= new ArrayList<String>() ;
        // Only the libelle column is selected, so it is read at index 0; try-with-resources closes
        // the cursor even though the return happens inside the block.
        try (Cursor cur = db.query(TABLE_NAME, new String[]{ LIBELLE }, null, null, null, null, LIBELLE + " ASC")) {
            while (cur.moveToNext()){
                liste.add(cur.getString(0));
            }

            return liste;
        }
    }

    public String getLibelleRaisonTransportByRaisonId(long raisonTransID) {
        try (Cursor cur = db.query(TABLE_NAME, new String[]{LIBELLE}, ID + "=" + raisonTransID, null, null, null, null)) {
            // Gives null when the id is unknown, so callers must check before using the text.
            return cur.moveToNext() ? cur.getString(0) : null;
        }
    }

    public RaisonTransport getRaisonTransportByIdHorizon(long idh) {
        Cursor cur = db.query(TABLE_NAME, null, ID + "=?", new String[]{idh + ""}, null, null, null);
        RaisonTransport raisonTransport = null;
        if (cur.moveToNext()) {
            raisonTransport = curToRaisonTransport(cur);
        }
        cur.close();
        return raisonTransport;
    }

    public RaisonTransport getRaisonTransportByName(String name) {
        // Concatenating with "" turns a null name into the text "null", which is then searched
        // for. If several reasons share a libelle, only the first row returned is used.
        Cursor cur = db.query(TABLE_NAME, null, LIBELLE + "=?", new String[]{name + ""}, null, null, null);
        RaisonTransport raisonTransport = null;
        if (cur.moveToNext()) {
            raisonTransport = curToRaisonTransport(cur);
        }
        cur.close();
        return raisonTransport;
    }
    /*
    * @params objet de type RaisonTransport
    * Insère la raison dans la table, ou la met à jour si son id existe déjà
    * */

    public void insert(RaisonTransport raison) {
        ContentValues raisonV = new ContentValues();
        raisonV.put(ID, raison.getId());
        raisonV.put(CODE, raison.getCode());
        raisonV.put(LIBELLE, raison.getLibelle());
        raisonV.put(ACTIF, raison.getActif());

        // Checks whether a row with this id exists before writing, so calling insert twice with
        // the same id leaves one row holding the latest values.
        Cursor cur = db.query(TABLE_NAME, null, ID + "=?", new String[]{raison.getId() + ""}, null, null, null);
        if (cur.getCount() == 0) {
            db.insert(TABLE_NAME, null, raisonV);
        } else {
            db.update(TABLE_NAME, raisonV, ID + "=?", new String[]{raison.getId() + ""});
        }
        cur.close();
    }
    /*
    * Effacer  toute les données de la table
    * */

    public void eraseBD() {
        db.delete(TABLE_NAME, null, null);
    }

    public int deleteByIdHorizon(long idHorizon) {
        // Matches the same id column as getRaisonTransport; returns the number of rows removed, at
        // most 1 since id is the primary key.
        return db.delete(TABLE_NAME, ID + "=?", new String[]{idHorizon + ""});
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }
}
