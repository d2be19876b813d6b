/*
 * Builds a "prochain_rdv" frame. The header carries the current UTC epoch milliseconds as id plus
 * the imei and louxor code. The Data body wraps the given ProchainRDV by reference, so later
 * changes to that object are seen by this frame.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.ProchainRDV;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameProchainRDV {

    private Header header = new Header();
    private Data data;

    public TrameProchainRDV(ProchainRDV rdv){
        this.header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("prochain_rdv");
        this.data = new Data(rdv);
    }

    private class Data {
        private ProchainRDV prochainRDV;

        public Data(ProchainRDV prochainRDV){
            this.prochainRDV = prochainRDV;
        }

    }
}
