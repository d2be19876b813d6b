/*
 * Encodes a mission acknowledgement with a transport id, an acknowledgement time string and a
 * success flag. compress writes version 1 and then the three fields in order. decompress reads the
 * version, returns null on a null marker and throws on anything other than 1. It then reads the
 * fields back in the same order.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentMissionNewAckM {
	private int idTransport;
	private String heureAck;
	private boolean success;

	public static SrvContentMissionNewAckM decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentMissionNewAckM()).decompress1(decompress);
	}

	public static void compress(SrvContentMissionNewAckM mission, Compress compress, int versionTransport)
			throws Exception {
		if (mission == null) {
			// A null mission is written as a lone null version marker.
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

	public String getHeureAck() {
		return heureAck;
	}

	public void setHeureAck(String heureAck) {
		this.heureAck = heureAck;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	private void compress1(Compress compress) throws Exception {
		// The order here (id, time, success) must match decompress1 exactly.
		compress.iS(Integer.valueOf(idTransport));
		compress.sDTSZ(heureAck);
		compress.b(Boolean.valueOf(success));
	}

	private SrvContentMissionNewAckM decompress1(Decompress decompress) throws Exception {
		idTransport = decompress.iS().intValue();
		heureAck = decompress.sDTSZ();
		success = decompress.b()[0];
		return this;
	}

	/**
	 * Ignores its argument and returns 1, so the check after the version is written does not fail
	 * with the code as written.
	 */
	private static short verionTramePourVersionPDA(int versionTramePourVersionPDA) {
		return 1;
	}

}
