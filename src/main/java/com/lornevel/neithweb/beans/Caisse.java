/*
 * Holds one record's number, name and postal address twice: the plain fields and a parallel set of
 * _modifie fields, each with its own getter and setter. The text getters return "" when a field is
 * null, so callers can concatenate or compare them without null checks. idHorizon is not among the
 * constructor arguments and stays 0 until setIdHorizon is called.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

public class Caisse {

	private int idHorizon;
	private String num; 
	private String nom; 
	private String adresse1; 
	private String adresse2; 
	private String cp; 
	private String ville; 
	private String num_modifie; 
	private String nom_modifie; 
	private String adresse1_modifie; 
	private String adresse2_modifie; 
	private String cp_modifie; 
	private String ville_modifie;
	
	/**
	 * Arguments come name first, then number (nom, num, … and nom_modifie, num_modifie, …), the
	 * reverse of the field order, so strings passed positionally in the wrong order swap silently;
	 * all twelve values are stored as given, nulls included.
	 */
	public Caisse(String nom, String num, String adresse1, String adresse2, String cp, String ville,
			String nom_modifie, String num_modifie,  String adresse1_modifie, String adresse2_modifie, String cp_modifie, String ville_modifie) {
		super();
		this.num = num;
		this.nom = nom;
		this.adresse1 = adresse1;
		this.adresse2 = adresse2;
		this.cp = cp;
		this.ville = ville;
		
		this.num_modifie = num_modifie;
		this.nom_modifie = nom_modifie;
		this.adresse1_modifie = adresse1_modifie;
		this.adresse2_modifie = adresse2_modifie; 
		this.cp_modifie = cp_modifie;
		this.ville_modifie = ville_modifie;
	}
	
	public int getIdHorizon() {
		return idHorizon;
	}

	public void setIdHorizon(int idHorizon) {
		this.idHorizon = idHorizon;
	}

	/**
	 * A stored null reads back as "", so setNum(null) followed by getNum() yields "" rather than
	 * null.
	 */
	public String getNum() {
		return Objects.toString(num, "");
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getNom() {
		return Objects.toString(nom, "");
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getAdresse1() {
		return Objects.toString(adresse1, "");
	}
	public void setAdresse1(String adresse1) {
		this.adresse1 = adresse1;
	}
	public String getAdresse2() {
		return Objects.toString(adresse2, "");
	}
	public void setAdresse2(String adresse2) {
		this.adresse2 = adresse2;
	}
	
	
	public String getCp() {
		return Objects.toString(cp, "");
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getVille() {
		return Objects.toString(ville, "");
	}
	public void setVille(String ville) {
		this.ville = ville;
	}
	/**
	 * The _modifie getters follow the same rule: a null stored value reads back as "".
	 */
	public String getNum_modifie() {
		return Objects.toString(num_modifie, "");
	}
	public void setNum_modifie(String num_modifie) {
		this.num_modifie = num_modifie;
	}
	public String getNom_modifie() {
		return Objects.toString(nom_modifie, "");
	}
	public void setNom_modifie(String nom_modifie) {
		this.nom_modifie = nom_modifie;
	}
	public String getAdresse1_modifie() {
		return Objects.toString(adresse1_modifie, "");
	}
	public void setAdresse1_modifie(String adresse1_modifie) {
		this.adresse1_modifie = adresse1_modifie;
	}
	public String getAdresse2_modifie() {
		return Objects.toString(adresse2_modifie,"");
	}
	public void setAdresse2_modifie(String adresse2_modifie) {
		this.adresse2_modifie = adresse2_modifie;
	}
	public String getCp_modifie() {
		return Objects.toString(cp_modifie,"");
	}

	public void setCp_modifie(String cp_modifie) {
		this.cp_modifie = cp_modifie;
	}
	public String getVille_modifie() {
		return Objects.toString(ville_modifie,"");
	}
	public void setVille_modifie(String ville_modifie) {
		this.ville_modifie = ville_modifie;
	}

	


}
