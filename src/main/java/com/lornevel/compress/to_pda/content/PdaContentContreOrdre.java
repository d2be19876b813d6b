/*
 * Wraps a single transport id as a versioned content block. It writes a select value with iU1,
 * null for a null object and otherwise the frame version, followed for version 1 by idTransport
 * written with iS. The frame version comes from verionTramePourVersionPDA, which returns 1 for
 * every PDA version. So compress always emits the version-1 layout, and decompress accepts only
 * that version.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentContreOrdre {
	private int idTransport;
	
	public  PdaContentContreOrdre() {}
	
	public static PdaContentContreOrdre decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// Returns null without reading further when the select is null. Any select other than 1
		// throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentContreOrdre om1 = new PdaContentContreOrdre();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentContreOrdre pdaContentContreOrdre, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentContreOrdre != null){
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentContreOrdre.compress1(compressor); break;
				default: throw(new Exception("Version Inconnu"));
			}
		
		}else{
			// For a null object, only a null select is written.
			compressor.iU1((Short)null);
		}
	}
	
	
	public int getIdTransport() {
		return idTransport;
	}
	public void setIdTransport(int idTransport) {
		this.idTransport = idTransport;
	}

	
	private void compress1(Compress compress) throws Exception{
		compress.iS(idTransport);
		
	}
	
	private PdaContentContreOrdre decompress1(Decompress decompress) throws Exception{
		// The value read by iS is narrowed to int with intValue(), matching the iS write in
		// compress1.
		this.idTransport = decompress.iS().intValue();
		return this;
	}
	
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda){
		return 1;
	}
}
