/*
 * Singleton SQLiteOpenHelper that builds, migrates and opens the app's SQLite schema by handing
 * each step to per-table classes, then gives out table objects that share one writable connection.
 * getInstance(Context) builds the helper once, and its constructor opens the database, which makes
 * the framework call onCreate or onUpgrade and then onOpen. Some table classes are driven through
 * static onCreate/onUpgrade calls; others are built around the database and expose onCreate,
 * onMigrate and onOpen. The accessor methods and transaction() all work on the shared db field,
 * and transaction() commits only when the given Runnable returns without throwing.
 */
package com.lornevel.neithweb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeSynchronisationTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionEtapeValeurTable;
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionTable;

import java.util.Objects;

public class MyDataBase extends SQLiteOpenHelper {

	/**
	 * Held for the whole process; setInstance can replace it, and the no-argument getInstance
	 * returns it without creating one.
	 */
	private static MyDataBase instance;

    /**
     * When this is higher than the version stored in the file, the framework calls onUpgrade on
     * the next open.
     */
    private static final int DATABASE_VERSION = 272;

	private static final String DATABASE_NAME = "NeithWeb.db";

	private SQLiteDatabase db;

	/**
	 * Overwritten on every getInstance(Context) call, even after the helper exists; the toll
	 * tables read it during upgrade and open.
	 */
	static Context context;

	public static synchronized MyDataBase getInstance(Context context){
		// Set before construction because onUpgrade and onOpen run inside the constructor and pass
		// this context to the toll tables.
		MyDataBase.context = context;
		if(instance == null){
			instance = new MyDataBase(context);
		}
		return instance;
	}

