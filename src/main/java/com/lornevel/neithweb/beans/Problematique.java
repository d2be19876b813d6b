package com.lornevel.neithweb.beans;

/**
 * A problem reported on one object, identified by idObjet and typeObjet ("TRANSPORT", "VEHICULE",
 * "CLIENT" or "SALARIE"). A problematique read from the table carries the id of its probleme; one
 * received from the server or built on the device carries the probleme itself. Dates are strings.
 */
public class Problematique {
    private long idHorizon;
    private long id_probleme;
    private Probleme probleme;
    private long idObjet;
    private String typeObjet;
    private String commentaire;
    private String date;
    private Boolean traite;
    private String dhcreation;

    public Problematique(long idHorizon, long id_probleme, long idObjet, String typeObjet, String commentaire, String date, Boolean traite, String dhcreation) {
        this.idHorizon = idHorizon;
        this.id_probleme = id_probleme;
        this.idObjet = idObjet;
        this.typeObjet = typeObjet;
        this.commentaire = commentaire;
        this.date = date;
        this.traite = traite;
        this.dhcreation = dhcreation;
    }

    public Problematique(long idHorizon, Probleme probleme, long idObjet, String typeObjet, String commentaire, String date, boolean traite, String dhcreation) {
        this.idHorizon = idHorizon;
        this.probleme = probleme;
        this.idObjet = idObjet;
        this.typeObjet = typeObjet;
        this.commentaire = commentaire;
        this.date = date;
        this.traite = traite;
        this.dhcreation = dhcreation;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public long getId_probleme() {
        return id_probleme;
    }

    public Probleme getProbleme() {
        return probleme;
    }

    public void setProbleme(Probleme probleme) {
        this.probleme = probleme;
    }

    public long getIdObjet() {
        return idObjet;
    }

    public String getTypeObjet() {
        return typeObjet;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getDate() {
        return date;
    }

    public Boolean getTraite() {
        return traite;
    }

    public String getDhcreation() {
        return dhcreation;
    }
}
