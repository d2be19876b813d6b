/*
 * Stores problem reports in a local SQLite table and reads them back. Each row points at a problem
 * definition through id_probleme and at one subject through the idObjet/typeObjet pair; the
 * queries here match typeObjet against TRANSPORT, VEHICULE, CLIENT and SALARIE. Every reader that
 * builds full beans goes through curToProblematique. Lookups work in two directions: from a report
 * to the ids of the missions tied to its subject, and from a mission, patient or vehicle to the
 * ids of the reports about it. The SALARIE cases also read the chauffeurequipier table and the
 * current driver alias from Identification. Writes upsert by idhorizon, and the remove helpers
 * collect the matching ids and then delete each one.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Each instance wraps the SQLiteDatabase passed to its protected constructor, while the static
 * onCreate/onUpgrade hooks act on whatever database they are given.
 */
public class ProblematiqueTable {

    public static final String TABLE_NAME = "problematique";

    public static final String ID_HORIZON = "idhorizon";
    public static final String ID_PROBLEME = "id_probleme";
    public static final String IDOBJET = "idObjet";
    public static final String TYPEOBJET = "typeObjet";
    public static final String COMMENTAIRE = "commentaire";
    /**
     * The date and dhcreation columns hold text written by GestionDate.toDBString after conversion
     * to UTC in insert, and they are parsed back with GestionDate.DBFormat.
     */
    public static final String DATE = "date";
    /**
     * Stored as an INTEGER and read back as true only when the value is exactly 1.
     */
    public static final String TRAITE = "traite";
    public static final String DHCREATION = "dhcreation";

    /**
     * idhorizon is the primary key, so every lookup by idhorizon yields at most one row, and
     * id_probleme is declared as referencing probleme(idHorizon).
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    ID_HORIZON + " INTEGER PRIMARY KEY, " +
                    ID_PROBLEME + " INTEGER , " +
                    IDOBJET + " INTEGER, " +
                    TYPEOBJET + " INTEGER, " +
                    COMMENTAIRE + " TEXT, " +
                    DATE + " TEXT, " +
                    TRAITE + " INTEGER, " +
                    DHCREATION + " TEXT" + ", " +
                    "FOREIGN KEY(" + ID_PROBLEME + ") REFERENCES " + ProblemeTable.TABLE_NAME + "(" + ProblemeTable.IDHORIZON + ")" +
                    ");";

    // Requête SQL pour créer la table
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    // Pour mettre à jour la table
    public static void onUpgrade(SQLiteDatabase db) {
        // Drops the table and recreates it, so every stored report is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    private SQLiteDatabase db;

    // Constructeur
    protected ProblematiqueTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads the row the cursor currently sits on, so the caller must already have moved onto a
     * row. Each date is parsed and then turned back into a string with DateTime.toString(), and a
     * null parse gives an empty string instead.
     */
    public static Problematique curToProblematique(Cursor curs) {

        Problematique p = null;
        long idhorizon = curs.getLong(curs.getColumnIndex(ID_HORIZON));
        long id_probleme = curs.getLong(curs.getColumnIndex(ID_PROBLEME));
        long idObjet = curs.getLong(curs.getColumnIndex(IDOBJET));
        String typeObjet = curs.getString(curs.getColumnIndex(TYPEOBJET));
        String commentaire = curs.getString(curs.getColumnIndex(COMMENTAIRE));
        DateTime date = GestionDate.DBFormat(curs.getString(curs.getColumnIndex(DATE)));
        Boolean traite = (curs.getInt(curs.getColumnIndex(TRAITE)) == 1);
        DateTime dhcreation = GestionDate.DBFormat(curs.getString(curs.getColumnIndex(DHCREATION)));

        String mString = "";
        if (date != null)
            mString = date.toString();
        String dcString = "";
        if (dhcreation != null)
            dcString = dhcreation.toString();


            p = new Problematique(idhorizon, id_probleme, idObjet, typeObjet, commentaire, mString, traite, dcString);

        return p;
    }


