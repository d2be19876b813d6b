/*
 * Hosts one of two mission screens in R.id.frame, chosen by the "fragment" extra, and reacts to
 * geofencing events while it is shown. onCreate passes optional launch extras on to
 * MissionDetailsFragment. It also builds a receiver that, for an arrival broadcast, either asks
 * the user to confirm the mission's next status or advances it automatically. The automatic
 * advance happens once a reminder delay has passed since a first-alert time stored on the Mission.
 * A toll receiver is registered in onResume, and onPause unregisters both receivers, dismisses any
 * confirmation dialog still on screen and cancels the helper's timer.
 */
package com.lornevel.neithweb.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.fragment.MissionDetailsFragment;
import com.lornevel.neithweb.ui.fragment.MissionsSimultaneFragment;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlertePeageHelper;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MissionActivity extends PopActivity {

    /**
     * Fragment placed in the frame by onCreate; it stays null when the requested id matches
     * neither DETAILS nor SIMULTANE, or when creation throws.
     */
    private Fragment fragment;
    private BroadcastReceiver priseDeServiceReceiver;
    /**
     * Values of the extraFragment extra; a missing extra reads as 0, so DETAILS is the default
     * screen.
     */
    public static final int DETAILS = 0;
    public static final int SIMULTANE = 1;
    public static final String extraFragment = "fragment";
    public static final String extraIdMission = "idMission";
    public static final String extraNotificationGeoFencing = "notificationGeoFencing";
    public static final String extraGeofencingAuto = "geofencingAuto";
    public static final String extraBtnStatut = "btnStatut";
    public static final String extraBtnRepondre = "btnRepondre";
    public static final String extraSimulInSamePosition = "simulInSamePosition";
    public static final String extraPremiereAlerte = "premiereAlerte";
    public static final String extrafromReleveKM = "fromReleveKmFragment";
    /**
     * Last confirmation dialog opened by geoFencingReceiver; kept so onPause can close it and drop
     * the reference.
     */
    private AlertDialog alertDialoggeoFencingTimer;
    public static final String TAG = "com.lornevel.neithweb.ui.activity.MissionActivity";

    public static final int TAKE_PHOTO_CODE = 23;
    private AlerteMissionHelper serviceAlerteMission;
    private BroadcastReceiver geoFencingReceiver;
    /**
     * Created with the field, so the toll receiver exists before onResume registers it; it holds
     * this activity so the crossing confirmation can be shown over it.
     */
    private BroadcastReceiver geoFencingPeageReceiver = new GeoFencingReceiver(this);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On VANILLA_ICE_CREAM and later, asks for dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Captured so the anonymous receiver can pass the activity to the database and helper
        // calls.
        MissionActivity ac = this;


        geoFencingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a mission id (-1) is ignored, and so is one whose id has no
                // stored Mission.
                long idMission = intent.getLongExtra("idMission", -1);
                boolean isPremiereAlerte = intent.getBooleanExtra("isPremiereAlerte", false);
                boolean[] simulInSamePosition = intent.getBooleanArrayExtra("simulInSamePosition");
                boolean avancementAutomatiqueApresXMinutes = intent.getBooleanExtra("isAvancementAutomatiqueApresXMinutes", false);
                boolean isAvancementAutomatique = intent.getBooleanExtra("isAvancementAutomatique", false);
                // The status arrives as an int and is widened to long; it is compared with 20, 30,
                // 40, 50 and 60 below.
                long statutAvancement = intent.getIntExtra("statutAvancementAutomatique", -1);
                boolean sansSignature = intent.getBooleanExtra("sansSignature", false);

                if(idMission != -1){
                    Mission mis = MyDataBase.getInstance((AppCompatActivity) ac).Mission().getMission(idMission);

                    // The two flags give three exclusive cases: neither set shows a confirmation
                    // dialog, only the after-X-minutes flag goes through the delay check, and only
                    // the automatic flag advances at once. With both flags set, nothing happens.
                    if(mis != null && !avancementAutomatiqueApresXMinutes && !isAvancementAutomatique){
                        alertDialoggeoFencingTimer = AlerteMissionHelper.Companion.getInstance((AppCompatActivity) ac).confimerAvancement((AppCompatActivity) ac, mis, true, false, isPremiereAlerte, simulInSamePosition);

                    }
                    else if(mis != null && avancementAutomatiqueApresXMinutes && !isAvancementAutomatique){
                        // rappel is the delay in minutes. For any status outside the five listed,
                        // it stays 0 and the reference time stays now, so the check below gives 0
                        // <= 0 and shows the dialog.
                        int rappel = 0;
                        long currentTimeMillis = System.currentTimeMillis();
                        long millisDernierePropositionAutoAvancement = currentTimeMillis;


                        if(statutAvancement == 30L || statutAvancement == 20L ||  statutAvancement == 40L ||  statutAvancement == 60L || statutAvancement == 50L ){
                            rappel = intent.getIntExtra("dureeAvancementAutomatique", 0);
                            // Each status reads its own first-alert time from the Mission, and 60
                            // falls through to the else and uses the Terminer one.
                            if(statutAvancement == 20L){
                                // A stored time becomes the reference. When it is null or empty,
                                // now is saved on the bean and in the database and the reference
                                // stays now, so this first broadcast shows the dialog and the
                                // delay counts from here.
                                if(mis.getHeureFinPremiereAlerteArriveeSurZone() != null && !mis.getHeureFinPremiereAlerteArriveeSurZone().equals("")){
                                    millisDernierePropositionAutoAvancement = new DateTime(mis.getHeureFinPremiereAlerteArriveeSurZone()).getMillis();
                                }
                                else{
                                    mis.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mis.getIdHorizon(),new DateTime(DateTimeZone.UTC).toString());
                                }
                            }
                            else if(statutAvancement == 40L){
                                if(mis.getHeureFinPremiereAlerteArriveeDestination() != null && !mis.getHeureFinPremiereAlerteArriveeDestination().equals("")){
                                    millisDernierePropositionAutoAvancement = new DateTime(mis.getHeureFinPremiereAlerteArriveeDestination()).getMillis();
                                }
                                else{
                                    mis.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateHeureFinPremiereAlerteArriveeADestination(mis.getIdHorizon(),new DateTime(DateTimeZone.UTC).toString());

                                }
                            }else if(statutAvancement == 50L){
                                if(mis.getHeureFinPremiereAlerteArriveeDepose() != null && !mis.getHeureFinPremiereAlerteArriveeDepose().equals("")){
                                    millisDernierePropositionAutoAvancement = new DateTime(mis.getHeureFinPremiereAlerteArriveeDepose()).getMillis();
                                }
                                else{
                                    mis.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateHeureFinPremiereAlerteArriveeDepose(mis.getIdHorizon(),new DateTime(DateTimeZone.UTC).toString());

                                }
                            }else if(statutAvancement == 30L){
                                if(mis.getHeureFinPremiereAlertePEC() != null && !mis.getHeureFinPremiereAlertePEC().equals("")){
                                    millisDernierePropositionAutoAvancement = new DateTime(mis.getHeureFinPremiereAlertePEC()).getMillis();
                                }
                                else{
                                    mis.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateHeureFinPremiereAlertePEC(mis.getIdHorizon(),new DateTime(DateTimeZone.UTC).toString());

                                }
                            }else{
                                if(mis.getHeureFinPremiereAlerteTerminer() != null && !mis.getHeureFinPremiereAlerteTerminer().equals("")){
                                    millisDernierePropositionAutoAvancement = new DateTime(mis.getHeureFinPremiereAlerteTerminer()).getMillis();
                                }
                                else{
                                    mis.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateHeureFinPremiereAlerteTerminer(mis.getIdHorizon(),new DateTime(DateTimeZone.UTC).toString());

                                }
                            }
                        }

                        // still within the reminder delay: ask for confirmation, otherwise advance automatically
                        if((currentTimeMillis - millisDernierePropositionAutoAvancement) <= (rappel*60000)){
                            alertDialoggeoFencingTimer = AlerteMissionHelper.Companion.getInstance((AppCompatActivity) ac).confimerAvancement((AppCompatActivity) ac, mis, true, false, isPremiereAlerte, simulInSamePosition);
                        }else{
                            AlerteMissionHelper.Companion.getInstance((AppCompatActivity) ac).avancerMissionAutomatiquement(mis, false, (AppCompatActivity) ac, mis.prochainStatutHorizon(context), sansSignature);
                            // A no-signature advance is used only once: the flag is cleared on the
                            // bean and in the database right after the automatic advance.
                            if(sansSignature){
                                mis.setAvancementSansSignature(false);
                                MyDataBase.getInstance((AppCompatActivity) ac).Mission().updateAvancementSansSignature(mis.getIdHorizon(), false);
                            }
                        }

                    }
                    else if(mis != null && !avancementAutomatiqueApresXMinutes && isAvancementAutomatique){

                        // Advances at once, with no delay check and no dialog kept for onPause.
                        AlerteMissionHelper.Companion.getInstance((AppCompatActivity) ac).avancerMissionAutomatique(mis, false, (AppCompatActivity) ac, false);

                    }
                }

            }
        };




        // Read before the switch; an id other than DETAILS or SIMULTANE leaves the frame
        // untouched.
        int idfragment = getIntent().getIntExtra(extraFragment, 0);
        boolean fromReleveKmFrag = getIntent().getBooleanExtra(extrafromReleveKM, false);

        fragment = null;
        try {
            FragmentManager fm = getSupportFragmentManager();
            switch (idfragment) {
                case DETAILS:
                    // A missing mission id passes -1 to the fragment.
                    fragment = MissionDetailsFragment.newInstance(getIntent().getLongExtra(extraIdMission, -1));
                    Bundle b = getIntent().getExtras();
                    if (b != null) {
                        // Each setter runs only when its key is in the extras, so absent keys keep
                        // the fragment's own defaults. The geofencing block also packs
                        // premiereAlerte and simulInSamePosition (the same keys as the extra
                        // constants) into an AvancementSemiAutoNotification.
                        if (b.containsKey(extraNotificationGeoFencing)) {
                            ((MissionDetailsFragment) fragment).setGeofencingNotification(getIntent().getBooleanExtra(extraNotificationGeoFencing, false));

                            boolean simulInSamePosition[]  = getIntent().getBooleanArrayExtra("simulInSamePosition");
                            boolean premiereAlerte  = getIntent().getBooleanExtra("premiereAlerte", false);

                            ((MissionDetailsFragment) fragment).setAvancementSemiAutoNotification(new AvancementSemiAutoNotification(premiereAlerte, simulInSamePosition));
                        }

                        if (b.containsKey(extraBtnStatut)){
                            ((MissionDetailsFragment) fragment).setAutoClicker(getIntent().getBooleanExtra(extraBtnStatut, false), getIntent().getBooleanExtra("geoFencing", false), getIntent().getBooleanExtra("geoFencingSemiAuto", false));
                        }

                        if (b.containsKey(extraGeofencingAuto)){
                            ((MissionDetailsFragment) fragment).setGeoFencingAuto( getIntent().getBooleanExtra(extraGeofencingAuto, false));
                        }
                    }

                    ((MissionDetailsFragment) fragment).setFromKMFragment(fromReleveKmFrag);
                    // There is no savedInstanceState check, so this runs on every creation and a
                    // fresh fragment replaces any restored one.
                    fm.beginTransaction().replace(R.id.frame, fragment, MissionDetailsFragment.TAG).commit();
                    break;
                case SIMULTANE:
                    // Created reflectively through the public no-argument constructor.
                    fragment = MissionsSimultaneFragment.class.newInstance();
                    fm.beginTransaction().replace(R.id.frame, fragment, MissionsSimultaneFragment.TAG).commit();
                    break;
            }
        } catch (Exception e) {
            // Any failure while building or committing is only printed, and the activity stays
            // open with whatever the frame already holds.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Toll crossing broadcasts are received only between onResume and onPause, through the
        // local broadcast manager.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PeageGeoFencing.PEAGE_CROSSING_INTENT);
        instance.registerReceiver(geoFencingPeageReceiver, intentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // A dialog still showing would outlive the paused screen, so the helper's block-broadcast
        // flag is set back to false before the dialog is dismissed.
        if (alertDialoggeoFencingTimer != null && alertDialoggeoFencingTimer.isShowing()) {
            AlerteMissionHelper.Companion.getInstance((AppCompatActivity) this).setShouldBlockBroadcast(false);
            alertDialoggeoFencingTimer.dismiss();
            alertDialoggeoFencingTimer = null;

        }

        // Cancels whatever timer the helper currently holds, if any.
        if (AlerteMissionHelper.Companion.getInstance((AppCompatActivity) MissionActivity.this).getTimer() != null) {
            Objects.requireNonNull(AlerteMissionHelper.Companion.getInstance((AppCompatActivity) this).getTimer()).cancel();
        }

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.unregisterReceiver(geoFencingReceiver);
        instance.unregisterReceiver(geoFencingPeageReceiver);

    }

    /**
     * Static, so it keeps only the activity passed in and no implicit outer reference.
     */
    private static class GeoFencingReceiver extends BroadcastReceiver {
        private Activity activity;

        public GeoFencingReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the toll id and the request code must be present (not -1) before the helper is
            // asked to confirm the crossing over the held activity; otherwise the broadcast is
            // dropped.
            int peageId = intent.getIntExtra("peage_id",-1);
            if (peageId != -1) {
                int requestCodePeage = intent.getIntExtra("request_code", -1);
                if (requestCodePeage != -1) {
                    AlertePeageHelper.Companion.getInstance(context).confirmPeageCrossing(activity, peageId,requestCodePeage);
                }
            }
        }

    }

}
