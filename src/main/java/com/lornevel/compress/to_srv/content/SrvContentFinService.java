/*
 * Carries the end-of-service payload: a timestamp, a driver id, driver and teammate codes, and a
 * vehicle. decompress reads an iU1 layout tag and, for tag 1, fills a new instance through
 * decompress1. compress writes the tag from verionTramePourVersionPDA and the same five fields
 * through compress1, or only a null tag when the data is null.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentFinService {
	private String dhFinService;
	private int idChauffeur;
	private String codeChauffeur;
	private String codeEquipier;
	private String vehicule;

	/**
	 * Returns null for a null tag and throws for any tag other than 1.
	 */
	public static SrvContentFinService decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentFinService().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	/**
	 * The tag is written before the switch, so an unknown tag still reaches the stream before the
	 * exception.
	 */
	public static void compress(SrvContentFinService data, Compress compress, int versionPDA) throws Exception {
		if (data != null) {
			Short version = verionTramePourVersionPDA(versionPDA);
			compress.iU1(version);
			switch (version) {
			case 1:
				data.compress1(compress);
				break;
			default:
				throw new Exception("Version Inconnu");
			}
		} else
			compress.iU1((Short) null);
	}

	public String getDhFinService() {
		return dhFinService;
	}

	public void setDhFinService(String dhFinService) {
		this.dhFinService = dhFinService;
	}

	public int getIdChauffeur() {
		return idChauffeur;
	}

	public void setIdChauffeur(int idChauffeur) {
		this.idChauffeur = idChauffeur;
	}

	public String getCodeChauffeur() {
		return codeChauffeur;
	}

	public void setCodeChauffeur(String codeChauffeur) {
		this.codeChauffeur = codeChauffeur;
	}

	public String getCodeEquipier() {
		return codeEquipier;
	}

	public void setCodeEquipier(String codeEquipier) {
		this.codeEquipier = codeEquipier;
	}

	public String getVehicule() {
		return vehicule;
	}

	public void setVehicule(String vehicule) {
		this.vehicule = vehicule;
	}

	/**
	 * Reads the sDTSZ time, the iS driver id and then three s1 strings; this order must match
	 * compress1 field for field.
	 */
	private SrvContentFinService decompress1(Decompress decompress) throws Exception {
		dhFinService = decompress.sDTSZ();
		idChauffeur = decompress.iS().intValue();
		codeChauffeur = decompress.s1();
		codeEquipier = decompress.s1();
		vehicule = decompress.s1();

		return this;
	}

	/**
	 * Writes the fields in the order decompress1 reads them.
	 */
	private void compress1(Compress compress) throws Exception {
		compress.sDTSZ(dhFinService);
		compress.iS(Integer.valueOf(idChauffeur));
		compress.s1(codeChauffeur);
		compress.s1(codeEquipier);
		compress.s1(vehicule);
	}

	/**
	 * Returns 1 whatever versionPDA holds.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
