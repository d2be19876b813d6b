/*
 * Builds a "liste_sous_type_prestation" request frame made only of a header, with the usual
 * millisecond id, IMEI and Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListeSousTypePrestation {

	private Header header;

	private Data data;
	public TrameDemandeListeSousTypePrestation() {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("liste_sous_type_prestation");
		
		// No payload is attached, so data is null.
		this.data = null;
	}

	private class Data {
		
	}

}
