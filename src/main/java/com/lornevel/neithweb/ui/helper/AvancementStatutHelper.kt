/*
 * Runs the status checks for one mission and applies the side effects of acknowledging or
 * cancelling it. The constructor reads the missing-piece rows for the mission once, so later piece
 * checks see that snapshot and not fresh database state. Most checks combine the mission's current
 * or next status with flags from the "parametre" preferences, and each flag has its own default.
 * acquitterMission stores an acknowledgement frame, moves the mission to its new status, saves it
 * and then passes it to BilanVehiculeHelper. goToDetailsMission sends the same extras either as a
 * local broadcast or as an activity launch.
 */
package com.lornevel.neithweb.ui.helper

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.PiecesManquantes
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameAckManuelContreOrdre
import com.lornevel.neithweb.comm.trame.TrameAckManuelMission
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.tools.SoundPlayer
import com.lornevel.neithweb.ui.activity.MissionActivity

import java.util.logging.Logger

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AvancementStatutHelper(val ctx: Context, val mission: Mission) {

    /**
     * Built with this helper and used only by acquitterMission, after the mission row has been
     * saved.
     */
    private val bilanVehiculeHelper = BilanVehiculeHelper(ctx)
    private val param: SharedPreferences = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE)
    /**
     * Last name, a space, then first name. Both missing-piece queries receive this as the patient
     * key.
     */
    private val nomPatient = mission.clientMobile.nom + " " + mission.clientMobile.prenom
    /**
     * Starts with the pieces to claim at the arrival partner for this patient. It is never
     * reloaded after construction.
     */
    private var uiUpdatePm: ArrayList<PiecesManquantes> =
        ArrayList(
            MyDataBase.getInstance(ctx).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.idPartArrivee, nomPatient)
        )

    /**
     * Appends the pieces the patient holds. No duplicate check is done, so a piece returned by
     * both queries appears twice.
     */
    init {
        uiUpdatePm.addAll(
            ArrayList(
                MyDataBase.getInstance(ctx).PieceManquante()
                    .getPiecesDetenueByPatient(nomPatient)
            )
        )
    }

    /**
     * True only when the blocking flag is on (default true), the next status is 30, and
     * missionMayEvolve returns false for the mission's simultaneous group.
     */
    fun verifierSiDepartMultiple(): Boolean {
        return param.getBoolean("parametres_mission_blocage_non_simultane", true)
                && mission.getNextStatut(ctx) == 30
                && !MyDataBase.getInstance(ctx).Mission()
            .missionMayEvolve(mission, MyDataBase.getInstance(ctx).Simultane().getIdSimultane(mission.idHorizon)
            )
    }

    fun acquitterMission() {
        // If the flag is off, no frame is stored, no status changes and nothing is saved. Only a
        // warning is logged.
        if (param.getBoolean("parametres_statut_acquittement", true)) {
            val ackManuelMission = TrameAckManuelMission(mission.idHorizon)
            MyDataBase.getInstance(ctx).Trame().insert(Trame.ackManuelMission(ackManuelMission))
            // From Horizon status 20 the mission moves to its next PDA status. Any other Horizon
            // status is mapped through Statut.horizonToPDA. Both cases are stamped in UTC.
            if (mission.getStatutHorizon() == 20)
                mission.changeStatut(mission.getNextStatut(ctx), DateTime().withZone(DateTimeZone.UTC))
            else {
                mission.changeStatut(
                    Statut.horizonToPDA(mission.getStatutHorizon()),
                    DateTime().withZone(DateTimeZone.UTC)
                )
            }
            // The status is saved before the sound stops and the vehicle check is offered.
            MyDataBase.getInstance(ctx).Mission().insert(mission)
            SoundPlayer.stop()
            bilanVehiculeHelper.handleBilanOnMissionAck(mission)
        } else {
            Logger.getLogger(AvancementStatutHelper::class.toString())
                .warning("l'acquittement a échoué, vérifiez les paramètres de statut.")
        }
    }

    /**
     * Stores the counter-order acknowledgement first. It then deletes every row keyed by
     * idHorizon, and the mission row goes last, after its dependent tables.
     */
    fun aquitterMissionAnnulee() {
        val ackManuelContreOrdre = TrameAckManuelContreOrdre(mission.idHorizon)
        MyDataBase.getInstance(ctx).Trame().insert(Trame.ackManuelContreOrdre(ackManuelContreOrdre))
        MyDataBase.getInstance(ctx).Simultane().deleteByIdMission(mission.idHorizon)
        MyDataBase.getInstance(ctx).PieceManquante().deleteByIdMission(mission.idHorizon)
        MyDataBase.getInstance(ctx).Document().deleteDocumentMissionByIdMission(mission.idHorizon)
        MyDataBase.getInstance(ctx).PeageCrossing().deleteByMissionId(mission.idHorizon)
        MyDataBase.getInstance(ctx).MissionExigence().deleteByIdMission(mission.idHorizon)
        MyDataBase.getInstance(ctx).Mission().deleteByIdHorizon(mission.idHorizon)
    }


    /**
     * The size test returns false at once for an empty list. Otherwise the result is true when at
     * least one piece has an etat other than 1 or 2.
     */
    fun verifierSiPiecesManquantes(): Boolean {
        return uiUpdatePm.size > 0 && cherchePiecesManquantes(uiUpdatePm).isNotEmpty()

    }

    /**
     * && binds tighter than ||, so there are four separate cases. Status 70 always matches. Status
     * 60 matches only with arrivee_dest off. Status 50 matches only with arrivee_dest on and
     * depose off.
     */
    fun verifierSiStatutPiecesManquantes(): Boolean {
        return mission.statut == 30 && !param.getBoolean("parametres_statut_depart_zone", true) && !param.getBoolean("parametres_statut_arrivee_dest", true)
                || mission.statut == 60 && !param.getBoolean("parametres_statut_arrivee_dest", true)
                || mission.statut == 70
                || mission.statut == 50 && param.getBoolean("parametres_statut_arrivee_dest", true) && !param.getBoolean("parametres_statut_depose", true)
    }

    private fun cherchePiecesManquantes(liste: ArrayList<PiecesManquantes>): List<PiecesManquantes> {
        // Keeps only the pieces whose etat is neither 1 nor 2.
        return liste.filter { p -> p.etat != 2 && p.etat != 1 }
    }

    /**
     * The counter setting is stored as a string and parsed here, so "0" (the default) turns it
     * off. The next status comes from the app's current context, not from ctx, and must be 50 or
     * 80.
     */
    fun verifierSiReleverKMCC(): Boolean {
        return Integer.parseInt(
            param.getString(
                "parametres_compteur_mission",
                "0"
            )!!
        ) != 0 && (mission.getNextStatut(NeithWeb.getInstance().currentContext()) == 50
                || mission.getNextStatut(NeithWeb.getInstance().currentContext()) == 80)
    }

    fun verifierSiReleverKM(): Boolean {
        // The transport type must equal "TAP" exactly, and the next status must be 80 or 50.
        return param.getBoolean("parametres_cout_compteur", true) && mission.typeTransport == "TAP"
                && (mission.getNextStatut(NeithWeb.getInstance().currentContext())
                == 80
                || mission.getNextStatut(NeithWeb.getInstance().currentContext())
                == 50)
    }

    /**
     * Matches status 40, or status 30 when the arrival-on-zone flag is off. The transport-voucher
     * request flag (default false) must also be on, the prescription must have no attachment, and
     * the type must not be "Facture libre".
     */
    fun verifierSiBonTransport(): Boolean {
        return ((mission.statut == 30 && !param.getBoolean(
            "parametres_statut_arrivee_sur_zone", true)) || mission.statut == 40)
                && param.getBoolean("parametres_mission_demande_bon_transport", false)
                && !mission.hasPJOnPrescription
                && mission.typeTransport != "Facture libre"
    }

    fun verifierSiDemandePriseDeService(): Boolean {
        // Both flags default to false, so with no stored preferences this returns false.
        return param.getBoolean("parametres_separation_connexion_pds_cp", false)
                && !param.getBoolean("parametres_pds", false)
                && mission.statut != 10
    }

    /**
     * Only the single top running task is read, and index 0 is accessed directly. The broadcast
     * carries this helper's mission.getId(), while the launch carries the idMission argument.
     */
    fun goToDetailsMission(context: Context, idMission: Long, autoClick: Boolean,
                           isGeoFencingAuto: Boolean = false, isFromDetailsMission: Boolean = false,
                           isGeoFencing: Boolean = false, semiAuto: Boolean = false) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = activityManager.getRunningTasks(1)

        val topActivity: ComponentName = runningTaskInfo[0].topActivity!!

        // MissionActivity déjà au premier plan : on la notifie par broadcast au lieu de la relancer
        if (MissionActivity::class.java.name == topActivity.className) {
            // The action string is the Statut class's toString() followed by ".GET", so a receiver
            // must register that exact string.
            val intent = Intent(Statut::class.java.toString() + ".GET")
            intent.putExtra("idMission", mission.getId())
            intent.putExtra("geoFencing", isGeoFencing)
            intent.putExtra("geoFencingSemiAuto", semiAuto)
            intent.putExtra("btnStatut", autoClick)
            intent.putExtra("geofencingAuto", isGeoFencingAuto)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } else {
            val intentDetailsMission = Intent(context, MissionActivity::class.java)
            intentDetailsMission.putExtra("idMission", idMission)
            intentDetailsMission.putExtra("btnStatut", autoClick)
            intentDetailsMission.putExtra("geofencingAuto", isGeoFencingAuto)
            intentDetailsMission.putExtra("geoFencing", isGeoFencing)
            intentDetailsMission.putExtra("geoFencingSemiAuto", semiAuto)
            // NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP reuses an existing
            // MissionActivity and closes the activities above it.
            intentDetailsMission.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intentDetailsMission)
        }
    }

    /**
     * Resets the service-start flag with an asynchronous apply and always returns null.
     */
    fun changeStatutPriseDeService(): Nothing? {
        with(param.edit()) {
            putBoolean("parametres_pds", false)
            apply()
        }
        return null
    }

    fun verifierSiSignature(): Boolean {
        // A signature is requested only at status 80.
        return mission.statut == 80
    }
}
