/*
 * Shows a dialog listing the mandatory vehicle reports still due, either when the session closes
 * or when a mission reaches a status that has a trigger. Both entry points query
 * BilanVehiculeTable, build the message and pass the list to handle(list, message). That method
 * fills bilanEnCours and keeps the shown dialog in alertDialog. Tapping a row opens
 * BilanVehiculeActivity for that report and removes the row. The dialog closes once no rows are
 * left, so item clicks rely on the state that handle(list, message) prepared.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeLiaisonTable
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeTable
import com.lornevel.neithweb.db.bilanvehicule.definition.BilanVehiculeDefinitionTable
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity
import com.lornevel.neithweb.ui.adapter.BilanVehiculeEnCoursAdapter

class AlerteBilanEnCoursHelper(private val context: Context) : AdapterView.OnItemClickListener {

    private val database = MyDataBase.getInstance()
    private val bilanVehiculeLiaisonTable: BilanVehiculeLiaisonTable =
        database.bilanVehiculeLiaisonTable
    private val bilanVehiculeDefinitionTable: BilanVehiculeDefinitionTable =
        database.bilanVehiculeDefinitionTable
    private val bilanVehiculeTable: BilanVehiculeTable = database.bilanVehiculeTable
    private val adapter = BilanVehiculeEnCoursAdapter()

    private var alertDialog: AlertDialog? = null

    private var bilanEnCours: MutableList<BilanVehiculeEnCoursAdapter.Bilan> = mutableListOf()

    /**
     * Returns true only when a dialog was shown. It returns false when no report is due for the
     * identified vehicle at session close, so the caller can carry on.
     */
    fun handleEndOSession(): Boolean {
        val vehicule = Identification.getInstance().vehicule
        val list = bilanVehiculeTable.getShouldPerformReportsWhenSessionWillBeClosed(vehicule)
        val nbBilans = list.size
        if (nbBilans == 0) {
            return false
        }
        // The count fills the message and the last argument adds a plural suffix: 3 reports pass
        // "s", 1 report passes an empty suffix.
        val msg = context.getString(
            R.string.bilan_obligatoire_a_faire_alerte_fin_de_service_err_detail,
            nbBilans,
            if (nbBilans > 1) "s" else ""
        )
        handle(list, msg)
        return true
    }

    fun handle(mission: Mission): Boolean {

        // A status with no trigger gives null, so no query runs and false is returned.
        val declenchement = Statut.getDeclenchement(mission.statut) ?: return false

        val vehicule = Identification.getInstance().vehicule
        // The query combines the mission's idHorizon and vehicle alias, the trigger and the
        // vehicle from the current identification.
        val list = bilanVehiculeTable.getShouldPerformReportsForMissionStatus(
            mission.idHorizon,
            mission.vehicule.alias,
            declenchement,
            vehicule,
        )
        val nbBilans = list.size
        if (nbBilans == 0) {
            return false
        }

        val msg = context.getString(
            R.string.bilan_obligatoire_a_faire_alerte_mission_err_detail,
            nbBilans,
            if (nbBilans > 1) "s" else ""
        )
        handle(list, msg)

        return true
    }

    fun handle(bilans: List<BilanVehicule>, message: String) {

        // The list is cleared first because the same helper can show the dialog again, and the
        // rows from the previous call must not stay.
        bilanEnCours.clear()

        val nbBilans = bilans.size

        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlerteTheme)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.alerte_bilan_a_faire, null)

        (view.findViewById<View>(R.id.alerte_bilan_a_faire_titre) as TextView).text =
            context.getString(R.string.bilan_obligatoire_a_faire_alerte_err_title,
                if (nbBilans > 1) "s" else ""
            )
        (view.findViewById<View>(R.id.alerte_bilan_a_faire_detail) as TextView).text = message
        val listeBilans = view.findViewById<View>(R.id.alerte_bilan_a_faire_recycler) as ListView
        listeBilans.onItemClickListener = this
        listeBilans.layoutTransition = null
        builder.setView(view)
        builder.setPositiveButton(
            context.getString(R.string.ok),
            { dialog: DialogInterface?, which: Int -> onOkClicListener() }
        )
        // The adapter is attached before it has rows; the notifyDataSetChanged call after the loop
        // shows them.
        listeBilans.adapter = adapter

        for (bilan in bilans) {
            // A report whose liaison or definition is not found is skipped. The list can then be
            // shorter than nbBilans, which still sets the title's plural.
            val liaison = bilanVehiculeLiaisonTable.findOneById(bilan.liaisonId) ?: continue
            val definition = bilanVehiculeDefinitionTable.findOneById(liaison.bilanDefinitionId) ?: continue
            bilanEnCours.add(
                BilanVehiculeEnCoursAdapter.Bilan(bilan, liaison, definition))
        }
        adapter.bilans = bilanEnCours
        adapter.notifyDataSetChanged()
        // show() returns the dialog, which is stored so that both the OK button and the last item
        // click can dismiss it.
        alertDialog = builder.show()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        if (bilanEnCours.isEmpty()) {
            return
        }
        val bilan = bilanEnCours[position]
        val intent = Intent(context, BilanVehiculeActivity::class.java)
        intent.putExtra("bilan_id", bilan.bilan.id)
        intent.putExtra(
            "realisateur",
            Identification.getInstance().chauffeur
        )
        context.startActivity(intent)
        // The report is removed after its activity starts, so it is not offered twice; position
        // indexes bilanEnCours, the list given to the adapter.
        bilanEnCours.removeAt(position)
        // When the last report has been opened, the dialog closes the same way as with OK.
        if (bilanEnCours.isEmpty()) {
            onOkClicListener()
        }else {
            adapter.notifyDataSetChanged()
        }
    }

    private fun onOkClicListener() {
        alertDialog?.dismiss()
    }
}
