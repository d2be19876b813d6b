/*
 * Builds a log_mission frame for a mission status event. Unlike the clock-stamped frames, the
 * header id is derived from the event time dh, and getId reads it back as a long, so the id and
 * the logged time always match.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Classe de creation des trame de log de mission
 */

public class TrameLogMission {
	private Header header;
	private Data data;

	public TrameLogMission(long idMission, int statutMission, String dh, double gpsLatitude, double gpsLongitude, boolean nextStatut, boolean geoFencing, int methode_avancement) {
		header = new Header();
		// Joda parses dh as ISO-8601 text; a string it cannot parse throws
		// IllegalArgumentException, and text without an offset is read in the default zone. The
		// same dh always gives the same id.
		header.setId("" + new DateTime(dh).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("log_mission");
		// cree l'objet data avec les données
		data = new Data(idMission, statutMission, new DateTime(dh).withZone(DateTimeZone.UTC).toString(), gpsLatitude, gpsLongitude, nextStatut, geoFencing, methode_avancement);
	}
	
	/**
	 * Parses the header id back into the epoch millis of dh.
	 */
	public long getId() {
		return Long.parseLong(header.getId());
	}

	private class Data {
		private long idMission;
		private int statutMission;
		/**
		 * Holds dh re-printed in UTC: an input with offset +02:00 comes out with clock time two
		 * hours earlier, the same instant.
		 */
		private String dh;
		private double gpsLatitude;
		private double gpsLongitude;
		private boolean nextStatut;
		private boolean geoFencing;
		private int methode_avancement;

		public Data(long idMission, int statutMission, String dh, double gpsLatitude, double gpsLongitude, boolean nextStatut, boolean geoFencing, int methode_avancement) {
			this.idMission = idMission;
			this.statutMission = statutMission;
			this.dh = dh;
			this.gpsLatitude = gpsLatitude;
			this.gpsLongitude = gpsLongitude;
			this.nextStatut = nextStatut;
			this.geoFencing = geoFencing;
			this.methode_avancement = methode_avancement;
		}
		
		
	}
}
