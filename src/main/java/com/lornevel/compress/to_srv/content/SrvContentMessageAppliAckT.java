/*
 * Encodes and decodes an acknowledgement record made of a success flag, message text, message id
 * and reception timestamp string. The static compress writes a version marker and then the fields
 * through compress1. The static decompress reads the marker, rejects any version other than 1, and
 * fills a fresh instance through decompress1. Both private methods must handle the fields in the
 * same order, or decoding misreads the stream.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentMessageAppliAckT {
	private boolean success;
	private String msg;
	private int idMessage;
	private String dhReception;

	public static SrvContentMessageAppliAckT decompress(Decompress decompress) throws Exception {
		// A null version means no object was written, so null is returned before any field is
		// read.
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentMessageAppliAckT()).decompress1(decompress);
	}

	public static void compress(SrvContentMessageAppliAckT msg, Compress compress, int versionTransport)
			throws Exception {
		if (msg == null) {
			// Only a null version marker is written, with no fields after it.
			compress.iU1((Short) null);
			return;
		}
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 1)
			throw new Exception("Version Inconnu");
		msg.compress1(compress);
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getIdMessage() {
		return idMessage;
	}

	public void setIdMessage(int idMessage) {
		this.idMessage = idMessage;
	}

	public String getDhReception() {
		return dhReception;
	}

	public void setDhReception(String dhReception) {
		this.dhReception = dhReception;
	}

	private void compress1(Compress compress) throws Exception {
		compress.b(Boolean.valueOf(success));
		compress.s(msg);
		compress.iS(Integer.valueOf(idMessage));
		compress.sDTSZ(dhReception);
	}

	private SrvContentMessageAppliAckT decompress1(Decompress decompress) throws Exception {
		// b() yields an array, and only its first element holds this flag.
		success = decompress.b()[0];
		msg = decompress.s();
		idMessage = decompress.iS().intValue();
		dhReception = decompress.sDTSZ();
		return this;
	}

	/**
	 * Returns 1 for any transport version, so the check in compress fails only if this mapping
	 * changes.
	 */
	private static short verionTramePourVersionPDA(int versionTransport) {
		return 1;
	}

}
