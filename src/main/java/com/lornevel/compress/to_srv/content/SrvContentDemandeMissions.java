/*
 * Stands for a request with no fields: only an iU1 layout tag is exchanged, tag 0 is the only one
 * accepted, and decompress gives null whenever it does not throw.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentDemandeMissions {
	public static SrvContentDemandeMissions decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 0:
				/* Vide */
				break;

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	/**
	 * For non-null data writes tag 0 and then a null iU1 marker; for null data writes the null
	 * marker alone.
	 */
	public static void compress(SrvContentDemandeMissions data, Compress compress, int versionPDA) throws Exception {
		if (data != null) {
			Short version = verionTramePourVersionPDA(versionPDA);
			compress.iU1(version);
			switch (version) {
			case 0:
				/* Vide */
				compress.iU1((Short) null);
				break;
			default:
				throw new Exception("Version Inconnu");
			}
		} else
			compress.iU1((Short) null);
	}

	private static short verionTramePourVersionPDA(int versionPDA) {
		return 0;
	}

}
