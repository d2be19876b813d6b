/*
 * Opens the vehicle bilan form for a request, and waits first when the request is not yet known
 * locally. onCreate copies the intent extras into fields. If the request is known and a
 * declenchement resolved, FormBilanVehiculeFragment is shown at once. Otherwise
 * AttenteFormFragment is shown, loadedReceiver listens for the loaded broadcast, and a scheduled
 * task finishes the activity after WAITING_TIMEOUT_IN_SECONDS. A matching broadcast swaps in the
 * form and cancels that task.
 */
package com.lornevel.neithweb.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lornevel.neithweb.AppExecutors
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.fragment.bilanvehicule.AttenteFormFragment
import com.lornevel.neithweb.ui.fragment.bilanvehicule.FormBilanVehiculeFragment

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Reçoit en [Intent] les données suivantes :
 * - [VEHICULE_ARG_NAME] : le véhicule concerné
 * - [DECLENCHEMENT_ARG_NAME] : type du bilan [BilanVehiculeDeclenchement]
 * - [MISSION_ID] : l'identifiant de la mission sur laquelle va s'appliquer le bilan.
 */
class BilanVehiculeActivity : AppCompatActivity() {
    private var vehicule: String? = null
    private var declenchement: BilanVehiculeDeclenchement? = null
    private var demandeUuid: String? = null
    /**
     * Null only when the intent has no extras. Bundle.getLong returns 0 for a missing key, so 0
     * also means no saved bilan.
     */
    private var bilanId : Long? = null
    private var realisateur : String? = null
    /**
     * Like bilanId, this is 0 when the key is missing but other extras exist, and that 0 is still
     * forwarded to the form.
     */
    private var missionId: Long? = null
    private var scheduledTask: ScheduledFuture<*>? = null
    private var formulaireBloquant : Boolean? = null
    private var formFragment : FormBilanVehiculeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bilan_vehicule_activity)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // icônes de la barre de statut en sombre
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        bilanId = intent.extras?.getLong(BILAN_ID)
        vehicule = intent.extras?.getString(VEHICULE_ARG_NAME)
        // getInt gives 0 for a missing key and null only without extras; getFromId decides what
        // either maps to.
        declenchement = BilanVehiculeDeclenchement.getFromId(intent.extras?.getInt(DECLENCHEMENT_ARG_NAME))
        demandeUuid = intent.extras?.getString(DEMANDE_BILAN_UUID)
        realisateur = intent.extras?.getString(REALISATEUR)
        missionId = intent.extras?.getLong(MISSION_ID)
        formulaireBloquant = intent.extras?.getBoolean(FORMULAIRE_BLOQUANT)

        // Si la demande n'est pas encore synchronisée, on attend la fin de son chargement
        val demandeBilanVehiculeHTTP =
            demandeUuid == null || MyDataBase.getInstance().bilanVehiculeSynchronisationTable.existByUuid(demandeUuid!!)
        // False only when a uuid was given and existByUuid does not find it, which leads to the
        // waiting page.
        if (demandeBilanVehiculeHTTP) {
            // A null declenchement also falls through to the waiting page, even when the request
            // is known.
            declenchement?.also { declenchement ->
                val bundle = Bundle()
                // Without a saved bilan, the form gets the vehicle, the declenchement and the
                // optional mission; with one, it gets only the bilan id. Both cases add
                // realisateur and the blocking flag.
                if(bilanId == null || bilanId == 0L) {
                    bundle.putString(VEHICULE_ARG_NAME, vehicule)
                    bundle.putInt(DECLENCHEMENT_ARG_NAME, declenchement.id)
                    missionId?.also { missionId ->
                        bundle.putLong(MISSION_ID, missionId)
                    }
                } else {
                    bundle.putLong(BILAN_ID, bilanId!!)
                }
                bundle.putString(REALISATEUR, realisateur)
                bundle.putBoolean(FORMULAIRE_BLOQUANT, formulaireBloquant?: false)

                val fragment = FormBilanVehiculeFragment()
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commit()
                this.formFragment = fragment
                // Returning here skips the receiver registration and the timeout below.
                return
            }
        }

        // Mise en attente de la réponse sous WAITING_TIMEOUT_IN_SECONDS secondes
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame, AttenteFormFragment())
            .commit()

        // Registered only on the waiting path, but onDestroy unregisters it either way.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(loadedReceiver, IntentFilter(getString(R.string.loaded_bilan_vehicule)))

        // If no matching broadcast arrives within 20 seconds, the task finishes the activity
        // without setting a result, so the caller sees RESULT_CANCELED.
        scheduledTask = AppExecutors.scheduleOnBackground(
            CloseWaitingPageScheduledTask(this),
            WAITING_TIMEOUT_IN_SECONDS,
            TimeUnit.SECONDS
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(loadedReceiver)
    }

    private val loadedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast is ignored unless vehicule, declenchement, demandeUuid and realisateur
            // are all non-null.
            vehicule?.also { vehicule ->
                declenchement?.also { declenchement ->
                    demandeUuid?.also { demandeUuid ->
                        realisateur?.also { realisateur ->
                            val uuidFromIntent = intent?.extras?.getString("demande_bilan_uuid")
                            // The extra key equals DEMANDE_BILAN_UUID, so only the load of this
                            // activity's own request opens the form.
                            if(uuidFromIntent == demandeUuid) {
                                // Unlike in onCreate, this bundle carries no MISSION_ID or
                                // BILAN_ID.
                                val bundle = Bundle()
                                bundle.putString(VEHICULE_ARG_NAME, vehicule)
                                bundle.putInt(DECLENCHEMENT_ARG_NAME, declenchement.id)
                                bundle.putString(REALISATEUR, realisateur)
                                bundle.putBoolean(FORMULAIRE_BLOQUANT, formulaireBloquant?: false)

                                val fragment = FormBilanVehiculeFragment()
                                fragment.arguments = bundle
                                supportFragmentManager.beginTransaction()
                                    .replace(R.id.frame, fragment)
                                    .commit()
                                this@BilanVehiculeActivity.formFragment = fragment

                                // le vehicule a bien été reçu, on arrête le timeout
                                scheduledTask?.cancel(true)
                            }
                        }
                    }
                }
            }
        }
    }

    fun terminate(bilanId: Long) {
        // Only a FIN_SERVICE bilan broadcasts TERMINATE_INTENT_NAME, with the id under bilan_id.
        // Other triggers just close.
        if(declenchement === BilanVehiculeDeclenchement.FIN_SERVICE) {
            val intent = Intent(TERMINATE_INTENT_NAME)
            intent.putExtra("bilan_id", bilanId)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent)
        }

        close()
    }

    fun close() {

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Holds the activity only to finish it. Cancelling scheduledTask before the timeout prevents
     * that call.
     */
    class CloseWaitingPageScheduledTask(val activity: Activity) : Runnable {
        override fun run() {
            activity.finish()
        }
    }

    companion object {
        const val VEHICULE_ARG_NAME = "vehicule"
        const val DECLENCHEMENT_ARG_NAME = "declenchement"
        const val MISSION_ID = "mission_id"
        const val REALISATEUR = "realisateur"
        const val DEMANDE_BILAN_UUID = "demande_bilan_uuid"
        const val FORMULAIRE_BLOQUANT = "formulaire_bloquant"
        const val WAITING_TIMEOUT_IN_SECONDS = 20L
        const val BILAN_ID = "bilan_id"
        const val DECLENCHEMENT = "declenchement"
        const val TERMINATE_INTENT_NAME = "fermeture_bilan_vehicule"
        const val EXEC_OTHER_POPUP_AFTER_BILAN = "exec_other_popup_after_bilan"
    }
}