    // Récupère la problématique à partir de l'id Horizon
    public Problematique getMission(long id_horizon) {

        Problematique mission = null;

        // Returns the same result as getProblematique: the first row with this idhorizon, or null.
        Cursor curs = db.query("problematique", null, "idhorizon=" + id_horizon, null, null, null, null);
        // Déplace le curseur sur le premier objet
        if (curs.moveToNext()) {
            mission = ProblematiqueTable.curToProblematique(curs);
        }
        // on ferme le curseur
        curs.close();

        // retourne l'objet trouvé ou null
        return mission;
    }


    /**
     * Same lookup as getProblematique, but the id is passed as a bound argument instead of being
     * concatenated into the clause.
     */
    public Problematique getProblematiqueByIdHorizon(long idHorizon) {
        Problematique p = null;
        String[] args = new String[1];
        args[0] = idHorizon + "";
        Cursor curs = db.query(TABLE_NAME, null, ID_HORIZON + "=?", args, null, null, null);

        // Déplace le curseur sur le premier objet
        if (curs.moveToNext()) {
            p = curToProblematique(curs);
        }
        // on ferme le curseur
        curs.close();

        // retourne l'objet trouvé ou null
        return p;
    }

    public Problematique getProblematique(long id) {
        Problematique o = null;

        Cursor curs = db.query(TABLE_NAME, null, ID_HORIZON + "=" + id, null, null, null, null);

        // Déplace le curseur sur le premier objet
        if (curs.moveToNext()) {
            o = curToProblematique(curs);
        }
        // on ferme le curseur
        curs.close();

        // retourne l'objet trouvé ou null
        return o;
    }

    public ArrayList<Problematique> getListeproblematiques() {
        // Sorts on the dhcreation text in descending order, so the order follows the stored string
        // format.
        Cursor curs = db.query(TABLE_NAME, null, null, null, null, null,
                DHCREATION + " DESC");

        ArrayList<Problematique> liste = new ArrayList<Problematique>();
        while (curs.moveToNext()) {
            liste.add(ProblematiqueTable.curToProblematique(curs));
        }

        curs.close();
        return liste;
    }

    public ArrayList<Problematique> getListeproblematiquesSalarie(long idSalarie) {
        // Returns the full reports filed against one worker id, limited to typeObjet SALARIE,
        // sorted on the dhcreation text in descending order.
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + idSalarie + " AND " + TYPEOBJET + " = \"SALARIE\"", null, null, null,
                DHCREATION + " DESC");

        ArrayList<Problematique> liste = new ArrayList<Problematique>();
        while (curs.moveToNext()) {
            liste.add(ProblematiqueTable.curToProblematique(curs));
        }

