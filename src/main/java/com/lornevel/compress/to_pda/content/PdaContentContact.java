/*
 * Bundles three optional lists (regulation groups, users and resources) and writes them as one
 * versioned content block. After the select value, which is always 1 because
 * verionTramePourVersionPDA ignores its argument, each list is written as a count with iU followed
 * by that many elements encoded by their bean class. A null list is written as a null count
 * instead. decompress1 reads the three counts in the same order. A null count leaves the matching
 * field null, while a count of 0 produces an empty list.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.ChauffeurEquipierCompress;
import com.lornevel.compress.beans.GroupeRegulationMobileCompress;
import com.lornevel.compress.beans.RessourceMobileCompress;

import java.util.ArrayList;
import java.util.List;

public class PdaContentContact {
	private List<GroupeRegulationMobileCompress> groupesRegulation;
	private List<ChauffeurEquipierCompress> utilisateurs;
	private List<RessourceMobileCompress> ressources;
	
	public  PdaContentContact() {}
	
	public static PdaContentContact decompress(Decompress decompressor) throws Exception{
		// on decompresse le champ select
		Short select = decompressor.iU1();
		// A null select returns null, a select of 1 reads the three lists, and any other value
		// throws.
		if(select != null){
			short version = select.shortValue();
			switch (version){
				case 1: 
					PdaContentContact om1 = new PdaContentContact();
					om1 = om1.decompress1(decompressor);
					return om1;
				default: throw(new Exception("Version Inconnu"));
			}
		}else{
			return null;
		}
	}
	
	public static void compress(PdaContentContact pdaContentContact, Compress compressor, int idVersionPda) throws Exception{
		if(pdaContentContact != null){
			// The select written is the frame version from verionTramePourVersionPDA, not
			// idVersionPda.
			short versionSelect = verionTramePourVersionPDA(idVersionPda);
			Short select = versionSelect;
			compressor.iU1(select);
			switch(versionSelect){
				case 1: pdaContentContact.compress1(compressor); break;
				default: throw(new Exception("Version Inconnu"));
			}
		
		}else{
			compressor.iU1((Short)null);
		}
	}
	
	public List<GroupeRegulationMobileCompress> getGroupesRegulation() {
		return groupesRegulation;
	}
	public void setGroupesRegulation(List<GroupeRegulationMobileCompress> groupesRegulation) {
		this.groupesRegulation = groupesRegulation;
	}
	public List<ChauffeurEquipierCompress> getUtilisateurs() {
		return utilisateurs;
	}
	public void setUtilisateurs(List<ChauffeurEquipierCompress> utilisateurs) {
		this.utilisateurs = utilisateurs;
	}
	public List<RessourceMobileCompress> getRessources() {
		return ressources;
	}
	public void setRessources(List<RessourceMobileCompress> ressources) {
		this.ressources = ressources;
	}

	
	/**
	 * Sections are written as groups, then users, then resources, and decompress1 must read them
	 * in that order.
	 */
	private void compress1(Compress compressor) throws Exception{
		if(this.groupesRegulation != null){
			int tailleGroupe =  this.groupesRegulation.size();
			compressor.iU(tailleGroupe);
			for(int i = 0; i < tailleGroupe; i++){
				GroupeRegulationMobileCompress.compress(this.groupesRegulation.get(i), compressor, 1);
			}
		}else{
			// A null list is sent as a null count so that the reader can tell it apart from an
			// empty list.
			compressor.iU((Integer)null);
		}
		
		if(this.utilisateurs != null){
			int tailleUtilisateur = this.utilisateurs.size();
			compressor.iU(tailleUtilisateur);
			for(int i = 0; i < tailleUtilisateur; i++){
				// Users are encoded with 2 as the version argument, while groups and resources use
				// 1. On the way back, ChauffeurEquipierCompress.decompress is called without any
				// version argument.
				ChauffeurEquipierCompress.compress(this.utilisateurs.get(i), compressor, 2);
			}
		}else{
			compressor.iU((Integer)null);
		}
		
		if(this.ressources != null){
			int tailleRessource = this.ressources.size();
			compressor.iU(tailleRessource);
			for(int j = 0; j < tailleRessource; j++){
				RessourceMobileCompress.compress(this.ressources.get(j), compressor, 1);
			}
		}else{
			compressor.iU((Integer)null);
		}
	}
	
	private PdaContentContact decompress1(Decompress decompress) throws Exception{
		// The loop compares the int index against the unboxed Long count. For example, a count of
		// 3 reads three groups.
		Long tailleIp = decompress.iU();
		if(tailleIp != null){
			this.groupesRegulation = new ArrayList<GroupeRegulationMobileCompress>();
			for(int i = 0; i < tailleIp; i++){
				this.groupesRegulation.add(GroupeRegulationMobileCompress.decompress(decompress));
			}
		}
		// The count variable is reused for each list and reassigned before each check, so a null
		// count here only affects utilisateurs.
		tailleIp = decompress.iU();
		if(tailleIp != null){
			this.utilisateurs = new ArrayList<ChauffeurEquipierCompress>();
			for(int i = 0; i < tailleIp; i++){
				this.utilisateurs.add(ChauffeurEquipierCompress.decompress(decompress));
			}
		}
		
		tailleIp = decompress.iU();
		if(tailleIp != null){
			this.ressources = new ArrayList<RessourceMobileCompress>();
			for(int j = 0; j < tailleIp; j++){
				this.ressources.add(RessourceMobileCompress.decompress(decompress));
			}
		}
		return this;
	}
	/**
	 * Gere la compatibilité entre la version de la trame et la version du PDA.
	 */
	private static short verionTramePourVersionPDA(int versionPda){
		// Returns 1 for any PDA version.
		return 1;
	}

}
