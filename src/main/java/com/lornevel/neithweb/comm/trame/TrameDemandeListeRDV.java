/*
 * Builds a "get_prochains_rdvs" request for one id given as a String. The Header gets the usual
 * millisecond id, IMEI and Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListeRDV {
	
	private Header header;
	
	private Data data;
	
	public TrameDemandeListeRDV(String idHorizon) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("get_prochains_rdvs");
		this.data = new Data(idHorizon);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		private String idHorizon;
		
		/**
		 * The id is stored as text exactly as given; it is not parsed or checked.
		 */
		public Data(String idHorizon) {
			this.idHorizon = idHorizon;
		}
	}

}
