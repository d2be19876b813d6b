/*
 * Shows a list of Etiquette entries as mission cards in a RecyclerView. onCreateViewHolder
 * inflates the card and stores two things in shared fields: the parent's context and an Intent
 * aimed at MissionActivity. onBindViewHolder passes both to a new MissionHolderHelper, together
 * with the mission of an EtiquetteMission entry, and that helper fills the holder. Because binding
 * reads these lateinit fields, it depends on RecyclerView creating a holder before it binds one.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.activity.MissionActivity
import com.lornevel.neithweb.ui.etiquette.Etiquette
import com.lornevel.neithweb.ui.etiquette.EtiquetteMission
import com.lornevel.neithweb.ui.helper.MissionHolderHelper

class MissionAdapter(
    private val etiquettes: List<Etiquette>
) :
    RecyclerView.Adapter<MissionAdapter.MissionViewHolder>() {

    /**
     * Each onCreateViewHolder call overwrites this with its parent's context, and reading it
     * before any holder has been created throws.
     */
    lateinit var context: Context
    /**
     * This is recreated on each holder creation and shared by every later bind, so all helpers
     * receive the most recently created Intent instance.
     */
    lateinit var intent: Intent


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.etiquette_mission_terminee_item, parent, false)

        intent = Intent(parent.context, MissionActivity::class.java)
        context = parent.context
        return MissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {

        // Only EtiquetteMission entries are bound, so for any other Etiquette type the holder
        // keeps whatever its views already show.
        if(etiquettes[position] is EtiquetteMission){
            // A new helper is built on every bind from the current shared intent and context.
            val helper = MissionHolderHelper(intent, context)
            helper.setupEtiquette(holder, (etiquettes[position] as EtiquetteMission).mission)
        }

    }



    override fun getItemCount(): Int {
        return etiquettes.size
    }



    /**
     * Looks up each view of the mission card once, when the row is inflated, so that binding only
     * has to set values. The class is declared open so that it can be subclassed.
     */
    open class MissionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val layoutVisible: View = itemView.findViewById(R.id.layout_mission_visible)
        val txtLibDepart: TextView = itemView.findViewById(R.id.txt_lib_depart)
        val txtLibArr: TextView = itemView.findViewById(R.id.txt_lib_arrivee)
        val cdMission: CardView = itemView.findViewById(R.id.card_mission)
        val txtDate: TextView = itemView.findViewById(R.id.etq_date_txt)
        val txtHeurePEC: TextView = itemView.findViewById(R.id.txt_heure_pec)
        val txtHeureDEB: TextView = itemView.findViewById(R.id.txt_heure_deb)
        val txtHeureRDV: TextView = itemView.findViewById(R.id.txt_heure_rdv)
        val zoneSimultane: View = itemView.findViewById(R.id.etq_nb_simultane_zone)
        val txtNbSimultane: TextView = itemView.findViewById(R.id.etq_nb_simultane_txt)
        val imgSimultane: ImageView = itemView.findViewById(R.id.etq_simultane_img)
        val imgStatut: ImageView = itemView.findViewById(R.id.etq_statut_img)
        val imgTrajet: ImageView = itemView.findViewById(R.id.etq_trajet_img)
        val txtTypeTrajet: TextView = itemView.findViewById(R.id.etq_type_trajet_txt)
        val txtTypeVehicule: TextView = itemView.findViewById(R.id.etq_type_vehicule_txt)
        val txtAdrDep: TextView = itemView.findViewById(R.id.txt_adr_depart)
        val txtAdrArr: TextView = itemView.findViewById(R.id.txt_adr_arrivee)
        val zonePatient: View = itemView.findViewById(R.id.etq_zone_patient)
        val imgPatient: ImageView = itemView.findViewById(R.id.img_patient)
        val txtNomPatient: TextView = itemView.findViewById(R.id.txt_nom_patient)
        val zonePieceManquante: View = itemView.findViewById(R.id.etq_patient_pieces_manquantes)
        val imgChauffeurIdentique: ImageView = itemView.findViewById(R.id.etq_chauffeur_identique_img)

    }
}
