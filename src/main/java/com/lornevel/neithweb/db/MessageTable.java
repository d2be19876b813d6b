/*
 * Stores chat messages in the SQLite table "message" and turns its rows into Message objects. The
 * static onCreate and onUpgrade methods define the schema, and each instance runs every query
 * through the database handle it is given when built. Reads pass through curToMessage. Writes go
 * through insert, which picks insert or update from the local and server ids, and through the set
 * methods, which stamp reception or read dates. Dates are written with GestionDate.toDBString and
 * parsed back with GestionDate.DBFormat. Across the queries, an unread message is an incoming one
 * (entrant=1) whose read date is NULL.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class MessageTable{
	
	/**
	 * ID_MESSAGE is an INTEGER PRIMARY KEY, so in SQLite it is the rowid alias; an insert without
	 * it gets the next rowid, and "OID" lookups match it.
	 */
	private static final String CREATE_TABLE =
			"CREATE TABLE " + MessageTable.TABLE_NAME + "("
					+ MessageTable.ID_MESSAGE + " INTEGER PRIMARY KEY, "
					+ MessageTable.ID_SERVEUR + " INTEGER, "
					+ MessageTable.ID_CONTACT + " TEXT NOT NULL, "
					+ MessageTable.ENTRANT + " INTEGER NOT NULL, "
					+ MessageTable.DH_ENVOI + " INTEGER, "
					+ MessageTable.DH_RECEPTION + " INTEGER, "
					+ MessageTable.DH_LECTURE + " INTEGER, "
					+ MessageTable.LE_MESSAGE + " TEXT, "
					+ MessageTable.URGENT + " INTEGER NOT NULL"
					+ ");";

	public static final String TABLE_NAME = "message";
	   public static final String ID_MESSAGE = "_idMessage";
	   public static final String ID_SERVEUR = "idServeur";
	   public static final String ID_CONTACT = "idContact";
	   public static final String ENTRANT = "entrant";
	   public static final String DH_ENVOI = "dh_envoi";
	   public static final String DH_RECEPTION = "dh_reception";
	   public static final String DH_LECTURE = "dh_lecture";
	   public static final String LE_MESSAGE = "leMessage";
	   public static final String URGENT = "urgent";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * Drops the table and rebuilds it empty, so every stored message is lost on upgrade.
	 */
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	   
	 private SQLiteDatabase db;
	 
	 /**
	  * Protected, so only code in this package or a subclass can build one around an open
	  * database.
	  */
	 protected MessageTable(SQLiteDatabase db)
	 {
		this.db = db; 
	 }
	 
	   /**
	    * Reads the row at the cursor's current position, so the caller must have moved the cursor
	    * onto a row first. Flags count as true only when the stored value is exactly 1. For an
	    * outgoing row, idServeur stays -1 whatever the column holds.
	    */
	   private Message curToMessage(Cursor c)
	   {
			long idMessage = c.getLong(c.getColumnIndex(ID_MESSAGE));
	   	 
			long idContact = c.getLong(c.getColumnIndex(ID_CONTACT));
	   	 
			String leMessage = c.getString(c.getColumnIndex(LE_MESSAGE));
	   	 
			Boolean urgent = c.getInt(c.getColumnIndex(URGENT)) == 1 ? true:false;
			DateTime dh_envoi = GestionDate.DBFormat(c.getString(c.getColumnIndex(DH_ENVOI)));
	   	 
			DateTime dh_reception = GestionDate.DBFormat(c.getString(c.getColumnIndex(DH_RECEPTION)));
	   	 
			DateTime dh_lecture = GestionDate.DBFormat(c.getString(c.getColumnIndex(DH_LECTURE)));
	   	 
			Boolean entrant = c.getInt(c.getColumnIndex(ENTRANT)) == 1 ? true:false;
	   	 
			long idServeur = -1;
	   	 
	   	 	// Only incoming messages carry a server id
	   	 	if(entrant){
				idServeur = c.getLong(c.getColumnIndex(ID_SERVEUR));
			}
	   	 	
	   	 
	   	 	return new Message(idMessage,idServeur,idContact,leMessage,urgent,dh_envoi,dh_reception,dh_lecture,entrant,false,null);
	   	}
	 
	 public ArrayList<Long> getIdContacts(){
		 
		 ArrayList<Long> ids =  new ArrayList<>();
		 
		 // Grouping on ID_CONTACT returns each contact id once, the one with the newest message first.
		 Cursor c = db.query(TABLE_NAME,new String[]{ID_CONTACT}, null,null, ID_CONTACT, null,"MAX(" + DH_ENVOI + ") DESC");
		 while(c.moveToNext()){
			 ids.add(c.getLong(c.getColumnIndex(ID_CONTACT)));
		 }
		 c.close();
		 return ids;
	 }

	 public ArrayList<Long> getContactsNonLu(){
		 
		 ArrayList<Long> ids = new ArrayList<>();
		 
		 // Same grouping as getIdContacts but limited to unread incoming rows; the sort uses the
		 // plain DH_ENVOI column instead of the MAX aggregate.
		 Cursor c = db.query(TABLE_NAME,new String[]{ID_CONTACT}, ENTRANT+"=1 AND "
						   		+DH_LECTURE+" IS NULL",null, ID_CONTACT, null,
							DH_ENVOI + " DESC");
		 while(c.moveToNext()){
			 ids.add(c.getLong(c.getColumnIndex(ID_CONTACT)));
		 }
		 c.close();
		 return ids;
	 }
	 
	 public int getNbMessageNonLu(){
		 
		 // COUNT(*) with no GROUP BY yields one row, so nb is 0 only when no unread incoming
		 // message exists.
		 Cursor c = db.query(TABLE_NAME,new String[]{"COUNT(*) AS nb"}, ENTRANT+"=1 AND "
				 						+DH_LECTURE+" IS NULL",null, null, null,null);
		 int nb = 0;
		 if (c.moveToNext())
		 {
		    	nb = c.getInt(c.getColumnIndex("nb"));
		 }
		 c.close();
		 return nb;
	 }

	public int getNbMessageNonLuFrom(long idContact){

		// The contact id is written into the where text rather than bound as an argument; since it
		// is a long, the text holds only its digits.
		Cursor c = db.query(TABLE_NAME,new String[]{"COUNT(*) AS nb"}, ENTRANT+"=1 AND "
				+DH_LECTURE+" IS NULL AND idContact="+ idContact,null, null, null,null);
		int nb = 0;
		if (c.moveToNext())
		{
			nb = c.getInt(c.getColumnIndex("nb"));
		}
		c.close();
		return nb;
	}

	public int getNbMessageuFrom(long idContact){

		// Counts every incoming message from the contact, read or not.
		Cursor c = db.query(TABLE_NAME,new String[]{"COUNT(*) AS nb"}, ENTRANT+"=1 AND "
				+"idContact="+ idContact,null, null, null,null);
		int nb = 0;
		if (c.moveToNext())
		{
			nb = c.getInt(c.getColumnIndex("nb"));
		}
		c.close();
		return nb;
	}

	 public boolean isNonLu(long idContact){

			// Returns true as soon as one unread incoming row for the contact exists; the ordering
			// does not change the result.
			Cursor cStatus = db.query(TABLE_NAME,null, ""+ID_CONTACT +"=?"+" AND "
							+ ENTRANT +"=1 AND "+DH_LECTURE+" IS NULL",new String[]{""+idContact}, null, null,
						DH_ENVOI + " DESC");
		 	boolean nonLu = cStatus.moveToNext();
		 	cStatus.close();
		 	return nonLu;
	 }

	public boolean isUrgentNonLu(long idContact){

		// Like isNonLu, but only unread incoming rows flagged urgent (urgent=1) count.
		Cursor cStatus = db.query(TABLE_NAME,null, ""+ID_CONTACT +"=?"+" AND " +URGENT+"=1 AND "
				+ ENTRANT +"=1 AND "+DH_LECTURE+" IS NULL",new String[]{""+idContact}, null, null,
				DH_ENVOI + " DESC");
		boolean nonLu = cStatus.moveToNext();
		cStatus.close();
		return nonLu;
	}
	 
	 public Message lastMessage(long idContact){
		 
		 // Rows come newest first by send date, so the first row is the latest message in either
		 // direction; null when the contact has none.
		 Cursor cAll =  db.query(TABLE_NAME,null,""+ID_CONTACT +" = ?",new String[]{""+idContact},null, null,DH_ENVOI + " DESC");
		 Message lastMessage = null;
		 if(cAll.moveToNext()){
		    lastMessage = curToMessage(cAll);
		 }
		cAll.close();
		 return lastMessage;
	 }
	 
	 	public Message getMessage(long idMessage) {
	   		Cursor c = db.query(TABLE_NAME, null, ID_MESSAGE + " = ?",
	 	    	    	    		new String[]{""+idMessage}, null, null, null);
	       Message mess = null;
	   	  if (c.moveToNext())
	   	  {
	   	    mess = curToMessage(c);
	   	  }
	   	c.close();
	   	  return mess;
	   	  }

	   public Message getMessageFromIdserveur(long idServeur) {
		   // For outgoing rows curToMessage reports the server id as -1, although the match is on
		   // the stored column.
		   Cursor c = db.query(TABLE_NAME, null, ID_SERVEUR + " = ?",new String[]{""+idServeur}, null, null, null);
		   Message mess = null;
		   if (c.moveToNext())
		   {
			   mess = curToMessage(c);
		   }
		   c.close();
		   return mess;
	   }

	   public Message getMessageFromRow(long rowid) {
		   // OID is SQLite's rowid alias, which here equals _idMessage, so a rowid returned by
		   // db.insert can be passed straight in.
		   Cursor c = db.query(TABLE_NAME, null, "OID" + " = ?",new String[]{""+rowid}, null, null, null);
		   Message mess = null;
		   if (c.moveToNext()) {
			   mess = curToMessage(c);
		   }
		   c.close();
		   return mess;
	   }

	   /**
	    * Compares the stored send date of one message with dh, both as GestionDate.toDBString
	    * text, so the match must be exact. When no row matches, stDH stays at its empty default.
	    */
	   public boolean isAboutSameMessage(long idMessage,DateTime dh)
	   {
		   Cursor c = db.query(TABLE_NAME, new String[]{DH_ENVOI}, ""+ID_MESSAGE + "=?",new String[]{""+idMessage}, null, null, null);
		   String stDH = "";

		   if (c.moveToNext())
		   {
			   stDH = c.getString(c.getColumnIndex(DH_ENVOI));
		   }
		   c.close();
	   		return stDH.equals(GestionDate.toDBString(dh));
	   }

	   public ArrayList<Message> getMessages(long idContact) 
	   {
	       // Ordered by send date ascending, so the list runs from oldest to newest; it is empty
	       // when the contact has no messages.
	       Cursor c = db.query(TABLE_NAME,null,""+ID_CONTACT + "=?",
	    	    	    		new String[]{""+idContact},null,null,DH_ENVOI);
	       ArrayList<Message> vMess = new ArrayList<>();
	   	  
	   	  while (c.moveToNext()){
	   	    vMess.add(curToMessage(c));
	   	    }
	       c.close();
	       
	   	 return vMess;
	   }

	   
	   /**
	    * Records the reception date and the server id on one local message; returns the number of
	    * rows changed, 0 when the id is unknown.
	    */
	   public int setMessageRecu(long idMessage, DateTime dh,int idServeur)
	   {
		   ContentValues vals = new ContentValues();

			vals.put(DH_RECEPTION, GestionDate.toDBString(dh));

			vals.put(ID_SERVEUR, idServeur);
			return db.update(TABLE_NAME, vals, ""+ID_MESSAGE + "=?",new String[] {""+idMessage});
	   }

	   public int setMessageLu(long idMessage, DateTime dh) 
	   {
	 	  
	 	  ContentValues vals = new ContentValues();

			vals.put(DH_LECTURE, GestionDate.toDBString(dh));

		    return db.update(TABLE_NAME, vals, ID_MESSAGE + "=?",new String[] {""+idMessage});
	   }

	   /**
	    * Marks every row carrying this server id as read and returns how many rows changed.
	    */
	   public int setMessageLuByIdServer(long idServeur, DateTime dh)
	   {

		   ContentValues vals = new ContentValues();

		   vals.put(DH_LECTURE, GestionDate.toDBString(dh));
			return db.update(TABLE_NAME, vals, ""+ID_SERVEUR + "=?",new String[] {""+idServeur});
	   }


	   
	   /**
	    * Stores m and sets its local id. A plain insert happens only when both the local id and
	    * the server id are <= 0. When only the local id is set, the row is looked up by local id;
	    * otherwise it is looked up by server id.
	    */
	   public Message insert(Message m) 
	 {
		 
		// A reception or read date that is null is left out of vals, so an update keeps the value
		// already stored.
		ContentValues vals = new ContentValues();

	   	  vals.put(ID_CONTACT, m.getIdContact());
	   	 
	   	  vals.put(ID_SERVEUR, m.getIdServeur());

	   	  vals.put(LE_MESSAGE,m.getMsg());
	   	 
	   	  vals.put(URGENT,m.isUrgent()?1:0);
	   	 
	   	  vals.put(DH_ENVOI,GestionDate.toDBString(m.getDh_envoi()));
	   	 
	   	  vals.put(ENTRANT,m.isEntrant() ? 1 : 0);
	   	 
	   	  if (m.getDh_reception() != null)
	   	  {
	   		  vals.put(DH_RECEPTION, GestionDate.toDBString(m.getDh_reception()));
	   	  }
	   	  
	   	  if (m.getDh_lecture() != null)
	   	  {
	   		 vals.put(DH_LECTURE, GestionDate.toDBString(m.getDh_lecture()));
	   	  }

		 // Example: local id 0 and server id 0 always lead to a new row; local id 5 and server id
		 // 0 update row 5, or insert a new row when 5 is missing. Because vals holds no
		 // ID_MESSAGE, that new row gets a fresh rowid and not 5.
		 if (m.getIdMessage() <= 0 && m.getIdServeur() <= 0) {
			 m.setIdMessage(db.insert(TABLE_NAME,null,vals));
		 } else if (m.getIdServeur() <= 0) {
			 // Update the row already stored for this local id, otherwise insert it
			 if (db.update(TABLE_NAME,vals,ID_MESSAGE+"=?",new String[]{Long.toString(m.getIdMessage())}) == 0) {
				 m.setIdMessage(db.insert(TABLE_NAME,null,vals));
			 }
		 } else {
			 // Update the row already stored for this server id, otherwise insert it
			 try (Cursor c = db.query(TABLE_NAME,new String[]{ID_MESSAGE},ID_SERVEUR+"=?",new String[]{Long.toString(m.getIdServeur())},null,null,null)) {
				 // Updates every row with this server id but reports the id of the first one the
				 // query returned; the try block closes the cursor on both paths.
				 if (c.moveToNext()) {
					 db.update(TABLE_NAME,vals,ID_SERVEUR+"=?",new String[]{Long.toString(m.getIdServeur())});
					 m.setIdMessage(c.getInt(c.getColumnIndex(ID_MESSAGE)));
				 } else {
					 m.setIdMessage(db.insert(TABLE_NAME,null,vals));
				 }
			 }
		 }
		 return m;
	 }
	 
	 public int suppr(long idMessage)
	 {
			return db.delete(TABLE_NAME, ""+ID_MESSAGE + "=?",
					 		new String[] {""+idMessage});
	 }
	 
 	 public void eraseBD() 
	 {
 		// Deletes all rows but keeps the table.
 		db.delete(TABLE_NAME, null, null);
	 }
 	 
 	/**
 	 * Moves every message from contact idContact onto idRemote and returns the number of rows
 	 * moved.
 	 */
 	public int updateContact(long idContact, long idRemote) {
		
		ContentValues vals = new ContentValues();
		
		vals.put(ID_CONTACT, idRemote);
		
		return db.update(TABLE_NAME, vals, ""+ID_CONTACT + "=?",new String[] {""+idContact});
		
	}
	
	public Message getLastMessageStartWithMessage(String message){

		// A prefix match: % or _ inside message also act as LIKE wildcards, and SQLite's LIKE
		// ignores ASCII case by default. The newest matching message is returned, or null when
		// none match.
		try (Cursor c = db.query(TABLE_NAME,null,LE_MESSAGE+" LIKE ?",new String[]{message+"%"},null,null, DH_ENVOI + " DESC")){
			if(c.moveToNext()){
				return curToMessage(c);
			}else{
				return null;
			}
		}

	}

}
