/*
 * Carries a read acknowledgement for an application message: the read time, the message id and the
 * message text. A leading iU1 tag selects the layout on reading, with only 1 accepted. compress
 * writes the tag and then the three fields through compress1, or a lone null tag when the data is
 * null.
 */
package com.lornevel.compress.to_srv.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SrvContentMessageAppliAckM {
	private String dhLecture;
	private int idMessage;
	private String msg;
	
	/**
	 * Null tag gives null; tag 1 gives a filled instance; other tags throw.
	 */
	public static SrvContentMessageAppliAckM decompress(Decompress decompress) throws Exception {
		Short version = decompress.iU1();
		if (version != null) {
			switch (version) {
			case 1:
				return new SrvContentMessageAppliAckM().decompress1(decompress);

			default:
				throw new Exception("Version Inconnu");
			}
		}
		return null;
	}

	public static void compress(SrvContentMessageAppliAckM data, Compress compress, int versionPDA) throws Exception {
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


	public String getDhLecture() {
		return dhLecture;
	}

	public void setDhLecture(String dhLecture) {
		this.dhLecture = dhLecture;
	}

	public int getIdMessage() {
		return idMessage;
	}

	public void setIdMessage(int idMessage) {
		this.idMessage = idMessage;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}


	/**
	 * Reads the sDTSZ time, then the iS id, then the text through s rather than s1; the order and
	 * the reader used for each field must match compress1.
	 */
	private SrvContentMessageAppliAckM decompress1(Decompress decompress) throws Exception {
		dhLecture = decompress.sDTSZ();
		idMessage = decompress.iS().intValue();
		msg= decompress.s();
		return this;
	}

	/**
	 * Writes the fields in the order decompress1 reads them.
	 */
	private void compress1(Compress compress) throws Exception {
		compress.sDTSZ(dhLecture);
		compress.iS(Integer.valueOf(idMessage));
		compress.s(msg);
	}

	/**
	 * Returns 1 whatever versionPDA holds.
	 */
	private static short verionTramePourVersionPDA(int versionPDA) {
		return 1;
	}	


}
