/*
 * Carries a success flag and a list of RaisonTransport entries. Here the flag also has a setter,
 * so both fields can change after construction. Neither value is checked, so a null list passes
 * through unchanged.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.RaisonTransport;

import java.util.List;

public class TrameRetourListeRaison {

    private boolean success;
    private List<RaisonTransport> raisonTransportMobiles;

    public TrameRetourListeRaison(boolean success, List<RaisonTransport> raisonTransportMobiles) {
        this.success = success;
        this.raisonTransportMobiles = raisonTransportMobiles;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RaisonTransport> getRaisonTransportMobiles() {
        return raisonTransportMobiles;
    }

    public void setRaisonTransportMobiles(List<RaisonTransport> raisonTransportMobiles) {
        this.raisonTransportMobiles = raisonTransportMobiles;
    }

}
