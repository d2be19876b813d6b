/*
 * Builds a get_messages frame: a header stamped with the current epoch millis, the IMEI and louxor
 * code taken from InitialisationComm, and a Data body with no fields.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameListeMessages {
	private Header header;
	private Data data;
	
	public TrameListeMessages() {
		header = new Header();
		header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("get_messages");
		// cree l'objet data avec les données
		data = new Data();
	}
	
	private class Data {
		
	}
}
