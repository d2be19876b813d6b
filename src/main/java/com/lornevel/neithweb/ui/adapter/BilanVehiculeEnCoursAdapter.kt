/*
 * Lists vehicle checks in progress, each row pairing a check with its vehicle link and its
 * definition through the nested Bilan holder. When the list is empty, the adapter still reports
 * one row, and getView shows the empty-state block in it instead of check details. Otherwise it
 * fills the title, trigger, vehicle and creation date. Each call inflates a new row and does not
 * reuse convertView.
 */
package com.lornevel.neithweb.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinition

class BilanVehiculeEnCoursAdapter(var bilans: List<Bilan> = listOf()): BaseAdapter() {
    class Bilan(val bilan: BilanVehicule, val liaison: BilanVehiculeLiaison, val definition: BilanVehiculeDefinition)

    /**
     * Never below one, so an empty list still yields the empty-state row: zero checks give a count
     * of 1, three give 3.
     */
    override fun getCount() = bilans.size.coerceAtLeast(1)

    override fun getItem(position: Int) = bilans[position]

    override fun getItemId(position: Int): Long {
        if (bilans.isNotEmpty()) {
            return bilans[position].bilan.id
        }
        else {
            // Fixed id for the single empty-state row.
            return 1
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.fragment_bilan_vehicule_en_cours_item, parent, false)
        val blocBilan = view.findViewById<ConstraintLayout>(R.id.bilan_vehicule_en_cours_bloc_bilan)
        val blocVide = view.findViewById<ConstraintLayout>(R.id.bilan_vehicule_en_cours_liste_vide)
        if(bilans.isEmpty()) {
            blocBilan.visibility = View.GONE
            blocVide.visibility = View.VISIBLE
            return view
        }
        else {
            blocBilan.visibility = View.VISIBLE
            blocVide.visibility = View.GONE
        }

        val bilan = bilans[position]

        val titre = blocBilan.findViewById<TextView>(R.id.bilan_vehicule_en_cours_titre)
        titre.text = "Bilan: " + bilan.definition.nom

        val declenchement = blocBilan.findViewById<TextView>(R.id.bilan_vehicule_en_cours_declenchement)
        declenchement.text = bilan.definition.declenchement.toString()

        val vehicule = blocBilan.findViewById<TextView>(R.id.bilan_vehicule_en_cours_item_vehicule)
        vehicule.text = "Véhicule: " + bilan.liaison.vehicule

        val date = blocBilan.findViewById<TextView>(R.id.bilan_vehicule_en_cours_item_a_faire)
        // Uses the shared day-first pattern, so the creation date reads as day/month/year.
        date.text = "Réalisé le " + DATE_FORMATTER.format(bilan.bilan.dateCreation)

        return view
    }
}
