/*
 * Stores the pieces_manquantes rows in SQLite and turns each row into a PiecesManquantes bean. The
 * static onCreate and onUpgrade methods build the schema; onUpgrade drops the table and so loses
 * every row. An instance wraps the database handle it is given. Each list query builds a WHERE
 * string, runs db.query over all columns, maps every row through curTopiecesManquantes and closes
 * the cursor. Writes are keyed on idHorizon_pieceareclamer: insert updates the row with that key
 * if one exists and adds a new row otherwise.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.PiecesManquantes;

import java.util.ArrayList;

public class PiecesManquantesTable {
	/**
	 * Handle passed in by the constructor and used by every instance method; this class never
	 * closes it.
	 */
	private SQLiteDatabase db;
	private static final String ID_MISSION = "id_mission";
	/**
	 * Primary key column, so a lookup, update or delete by this value touches at most one row.
	 */
	private static final String ID_HORIZONPIECES = "idHorizon_pieceareclamer";
	private static final String ID_HORIZONPRESTA = "idHorizon_prestation";
	private static final String LIBELLE = "libellepiecemanquante";
	private static final String TYPE_DETENTEUR = "typedetenteur";
	private static final String NOM_DETENTEUR = "nomdetenteur";
	private static final String COMMENTAIRE = "commentaires";
	private static final String ETAT = "etat";
	private static final String REVERTED="reverted";
	private static final String LIBELLE_DETENTEUR = "libelle_detenteur";
	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";
	private static final String PIECEDEPARTARRIVER ="piecedepartarriver";
	private static final String ID_PARTENAIREDETENTEUR="idpartenairedetenteur";
    private static final String NOMPATIENTTRANSPORT="nom_patient_transport";
    private static final String DATEDEBUTMISSION = "dh_mission";
	private static final String IMAGE= "image";
	private static final String STATUT_UPLOAD= "statut_upload";
	private static final String TABLE_NAME = "pieces_manquantes";
	/**
	 * Of the NOT NULL columns, insert replaces a null only in commentaires; libellepiecemanquante,
	 * typedetenteur, nomdetenteur and nom_patient_transport must come from the bean already
	 * non-null, or SQLite rejects the row.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE "
                                               + TABLE_NAME
                                                + "("
                                                + ID_MISSION
                                                + " INTEGER, "
                                                + ID_HORIZONPRESTA
                                               + " INTEGER, "
                                               + ID_HORIZONPIECES
                                                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                               + LIBELLE
                                               + " TEXT NOT NULL, "
                                               + TYPE_DETENTEUR
                                               + " TEXT NOT NULL, "
                                               + NOM_DETENTEUR
                                               + " TEXT NOT NULL, "
                                               + COMMENTAIRE
                                               + " TEXT NOT NULL, "
											   + ETAT
									           + " INTEGER, "
									           + REVERTED
									           + " INTEGER, "
	                                  		   +LIBELLE_DETENTEUR
									           + " TEXT, "
	                                  		   +LATITUDE
									           + " REAL, "
	                                 		   +LONGITUDE
									           + " REAL, "
											   +PIECEDEPARTARRIVER
                    				           + " INTEGER, "
											   +ID_PARTENAIREDETENTEUR
											   +" INTEGER, "
											   +NOMPATIENTTRANSPORT
											   +" TEXT NOT NULL, "
                                               +DATEDEBUTMISSION
											   +" TEXT ,"
											+IMAGE
                                               +" TEXT ,"
											   + STATUT_UPLOAD
											+" INTEGER )";
	
	public static void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_TABLE);
	}
	
	public static void onUpgrade(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Protected, so only code in this package or a subclass can create an instance around an open
	 * database.
	 */
	protected PiecesManquantesTable(SQLiteDatabase db){
		this.db = db;
	}
	
	/**
	 * Reads the cursor's current row; column indexes are looked up by name, so the cursor must
	 * carry every column, as the null projection in each query does. A NULL column reads back as 0
	 * or 0.0, so coordinates that insert skipped come back as latitude 0.0 and longitude 0.0.
	 */
	private PiecesManquantes curTopiecesManquantes(Cursor c){
		int idMission = c.getInt(c.getColumnIndex(ID_MISSION));
		int idHorizonPiece = c.getInt(c.getColumnIndex(ID_HORIZONPIECES));
		int idHorizon_prestation=c.getInt(c.getColumnIndex(ID_HORIZONPRESTA));
		String libelle = c.getString(c.getColumnIndex(LIBELLE));
		int typeDetenteur = c.getInt(c.getColumnIndex(TYPE_DETENTEUR));
		String nomDetenteur = c.getString(c.getColumnIndex(NOM_DETENTEUR));
		int etat = c.getInt(c.getColumnIndex(ETAT));
		String commentaires = c.getString(c.getColumnIndex(COMMENTAIRE));
		String partenaire = c.getString(c.getColumnIndex(LIBELLE_DETENTEUR));
		int reverted = c.getInt(c.getColumnIndex(REVERTED));
		double longi = c.getDouble(c.getColumnIndex(LONGITUDE));
		double lati = c.getDouble(c.getColumnIndex(LATITUDE));
		int pou =c.getInt(c.getColumnIndex(PIECEDEPARTARRIVER));
		int idPartenaireDetenteur=c.getInt(c.getColumnIndex(ID_PARTENAIREDETENTEUR));
        String nompatient = c.getString(c.getColumnIndex(NOMPATIENTTRANSPORT));
        String dh_mission = c.getString(c.getColumnIndex(DATEDEBUTMISSION));
		String image = c.getString(c.getColumnIndex(IMAGE));
		int statutUpload= c.getInt(c.getColumnIndex(STATUT_UPLOAD));
		PiecesManquantes piece = new PiecesManquantes(idMission, idHorizonPiece,idHorizon_prestation, libelle,commentaires, typeDetenteur, nomDetenteur, reverted, etat, partenaire, lati, longi,pou,idPartenaireDetenteur,nompatient,dh_mission,image,statutUpload);
		return piece;
	}

	public ArrayList<PiecesManquantes> getPiecesbyNomPatient(String nom){
        ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
        // Matches rows whose holder name or patient name equals nom; sqlEscapeString wraps the
        // value in quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
        Cursor c = db.query(TABLE_NAME, null, NOM_DETENTEUR+"="+ DatabaseUtils.sqlEscapeString(nom)+" OR "+NOMPATIENTTRANSPORT+"="+DatabaseUtils.sqlEscapeString(nom), null, null, null, null);
        while(c.moveToNext()){
            tList.add(curTopiecesManquantes(c));
        }
        c.close();
        return tList;
    }

	public ArrayList<PiecesManquantes> getPiecesDetenueByDetenteur(int idMission,int typeDetenteur,String detenteur){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		// The int arguments go straight into the SQL; only the holder name is escaped, and rows
		// held by that exact name are left out.
		Cursor c = db.query(TABLE_NAME, null, TYPE_DETENTEUR+"="+typeDetenteur+" AND "+ID_MISSION+"="+idMission+" AND "+NOM_DETENTEUR+" != "+DatabaseUtils.sqlEscapeString(detenteur), null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}

	public ArrayList<PiecesManquantes> getPiecesDetenueByPatient(String patient){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		DatabaseUtils.sqlEscapeString(patient);
		Cursor c = db.query(TABLE_NAME, null, NOM_DETENTEUR + "=" + DatabaseUtils.sqlEscapeString(patient), null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}

	public ArrayList<PiecesManquantes> getListePiecesArriverDepart(int idMission,int idPartenaireDetenteur) {
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		// idMission is written as a quoted literal such as '5'; because id_mission has INTEGER
		// affinity, SQLite converts the text to a number before comparing, so it still matches 5.
		Cursor c = db.query(TABLE_NAME, null, ID_PARTENAIREDETENTEUR + "=" + idPartenaireDetenteur + " AND "+ ID_MISSION+"='"+idMission+"'", null, null, null, null);
		while (c.moveToNext()) {
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}
	
	public ArrayList<PiecesManquantes> getListePiecesPrestation(int idPrestation ){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		Cursor c = db.query(TABLE_NAME, null, ID_HORIZONPRESTA+"="+idPrestation, null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}
	
	public ArrayList<PiecesManquantes> getListePiecesAReclamerPartenaireTrajet(int idPartenaireDepart,int idPartenaireArrivee){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		// Returns rows held by either partner; if both ids are equal, each row still appears only
		// once.
		Cursor c = db.query(TABLE_NAME, null, ID_PARTENAIREDETENTEUR+"="+idPartenaireDepart+" OR " +ID_PARTENAIREDETENTEUR+"="+idPartenaireArrivee, null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}
	
	public ArrayList<PiecesManquantes> getListePiecesAReclamerPartenaireDepart(int idPartenaire,String nomDetenteur){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		// The != 0 test means idPartenaire 0 always gives an empty list; rows held under
		// nomDetenteur are also left out.
		Cursor c = db.query(TABLE_NAME, null, ID_PARTENAIREDETENTEUR+"="+idPartenaire+" AND "+ID_PARTENAIREDETENTEUR+ " !=0 AND "+ NOM_DETENTEUR+" !="+ DatabaseUtils.sqlEscapeString(nomDetenteur), null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}
	
	public ArrayList<PiecesManquantes> getListePiecesAReclamerPartenaireArrive(int idPartenaire,String nomDetenteur){
		ArrayList<PiecesManquantes> tList = new ArrayList<PiecesManquantes>();
		// Same WHERE clause as getListePiecesAReclamerPartenaireDepart.
		Cursor c = db.query(TABLE_NAME, null, ID_PARTENAIREDETENTEUR+"="+idPartenaire+" AND "+ID_PARTENAIREDETENTEUR+ " !=0 AND "+ NOM_DETENTEUR+" !="+ DatabaseUtils.sqlEscapeString(nomDetenteur), null, null, null, null);
		while(c.moveToNext()){
			tList.add(curTopiecesManquantes(c));
		}
		c.close();
		return tList;
	}
	
	
		/**
		 * Returns null when no row has this key.
		 */
		public PiecesManquantes getPieceByIdHorizon(int idHorizon) {
			Cursor c = db.query(TABLE_NAME, null, ID_HORIZONPIECES+"="+idHorizon , null, null, null, null);
			PiecesManquantes pieces = null;
			if(c.moveToNext()){
				pieces=curTopiecesManquantes(c);
			}
			c.close();
			return pieces;
		}
	  //obtenir la liste des pieces manquantes à réclamer géolocalisées.
		public ArrayList<PiecesManquantes> getListePiecesAReclamerGéocoder(int idPrestation) {
		ArrayList<PiecesManquantes> list = new ArrayList<PiecesManquantes>();
			// Rows whose coordinates insert skipped hold NULL, and NULL != 0 is not true in SQL,
			// so those rows are left out along with rows stored at 0.
			Cursor c = db.query(TABLE_NAME, null, ID_HORIZONPRESTA+"="+idPrestation+" AND "+LATITUDE+" !=0 AND "+LONGITUDE+" !=0", null, null, null, null);
			while(c.moveToNext()){
				list.add(curTopiecesManquantes(c));
			}
			c.close();
		return list;
		}
	
	/**
	 * Each delete returns the number of rows removed; the id is bound as text, and INTEGER
	 * affinity turns it back into a number for the match.
	 */
	public int deleteByIdHorizon(int id){
		return db.delete(TABLE_NAME, ID_HORIZONPIECES+"=?", new String []{""+id});
	}

	public int deleteByIdMission(long id){
		return db.delete(TABLE_NAME, ID_MISSION+"=?", new String []{""+id});
	}

	public int deleteByIdPrestation(int id){
		return db.delete(TABLE_NAME, ID_HORIZONPRESTA+"=?", new String []{""+id});
	}
	
	/**
	 * Adds the piece, or replaces the stored values of the row that has the same
	 * idHorizon_pieceareclamer.
	 */
	public void insert(PiecesManquantes ph){
		ContentValues values = new ContentValues();
		values.put(ID_MISSION, ph.getId_Mission());
		values.put(ID_HORIZONPIECES, ph.getIdHorizon_PieceAReclamer());
		values.put(ID_HORIZONPRESTA, ph.getIdHorizon_Prestation());
		values.put(LIBELLE, ph.getLibellePieceManquante());
		values.put(TYPE_DETENTEUR, ph.getTypeDetenteur());
		values.put(NOM_DETENTEUR, ph.getNomDetenteur());
		// Null comments, image and holder label are stored as empty strings.
		if(ph.getCommentaires()!=null){
			values.put(COMMENTAIRE, ph.getCommentaires());
		}
		else
		{
			values.put(COMMENTAIRE, "");
		}
		if(ph.getImage()!=null){
			values.put(IMAGE, ph.getImage());
		}
		else
		{
			values.put(IMAGE, "");
		}
		if(ph.getLibellePartenaire()!=null)
		{
			values.put(LIBELLE_DETENTEUR, ph.getLibellePartenaire());
		}
		else
		{
			values.put(LIBELLE_DETENTEUR, "");
		}

		// l'état 3 est enregistré comme 0
		if(ph.getEtat()!=3){
			values.put(ETAT, ph.getEtat());
		}else{
			values.put(ETAT, 0);
		}

		values.put(REVERTED, ph.getReverted());
		// 2015 : coordonnées non renseignées, on ne les enregistre pas
		if(ph.getLatitudePartenaire()!=2015&&ph.getLongitudePartenaire()!=2015)
		{
		values.put(LATITUDE, ph.getLatitudePartenaire());
		values.put(LONGITUDE, ph.getLongitudePartenaire());
		}
		values.put(PIECEDEPARTARRIVER, ph.getPieceDepartOuArr());
		values.put(ID_PARTENAIREDETENTEUR, ph.getId_PartenaireDetenteur());
        values.put(NOMPATIENTTRANSPORT, ph.getNomPatient());
        values.put(DATEDEBUTMISSION, ph.getDhAjout());
		values.put(STATUT_UPLOAD, ph.getStatutUpload());
		// mise à jour si la pièce existe déjà, sinon insertion
		Cursor c = db.query(TABLE_NAME, null, ID_HORIZONPIECES+"=?", new String []{""+ph.getIdHorizon_PieceAReclamer()}, null, null, null);
		if(c.getCount()==0){
			db.insert(TABLE_NAME, null, values);
		}else{
			db.update(TABLE_NAME, values, ID_HORIZONPIECES+"=?", new String []{""+ph.getIdHorizon_PieceAReclamer()});
		}
		c.close();
	}

	/**
	 * Changes only the image column; an unknown pieceId updates nothing and reports nothing.
	 */
	public void addimage(int pieceId,String image){
		ContentValues values = new ContentValues();
		values.put(IMAGE,image);
		db.update(TABLE_NAME, values, ID_HORIZONPIECES+"=?", new String []{""+pieceId});
	}

	/**
	 * Stores each element in list order through the single-piece insert, so every element costs
	 * one lookup and one write.
	 */
	public void insert(ArrayList<PiecesManquantes> list){
		for(int i = 0 ; i<list.size();i++){
			insert(list.get(i));
		}
	}

	/**
	 * Removes every row but keeps the table.
	 */
	public void eraseBD(){
		db.delete(TABLE_NAME, null, null);
	}

	/**
	 * Returns 1 when the piece exists and 0 when it does not, since the key is unique.
	 */
	public int setStatutUpload(long idPiece,long statut){
			ContentValues values = new ContentValues();
			values.put(STATUT_UPLOAD, statut);
			return db.update(TABLE_NAME, values, ID_HORIZONPIECES+"=?", new String []{""+idPiece});

	}
}
