/*
 * Maps mission records between an Android SQLite table and Mission objects, and holds the queries
 * the app runs on them. The static part names the columns, creates the table or drops and
 * recreates it, and turns the current cursor row into a Mission through curToMission. The mission
 * list and lookup methods query through the db handle given to the constructor, pass each row to
 * curToMission and close the cursor. insert flattens a Mission into ContentValues, converting date
 * strings to UTC database strings, then inserts or updates depending on whether a row with the
 * same idHorizon already exists. Most targeted update methods rewrite one to three columns of the
 * row matching idHorizon, and a few methods read or upsert rows of the probleme and problematique
 * tables.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.DateHeureMission;
import com.lornevel.neithweb.beans.Evaluation;
import com.lornevel.neithweb.beans.InfoMissionInverse;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.beans.SousTypePrestation;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MissionTable {

    /**
     * Every mission query, insert, update and delete here targets this table. The probleme,
     * problematique and simultane tables are named inline in the methods that use them.
     */
    public static final String TABLE_NAME = "mission";

    /**
     * Local row key, declared INTEGER PRIMARY KEY, so SQLite assigns it on INSERT. insert never
     * writes it. Only getMission, getMissionById and updateGeofencingAuto match on it; every other
     * lookup and update keys rows by ID_HORIZON.
     */
    public static final String ID_MISSION = "_idMission";
    /**
     * insert uses this identifier to choose between INSERT and UPDATE, and most update methods
     * match on it. The schema has no UNIQUE constraint on it, so one row per idHorizon holds only
     * because insert calls getMissionByIdHorizon first.
     */
    public static final String ID_HORIZON = "idHorizon";
    public static final String ID_PATIENT = "idPatient";
    public static final String ID_EXPEDITEUR = "idExpediteur";
    public static final String ID_RAISON = "idRaison";
    public static final String ID_PRESTATION = "idPrestation";
    public static final String ID_PARTDEPART = "idPartDepart";
    public static final String ID_PARTARRIVE = "idPartArrivee";

    public static final String RAISON = "raison";
    public static final String TYPE_COURSE = "type_course";
    public static final String TYPE_TRANSPORT = "type_transport";
    /**
     * Numeric progress code. The filters treat 90 as finished (getMissionsTermine, eraseBD(int))
     * and 30 to 89 as active for the simultaneity checks. 100 is the value annulationByIdHorizon
     * writes, and 50 to 80 is the range getMissionPriseEnChargePatient selects.
     */
    public static final String STATUT = "statut";
    /**
     * Separate status column, filtered by getMissionsDemarrees (below 60) and getMissionsDebutee
     * (10 to 59). insert writes it together with STATUT and skips both when resetStatut is true.
     */
    public static final String STATUT_HORIZON = "statutHorizon";
    public static final String URGENT = "urgent";
    public static final String HAS_PJ_ON_PRESCRIPTION = "hasPJOnPrescription";
    public static final String NUM_SIMULTANE = "num_simultane";

    public static final String PEC_PAYS = "pec_pays";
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
    public static final String PEC_NUMERO_BATIMENT = "pec_numero_batiment";
    public static final String PEC_NUMERO_CHAMBRE = "pec_numero_chambre";
    public static final String PEC_ETAGE_CHAMBRE = "pec_etage_chambre";
    public static final String FORME_GEO_PEC = "forme_geo_pec";

    public static final String DEPOSE_PAYS = "depose_pays";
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
    public static final String DEPOSE_NUMERO_BATIMENT = "depose_numero_batiment";
    public static final String DEPOSE_NUMERO_CHAMBRE = "depose_numero_chambre";
    public static final String DEPOSE_ETAGE_CHAMBRE = "depose_etage_chambre";
    public static final String FORME_GEO_DEPOSE = "forme_geo_depose";

    /**
     * Planned timestamps, stored as TEXT strings that GestionDate.toDBString produces from UTC
     * DateTimes. ORDER BY on these columns and the < tests in eraseBD(int) therefore compare
     * strings, and SQLite puts NULLs first in ascending order.
     */
    public static final String DH_REGULATION_RECEPTION = "dh_regulation_reception";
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
     * Actual timestamps, written and read exactly like the planned ones. insert fills them from
     * getDhReelle, and curToMission rebuilds them into the dhReelles DateHeureMission.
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

    /**
     * These are TEXT columns copied as strings in both directions. EVALUATION_MISSION holds only
     * Evaluation.getMontantTotal, and curToMission rebuilds an Evaluation from that single value.
     */
    public static final String KM_MISSION = "km_mission";
    public static final String KM_MISSION_TH = "km";
    public static final String TEMPS_TH = "dureeMinutes";
    public static final String EVALUATION_MISSION = "montantTotal";
    public static final String COMMENTAIRE = "commentaire";
    public static final String MAX_REGROUPE = "maxRegroupe";

    /**
     * NOT NULL in the schema. insert takes it from mission.getVehicule().getIdHorizon(), and
     * getMissionsEnCoursetDebutees skips rows that match the vehicle passed in.
     */
    public static final String ID_VEHICULE = "idVehicule";
    /**
     * Per-step flags, written only by updateAvancementMission for steps 10 to 60. insert never
     * writes them, so an UPDATE through insert leaves them unchanged, and curToMission reads a
     * NULL flag as 0.
     */
    public static final String MISSION_DEBUTE = "mission_debute";
    public static final String GPS_ARR_ZONE_ATTEINT = "gps_arr_zone_atteint";
    public static final String GPS_PEC_ATTEINT = "gps_pec_atteint";
    public static final String GPS_ARR_DEST_ATTEINT = "gps_arr_dest_atteint";
    public static final String GPS_DEPOSE_ATTEINT = "gps_depose_atteint";
    public static final String GPS_TERMINER_ATTEINT = "gps_terminer_atteint";
    /**
     * Step of the first alert. insert writes 1 when the Mission holds none, curToMission also
     * turns NULL into 1, and updatePremiereAlerte overwrites it.
     */
    public static final String PREMIERE_ALERTE = "premiere_alerte_statut";

    /**
     * Flattened InfoMissionInverse: the inverse mission id, then the chauffeur, the equipier and
     * the vehicle, each spread over its own columns. curToMission reassembles them field by field.
     */
    public static final String INVERSE_MISSION_ID = "inverse_mission_id";
    public static final String INVERSE_CHAUFFEUR_ID = "inverse_chauffeur_id";
    public static final String INVERSE_CHAUFFEUR_NOM = "inverse_chauffeur_nom";
    public static final String INVERSE_CHAUFFEUR_PRENOM = "inverse_chauffeur_prenom";
    public static final String INVERSE_CHAUFFEUR_CODE = "inverse_chauffeur_code";
    public static final String INVERSE_EQUIPIER_ID = "inverse_equipier_id";
    public static final String INVERSE_EQUIPIER_NOM = "inverse_equipier_nom";
    public static final String INVERSE_EQUIPIER_PRENOM = "inverse_equipier_prenom";
    public static final String INVERSE_EQUIPIER_CODE = "inverse_equipier_code";
    public static final String INVERSE_VEHICULE_ID = "inverse_vehicule_id";
    public static final String INVERSE_VEHICULE_IMMAT = "inverse_vehicule_immat";
    public static final String INVERSE_VEHICULE_CODE = "inverse_vehicule_code";
    public static final String INVERSE_COMMENTAIRE = "inverse_commentaire";

    /**
     * Flattened SousTypePrestation. insert writes all five columns only when the Mission has one,
     * while curToMission always builds a SousTypePrestation from whatever the columns hold.
     */
    public static final String ID_SOUSTYPE_PRESTATION = "id_sousType_Prestation";
    public static final String CODE_SOUSTYPE_PRESTATION = "code_sousType_Prestation";
    public static final String NOM_SOUSTYPE_PRESTATION = "nom_sousType_Prestation";
    public static final String COULEUR_SOUSTYPE_PRESTATION = "couleur_sousType_Prestation";
    public static final String ID_TYPE_SOUSTYPE_PRESTATION = "id_type_sousType_Prestation";

    /**
     * insert has no write path for these three flags. Only updateSignatureMission,
     * updateAvancementSansSignature and updateGeofencingAuto set them, and curToMission reads NULL
     * as false.
     */
    public static final String SIGNATURE_FAIT = "signature_fait";
    public static final String AVANCEMENT_SANS_SIGNATURE = "avancement_sans_signature";
    public static final String GEOFENCING_AUTO = "geofencing_auto";

    /**
     * curToMission reads NULL in these flags as true. insert writes each one only when the
     * Mission's Boolean is non-null, and the updateFirst* methods set them directly to 1 or 0.
     */
    public static final String FIRSTSOUND = "firstSound";
    public static final String FIRSTTIMEALERTE = "firstTimeAlerte";
    public static final String FIRSTTIMEALERTECONDUCTEUR = "firstTimeAlerteConducteur";
    /**
     * End times of the first alert for each step. Only the updateHeureFinPremiereAlerte* methods
     * write them, as UTC database strings. curToMission returns each as an ISO string, or "" when
     * unset.
     */
    public static final String HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_SUR_ZONE = "heureFinPremiereAlerteArriveeSurZone";
    public static final String HEURE_FIN_PREMIERE_ALERTE_PEC = "heureFinPremiereAlertePriseEnCharge";
    public static final String HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_DEPOSE = "heureFinPremiereAlerteArriveeDepose";
    public static final String HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_A_DESTINATION = "heureFinPremiereAlerteArriveeDestination";
    public static final String HEURE_FIN_PREMIERE_ALERTE_TERMINER = "heureFinPremiereAlerteTerminer";

    /**
     * insert and updateheureDeposeReelle store the caller's string as given. curToMission passes
     * it through GestionDate.DBFormat and returns an ISO string, or "" when the parse gives null.
     */
    public static final String HEURE_DEPOSE_REELLE = "heure_depose_reelle";

    /**
     * Last recorded position and speed for the depose step, plus the
     * AVANCER_DEPOSE_3_POSITIONS_RAYON flag. curToMission turns NULL coordinates into null Doubles
     * and reads a NULL flag as false.
     */
    public static final String LASTPOSITIONLONGITUDEDEPOSE = "lastPositionLongitudeDepose";
    public static final String LASTPOSITIONATITUDEDEPOSE = "lastPositionAtitudeDepose";
    public static final String LASTSPPEDDEPOSE = "lastSpeedDepose";
    public static final String AVANCER_DEPOSE_3_POSITIONS_RAYON = "avancerDepose3PositionsDansRayon";

    /**
     * Same set of columns as the depose group, for the PEC step, with the same NULL handling in
     * curToMission and the same write paths through insert and the PEC update methods.
     */
    public static final String LASTPOSITIONLONGITUDEPEC = "lastPositionLongitudePec";
    public static final String LASTPOSITIONATITUDEPEC = "lastPositionAtitudePec";
    public static final String LASTSPPEDPEC = "lastSpeedPec";
    public static final String AVANCER_PEC_3_POSITIONS_RAYON = "avancerPec3PositionsDansRayon";

    /**
     * Both are NOT NULL without a default, so every INSERT must supply them, and insert always
     * does. IS_MODE_EQUIPIER = 0 is part of the filter in getMissionPriseEnChargePatient and in
     * its count.
     */
    public static final String IS_MODE_EQUIPIER = "is_mode_equipier";
    public static final String REFUS_SIMULTANE = "refus_simultane";

    /**
     * The engagement window is converted to UTC database strings by insert, like the planned
     * dates, and curToMission returns it as ISO strings, or "" when unset. TYPE_HORAIRE_EXIGENCE
     * is copied as plain text.
     */
    public static final String DH_ENGAGEMENT_DEBUT = "dh_engagement_debut";
    public static final String DH_ENGAGEMENT_FIN = "dh_engagement_fin";
    public static final String TYPE_HORAIRE_EXIGENCE = "type_horaire_exigence";
    /**
     * Instruction SQL de création de la table.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + ID_MISSION + " INTEGER PRIMARY KEY, "

            + ID_HORIZON + " INTEGER NOT NULL, "
            + ID_PATIENT + " INTEGER NOT NULL, "
            + ID_RAISON + " INTEGER NOT NULL, "
            + ID_PRESTATION + " INTEGER NOT NULL, "

            + ID_EXPEDITEUR + " INTEGER, "
            + ID_PARTDEPART + " INTEGER DEFAULT 0, "
            + ID_PARTARRIVE + " INTEGER DEFAULT 0, "

            + RAISON + " TEXT NOT NULL, "
            + TYPE_COURSE + " INTEGER NOT NULL, "
            + TYPE_TRANSPORT + " TEXT NOT NULL, "
            + STATUT + " INTEGER NOT NULL, "
            + STATUT_HORIZON + " INTEGER NOT NULL, "
            + URGENT + " INTEGER NOT NULL, "
            + HAS_PJ_ON_PRESCRIPTION + " INTEGER NOT NULL, "
            + NUM_SIMULTANE + " INTEGER, "

            // PEC
            + PEC_PAYS + " TEXT, "
            + PEC_REGION + " TEXT, " + PEC_VILLE + " TEXT, "
            + PEC_CODE_POSTAL + " TEXT, " + PEC_NUM_RUE + " TEXT, "
            + PEC_TYPE_RUE + " TEXT, " + PEC_NOM_RUE + " TEXT, "
            + PEC_COMP_ADRESSE + " TEXT, " + PEC_COMMENTAIRE + " TEXT, "
            + PEC_LONGITUDE + " REAL, " + PEC_LATITUDE + " REAL, "
            + PEC_SERVICE + " TEXT, " + PEC_TELEPHONE + " TEXT, "
            + PEC_NUMERO_BATIMENT + " TEXT, " + PEC_NUMERO_CHAMBRE + " TEXT, " + PEC_ETAGE_CHAMBRE + " TEXT, "

            // DEPOSE
            + DEPOSE_PAYS + " TEXT, "
            + DEPOSE_REGION + " TEXT, " + DEPOSE_VILLE + " TEXT, "
            + DEPOSE_CODE_POSTAL + " TEXT, " + DEPOSE_NUM_RUE + " TEXT, "
            + DEPOSE_TYPE_RUE + " TEXT, " + DEPOSE_NOM_RUE + " TEXT, "
            + DEPOSE_COMP_ADRESSE + " TEXT, " + DEPOSE_COMMENTAIRE + " TEXT, "
            + DEPOSE_LONGITUDE + " REAL, " + DEPOSE_LATITUDE + " REAL, "
            + DEPOSE_SERVICE + " TEXT, " + DEPOSE_TELEPHONE + " TEXT, "
            + DEPOSE_NUMERO_BATIMENT + " TEXT, " + DEPOSE_NUMERO_CHAMBRE + " TEXT, " + DEPOSE_ETAGE_CHAMBRE + " TEXT, "

            // DATE THEORIQUE
            + DH_REGULATION_RECEPTION + " TEXT, "
            + DH_REGULATION_ACQUITTEMENT + " TEXT, "
            + DH_REGULATION_DEBUT + " TEXT, "
            + DH_REGULATION_PEC + " TEXT, "
            + DH_REGULATION_ARRIVE_ZONE + " TEXT, "
            + DH_REGULATION_RDV + " TEXT, "
            + DH_REGULATION_DEPART_ZONE + " TEXT, "
            + DH_REGULATION_ARRIVE_DESTINATION + " TEXT, "
            + DH_REGULATION_DEPOSE + " TEXT, "
            + DH_REGULATION_FIN + " TEXT, "

            // DATE REELLE
            + DH_REEL_RECEPTION + " TEXT, "
            + DH_REEL_ACQUITTEMENT + " TEXT, "
            + DH_REEL_DEBUT + " TEXT, "
            + DH_REEL_PEC + " TEXT, "
            + DH_REEL_ARRIVE_ZONE + " TEXT, "
            + DH_REEL_DEPART_ZONE + " TEXT, "
            + DH_REEL_ARRIVE_DESTINATION + " TEXT, "
            + DH_REEL_DEPOSE + " TEXT, "
            + DH_REEL_RDV + " TEXT, "
            + DH_REEL_FIN + " TEXT, "

            // KM, TEMPS, EVALUATION ET COMMENTAIRE
            + KM_MISSION + " TEXT, "
            + KM_MISSION_TH + " TEXT, "
            + TEMPS_TH + " TEXT, "
            + EVALUATION_MISSION + " TEXT, "
            + COMMENTAIRE + " TEXT, "
            + ID_VEHICULE + " INTEGER NOT NULL, "

            // ETATS DES ETAPES
            + MISSION_DEBUTE + " INTEGER, "
            + GPS_ARR_ZONE_ATTEINT + " INTEGER, "
            + GPS_PEC_ATTEINT + " INTEGER, "
            + GPS_ARR_DEST_ATTEINT + " INTEGER, "
            + GPS_DEPOSE_ATTEINT + " INTEGER, "
            + GPS_TERMINER_ATTEINT + " INTEGER, "
            + PREMIERE_ALERTE + " INTEGER, "

            + INVERSE_MISSION_ID + " INTEGER, "
            + INVERSE_CHAUFFEUR_ID + " INTEGER, "
            + INVERSE_CHAUFFEUR_NOM + " TEXT, "
            + INVERSE_CHAUFFEUR_PRENOM + " TEXT, "
            + INVERSE_CHAUFFEUR_CODE + " TEXT, "
            + INVERSE_EQUIPIER_ID + " INTEGER, "
            + INVERSE_EQUIPIER_NOM + " TEXT, "
            + INVERSE_EQUIPIER_PRENOM + " TEXT, "
            + INVERSE_EQUIPIER_CODE + " TEXT, "
            + INVERSE_VEHICULE_ID + " INTEGER, "
            + INVERSE_VEHICULE_IMMAT + " TEXT, "
            + INVERSE_VEHICULE_CODE + " TEXT, "
            + INVERSE_COMMENTAIRE + " TEXT, "


            + ID_SOUSTYPE_PRESTATION + " INTEGER, "
            + CODE_SOUSTYPE_PRESTATION + " TEXT, "
            + NOM_SOUSTYPE_PRESTATION + " TEXT, "
            + COULEUR_SOUSTYPE_PRESTATION + " TEXT, "
            + ID_TYPE_SOUSTYPE_PRESTATION + " INTEGER, "

            + SIGNATURE_FAIT + " INTEGER, "
            + AVANCEMENT_SANS_SIGNATURE + " INTEGER, "
            + GEOFENCING_AUTO + " INTEGER, "

            + FIRSTSOUND + " INTEGER, "
            + FIRSTTIMEALERTE + " INTEGER, "
            + FIRSTTIMEALERTECONDUCTEUR + " INTEGER, "

            + HEURE_DEPOSE_REELLE + " TEXT, "
            + HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_SUR_ZONE + " TEXT, "
            + HEURE_FIN_PREMIERE_ALERTE_PEC + " TEXT, "
            + HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_DEPOSE + " TEXT, "
            + HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_A_DESTINATION + " TEXT, "
            + HEURE_FIN_PREMIERE_ALERTE_TERMINER + " TEXT, "

            //PROPRIETE AUTOMATIQUE
            + LASTPOSITIONLONGITUDEDEPOSE + " REAL, "
            + LASTPOSITIONATITUDEDEPOSE + " REAL, "
            + LASTSPPEDDEPOSE + " REAL, "
            + AVANCER_DEPOSE_3_POSITIONS_RAYON + " INTEGER, "

            + LASTPOSITIONLONGITUDEPEC + " REAL, "
            + LASTPOSITIONATITUDEPEC + " REAL, "
            + LASTSPPEDPEC + " REAL, "
            + AVANCER_PEC_3_POSITIONS_RAYON + " INTEGER, "

            + IS_MODE_EQUIPIER + " INTEGER NOT NULL, "
            + FORME_GEO_PEC + " TEXT, "
            + FORME_GEO_DEPOSE + " TEXT, "
            + REFUS_SIMULTANE + " INTEGER(1) NOT NULL, "

            + DH_ENGAGEMENT_DEBUT + " TEXT, "
            + DH_ENGAGEMENT_FIN + " TEXT, "
            + TYPE_HORAIRE_EXIGENCE + " TEXT, "
            // Clé étrangère
            + "FOREIGN KEY(" + ID_PATIENT + ") REFERENCES "
            + "patient" + "(" + "id" + ")"
            + ");";

    /**
     * Base de données.
     */
    private SQLiteDatabase db;

    /**
     * Crée la table.
     *
     * @param database Base de données
     */
    public static void onCreate(SQLiteDatabase database) {
        // CREATE_TABLE marks only some columns NOT NULL: the horizon, patient, raison, prestation
        // and vehicle ids, the raison text, course and transport type, both statuts, urgent, the
        // prescription flag, equipier mode and refus simultane. insert fills defaults for raison,
        // course type and transport type so these columns are never empty.
        database.execSQL(CREATE_TABLE);
    }

    /**
     * Supprime puis recrée la table.
     *
     * @param database Base de données
     */
    public static void onUpgrade(SQLiteDatabase database) {
        // Every stored mission is dropped and the table recreated empty. No columns are migrated,
        // so an upgrade loses all local mission rows.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }

    /**
     * Constructeur de la classe.
     *
     * @param db {@link SQLiteDatabase} Base de données
     */
    protected MissionTable(SQLiteDatabase db) {
        // This handle serves every instance method. The constructor is protected, so instances
        // come only from this package or from subclasses.
        this.db = db;
    }

    /**
     * Convertit un curseur en {@link Mission}.
     *
     * @param cur Curseur
     * @return {@link Mission} Mission
     */
    public static Mission curToMission(Cursor cur) {
        Mission mission;
        // The cursor must already sit on a row, which the callers ensure with moveToNext; this
        // method never moves it. Columns are read by name, so the query must select all of this
        // table's columns, as db.query with null or "*" columns does.
        long id = cur.getLong(cur.getColumnIndex(ID_MISSION));

        long idHorizon;

        // Une colonne "idMission" présente dans le curseur prime sur l'idHorizon
        if ((cur.getColumnIndex("idMission") != -1)) {
            idHorizon = cur.getLong(cur.getColumnIndex("idMission"));
        } else {
            idHorizon = cur.getLong(cur.getColumnIndex(ID_HORIZON));
        }

        long idPatient = cur.getLong(cur.getColumnIndex(ID_PATIENT));

        int idPrestation = cur.getInt(cur.getColumnIndex(ID_PRESTATION));

        // ID_EXPEDITEUR and the two part ids allow NULL or default to 0 in the schema, unlike the
        // NOT NULL ids above, yet they are read the same way with no isNull check.
        long idExpediteur = cur.getLong(cur.getColumnIndex(ID_EXPEDITEUR));
        long idRaison = cur.getLong(cur.getColumnIndex(ID_RAISON));
        int idPartDepart = cur.getInt(cur.getColumnIndex(ID_PARTDEPART));
        int idPartArrivee = cur.getInt(cur.getColumnIndex(ID_PARTARRIVE));
        String raison = cur.getString(cur.getColumnIndex(RAISON));
        int typeCourse = cur.getInt(cur.getColumnIndex(TYPE_COURSE));
        String type_transport = cur.getString(cur.getColumnIndex(TYPE_TRANSPORT));
        int statut = cur.getInt(cur.getColumnIndex(STATUT));
        int statutHorizon = cur.getInt(cur.getColumnIndex(STATUT_HORIZON));
        // Booleans are stored as integers, and only the exact value 1 reads as true. A stored 0, 2
        // or any other number gives false.
        boolean urgent = (cur.getInt(cur.getColumnIndex(URGENT)) == 1) ? true : false;
        boolean isHasPJOnPrescription = (cur.getInt(cur.getColumnIndex(HAS_PJ_ON_PRESCRIPTION)) == 1) ? true : false;
        int numSimultane = cur.getInt(cur.getColumnIndex(NUM_SIMULTANE));

        // Kilometres, duration and amount stay TEXT end to end. They are passed on as raw strings,
        // with no parsing or unit conversion here.
        String km_mission_pec_depose = cur.getString(cur.getColumnIndex(KM_MISSION));
        String km_mission_pec_depose_th = cur.getString(cur.getColumnIndex(KM_MISSION_TH));

        String duree_mission_pec_depose_th = cur.getString(cur.getColumnIndex(TEMPS_TH));

        String evaluation_mission = cur.getString(cur.getColumnIndex(EVALUATION_MISSION));

// Adresse PEC

        String pec_pays = cur.getString(cur.getColumnIndex(PEC_PAYS));
        String pec_region = cur.getString(cur.getColumnIndex(PEC_REGION));
        String pec_ville = cur.getString(cur.getColumnIndex(PEC_VILLE));
        String pec_cp = cur.getString(cur.getColumnIndex(PEC_CODE_POSTAL));
        String pec_num_rue = cur.getString(cur.getColumnIndex(PEC_NUM_RUE));
        String pec_type_rue = cur.getString(cur.getColumnIndex(PEC_TYPE_RUE));
        String pec_nom_rue = cur.getString(cur.getColumnIndex(PEC_NOM_RUE));
        String pec_comp_adresse = cur.getString(cur.getColumnIndex(PEC_COMP_ADRESSE));
        String pec_commentaire = cur.getString(cur.getColumnIndex(PEC_COMMENTAIRE));
        double pec_longitude = cur.getDouble(cur.getColumnIndex(PEC_LONGITUDE));
        double pec_latitude = cur.getDouble(cur.getColumnIndex(PEC_LATITUDE));
        String pec_service = cur.getString(cur.getColumnIndex(PEC_SERVICE));
        String pec_telephone = cur.getString(cur.getColumnIndex(PEC_TELEPHONE));
        String pec_numeroBatiment = cur.getString(cur.getColumnIndex(PEC_NUMERO_BATIMENT));
        String pec_numeroChambre = cur.getString(cur.getColumnIndex(PEC_NUMERO_CHAMBRE));
        String pec_etageChambre = cur.getString(cur.getColumnIndex(PEC_ETAGE_CHAMBRE));

// Adresse DEPOSE

        String depose_pays = cur.getString(cur.getColumnIndex(DEPOSE_PAYS));
        String depose_region = cur.getString(cur.getColumnIndex(DEPOSE_REGION));
        String depose_ville = cur.getString(cur.getColumnIndex(DEPOSE_VILLE));
        String depose_cp = cur.getString(cur.getColumnIndex(DEPOSE_CODE_POSTAL));
        String depose_num_rue = cur.getString(cur.getColumnIndex(DEPOSE_NUM_RUE));
        String depose_type_rue = cur.getString(cur.getColumnIndex(DEPOSE_TYPE_RUE));
        String depose_nom_rue = cur.getString(cur.getColumnIndex(DEPOSE_NOM_RUE));
        String depose_comp_adresse = cur.getString(cur.getColumnIndex(DEPOSE_COMP_ADRESSE));
        String depose_commentaire = cur.getString(cur.getColumnIndex(DEPOSE_COMMENTAIRE));
        double depose_longitude = cur.getDouble(cur.getColumnIndex(DEPOSE_LONGITUDE));
        double depose_latitude = cur.getDouble(cur.getColumnIndex(DEPOSE_LATITUDE));
        String depose_service = cur.getString(cur.getColumnIndex(DEPOSE_SERVICE));
        String depose_telephone = cur.getString(cur.getColumnIndex(DEPOSE_TELEPHONE));
        String deposeNumeroBatiment = cur.getString(cur.getColumnIndex(DEPOSE_NUMERO_BATIMENT));
        String deposeNumeroChambre = cur.getString(cur.getColumnIndex(DEPOSE_NUMERO_CHAMBRE));
        String deposeEtageChambre = cur.getString(cur.getColumnIndex(DEPOSE_ETAGE_CHAMBRE));

// HEURE REGULATION
        DateTime dh_regu_reception = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_RECEPTION)));
        // Each stored date string goes through GestionDate.DBFormat. A null result is turned into
        // "" further down rather than passed on as null.
        DateTime dh_regu_acquitement = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_ACQUITTEMENT)));
        DateTime dh_regu_debut = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_DEBUT)));
        DateTime dh_regu_pec = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_PEC)));
        DateTime dh_regu_arrive_zone = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_ARRIVE_ZONE)));
        DateTime dh_regu_rdv = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_RDV)));
        DateTime dh_regu_depart_zone = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_DEPART_ZONE)));
        DateTime dh_regu_arrive_destination = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_ARRIVE_DESTINATION)));
        DateTime dh_regu_depose = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_DEPOSE)));
        DateTime dh_regu_fin = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REGULATION_FIN)));

