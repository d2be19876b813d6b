/*
 * A singleton helper that shows the dialogs around moving a mission to its next status and then
 * performs that step. confimerAvancement opens a confirmation with the patient, the address and
 * the next status, plus a countdown when triggered by geofencing; its OK button calls
 * avancerMission. avancerMission runs a fixed chain of checks through AvancementStatutHelper and
 * either sends the user to another screen, a service-start reminder or a toast, or it changes the
 * status, stores a status frame, broadcasts refresh intents and saves the mission. The shared flag
 * shouldBlockBroadcast is set when a dialog opens and cleared when it closes or the step ends.
 * While it is set, confimerAvancement returns null, so only one confirmation is open at a time.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.ChauffeurEquipier
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Statut
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.comm.InitialisationComm
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameConducteurMission
import com.lornevel.neithweb.comm.trame.TramePointage
import com.lornevel.neithweb.comm.trame.TrameStatutMission
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.gps.GpsCallback
import com.lornevel.neithweb.gps.PeageGeoFencing
import com.lornevel.neithweb.tools.GestionDate
import com.lornevel.neithweb.tools.SoundPlayer
import com.lornevel.neithweb.ui.fragment.MainFragment
import com.lornevel.neithweb.ui.fragment.SignatureFragment

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class AlerteMissionHelper private constructor(val context: Context) {

    /**
     * Used at the start of avancerMission; when handleBilan returns true, the step is abandoned
     * before any status check.
     */
    private val bilanVehiculeHelper = BilanVehiculeHelper(context)
    /**
     * Countdown of the confirmation currently shown, kept as a field so the dialog's buttons and
     * its cancel listener can stop it; null when the confirmation was not raised by geofencing.
     */
    var timer: CountDownTimer? = null
    /**
     * Re-entry guard shared by all dialogs here. confimerAvancement refuses to open while it is
     * true, and each dialog path sets it on opening and clears it on its exit paths.
     */
    var shouldBlockBroadcast = false
    /**
     * Développe la zone de texte au dessus du bouton avancer si il existe des patients en simultané
     */
    fun getpatientsSimultaneMemezone(
        textViewAlerte: TextView,
        textView: TextView,
        mission: Mission,
        simulInSamePosition: BooleanArray?,
        txtRang: TextView
    ) {
        // rang counts the other simultaneous missions flagged as being at the same place, and i
        // indexes simulInSamePosition over those other missions only.
        var isOneOrMoreSimultaneInSamePosition = false
        var result = ""
        var i = 0
        var rang = 0
        // The mission itself may be in its own simultaneous list; it is skipped below and does not
        // consume an index of simulInSamePosition.
        val listPatientsSimultanes =
            MyDataBase.getInstance(context).Simultane().getMissionsSimultane(mission.idHorizon)
        // With no list, a null array or an empty array, nothing is added and the alert text ends
        // up empty.
        if (null != listPatientsSimultanes && null != simulInSamePosition && simulInSamePosition.isNotEmpty()) {
            for (missionSimultanee in listPatientsSimultanes) {
                if (missionSimultanee.idHorizon != mission.idHorizon) {
                    // The flag array is read by the position among the other missions, so its
                    // order must match the order the database call returns.
                    if (simulInSamePosition[i]) {
                        result += getPatientIdentite(missionSimultanee) + "\n"
                        ++rang
                        isOneOrMoreSimultaneInSamePosition = true
                    }
                    i++
                }
            }
        }
        // The header and rank only change when at least one mission matched; otherwise they keep
        // their layout values.
        if (isOneOrMoreSimultaneInSamePosition) {
            textView.text = "missions en simultanés peuvent être avancées"
            // Adds one for the current mission, so two matching other missions show "3".
            txtRang.text = (++rang).toString()
        }
        // Written even when empty, which clears any earlier list.
        textViewAlerte.text = result
    }

    /**
     * Lets the user choose who drives the mission: the logged-in driver, the teammate named in the
     * mission's reason, or a free-text name. Each choice stores a driver frame and closes the
     * dialog.
     */
    fun showDriverAlerte(mission: Mission, activity: Activity) {
        // Hides the steering-wheel indicator from the communication singleton while the choice is
        // pending.
        InitialisationComm.getInstance().isDisplaySteeringWheel = false


        // Set on the instance from getInstance and cleared only by one of the three choices,
        // because the dialog cannot be cancelled.
        getInstance(activity).shouldBlockBroadcast = true

        // The teammate name is taken from the text after "<teammate header> : " in the reason. If
        // the header is absent, the driver header is tried instead, and if neither is found,
        // equipier stays empty.
        var raison = mission.raison.trim { it <= ' ' }
        var enteteEquipier = activity.getString(R.string.enteteequipier)
        var equipier = ""
        if (raison.isNotEmpty()) {
            if (raison.contains(enteteEquipier)) {
                // The header and " : " together form the literal delimiter, and the second piece
                // is the name. For example, "<header> : ab" gives "ab".
                val splitchain =
                    raison.split(activity.getString(R.string.enteteequipier) + " : ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                equipier =
                    if (splitchain.size > 1 && splitchain[1].isNotEmpty()) splitchain[1] else ""


            } else {
                enteteEquipier = activity.getString(R.string.entetechauffeur)
                if (raison.contains(enteteEquipier)) {
                    val splitchain =
                        raison.split(activity.getString(R.string.entetechauffeur) + " : ".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    equipier =
                        if (splitchain.size > 1 && splitchain[1].isNotEmpty()) splitchain[1] else ""
                }
            }
        }
        // Inflated with a null parent because AlertDialog.setView owns the layout afterwards.
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val alerteMobileView: View = inflater.inflate(R.layout.alerte_driver, null)

        val alertDialog = AlertDialog.Builder(activity, R.style.AlerteTheme)
            .setView(alerteMobileView)
            .create()
        // Not cancellable, so back or an outside tap cannot leave the flag set without a choice.
        alertDialog.setCancelable(false)
        val zoneDriver1: View = alerteMobileView.findViewById(R.id.alerte_driver1_zone)
        val textDriver1: TextView = alerteMobileView.findViewById(R.id.alerte_text_driver1_txt)
        // The first zone shows the logged-in driver, found by the alias from Identification.
        var mobileNumber: ChauffeurEquipier = MyDataBase.getInstance().ChauffeurEquipier()
            .getChauffeurEquipierByAlias(Identification.getInstance().chauffeur)
        textDriver1.text = mobileNumber.nom + " " + mobileNumber.prenom

        zoneDriver1.setOnClickListener {
            // A frame is only stored when the database row has a positive idHorizon. The dialog
            // closes either way.
            if (mobileNumber.idHorizon > 0) {
                MyDataBase.getInstance(activity).Trame().insert(
                    Trame.envoiConducteurMission(
                        TrameConducteurMission(
                            mission.idHorizon,
                            mobileNumber.idHorizon, mission.vehicule.idHorizon
                        )
                    )
                )
            }
            alertDialog.dismiss()
            getInstance(activity).shouldBlockBroadcast = false
        }

        val zoneDriver2: View = alerteMobileView.findViewById(R.id.alerte_driver2_zone)
        val textDriver2: TextView = alerteMobileView.findViewById(R.id.alerte_text_driver2_txt)
        // The second zone shows the teammate name parsed above. It is looked up by name so its
        // idHorizon can go into the frame.
        var equipierInDB =
            MyDataBase.getInstance().ChauffeurEquipier().findChauffeurEquipierByName(equipier)
        textDriver2.text = equipier
        zoneDriver2.setOnClickListener {


            // Same rule as the first zone: without a positive idHorizon, no frame is stored, but
            // the dialog still closes.
            if (equipierInDB.idHorizon > 0) {
                MyDataBase.getInstance(activity).Trame().insert(
                    Trame.envoiConducteurMission(
                        TrameConducteurMission(
                            mission.idHorizon,
                            equipierInDB.idHorizon,
                            mission.vehicule.idHorizon
                        )
                    )
                )
            }
            alertDialog.dismiss()
            getInstance(activity).shouldBlockBroadcast = false

        }

        // set up free zone
        val buttonValidate: TextView = alerteMobileView.findViewById(R.id.alert_driver_validate)
        val editText: EditText = alerteMobileView.findViewById(R.id.alert_driver_free_zone_field)

        // Tracks the validate button's visibility so it is only toggled when the field moves
        // between empty and non-empty.
        var isValidateDisplayed = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // True when the field is empty. s being null also counts as non-empty here, since
                // null == 0 is false.
                val result = s?.length == 0
                if (!result && !isValidateDisplayed) {
                    buttonValidate.visibility = View.VISIBLE
                    isValidateDisplayed = true
                } else if (result && isValidateDisplayed) {
                    buttonValidate.visibility = View.GONE
                    isValidateDisplayed = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // A free-text driver is sent with id 0 and the trimmed text. Whitespace-only input does
        // nothing and leaves the dialog open.
        buttonValidate.setOnClickListener {

            val text = editText.text.toString().trim { it <= ' ' }
            if (text.isNotEmpty()) {
                MyDataBase.getInstance(activity).Trame().insert(
                    Trame.envoiConducteurMission(
                        TrameConducteurMission(
                            mission.idHorizon,
                            0,
                            mission.vehicule.idHorizon,
                            text
                        )
                    )
                )
                alertDialog.dismiss()
                getInstance(activity).shouldBlockBroadcast = false

            }
        }
        alertDialog.show()

    }

    /**
     * Builds and shows the confirmation before advancing a mission. It returns null without
     * showing anything when another dialog holds the flag, or when the loop-alert preference is
     * off and this status has already been alerted.
     */
    fun confimerAvancement(
        activity: Activity,
        mission: Mission,
        isGeoFencing: Boolean = false,
        isFromDetailsMission: Boolean = false,
        premiereAlerte: Boolean = false,
        simulInSamePosition: BooleanArray?
    ) : AlertDialog? {

        // Check and set happen together, so a second trigger, such as a repeated geofence
        // broadcast, is dropped while this dialog is up.
        if(shouldBlockBroadcast) return null
        shouldBlockBroadcast = true


        val prefs = context.getSharedPreferences("parametre", Context.MODE_PRIVATE)
        val affAlerteInStatut = prefs.getBoolean("parametres_geofencing_alerte_boucle", true)
        // With the "alert in a loop" preference off, only the first alert of each status is shown.
        // premiereAlerteInStatut becomes 0 below once that first alert has been logged.
        if (!affAlerteInStatut) {
            if (mission.premiereAlerteInStatut != null && mission.premiereAlerteInStatut == 0) {
                // The flag is released on this early exit; otherwise every later confirmation
                // would be refused.
                shouldBlockBroadcast = false
                return null
            }
        }

        // The pending notification for this mission is removed, since the dialog replaces it.
        NotificationHelper.getInstance(context).cancelNotification(mission)
        //Construction de l'AlertDialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.AlerteTheme)
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val clientMobileView: View =
            mInflater.inflate(R.layout.alerte_statut_geofencing, null)


        //Views
        val txtAlerteTitre: TextView = clientMobileView.findViewById(R.id.alerte_statut_titre)
        val imgAlerte: ImageView = clientMobileView.findViewById(R.id.alerte_statut_img)

        val zoneAdresse: View = clientMobileView.findViewById(R.id.alerte_statut_adresse_zone)
        val txtAdresseHeure: TextView =
            clientMobileView.findViewById(R.id.alerte_statut_adresse_heure_txt)
        val txtAdresse: TextView = clientMobileView.findViewById(R.id.alerte_statut_adresse_txt)
        val imgAdresse: ImageView = clientMobileView.findViewById(R.id.alerte_statut_adresse_img)
        val txtAdresseAvertissementSimultane: TextView =
            clientMobileView.findViewById(R.id.alerte_statut_simultane_nb)
        val txtAdresseAvertissementSimultaneText2: TextView =
            clientMobileView.findViewById(R.id.alerte_statut_simultane_text2)
        val txtAdresseAvertissementSimulta: TextView =
            clientMobileView.findViewById(R.id.alerte_statut_simultane_text)


        //Setup des données
        clientMobileView.findViewById<TextView>(R.id.alerte_statut_patient_txt)
            .setText(getPatientIdentite(mission))

        // The count shown includes the mission itself. Two simultaneous patients display "3".
        if (null == mission.patientsSimultanes || mission.patientsSimultanes.size == 0) {
            clientMobileView.findViewById<View>(R.id.alerte_statut_simultane)
                .visibility = View.GONE
        } else {
            clientMobileView.findViewById<TextView>(R.id.alerte_statut_simultane_nb).text =
                (mission.patientsSimultanes.size + 1).toString()
        }

        // The next status is converted from the Horizon scale to the PDA scale. Up to 30, the
        // pickup address is shown; up to 50, the drop-off address; above that, the address block
        // is hidden.
        val statutconcerne = Statut.horizonToPDA(mission.getNextStatutForHorizon(context))

        //Mise en place des données suivant le statut
        if (statutconcerne <= 30) {
            // An empty dh_pec shows "n/a PEC". Otherwise the time is formatted after being set to
            // the UTC zone.
            txtAdresseHeure.text =
                if (mission.dhTheorique.dh_pec != "") "PEC à " + GestionDate.toHeureMinuteString(
                    DateTime(mission.dhTheorique.dh_pec).withZone(
                        DateTimeZone.UTC
                    )
                ) else "n/a PEC"
            txtAdresse.text = mission.pec.formatListeMission().trim { it <= ' ' }
            imgAdresse.setImageResource(R.drawable.ic_pec)

        } else if (Statut.horizonToPDA(mission.getNextStatutForHorizon(context)) <= 50) {

            // The appointment time is only shown when the "show appointment time" preference is
            // on, which is its default.
            if (prefs.getBoolean("parametres_afficher_heure_rdv", true)) {
                txtAdresseHeure.visibility = View.VISIBLE
                txtAdresseHeure.text =
                    if (mission.dhTheorique.dh_rdv != "") " - RDV à " + GestionDate.toHeureMinuteString(
                        DateTime(mission.dhTheorique.dh_rdv).withZone(
                            DateTimeZone.UTC
                        )
                    ) else "- pas de RDV"
            } else {
                txtAdresseHeure.visibility = View.GONE
            }
            txtAdresse.text = mission.depose.formatListeMission().trim { it <= ' ' }
            imgAdresse.setImageResource(R.drawable.ic_dest)

        } else {
            // Above 50, no address applies, so the whole zone is hidden.
            zoneAdresse.visibility = View.GONE
        }

        // The title and icon come from prochainStatutHorizon, while the address choice above uses
        // getNextStatutForHorizon.
        builder.setView(clientMobileView)
        // titre et icône du prochain statut
        setupAlerteAvancerStatut(
            Statut.horizonToPDA(mission.prochainStatutHorizon(context)),
            txtAlerteTitre,
            imgAlerte
        )

        // geofencing
        val loc = if (GpsCallback.getInstance().currentLocation != null) GpsCallback.getInstance().currentLocation else null
        // The first alert shown in a status is logged once. The in-memory and stored values are
        // both set to 0, which the early return above depends on when the loop preference is off.
        if (mission.premiereAlerteInStatut != null && mission.premiereAlerteInStatut == 1) {
            LogMissionHelper.getInstance(context)
                .logMission(mission, context, loc, false, isGeoFencing, 0)
            mission.premiereAlerteInStatut = 0
            MyDataBase.getInstance(context).Mission()
                .updatePremiereAlerte(mission.idHorizon, 0)
        }



        // Cancelling stops the countdown before the dialog closes, so onFinish cannot fire on a
        // dialog that is already gone.
        builder.setNeutralButton(
            "Annuler"
        ) { dialog, whichButton ->
            timer?.cancel()
            dialog.cancel()
            shouldBlockBroadcast = false
        }
        //Bouton positif (avancer)
        builder.setPositiveButton(
            "OK"
        ) { dialog, whichButton ->
            if (Statut.horizonToPDA(mission.getNextStatutForHorizon(context))
                == 30 && mission.vehicule.isAmbulance
                && !mission.isModeEquipier
            ) {
                showDriverAlerte(mission, activity)
            }


            timer?.cancel()

            // semiAuto is true because the user confirmed by hand. This call clears the flag
            // itself or leaves it set on its redirect paths.
            avancerMission(mission, isFromDetailsMission, activity, isGeoFencing, true)
        }

        // Reached by the Annuler button, by the countdown's onFinish and by any other cancel, so
        // each of these releases the flag.
        builder.setOnCancelListener { dialog ->
            timer?.cancel()
            shouldBlockBroadcast = false
        }

        val dialog = builder.create()
        // AlertDialog buttons only exist once the dialog is shown, so resizing them has to wait
        // for onShow.
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.textSize = 20f

            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            negativeButton.textSize = 20f
        }

        val txtAlerte: TextView = clientMobileView.findViewById(R.id.alerte_statut_txt)
        // Only geofencing triggers get the same-place list and a countdown. When it expires, the
        // dialog is cancelled and the mission does not advance.
        if (isGeoFencing) {
            getpatientsSimultaneMemezone(
                txtAdresseAvertissementSimultaneText2,
                txtAdresseAvertissementSimulta,
                mission,
                simulInSamePosition,
                txtAdresseAvertissementSimultane
            )
            val delai = prefs.getString("parametres_geofencing_timer", "5")
            // The preference holds seconds as a string, with a default of "5". That gives 5000 ms
            // with one tick per second.
            val timerValue = delai!!.toLong() * 1000
            timer = object : CountDownTimer(timerValue, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds are left, rounded down, so 3500 ms shows 3.
                    val seconde: Long = millisUntilFinished / 1000
                    txtAlerte.text = context.getString(
                        R.string.avancementstatuttimer,
                        seconde.toString()
                    )
                }

                override fun onFinish() {
                    dialog.cancel()
                    shouldBlockBroadcast = false
                }
            }
        } else {
            // The previous timer reference is dropped, so the buttons' timer?.cancel() calls do
            // nothing for manual confirmations.
            timer = null
        }

        timer?.start()
        dialog.show()
        return dialog
    }

    /**
     * Reminds the user to start service before advancing. It only intervenes when the separate
     * service-start/clock-in preference is on and service has not been started yet. In every other
     * case, it goes straight to avancerMission.
     */
    fun showRappelPds(activity: Activity, mission: Mission, isFromDetailsMission: Boolean = false) {
        val preferences = activity.getSharedPreferences("parametre", 0)
        val pds = preferences.getBoolean("parametres_separation_connexion_pds_cp", false)
        if (pds) {
            val pdsSet = preferences.getBoolean("parametres_pds", false)
            if (!pdsSet) {
                val alertDialog: AlertDialog.Builder =
                    AlertDialog.Builder(activity, R.style.AlerteTheme)
                val inflater = activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // The layout's own OK button is hidden because the builder's buttons below are
                // used instead.
                val alerteInfoView: View = inflater.inflate(R.layout.alerte_info, null)
                alertDialog.setView(alerteInfoView)

                alerteInfoView.findViewById<TextView>(R.id.alerte_info_titre)
                    .setText(R.string.pds_needed_to_evoluate)
                alerteInfoView.findViewById<TextView>(R.id.alerte_info_msg)
                    .setText(R.string.pds_needed_to_evoluate_popup)
                alerteInfoView.findViewById<Button>(R.id.alerte_info_ok_btn).visibility =
                    View.GONE
                // positif
                alertDialog.setPositiveButton(
                    R.string.oui
                ) { _, _ ->
                    val sharedPreferences =
                        activity.getSharedPreferences("parametre", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()

                    // Built from the two preferences. paramRelevKM decides whether a registration
                    // and mileage form is shown before the mission advances.
                    val pdsConnexionHelper = ConnexionPdsHelper(
                        sharedPreferences.getBoolean(
                            "parametres_separation_connexion_pds_cp",
                            false
                        ), sharedPreferences.getBoolean("parametres_kms", true)
                    )

                    // Service is marked as started as soon as the form opens: the preference is
                    // saved and a clock-in frame is stored with "-1" as registration and mileage.
                    // Validating then stores a second clock-in frame with the entered values.
                    if (pdsConnexionHelper.paramRelevKM) {
                        val alertDialog = AlertDialog.Builder(activity, R.style.AlerteTheme)

                        val inflater = activity.layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_kms, null)
                        alertDialog.setView(dialogView)

                        val immatriculationEditText =
                            dialogView.findViewById<EditText>(R.id.immatriculation)
                        val kilometragreEditText =
                            dialogView.findViewById<EditText>(R.id.kilometrage)
                        dialogView.findViewById<TextView>(R.id.alerte_pds_titre)
                            .setText(R.string.mise_en_service)
                        dialogView.findViewById<TextView>(R.id.alerte_pds_valider_txt)
                            .setText(R.string.pds_valider_start)

                        // The form cannot be dismissed by back or an outside tap; only its two
                        // zones close it.
                        alertDialog.setCancelable(false)
                        val dialog = alertDialog.create()

                        dialogView.findViewById<View>(R.id.alerte_pds_valider)
                            .setOnClickListener {
                                // The entered values are sent as typed, and no check is made on
                                // them here.
                                val immatriculation = immatriculationEditText.text.toString()
                                val kilometrage = kilometragreEditText.text.toString()
                                val now = System.currentTimeMillis()
                                pdsConnexionHelper.pdsActive = false
                                // The mission advances before the clock-in frame with the real
                                // values is stored.
                                avancerMission(mission, isFromDetailsMission,activity)
                                MyDataBase.getInstance(activity).Trame().insert(
                                    Trame.pointage(
                                        TramePointage(
                                            Identification.getInstance().chauffeur,
                                            1,
                                            now,
                                            immatriculation,
                                            kilometrage
                                        ), now
                                    )
                                )
                                editor.putBoolean("parametres_pds", true)
                                editor.apply()
                                dialog.dismiss()
                                shouldBlockBroadcast = false

                            }
                        dialogView.findViewById<View>(R.id.alerte_pds_annuler)
                            .setOnClickListener { dialog.cancel() ;    shouldBlockBroadcast = false}
                        dialog.show()
                        // Set after show() so that confimerAvancement is refused while the form is
                        // open.
                        shouldBlockBroadcast = true
                        pdsConnexionHelper.pdsActive = true
                        editor.putBoolean("parametres_pds", true)
                        editor.apply()
                        var now = System.currentTimeMillis()
                        MyDataBase.getInstance(activity).Trame().insert(
                            Trame.pointage(
                                TramePointage(
                                    Identification.getInstance().chauffeur,
                                    1,
                                    now,
                                    "-1",
                                    "-1"
                                ),
                                now
                            )
                        )
                    } else {
                        // Without the mileage form, service start is recorded at once with "-1"
                        // values, and the mission is then advanced.
                        pdsConnexionHelper.pdsActive = true;
                        editor.putBoolean("parametres_pds", true)
                        editor.apply()
                        var now = System.currentTimeMillis()
                        MyDataBase.getInstance(activity).Trame().insert(
                            Trame.pointage(
                                TramePointage(
                                    Identification.getInstance().chauffeur,
                                    1,
                                    now,
                                    "-1",
                                    "-1"
                                ),
                                now
                            )
                        )
                        avancerMission(mission, isFromDetailsMission,activity)

                    }

                }

                // negative
                alertDialog.setNeutralButton(
                    R.string.cancel
                ) { dialog, _ ->
                    dialog.cancel()
                    shouldBlockBroadcast = false
                }
                // Neither button clears the "service started" preference unless the user confirms,
                // so the reminder appears again on the next attempt.
                alertDialog.show()
            } else {
                // Service already started: no reminder, the mission advances.
                avancerMission(mission, isFromDetailsMission,activity)
            }
        } else {
            avancerMission(mission, isFromDetailsMission,activity)
        }
    }


    /**
     * Colours the title from the status colour resource, resolved against the application's
     * current context, and sets the icon and action label for the given PDA status. Either view
     * being null throws.
     */
    private fun setupAlerteAvancerStatut(statut: Int, txtAlerteTitre: TextView?, imgAlerte: ImageView?) {

        txtAlerteTitre!!.setTextColor(
            ResourcesCompat.getColor(
                NeithWeb.getInstance().currentContext().resources,
                Statut.getIdColor(statut),
                null
            )
        )
        imgAlerte!!.setImageResource(Statut.getStatutIcone(statut))
        txtAlerteTitre.setText(Statut.getActionStatut(statut))
    }

    /**
     * Advances only when the mission's next Horizon status equals statutActuel, so a trigger meant
     * for another status is ignored. For example, with a next status of 40, a trigger for 40
     * advances and a trigger for 30 does nothing.
     */
    fun avancerMissionAutomatiquement(
        mission: Mission,
        isFromDetailsMission: Boolean = false,
        activity: Activity,
        statutActuel: Int,
        sansSignature: Boolean = false
    ) {
        if (mission.prochainStatutHorizon(context) == statutActuel) {
            avancerMissionAutomatique(mission, isFromDetailsMission, activity, sansSignature)
        }
    }


     /**
      * Automatic advance without a dialog. It checks only the service start and a multiple
      * departure, and skips the vehicle report, transport voucher, missing documents and mileage
      * checks done in avancerMission.
      */
     fun avancerMissionAutomatique(
        mission: Mission,
        isFromDetailsMission: Boolean = false,
        activity: Activity,
        sansSignature: Boolean = false
    ) {
        SoundPlayer.stop()
        // The position is read before the status changes so the log records where the step
        // happened.
        val loc = GpsCallback.getInstance().currentLocation
        val context = NeithWeb.getInstance().currentContext()

        //Helper
        val helper = AvancementStatutHelper(context, mission)
        NotificationHelper.getInstance(this.context).cancelNotification(mission)
        if (helper.verifierSiDemandePriseDeService()) {
            // The reminder handles the advance itself, so this call stops here without saving the
            // mission.
            showRappelPds(activity, mission, isFromDetailsMission)
            return
        } else {
            if (helper.verifierSiDepartMultiple()) {
                val toast = Toast.makeText(
                    NeithWeb.getInstance().currentContext(),
                    "Une Mission est déjà débutée",
                    Toast.LENGTH_SHORT
                )
                toast.show()
                // A mission already started blocks this one. It returns without saving and without
                // clearing the flag.
                return
            } else if (mission.getNextStatut(this.context) == 80) {
                helper.goToDetailsMission(
                    this.context,
                    mission.id,
                    true,
                    true,
                    isFromDetailsMission,
                    true
                )
            } else {
                // A mission at status 10 first gets its status set from statutHorizon, converted
                // to PDA, before taking the step.
                if (mission.statut == 10) {
                    mission.changeStatut(
                        Statut.horizonToPDA(mission.statutHorizon),
                        DateTime().withZone(DateTimeZone.UTC)
                    )
                }
                // Log code 3 is used here, while avancerMission uses 2.
                LogMissionHelper.getInstance(this.context)
                    .logMission(mission, this.context, loc, true, true, 3)
                // Must run before changeStatut, because the frame reads getNextStatutForHorizon;
                // after the change, it would report the status after next.
                envoiTrameAvancement(mission, null)
                mission.changeStatut(
                    mission.getNextStatut(this.context),
                    DateTime().withZone(DateTimeZone.UTC)
                )
                // Re-arms the first-alert logging and the sound for the new status.
                mission.premiereAlerteInStatut = 1
                mission.firstSound = true

                // Two refresh broadcasts go out: MainFragment.GET and a literal action string that
                // other components must match exactly.
                LocalBroadcastManager.getInstance(this.context)
                    .sendBroadcast(Intent(MainFragment.GET))
                LocalBroadcastManager.getInstance(this.context)
                    .sendBroadcast(Intent("class com.lornevel.neithweb.beans.Statut.GET"))
                // The signature screen is told to finish without a signature only when the caller
                // asked for it.
                if (sansSignature) {
                    val i = Intent(SignatureFragment.GET)
                    i.putExtra("sansSignature", sansSignature)
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(i)
                }
            }

        }
        // Saves every change made above, including premiereAlerteInStatut, in one insert.
        MyDataBase.getInstance(this.context).Mission().insert(mission)
        shouldBlockBroadcast = false


    }

    /**
     * Manual advance. It runs the checks in a fixed order and stops at the first that applies:
     * vehicle report, service start, multiple departure, transport voucher, missing documents,
     * status 80, then mileage. Only when none applies does it change the status.
     */
    fun avancerMission(
        mission: Mission,
        isFromDetailsMission: Boolean = false,
        activity: Activity,
        isGeoFencing: Boolean = false,
        semiAuto: Boolean = false
    ) {

        SoundPlayer.stop()
        // Returns without clearing the flag and without saving the mission.
        if (bilanVehiculeHelper.handleBilan(mission)) return


        val loc = GpsCallback.getInstance().currentLocation
        val context = NeithWeb.getInstance().currentContext()

        //Helper
        val helper = AvancementStatutHelper(context, mission)

        //Notification Helper
        NotificationHelper.getInstance(this.context).cancelNotification(mission)

        if (helper.verifierSiDemandePriseDeService()) {
            // showRappelPds calls back into this method once the service start is settled.
            showRappelPds(activity,mission,isFromDetailsMission)
            return
        } else if (helper.verifierSiDepartMultiple()) {
            val toast = Toast.makeText(
                NeithWeb.getInstance().currentContext(),
                "Une Mission est déjà débutée",
                Toast.LENGTH_SHORT
            )
            toast.show()
            // This rejection releases the flag so a later confirmation can open.
            shouldBlockBroadcast = false
            return
        } else if (helper.verifierSiBonTransport()) {
            helper.goToDetailsMission(
                this.context,
                mission.id,
                true,
                false,
                isFromDetailsMission,
                isGeoFencing,
                semiAuto
            )
            shouldBlockBroadcast = true
            return
        } else if (helper.verifierSiStatutPiecesManquantes() && helper.verifierSiPiecesManquantes()) {

            helper.goToDetailsMission(
                this.context,
                mission.id,
                true,
                false,
                isFromDetailsMission,
                isGeoFencing,
                semiAuto
            )
            shouldBlockBroadcast = true
            return
        } else if (mission.getNextStatut(this.context) == 80) {
            helper.goToDetailsMission(
                this.context,
                mission.id,
                true,
                false,
                isFromDetailsMission,
                isGeoFencing,
                semiAuto
            )
            shouldBlockBroadcast = true
            // Moving to status 80 also tells the toll geofencing that the patient was dropped off.
            PeageGeoFencing.getInstance(this.context).dropOff(mission)
            return
        } else if (helper.verifierSiReleverKMCC()) {
            helper.goToDetailsMission(
                this.context,
                mission.id,
                true,
                false,
                isFromDetailsMission,
                isGeoFencing,
                semiAuto
            )
            shouldBlockBroadcast = true
            return
        } else {
            // Same sequence as the automatic advance: resync from status 10, log with code 2,
            // store the frame while the next status is still current, then change the status.
            if (mission.statut == 10) {
                mission.changeStatut(
                    Statut.horizonToPDA(mission.statutHorizon),
                    DateTime().withZone(DateTimeZone.UTC)
                )
            }
            LogMissionHelper.getInstance(this.context)
                .logMission(mission, this.context, loc, true, isGeoFencing, 2)
            envoiTrameAvancement(mission, null)
            mission.changeStatut(
                mission.getNextStatut(this.context),
                DateTime().withZone(DateTimeZone.UTC)
            )
            mission.premiereAlerteInStatut = 1
            mission.firstSound = true
            LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(Intent(MainFragment.GET))
            LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(Intent("class com.lornevel.neithweb.beans.Statut.GET"))
            // Checked after changeStatut, so it applies when the mission has just reached status
            // 50: toll geofencing records the pickup.
            if(mission.statut == 50){
                PeageGeoFencing.getInstance(this.context).takeOver(mission)
            }
        }
        // Only the normal path reaches this point; every redirect above returned without saving.
        MyDataBase.getInstance(this.context).Mission().insert(mission)
        shouldBlockBroadcast = false
    }

    /**
     * Builds a status frame for the next Horizon status and stores it in the Trame table. Both
     * callers pass a null counter and it is given an empty list, so it must be called before the
     * mission's status changes.
     */
    private fun envoiTrameAvancement(mission: Mission, compteur: Double?) {
        val trame = Trame.envoiStatut(
            TrameStatutMission(
                mission.idHorizon,
                mission.getNextStatutForHorizon(context),
                compteur,
                null,
                listOf()
            )
        )
        MyDataBase.getInstance(context).Trame().insert(trame)
    }

    /**
     * Récupérer le nom du patient
     */

    private fun getPatientIdentite(mission: Mission): String {
        // Edited client fields take over from the original ones for all three parts together.
        val pat_civ: String = if (mission.clientMobile.isModifie) {
            mission.clientMobile.civilite_modifie
        } else {
            mission.clientMobile.civilite
        }

        val pat_nom: String = if (mission.clientMobile.isModifie) {
            mission.clientMobile.nom_modifie
        } else {
            mission.clientMobile.nom
        }

        val pat_pre: String = if (mission.clientMobile.isModifie) {
            mission.clientMobile.prenom_modifie
        } else {
            mission.clientMobile.prenom
        }

        // Builds civility, the surname in upper case and the first name with each space-separated
        // word capitalised. For example, "civ", "xy" and "  ab CD" give "civ XY Ab Cd". Double
        // spaces leave empty pieces, which are kept as they are.
        return pat_civ + " " + pat_nom.uppercase(Locale.ROOT) + " " + pat_pre!!.lowercase(
            Locale.ROOT
        )
            .trimStart().split(" ").joinToString(" ") {
                if (it.isNotEmpty()) {
                    it[0].toString().uppercase(Locale.ROOT) + it.substring(1)
                } else {
                    it
                }
            }
    }

    /**
     * The constructor is private, so instances are obtained through the companion's
     * getInstance(context).
     */
    companion object : SingletonHelper<AlerteMissionHelper, Context>(::AlerteMissionHelper)
}
