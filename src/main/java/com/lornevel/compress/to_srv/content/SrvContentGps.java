/*
 * Carries a GPS report: a device code and a nested position. A leading iU1 tag selects the layout
 * on reading, with only tag 1 accepted. Writing emits the tag, then the code through s1, then the
 * position through PositionGpsMobileCompress in the same stream, or a single null tag for null
 * data.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.PositionGpsMobileCompress;

public class SrvContentGps {
	private String codeBoitier;
	private PositionGpsMobileCompress positionGpsMobile;

	/**
	 * Returns null for a null tag, a filled instance for tag 1, and throws otherwise.
	 */
	public static SrvContentGps decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentGps().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	public static void compress(SrvContentGps data, Compress compress, int versionPDA) throws Exception {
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

	public String getCodeBoitier() {
		return codeBoitier;
	}

	public void setCodeBoitier(String codeBoitier) {
		this.codeBoitier = codeBoitier;
	}

	public PositionGpsMobileCompress getPositionGpsMobile() {
		return positionGpsMobile;
	}

	public void setPositionGpsMobile(PositionGpsMobileCompress positionGpsMobile) {
		this.positionGpsMobile = positionGpsMobile;
	}

	/**
	 * The code must be read before the position, since the nested decoder continues from wherever
	 * the stream stands.
	 */
	private SrvContentGps decompress1(Decompress decompress) throws Exception {
		codeBoitier = decompress.s1();
		positionGpsMobile = PositionGpsMobileCompress.decompress(decompress);
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.s1(codeBoitier);
		// The position is written with version argument 1 regardless of versionPDA.
		PositionGpsMobileCompress.compress(positionGpsMobile, compress, 1);
	}

	/**
	 * Returns 1 for any versionPDA.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
