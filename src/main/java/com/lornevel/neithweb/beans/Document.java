/*
 * Describes an attached file with a name, image, upload status and state, linked by numeric ids to
 * a mission, patient or problem, and implements IPieceJointe. Each constructor fills a different
 * subset of fields, and any field it skips keeps its Java default of 0 or null. setType_document
 * turns one of the three TYPE_ strings into an int code, which getType_document returns. getEtat
 * does not simply read the field: it recomputes the state through IPieceJointe.getEtat(this) and
 * stores the result before returning it.
 */
package com.lornevel.neithweb.beans;

public class Document implements IPieceJointe {

    private long id_Problematique;
    private String nom;
    private String image;
    private int statutUpload;
    private long IdHorizon_Prestation;
    private long id;
    private long id_Mission;
    private int id_Patient;
    private String etat;
    private int type_document;

    /**
     * These three strings are the only inputs setType_document recognises; they map to 1
     * (patient), 0 (mission) and -1 (other).
     */
    public static final String TYPE_PATIENT = "doc_patient";
    public static final String TYPE_MISSION = "doc_transport";
    public static final String TYPE_AUTRE = "doc_autre";

    public Document( ) {
    }
    public int getStatutUpload() {
        return statutUpload;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    /**
     * This int overload sits next to setId_Mission(long). An int argument selects this one, but
     * both store into the same long field.
     */
    public void setId_Mission(int idm) {
        this.id_Mission = idm;

    }
    public long getId_Mission() {
        return id_Mission;
    }
    /**
     * Only id, name and upload status are set; the mission, patient, problem and link ids stay 0,
     * and image and etat stay null.
     */
    public Document(long id,
                    String nom, int statutUpload) {
        this.id = id;
        this.nom = nom;
        this.statutUpload = statutUpload;
    }
    public int getType_document() {
        return type_document;
    }

    /**
     * The switch on a String throws NullPointerException for a null argument. An unrecognised
     * string matches no case, so type_document keeps its previous value. Example: "doc_transport"
     * stores 0 and "doc_autre" stores -1.
     */
    public void setType_document(String document) {
        switch (document) {
            case com.lornevel.neithweb.beans.Document.TYPE_AUTRE :
                this.type_document = -1;
                break;
            case com.lornevel.neithweb.beans.Document.TYPE_MISSION :
                this.type_document = 0;
                break;
            case com.lornevel.neithweb.beans.Document.TYPE_PATIENT :
                this.type_document = 1;
                break;
        }
    }
    /**
     * Takes the type already as an int code, bypassing the string mapping in setType_document. The
     * int ids are widened into the long fields.
     */
    public Document(long id, int id_Mission,
                    int id_Patient, int id_Problematique,
                    String nom,
                    String image,
                    int statutUpload, String etat, int type) {
        this.id = id;
        this.id_Mission = id_Mission;
        this.id_Patient = id_Patient;
        this.nom = nom;
        this.image = image;
        this.statutUpload = statutUpload;
        this.etat = etat;
        this.type_document = type;
        this.id_Problematique = id_Problematique;

    }
    ;

    /**
     * The first argument goes into id_Mission and the last into IdHorizon_Prestation, while id
     * stays 0.
     */
    public Document(long id_mobile, String nom, String image, int statutUpload, long id_serveur) {

        this.id_Mission = id_mobile;
        this.nom = nom;
        this.image = image;
        this.statutUpload = statutUpload;
        this.IdHorizon_Prestation = id_serveur;
    }

    /**
     * Differs from the previous constructor only by an int rather than a long first parameter, and
     * that picks a different field. Example: new Document(5, ...) with an int 5 sets
     * id_Problematique to 5, while 5L sets id_Mission to 5.
     */
    public Document(int id, String nom, String image, int statutUpload, long id_serveur) {

        this.id_Problematique = id;
        this.nom = nom;
        this.image = image;
        this.statutUpload = statutUpload;
        this.IdHorizon_Prestation = id_serveur;
    }

    /**
     * No ids are set here, so every id field stays 0.
     */
    public Document( String nom, String image, int statutUpload, String etat) {
        this.nom = nom;
        this.image = image;
        this.statutUpload = statutUpload;
        this.etat = etat;

    }

    public void setId_Mission(long id_Mission) {
        this.id_Mission = id_Mission;
    }

    public void setIdHorizon_Prestation(long idHorizon_Prestation) {
        IdHorizon_Prestation = idHorizon_Prestation;
    }

    public long getIdHorizon_Prestation() {
        return IdHorizon_Prestation;
    }

    public Document(String nom, int statutUpload) {
        this.nom = nom;
        this.statutUpload = statutUpload;
    }

    public String getNom() {
        return nom;
    };
    @Override
    public String getImage() {
        return image;
    };

    public void setEtat(String etat) {
        this.etat = etat;
    }
        /**
         * Each call overwrites etat with the value computed by IPieceJointe.getEtat(this). A value
         * given to setEtat or to a constructor is therefore replaced the next time it is read.
         */
        public String getEtat() {
            this.etat = IPieceJointe.getEtat(this);
            return etat;
        }


    @Override
    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatutUpload(int statutUpload) {
        this.statutUpload = statutUpload;
    }

    public int getId_Patient() {
        return id_Patient;
    }

    public void setId_Patient(int id_Patient) {
        this.id_Patient = id_Patient;
    }

    public long getId_Problematique() {
        return id_Problematique;
    }

    public void setId_Problematique(long id_Problematique) {
        this.id_Problematique = id_Problematique;
    }
}
