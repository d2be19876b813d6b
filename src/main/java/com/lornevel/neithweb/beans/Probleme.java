package com.lornevel.neithweb.beans;

/**
 * A kind of problem that can be reported, identified by idHorizon. type is the kind of object it
 * concerns (CLIENT, VEHICULE, TRANSPORT, SALARIE).
 */
public class Probleme {
    private long idHorizon;
    private String nom;
    private Boolean actif;
    private String commentaire;
    private String type;

    public Probleme(long idHorizon, String nom, Boolean actif, String commentaire, String type) {
        this.idHorizon = idHorizon;
        this.nom = nom;
        this.actif = actif;
        this.commentaire = commentaire;
        this.type = type;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public String getNom() {
        return nom;
    }

    public Boolean getActif() {
        return actif;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public String getType() {
        return type;
    }
}
