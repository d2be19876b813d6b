/*
 * Builds a "passage_portail" frame made of two parts. The header's id is the current UTC epoch
 * milliseconds, with the imei and louxor code taken from the shared InitialisationComm instance.
 * The private Content body holds the salarie code and id, the passage time, the GPS position and
 * the agence.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.PositionGpsMobile;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TramePassagePortail {

    private Header header = new Header();
    private Content data;

    /**
     * idSalarie is an Integer, so null is accepted. dhPassagePortail is stored as received, unlike
     * the frames that build their time string from a timestamp.
     */
    public TramePassagePortail(String codeSalarie, Integer idSalarie, String dhPassagePortail, PositionGpsMobile positionGps, AgenceMobile agence){
        this.header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("passage_portail");

        this.data = new Content(codeSalarie, idSalarie, dhPassagePortail, positionGps, agence);
    }

    private class Content {
        private String codeSalarie;
        private Integer idSalarie;
        private String dhPassagePortail;
        private PositionGpsMobile positionGps;
        private AgenceMobile agence;

        public Content(String codeSalarie, Integer idSalarie, String dhPassagePortail, PositionGpsMobile positionGps, AgenceMobile agence){
            this.codeSalarie = codeSalarie;
            this.idSalarie = idSalarie;
            this.dhPassagePortail = dhPassagePortail;
            this.positionGps = positionGps;
            this.agence = agence;
        }
    }
}
