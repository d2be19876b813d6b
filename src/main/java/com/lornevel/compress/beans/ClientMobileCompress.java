/*
 * Encodes and decodes a client record with a single layout, version 1. A null object is written as
 * a null version and read back as null. Otherwise the version precedes idHorizon and seven text
 * fields. The wire order is idHorizon, nom, prenom, dateNaissance, tel, civilite, secu,
 * commentaire. This order differs from the field declaration order, so compress1 and decompress1
 * must be edited together.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class ClientMobileCompress {

	private int idHorizon;
	private String nom;
	private String prenom;
	private String tel;
	private String civilite;
	private String secu;
	private String dateNaissance;
	private String commentaire;
	
//------------------------------------ METHODES STATIC METIER ------------------------------------
	
	public static ClientMobileCompress decompress(Decompress message) throws Exception 
	{
		// Null means the sender encoded a null client; any version other than 1 is rejected.
		Short version = message.iU1();
		
		if (version != null) {
			
			switch (version) {
			case 1  : return new ClientMobileCompress().decompress1(message);
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			return null;
	}

	public static void compress(ClientMobileCompress client, Compress message, int versionCompress) throws Exception 
	{
		if (client != null) {
			
			// versionCompress is written exactly as given, so callers must pass 1; any other value
			// is written and then rejected.
			message.iU1(versionCompress);
			switch (versionCompress) {
			case 1  : client.compress1(message);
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

	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCivilite() {
		return civilite;
	}
	public void setCivilite(String civilite) {
		this.civilite = civilite;
	}
	
	public String getSecu() {
		return secu;
	}
	public void setSecu(String secu) {
		this.secu = secu;
		}
	
	public String getDateNaissance() {
		return dateNaissance;
	}
	public void setDateNaissance(String dateNaissance) {
		this.dateNaissance = dateNaissance;
	}
	
	public String getCommentaire() {
		return commentaire;
	}
	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}
	
//== AUXILLIAIRE =================================================================================

//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================
	
	private void compress1(Compress message) throws Exception 
	{
		message.iS(idHorizon);
		message.s1(nom);
		message.s1(prenom);
		message.s1(dateNaissance);
		message.s1(tel);
		message.s1(civilite);
		message.s1(secu);
		// commentaire alone is written with s rather than s1, so decompress1 must read it with the
		// matching s call or the rest of the message would be misread.
		message.s(commentaire);
	}

	private ClientMobileCompress decompress1(Decompress message) throws Exception 
	{
		// The reads follow compress1's order, which puts dateNaissance right after prenom rather
		// than where the fields declare it.
		idHorizon 	   = message.iS().intValue();
		nom 		   = message.s1();
		prenom		   = message.s1();
		dateNaissance  = message.s1();
		tel			   = message.s1();
		civilite	   = message.s1();
		secu		   = message.s1();
		commentaire	   = message.s();

		return this;
	}
	
//===============================================================================================
}
