/*
 * Builds a two-tab host inside this fragment, where both tabs show MissionsListeFragment: the
 * first tab gets no arguments and the second gets "en_cours" set to false. Each tab label is
 * inflated through TabsView.createIndicatorView. The tab strip is then styled with a background, a
 * divider, vertical stacking in landscape and white titles. The host is created in onCreateView
 * and released in onDestroyView, so it is only valid while the view exists.
 */
package com.lornevel.neithweb.ui.fragment;

import android.graphics.Color;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.lornevel.neithweb.R;

public class TabEnCoursTermineFragment extends Fragment  {
	
	public static final String TAG            = TabEnCoursTermineFragment.class.toString();
	public static final String TAG_TERMINE    = "TabET_Termine";

	private FragmentTabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View       rootView   = inflater.inflate(R.layout.fragment_tab, container, false);
        Bundle     args       = null;

        // Fragment Tab
        mTabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call. Passing the child fragment manager nests the tab
        // fragments inside this fragment instead of in the activity.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        // Tab ENCOURS
        mTabHost.addTab(mTabHost.newTabSpec("encours").setIndicator(TabsView.createIndicatorView(inflater, mTabHost, getResources().getString(R.string.en_cours))), MissionsListeFragment.class, null);

        // Tab TERMINE
        args = new Bundle();
        // The first tab passes null, so MissionsListeFragment receives no arguments there; only
        // this second tab carries the false flag.
        args.putBoolean("en_cours", false);
        mTabHost.addTab(mTabHost.newTabSpec("termine").setIndicator(TabsView.createIndicatorView(inflater, mTabHost, getResources().getString(R.string.termine))), MissionsListeFragment.class, args);

        // On défini la couleur de la TabWidget
        TabWidget tw = mTabHost.getTabWidget();
        tw.setBackgroundResource(R.color.teal);
        tw.setDividerDrawable(R.drawable.divider_tab);

        // On change l'orientation des Tabs si on est en mode paysage
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	// In landscape the tab indicators are stacked top to bottom instead of side by side.
        	tw.setOrientation(LinearLayout.VERTICAL);
        }
        
        // On défini la couleur du texte des onglets
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            // Each indicator is searched for android.R.id.title, and any child without a view of
            // that id is skipped by the null check.
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);// for Tab Title
            if (tv != null) {
            	tv.setTextColor(Color.WHITE);
            }
        }

        // Si on veut afficher la liste des missions terminees
        if (getFragmentManager().findFragmentByTag(TAG_TERMINE) != null) {
        	// Index 1 is the "termine" tab because tabs are indexed in the order they were added.
        	// It is selected only when the manager this fragment belongs to holds a fragment
        	// tagged TAG_TERMINE.
        	mTabHost.setCurrentTab(1);
        }
        
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the destroyed view hierarchy from being held. onCreateView
        // builds a new host when the view is recreated.
        mTabHost = null;
    }
    
}
