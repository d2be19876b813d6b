/*
 * Builds a "commentaire_mission" frame carrying a driver alias, a comment and an int id. The
 * Header gets the usual millisecond id, IMEI and Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameEnvoiCommentaireMission {
	
	private Header header;
	
	private Data data;
	
	public TrameEnvoiCommentaireMission(String aliasChauffeur, String commentaire, int idHorizon) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("commentaire_mission");
		this.data = new Data(aliasChauffeur, commentaire, idHorizon);
	}
	
	@SuppressWarnings("unused")
	private class Data {
		private String aliasChauffeur;
		private String commentaire;
		private int idHorizon;
		
		/**
		 * The values are stored as given. The comment is not trimmed or length-checked, and a null
		 * alias or comment stays null.
		 */
		public Data(String aliasChauffeur, String commentaire, int idHorizon) {
			this.aliasChauffeur = aliasChauffeur;
			this.commentaire = commentaire;
			this.idHorizon = idHorizon;
		}
	}
}
