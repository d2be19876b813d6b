/*
 * Shows a messaging screen with two tabs: once the view exists, a MessagerieAdapter built on the
 * child fragment manager fills a ViewPager, and the TabLayout is bound to that pager. The page
 * labels come from the contacts and discussions string resources, in that order. The host activity
 * is cast and stored when the fragment attaches, and its base context is later used to build the
 * Intents for the two menu items. Any other menu item goes to the default handling.
 */
package com.lornevel.neithweb.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.activity.ListRDVEnvoyeActivity
import com.lornevel.neithweb.ui.activity.RDVActivity
import com.lornevel.neithweb.ui.adapter.MessagerieAdapter

class MessagerieFragment : Fragment() {
    /**
     * Set in onAttach, so it cannot be read before the fragment is attached; the cast throws if
     * the host is not an AppCompatActivity.
     */
    private lateinit var  ac: AppCompatActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_messagerie, container, false)
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        //récupère l'activité en cours
        ac = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val layoutTab = view.findViewById<TabLayout>(R.id.msg_tab)
        val pagerTab = view.findViewById<ViewPager>(R.id.msg_pager)

        val onglets = listOf(resources.getString(R.string.contacts), resources.getString(R.string.discussions))

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerTab.adapter = MessagerieAdapter(onglets, childFragmentManager)
        // The TabLayout builds its tabs from the pager's adapter, so the adapter is set first.
        layoutTab.setupWithViewPager(pagerTab)
    }



    // MENU
//**********************************************************************************************************
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId)
    {
        R.id.add_people -> {
            // With FLAG_ACTIVITY_CLEAR_TOP, if RDVActivity is already in the task, the activities
            // above it are finished instead of a new copy being stacked on top.
            startActivity(Intent(ac.baseContext, RDVActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("idMission", -1)
                putExtra("idPatient", -1)
            })
            // Returning true tells the framework the item was handled.
            true
        }

        R.id.show_people -> {
            startActivity(Intent(ac.baseContext, ListRDVEnvoyeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
            true
        }

        else -> super.onOptionsItemSelected(item)
    }


    //----------------------------------------------------------------------------------------------------------------------------------
    companion object {
        /**
         * Class.toString() adds a "class " prefix, e.g. "class
         * com.lornevel.neithweb.ui.fragment.MessagerieFragment".
         */
        val TAG: String = MessagerieFragment::class.java.toString()
        const val TAG_DISCUSSION = "Tab_discussion"
    }
}
