/*
 * Puts a new ListRDVEnvoyeFragment, tagged ListRDVEnvoyeFragment.TAG, into the frame of
 * PopActivity's layout.
 */
package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.ListRDVEnvoyeFragment;

/**
 * Hosts ListRDVEnvoyeFragment, the appointment requests sent to the server.
 */
public class ListRDVEnvoyeActivity extends PopActivity {

    private ListRDVEnvoyeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Only on first creation; on recreation the fragment manager restores the fragment and the
        // field stays null.
        if (savedInstanceState == null) {
            try {
                fragment = ListRDVEnvoyeFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, ListRDVEnvoyeFragment.TAG).commit();
        }
    }
}
