/*
 * Maps Patient objects to and from one SQLite table in which most fields are stored twice: once as
 * a base value and once as a pending "_modifie" value, alongside integer flags. Callers create the
 * table through the static onCreate and onUpgrade, then use an instance bound to an already open
 * database. insert writes a patient by querying on ID_HORIZON and then inserting or updating, so
 * that column acts as the lookup key even though the schema does not make it unique. ecraser folds
 * each pending value into its base column and blanks the pending columns. The read methods turn
 * every row back into a Patient through curToPatient.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Patient;

import java.util.ArrayList;

public class PatientTable {
	
	/**
	 * Local AUTOINCREMENT key; no method here looks a row up by it, because all lookups and writes
	 * go through ID_HORIZON.
	 */
	public static final String ID = "id";
	/**
	 * Key that getPatient, getPatientbyIdHorizon, insert and ecraser match on; it is bound as a
	 * string argument built from a long.
	 */
	public static final String  ID_HORIZON= "idhorizon";
	public static final String  NOM= "nom";
	public static final String  PRENOM= "prenom";
	public static final String  TEL= "tel";
	public static final String  TEL2= "tel2";
	public static final String  CIVILITE= "civilite";
	public static final String  SECU= "secu";
	public static final String  NAISS = "naiss";
	public static final String  COMMENTAIRE = "commentaire";
	/**
	 * Each *_MODIFIE column sits beside a base column; insert stores non-empty pending values
	 * there, and ecraser copies them into the base column and then resets them to the empty
	 * string.
	 */
	public static final String  NOM_MODIFIE = "nom_modifie";
	public static final String  PRENOM_MODIFIE = "prenom_modifie";
	public static final String  TEL_MODIFIE = "tel_modifie";
	public static final String  TEL2_MODIFIE = "tel2_modifie";
	public static final String  CIVILITE_MODIFIE = "civilite_modifie";
	public static final String  SECU_MODIFIE = "secu_modifie";
	public static final String  NAISS_MODIFIE = "naiss_modifie";
	/**
	 * Stored as 0 or 1 by insert from isModifie(); ecraser sets it back to 0.
	 */
	public static final String  MODIFIE = "modifie";
	public static final String  ADRESSE1 = "adresse1";
	public static final String  ADRESSE2 = "adresse2";
	public static final String  BATIMENT = "batiment";
	public static final String  ETAGE = "etage";
	public static final String  CODEPOSTAL = "codepostal";
	public static final String  VILLE = "ville";
	public static final String  EMAIL = "email";
	public static final String  ADRESSE1_MODIFIE = "adresse1_modifie";
	public static final String  ADRESSE2_MODIFIE = "adresse2_modifie";
	public static final String  BATIMENT_MODIFIE = "batiment_modifie";
	public static final String  ETAGE_MODIFIE = "etage_modifie";
	public static final String  CODEPOSTAL_MODIFIE = "codepostal_modifie";
	public static final String  VILLE_MODIFIE = "ville_modifie";
	public static final String  EMAIL_MODIFIE = "email_modifie";
	/**
	 * Caisse columns are filled from patient.getCaisse() and rebuilt into the Patient by
	 * curToPatient; like the other groups, each base column has a *_MODIFIE twin.
	 */
	public static final String  NOM_CAISSE = "nom_CAISSE";
	public static final String  NUM_CAISSE = "num_CAISSE";
	public static final String  ADRESSE1_CAISSE = "adresse1_CAISSE";
	public static final String  ADRESSE2_CAISSE = "adresse2_CAISSE";
	public static final String  CODEPOSTAL_CAISSE = "codepostal_CAISSE";
	public static final String  VILLE_CAISSE = "ville_CAISSE";
	public static final String  NOM_MODIFIE_CAISSE = "nom_modifie_CAISSE";
	public static final String  NUM_MODIFIE_CAISSE = "num_modifie_CAISSE";
	public static final String  ADRESSE1_MODIFIE_CAISSE = "adresse1_modifie_CAISSE";
	public static final String  ADRESSE2_MODIFIE_CAISSE = "adresse2_modifie_CAISSE";
	public static final String  CODEPOSTAL_MODIFIE_CAISSE = "codepostal_modifie_CAISSE";
	public static final String  VILLE_MODIFIE_CAISSE = "ville_modifie_CAISSE";
	/**
	 * Mutuelle columns are filled from patient.getMutuelle(), except the adherent number, which is
	 * read from the patient itself.
	 */
	public static final String  NOM_MUTUELLE = "nom_MUTUELLE";
	public static final String  NUM_MUTUELLE = "num_MUTUELLE";
	public static final String  ADRESSE1_MUTUELLE = "adresse1_MUTUELLE";
	public static final String  ADRESSE2_MUTUELLE = "adresse2_MUTUELLE";
	public static final String  CODEPOSTAL_MUTUELLE = "codepostal_MUTUELLE";
	public static final String  VILLE_MUTUELLE = "ville_MUTUELLE";
	public static final String  NUM_ADHERENT_MUTUELLE = "num_adherent_MUTUELLE";
	public static final String  CSR_MUTUELLE = "csr_MUTUELLE";
	public static final String  TYPE_CONV_MUTUELLE = "type_conv_MUTUELLE";
	public static final String  NOM_MODIFIE_MUTUELLE = "nom_modifie_MUTUELLE";
	public static final String  NUM_MODIFIE_MUTUELLE = "num_modifie_MUTUELLE";
	public static final String  ADRESSE1_MODIFIE_MUTUELLE = "adresse1_modifie_MUTUELLE";
	public static final String  ADRESSE2_MODIFIE_MUTUELLE = "adresse2_modifie_MUTUELLE";
	public static final String  CODEPOSTAL_MODIFIE_MUTUELLE = "codepostal_modifie_MUTUELLE";
	public static final String  VILLE_MODIFIE_MUTUELLE = "ville_modifie_MUTUELLE";
	/**
	 * This constant's column is named email_modifie_MUTUELLE; insert and ecraser store the pending
	 * adherent number under it, and curToPatient reads it into email_modifie_mutuelle, so changing
	 * the string changes which column holds that value.
	 */
	public static final String  NUM_ADHERENT_MODIFIE_MUTUELLE = "email_modifie_MUTUELLE";
	public static final String  CSR_MODIFIE_MUTUELLE = "csr_modifie_MUTUELLE";
	public static final String  TYPE_CONV_MODIFIE_MUTUELLE = "type_conv_modifie_MUTUELLE";
	/**
	 * The four flag columns are INTEGER NOT NULL; Boolean values put through ContentValues are
	 * stored as 1 or 0, which is why curToPatient compares them with 1.
	 */
	public static final String  PAS_EMAIL = "pasEmail";
	public static final String  PAS_EMAIL_MODIFIE = "pasEmail_modifie";
	public static final String  PAS_MUTUELLE = "PasMutuelle";
	public static final String  PAS_MUTUELLE_MODIFIE = "pasMutuelle_modifie";
	
	public static final String TABLE_NAME = "patient";

	/**
	 * Eleven columns are NOT NULL: NOM, PRENOM, TEL, TEL2, CIVILITE, SECU, MODIFIE and the four
	 * flags, so every insert must supply them, and insert does so with empty-string fallbacks.
	 * ID_HORIZON carries no UNIQUE constraint.
	 */
	private static final String CREATE_TABLE =
			"CREATE TABLE " + TABLE_NAME + "(" +
			ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			ID_HORIZON + " INTEGER, " +
			NOM + " TEXT NOT NULL, " +
			PRENOM + " TEXT NOT NULL, " +
			TEL +" TEXT NOT NULL, " +
			TEL2 +" TEXT NOT NULL, " +
			CIVILITE +" TEXT NOT NULL, " +
			SECU +" TEXT NOT NULL, " +
			NAISS +" TEXT, " +
			COMMENTAIRE +" TEXT ," +
			NOM_MODIFIE +" TEXT , " +
			PRENOM_MODIFIE +" TEXT , " +
			TEL_MODIFIE +" TEXT , " +
			TEL2_MODIFIE +" TEXT , " +
			CIVILITE_MODIFIE +" TEXT , " +
			SECU_MODIFIE +" TEXT , " +
			NAISS_MODIFIE +" TEXT , " +
			MODIFIE +" INTEGER NOT NULL ," +
			ADRESSE1 +" TEXT , " +
			ADRESSE2 +" TEXT , " +
			BATIMENT +" TEXT , " +
			ETAGE +" TEXT , " +
			CODEPOSTAL +" TEXT , " +
			VILLE +" TEXT , " +
			EMAIL +" TEXT , " +
			ADRESSE1_MODIFIE +" TEXT , " +
			ADRESSE2_MODIFIE +" TEXT , " +
			BATIMENT_MODIFIE +" TEXT , " +
			ETAGE_MODIFIE +" TEXT , " +
			CODEPOSTAL_MODIFIE +" TEXT , " +
			VILLE_MODIFIE +" TEXT , " +
			EMAIL_MODIFIE +" TEXT , " +
			NOM_CAISSE +" TEXT , " +
			NUM_CAISSE +" TEXT , " +
			ADRESSE1_CAISSE +" TEXT , " +
			ADRESSE2_CAISSE +" TEXT , " +
			CODEPOSTAL_CAISSE +" TEXT , " +
			VILLE_CAISSE +" TEXT , " +
			NOM_MODIFIE_CAISSE +" TEXT , " +
			NUM_MODIFIE_CAISSE +" TEXT , " +
			ADRESSE1_MODIFIE_CAISSE +" TEXT , " +
			ADRESSE2_MODIFIE_CAISSE +" TEXT , " +
			CODEPOSTAL_MODIFIE_CAISSE +" TEXT , " +
			VILLE_MODIFIE_CAISSE +" TEXT , " +
			NOM_MUTUELLE +" TEXT , " +
			NUM_MUTUELLE +" TEXT , " +
			ADRESSE1_MUTUELLE +" TEXT , " +
			ADRESSE2_MUTUELLE +" TEXT , " +
			CODEPOSTAL_MUTUELLE +" TEXT , " +
			VILLE_MUTUELLE +" TEXT , " +
			NUM_ADHERENT_MUTUELLE +" TEXT , " +
			CSR_MUTUELLE +" TEXT , " +
			TYPE_CONV_MUTUELLE +" TEXT , " +
			NOM_MODIFIE_MUTUELLE +" TEXT , " +
			NUM_MODIFIE_MUTUELLE +" TEXT , " +
			ADRESSE1_MODIFIE_MUTUELLE +" TEXT , " +
			ADRESSE2_MODIFIE_MUTUELLE +" TEXT , " +
			CODEPOSTAL_MODIFIE_MUTUELLE +" TEXT , " +
			VILLE_MODIFIE_MUTUELLE +" TEXT , " +
			NUM_ADHERENT_MODIFIE_MUTUELLE +" TEXT, " +
			CSR_MODIFIE_MUTUELLE +" TEXT , " +
			PAS_EMAIL +" INTEGER NOT NULL, " +
			PAS_EMAIL_MODIFIE +" INTEGER NOT NULL, " +
			PAS_MUTUELLE +" INTEGER NOT NULL, " +
			PAS_MUTUELLE_MODIFIE +" INTEGER NOT NULL, " +
			TYPE_CONV_MODIFIE_MUTUELLE +" TEXT );" ;
	
	
	/**
	 * Runs the CREATE TABLE statement; the statement has no IF NOT EXISTS, so it fails if the
	 * table is already there.
	 */
	public static void onCreate(SQLiteDatabase db){
		db.execSQL(CREATE_TABLE);
	}
	
	/**
	 * Drops the table and recreates it empty, so every stored patient row is lost and the table
	 * comes back with the current schema.
	 */
	public static void onUpgrade(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	
	/**
	 * Database handle passed in by the creator; this class never opens or closes it.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Protected, so instances can only be made from this package or from a subclass.
	 */
	protected PatientTable(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * Builds a Patient from the cursor's current row. The cursor must already sit on a row and
	 * must include every column named here, since each one is looked up by name. Extra columns,
	 * such as the aliases added by findPatients, are ignored.
	 */
	private Patient curToPatient(Cursor cur){
		long id = cur.getLong(cur.getColumnIndex(ID));
		long idHorizon = cur.getLong(cur.getColumnIndex(ID_HORIZON));
		String nom = cur.getString(cur.getColumnIndex(NOM));
		String prenom = cur.getString(cur.getColumnIndex(PRENOM));
		String tel = cur.getString(cur.getColumnIndex(TEL));
		String tel2= cur.getString(cur.getColumnIndex(TEL2));
		String civilite = cur.getString(cur.getColumnIndex(CIVILITE));
		String secu = cur.getString(cur.getColumnIndex(SECU));
		String naiss = cur.getString(cur.getColumnIndex(NAISS));
		String commentaire = cur.getString(cur.getColumnIndex(COMMENTAIRE));
		String nom_modifie = cur.getString(cur.getColumnIndex(NOM_MODIFIE));
		String prenom_modifie = cur.getString(cur.getColumnIndex(PRENOM_MODIFIE));		
		String tel_modifie = cur.getString(cur.getColumnIndex(TEL_MODIFIE));
		String tel2_modifie = cur.getString(cur.getColumnIndex(TEL2_MODIFIE));
		String civilite_modifie = cur.getString(cur.getColumnIndex(CIVILITE_MODIFIE));
		String secu_modifie = cur.getString(cur.getColumnIndex(SECU_MODIFIE));
		String naiss_modifie = cur.getString(cur.getColumnIndex(NAISS_MODIFIE));
		// MODIFIE is read as a long and narrowed to int when it is passed to the constructor.
		long modifie=cur.getLong(cur.getColumnIndex(MODIFIE));
		String adresse1=cur.getString(cur.getColumnIndex(ADRESSE1));
		String adresse2=cur.getString(cur.getColumnIndex(ADRESSE2));
		String batiment=cur.getString(cur.getColumnIndex(BATIMENT));
		String etage=cur.getString(cur.getColumnIndex(ETAGE));
		String codePostal=cur.getString(cur.getColumnIndex(CODEPOSTAL));
		String ville=cur.getString(cur.getColumnIndex(VILLE));
		String email=cur.getString(cur.getColumnIndex(EMAIL));
		String adresse1_modifie=cur.getString(cur.getColumnIndex(ADRESSE1_MODIFIE));
		String adresse2_modifie=cur.getString(cur.getColumnIndex(ADRESSE2_MODIFIE));
		String batiment_modifie=cur.getString(cur.getColumnIndex(BATIMENT_MODIFIE));
		String etage_modifie=cur.getString(cur.getColumnIndex(ETAGE_MODIFIE));
		String codePostal_modifie=cur.getString(cur.getColumnIndex(CODEPOSTAL_MODIFIE));
		String ville_modifie=cur.getString(cur.getColumnIndex(VILLE_MODIFIE));
		String email_modifie=cur.getString(cur.getColumnIndex(EMAIL_MODIFIE));
		// A flag becomes true only when the stored integer is exactly 1; 0 or any other value
		// gives false.
		boolean pasMutuelle_modifie=cur.getInt(cur.getColumnIndex(PAS_MUTUELLE_MODIFIE))==1;
		
		String nom_caisse = cur.getString(cur.getColumnIndex(NOM_CAISSE));
		String num_caisse = cur.getString(cur.getColumnIndex(NUM_CAISSE));
		String adresse1_caisse = cur.getString(cur.getColumnIndex(ADRESSE1_CAISSE));
		String adresse2_caisse = cur.getString(cur.getColumnIndex(ADRESSE2_CAISSE));
		String codePostal_caisse = cur.getString(cur.getColumnIndex(CODEPOSTAL_CAISSE));
		String ville_caisse = cur.getString(cur.getColumnIndex(VILLE_CAISSE));
		
		String nom_modifie_caisse = cur.getString(cur.getColumnIndex(NOM_MODIFIE_CAISSE));
		String num_modifie_caisse = cur.getString(cur.getColumnIndex(NUM_MODIFIE_CAISSE));
		String adresse1_modifie_caisse = cur.getString(cur.getColumnIndex(ADRESSE1_MODIFIE_CAISSE));
		String adresse2_modifie_caisse = cur.getString(cur.getColumnIndex(ADRESSE2_MODIFIE_CAISSE));
		String codePostal_modifie_caisse = cur.getString(cur.getColumnIndex(CODEPOSTAL_MODIFIE_CAISSE));
		String ville_modifie_caisse = cur.getString(cur.getColumnIndex(VILLE_MODIFIE_CAISSE));
		
		boolean pasMutuelle=cur.getInt(cur.getColumnIndex(PAS_MUTUELLE))==1;
		String nom_mutuelle = cur.getString(cur.getColumnIndex(NOM_MUTUELLE));
		String num_mutuelle = cur.getString(cur.getColumnIndex(NUM_MUTUELLE));
		String adresse1_mutuelle = cur.getString(cur.getColumnIndex(ADRESSE1_MUTUELLE));
		String adresse2_mutuelle = cur.getString(cur.getColumnIndex(ADRESSE2_MUTUELLE));
		String codePostal_mutuelle = cur.getString(cur.getColumnIndex(CODEPOSTAL_MUTUELLE));
		String ville_mutuelle = cur.getString(cur.getColumnIndex(VILLE_MUTUELLE));
		String num_adherent_mutuelle = cur.getString(cur.getColumnIndex(NUM_ADHERENT_MUTUELLE));
		String csr_mutuelle = cur.getString(cur.getColumnIndex(CSR_MUTUELLE));
		String type_conv_mutuelle = cur.getString(cur.getColumnIndex(TYPE_CONV_MUTUELLE));
		
		String nom_modifie_mutuelle = cur.getString(cur.getColumnIndex(NOM_MODIFIE_MUTUELLE));
		String num_modifie_mutuelle = cur.getString(cur.getColumnIndex(NUM_MODIFIE_MUTUELLE));
		String adresse1_modifie_mutuelle = cur.getString(cur.getColumnIndex(ADRESSE1_MODIFIE_MUTUELLE));
		String adresse2_modifie_mutuelle = cur.getString(cur.getColumnIndex(ADRESSE2_MODIFIE_MUTUELLE));
		String codePostal_modifie_mutuelle = cur.getString(cur.getColumnIndex(CODEPOSTAL_MODIFIE_MUTUELLE));
		String ville_modifie_mutuelle = cur.getString(cur.getColumnIndex(VILLE_MODIFIE_MUTUELLE));
		String email_modifie_mutuelle = cur.getString(cur.getColumnIndex(NUM_ADHERENT_MODIFIE_MUTUELLE));
		String csr_modifie_mutuelle = cur.getString(cur.getColumnIndex(CSR_MODIFIE_MUTUELLE));
		String type_conv_modifie_mutuelle = cur.getString(cur.getColumnIndex(TYPE_CONV_MODIFIE_MUTUELLE));
		
		boolean pasEmail =cur.getInt(cur.getColumnIndex(PAS_EMAIL))==1;
		boolean pasEmailModifie =cur.getInt(cur.getColumnIndex(PAS_EMAIL_MODIFIE))==1;
		
		// Arguments are positional and follow the Patient constructor's order, not the order in
		// which the columns were read, so adding or moving a field means editing this call to
		// match that constructor.
		return new Patient(id,idHorizon,nom,prenom,tel,civilite,secu,naiss, commentaire,nom_caisse,	adresse1_caisse, adresse2_caisse, codePostal_caisse, ville_caisse, pasMutuelle,
				nom_mutuelle, adresse1_mutuelle, adresse2_mutuelle, codePostal_mutuelle, ville_mutuelle,  num_adherent_mutuelle, 
				nom_modifie, prenom_modifie,  tel_modifie,  civilite_modifie,  secu_modifie, naiss_modifie, (int)modifie,adresse1, adresse2, 
				codePostal,  ville, email, adresse1_modifie, adresse2_modifie,	codePostal_modifie,  ville_modifie,  email_modifie,	
				nom_modifie_caisse,  adresse1_modifie_caisse,  adresse2_modifie_caisse, codePostal_modifie_caisse,  ville_modifie_caisse, 
				nom_modifie_mutuelle, adresse1_modifie_mutuelle,	adresse2_modifie_mutuelle, codePostal_modifie_mutuelle,  ville_modifie_mutuelle, 
				 email_modifie_mutuelle, num_caisse, num_modifie_caisse, num_mutuelle, num_modifie_mutuelle,csr_mutuelle, csr_modifie_mutuelle, 
				 type_conv_mutuelle, type_conv_modifie_mutuelle, tel2, tel2_modifie, pasEmail, pasEmailModifie, pasMutuelle_modifie,  
				 batiment,  etage,  batiment_modifie,  etage_modifie);
	 
	}
	
	/**
	 * Returns the row whose ID_HORIZON equals idHorizon, or a Patient built with only idHorizon
	 * when no row matches.
	 */
	public Patient getPatient(long idHorizon){
		// A null projection fetches all columns, which curToPatient needs.
		Cursor cur=db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{idHorizon+""},null, null,null);
		// Built before the query runs, so both exit paths return a Patient and never null.
		Patient patient=new Patient(idHorizon);
		// The loop visits every matching row and keeps overwriting patient, so if several rows
		// share the ID_HORIZON, the last row the cursor returns wins. The cursor is closed on both
		// the found path and the empty path.
		if(cur!=null&&cur.getCount()>0)
		if(cur.moveToFirst()) {
			do{
				patient=curToPatient(cur);
			}while(cur.moveToNext());
			cur.close();
			return patient;
		}
		if(cur!=null)
			cur.close();
		return patient;
	}

	/**
	 * Same lookup as getPatient, but it reads only the first matching row; with no match it
	 * returns a Patient built with only id.
	 */
	public Patient getPatientbyIdHorizon(long id){
		Cursor cur=db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{id+""},null, null,null);
		Patient patient=new Patient(id);
		// On a fresh cursor, moveToNext moves to the first row and returns false when the result
		// is empty.
		if(cur.moveToNext()) {
			patient=curToPatient(cur);
		}
		cur.close();
		return patient;
	}
	
	/**
	 * Returns every row, sorted by PRENOM and then NOM; an empty table gives an empty list.
	 */
	public ArrayList<Patient> getPatients(){
		Cursor cur=db.query(TABLE_NAME, null, null,null, null, null,PRENOM+", "+NOM);
		ArrayList<Patient> patients=new ArrayList<Patient>();
		// Each step moves to the next row and converts it with curToPatient; the cursor is closed
		// once the last row has been read.
		while(cur.moveToNext()){
			patients.add(curToPatient(cur));
		}
		cur.close();
		return patients;
		
	}

	/**
	 * Finds patients whose "prenom nom" or "nom prenom" starts with prefix, sorted by PRENOM then
	 * NOM. Example: prefix "Du" matches a row with nom Dupont through the second form, and "Marie
	 * D" matches prenom Marie, nom Dupont through the first.
	 */
	public ArrayList<Patient> findPatients(String prefix){
		// "*" keeps all base columns for curToPatient; the two concatenations join the names with
		// one space and are exposed under the aliases prenomnom and nomprenom.
		String[] projection = new String[] { "*",
				"("+PRENOM + " || ' ' || " + NOM+") AS "+PRENOM+NOM,
				"("+NOM + " || ' ' || " + PRENOM+") AS "+NOM+PRENOM };
		// The WHERE clause refers to those aliases, which SQLite resolves from the result columns.
		String selection = PRENOM + NOM + " LIKE ? OR " + NOM
				+ PRENOM + " LIKE ?";
		// The trailing % makes each test a prefix match; SQLite's LIKE ignores case for ASCII
		// letters, and a % or _ inside prefix also acts as a wildcard.
		String[] selectionArgs = new String[] { prefix + "%", prefix + "%" };
		String orderBy = PRENOM + ", " + NOM;
		
		Cursor cur=db.query(TABLE_NAME,projection, selection,selectionArgs, null, null,orderBy);
		ArrayList<Patient> patients=new ArrayList<Patient>();
		// Every matching row is converted; when nothing matches, the list comes back empty.
		while(cur.moveToNext()){
			patients.add(curToPatient(cur));
		}
		cur.close();
		return patients;
		
	}
	
	/**
	 * Commits pending edits: for each field the merged value goes into the base column and the
	 * pending column is blanked, then the row matching patient.getIdHorizon() is updated. If no
	 * row has that ID_HORIZON, the update changes nothing and no row is inserted. COMMENTAIRE, ID
	 * and ID_HORIZON are left untouched.
	 */
	public void ecraser(Patient patient){
		//passe le patient de l'horizon dans la base sans pertes de données pour le pc 
		ContentValues cv = new ContentValues();
		
		// Merge rule used for each field below: a null pending value gives "", an empty one falls
		// back to the base value, and any other pending value replaces it. Example: nom "Martin"
		// with nom_modifie "" stores "Martin"; with "Martins" it stores "Martins"; with null it
		// stores "".
		String nom_modifie ="";
		if (patient.getNom_modifie() != null)
			if (patient.getNom_modifie().isEmpty())
				nom_modifie = patient.getNom();
			else
				nom_modifie = patient.getNom_modifie();
		cv.put(NOM, nom_modifie);	
		
		String prenom_modifie ="";
		if (patient.getPrenom_modifie() != null)
			if (patient.getPrenom_modifie().isEmpty())
				prenom_modifie = patient.getPrenom();
			else
				prenom_modifie = patient.getPrenom_modifie();
		cv.put(PRENOM, prenom_modifie);
		
		String tel_modifie ="";
		if (patient.getTel_modifie() != null)
			if (patient.getTel_modifie().isEmpty())
				tel_modifie = patient.getTel();
			else
				tel_modifie = patient.getTel_modifie();
		cv.put(TEL, tel_modifie);
		
		String tel2_modifie ="";
		if (patient.getTel2_modifie() != null)
			if (patient.getTel2_modifie().isEmpty())
				tel2_modifie = patient.getTel2();
			else
				tel2_modifie = patient.getTel2_modifie();
		cv.put(TEL2, tel2_modifie);
		
		
		String civilite_modifie ="";
		if (patient.getCivilite_modifie() != null)
			if (patient.getCivilite_modifie().isEmpty())
				civilite_modifie = patient.getCivilite();
			else
				civilite_modifie = patient.getCivilite_modifie();
		cv.put(CIVILITE, civilite_modifie);
		
		String secu_modifie ="";
		if (patient.getSecu_modifie() != null)
			if (patient.getSecu_modifie().isEmpty())
				secu_modifie = patient.getSecu();
			else
				secu_modifie = patient.getSecu_modifie();
		cv.put(SECU, secu_modifie);
	
		String naiss_modifie ="";
		if (patient.getDateNaissance_modifie() != null)
			if (patient.getDateNaissance_modifie().isEmpty())
				naiss_modifie = patient.getDateNaissance();
			else
				naiss_modifie = patient.getDateNaissance_modifie();
		cv.put(NAISS, naiss_modifie);
		// Once merged, the identity pending columns are cleared to "" and MODIFIE is set to 0, so
		// a later read shows no outstanding change for these fields.
		cv.put(NOM_MODIFIE, "");
		cv.put(PRENOM_MODIFIE, "");
		cv.put(TEL_MODIFIE, "");
		cv.put(TEL2_MODIFIE, "");
		cv.put(CIVILITE_MODIFIE, "");
		cv.put(SECU_MODIFIE, "");
		cv.put(NAISS_MODIFIE, "");
		cv.put(MODIFIE, 0);
  	String adresse1_modifie ="";
		if (patient.getAdresse1_modifie() != null)
			if (patient.getAdresse1_modifie().isEmpty())
				adresse1_modifie = patient.getAdresse1();
			else
				adresse1_modifie = patient.getAdresse1_modifie();
		cv.put(ADRESSE1, adresse1_modifie);

		String adresse2_modifie ="";
		if (patient.getAdresse2_modifie() != null)
			if (patient.getAdresse2_modifie().isEmpty())
				adresse2_modifie = patient.getAdresse2();
			else
				adresse2_modifie = patient.getAdresse2_modifie();
		cv.put(ADRESSE2, adresse2_modifie);

		String batiment_modifie ="";
		if (patient.getBatiment_modifie() != null)
			if (patient.getBatiment_modifie().isEmpty())
				batiment_modifie = patient.getBatiment();
			else
				batiment_modifie = patient.getBatiment_modifie();
		cv.put(BATIMENT, batiment_modifie);

		String etage_modifie ="";
		if (patient.getEtage_modifie() != null)
			if (patient.getEtage_modifie().isEmpty())
				etage_modifie = patient.getEtage();
			else
				etage_modifie = patient.getEtage_modifie();
		cv.put(ETAGE, etage_modifie);

		
		String codePostal_modifie ="";
		if (patient.getCodePostal_modifie() != null)
			if (patient.getCodePostal_modifie().isEmpty())
				codePostal_modifie = patient.getCodePostal();
			else
				codePostal_modifie = patient.getCodePostal_modifie();
		cv.put(CODEPOSTAL, codePostal_modifie);
		
		
		String ville_modifie ="";
		if (patient.getVille_modifie() != null)
			if (patient.getVille_modifie().isEmpty())
				ville_modifie = patient.getVille();
			else
				ville_modifie = patient.getVille_modifie();
		cv.put(VILLE, ville_modifie);
		
		
		String email_modifie ="";
		if (patient.getEmail_modifie() != null)
			if (patient.getEmail_modifie().isEmpty())
				email_modifie = patient.getEmail();
			else
				email_modifie = patient.getEmail_modifie();
		cv.put(EMAIL, email_modifie);
		
	
		// In both branches PAS_EMAIL_MODIFIE keeps the pending flag. PAS_EMAIL takes the pending
		// flag when the two differ and keeps its own value otherwise, so it always ends equal to
		// isPasEmail_modifie(). Example: base false with pending true stores true in both columns.
		if(patient.isPasEmail()!=patient.isPasEmail_modifie()){
			//si le champ a été modifié, son état était différent
			//du champ non modifié
			cv.put(PAS_EMAIL_MODIFIE, patient.isPasEmail_modifie());
			cv.put(PAS_EMAIL, patient.isPasEmail_modifie());
		}else{
			//si le champ n'a pas été modifié, son état était identique
			//au champ non modifié
			cv.put(PAS_EMAIL_MODIFIE, patient.isPasEmail_modifie());
			cv.put(PAS_EMAIL, patient.isPasEmail());
		}
		
		
		// Address and email pending columns are cleared only after their merged values were put
		// above.
		cv.put(ADRESSE1_MODIFIE, "");
		cv.put(ADRESSE2_MODIFIE, "");
		cv.put(BATIMENT_MODIFIE, "");
		cv.put(ETAGE_MODIFIE, "");
		cv.put(CODEPOSTAL_MODIFIE, "");
		cv.put(VILLE_MODIFIE, "");
		cv.put(EMAIL_MODIFIE, "");

		cv.put(NOM_MODIFIE_CAISSE, "");
		
		// Written as an else-if chain but applying the same null/empty/other rule; the adherent
		// number comes from the patient, not from getMutuelle().
		String num_adherent_modifie_mutuelle ="";
		if (patient.getNumAdherentMutuelle_modifie() == null)
			num_adherent_modifie_mutuelle = "";
		else if (patient.getNumAdherentMutuelle_modifie().isEmpty())
			num_adherent_modifie_mutuelle = patient.getNumAdherentMutuelle();
		else
			num_adherent_modifie_mutuelle = patient.getNumAdherentMutuelle_modifie();
		// The merged number goes to NUM_ADHERENT_MUTUELLE, and the pending column named by
		// NUM_ADHERENT_MODIFIE_MUTUELLE is cleared.
		cv.put(NUM_ADHERENT_MUTUELLE, num_adherent_modifie_mutuelle);
		cv.put(NUM_ADHERENT_MODIFIE_MUTUELLE, "");
				
		// getCaisse() is dereferenced here with no null check, as is getMutuelle() further down,
		// so both must be non-null when ecraser is called.
		String caisse_nom ="";
		if (patient.getCaisse().getNom_modifie() != null)
			if (patient.getCaisse().getNom_modifie().isEmpty())
				caisse_nom = patient.getCaisse().getNom();
			else
				caisse_nom = patient.getCaisse().getNom_modifie();
		cv.put(NOM_CAISSE, caisse_nom);

		
		String caisse_num ="";
		if (patient.getCaisse().getNum_modifie() != null)
			if (patient.getCaisse().getNum_modifie().isEmpty())
				caisse_num = patient.getCaisse().getNum();
			else
				caisse_num = patient.getCaisse().getNum_modifie();
		cv.put(NUM_CAISSE, caisse_num);
		
		
		String caisse_adresse1 ="";
		if (patient.getCaisse().getAdresse1_modifie() != null)
			if (patient.getCaisse().getAdresse1_modifie().isEmpty())
				caisse_adresse1 = patient.getCaisse().getAdresse1();
			else
				caisse_adresse1 = patient.getCaisse().getAdresse1_modifie();
		cv.put(ADRESSE1_CAISSE,caisse_adresse1);
		
		String caisse_adresse2 ="";
		if (patient.getCaisse().getAdresse2_modifie() != null)
			if (patient.getCaisse().getAdresse2_modifie().isEmpty())
				caisse_adresse2 = patient.getCaisse().getAdresse2();
			else
				caisse_adresse2 = patient.getCaisse().getAdresse2_modifie();
		cv.put(ADRESSE2_CAISSE,caisse_adresse2);
		
		
		String caisse_cp ="";
		if (patient.getCaisse().getCp_modifie() != null)
			if (patient.getCaisse().getCp_modifie().isEmpty())
				caisse_cp = patient.getCaisse().getCp();
			else
				caisse_cp = patient.getCaisse().getCp_modifie();
		cv.put(CODEPOSTAL_CAISSE, caisse_cp);

		
		String caisse_ville ="";
		if (patient.getCaisse().getVille_modifie() != null)
			if (patient.getCaisse().getVille_modifie().isEmpty())
				caisse_ville = patient.getCaisse().getVille();
			else
				caisse_ville = patient.getCaisse().getVille_modifie();
		cv.put(VILLE_CAISSE, caisse_ville);

		
		// Same merge rule for the mutuelle fields, in else-if form; a null pending value stores ""
		// whatever the base value is.
		String mutuelle_nom ="";
		if (patient.getMutuelle().getNom_modifie() == null)
			mutuelle_nom = "";
		else if (patient.getMutuelle().getNom_modifie().isEmpty())
			mutuelle_nom = patient.getMutuelle().getNom();
		else
			mutuelle_nom = patient.getMutuelle().getNom_modifie();
		cv.put(NOM_MUTUELLE, mutuelle_nom);
		
		
		String mutuelle_num ="";
		if (patient.getMutuelle().getNum_modifie() == null)
			mutuelle_num = "";
		else if (patient.getMutuelle().getNum_modifie().isEmpty())
			mutuelle_num = patient.getMutuelle().getNum();
		else
			mutuelle_num = patient.getMutuelle().getNum_modifie();
		cv.put(NUM_MUTUELLE, mutuelle_num);
		
		
		String mutuelle_adresse1 ="";
		if (patient.getMutuelle().getAdresse1_modifie() == null)
			mutuelle_adresse1 = "";
		else if (patient.getMutuelle().getAdresse1_modifie().isEmpty())
			mutuelle_adresse1 = patient.getMutuelle().getAdresse1();
		else
			mutuelle_adresse1 = patient.getMutuelle().getAdresse1_modifie();
		cv.put(ADRESSE1_MUTUELLE,mutuelle_adresse1);	
				
		String mutuelle_adresse2 ="";
		if (patient.getMutuelle().getAdresse2_modifie() == null)
			mutuelle_adresse2 = "";
		else if (patient.getMutuelle().getAdresse2_modifie().isEmpty())
			mutuelle_adresse2 = patient.getMutuelle().getAdresse2();
		else
			mutuelle_adresse2 = patient.getMutuelle().getAdresse2_modifie();
		cv.put(ADRESSE2_MUTUELLE, mutuelle_adresse2);
	
		String mutuelle_cp ="";
		if (patient.getMutuelle().getCp_modifie() == null)
			mutuelle_cp = "";
		else if (patient.getMutuelle().getCp_modifie().isEmpty())
			mutuelle_cp = patient.getMutuelle().getCp();
		else
			mutuelle_cp = patient.getMutuelle().getCp_modifie();
		cv.put(CODEPOSTAL_MUTUELLE, mutuelle_cp);
		
		
		String mutuelle_ville ="";
		if (patient.getMutuelle().getVille_modifie() == null)
			mutuelle_ville = "";
		else if (patient.getMutuelle().getVille_modifie().isEmpty())
			mutuelle_ville = patient.getMutuelle().getVille();
		else
			mutuelle_ville = patient.getMutuelle().getVille_modifie();
		cv.put(VILLE_MUTUELLE, mutuelle_ville);
	
		String mutuelle_csr ="";
		if (patient.getMutuelle().getCsr_modifie() == null)
			mutuelle_csr = "";
		else if (patient.getMutuelle().getCsr_modifie().isEmpty())
			mutuelle_csr = patient.getMutuelle().getCsr();
		else
			mutuelle_csr = patient.getMutuelle().getCsr_modifie();
		cv.put(CSR_MUTUELLE, mutuelle_csr);


		String mutuelle_type_conv ="";
		if (patient.getMutuelle().getTypeConv_modifie() == null)
			mutuelle_type_conv = "";
		else if (patient.getMutuelle().getTypeConv_modifie().isEmpty())
			mutuelle_type_conv = patient.getMutuelle().getTypeConv();
		else
			mutuelle_type_conv = patient.getMutuelle().getTypeConv_modifie();
		cv.put(TYPE_CONV_MUTUELLE, mutuelle_type_conv);
		
		// ContentValues keeps only the last value put for a key, so PAS_MUTUELLE ends as
		// isPasMutuelle_modifie() when the flags differ and as isPasMutuelle() when they match,
		// which is the same value in both cases.
		if(patient.isPasMutuelle()!=patient.isPasMutuelle_modifie()){
			//si le champ a été modifié, son état était différent
			//du champ non modifié
			cv.put(PAS_MUTUELLE, patient.isPasMutuelle_modifie());
			cv.put(PAS_MUTUELLE, patient.isPasMutuelle_modifie());
		}else{
			//si le champ n'a pas été modifié, son état était identique
			//au champ non modifié
			cv.put(PAS_MUTUELLE, patient.isPasMutuelle_modifie());
			cv.put(PAS_MUTUELLE, patient.isPasMutuelle());
		}
		// Unlike the text pending columns, both flag pending columns keep their value instead of
		// being reset.
		cv.put(PAS_MUTUELLE_MODIFIE, patient.isPasMutuelle_modifie());
		// All caisse and mutuelle pending text columns are cleared after their merged values were
		// put above.
		cv.put(NOM_MODIFIE_CAISSE, "");
		cv.put(NUM_MODIFIE_CAISSE, "");
		cv.put(ADRESSE1_MODIFIE_CAISSE, "");
		cv.put(ADRESSE2_MODIFIE_CAISSE, "");
		cv.put(CODEPOSTAL_MODIFIE_CAISSE, "");
		cv.put(VILLE_MODIFIE_CAISSE, "");
		cv.put(NOM_MODIFIE_MUTUELLE, "");
		cv.put(NUM_MODIFIE_MUTUELLE, "");
		cv.put(ADRESSE1_MODIFIE_MUTUELLE, "");
		cv.put(ADRESSE2_MODIFIE_MUTUELLE, "");
		cv.put(CODEPOSTAL_MODIFIE_MUTUELLE, "");
		cv.put(VILLE_MODIFIE_MUTUELLE, "");
		cv.put(CSR_MODIFIE_MUTUELLE, "");
		cv.put(TYPE_CONV_MODIFIE_MUTUELLE, "");
		
		// Only rows whose ID_HORIZON matches are changed; the id is bound as its decimal string.
		db.update(TABLE_NAME, cv, ID_HORIZON+"=?", new String[]{patient.getIdHorizon()+""});
	}
	
	/**
	 * Upserts one patient keyed by ID_HORIZON. NOT NULL columns always receive a value, with "" as
	 * the fallback, while most optional columns are put only when non-empty. On an update those
	 * skipped columns keep what the row already had; on a first insert they stay NULL.
	 */
	public void insert(Patient patient){
		//récupération des informations de patient pour les insérer dans la BD
		ContentValues cv=new ContentValues();
		cv.put(ID_HORIZON, patient.getIdHorizon());
		// Stored as 0 or 1, so MODIFIE, which is declared NOT NULL, always has a value.
		if(!patient.isModifie())
			cv.put(MODIFIE, 0);//n'a jamais été modifié
		else
			cv.put(MODIFIE, 1);//a été modifié
		// null and "" both store "", which satisfies the NOT NULL constraint on NOM; PRENOM, TEL,
		// TEL2, CIVILITE and SECU below follow the same rule.
		if(patient.getNom()!= null && !patient.getNom().isEmpty())				
			cv.put(NOM, patient.getNom());
		else
			cv.put(NOM, "");
		// The four NOT NULL flag columns are written on every call, as 1 or 0.
		cv.put(PAS_EMAIL, patient.isPasEmail());
		cv.put(PAS_EMAIL_MODIFIE, patient.isPasEmail_modifie());
		cv.put(PAS_MUTUELLE, patient.isPasMutuelle());
		cv.put(PAS_MUTUELLE_MODIFIE, patient.isPasMutuelle_modifie());
		if(patient.getPrenom()!= null && !patient.getPrenom().isEmpty())		
			cv.put(PRENOM, patient.getPrenom());
		else
			cv.put(PRENOM, "");
		if(patient.getTel()!= null && !patient.getTel().isEmpty())
			cv.put(TEL,  patient.getTel());
		else
			cv.put(TEL,"");
		if(patient.getTel2()!= null && !patient.getTel2().isEmpty())
			cv.put(TEL2,  patient.getTel2());
		else
			cv.put(TEL2,"");
		if(patient.getCivilite()!= null && !patient.getCivilite().isEmpty())
			cv.put(CIVILITE, patient.getCivilite());
		else
			cv.put(CIVILITE,"");
		if(patient.getSecu()!= null && !patient.getSecu().isEmpty())
			cv.put(SECU,  patient.getSecu());
		else
			cv.put(SECU,"");
		  // Pending identity values are written only when non-empty, so an empty pending value
		  // never overwrites one already stored.
		  if(patient.getNom_modifie()!= null && !patient.getNom_modifie().isEmpty())
				cv.put(NOM_MODIFIE, patient.getNom_modifie());  
		
		// NOM_CAISSE and NUM_CAISSE always get a value, "" when the caisse or the value is
		// missing; the caisse address fields below are put only when non-empty.
		if(patient.getCaisse()!=null && patient.getCaisse().getNom()!= null && !patient.getCaisse().getNom().isEmpty())
			cv.put(NOM_CAISSE, patient.getCaisse().getNom());
		else
			cv.put(NOM_CAISSE, "");
		if(patient.getCaisse()!=null && patient.getCaisse().getNum()!= null && !patient.getCaisse().getNum().isEmpty())
			cv.put(NUM_CAISSE, patient.getCaisse().getNum());
		else
			cv.put(NUM_CAISSE, "");
		if(patient.getCaisse()!=null && patient.getCaisse().getAdresse1()!= null && !patient.getCaisse().getAdresse1().isEmpty())
			cv.put(ADRESSE1_CAISSE, patient.getCaisse().getAdresse1());
		if(patient.getCaisse()!=null && patient.getCaisse().getAdresse2()!= null && !patient.getCaisse().getAdresse2().isEmpty())
			cv.put(ADRESSE2_CAISSE, patient.getCaisse().getAdresse2());
		if(patient.getCaisse()!=null && patient.getCaisse().getCp()!= null && !patient.getCaisse().getCp().isEmpty())
			cv.put(CODEPOSTAL_CAISSE, patient.getCaisse().getCp());
		if(patient.getCaisse()!=null && patient.getCaisse().getVille()!= null && !patient.getCaisse().getVille().isEmpty())
			cv.put(VILLE_CAISSE, patient.getCaisse().getVille());
		
		// A mutuelle field is written only when its emptiness agrees with the no-mutuelle flag:
		// non-empty with isPasMutuelle() false, or empty with it true. Example: flag false and nom
		// "X" writes "X"; flag true and nom "" writes ""; flag true with nom "X", or flag false
		// with nom "", writes nothing, and the stored value stays.
		if(patient.getMutuelle()!=null && patient.getMutuelle().getNom()!= null && ((!patient.getMutuelle().getNom().isEmpty()
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getNom().isEmpty() && patient.isPasMutuelle())))
			cv.put(NOM_MUTUELLE, patient.getMutuelle().getNom());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getNum()!= null && ((!patient.getMutuelle().getNum().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getNum().isEmpty() && patient.isPasMutuelle())))
			cv.put(NUM_MUTUELLE, patient.getMutuelle().getNum());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getAdresse1()!= null && ((!patient.getMutuelle().getAdresse1().isEmpty()
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getAdresse1().isEmpty() && patient.isPasMutuelle())))
			cv.put(ADRESSE1_MUTUELLE, patient.getMutuelle().getAdresse1());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getAdresse2()!= null && ((!patient.getMutuelle().getAdresse2().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getAdresse2().isEmpty() && patient.isPasMutuelle())))
			cv.put(ADRESSE2_MUTUELLE, patient.getMutuelle().getAdresse2());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getCp()!= null && ((!patient.getMutuelle().getCp().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getCp().isEmpty() && patient.isPasMutuelle())))
			cv.put(CODEPOSTAL_MUTUELLE, patient.getMutuelle().getCp());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getVille()!= null && ((!patient.getMutuelle().getVille().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getVille().isEmpty() && patient.isPasMutuelle())))
			cv.put(VILLE_MUTUELLE, patient.getMutuelle().getVille());
		// Same rule for the adherent number, which is taken from the patient, so this check does
		// not need getMutuelle().
		if(patient.getNumAdherentMutuelle()!= null && ((!patient.getNumAdherentMutuelle().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getNumAdherentMutuelle().isEmpty() && patient.isPasMutuelle())))
			cv.put(NUM_ADHERENT_MUTUELLE, patient.getNumAdherentMutuelle());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getCsr()!= null && ((!patient.getMutuelle().getCsr().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getCsr().isEmpty() && patient.isPasMutuelle())))
			cv.put(CSR_MUTUELLE, patient.getMutuelle().getCsr());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getTypeConv()!= null && ((!patient.getMutuelle().getTypeConv().isEmpty() 
				&& !patient.isPasMutuelle()) || (patient.getMutuelle().getTypeConv().isEmpty() && patient.isPasMutuelle())))
			cv.put(TYPE_CONV_MUTUELLE, patient.getMutuelle().getTypeConv());
		//si on ne PASSE JAMAIS DANS LES CAS SUIVANT FAIRE PASSER CEUX CI
		if(patient.getMutuelle()==null && patient.isPasMutuelle()){
			cv.put(NOM_MUTUELLE, "");
			cv.put(NUM_MUTUELLE, "");
			cv.put(ADRESSE1_MUTUELLE, "");
			cv.put(ADRESSE2_MUTUELLE, "");
			cv.put(CODEPOSTAL_MUTUELLE, "");
			cv.put(VILLE_MUTUELLE, "");
			cv.put(NUM_ADHERENT_MUTUELLE, "");
			cv.put(CSR_MUTUELLE, "");
			cv.put(TYPE_CONV_MUTUELLE, "");
		}
		// The pending caisse name and number always get a value, "" when absent; the pending
		// caisse address fields are put only when non-empty.
		if(patient.getCaisse()!=null && patient.getCaisse().getNom_modifie()!= null && !patient.getCaisse().getNom_modifie().isEmpty())
				cv.put(NOM_MODIFIE_CAISSE, patient.getCaisse().getNom_modifie());
			else
				cv.put(NOM_MODIFIE_CAISSE, "");
		if(patient.getCaisse()!=null && patient.getCaisse().getNum_modifie()!= null && !patient.getCaisse().getNum_modifie().isEmpty())
				cv.put(NUM_MODIFIE_CAISSE, patient.getCaisse().getNum_modifie());
			else
				cv.put(NUM_MODIFIE_CAISSE, "");
		if(patient.getCaisse()!=null && patient.getCaisse().getAdresse1_modifie()!= null && !patient.getCaisse().getAdresse1_modifie().isEmpty())	
			cv.put(ADRESSE1_MODIFIE_CAISSE, patient.getCaisse().getAdresse1_modifie());
		if(patient.getCaisse()!=null && patient.getCaisse().getAdresse2_modifie()!= null && !patient.getCaisse().getAdresse2_modifie().isEmpty())
			cv.put(ADRESSE2_MODIFIE_CAISSE, patient.getCaisse().getAdresse2_modifie());
		if(patient.getCaisse()!=null && patient.getCaisse().getCp_modifie()!= null && !patient.getCaisse().getCp_modifie().isEmpty())
			cv.put(CODEPOSTAL_MODIFIE_CAISSE, patient.getCaisse().getCp_modifie());
		if(patient.getCaisse()!=null && patient.getCaisse().getVille_modifie()!= null && !patient.getCaisse().getVille_modifie().isEmpty())
			cv.put(VILLE_MODIFIE_CAISSE, patient.getCaisse().getVille_modifie());
		
		// The pending mutuelle fields follow the same agreement rule as the base ones, but they
		// are checked against isPasMutuelle_modifie() instead of isPasMutuelle().
		if(patient.getMutuelle()!=null && patient.getMutuelle().getNom_modifie()!= null && ((!patient.getMutuelle().getNom_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getNom_modifie().isEmpty() && patient.isPasMutuelle_modifie())))				
			cv.put(NOM_MODIFIE_MUTUELLE, patient.getMutuelle().getNom_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getNum_modifie()!= null && ((!patient.getMutuelle().getNum_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getNum_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(NUM_MODIFIE_MUTUELLE, patient.getMutuelle().getNum_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getAdresse1_modifie()!= null && ((!patient.getMutuelle().getAdresse1_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getAdresse1_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(ADRESSE1_MODIFIE_MUTUELLE, patient.getMutuelle().getAdresse1_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getAdresse2_modifie()!= null && ((!patient.getMutuelle().getAdresse2_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getAdresse2_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(ADRESSE2_MODIFIE_MUTUELLE, patient.getMutuelle().getAdresse2_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getCp_modifie()!= null && ((!patient.getMutuelle().getCp_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getCp_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(CODEPOSTAL_MODIFIE_MUTUELLE, patient.getMutuelle().getCp_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getVille_modifie()!= null && ((!patient.getMutuelle().getVille_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getVille_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(VILLE_MODIFIE_MUTUELLE, patient.getMutuelle().getVille_modifie());
		// The pending adherent number is read from the patient, yet this check still requires
		// getMutuelle() to be non-null.
		if(patient.getMutuelle()!=null && patient.getNumAdherentMutuelle_modifie()!= null && ((!patient.getNumAdherentMutuelle_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getNumAdherentMutuelle_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(NUM_ADHERENT_MODIFIE_MUTUELLE, patient.getNumAdherentMutuelle_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getCsr_modifie()!= null && ((!patient.getMutuelle().getCsr_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getCsr_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(CSR_MODIFIE_MUTUELLE, patient.getMutuelle().getCsr_modifie());
		if(patient.getMutuelle()!=null && patient.getMutuelle().getTypeConv_modifie()!= null && ((!patient.getMutuelle().getTypeConv_modifie().isEmpty() 
				&& !patient.isPasMutuelle_modifie()) || (patient.getMutuelle().getTypeConv_modifie().isEmpty() && patient.isPasMutuelle_modifie())))
			cv.put(TYPE_CONV_MODIFIE_MUTUELLE, patient.getMutuelle().getTypeConv_modifie());
		if(patient.getPrenom_modifie()!= null && !patient.getPrenom_modifie().isEmpty())
			cv.put(PRENOM_MODIFIE, patient.getPrenom_modifie());  
		if(patient.getTel_modifie()!= null && !patient.getTel_modifie().isEmpty())
			cv.put(TEL_MODIFIE, patient.getTel_modifie());  
		if(patient.getTel2_modifie()!= null && !patient.getTel2_modifie().isEmpty())
			cv.put(TEL2_MODIFIE, patient.getTel2_modifie());  
		if(patient.getCivilite_modifie()!= null && !patient.getCivilite_modifie().isEmpty())
			cv.put(CIVILITE_MODIFIE, patient.getCivilite_modifie());  
		if(patient.getSecu_modifie()!= null && !patient.getSecu_modifie().isEmpty())
			cv.put(SECU_MODIFIE, patient.getSecu_modifie());  
		
		if(patient.getDateNaissance_modifie()!= null && !patient.getDateNaissance_modifie().isEmpty())
			 cv.put(NAISS_MODIFIE, patient.getDateNaissance_modifie());
		// COMMENTAIRE has no NOT NULL constraint but is always written, "" when absent, so an
		// update replaces any stored comment.
		if(patient.getCommentaire()!= null && !patient.getCommentaire().isEmpty())
			cv.put(COMMENTAIRE,  patient.getCommentaire());
		else
			cv.put(COMMENTAIRE,"");
		// NAISS is put only when non-empty, so an empty birth date leaves the stored one unchanged
		// on update and NULL on insert.
		if(patient.getDateNaissance()!= null && !patient.getDateNaissance().isEmpty())
			cv.put(NAISS,  patient.getDateNaissance());
		// Base address, building, floor, postcode, city and email are always written with a ""
		// fallback, while each of their pending columns below is put only when non-empty.
		if(patient.getAdresse1()!= null && !patient.getAdresse1().isEmpty())
			cv.put(ADRESSE1,  patient.getAdresse1());
		else
			cv.put(ADRESSE1,  "");
		if(patient.getAdresse1_modifie()!= null && !patient.getAdresse1_modifie().isEmpty())
			cv.put(ADRESSE1_MODIFIE,  patient.getAdresse1_modifie());
		if(patient.getAdresse2()!= null && !patient.getAdresse2().isEmpty())
			cv.put(ADRESSE2,  patient.getAdresse2());
		else
			cv.put(ADRESSE2,  "");
		if(patient.getAdresse2_modifie()!= null && !patient.getAdresse2_modifie().isEmpty())
			cv.put(ADRESSE2_MODIFIE,  patient.getAdresse2_modifie());
		if(patient.getBatiment()!= null && !patient.getBatiment().isEmpty()) 
			cv.put(BATIMENT,  patient.getBatiment());
		else
			cv.put(BATIMENT,  "");
		if(patient.getBatiment_modifie()!= null && !patient.getBatiment_modifie().isEmpty())
			cv.put(BATIMENT_MODIFIE,  patient.getBatiment_modifie());
		if(patient.getEtage()!= null && !patient.getEtage().isEmpty())
			cv.put(ETAGE,  patient.getEtage());	
		else
			cv.put(ETAGE, "");
		if(patient.getEtage_modifie()!= null && !patient.getEtage_modifie().isEmpty())
			cv.put(ETAGE_MODIFIE,  patient.getEtage_modifie());	
		if(patient.getCodePostal()!= null && !patient.getCodePostal().isEmpty())
			cv.put(CODEPOSTAL,  patient.getCodePostal());	
		else
			cv.put(CODEPOSTAL,  "");
		if(patient.getCodePostal_modifie()!= null && !patient.getCodePostal_modifie().isEmpty())
			cv.put(CODEPOSTAL_MODIFIE,  patient.getCodePostal_modifie());	
		if(patient.getVille()!= null && !patient.getVille().isEmpty())
			cv.put(VILLE, patient.getVille());
		else
			cv.put(VILLE,  "");
		if(patient.getVille_modifie()!= null && !patient.getVille_modifie().isEmpty())
			cv.put(VILLE_MODIFIE,  patient.getVille_modifie());	
		if(patient.getEmail()!= null && !patient.getEmail().isEmpty())	
			cv.put(EMAIL,  patient.getEmail());			
		else
			cv.put(EMAIL,  "");
		if(patient.getEmail_modifie()!= null && !patient.getEmail_modifie().isEmpty())
			cv.put(EMAIL_MODIFIE,  patient.getEmail_modifie());	
		// Counts existing rows with this ID_HORIZON: none means a new row is inserted; otherwise
		// every matching row is updated with the same values. The lookup and the write are
		// separate statements.
		Cursor cur = db.query(TABLE_NAME, null, ID_HORIZON+"=?", new String[]{patient.getIdHorizon()+""}, null, null, null);
		//insertion si le patient n'existe pas encore, sinon mise à jour
		if(cur.getCount()==0)
			db.insert(TABLE_NAME, null, cv);
		else
			db.update(TABLE_NAME, cv, ID_HORIZON+"=?", new String[]{patient.getIdHorizon()+""});
		// The cursor is used only for its count and is closed after the write.
		cur.close();
	}
	
	/**
	 * Runs the single-patient insert for each element in list order. Each call does its own lookup
	 * and write, so a later duplicate ID_HORIZON in the list updates the row made by an earlier
	 * one.
	 */
	public void insert(ArrayList<Patient> listPatient){
		//ajout de chaque patient de la liste dans la base
		for(int i=0; i<listPatient.size(); i++ )
		this.insert(listPatient.get(i));  
	}
	
	/**
	 * Deletes every row but keeps the table; with AUTOINCREMENT, SQLite does not reuse ids already
	 * handed out, so new rows continue from the previous highest id.
	 */
	public void eraseBD(){
		this.db.delete(TABLE_NAME, null, null);
	}
	

}
