/*
 * Lists the finished missions in a RecyclerView, using the same layout as the in-progress list but
 * with the mission_liste_pds view hidden. The list is rebuilt on every resume and whenever a local
 * broadcast with action MainFragment.GET arrives. It is cleared in onStop, when the receiver is
 * unregistered. afficherMissions queries the database for finished missions, wraps each in an
 * EtiquetteMission and shows either MissionAdapter or, when nothing is returned,
 * DescriptionAdapter(0).
 */
package com.lornevel.neithweb.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter
import com.lornevel.neithweb.ui.adapter.MissionAdapter
import com.lornevel.neithweb.ui.etiquette.EtiquetteMission

class MissionsTermineesFragment : Fragment()
{
    private lateinit var recyclerView: RecyclerView
    private var missionReceiver: BroadcastReceiver? = null

    companion object { val TAG: String = MissionsTermineesFragment::class.java.toString() }


    //**********************************************************************************************************
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_mission_liste, container, false)

        //recherche la liste RV
        recyclerView = view.findViewById(R.id.main_liste_etiquette)
        // The shared layout includes this view, and this list hides it.
        view.findViewById<View>(R.id.mission_liste_pds).visibility = View.GONE

        return view
    }

    override fun onResume() {
        super.onResume()

        // Unregisters any receiver from an earlier resume so that no more than one stays
        // registered.
        missionReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        missionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                afficherMissions()
            }
        }

        //création du filter qui va permettre d'indiqué les actions qui vont lancer la récéption par le recepteur
        val intentFilter = IntentFilter()
        intentFilter.addAction(MainFragment.GET)

        // Stays registered until onStop, so a broadcast arriving in that window rebuilds the list.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(missionReceiver!!, intentFilter)

        // Shows the current data at once, without waiting for a broadcast.
        afficherMissions()

    }

    override fun onStop() {
        super.onStop()

        // The context check avoids calling LocalBroadcastManager when the fragment has no context.
        if (missionReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(missionReceiver!!)
        }
    }

    //**********************************************************************************************************
    fun afficherMissions()
    {
        // Skips the rebuild entirely when the fragment is not attached to an activity.
        activity?.let {

            val mesMissionsTerminees = ArrayList<EtiquetteMission>()
            for( mission : Mission in MyDataBase.getInstance(it).Mission().getMissionsTermine())
            {
                mesMissionsTerminees.add(EtiquetteMission(it, mission))
            }

            // Example: an empty query result gives DescriptionAdapter(0), and three missions give
            // a MissionAdapter with three labels.
            recyclerView.adapter = if (mesMissionsTerminees.isNotEmpty())
            {
                MissionAdapter(mesMissionsTerminees)
            }
            else
            {
                DescriptionAdapter(0)
            }
        }
    }
}
