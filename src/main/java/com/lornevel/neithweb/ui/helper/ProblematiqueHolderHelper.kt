/*
 * Fills one row of a problem list. It sets a fixed status background, a label made of the creation
 * date plus the linked resource, the category name, the resource column and the comment, and wires
 * two buttons that launch caller-supplied intents. typeObjet picks which database query finds the
 * linked mission. The salary, vehicle and client kinds take the first returned mission id, and the
 * transport kind takes a single id.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.beans.Problematique
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.GestionDate
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter
import org.joda.time.DateTime

/**
 * intentDoc and intentCom are reused for every row. Each click overwrites their extras before the
 * activity starts.
 */
class ProblematiqueHolderHelper(private val intentDoc : Intent,private val intentCom : Intent, private val context: Context) {

    fun setupEtiquette(holder : ProblematiqueAdapter.ProblematiqueViewHolder, problematique : Problematique) {
        // The background always comes from status value 100, whatever the problem's own state. It
        // is loaded through the application's current context.
        val d = ResourcesCompat.getDrawable(
            NeithWeb.getInstance().currentContext().resources,
            Statut.getBackgroundStatut(100),
            null
        )
        holder.cdProblematique.background = d
        // The label starts with the smart-formatted creation date. Each branch appends " - <kind>:
        // <value>", or the not-recognized text when no mission is found.
        var libelle = GestionDate.smartDateToString(DateTime(problematique.dhcreation))
        var ressource = ""
        // The category is looked up by id_probleme, and its nom fills txtCategorie.
        val type = MyDataBase.getInstance(context).Probleme().getProblemeByIdHorizon(problematique.id_probleme)
        val frag = problematique.typeObjet
        // A null or unknown typeObjet leaves the label as the bare date and the resource empty.
        if (frag != null) {
            when (frag) {
                "SALARIE" -> {
                    val idsMissionsforSalarieProblematique =
                        MyDataBase.getInstance(context)
                            .Problematique()
                            .getIdsMissionsforSalarieProblematique(problematique)
                    // An empty id list, or a first id with no stored mission, both give the
                    // not-recognized text.
                    if (idsMissionsforSalarieProblematique!!
                            .isNotEmpty()
                    ) {
                        val mission = MyDataBase.getInstance(context)
                            .Mission()
                            .getMissionByIdHorizon(idsMissionsforSalarieProblematique[0])
                        if (mission != null) {
                            // The name comes from the current Identification, not from the
                            // mission. The resource column shows "Mission n°" followed by the
                            // mission's idHorizon.
                            libelle += " - Salarié: " + Identification.getInstance().chauffeur
                            ressource = "Mission n°" +mission.idHorizon
                        } else {
                            libelle += " -  Problématique non reconnue"
                        }
                    } else {
                        libelle += " -  Problématique non reconnue"
                    }
                }
                "VEHICULE" -> {
                    val idsMissionsforVehiculeProblematiques =
                        MyDataBase.getInstance(context)
                            .Problematique()
                            .getIdsMissionsforVehiculeProblematiques(problematique)
                    if (idsMissionsforVehiculeProblematiques!!
                            .isNotEmpty()
                    ) {
                        val mission = MyDataBase.getInstance(context)
                            .Mission()
                            .getMissionByIdHorizon(idsMissionsforVehiculeProblematiques[0])
                        if (mission != null) {
                            // Shows the alias of the mission's vehicle, with the mission number in
                            // the resource column.
                            libelle += " - Véhicule: " + mission.vehicule.alias
                            ressource = "Mission n°" + mission.idHorizon
                        } else {
                            libelle += " -  Problématique non reconnue"
                        }
                    } else {
                        libelle += " -  Problématique non reconnue"
                    }
                }
                "TRANSPORT" -> {
                    val idMissionforTransportProblematiques =
                        MyDataBase.getInstance(context)
                            .Problematique()
                            .getIdMissionforTransportProblematiques(problematique)
                    // Unlike the other kinds, this uses a single id with no list check. The
                    // mission number goes into the label and the vehicle alias into the resource
                    // column.
                    val mission = MyDataBase.getInstance(context)
                        .Mission()
                        .getMissionByIdHorizon(idMissionforTransportProblematiques)
                    if (mission != null) {
                        libelle += " - Mission n°: " + mission.idHorizon
                        ressource = mission.vehicule.alias
                    } else libelle += " - Problématique non reconnue"
                }
                "CLIENT" -> {
                    val idsMissionsforPatientProblematiques =
                        MyDataBase.getInstance(context)
                            .Problematique()
                            .getIdsMissionsforPatientProblematiques(problematique)
                    if (idsMissionsforPatientProblematiques!!
                            .isNotEmpty()
                    ) {
                        val mission = MyDataBase.getInstance(context).Mission()
                            .getMissionByIdHorizon(idsMissionsforPatientProblematiques[0])
                        if (mission != null) {
                            // Shows the patient's nom followed by prenom.
                            libelle += " - Patient: " + mission.clientMobile.nom + " " + mission.clientMobile.prenom
                            ressource = "Mission n°" + mission.idHorizon
                        } else libelle += " -  Problématique non reconnue"
                    } else libelle += " -  Problématique non reconnue"
                }
                else -> {}
            }
        }
        holder.txtHeureRessource.text = libelle
        holder.txtCategorie.text = type.nom
        holder.txtRessourceConcernee.text = ressource
        holder.txtcommentaire.text = problematique.commentaire
        // Passes the problem's idHorizon and typeObjet, and the fixed type "doc_problematique", to
        // the document screen.
        holder.addDocument.setOnClickListener {
            intentDoc.putExtra("idProblematique", problematique.idHorizon)
            intentDoc.putExtra("typeProblematique", problematique.typeObjet)
            intentDoc.putExtra("type", "doc_problematique")
            context.startActivity(intentDoc)
        }

        // Sends the same three extras as the document button, including type "doc_problematique".
        // Only the target intent differs.
        holder.addCommentaire.setOnClickListener {
            // Va sur l'upload des commentaires
            intentCom.putExtra("idProblematique", problematique.idHorizon)
            intentCom.putExtra("typeProblematique", problematique.typeObjet)
            intentCom.putExtra("type", "doc_problematique")
            context.startActivity(intentCom)
        }

    }
}
