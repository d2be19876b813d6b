/*
 * Pages through a list of missions, one MissionDetailsFragment per mission built from its id, and
 * only the visible fragment is resumed. Each page title is the first letter of the client's first
 * name, a dot and the surname.
 */
package com.lornevel.neithweb.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.ui.fragment.MissionDetailsFragment

import java.util.ArrayList

class SimultaneAdapter(private val listeMission: ArrayList<Mission>, fm: FragmentManager) : FragmentStatePagerAdapter(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = listeMission.size

    override fun getItem(position: Int): Fragment = MissionDetailsFragment.newInstance(listeMission.get(position).id)

    override fun getPageTitle(position: Int): CharSequence {

        // An empty first name gives an empty initial, so the title then starts with ". " followed
        // by the surname.
        val clientInitial = if (listeMission.get(position).clientMobile.prenom.count() > 0) listeMission.get(position).clientMobile.prenom.first() else ""

        return "$clientInitial. ${listeMission.get(position).clientMobile.nom}"
    }
}
