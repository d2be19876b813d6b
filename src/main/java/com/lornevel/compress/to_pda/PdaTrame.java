/*
 * Specializes Trame for frames whose content type is PdaTrameVoid. It passes the raw bytes, their
 * source and that class to the parent constructor, and exposes the IMEI taken from the decoded
 * header.
 */
package com.lornevel.compress.to_pda;

import com.lornevel.compress.base.HeaderBase;
import com.lornevel.compress.base.PdaTrameVoid;
import com.lornevel.compress.base.Trame;

public class PdaTrame extends Trame<PdaTrameVoid> {

	public PdaTrame(byte[] data, SourceBin sourceData) throws Exception {
		super(data, sourceData, PdaTrameVoid.class);
	}
	
	
	
	public String getImei(){
		// Returns null when either the decoded frame or its header is absent, instead of failing.
		if(this.trame != null){
			HeaderBase hb = this.trame.getHeader();
			if(hb != null){
				return hb.getImei();
			}
		}
		return null;
	}

}
