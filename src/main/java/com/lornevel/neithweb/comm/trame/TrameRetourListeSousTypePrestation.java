/*
 * Carries a success flag and a list of SousTypePrestation entries, both settable after
 * construction. The constructor stores the list reference without copying it or checking for null.
 * A caller that later edits its list changes what this object returns, and a null list makes the
 * getter return null.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.SousTypePrestation;

import java.util.List;

public class TrameRetourListeSousTypePrestation {

    private boolean success;
    private List<SousTypePrestation> listeSousTypePrestation;

    public TrameRetourListeSousTypePrestation(boolean success, List<SousTypePrestation> listeSousTypePrestation) {
        this.success = success;
        this.listeSousTypePrestation = listeSousTypePrestation;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SousTypePrestation> getListeSousTypePrestation() {
        return listeSousTypePrestation;
    }

    public void setListeSousTypePrestation(List<SousTypePrestation> listeSousTypePrestation) {
        this.listeSousTypePrestation = listeSousTypePrestation;
    }

}
