/*
 * Stores delivery missions in a local SQLite table named rdv and turns its rows back into Mission
 * objects. Static members hold the column names, the schema and the create and upgrade hooks,
 * while an instance wraps a database handle passed in by its caller and runs every read and write.
 * Reads go through curToMission, which rebuilds the pickup and drop-off addresses, the theoretical
 * and real timestamps, the evaluation and the GPS flags from one cursor row. Writes go through
 * insert, which upserts by idHorizon and turns every timestamp to UTC text. Statut 90 is the
 * boundary: below it a mission counts as in progress, and exactly 90 counts as finished.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.DateHeureMission;
import com.lornevel.neithweb.beans.Evaluation;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Column name constants here must match the names in CREATE_TABLE exactly, because every query and
 * every ContentValues key is built from them.
 */
public class RDVTable {
	public static final String TABLE_NAME = "rdv";
	/**
	 * Primary key column; curToMission also accepts a column called idMission in its place when a
	 * cursor has one.
	 */
	public static final String ID_MISSION = "_idMission";
	public static final String ID_HORIZON = "idHorizon";
	public static final String ID_PATIENT = "idPatient";
	public static final String ID_EXPEDITEUR = "idExpediteur";
	public static final String ID_PRESTATION = "idPrestation";
	public static final String ID_RAISON = "idRaison";
	public static final String RAISON = "raison";
	public static final String TYPE_COURSE = "type_course";
	public static final String TYPE_TRANSPORT = "type_transport";
	public static final String STATUT = "statut";
	public static final String URGENT = "urgent";
	public static final String HAS_PJ_ON_PRESCRIPTION = "hasPJOnPrescription";
	public static final String NUM_SIMULTANE = "num_simultane";
	/**
	 * Distance and duration are TEXT columns, read back as strings and passed through to Mission
	 * without parsing.
	 */
	public static final String KM_MISSION_TH = "km";
	public static final String TEMPS_TH = "dureeMinutes";
	/**
	 * The stored text in this column is handed to the Evaluation constructor when a row is read.
	 */
	public static final String EVALUATION_MISSION = "montantTotal";

	// Pec
	public static final String PEC_PAYS = "pec_pays";
	/**
	 * Each pickup address field has its own column; PEC_NOM_RUE is filled from the address's
	 * localisation rather than from a street name getter.
	 */
	public static final String PEC_REGION = "pec_region";
	public static final String PEC_VILLE = "pec_ville";
	public static final String PEC_CODE_POSTAL = "pec_code_postal";
	public static final String PEC_NUM_RUE = "pec_num_rue";
	public static final String PEC_TYPE_RUE = "pec_type_rue";
	public static final String PEC_NOM_RUE = "pec_nom_rue";
	public static final String PEC_COMP_ADRESSE = "pec_comp_adresse";
	public static final String PEC_COMMENTAIRE = "pec_commentaire";
	public static final String PEC_LONGITUDE = "pec_longitude";
	public static final String PEC_LATITUDE = "pec_latitude";
	public static final String PEC_SERVICE = "pec_service";
	public static final String PEC_TELEPHONE = "pec_telephone";
	public static final String PEC_BATIMENT = "pec_batiment";
	public static final String PEC_CHAMBRE = "pec_chambre";
	public static final String PEC_ETAGE = "pec_etage";

	// Depose
	public static final String DEPOSE_PAYS = "depose_pays";
	/**
	 * Drop-off address columns mirror the pickup set one for one, so a change to one group needs
	 * the same change in the other.
	 */
	public static final String DEPOSE_REGION = "depose_region";
	public static final String DEPOSE_VILLE = "depose_ville";
	public static final String DEPOSE_CODE_POSTAL = "depose_code_postal";
	public static final String DEPOSE_NUM_RUE = "depose_num_rue";
	public static final String DEPOSE_TYPE_RUE = "depose_type_rue";
	public static final String DEPOSE_NOM_RUE = "depose_nom_rue";
	public static final String DEPOSE_COMP_ADRESSE = "depose_comp_adresse";
	public static final String DEPOSE_COMMENTAIRE = "depose_commentaire";
	public static final String DEPOSE_LONGITUDE = "depose_longitude";
	public static final String DEPOSE_LATITUDE = "depose_latitude";
	public static final String DEPOSE_SERVICE = "depose_service";
	public static final String DEPOSE_TELEPHONE = "depose_telephone";
	public static final String DEPOSE_BATIMENT = "depose_batiment";
	public static final String DEPOSE_CHAMBRE = "depose_chambre";
	public static final String DEPOSE_ETAGE = "depose_etage";

