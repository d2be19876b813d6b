package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.DocumentFragment;

/**
 * Hosts DocumentFragment, which adds or shows a document; the fragment reads the extras
 * (idMission, idPatient, idProblematique, idDOC, type, qteDoc, nomDOC) from this activity's intent
 * and sets the result.
 */
public class DocumentActivity extends PopActivity {

    private DocumentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        fragment = (DocumentFragment) fm.findFragmentByTag(DocumentFragment.TAG);
        if (fragment == null) {
            try {
                fragment = DocumentFragment.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, DocumentFragment.TAG).commit();
        }
    }
}
