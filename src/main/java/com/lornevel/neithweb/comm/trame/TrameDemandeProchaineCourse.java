/*
 * Builds a "prochaine_course" request for a driver code. Its header id is supplied by the caller.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

public class TrameDemandeProchaineCourse {

	private Header header;
	
	private Data data;
	public TrameDemandeProchaineCourse(String codeChauffeur, long id) {
		this.header = new Header();
		// The caller's id is written as decimal text and is not copied into Data.
		header.setId(String.valueOf(id));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("prochaine_course");
		this.data = new Data(codeChauffeur);
	}
	
	
	
	private class Data {
	
		private String codeChauffeur;
		
		public Data(String codeChauffeur) {
			this.codeChauffeur = codeChauffeur;
		}

	}

}
