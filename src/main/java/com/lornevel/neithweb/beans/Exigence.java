package com.lornevel.neithweb.beans;

/**
 * A transport requirement, identified by id (the server's id), with an icon name and a colour.
 */
public class Exigence {
    private long id;
    private String libelle;
    private String icone;
    private String couleur;

    public Exigence(long id, String libelle, String icone, String couleur) {
        this.id = id;
        this.libelle = libelle;
        this.icone = icone;
        this.couleur = couleur;
    }

    public long getId() {
        return id;
    }

    public String getLibelle() {
        return libelle;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    public String getCouleur() {
        return couleur;
    }

    public void setCouleur(String couleur) {
        this.couleur = couleur;
    }
}
