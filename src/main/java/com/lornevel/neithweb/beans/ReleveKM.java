/*
 * Pairs an idHorizon with a km reading kept as text, so the reading is stored exactly as the
 * caller gives it and is neither parsed nor checked.
 */
package com.lornevel.neithweb.beans;

public class ReleveKM {
    private long idHorizon;
    private String km;

    public ReleveKM(long idHorizon, String km) {
        this.idHorizon = idHorizon;
        this.km = km;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(long idHorizon) {
        this.idHorizon = idHorizon;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
}
