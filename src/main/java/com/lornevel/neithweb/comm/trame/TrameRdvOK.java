/*
 * Pairs an external rdv id with a traitement time string. Both are set by the constructor and
 * replaceable through setters.
 */
package com.lornevel.neithweb.comm.trame;

public class TrameRdvOK {

    private int idRdvExterne;
    private String dhTraitement;

    /**
     * Takes dhTraitement first and the id second, and stores the string without parsing it.
     */
    public TrameRdvOK(String dhTraitement, int idRdvExterne){
        this.idRdvExterne = idRdvExterne;
        this.dhTraitement = dhTraitement;
    }

    public int getIdRdvExterne() {
        return idRdvExterne;
    }

    public void setIdRdvExterne(int idRdvExterne) {
        this.idRdvExterne = idRdvExterne;
    }

    public String getDhTraitement() {
        return dhTraitement;
    }

    public void setDhTraitement(String dhTraitement) {
        this.dhTraitement = dhTraitement;
    }
}
