/*
 * Handles a ping, which has no fields: only markers are written, and decoding never produces an
 * object.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentPing {
	public static SrvContentPing decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version == null)
			return null;
		if (version != 0)
			throw new Exception("Version Inconnu");
		// Version 0 is accepted, but null is still returned, so a caller gets null whether or not
		// a ping was sent.
		return null;
	}

	public static void compress(SrvContentPing msg, Compress compress, int versionTransport) throws Exception {
		if (msg == null) {
			compress.iU1((Short) null);
			return;
		}
		short version = verionTramePourVersionPDA(versionTransport);
		compress.iU1(Short.valueOf(version));
		if (version != 0)
			throw new Exception("Version Inconnu");
		// A null iU1 value follows the version 0 marker in place of any content.
		compress.iU1((Short) null);
	}

	private static short verionTramePourVersionPDA(int versionTransport) {
		return 0;
	}
}
