/*
 * Encodes a request that carries just a driver code. compress writes version 1 and then the code
 * through s1. decompress reads the version, returns null if it is null, throws unless it is 1, and
 * then reads the code with s1.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentProchaineCourse {
	private String codeChauffeur;

	public static SrvContentProchaineCourse decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 1)
			throw new Exception("Version Inconnu");
		return (new SrvContentProchaineCourse()).decompress1(decompress);
	}

	public static void compress(SrvContentProchaineCourse msg, Compress compress, int versionTransport)
			throws Exception {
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

	private void compress1(Compress compress) throws Exception {
		compress.s1(codeChauffeur);
	}

	private SrvContentProchaineCourse decompress1(Decompress decompress) throws Exception {
		// Reads the code with the same s1 call that compress1 uses to write it.
		codeChauffeur = decompress.s1();
		return this;
	}

	/**
	 * The parameter is ignored, and version 1 is returned whatever the transport version is.
	 */
	private static short verionTramePourVersionPDA(int versionTramePourVersionPDA) {
		return 1;
	}

}
