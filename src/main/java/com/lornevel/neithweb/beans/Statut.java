/*
 * Maps integer mission status codes to Android resources (strings, drawables and colors) and
 * converts between two numeric status scales. A Statut instance holds only a mission id, a Joda
 * DateTime and one status code. The rest of the class is static constants and static lookups that
 * take a raw int, so they can be called without an instance. Each lookup is a switch with a
 * fallback return, so an unknown code gets a default resource, null or 0 rather than an exception.
 * horizonToPDA and PDAToHorizon translate between the ETAT_* scale and the scale of the status
 * constants.
 */
package com.lornevel.neithweb.beans;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;

import org.joda.time.DateTime;

public class Statut {

	/**
	 * Status codes rise in steps of 10 from RECU (10) to MODIFIE (110). They share values with the
	 * ETAT_* scale below: 20 is A_FAIRE here but ETAT_ARR_ZONE there. A raw int must therefore be
	 * known to belong to one scale before it is passed to a method.
	 */
	public static final int MODIFIE = 110;
	public static final int ANNULE = 100;
	public static final int TERMINE = 90;
	public static final int DEPOSE = 80;
	public static final int ARRIVE_DESTINATION = 70;
	public static final int DEPART_ZONE = 60;
	public static final int PRISE_EN_CHARGE = 50;
	public static final int ARRIVE_SUR_ZONE = 40;
	public static final int DEBUTE = 30;
	public static final int A_FAIRE = 20;
	public static final int RECU = 10;


	public static final int METHODE_AVANCEMENT_NONE = 0;
	public static final int METHODE_AVANCEMENT_MANUEL = 1;
	public static final int METHODE_AVANCEMENT_SEMIAUTO = 2;
	public static final int METHODE_AVANCEMENT_AUTO = 3;
	
	/**
	 * Class.toString() prefixes "class ", so this is "class com.lornevel.neithweb.beans.Statut.GET",
	 * not the bare class name followed by ".GET".
	 */
	public static final String GET = Statut.class + ".GET";

	private long idMission;
	private DateTime dh_statut;
	private int statut;
	/**
	 * NOT_A_STATUT is 0, the same value as ETAT_A_FAIRE, so a 0 returned by PDAToHorizon cannot be
	 * told apart from the A_FAIRE state on the ETAT scale.
	 */
	public static final int NOT_A_STATUT = 0;
	
	/**
	 * The ETAT_* codes form the second scale read by horizonToPDA and written by PDAToHorizon.
	 * They run from 0 to 60 in steps of 10 but are declared out of numeric order.
	 */
	public static final int ETAT_ARR_ZONE = 20;
	public static final int ETAT_ARRIVE_CH = 40;
	public static final int ETAT_PRISE_EN_CHARGE = 30;
	public static final int ETAT_DEPOSE = 50;
	public static final int ETAT_TERMINE = 60;
	public static final int ETAT_DEBUTE = 10;
	public static final int ETAT_A_FAIRE = 0;
	
	/**
	 * Each of these keys is padded with underscores to exactly 15 characters.
	 */
	public static final String retard_mission = "retard_mission_";
	public static final String geo_pec_Entrer = "geo_pec_En_____";
	public static final String geo_arr_dest = "geo_arr_dest___";
	public static final String geo_depose = "geo_depose_____";
	public static final String geo_arr_zone = "geo_arr_zone___";
	public static final String geo_pec = "geo_pec________";
	public static final String geo_terminee = "geo_terminee___";
	public static final String geo_debuter = "geo_debuter____";
	public static final String geo_depose_Entrer = "geo_depose_En__";
	public static final String geo_gare_peage_detectee = "geo_peage_detec";
	public static final String geo_passage_gare_peage_valide = "geo_peage_valid";

	/**
	 * @return the statut
	 */
	public int getStatut() {
		return statut;
	}

	/**
	 * @param statut
	 *            the statut to set
	 */
	public void setStatut(int statut) {
		this.statut = statut;
	}

	/**
	 * @return the idMission
	 */
	public long getIdMission() {
		return idMission;
	}

	/**
	 * @param idMission
	 *            the idMission to set
	 */
	public void setIdMission(long idMission) {
		this.idMission = idMission;
	}

	/**
	 * @return the dh_statut
	 */
	public DateTime getDh_statut() {
		return dh_statut;
	}

	/**
	 * @param dh_statut
	 *            the dh_statut to set
	 */
	public void setDh_statut(DateTime dh_statut) {
		this.dh_statut = dh_statut;
	}

	public Statut(long idMission, DateTime dh_statut, int statut) {
		this.idMission = idMission;
		this.dh_statut = dh_statut;
		this.statut = statut;
	}
	
