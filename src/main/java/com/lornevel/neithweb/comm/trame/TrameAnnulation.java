/*
 * Builds a cancellation frame of type "annulation_next_rdv". The Header gets the usual millisecond
 * id, IMEI and Louxor code, and the Data payload holds the id and reason as given.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameAnnulation {
	
	private Header header;
	
	private Data data;
	
	public TrameAnnulation(String idHorizon, String motif) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("annulation_next_rdv");
		this.data = new Data(idHorizon, motif);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		private String idHorizon;
		private String motif;

		/**
		 * Both values are stored as passed, with no null or empty check, so a null motif travels
		 * as null.
		 */
		public Data(String idHorizon, String motif) {
			this.idHorizon = idHorizon;
			this.motif = motif;
		}
	}
}
