/*
 * Persists one identification state as a single SQLite row. The row holds the chauffeur, equipier
 * and vehicule strings, the connect flag, the portail send flags and agency ids, the embauche
 * coordinates and the dh_prevu_fin_de_journee timestamp. insert always writes primary key 1
 * through replace, so each call overwrites the previous row, and getId reads that row back into an
 * Identification.Id. Booleans are stored as 1/0 integers and the timestamp as epoch milliseconds.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.comm.Identification;

import org.joda.time.DateTime;

public class IdentificationTable {
    public static final String SEND_TRAME_PASSAGE_PORTAIL_CONDUCTEUR = "send_trame_passage_portail_conducteur";
    public static final String SEND_TRAME_PASSAGE_PORTAIL_EQUIPIER = "send_trame_passage_portail_equipier";
    public static final String ID_AGENCE_PASSAGE_PORTAIL_CONDUCTEUR = "id_agence_passage_portail_conducteur";
    public static final String ID_AGENCE_PASSAGE_PORTAIL_EQUIPIER = "id_agence_passage_portail_equipier";
    /**
     * Name of the primary key column; insert always stores 1 in it, so the table holds at most one
     * row.
     */
    public static final String ID_ID = "single";
    public static final String EQUIPIER = "equipier";
    public static final String VEHICULE = "vehicule";
    public static final String CONNECT = "connect";
    public static final String CHAUFFEUR = "chauffeur";
    public static final String LATITUDE_EMBAUCHE_CONDUCTEUR = "latitude_embauche_conducteur";
    public static final String LONGITUDE_EMBAUCHE_CONDUCTEUR = "longitude_embauche_conducteur";
    public static final String LATITUDE_EMBAUCHE_EQUIPIER = "latitude_embauche_equipier";
    public static final String LONGITUDE_EMBAUCHE_EQUIPIER = "longitude_embauche_equipier";
    public static final String DH_PREVU_FIN_DE_JOURNEE = "dh_prevu_fin_de_journee";
    public static final String TABLE_NAME = "identification";
    private SQLiteDatabase db;

	/**
	 * The agency ids, coordinates and timestamp are the only nullable columns.
	 * DH_PREVU_FIN_DE_JOURNEE is declared VARCHAR but holds epoch milliseconds, written with
	 * getMillis and read back with getLong.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE "
			+TABLE_NAME+"(" + ID_ID + " INTEGER PRIMARY KEY, "
            + CHAUFFEUR + " TEXT NOT NULL, "
            + EQUIPIER + " TEXT NOT NULL, " + VEHICULE + " TEXT NOT NULL, "
            + CONNECT + " INTEGER NOT NULL, "
            + SEND_TRAME_PASSAGE_PORTAIL_CONDUCTEUR + " INTEGER NOT NULL, "
            + SEND_TRAME_PASSAGE_PORTAIL_EQUIPIER + " INTEGER NOT NULL, "
            + ID_AGENCE_PASSAGE_PORTAIL_CONDUCTEUR + " INTEGER , "
            + ID_AGENCE_PASSAGE_PORTAIL_EQUIPIER + " INTEGER , "
            + LATITUDE_EMBAUCHE_CONDUCTEUR + " FLOAT, "
            + LONGITUDE_EMBAUCHE_CONDUCTEUR + " FLOAT, "
            + LATITUDE_EMBAUCHE_EQUIPIER + " FLOAT, "
            + LONGITUDE_EMBAUCHE_EQUIPIER + " FLOAT,  "
            + DH_PREVU_FIN_DE_JOURNEE + " VARCHAR(30)"
			+ ");";
	
	public static void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_TABLE); 
	}
	public static void onUpgrade(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
		onCreate(db);
	}
	
	protected IdentificationTable(SQLiteDatabase db){
		this.db = db;
	}
	
	/**
	 * Flags are compared against 1, so any other stored value reads back as false.
	 */
	private Identification.Id curToTrame(Cursor cur){
        String chauffeur = cur.getString(cur.getColumnIndex(CHAUFFEUR));
        String equipier = cur.getString(cur.getColumnIndex(EQUIPIER));
        String vehicule = cur.getString(cur.getColumnIndex(VEHICULE));
        boolean connect = (cur.getInt(cur.getColumnIndex(CONNECT)) == 1);

        boolean send_trame_passage_portail_conducteur = (cur.getInt(cur.getColumnIndex(SEND_TRAME_PASSAGE_PORTAIL_CONDUCTEUR)) == 1);
        boolean send_trame_passage_portail_equipier = (cur.getInt(cur.getColumnIndex(SEND_TRAME_PASSAGE_PORTAIL_EQUIPIER)) == 1);

        float latitude_emb_cond=cur.getFloat(cur.getColumnIndex(LATITUDE_EMBAUCHE_CONDUCTEUR));
        float longitude_emb_cond=cur.getFloat(cur.getColumnIndex(LONGITUDE_EMBAUCHE_CONDUCTEUR));

        // isNull is checked first so that a missing agency id comes back as a null Integer rather
        // than as getInt's 0.
        Integer idAgencePassagePortailConducteur=cur.isNull(cur.getColumnIndex(ID_AGENCE_PASSAGE_PORTAIL_CONDUCTEUR)) ? null : cur.getInt(cur.getColumnIndex(ID_AGENCE_PASSAGE_PORTAIL_CONDUCTEUR));
        Integer idAgencePassagePortailEquipier=cur.isNull(cur.getColumnIndex(ID_AGENCE_PASSAGE_PORTAIL_EQUIPIER)) ? null : cur.getInt(cur.getColumnIndex(ID_AGENCE_PASSAGE_PORTAIL_EQUIPIER));

        float latitude_emb_equi=cur.getFloat(cur.getColumnIndex(LATITUDE_EMBAUCHE_EQUIPIER));
        float longitude_emb_equi=cur.getFloat(cur.getColumnIndex(LONGITUDE_EMBAUCHE_EQUIPIER));
        // distance is not stored in this table, so every loaded Id gets 0.
        double distance = 0;
        int index_dh_prevu_fin_de_journee = cur.getColumnIndex(DH_PREVU_FIN_DE_JOURNEE);
        // A NULL column gives a null DateTime; otherwise the stored milliseconds are turned back
        // into a DateTime.
        DateTime dh_prevu_fin_de_journee = cur.isNull(index_dh_prevu_fin_de_journee) ? null : new DateTime(cur.getLong(index_dh_prevu_fin_de_journee));

        return new Identification.Id(chauffeur, equipier, vehicule, distance, connect,
                latitude_emb_cond, longitude_emb_cond,
                latitude_emb_equi, longitude_emb_equi, send_trame_passage_portail_conducteur
                , send_trame_passage_portail_equipier,idAgencePassagePortailConducteur,
                idAgencePassagePortailEquipier, dh_prevu_fin_de_journee);
	}
	
	/**
	 * Reads the first row with no ordering, which is the only row given insert's fixed key.
	 * Returns null before any insert or after eraseBD.
	 */
	public Identification.Id getId(){
		Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);
		Identification.Id d = null;
		if(cur.moveToNext()){
			d = curToTrame(cur);
		}
		cur.close();
		return d;
	}
	public void insert(Identification.Id id){
		ContentValues cv = new ContentValues();
		// The fixed key 1 makes replace overwrite the same row instead of adding a new one.
		cv.put(ID_ID,1);
        cv.put(CHAUFFEUR, id.getChauffeur());
        cv.put(EQUIPIER, id.getEquipier());
        cv.put(VEHICULE, id.getVehicule());
        cv.put(CONNECT, id.isConnected() ? 1 : 0);
        cv.put(SEND_TRAME_PASSAGE_PORTAIL_CONDUCTEUR, id.isSendTramePassagePortailChauffeur() ? 1 : 0);
        cv.put(SEND_TRAME_PASSAGE_PORTAIL_EQUIPIER, id.isSendTramePassagePortailEquipier() ? 1 : 0);

        cv.put(LATITUDE_EMBAUCHE_CONDUCTEUR, id.getLatitudeEmbaucheChauffeur());
        cv.put(LONGITUDE_EMBAUCHE_CONDUCTEUR, id.getLongitudeEmbaucheChauffeur());

        cv.put(ID_AGENCE_PASSAGE_PORTAIL_CONDUCTEUR, id.getIdAgencePassagePortailConducteurTrameSend());
        cv.put(ID_AGENCE_PASSAGE_PORTAIL_EQUIPIER, id.getIdAgencePassagePortailEquipierTrameSend());

        cv.put(LATITUDE_EMBAUCHE_EQUIPIER, id.getLatitudeEmbaucheEquipier());
        cv.put(LONGITUDE_EMBAUCHE_EQUIPIER, id.getLongitudeEmbaucheEquipier());
        // A null date is written as SQL NULL, which curToTrame maps back to a null DateTime.
        if (id.getDhPrevuFinDeJournee() != null) {
            cv.put(DH_PREVU_FIN_DE_JOURNEE, id.getDhPrevuFinDeJournee().getMillis());
        }else {
            cv.putNull(DH_PREVU_FIN_DE_JOURNEE);
        }

        // replace inserts the row, or on a primary-key conflict deletes the old row and inserts
        // this one, so every column comes from this call.
        db.replace(TABLE_NAME, null, cv);
	}
	public void eraseBD()
	{
		db.delete(TABLE_NAME,null, null);
	}

}
