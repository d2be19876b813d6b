/*
 * Wraps a single next-appointment bean in the shared versioned framing. compress writes version 1
 * and then hands the bean to its own compress with version 1. decompress checks the outer version
 * and then hands off to the bean's decompress.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.ProchainRDVCompress;

public class SrvContentProchainRDV {
	private ProchainRDVCompress prochainRDV;

	public static SrvContentProchainRDV decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentProchainRDV()).decompress1(decompress);
	}

	public static void compress(SrvContentProchainRDV msg, Compress compress, int versionTransport) throws Exception {
		if (msg == null) {
			// A null record writes only the outer null marker, and the inner bean is not written
			// at all.
			compress.iU1((Short) null);
			return;
		}
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 1)
			throw new Exception("Version Inconnu");
		msg.compress1(compress);
	}

	public ProchainRDVCompress getProchainRDV() {
		return prochainRDV;
	}

	public void setProchainRDV(ProchainRDVCompress prochainRDV) {
		this.prochainRDV = prochainRDV;
	}

	private void compress1(Compress compress) throws Exception {
		// The bean adds its own version marker, so the stream holds two markers: this record's and
		// the bean's.
		ProchainRDVCompress.compress(prochainRDV, compress, 1);
	}

	private SrvContentProchainRDV decompress1(Decompress decompress) throws Exception {
		prochainRDV = ProchainRDVCompress.decompress(decompress);
		return this;
	}

	private static short verionTramePourVersionPDA(int versionTransport) {
		return 1;
	}

}
