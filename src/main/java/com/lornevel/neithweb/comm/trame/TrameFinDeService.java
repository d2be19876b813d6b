/*
 * Builds a "fin_service" frame with a caller-supplied header id. The payload carries the driver
 * code, teammate code, vehicle and password flag. It also stores the driver's Horizon id, looked
 * up in the local database by alias, and the end-of-service time in UTC.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.db.MyDataBase;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameFinDeService {
	
	private Header header;
	
	private Data data;
	
	public TrameFinDeService(String codeChauffeur,String codeEquipier,String vehicule, long id, boolean protectedByPassword) {
		this.header = new Header();
		// The header id is the caller's long as decimal text, not a clock stamp.
		header.setId(String.valueOf(id));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("fin_service");
		this.data = new Data(codeChauffeur,codeEquipier,vehicule,protectedByPassword);
	}
	
	private class Data {
		private String codeChauffeur;
		private String codeEquipier;
		private String vehicule;
		private boolean protectedByPassword;
		private int idChauffeur;
		private String dhFinService;
		
		public Data(String codeChauffeur,String codeEquipier,String vehicule, boolean protectedByPassword) {
			this.codeChauffeur = codeChauffeur;
			this.codeEquipier = codeEquipier; 
			this.vehicule = vehicule;
			this.protectedByPassword = protectedByPassword;
			// This depends on codeChauffeur being assigned first, since the database lookup reads
			// this.codeChauffeur. The result is cast to int. The lookup uses the context from
			// NeithWeb's current context.
			idChauffeur = (int)MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).ChauffeurEquipier().getChauffeurEquipierByAlias(this.codeChauffeur).getIdHorizon();
			// The end time is ISO 8601 text in UTC, taken after the database lookup.
			dhFinService = String.valueOf(new DateTime().withZone(DateTimeZone.UTC));

		}
	}
	
}
