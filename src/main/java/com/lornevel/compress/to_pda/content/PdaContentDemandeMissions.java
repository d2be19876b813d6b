/*
 * Carries a success flag and an optional list of missions, encoded after a select value like the
 * other content blocks. Version 1 is the only one verionTramePourVersionPDA returns. It writes the
 * flag with b, then the mission count with iU, then each mission through MissionMobileCompress
 * with version argument 1; a null list is written as a null count. decompress1 reads the flag,
 * then the count, and builds the list only when the count is present, leaving missionsMobile null
 * otherwise.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.MissionMobileCompress;

import java.util.ArrayList;
import java.util.List;

public class PdaContentDemandeMissions {
	private boolean success;
	private List<MissionMobileCompress> missionsMobile;
	
	public PdaContentDemandeMissions() {}
	
	public static PdaContentDemandeMissions decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select means the whole block was null and returns null. Only a select of 1 is
		// decoded.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentDemandeMissions om1 = new PdaContentDemandeMissions();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentDemandeMissions pdaContentDemandeMissions, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentDemandeMissions != null){
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentDemandeMissions.compress1(compressor); break;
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

	public List<MissionMobileCompress> getMissionsMobile() {
		return missionsMobile;
	}

	public void setMissionsMobile(List<MissionMobileCompress> missionsMobile) {
		this.missionsMobile = missionsMobile;
	}

	private void compress1(Compress compress) throws Exception{
			// The flag must come before the list count, because decompress1 reads them in that
			// order.
			compress.b(this.success);
			
			if(this.missionsMobile != null){
				int tailleMissions = this.missionsMobile.size();
				compress.iU(tailleMissions);
				for(int i = 0; i < tailleMissions; i++){
					MissionMobileCompress.compress(this.missionsMobile.get(i), compress, 1);
				}
			}else{
				// A null count encodes a null list. An empty list is written as a count of 0 and
				// comes back as an empty list, not null.
				compress.iU((Integer)null);
			}
			
	}
	
	private PdaContentDemandeMissions decompress1(Decompress decompress) throws Exception{
		// Only the first element of the array returned by b() is used as the flag.
		this.success = decompress.b()[0];
	
		Long tailleM = decompress.iU();
		if(tailleM != null){
			this.missionsMobile = new ArrayList<MissionMobileCompress>();
			// The int index is compared with the unboxed Long count, so a count of 2 reads exactly
			// two missions from the stream.
			for(int i = 0 ; i < tailleM; i++){
				this.missionsMobile.add(MissionMobileCompress.decompress(decompress));
			}
		}
		
		return this;
	}
	
	
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda){
		return 1;
	}
}
