/*
 * Carries a mission mileage: a signed id and a distance kept as a float but sent as a whole number
 * of tenths. A leading iU1 tag picks the layout, with only 1 accepted. compress writes the tag and
 * the fields, or a single null tag for null data.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentKmMission {
	private int idHorizon;
	private float km;

	/**
	 * Null tag gives null; tag 1 gives a filled instance; anything else throws.
	 */
	public static SrvContentKmMission decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentKmMission().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	public int getIdHorizon() {
		return idHorizon;
	}

	public void setIdHorizon(int idHorizon) {
		this.idHorizon = idHorizon;
	}

	public float getKm() {
		return km;
	}

	public void setKm(float km) {
		this.km = km;
	}

	public static void compress(SrvContentKmMission data, Compress compress, int versionPDA) throws Exception {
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

	private SrvContentKmMission decompress1(Decompress decompress) throws Exception {
		// The id is read first, before the scaled distance, matching compress1.
		idHorizon = decompress.iS().intValue();
		// km transmis en dixièmes
		km = (float) (decompress.iU().longValue() / 10d);
		return this;
	}

	private void compress1(Compress compress) throws Exception {
		compress.iS(Integer.valueOf(idHorizon));
		// Rounds to the nearest tenth before sending: 12.34 km becomes 123.4, rounds to 123, and
		// is read back as 12.3.
		compress.iU(Integer.valueOf(Math.round(km * 10f)));
	}

	/**
	 * Returns 1 whatever versionPDA holds.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}
}
