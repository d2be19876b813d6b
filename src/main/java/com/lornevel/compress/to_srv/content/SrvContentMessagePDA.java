/*
 * Serializes a message sent from a mobile device: text, a recipient type, three nested beans
 * (regulation group, mobile resource, regulator), a send timestamp and an urgency flag. compress
 * writes a version marker and then compress1's fields. decompress checks that the marker is 1 and
 * reads the fields back with decompress1 in the same order. Nested beans are handed to their own
 * static compress and decompress with version 1, so each bean carries its own marker inside this
 * record.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.ChauffeurEquipierCompress;
import com.lornevel.compress.beans.GroupeRegulationMobileCompress;
import com.lornevel.compress.beans.RessourceMobileCompress;

public class SrvContentMessagePDA {
	private String message;
	private int typeDestinataire;
	private GroupeRegulationMobileCompress groupeRegulation;
	private RessourceMobileCompress ressourceMobile;
	private ChauffeurEquipierCompress regulateur;
	private String DhEnvoi;
	private boolean urgent;

	public static SrvContentMessagePDA decompress(Decompress decompress) throws Exception {
		// A null version means no message was written, and null is returned before any field is
		// read.
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentMessagePDA()).decompress1(decompress);
	}

	public static void compress(SrvContentMessagePDA msg, Compress compress, int versionTransport) throws Exception {
		if (msg == null) {
			// A null marker stands for a missing message, and no fields follow it.
			compress.iU1((Short) null);
			return;
		}
		// This is 1 whatever versionTransport is.
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 1)
			throw new Exception("Version Inconnu");
		msg.compress1(compress);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTypeDestinataire() {
		return typeDestinataire;
	}

	public void setTypeDestinataire(int typeDestinataire) {
		this.typeDestinataire = typeDestinataire;
	}

	public GroupeRegulationMobileCompress getGroupeRegulation() {
		return groupeRegulation;
	}

	public void setGroupeRegulation(GroupeRegulationMobileCompress groupeRegulation) {
		this.groupeRegulation = groupeRegulation;
	}

	public RessourceMobileCompress getRessourceMobile() {
		return ressourceMobile;
	}

	public void setRessourceMobile(RessourceMobileCompress ressourceMobile) {
		this.ressourceMobile = ressourceMobile;
	}

	public ChauffeurEquipierCompress getRegulateur() {
		return regulateur;
	}

	public void setRegulateur(ChauffeurEquipierCompress regulateur) {
		this.regulateur = regulateur;
	}

	public String getDhEnvoi() {
		return DhEnvoi;
	}

	public void setDhEnvoi(String dhEnvoi) {
		DhEnvoi = dhEnvoi;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	private void compress1(Compress compress) throws Exception {
		compress.s(message);
		// The int recipient type goes through iU1 and comes back as a Short in decompress1, so it
		// round-trips only if it fits that encoding.
		compress.iU1(Integer.valueOf(typeDestinataire));
		// Each nested bean writes its own version marker and fields, and decompress1 must read
		// them in this same order: group, then resource, then regulator.
		GroupeRegulationMobileCompress.compress(groupeRegulation, compress, 1);
		RessourceMobileCompress.compress(ressourceMobile, compress, 1);
		ChauffeurEquipierCompress.compress(regulateur, compress, 1);
		compress.sDTSZ(DhEnvoi);
		compress.b(Boolean.valueOf(urgent));
	}

	private SrvContentMessagePDA decompress1(Decompress decompress) throws Exception {
		message = decompress.s();
		typeDestinataire = decompress.iU1().shortValue();
		groupeRegulation = GroupeRegulationMobileCompress.decompress(decompress);
		ressourceMobile = RessourceMobileCompress.decompress(decompress);
		regulateur = ChauffeurEquipierCompress.decompress(decompress);
		DhEnvoi = decompress.sDTSZ();
		// b() returns an array, and the flag is its first element.
		urgent = decompress.b()[0];
		return this;
	}

	private static short verionTramePourVersionPDA(int versionTransport) {
		return 1;
	}

}
