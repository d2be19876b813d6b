/*
 * Builds a "km_mission" frame. The header carries the current UTC epoch milliseconds as id plus
 * the imei and louxor code. The Data body copies the km string and the horizon id out of a
 * ReleveKM.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.ReleveKM;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameReleveKM {

    private Header header = new Header();
    private Data data;

    public TrameReleveKM(ReleveKM km){
        this.header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("km_mission");
        this.data = new Data(km);
    }

    private class Data {
        private String km;
        private int idHorizon;

        /**
         * The values are copied out at construction, so later changes to the ReleveKM do not reach
         * this frame. A null releveKM throws NullPointerException here.
         */
        public Data(ReleveKM releveKM){
            this.km = releveKM.getKm();
            // The horizon id is narrowed to int by the cast, whatever numeric type getIdHorizon
            // returns.
            this.idHorizon = (int)releveKM.getIdHorizon();
        }

    }
}
