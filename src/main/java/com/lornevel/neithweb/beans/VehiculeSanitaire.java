/*
 * Describes one vehicle as read-only data built by one of two constructors, with value equality
 * over every field. equals and hashCode use the same nine fields, so equal vehicles hash alike and
 * instances can serve as HashMap keys or HashSet entries.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

/**
 * An ambulance or other medical vehicle, identified by idHorizon (the server's id).
 */
public class VehiculeSanitaire {
	private long idHorizon;
	private String alias;
	private String nom;
	private String marque;
	private String modele;
	private String immat;
	private String tag_nfc;
	private boolean ambulance;
	private int kmToleranceJour;

	/**
	 * Placeholder for an unknown id. All text is empty except nom, which holds a fixed label for
	 * display.
	 */
	public VehiculeSanitaire(long idHorizon) {
		// ambulance and kmToleranceJour keep their defaults, false and 0, so a placeholder is
		// never flagged as an ambulance.
		this.idHorizon = idHorizon;
		this.alias = "";
		this.nom = "Vehicule inconnu";
		this.marque = "";
		this.modele = "";
		this.immat = "";
		this.tag_nfc = "";
	}

	public VehiculeSanitaire(long idHorizon, String alias, String nom, String marque, String modele,
			String immat, String tag_nfc, boolean ambulance, int kmToleranceJour) {
		this.idHorizon = idHorizon;
		this.alias = alias;
		this.nom = nom;
		this.marque = marque;
		this.modele = modele;
		this.immat = immat;
		this.tag_nfc = tag_nfc;
		this.ambulance = ambulance;
		this.kmToleranceJour = kmToleranceJour;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(obj instanceof VehiculeSanitaire))
			return false;
		VehiculeSanitaire v = (VehiculeSanitaire) obj;

		// Identity is more than idHorizon: a placeholder and a full record with the same id are
		// unequal, because nom and the other texts differ.
		if (idHorizon != v.idHorizon) return false;
		// Objects.equals treats two nulls as equal and does not throw when either side is null.
		if (!Objects.equals(alias, v.alias)) return false;
		if (!Objects.equals(nom, v.nom)) return false;
		if (!Objects.equals(marque, v.marque)) return false;
		if (!Objects.equals(modele, v.modele)) return false;
		if (!Objects.equals(immat, v.immat)) return false;
		if (!Objects.equals(tag_nfc, v.tag_nfc)) return false;
		if (ambulance != v.ambulance) return false;
		if (kmToleranceJour != v.kmToleranceJour) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(idHorizon, alias, nom, marque, modele, immat, tag_nfc, ambulance, kmToleranceJour);
	}

	public long getIdHorizon() {
		return idHorizon;
	}

	public String getAlias() {
		return alias;
	}

	public String getNom() {
		return nom;
	}

	public String getMarque() {
		return marque;
	}

	public String getModele() {
		return modele;
	}

	public String getImmat() {
		return immat;
	}

	public String getTag_nfc() {
		return tag_nfc;
	}

	public boolean isAmbulance() {
		return ambulance;
	}

	public int getKmToleranceJour() {
		return kmToleranceJour;
	}
}
