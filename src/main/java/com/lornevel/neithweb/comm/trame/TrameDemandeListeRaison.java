/*
 * Builds a "raison_liste_base" request frame made only of a header.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListeRaison {

	private Header header;

	private Data data;
	public TrameDemandeListeRaison() {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("raison_liste_base");
		// data stays null, so the frame holds just the millisecond id, IMEI, Louxor code and type.
		this.data = null;
	}

	private class Data {
	}

}
