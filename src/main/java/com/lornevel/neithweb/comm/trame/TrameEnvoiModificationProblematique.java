/*
 * Builds a "pbmatique_modif" frame that adds a comment to an existing problem. The payload keeps
 * only the problem's Horizon id and the new comment.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameEnvoiModificationProblematique {
	
	private Header header;
	
	private Data data;
	
	public TrameEnvoiModificationProblematique(Problematique problematique, String commentaireToAdd) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("pbmatique_modif");
		this.data = new Data(problematique,commentaireToAdd);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		
		private int idProblematique;
		private String commentaireToAdd;
		
		public Data(Problematique problematique,String commentaireToAdd) {
			// The problem's Horizon id is cast to int. A null problematique throws
			// NullPointerException here.
			this.idProblematique = (int)problematique.getIdHorizon();
			this.commentaireToAdd = commentaireToAdd;
		}
	}
}
