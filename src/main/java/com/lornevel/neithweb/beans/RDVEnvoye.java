/*
 * Holds a sent appointment request as flat fields: the patient's identity, a block of pickup
 * address parts, a matching drop-off block, several ids, a status and two Joda timestamps. Each
 * constructor fills a different subset and leaves the other fields at Java defaults (null, 0,
 * false). The status is meant to be one of four constants, and getStatutToString turns it into a
 * display label. getNom and getPrenom replace null with an empty string, while every other getter
 * returns its field exactly as stored.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

import org.joda.time.DateTime;

public class RDVEnvoye {
    /**
     * The four values that statut is expected to hold; setStatut accepts any int, and an unlisted
     * value shows as an empty label.
     */
    public static final int STATUT_NONE = 0;
    public static final int STATUT_ENCOURS = 1;
    public static final int STATUT_TERMINE = 2;
    public static final int STATUT_ERREUR = 3;


    private long id;
    private int id_Mission;
    private int id_Patient;
    private String nom;
    private String prenom;
    private String numsecu;
    private String tel;
    private String date;
    private String pec;
    private String type;
    private String lieupec;
    private String adressepec;
    private String batimentpec;
    private String etagepec;
    private String chambrepec;
    private String cppec;
    private String villepec;
    private String depose;
    private String lieudepose;
    private String adressedepose;
    private String batimentdepose;
    private String etagedepose;
    private String chambredepose;
    private String cpdepose;
    private String villedepose;
    private String rdv;
    private int statut;
    /**
     * Stored as a long, although the full constructor takes it as an int and widens it.
     */
    private long idHorizon;
    /**
     * Joda times, unlike date, pec, depose and rdv, which are kept as plain strings.
     */
    private DateTime dh_reception;
    private DateTime dh_traite;
    private int idRaison;
    private boolean refusSimultane;


    /**
     * Leaves every field at its default; getNom and getPrenom still return an empty string, and
     * the other getters return null, 0 or false.
     */
    public RDVEnvoye() {

    }

    /**
     * Copies every argument as given, with no validation, so null strings and out-of-range status
     * codes are stored unchanged.
     */
    public RDVEnvoye(long id, int id_Mission, int id_Patient, String nom, String prenom, String numsecu, String tel, String date, String pec, String type, String lieupec, String adressepec, String batimentpec, String etagepec, String chambrepec, String cppec, String villepec, String depose, String lieudepose, String adressedepose, String batimentdepose, String etagedepose, String chambredepose, String cpdepose, String villedepose, String rdv, int statut, int idHorizon, DateTime dh_reception, DateTime dh_traite, int idRaison, boolean refusSimultane) {
        super();
        this.id = id;
        this.id_Mission = id_Mission;
        this.id_Patient = id_Patient;
        this.nom = nom;
        this.prenom = prenom;
        this.numsecu = numsecu;
        this.tel = tel;
        this.date = date;
        this.pec = pec;
        this.type = type;
        this.lieupec = lieupec;
        this.adressepec = adressepec;
        this.batimentpec = batimentpec;
        this.etagepec = etagepec;
        this.chambrepec = chambrepec;
        this.cppec = cppec;
        this.villepec = villepec;
        this.depose = depose;
        this.lieudepose = lieudepose;
        this.adressedepose = adressedepose;
        this.batimentdepose = batimentdepose;
        this.etagedepose = etagedepose;
        this.chambredepose = chambredepose;
        this.cpdepose = cpdepose;
        this.villedepose = villedepose;
        this.rdv = rdv;
        this.statut = statut;
        this.idHorizon = idHorizon;
        this.dh_reception = dh_reception;
        this.dh_traite = dh_traite;
        this.idRaison = idRaison;
        this.refusSimultane = refusSimultane;
    }

    public void setRefusSimultane(boolean refusSimultane) {
        this.refusSimultane = refusSimultane;
    }

    /**
     * Example: statut 1 gives "Reçu" and 2 gives "Traité". Both 3 and any unlisted value give an
     * empty string, so the label alone cannot tell them apart.
     */
    public String getStatutToString() {
        switch (statut) {
            case STATUT_ENCOURS:
                return "Reçu";
            case STATUT_ERREUR:
                return "";
            case STATUT_NONE:
                return "Envoyé";
            case STATUT_TERMINE:
                return "Traité";
            default:
                return "";
        }
    }

    public int getStatut() {
        return statut;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setId_Mission(int id_Mission) {
        this.id_Mission = id_Mission;
    }

    public int getId_Mission() {
        return id_Mission;
    }

    /**
     * Fills id, nom, prenom, date, rdv and statut; the address blocks, the other ids and both
     * timestamps stay null or 0.
     */
    public RDVEnvoye(long id, String nom, String prenom, String date, String rdv, int statut) {
        super();
        this.id = id;
        this.nom = nom;
        this.rdv = rdv;
        this.prenom = prenom;
        this.date = date;
        this.statut = statut;
    }


    /**
     * Stores nom, prenom, statut and date. Every other field stays at its default.
     */
    public RDVEnvoye(String nom, String prenom, int statut, String date) {
        this.nom = nom;
        this.prenom = prenom;
        this.statut = statut;
        this.date = date;
    }

    /**
     * Sets only nom and statut, so getPrenom returns an empty string and getDate returns null.
     */
    public RDVEnvoye(String nom, int statut) {
        this.nom = nom;
        this.statut = statut;
    }


    public String getNom() {
        // Objects.toString returns the given default when the field is null, so a name that was
        // never set reads as an empty string.
        return Objects.toString(nom, "");
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setStatut(int statut) {
        this.statut = statut;
    }

    public int getId_Patient() {
        return id_Patient;
    }

    public void setId_Patient(int id_Patient) {
        this.id_Patient = id_Patient;
    }

    public String getPrenom() {
        // Follows the same null-to-empty rule as getNom.
        return Objects.toString(prenom, "");
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getNumsecu() {
        return numsecu;
    }

    public void setNumsecu(String numsecu) {
        this.numsecu = numsecu;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPec() {
        return pec;
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLieupec() {
        return lieupec;
    }

    public void setLieupec(String lieupec) {
        this.lieupec = lieupec;
    }

    public String getAdressepec() {
        return adressepec;
    }

    /**
     * batimentpec, etagepec and chambrepec have getters but no setters, so only the full
     * constructor can fill them.
     */
    public String getBatimentpec() {
        return batimentpec;
    }

    public String getEtagepec() {
        return etagepec;
    }

    public String getChambrepec() {
        return chambrepec;
    }

    public void setAdressepec(String adressepec) {
        this.adressepec = adressepec;
    }

    public String getCppec() {
        return cppec;
    }

    public void setCppec(String cppec) {
        this.cppec = cppec;
    }

    public String getVillepec() {
        return villepec;
    }

    public void setVillepec(String villepec) {
        this.villepec = villepec;
    }

    public String getDepose() {
        return depose;
    }

    public void setDepose(String depose) {
        this.depose = depose;
    }

    public String getLieudepose() {
        return lieudepose;
    }

    public void setLieudepose(String lieudepose) {
        this.lieudepose = lieudepose;
    }

    public String getAdressedepose() {
        return adressedepose;
    }

    /**
     * The drop-off fields batimentdepose, etagedepose and chambredepose likewise have no setters.
     */
    public String getBatimentdepose() {
        return batimentdepose;
    }

    public String getEtagedepose() {
        return etagedepose;
    }

    public String getChambredepose() {
        return chambredepose;
    }

    public void setAdressedepose(String adressedepose) {
        this.adressedepose = adressedepose;
    }

    public String getCpdepose() {
        return cpdepose;
    }

    public void setCpdepose(String cpdepose) {
        this.cpdepose = cpdepose;
    }

    public String getVilledepose() {
        return villedepose;
    }

    public void setVilledepose(String villedepose) {
        this.villedepose = villedepose;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(long idHorizon) {
        this.idHorizon = idHorizon;
    }

    /**
     * Is null when the instance came from a constructor that does not take this value, until
     * setDh_reception is called.
     */
    public DateTime getDh_reception() {
        return dh_reception;
    }

    public void setDh_reception(DateTime dh_reception) {
        this.dh_reception = dh_reception;
    }

    public DateTime getDh_traite() {
        return dh_traite;
    }

    public void setDh_traite(DateTime dh_traite) {
        this.dh_traite = dh_traite;
    }

    public String getRdv() {
        return rdv;
    }

    public void setRdv(String rdv) {
        this.rdv = rdv;
    }

    public int getIdRaison() {
        return idRaison;
    }

    public void setIdRaison(int idRaison) {
        this.idRaison = idRaison;
    }

    public boolean isRefusSimultane() {
        return refusSimultane;
    }
}
