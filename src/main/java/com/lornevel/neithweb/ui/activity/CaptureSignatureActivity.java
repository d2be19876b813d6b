package com.lornevel.neithweb.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.SignatureFragment;

/**
 * Hosts SignatureFragment, the patient's signature for a mission. Extras: "idMission" (the
 * mission's Horizon id as a String) and boolean "fromGeoAuto"; the fragment sends the signature
 * and returns RESULT_OK with "status" = "done" and "fromGeoAuto".
 */
public class CaptureSignatureActivity extends AppCompatActivity {

    private SignatureFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            fragment = null;
            try {fragment = SignatureFragment.class.newInstance();} catch (Exception e) {e.printStackTrace();}
            fm.beginTransaction().replace(R.id.frame, fragment, SignatureFragment.TAG).commit();
        }
        else {
            fragment = (SignatureFragment) fm.findFragmentByTag(SignatureFragment.TAG);
        }
    }
}
