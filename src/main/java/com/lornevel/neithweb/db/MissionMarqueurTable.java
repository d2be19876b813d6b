/*
 * Stores the markers attached to missions, one row per marker keyed by its idhorizon. insert
 * writes a marker under a mission, inserting it or overwriting the existing row with the same id,
 * so a marker belongs to only one mission at a time. getIdsMarqueurMission rebuilds Marqueur
 * objects for a mission, and the delete methods remove markers one at a time, by mission or as a
 * whole table.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Marqueur;

import java.util.ArrayList;

public class MissionMarqueurTable 
{

	private static final String CREATE_TABLE =
			"CREATE TABLE " + MissionMarqueurTable.TABLE_NAME + "("
					+ MissionMarqueurTable.ID_HORIZON + " INTEGER PRIMARY KEY, "
					+ MissionMarqueurTable.ID_HORIZON_MISSION + " INTEGER, "
					+ MissionMarqueurTable.ICON + " TEXT , "
					+ MissionMarqueurTable.LIBELLE + " TEXT , "
					+ MissionMarqueurTable.COLOR + " TEXT"
					+ ");";

		public static final String TABLE_NAME = "missionmarqueur";
		public static final String ID_HORIZON = "idhorizon";
		public static final String ID_HORIZON_MISSION = "idhorizon_mission";
		public static final String ICON = "icon";
		public static final String LIBELLE = "libelle";
		public static final String COLOR = "color";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	 
	 private SQLiteDatabase db;
	 
	 protected MissionMarqueurTable(SQLiteDatabase db)          
	 {
		this.db = db; 

	 }
	 
	 
	 public void insert(Marqueur b, long idHorizon_mission)
	 {
		   ContentValues vals = new ContentValues();
		   // Because ID_HORIZON is the primary key, the count check below chooses between insert
		   // and update. Updating an existing marker also moves it to idHorizon_mission.
		   vals.put(ID_HORIZON, b.getIdHorizon());
		   vals.put(ICON, b.getIcon());
		   vals.put(LIBELLE, b.getLibelle());
		   vals.put(COLOR, b.getColor());
		   vals.put(ID_HORIZON_MISSION, idHorizon_mission);
		   Cursor c = db.query(TABLE_NAME,null,ID_HORIZON + "=?" ,
	 	    		new String[]{""+b.getIdHorizon()},null, null,null);
		   
		   if(c.getCount() == 0)
		   {
			   db.insert(TABLE_NAME, null, vals);
		   }
		   else
		   {
			   db.update(TABLE_NAME, vals, ID_HORIZON + "=?",
				     		new String[] {""+b.getIdHorizon()});
		   }
		   c.close();
	   	  
	 }
	   
	   private Marqueur curToMarqueur(Cursor c) 
	   {
			long idHorizon = c.getLong(c.getColumnIndex(ID_HORIZON));
			String color = c.getString(c.getColumnIndex(COLOR));
			String libelle = c.getString(c.getColumnIndex(LIBELLE));
			String icon = c.getString(c.getColumnIndex(ICON));
			// The constructor takes color before libelle, unlike the column order in the schema.
			return new Marqueur(idHorizon, icon, color, libelle);
   	}
	   
	   /**
	    * Returns full Marqueur objects, not just ids; the list is empty when the mission has none.
	    */
	   public ArrayList<Marqueur> getIdsMarqueurMission(long idHorizon_mission)
	   {
		   Cursor cIds;
		   
		   cIds = db.query(TABLE_NAME,null,ID_HORIZON_MISSION + "=?",new String[]{""+idHorizon_mission},
			 				null,null,null);
	   	  
	   	  ArrayList<Marqueur> vMarqueur = new ArrayList<>();
	   	  Marqueur b;
	   	  
	   	  while (cIds.moveToNext()) {
	   		  b = curToMarqueur(cIds);
	   		  vMarqueur.add(b);
	   	  }
	   	  cIds.close();
		return vMarqueur;
	   }
	   
	   
	   public void removeMarqueur(long idHorizon_mission)
	   {
		   ArrayList<Long> marqueurToRemove  = new ArrayList<>();
		   // All ids are collected and the cursor closed before any deletion runs, and each marker
		   // is then removed through deleteByIdHorizon.
		   Cursor c = db.query(TABLE_NAME, null, ID_HORIZON_MISSION + "="+idHorizon_mission, null, null, null, null);
		   
		   while(c.moveToNext())
		   {
			   marqueurToRemove.add(c.getLong(c.getColumnIndex(ID_HORIZON)));
		   }
		   c.close();

		   for (Long m : marqueurToRemove) {
			   deleteByIdHorizon(m);
		   }

	   }
	   
	   /**
	    * Returns the number of rows removed: 1 when the marker existed, 0 otherwise, since
	    * idhorizon is the primary key.
	    */
	   public int deleteByIdHorizon(long idHorizon)
	   {
		  return db.delete(TABLE_NAME,
	 	    		   ID_HORIZON +"=?",
	 	    		   new String[]{""+idHorizon});
	   }
	   
	   public void eraseBD() 
	 {
		 db.delete(TABLE_NAME, null, null);
	 }

}
