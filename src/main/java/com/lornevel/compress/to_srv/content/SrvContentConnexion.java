/*
 * Holds the connection payload (version, model, operating system and compression version) and
 * moves it to and from the Compress/Decompress streams. Each record starts with a layout tag
 * written with iU1. decompress reads that tag and hands the rest to decompress1, and compress
 * writes the tag chosen by verionTramePourVersionPDA and then the fields through compress1, in the
 * order decompress1 reads them. A null tag stands for an absent record on both sides.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentConnexion {
	private String version;
	private String modele;
	private String systemeExploitation;
	/**
	 * Read back by SrvTrame.versionPDA when a connection frame is inspected.
	 */
	private int versionCompress;

	/**
	 * A null tag gives null, tag 1 gives a filled instance, and any other tag, such as 2, throws.
	 */
	public static SrvContentConnexion decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentConnexion().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getModele() {
		return modele;
	}

	public void setModele(String modele) {
		this.modele = modele;
	}

	public String getSystemeExploitation() {
		return systemeExploitation;
	}

	public void setSystemeExploitation(String systemeExploitation) {
		this.systemeExploitation = systemeExploitation;
	}

	public int getVersionCompress() {
		return versionCompress;
	}

	public void setVersionCompress(int versionCompress) {
		this.versionCompress = versionCompress;
	}

	/**
	 * Null data writes only a null tag; otherwise the tag comes first and then the fields, and
	 * versionPDA only feeds the tag choice.
	 */
	public static void compress(SrvContentConnexion data, Compress compress, int versionPDA) throws Exception {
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
	 * The field order must match compress1 exactly: three s1 strings, then the compression version
	 * through iU.
	 */
	private SrvContentConnexion decompress1(Decompress decompress) throws Exception {
		version = decompress.s1();
		modele = decompress.s1();
		systemeExploitation = decompress.s1();
		versionCompress = decompress.iU().intValue();
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.s1(version);
		compress.s1(modele);
		compress.s1(systemeExploitation);
		compress.iU(Integer.valueOf(versionCompress));
	}

	/**
	 * Returns 1 whatever versionPDA holds, so layout 1 is the only one written.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
