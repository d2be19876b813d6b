/*
 * Holds one sub-type as read-only data: every field is set once by the constructor and only
 * getters are offered.
 */
package com.lornevel.neithweb.beans;

/**
 * A sub-type of a prestation (kind of transport), with its code, name and display colour.
 */
public class SousTypePrestation {
    private int id;
    private String code;
    private String nom;
    private String couleur;
    /**
     * The parent type is referenced by its id only; no type object is held here.
     */
    private int idTypePrestation;

    public SousTypePrestation(int id, String code, String nom, String couleur, int idTypePrestation) {
        this.id = id;
        this.code = code;
        this.nom = nom;
        this.couleur = couleur;
        this.idTypePrestation = idTypePrestation;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getNom() {
        return nom;
    }

    public String getCouleur() {
        return couleur;
    }

    public int getIdTypePrestation() {
        return idTypePrestation;
    }
}
