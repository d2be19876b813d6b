/*
 * Encodes and decodes a group record of idHorizon, code and libelle under the same versioned
 * scheme as the other beans. A version number comes first, with null standing for a null object,
 * then the fields through compress1 and decompress1. Version 1 is the only layout.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class GroupeRegulationMobileCompress {

	private int idHorizon;
	private String code;
	private String libelle;

//------------------------------------ METHODES STATIC METIER ------------------------------------
		
	public static GroupeRegulationMobileCompress decompress(Decompress message) throws Exception 
	{
		// A null version decodes to a null object; only 1 is accepted as a version.
		Short version = message.iU1();
		
		if (version != null) {
			
			switch (version) {
			case 1  : return new GroupeRegulationMobileCompress().decompress1(message);
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			return null;
	}

	public static void compress(GroupeRegulationMobileCompress groupe, Compress message, int versionCompress) throws Exception 
	{
		if (groupe != null) {
			
			// versionCompress is written unchanged before the switch, so it must be 1 or the
			// exception follows an already written version.
			message.iU1(versionCompress);
			switch (versionCompress) {
			case 1  : groupe.compress1(message);
				break;
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			message.iU1((Short)null);
	}
	
//------------------------------------------------------------------------------------------------

//===================================== METHODES PUBLIQUES =======================================
	
	public int getIdHorizon() {
		return idHorizon;
	}
	public void setIdHorizon(int idHorizon) {
		this.idHorizon = idHorizon;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	
//== AUXILLIAIRE =================================================================================

//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================
	
	private void compress1(Compress message) throws Exception 
	{
		message.iS(idHorizon);
		message.s1(code);
		message.s1(libelle);
	}

	private GroupeRegulationMobileCompress decompress1(Decompress message) throws Exception 
	{
		// Reads idHorizon, code and libelle in the order compress1 wrote them; intValue unboxes
		// the read value into the int field.
		idHorizon	= message.iS().intValue();
		code		= message.s1();
		libelle		= message.s1();

		return this;
	}
	
//===============================================================================================
}
