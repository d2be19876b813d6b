package com.lornevel.neithweb.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAckManuelMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.Speaker;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;

import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Mission detail screen. It draws the custom action bar with the problematique icon, handles the
 * menu actions and drops its local broadcast receivers and dialogs as it leaves the screen.
 */
public class MissionDetailsFragment extends Fragment {


    private static AppCompatActivity ac;
    public Mission mission;

    private BroadcastReceiver majPatient;
    private BroadcastReceiver majMission;

    private BroadcastReceiver AckPieceObtenu;
    private BroadcastReceiver PiecesManquantesReceiver;
    private BroadcastReceiver nouveauMessageReceiver;
    private BroadcastReceiver majGeoFencing;


    private BroadcastReceiver priseDeServiceReceiver;
    private BroadcastReceiver bilanVehiculeReceiver;
    private BroadcastReceiver majStatut;
    private BroadcastReceiver updatePauseReceiver;

    private Boolean autoClicker;
    private Boolean isGeoFencing;
    private Boolean isSemiAuto;
    private Boolean geofencingNotification;
    private AvancementSemiAutoNotification avancementSemiAutoNotification;
    private Boolean geofencingAuto;
    private Boolean isSansSignature;
    private boolean fromKMFragment;
    private Boolean inDialog;
    private BroadcastReceiver contactsReceiver;
    private AlertDialog dialog2;
    private Dialog dialog;



    private ArrayList<Etiquette> etiquettes;
    private ArrayList<Long> idsProblematique;

    private ProblematiqueAdapter adapterProblematique;
    private RecyclerView recyclerView;

    /**
     * Queues a manual acknowledgement frame for the mission, then moves it to a new status stamped
     * in UTC and saves it.
     */
    private void acquitterMission() {
        TrameAckManuelMission trame = new TrameAckManuelMission(mission.getIdHorizon());
        MyDataBase.getInstance(ac).Trame().insert(Trame.ackManuelMission(trame));
        // Only a mission at status 20 advances to its own next status. Any other status is
        // replaced by the one mapped from its Horizon status.
        if (mission.getStatut() == 20)
            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
        else mission.changeStatut(Statut.horizonToPDA(mission.getStatutHorizon()), new DateTime().withZone(DateTimeZone.UTC));
        MyDataBase.getInstance(ac).Mission().insert(mission);

    }

    private AlertDialog alertDialoggeoFencingTimer;

