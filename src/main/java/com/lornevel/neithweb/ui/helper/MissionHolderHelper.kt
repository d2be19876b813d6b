/*
 * Fills one mission card in a MissionAdapter view holder: status colours and icons, the vehicle
 * label, the date and times, the simultaneous-patient badge, the addresses, the missing-pieces
 * zone and the patient name. It then sets a click handler that starts the activity held by the
 * constructor intent. setupEtiquette does all the binding, and checkIfAllObtenues decides whether
 * the missing-pieces zone shows. It reads shared app state: the NeithWeb current context, the
 * "parametre" preferences, the local database and the Identification singleton. The steps must run
 * in order, because the vehicle-transfer branch near the end overwrites the background and
 * departure address set earlier.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.PiecesManquantes
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.GestionDate
import com.lornevel.neithweb.ui.adapter.MissionAdapter
import org.joda.time.DateTime
import java.util.Locale

class MissionHolderHelper(private val intent: Intent, private val context: Context) {

	fun setupEtiquette(holder: MissionAdapter.MissionViewHolder, mission: Mission) {
		val drawable = ResourcesCompat.getDrawable(
			NeithWeb.getInstance().currentContext().resources,
			Statut.getBackgroundStatut(mission.statut), null
		)
		holder.cdMission.background = drawable
		holder.imgStatut.setImageResource(Statut.getStatutIcone(mission.statut))
		holder.imgTrajet.setImageResource(Mission.getTypeIcone(mission.typeCourse, mission.statut))
		holder.txtTypeTrajet.text = mission.typeCourseString

		// The label is hidden only when the transport type is the literal text "null". A sub-type
		// name, when present, takes precedence over the transport type.
		if (mission.typeTransport.trim() == "null") {
			holder.txtTypeVehicule.visibility = View.GONE
		} else {
			holder.txtTypeVehicule.visibility = View.VISIBLE
			if (mission.sousTypePrestationMobile != null && mission.sousTypePrestationMobile.nom != null) {
				holder.txtTypeVehicule.text = mission.sousTypePrestationMobile.nom.trim()
			} else {
				holder.txtTypeVehicule.text = mission.typeTransport
			}
		}

		val borderBackground = ResourcesCompat.getDrawable(
			NeithWeb.getInstance().currentContext().resources,
			Statut.getBackgroundBorder(mission.statut), null
		)
		holder.txtTypeVehicule.background = borderBackground

		// The card date falls back in order: theoretical pickup, theoretical appointment, actual
		// pickup, actual appointment. For example, a mission with only a theoretical appointment
		// is dated from that appointment.
		val dhPec = when {
			mission.dhTheorique.dh_pec != "" -> mission.dhTheorique.dh_pec
			mission.dhTheorique.dh_rdv != "" -> mission.dhTheorique.dh_rdv
			mission.dhReelle.dh_pec != "" -> mission.dhReelle.dh_pec
			mission.dhReelle.dh_rdv != "" -> mission.dhReelle.dh_rdv
			else -> ""
		}
		holder.txtDate.text = if (dhPec != "") GestionDate.smartDateToString(DateTime(dhPec)) else ""

		// Unlike the date, the pickup time never falls back to an appointment time. Its text is
		// still set when hidden, using an empty time.
		val dhPecHeure = when {
			mission.dhTheorique.dh_pec != "" -> mission.dhTheorique.dh_pec
			mission.dhReelle.dh_pec != "" -> mission.dhReelle.dh_pec
			else -> ""
		}
		holder.txtHeurePEC.visibility = if (dhPecHeure != "") View.VISIBLE else View.GONE
		holder.txtHeurePEC.text = NeithWeb.getInstance().getString(R.string.etiq_pec, if (dhPecHeure != "") GestionDate.toHeureMinuteString(DateTime(dhPecHeure)) else "")

		val pref = NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE)
		val dhDebut = when {
			mission.dhTheorique.dh_debut != "" -> mission.dhTheorique.dh_debut
			mission.dhReelle.dh_debut != "" -> mission.dhReelle.dh_debut
			else -> ""
		}
		// The start time shows only when a start exists and the preference is on. A missing
		// preference counts as on.
		if (pref.getBoolean("parametres_mission_affichage_heure_debut", true) && dhDebut != "") {
			holder.txtHeureDEB.visibility = View.VISIBLE
			holder.txtHeureDEB.text = NeithWeb.getInstance().getString(R.string.etiq_deb, if (dhDebut != "") GestionDate.toHeureMinuteString(DateTime(dhDebut)) else "")
		} else {
			holder.txtHeureDEB.visibility = View.GONE
		}

		val dhRdv = when {
			mission.dhTheorique.dh_rdv != "" -> mission.dhTheorique.dh_rdv
			mission.dhReelle.dh_rdv != "" -> mission.dhReelle.dh_rdv
			else -> ""
		}
		// The appointment time is hidden when no appointment exists or the preference is off. The
		// preference defaults to true.
		holder.txtHeureRDV.visibility = if (dhRdv != "" && pref.getBoolean("parametres_afficher_heure_rdv", true)) View.VISIBLE else View.GONE
		holder.txtHeureRDV.text = NeithWeb.getInstance().getString(R.string.etiq_rdv, if (dhRdv != "") GestionDate.toHeureMinuteString(DateTime(dhRdv)) else "")

		if (mission.patientsSimultanes.size > 0) {
			// The count includes this mission's own patient, so two simultaneous patients display
			// 3.
			holder.txtNbSimultane.text = (mission.patientsSimultanes.size + 1).toString()
			holder.txtNbSimultane.visibility = View.VISIBLE
			holder.imgSimultane.visibility = View.VISIBLE

			// Afficher la zone simultané car il y a un simultanée
			holder.zoneSimultane.visibility = View.VISIBLE

			//Change Icon patient
			holder.imgPatient.setImageResource(R.drawable.ic_patient_simultane)
		} else {
			holder.imgSimultane.visibility = View.GONE
			holder.zoneSimultane.visibility = View.GONE

			//Change Icon patient
			holder.imgPatient.setImageResource(Statut.getPatientIcone(mission.statut))

			//Enlever la couleur de background
			holder.zonePatient.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
		}

		holder.txtAdrDep.text = mission.pec.formatDetailsMission().trimIndent()
		holder.txtAdrArr.text = mission.depose.formatDetailsMission().trimIndent()

		//Récupérer la liste des pièces manquantes pour un patient donnée.
		val nomClient = "${mission.clientMobile.nom} ${mission.clientMobile.prenom}"
		// Pieces are looked up by the original "nom prenom" string, even when the client's name
		// has been modified.
		val piecesManquantesListe = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).PieceManquante().getPiecesDetenueByPatient(nomClient)
		// The zone shows only for a non-empty list holding at least one piece whose etat is
		// neither 1 nor 2.
		holder.zonePieceManquante.visibility = when {
			piecesManquantesListe != null && (piecesManquantesListe.size > 0) -> when {
				checkIfAllObtenues(piecesManquantesListe) -> View.GONE
				else -> View.VISIBLE
			}
			else -> View.GONE
		}

		// Formater le nom du patient
		val nomPatient = (if (mission.clientMobile.isModifie) mission.clientMobile.civilite_modifie else mission.clientMobile.civilite) +
				" " +
				(if (mission.clientMobile.isModifie) mission.clientMobile.nom_modifie else mission.clientMobile.nom).uppercase(Locale.ROOT) +
				" " +
				(if (mission.clientMobile.isModifie) mission.clientMobile.prenom_modifie else mission.clientMobile.prenom).lowercase(Locale.ROOT).trimStart().split(" ").joinToString(separator = " ") { it.replaceFirstChar { char -> char.uppercase() } }

		// The name is built from the modified civility and names when isModifie is set. The
		// surname is uppercased and each space-separated first-name word is capitalised, so "
		// marie claire" becomes "Marie Claire".
		holder.txtNomPatient.text = nomPatient

		/* Gérer le transfert de véhicule : la mission appartient à un autre véhicule que celui identifié */
		val vehicule = Identification.getInstance().vehicule
		// The alias is compared case-insensitively. When no vehicle is identified (empty string),
		// the transfer view never applies. Otherwise it replaces the status background and shows
		// the alias in place of the pickup address.
		if (!mission.vehicule.alias.equals(vehicule, true) && vehicule != "") {
			holder.cdMission.setBackgroundResource(R.drawable.bg_mission_debut_gray)
			holder.txtLibDepart.text = "Véhicule :"
			holder.txtAdrDep.text = mission.vehicule.alias
			holder.txtLibArr.visibility = View.GONE
			holder.txtAdrArr.visibility = View.GONE
		} else {
			holder.txtLibDepart.setText(R.string.choix_pec)
			holder.txtLibArr.visibility = View.VISIBLE
			holder.txtAdrArr.visibility = View.VISIBLE
		}
		// The marker shows when an inverse mission exists and its driver code matches the
		// identified driver.
		holder.imgChauffeurIdentique.visibility = if (!mission.missionInverse.isNull && mission.missionInverse.chauffeur.code == Identification.getInstance().chauffeur) View.VISIBLE else View.GONE
		// Every card writes into the same intent instance, so each click overwrites idMission and
		// fragment before starting. Fragment 1 is chosen when there are simultaneous patients.
		holder.layoutVisible.setOnClickListener {
			intent.putExtra("idMission", mission.id )
			when {
				(mission.patientsSimultanes.size > 0) -> intent.putExtra("fragment", 1)
				else -> intent.putExtra("fragment", 0)
			}
			context.startActivity(intent)
		}
	}

	/**
	 * all() is true on an empty list, but the caller only calls this for non-empty lists.
	 */
	private fun checkIfAllObtenues(piecesManquantesListe: ArrayList<PiecesManquantes>): Boolean {
		return piecesManquantesListe.all {
			(it.etat == 2 || it.etat == 1)
		}
	}
}
