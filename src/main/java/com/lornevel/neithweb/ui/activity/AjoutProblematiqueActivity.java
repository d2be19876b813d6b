package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.AjoutProblematiqueFragment;

/**
 * Hosts AjoutProblematiqueFragment, which adds a problem, a comment or a document to a
 * problematique; the fragment reads the extras from this activity's intent and titles the
 * support action bar.
 */
public class AjoutProblematiqueActivity extends PopActivity {

    private AjoutProblematiqueFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        fragment = (AjoutProblematiqueFragment) fm.findFragmentByTag(AjoutProblematiqueFragment.TAG);
        if (fragment == null) {
            try {
                fragment = AjoutProblematiqueFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, AjoutProblematiqueFragment.TAG).commit();
        }
    }
}
