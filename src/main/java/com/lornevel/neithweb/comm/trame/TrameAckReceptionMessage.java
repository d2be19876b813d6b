/*
 * Builds the reception acknowledgement of a message that Trame.ackReceptionMessage serializes. Its
 * header type is message_appli_ackT, and its data holds the message id and the reception time
 * taken at construction.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckReceptionMessage {

    private Header header = new Header();

    private Data data;

    public TrameAckReceptionMessage(long idMessage) {

        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("message_appli_ackT");

        data = new Data(idMessage);

    }

    private class Data {

        private String msg;
        private boolean success;
        private long idMessage;
        private String dhReception;

        public Data(long idMessage) {

            this.idMessage = idMessage;
            // The concatenation calls DateTime.toString, giving an ISO-8601 string in UTC. The
            // manual read ack instead takes its time from the caller.
            this.dhReception = new DateTime().withZone(DateTimeZone.UTC) + "";
        }
    }

}
