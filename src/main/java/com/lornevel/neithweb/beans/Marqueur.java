package com.lornevel.neithweb.beans;

/**
 * A mission marker: an icon name, its colour and a label, identified by idHorizon.
 */
public class Marqueur {
    private long idHorizon;
    private String icon;
    private String color;
    private String libelle;

    public Marqueur(long idHorizon, String icon, String color, String libelle) {
        this.idHorizon = idHorizon;
        this.icon = icon;
        this.color = color;
        this.libelle = libelle;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor() {
        return color;
    }

    public String getLibelle() {
        return libelle;
    }
}
