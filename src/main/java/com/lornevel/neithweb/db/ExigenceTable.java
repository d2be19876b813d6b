/*
 * Keeps exigence records (horizon id, label, icon, colour) in SQLite and converts rows to Exigence
 * beans. Rows are identified by the idhorizon column, which holds the bean's id; the autoincrement
 * id column is never read back.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Exigence;

import java.util.ArrayList;

public class ExigenceTable {
	public static final String TABLE_NAME = "exigence";
	public static final String ID = "id";
	public static final String ID_HORIZON = "idhorizon";
	public static final String LIBELLE = "libelle";
	public static final String ICONE = "icone";
	public static final String COULEUR = "couleur";
	private static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME + "(" 
							+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ ID_HORIZON + " INTEGER NOT NULL, "
							+ LIBELLE + " TEXT NOT NULL"
							+ ","+ ICONE + " VARCHAR(40)"
							+ ", "+ COULEUR + " VARCHAR(20)"
							+");";
	
	private SQLiteDatabase db;
	
	public static void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_TABLE);
	}
	
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	
	/**
	 * Protected, so only code in this package or a subclass can create the wrapper.
	 */
	protected ExigenceTable(SQLiteDatabase db){
		this.db = db;
	}

	/**
	 * The bean's id comes from ID_HORIZON, which is why the lookup and the upsert below filter on
	 * that column.
	 */
	private Exigence curToExigence(Cursor cur){
		long idhorizon = cur.getLong(cur.getColumnIndex(ID_HORIZON));
		String libelle = cur.getString(cur.getColumnIndex(LIBELLE));
		String icone = cur.getString(cur.getColumnIndex(ICONE));
		String couleur = cur.getString(cur.getColumnIndex(COULEUR));
		return new Exigence(idhorizon, libelle, icone, couleur);
	}
	
	/**
	 * Returns every row sorted by label; an empty table gives an empty list.
	 */
	public ArrayList<Exigence> getAllExigences(){
		Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, LIBELLE);
		ArrayList<Exigence> listExigences = new ArrayList<Exigence>();
		while(cur.moveToNext()){
			listExigences.add(curToExigence(cur));
		}
		cur.close();
		return listExigences;
	}
	
	/**
	 * Matches on the horizon id, not the row id, and returns the first match or null.
	 */
	public Exigence findExigence(long id){
		Cursor cur = db.query(TABLE_NAME, null, ID_HORIZON + "=" + id, null, null, null, null);
		Exigence an = null;
		if(cur.moveToNext()){
			an = curToExigence(cur);
		}
		
		cur.close();
		return an;
	}
	
	public void insert(Exigence ex){
		ContentValues cv = new ContentValues();
		cv.put(ID_HORIZON, ex.getId());
		// A null label becomes "". An empty label is left out of the values, so an update leaves
		// the stored label as it was.
		if(ex.getLibelle() == null){
			cv.put(LIBELLE, "");
		}else{
			if(!ex.getLibelle().isEmpty()){
				cv.put(LIBELLE, ex.getLibelle());
			}
		}
        cv.put(ICONE, ex.getIcone());
        cv.put(COULEUR, ex.getCouleur());

        // A positive id is inserted when no row holds it and updated otherwise. A zero or negative
        // id only updates rows with that same idhorizon and never inserts a row.
        if (ex.getId() > 0) {
            Cursor avsCursor = db.query(TABLE_NAME, null, ID_HORIZON + "=?", new String[]{(ex.getId() + "")}, null, null, null);
            int count = avsCursor.getCount();
            avsCursor.close();

            if (count == 0) {
                db.insert(TABLE_NAME, null, cv);
            } else {
                db.update(TABLE_NAME, cv, ID_HORIZON + "=?", new String[]{(ex.getId() + "")});
            }
        }else{
            db.update(TABLE_NAME, cv, ID_HORIZON + "=?", new String[]{(ex.getId() + "")});
        }
	}
	
	public void eraseBD()
	{
		db.delete(TABLE_NAME,null, null);
	}
	
}
