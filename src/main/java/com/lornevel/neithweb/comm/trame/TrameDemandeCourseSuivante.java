/*
 * Builds a "mission_suivante" frame asking for the next job for a driver code. The header id is
 * supplied by the caller, and a sequential delay goes in the payload.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

public class TrameDemandeCourseSuivante {

	private Header header;
	
	private Data data;
	public TrameDemandeCourseSuivante(String codeChauffeur, long id, int delaiSequentiel) {
		this.header = new Header();
		// The caller's id becomes the header id as decimal text, and it is not copied into Data.
		header.setId(String.valueOf(id));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("mission_suivante");
		this.data = new Data(codeChauffeur, delaiSequentiel);
	}
	
	
	
	private class Data {
	
		private String codeChauffeur;
		private int delaiSequentiel;

		public Data(String codeChauffeur, int delaiSequentiel) {
			this.codeChauffeur = codeChauffeur;
			// delaiSequentiel is stored unchanged, so zero and negative values pass through as
			// they are.
			this.delaiSequentiel = delaiSequentiel;
		}
	}

}
