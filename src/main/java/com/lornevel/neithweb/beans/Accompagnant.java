/*
 * Holds one companion record linked to a patient and a mission, with contact fields and a display
 * string built from civilite, prenom and nom.
 */
package com.lornevel.neithweb.beans;

public class Accompagnant{

    private long idAccompagnant;
    private long idPatient;
    private long idMission;
    private String nom;
    private String prenom;
    private String tel;
    private String civilite;

    public Accompagnant(long idAccompagnant, long idPatient, long idMission, String nom, String prenom, String tel, String civilite){
        this.idAccompagnant = idAccompagnant;
        this.idPatient = idPatient;
        this.idMission = idMission;
        this.nom = nom;
        this.prenom = prenom;
        this.tel = tel;
        this.civilite = civilite;
    }

    /**
     * Leaves idAccompagnant at 0 until setIdAccompagnant assigns it.
     */
    public Accompagnant(long idPatient, long idMission, String nom, String prenom, String tel, String civilite){
        this.idPatient = idPatient;
        this.idMission = idMission;
        this.nom = nom;
        this.prenom = prenom;
        this.tel = tel;
        this.civilite = civilite;
    }

    public long getIdPatient(){return idPatient;}

    public String getNom(){return nom;}

    public String getPrenom(){return prenom;}

    public String getTel(){return tel;}

    public String getCivilite(){return civilite;}

    public String getIdentite(){
        // Joins the three fields with single spaces, so civilite "A", prenom "B" and nom "C" give
        // "A B C"; a null field appears as the text null.
        return civilite + " " + prenom + " " + nom;
    }

    public long getIdMission() {
        return idMission;
    }

    public void setIdMission(long idMission) {
        this.idMission = idMission;
    }

    public long getIdAccompagnant() {
        return idAccompagnant;
    }

    public void setIdAccompagnant(long idAccompagnant) {
        this.idAccompagnant = idAccompagnant;
    }
}
