/*
 * Lists missions from the local database, either those in progress or finished ones, and asks for
 * a fresh mission list through Sender. On each resume it registers a local broadcast receiver for
 * the GET action, publishes a mission-list request frame and shows what the database already
 * holds. When a GET broadcast arrives, the list is read again from the database and rebuilt.
 * Swipe-to-refresh sends the same request. The receiver lives between resume and pause, and the
 * options menu opens the appointment screens.
 */
package com.lornevel.neithweb.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.ListRDVEnvoyeActivity;
import com.lornevel.neithweb.ui.activity.RDVActivity;
import com.lornevel.neithweb.ui.adapter.MissionEnCoursAdapter;
import com.lornevel.neithweb.ui.etiquette.EtiquetteMission;

import java.util.ArrayList;
import java.util.HashMap;

public class MissionsListeFragment extends Fragment {
    public static final String	TAG	= MissionsListeFragment.class.toString();

    /**
     * Broadcast action that makes this fragment, and MissionsSimultaneFragment, reload missions
     * from the database.
     */
    public static final String	GET	= MissionsListeFragment.class.toString() + ".GET";
    //param de tri de missions
    public static final int PATIENT = 1;
    public static final int BY_PATIENT = 2;
    private static final int BY_PARTENAIRE = 3;

    public static final int DEFAULT_PRESTATION = 0;
    public static final int GEO = 1;
    public static final int DEPART = 2;
    public static final int ARRIVEE = 3;
    public static final int PARTENAIRES = 4;

    public static final String PIECESACK = "Pi\u00e8cesManquantes";

    private RecyclerView listView;
    private ArrayList<Mission> listeMission;
    private MissionEnCoursAdapter etiquetteAdapter;
    private HashMap<String, Object> hMap;
    private Mission missionSelected;

    private boolean enCours = true;

    public static final String BUNDLE_EN_COURS = "en_cours";
    private BroadcastReceiver missionReceiver;
    /**
     * Flags keyed by a mission's Horizon id cast to int. They are cleared on swipe refresh, and
     * any true entry is set back to false when the list is redrawn.
     */
    private SparseBooleanArray updatedMission;

    private Dialog dialog;
    private AppCompatActivity ac;
    private SwipeRefreshLayout swipeRefreshLayout;

    public MissionsListeFragment() {
        listeMission = new ArrayList<>();
    }

    /**
     * With enCours true the fragment shows missions in progress; with false it shows finished
     * ones.
     */
    public static MissionsListeFragment newInstance(boolean enCours) {
        MissionsListeFragment missionsListeFragment = new MissionsListeFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_EN_COURS, enCours);
        missionsListeFragment.setArguments(args);
        return missionsListeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mission_liste, container, false);

        // The host activity is kept for contexts, broadcast registration and intents, and the
        // later lifecycle methods rely on it being set here.
        ac = (AppCompatActivity) getActivity();

        setHasOptionsMenu(true);

        hMap = new HashMap<>();
        updatedMission = new SparseBooleanArray();
        listView = view.findViewById(R.id.main_liste_etiquette);

        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        // A pull clears the update flags and sends a new request. The spinner stays until the GET
        // broadcast or a redraw turns it off.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            updatedMission.clear();
            demandeListeMission();
        });

        // The field default is overridden, so without arguments the fragment shows finished
        // missions, not those in progress.
        enCours =false;

        if (getArguments()!=null) {
            enCours = getArguments().getBoolean(BUNDLE_EN_COURS);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // onResume creates and registers a fresh receiver each time, so the current one is
        // unregistered on pause. onStop and onDestroy repeat the same cleanup.
        LocalBroadcastManager.getInstance(ac)
                .unregisterReceiver(missionReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        LocalBroadcastManager.getInstance(ac)
                .unregisterReceiver(missionReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        LocalBroadcastManager.getInstance(ac)
                .unregisterReceiver(missionReceiver);

    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mission, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_people:
                Intent creerRdv = new Intent(ac.getBaseContext(), RDVActivity.class);
                creerRdv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(creerRdv);
                return true;
            case R.id.show_people:
                Intent listeRdv = new Intent(ac.getBaseContext(), ListRDVEnvoyeActivity.class);
                listeRdv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(listeRdv);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // Read once per resume and captured by the receiver below, so a change to this preference
        // takes effect only after the next resume.
        boolean ordre_mission_sans_horaire = NeithWeb.getInstance().currentContext()
                .getSharedPreferences("parametre", Context.MODE_PRIVATE).getBoolean("parametres_mission_ordre_missions_sans_horaires", false);
        missionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts arriving after the fragment is detached are ignored, since the
                // database read and the views need the activity.
                if (!isAdded())
                    return;

                swipeRefreshLayout.setRefreshing(false);
                if (etiquetteAdapter != null) {
                    etiquetteAdapter.notifyDataSetChanged();
                }
                actualiseMissions(enCours, ordre_mission_sans_horaire);
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction(GET);
        LocalBroadcastManager.getInstance(ac)
                .registerReceiver(missionReceiver, filter);
        // Order matters here. demandeListeMission posts setRefreshing(true) to the view's queue,
        // then actualiseMissions calls setRefreshing(false) at once. The posted call runs last, so
        // the spinner stays on until the receiver answers.
        demandeListeMission();
        actualiseMissions(enCours, ordre_mission_sans_horaire);

    }

    private void demandeListeMission() {
        // Posted rather than called directly, so it runs after any synchronous
        // setRefreshing(false) in the same pass.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        Sender.publish(Trame.demandeListeMission(new TrameDemandeListeMission()));
    }

    private void actualiseMissions(boolean enCours, boolean ordre_mission_sans_horaire) {

        // When the fragment is not attached, the database is not read and the previous list is
        // redrawn unchanged.
        if (getActivity() != null && isAdded()) {
            Context context = ac;
            if (enCours) {

                // The order of in-progress missions depends on the missions-without-times
                // preference.
                listeMission = MyDataBase.getInstance(context).Mission().getMissionsEnCours(ordre_mission_sans_horaire);

            } else {
                listeMission = MyDataBase.getInstance(context).Mission().getMissionsTermine();
            }
        }
        affichListeMission();
    }

    private void affichListeMission() {
        // A fresh label list and adapter are built on every call, replacing the previous adapter
        // rather than updating it.
        ArrayList listeEtiquette = new ArrayList<>();

        for (Mission mission : listeMission) {
            // SparseBooleanArray.append with a key already present replaces its value, so a
            // mission flagged true is reset to false once it is shown.
            if (updatedMission.get((int) mission.getIdHorizon()))
                updatedMission.append((int) mission.getIdHorizon(), false);

            listeEtiquette.add(new EtiquetteMission(ac, mission));
        }

        etiquetteAdapter = new MissionEnCoursAdapter(getActivity(), listeEtiquette);
        listView.setAdapter(etiquetteAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }
}
