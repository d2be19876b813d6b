/*
 * Holds one piece record of a mission and prestation, with its holder, its partner and its upload
 * state. The full constructor sets every field, and the shorter one delegates to it with fixed
 * values. Setters exist only for fields that change after creation, such as etat, reverted,
 * commentaires, coordinates, patient name and dhAjout. Being Serializable, an instance can be
 * passed whole, selected included.
 */
package com.lornevel.neithweb.beans;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A document (piece) to collect for a prestation, with its holder (detenteur). etat: 0 missing,
 * 1 and 2 obtained, 3 commented, 4 commented then ticked. Partner coordinates of 2015 mean "not
 * given". selected is the tick of the list on the device.
 */
public class PiecesManquantes implements Serializable {
	private int id_Mission;
	private int idHorizon_PieceAReclamer;
	private int idHorizon_Prestation;
	private String libellePieceManquante;
	private String commentaires;
	private int typeDetenteur;
	private String nomDetenteur;
	private int reverted;
	private int etat;
	private String libellePartenaire;
	/**
	 * A double where 2015 means "not given", so callers compare against 2015, not 0.
	 */
	private double latitudePartenaire;
	private double longitudePartenaire;
	private int pieceDepartOuArr;
	private int id_PartenaireDetenteur;
	private String nomPatient;
	private String dhAjout;
	private String image;
	private int statutUpload;
	/**
	 * Not a constructor argument: false until setSelected is called, and serialized with the other
	 * fields since it is not transient.
	 */
	private boolean selected;

	public PiecesManquantes(int id_Mission, int idHorizon_PieceAReclamer, int idHorizon_Prestation, String libellePieceManquante, String commentaires, int typeDetenteur, String nomDetenteur, int reverted, int etat, String libellePartenaire, double latitudePartenaire, double longitudePartenaire, int pieceDepartOuArr, int id_PartenaireDetenteur, String nomPatient, String dhAjout, String image, int statutUpload) {
		this.id_Mission = id_Mission;
		this.idHorizon_PieceAReclamer = idHorizon_PieceAReclamer;
		this.idHorizon_Prestation = idHorizon_Prestation;
		this.libellePieceManquante = libellePieceManquante;
		this.commentaires = commentaires;
		this.typeDetenteur = typeDetenteur;
		this.nomDetenteur = nomDetenteur;
		this.reverted = reverted;
		this.etat = etat;
		this.libellePartenaire = libellePartenaire;
		this.latitudePartenaire = latitudePartenaire;
		this.longitudePartenaire = longitudePartenaire;
		this.pieceDepartOuArr = pieceDepartOuArr;
		this.id_PartenaireDetenteur = id_PartenaireDetenteur;
		this.nomPatient = nomPatient;
		this.dhAjout = dhAjout;
		this.image = image;
		this.statutUpload = statutUpload;
	}

	/**
	 * Without coordinates (2015 marker), patient, date or image.
	 */
	public PiecesManquantes(int id_Mission, int idHorizon_PieceAReclamer, int idHorizon_Prestation, String libellePieceManquante, String commentaires, int typeDetenteur, String nomDetenteur, int reverted, int etat, String libellePartenaire, int id_PartenaireDetenteur) {
		// Passes 2015 for both coordinates, 0 for pieceDepartOuArr and statutUpload, and null for
		// nomPatient, dhAjout and image.
		this(id_Mission, idHorizon_PieceAReclamer, idHorizon_Prestation, libellePieceManquante, commentaires, typeDetenteur, nomDetenteur, reverted, etat, libellePartenaire, 2015, 2015, 0, id_PartenaireDetenteur, null, null, null, 0);
	}

	/**
	 * Reorders the first ten characters of dhAjout, read as yyyy-MM-dd, into dd-MM-yyyy, as
	 * Mission.formatDhToDateFormat does. Null or empty input gives "".
	 */
	public static String formatDhToDateFormat(PiecesManquantes piece) throws ParseException {

		String datedebut = "";

		// Null and empty dhAjout both give ""; any other value needs at least ten characters, or
		// substring throws StringIndexOutOfBoundsException.
		if(piece.getDhAjout()!=null && piece.getDhAjout().length()!=0){

			// Only positions are used: 0–3 year, 5–6 month, 8–9 day. The characters at 4 and 7 are
			// not checked, so yyyy-MM-ddTHH:mm gives dd-MM-yyyy and the time is dropped.
			String date = piece.getDhAjout().substring(0, 10);
			String annee = date.substring(0, 4);
			String mois = date.substring(5, 7);
			String dehb = date.substring(8, 10);

			datedebut = dehb + "-" + mois + "-" + annee;
		}

		return datedebut;
	}

	public boolean hasCommentaire() {
		// An empty string counts as no comment, the same as null.
		return commentaires != null && !commentaires.isEmpty();
	}

	public int getId_Mission() {
		return id_Mission;
	}

	public int getIdHorizon_PieceAReclamer() {
		return idHorizon_PieceAReclamer;
	}

	public int getIdHorizon_Prestation() {
		return idHorizon_Prestation;
	}

	public String getLibellePieceManquante() {
		return libellePieceManquante;
	}

	public String getCommentaires() {
		return commentaires;
	}

	public void setCommentaires(String commentaires) {
		this.commentaires = commentaires;
	}

	public int getTypeDetenteur() {
		return typeDetenteur;
	}

	public String getNomDetenteur() {
		return nomDetenteur;
	}

	public int getReverted() {
		return reverted;
	}

	public void setReverted(int reverted) {
		this.reverted = reverted;
	}

	public int getEtat() {
		return etat;
	}

	public void setEtat(int etat) {
		// Any int is stored as given; no range check is made here.
		this.etat = etat;
	}

	public String getLibellePartenaire() {
		return libellePartenaire;
	}

	public double getLatitudePartenaire() {
		return latitudePartenaire;
	}

	public void setLatitudePartenaire(double latitudePartenaire) {
		this.latitudePartenaire = latitudePartenaire;
	}

	public double getLongitudePartenaire() {
		return longitudePartenaire;
	}

	public void setLongitudePartenaire(double longitudePartenaire) {
		this.longitudePartenaire = longitudePartenaire;
	}

	public int getPieceDepartOuArr() {
		return pieceDepartOuArr;
	}

	public void setPieceDepartOuArr(int pieceDepartOuArr) {
		this.pieceDepartOuArr = pieceDepartOuArr;
	}

	public int getId_PartenaireDetenteur() {
		return id_PartenaireDetenteur;
	}

	public String getNomPatient() {
		return nomPatient;
	}

	public void setNomPatient(String nomPatient) {
		this.nomPatient = nomPatient;
	}

	public String getDhAjout() {
		return dhAjout;
	}

	public void setDhAjout(String dhAjout) {
		this.dhAjout = dhAjout;
	}

	public String getImage() {
		return image;
	}

	public int getStatutUpload() {
		return statutUpload;
	}

	public boolean isSelected() {
		// Reflects only the tick set on this instance with setSelected.
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
