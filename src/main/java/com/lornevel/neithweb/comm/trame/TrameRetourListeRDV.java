/*
 * Returns a success flag with a list of Mission objects held under the name rdvs. Only the
 * constructor sets the flag, while setRdvs can replace the list.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Mission;

import java.util.List;

public class TrameRetourListeRDV {

    private boolean success;
    private List<Mission> rdvs;

    public TrameRetourListeRDV(boolean success, List<Mission> rdvs) {
        this.success = success;
        this.rdvs = rdvs;
    }


    public boolean isSuccess() {
        return success;
    }

    public List<Mission> getRdvs() {
        return rdvs;
    }

    public void setRdvs(List<Mission> rdvs) {
        this.rdvs = rdvs;
    }

}
