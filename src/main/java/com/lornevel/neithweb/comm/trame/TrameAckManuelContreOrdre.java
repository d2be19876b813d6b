/*
 * Builds the manual acknowledgement of a contre-ordre that Trame.ackManuelContreOrdre turns into
 * JSON. It holds a header stamped at construction and a data object with the transport id and the
 * ack time.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckManuelContreOrdre {

    private Header header = new Header();

    private Data data;

    public TrameAckManuelContreOrdre(long idTransport) {

        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("contre_ordre_ackM");

        data = new Data(idTransport);

    }

    private class Data {

        private long idTransport;
        private String heureAck;

        public Data(long idTransport) {

            this.idTransport = idTransport;
            // The concatenation calls DateTime.toString, which gives an ISO-8601 timestamp in UTC.
            this.heureAck = new DateTime().withZone(DateTimeZone.UTC)+"";
        }
    }

}
