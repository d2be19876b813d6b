/*
 * Builds the acknowledgement frame for a received mission. The Header takes the current epoch
 * milliseconds as its id, the IMEI and Louxor code from the InitialisationComm singleton, and the
 * type "mission_new_ackT". The Data payload carries the transport id and the time of
 * acknowledgement.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckReceptionMission {
	
	private Header header;
	
	private Data data;
	
	public TrameAckReceptionMission(long idTransport) {
		this.header = new Header();
		// The id is the epoch millisecond count written as decimal text, so 1000 ms after the
		// epoch gives "1000"; withZone does not change that count.
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("mission_new_ackT");
		this.data = new Data(idTransport);
	}
	
	private class Data {
		private long idTransport;
		private String heureAck;
		
		public Data(long idTransport) {
			this.idTransport = idTransport;
			// heureAck is the Joda ISO 8601 text of the moment Data is built, with the UTC offset.
			this.heureAck = String.valueOf(new DateTime().withZone(DateTimeZone.UTC));
		}
	}
	
	
}
