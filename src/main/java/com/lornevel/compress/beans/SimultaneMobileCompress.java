/*
 * Holds a name and a transport id, and writes them to a Compress writer or rebuilds them from a
 * Decompress reader. Each record starts with a select value written by iU1. A null select stands
 * for an absent object; any other select is the format version, and only version 1 is handled in
 * either direction. Version 1 writes nom with s1 and then idTransport with iS, and reading must
 * follow that same order.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class SimultaneMobileCompress {
	private String nom;
	private int idTransport;
	
	public SimultaneMobileCompress(){}
	
	public static SimultaneMobileCompress decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select returns null and reads nothing more. A select of 1 fills a new instance
		// through decompress1, and any other value throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					SimultaneMobileCompress om1 = new SimultaneMobileCompress();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(SimultaneMobileCompress simultaneMobileCompress, Compress compressor, int idVersionPda) throws Exception{
		if(simultaneMobileCompress != null){
			// idVersionPda is written unchanged as the select before the switch. So an unsupported
			// version such as 2 has already put its select in the stream when the exception is
			// thrown.
			Integer select = idVersionPda;
			compressor.iU1(select);
			switch (idVersionPda){
				case 1: simultaneMobileCompress.compress1(compressor); break;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			// A null object is encoded as a lone null select, which decompress turns back into
			// null.
			compressor.iU1((Short)null);
		}
	}
	
	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}
	public int getIdTransport() {
		return idTransport;
	}
	public void setIdTransport(int idTransport) {
		this.idTransport = idTransport;
	}

	private void compress1(Compress compress) throws Exception{
		compress.s1(nom);
		compress.iS(idTransport);
	}
	
	private SimultaneMobileCompress decompress1(Decompress decompress) throws Exception{
		nom = decompress.s1();
		idTransport = decompress.iS().intValue();
		return this;
	
	}	
	
}
