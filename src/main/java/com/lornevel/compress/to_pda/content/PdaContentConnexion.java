/*
 * Carries a success flag and a message, encoded after a leading select value. The select is null
 * when the object itself is null and otherwise a frame version derived from the PDA version.
 * compress does not write the PDA version directly: it maps it through verionTramePourVersionPDA,
 * which returns 1 for any input, so the version-1 layout is always the one written. That layout is
 * the boolean via b followed by the message via s, read back in the same order.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentConnexion {
	
	private boolean success;
	private String msg;
	
	public PdaContentConnexion() {}
	
	public static PdaContentConnexion decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select returns null, a select of 1 decodes the version-1 layout, and any other
		// select throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentConnexion om1 = new PdaContentConnexion();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentConnexion pdaContentConnexion, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentConnexion != null){
			// The select written is the mapped frame version, not idVersionPda itself.
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentConnexion.compress1(compressor); break;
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
	
	private PdaContentConnexion decompress1(Decompress decompress) throws Exception{
		// b() yields an array, and only its first element is taken as the flag.
		this.success = decompress.b()[0];
		this.msg = decompress.s();
		return this;
	}
	
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda){
		// versionPda is ignored, so every PDA version maps to frame version 1.
		return 1;
	}
	

}
