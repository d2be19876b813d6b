/*
 * Fills patient views inside a given ViewGroup from a Patient, using the *_modifie fields whenever
 * isModifie is true and the original fields otherwise. Both companion functions bind a tap zone
 * that opens PatientActivity with the mission's idHorizon under "idMission". The full variant also
 * wires call and SMS buttons. Each button either acts directly on one number or shows a popup of
 * numbers, each stripped to digits and parentheses before use. The view ids differ per function,
 * so each function expects its own layout to be inflated in vue.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.core.content.ContextCompat
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Patient
import com.lornevel.neithweb.ui.activity.PatientActivity

class ProfilPatientHelper {

    /**
     * Stateless: every call works only on the views and objects passed in, so it can be called
     * again on each rebind.
     */
    companion object {

        /**
         * Shows only the name line; unlike afficherInfoPatient, the first name goes through
         * CapitalizeHelper.make.
         */
        fun afficherInfoPatientMinimal(
            ac: AppCompatActivity,
            vue: ViewGroup,
            patient: Patient,
            mission: Mission
        ) {
            var nom = if(patient.isModifie) {
                "${patient.nom_modifie} ${CapitalizeHelper.make(patient.prenom_modifie)}"
            } else {
                "${patient.nom} ${CapitalizeHelper.make(patient.prenom)}"
            }
            vue.findViewById<TextView>(R.id.ppm_patient_identite_txt).text = nom
            vue.findViewById<View>(R.id.ppm_fiche_patient_zone).setOnClickListener {
                val intent = Intent(ac, PatientActivity::class.java)
                // The patient screen is keyed by the mission's idHorizon, not by a patient id.
                intent.putExtra("idMission", mission.idHorizon)
                ac.startActivity(intent)
            }
        }

        /**
         * Writes age, name, social security number and both phones into the dtm_ views; the phone
         * lines keep their labels, so an empty tel2 still shows "Téléphone 2 : ".
         */
        fun afficherInfoPatient(
            ac: AppCompatActivity,
            vue: ViewGroup,
            patient: Patient,
            mission: Mission
        ) {
            vue.findViewById<TextView>(R.id.dtm_patient_age_naissance_txt).text = patient.age
            var nom =""
            if (patient.isModifie) {
                nom = "${patient.nom_modifie} ${patient.prenom_modifie}"
                vue.findViewById<TextView>(R.id.dtm_patient_secu_txt).text = patient.secu_modifie
                vue.findViewById<TextView>(R.id.dtm_patient_telephone_txt).text = "Téléphone : ${patient.tel_modifie}"
                vue.findViewById<TextView>(R.id.dtm_patient_telephone2_txt).text = "Téléphone 2 : ${patient.tel2_modifie}"
            } else {
                nom = "${patient.nom} ${patient.prenom}"
                vue.findViewById<TextView>(R.id.dtm_patient_secu_txt).text = patient.secu
                vue.findViewById<TextView>(R.id.dtm_patient_telephone_txt).text = "Téléphone : ${patient.tel}"
                vue.findViewById<TextView>(R.id.dtm_patient_telephone2_txt).text = "Téléphone 2 : ${patient.tel2}"
            }
            vue.findViewById<TextView>(R.id.dtm_patient_nom_txt).text = nom

            // The missing-piece warning is hidden on every call, whatever the patient's state.
            vue.findViewById<View>(R.id.dtm_piece_manquante_danger_img).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between complete and incomplete patients.
            vue.findViewById<ImageView>(R.id.dtm_fiche_patient_danger_img).visibility =
                if (patient.isNotComplete) View.VISIBLE else View.INVISIBLE
            vue.findViewById<View>(R.id.dtm_patient_asterisk_img).visibility =
                if (patient.isModifie) View.VISIBLE else View.INVISIBLE

            vue.findViewById<View>(R.id.dtm_fiche_patient_zone).setOnClickListener {
                val intent = Intent(ac, PatientActivity::class.java)
                intent.putExtra("idMission", mission.idHorizon)
                ac.startActivity(intent)
            }

            // Numbers are captured once here; the listeners below keep using these values, so a
            // patient edited later shows stale numbers until this function runs again.
            val tels = listOf(
                if (!patient.isModifie) patient.tel else patient.tel_modifie,
                if (!patient.isModifie) patient.tel2 else patient.tel2_modifie
            )

            val btnAppel = vue.findViewById<ImageFilterButton>(R.id.dtm_appel_btn)
            btnAppel.setOnClickListener {
                // The number is dialed directly, with no menu, only when the shown second number
                // is empty.
                if (tels[1] == "") {
                    // The regex keeps only digits and parentheses, so "06 12-34.56" becomes
                    // "06123456" and "+33 6" becomes "336", dropping the plus. ACTION_CALL dials
                    // at once without a confirmation screen and needs the CALL_PHONE permission.
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tels[0].replace(Regex("[^(0-9)]"), "")))
                    // Needed because the activity is started from the application context, which
                    // has no task of its own.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(ac.applicationContext, intent, null)
                } else {
                    // Several numbers: let the user pick one
                    PopupMenu(btnAppel.context, it).apply {
                        // Both numbers are listed, stripped the same way; the chosen item's title
                        // is what gets dialed.
                        tels.forEach { tel ->
                            menu.add(tel.replace(Regex("[^(0-9)]"), ""))
                        }
                        setOnMenuItemClickListener {
                            val taskIntent = Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + it.title)
                            )
                            taskIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(ac, taskIntent, null)
                            true
                        }

                        show()
                    }
                }
            }

            val btnMessage = vue.findViewById<ImageFilterButton>(R.id.dtm_tchat_btn)
            btnMessage.setOnClickListener {
                // Same rule as the call button: with no shown second number, the SMS app opens
                // directly on the shown first number.
                if (tels[1] == "") {
                    // Uri.fromParts puts the stripped number in the scheme-specific part, giving
                    // an sms: URI that opens the messaging app without sending anything.
                    val uri = Uri.fromParts("sms", tels[0].replace(Regex("[^(0-9)]"), ""), null)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(ac.applicationContext, intent, null)
                } else {
                    PopupMenu(btnMessage.context, it).apply {
                        tels.forEach { tel ->
                            menu.add(tel.replace(Regex("[^(0-9)]"), ""))
                        }
                        setOnMenuItemClickListener {
                            // Opens the messaging app on the chosen number, also passed in the
                            // "address" extra. The title is already stripped, so stripping it
                            // again changes nothing.
                            val taskMessageIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.fromParts("sms", it.title.toString(), null)
                            )
                            taskMessageIntent.putExtra(
                                "address",
                                it.title?.replace(Regex("[^(0-9)]"), "")
                            )
                            taskMessageIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(ac.applicationContext, taskMessageIntent, null)
                            true
                        }

                        show()
                    }
                }
            }
        }
    }
}
