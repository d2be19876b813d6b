/*
 * Builds the read acknowledgement of a message that Trame.ackLecture serializes. It holds a header
 * stamped at construction and data carrying the message id, the caller-supplied read time and a
 * success flag.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckManuelMessage {

    private Header header = new Header();

    private Data data;

    public TrameAckManuelMessage(long idMessage, String dhLecture) {

        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("message_appli_ackM");

        data = new Data(idMessage, dhLecture);

    }

    private class Data {

        private String msg;
        private long idMessage;
        private String dhLecture;
        private boolean success;

        public Data(long idMessage, String dhLecture) {

            this.idMessage = idMessage;
            // dhLecture is stored exactly as given, whereas the reception ack stamps its own
            // current time.
            this.dhLecture = dhLecture;
            this.success = true;
        }
    }

}
