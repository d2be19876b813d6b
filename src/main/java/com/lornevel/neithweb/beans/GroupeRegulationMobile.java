/*
 * Holds an int id and two strings, code and libelle. Only the id has a setter and no constructor
 * sets the strings, so within this class they stay null.
 */
package com.lornevel.neithweb.beans;

public class GroupeRegulationMobile {
    private int idHorizon;
    private String code;
    private String libelle;

    public GroupeRegulationMobile() {
    }

    public int getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(int idHorizon) {
        this.idHorizon = idHorizon;
    }

    public String getCode() {
        return code;
    }

    public String getLibelle() {
        return libelle;
    }
}