    @Override
    public void onPause() {
        // The helper's broadcast block is turned off before the timer dialog goes away, so the
        // flag does not stay set once this screen is paused.
        if (alertDialoggeoFencingTimer != null && alertDialoggeoFencingTimer.isShowing()) {
            AlerteMissionHelper alerteMissionHelper = AlerteMissionHelper.Companion.getInstance(ac);
            alerteMissionHelper.setShouldBlockBroadcast(false);
            alertDialoggeoFencingTimer.dismiss();
            alertDialoggeoFencingTimer = null;
        }
        super.onPause();
        // Each receiver is unregistered here on every pause.
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
        if (dialog != null) dialog.dismiss();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majMission);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majPatient);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(PiecesManquantesReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(AckPieceObtenu);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majGeoFencing);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(majStatut);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(priseDeServiceReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(bilanVehiculeReceiver);

        LocalBroadcastManager.getInstance(ac).unregisterReceiver(updatePauseReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, so no selection reaches the activity's own handling.
        switch (item.getItemId()) {
            case R.id.action_messages: {
                Intent i = new Intent(ac.getBaseContext(), BaseActivity.class);
                i.putExtra("Tab_discussion", TabContactDiscussionFragment.TAG);
                ac.startActivity(i);
                break;
            }
            case R.id.lecture_mission:
                String texte = mission.toSpeech();
                // Passes the mission's spoken text to the shared Speaker.
                Speaker.getInstance().add(texte);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is also dismissed in onPause and onDetach. Dismissing a dialog that is
        // already closed has no effect.
        if (dialog != null) dialog.dismiss();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Sets the three mode flags together in one call.
     */
    public void setAutoClicker(Boolean autoClicker, Boolean isGeoFencing,Boolean isSemiAuto) {
        this.autoClicker = autoClicker;
        this.isGeoFencing = isGeoFencing;
        this.isSemiAuto = isSemiAuto;
    }

    public Boolean getGeofencingNotification() {
        return geofencingNotification;
    }

    public void setGeofencingNotification(Boolean geofencingNotification) {
        this.geofencingNotification = geofencingNotification;
    }

    public AvancementSemiAutoNotification getAvancementSemiAutoNotification() {
        return avancementSemiAutoNotification;
    }

    public void setAvancementSemiAutoNotification(AvancementSemiAutoNotification avancementSemiAutoNotification) {
        this.avancementSemiAutoNotification = avancementSemiAutoNotification;
    }

    public void setGeoFencingAuto(Boolean geofencingAuto) {
        this.geofencingAuto = geofencingAuto;
    }

    public void setSansSignature(Boolean isSansSignature) {
        this.isSansSignature = isSansSignature;
    }

    public void setFromKMFragment(boolean fromKMFragment) {
        this.fromKMFragment = fromKMFragment;
    }

    private void actualiseListeProblematiqueMission() {
        // Returns early when the fragment is detached, because the refresh below needs the
        // activity.
        if (!isAdded()) return;
        idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
        affichListeProblematiqueMission();
    }

    private void affichListeProblematiqueMission() {
        if (isAdded()) {
            ActionBar actionBar = ac.getSupportActionBar();
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // A new custom view replaces the previous one on every refresh, so click listeners are
            // set again each time.
            View customNav = LayoutInflater.from(ac).inflate(R.layout.action_bar_custom, null);
            actionBar.setCustomView(customNav);
            actionBar.setDisplayHomeAsUpEnabled(true);
            TextView txt = customNav.findViewById(R.id.action_bar_title);
            // Shows the Horizon id, e.g. id 1234 gives "N°1234".
            txt.setText("N°" + mission.getIdHorizon());

                etiquettes = new ArrayList<>();
                // Ids whose problematique is not found are skipped, so the list can be shorter
                // than the id count.
                idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
                for (Long id : idsProblematique) {
                    Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(id);
                    // requireActivity() throws when the fragment is not attached, hence the
                    // isAdded() check on each pass.
                    if (problematique != null && isAdded()) {
                        etiquettes.add(new EtiquetteProbematique(requireActivity(), problematique));
                    }
                }

            // The adapter only exists once the dialog has been opened. While inDialog is true, the
            // open list is refreshed in place.
            if(inDialog)
                adapterProblematique.setProblematiques(etiquettes);
            // The icon is shown whenever there is at least one id, even if none of them resolved
            // to a problematique.
            if (idsProblematique.size() > 0) {
                ImageView imageView = customNav.findViewById(R.id.action_bar_icon);
                imageView.setVisibility(View.VISIBLE);

                // Opens a dialog listing the mission's problematiques
                imageView.setOnClickListener(v -> {
                    LayoutInflater inflater1 = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                    View mView = inflater1.inflate(R.layout.alerte_liste_problematique, null);


                    recyclerView = mView.findViewById(R.id.recycler_view);
                    // The list is read again at click time, so the dialog shows the current
                    // problematiques.
                    etiquettes = new ArrayList<>();
                    idsProblematique = MyDataBase.getInstance().Problematique().getIdsProblematiquesMission(mission);
                    for (Long id : idsProblematique) {
                        Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(id);
                        if (problematique != null) {
                            etiquettes.add(new EtiquetteProbematique(requireActivity(), problematique));
                        }
                    }
                    adapterProblematique = new ProblematiqueAdapter(etiquettes);
                    recyclerView.setAdapter(adapterProblematique);
                    dialog2 = new AlertDialog.Builder(ac, R.style.AlerteTheme)
                            .setView(mView).create();

                    View btnAnnuler = mView.findViewById(R.id.alerte_annuler_liste);
                    btnAnnuler.setOnClickListener(v1 -> {
                        dialog2.dismiss();
                        // Only this button clears inDialog.
                        inDialog = false;
                    });

                    dialog2.show();
                    // Marks the dialog as open so later refreshes reach its adapter.
                    inDialog = true;

                });

            }

        }
    }

}
