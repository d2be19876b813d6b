/*
 * Encodes a service start record: driver and crew codes, vehicle, phone, a GPS position bean and a
 * kilometre reading. compress writes version 1 and then compress1's fields. decompress rejects any
 * other version and reads the fields back through decompress1 in the same order. The kilometre
 * value travels as an integer count of tenths, so only one decimal place survives the round trip.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.PositionGpsMobileCompress;

public class SrvContentPriseService {
	private String codeChauffeur;
	private String codeEquipier;
	private String vehicule;
	private String telephone;
	private PositionGpsMobileCompress positionGpsMobile;
	private double km;

	public static SrvContentPriseService decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentPriseService()).decompress1(decompress);
	}

	public static void compress(SrvContentPriseService msg, Compress compress, int versionTransport) throws Exception {
		if (msg == null) {
			compress.iU1((Short) null);
			return;
		}
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 1)
			throw new Exception("Version Inconnu");
		msg.compress1(compress);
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public PositionGpsMobileCompress getPositionGpsMobile() {
		return positionGpsMobile;
	}

	public void setPositionGpsMobile(PositionGpsMobileCompress positionGpsMobile) {
		this.positionGpsMobile = positionGpsMobile;
	}

	public double getKm() {
		return km;
	}

	public void setKm(double km) {
		this.km = km;
	}

	private void compress1(Compress compress) throws Exception {
		// These strings are written with s1, and decompress1 reads them with s1 in this same
		// order.
		compress.s1(codeChauffeur);
		compress.s1(codeEquipier);
		compress.s1(vehicule);
		compress.s1(telephone);
		// The position bean writes its own version marker and fields, using version 1.
		PositionGpsMobileCompress.compress(positionGpsMobile, compress, 1);
		// km is scaled to tenths and rounded: 123.46 becomes round(1234.6) = 1235, which
		// decompress1 turns back into 123.5.
		compress.iU(Long.valueOf(Math.round(km * 10)));
	}

	private SrvContentPriseService decompress1(Decompress decompress) throws Exception {
		codeChauffeur = decompress.s1();
		codeEquipier = decompress.s1();
		vehicule = decompress.s1();
		telephone = decompress.s1();
		positionGpsMobile = PositionGpsMobileCompress.decompress(decompress);
		// Dividing by 10.0 rather than 10 keeps the tenth, because integer division would drop it.
		km = decompress.iU().longValue() / 10.0;
		return this;
	}

	private static short verionTramePourVersionPDA(int versionTransport) {
		return 1;
	}

}
