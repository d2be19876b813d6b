/*
 * Shows PatientFragment for the patient named by the idPatient extra. onCreate loads that Patient
 * through getPatientbyIdHorizon and prepares a screen wake lock. Only on first creation does it
 * build the fragment, arm the fragment's auto-clicker when the extras hold the QR scan key, and
 * commit it; the field is then read back by tag.
 */
package com.lornevel.neithweb.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.fragment.PatientFragment;

public class PatientActivity extends PopActivity {


    private PatientFragment fragment;
    public static final String extraIdMission = "idMission";
    public static final String extraIdPatient = "idPatient";
    public static final String extraQRscanner = "ScanQRCode";
    private Patient patient;
    private PowerManager.WakeLock wakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the class
        // name serves as the lock's tag.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                getClass().getName());


        long idPatientFromExtra = getIntent().getLongExtra(extraIdPatient, -1);
        // A missing extra looks up -1.
        patient = MyDataBase.getInstance(this).Patient().getPatientbyIdHorizon(idPatientFromExtra);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            try {
                fragment = PatientFragment.class.newInstance();
                Bundle b = getIntent().getExtras();
                if (b != null) {
                    // Only the presence of the key counts; its value is never read.
                    if (b.containsKey(extraQRscanner)) {
                        fragment.setAutoClicker(extraQRscanner, true);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            fm.beginTransaction().replace(R.id.frame, fragment, PatientFragment.TAG).commit();
        }
        fragment = (PatientFragment) fm.findFragmentByTag(PatientFragment.TAG);
    }

}
