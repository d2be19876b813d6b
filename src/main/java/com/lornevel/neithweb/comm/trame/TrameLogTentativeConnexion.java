package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameLogTentativeConnexion {
	private Header header;
	private Data data;

	/**
	 * The float coordinates are widened to double in Data; widening keeps each float value exactly
	 * but adds no precision.
	 */
	public TrameLogTentativeConnexion(String dh, float gpsLatitude, float gpsLongitude, double distance, boolean accepter, boolean pds, boolean inZone) {
		header = new Header();
		// The id is the build time in epoch milliseconds, so frames built in the same millisecond
		// get equal ids.
		header.setId("" + new DateTime().withZone(DateTimeZone.UTC).getMillis());
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("log_connexion");
		// cree l'objet data avec les données
		data = new Data(dh, gpsLatitude, gpsLongitude, distance, accepter, pds, inZone);
	}
	
	/**
	 * Parses the header id back to a long; it is always built from getMillis, so it is numeric.
	 */
	public long getId() {
		return Long.parseLong(header.getId());
	}

	/**
	 * A non-static inner class, so each Data keeps a reference to its enclosing frame.
	 */
	private class Data {
		private String dh;
		private double gpsLatitude;
		private double gpsLongitude;
		private double distance;
		private boolean accepter;
		private boolean pds;
		private boolean inZone;

		public Data(String dh, double gpsLatitude, double gpsLongitude,
				double distance, boolean accepter, boolean pds, boolean inZone) {
			// dh is stored as given, with no parsing or check, unlike TrameLogMission where dh
			// must parse as a date.
			this.dh = dh;
			this.gpsLatitude = gpsLatitude;
			this.gpsLongitude = gpsLongitude;
			this.distance = distance;
			this.accepter = accepter;
			this.pds = pds;
			this.inZone = inZone;
		}

		/**
		 * @return the dh
		 */
		public String getDh() {
			return dh;
		}

		/**
		 * @param dh the dh to set
		 */
		public void setDh(String dh) {
			this.dh = dh;
		}

		/**
		 * @return the gpsLatitude
		 */
		public double getGpsLatitude() {
			return gpsLatitude;
		}

		/**
		 * @param gpsLatitude the gpsLatitude to set
		 */
		public void setGpsLatitude(double gpsLatitude) {
			this.gpsLatitude = gpsLatitude;
		}

		/**
		 * @return the gpsLongitude
		 */
		public double getGpsLongitude() {
			return gpsLongitude;
		}

		/**
		 * @param gpsLongitude the gpsLongitude to set
		 */
		public void setGpsLongitude(double gpsLongitude) {
			this.gpsLongitude = gpsLongitude;
		}

		/**
		 * @return the distance
		 */
		public double getDistance() {
			return distance;
		}

		/**
		 * @param distance the distance to set
		 */
		public void setDistance(double distance) {
			this.distance = distance;
		}

		/**
		 * @return the accepter
		 */
		public boolean isAccepter() {
			return accepter;
		}

		/**
		 * @param accepter the accepter to set
		 */
		public void setAccepter(boolean accepter) {
			this.accepter = accepter;
		}

		/**
		 * @return the pds
		 */
		public boolean isPds() {
			return pds;
		}

		/**
		 * @param pds the pds to set
		 */
		public void setPds(boolean pds) {
			this.pds = pds;
		}

		/**
		 * @return the inZone
		 */
		public boolean isInZone() {
			return inZone;
		}

		/**
		 * @param inZone the inZone to set
		 */
		public void setInZone(boolean inZone) {
			this.inZone = inZone;
		}
	}
}
