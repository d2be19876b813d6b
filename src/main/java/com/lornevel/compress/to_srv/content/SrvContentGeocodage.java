/*
 * Carries a geocoding payload: a transport id, a nested GPS position and a boolean flag.
 * decompress reads an iU1 layout tag and, for tag 1, fills an instance through decompress1.
 * compress writes the tag and then the fields through compress1, or a lone null tag for null data.
 * The position is encoded by PositionGpsMobileCompress inside the same stream, between the id and
 * the flag.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.PositionGpsMobileCompress;

public class SrvContentGeocodage {
	private int idTransportHorizon;
	private PositionGpsMobileCompress positionGpsMobile;
	private boolean geocPec;

	/**
	 * A null tag gives null; tag 1 gives a filled instance; other tags throw.
	 */
	public static SrvContentGeocodage decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentGeocodage().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	public int getIdTransportHorizon() {
		return idTransportHorizon;
	}

	public void setIdTransportHorizon(int idTransportHorizon) {
		this.idTransportHorizon = idTransportHorizon;
	}

	public PositionGpsMobileCompress getPositionGpsMobile() {
		return positionGpsMobile;
	}

	public void setPositionGpsMobile(PositionGpsMobileCompress positionGpsMobile) {
		this.positionGpsMobile = positionGpsMobile;
	}

	public boolean isGeocPec() {
		return geocPec;
	}

	public void setGeocPec(boolean geocPec) {
		this.geocPec = geocPec;
	}

	public static void compress(SrvContentGeocodage data, Compress compress, int versionPDA) throws Exception {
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
	 * The nested position decoder consumes its own bytes from the shared stream, so the flag read
	 * afterwards depends on it leaving the stream exactly at its end.
	 */
	private SrvContentGeocodage decompress1(Decompress decompress) throws Exception {
		idTransportHorizon = decompress.iS().intValue();
		positionGpsMobile = PositionGpsMobileCompress.decompress(decompress);
		// Takes the first element of the array that b returns as the flag.
		geocPec = decompress.b()[0];
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.iS(Integer.valueOf(idTransportHorizon));
		// Passes 1 as the position's version argument, whatever version this payload was written
		// with.
		PositionGpsMobileCompress.compress(positionGpsMobile, compress, 1);
		compress.b(Boolean.valueOf(geocPec));
	}

	/**
	 * Always 1, for every versionPDA.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
