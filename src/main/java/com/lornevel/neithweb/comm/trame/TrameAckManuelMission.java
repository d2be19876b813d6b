/*
 * Builds the manual acknowledgement of a mission order that Trame.ackManuelMission serializes. Its
 * data holds the transport id, the current UTC time and a success flag set to true.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckManuelMission {
    private Header header = new Header();

    private Data data;

    public TrameAckManuelMission(long idTransport) {

        // The id is the current epoch millisecond count as a decimal string. imei and louxor are
        // copied from InitialisationComm at this moment.
        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("mission_new_ackM");

        data = new Data(idTransport);

    }
    
    private class Data {
    	private long idTransport;
		private String heureAck;
		private boolean success;
		
		public Data(long idTransport) {
			
			this.idTransport = idTransport;
			this.heureAck = new DateTime().withZone(DateTimeZone.UTC) + "";
			this.success = true;
		}
    	
    }

}
