package com.lornevel.neithweb.beans;

/**
 * A transport reason (motif) known to the server, with its code and label.
 */
public class RaisonTransport {
    private int id;
    private String code;
    private String libelle;
    private boolean actif;

    public RaisonTransport(int id, String code, String libelle, boolean actif) {
        this.id = id;
        this.code = code;
        this.libelle = libelle;
        this.actif = actif;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getLibelle() {
        return libelle;
    }

    public boolean getActif() {
        return actif;
    }
}
