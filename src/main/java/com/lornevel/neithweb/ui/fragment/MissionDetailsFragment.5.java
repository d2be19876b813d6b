package com.lornevel.neithweb.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.AvancementSemiAutoNotification;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.broadcastReceiver.UpdatePauseReceiver;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.Localiser;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.adapter.DocumentMissionAdapter;
import com.lornevel.neithweb.ui.adapter.DocumentPatientAdapter;
import com.lornevel.neithweb.ui.adapter.PiecesManquantesAdapter;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.MenuItemHelper;

import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Detail screen for a single mission. Each onResume rebuilds the screen from the database and
 * registers the local broadcast receivers that keep it current.
 */
public class MissionDetailsFragment extends Fragment {
    public static final String TAG = MissionDetailsFragment.class.toString();
    /**
     * GET and GETPATIENT are prefixes. The receivers append the mission's prestation id or the
     * patient's IdHorizon, so each instance hears only its own updates.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    public static final String GETPATIENT = MissionDetailsFragment.class.toString() + ".GETPATIENT";
    private BroadcastReceiver nouveauMessageReceiver;
    private BroadcastReceiver majMission;
    private BroadcastReceiver majGeoFencing;
    private BroadcastReceiver bilanVehiculeReceiver;
    private BroadcastReceiver updatePauseReceiver;
    private BroadcastReceiver majStatut;
    private BroadcastReceiver priseDeServiceReceiver;
    private BroadcastReceiver problematiqueReceiver;
    private BroadcastReceiver PiecesManquantesReceiver;
    private BroadcastReceiver AckPieceObtenu;
    private BroadcastReceiver majPatient;
    private Boolean autoClicker;
    private Boolean geofencingAuto;
    private Boolean isGeoFencing;
    private AlertDialog.Builder alrtMaj;
    private Dialog dialog;
    public Patient patient;

    public Mission mission;
    /**
     * This field is static, so every instance shares the last activity stored here.
     */
    private static AppCompatActivity ac;
    private Menu menu;
    private Boolean isSemiAuto;
    Double montant_entre;
    private Boolean geofencingNotification;
    private AvancementSemiAutoNotification avancementSemiAutoNotification;
    private AlertDialog alertDialoggeoFencingTimer;
    private ViewGroup vue;
    private ArrayList<PiecesManquantes> listePieces;
    private boolean fromKMFragment;
    private PiecesManquantesAdapter piecesManquantesAdapter;
    private ArrayList<Document> listeDocumentsMission;
    private RecyclerView lvDocMission;
    private ArrayList<Document> listeDocumentsPatient;
    private RecyclerView lvDocPatient;
    
