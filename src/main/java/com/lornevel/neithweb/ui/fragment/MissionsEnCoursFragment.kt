/*
 * Lists the missions in progress in a RecyclerView inside MainFragment, and rebuilds the list on
 * every resume and on each local broadcast with action MainFragment.GET. When the view is created,
 * it gives the parent MainFragment the activity's updatedMissionOnMainFrag if that holds entries,
 * or else a new empty SparseBooleanArray. afficherMissions reads a sort flag from the "parametre"
 * preferences and queries the database. It wraps each mission in an EtiquetteMission, chooses the
 * adapter and then asks the BaseActivity to refresh its service-start components. The receiver is
 * registered in onResume and unregistered in onStop.
 */
package com.lornevel.neithweb.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.activity.BaseActivity
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter
import com.lornevel.neithweb.ui.adapter.MissionEnCoursAdapter
import com.lornevel.neithweb.ui.etiquette.EtiquetteMission

class MissionsEnCoursFragment : Fragment()
{
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced on each onResume after the old instance is unregistered, so only one receiver is
     * registered at a time.
     */
    private var missionReceiver: BroadcastReceiver? = null

    companion object {
        private const val EN_COURS = 0
        val TAG: String = MissionsEnCoursFragment::class.java.toString()
    }


    //**********************************************************************************************************
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_mission_liste, container, false)

        //récupère l'activité en cours et on recherche la liste RV
        recyclerView = view.findViewById(R.id.main_liste_etiquette)

        // The cast throws if this fragment is not nested in a MainFragment.
        val mainFragment = parentFragment as MainFragment

        // Only a non-null array with at least one entry is handed to the parent; for example, with
        // size 0 the parent gets a new empty array instead.
        if((activity as BaseActivity).updatedMissionOnMainFrag != null && (activity as BaseActivity).updatedMissionOnMainFrag.size() > 0)
        {
            mainFragment.updatedMission = (activity as BaseActivity).updatedMissionOnMainFrag
        } else
        {
            mainFragment.updatedMission = SparseBooleanArray()
        }

        return view
    }
    //**********************************************************************************************************

    override fun onResume()
    {
        super.onResume()
        // Unregisters the receiver left over from an earlier resume before a new one is created.
        missionReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }

        missionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                afficherMissions()
            }
        }

        //création du filter qui va permettre d'indiqué les actions qui vont lancer la récéption par le recepteur
        val intentFilter = IntentFilter()
        intentFilter.addAction(MainFragment.GET)

        // Paired with the unregister in onStop, so broadcasts refresh the list only while the
        // fragment is between resume and stop.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(missionReceiver!!, intentFilter)

        // Fills the list right away, without waiting for a broadcast.
        afficherMissions()
    }

    //**********************************************************************************************************
    override fun onStop()
    {
        super.onStop()
        //on supprime le receiver de l'observateur
        if (missionReceiver != null && context != null)
        {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(missionReceiver!!)
        }
    }

    //**********************************************************************************************************
    fun afficherMissions()
    {
        // Does nothing when the fragment is not attached, because the database and the labels both
        // need the activity.
        if (activity != null)
        {
            val mesMissionsEnCours = ArrayList<EtiquetteMission>()
            val spId = NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", Context.MODE_PRIVATE)

            // The stored flag, false when it was never set, is passed straight to the in-progress
            // query.
            for (mission in MyDataBase.getInstance(activity!!).Mission().getMissionsEnCours(spId.getBoolean("parametres_mission_ordre_missions_sans_horaires", false)))
            {
                mesMissionsEnCours.add(EtiquetteMission(activity!!, mission))
            }

            // The adapter is replaced on every call; for example, with no missions
            // DescriptionAdapter(0) is shown, and with two missions MissionEnCoursAdapter gets two
            // labels.
            recyclerView.adapter = if (mesMissionsEnCours.isNotEmpty())
            {
                MissionEnCoursAdapter(requireActivity(), mesMissionsEnCours)
            }
            else
            {
                DescriptionAdapter(0)
            }

            // Skipped when the host activity is not a BaseActivity.
            if (activity is BaseActivity)
            {
                (activity as BaseActivity).setComposantsPriseDeService()
            }
        }
    }
}
