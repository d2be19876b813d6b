/*
 * Builds a "pieces_manquantes_ok" frame that wraps a list of PiecesManquantes. The Header gets a
 * millisecond id, the IMEI and the Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.comm.InitialisationComm;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameEnvoiListePieceManquante {
	
	private Header header;
	
	private Data data;
	
	public TrameEnvoiListePieceManquante(List<PiecesManquantes> piecesObtenues) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("pieces_manquantes_ok");
		this.data = new Data(piecesObtenues);
	}
	
	private class Data {
		private List<PiecesManquantes> piecesObtenues;
		
		public Data(List<PiecesManquantes> piecesObtenues) {
			// Only the list reference is kept, not a copy. Items added or removed by the caller
			// after construction change what this frame holds, and a null list stays null.
			this.piecesObtenues = piecesObtenues;
		}

		public List<PiecesManquantes> getPiecesObtenues() {
			return piecesObtenues;
		}

		public void setPiecesObtenues(List<PiecesManquantes> piecesObtenues) {
			this.piecesObtenues = piecesObtenues;
		}
	}

}
