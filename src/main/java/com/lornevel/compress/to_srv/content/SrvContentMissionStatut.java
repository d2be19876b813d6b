/*
 * Encodes a mission status update made of a transport id, a numeric status and a status timestamp
 * string. compress writes version 1 and then the fields through compress1. decompress checks the
 * version and rebuilds a fresh instance through decompress1. It returns null for a null marker and
 * throws for any version other than 1.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentMissionStatut {
	private int idTransport;
	private int statutMission;
	private String dhStatut;

	public static SrvContentMissionStatut decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentMissionStatut()).decompress1(decompress);
	}

	public static void compress(SrvContentMissionStatut mission, Compress compress, int versionTransport)
			throws Exception {
		if (mission == null) {
			compress.iU1((Short) null);
			return;
		}
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 1)
			throw new Exception("Version Inconnu");
		mission.compress1(compress);
	}

	public int getIdTransport() {
		return idTransport;
	}

	public void setIdTransport(int idTransport) {
		this.idTransport = idTransport;
	}

	public int getStatutMission() {
		return statutMission;
	}

	public void setStatutMission(int statutMission) {
		this.statutMission = statutMission;
	}

	public String getDhStatut() {
		return dhStatut;
	}

	public void setDhStatut(String dhStatut) {
		this.dhStatut = dhStatut;
	}

	private void compress1(Compress compress) throws Exception {
		compress.iS(Integer.valueOf(idTransport));
		// The status is written with iU1 and read back as a Short, so it round-trips only within
		// that encoding's range.
		compress.iU1(Integer.valueOf(statutMission));
		compress.sDTSZ(dhStatut);
	}

	private SrvContentMissionStatut decompress1(Decompress decompress) throws Exception {
		idTransport = decompress.iS().intValue();
		// shortValue, then widening to int, restores the status that compress1 wrote.
		statutMission = decompress.iU1().shortValue();
		dhStatut = decompress.sDTSZ();
		return this;
	}

	private static short verionTramePourVersionPDA(int versionTramePourVersionPDA) {
		return 1;
	}
}