	// Date Heures theoriques
	public static final String DH_REGULATION_RECEPTION = "dh_regulation_reception";
	/**
	 * Theoretical times are TEXT columns written by insert in UTC through GestionDate.toDBString
	 * and parsed back with GestionDate.DBFormat.
	 */
	public static final String DH_REGULATION_ACQUITTEMENT = "dh_regulation_acquittement";
	public static final String DH_REGULATION_DEBUT = "dh_regulation_debut";
	public static final String DH_REGULATION_PEC = "dh_regulation_pec";
	public static final String DH_REGULATION_ARRIVE_ZONE = "dh_regulation_arrive_zone";
	public static final String DH_REGULATION_RDV = "dh_regulation_rdv";
	public static final String DH_REGULATION_DEPART_ZONE = "dh_regulation_depart_zone";
	public static final String DH_REGULATION_ARRIVE_DESTINATION = "dh_regulation_arrive_destination";
	public static final String DH_REGULATION_DEPOSE = "dh_regulation_depose";
	public static final String DH_REGULATION_FIN = "dh_regulation_fin";

	/**
	 * Real times use the same text format and the same write and read path as the theoretical
	 * ones.
	 */
	public static final String DH_REEL_RECEPTION = "dh_reel_reception";
	public static final String DH_REEL_ACQUITTEMENT = "dh_reel_acquittement";
	public static final String DH_REEL_DEBUT = "dh_reel_debut";
	public static final String DH_REEL_PEC = "dh_reel_pec";
	public static final String DH_REEL_ARRIVE_ZONE = "dh_reel_arrive_zone";
	public static final String DH_REEL_DEPART_ZONE = "dh_reel_depart_zone";
	public static final String DH_REEL_ARRIVE_DESTINATION = "dh_reel_arrive_destination";
	public static final String DH_REEL_DEPOSE = "dh_reel_depose";
	public static final String DH_REEL_RDV = "dh_reel_rdv";
	public static final String DH_REEL_FIN = "dh_reel_fin";
	
	//Divers
	public static final String MOTIF_ANNULATION = "motif_annulation";
	/**
	 * GPS progress flags are INTEGER columns that curToMission reads; insert never writes them, so
	 * an update keeps whatever value they already hold.
	 */
	public static final String GPS_PEC_ATTEINT = "gps_pec_atteint";
	public static final String GPS_DEPOSE_ATTEINT = "gps_depose_atteint";
	/**
	 * The column name string is spelled gps_teminer_atteint, and CREATE_TABLE uses that same
	 * spelling.
	 */
	public static final String GPS_TERMINER_ATTEINT = "gps_teminer_atteint";
	public static final String GPS_ARR_ZONE_ATTEINT = "gps_arr_zone_atteint";
	public static final String GPS_ARR_DEST_ATTEINT = "gps_arr_dest_atteint";
	public static final String PREMIERE_ALERTE = "premiere_alerte_statut";
	public static final String MISSION_DEBUTE = "mission_debute";
	/**
	 * This column is NOT NULL, so every insert must supply it; insert always puts the mission's
	 * cancel flag here.
	 */
	public static final String ANNULER = "ANNULER";
	/**
	 * NOT NULL flag that curToMission reads as true only when the stored value is 1.
	 */
	public static final String REFUS_SIMULATANE = "refus_simultane";

	/**
	 * Creates the rdv table; CREATE_TABLE is a constant expression, so it is available even though
	 * it is declared below this method.
	 */
	public static void onCreate(SQLiteDatabase bd) {
		bd.execSQL(CREATE_TABLE);
	}

