package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.VehiculeSanitaire;

import java.util.ArrayList;

/**
 * Table des véhicules sanitaires
 *
 */
public class VehiculeTable {
    /**
     * Nom de la table dans la base de donné
     */
    public final static String TABLE_NAME = "vehicule";
    /**
     * Cle d'incrementation de la table
     * Automatique
     */
    public final static String ID = "id";
    /**
     * Identifiant dans la bd web horizon
     */
    public final static String ID_HORIZON = "idhorizon";
    /**
     * Nom du véhicule
     */
    public final static String NOM = "nom";
    /**
     * Numéro de tag NFC associé au véhicule
     */
    public final static String TAG_NFC = "tag_rfid";

    /**
     * marque
     */
    public static final String MARQUE = "marque";

    /**
     * modele
     */
    public static final String MODELE = "modele";

    /**
     * immatriculation
     */
    public static final String IMMAT = "immat";

    /**
     * insert stores this as 1 or 0. It reads back as true only for 1; NULL reads as false.
     */
    public static final String ISAMBU = "is_ambulance";

    public static final String ALIAS = "alias";

    public static final String KM_TOLERANCE_JOUR = "km_tolerance_jour";


    /*****************
     * Requetes SQL
     ****************/

    /**
     * Requete SQL de création de la table
     */
    private final static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ID_HORIZON + " INTEGER, "
            + NOM + " TEXT NOT NULL, "
            + MARQUE + " TEXT , "
            + MODELE + " TEXT , "
            + IMMAT + " TEXT , "
            + ISAMBU + " INTEGER, "
            + TAG_NFC + " TEXT , "
            + ALIAS + " TEXT, "
            + KM_TOLERANCE_JOUR + " INTEGER"
            + ");";


