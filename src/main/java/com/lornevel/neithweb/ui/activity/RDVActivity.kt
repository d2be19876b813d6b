/*
 * Opens the appointment screen: it reads the patient, mission and prestation ids from the
 * launching intent and hosts a CreerRDVFragment in R.id.frame. Patient and mission are loaded from
 * the database when their ids are present, and placeholders are used otherwise. The state is kept
 * in public and internal properties, and the list of exigences is loaded when the activity is
 * constructed. While the activity is resumed, a screen-bright wake lock keeps the display on.
 */
package com.lornevel.neithweb.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Exigence
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Patient
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.fragment.CreerRDVFragment

class RDVActivity : PopActivity() {

    // TODO ================================ States remplaçant les var imbriquée fragment ================================
    lateinit var patient: Patient
    /**
     * True only when the intent carried no patient id, so patient is the placeholder Patient(-1)
     * rather than a database row.
     */
    internal var isDefaultPatient = false
    lateinit var mission: Mission
    /**
     * Default for every Long extra read in onCreate, marking the extra as absent.
     */
    internal val defaultLongValue: Long = -1
    internal var prestationValue: Long = defaultLongValue
    /**
     * Runs during construction, before onCreate, and blocks the constructing thread on the
     * database query.
     */
    val listeDesExigences: List<Exigence> = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Exigence().getAllExigences()
    /**
     * Starts empty and is mutable.
     */
    var selectionExigences = ArrayList<Exigence>()
    var observations: String = ""

    // INstance de fragment
    private var fragment: CreerRDVFragment? = null


    /**
     * Created in onCreate, acquired in onResume and released in onPause; the !! in those callbacks
     * depends on onCreate having run first.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Intent extra keys that callers use when building the intent for this activity.
     */
    companion object {
        const val extraIdPatient: String = "idPatient"
        const val extraIdMission: String = "idMission"
        const val extraTypeCreation: String = "typeCreation"
        const val extraPrestation: String = "prestation"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Icônes de la barre d'état en sombre
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the tag is
        // this class's name.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, javaClass.name)

        val id = intent.getLongExtra(extraIdPatient, defaultLongValue)
        // With no extra, getLongExtra returns -1, so no query runs and the patient is Patient(-1);
        // with id 42 the DAO is queried for 42.
        patient = if (id != defaultLongValue) getPatient(id) else Patient(defaultLongValue)
        isDefaultPatient = id == defaultLongValue

        val missionId = intent.getLongExtra(extraIdMission, defaultLongValue)
        // A missing mission id gives an empty Mission() with no query.
        mission = if (missionId != defaultLongValue) getMission(missionId) else Mission()
        prestationValue = intent.getLongExtra(extraPrestation, defaultLongValue)
        if (prestationValue == defaultLongValue) prestationValue = defaultLongValue

        // A fresh start builds a new fragment, while a recreation reuses the one the fragment
        // manager restored under TAG, so its state survives. If newInstance throws, the exception
        // is only printed and the !! in the commit below then throws.
        if (savedInstanceState == null) {
            fragment = null
            try {
                fragment = CreerRDVFragment::class.java.newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else { // recuperation du fragment d'avant
            fragment = supportFragmentManager.findFragmentByTag(CreerRDVFragment.TAG) as CreerRDVFragment

        }
        supportFragmentManager.beginTransaction().replace(R.id.frame, fragment!!, CreerRDVFragment.TAG).commit()


    }

    /**
     * Recupere le patient
     */
    private fun getPatient(idContact: Long): Patient {
        val patientDAO = MyDataBase.getInstance(this).Patient()
        return patientDAO.getPatientbyIdHorizon(idContact)
    }

    /**
     * Recupere la mission
     */
    private fun getMission(idMission: Long): Mission {
        val missionDAO = MyDataBase.getInstance(this).Mission()

        return missionDAO.getMissionByIdHorizon(idMission)
    }

    override fun onResume() {
        super.onResume()
        // Acquired with no timeout; the matching release in onPause limits it to the time the
        // screen is in the foreground.
        wakeLock!!.acquire()
    }

    override fun onPause() {
        super.onPause()

        wakeLock!!.release()
    }
}
