/*
 * Builds two menu dialogs for appointments, in which each option dismisses the dialog and starts
 * an activity. showCreerRDV offers a new, a duplicate or a return appointment for a given patient
 * and mission, and a checkbox limits the last two to the mission's prestation. showGestionRDV
 * offers either listing sent appointments or creating one with no preset data. The helper keeps no
 * state, so each call builds a fresh dialog.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Intent
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Patient
import com.lornevel.neithweb.ui.activity.ListRDVEnvoyeActivity
import com.lornevel.neithweb.ui.activity.RDVActivity

class AlerteRDVHelper {

    fun showCreerRDV(ac: AppCompatActivity, patient: Patient, mission: Mission) {
        val builder = AlertDialog.Builder(ac)
        val inflater = ac.layoutInflater
        val dialogView = inflater.inflate(R.layout.alerte_creer_rdv, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        // listView holds the same-prestation checkbox; it is read only when an option is clicked,
        // not when the dialog opens.
        val listView = dialogView.findViewById<CheckBox>(R.id.alerte_creer_rdv_meme_prestation_checkbox)

        val nouveau = dialogView.findViewById<View>(R.id.alerte_creer_rdv_nouveau)
        nouveau.setOnClickListener {
            // A plain new appointment carries only the patient and mission ids, without
            // typeCreation or prestation extras.
            val intent = Intent(NeithWeb.getInstance().currentContext(), RDVActivity::class.java)
            intent.putExtra("idPatient", patient.idHorizon)
            intent.putExtra("idMission", mission.idHorizon)
            ac.startActivity(intent)
            dialog.dismiss()
        }


        val dupliquer = dialogView.findViewById<View>(R.id.alerte_creer_rdv_dupliquer)
        dupliquer.setOnClickListener {

            // Si la case à cocher a été coché l'id le la prestation est retenu sinon -1 pour chercher toutes les prestations
            val prestationId = if (listView.isChecked) {
                mission.prestationId.toLong()
            } else {
                -1L
            }

            // Same extras as the new appointment plus typeCreation duplicate_rdv and the
            // prestation, e.g. 12L for a checked box with prestationId 12, else -1L.
            val intent = Intent(NeithWeb.getInstance().currentContext(), RDVActivity::class.java)
            intent.putExtra("idPatient", patient.idHorizon)
            intent.putExtra("idMission", mission.idHorizon)
            intent.putExtra("typeCreation", "duplicate_rdv")
            intent.putExtra("prestation", prestationId)
            // CLEAR_TOP removes activities above an RDVActivity already in the task before it is
            // started.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ac.startActivity(intent)
            dialog.dismiss()
        }


        val retour = dialogView.findViewById<View>(R.id.alerte_creer_rdv_retour)
        retour.setOnClickListener {

            // Si la case à cocher a été coché l'id le la prestation est retenu sinon -1 pour chercher toutes les prestations
            val prestationId = if (listView.isChecked) {
                mission.prestationId.toLong()
            } else {
                -1L
            }

            // Differs from the duplicate option only in typeCreation back_rdv.
            val intent = Intent(NeithWeb.getInstance().currentContext(), RDVActivity::class.java)
            intent.putExtra("idPatient", patient.idHorizon)
            intent.putExtra("idMission", mission.idHorizon)
            intent.putExtra("typeCreation", "back_rdv")
            intent.putExtra("prestation", prestationId)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ac.startActivity(intent)
            dialog.dismiss()
        }

        val annuler = dialogView.findViewById<View>(R.id.alerte_creer_rdv_annuler)
        annuler.setOnClickListener { dialog.dismiss() }

        // Back press and outside taps do nothing; the dialog closes only through one of its four
        // buttons.
        dialog.setCancelable(false)
        dialog.show()

    }


    fun showGestionRDV(ac:AppCompatActivity) {
        val builder = AlertDialog.Builder(ac)
        val inflater = ac.layoutInflater
        val dialogView = inflater.inflate(R.layout.alerte_gestion_rdv, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val consulter = dialogView.findViewById<View>(R.id.alerte_consulter_rdv)
        consulter.setOnClickListener {
            dialog.dismiss()
            // The list intent is built from the activity's base context, while creation uses the
            // application's current context.
            val intent = Intent(ac.baseContext, ListRDVEnvoyeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ac.startActivity(intent)
        }
        val creer = dialogView.findViewById<View>(R.id.alerte_gestion_rdv_creer)
        creer.setOnClickListener {
            dialog.dismiss()
            ac.startActivity(Intent(NeithWeb.getInstance().currentContext(), RDVActivity::class.java))
        }

        val annuler = dialogView.findViewById<View>(R.id.alerte_gestion_rdv_annuler)
        // Unlike the creation menu, this dialog stays cancelable, and annuler cancels it rather
        // than dismissing it.
        annuler.setOnClickListener {
            dialog.cancel()
        }
        dialog.show()
    }
}
