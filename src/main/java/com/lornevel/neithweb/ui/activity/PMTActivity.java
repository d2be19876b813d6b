/*
 * Shows PmtFragment in R.id.frame. The fragment is created and committed only on first creation;
 * after a recreation the fragment manager restores it, and the field is read back by tag in both
 * cases. The extra key constants name the values callers put in the launching intent.
 */
package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.PmtFragment;

public class PMTActivity extends PopActivity {
    public static final String extraIdMission  = "idMission";
    public static final String extraIdPatient  = "idPatient";

    private static final String AUTHORITY = "com.lornevel.neithweb.provider";
    private PmtFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            try {
                fragment = PmtFragment.class.newInstance();

            } catch (Exception e){
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, PmtFragment.TAG).commit();
        }
        // After a recreation the branch above is skipped, so this lookup is what yields the
        // restored fragment.
        fragment = (PmtFragment)fm.findFragmentByTag(PmtFragment.TAG);
    }


}
