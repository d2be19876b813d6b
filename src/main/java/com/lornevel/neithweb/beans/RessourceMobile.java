/*
 * Mutable bean for one resource: an int idHorizon, the driver's and the teammate's full names each
 * held as one string, the driver id and a connected flag. It is built empty and filled through
 * setters, so each field starts at null, 0 or false.
 */
package com.lornevel.neithweb.beans;

public class RessourceMobile {
    /**
     * An int here, whereas RDV and ReleveKM keep idHorizon as a long.
     */
    private int idHorizon;
    private String chauffeurNomPrenom;
    private String equipierNomPrenom;
    private int idChauffeur;
    private boolean connected;

    public RessourceMobile() {
    }

    public int getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(int idHorizon) {
        this.idHorizon = idHorizon;
    }

    public String getChauffeurNomPrenom() {
        return chauffeurNomPrenom;
    }

    public void setChauffeurNomPrenom(String chauffeurNomPrenom) {
        this.chauffeurNomPrenom = chauffeurNomPrenom;
    }

    public String getEquipierNomPrenom() {
        return equipierNomPrenom;
    }

    public void setEquipierNomPrenom(String equipierNomPrenom) {
        this.equipierNomPrenom = equipierNomPrenom;
    }

    public int getIdChauffeur() {
        return idChauffeur;
    }

    public void setIdChauffeur(int idChauffeur) {
        this.idChauffeur = idChauffeur;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
