/*
 * Builds a "conducteur_mission" frame that links a mission, an employee and a vehicle, with an
 * optional free-driver value. Both constructors end in the four-argument one. That constructor
 * stamps the data time and the header id, and getId reads the header id back as a number.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameConducteurMission {
	
	private Header header;
	
	private Data data;
	
	public TrameConducteurMission(long idMission,long idSalarie,long idVehicule) {
		// Delegates with chauffeurLibre set to null, so both constructors produce the same header
		// and time stamps.
		this(idMission, idSalarie, idVehicule, null);
	}
	
	public TrameConducteurMission(long idMission,long idSalarie,long idVehicule, String chauffeurLibre) {
		// dh comes from its own clock read, made before the header id is read. The two stamps can
		// therefore differ by the milliseconds elapsed between the reads.
		String dh = String.valueOf(new DateTime().withZone(DateTimeZone.UTC));
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("conducteur_mission");
		this.data = new Data(dh, idMission, idSalarie, idVehicule, chauffeurLibre);
	}
	
	public long getId() {
		// Parses the header id back to a long. This always succeeds for ids set by the
		// constructor, since they are decimal millisecond counts, e.g. "1000" gives 1000.
		return Long.parseLong(header.getId());
	}
	
	/**
	 * Holds the frame's payload. The setters let the values be changed after construction; no
	 * setter here updates the header.
	 */
	private class Data {
		
		private String dh;
		
		private long idMission;
		
		private long idSalarie;
		
		private long idVehicule;
		
		private String chauffeurLibre;
		
		public Data(String dh, long idMission, long idSalarie, long idVehicule, String chauffeurLibre) {
			this.dh = dh;
			this.idMission = idMission;
			this.idSalarie = idSalarie;
			this.idVehicule = idVehicule;
			this.chauffeurLibre = chauffeurLibre;
		}

		public long getIdMission() {
			return idMission;
		}

		public void setIdMission(long idMission) {
			this.idMission = idMission;
		}

		public long getIdSalarie() {
			return idSalarie;
		}

		public void setIdSalarie(long idSalarie) {
			this.idSalarie = idSalarie;
		}

		public String getDh() {
			return dh;
		}

		public void setDh(String dh) {
			this.dh = dh;
		}

		public long getIdVehicule() {
			return idVehicule;
		}

		public void setIdVehicule(long idVehicule) {
			this.idVehicule = idVehicule;
		}

		public String getChauffeurLibre() {
			return chauffeurLibre;
		}

		public void setChauffeurLibre(String chauffeurLibre) {
			this.chauffeurLibre = chauffeurLibre;
		}
	}
}
