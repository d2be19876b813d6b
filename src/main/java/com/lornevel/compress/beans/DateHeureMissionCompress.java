/*
 * Encodes and decodes nine date-time strings, from dh_reception to dh_fin, each through the
 * matching sDTSZ call. The static compress writes a version and then the values. A null object is
 * written as a null version, which decompress turns back into null. Only version 1 exists. The
 * reader checks the version before touching any value, so an unsupported number fails before a
 * field is read.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class DateHeureMissionCompress {

	private String dh_reception;
	private String dh_acquittement;
	private String dh_debut;
	private String dh_pec;
	private String dh_arrive_zone;
	private String dh_rdv;
	private String dh_arrive_destination;
	private String dh_depose;
	private String dh_fin;

//------------------------------------ METHODES STATIC METIER ------------------------------------
	
	public static DateHeureMissionCompress decompress(Decompress message) throws Exception 
	{
		// A null version is the marker compress writes for a null object, not a decoding failure.
		Short version = message.iU1();
		
		if (version != null) {
			
			switch (version) {
			// A fresh object is filled and returned, so decoding never changes an existing
			// instance.
			case 1  : return new DateHeureMissionCompress().decompress1(message);
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			return null;
	}

	public static void compress(DateHeureMissionCompress dateHeureMission, Compress message, int versionCompress) throws Exception 
	{
		if (dateHeureMission != null) {
			
			// The number is written exactly as passed, before the switch; it must be 1 for
			// decompress to accept it later.
			message.iU1(versionCompress);
			switch (versionCompress) {
			case 1  : dateHeureMission.compress1(message);
				break;
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			message.iU1((Short)null);
	}
	
//------------------------------------------------------------------------------------------------

//===================================== METHODES PUBLIQUES =======================================
	
//== AUXILLIAIRE =================================================================================

	public String getDh_reception() {
		return dh_reception;
	}

	public void setDh_reception(String dh_reception) {
		this.dh_reception = dh_reception;
	}

	public String getDh_acquittement() {
		return dh_acquittement;
	}

	public void setDh_acquittement(String dh_acquittement) {
		this.dh_acquittement = dh_acquittement;
	}

	public String getDh_debut() {
		return dh_debut;
	}

	public void setDh_debut(String dh_debut) {
		this.dh_debut = dh_debut;
	}

	public String getDh_pec() {
		return dh_pec;
	}

	public void setDh_pec(String dh_pec) {
		this.dh_pec = dh_pec;
	}

	public String getDh_arrive_zone() {
		return dh_arrive_zone;
	}

	public void setDh_arrive_zone(String dh_arrive_zone) {
		this.dh_arrive_zone = dh_arrive_zone;
	}

	public String getDh_rdv() {
		return dh_rdv;
	}

	public void setDh_rdv(String dh_rdv) {
		this.dh_rdv = dh_rdv;
	}

	public String getDh_arrive_destination() {
		return dh_arrive_destination;
	}

	public void setDh_arrive_destination(String dh_arrive_destination) {
		this.dh_arrive_destination = dh_arrive_destination;
	}

	public String getDh_depose() {
		return dh_depose;
	}

	public void setDh_depose(String dh_depose) {
		this.dh_depose = dh_depose;
	}

	public String getDh_fin() {
		return dh_fin;
	}

	public void setDh_fin(String dh_fin) {
		this.dh_fin = dh_fin;
	}

//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================
	
	private void compress1(Compress message) throws Exception 
	{
		// The nine values are written in declaration order, from dh_reception to dh_fin.
		// decompress1 reads them back in that same order, so adding, removing or moving a field
		// means changing both methods identically.
		message.sDTSZ(dh_reception);
		message.sDTSZ(dh_acquittement);
		message.sDTSZ(dh_debut);
		message.sDTSZ(dh_pec);
		message.sDTSZ(dh_arrive_zone);
		message.sDTSZ(dh_rdv);
		message.sDTSZ(dh_arrive_destination);
		message.sDTSZ(dh_depose);
		message.sDTSZ(dh_fin);
	}

	private DateHeureMissionCompress decompress1(Decompress message) throws Exception 
	{
		// Mirrors compress1 one to one. Since all nine values use the same encoding, swapping two
		// lines here would exchange two timestamps without any error being raised.
		dh_reception		   	= message.sDTSZ();
		dh_acquittement			= message.sDTSZ();  
		dh_debut				= message.sDTSZ();
		dh_pec					= message.sDTSZ();
		dh_arrive_zone		 	= message.sDTSZ();	
		dh_rdv					= message.sDTSZ();
		dh_arrive_destination	= message.sDTSZ();
		dh_depose				= message.sDTSZ();
		dh_fin					= message.sDTSZ();

		return this;
	}
	
//===============================================================================================
}
