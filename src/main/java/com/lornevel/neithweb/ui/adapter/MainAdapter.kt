/*
 * Supplies ViewPager pages and their titles from a map of tab names to counts.
 */
package com.lornevel.neithweb.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lornevel.neithweb.ui.fragment.MissionsEnCoursFragment
import com.lornevel.neithweb.ui.fragment.MissionsTermineesFragment

class MainAdapter(private val tabs: Map<String, Int>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * Takes the key at this position in the map's iteration order and appends its count, so a key
     * A mapped to 3 gives the title A (3).
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val s = tabs.keys.toTypedArray()[position]
        return "$s (${tabs[s]})"
    }

    override fun getItem(position: Int): Fragment {
        // Position 1 gets a MissionsTermineesFragment and every other position a
        // MissionsEnCoursFragment, whatever the map holds.
        if(position == 1)
            return MissionsTermineesFragment()
        return MissionsEnCoursFragment()
    }
}
