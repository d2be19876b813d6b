/*
 * Builds a "ping" frame. Its header carries the current UTC epoch milliseconds as id plus the imei
 * and louxor code, and its Data body is empty.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TramePing {

    private Header header = new Header();
    private Data data;

    public TramePing(){
        this.header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("ping");
        this.data = new Data();
    }

    /**
     * Has no fields, so the body of this frame holds nothing.
     */
    private class Data {

    }
}
