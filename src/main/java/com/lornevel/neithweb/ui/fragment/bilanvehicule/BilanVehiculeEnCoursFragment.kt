/*
 * Lists the vehicle reports (bilans) that are not closed, each with its liaison and definition, in
 * a ListView. onStart reloads the list from the local database every time the screen becomes
 * visible. A tap opens BilanVehiculeActivity for the chosen report. The tap handler relies on
 * bilans and bilanEnCours holding the same reports in the same order.
 */
package com.lornevel.neithweb.ui.fragment.bilanvehicule

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity
import com.lornevel.neithweb.ui.adapter.BilanVehiculeEnCoursAdapter

class BilanVehiculeEnCoursFragment : Fragment(), AdapterView.OnItemClickListener {

    /**
     * Table handles are taken from the MyDataBase singleton when the fragment is constructed.
     */
    private val bilanVehiculeTable = MyDataBase.getInstance().bilanVehiculeTable
    private val bilanVehiculeLiaisonTable = MyDataBase.getInstance().bilanVehiculeLiaisonTable
    private val bilanVehiculeDefinition = MyDataBase.getInstance().bilanVehiculeDefinitionTable
    private lateinit var adapter: BilanVehiculeEnCoursAdapter
    private lateinit var bilans: List<BilanVehicule>
    /**
     * Rows given to the adapter; onStart fills it in step with bilans, so row i and bilans[i]
     * describe the same report.
     */
    private val bilanEnCours: MutableList<BilanVehiculeEnCoursAdapter.Bilan> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        this.activity?.setTitle(com.lornevel.neithweb.R.string.bilan_vehicule)

        val rootView = inflater.inflate(com.lornevel.neithweb.R.layout.fragment_bilan_vehicule_en_cours, container, false)

        // The adapter must exist before onStart, which fills it; it starts empty.
        adapter = BilanVehiculeEnCoursAdapter()

        rootView.findViewById<ListView>(com.lornevel.neithweb.R.id.bilan_en_cours_list).apply {
            adapter = this@BilanVehiculeEnCoursFragment.adapter
            onItemClickListener = this@BilanVehiculeEnCoursFragment
        }

        return rootView
    }

    /**
     * Rechargement des bilans non clôturés à chaque démarrage du fragment, pour que la liste
     * soit actualisée à chaque retour sur cet écran.
     */
    override fun onStart() {
        super.onStart()
        // Clearing first keeps repeated onStart calls from piling up duplicate rows.
        bilanEnCours.clear()
        val bilansAffiches = arrayListOf<BilanVehicule>()
        bilans = bilanVehiculeTable.findBilanNotCloture()
        for (bilan in bilans) {
            // A report whose liaison or definition is missing is skipped entirely, so it is
            // neither shown nor clickable.
            val liaison = bilanVehiculeLiaisonTable.findOneById(bilan.liaisonId) ?: continue
            val definition = bilanVehiculeDefinition.findOneById(liaison.bilanDefinitionId) ?: continue
            bilanEnCours.add(BilanVehiculeEnCoursAdapter.Bilan(bilan, liaison, definition))
            bilansAffiches.add(bilan)
        }
        // Replacing bilans with only the shown reports keeps click positions aligned. For example,
        // if three reports load and the second has no liaison, positions 0 and 1 map to the first
        // and third.
        bilans = bilansAffiches
        adapter.apply {
            this.bilans = bilanEnCours
            notifyDataSetChanged()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Guards against a click while no report is loaded.
        if (bilans.isNotEmpty()) {
            val bilan = bilans[position]
            Intent(context, BilanVehiculeActivity::class.java).apply {
                this.putExtra("bilan_id", bilan.id)
                // The current chauffeur from Identification is passed as the person performing the
                // report.
                this.putExtra("realisateur", Identification.getInstance().chauffeur)
                activity?.startActivity(this)
            }
        }
    }
}
