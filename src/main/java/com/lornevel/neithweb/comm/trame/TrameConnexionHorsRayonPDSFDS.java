/*
 * Builds an "alerte_hors_rayon_pds" frame carrying an employee code, a message and the pds flag.
 * The Header gets the usual millisecond id, IMEI and Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameConnexionHorsRayonPDSFDS {
	
	private Header header;
	
	private Data data;
	
	public TrameConnexionHorsRayonPDSFDS(String codeSalarie,String message,boolean pds) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		// The type string is the same whether pds is true or false. Only the Data flag tells the
		// two cases apart.
		header.setTypeTrame("alerte_hors_rayon_pds");
		this.data = new Data(codeSalarie, message, pds);
	}
	
	private class Data {
		
		private String codeSalarie;
		private String message;
		private boolean pds;
		
		/**
		 * All three values are stored as given, with no check on null or empty strings.
		 */
		public Data(String codeSalarie, String message, boolean pds) {
			this.codeSalarie = codeSalarie;
			this.message = message;
			this.pds = pds;
		}
	}
	
	
	
}
