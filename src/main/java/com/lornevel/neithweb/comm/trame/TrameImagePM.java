/*
 * Builds an imagePM frame: a header with the current epoch millis as id, the IMEI and louxor code
 * from InitialisationComm, and a Data body holding a PM id and image bytes.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameImagePM {
	private Header header;
	private Data data;

	public TrameImagePM(int idPM, byte[] image) {
		header = new Header();
		header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("imagePM");
		// The array reference is stored as given, so later changes by the caller show in the
		// frame.
		data = new Data(idPM, image);
	}

	private class Data {
		private int idPM;
		private byte[] image;

		public Data(int idPM, byte[] image) {
			this.idPM = idPM;
			this.image = image;
		}
	}
}
