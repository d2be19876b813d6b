/*
 * Describes a crew member by id, name, alias, NFC tag text and a connected flag. The id-only
 * constructor fills placeholder text so display code always has a name to show.
 */
package com.lornevel.neithweb.beans;

public class ChauffeurEquipier {
	
	private long idHorizon;
	private String nom;
	private String prenom;
	private String alias;
	private String tag_nfc;
	private boolean connected;
	

	/**
	 * Used when only the id is known: prenom gets the placeholder "Ambulancier inconnu", the other
	 * text fields get "", and connected is false.
	 */
	public ChauffeurEquipier(long idHorizon) {
		super();
		this.idHorizon = idHorizon;
		this.nom = "";
		this.prenom = "Ambulancier inconnu";
		this.alias = "";
		this.tag_nfc = "";
		this.connected = false;
	}

	public ChauffeurEquipier(long idHorizon, String alias, String nom, String prenom,
			String tag_nfc, boolean connected) {
		super();
		this.idHorizon = idHorizon;
		this.alias = alias;
		this.nom = nom;
		this.prenom = prenom;
		this.tag_nfc = tag_nfc;
		this.connected = connected;
	}

	/**
	 * Leaves every text field null, idHorizon 0 and connected false, unlike the id-only
	 * constructor.
	 */
	public ChauffeurEquipier() {
		super();
	}

	public long getIdHorizon() {
		return idHorizon;
	}

	/**
	 * Takes an int although the field is long, so ids outside the int range cannot be set through
	 * this method.
	 */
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

	
	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}


}
