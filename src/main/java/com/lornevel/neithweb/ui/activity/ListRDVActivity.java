package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.ListRDVFragment;

/**
 * Hosts ListRDVFragment, the appointments of a patient; the fragment reads the long extras
 * "idPatient" and "idMission" from this activity's intent.
 */
public class ListRDVActivity extends PopActivity {

    private ListRDVFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            try {
                fragment = ListRDVFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, ListRDVFragment.class.toString()).commit();
        }
    }
}