        curs.close();
        return liste;
    }


    /**
     * Returns the idObjet of report p only if that report is of type TRANSPORT; otherwise, or when
     * the row is absent, the result stays -1.
     */
    public long getIdMissionforTransportProblematiques(Problematique p) {
        long idH = -1;
        Cursor curs = db.query(TABLE_NAME, null, ID_HORIZON + "=" + p.getIdHorizon() + " AND " + TYPEOBJET + " = \"TRANSPORT\"", null, null, null, null);
        if (curs.moveToNext())
            idH = curs.getLong(curs.getColumnIndex(IDOBJET));
        curs.close();
        return idH;
    }


    /**
     * Finds the vehicle id from report p and then collects the idHorizon of every mission row with
     * that idVehicule; if p is not a VEHICULE report, the list comes back empty.
     */
    public ArrayList<Long> getIdsMissionsforVehiculeProblematiques(Problematique p) {
        ArrayList<Long> liste = new ArrayList<Long>();
        long idV = -1;
        Cursor curs = db.query(TABLE_NAME, null, ID_HORIZON + "=" + p.getIdHorizon() + " AND " + TYPEOBJET + " = \"VEHICULE\"", null, null, null, null);
        if (curs.moveToNext())
            idV = curs.getLong(curs.getColumnIndex(IDOBJET));
        curs.close();

        if (idV != -1) {
            Cursor cursor = db.query("mission", null, "idVehicule=" + idV, null, null, null, null);
            while (cursor.moveToNext())
                liste.add(cursor.getLong(cursor.getColumnIndex("idHorizon")));
            cursor.close();
        }

        return liste;

    }


    /**
     * Same two-step lookup as the vehicle case, but for CLIENT reports, matching missions on
     * idPatient.
     */
    public ArrayList<Long> getIdsMissionsforPatientProblematiques(Problematique p) {
        ArrayList<Long> liste = new ArrayList<Long>();
        long idP = -1;
        Cursor curs = db.query(TABLE_NAME, null, ID_HORIZON + "=" + p.getIdHorizon() + " AND " + TYPEOBJET + " = \"CLIENT\"", null, null, null, null);
        if (curs.moveToNext())
            idP = curs.getLong(curs.getColumnIndex(IDOBJET));
        curs.close();

        if (idP != -1) {
            Cursor cursor = db.query("mission", null, "idPatient=" + idP, null, null, null, null);
            while (cursor.moveToNext())
                liste.add(cursor.getLong(cursor.getColumnIndex("idHorizon")));
            cursor.close();
        }
        return liste;

    }

    /**
     * Resolves the worker behind a SALARIE report, reads that worker's nom, prenom and alias from
     * chauffeurequipier, and then selects missions. If no chauffeurequipier row matches, the three
     * strings stay empty.
     */
    public ArrayList<Long> getIdsMissionsforSalarieProblematique(Problematique p) {

        String chauffeurActuel = Identification.getInstance().getChauffeur();

        long idS = -1;
        String nom = "";
        String prenom = "";
        String alias = "";

        Cursor curs1 = db.query(TABLE_NAME, null, ID_HORIZON + "=" + p.getIdHorizon() + " AND " + TYPEOBJET + " = \"SALARIE\"", null, null, null, null);
        if (curs1.moveToNext()) {
            idS = curs1.getLong(curs1.getColumnIndex(IDOBJET));
            Problematique probl = ProblematiqueTable.curToProblematique(curs1);
        }
        curs1.close();

        if (idS != -1) {
            Cursor cursor = db.query("chauffeurequipier", null, "idhorizon=" + idS, null, null, null, null);
            if (cursor.moveToNext()) {
                nom = cursor.getString(cursor.getColumnIndex("nom"));
                prenom = cursor.getString(cursor.getColumnIndex("prenom"));
                alias = cursor.getString(cursor.getColumnIndex("alias"));
            }
            cursor.close();
        }


        ArrayList<Long> liste = new ArrayList<Long>();
        if (idS != -1) {
            // The second placeholder is bound to "1" when the worker's alias equals the current
            // driver; SQLite treats that as true, so every mission row is returned. Otherwise it
            // is bound to "0", and only missions whose raison exactly equals the team-member text
            // built from nom and prenom are kept.
            Cursor curs = db.query("mission", null, "raison=?" + " OR ?",
                    new String[]{"  - Equipier : " + nom + " " + prenom, alias.equals(chauffeurActuel) ? "1" : "0"}, null, null, null);
            while (curs.moveToNext()) {
                liste.add(curs.getLong(curs.getColumnIndex("idHorizon")));
            }
            curs.close();
        }

        return liste;

    }


    /**
     * Gathers the ids of reports on the mission itself (TRANSPORT), its vehicle, its client and
     * the current driver (SALARIE), in that order. The mission's vehicle and client must be
     * non-null.
     */
    public ArrayList<Long> getIdsProblematiquesMission(Mission m) {
        ArrayList<Long> liste = new ArrayList<Long>();

        Cursor curs0 = db.query(TABLE_NAME, null, IDOBJET + "=" + m.getIdHorizon() + " AND " + TYPEOBJET + " = \"TRANSPORT\"", null, null, null, null);
        while (curs0.moveToNext()) {
            liste.add(curs0.getLong(curs0.getColumnIndex(ID_HORIZON)));
        }
        curs0.close();

        Cursor curs1 = db.query(TABLE_NAME, null, IDOBJET + "=" + m.getVehicule().getIdHorizon() + " AND " + TYPEOBJET + " = \"VEHICULE\"", null, null, null, null);
        while (curs1.moveToNext()) {
            liste.add(curs1.getLong(curs1.getColumnIndex(ID_HORIZON)));
        }
        curs1.close();

        Cursor curs2 = db.query(TABLE_NAME, null, IDOBJET + "=" + m.getClientMobile().getIdHorizon() + " AND " + TYPEOBJET + " = \"CLIENT\"", null, null, null, null);
        while (curs2.moveToNext()) {
            liste.add(curs2.getLong(curs2.getColumnIndex(ID_HORIZON)));
        }
        curs2.close();

        String chauffeurActuel = Identification.getInstance().getChauffeur();
        ChauffeurEquipierTable cet = MyDataBase.getInstance().ChauffeurEquipier();
        cet.getChauffeurEquipierByAlias(chauffeurActuel);
        long id = -1;
        // Matches the alias against the upper-cased driver name, so a null driver name throws
        // NullPointerException here. getIdsProblematiquesSalarie binds the name unchanged.
        Cursor curs = db.query("chauffeurequipier", null, "alias=?", new String[]{chauffeurActuel.toUpperCase()}, null, null, null);
        if (curs.moveToNext()) {
            id = curs.getLong(curs.getColumnIndex("idhorizon"));
        }
        curs.close();

        // With no chauffeurequipier row for the driver, id stays -1 and no SALARIE reports are
        // added.
        if (id != -1) {
            Cursor curs3 = db.query(TABLE_NAME, null, IDOBJET + "=" + id + " AND " + TYPEOBJET + " = \"SALARIE\"", null, null, null, null);
            while (curs3.moveToNext()) {
                liste.add(curs3.getLong(curs3.getColumnIndex(ID_HORIZON)));
            }
            curs3.close();
        }

        return liste;

    }

    /**
     * Returns the ids of CLIENT reports whose idObjet is this patient's idHorizon.
     */
    public ArrayList<Long> getIdsProblematiquesPatient(Patient p) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + p.getIdHorizon() + " AND " + TYPEOBJET + " = \"CLIENT\"", null, null, null, null);
        while (curs.moveToNext()) {
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();
        return liste;

    }

    /**
     * Returns the ids of VEHICULE reports for the mission's vehicle; the vehicle must be non-null.
     */
    public ArrayList<Long> getIdsProblematiquesVehicule(Mission m) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + m.getVehicule().getIdHorizon() + " AND " + TYPEOBJET + " = \"VEHICULE\"", null, null, null, null);
        while (curs.moveToNext()) {
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();
        return liste;

    }

    /**
     * Overload that takes the client from the mission; the client must be non-null.
     */
    public ArrayList<Long> getIdsProblematiquesPatient(Mission m) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + m.getClientMobile().getIdHorizon() + " AND " + TYPEOBJET + " = \"CLIENT\"", null, null, null, null);

        while (curs.moveToNext()) {
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();

        return liste;

    }

    /**
     * Returns the ids of the current driver's SALARIE reports; the mission argument is not read.
     */
    public ArrayList<Long> getIdsProblematiquesSalarie(Mission m) {
        String chauffeurActuel = Identification.getInstance().getChauffeur();
        long id = -1;
        // String.valueOf turns a null driver name into the text "null" rather than throwing.
        Cursor curs = db.query("chauffeurequipier", null, "alias = ?", new String[]{String.valueOf(chauffeurActuel)}, null, null, null);
        if (curs.moveToNext()) {
            id = curs.getLong(curs.getColumnIndex("idhorizon"));
        }
        curs.close();

        ArrayList<Long> liste = new ArrayList<Long>();
        if (id != -1) {
            Cursor curs3 = db.query(TABLE_NAME, null, IDOBJET + "=" + id + " AND " + TYPEOBJET + " = \"SALARIE\"", null, null, null, null);

            while (curs3.moveToNext()) {
                liste.add(curs3.getLong(curs3.getColumnIndex(ID_HORIZON)));
            }
            curs3.close();
        }

        return liste;

    }

    /**
     * Upsert keyed on idhorizon: it counts the existing rows with that id, then inserts when there
     * are none and updates otherwise. p.getProbleme() must be non-null.
     */
    public void insert(Problematique p) {
        ContentValues values = new ContentValues();

        values.put(ID_HORIZON, p.getIdHorizon());
        values.put(ID_PROBLEME, p.getProbleme().getIdHorizon());
        values.put(IDOBJET, p.getIdObjet());
        values.put(TYPEOBJET, p.getTypeObjet());
        values.put(COMMENTAIRE, p.getCommentaire());
        // Both dates are moved to UTC before formatting, so the stored text does not depend on the
        // device time zone.
        DateTime dateUTC = new DateTime(p.getDate()).withZone(DateTimeZone.UTC);
        values.put(DATE, GestionDate.toDBString(dateUTC));
        values.put(TRAITE, p.getTraite());
        DateTime dhcreationUTC = new DateTime(p.getDhcreation()).withZone(DateTimeZone.UTC);
        values.put(DHCREATION, GestionDate.toDBString(dhcreationUTC));


        Cursor cm = db.query(TABLE_NAME, null, ID_HORIZON + "=?",
                new String[]{p.getIdHorizon() + ""}, null, null, null);
        if (cm.getCount() == 0)
            db.insert(TABLE_NAME, null, values);
        else
            db.update(TABLE_NAME, values, ID_HORIZON + "=?",
                    new String[]{p.getIdHorizon() + ""});
        cm.close();
    }

    /**
     * Collects the ids of every SALARIE report on this worker and closes the cursor before any
     * delete runs.
     */
    public void removeProblematiquesSalarie(long idH) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + idH + " AND " + TYPEOBJET + " = \"SALARIE\"", null, null, null, null);
        while (curs.moveToNext()){
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();

        for (Long l : liste)
            deleteByIdHorizon(l);


    }

    /**
     * Same collect-then-delete pattern as the worker case, applied to TRANSPORT reports on a
     * mission.
     */
    public void removeProblematiquesMission(long idH) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + idH + " AND " + TYPEOBJET + " = \"TRANSPORT\"", null, null, null, null);
        while (curs.moveToNext()){
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();

        for (Long l : liste)
            deleteByIdHorizon(l);
    }

    /**
     * Updates only the comment; if no row has this idhorizon, nothing changes.
     */
    public void changeCommentaireByIDHorizon(long idHorizon, String c) {
        ContentValues values = new ContentValues();
        values.put(COMMENTAIRE, c);
        db.update(TABLE_NAME, values, ID_HORIZON + "=?",
                new String[]{idHorizon + ""});
    }


    /**
     * Deletes every VEHICULE report whose idObjet is this vehicle id.
     */
    public void removeProblematiquesVehicule(long idH) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + idH + " AND " + TYPEOBJET + " = \"VEHICULE\"", null, null, null, null);
        while (curs.moveToNext()){
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();

        for (Long l : liste)
            deleteByIdHorizon(l);
    }

    /**
     * Deletes every CLIENT report whose idObjet is this patient id.
     */
    public void removeProblematiquesPatient(long idH) {
        ArrayList<Long> liste = new ArrayList<Long>();
        Cursor curs = db.query(TABLE_NAME, null, IDOBJET + "=" + idH + " AND " + TYPEOBJET + " = \"CLIENT\"", null, null, null, null);
        while (curs.moveToNext()){
            liste.add(curs.getLong(curs.getColumnIndex(ID_HORIZON)));
        }
        curs.close();

        for (Long l : liste)
            deleteByIdHorizon(l);
    }


    // Efface la table
    public void eraseBD() {
        // Removes all rows but keeps the table and its schema.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns the number of rows deleted, which is 0 or 1 because idhorizon is the primary key.
     */
    public int deleteByIdHorizon(long idHorizon) {
        return db.delete(TABLE_NAME, ID_HORIZON + "=?",
                new String[]{idHorizon + ""});
    }

}
