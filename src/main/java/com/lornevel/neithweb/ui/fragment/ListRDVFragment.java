/*
 * Shows the appointment list of one patient, whose patient and mission ids come from the host
 * activity's intent extras. When the view is created, the fragment loads the patient and mission
 * from the local database and deletes that patient's stored appointments. It then publishes a
 * request frame and starts the refresh spinner. The list is redrawn only when a local broadcast
 * with action GET arrives; that broadcast reloads the in-progress missions from the database.
 * Receivers live between onResume and onPause, and each menu choice first asks a yes/no question
 * that sets meme_prestation before redirect runs.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeRDV;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.RDVActivity;
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter;
import com.lornevel.neithweb.ui.adapter.RDVListeAdapter;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.MenuItemHelper;
import com.lornevel.neithweb.ui.helper.ProfilPatientHelper;

import java.util.ArrayList;

public class ListRDVFragment extends Fragment {
    private AppCompatActivity ac;
    private ViewGroup vue;
    private RecyclerView listView;
    private BroadcastReceiver listeRDVReceiver;
    private BroadcastReceiver nouveauMessageReceiver;
    private IntentFilter filter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Menu menu;
    /**
     * Replaced as a whole on each actualiseRDV call rather than modified in place; it is empty
     * until the first GET broadcast.
     */
    private ArrayList<Mission> listeRDV = new ArrayList<>();

    private Patient patient;
    private Mission mission;

    private static final String TAG = ListRDVFragment.class.toString();
    /**
     * Class.toString adds a "class " prefix, so the action reads "class
     * com.lornevel.neithweb.ui.fragment.ListRDVFragment.GET"; senders must use this constant
     * rather than retype it.
     */
    public static final String GET = ListRDVFragment.class.toString() + ".GET";
    /**
     * The same key is read from the incoming intent and written to the RDVActivity intent in
     * redirect.
     */
    public static final String extraIdPatient = "idPatient";
    /**
     * Set to the mission's prestation id on "Oui" or to -1 on "Non" just before redirect forwards
     * it as the "prestation" extra.
     */
    long meme_prestation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_list_rdv, container, false);
        ac = (AppCompatActivity) getActivity();
        //get patient from id intent list patient
        Intent intent = ac.getIntent();
        // Falls back to -1 when the host intent carries no patient id.
        long idPatient = intent.getLongExtra(extraIdPatient, -1);
        patient = MyDataBase.getInstance(ac).Patient().getPatientbyIdHorizon(idPatient);
        // Runs before demandeListeRDV below, so the patient's stored appointments are cleared
        // before the new request is published.
        MyDataBase.getInstance(ac).RDV().deleteFromPatient(idPatient);
        //get mission from id intent list patient
        long idMission = ac.getIntent().getLongExtra("idMission", -1);
        mission = MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(idMission);

        super.setRetainInstance(true);
        setHasOptionsMenu(true);


        listView = vue.findViewById(R.id.main_liste_etiquette);
        swipeRefreshLayout = vue.findViewById(R.id.swipe_refresh_layout);

        // Depends on patient and swipeRefreshLayout, so it must stay after the lines that assign
        // them.
        demandeListeRDV();
        ProfilPatientHelper.Companion.afficherInfoPatientMinimal(ac, vue, patient, mission);

        // A pull only sends a new request; the list changes once the GET broadcast arrives.
        swipeRefreshLayout.setOnRefreshListener(this::demandeListeRDV);

        vue.findViewById(R.id.lrdv_creer_rdv).setOnClickListener(e -> new AlerteRDVHelper().showCreerRDV(ac, patient, mission));

        return vue;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.prdv, menu);
        MenuItemHelper.Companion.setMenuItems(ac, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on every resume and unregistered in onPause, so at most one is
        // registered at a time.
        listeRDVReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actualiseRDV();
            }
        };
        filter = new IntentFilter();
        filter.addAction(GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(listeRDVReceiver, filter);

        // menu stays null until onCreateOptionsMenu has run, which can happen after the first
        // resume.
        if (menu!=null)
            MenuItemHelper.Companion.setMenuItems(ac, menu);


        //avertir nouveau message
        nouveauMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MenuItemHelper.Companion.setMenuItems(ac, menu);
            }
        };

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(MessageFragment.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, filter1);

    }



    private void actualiseRDV() {
        listeRDV = MyDataBase.getInstance(ac).RDV().getMissionsEnCoursByPatientIdHorizon(patient.getIdHorizon());
        affichListeRDV();
    }

    private void affichListeRDV() {
        if(listeRDV.isEmpty()) {
            // With no appointments, a DescriptionAdapter takes the place of the list adapter.
            listView.setAdapter(new DescriptionAdapter(1));
        }
        else {
            listView.setAdapter(new RDVListeAdapter(listeRDV));
        }
        // Stops the spinner started in demandeListeRDV once the list is redrawn.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(listeRDVReceiver);
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);
    }


    //fonction to redirect properly
    public void redirect(MenuItem item){
        // Only the two ids below are handled; any other item id throws IllegalStateException.
        switch (item.getItemId()) {
            case R.id.add_people: {
                Intent add_people = new Intent(ac.getBaseContext(), RDVActivity.class);
                add_people.putExtra(extraIdPatient, patient.getIdHorizon());
                add_people.putExtra("idMission",mission.getIdHorizon());
                add_people.putExtra("typeCreation", "add_people");

                add_people.putExtra("prestation",meme_prestation);
                // CLEAR_TOP reuses an existing RDVActivity in the task and closes the activities
                // above it.
                add_people.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(add_people);
                break;
            }
            case R.id.action_messages: {
                Intent intent = new Intent(ac.getBaseContext(), BaseActivity.class);
                intent.putExtra("Tab_discussion", TabContactDiscussionFragment.TAG);
                startActivity(intent);
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The question is asked for every selected item, including messages. The item is handled
        // only after the user answers, through the button callbacks.
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle("Prochain RDV").setMessage(R.string.ajout_meme_prestation).setPositiveButton("Oui", (dialog, which) -> {
            meme_prestation = mission.getPrestationId();
             redirect(item);
        }).setNegativeButton("Non", (dialog, which) -> {
            meme_prestation = -1;
            redirect(item);

        });
        builder.show();

        // Returns at once to consume the event while the dialog is still open.
        return true;

    }


    private void demandeListeRDV() {
        // Posting defers the call until the layout can process it, so the spinner also shows when
        // this runs from onCreateView.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        // The id is sent as text; for example, 42 becomes "42" through the string concatenation.
        Trame trame = Trame.demandeListeRDV(new TrameDemandeListeRDV(""+patient.getIdHorizon()));
        Sender.publish(trame);
    }
}
