package com.lornevel.neithweb.beans;

/**
 * A patient transported at the same time: a name and the id of that transport.
 */
public class SimultaneMobile {
    private String nom;
    private int idTransport;

    public SimultaneMobile(String nom, int idTransport) {
        this.nom = nom;
        this.idTransport = idTransport;
    }

    public int getIdTransport() {
        return idTransport;
    }
}
