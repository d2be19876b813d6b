/*
 * Stores sent appointment records in the SQLite table rdvenvoye and turns its rows back into
 * RDVEnvoye objects. The static onCreate and onUpgrade build or rebuild the schema. An instance
 * uses the open database handle given to its constructor for every query. Records enter through
 * insert, which writes a new row or overwrites the row with the same id. They then move on through
 * setIdRDVHorizon, which sets statut 1 and stores the server id and reception time, and
 * setRDVTraite, which sets statut 2 and finds rows by that server id, so it only reaches rows the
 * first call has already updated. Every read builds its objects through curToRDVEnvoye.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class RDVEnvoyeTable {
    private static final String TABLE_NAME = "rdvenvoye";
    public static final String ID = "id";
    private static final String ID_MISSION = "id_mission";
    private static final String ID_PATIENT = "id_patient";
    private static final String NOM = "nom";
    private static final String PRENOM = "prenom";
    private static final String NUMSECU = "numsecu";
    private static final String TELEPHONE = "telephone";
    private static final String DATE = "date";
    private static final String PEC = "pec";
    private static final String TYPE = "type";
    private static final String ID_RAISON = "idRaison";
    private static final String LIEUPEC = "lieupec";
    private static final String ADRESSEPEC = "adressepec";
    private static final String BATIMENTPEC = "batimentpec";
    private static final String ETAGEPEC = "etagepec";
    private static final String CHAMBREPEC = "chambrepec";
    private static final String CPPEC = "cppec";
    private static final String VILLEPEC = "villepec";
    private static final String DEPOSE = "depose";
    private static final String LIEUDEPOSE = "lieudepose";
    private static final String ADRESSEDEPOSE = "adressedepose";
    private static final String BATIMENTDEPOSE = "batimentdepose";
    private static final String ETAGEDEPOSE = "etagedepose";
    private static final String CHAMBREDEPOSE = "chambredepose";
    private static final String CPDEPOSE = "cpdepose";
    private static final String VILLEDEPOSE = "villedepose";
    private static final String RDV = "rdv";
    private static final String STATUT = "statut";
    /**
     * Public name for the idServeur column, which holds the id stored by setIdRDVHorizon and
     * matched by setRDVTraite.
     */
    public static final String ID_HORIZON = "idServeur";
    public static final String DH_RECEPTION = "dh_reception";
    public static final String DH_TRAITE = "dh_traite";
    /**
     * Declared NOT NULL in the schema, so every insert must supply it; insert always puts it.
     */
    public static final String REFUS_SIMULTANE = "refus_simultane";

    /**
     * Column names here are written out literally rather than taken from the constants above, so a
     * renamed constant must be changed in this text as well. The id column is INTEGER PRIMARY KEY,
     * which makes it the SQLite rowid and the value db.insert returns.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            "(id INTEGER PRIMARY KEY, id_mission INTEGER, id_patient INTEGER, nom TEXT ," +
            "prenom TEXT ,numsecu TEXT ,telephone TEXT ,date TEXT ,pec TEXT ,type TEXT ," +
            "idRaison INTEGER, lieupec TEXT ,adressepec TEXT ,batimentpec TEXT ,etagepec TEXT ," +
            "chambrepec TEXT ,cppec TEXT ,villepec TEXT ,depose TEXT ,lieudepose TEXT ," +
            "adressedepose TEXT ,batimentdepose TEXT ,etagedepose TEXT ,chambredepose TEXT ," +
            "cpdepose TEXT ,villedepose TEXT ,rdv TEXT ," +
            "idServeur INTEGER, " +
            "dh_reception INTEGER, " +
            "dh_traite INTEGER, " +
            "statut INTEGER, " +
            "refus_simultane INTEGER(1) NOT NULL )";

    /*
    * Exécute la requête de création de table
    * */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /*
    * Dropper la table si existe , et créer la suivante
    * */
    public static void onUpgrade(SQLiteDatabase db) {
        // Dropping discards every stored row; the table is recreated empty with the current
        // schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    /**
     * Used by every instance method; this class neither opens nor closes it.
     */
    private SQLiteDatabase db;

    public RDVEnvoyeTable(SQLiteDatabase db) {
        this.db = db;
    }

    /*
    * Convertir le resultat pris (cursor) de la BD en objet RDVEnvoye
    *
    * @params cursor
    * @return RDVEnvoye
    * */
    private RDVEnvoye curToRDVEnvoye(Cursor cur) {
        // Reads the row the cursor currently points at, so the caller must have moved it onto a
        // row first; columns are found by name, so their order in the query does not matter.
        long id = cur.getLong(cur.getColumnIndex(ID));
        int id_m = cur.getInt(cur.getColumnIndex(ID_MISSION));
        int id_p = cur.getInt(cur.getColumnIndex(ID_PATIENT));
        String nom = cur.getString(cur.getColumnIndex(NOM));
        String prenom = cur.getString(cur.getColumnIndex(PRENOM));
        String numsecu = cur.getString(cur.getColumnIndex(NUMSECU));
        String tel = cur.getString(cur.getColumnIndex(TELEPHONE));
        String date = cur.getString(cur.getColumnIndex(DATE));
        String pec = cur.getString(cur.getColumnIndex(PEC));
        String type = cur.getString(cur.getColumnIndex(TYPE));
        int idRaison = cur.getInt(cur.getColumnIndex(ID_RAISON));
        String lieupec = cur.getString(cur.getColumnIndex(LIEUPEC));
        String adressepec = cur.getString(cur.getColumnIndex(ADRESSEPEC));
        String batimentpec = cur.getString(cur.getColumnIndex(BATIMENTPEC));
        String etagepec = cur.getString(cur.getColumnIndex(ETAGEPEC));
        String chambrepec = cur.getString(cur.getColumnIndex(CHAMBREPEC));
        String cppec = cur.getString(cur.getColumnIndex(CPPEC));
        String villepec = cur.getString(cur.getColumnIndex(VILLEPEC));
        String depose = cur.getString(cur.getColumnIndex(DEPOSE));
        String lieudepose = cur.getString(cur.getColumnIndex(LIEUDEPOSE));
        String adressedepose = cur.getString(cur.getColumnIndex(ADRESSEDEPOSE));
        String batimentdepose = cur.getString(cur.getColumnIndex(BATIMENTDEPOSE));
        String etagedepose = cur.getString(cur.getColumnIndex(ETAGEDEPOSE));
        String chambredepose = cur.getString(cur.getColumnIndex(CHAMBREDEPOSE));
        String cpdepose = cur.getString(cur.getColumnIndex(CPDEPOSE));
        String villedepose = cur.getString(cur.getColumnIndex(VILLEDEPOSE));
        String rdv = cur.getString(cur.getColumnIndex(RDV));
        int idServeur = cur.getInt(cur.getColumnIndex(ID_HORIZON));
        // Both timestamps are written as text by GestionDate.toDBString in insert and the setters,
        // and parsed back here with the matching GestionDate.DBFormat.
        DateTime dh_reception = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_RECEPTION)));
        DateTime dh_traite = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_TRAITE)));
        int statut = cur.getInt(cur.getColumnIndex(STATUT));
        // The flag is stored as an integer; only 1 reads as true, and any other value reads as
        // false.
        boolean refus_simultane = (cur.getInt(cur.getColumnIndex(REFUS_SIMULTANE)) == 1);
        // The constructor takes its arguments in a different order from the reads above (statut
        // before idServeur, idRaison near the end), so check positions against RDVEnvoye when
        // adding a column.
        return new RDVEnvoye(id, id_m, id_p, nom, prenom, numsecu, tel, date, pec,
                type, lieupec, adressepec, batimentpec, etagepec, chambrepec, cppec, villepec,
                depose, lieudepose, adressedepose, batimentdepose, etagedepose, chambredepose,
                cpdepose, villedepose, rdv, statut, idServeur, dh_reception, dh_traite, idRaison,
                refus_simultane);
    }

    public RDVEnvoye getRDVEnvoyeById(long id) {
        // The long id is concatenated into the WHERE clause as a numeric comparison; the method
        // returns null when no row has that id.
        Cursor cur = db.query(TABLE_NAME, null, ID + "=" + id, null, null, null, null);
        RDVEnvoye rdv = null;
        if (cur.moveToNext()) {
            rdv = curToRDVEnvoye(cur);
        }
        // The cursor is closed before returning, because curToRDVEnvoye has already copied every
        // value out of it.
        cur.close();
        return rdv;
    }

    /*
    * Renvoyer les rdv pour un patient D'id=idPatient @params
    * */
    public ArrayList<RDVEnvoye> getRDVEnvoyesForPatient(int idPatient) {
        // Rows are ordered by the nom column; an unknown patient gives an empty list, not null.
        Cursor cur = db.query(TABLE_NAME, null, ID_PATIENT + "=" + idPatient, null, null, null, NOM);
        ArrayList<RDVEnvoye> rdvEnvoyes = new ArrayList<>();
        while (cur.moveToNext()) {
            rdvEnvoyes.add(curToRDVEnvoye(cur));
        }
        cur.close();
        return rdvEnvoyes;
    }

    /*
    * @params objet de type rDVEnvoye
    * @return une donnée dans la table Rdv , clé-valeur , et renvoyer lid
    * */
    public long insert(RDVEnvoye rdvenvoye) {
        // Builds the full set of column values first, then uses the same set below for either an
        // insert or an update.
        ContentValues rdvenvoyeV = new ContentValues();
        rdvenvoyeV.put(ID, rdvenvoye.getId());
        rdvenvoyeV.put(ID_MISSION, rdvenvoye.getId_Mission());
        rdvenvoyeV.put(ID_PATIENT, rdvenvoye.getId_Patient());
        rdvenvoyeV.put(ID_RAISON, rdvenvoye.getIdRaison());
        // Each text field follows the same three cases. Null is written as an empty string, and a
        // non-empty value is written as is. An empty string puts nothing for that column, so a
        // fresh insert leaves it NULL and an update keeps its previous value.
        if (rdvenvoye.getNom() == null) {
            rdvenvoyeV.put(NOM, "");
        } else if (!rdvenvoye.getNom().isEmpty()) {
            rdvenvoyeV.put(NOM, rdvenvoye.getNom());
        }
        if (rdvenvoye.getPrenom() == null) {
            rdvenvoyeV.put(PRENOM, "");
        } else if (!rdvenvoye.getPrenom().isEmpty()) {
            rdvenvoyeV.put(PRENOM, rdvenvoye.getPrenom());
        }
        if (rdvenvoye.getNumsecu() == null) {
            rdvenvoyeV.put(NUMSECU, "");
        } else if (!rdvenvoye.getNumsecu().isEmpty()) {
            rdvenvoyeV.put(NUMSECU, rdvenvoye.getNumsecu());
        }
        if (rdvenvoye.getTel() == null) {
            rdvenvoyeV.put(TELEPHONE, "");
        } else if (!rdvenvoye.getTel().isEmpty()) {
            rdvenvoyeV.put(TELEPHONE, rdvenvoye.getTel());
        }
        if (rdvenvoye.getDate() == null) {
            rdvenvoyeV.put(DATE, "");
        } else if (!rdvenvoye.getDate().isEmpty()) {
            rdvenvoyeV.put(DATE, rdvenvoye.getDate());
        }
        if (rdvenvoye.getType() == null) {
            rdvenvoyeV.put(TYPE, "");
        } else if (!rdvenvoye.getType().isEmpty()) {
            rdvenvoyeV.put(TYPE, rdvenvoye.getType());
        }
        if (rdvenvoye.getPec() == null) {
            rdvenvoyeV.put(PEC, "");
        } else if (!rdvenvoye.getPec().isEmpty()) {
            rdvenvoyeV.put(PEC, rdvenvoye.getPec());
        }
        if (rdvenvoye.getLieupec() == null) {
            rdvenvoyeV.put(LIEUPEC, "");
        } else if (!rdvenvoye.getLieupec().isEmpty()) {
            rdvenvoyeV.put(LIEUPEC, rdvenvoye.getLieupec());
        }
        if (rdvenvoye.getAdressepec() == null) {
            rdvenvoyeV.put(ADRESSEPEC, "");
        } else if (!rdvenvoye.getAdressepec().isEmpty()) {
            rdvenvoyeV.put(ADRESSEPEC, rdvenvoye.getAdressepec());
        }
        if (rdvenvoye.getBatimentpec() == null) {
            rdvenvoyeV.put(BATIMENTPEC, "");
        } else if (!rdvenvoye.getBatimentpec().isEmpty()) {
            rdvenvoyeV.put(BATIMENTPEC, rdvenvoye.getBatimentpec());
        }
        if (rdvenvoye.getEtagepec() == null) {
            rdvenvoyeV.put(ETAGEPEC, "");
        } else if (!rdvenvoye.getEtagepec().isEmpty()) {
            rdvenvoyeV.put(ETAGEPEC, rdvenvoye.getEtagepec());
        }
        if (rdvenvoye.getChambrepec() == null) {
            rdvenvoyeV.put(CHAMBREPEC, "");
        } else if (!rdvenvoye.getChambrepec().isEmpty()) {
            rdvenvoyeV.put(CHAMBREPEC, rdvenvoye.getChambrepec());
        }
        if (rdvenvoye.getCppec() == null) {
            rdvenvoyeV.put(CPPEC, "");
        } else if (!rdvenvoye.getCppec().isEmpty()) {
            rdvenvoyeV.put(CPPEC, rdvenvoye.getCppec());
        }
        if (rdvenvoye.getVillepec() == null) {
            rdvenvoyeV.put(VILLEPEC, "");
        } else if (!rdvenvoye.getVillepec().isEmpty()) {
            rdvenvoyeV.put(VILLEPEC, rdvenvoye.getVillepec());
        }
        if (rdvenvoye.getDepose() == null) {
            rdvenvoyeV.put(DEPOSE, "");
        } else if (!rdvenvoye.getDepose().isEmpty()) {
            rdvenvoyeV.put(DEPOSE, rdvenvoye.getDepose());
        }
        if (rdvenvoye.getLieudepose() == null) {
            rdvenvoyeV.put(LIEUDEPOSE, "");
        } else if (!rdvenvoye.getLieudepose().isEmpty()) {
            rdvenvoyeV.put(LIEUDEPOSE, rdvenvoye.getLieudepose());
        }
        if (rdvenvoye.getAdressedepose() == null) {
            rdvenvoyeV.put(ADRESSEDEPOSE, "");
        } else if (!rdvenvoye.getAdressedepose().isEmpty()) {
            rdvenvoyeV.put(ADRESSEDEPOSE, rdvenvoye.getAdressedepose());
        }
        if (rdvenvoye.getBatimentdepose() == null) {
            rdvenvoyeV.put(BATIMENTDEPOSE, "");
        } else if (!rdvenvoye.getBatimentdepose().isEmpty()) {
            rdvenvoyeV.put(BATIMENTDEPOSE, rdvenvoye.getBatimentdepose());
        }
        if (rdvenvoye.getEtagedepose() == null) {
            rdvenvoyeV.put(ETAGEDEPOSE, "");
        } else if (!rdvenvoye.getEtagedepose().isEmpty()) {
            rdvenvoyeV.put(ETAGEDEPOSE, rdvenvoye.getEtagedepose());
        }
        if (rdvenvoye.getChambredepose() == null) {
            rdvenvoyeV.put(CHAMBREDEPOSE, "");
        } else if (!rdvenvoye.getChambredepose().isEmpty()) {
            rdvenvoyeV.put(CHAMBREDEPOSE, rdvenvoye.getChambredepose());
        }
        if (rdvenvoye.getCpdepose() == null) {
            rdvenvoyeV.put(CPDEPOSE, "");
        } else if (!rdvenvoye.getCpdepose().isEmpty()) {
            rdvenvoyeV.put(CPDEPOSE, rdvenvoye.getCpdepose());
        }
        if (rdvenvoye.getVilledepose() == null) {
            rdvenvoyeV.put(VILLEDEPOSE, "");
        } else if (!rdvenvoye.getVilledepose().isEmpty()) {
            rdvenvoyeV.put(VILLEDEPOSE, rdvenvoye.getVilledepose());
        }
        if (rdvenvoye.getRdv() == null) {
            rdvenvoyeV.put(RDV, "");
        } else if (!rdvenvoye.getRdv().isEmpty()) {
            rdvenvoyeV.put(RDV, rdvenvoye.getRdv());
        }
        rdvenvoyeV.put(STATUT, rdvenvoye.getStatut());
        rdvenvoyeV.put(ID_HORIZON, rdvenvoye.getIdHorizon());
        // Null timestamps are skipped in the same way: left NULL on insert and unchanged on
        // update.
        if (rdvenvoye.getDh_reception() != null) {
            rdvenvoyeV.put(DH_RECEPTION, GestionDate.toDBString(rdvenvoye.getDh_reception()));
        }
        if (rdvenvoye.getDh_traite() != null) {
            rdvenvoyeV.put(DH_TRAITE, GestionDate.toDBString(rdvenvoye.getDh_traite()));
        }
        // SQLite keeps the Boolean as 1 or 0, which curToRDVEnvoye reads back with == 1.
        rdvenvoyeV.put(REFUS_SIMULTANE, rdvenvoye.isRefusSimultane());

        // Looks for an existing row with this id to choose between insert and update; the id is
        // bound as a string argument.
        Cursor cur = db.query(TABLE_NAME, null, "id=?", new String[]{rdvenvoye.getId() + ""}, null, null, null);
        long l = 0;
        // Example: for id 42 with no row, db.insert returns the rowid, which is 42 because id is
        // the INTEGER PRIMARY KEY. If row 42 already exists it is updated, l stays 0 and the
        // fallback below returns 42.
        if (cur.getCount() == 0) {
            l = db.insert(TABLE_NAME, null, rdvenvoyeV);
        } else {
            db.update(TABLE_NAME, rdvenvoyeV, "id=?", new String[]{rdvenvoye.getId() + ""});
        }
        cur.close();
        // A failed db.insert returns -1, which is non-zero and so is passed back to the caller in
        // place of the id.
        return (l != 0) ? l : rdvenvoye.getId();
    }

    /*
    * Effacer  toute les données de la table
    * */
    public void eraseBD() {
        // Removes every row but keeps the table, unlike onUpgrade.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Matches by local id, stores the server id and reception time, and sets statut to 1. It
     * returns the number of rows updated, 0 when the id is absent. It must run before
     * setRDVTraite, which finds the row through idServeur.
     */
    public int setIdRDVHorizon(long idRDV, DateTime dh_reception, int idHorizon) {
        ContentValues rdvenvoyeV = new ContentValues();
        rdvenvoyeV.put(DH_RECEPTION, GestionDate.toDBString(dh_reception));
        rdvenvoyeV.put(ID_HORIZON, idHorizon);
        rdvenvoyeV.put(STATUT, 1);
        return db.update(TABLE_NAME, rdvenvoyeV, "id=?", new String[]{idRDV + ""});
    }

    /**
     * Matches on idServeur, not the local id, so it only changes rows already given this server id
     * by setIdRDVHorizon. It sets statut to 2 and returns the number of rows changed, which can
     * exceed 1 if several rows share the server id.
     */
    public int setRDVTraite(long idHorizon, DateTime dh_traite) {
        ContentValues rdvenvoyeV = new ContentValues();
        rdvenvoyeV.put(DH_TRAITE, GestionDate.toDBString(dh_traite));
        rdvenvoyeV.put(STATUT, 2);
        return db.update(TABLE_NAME, rdvenvoyeV, "idServeur=?", new String[]{idHorizon + ""});
    }

    /*
    * Renvoyer la liste de rdv dans la BD , les trier par leurs noms
    *
    * */
    public ArrayList<RDVEnvoye> getRDVEnvoyes() {
        // With no selection, every row is read into memory at once; an empty table gives an empty
        // list.
        Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, NOM);
        ArrayList<RDVEnvoye> rdvEnvoyes = new ArrayList<>();
        while (cur.moveToNext()) {
            rdvEnvoyes.add(curToRDVEnvoye(cur));
        }
        cur.close();
        return rdvEnvoyes;
    }


}
