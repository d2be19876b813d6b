/*
 * Builds a "get_pieces_manquantes" request for one transport id. The Header gets the usual
 * millisecond id, IMEI and Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandeListePiecesManquantes {

	private Header header;

	private Data data;
	public TrameDemandeListePiecesManquantes(long idTransportHorizon) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("get_pieces_manquantes");
		// The constructor passes 0 as the type.
		this.data = new Data(idTransportHorizon,0);
	}

	private class Data {
		
		private long idTransportHorizon;
		@SuppressWarnings("unused")
		private int typeDemande;
		
		public Data(long idTransportHorizon, int type) {
			this.idTransportHorizon = idTransportHorizon;
			// typeDemande is set to 0 whatever the type argument holds, so every frame of this
			// class carries 0.
			this.typeDemande = 0;
		}
	}

}
