/*
 * Hosts RDVEnvoyeFragment in R.id.frame. The fragment is created and committed only on first
 * creation; after a recreation the manager restores it, and the field is reassigned by tag in both
 * cases. The constants name the idDOC, idMission and idPatient extras that callers put in the
 * intent.
 */
package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.RDVEnvoyeFragment;

    public class RDVEnvoyeActivity extends PopActivity {
        private RDVEnvoyeFragment fragment;

        public static final String extraIdDOC = "idDOC";
        public static final String extraIdMission = "idMission";
        public static final String extraIdPatient = "idPatient";


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FragmentManager fm = getSupportFragmentManager();
            if (savedInstanceState == null) {
                try {
                    // Created reflectively through the no-argument constructor; a failure is only
                    // printed.
                    fragment = RDVEnvoyeFragment.class.newInstance();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                fm.beginTransaction().replace(R.id.frame, fragment, RDVEnvoyeFragment.TAG).commit();
            }
            // After a recreation this lookup is what yields the restored fragment, since the
            // branch above is skipped.
            fragment = (RDVEnvoyeFragment) fm.findFragmentByTag(RDVEnvoyeFragment.TAG);
        }
    }
