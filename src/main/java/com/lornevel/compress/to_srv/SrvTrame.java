/*
 * Wraps a binary frame bound for the server, handing the bytes and their source to the Trame base
 * with SrvTrameVoid as its type, and exposes the compression version that a connection frame
 * announces.
 */
package com.lornevel.compress.to_srv;

import com.lornevel.compress.base.SrvTrameVoid;
import com.lornevel.compress.base.Trame;
import com.lornevel.compress.to_srv.content.SrvContentConnexion;
import com.lornevel.compress.to_srv.trame.SrvTrameConnexion;

public class SrvTrame extends Trame<SrvTrameVoid> {
	public SrvTrame(byte[] trameBin, SourceBin sourceTrame) throws Exception {
		super(trameBin, sourceTrame, SrvTrameVoid.class);
	}

	/**
	 * Yields a value only when a frame is held, its class is SrvTrameConnexion and its decoded
	 * content is a non-null SrvContentConnexion; every other case returns null.
	 */
	public Integer versionPDA() {
		if (trame != null)
			if (trame.classTrame() == SrvTrameConnexion.class) {
				SrvContentConnexion contentConnexion = (SrvContentConnexion) trame.getData();
				if (contentConnexion != null) {
					return contentConnexion.getVersionCompress();
				}
			}
		return null;
	}
}
