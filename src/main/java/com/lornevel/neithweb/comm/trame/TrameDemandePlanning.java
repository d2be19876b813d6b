/*
 * Builds a "demande_planning_gdt" request for an employee's planning, starting at a given date and
 * covering a number of days. The Header gets a millisecond id, the IMEI and the Louxor code.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameDemandePlanning {
	
	private Header header;
	
	private Data data;
	
	public TrameDemandePlanning(String codeSalarie,String dateDebut,int nbJours) {
		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("demande_planning_gdt");
		this.data = new Data(codeSalarie, dateDebut, nbJours);
	}
	
	private class Data {
		
		private String codeSalarie;
		private String dateDebut;
		private int nbJours;
		
		/**
		 * The start date stays as caller-formatted text and is not parsed. nbJours is not
		 * range-checked, so zero or negative counts are sent as they are.
		 */
		public Data(String codeSalarie, String dateDebut, int nbJours) {
			this.codeSalarie = codeSalarie;
			this.dateDebut = dateDebut;
			this.nbJours = nbJours;
		}
	}
	
	
	
}
