/*
 * Builds a "geodocage" frame that carries a GPS position, the geocPec flag and a transport id. Its
 * header id comes from the caller rather than from the clock.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.comm.InitialisationComm;

public class TrameCiblage {

	private Header header;
	
	private Data data;
	
	public TrameCiblage(Localisation localisation, boolean geocPec, long idTransportHorizon, long id) {
		this.header = new Header();
		// The id is whatever long the caller passes, written as decimal text; for example -5
		// becomes "-5". This lets the caller pick the value, unlike frames that stamp the current
		// time.
		header.setId(String.valueOf(id));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("geodocage");
		this.data = new Data(localisation, geocPec, idTransportHorizon);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		private Localisation positionGpsMobile;
		private boolean geocPec;
		private long idTransportHorizon;
		
		/**
		 * The Localisation is stored as a reference, so later changes to that object appear in
		 * this frame.
		 */
		public Data(Localisation positionGpsMobile, boolean geocPec, long idTransportHorizon) {
			this.positionGpsMobile = positionGpsMobile;
			this.geocPec = geocPec;
			this.idTransportHorizon = idTransportHorizon;
		}
	}
	
}
