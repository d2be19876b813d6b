/*
 * Shows the missions as a tab pager, using tags to map each localized tab label to a mission count
 * read from the local database. getNombreDeMissions refreshes both counts and notifies the pager
 * adapter. It runs when the view is created, on every resume, and on each local broadcast with
 * action GET while the receiver is registered between onResume and onStop. A button opens the
 * appointment dialog and publishes a request for the sub-type list.
 */
package com.lornevel.neithweb.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.utils.widget.ImageFilterButton
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.tabs.TabLayout
import com.lornevel.neithweb.R
import com.lornevel.neithweb.comm.Sender
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameDemandeListeSousTypePrestation
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.NoSwipePager
import com.lornevel.neithweb.ui.adapter.MainAdapter
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper

import java.util.Objects

class MainFragment : Fragment() {

    private var nbMissionsEnCours = 0
    private var nbMissionsTerminees = 0
    lateinit var mainViewPager: NoSwipePager
    lateinit var mainTabLayout: TabLayout
    private var ac: Activity? = null
    private lateinit var missionReceiver: BroadcastReceiver
    var updatedMission: SparseBooleanArray? = null
    private var mCallback: OnHeadlineSelectedListener? = null
    /**
     * A LinkedHashMap keeps the order in which keys were first put, so the in-progress key stays
     * ahead of the finished one. This same map object is handed to MainAdapter.
     */
    private val tags: MutableMap<String, Int> = LinkedHashMap()
    private var idMissionToUpdateInMain:Long = 0

    companion object {
        @JvmField
        val TAG: String = MainFragment::class.java.toString()
        @JvmField
        val GET = "$TAG.GET"
        /**
         * These are the extra keys for the in-progress and finished counts in a GET broadcast; a
         * missing key reads as 0.
         */
        const val EN_COURS = "MISSIONS_EN_COURS"
        const val TERMINEES = "MISSION_TERMINEES"
    }

    interface OnHeadlineSelectedListener {
        fun chargeFragment(frag: Class<*>?, tab: String)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            mCallback = activity as OnHeadlineSelectedListener
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        ac = activity
        if (ac != null) {
            activity!!.title = "Liste des missions"
        }
        setHasOptionsMenu(true)
        val rootView: View = inflater.inflate(R.layout.fragment_main, container, false)
        mainViewPager = rootView.findViewById(R.id.mission_pager)
        mainViewPager.pagingEnabled = false
        mainViewPager.beginFakeDrag()
        mainTabLayout = rootView.findViewById(R.id.mission_tab)
        // Fills tags before the adapter is built from them, so the first tabs already show both
        // counts.
        getNombreDeMissions()
        mainViewPager.adapter = MainAdapter(tags, childFragmentManager)
        mainTabLayout.setupWithViewPager(mainViewPager)
        // The first tab starts out selected and gets the marker icon by hand, since the listener
        // below only reacts to later changes. requireNonNull throws if the layout has no tab at
        // index 0.
        val tab: TabLayout.Tab = Objects.requireNonNull<TabLayout.Tab>(mainTabLayout.getTabAt(0))
        tab.setIcon(R.drawable.ic_pastille_primary)
        mainTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.setIcon(R.drawable.ic_pastille_primary)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setIcon(null)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val button: ImageFilterButton = rootView.findViewById(R.id.gestion_rdv)
        button.setOnClickListener {
            val helper = AlerteRDVHelper()
            // Casts the activity captured in onCreateView, so this throws if that activity is null
            // or is not an AppCompatActivity.
            helper.showGestionRDV(ac as AppCompatActivity)
            Sender.publish(Trame.envoiDemandeListeSousTypePrestation(TrameDemandeListeSousTypePrestation()))
        }
        return rootView
    }


    override fun onStart() {
        super.onStart()
    }


    override fun onResume() {
        super.onResume()
        if (ac != null && isAdded) {
            // Unregisters the receiver from an earlier resume before replacing it, so only one is
            // registered at a time.
            if (::missionReceiver.isInitialized) LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(missionReceiver)
            missionReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val ac = activity
                    if (ac != null && isAdded) {

                        if (intent.extras != null && !intent.extras!!.isEmpty) {
                            tags[ac.getString(R.string.en_cours)] =
                                intent.getIntExtra(EN_COURS, 0)
                            tags[resources.getString(R.string.termine)] =
                                intent.getIntExtra(TERMINEES, 0)

                        }
                        // Recounts from the database after each broadcast, then notifies the
                        // adapter.
                        getNombreDeMissions()
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction(GET)
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(missionReceiver, intentFilter)
            // Refreshes once right away, so counts that changed while the fragment was stopped
            // appear without waiting for a broadcast.
            getNombreDeMissions()
        }
    }


    override fun onStop() {
        super.onStop()
        if (ac != null && isAdded) {
            // Pairs with the registration in onResume, so no broadcast reaches the fragment while
            // it is stopped.
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(missionReceiver) }
        }
    }


    private fun getNombreDeMissions() {
        val ac = activity
        if (ac != null && isAdded) {
            // Only the sizes of the two lists are kept. For example, 3 in-progress and 5 finished
            // missions give tags {en_cours label=3, termine label=5}.
            nbMissionsEnCours =
                MyDataBase.getInstance(ac).Mission().getMissionsEnCours(false).size
            nbMissionsTerminees = MyDataBase.getInstance(ac).Mission().missionsTermine.size
            tags[resources.getString(R.string.en_cours)] = nbMissionsEnCours
            tags[resources.getString(R.string.termine)] = nbMissionsTerminees

            // The adapter is null only on the first call from onCreateView, before it is set.
            if (mainViewPager.adapter != null) mainViewPager.adapter!!.notifyDataSetChanged()
        }
    }
}