	/**
	 * Twelve columns are NOT NULL, and insert supplies each of them, falling back to a default
	 * where the mission lacks a value. Because _idMission is an INTEGER PRIMARY KEY it aliases the
	 * SQLite rowid, so rows inserted without it get an id assigned automatically. The foreign key
	 * to patient(id) is only enforced by SQLite when foreign key support is switched on for the
	 * connection.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE rdv(_idMission INTEGER PRIMARY KEY,"
			+ " idHorizon INTEGER NOT NULL,"
			+ " idPatient INTEGER NOT NULL, "
			+ " idPrestation INTEGER NOT NULL,"
			+ " idRaison INTEGER NOT NULL,"
			+ " idExpediteur INTEGER,"
			+ " raison TEXT NOT NULL,"
			+ " type_course INTEGER NOT NULL,"
			+ " type_transport TEXT NOT NULL,"
			+ " statut INTEGER NOT NULL,"
			+ " urgent INTEGER NOT NULL,"
			+ " hasPJOnPrescription INTEGER NOT NULL,"
			+ " num_simultane INTEGER,"
			+ " km TEXT,"
			+ " dureeMinutes TEXT,"
			+ " montantTotal TEXT,"
			+ " pec_pays TEXT,"
			+ " pec_region TEXT,"
			+ " pec_ville TEXT,"
			+ " pec_code_postal TEXT,"
			+ " pec_num_rue TEXT,"
			+ " pec_type_rue TEXT,"
			+ " pec_nom_rue TEXT,"
			+ " pec_comp_adresse TEXT,"
			+ " pec_commentaire TEXT,"
			+ " pec_longitude REAL,"
			+ " pec_latitude REAL,"
			+ " pec_service TEXT,"
			+ " pec_telephone TEXT,"
			+ " pec_batiment TEXT,"
			+ " pec_chambre TEXT,"
			+ " pec_etage TEXT,"
			+ " depose_pays TEXT,"
			+ " depose_region TEXT,"
			+ " depose_ville TEXT,"
			+ " depose_code_postal TEXT,"
			+ " depose_num_rue TEXT,"
			+ " depose_type_rue TEXT,"
			+ " depose_nom_rue TEXT,"
			+ " depose_comp_adresse TEXT,"
			+ " depose_commentaire TEXT,"
			+ " depose_longitude REAL,"
			+ " depose_latitude REAL,"
			+ " depose_service TEXT,"
			+ " depose_telephone TEXT,"
			+ " depose_batiment TEXT,"
			+ " depose_chambre TEXT,"
			+ " depose_etage TEXT,"
			+ " dh_regulation_reception TEXT,"
			+ " dh_regulation_acquittement TEXT,"
			+ " dh_regulation_debut TEXT,"
			+ " dh_regulation_pec TEXT,"
			+ " dh_regulation_arrive_zone TEXT,"
			+ " dh_regulation_rdv TEXT,"
			+ " dh_regulation_depart_zone TEXT,"
			+ " dh_regulation_arrive_destination TEXT,"
			+ " dh_regulation_depose TEXT,"
			+ " dh_regulation_fin TEXT,"
			+ " dh_reel_reception TEXT,"
			+ " dh_reel_acquittement TEXT,"
			+ " dh_reel_debut TEXT,"
			+ " dh_reel_pec TEXT,"
			+ " dh_reel_arrive_zone TEXT,"
			+ " dh_reel_depart_zone TEXT,"
			+ " dh_reel_arrive_destination TEXT,"
			+ " dh_reel_depose TEXT,"
			+ " dh_reel_rdv TEXT,"
			+ " dh_reel_fin TEXT,"
			+ " motif_annulation TEXT,"
			+ " gps_pec_atteint INTEGER,"
			+ " gps_depose_atteint INTEGER,"
			+ " gps_teminer_atteint INTEGER,"
			+ " premiere_alerte_statut INTEGER,"
			+ " mission_debute INTEGER,"
			+ " gps_arr_zone_atteint INTEGER,"
			+ " gps_arr_dest_atteint INTEGER,"
			+ " ANNULER INTEGER NOT NULL,"

			+ " refus_simultane INTEGER(1) NOT NULL,"
			
			+ " FOREIGN KEY(idPatient) REFERENCES patient(id));";

	/**
	 * Drops and recreates the table, so every stored mission is lost on a schema upgrade.
	 */
	public static void onUpgrade(SQLiteDatabase bd) {
		bd.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(bd);
	}

	/**
	 * Handle used by every instance query; its lifetime belongs to whoever passed it in.
	 */
	private SQLiteDatabase bd;

	/**
	 * Protected, so instances are created from this package or from subclasses, which supply the
	 * open database.
	 */
	protected RDVTable(SQLiteDatabase bd) {
		this.bd = bd;
	}

