package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PeageCrossing;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameStatutMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.ui.activity.ReleveKMActivity;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.LogMissionHelper;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

// Handles the result of activities started from the mission screen: mission status changes,
// odometer entry, alerts and logging.
public class MissionDetailsFragment extends Fragment {

    public Mission mission;
    public Patient patient;

    private static AppCompatActivity ac;
    private Boolean isGeoFencing;
    private Boolean isSemiAuto;


    Double montant_entre;

    /**
     * Only request codes 1 and 2 are handled, and only when the launched screen returned RESULT_OK
     * with a "status" of "done". Any other result leaves the mission untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:

                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    if (bundle.getString("status").equalsIgnoreCase("done")) {
                        boolean avancerStatut = bundle.getBoolean("avancerStatut");
                        int selectedItemIndexSpinner = bundle.getInt("spinnerPosition");
                        // The advance flag and spinner position are passed back unchanged so the
                        // missing-documents dialog can resume the choice the user made before the
                        // activity was opened.
                        showDialogPiecesManquantes(avancerStatut, selectedItemIndexSpinner);
                    }

                }


                break;
            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    String status = bundle.getString("status");
                    boolean fromGeoFencingAuto = bundle.getBoolean("fromGeoAuto");

                    // Results flagged "fromGeoAuto" are skipped here. Only a manual "done"
                    // advances the mission below.
                    if (status.equalsIgnoreCase("done") && !fromGeoFencingAuto) {

                        SharedPreferences prefs = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                        // A counter setting of "0" (the default) turns odometer entry off. With it
                        // on, entry is required for next statuses 50 and 80, and for 90 only when
                        // the separate drop-off status is off.
                        if (Integer.parseInt(prefs.getString("parametres_compteur_mission", "0")) != 0
                                && (mission.getNextStatut(ac) == 50 || mission.getNextStatut(ac) == 80
                                || (mission.getNextStatut(ac) == 90 && !prefs.getBoolean("parametres_statut_depose", false)))) {
                            // Compteur actif : relever le compteur
                            Intent intent = new Intent(ac, ReleveKMActivity.class);
                            intent.putExtra("idMission", mission.getIdHorizon());
                            intent.putExtra("fromSignatureActivity", true);
                            intent.putExtra("isGeofencing", isGeoFencing);
                            // This is startActivity, not startActivityForResult, so the code below
                            // runs at once without waiting for the odometer entry.
                            ac.startActivity(intent);

                            // With grouped drop-off/finish, geofencing and drop-off status all on,
                            // the status advances here locally. This branch queues no status
                            // trame.
                            if (prefs.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && prefs.getBoolean("parametres_geofencing_active", false) && prefs.getBoolean("parametres_statut_depose", false)) {

                                // getNextStatut is read before changeStatut, so the mission moves
                                // exactly one step. The getStatut checks that follow see the new
                                // status.
                                mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);
                                mission.setSignatureFait(true);
                                mission.setPremiereAlerteInStatut(1);
                                mission.setFirstSound(true);
                                MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                                MyDataBase.getInstance(ac).Mission().insert(mission);
                                affichFromDB();

                                if (mission.getStatut() == 80 && mission.getVehicule().isAmbulance() && prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true)) {
                                    showDriverAlerte(prefs, true, false);
                                }
                                if (mission.getStatut() == 80 && prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }
                            } else if (mission.getNextStatut(ac) == 80 && !prefs.getBoolean("parametres_statut_depose", false)) {

                                if (prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    // The first-time flags are stored per mission in the database
                                    // so each prompt appears at most once for that mission.
                                    if (mission.getFirstTimeAlerteConducteur()) {
                                        showDriverAlerte(prefs, true, false);
                                        MyDataBase.getInstance(ac).Mission().updateFirstTimeAlereConducteur(mission.getIdHorizon(), false);
                                    }
                                }

                                if (prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    if (mission.getFirstTimeAlerte()) {
                                        new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                        mission.setFirstTimeAlerte(false);
                                        MyDataBase.getInstance(ac).Mission().updateFirstTimeAlere(mission.getIdHorizon(), false);
                                    }
                                }

                            }

                            // This runs after any advance above, so getNextStatut here reflects
                            // the status as it now stands.
                            if (mission.getNextStatut(ac) == 90 && !prefs.getBoolean("parametres_statut_depose", false)) {
                                // A null or zero amount means no cost has been entered yet, so the
                                // cost prompt is shown.
                                if (montant_entre == null || montant_entre == 0) {
                                    SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    showCoutCompteur(mPrefs2);
                                }
                            }

                        } else {

                            // This path covers a disabled counter or a next status that needs no
                            // odometer entry. It logs the change and queues a status trame.
                            Location loc = GpsCallback.getInstance().getCurrentLocation();

                            // Log mode 2 is used for automatic or semi-automatic geofencing, and
                            // mode 1 for a fully manual change.
                            if (mission.isGeofencingAuto()) {
                                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 2);
                            } else {
                                if (isSemiAuto) {
                                    LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 2);
                                } else
                                    LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac, loc, true, prefs.getBoolean("parametres_geofencing_active", false), 1);
                            }

                            List<Localisation> listpeage = new ArrayList<>();

                            // Toll crossings are attached only for moves to 80 or 90. For other
                            // statuses the trame carries an empty list.
                            if (mission.getNextStatut(ac) == 80 || mission.getNextStatut(ac) == 90) {

                                List<PeageCrossing> listPeage = PeageGeoFencing.Companion.getInstance(ac).getPeageCrossingAndMarkSent(mission);

                                listpeage = new ArrayList<>();

                                //PEAGE
                                for (PeageCrossing peage : listPeage) {
                                    listpeage.add(new Localisation(peage.getStringGpsTime(), peage.getStringRealTime(), null, peage.getPeagePos().getLat(), peage.getPeagePos().getLong(),
                                            peage.getGpsOrientation(), peage.getGpsSpeed(), peage.getGpsSatCount(), peage.getGpsSignalQuality()));
                                }
                            }


                            //GENERATION DE LA TRAME A ENVOYER
                            Trame trame = Trame.envoiStatut(new TrameStatutMission(mission.getIdHorizon(), mission.getNextStatutForHorizon(ac), montant_entre, mission.getHeureDeposeReelle(), listpeage));
                            // The trame is only stored in the database here, not sent.
                            MyDataBase.getInstance(ac).Trame().insert(trame);  //INSERTION DE LA TRAME DANS LA BASE DE DONNEE


                            MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);

                            mission.setSignatureFait(true);
                            mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                            mission.setPremiereAlerteInStatut(1);
                            mission.setFirstSound(true);
                            MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                            // The status has already advanced at this point, so 90 means the
                            // mission has just reached it.
                            if (mission.getStatut() == 90 && !prefs.getBoolean("parametres_statut_depose", false)) {

                                if (prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    showDriverAlerte(prefs, true, false);
                                }

                                if (prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }

                                if (montant_entre == null || montant_entre == 0) {
                                    SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                    showCoutCompteur(mPrefs2);
                                }
                            }

                            // In grouped mode the status advances a second time, drop-off then
                            // finish in one action. Only the first step was queued as a trame.
                            if (prefs.getBoolean("parametres_geofencing_regrouper_deposer_terminer", false) && prefs.getBoolean("parametres_geofencing_active", false) && prefs.getBoolean("parametres_statut_depose", false)) {

                                MyDataBase.getInstance(ac).Mission().updateSignatureMission(mission.getIdHorizon(), true);
                                mission.setSignatureFait(true);
                                mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
                                mission.setPremiereAlerteInStatut(1);
                                mission.setFirstSound(true);
                                MyDataBase.getInstance(ac).Mission().updatePremiereAlerte(mission.getIdHorizon(), 1);
                                MyDataBase.getInstance(ac).Mission().insert(mission);
                                affichFromDB();

                                if (mission.getStatut() == 90) {

                                    if (montant_entre == null || montant_entre == 0) {
                                        SharedPreferences mPrefs2 = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                                        showCoutCompteur(mPrefs2);
                                    }
                                }


                                if (mission.getStatut() == 90 && prefs.getBoolean("parametres_mission_conducteur_trajet_a_vide", true) && mission.getVehicule().isAmbulance()) {
                                    showDriverAlerte(prefs, true, false);
                                }
                                if (mission.getStatut() == 90 && prefs.getBoolean("parametres_mission_prochain_rdv", true)) {
                                    new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
                                }
                            }
                        }

                        // Both branches end here so the in-memory mission, including its new
                        // status and flags, is written back before the view reloads from the
                        // database.
                        MyDataBase.getInstance(ac).Mission().insert(mission);
                        affichFromDB();
                        SoundPlayer.stop();
                        // This break is reached only for a "done" result. Other outcomes of
                        // request 1 fall through to the outer break.
                        break;

                    }
                }

                break;
        }
    }

}
