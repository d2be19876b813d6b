/*
 * Wraps a Localisation in a new_pos frame, with a header built from the current time and the IMEI
 * and louxor code from InitialisationComm.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * TRansport des données du gps
 *
 */
public class TrameLocalisation {
	private Header header;
	private Data data;

	public TrameLocalisation(Localisation localisation) {
		header = new Header();
		// withZone(UTC) changes only the zone used for display; getMillis gives the same instant
		// count either way, so the id does not depend on the device zone.
		header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("new_pos");
		data = new Data(localisation);
	}
	
	private class Data {
		private Localisation positionGpsMobile;
		
		public Data(Localisation positionGpsMobile) {
			this.positionGpsMobile = positionGpsMobile;
		}
	}
}
