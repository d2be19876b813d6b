/*
 * Supplies the messaging pager with one page per tab name: a ContactFragment at position 0 and a
 * DiscussionFragment at every other position.
 */
package com.lornevel.neithweb.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lornevel.neithweb.ui.fragment.ContactFragment;
import com.lornevel.neithweb.ui.fragment.DiscussionFragment;

import java.util.List;

/**
 * Pages of the messaging tabs: contacts first, then discussions.
 */
public class MessagerieAdapter extends FragmentPagerAdapter {
    /** Nom des onglets, un par page */
    private final List<String> tabs;

    public MessagerieAdapter(List<String> tabs, FragmentManager fm) {
        super(fm);
        this.tabs = tabs;
    }

    /**
     * Page count follows the tab list, so a third name would add a second DiscussionFragment page.
     */
    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no fragment yet for this position; FragmentPagerAdapter
        // then keeps and reuses the one returned.
        if (position == 0) {
            return new ContactFragment();
        }
        return new DiscussionFragment();
    }
}
