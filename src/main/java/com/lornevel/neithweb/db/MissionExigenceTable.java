/*
 * Keeps a many-to-many link table between exigence ids and mission ids in SQLite. insert adds a
 * pair only after checkDuplicate finds none. getExigences reads the links for one mission and
 * resolves each exigence id through the Exigence table reached via MyDataBase.getInstance, using
 * the current context. The delete methods remove every link of one mission or of one exigence.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.beans.Exigence;

import java.util.ArrayList;

public class MissionExigenceTable { 
/**
 * Nothing in the schema keeps pairs unique; only the check in insert prevents duplicates.
 */
private static final String CREATE_TABLE =
		"CREATE TABLE " + MissionExigenceTable.TABLE_NAME + "("
				+ MissionExigenceTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MissionExigenceTable.ID_HORIZON_Exigence + " INTEGER , "
				+ MissionExigenceTable.ID_HORIZON_Mission + " INTEGER"
				+ ");";

	public static final String TABLE_NAME = "missionexigence";
	   public static final String ID = "id";
	   public static final String ID_HORIZON_Exigence = "idhorizon_exigence";
	   public static final String ID_HORIZON_Mission = "idhorizon_mission";


	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	 
	 private SQLiteDatabase db;
	 
	 protected MissionExigenceTable(SQLiteDatabase db)          
	 {
		this.db = db; 

	 }
	 
	 public void insert(long idHorizon_exigence, long idHorizon_mission)
	 {
		   ContentValues vals = new ContentValues();
		   vals.put(ID_HORIZON_Exigence, idHorizon_exigence);
		   vals.put(ID_HORIZON_Mission, idHorizon_mission);
		   
		   // The check and the insert are two separate statements, so a pair added between them is
		   // not detected.
		   if(!checkDuplicate(idHorizon_exigence, idHorizon_mission))
		   {
			   	db.insert(TABLE_NAME, null, vals);
		   }
	   	  
	 }
	 
	 /**
	  * Returns true when at least one row already links this exigence to this mission; the cursor
	  * is closed on both paths.
	  */
	 private boolean checkDuplicate(long idHorizon_exigence, long idHorizon_mission)
	 {
		 Cursor c = db.query(TABLE_NAME,null,ID_HORIZON_Exigence + "=? AND " + ID_HORIZON_Mission + "=?" ,
 	    		new String[]{""+idHorizon_exigence, ""+idHorizon_mission},null, null,null);
		 
		 if (c.moveToNext())
		{
			c.close();
			return true;
		} 
		else
		{
			c.close();
			return false;
		}
	 }
	   
	   /**
	    * Reads only the exigence id from the link row and returns whatever findExigence gives for
	    * it.
	    */
	   private Exigence curToExigence(Cursor c) 
	   {
			long idHorizon = c.getLong(c.getColumnIndex(ID_HORIZON_Exigence));
			
			return MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Exigence().findExigence(idHorizon);
   	}
	   
	   /**
	    * One Exigence per link row, in the order the query returns them; empty when the mission
	    * has no links.
	    */
	   public ArrayList<Exigence> getExigences(long idHorizon_mission)
	   {
		   Cursor cIds;
		   
		   cIds = db.query(TABLE_NAME,null,ID_HORIZON_Mission + "=?",new String[]{""+idHorizon_mission},
			 				null,null,null);
	   	  
	   	  ArrayList<Exigence> vExigence = new ArrayList<>();
	   	  Exigence b;
	   	  
	   	  while (cIds.moveToNext()) 
	   	  {
	   		  b = curToExigence(cIds);
	   		  vExigence.add(b);
	   	  }
	   	  cIds.close();
		return vExigence;
	   }
	   
	   public void eraseBD() 
	 {
		 db.delete(TABLE_NAME, null, null);
	 }
	   
		/**
		 * True when at least one link row was removed.
		 */
		public boolean deleteByIdMission(long idMission) 
		{
			return db.delete(MissionExigenceTable.TABLE_NAME,
							 MissionExigenceTable.ID_HORIZON_Mission+"=?", 
							 new String[]{String.valueOf(idMission)}) > 0;
		}

		public boolean deleteByIdExigence(long idExigence)
		{
			return db.delete(MissionExigenceTable.TABLE_NAME,
							 MissionExigenceTable.ID_HORIZON_Exigence+"=?",
							 new String[]{String.valueOf(idExigence)}) > 0;
		}
}
