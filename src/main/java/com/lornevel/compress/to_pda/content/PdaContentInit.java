/*
 * Carries the data of an initialization response: a success flag, two optional lists of bean
 * objects, and one default entry of each bean type. It follows the shared content-block scheme,
 * with a select value from iU1 that is null for a null object and otherwise the frame version.
 * verionTramePourVersionPDA sets that version to 1 for every PDA version. Version 1 writes the
 * ambulanciers list, the vehicules list, chauffeurDefaut, vehiculeDefaut and finally the success
 * flag, and decompress1 reads them in the same order. The flag therefore sits at the end of the
 * block, not the start.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.ChauffeurEquipierCompress;
import com.lornevel.compress.beans.VehiculeSanitaireCompress;

import java.util.ArrayList;
import java.util.List;

public class PdaContentInit {
	
	private boolean success;
	
	private List<ChauffeurEquipierCompress> ambulanciers;
	
	private List<VehiculeSanitaireCompress> vehicules;
	
	private ChauffeurEquipierCompress chauffeurDefaut;
	
	private VehiculeSanitaireCompress vehiculeDefaut;
	
	public PdaContentInit(){}
	
	public static PdaContentInit decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select yields null, a select of 1 rebuilds all five fields, and anything else
		// throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentInit om1 = new PdaContentInit();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentInit pdaContentInit, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentInit != null){
			// idVersionPda only passes through verionTramePourVersionPDA, and the mapped frame
			// version is what gets written as the select.
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentInit.compress1(compressor); break;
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
	public List<ChauffeurEquipierCompress> getAmbulanciers() {
		return ambulanciers;
	}
	public void setAmbulanciers(List<ChauffeurEquipierCompress> ambulanciers) {
		this.ambulanciers = ambulanciers;
	}
	public List<VehiculeSanitaireCompress> getVehicules() {
		return vehicules;
	}
	public void setVehicules(List<VehiculeSanitaireCompress> vehicules) {
		this.vehicules = vehicules;
	}
	public ChauffeurEquipierCompress getChauffeurDefaut() {
		return chauffeurDefaut;
	}
	public void setChauffeurDefaut(ChauffeurEquipierCompress chauffeurDefaut) {
		this.chauffeurDefaut = chauffeurDefaut;
	}
	public VehiculeSanitaireCompress getVehiculeDefaut() {
		return vehiculeDefaut;
	}
	public void setVehiculeDefaut(VehiculeSanitaireCompress vehiculeDefaut) {
		this.vehiculeDefaut = vehiculeDefaut;
	}
	
	private void compress1(Compress compress) throws Exception{
		// Each list is written as a count followed by its elements, or as a null count when the
		// list is null, so the reader can restore null separately from empty.
		if(this.ambulanciers != null){
			int taille = this.ambulanciers.size();
			compress.iU(taille);
			for(int i = 0; i < taille; i++){
				// Both lists and both defaults are encoded with version argument 1 of their bean
				// class.
				ChauffeurEquipierCompress.compress(this.ambulanciers.get(i), compress, 1);
			}
		}else{
			compress.iU((Integer)null);
		}
		
		if (this.vehicules != null){
			int taille2 = this.vehicules.size();
			compress.iU(taille2);
			for(int j = 0; j < taille2; j++){
				VehiculeSanitaireCompress.compress(this.vehicules.get(j), compress, 1);
			}
		}else{
			compress.iU((Integer)null);
		}
		
		// The defaults get no presence marker of their own. VehiculeSanitaireCompress.compress
		// writes a null select for a null default, which its decompress turns back into null.
		ChauffeurEquipierCompress.compress(this.chauffeurDefaut, compress, 1);
		VehiculeSanitaireCompress.compress(this.vehiculeDefaut, compress, 1);
		// The flag is the last value of the block. Moving it would require moving the read at the
		// end of decompress1 as well.
		compress.b(success);
	}
	
	private PdaContentInit decompress1(Decompress decompress) throws Exception{
		
		// A null count leaves ambulanciers null, while a count of 0 gives an empty list.
		Long tailleA = decompress.iU();
		if (tailleA != null){
			this.ambulanciers = new ArrayList<ChauffeurEquipierCompress>();
			for(int i = 0; i < tailleA; i++){
				this.ambulanciers.add(ChauffeurEquipierCompress.decompress(decompress));
			}
		}
		
		Long tailleV = decompress.iU();
		if(tailleV != null){
			this.vehicules = new ArrayList<VehiculeSanitaireCompress>();
			// The int index is checked against the unboxed Long count, so a count of 3 reads three
			// vehicle records.
			for(int j = 0; j < tailleV; j++){
				this.vehicules.add(VehiculeSanitaireCompress.decompress(decompress));
			}
		}
		
		this.chauffeurDefaut = ChauffeurEquipierCompress.decompress(decompress);
		this.vehiculeDefaut = VehiculeSanitaireCompress.decompress(decompress);
		
		// Only the first element of the array returned by b() is used.
		this.success = decompress.b()[0];
		return this;
	}

	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda) {
		return 1;
	}
}
