/*
 * Shows sent appointments in a RecyclerView, one card each, with patient name, date, time, receipt
 * and processing stamps. Placeholder strings and null timestamps are replaced with readable
 * fallback text, and the numeric status picks both the card background and the state icon through
 * two matching lookups.
 */
package com.lornevel.neithweb.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.RDVEnvoye
import com.lornevel.neithweb.tools.GestionDate

import java.util.Locale

class RDVEnvoyesAdapter(val etiquettes: List<RDVEnvoye>): RecyclerView.Adapter<RDVEnvoyesAdapter.RDVEnvoyesViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and used in onBindViewHolder to load the card
     * drawable, so binding relies on a holder having been created first.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RDVEnvoyesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.etiquette_rdv_envoye_item, parent, false)
        context = parent.context
        return RDVEnvoyesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RDVEnvoyesViewHolder, position: Int) {
        val rdv = etiquettes[position]
        // Locale.ROOT keeps the uppercasing the same whatever the device language, e.g. nom
        // "dupont" and prenom "Jean" give "DUPONT Jean".
        holder.txtPatient.text = "${rdv.nom.uppercase(Locale.ROOT)} ${rdv.prenom}"
        // The input mask itself, "jj/mm/aaaa", marks a date never filled in and is shown as a
        // no-date label.
        holder.txtDate.text = if (rdv.date != "jj/mm/aaaa") {
            rdv.date
        } else {
            "(pas de date)"
        }
        // Likewise "HH:mm" marks an unset time; a real value such as "14:30" is shown as "à
        // 14:30".
        holder.txtHeure.text = if (rdv.pec != "HH:mm") {
            "à ${rdv.pec}"
        } else {
            "(pas d'heure)"
        }
        holder.txtAcq.text = if (rdv.dh_reception != null) {
            GestionDate.smartDateTimeToString(rdv.dh_reception)
        } else {
            "non reçu"
        }
        holder.txtTraitement.text = if (rdv.dh_traite != null) {
            GestionDate.smartDateTimeToString(rdv.dh_traite)
        } else {
            "non traité"
        }
        holder.imgEtat.setImageResource(this.getImageEtat(rdv.statut))
        holder.cd.background = ContextCompat.getDrawable(context, this.getBackgroundCardView(rdv.statut))
    }

    override fun getItemCount(): Int = etiquettes.size

    /**
     * Statuses 0, 1 and 2 map to non-acknowledged, acknowledged and finished; any other value,
     * negatives included, falls to the cancelled drawable, and getImageEtat keeps the same mapping
     * for icons.
     */
    private fun getBackgroundCardView(statut: Int): Int = when(statut) {
        0 -> R.drawable.bg_mission_non_acquittee
        1 -> R.drawable.bg_mission_acquittee
        2 -> R.drawable.bg_mission_terminee
        else -> R.drawable.bg_mission_annulee
    }

    private fun getImageEtat(statut: Int): Int = when(statut) {
        0 -> R.drawable.ic_mission_non_acquittee
        1 -> R.drawable.ic_mission_acquittee
        2 -> R.drawable.ic_mission_terminee
        else -> R.drawable.ic_mission_annulee
    }

    class RDVEnvoyesViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cd: CardView = itemView.findViewById(R.id.etq_rdv_envoye_card_mission)
        val txtPatient: TextView = itemView.findViewById(R.id.etq_rdv_envoye_patient_txt)
        val txtDate: TextView = itemView.findViewById(R.id.etq_rdv_envoye_date_txt)
        val txtHeure: TextView = itemView.findViewById(R.id.etq_rdv_envoye_heure_txt)
        val imgEtat: ImageView = itemView.findViewById(R.id.etq_rdv_envoye_etat_img)
        val txtAcq: TextView = itemView.findViewById(R.id.etq_rdv_envoye_acquittement_txt)
        val txtTraitement: TextView = itemView.findViewById(R.id.etq_rdv_envoye_traitement_txt)
    }
}
