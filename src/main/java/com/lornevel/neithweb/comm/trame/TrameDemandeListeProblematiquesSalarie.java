/*
 * Builds a "pbmatique_liste_salarie" request for one employee code. The Header gets a millisecond
 * id, the IMEI and the Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListeProblematiquesSalarie {
	
	private Header header;
	
	private Data data;
	
	public TrameDemandeListeProblematiquesSalarie(String codeSalarie) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("pbmatique_liste_salarie");
		this.data = new Data(codeSalarie);
	}
	
	private class Data {
		/**
		 * The code is stored as passed, so null or empty input is not rejected.
		 */
		private String codeSalarie;
		
		public Data(String codeSalarie) {
			this.codeSalarie = codeSalarie;
		}

		public String getCodeSalarie() {
			return codeSalarie;
		}

		/**
		 * Changing the code through this setter alters the payload after construction; the header
		 * id and type stay as they were.
		 */
		public void setCodeSalarie(String codeSalarie) {
			this.codeSalarie = codeSalarie;
		}
	}
	
}
