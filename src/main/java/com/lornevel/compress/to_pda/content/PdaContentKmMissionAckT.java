/*
 * Has no fields, so its content block is made only of select values written with iU1.
 * verionTramePourVersionPDA returns 0 for every PDA version. A non-null object writes a select of
 * 0 and then a null select, while a null object writes a single null select.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentKmMissionAckT {
	public PdaContentKmMissionAckT(){}
	
	public static PdaContentKmMissionAckT decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select and a select of 0 both return null, so no instance is ever built. Any
		// other select throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 0:
					return null;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentKmMissionAckT pdaContentKmMissionAckT, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentKmMissionAckT != null){
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
			case 0: compressor.iU1((Short)null); break;
			default: throw(new Exception("Version Inconnu"));
			}
		}else{
			compressor.iU1((Short)null);
		}
	}
	
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda) {
		return 0;
	}
}