// HEURE REELLE
        DateTime dh_reel_reception = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_RECEPTION)));
        DateTime dh_reel_acquitement = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_ACQUITTEMENT)));
        DateTime dh_reel_debut = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_DEBUT)));
        DateTime dh_reel_pec = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_PEC)));
        DateTime dh_reel_arrive_zone = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_ARRIVE_ZONE)));
        DateTime dh_reel_rdv = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_RDV)));
        DateTime dh_reel_depart_zone = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_DEPART_ZONE)));
        DateTime dh_reel_arrive_destination = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_ARRIVE_DESTINATION)));
        DateTime dh_reel_depose = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_DEPOSE)));
        DateTime dh_reel_fin = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_REEL_FIN)));

// FORMES GEOGRAPHIQUES
        String formeGeoPec = cur.getString(cur.getColumnIndex(MissionTable.FORME_GEO_PEC));
        // The geographic shape columns sit at the end of the schema but are read here because each
        // Adresse constructor takes its shape as an argument.
        String formeGeoDepose = cur.getString(cur.getColumnIndex(MissionTable.FORME_GEO_DEPOSE));


// DTO ADRESSE
        Adresse pec = new Adresse(pec_pays, pec_region, pec_ville, pec_cp, pec_num_rue, pec_type_rue,
                pec_nom_rue, pec_comp_adresse, pec_commentaire, pec_longitude, pec_latitude, pec_service, pec_telephone, formeGeoPec, pec_numeroBatiment, pec_numeroChambre, pec_etageChambre);

        // Both addresses use the same argument order, with the shape placed before the building,
        // room and floor values. A change to Adresse's constructor must be reflected in both
        // calls.
        Adresse depose = new Adresse(depose_pays, depose_region, depose_ville, depose_cp, depose_num_rue,
                depose_type_rue, depose_nom_rue, depose_comp_adresse, depose_commentaire,
                depose_longitude, depose_latitude, depose_service, depose_telephone, formeGeoDepose, deposeNumeroBatiment, deposeNumeroChambre, deposeEtageChambre);