    /**
     * Each resume creates fresh receiver objects and registers them. The fields always point to
     * the most recently registered ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        affichFromDB();

        // This is captured by the majStatut receiver, which is why it must be final.
        final SharedPreferences param = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        if(menu != null){
            MenuItemHelper.Companion.setMenuItems(ac,menu);
        }

        nouveauMessageReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(menu != null){
                    MenuItemHelper.Companion.setMenuItems(ac,menu);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MessageFragment.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, intentFilter);

        PiecesManquantesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The list is taken as sent, and the screen is then redrawn from the database.
                listePieces = (ArrayList<PiecesManquantes>) intent.getSerializableExtra("List");
                affichFromDB();
            }
        };

        // Prise de service
        priseDeServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // si position mission != position vehicule
                if (intent.getBooleanExtra("positionNonCorrecte", false)) {
                    Toast.makeText(ac, R.string.pds_fds_gdt_notconnected1, Toast.LENGTH_LONG).show();
                    Toast.makeText(ac, R.string.pds_fds_gdt_notconnected2, Toast.LENGTH_LONG).show();
                } else {
                    // When the position extras are missing, latitude and longitude default to 0.0.
                    showAlertePriseDeService(intent.getBooleanExtra("alerter", false), intent.getBooleanExtra("connexionNotPds", false), intent.getBooleanExtra("print", false), intent.getFloatExtra("positionLaltitude", (float) 0.0), intent.getFloatExtra("positionLongitude", (float) 0.0), intent.getDoubleExtra("extraDistance", 0.0));
                }
            }
        };
        IntentFilter intentFilterPDS = new IntentFilter();
        intentFilterPDS.addAction("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
        LocalBroadcastManager.getInstance(ac).registerReceiver(priseDeServiceReceiver, intentFilterPDS);

        bilanVehiculeReceiver = new BilanVehiculeReceiver(MissionDetailsFragment.this);
        IntentFilter intentFilterBilan = new IntentFilter();
        intentFilterBilan.addAction(getString(R.string.loaded_bilan_vehicule));
        LocalBroadcastManager.getInstance(ac).registerReceiver(bilanVehiculeReceiver, intentFilterBilan);

        updatePauseReceiver = new UpdatePauseReceiver(ac);
        IntentFilter intentFilterPause = new IntentFilter();
        intentFilterPause.addAction("update_pause");
        LocalBroadcastManager.getInstance(ac).registerReceiver(updatePauseReceiver, intentFilterPause);

        AckPieceObtenu = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("Ack")) {
                    ArrayList<PiecesManquantes> list = (ArrayList<PiecesManquantes>) intent.getSerializableExtra("Ack");
                    // An empty or acknowledged list changes nothing, and the adapter is refreshed
                    // only after the insert.
                    if (list.size() > 0) {
                        for (
                                PiecesManquantes piecesDb : list
                        ) {
                            // Etat 0 is stored as received. Etat 3 takes the etat already stored
                            // for that IdHorizon. Any other etat becomes 1.
                            if (piecesDb.getEtat() != 0) {
                                if (piecesDb.getEtat() == 3) {
                                    piecesDb.setEtat(MyDataBase.getInstance(ac).PieceManquante().getPieceByIdHorizon(piecesDb.getIdHorizon_PieceAReclamer()).getEtat());
                                } else {
                                    piecesDb.setEtat(1);
                                }
                            }
                        }
                        MyDataBase.getInstance(ac).PieceManquante().insert(list);
                        if (piecesManquantesAdapter != null) {
                            piecesManquantesAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };

        problematiqueReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actualiseListeProblematiqueMission();
            }
        };
        IntentFilter problematiqueIntentFilter = new IntentFilter();
        problematiqueIntentFilter.addAction(MainFragment.GET);
        // LocalBroadcastManager keeps one instance per application context, so requireActivity(),
        // getContext() and ac all reach the same manager.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(problematiqueReceiver, problematiqueIntentFilter);

        IntentFilter filterAck = new IntentFilter();
        filterAck.addAction("PiécesManquantes");
        IntentFilter PieceIntentFilter = new IntentFilter();
        PieceIntentFilter.addAction(MissionDetailsFragment.GET);

        LocalBroadcastManager.getInstance(ac).registerReceiver(AckPieceObtenu, filterAck);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(PiecesManquantesReceiver, PieceIntentFilter);

        majMission = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The open dialog is closed before the update popup, so two popups never stack.
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                // The popup shows unless the sender explicitly passes false.
                if (intent.getBooleanExtra("SHOW_POPUP", true)){
                    alrtMaj = new AlertDialog.Builder(ac);
                    alrtMaj.setTitle(getString(R.string.maj_mission_titre, mission.getPrestationId()))
                            .setMessage(R.string.maj_mission_msg)
                            .create().show();
                }
                affichFromDB();
            }
        };
        IntentFilter majMissionIntentFilter = new IntentFilter();
        // Without a mission there is nothing to display, so the activity closes. Returning here
        // leaves the receivers below this point unregistered.
        if (mission == null){
            getActivity().finish();
            return;
        }else{
            // The action is suffixed with the prestation id, so updates for other missions do not
            // reach this screen.
            majMissionIntentFilter.addAction(MissionDetailsFragment.GET + mission.getPrestationId());
            LocalBroadcastManager.getInstance(ac).registerReceiver(majMission, majMissionIntentFilter);
        }

        majPatient = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog = null;
                }
                alrtMaj = new AlertDialog.Builder(ac);
                alrtMaj.setTitle(getString(R.string.maj_patient_titre, mission.getClientMobile().getIdHorizon()))
                        .setMessage(R.string.maj_patient_msg)
                        .create().show();

                affichFromDB();
            }
        };
        IntentFilter majPatientIntentFilter = new IntentFilter();
        // This relies on the null check above, because mission is dereferenced without a guard.
        majPatientIntentFilter.addAction(MissionDetailsFragment.GETPATIENT + mission.getClientMobile().getIdHorizon());
        LocalBroadcastManager.getInstance(ac).registerReceiver(majPatient, majPatientIntentFilter);

        majGeoFencing = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long idMission = intent.getLongExtra("idMission", -1);
                boolean premiereAlerte = intent.getBooleanExtra("isPremiereAlerte", false);
                isGeoFencing = intent.getBooleanExtra("geoFencing", false);
                boolean isAvancementAutomatiqueApresXMinutes = intent.getBooleanExtra("isAvancementAutomatiqueApresXMinutes", false);
                // An int extra is widened to long. -1 means no status was sent.
                long statutAvancementAutomatique = intent.getIntExtra("statutAvancementAutomatique", -1);
                boolean isAvancementAutomatique = intent.getBooleanExtra("isAvancementAutomatique",false);
                boolean isFromDetailsMission = intent.getBooleanExtra("isFromDetailsMission",false);
                boolean sansSignature = intent.getBooleanExtra("sansSignature",false);

                if (idMission != -1) {
                    boolean[] simuInSamePosition = intent.getBooleanArrayExtra("simulInSamePosition");
                    // This local mission is the one named by the broadcast and may differ from the
                    // fragment's mission field.
                    Mission mission = MyDataBase.getInstance(ac).Mission().getMission(idMission);
                    // -1 stands for no mission, so it never matches a sent status. Every advance
                    // below requires it to equal the broadcast status.
                    int statutVoulu = mission != null ? mission.prochainStatutHorizon(context) : -1;
                    if (mission != null && !isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
                        if (statutVoulu == statutAvancementAutomatique){
                            // This is the plain geofencing case: it only asks the driver to
                            // confirm, and only when the broadcast status is the next one
                            // expected.
                            alertDialoggeoFencingTimer = AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true,false,premiereAlerte,simuInSamePosition);
                        }
                    } else if (mission != null && isAvancementAutomatiqueApresXMinutes && !isAvancementAutomatique) {
                        long startTime = System.currentTimeMillis();
                        long endTime = 0;
                        int secondeFromLastEndTime = 0;

                        // Only these statuses carry a stored first-alert time. Any other status
                        // skips the delay, so it always falls through to the confirmation dialog.
                        if (statutAvancementAutomatique == 30 || statutAvancementAutomatique == 20 || statutAvancementAutomatique == 40 || statutAvancementAutomatique == 60 || statutAvancementAutomatique == 50) {
                            // The delay is read as a count of minutes. See the comparison below.
                            secondeFromLastEndTime = intent.getIntExtra("dureeAvancementAutomatique", 0);

                            if (statutAvancementAutomatique == 20) {
                                // On the first alert for a status, the current time is recorded in
                                // memory and in the database, and the delay starts counting from
                                // now.
                                if (mission.getHeureFinPremiereAlerteArriveeSurZone() == null || mission.getHeureFinPremiereAlerteArriveeSurZone().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeSurZone(GestionDate.toDBString(new DateTime()));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeSurZone(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    // On later alerts the delay is measured from the stored
                                    // first-alert time.
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeSurZone()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 40) {
                                if (mission.getHeureFinPremiereAlerteArriveeDestination() == null || mission.getHeureFinPremiereAlerteArriveeDestination().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeDestination(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeADestination(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeDestination()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 50) {
                                if (mission.getHeureFinPremiereAlerteArriveeDepose() == null || mission.getHeureFinPremiereAlerteArriveeDepose().equals("")) {
                                    mission.setHeureFinPremiereAlerteArriveeDepose(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteArriveeDepose(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteArriveeDepose()).getMillis();
                                }
                            } else if (statutAvancementAutomatique == 30) {
                                if (mission.getHeureFinPremiereAlertePEC() == null || mission.getHeureFinPremiereAlertePEC().equals("")) {
                                    mission.setHeureFinPremiereAlertePEC(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlertePEC(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlertePEC()).getMillis();
                                }
                            } else {
                                if (mission.getHeureFinPremiereAlerteTerminer() == null || mission.getHeureFinPremiereAlerteTerminer().equals("")) {
                                    mission.setHeureFinPremiereAlerteTerminer(GestionDate.toDBString(new DateTime(DateTimeZone.UTC)));
                                    MyDataBase.getInstance(ac).Mission().updateHeureFinPremiereAlerteTerminer(mission.getIdHorizon(), (new DateTime(DateTimeZone.UTC)).toString());
                                    endTime = startTime;
                                } else {
                                    endTime = new DateTime(mission.getHeureFinPremiereAlerteTerminer()).getMillis();
                                }
                            }
                        } else {
                            endTime = startTime;
                            secondeFromLastEndTime = 0;
                        }
                        // The delay is converted from minutes to milliseconds. For example, a
                        // delay of 5 gives 5 × 60 × 1000 = 300000 ms. On the first alert endTime
                        // equals startTime, so the difference is 0 and the mission is never
                        // advanced on that alert.
                        if ((startTime - endTime) > (secondeFromLastEndTime * 60 * 1000) && statutVoulu == statutAvancementAutomatique) {
                            AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatiquement(mission, false, ac, mission.prochainStatutHorizon(context),sansSignature);
                            // The no-signature flag is used once and then cleared in memory and in
                            // the database.
                            if(sansSignature){
                                mission.setAvancementSansSignature(false);
                                MyDataBase.getInstance(ac).Mission().updateAvancementSansSignature(mission.getIdHorizon(),false);
                            }
                        } else {
                            // If the delay has not elapsed yet, the driver is asked to confirm,
                            // provided the status still matches.
                            if (statutVoulu == statutAvancementAutomatique){
                                alertDialoggeoFencingTimer =  AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true,false,premiereAlerte,simuInSamePosition);
                            }
                        }
                    } else if (mission != null && !isAvancementAutomatiqueApresXMinutes && isAvancementAutomatique && statutVoulu == statutAvancementAutomatique) {
                        // In fully automatic mode the mission advances with no dialog and no
                        // delay.
                        AlerteMissionHelper.Companion.getInstance(ac).avancerMissionAutomatique(mission, false, ac, false);
                    }
                }
                affichFromDB();
            }
        };
        IntentFilter majGeoFencingIntentFilter = new IntentFilter();
        majGeoFencingIntentFilter.addAction(Localiser.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(majGeoFencing, majGeoFencingIntentFilter);

        majStatut = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long idMission = intent.getLongExtra("idMission", -1);
                isGeoFencing = intent.getBooleanExtra("geoFencing", false);
                isSemiAuto = intent.getBooleanExtra("geoFencingSemiAuto", false);
                boolean geofencingAuto1 = intent.getBooleanExtra("geofencingAuto", false);
                if (idMission != -1) {
                    Mission missionOfFragment = MyDataBase.getInstance(ac).Mission().getMission(idMission);
                    if (missionOfFragment != null) {
                        // A broadcast for this screen's mission updates the automatic flag and
                        // advances the mission. This is skipped only when the flag is true and the
                        // mission belongs to a simultaneous group.
                        if (missionOfFragment.getId() == mission.getId()) {
                            boolean isSimul = MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()) != -1;
                            if (!geofencingAuto1 || !isSimul) {
                                geofencingAuto = geofencingAuto1;
                                MyDataBase.getInstance(ac).Mission().updateGeofencingAuto(mission.getId(), geofencingAuto);
                                avancermission(param);
                            }
                        } else {
                            // A broadcast for another mission replaces this screen with that
                            // mission's screen. The new screen is marked to auto-click so its own
                            // onResume triggers the status advance.
                            FragmentManager fragmentManager = ac.getSupportFragmentManager();
                            Fragment f = newInstance(intent.getLongExtra("idMission", -1));
                            ((MissionDetailsFragment) f).setAutoClicker(true,isGeoFencing,isSemiAuto);
                            ((MissionDetailsFragment) f).setGeoFencingAuto(geofencingAuto1);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame, f, MissionDetailsFragment.TAG)
                                    .commit();
                        }
                    }
                }
                affichFromDB();
            }
        };
        IntentFilter majStatutIntentFilter = new IntentFilter();
        majStatutIntentFilter.addAction(Statut.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(majStatut, majStatutIntentFilter);

        // This is a one-shot flag, reset before the dialog opens so a later resume does not show
        // it again.
        if (geofencingNotification != null && geofencingNotification){
            geofencingNotification = false;
            AlerteMissionHelper.Companion.getInstance(ac).confimerAvancement(ac, mission, true, true, avancementSemiAutoNotification.premiereAlerte, avancementSemiAutoNotification.simulInSamePosition);
        }

        // This is also reset before use, so the automatic click happens only once per request. A
        // mission at status 10 is acknowledged before its status zone is clicked.
        if(autoClicker != null && autoClicker){
            autoClicker = false;
            if (mission.getStatut() == 10) {
                acquitterMission();
            }
            vue.findViewById(R.id.dtm_statut_zone).performClick();
        }

        // At status 80, the counter cost prompt appears until a non-zero amount has been entered.
        if(mission.getStatut() == 80){
            if(montant_entre == null || montant_entre == 0) {
                showCoutCompteur(ac.getSharedPreferences("parametre", Context.MODE_PRIVATE));
            }
        }

        // Integer.parseInt throws if the counter preference holds a non-numeric string. This check
        // does not reset fromKMFragment, so the appointment prompt below can follow in the same
        // resume.
        if (mission.getStatut() == 90
                && (Integer.parseInt(param.getString("parametres_compteur_mission", "0")) != 0 && param.getBoolean("parametres_mission_conducteur_trajet_a_vide", false))
                && mission.getVehicule().isAmbulance() && fromKMFragment
                && !param.getBoolean("parametres_statut_depose", false)) {
            showDriverAlerte(param,true,false);
        }

        if((mission.getStatut() == 90) && (Integer.parseInt(param.getString("parametres_compteur_mission", "0")) != 0 && param.getBoolean("parametres_mission_prochain_rdv", false)) && fromKMFragment && !param.getBoolean("parametres_statut_depose",false)){
            // The flag is cleared so the next-appointment prompt appears only once after returning
            // from the kilometre screen.
            fromKMFragment = false;
            new AlerteRDVHelper().showCreerRDV(ac,patient,mission);
        }

        // The Vitale scan button is only shown once. This code never hides it again.
        if (MyDataBase.getInstance(ac).Document().getVitaleCardDocument(mission.getClientMobile().getIdHorizon()) != null) {
            View view = vue.findViewById(R.id.btn_scan_vital);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Only the list for the selected tab is reloaded. A selected mission-documents button
        // selects the mission list, otherwise the patient list is used.
        if(vue.findViewById(R.id.dtm_document_mission_btn).isSelected()){
            listeDocumentsMission = MyDataBase.getInstance(getActivity()).Document().getDocumentsMission(mission.getIdHorizon(), 0);
            lvDocMission.setAdapter(new DocumentMissionAdapter(listeDocumentsMission));
        }else {
            listeDocumentsPatient = MyDataBase.getInstance(getActivity()).Document().getDocumentsPatient((int) patient.getIdHorizon(), 1);
            lvDocPatient.setAdapter(new DocumentPatientAdapter(listeDocumentsPatient));
        }
    }

}