	/**
	 * Rebuilds a Mission from the cursor's current row, so the caller must already have moved the
	 * cursor onto a row. Every column from the rdv schema must be present: getColumnIndex returns
	 * -1 for a missing name, and reading index -1 fails. SQLite cursors return 0 or 0.0 for NULL
	 * numeric columns and null for NULL text.
	 */
	public static Mission curToMission(Cursor cursor) {
		// A column named idMission takes priority; without it, getColumnIndex gives -1 and the
		// value is read from _idMission.
		long id = cursor.getColumnIndex("idMission") != -1 ? cursor.getLong(cursor.getColumnIndex("idMission")) : cursor.getLong(cursor.getColumnIndex(ID_MISSION));
		long idHorizon = cursor.getLong(cursor.getColumnIndex(ID_HORIZON));
		long idRaison = cursor.getLong(cursor.getColumnIndex(ID_RAISON));

		long idClient = cursor.getLong(cursor.getColumnIndex(ID_PATIENT));
		int idPrestation = cursor.getInt(cursor.getColumnIndex(ID_PRESTATION));
		// idExpediteur is the only nullable id column, so a missing sender comes back as 0 here.
		long idExpediteur = cursor.getLong(cursor.getColumnIndex(ID_EXPEDITEUR));
		String motif = cursor.getString(cursor.getColumnIndex(RAISON));
		int typeCourse = cursor.getInt(cursor.getColumnIndex(TYPE_COURSE));
		String typeTransport = cursor.getString(cursor.getColumnIndex(TYPE_TRANSPORT));
		int statut = cursor.getInt(cursor.getColumnIndex(STATUT));

		boolean urgent = cursor.getInt(cursor.getColumnIndex(URGENT)) == 1;

		boolean hasPJOnPrescription = cursor.getInt(cursor.getColumnIndex(HAS_PJ_ON_PRESCRIPTION)) == 1;

		// the simultaneous number is read but not passed to the mission
		cursor.getInt(cursor.getColumnIndex(NUM_SIMULTANE));
		// Pickup fields are NULL when insert received no pickup address, which gives null strings
		// and 0.0 coordinates here.
		String pPays = cursor.getString(cursor.getColumnIndex(PEC_PAYS));
		String pRegion = cursor.getString(cursor.getColumnIndex(PEC_REGION));
		String pVille = cursor.getString(cursor.getColumnIndex(PEC_VILLE));
		String pCp = cursor.getString(cursor.getColumnIndex(PEC_CODE_POSTAL));
		String pNumRue = cursor.getString(cursor.getColumnIndex(PEC_NUM_RUE));
		String pTypeRue = cursor.getString(cursor.getColumnIndex(PEC_TYPE_RUE));
		String pNomRue = cursor.getString(cursor.getColumnIndex(PEC_NOM_RUE));
		String pComplement = cursor.getString(cursor.getColumnIndex(PEC_COMP_ADRESSE));
		String pCom = cursor.getString(cursor.getColumnIndex(PEC_COMMENTAIRE));
		double pLon = cursor.getDouble(cursor.getColumnIndex(PEC_LONGITUDE));
		double pLat = cursor.getDouble(cursor.getColumnIndex(PEC_LATITUDE));
		String pService = cursor.getString(cursor.getColumnIndex(PEC_SERVICE));
		String pTelephone = cursor.getString(cursor.getColumnIndex(PEC_TELEPHONE));
		String pBatiment = cursor.getString(cursor.getColumnIndex(PEC_BATIMENT));
		String pChambres = cursor.getString(cursor.getColumnIndex(PEC_CHAMBRE));
		String pEtagChambres = cursor.getString(cursor.getColumnIndex(PEC_ETAGE));

		String dPays = cursor.getString(cursor.getColumnIndex(DEPOSE_PAYS));
		String dRegion = cursor.getString(cursor.getColumnIndex(DEPOSE_REGION));
		String dVille = cursor.getString(cursor.getColumnIndex(DEPOSE_VILLE));
		String dCp = cursor.getString(cursor.getColumnIndex(DEPOSE_CODE_POSTAL));
		String dNumRue = cursor.getString(cursor.getColumnIndex(DEPOSE_NUM_RUE));
		String dTypeRue = cursor.getString(cursor.getColumnIndex(DEPOSE_TYPE_RUE));
		String dNomRue = cursor.getString(cursor.getColumnIndex(DEPOSE_NOM_RUE));
		String dComplement = cursor.getString(cursor.getColumnIndex(DEPOSE_COMP_ADRESSE));
		String dCom = cursor.getString(cursor.getColumnIndex(DEPOSE_COMMENTAIRE));
		double dLon = cursor.getDouble(cursor.getColumnIndex(DEPOSE_LONGITUDE));
		double dLat = cursor.getDouble(cursor.getColumnIndex(DEPOSE_LATITUDE));
		String dService = cursor.getString(cursor.getColumnIndex(DEPOSE_SERVICE));
		String dTelephone = cursor.getString(cursor.getColumnIndex(DEPOSE_TELEPHONE));
		String dBatiment = cursor.getString(cursor.getColumnIndex(DEPOSE_BATIMENT));
		String dChambres = cursor.getString(cursor.getColumnIndex(DEPOSE_CHAMBRE));
		String dEtagChambres = cursor.getString(cursor.getColumnIndex(DEPOSE_ETAGE));

		String km = cursor.getString(cursor.getColumnIndex(KM_MISSION_TH));
		String temps = cursor.getString(cursor.getColumnIndex(TEMPS_TH));
		String evaluation = cursor.getString(cursor.getColumnIndex(EVALUATION_MISSION));

		// Each stored time string is parsed by GestionDate.DBFormat; a null result is carried
		// through as null by the ternaries that build DateHeureMission below.
		DateTime dh_regulationReception = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_RECEPTION)));
		DateTime dh_regulationAcquittement = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_ACQUITTEMENT)));
		DateTime dh_regulationDebut = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_DEBUT)));
		DateTime dh_regulationPec = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_PEC)));
		DateTime dh_regulationArriveZone = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_ARRIVE_ZONE)));
		DateTime dh_regulationRdv = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_RDV)));
		DateTime dh_regulationDepartZone = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_DEPART_ZONE)));
		DateTime dh_regulationArriveDestination = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_ARRIVE_DESTINATION)));
		DateTime dh_regulationDepose = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_DEPOSE)));
		DateTime dh_regulationFin = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REGULATION_FIN)));

		DateTime dh_reelReception = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_RECEPTION)));
		DateTime dh_reelAcquittement = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_ACQUITTEMENT)));
		DateTime dh_reelDebut = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_DEBUT)));
		DateTime dh_reelPec = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_PEC)));
		DateTime dh_reelArriveZone = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_ARRIVE_ZONE)));
		DateTime dh_reelRdv = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_RDV)));
		DateTime dh_reelDepartZone = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_DEPART_ZONE)));
		DateTime dh_reelArriveDestination = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_ARRIVE_DESTINATION)));
		DateTime dh_reelDepose = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_DEPOSE)));
		DateTime dh_reelFin = GestionDate.DBFormat(cursor.getString(cursor.getColumnIndex(DH_REEL_FIN)));

		// The cancel flag was stored from a boolean, so 1 means true and any other value means
		// false.
		boolean annuler = cursor.getInt(cursor.getColumnIndex(ANNULER)) == 1;

		// Both addresses get an empty string in the same argument slot, since no column holds that
		// field.
		Adresse pec = new Adresse(pPays, pRegion, pVille, pCp, pNumRue, pTypeRue, pNomRue, pComplement, pCom, pLon, pLat, pService,
				pTelephone, "", pBatiment, pChambres, pEtagChambres);
		Adresse depose = new Adresse(dPays, dRegion, dVille, dCp, dNumRue, dTypeRue, dNomRue, dComplement, dCom, dLon, dLat, dService,
				dTelephone, "", dBatiment, dChambres, dEtagChambres);

		// DateHeureMission takes strings, so each parsed DateTime goes back to Joda's ISO 8601
		// toString form. Argument order is reception, acquittement, debut, pec, arrive zone, rdv,
		// depart zone, arrive destination, depose, fin.
		DateHeureMission dh_theorique = new DateHeureMission(dh_regulationReception != null ? dh_regulationReception.toString() : null,
				dh_regulationAcquittement != null ? dh_regulationAcquittement.toString() : null,
				dh_regulationDebut != null ? dh_regulationDebut.toString() : null,
				dh_regulationPec != null ? dh_regulationPec.toString() : null,
				dh_regulationArriveZone != null ? dh_regulationArriveZone.toString() : null,
				dh_regulationRdv != null ? dh_regulationRdv.toString() : null,
				dh_regulationDepartZone != null ? dh_regulationDepartZone.toString() : null,
				dh_regulationArriveDestination != null ? dh_regulationArriveDestination.toString() : null,
				dh_regulationDepose != null ? dh_regulationDepose.toString() : null, dh_regulationFin != null ? dh_regulationFin.toString()
						: null);

		// Real times are passed in the same ten-slot order as the theoretical ones.
		DateHeureMission dh_reel = new DateHeureMission(dh_reelReception != null ? dh_reelReception.toString() : null, dh_reelAcquittement != null ? dh_reelAcquittement.toString() : null, dh_reelDebut != null ? dh_reelDebut.toString() : null,
				dh_reelPec != null ? dh_reelPec.toString() : null,
				dh_reelArriveZone != null ? dh_reelArriveZone.toString() : null,
				dh_reelRdv != null ? dh_reelRdv.toString() : null,
				dh_reelDepartZone != null ? dh_reelDepartZone.toString() : null,
				dh_reelArriveDestination != null ? dh_reelArriveDestination.toString() : null,
				dh_reelDepose != null ? dh_reelDepose.toString() : null,
				dh_reelFin != null ? dh_reelFin.toString() : null);
		
		Evaluation eval = new Evaluation(evaluation);

		// The GPS flags stay raw ints. A fresh row inserted by this class holds NULL in these
		// columns, and SQLite returns NULL here as 0.
		int missionDebute=cursor.getInt(cursor.getColumnIndex(MISSION_DEBUTE));
		// The arrive-zone column feeds gpsArrivePec and the arrive-destination column feeds
		// gpsArriveDepose, so the column and variable names differ on purpose.
		int gpsArrivePec=cursor.getInt(cursor.getColumnIndex(GPS_ARR_ZONE_ATTEINT));
		int gpsEnPec=cursor.getInt(cursor.getColumnIndex(GPS_PEC_ATTEINT));
		int gpsArriveDepose=cursor.getInt(cursor.getColumnIndex(GPS_ARR_DEST_ATTEINT));
		int gpsDepose=cursor.getInt(cursor.getColumnIndex(GPS_DEPOSE_ATTEINT));
		int gpsTerminer=cursor.getInt(cursor.getColumnIndex(GPS_TERMINER_ATTEINT));

		boolean refusMire = cursor.getInt(cursor.getColumnIndex(REFUS_SIMULATANE)) == 1;
		
		// Several Mission arguments are fixed literals rather than column values, so those fields
		// always come back the same from the database.
		return new Mission(id, idHorizon, idExpediteur, pec, depose, dh_theorique, dh_reel, motif, typeCourse, typeTransport, statut,urgent, idClient, "0", "", 0, 0,
				idPrestation, 0, 0, annuler, km, temps,missionDebute,gpsArrivePec,gpsEnPec,gpsArriveDepose,gpsDepose,gpsTerminer,eval,hasPJOnPrescription,idRaison,refusMire);
		
	}

	/**
	 * Returns every mission with statut below 90, ordered by the stored theoretical pickup text.
	 * Ordering compares strings, so NULL rows sort first, then rows holding the empty string that
	 * insert writes for a missing time.
	 */
	public ArrayList<Mission> getMissionsEnCours() {
		Cursor cur = bd.query(TABLE_NAME, null, " " + STATUT + "<90", null, null, null, DH_REGULATION_PEC);
		ArrayList<Mission> m = new ArrayList<>();
		while (cur.moveToNext())
			m.add(curToMission(cur));
		cur.close();
		return m;
	}

	/**
	 * Finished means statut exactly 90, so a row with a statut above 90 appears in neither this
	 * list nor the in-progress one. Rows are ordered by the real end time text.
	 */
	public ArrayList<Mission> getMissionsTermine() {
		Cursor cur = bd.query(TABLE_NAME, null, " " + STATUT + "=90", null, null, null, DH_REEL_FIN);
		ArrayList<Mission> m = new ArrayList<>();
		while (cur.moveToNext())
			m.add(curToMission(cur));
		cur.close();
		return m;
	}

	/**
	 * Returns false only when another mission is already under way (statut 30 to 89) and it
	 * belongs to a different simultaneous group. The inner join keeps only missions that have a
	 * row in simultane. Every returned row is checked. A NULL idSimultane is treated as -1. With no such row, the mission may
	 * evolve.
	 */
	public boolean missionMayEvolve(Mission m, long idSimultane) {
		// The inner join drops missions with no simultane row; idMission without a table prefix
		// has to resolve to a column of simultane.
		Cursor cur = bd.rawQuery("SELECT " + ID_MISSION + ", idSimultane FROM " + TABLE_NAME + " JOIN simultane"
										 + " ON " + ID_MISSION + "=idMission WHERE " + STATUT + ">=30 AND "
										 + STATUT + "<90", null);

		boolean mayEvolve = true;
		while (cur.moveToNext()) {
			long idEnCours = cur.getLong(cur.getColumnIndex(ID_MISSION));
			long idS = cur.isNull(cur.getColumnIndex("idSimultane")) ? -1 : cur.getLong(cur.getColumnIndex("idSimultane"));
			// Example: for m with id 5 and idSimultane 2, rows (5, 2) and (7, 2) pass, but (8, 3)
			// sets false. A row (7, NULL) also sets false unless the caller passed -1.
			if (m.getId() != idEnCours && idSimultane != idS) {
				mayEvolve = false;
			}
		}
		cur.close();
		return mayEvolve;
	}

	/**
	 * The id is concatenated into the WHERE clause, which is safe for a long. Only the first
	 * matching row is used, and the method returns null when nothing matches.
	 */
	public Mission getMission(long idMission) {
		Cursor cur = bd.query(TABLE_NAME, null, ID_MISSION + "=" + idMission, null, null, null, null);
		Mission miss = null;
		if (cur.moveToNext())
			miss = curToMission(cur);
		cur.close();
		return miss;
	}
	/**
	 * idHorizon has no UNIQUE constraint, so if several rows share it only the first one returned
	 * is mapped. insert relies on this lookup to choose between creating and updating.
	 */
	public Mission getMissionByIdHorizon(long idHorizon) {
		Cursor cur = bd.query(TABLE_NAME, null, ID_HORIZON + "=" + idHorizon, null, null, null, null);
		Mission miss = null;
		if (cur.moveToNext())
			miss = curToMission(cur);
		cur.close();
		return miss;
	}

	/**
	 * COUNT(*) always yields exactly one row, even on an empty table, so nb is 0 rather than
	 * missing when no mission is in progress.
	 */
	public int getNbMissionEnCours() {
		Cursor cur = bd.query(TABLE_NAME, new String[] { "COUNT(*) AS " + "nb" }, STATUT + "<90", null, null, null, null);
		int nb = 0;
		if (cur.moveToNext()) {
			nb = cur.getInt(cur.getColumnIndex("nb"));
		}
		cur.close();
		return nb;
	}

	/**
	 * Counts rows with statut exactly 90, matching the filter of getMissionsTermine.
	 */
	public int getNbMissionTermine() {
		Cursor cur = bd.query(TABLE_NAME, new String[] { "COUNT(*) AS " + "nb" }, STATUT + "=90", null, null, null, null);
		int nb = 0;
		if (cur.moveToNext()) {
			nb = cur.getInt(cur.getColumnIndex("nb"));
		}
		cur.close();
		return nb;
	}

	/**
	 * @return true si création, false si mis à jour
	 */
	public boolean insert(Mission miss) {
		// Only columns put into this map are written. On an update, every column left out keeps
		// its stored value; on a new row, it is NULL.
		ContentValues content = new ContentValues();
		content.put(ID_HORIZON, miss.getIdHorizon());
		// The client is dereferenced without a check, so a mission with no client fails here. The
		// patient column holds the client's idHorizon, which is the value the patient queries
		// below compare against.
		content.put(ID_PATIENT, miss.getClientMobile().getIdHorizon());
		content.put(ID_PRESTATION, miss.getPrestationId());
		content.put(ID_RAISON, miss.getIdRaison());
		content.put(ID_EXPEDITEUR, miss.getIdExpediteur());

		// Boolean values put into ContentValues are stored by SQLite as 1 or 0, which matches the
		// == 1 checks in curToMission.
		content.put(ANNULER, miss.isAnnuler());
		content.put(MOTIF_ANNULATION, miss.getMotif_annulation());
		
		content.put(REFUS_SIMULATANE, miss.isRefusSimultane());
		
		// raison is NOT NULL, so a missing reason is stored as an empty string.
		if (miss.getRaison() != null)
			content.put(RAISON, miss.getRaison());
		else
			content.put(RAISON, "");
		// A type of 0 is replaced with 30 to satisfy NOT NULL; curToMission then returns 30, not
		// 0.
		if (miss.getTypeCourse() != 0)
			content.put(TYPE_COURSE, miss.getTypeCourse());
		else
			content.put(TYPE_COURSE, 30);
		// A missing transport type is stored as TAXI, so a round trip through the table never
		// gives back null here.
		if (miss.getTypeTransport() != null)
			content.put(TYPE_TRANSPORT, miss.getTypeTransport());
		else
			content.put(TYPE_TRANSPORT, "TAXI");
		content.put(STATUT, miss.getStatut());
		content.put(URGENT, miss.isUrgent() ? 1 : 0);
		
		// The flag is an object Boolean that may be null; null is stored as 0 to satisfy NOT NULL.
		if (miss.getHasPJOnPrescription() != null) {
			content.put(HAS_PJ_ON_PRESCRIPTION, miss.getHasPJOnPrescription() ? 1 : 0);
		} else {
			content.put(HAS_PJ_ON_PRESCRIPTION, 0);
		}
		
		Adresse adrPec = miss.getPec();
		// When the pickup address is null, none of its columns are put, so an update keeps the
		// previous pickup address instead of clearing it.
		if (adrPec != null) {
			content.put(PEC_PAYS, adrPec.getPays());
			content.put(PEC_REGION, adrPec.getRegion());
			content.put(PEC_VILLE, adrPec.getVille());
			content.put(PEC_CODE_POSTAL, adrPec.getCodePostal());
			content.put(PEC_NUM_RUE, adrPec.getNumRue());
			content.put(PEC_TYPE_RUE, adrPec.getTypeRue());
			content.put(PEC_NOM_RUE, adrPec.getLocalisation());
			content.put(PEC_COMP_ADRESSE, adrPec.getComplement());
			content.put(PEC_COMMENTAIRE, adrPec.getCommentaire());
			content.put(PEC_LONGITUDE, adrPec.getLongitude());
			content.put(PEC_LATITUDE, adrPec.getLatitude());
			content.put(PEC_SERVICE, adrPec.getService());
			content.put(PEC_TELEPHONE, adrPec.getTelephone());
			content.put(PEC_BATIMENT, adrPec.getNumeroBatiment());
			content.put(PEC_CHAMBRE, adrPec.getNumeroChambre());
			content.put(PEC_ETAGE, adrPec.getEtageChambre());
		}
		Adresse adrDepose = miss.getDepose();
		// Same rule as the pickup block: a null drop-off address leaves those columns untouched.
		if (adrDepose != null) {
			content.put(DEPOSE_PAYS, adrDepose.getPays());
			content.put(DEPOSE_REGION, adrDepose.getRegion());
			content.put(DEPOSE_VILLE, adrDepose.getVille());
			content.put(DEPOSE_CODE_POSTAL, adrDepose.getCodePostal());
			content.put(DEPOSE_NUM_RUE, adrDepose.getNumRue());
			content.put(DEPOSE_TYPE_RUE, adrDepose.getTypeRue());
			content.put(DEPOSE_NOM_RUE, adrDepose.getLocalisation());
			content.put(DEPOSE_COMP_ADRESSE, adrDepose.getComplement());
			content.put(DEPOSE_COMMENTAIRE, adrDepose.getCommentaire());
			content.put(DEPOSE_LONGITUDE, adrDepose.getLongitude());
			content.put(DEPOSE_LATITUDE, adrDepose.getLatitude());
			content.put(DEPOSE_SERVICE, adrDepose.getService());
			content.put(DEPOSE_TELEPHONE, adrDepose.getTelephone());
			content.put(DEPOSE_BATIMENT, adrDepose.getNumeroBatiment());
			content.put(DEPOSE_CHAMBRE, adrDepose.getNumeroChambre());
			content.put(DEPOSE_ETAGE, adrDepose.getEtageChambre());
		}

		DateHeureMission dhTheorique = miss.getDhTheorique();
		// Each non-null time string is parsed by Joda's DateTime constructor, moved to UTC, then
		// formatted with toDBString. For example, an input carrying a +02:00 offset is stored two
		// hours earlier on the UTC clock. A null time is stored as an empty string.
		if (dhTheorique != null) {
			if (dhTheorique.getDh_reception() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_reception()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_RECEPTION, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_RECEPTION, "");

			if (dhTheorique.getDh_acquittement() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_acquittement()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_ACQUITTEMENT, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_ACQUITTEMENT, "");
			if (dhTheorique.getDh_debut() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_debut()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_DEBUT, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_DEBUT, "");
			if (dhTheorique.getDh_pec() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_pec()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_PEC, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_PEC, "");
			if (dhTheorique.getDh_arrive_zone() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_arrive_zone()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_ARRIVE_ZONE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_ARRIVE_ZONE, "");

			// For the appointment time only, the literal text null also counts as missing. A
			// missing appointment is stored as the instant at epoch millisecond 0 in UTC instead
			// of an empty string, so it sorts before any real time.
			if (dhTheorique.getDh_rdv() != null && !dhTheorique.getDh_rdv().equals("null")) {
				DateTime dt = new DateTime(dhTheorique.getDh_rdv()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_RDV, GestionDate.toDBString(dt));
			} else {
				DateTime dt = new DateTime(0L).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_RDV, GestionDate.toDBString(dt));
			}
			if (dhTheorique.getDh_depart_zone() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_depart_zone()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_DEPART_ZONE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_DEPART_ZONE, "");
			if (dhTheorique.getDh_arrive_destination() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_arrive_destination()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_ARRIVE_DESTINATION, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_ARRIVE_DESTINATION, "");
			if (dhTheorique.getDh_depose() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_depose()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_DEPOSE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_DEPOSE, "");
			if (dhTheorique.getDh_fin() != null) {
				DateTime dt = new DateTime(dhTheorique.getDh_fin()).withZone(DateTimeZone.UTC);

				content.put(DH_REGULATION_FIN, GestionDate.toDBString(dt));
			} else
				content.put(DH_REGULATION_FIN, "");
		}

		DateHeureMission dhReel = miss.getDhReelle();
		// Real times follow the same null-to-empty rule, without the special text check, so a
		// missing real appointment is stored as an empty string.
		if (dhReel != null) {
			if (dhReel.getDh_reception() != null) {
				DateTime dt = new DateTime(dhReel.getDh_reception()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_RECEPTION, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_RECEPTION, "");
			if (dhReel.getDh_debut() != null) {
				DateTime dt = new DateTime(dhReel.getDh_debut()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_DEBUT, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_DEBUT, "");
			if (dhReel.getDh_acquittement() != null) {
				DateTime dt = new DateTime(dhReel.getDh_acquittement()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_ACQUITTEMENT, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_ACQUITTEMENT, "");
			if (dhReel.getDh_pec() != null) {
				DateTime dt = new DateTime(dhReel.getDh_pec()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_PEC, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_PEC, "");
			if (dhReel.getDh_arrive_zone() != null) {
				DateTime dt = new DateTime(dhReel.getDh_arrive_zone()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_ARRIVE_ZONE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_ARRIVE_ZONE, "");
			if (dhReel.getDh_rdv() != null) {
				DateTime dt = new DateTime(dhReel.getDh_rdv()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_RDV, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_RDV, "");
			if (dhReel.getDh_depart_zone() != null) {
				DateTime dt = new DateTime(dhReel.getDh_depart_zone()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_DEPART_ZONE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_DEPART_ZONE, "");
			if (dhReel.getDh_depose() != null) {
				DateTime dt = new DateTime(dhReel.getDh_depose()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_DEPOSE, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_DEPOSE, "");
			if (dhReel.getDh_arrive_destination() != null) {
				DateTime dt = new DateTime(dhReel.getDh_arrive_destination()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_ARRIVE_DESTINATION, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_ARRIVE_DESTINATION, "");
			if (dhReel.getDh_fin() != null) {
				DateTime dt = new DateTime(dhReel.getDh_fin()).withZone(DateTimeZone.UTC);

				content.put(DH_REEL_FIN, GestionDate.toDBString(dt));
			} else
				content.put(DH_REEL_FIN, "");
		}

		// Upserts by idHorizon: a full Mission is built only to test whether a row exists. The
		// update changes every row with that idHorizon. The return value reflects only that
		// lookup, not the outcome of bd.insert or bd.update.
		if (getMissionByIdHorizon(miss.getIdHorizon()) == null) {
			bd.insert(TABLE_NAME, null, content);
			return true;
		} else {
			bd.update(TABLE_NAME, content, ID_HORIZON + "=" + miss.getIdHorizon(), null);
			return false;
		}
	}

	/**
	 * Deletes every row but keeps the table and its schema.
	 */
	public void eraseBD() {
		bd.delete(TABLE_NAME, null, null);
	}

	/**
	 * Compares idPatient with the client idHorizon that insert stored, and keeps only statut below
	 * 90, ordered like getMissionsEnCours.
	 */
	public ArrayList<Mission> getMissionsEnCoursByPatientIdHorizon(long idHorizon) {
		Cursor cur = bd.query(TABLE_NAME, null, STATUT + "<90 AND " + ID_PATIENT + "=" + idHorizon, null, null, null, DH_REGULATION_PEC);
		ArrayList<Mission> m = new ArrayList<>();
		while (cur.moveToNext())
			m.add(curToMission(cur));
		cur.close();
		return m;
	}
	/**
	 * Deletes a patient's missions of every statut, finished ones included; the id is passed as a
	 * bound argument rather than concatenated.
	 */
	public void deleteFromPatient(long idHorizon) {
		bd.delete(TABLE_NAME, ID_PATIENT+"=?", new String[] { idHorizon + "" });
	}
}
