/*
 * Flattens several kinds of entries into one contact shape. Each converting constructor copies
 * identity and connection state and stamps a group code: 1 for GroupeRegulationMobile, 2 for
 * ChauffeurEquipier, 3 for RessourceMobile. getIdentite joins prenom and nom for display, so what
 * it shows depends on how the source filled those two fields.
 */
package com.lornevel.neithweb.beans;

public class Contact {
	private String nom;
	private String prenom;
	private String tel; // numéro mobile
	private int idGroupe;
	// Identifiant court
	private long id;
	private long idHorizon;
	private int idChauffeur;
	private boolean connected;
	
	/**
	 * Placeholder for an unknown id: getIdentite gives "Contact inconnu " with a trailing space,
	 * and idGroupe stays 0, which matches none of the converting constructors' codes.
	 */
	public Contact(long idHorizon) {
		super();
		this.idHorizon = idHorizon;
		this.nom = "";
		this.prenom = "Contact inconnu";
		this.tel = "";
	}

	public Contact(long idHorizon, int idGroupe, String nom, String prenom, String tel, long id, int idChauffeur, boolean connected ) {
		super();
		this.idHorizon = idHorizon;
		this.idGroupe = idGroupe;
		this.nom = nom;
		this.prenom = prenom;
		this.tel = tel;
		this.id = id;
		this.idChauffeur = idChauffeur;
		this.connected = connected;
	}
	
	public Contact(ChauffeurEquipier eq) {
		this.idHorizon = eq.getIdHorizon();
		this.idGroupe = 2;
		this.nom = eq.getNom();
		this.prenom = eq.getPrenom();
		this.connected = eq.isConnected();
		this.tel = "";
	}
	
	/**
	 * nom receives getChauffeurNomPrenom() and prenom receives getEquipierNomPrenom(), so
	 * getIdentite prints the equipier value before the chauffeur value.
	 */
	public Contact(RessourceMobile rm) {
		this.idHorizon = rm.getIdHorizon();
		this.idGroupe = 3;
		this.nom = rm.getChauffeurNomPrenom();
		this.prenom = rm.getEquipierNomPrenom();
		this.tel = "";
		this.idChauffeur = rm.getIdChauffeur();
		this.connected = rm.isConnected();
	}
	
	/**
	 * Here nom holds the group code and prenom its label, so getIdentite reads label then code;
	 * connected stays false.
	 */
	public Contact(GroupeRegulationMobile gr) {
		this.idHorizon = gr.getIdHorizon();
		this.idGroupe = 1;
		this.nom = gr.getCode();
		this.prenom = gr.getLibelle();
		this.tel = "";
	}

	
	//-------------------------------------
	// GETTERS & SETTERS
	
	public String getNom() {
		return nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public String getTel() {
		return tel;
	}

	
	public int getIdGroupe() {
		return idGroupe;
	}

	public long getIdHorizon() {
		return idHorizon;
	}

	public String getIdentite(){
		return prenom + " " + nom;
	}

	public void setIdHorizon(long idHorizon) {
		this.idHorizon = idHorizon;
	}

	public void setIdGroupe(int idGroupe) {
		this.idGroupe = idGroupe;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}

	public int getIdChauffeur() {
		return idChauffeur;
	}

	public void setIdChauffeur(int idChauffeur) {
		this.idChauffeur = idChauffeur;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}


}
