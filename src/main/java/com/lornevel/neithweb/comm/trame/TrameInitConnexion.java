/*
 * Builds an init frame whose header carries the current epoch millis as id, the IMEI and louxor
 * code from InitialisationComm, with a Data body that has no fields.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameInitConnexion {
	private Header header;
	private Data data;
	
	public TrameInitConnexion() {
		header = new Header();
		header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("init");
		data = new Data();
	}
	
	private class Data {
		
	}
}