//dto date
        String dh_regulation_reception = "";
        // "" is the unset value for every date handed to DateHeureMission. A parsed DateTime
        // replaces it with Joda's ISO-8601 text, which insert can parse back with new
        // DateTime(String), so a read-modify-insert round trip keeps the instant.
        String dh_regulation_acquittement = "";
        String dh_regulation_debut = "";
        String dh_regulation_pec = "";
        String dh_regulation_arrive_zone = "";
        String dh_regulation_rdv = "";
        String dh_regulation_depart_zone = "";
        String dh_regulation_arrive_destination = "";
        String dh_regulation_depose = "";
        String dh_regulation_fin = "";

        String dh_reelle_reception = "";
        String dh_reelle_acquittement = "";
        String dh_reelle_debut = "";
        String dh_reelle_pec = "";
        String dh_reelle_arrive_zone = "";
        String dh_reelle_depart_zone = "";
        String dh_reelle_arrive_destination = "";
        String dh_reelle_depose = "";
        String dh_reelle_rdv = "";
        String dh_reelle_fin = "";

        if (dh_regu_reception != null) {
            dh_regulation_reception = dh_regu_reception.toString();
        }
        if (dh_regu_acquitement != null) {
            dh_regulation_acquittement = dh_regu_acquitement.toString();
        }
        if (dh_regu_debut != null) {
            dh_regulation_debut = dh_regu_debut.toString();
        }
        if (dh_regu_pec != null) {
            dh_regulation_pec = dh_regu_pec.toString();
        }
        if (dh_regu_arrive_zone != null) {
            dh_regulation_arrive_zone = dh_regu_arrive_zone.toString();
        }
        if (dh_regu_rdv != null) {
            dh_regulation_rdv = dh_regu_rdv.toString();
        }
        if (dh_regu_depart_zone != null) {
            dh_regulation_depart_zone = dh_regu_depart_zone.toString();
        }
        if (dh_regu_arrive_destination != null) {
            dh_regulation_arrive_destination = dh_regu_arrive_destination.toString();
        }
        if (dh_regu_depose != null) {
            dh_regulation_depose = dh_regu_depose.toString();
        }
        if (dh_regu_fin != null) {
            dh_regulation_fin = dh_regu_fin.toString();
        }

        if (dh_reel_reception != null) {
            dh_reelle_reception = dh_reel_reception.toString();
        }
        if (dh_reel_acquitement != null) {
            dh_reelle_acquittement = dh_reel_acquitement.toString();
        }
        if (dh_reel_debut != null) {
            dh_reelle_debut = dh_reel_debut.toString();
        }
        if (dh_reel_pec != null) {
            dh_reelle_pec = dh_reel_pec.toString();
        }
        if (dh_reel_arrive_zone != null) {
            dh_reelle_arrive_zone = dh_reel_arrive_zone.toString();
        }
        if (dh_reel_rdv != null) {
            dh_reelle_rdv = dh_reel_rdv.toString();
        }
        if (dh_reel_depart_zone != null) {
            dh_reelle_depart_zone = dh_reel_depart_zone.toString();
        }
        if (dh_reel_arrive_destination != null) {
            dh_reelle_arrive_destination = dh_reel_arrive_destination.toString();
        }
        if (dh_reel_depose != null) {
            dh_reelle_depose = dh_reel_depose.toString();
        }
        if (dh_reel_fin != null) {
            dh_reelle_fin = dh_reel_fin.toString();
        }

        // The stored depose time also goes through DBFormat and leaves "" when parsing yields
        // null, like the regulation and real dates.
        DateTime heure_depose_reelle = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_DEPOSE_REELLE)));
        String heure_depose_reelle_string = "";

        if (heure_depose_reelle != null) {
            heure_depose_reelle_string = heure_depose_reelle.toString();
        }

        // Both DateHeureMission objects take the same fixed order: reception, acquittement, debut,
        // pec, arrive_zone, rdv, depart_zone, arrive_destination, depose, fin. That order differs
        // from the column order in the schema, so pairing depends on these variable names.
        DateHeureMission dhTheoriques = new DateHeureMission(dh_regulation_reception, dh_regulation_acquittement, dh_regulation_debut, dh_regulation_pec, dh_regulation_arrive_zone, dh_regulation_rdv, dh_regulation_depart_zone, dh_regulation_arrive_destination, dh_regulation_depose, dh_regulation_fin);
        DateHeureMission dhReelles = new DateHeureMission(dh_reelle_reception, dh_reelle_acquittement, dh_reelle_debut, dh_reelle_pec, dh_reelle_arrive_zone, dh_reelle_rdv, dh_reelle_depart_zone, dh_reelle_arrive_destination, dh_reelle_depose, dh_reelle_fin);

        String commentaire = cur.getString(cur.getColumnIndex(COMMENTAIRE));

        // ID_VEHICULE is NOT NULL, so it is read without a null check, unlike the optional flags
        // below.
        long id_vehicule = cur.getLong(cur.getColumnIndex(ID_VEHICULE));

        // A NULL step flag becomes 0, which is the state of every step flag after insert because
        // insert never writes them.
        int mission_debute = 0;
        if (!cur.isNull(cur.getColumnIndex(MISSION_DEBUTE))) {
            mission_debute = cur.getInt(cur.getColumnIndex(MISSION_DEBUTE));
        }

        int gps_arriver_zone_atteint = 0;
        if (!cur.isNull(cur.getColumnIndex(GPS_ARR_ZONE_ATTEINT))) {
            gps_arriver_zone_atteint = cur.getInt(cur.getColumnIndex(GPS_ARR_ZONE_ATTEINT));
        }

        int gps_pec_atteint = 0;
        if (!cur.isNull(cur.getColumnIndex(GPS_PEC_ATTEINT))) {
            gps_pec_atteint = cur.getInt(cur.getColumnIndex(GPS_PEC_ATTEINT));
        }

        int gps_arriver_dest_atteint = 0;
        if (!cur.isNull(cur.getColumnIndex(GPS_ARR_DEST_ATTEINT))) {
            gps_arriver_dest_atteint = cur.getInt(cur.getColumnIndex(GPS_ARR_DEST_ATTEINT));
        }

        int gps_depose_atteint = 0;
        if (!cur.isNull(cur.getColumnIndex(GPS_DEPOSE_ATTEINT))) {
            gps_depose_atteint = cur.getInt(cur.getColumnIndex(GPS_DEPOSE_ATTEINT));
        }

        int gps_terminer_atteint = 0;
        if (!cur.isNull(cur.getColumnIndex(GPS_TERMINER_ATTEINT))) {
            gps_terminer_atteint = cur.getInt(cur.getColumnIndex(GPS_TERMINER_ATTEINT));
        }

        // Unlike the step flags, a NULL first-alert step becomes 1, matching the 1 that insert
        // stores when the Mission has no value.
        int premiereAlerteStatut = 1;
        if (!cur.isNull(cur.getColumnIndex(PREMIERE_ALERTE))) {
            premiereAlerteStatut = cur.getInt(cur.getColumnIndex(PREMIERE_ALERTE));
        }

        // An InfoMissionInverse is always built, even when insert stored every inverse column as
        // toDBString(null), so this method never returns a Mission whose inverse object is null.
        InfoMissionInverse infoMissionInverse = new InfoMissionInverse();
        // INVERSE_MISSION_ID is read with getInt although the other ids of this table are read as
        // longs.
        infoMissionInverse.setIdHorizon(cur.getInt(cur.getColumnIndex(INVERSE_MISSION_ID)));

        InfoMissionInverse.InfoSalarie chauffeur = new InfoMissionInverse.InfoSalarie();
        int chauffeurId = cur.getInt(cur.getColumnIndex(INVERSE_CHAUFFEUR_ID));
        chauffeur.setId(cur.getInt(cur.getColumnIndex(INVERSE_CHAUFFEUR_ID)));
        chauffeur.setNom(cur.getString(cur.getColumnIndex(INVERSE_CHAUFFEUR_NOM)));
        chauffeur.setPrenom(cur.getString(cur.getColumnIndex(INVERSE_CHAUFFEUR_PRENOM)));
        chauffeur.setCode(cur.getString(cur.getColumnIndex(INVERSE_CHAUFFEUR_CODE)));
        infoMissionInverse.setChauffeur(chauffeur);

        // The equipier and vehicle parts are filled the same way as the chauffeur, then attached
        // to the same inverse object.
        InfoMissionInverse.InfoSalarie equipier = new InfoMissionInverse.InfoSalarie();
        equipier.setId(cur.getInt(cur.getColumnIndex(INVERSE_EQUIPIER_ID)));
        equipier.setNom(cur.getString(cur.getColumnIndex(INVERSE_EQUIPIER_NOM)));
        equipier.setPrenom(cur.getString(cur.getColumnIndex(INVERSE_EQUIPIER_PRENOM)));
        equipier.setCode(cur.getString(cur.getColumnIndex(INVERSE_EQUIPIER_CODE)));
        infoMissionInverse.setEquipier(equipier);

        InfoMissionInverse.InfoVehicule vehicule = new InfoMissionInverse.InfoVehicule();
        vehicule.setId(cur.getInt(cur.getColumnIndex(INVERSE_VEHICULE_ID)));
        vehicule.setImmatriculation(cur.getString(cur.getColumnIndex(INVERSE_VEHICULE_IMMAT)));
        vehicule.setCode(cur.getString(cur.getColumnIndex(INVERSE_VEHICULE_CODE)));
        infoMissionInverse.setVehicule(vehicule);

        // INVERSE_COMMENTAIRE is the only column insert writes directly from the inverse object,
        // whether or not its sub-objects are present.
        infoMissionInverse.setCommentaires(cur.getString(cur.getColumnIndex(INVERSE_COMMENTAIRE)));

        // Only the total amount is stored, so the Evaluation rebuilt here carries just that one
        // string.
        Evaluation evaluation = new Evaluation(evaluation_mission);

        // The sub-type is always rebuilt from its five columns, even for a row where insert had no
        // SousTypePrestation to write.
        int idSousTypePrestation = cur.getInt(cur.getColumnIndex(ID_SOUSTYPE_PRESTATION));
        String codeSousTypePrestation = cur.getString(cur.getColumnIndex(CODE_SOUSTYPE_PRESTATION));
        String nomSousTypePrestation = cur.getString(cur.getColumnIndex(NOM_SOUSTYPE_PRESTATION));
        String couleurSousTypePrestation = cur.getString(cur.getColumnIndex(COULEUR_SOUSTYPE_PRESTATION));
        int idTypePrestation = cur.getInt(cur.getColumnIndex(ID_TYPE_SOUSTYPE_PRESTATION));
        SousTypePrestation sousTypePrestationMobile = new SousTypePrestation(idSousTypePrestation, codeSousTypePrestation, nomSousTypePrestation, couleurSousTypePrestation, idTypePrestation);

        // The signature, no-signature advance and geofencing flags read NULL as false. Only their
        // dedicated update methods write them.
        boolean signature_fait = false;
        if (!cur.isNull(cur.getColumnIndex(SIGNATURE_FAIT))) {
            signature_fait = (cur.getInt(cur.getColumnIndex(SIGNATURE_FAIT)) == 1);
        }

        boolean avancementSansSignature = false;
        if (!cur.isNull(cur.getColumnIndex(AVANCEMENT_SANS_SIGNATURE))) {
            avancementSansSignature = (cur.getInt(cur.getColumnIndex(AVANCEMENT_SANS_SIGNATURE)) == 1);
        }

        boolean geofencingAuto = false;
        if (!cur.isNull(cur.getColumnIndex(GEOFENCING_AUTO))) {
            geofencingAuto = (cur.getInt(cur.getColumnIndex(GEOFENCING_AUTO)) == 1);
        }

        // These three read NULL as true. A row inserted from a Mission whose Booleans were null
        // therefore comes back with all three set to true.
        boolean firstSound = true;
        if (!cur.isNull(cur.getColumnIndex(FIRSTSOUND))) {
            firstSound = (cur.getInt(cur.getColumnIndex(FIRSTSOUND)) == 1);
        }

        boolean firstTimeAlerte = true;
        if (!cur.isNull(cur.getColumnIndex(FIRSTTIMEALERTE))) {
            firstTimeAlerte = (cur.getInt(cur.getColumnIndex(FIRSTTIMEALERTE)) == 1);
        }

        boolean firstTimeAlerteConducteur = true;
        if (!cur.isNull(cur.getColumnIndex(FIRSTTIMEALERTECONDUCTEUR))) {
            firstTimeAlerteConducteur = (cur.getInt(cur.getColumnIndex(FIRSTTIMEALERTECONDUCTEUR)) == 1);
        }

        // The five first-alert end times follow the same pattern: parse with DBFormat, then keep
        // "" when the result is null.
        DateTime heure_fin_premiere_alerte_arriver_sur_zone = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_SUR_ZONE)));
        String heure_fin_premiere_alerte_arriver_sur_zone_string = "";

        if (heure_fin_premiere_alerte_arriver_sur_zone != null) {
            heure_fin_premiere_alerte_arriver_sur_zone_string = heure_fin_premiere_alerte_arriver_sur_zone.toString();
        }

        DateTime heure_fin_premiere_alerte_pec = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_FIN_PREMIERE_ALERTE_PEC)));
        String heure_fin_premiere_alerte_pec_string = "";

        if (heure_fin_premiere_alerte_pec != null) {
            heure_fin_premiere_alerte_pec_string = heure_fin_premiere_alerte_pec.toString();
        }


        DateTime heure_fin_premiere_alerte_arriver_depose = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_DEPOSE)));
        String heure_fin_premiere_alerte_arriver_depose_string = "";

        if (heure_fin_premiere_alerte_arriver_depose != null) {
            heure_fin_premiere_alerte_arriver_depose_string = heure_fin_premiere_alerte_arriver_depose.toString();
        }

        DateTime heure_fin_premiere_alerte_arriver_destination = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_A_DESTINATION)));
        String heure_fin_premiere_alerte_arriver_destination_string = "";

        if (heure_fin_premiere_alerte_arriver_destination != null) {
            heure_fin_premiere_alerte_arriver_destination_string = heure_fin_premiere_alerte_arriver_destination.toString();
        }

        DateTime heure_fin_premiere_alerte_terminer = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(HEURE_FIN_PREMIERE_ALERTE_TERMINER)));
        String heure_fin_premiere_alerte_terminer_string = "";


        if (heure_fin_premiere_alerte_terminer != null) {
            heure_fin_premiere_alerte_terminer_string = heure_fin_premiere_alerte_terminer.toString();
        }

        // Positions and speeds stay null when the column is NULL, so callers can tell a column
        // never written from a stored 0.0.
        Double lastPositionLongitudeDepose = null;
        if (!cur.isNull(cur.getColumnIndex(LASTPOSITIONLONGITUDEDEPOSE))) {
            lastPositionLongitudeDepose = cur.getDouble(cur.getColumnIndex(LASTPOSITIONLONGITUDEDEPOSE));
        }

        Double lastPositionLatitudeDepose = null;
        if (!cur.isNull(cur.getColumnIndex(LASTPOSITIONATITUDEDEPOSE))) {
            lastPositionLatitudeDepose = cur.getDouble(cur.getColumnIndex(LASTPOSITIONATITUDEDEPOSE));
        }

        Double lastSpeedDepose = null;
        if (!cur.isNull(cur.getColumnIndex(LASTSPPEDDEPOSE))) {
            lastSpeedDepose = cur.getDouble(cur.getColumnIndex(LASTSPPEDDEPOSE));
        }

        // The two auto-advance flags read NULL as false and are true only for a stored 1.
        boolean avancerDeposer3PositionsDansRayon = false;
        if (!cur.isNull(cur.getColumnIndex(AVANCER_DEPOSE_3_POSITIONS_RAYON))) {
            avancerDeposer3PositionsDansRayon = (cur.getInt(cur.getColumnIndex(AVANCER_DEPOSE_3_POSITIONS_RAYON)) == 1);
        }

        Double lastPositionLongitudePec = null;
        if (!cur.isNull(cur.getColumnIndex(LASTPOSITIONLONGITUDEPEC))) {
            lastPositionLongitudePec = cur.getDouble(cur.getColumnIndex(LASTPOSITIONLONGITUDEPEC));
        }

        Double lastPositionLatitudePec = null;
        if (!cur.isNull(cur.getColumnIndex(LASTPOSITIONATITUDEPEC))) {
            lastPositionLatitudePec = cur.getDouble(cur.getColumnIndex(LASTPOSITIONATITUDEPEC));
        }

        Double lastSpeedPec = null;
        if (!cur.isNull(cur.getColumnIndex(LASTSPPEDPEC))) {
            lastSpeedPec = cur.getDouble(cur.getColumnIndex(LASTSPPEDPEC));
        }

        boolean avancerPec3PositionsDansRayon = false;
        if (!cur.isNull(cur.getColumnIndex(AVANCER_PEC_3_POSITIONS_RAYON))) {
            avancerPec3PositionsDansRayon = (cur.getInt(cur.getColumnIndex(AVANCER_PEC_3_POSITIONS_RAYON)) == 1);
        }

        // IS_MODE_EQUIPIER and REFUS_SIMULTANE are NOT NULL in the schema, so they are read
        // without an isNull check.
        boolean isModeEquipier = (cur.getInt(cur.getColumnIndex(IS_MODE_EQUIPIER)) == 1);

        boolean isRefusSimultane = cur.getInt(cur.getColumnIndex(REFUS_SIMULTANE)) == 1;

        // The engagement start and end get the same empty-string default as the other dates.
        // TYPE_HORAIRE_EXIGENCE is passed on as read, possibly null.
        DateTime dh_engagement_debut = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_ENGAGEMENT_DEBUT)));
        String dh_engagement_debut_string = "";

        if (dh_engagement_debut != null) {
            dh_engagement_debut_string = dh_engagement_debut.toString();
        }

        DateTime dh_engagement_fin = GestionDate.DBFormat(cur.getString(cur.getColumnIndex(DH_ENGAGEMENT_FIN)));
        String dh_engagement_fin_string = "";

        if (dh_engagement_fin != null) {
            dh_engagement_fin_string = dh_engagement_fin.toString();
        }

        String typeHoraireExigence = cur.getString(cur.getColumnIndex(TYPE_HORAIRE_EXIGENCE));

        // The Mission constructor is positional, so the argument order decides where each value
        // lands. A new column must be inserted at the matching position here and written in
        // insert. The literal false fills a slot that no column backs.
        mission = new Mission(id, idHorizon, idExpediteur, pec, depose,
                dhTheoriques, dhReelles, raison, typeCourse, type_transport, statut, urgent,
                idPatient, km_mission_pec_depose, commentaire, statutHorizon, id_vehicule, idPrestation, idPartDepart,
                idPartArrivee, false, km_mission_pec_depose_th, duree_mission_pec_depose_th, mission_debute, gps_arriver_zone_atteint,
                gps_pec_atteint, gps_arriver_dest_atteint, gps_depose_atteint,
                gps_terminer_atteint, infoMissionInverse, evaluation, premiereAlerteStatut, signature_fait,
                heure_fin_premiere_alerte_arriver_sur_zone_string, heure_fin_premiere_alerte_pec_string,
                heure_fin_premiere_alerte_arriver_destination_string, heure_fin_premiere_alerte_arriver_depose_string,
                heure_fin_premiere_alerte_terminer_string, isHasPJOnPrescription, heure_depose_reelle_string, firstSound, sousTypePrestationMobile, avancementSansSignature,
                geofencingAuto, lastPositionLatitudeDepose, lastPositionLongitudeDepose, lastSpeedDepose, avancerDeposer3PositionsDansRayon,
                lastPositionLatitudePec, lastPositionLongitudePec, lastSpeedPec, avancerPec3PositionsDansRayon, firstTimeAlerte, firstTimeAlerteConducteur, idRaison, isModeEquipier, isRefusSimultane,
                dh_engagement_debut_string, dh_engagement_fin_string, typeHoraireExigence);

        return mission;
    }


    /**
     * Recupere les missions dont le statut est inferieur a 90 ou egal a 100.
     *
     * @param regroupe true pour placer les missions sans heure de prise en charge en dernier
     * @return L'ensemble des missions dont le statut est inferieur a 90 ou egal a 100
     */
    public ArrayList<Mission> getMissionsEnCours(boolean regroupe) {
        // SQLite sorts NULL before any value in ascending order. Without regroupe, missions
        // lacking a planned PEC come first. The CASE key maps NULL to 1 and anything else to 0,
        // which moves them to the end and keeps PEC order among the rest. For PEC values A < B and
        // one NULL, the order is NULL, A, B without regroupe and A, B, NULL with it.
        String orderBy;
        if (!regroupe) {
            orderBy = DH_REGULATION_PEC;
        } else {
            orderBy = "CASE WHEN " + DH_REGULATION_PEC + " IS NULL THEN 1 ELSE 0 END, " + DH_REGULATION_PEC;
        }
        // The filter also keeps statut 100, so rows set to 100 by annulationByIdHorizon still
        // appear in this list, although getNbMissionEnCours does not count them.
        Cursor cur = db.query(TABLE_NAME, null, "statut<90 OR statut=100", null, null, null, orderBy);

        ArrayList<Mission> arrayList = new ArrayList<Mission>();
        // moveToNext starts before the first row, so every row, including the first, is converted.
        // An empty result gives an empty list, never null.
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }
        cur.close();
        return arrayList;
    }

    /**
     * Vérifie si l'alerte "Passage au portail" doit être envoyée.
     * L'alerte doit être envoyée si aucune mission en cours ne commence dans moins d'une heure.
     *
     * @return true si l'alerte doit être envoyée, false sinon
     */
    public boolean shouldSendAlertPassagePortail() {
        // Compte les missions en cours (statut < 90 ou = 100) dont l'heure de début,
        // convertie au format DateTime, est dans moins d'une heure
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM " + TABLE_NAME + " "
                        + "WHERE (" + STATUT + " < 90 OR " + STATUT + " = 100) "
                        + "AND (strftime('%Y-%m-%d %H:%M:%S',  SUBSTR(" + DH_REGULATION_DEBUT + ", 1, 4) || '-' ||  "
                        + "SUBSTR(" + DH_REGULATION_DEBUT + ", 5, 2) || '-' ||  "
                        + "SUBSTR(" + DH_REGULATION_DEBUT + ", 7, 2) || ' ' ||  "
                        + "SUBSTR(" + DH_REGULATION_DEBUT + ", 9, 2) || ':' ||  "
                        + "SUBSTR(" + DH_REGULATION_DEBUT + ", 11, 2) || ':' ||  '00' ) "
                        + "<= datetime('now', '+1 hour', 'localtime'))",
                null
        );

        // Aucun résultat : envoyer l'alerte
        if (!cursor.moveToFirst()) {
            // COUNT(*) without GROUP BY yields one row, so this branch only guards against a
            // cursor with no row, and in that case it sends the alert.
            cursor.close();
            return true;
        }

        // The query builds 'YYYY-MM-DD HH:MM:00' from characters 1-4, 5-6, 7-8, 9-10 and 11-12 of
        // DH_REGULATION_DEBUT, then compares that text with SQLite's local time one hour ahead. A
        // start counts when it is at or before that bound, including starts already past. A NULL
        // debut makes the whole expression NULL, so such a row is never counted.
        int count = cursor.getInt(0);

        // count holds the active missions (statut below 90 or equal to 100) whose planned start
        // passed that test. Any positive count suppresses the alert.
        cursor.close();

        // Envoyer l'alerte uniquement si aucune mission ne commence dans moins d'une heure
        return count == 0;
    }

    /**
     * Recupere les missions dont le statutHorizon est inferieur a 60.
     *
     * @return L'ensemble des missions dont le statutHorizon est inferieur a 60
     */
    public ArrayList<Mission> getMissionsDemarrees() {
        // This filter keeps every row with statutHorizon below 60, including those below 10 that
        // getMissionsDebutee leaves out. Rows are ordered by the planned PEC string, with NULLs
        // first.
        Cursor cur = db.query(TABLE_NAME, null, "statutHorizon<60", null, null, null, DH_REGULATION_PEC);

        ArrayList<Mission> arrayList = new ArrayList<Mission>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }
        cur.close();
        return arrayList;
    }

    /**
     * Recupere les missions dont le statutHorizon est compris entre 10 (inclus) et 60 (exclu).
     *
     * @return L'ensemble des missions dont le statutHorizon est compris entre 10 et 60
     */
    public ArrayList<Mission> getMissionsDebutee() {
        // The range is half-open: statutHorizon 10 is included and 60 is not. For example, 10 and
        // 59 qualify, while 9 and 60 do not.
        Cursor cur = db.query(TABLE_NAME, null, "statutHorizon<60 AND statutHorizon>=10", null, null, null, DH_REGULATION_PEC);

        ArrayList<Mission> arrayList = new ArrayList<Mission>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }
        cur.close();
        return arrayList;
    }

    public List<Mission> getMissionsDoesNotYetHaveThePatientInCare(){
        // Without ORDER BY, the row order is whatever SQLite returns. Statut below 50 excludes
        // finished (90) and 100 rows and never overlaps the 50 to 80 range of
        // getMissionPriseEnChargePatient.
        Cursor cur = db.query(TABLE_NAME, null, STATUT + "<50", null, null, null, null);
        List<Mission> missions = new ArrayList<>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            missions.add(mission);
        }
        cur.close();
        return missions;
    }

    /**
     * Recupere les missions dont le statut est egal a 90 (terminees).
     *
     * @return L'ensemble des missions terminees
     */
    public ArrayList<Mission> getMissionsTermine() {
        // Finished missions are ordered by the real end timestamp string, so any without
        // DH_REEL_FIN come first.
        Cursor cur = db.query(TABLE_NAME, null, "statut=90", null, null, null, DH_REEL_FIN);

        ArrayList<Mission> arrayList = new ArrayList<Mission>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }
        cur.close();
        return arrayList;
    }

    public boolean getMissionsEnCoursetDebutees(long idVehicule) {
        // The answer is true when at least one mission on a different vehicle has statut from 30
        // to 89. Full Mission objects are built, but only the size of the list decides the result.
        Cursor cur = db.query(TABLE_NAME, null, ID_VEHICULE + " != " + idVehicule + " AND statut>=30 AND statut<90", null, null, null, DH_REGULATION_PEC);

        ArrayList<Mission> arrayList = new ArrayList<Mission>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }
        cur.close();

        boolean response = arrayList.size() > 0;

        return response;
    }

    // Vérifie si la mission peut évoluer au vu des autres missions en cours et de leurs simultanés
    public boolean missionMayEvolve(Mission mission, long idSimultane) {
        // First test: any other mission with statut from 30 to 89 whose idHorizon is absent from
        // simultane.idMission blocks evolution outright, whatever group is passed in.
        String query = "SELECT idHorizon FROM " + MissionTable.TABLE_NAME
                + " WHERE " + MissionTable.STATUT + ">=30 AND " + MissionTable.STATUT + "<90"
                + " AND " + MissionTable.ID_HORIZON + " NOT IN (SELECT idMission"
                + " FROM simultane) AND " + MissionTable.ID_HORIZON + " != " + mission.getIdHorizon();

        Cursor cur = db.rawQuery(query, null);

        ArrayList<Long> arrayList = new ArrayList<Long>();
        while (cur.moveToNext()) {
            arrayList.add(cur.getLong(cur.getColumnIndex(MissionTable.ID_HORIZON)));
        }
        cur.close();

        if (arrayList.size() > 0) {
            return false;
        }


        // The second test runs only when no ungrouped mission is active. Every active mission that
        // belongs to a simultane group must be this mission itself or belong to group idSimultane.
        // For idHorizon 5 and idSimultane 2, rows (5, 2) and (7, 2) keep true, while a row (8, 3)
        // turns the result false.
        cur = db.rawQuery("SELECT " + MissionTable.ID_HORIZON + ", idSimultane FROM "
                        + MissionTable.TABLE_NAME + " JOIN simultane"
                        + " ON " + MissionTable.ID_HORIZON + "=idMission"
                        + " WHERE " + MissionTable.STATUT + ">=30 AND " + MissionTable.STATUT + "<90",
                null);

        boolean mayEvolve = true;

        // Every joined row is examined.
        while (cur.moveToNext()) {
            long idMissionavecSimultane = cur.getLong(cur.getColumnIndex(MissionTable.ID_HORIZON));
            // A NULL group id becomes -1. Such a row blocks evolution unless it is this mission or
            // the caller also passed -1.
            long idSimultaneMission = cur.isNull(cur.getColumnIndex("idSimultane")) ? -1 : cur.getLong(cur.getColumnIndex("idSimultane"));

            // Evolution is refused when any row is neither the same mission nor in the
            // same group. With no joined row at all, mayEvolve stays true.
            if (mission.getIdHorizon() != idMissionavecSimultane && idSimultane != idSimultaneMission) {
                mayEvolve = false;
            }
        }
        cur.close();

        return mayEvolve;
    }

    /**
     * Recupere une mission selon son identifiant.
     *
     * @param idMission Identifiant de la mission
     * @return {@link Mission} Mission
     */
    public Mission getMission(long idMission) {
        // Only the first matching row is converted because the loop breaks at once. null means no
        // row has this local id. The query matches getMissionById's.
        Cursor cur = db.query(TABLE_NAME, null, ID_MISSION + "=" + idMission, null, null, null, null);

        Mission mission = null;
        while (cur.moveToNext()) {
            mission = curToMission(cur);
            break;
        }
        cur.close();
        return mission;
    }

    /**
     * Cherche une mission selon son id horizon
     *
     * @param idHorizon horizon de la mission
     * @return {@link Mission} Mission
     */
    public Mission getMissionByIdHorizon(long idHorizon) {
        // insert relies on this lookup: null triggers an INSERT, and anything else triggers an
        // UPDATE. If several rows shared an idHorizon, only the first one SQLite returned would be
        // converted.
        Cursor cur = db.query(TABLE_NAME, null, ID_HORIZON + "=" + idHorizon, null, null, null, null);

        Mission mission = null;
        while (cur.moveToNext()) {
            mission = curToMission(cur);
            break;
        }
        cur.close();
        return mission;
    }

    /**
     * Cherche une mission selon son identifiant local
     *
     * @param idMission identifiant local de la mission
     * @return {@link Mission} Mission
     */
    public Mission getMissionById(long idMission) {
        // The lookup is by the local ID_MISSION key, not by idHorizon, and null comes back when no
        // row matches.
        Cursor cur = db.query(TABLE_NAME, null, ID_MISSION + "=" + idMission, null, null, null, null);

        Mission mission = null;
        while (cur.moveToNext()) {
            mission = curToMission(cur);
            break;
        }
        cur.close();
        return mission;
    }

    /**
     * Recupere le nombre de missions en cours.
     *
     * @return Nombre de missions en cours
     */
    public int getNbMissionEnCours() {

        // Rows with statut below 90 are counted, so statut 100 rows are left out here although
        // getMissionsEnCours lists them. COUNT(*) returns one row, which the loop reads once, and
        // nb keeps 0 only if the cursor were empty.
        Cursor cur = db.query(TABLE_NAME, new String[]{"COUNT(*) AS nb"}, STATUT + "<90", null, null, null, null);

        int nb = 0;

        while (cur.moveToNext()) {
            nb = cur.getInt(cur.getColumnIndex("nb"));
            break;
        }

        cur.close();
        return nb;
    }

    /**
     * Recupere le nombre de missions demarrees.
     *
     * @return Nombre de missions demarrees
     */
    public int getNbMissionDebutees() {

        // Only rows with statut exactly 30 are counted. Statuses 31 to 89 are not included, unlike
        // the 30-to-89 range used by the simultaneity checks.
        Cursor cur = db.query(TABLE_NAME, new String[]{"COUNT(*) AS nb"}, STATUT + "=30", null, null, null, null);

        int nb = 0;

        while (cur.moveToNext()) {
            nb = cur.getInt(cur.getColumnIndex("nb"));
            break;
        }

        cur.close();
        return nb;
    }

    /**
     * Recupere le nombre de missions acquittees.
     *
     * @return Nombre de missions acquittees
     */
    public int getNbMissionAcquittees() {

        // Only rows with statut exactly 20 are counted, with the same single-row COUNT pattern as
        // above.
        Cursor cur = db.query(TABLE_NAME, new String[]{"COUNT(*) AS nb"},  STATUT + "=20", null, null, null, null);

        int nb = 0;

        while (cur.moveToNext()) {
            nb = cur.getInt(cur.getColumnIndex("nb"));
            break;
        }

        cur.close();
        return nb;
    }

    /**
     * Recupere le nombre de missions terminees.
     *
     * @return Nombre de missions terminees
     */
    public int getNbMissionTermine() {

        // Rows with statut exactly 90 are counted, the same rows getMissionsTermine lists and
        // eraseBD(int) may delete.
        Cursor cur = db.query(TABLE_NAME, new String[]{"COUNT(*) AS nb"}, STATUT + "=90", null, null, null, null);

        int nb = 0;
        while (cur.moveToNext()) {
            nb = cur.getInt(cur.getColumnIndex("nb"));
            break;
        }
        cur.close();
        return nb;
    }

    public ArrayList<Mission> getMissionByIdPrestation(int idPrestation) {

        // Every mission of this prestation is returned except finished ones (90), so statut 100
        // rows are kept. The columns argument {"*"} selects all columns, as curToMission needs.
        Cursor cur = db.query(TABLE_NAME, new String[]{"*"}, STATUT + "!=90 AND " + ID_PRESTATION + "=" + idPrestation, null, null, null, null);
        ArrayList<Mission> arrayList = new ArrayList<Mission>();

        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            arrayList.add(mission);
        }

        cur.close();
        return arrayList;
    }

    public boolean insert(Mission mission) {
        // This overload delegates with the Mission's own expediteur id cast to int and resetStatut
        // false, so statut and statutHorizon are always written. An id outside the int range would
        // be truncated by the cast.
        return insert(mission, (int) mission.getIdExpediteur(), false);
    }


    public void insertRegroupe(Mission mission, String champ, long idGroupe) {
        ContentValues cv = new ContentValues();
        // champ is used as a column name, so it must name an existing column of this table. If no
        // row has this mission's idHorizon, nothing changes and nothing is inserted.
        cv.put(champ, idGroupe);
        String whereClause = ID_HORIZON + "=" + mission.getIdHorizon();
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public Problematique getProblematiqueByIdHorizon(long idHorizon) {
        // The problematique table is keyed by its lowercase idhorizon column. Only the first row
        // is converted, and null means none exists.
        Cursor cur = db.query("problematique", null, "idhorizon=" + idHorizon, null, null, null, null);

        Problematique problematique = null;
        while (cur.moveToNext()) {
            problematique = ProblematiqueTable.curToProblematique(cur);
            break;
        }
        cur.close();
        return problematique;
    }

    public void insertProbleme(Probleme probleme) {
        // The same ContentValues serve both branches below, so insert and update write identical
        // columns, with actif stored as 1 or 0.
        ContentValues cv = new ContentValues();
        cv.put("idHorizon", probleme.getIdHorizon());
        cv.put("commentaire", probleme.getCommentaire());
        cv.put("nom", probleme.getNom());
        cv.put("actif", probleme.getActif() ? 1 : 0);

        // Vérifier si le problème existe déjà
        Cursor cur = db.query("probleme", null, "idHorizon=?", new String[]{"" + probleme.getIdHorizon()}, null, null, null);

        // An upsert keyed on idHorizon: a row count of zero inserts, and anything else updates
        // every row with that idHorizon.
        if (cur.getCount() == 0) {
            db.insert("probleme", null, cv);
        } else {
            db.update("probleme", cv, "idHorizon=?", new String[]{"" + probleme.getIdHorizon()});
        }

        cur.close();
    }

    public Probleme getProblemeByIdHorizon(long idHorizon) {
        // The probleme table uses idHorizon as its key column. Only the first row is converted,
        // and null means none exists.
        Cursor cur = db.query("probleme", null, "idHorizon=" + idHorizon, null, null, null, null);
        Probleme probleme = null;
        while (cur.moveToNext()) {
            probleme = ProblemeTable.curToProbleme(cur);
            break;
        }
        cur.close();
        return probleme;
    }

    public void insertProblematique(Problematique problematique) {
        ContentValues cv = new ContentValues();

        cv.put("idhorizon", problematique.getIdHorizon());
        // id_probleme stores the linked Probleme's idHorizon, so getProbleme() must not be null
        // here.
        cv.put("id_probleme", problematique.getProbleme().getIdHorizon());
        cv.put("idObjet", problematique.getIdObjet());
        cv.put("typeObjet", problematique.getTypeObjet());
        cv.put("commentaire", problematique.getCommentaire());
        // date and dhcreation go through a UTC DateTime before GestionDate.toDBString, like the
        // mission timestamps. Joda reads a null instant as the current time, so a missing date is
        // stored as now.
        cv.put("date", GestionDate.toDBString(new DateTime(problematique.getDate()).withZone(DateTimeZone.UTC)));
        cv.put("traite", problematique.getTraite());
        cv.put("dhcreation", GestionDate.toDBString(new DateTime(problematique.getDhcreation()).withZone(DateTimeZone.UTC)));

        // Vérifier si la problématique existe déjà
        Cursor cur = db.query("problematique", null, "idhorizon=?", new String[]{"" + problematique.getIdHorizon()}, null, null, null);

        // The same upsert pattern as insertProbleme, keyed on idhorizon.
        if (cur.getCount() == 0) {
            db.insert("problematique", null, cv);
        } else {
            db.update("problematique", cv, "idhorizon=?", new String[]{"" + problematique.getIdHorizon()});
        }

        cur.close();
    }

    public void insertRegroupeProblematique(Problematique problematique) {
        // The parent probleme is created first so the stored problematique's id_probleme points at
        // a row that exists. Each row is inserted only when missing, so this path never updates an
        // existing probleme or problematique.
        if(getProblemeByIdHorizon(problematique.getProbleme().getIdHorizon()) == null){
            insertProbleme(problematique.getProbleme());
        }
        if(getProblematiqueByIdHorizon(problematique.getIdHorizon()) == null){
            insertProblematique(problematique);
        }

    }

    /**
     * Insere ou met a jour une mission
     *
     * @param mission        Mission a inserer
     * @param resetStatut    Le status de la mission doit-il rester tel quel
     * @param idExpediteurUI Forcer id Expediteur
     * @return true si insertion - false si update
     */
    public boolean insert(Mission mission, int idExpediteurUI, boolean resetStatut) {

        // Every column goes into one ContentValues that is written once at the end. On UPDATE,
        // columns left out of cv keep their stored values; on INSERT they get NULL or their
        // DEFAULT.
        ContentValues cv = new ContentValues();
        cv.put(ID_HORIZON, mission.getIdHorizon());
        // getClientMobile() here and getVehicule() further down are used without a null check, so
        // the Mission must carry both.
        cv.put(ID_PATIENT, mission.getClientMobile().getIdHorizon());
        // The expediteur column takes idExpediteurUI, not the Mission's own value. The
        // one-argument insert passes mission.getIdExpediteur() here.
        cv.put(ID_EXPEDITEUR, idExpediteurUI);

        cv.put(ID_RAISON, mission.getIdRaison());
        cv.put(ID_PRESTATION, mission.getPrestationId());
        cv.put(ID_PARTDEPART, mission.getIdPartDepart());
        cv.put(ID_PARTARRIVE, mission.getIdPartArrivee());

        // These fallbacks keep NOT NULL columns filled: raison becomes "" when null, course type
        // becomes 30 when the Mission holds 0, and transport type becomes "TAXI" when null.
        if (mission.getRaison() != null)
            cv.put(RAISON, mission.getRaison());
        else
            cv.put(RAISON, "");

        if (mission.getTypeCourse() != 0)
            cv.put(TYPE_COURSE, mission.getTypeCourse());
        else
            cv.put(TYPE_COURSE, 30);

        if (mission.getTypeTransport() != null)
            cv.put(TYPE_TRANSPORT, mission.getTypeTransport());
        else
            cv.put(TYPE_TRANSPORT, "TAXI");

        // With resetStatut true, neither status column is put, so an UPDATE leaves the stored
        // statut and statutHorizon unchanged.
        if (!resetStatut) {
            cv.put(STATUT, mission.getStatut());
            cv.put(STATUT_HORIZON, mission.getStatutHorizon());
        }

        cv.put(URGENT, mission.isUrgent() ? 1 : 0);
        // getHasPJOnPrescription is a Boolean that may be null, and null is stored as 0, the same
        // as false.
        cv.put(HAS_PJ_ON_PRESCRIPTION, (mission.getHasPJOnPrescription() != null && mission.getHasPJOnPrescription()) ? 1 : 0);

        cv.put(KM_MISSION, mission.getKm_mission());
        cv.put(KM_MISSION_TH, mission.getKm());
        cv.put(TEMPS_TH, mission.getDureeMinutes());

        // With no Evaluation, "" is stored, which curToMission later wraps into an Evaluation
        // holding "".
        if (mission.getEvaluation() != null) {
            cv.put(EVALUATION_MISSION, mission.getEvaluation().getMontantTotal());
        } else {
            cv.put(EVALUATION_MISSION, "");
        }

        if (mission.getCommentaire() != null) {
            cv.put(COMMENTAIRE, mission.getCommentaire());
        } else {
            cv.put(COMMENTAIRE, "");
        }

        // On recupere l'adresse de prise en charge + son indicateur
        Adresse adpec = mission.getPec();
        // A null first-alert step is stored as 1, the same default curToMission applies to a NULL
        // column.
        if (mission.getPremiereAlerteInStatut() != null) {
            cv.put(PREMIERE_ALERTE, mission.getPremiereAlerteInStatut());
        } else {
            cv.put(PREMIERE_ALERTE, 1);
        }


        // When the PEC address is null, none of its columns are put, so an UPDATE keeps the
        // previous address and an INSERT leaves it NULL. getLocalisation feeds PEC_NOM_RUE.
        if (adpec != null) {

            cv.put(PEC_PAYS, adpec.getPays());
            cv.put(PEC_REGION, adpec.getRegion());
            cv.put(PEC_VILLE, adpec.getVille());
            cv.put(PEC_CODE_POSTAL, adpec.getCodePostal());
            cv.put(PEC_NUM_RUE, adpec.getNumRue());
            cv.put(PEC_TYPE_RUE, adpec.getTypeRue());
            cv.put(PEC_NOM_RUE, adpec.getLocalisation());
            cv.put(PEC_COMP_ADRESSE, adpec.getComplement());
            cv.put(PEC_COMMENTAIRE, adpec.getCommentaire());
            cv.put(PEC_LONGITUDE, adpec.getLongitude());
            cv.put(PEC_LATITUDE, adpec.getLatitude());
            cv.put(PEC_SERVICE, adpec.getService());
            cv.put(PEC_TELEPHONE, adpec.getTelephone());
            cv.put(FORME_GEO_PEC, adpec.getFormeGeo());
            cv.put(PEC_NUMERO_BATIMENT, adpec.getNumeroBatiment());
            cv.put(PEC_NUMERO_CHAMBRE, adpec.getNumeroChambre());
            cv.put(PEC_ETAGE_CHAMBRE, adpec.getEtageChambre());
        }

        // On recupere l'adresse de depose
        Adresse addepo = mission.getDepose();
        // The depose address follows the same rule: null leaves its columns untouched on UPDATE,
        // and getLocalisation feeds DEPOSE_NOM_RUE.
        if (addepo != null) {

            cv.put(DEPOSE_PAYS, addepo.getPays());
            cv.put(DEPOSE_REGION, addepo.getRegion());
            cv.put(DEPOSE_VILLE, addepo.getVille());
            cv.put(DEPOSE_CODE_POSTAL, addepo.getCodePostal());
            cv.put(DEPOSE_NUM_RUE, addepo.getNumRue());
            cv.put(DEPOSE_TYPE_RUE, addepo.getTypeRue());
            cv.put(DEPOSE_NOM_RUE, addepo.getLocalisation());
            cv.put(DEPOSE_COMP_ADRESSE, addepo.getComplement());
            cv.put(DEPOSE_COMMENTAIRE, addepo.getCommentaire());
            cv.put(DEPOSE_LONGITUDE, addepo.getLongitude());
            cv.put(DEPOSE_LATITUDE, addepo.getLatitude());
            cv.put(DEPOSE_SERVICE, addepo.getService());
            cv.put(DEPOSE_TELEPHONE, addepo.getTelephone());
            cv.put(FORME_GEO_DEPOSE, addepo.getFormeGeo());
            cv.put(DEPOSE_NUMERO_BATIMENT, addepo.getNumeroBatiment());
            cv.put(DEPOSE_NUMERO_CHAMBRE, addepo.getNumeroChambre());
            cv.put(DEPOSE_ETAGE_CHAMBRE, addepo.getEtageChambre());
        }

        // On recupere les dates theoriques
        DateHeureMission dhtmp = mission.getDhTheorique();
        // A null DateHeureMission writes no date column. Inside a present one, every planned
        // column is written: a non-empty string is parsed by Joda, shifted to UTC and formatted by
        // GestionDate.toDBString, while null or "" writes toDBString(null), so clearing a date in
        // the Mission clears it in the table.
        if (dhtmp != null) {
            // The null and empty checks come first because Joda rejects "" and would read a null
            // instant as the current time.
            if (dhtmp.getDh_reception() != null && !dhtmp.getDh_reception().equals("")) {
                cv.put(DH_REGULATION_RECEPTION, GestionDate.toDBString(new DateTime(dhtmp.getDh_reception()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_RECEPTION, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_acquittement() != null && !dhtmp.getDh_acquittement().equals("")) {
                cv.put(DH_REGULATION_ACQUITTEMENT, GestionDate.toDBString(new DateTime(dhtmp.getDh_acquittement()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_ACQUITTEMENT, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_debut() != null && !dhtmp.getDh_debut().equals("")) {
                cv.put(DH_REGULATION_DEBUT, GestionDate.toDBString(new DateTime(dhtmp.getDh_debut()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_DEBUT, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_pec() != null && !dhtmp.getDh_pec().equals("")) {
                cv.put(DH_REGULATION_PEC, GestionDate.toDBString(new DateTime(dhtmp.getDh_pec()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_PEC, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_arrive_zone() != null && !dhtmp.getDh_arrive_zone().equals("")) {
                cv.put(DH_REGULATION_ARRIVE_ZONE, GestionDate.toDBString(new DateTime(dhtmp.getDh_arrive_zone()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_ARRIVE_ZONE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_rdv() != null && !dhtmp.getDh_rdv().equals("")) {
                cv.put(DH_REGULATION_RDV, GestionDate.toDBString(new DateTime(dhtmp.getDh_rdv()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_RDV, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_depart_zone() != null && !dhtmp.getDh_depart_zone().equals("")) {
                cv.put(DH_REGULATION_DEPART_ZONE, GestionDate.toDBString(new DateTime(dhtmp.getDh_depart_zone()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_DEPART_ZONE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_arrive_destination() != null && !dhtmp.getDh_arrive_destination().equals("")) {
                cv.put(DH_REGULATION_ARRIVE_DESTINATION, GestionDate.toDBString(new DateTime(dhtmp.getDh_arrive_destination()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_ARRIVE_DESTINATION, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_depose() != null && !dhtmp.getDh_depose().equals("")) {
                cv.put(DH_REGULATION_DEPOSE, GestionDate.toDBString(new DateTime(dhtmp.getDh_depose()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_DEPOSE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_fin() != null && !dhtmp.getDh_fin().equals("")) {
                cv.put(DH_REGULATION_FIN, GestionDate.toDBString(new DateTime(dhtmp.getDh_fin()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REGULATION_FIN, GestionDate.toDBString(null));
            }
        }

        // On recupere les dates reelles
        dhtmp = mission.getDhReelle();
        // The real dates follow the same rules as the planned ones. Their order of puts differs,
        // but ContentValues is keyed by column, so the order has no effect.
        if (dhtmp != null) {
            if (dhtmp.getDh_reception() != null && !dhtmp.getDh_reception().equals("")) {
                cv.put(DH_REEL_RECEPTION, GestionDate.toDBString(new DateTime(dhtmp.getDh_reception()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_RECEPTION, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_debut() != null && !dhtmp.getDh_debut().equals("")) {
                cv.put(DH_REEL_DEBUT, GestionDate.toDBString(new DateTime(dhtmp.getDh_debut()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_DEBUT, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_acquittement() != null && !dhtmp.getDh_acquittement().equals("")) {
                cv.put(DH_REEL_ACQUITTEMENT, GestionDate.toDBString(new DateTime(dhtmp.getDh_acquittement()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_ACQUITTEMENT, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_pec() != null && !dhtmp.getDh_pec().equals("")) {
                cv.put(DH_REEL_PEC, GestionDate.toDBString(new DateTime(dhtmp.getDh_pec()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_PEC, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_arrive_zone() != null && !dhtmp.getDh_arrive_zone().equals("")) {
                cv.put(DH_REEL_ARRIVE_ZONE, GestionDate.toDBString(new DateTime(dhtmp.getDh_arrive_zone()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_ARRIVE_ZONE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_rdv() != null && !dhtmp.getDh_rdv().equals("")) {
                cv.put(DH_REEL_RDV, GestionDate.toDBString(new DateTime(dhtmp.getDh_rdv()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_RDV, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_depart_zone() != null && !dhtmp.getDh_depart_zone().equals("")) {
                cv.put(DH_REEL_DEPART_ZONE, GestionDate.toDBString(new DateTime(dhtmp.getDh_depart_zone()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_DEPART_ZONE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_depose() != null && !dhtmp.getDh_depose().equals("")) {
                cv.put(DH_REEL_DEPOSE, GestionDate.toDBString(new DateTime(dhtmp.getDh_depose()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_DEPOSE, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_arrive_destination() != null && !dhtmp.getDh_arrive_destination().equals("")) {
                cv.put(DH_REEL_ARRIVE_DESTINATION, GestionDate.toDBString(new DateTime(dhtmp.getDh_arrive_destination()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_ARRIVE_DESTINATION, GestionDate.toDBString(null));
            }

            if (dhtmp.getDh_fin() != null && !dhtmp.getDh_fin().equals("")) {
                cv.put(DH_REEL_FIN, GestionDate.toDBString(new DateTime(dhtmp.getDh_fin()).withZone(DateTimeZone.UTC)));
            } else {
                cv.put(DH_REEL_FIN, GestionDate.toDBString(null));
            }
        }

        // On recupere les infos inverses
        if (mission.getMissionInverse() == null) {
            // With no inverse object, every inverse column, ids included, is written as
            // toDBString(null), which clears any values stored before.
            cv.put(INVERSE_MISSION_ID, GestionDate.toDBString(null));
            cv.put(INVERSE_CHAUFFEUR_ID, GestionDate.toDBString(null));
            cv.put(INVERSE_CHAUFFEUR_NOM, GestionDate.toDBString(null));
            cv.put(INVERSE_CHAUFFEUR_PRENOM, GestionDate.toDBString(null));
            cv.put(INVERSE_CHAUFFEUR_CODE, GestionDate.toDBString(null));
            cv.put(INVERSE_EQUIPIER_ID, GestionDate.toDBString(null));
            cv.put(INVERSE_EQUIPIER_NOM, GestionDate.toDBString(null));
            cv.put(INVERSE_EQUIPIER_PRENOM, GestionDate.toDBString(null));
            cv.put(INVERSE_EQUIPIER_CODE, GestionDate.toDBString(null));
            cv.put(INVERSE_VEHICULE_ID, GestionDate.toDBString(null));
            cv.put(INVERSE_VEHICULE_IMMAT, GestionDate.toDBString(null));
            cv.put(INVERSE_VEHICULE_CODE, GestionDate.toDBString(null));
            cv.put(INVERSE_COMMENTAIRE, GestionDate.toDBString(null));
        } else {
            // With an inverse object present, a chauffeur, equipier or vehicle that is null or
            // reports isNull() puts nothing for its columns. An UPDATE then keeps whatever was
            // stored for that part.
            InfoMissionInverse.InfoSalarie infoSalarie = mission.getMissionInverse().getChauffeur();

            cv.put(INVERSE_MISSION_ID, mission.getMissionInverse().getIdHorizon());
            if (infoSalarie != null && !infoSalarie.isNull()) {
                cv.put(INVERSE_CHAUFFEUR_ID, infoSalarie.getId());
                cv.put(INVERSE_CHAUFFEUR_NOM, infoSalarie.getNom());
                cv.put(INVERSE_CHAUFFEUR_PRENOM, infoSalarie.getPrenom());
                cv.put(INVERSE_CHAUFFEUR_CODE, infoSalarie.getCode());
            }

            infoSalarie = mission.getMissionInverse().getEquipier();

            if (infoSalarie != null && !infoSalarie.isNull()) {
                cv.put(INVERSE_EQUIPIER_ID, infoSalarie.getId());
                cv.put(INVERSE_EQUIPIER_NOM, infoSalarie.getNom());
                cv.put(INVERSE_EQUIPIER_PRENOM, infoSalarie.getPrenom());
                cv.put(INVERSE_EQUIPIER_CODE, infoSalarie.getCode());
            }

            InfoMissionInverse.InfoVehicule vehicule = mission.getMissionInverse().getVehicule();
            if (vehicule != null && !vehicule.isNull()) {
                cv.put(INVERSE_VEHICULE_ID, vehicule.getId());
                cv.put(INVERSE_VEHICULE_IMMAT, vehicule.getImmatriculation());
                cv.put(INVERSE_VEHICULE_CODE, vehicule.getCode());
            }

            cv.put(INVERSE_COMMENTAIRE, mission.getMissionInverse().getCommentaires());

        }

        // Each first-flag is put only when its Boolean is non-null. Otherwise an UPDATE keeps the
        // stored value, and an INSERT leaves NULL, which curToMission reads as true.
        if (mission.getFirstSound() != null) {
            cv.put(FIRSTSOUND, mission.getFirstSound() ? 1 : 0);
        }

        if (mission.getFirstTimeAlerte() != null) {
            cv.put(FIRSTTIMEALERTE, mission.getFirstTimeAlerte() ? 1 : 0);
        }

        if (mission.getFirstTimeAlerteConducteur() != null) {
            cv.put(FIRSTTIMEALERTECONDUCTEUR, mission.getFirstTimeAlerteConducteur() ? 1 : 0);
        }

        cv.put(ID_VEHICULE, mission.getVehicule().getIdHorizon());

        // Without a SousTypePrestation, its five columns are left out, so the stored sub-type
        // survives an UPDATE.
        if (mission.getSousTypePrestationMobile() != null) {
            cv.put(ID_SOUSTYPE_PRESTATION, mission.getSousTypePrestationMobile().getId());
            cv.put(CODE_SOUSTYPE_PRESTATION, mission.getSousTypePrestationMobile().getCode());
            cv.put(NOM_SOUSTYPE_PRESTATION, mission.getSousTypePrestationMobile().getNom());
            cv.put(COULEUR_SOUSTYPE_PRESTATION, mission.getSousTypePrestationMobile().getCouleur());
            cv.put(ID_TYPE_SOUSTYPE_PRESTATION, mission.getSousTypePrestationMobile().getIdTypePrestation());
        }

        // Positions and speeds are put even when null, so a Mission without them clears the stored
        // values. The auto-advance flags become 1 or 0.
        cv.put(LASTPOSITIONATITUDEDEPOSE, mission.getLastPositionAtitudeDepose());
        cv.put(LASTPOSITIONLONGITUDEDEPOSE, mission.getLastPositionLongitudeDepose());
        cv.put(LASTSPPEDDEPOSE, mission.getSpeedDepose());
        cv.put(AVANCER_DEPOSE_3_POSITIONS_RAYON, mission.isAvancerDeposerAuto3PositionDansRayon() ? 1 : 0);

        cv.put(LASTPOSITIONATITUDEPEC, mission.getLastPositionAtitudePec());
        cv.put(LASTPOSITIONLONGITUDEPEC, mission.getLastPositionLongitudePec());
        cv.put(LASTSPPEDPEC, mission.getSpeedPec());
        cv.put(AVANCER_PEC_3_POSITIONS_RAYON, mission.isAvancerPECAuto3PositionDansRayon() ? 1 : 0);

        cv.put(ID_VEHICULE, mission.getVehicule().getIdHorizon());

        // These Booleans are bound by the framework, and curToMission reads each column back as
        // true only when it equals 1.
        cv.put(IS_MODE_EQUIPIER, mission.isModeEquipier());
        cv.put(REFUS_SIMULTANE, mission.isRefusSimultane());
        // A non-empty depose time is stored exactly as the Mission holds it, with no UTC
        // conversion, while "" or null writes toDBString(null).
        if (mission.getHeureDeposeReelle() != null && !mission.getHeureDeposeReelle().equals("")) {
            cv.put(HEURE_DEPOSE_REELLE, mission.getHeureDeposeReelle());
        } else {
            cv.put(HEURE_DEPOSE_REELLE, GestionDate.toDBString(null));
        }
        // The engagement bounds use the same null and empty guard inline, passing null to
        // toDBString when unset, and a set bound is shifted to UTC first.
        cv.put(DH_ENGAGEMENT_DEBUT, GestionDate.toDBString((mission.getDhEngagementDebut() != null && !mission.getDhEngagementDebut().equals("")) ? new DateTime(mission.getDhEngagementDebut()).withZone(DateTimeZone.UTC) : null));
        cv.put(DH_ENGAGEMENT_FIN, GestionDate.toDBString((mission.getDhEngagementFin() != null && !mission.getDhEngagementFin().equals("")) ? new DateTime(mission.getDhEngagementFin()).withZone(DateTimeZone.UTC) : null));
        cv.put(TYPE_HORAIRE_EXIGENCE, mission.getTypeHoraireExigence());

        // For example, a first call for idHorizon 42 inserts a row and returns true, and a second
        // call for 42 updates that row and returns false.
        if (getMissionByIdHorizon(mission.getIdHorizon()) == null) {
            db.insert(TABLE_NAME, null, cv);
            return true;
        } else {
            String whereClause = ID_HORIZON + "=" + mission.getIdHorizon();
            db.update(TABLE_NAME, cv, whereClause, null);
            return false;
        }
    }

    /**
     * Supprime toutes les missions
     */
    public void eraseBD() {
        // Every row of the mission table is deleted but the table itself stays. The probleme and
        // problematique tables are untouched.
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Supprime les missions terminees dont la prise en charge date de plus d'un certain nombre de jours
     *
     * @param nbJours nombre de jours a conserver
     * @return nombre de missions supprimees
     */
    public int eraseBD(int nbJours) {
        // The L suffix makes the product a long: nbJours 30 gives 2,592,000,000 ms, more than an
        // int can hold. nbJours 0 puts the cutoff at now.
        Date date = new Date(new Date().getTime() - (nbJours * 86400000L));
        // The cutoff goes through the same UTC conversion and toDBString as stored dates, so the
        // string comparisons line up. Both placeholders receive the same value.
        String[] args = {GestionDate.toDBString(new DateTime(date).withZone(DateTimeZone.UTC)), GestionDate.toDBString(new DateTime(date).withZone(DateTimeZone.UTC))};
        // A row is removed when statut is 90 and either its planned or its real PEC is earlier
        // than the cutoff. A NULL PEC column never satisfies its side of the OR.
        int res = db.delete(TABLE_NAME, "(" + DH_REGULATION_PEC + "<? OR " + DH_REEL_PEC + "<?) AND statut=90", args);
        return res;
    }


    /**
     * Supprime la mission selon son id horizon
     *
     * @param idHorizon id horizon de la mission
     * @return nombre de missions supprimees
     */
    public int deleteByIdHorizon(long idHorizon) {
        // idHorizon is passed as a bound argument. The return value is the number of rows deleted,
        // 0 when none matched.
        int res = db.delete(TABLE_NAME, ID_HORIZON + "=?", new String[]{idHorizon + ""});
        return res;
    }

    /**
     * Passe une mission a annule selon son id horizon
     *
     * @param idHorizon id horizon de la mission
     */
    public void annulationByIdHorizon(int idHorizon) {

        ContentValues cv = new ContentValues();
        // Only statut becomes 100, and statutHorizon and every other column stay.
        // getMissionsEnCours keeps listing the row, while the counts of statut below 90 drop it.
        cv.put(STATUT, 100);

        String whereClause = ID_HORIZON + "=" + idHorizon;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Met a jour l'indicateur de signature de la mission.
     */
    public void updateSignatureMission(long idMission, boolean siganatureFait) {

        ContentValues cv = new ContentValues();
        if (siganatureFait) {
            cv.put(SIGNATURE_FAIT, 1);
        } else {
            cv.put(SIGNATURE_FAIT, 0);
        }

        // The parameter named idMission is compared with ID_HORIZON, as in most update methods
        // below. An id with no matching row updates nothing.
        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Enregistre la derniere position et vitesse relevees pour la depose
     */
    public void updateLastPositionAtitudeLongitudeSpeedDepose(long idMission, Double lastPositionAtitudeDepose, Double lastPositionLongitudeDepose, Double lastSpeedDepose) {

        ContentValues cv = new ContentValues();
        // Null Doubles are written as NULL, which curToMission turns back into null rather than
        // 0.0.
        cv.put(LASTPOSITIONATITUDEDEPOSE, lastPositionAtitudeDepose);
        cv.put(LASTPOSITIONLONGITUDEDEPOSE, lastPositionLongitudeDepose);
        cv.put(LASTSPPEDDEPOSE, lastSpeedDepose);

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void upadateAvancementAutomatiqueDepose3Positions(long idMission, boolean avancerPec) {

        ContentValues cv = new ContentValues();
        // The Boolean goes into ContentValues as is, and curToMission reads this column as true
        // only when it equals 1.
        cv.put(AVANCER_DEPOSE_3_POSITIONS_RAYON, avancerPec);

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Enregistre la derniere position et vitesse relevees pour la prise en charge
     */
    public void updateLastPositionAtitudeLongitudeSpeedPEC(long idMission, Double lastPositionAtitudePec, Double lastPositionLongitudePec, Double lastSpeedPEC) {

        ContentValues cv = new ContentValues();
        // The PEC position and speed are overwritten together, so null for any argument clears
        // that column.
        cv.put(LASTPOSITIONATITUDEPEC, lastPositionAtitudePec);
        cv.put(LASTPOSITIONLONGITUDEPEC, lastPositionLongitudePec);
        cv.put(LASTSPPEDPEC, lastSpeedPEC);

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void upadateAvancementAutomatiquePEC3Positions(long idMission, boolean avancerPEC) {

        ContentValues cv = new ContentValues();
        // Like the depose variant, the row is matched by ID_HORIZON despite the idMission
        // parameter name.
        cv.put(AVANCER_PEC_3_POSITIONS_RAYON, avancerPEC);

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }


    /**
     * Met a jour l'indicateur d'avancement sans signature.
     */
    public void updateAvancementSansSignature(long idMission, boolean SansSignature) {

        // The flag is stored as 1 or 0. curToMission treats NULL as false, and insert never
        // touches this column.
        ContentValues cv = new ContentValues();
        if (SansSignature) {
            cv.put(AVANCEMENT_SANS_SIGNATURE, 1);
        } else {
            cv.put(AVANCEMENT_SANS_SIGNATURE, 0);
        }

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateGeofencingAuto(long idMission, boolean Geofencing) {

        ContentValues cv = new ContentValues();
        if (Geofencing) {
            cv.put(GEOFENCING_AUTO, 1);
        } else {
            cv.put(GEOFENCING_AUTO, 0);
        }

        // Unlike its neighbours, this method matches the local ID_MISSION key, so it needs the
        // local id rather than idHorizon.
        String whereClause = ID_MISSION + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Met a jour l'indicateur du premier son de la mission
     */
    public void updateFirstSoundMission(long idMission, boolean firstSound) {

        // 1 or 0 is written directly. Later insert calls overwrite the column only when the
        // Mission's firstSound is non-null.
        ContentValues cv = new ContentValues();
        if (firstSound) {
            cv.put(FIRSTSOUND, 1);
        } else {
            cv.put(FIRSTSOUND, 0);
        }

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Passe la première alerte
     */
    public void updateFirstTimeAlere(long idMission, boolean firstTimeAlrte) {

        // The first-alert flag is written as 1 or 0 and matched by ID_HORIZON.
        ContentValues cv = new ContentValues();
        if (firstTimeAlrte) {
            cv.put(FIRSTTIMEALERTE, 1);
        } else {
            cv.put(FIRSTTIMEALERTE, 0);
        }

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Passe la première alerte au conducteur
     */
    public void updateFirstTimeAlereConducteur(long idMission, boolean firstTimeAlrte) {

        // The chauffeur-facing first-alert flag is written as 1 or 0 and matched by ID_HORIZON.
        ContentValues cv = new ContentValues();
        if (firstTimeAlrte) {
            cv.put(FIRSTTIMEALERTECONDUCTEUR, 1);
        } else {
            cv.put(FIRSTTIMEALERTECONDUCTEUR, 0);
        }

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateAvancementMission(long idHorizon, int avancement, int valeur) {

        ContentValues cv = new ContentValues();

        // Steps map to flags: 10 to MISSION_DEBUTE, 20 to arrival on zone, 30 to PEC, 40 to
        // arrival at destination, 50 to depose, and 60 to end. For example, avancement 30 with
        // valeur 1 sets GPS_PEC_ATTEINT to 1.
        switch (avancement) {
            case 10:
                cv.put(MISSION_DEBUTE, valeur);
                break;
            case 20:
                cv.put(GPS_ARR_ZONE_ATTEINT, valeur);
                break;
            case 30:
                cv.put(GPS_PEC_ATTEINT, valeur);
                break;
            case 40:
                cv.put(GPS_ARR_DEST_ATTEINT, valeur);
                break;
            case 50:
                cv.put(GPS_DEPOSE_ATTEINT, valeur);
                break;
            case 60:
                cv.put(GPS_TERMINER_ATTEINT, valeur);
                break;
            default:
                // Any other step value returns before the update, so no row changes.
                return;
        }

        String whereClause = ID_HORIZON + "=" + idHorizon;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * Met a jour le statut de la premiere alerte
     */
    public void updatePremiereAlerte(long idHorizon, int STEP_ALERTE) {

        ContentValues cv = new ContentValues();
        // Any step value is stored as given, with no range check. curToMission returns 1 only when
        // the column is NULL.
        cv.put(PREMIERE_ALERTE, STEP_ALERTE);

        String whereClause = ID_HORIZON + "=" + idHorizon;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateheureDeposeReelle(long idMission, String heure) {
        ContentValues cv = new ContentValues();
        // The string is stored unconverted, like insert's handling of a non-empty depose time.
        cv.put(HEURE_DEPOSE_REELLE, heure);

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateHeureFinPremiereAlerteArriveeSurZone(long idMission, String heure) {

        ContentValues cv = new ContentValues();

        // The heure string is parsed by Joda and stored in UTC database format. A null heure means
        // the current time, and a string Joda cannot parse throws before any update.
        cv.put(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_SUR_ZONE, GestionDate.toDBString(new DateTime(heure).withZone(DateTimeZone.UTC)));

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateHeureFinPremiereAlertePEC(long idMission, String heure) {

        ContentValues cv = new ContentValues();

        // This is the same conversion and null-means-now behaviour as the zone-arrival method,
        // written to the PEC end column.
        cv.put(HEURE_FIN_PREMIERE_ALERTE_PEC, GestionDate.toDBString(new DateTime(heure).withZone(DateTimeZone.UTC)));

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateHeureFinPremiereAlerteArriveeDepose(long idMission, String heure) {

        ContentValues cv = new ContentValues();

        // The depose first-alert end time is converted and stored the same way, keyed by
        // ID_HORIZON.
        cv.put(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_DEPOSE, GestionDate.toDBString(new DateTime(heure).withZone(DateTimeZone.UTC)));

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateHeureFinPremiereAlerteArriveeADestination(long idMission, String heure) {

        ContentValues cv = new ContentValues();

        // The arrival-at-destination first-alert end time is converted and stored the same way.
        cv.put(HEURE_FIN_PREMIERE_ALERTE_ARRIVEE_A_DESTINATION, GestionDate.toDBString(new DateTime(heure).withZone(DateTimeZone.UTC)));

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    public void updateHeureFinPremiereAlerteTerminer(long idMission, String heure) {

        ContentValues cv = new ContentValues();

        // The end-of-mission first-alert time is converted and stored the same way.
        cv.put(HEURE_FIN_PREMIERE_ALERTE_TERMINER, GestionDate.toDBString(new DateTime(heure).withZone(DateTimeZone.UTC)));

        String whereClause = ID_HORIZON + "=" + idMission;
        db.update(TABLE_NAME, cv, whereClause, null);
    }

    /**
     * The method is synchronized on this MissionTable instance, so two calls on the same instance
     * cannot interleave their probleme and problematique writes. Calls on different instances are
     * not serialized against each other.
     */
    synchronized public void setRegroupe(Mission mission, String regroupement) {
        List<Problematique> problematiques;

        // The key picks one of the Mission's four problematique lists: VEHICULE, SALARIE,
        // TRANSPORT or CLIENT. String switch matching uses equals, so case matters.
        switch (regroupement){
            case "VEHICULE":
                problematiques = mission.getListeProblematiquesVehicule();
                break;
            case "SALARIE":
                problematiques = mission.getListeProblematiquesChauffeur();
                break;
            case "TRANSPORT":
                problematiques = mission.getListeProblematiquesMission();
                break;
            case "CLIENT":
                problematiques = mission.getListeProblematiquesPatient();
                break;
            default :
                problematiques = null;
        }

        // Each problematique is stored together with its probleme, and rows that already exist are
        // left as they are.
        for(Problematique problematique : problematiques){
            insertRegroupeProblematique( problematique);
        }
    }

    public List<Mission> getMissionPriseEnChargePatient(){
        // Statut from 50 to 80 inclusive, excluding rows in equipier mode.
        // getNbMissionPriseEnChargePatient counts the same filter.
        Cursor cur = db.query(TABLE_NAME, null, STATUT + ">=50 and " + STATUT + "<=80 and " + IS_MODE_EQUIPIER + "=0", null, null, null, null);
        List<Mission> missions = new ArrayList<Mission>();
        while (cur.moveToNext()) {
            Mission mission = curToMission(cur);
            missions.add(mission);
        }
        cur.close();
        return missions;
    }

    /**
     * Récupère le nombre de missions dont le statut est compris entre 50 et 80, hors mode équipier
     *
     * @return {@link Integer} nombre de missions
     */
    public int getNbMissionPriseEnChargePatient() {
        int toReturn = 0;
        String[] columns = { "COUNT(*) AS ct" };
        String selection = STATUT + ">=50 and " + STATUT + "<=80 and " + IS_MODE_EQUIPIER + "=0";
        Cursor cursor = null;
        try {
            // This method counts in SQL instead of building Missions. The finally block closes the
            // cursor even if the query or read throws.
            cursor = db.query(TABLE_NAME, columns, selection, null, null, null, null);
            if (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("ct");
                // If the ct column were missing, getColumnIndex would return -1 and the count
                // would stay 0.
                if (columnIndex >= 0) {
                    toReturn = cursor.getInt(columnIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return toReturn;
    }


}
