/*
 * Places a ReleveKMFragment in the R.id.frame container and loads the Mission whose Horizon id
 * arrives in the idMission extra. A screen-bright wake lock is created in onCreate, acquired in
 * onResume and released in onPause, so each acquire is paired with one release while the screen is
 * shown. Clicks on the validate button reach the fragment through onBtValid.
 */
package com.lornevel.neithweb.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.fragment.ReleveKMFragment;

public class ReleveKMActivity extends PopActivity {

    /** Tag & Extra */
    public static final String extraIdMission = "idMission";
    public static final String extraFromSignatureActivity = "fromSignatureActivity";
    public static final String extraSemiAuto = "extraSemiAuto";
    public static final String extraIsGeofencing = "isGeofencing";

    /** Etat */
    private Mission mission;

    /** Vue */
    private ReleveKMFragment fragment;

    /** Wake lock */
    private PowerManager.WakeLock wakeLock;

    private boolean isFromeSemiAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

        long id = getIntent().getLongExtra(extraIdMission, -1);
        mission = MyDataBase.getInstance(this).Mission().getMissionByIdHorizon(id);

        FragmentManager fm = getSupportFragmentManager();
        // A new fragment is added only on first creation; after recreation the framework restores
        // the old one, so it is found again by its tag instead of adding a second copy.
        if(savedInstanceState == null){

            fragment = null;
            try {fragment = ReleveKMFragment.class.newInstance();} catch (Exception e) {e.printStackTrace();}
            fm.beginTransaction().replace(R.id.frame, fragment, ReleveKMFragment.TAG).commit();

        }
        else {
            fragment = (ReleveKMFragment) fm.findFragmentByTag(ReleveKMFragment.TAG);
        }

    }

    /**
     * Forwards the validate click to the fragment, which onCreate must already have set or found
     * by tag.
     */
    public void onBtValid(View view){
        fragment.onBtValid(view);
    }

    @Override
    protected void onResume() {
        super.onResume();

        wakeLock.acquire();

    }

    @Override
    protected void onPause() {
        super.onPause();

        wakeLock.release();

    }

}