	/**
	 * Leaves idMission at 0 and dh_statut null, so code calling getDh_statut on an object built
	 * this way must handle null.
	 */
	public Statut(int statut) {
		this.statut = statut;
	}

	/**
	 * Returns a string resource id for the status label. MODIFIE and any unlisted code fall
	 * through to the RECU label, so getNomStatut(110) yields R.string.statut_recu.
	 */
	public static int getNomStatut(int statut) {
		switch (statut) {
		case RECU:
			return R.string.statut_recu;
		case A_FAIRE:
			return R.string.statut_a_faire;
		case DEBUTE:
			return R.string.statut_debute;
		case ARRIVE_SUR_ZONE:
			return R.string.statut_arrive_sur_zone;
		case PRISE_EN_CHARGE:
			return R.string.statut_prise_en_charge;
		case DEPART_ZONE:
			return R.string.statut_depart_zone;
		case ARRIVE_DESTINATION:
			return R.string.statut_arrive_destination;
		case DEPOSE:
			return R.string.statut_depose;
		case TERMINE:
			return R.string.statut_termine;
		case ANNULE:
			return R.string.statut_annule;
		}
		return R.string.statut_recu;
	}

	/**
	 * Has the same case set and fallback as getNomStatut, but picks the smart_ variant of each
	 * label.
	 */
	public static int getSmartNomStatut(int statut) {
		switch (statut) {
		case RECU:
			return R.string.smart_statut_recu;
		case A_FAIRE:
			return R.string.smart_statut_a_faire;
		case DEBUTE:
			return R.string.smart_statut_debute;
		case ARRIVE_SUR_ZONE:
			return R.string.smart_statut_arrive_sur_zone;
		case PRISE_EN_CHARGE:
			return R.string.smart_statut_prise_en_charge;
		case DEPART_ZONE:
			return R.string.smart_statut_depart_zone;
		case ARRIVE_DESTINATION:
			return R.string.smart_statut_arrive_destination;
		case DEPOSE:
			return R.string.smart_statut_depose;
		case TERMINE:
			return R.string.smart_statut_termine;
		case ANNULE:
			return R.string.smart_statut_annule;
		}
		return R.string.smart_statut_recu;
	}
	
	
	
	/**
	 * Returns a background drawable. DEPART_ZONE maps to the same depart_zone drawable that the
	 * three getStatutIcone* lookups also return for it. Unlisted codes such as MODIFIE get the
	 * RECU background.
	 */
	public static int getBackgroundStatut(int statut) {
		switch (statut) {
		case Statut.RECU:
			return R.drawable.bg_mission_non_acquittee;
		case A_FAIRE:
			return R.drawable.bg_mission_acquittee;
		case DEBUTE:
			return R.drawable.bg_mission_debut;
		case ARRIVE_SUR_ZONE:
			return R.drawable.bg_mission_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.bg_mission_en_charge;
		case DEPART_ZONE:
			return R.drawable.depart_zone;
		case ARRIVE_DESTINATION:
			return R.drawable.bg_mission_dest;
		case DEPOSE:
			return R.drawable.bg_mission_depose;
		case TERMINE:
			return R.drawable.bg_mission_terminee;
		case ANNULE:
			return R.drawable.bg_mission_annulee;
		}
		return R.drawable.bg_mission_non_acquittee;
	}

	/**
	 * Returns a color resource id. Unlike the other lookups it has a MODIFIE case (yellow) but no
	 * DEPART_ZONE case, so 60 falls back to the RECU color.
	 */
	public static int getIdColor(int statut) {
		switch (statut) {
		case RECU:
			return R.color.non_acquittee;
		case A_FAIRE:
			return R.color.acquittee;
		case DEBUTE:
			return R.color.debutee;
		case ARRIVE_SUR_ZONE:
			return R.color.zone;
		case PRISE_EN_CHARGE:
			return R.color.pec;
		case ARRIVE_DESTINATION:
			return R.color.dest;
		case DEPOSE:
			return R.color.depose;
		case TERMINE:
			return R.color.terminee;
		case ANNULE:
			return R.color.annulee;
		case MODIFIE:
			return R.color.yellow;
		}
		return R.color.non_acquittee;
	}