	private MyDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here runs onCreate for a new file or onUpgrade for an older stored version, then
		// onOpen; an exception thrown by any of them leaves instance null.
		db = getWritableDatabase();
	}

    @Override
	public void onCreate(SQLiteDatabase dtbase) {
		// Runs only when the file has no schema yet: the static-style tables are created first,
		// then the instance-style tables below.
		TrameTable.onCreate(dtbase);
		ContactTable.onCreate(dtbase);
		AgenceTable.onCreate(dtbase);
		ChauffeurEquipierTable.onCreate(dtbase);
		MessageTable.onCreate(dtbase);
		PreSaisiTable.onCreate(dtbase);
		PatientTable.onCreate(dtbase);
		MissionTable.onCreate(dtbase);
		SimultaneTable.onCreate(dtbase);
		AccompagnantTable.onCreate(dtbase);
		IdentificationTable.onCreate(dtbase);
		VehiculeTable.onCreate(dtbase);
		RDVTable.onCreate(dtbase);
		PiecesManquantesTable.onCreate(dtbase);
		PlanningSalarieGDTTable.onCreate(dtbase);
		TypeHoraireTable.onCreate(dtbase);
		ExigenceTable.onCreate(dtbase);
		MissionExigenceTable.onCreate(dtbase);
		MissionMarqueurTable.onCreate(dtbase);
		DocumentTable.onCreate(dtbase);
		RDVEnvoyeTable.onCreate(dtbase);
		SousTypePrestationTable.onCreate(dtbase);
		ProblemeTable.onCreate(dtbase);
		ProblematiqueTable.onCreate(dtbase);
		PeageTable.onCreate(dtbase);
		PeageCrossingTable.onCreate(dtbase);
		RaisonTable.onCreate(dtbase);

		new BilanVehiculeDefinitionTable(dtbase).onCreate();
		new BilanVehiculeDefinitionEtapeValeurTable(dtbase).onCreate();
		new BilanVehiculeDefinitionEtapeTable(dtbase).onCreate();
		new BilanVehiculeEtapeTable(dtbase).onCreate();
		new BilanVehiculeLiaisonTable(dtbase).onCreate();
		new BilanVehiculeTable(dtbase).onCreate();
		new BilanVehiculeSynchronisationTable(dtbase).onCreate();
		new BilanVehiculePieceJointeTable(dtbase).onCreate();
		new BilanVehiculePieceJointeEtapeTable(dtbase).onCreate();
		new VehiculeCompteurTable(dtbase).onCreate();
		new PauseTable(dtbase).onCreate();
		new PieceJointePrescriptionTransportTable(dtbase).onCreate();

	}

	@Override
	public void onUpgrade(SQLiteDatabase dtbase, int oldVersion, int newVersion) {

		// oldVersion and newVersion are not read, so each step runs on every upgrade and must
		// accept any earlier schema.
		TrameTable.onUpgrade(dtbase);
		// This table is not recreated in onCreate, so the drop only clears it from files created
		// by earlier schema versions.
		dtbase.execSQL("DROP TABLE IF EXISTS trame_att_acq");
		ContactTable.onUpgrade(dtbase);
		AgenceTable.onUpgrade(dtbase);
		MessageTable.onUpgrade(dtbase);
		PreSaisiTable.onUpgrade(dtbase);
		PatientTable.onUpgrade(dtbase);
		MissionTable.onUpgrade(dtbase);
		SimultaneTable.onUpgrade(dtbase);
		AccompagnantTable.onUpgrade(dtbase);
		IdentificationTable.onUpgrade(dtbase);
		ChauffeurEquipierTable.onUpgrade(dtbase);
		VehiculeTable.onUpgrade(dtbase);
		RDVTable.onUpgrade(dtbase);
		PiecesManquantesTable.onUpgrade(dtbase);
		ExigenceTable.onUpgrade(dtbase);
		MissionExigenceTable.onUpgrade(dtbase);
		MissionMarqueurTable.onUpgrade(dtbase);
		DocumentTable.onUpgrade(dtbase);
		RDVEnvoyeTable.onUpgrade(dtbase);
		SousTypePrestationTable.onUpgrade(dtbase);
		ProblemeTable.onUpgrade(dtbase);
		ProblematiqueTable.onUpgrade(dtbase);
		PeageTable.onUpgrade(dtbase, context);
		PlanningSalarieGDTTable.onUpgrade(dtbase);
		TypeHoraireTable.onUpgrade(dtbase);
		PeageCrossingTable.onUpgrade(dtbase, context);
		RaisonTable.onUpgrade(dtbase);

		// The instance-style tables migrate through onMigrate rather than a static onUpgrade.
		new BilanVehiculeDefinitionTable(dtbase).onMigrate();
		new BilanVehiculeDefinitionEtapeValeurTable(dtbase).onMigrate();
		new BilanVehiculeDefinitionEtapeTable(dtbase).onMigrate();
		new BilanVehiculeEtapeTable(dtbase).onMigrate();
		new BilanVehiculeLiaisonTable(dtbase).onMigrate();
		new BilanVehiculeTable(dtbase).onMigrate();
		new BilanVehiculeSynchronisationTable(dtbase).onMigrate();
		new BilanVehiculePieceJointeTable(dtbase).onMigrate();
		new BilanVehiculePieceJointeEtapeTable(dtbase).onMigrate();
		new VehiculeCompteurTable(dtbase).onMigrate();
		new PauseTable(dtbase).onMigrate();
		new PieceJointePrescriptionTransportTable(dtbase).onMigrate();

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// onOpen runs on every open, including right after onCreate or onUpgrade, so these
		// per-table hooks run on each start.
		super.onOpen(db);
		PeageTable.onOpen(db, context);

		new BilanVehiculeDefinitionTable(db).onOpen();
		new BilanVehiculeDefinitionEtapeValeurTable(db).onOpen();
		new BilanVehiculeDefinitionEtapeTable(db).onOpen();
		new BilanVehiculeEtapeTable(db).onOpen();
		new BilanVehiculeLiaisonTable(db).onOpen();
		new BilanVehiculeTable(db).onOpen();
		new BilanVehiculeSynchronisationTable(db).onOpen();
		new BilanVehiculePieceJointeTable(db).onOpen();
		new BilanVehiculePieceJointeEtapeTable(db).onOpen();
		new VehiculeCompteurTable(db).onOpen();
		new PauseTable(db).onOpen();
		new PieceJointePrescriptionTransportTable(db).onOpen();

	}

	/**
	 * Each accessor builds a new table object on every call around the shared db field; nothing is
	 * cached.
	 */
	public TrameTable Trame() {
		return new TrameTable(db);
	}

	public ExigenceTable Exigence(){
		return new ExigenceTable(db);
	}

	public DocumentTable Document(){
		return new DocumentTable(db);
	}

	public RDVEnvoyeTable RDVEnvoye(){
		return new RDVEnvoyeTable(db);
	}
	
	public MissionExigenceTable MissionExigence(){
		return new MissionExigenceTable(db);
	}
	
	public MissionMarqueurTable MissionMarqueur(){
		return new MissionMarqueurTable(db);
	}
	
	public ContactTable Contact() {
		return new ContactTable(db);
	}

	public AgenceTable Agence() {
		return new AgenceTable(db);
	}

	public MessageTable Message() {
		return new MessageTable(db);
	}

	public PreSaisiTable PreSaisi() {
		return new PreSaisiTable(db);
	}

	public PatientTable Patient() {
		return new PatientTable(db);
	}

	public MissionTable Mission() {
		return new MissionTable(db);
	}

	public ProblematiqueTable Problematique() {
		return new ProblematiqueTable(db);
	}
	
	public ProblemeTable Probleme() {
		return new ProblemeTable(db);
	}

	public SimultaneTable Simultane() {
		return new SimultaneTable(db);
	}

	public AccompagnantTable Accompagnant() {
		return new AccompagnantTable(db);
	}

	public IdentificationTable Identification() {
		return new IdentificationTable(db);
	}

	public ChauffeurEquipierTable ChauffeurEquipier() {
		return new ChauffeurEquipierTable(db);
	}

	public VehiculeTable VehiculeSanitaire() {
		return new VehiculeTable(db);
	}

	public RDVTable RDV() {
		return new RDVTable(db);
	}

	public PiecesManquantesTable PieceManquante() {
		return new PiecesManquantesTable(db);
	}

	public SousTypePrestationTable SousTypePrestation() {
		return new SousTypePrestationTable(db);
	}
	
	public RaisonTable RaisonTransport() {
		return new RaisonTable(db);
	}

	public PlanningSalarieGDTTable PlanningSalarieGDT() {
		return new PlanningSalarieGDTTable(db);
	}

	public TypeHoraireTable TypeHoraire() {
		return new TypeHoraireTable(db);
	}
	
	public PeageTable Peage(){
		return new PeageTable(db);
	}
	public PeageCrossingTable PeageCrossing(){
		return new PeageCrossingTable(db);
	}

	public BilanVehiculeDefinitionEtapeValeurTable getBilanVehiculeDefinitionEtapeValeurTable() {
		return new BilanVehiculeDefinitionEtapeValeurTable(db);
	}

	public BilanVehiculeDefinitionEtapeTable getBilanVehiculeDefinitionEtapeTable() {
		return new BilanVehiculeDefinitionEtapeTable(db);
	}

	public BilanVehiculeDefinitionTable getBilanVehiculeDefinitionTable() {
		return new BilanVehiculeDefinitionTable(db);
	}

	public BilanVehiculeLiaisonTable getBilanVehiculeLiaisonTable() {
		return new BilanVehiculeLiaisonTable(db);
	}

	public BilanVehiculeTable getBilanVehiculeTable() {
		return new BilanVehiculeTable(db);
	}

	public BilanVehiculeEtapeTable getBilanVehiculeEtapeTable() {
		return new BilanVehiculeEtapeTable(db);
	}

	public BilanVehiculeSynchronisationTable getBilanVehiculeSynchronisationTable() {
		return new BilanVehiculeSynchronisationTable(db);
	}

	public BilanVehiculePieceJointeTable getBilanVehiculePieceJointeTable() {
		return new BilanVehiculePieceJointeTable(db);
	}

	public BilanVehiculePieceJointeEtapeTable getBilanVehiculePieceJointeEtapeTable() {
		return new BilanVehiculePieceJointeEtapeTable(db);
	}
	
	public VehiculeCompteurTable getVehiculeCompteurTable() {
		return new VehiculeCompteurTable(db);
	}

	public PauseTable getPauseTable() {
		return new PauseTable(db);
	}

	public PieceJointePrescriptionTransportTable getPieceJointePrescriptionTransportTable() {
		return new PieceJointePrescriptionTransportTable(db);
	}
	/**
	 * Returns null until getInstance(Context) or setInstance has run.
	 */
	public static MyDataBase getInstance() {
		return instance;
	}

	public static void setInstance(MyDataBase instance) {
		MyDataBase.instance = instance;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * Only table objects and transactions created after this call use the new connection; objects
	 * built earlier keep the connection they were given.
	 */
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * The shorter overloads pass null for the callbacks they omit.
	 */
	public void transaction(Runnable transaction) {
		this.transaction(transaction, null, null);
	}

	public void transaction(Runnable transaction, Runnable after) {
		this.transaction(transaction, null, after);
	}

	public void transaction(Runnable transaction, TransactionError error) {
		this.transaction(transaction, error, null);
	}

	public void transaction(Runnable transaction, TransactionError error,
							Runnable after) {
		// Fails with NullPointerException before any transaction is started.
		Objects.requireNonNull(transaction);

		// A call made while another transaction is open on this connection nests inside it, and
		// SQLite commits the outer one only if every nested one was marked successful.
		this.db.beginTransaction();
		try {
			try {
				transaction.run();
				// Reached only when run() returns normally; if it throws, the transaction is never
				// marked and endTransaction rolls it back.
				this.db.setTransactionSuccessful();
			} catch (Exception ex) {
				// The exception is not rethrown; with no error callback, the caller gets no sign
				// that the work was rolled back.
				if (error != null) {
					// Runs while the transaction is still open and unmarked, so any writes made
					// here are rolled back along with the failed work.
					error.onError(ex);
				}
			}
		} finally {
			// Commits if setTransactionSuccessful was reached and rolls back otherwise; it also
			// runs when an Error escapes the catch.
			this.db.endTransaction();

			// After transaction
			if (after != null) {
				// Runs after commit or rollback whatever the outcome; an exception thrown from it
				// reaches the caller.
				after.run();
			}
		}
	}

	/**
	 * Receives the exception caught from the transaction body; it is called before the transaction
	 * ends.
	 */
	public interface TransactionError {
		void onError(Throwable error);
	}

}
