/*
 * Builds the acknowledgement frame for a received next appointment. The Header gets a millisecond
 * id, the IMEI and Louxor code from InitialisationComm, and the type "prochain_rdv_ackT". The Data
 * payload carries the external appointment id and the reception time.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAckReceptionProchainRDV {
	
	private Header header;
	
	private Data data;
	
	public TrameAckReceptionProchainRDV(long idRdvExterne) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("prochain_rdv_ackT");
		this.data = new Data(idRdvExterne);
	}
	
	private class Data {
		/**
		 * msg and success are never assigned here, so they keep their defaults of null and false.
		 */
		@SuppressWarnings("unused")
		private String msg;

		@SuppressWarnings("unused")
		private boolean success;

		private long idRdvExterne;
		@SuppressWarnings("unused")
		private String dhReception;
		
		public Data(long idRdvExterne) {
			this.idRdvExterne = idRdvExterne;
			// The reception stamp is ISO 8601 text in UTC, taken when Data is built, just after
			// the header id.
			this.dhReception = String.valueOf(new DateTime().withZone(DateTimeZone.UTC));
		}
	}
	
	
}
