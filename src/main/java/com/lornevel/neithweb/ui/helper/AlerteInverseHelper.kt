/*
 * Builds and shows a dialog describing a mission's reverse mission: its driver, teammate, vehicle
 * and comment. Each zone is hidden when its data reports isNull() or, for the comment, is null.
 * Small private setup methods each fill one view; setupVisibility decides whether a zone shows.
 * The title and comment label switch to return-trip texts when typeCourse is 30 or more.
 */
package com.lornevel.neithweb.ui.helper

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.InfoMissionInverse
import com.lornevel.neithweb.beans.Mission

class AlerteInverseHelper {

    fun showInverseMission(ac: AppCompatActivity, mission: Mission) {

        val missionInverse = mission.missionInverse

        val builder: AlertDialog.Builder = AlertDialog.Builder(ac)
        val inflater = ac.layoutInflater
        val layout = inflater.inflate(R.layout.alerte_mission_inverse, null)
        builder.setView(layout)

        setupTitle(layout.findViewById(R.id.alerte_inverse_titre_txt), mission)
        // A zone is hidden when its data is null. The setup call below writes text only for
        // non-null data, so a hidden zone keeps its layout text.
        setupVisibility(
            layout.findViewById(R.id.alerte_inverse_chauffeur_zone),
            missionInverse.chauffeur.isNull()
        )
        setupSalarie(
            layout.findViewById(R.id.alerte_inverse_chauffeur_txt),
            missionInverse.chauffeur
        )
        setupVisibility(
            layout.findViewById(R.id.alerte_inverse_equipier_zone),
            missionInverse.equipier.isNull()
        )
        setupSalarie(
            layout.findViewById(R.id.alerte_inverse_equipier_txt),
            missionInverse.equipier
        )
        setupVisibility(
            layout.findViewById(R.id.alerte_inverse_vehicule),
            missionInverse.vehicule.isNull()
        )
        setupVehicule(
            layout.findViewById(R.id.alerte_inverse_vehicule_txt),
            missionInverse.vehicule
        )
        val commentaire = missionInverse.commentaires
        setupVisibility(layout.findViewById(R.id.alerte_inverse_note_zone), commentaire == null)
        if (commentaire != null) {
            setupCommentaire(
                layout.findViewById(R.id.alerte_inverse_note_val_txt),
                commentaire
            )
        }
        setupTitleCommentaire(
            layout.findViewById(R.id.alerte_inverse_note_lib_txt),
            mission
        )
        // OK cancels the dialog, and setCancelable(true) also lets the back key close it.
        builder.setPositiveButton(
            "OK"
        ) { dialog, id -> dialog.cancel() }
        val alert: AlertDialog = builder.create()
        alert.setCancelable(true)
        alert.show()
    }

    private fun setupVisibility(container: View, dontShow: Boolean) {
        container.visibility = if (dontShow) View.GONE else View.VISIBLE
    }

    private fun setupSalarie(libelle: TextView, equipier: InfoMissionInverse.InfoSalarie) {
        if (!equipier.isNull()) {
            // The name is shown as "nom prenom", separated by a space.
            libelle.text = equipier.nom + " " + equipier.prenom
        }
    }
    private fun setupVehicule(libelle: TextView, vehicule: InfoMissionInverse.InfoVehicule) {
        if (!vehicule.isNull()) {
            // Shown as "code - immatriculation".
            libelle.text = vehicule.code + " - " + vehicule.immatriculation
        }
    }
    private fun setupCommentaire(libelle: TextView, commentaire: String) {
        libelle.text = commentaire
    }
    private fun setupTitle(libelle: TextView, mission: Mission) {
        // A typeCourse of 30 or more sets the return-trip title; a value such as 12 keeps the
        // layout's own title text.
        if (mission.typeCourse >= 30) {
            libelle.setText(R.string.d_tails_du_trajet_retour)
        }
    }
    private fun setupTitleCommentaire(libelle: TextView, mission: Mission) {
        if (mission.typeCourse >= 30) {
            libelle.setText(R.string.commentaires_du_trajet_retour)
        }
    }
}
