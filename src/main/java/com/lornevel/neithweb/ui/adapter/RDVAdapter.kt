/*
 * Builds the pages of a tabbed appointment pager, one per entry in tabs, with each title taken
 * from that list. When isNouveauPatient is true the pages run patient, requirements, journey;
 * otherwise they run requirements, journey.
 */
package com.lornevel.neithweb.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lornevel.neithweb.ui.fragment.RDVExigencesFragment
import com.lornevel.neithweb.ui.fragment.RDVPatientFragment
import com.lornevel.neithweb.ui.fragment.RDVTrajetFragment

class RDVAdapter(private val tabs: List<String>, private val isNouveauPatient: Boolean, fm: FragmentManager): FragmentPagerAdapter(fm) {
    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

    override fun getItem(position: Int): Fragment {
        // Any position from 2 upward falls to the journey page, so a fourth title would show that
        // page again.
        return when (position) {
            0 -> if(isNouveauPatient) {
                RDVPatientFragment()
            } else {
                RDVExigencesFragment()
            }
            1 -> if (isNouveauPatient) {
                RDVExigencesFragment()
            } else {
                RDVTrajetFragment()
            }
            else -> RDVTrajetFragment()
        }
    }

}
