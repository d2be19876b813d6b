/*
 * Builds the reception acknowledgement of a contre-ordre that Trame.ackReceptionContreOrdre
 * serializes. Its header type is contre_ordre_ackT, and its data holds the transport id and the
 * UTC time at construction.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckReceptionContreOrdre {

    private Header header = new Header();

    private Data data;

    public TrameAckReceptionContreOrdre(long idTransport) {

        // The header id and the data time come from separate DateTime calls, so they can differ by
        // a few milliseconds.
        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("contre_ordre_ackT");

        data = new Data(idTransport);

    }

    private class Data {

        private long idTransport;
        private String heureAck;

        public Data(long idTransport) {

            this.idTransport = idTransport;
            this.heureAck = new DateTime().withZone(DateTimeZone.UTC) + "";
        }
    }

}
