/*
 * Decides when to open BilanVehiculeActivity for a vehicle check, and removes unfinished checks
 * before a mission closes. Each launch path looks up a link row, usually by trigger and vehicle,
 * and most paths then load the definition by its id. The activity receives the vehicle, the
 * trigger id and the driver, plus the mission id on status-driven launches. The current driver and
 * vehicle come from the Identification singleton. handleBilan returns true only when an
 * ongoing-check alert takes over, and returns false even after it starts an activity.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.content.Intent

import com.google.android.gms.common.util.Strings
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.db.MessageTable
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity

import org.joda.time.DateTime

class BilanVehiculeHelper(private val context: Context) {

    private val database: MyDataBase = MyDataBase.getInstance()
    private val bilanVehiculeLiaisonTable = database.bilanVehiculeLiaisonTable
    private val bilanVehiculeDefinitionTable = database.bilanVehiculeDefinitionTable
    private val bilanVehiculeTable = database.bilanVehiculeTable
    private val bilanVehiculeEtapeTable = database.bilanVehiculeEtapeTable
    private val bilanVehiculePieceJointeTable = database.bilanVehiculePieceJointeTable
    private val bilanVehiculePieceJointeEtapeTable = database.bilanVehiculePieceJointeEtapeTable
    private val messageTable : MessageTable = database.Message()
    private val alerteBilanEnCoursHelper = AlerteBilanEnCoursHelper(context)

    fun handleBilanDebutService() {
        // The activity starts when the start-of-service link exists. No definition is loaded here,
        // and the trigger id is always PRISE_SERVICE.
        val bilanVehiculeLiaison = bilanVehiculeLiaisonTable.findBilanDebutService()
        if (bilanVehiculeLiaison != null) {
            val intent = Intent(context, BilanVehiculeActivity::class.java)
            intent.putExtra("vehicule", bilanVehiculeLiaison.vehicule)
            intent.putExtra("declenchement", BilanVehiculeDeclenchement.PRISE_SERVICE.id)
            intent.putExtra("realisateur", Identification.getInstance().getChauffeur())
            context.startActivity(intent)
        }
    }

    fun handleBilanOnMissionAck(mission: Mission) {
        val veiculeChauffeur = Identification.getInstance().vehicule
        val vehicule = mission.vehicule.alias
        // Runs only when the driver has no vehicle set or it differs from the mission's vehicle
        // alias. This comparison is case-sensitive, unlike the one in handleBilan.
        if (Strings.isEmptyOrWhitespace(veiculeChauffeur) || !veiculeChauffeur.equals(vehicule)) {
            // Searches for the start-of-service trigger with a null mission id. A null alias
            // throws at the !!.
            val bilanVehiculeLiaison = bilanVehiculeLiaisonTable.findBilanByDeclenchement(vehicule!!, BilanVehiculeDeclenchement.PRISE_SERVICE, null)
            if (bilanVehiculeLiaison != null) {
                val bilanVehiculeDefinition = bilanVehiculeDefinitionTable.findOneById(bilanVehiculeLiaison.bilanDefinitionId)
                if (bilanVehiculeDefinition != null) {
                    val intent = Intent(context, BilanVehiculeActivity::class.java)
                    intent.putExtra("vehicule", vehicule)
                    intent.putExtra("declenchement", bilanVehiculeDefinition.declenchement.id)
                    intent.putExtra("realisateur", Identification.getInstance().getChauffeur())
                    context.startActivity(intent)
                }
            }
        }
    }

    fun handleBilan(mission: Mission) : Boolean {
        val nextStatut = mission.getNextStatut(context)
        // Only next statuses 30, 50, 80 and 90 can trigger a check. Any other status returns false
        // with no lookup.
        if (nextStatut != 30 && nextStatut != 50 && nextStatut != 80 && nextStatut != 90) {
            return false
        }
        // An ongoing-check alert takes priority and ends the call with true before any cleanup or
        // launch.
        if (alerteBilanEnCoursHelper.handle(mission)) return true
        if (nextStatut == 90) {
            // Unfinished checks for this mission are deleted before the closing status looks for
            // new ones.
            clearBilanBeforeDoneByMissionId(mission.idHorizon)
        }
        val vehicule = mission.vehicule.alias
        val chauffeur = Identification.getInstance().chauffeur
        val veiculeChauffeur =Identification.getInstance().vehicule
        // Can be null for a status with no trigger, and then the final lookup is skipped.
        val declenchement = Statut.getDeclenchement(nextStatut)

        if (nextStatut == 90 && (Strings.isEmptyOrWhitespace(veiculeChauffeur) || !veiculeChauffeur.equals(vehicule, true))){
            val dhPrevuFinDeJournee = Identification.getInstance().dhPrevuFinDeJournee
            // Requires a planned end of day that is still ahead but less than one hour away. For
            // example, at 17:10 an end at 18:00 qualifies and an end at 18:30 does not.
            if (dhPrevuFinDeJournee != null && dhPrevuFinDeJournee.isAfterNow && dhPrevuFinDeJournee.isBefore(DateTime.now().plusHours(1))) {
                val bilanVehiculeLiaison =
                    bilanVehiculeLiaisonTable.findBilanFinService(mission.idHorizon)
                if (bilanVehiculeLiaison != null) {
                    val bilanVehiculeDefinition =
                        bilanVehiculeDefinitionTable.findOneById(bilanVehiculeLiaison.bilanDefinitionId)
                    bilanVehiculeDefinition?.let {
                        val intent = Intent(context, BilanVehiculeActivity::class.java)
                        intent.putExtra("vehicule", vehicule)
                        intent.putExtra("declenchement", it.declenchement.id)
                        intent.putExtra("realisateur", chauffeur)
                        context.startActivity(intent)
                    }
                }
            }
        }

        // Runs regardless of the end-of-service branch, so one call can start two activities.
        declenchement?.let {
            val bilanVehiculeLiaison = bilanVehiculeLiaisonTable.findBilanByDeclenchement(vehicule, it, mission.idHorizon)
            if (bilanVehiculeLiaison != null) {
                val bilanVehiculeDefinition = bilanVehiculeDefinitionTable.findOneById(bilanVehiculeLiaison.bilanDefinitionId)
                if (bilanVehiculeDefinition != null) {
                    val intent = Intent(context, BilanVehiculeActivity::class.java)
                    intent.putExtra("vehicule", vehicule)
                    intent.putExtra("declenchement", bilanVehiculeDefinition.declenchement.id)
                    intent.putExtra("realisateur", chauffeur)
                    intent.putExtra("mission_id", mission.idHorizon)
                    context.startActivity(intent)
                }
            }
        }
        return false
    }

    fun handleBilanWhenSessionWillBeClosed() : Boolean {
        // Delegates the end-of-session check to the alert helper and returns its answer.
        return alerteBilanEnCoursHelper.handleEndOSession()
    }

    private fun clearBilanBeforeDoneByMissionId(idMission: Long) {
        // All deletions run in one transaction. For each bilan, the step attachments go before
        // their step, and the bilan attachments go before the bilan itself. A null id throws.
        database.transaction {
            val all = bilanVehiculeTable.findBilanNotClotureBeforeDoneByMissionId(idMission)
            for (bilan in all) {
                val etapes: List<BilanVehiculeEtape> = bilanVehiculeEtapeTable.findManyByCol("bilan_id", bilan.id!!)
                for (etape in etapes) {
                    bilanVehiculePieceJointeEtapeTable.deleteByCol("etape_id", etape.id!!)
                    bilanVehiculeEtapeTable.delete(etape)
                }
                bilanVehiculePieceJointeTable.deleteByCol("bilan_id", bilan.id!!)
                bilanVehiculeTable.delete(bilan)
            }
        }
    }

}
