/*
 * Carries an int idHorizon and six strings, and moves them to and from the compressed stream with
 * a versioned scheme. The stream holds a select value from iU1, which is null for an absent object
 * and otherwise the version number, followed by that version's fields. Only version 1 exists. It
 * writes idHorizon with iS, then nom, alias, marque, modele, immat and tag_nfc with s1, and
 * decompress1 reads them back in exactly that order.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class VehiculeSanitaireCompress {
	private int idHorizon;
	private String nom;              
	private String alias;
	private String marque;
	private String modele;
	private String immat;
	private String tag_nfc;
	
	public VehiculeSanitaireCompress(){}
	
	public static VehiculeSanitaireCompress decompress (Decompress decompress) throws Exception{
		// on decompresse le champ select
		Short select = decompress.iU1();
		// Returns null when the select is null. A select of 1 builds and fills a new instance, and
		// any other value throws before any further value is read.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					VehiculeSanitaireCompress vs1 = new VehiculeSanitaireCompress();
					vs1 = vs1.decompress1(decompress);
					return vs1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress (VehiculeSanitaireCompress vehiculeSanitaireCompress, Compress compressor, int idVersionPda) throws Exception{
		if(vehiculeSanitaireCompress != null){
			// idVersionPda is written as the select and then chooses the field layout. A version
			// other than 1 throws after its select is already written.
			Integer select = idVersionPda;
			compressor.iU1(select);
			switch (idVersionPda){
				case 1: vehiculeSanitaireCompress.compress1(compressor); break;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			// A null object writes only a null select, so no field values follow it in the stream.
			compressor.iU1((Short)null);
		}
	}
	
	
	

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


	public String getAlias() {
		return alias;
	}


	public void setAlias(String alias) {
		this.alias = alias;
	}


	public String getMarque() {
		return marque;
	}


	public void setMarque(String marque) {
		this.marque = marque;
	}


	public String getModele() {
		return modele;
	}


	public void setModele(String modele) {
		this.modele = modele;
	}


	public String getImmat() {
		return immat;
	}


	public void setImmat(String immat) {
		this.immat = immat;
	}


	public String getTag_nfc() {
		return tag_nfc;
	}


	public void setTag_nfc(String tag_nfc) {
		this.tag_nfc = tag_nfc;
	}


	/**
	 * The order of these calls is the wire format. Adding or reordering a field needs the same
	 * change in decompress1, or every later value in the stream is read into the wrong field.
	 */
	private void compress1(Compress compress) throws Exception{
		compress.iS(idHorizon);
		compress.s1(nom);
		compress.s1(alias);
		compress.s1(marque);
		compress.s1(modele);
		compress.s1(immat);
		compress.s1(tag_nfc);
	}
	
	private VehiculeSanitaireCompress decompress1(Decompress decompress) throws Exception{
		// intValue() unboxes the value returned by iS, which pairs with the iS write in compress1.
		idHorizon = decompress.iS().intValue();
		nom = decompress.s1();
		alias = decompress.s1();
		marque = decompress.s1();
		modele = decompress.s1();
		immat = decompress.s1();
		tag_nfc = decompress.s1();
		return this;
	}
}
