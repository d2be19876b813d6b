/*
 * Encodes and decodes a record in one of two layouts chosen by the caller through versionCompress.
 * Version 1 carries idHorizon, alias, nom, prenom and tag_nfc. Version 2 carries only idHorizon,
 * nom and prenom, so after a version 2 decode alias and tag_nfc stay null. The version is written
 * ahead of the fields, so the reader can pick the matching private method. A null object is sent
 * as a null version and comes back as null.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class ChauffeurEquipierCompress {

	private int idHorizon;
	private String alias;
	private String nom;
	private String prenom;
	private String tag_nfc;

//------------------------------------ METHODES STATIC METIER ------------------------------------
		
	public static ChauffeurEquipierCompress decompress(Decompress message) throws Exception 
	{
		// A null version is the marker compress writes for a null object, so it decodes to null.
		Short version = message.iU1();
		
		if (version != null) {
			
			switch (version) {
			case 1  : return new ChauffeurEquipierCompress().decompress1(message);
			case 2  : return new ChauffeurEquipierCompress().decompress2(message);
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			return null;
	}

	public static void compress(ChauffeurEquipierCompress chauffeur, Compress message, int versionCompress) throws Exception 
	{
		if (chauffeur != null) {
			
			// The version goes out before the switch, so an unsupported number such as 3 is
			// already written when the exception is thrown.
			message.iU1(versionCompress);
			switch (versionCompress) {
			case 1  : chauffeur.compress1(message);
				break;
			case 2  : chauffeur.compress2(message);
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
	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	
	public String getPrenom() {
		return prenom;
	}
	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getTag_nfc() {
		return tag_nfc;
	}
	public void setTag_nfc(String tag_nfc) {
		this.tag_nfc = tag_nfc;
	}
	
//== AUXILLIAIRE =================================================================================

//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================
	
	private void compress1(Compress message) throws Exception 
	{
		message.iS(idHorizon);
		message.s1(alias);
		message.s1(nom);
		message.s1(prenom);
		message.s1(tag_nfc);
	}

	private ChauffeurEquipierCompress decompress1(Decompress message) throws Exception 
	{
		// intValue unboxes the value read first, so compress1 must have written idHorizon first;
		// the remaining reads follow its order field for field.
		idHorizon 	= message.iS().intValue();
		alias 		= message.s1();
		nom 		= message.s1();
		prenom		= message.s1();
		tag_nfc		= message.s1();
		
		return this;
	}

	/**
	 * Writes only idHorizon, nom and prenom, in the order decompress2 reads them; alias and
	 * tag_nfc are not sent in this layout.
	 */
	private void compress2(Compress message) throws Exception 
	{
		message.iS(idHorizon);
		message.s1(nom);
		message.s1(prenom);
	}

	private ChauffeurEquipierCompress decompress2(Decompress message) throws Exception 
	{
		idHorizon 	= message.iS().intValue();
		nom 		= message.s1();
		prenom		= message.s1();
		return this;
	}
	
//===============================================================================================
}
