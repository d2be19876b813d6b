/*
 * Keeps a list of unique text messages in SQLite. Because message is the primary key, inserting a
 * duplicate makes db.insert fail without changing the table. getPreSaisis returns all messages
 * sorted by their text.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PreSaisiTable {
	private SQLiteDatabase db;
	public static final String MESSAGE = "message";
	public static final String TABLE_NAME = "presaisi";
	private static final String CREATE_TABLE = "CREATE TABLE " 
											 + TABLE_NAME
											 + "(" 
											 + MESSAGE 
											 + " TEXT PRIMARY KEY" 
											 + " );";
	
	public static void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_TABLE);
	}
	
	public static void onUpgrade(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		onCreate(db);
	}
	
	protected PreSaisiTable(SQLiteDatabase db){
		this.db = db;
	}

	private String curToPreSaisi(Cursor c){
		String message = c.getString(c.getColumnIndex(MESSAGE));
		return message;
	}
	
	public ArrayList<String> getPreSaisis(){
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, MESSAGE);
		ArrayList<String> tList = new ArrayList<String>();
		while(c.moveToNext()){
			tList.add(curToPreSaisi(c));
		}
		c.close();
		return tList;
	}

	/**
	 * t must not be null; empty strings are skipped, and a duplicate adds no row.
	 */
	public void insert(String t){
		if(!t.isEmpty()){
			ContentValues values = new ContentValues();
			values.put(MESSAGE, t);		
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	public void delete(String t){
		// Removes the one row whose text equals t exactly, if there is one.
		db.delete(TABLE_NAME, MESSAGE+"=?", new String [] {t});
	}
	
	public void eraseBD(){
		db.delete(TABLE_NAME, null, null);
	}
	
}
