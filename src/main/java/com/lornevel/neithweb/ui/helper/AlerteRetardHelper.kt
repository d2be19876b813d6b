/*
 * Shows a dialog listing late missions with their count in its message; tapping a row closes the
 * dialog and opens that mission in MissionActivity. The last dialog shown is kept in _alertDialog
 * so that both the OK button and a row tap can dismiss it.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.TextView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.ui.activity.MissionActivity
import com.lornevel.neithweb.ui.adapter.AlerteRetardMissionAdapter

class AlerteRetardHelper constructor(private val _context: Context) {

    private var _alertDialog: AlertDialog? = null
    private var _listView: ListView? = null

    fun retardPopup(parentActivity: Activity, missions: List<Mission>) {
        val alertDialogBuilder = AlertDialog.Builder(parentActivity, R.style.AlerteTheme)
        val inflater = _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.alerte_retard_mission, null)
        (customView.findViewById(R.id.alert_retard_mission_message) as TextView).text = _context.getString(R.string.alerte_retard_mission_message, missions.size)
        _listView = customView?.findViewById(R.id.alert_retard_missions) as ListView?
        _listView?.adapter = AlerteRetardMissionAdapter(_context, missions)
        // The position indexes the same missions list the adapter was built from, so each row
        // matches its mission.
        _listView?.setOnItemClickListener { _, _, position, _ -> openMission(missions[position]) }
        alertDialogBuilder.setView(customView)
        alertDialogBuilder.setPositiveButton(_context.getString(R.string.ok)) { dialog, _ ->
            _alertDialog?.dismiss()
        }
        _alertDialog = alertDialogBuilder.show()
    }

    private fun openMission(mission: Mission) {
        _alertDialog?.dismiss()
        val missionIntent = Intent(_context, MissionActivity::class.java)
        // Passes the mission's local id rather than its idHorizon.
        missionIntent.putExtra("idMission", mission.id)
        // fragment is 1 when the mission has simultaneous patients and 0 otherwise; for example,
        // two patientsSimultanes give 1.
        if(mission.patientsSimultanes.size >0){
            missionIntent.putExtra("fragment", 1)
        } else {
            missionIntent.putExtra("fragment", 0)
        }

        _context.startActivity(missionIntent)
    }

    /**
     * The companion extends SingletonHelper, given the constructor reference and Context as the
     * argument type.
     */
    companion object : SingletonHelper<AlerteRetardHelper, Context>(::AlerteRetardHelper)
}
