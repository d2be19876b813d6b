/*
 * Keeps the catalogue of problem definitions in the SQLite probleme table, which problematique
 * rows reference by idHorizon. curToProbleme turns the current cursor row into a Probleme bean and
 * is shared by the single-row and list readers. insert upserts by idHorizon, and setDb swaps the
 * database handle that every instance method uses.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Probleme;

import java.util.ArrayList;

public class ProblemeTable {

    public static final String TABLE_NAME = "probleme";

    public static final String IDHORIZON = "idHorizon";
    public static final String COMMENTAIRE = "commentaire";
    public static final String NOM = "nom";
    public static final String ACTIF = "actif";
    public static final String TYPE = "type";


    /**
     * actif is NOT NULL; insert always writes it as 1 or 0.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    IDHORIZON + " INTEGER PRIMARY KEY, " +
                    NOM + " TEXT, " +
                    COMMENTAIRE + " TEXT, " +
                    ACTIF + " INTEGER NOT NULL, " +
                    TYPE + " TEXT " +
                    ");";

    // Requête SQL pour créer la table
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);

    }


    // Pour mettre à jour la table
    public static void onUpgrade(SQLiteDatabase db) {
        // Dropping and recreating the table loses every stored problem definition.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    private SQLiteDatabase db;

    // Constructeur
    protected ProblemeTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads the row the cursor currently sits on; actif becomes true only when the stored value is
     * exactly 1.
     */
    public static Probleme curToProbleme(Cursor curs) {

        long idH = curs.getLong(curs.getColumnIndex(IDHORIZON));
        String commentaire = curs.getString(curs.getColumnIndex(COMMENTAIRE));
        String nom = curs.getString(curs.getColumnIndex(NOM));
        Boolean actif = (curs.getInt(curs.getColumnIndex(ACTIF)) == 1);
        String type = curs.getString(curs.getColumnIndex(TYPE));


        Probleme p = new Probleme(idH, nom, actif, commentaire, type);

        return p;
    }


    /**
     * Returns the row with this id, or null; the id is concatenated into the clause.
     */
    public Probleme getProbleme(long id) {
        Probleme o = null;

        Cursor curs = db.query(TABLE_NAME, null, IDHORIZON + "=" + id, null, null, null, null);

        // Déplace le curseur sur le premier objet
        if (curs.moveToNext()) {
            o = curToProbleme(curs);
        }

        // on ferme le curseur
        curs.close();

        // retourne l'objet trouvé ou null
        return o;
    }


    public ArrayList<Probleme> getAllProblemes() {
        // Sorted by nom in ascending order.
        Cursor curs = db.query(TABLE_NAME, null, null, null, null, null,
                NOM);
        ArrayList<Probleme> liste = new ArrayList<Probleme>();
        while (curs.moveToNext()) {
            liste.add(ProblemeTable.curToProbleme(curs));
        }
        curs.close();
        return liste;
    }

    /**
     * Case-insensitive filter: it keeps rows whose type equals type1, or whose type differs from
     * all of type2, type3 and type4. For example, with ("A","B","C","D"), types a and E are kept,
     * but B is dropped. Rows with a NULL type fail both comparisons and are excluded. Results are
     * sorted by nom.
     */
    public ArrayList<Probleme> getProblemesByType(
            String type1, String type2, String type3, String type4) {


        String[] valeurs = new String[4];
        valeurs[0] = type1;
        valeurs[1] = type2;
        valeurs[2] = type3;
        valeurs[3] = type4;

        Cursor curs = db.query(TABLE_NAME, null, TYPE + " COLLATE " + "NOCASE" + " = ?" +
                        " OR (" + TYPE + " COLLATE " + "NOCASE" + " != ? AND " +
                        TYPE + " COLLATE " + "NOCASE" + " != ? AND " +
                        TYPE + " COLLATE " + "NOCASE" + " != ?)"
                , valeurs, null, null, NOM);
        ArrayList<Probleme> liste = new ArrayList<Probleme>();
        while (curs.moveToNext()) {
            liste.add(ProblemeTable.curToProbleme(curs));
        }
        curs.close();
        return liste;
    }

    /**
     * Same lookup as getProbleme, but with the id passed as a bound argument.
     */
    public Probleme getProblemeByIdHorizon(long idHorizon) {
        Probleme probleme = null;

        Cursor curs = db.query(TABLE_NAME, null, IDHORIZON + "=?",
                new String[]{idHorizon + ""}, null, null, null);

        // Déplace le curseur sur le premier objet
        if (curs.moveToNext()) {
            probleme = curToProbleme(curs);
        }

        // on ferme le curseur
        curs.close();

        // retourne l'objet trouvé ou null
        return probleme;
    }


    // Insère le problème, ou le met à jour s'il existe déjà
    public void insert(Probleme p) {
        ContentValues values = new ContentValues();
        values.put(IDHORIZON, p.getIdHorizon());
        values.put(COMMENTAIRE, p.getCommentaire());
        values.put(NOM, p.getNom());
        values.put(ACTIF, p.getActif() ? 1 : 0);
        values.put(TYPE, p.getType());

        Cursor cm = db.query(TABLE_NAME, null, IDHORIZON + "=?",
                new String[]{p.getIdHorizon() + ""}, null, null, null);
        if (cm.getCount() == 0)
            db.insert(TABLE_NAME, null, values);
        else
            db.update(TABLE_NAME, values, IDHORIZON + "=?",
                    new String[]{p.getIdHorizon() + ""});
        cm.close();
    }


    // Efface la table
    public void eraseBD() {
        db.delete(TABLE_NAME, null, null);
    }


    /**
     * Returns 0 or 1, because idHorizon is the primary key.
     */
    public int deleteByIdHorizon(long idHorizon) {
        return db.delete(TABLE_NAME, IDHORIZON + "=?",
                new String[]{idHorizon + ""});
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Replaces the handle, so every later query and write uses the new database.
     */
    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }


}
