/*
 * Builds a "pbmatique_new" frame from a Problematique. It copies the problem, comment, treated
 * flag, object type and object id, and adds the current driver from Identification as codeSalarie.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameEnvoiNouvelleProblematique {
	
	private Header header;
	
	private Data data;
	
	public TrameEnvoiNouvelleProblematique(Problematique problematique) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("pbmatique_new");
		this.data = new Data(problematique);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		
		/**
		 * This initializer runs before the constructor body, when new Data is called. It takes the
		 * driver known to Identification at that moment.
		 */
		private String codeSalarie = Identification.getInstance().getChauffeur();
		
		private Probleme probleme;
		
		private String commentaire;
		
		private String action;
		
		private boolean traite;
		
		private String typeObjet;
		
		private int idObjet;
		
		public Data(Problematique problematique) {
			this.probleme = problematique.getProbleme();
			this.commentaire = problematique.getCommentaire();
			// action is always sent as an empty string, whatever the Problematique holds.
			this.action = "";
			this.traite = problematique.getTraite();
			this.typeObjet = problematique.getTypeObjet();
			// The object id is cast to int. A null problematique throws NullPointerException on
			// the first getter.
			this.idObjet = (int)problematique.getIdObjet();
		}
	}

}