    /*****************
     * static methodes
     ****************/

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase db) {
        // Upgrading drops the table, so vehicles must be inserted again afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db); // recreation
    }

    /*****************
     * Attributs
     ****************/

    /**
     * Base de donné ouverte
     */
    private SQLiteDatabase db;

    /*****************
     * constructeurs
     ****************/

    protected VehiculeTable(SQLiteDatabase db) {
        this.db = db;
    }

    /*****************
     * Methodes privées
     ****************/

    /**
     * Fonction permettant la conversion du cursor issu d'un requete SQL
     * vers un objet VehiculeSanitaire
     * # Le cursor doit être déja ouvert par query et un moveTo été réalisé
     *
     * @param cur : Cursor
     */
    private VehiculeSanitaire curToVehicule(Cursor cur) {

        // ID is not read, so the returned object carries ID_HORIZON only.
        long idHorizon = cur.getLong(cur.getColumnIndex(VehiculeTable.ID_HORIZON));
        String nom = cur.getString(cur.getColumnIndex(VehiculeTable.NOM));
        String marque = cur.getString(cur.getColumnIndex(VehiculeTable.MARQUE));
        String modele = cur.getString(cur.getColumnIndex(VehiculeTable.MODELE));
        String immat = cur.getString(cur.getColumnIndex(VehiculeTable.IMMAT));
        String alias = cur.getString(cur.getColumnIndex(VehiculeTable.ALIAS));
        boolean ambulance = false;
        if(!cur.isNull(cur.getColumnIndex(VehiculeTable.ISAMBU))) {
            int isambulance = cur.getInt(cur.getColumnIndex(VehiculeTable.ISAMBU));
            if (isambulance == 1) ambulance = true;
        }
        String tagNfc = cur.getString(cur.getColumnIndex(VehiculeTable.TAG_NFC));
        int kmT = cur.getInt(cur.getColumnIndex(VehiculeTable.KM_TOLERANCE_JOUR));

        VehiculeSanitaire vehiculeSanitaire = new VehiculeSanitaire(
                idHorizon,
                alias,
                nom,
                marque,
                modele,
                immat,
                tagNfc,
                ambulance,
                kmT);



        return vehiculeSanitaire;
    }



    /*****************
     * Methodes / Requetes
     ****************/

    /**
     * Recherche le véhicule dans la base par son ID
     * @return un véhicule vide portant l'id si rien trouve
     */
    public VehiculeSanitaire getVehiculeSanitaire(long id, long temps) {

        // Looks up the local autoincrement ID, not ID_HORIZON. When nothing is found, the
        // placeholder carries the given id.
        Cursor cur = db.query(TABLE_NAME, null, ID + "=?", new String[]{id + ""}, null, null, null);

        VehiculeSanitaire vide = new VehiculeSanitaire(id);
        VehiculeSanitaire pers = vide;
        if(cur.moveToNext()){
            pers = curToVehicule(cur);
        }

        cur.close();

        return pers;
    }

    /**
     * Fonction de recuperation d'un vehicule d'intervention par son id dans la bD web
     * @return un véhicule vide portant l'id si rien trouve
     */
    public VehiculeSanitaire getVehiculeSanitaireByIdHorizon(long idHorizon){
        // If several rows share the same ID_HORIZON, only the first is used. insert keeps the
        // value unique as long as all writes go through it.
        Cursor cur = db.query(TABLE_NAME, null, ID_HORIZON +"=?", new String[]{idHorizon + ""}, null, null, null);

        VehiculeSanitaire vide = new VehiculeSanitaire(idHorizon);
        VehiculeSanitaire pers = vide;
        if(cur.moveToNext()){
            pers = curToVehicule(cur);
        }

        cur.close();

        return pers;
    }

    /**
     * retourne un tableau de véhicules sanitaires grace à une liste d'id web
     */
    public ArrayList<VehiculeSanitaire> getVehicules(ArrayList<Long> listeId){
        ArrayList<VehiculeSanitaire> res = new ArrayList<>();
        // Runs one query per id. A missing id yields a placeholder, so the result has the same
        // size and order as listeId. A null element fails on unboxing.
        for(Long idWeb : listeId){
            res.add(getVehiculeSanitaireByIdHorizon(idWeb));
        }
        return res;
    }


    /**
     * Retourne la liste de tous les véhicules dans la table
     */
    public ArrayList<VehiculeSanitaire> getVehicules() {
        // Sorted by ALIAS then NOM with binary collation.
        Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, ALIAS+", "+NOM);

        ArrayList<VehiculeSanitaire> tous = new ArrayList<>();
        while (cur.moveToNext()) {
            tous.add(curToVehicule(cur));
        }
        cur.close();

        return tous;
    }

    /**
     * Recherche dans la table des Véhicule Sanitaire le véhicule qui a pour alias celui de l'argument
     * @return null si rien trouve
     */
    public VehiculeSanitaire getVehiculeByAlias(String alias){
        // COLLATE NOCASE ignores ASCII case only. When several rows match, the first one returned
        // is used.
        Cursor cur = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ALIAS + "=? COLLATE NOCASE", new String[]{alias});

        if(cur.moveToNext()){
            VehiculeSanitaire res = curToVehicule(cur);
            cur.close();
            return res;
        }else{
            cur.close();
            return null;
        }

    }

    /**
     * Fonction de recherche de véhicule sanitaire par le debut de "alias nom" ou "nom alias"
     */
    public ArrayList<VehiculeSanitaire> findVehicule(String tel){
        ArrayList<VehiculeSanitaire> vehiculeFind  = null;

        // Prefix search in which any % or _ inside tel also acts as a wildcard, and LIKE ignores
        // ASCII case. Example: alias "A12" and nom "Renault" give "A12 Renault" and "Renault A12",
        // so both "ren" and "a12 r" match. A NULL ALIAS or NOM makes the concatenation NULL, and
        // that row never matches. insert stores "" instead of NULL to avoid this.
        String terEx = tel +"%";
        // The projection must keep every column that curToVehicule reads.
        Cursor cur = db.query(TABLE_NAME,
                new String[]{
                        ID,
                        ID_HORIZON,
                        NOM,
                        ALIAS,
                        MARQUE,
                        MODELE,
                        IMMAT,
                        ISAMBU,
                        TAG_NFC,
                        KM_TOLERANCE_JOUR,
                        "(" + ALIAS + " || ' ' || " + NOM+ ")" + " AS prenomnom",
                        "(" + NOM + " || ' ' || " + ALIAS+ ")" + " AS nomprenom"
                },
                "prenomnom LIKE ? OR nomprenom LIKE ? ",
                new String[]{terEx,terEx},
                null,
                null,
                ALIAS+" , "+NOM);

        vehiculeFind = new ArrayList<>();
        while(cur.moveToNext()){
            vehiculeFind.add(curToVehicule(cur));
        }
        cur.close();

        return vehiculeFind;

    }

    /*****************
     *  Modification de la table
     ****************/

    /**
     * Permet l'insertion ou la mise a jour d'un véhicule dans la table
     * #Le véhicule est identifié par son ID_HORIZON
     *
     *
     * @param vehiculeSanitaire : Objet véhicule sanitaire
     */
    public void insert(VehiculeSanitaire vehiculeSanitaire) {

        ContentValues values = new ContentValues();

        // ID is not set, so AUTOINCREMENT assigns it on insert and an update leaves it unchanged.
        values.put(ID_HORIZON, vehiculeSanitaire.getIdHorizon());

        if (vehiculeSanitaire.isAmbulance())
            values.put(ISAMBU, 1);
        else
            values.put(ISAMBU, 0);


        // Null or empty texts are stored as "". This satisfies the NOT NULL constraint on NOM and
        // keeps the concatenations used by findVehicule non-NULL.
        if (vehiculeSanitaire.getNom() != null && !vehiculeSanitaire.getNom().isEmpty() ){
            if(!vehiculeSanitaire.getNom().isEmpty())
                values.put(NOM, vehiculeSanitaire.getNom());
        }else{
            values.put(NOM, "");
        }

        if (vehiculeSanitaire.getMarque() != null && !vehiculeSanitaire.getMarque().isEmpty() ){
            if(!vehiculeSanitaire.getMarque().isEmpty())
                values.put(MARQUE, vehiculeSanitaire.getMarque());
        }else{
            values.put(MARQUE, "");
        }

        if (vehiculeSanitaire.getImmat() != null && !vehiculeSanitaire.getImmat().isEmpty() ){
            if(!vehiculeSanitaire.getImmat().isEmpty())
                values.put(IMMAT, vehiculeSanitaire.getImmat());
        }else{
            values.put(IMMAT, "");
        }

        if (vehiculeSanitaire.getModele() != null && !vehiculeSanitaire.getModele().isEmpty() ){
            if(!vehiculeSanitaire.getModele().isEmpty())
                values.put(MODELE, vehiculeSanitaire.getModele());
        }else{
            values.put(MODELE, "");
        }

        if (vehiculeSanitaire.getAlias() != null && !vehiculeSanitaire.getAlias().isEmpty() ){
            if(!vehiculeSanitaire.getAlias().isEmpty())
                values.put(ALIAS, vehiculeSanitaire.getAlias());
        }else{
            values.put(ALIAS, "");
        }

        if (vehiculeSanitaire.getTag_nfc() != null && !vehiculeSanitaire.getTag_nfc().isEmpty() ){
            if(!vehiculeSanitaire.getTag_nfc().isEmpty())
                values.put(TAG_NFC, vehiculeSanitaire.getTag_nfc());
        }else{
            values.put(TAG_NFC, "");
        }

        values.put(KM_TOLERANCE_JOUR, vehiculeSanitaire.getKmToleranceJour());


        // Verifier si ce véhicule existe deja
        Cursor cur = db.query(TABLE_NAME,
                null,
                ID_HORIZON + "=?",
                new String[]{vehiculeSanitaire.getIdHorizon() + ""},
                null,
                null,
                null);

        // Existence is decided on ID_HORIZON, and every row with that value is overwritten.
        if (cur.getCount() == 0) {
            // l'objet n'existe pas on l'insere
            db.insert(TABLE_NAME, null, values);
        } else {
            // le véhicule existe on le met a jour
            db.update(TABLE_NAME, values, ID_HORIZON + "=?", new String[]{vehiculeSanitaire.getIdHorizon() + ""});
        }


        cur.close();
    }

    public void insert(ArrayList<VehiculeSanitaire> vehiculeSanitaires){
        // Each vehicle gets its own query and write, with no transaction grouping them.
        for (int i =0; i<vehiculeSanitaires.size(); i++){
            insert(vehiculeSanitaires.get(i));
        }
    }

    public VehiculeSanitaire getVehiculeSanitaireByNFC(String nfcTag){
        // The concatenation turns a null tag into the text "null", which is then searched
        // literally. Returns the first match, or null if there is none.
        Cursor cur = db.query(TABLE_NAME, null, TAG_NFC +"=?", new String[]{nfcTag + ""}, null, null, null);

        VehiculeSanitaire res = null;
        if(cur.moveToNext()){
           res =curToVehicule(cur);
        }

        cur.close();

        return res;
    }

    public void eraseBD(){
        // Removes every row but keeps the table. AUTOINCREMENT does not reuse earlier ids
        // afterwards.
        db.delete(TABLE_NAME,null,null);
    }

}
