/*
 * Carries a request for appointments tied to one transport id. decompress reads an iU1 layout tag
 * and, for tag 1, fills an instance whose only field is a signed integer read through iS. compress
 * writes the tag and that same integer, or a single null tag when the data is null.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentListeRDV {
	private int idTransport;

	/**
	 * A null tag returns null; any tag other than 1 throws.
	 */
	public static SrvContentListeRDV decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentListeRDV().decompress1(decompress);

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

	public static void compress(SrvContentListeRDV data, Compress compress, int versionPDA) throws Exception {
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
	 * Reads the single iS integer that compress1 writes.
	 */
	private SrvContentListeRDV decompress1(Decompress decompress) throws Exception {
		idTransport = decompress.iS().intValue();
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.iS(Integer.valueOf(idTransport));
	}

	/**
	 * Returns 1 for every versionPDA, so only layout 1 is ever written.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
