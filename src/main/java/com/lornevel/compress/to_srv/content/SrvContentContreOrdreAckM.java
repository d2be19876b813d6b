/*
 * Carries an acknowledgement made of a transport id and an ack time. decompress reads an iU1
 * layout tag and, for tag 1, fills a new instance through decompress1. compress writes the tag
 * from verionTramePourVersionPDA and then the fields through compress1, or a single null tag when
 * the data is null.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentContreOrdreAckM {
	private int idTransport;
	private String heureAck;

	/**
	 * A null tag gives null; any tag other than 1 throws.
	 */
	public static SrvContentContreOrdreAckM decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentContreOrdreAckM().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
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

	public static void compress(SrvContentContreOrdreAckM data, Compress compress, int versionPDA) throws Exception {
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

	/**
	 * Reads the id as a signed integer through iS and then the time through sDTSZ, in the same
	 * order compress1 writes them.
	 */
	private SrvContentContreOrdreAckM decompress1(Decompress decompress) throws Exception {
		idTransport = decompress.iS().intValue();
		heureAck = decompress.sDTSZ();
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.iS(Integer.valueOf(idTransport));
		compress.sDTSZ(heureAck);
	}

	/**
	 * Always 1, whatever versionPDA holds.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