	public static int getStatutIcone(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.ic_mission_non_acquittee;
		case A_FAIRE:
			return R.drawable.ic_mission_acquittee;
		case DEBUTE:
			return R.drawable.ic_mission_debutee;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_mission_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_mission_pec;
		case DEPART_ZONE:
			return R.drawable.depart_zone;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_mission_dest;
		case DEPOSE:
			return R.drawable.ic_mission_depose;
		case TERMINE:
			return R.drawable.ic_mission_terminee;
		case ANNULE:
			return R.drawable.ic_mission_annulee;
		}
		return R.drawable.ic_mission_non_acquittee;
	}
	
	/**
	 * Light variant of getStatutIcone, with the same cases and the same RECU fallback.
	 */
	public static int getStatutIconeBlanche(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.ic_light_non_acquittee;
		case A_FAIRE:
			return R.drawable.ic_light_acquittee;
		case DEBUTE:
			return R.drawable.ic_light_debutee;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_light_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_light_en_charge;
		case DEPART_ZONE:
			return R.drawable.depart_zone;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_light_dest;
		case DEPOSE:
			return R.drawable.ic_light_depose;
		case TERMINE:
			return R.drawable.ic_light_terminee;
		case ANNULE:
			return R.drawable.ic_light_annulee;
		}
		return R.drawable.ic_light_non_acquittee;
	}

	/**
	 * Variant of getStatutIcone that returns the ic_next_ drawables, with the same cases and
	 * fallback.
	 */
	public static int getStatutIconeSuivant(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.ic_next_non_acquittee;
		case A_FAIRE:
			return R.drawable.ic_next_acquittee;
		case DEBUTE:
			return R.drawable.ic_next_debutee;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_next_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_next_pec;
		case DEPART_ZONE:
			return R.drawable.depart_zone;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_next_dest;
		case DEPOSE:
			return R.drawable.ic_next_depose;
		case TERMINE:
			return R.drawable.ic_next_terminee;
		case ANNULE:
			return R.drawable.ic_next_annulee;
		}
		return R.drawable.ic_next_non_acquittee;
	}

	/**
	 * Has no case for DEPART_ZONE or MODIFIE, so both get the RECU border.
	 */
	public static int getBackgroundBorder(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.border_non_acquitee;
		case A_FAIRE:
			return R.drawable.border_acquitee;
		case DEBUTE:
			return R.drawable.border_debut;
		case ARRIVE_SUR_ZONE:
			return R.drawable.border_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.border_en_charge;
		case ARRIVE_DESTINATION:
			return R.drawable.border_dest;
		case DEPOSE:
			return R.drawable.border_depose;
		case TERMINE:
			return R.drawable.border_terminee;
		case ANNULE:
			return R.drawable.border_annulee;
		}
		return R.drawable.border_non_acquitee;
	}

	/**
	 * Converts an ETAT_* code to a status code; any value outside the seven ETAT constants becomes
	 * RECU. For example, horizonToPDA(40) gives ARRIVE_DESTINATION (70), not ARRIVE_SUR_ZONE,
	 * because 40 is read as ETAT_ARRIVE_CH.
	 */
	public static int horizonToPDA(int statut) {
		switch (statut) {
	
		case ETAT_ARR_ZONE:
			return ARRIVE_SUR_ZONE;
		case ETAT_ARRIVE_CH:
			return ARRIVE_DESTINATION;
		case ETAT_DEPOSE:
			return DEPOSE;
		case ETAT_PRISE_EN_CHARGE:
			return PRISE_EN_CHARGE;
		case ETAT_TERMINE:
			return TERMINE;
		case ETAT_DEBUTE:
			return DEBUTE;
		case ETAT_A_FAIRE:
			return A_FAIRE;
		}
		return RECU;
	}

	/**
	 * Reverses horizonToPDA for six statuses only; A_FAIRE, RECU, DEPART_ZONE, ANNULE and MODIFIE
	 * all return NOT_A_STATUT. PDAToHorizon(A_FAIRE) gives 0, and horizonToPDA(0) gives A_FAIRE
	 * back because 0 is also ETAT_A_FAIRE. PDAToHorizon(RECU) also gives 0, which converts back to
	 * A_FAIRE rather than RECU.
	 */
	public static int PDAToHorizon(int statut) {
		switch (statut) {
	
		case ARRIVE_SUR_ZONE:
			return ETAT_ARR_ZONE;
		case ARRIVE_DESTINATION:
			return ETAT_ARRIVE_CH;
		case DEPOSE:
			return ETAT_DEPOSE;
		case PRISE_EN_CHARGE:
			return ETAT_PRISE_EN_CHARGE;
		case TERMINE:
			return ETAT_TERMINE;
		case DEBUTE:
			return ETAT_DEBUTE;
		}
		return NOT_A_STATUT;
	}

	/**
	 * Returns a title string id for each status. RECU, A_FAIRE, MODIFIE and unknown codes get
	 * acquittertitre. ARRIVE_SUR_ZONE reuses the same label string that getNomStatut returns for
	 * it.
	 */
	public static int getActionStatut(int statut) {
		switch (statut) {
		case DEBUTE:
			return R.string.debutertitre;
		case ARRIVE_SUR_ZONE:
			return R.string.statut_arrive_sur_zone;
		case DEPART_ZONE:
			return R.string.departtitre;
		case ARRIVE_DESTINATION:
			return R.string.arrivetitre;
		case DEPOSE:
			return R.string.deposetitre;
		case TERMINE:
			return R.string.terminetitre;
		case ANNULE:
			return R.string.aquitter_annulation;
		case PRISE_EN_CHARGE:
			return R.string.priseenchargetitre;
		}
		return R.string.acquittertitre;
	}

	/**
	 * Returns a notification body string id. Statuses without a case (RECU, A_FAIRE, ANNULE,
	 * MODIFIE and unknown codes) return 0, which Android never assigns as a resource id, so
	 * callers must test for 0 before resolving the result.
	 */
	public static int getActionBodyStatut(int statut) {
		switch (statut) {
		case DEBUTE:
			return R.string.notif_statut_debute;
		case ARRIVE_SUR_ZONE:
			return R.string.notif_statut_arrive_sur_zone;
		case PRISE_EN_CHARGE:
			return R.string.notif_statut_prise_en_charge;
		case DEPOSE:
			return R.string.notif_statut_depose;
		case TERMINE:
			return R.string.notif_statut_termine;
		case DEPART_ZONE:
			return R.string.notif_statut_depart_zone;
		case ARRIVE_DESTINATION:
			return R.string.notif_statut_arrive_destination;
		}
		return 0;
	}

	/**
	 * Unlisted codes, including DEPART_ZONE and MODIFIE, get the generic fa_user drawable instead
	 * of an ic_patient_ one.
	 */
	public static int getPatientIcone(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.ic_patient_non_acquittee;
		case A_FAIRE:
			return R.drawable.ic_patient_acquittee;
		case DEBUTE:
			return R.drawable.ic_patient_debut;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_patient_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_patient_en_charge;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_patient_dest;
		case DEPOSE:
			return R.drawable.ic_patient_depose;
		case TERMINE:
			return R.drawable.ic_patient_terminee;
		case ANNULE:
			return R.drawable.ic_patient_annulee;
		}
		return R.drawable.fa_user;
	}

	/**
	 * Follows the same case set as getPatientIcone, with fa_users as the fallback.
	 */
	public static int getSimultaneIcone(int statut) {
		switch (statut) {
		case RECU:
			return R.drawable.ic_simultane_non_acquitee;
		case A_FAIRE:
			return R.drawable.ic_simultane_acquitee;
		case DEBUTE:
			return R.drawable.ic_simultane_debut;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_simultane_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_simultane_en_charge;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_simultane_dest;
		case DEPOSE:
			return R.drawable.ic_simultane_depose;
		case TERMINE:
			return R.drawable.ic_simultane_terminee;
		case ANNULE:
			return R.drawable.ic_simultane_annulee;
		}
		return R.drawable.fa_users;
	}

	/**
	 * Unlike the other icon lookups, the fallback here is the ANNULE pastille, so DEPART_ZONE,
	 * MODIFIE and unknown codes look the same as ANNULE.
	 */
	public static int getPastilleIcone(int statut) {
		switch (statut) {

		case RECU:
			return R.drawable.ic_pastille_non_acquittee;
		case A_FAIRE:
			return R.drawable.ic_pastille_acquittee;
		case DEBUTE:
			return R.drawable.ic_pastille_debutee;
		case ARRIVE_SUR_ZONE:
			return R.drawable.ic_pastille_zone;
		case PRISE_EN_CHARGE:
			return R.drawable.ic_pastille_pec;
		case ARRIVE_DESTINATION:
			return R.drawable.ic_pastille_dest;
		case DEPOSE:
			return R.drawable.ic_pastille_depose;
		case TERMINE:
			return R.drawable.ic_pastille_terminee;
		case ANNULE:
			return R.drawable.ic_pastille_annulee;
		}
		return R.drawable.ic_pastille_annulee;
	}

	/**
	 * Returns a BilanVehiculeDeclenchement only for DEBUTE, PRISE_EN_CHARGE, DEPOSE and TERMINE.
	 * Every other code returns null, so callers must null-check the result.
	 */
	public static BilanVehiculeDeclenchement getDeclenchement(int statut) {
		switch (statut) {
		case DEBUTE:
			return BilanVehiculeDeclenchement.MISSION_DEBUTE;
		case PRISE_EN_CHARGE:
			return BilanVehiculeDeclenchement.MISSION_PEC;
		case DEPOSE:
			return BilanVehiculeDeclenchement.MISSION_DEPOSE;
		case TERMINE:
			return BilanVehiculeDeclenchement.MISSION_TERMINE;
		}
		return null;
	}

}
