/*
 * Carries a success flag and a message for a versioned content block. compress writes a select
 * with iU1: null for a null object, otherwise the frame version from verionTramePourVersionPDA,
 * which is 1 for every PDA version. For version 1 it then writes the flag with b and the message
 * with s. decompress reads the select and, only for version 1, reads the flag and then the message
 * in the same order.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentFinService {
	private boolean success;
	private String msg;
	
	public PdaContentFinService(){}
	
	public static PdaContentFinService decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select returns null with no further reads. Any select other than 1 throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentFinService om1 = new PdaContentFinService();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentFinService pdaContentFinService, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentFinService != null){
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentFinService.compress1(compressor); break;
				default: throw(new Exception("Version Inconnu"));
			}
		
		}else{
			compressor.iU1((Short)null);
		}
	}
	
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	private void compress1(Compress compress) throws Exception{
		compress.b(success);
		compress.s(msg);
	}
	
	private PdaContentFinService decompress1(Decompress decompress) throws Exception{
		// The flag is the first element of the array returned by b().
		this.success = decompress.b()[0];
		this.msg = decompress.s();
		return this;
	}
	
	
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda){
		// Every PDA version maps to frame version 1 here.
		return 1;
	}
}
