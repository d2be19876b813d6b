/*
 * Builds a "get_missions" request frame that has a header but no payload.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListeMission {

	private Header header;

	private Data data;
	public TrameDemandeListeMission() {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("get_missions");
		// data stays null, so the request is sent as the header alone, with the millisecond id,
		// IMEI and Louxor code.
		this.data = null;
	}

	private class Data {
	}

}
