package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.PlanningSalarieGDT;

public class TypeHoraireTable {


    public static final String TABLE_NAME = "type_horaire";

    /**l'identifiant du type d'horaire dans la bd de neith*/
    public static final String COLUMN_TH_ID = "th_id";
    /**le libelle du type d'horaire*/
    public static final String COLUMN_LIBEL = "libel";
    /**le code d'affichage du type d'horaire*/
    public static final String COLUMN_CODE_AFF = "code_aff";
    /**la couleur du type d'horaire*/
    public static final String COLUMN_COLOR = "color";
    /**l'amplitude du type d'horaire pour une journee complete*/
    public static final String COLUMN_AMPLI_JOUR = "ampli_jour";
    /**l'amplitude du type d'horaire pour la matinee*/
    public static final String COLUMN_AMPLI_MATIN = "ampli_matin";
    /**l'amplitude du type d'horaire pour l'aprem*/
    public static final String COLUMN_AMPLI_APREM = "ampli_aprem";

    private static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_TH_ID + " INTEGER PRIMARY KEY," +
                    COLUMN_LIBEL + " TEXT," +
                    COLUMN_CODE_AFF + " TEXT," +
                    COLUMN_COLOR + " TEXT," +
                    COLUMN_AMPLI_JOUR + " INTEGER," +
                    COLUMN_AMPLI_MATIN + " INTEGER," +
                    COLUMN_AMPLI_APREM + " INTEGER);";

    private SQLiteDatabase db;
    protected TypeHoraireTable(SQLiteDatabase db){
        this.db = db;
    }

    public static void onCreate(SQLiteDatabase db){
        db.execSQL(SQL_CREATE_TABLE);
    }

    /**
     * Upgrading drops the table and every stored type d'horaire with it.
     */
    public static void onUpgrade(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db); // recreation
    }

    /**
     * ajouter un type d'horaire ou le mettre a jour s'il existe déjà
     * @param tHoraire type d'horaire à ajouter
     * @return false en cas d'erreur
     */
    public boolean insertOrUpdate(PlanningSalarieGDT.TypeHoraire tHoraire){
        try{
            SQLiteDatabase db = this.db;
            Cursor cur = db.rawQuery(
                    "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_TH_ID
                            + " = ?",
                    new String[]{String.valueOf(tHoraire.getThId())});
            // moveToFirst is false on an empty result, which selects the insert branch.
            boolean insertAndNotUpdate = !cur.moveToFirst();
            cur.close();

            ContentValues cv = new ContentValues();
            // th_id is also written on update, but it equals the matched key, so the row keeps its
            // id.
            cv.put(COLUMN_TH_ID, tHoraire.getThId());
            cv.put(COLUMN_LIBEL, tHoraire.getLibel());
            cv.put(COLUMN_CODE_AFF, tHoraire.getCodeAff());
            cv.put(COLUMN_COLOR, tHoraire.getColor());
            cv.put(COLUMN_AMPLI_JOUR, tHoraire.getAmpliJour());
            cv.put(COLUMN_AMPLI_MATIN, tHoraire.getAmpliMatin());
            cv.put(COLUMN_AMPLI_APREM, tHoraire.getAmpliAprem());

            // SQLiteDatabase.insert and update report failures through their return value rather
            // than throwing. True therefore only means no exception reached the catch.
            if(insertAndNotUpdate){
                db.insert(TABLE_NAME,null,cv);
            } else {
                db.update(TABLE_NAME, cv, COLUMN_TH_ID+" = ?", new String[]{String.valueOf(tHoraire.getThId())});
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


}
