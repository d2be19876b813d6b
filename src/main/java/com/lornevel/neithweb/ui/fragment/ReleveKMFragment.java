/*
 * Collects an odometer reading for the mission whose id arrives in the Intent, checks it against
 * the vehicle's stored counter readings, and then moves the mission to its next status.
 * onCreateView loads the mission and, when it is found, caps the number of typed digits through
 * KilometrageTextWatcher using the "parametres_compteur_mission" setting. onBtValid parses the
 * input. When the next status is 50 or 80, it calls creerReleverKilometrique, which rebuilds the
 * full mileage from the typed digits with getKmReel, validates it against the readings returned by
 * findBefore and findAfter in creerReleveKilometrique, and saves it. A status frame is then
 * queued, the mission row is updated, and MissionActivity is restarted with CLEAR_TOP.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.ReleveKM;
import com.lornevel.neithweb.beans.VehiculeCompteur;
import com.lornevel.neithweb.beans.VehiculeSanitaire;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameStatutMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.VehiculeCompteurTable;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.helper.LogMissionHelper;
import com.lornevel.outils.EmogiFilterJava;
import com.lornevel.outils.ToastUtils;

import java.util.Objects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Fragment affichant la saisi du km pour valider un statut.
 */
public class ReleveKMFragment extends Fragment {
    public static final String TAG = ReleveKMFragment.class.toString();
    public static final String GET = TAG + ".GET";
    /**
     * Read from the "fromSignatureActivity" Intent extra; when true, onBtValid also marks the
     * mission's signature as done after saving the status.
     */
    boolean fromSignatureActivity;
    private ViewGroup vue;
    private Mission mission;
    private AppCompatActivity ac;
    private EditText etxtKilometrage;
    /**
     * Passed as the amount argument to both TrameStatutMission constructors in onBtValid.
     */
    double montant_entre;
    /**
     * Maximum number of digits the user may type, read once in onCreateView; it also caps the
     * power of ten used by getKmReel. It stays 0 when no valid mission is found.
     */
    private int nb_caracteres_km;

    private Boolean isGeoFencing = false;
    /**
     * Decides the last argument of logMission in onBtValid: 2 when semi-automatic, 1 otherwise.
     */
    private Boolean isSemiAuto = false;

    public ReleveKMFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        this.vue = (ViewGroup)inflater.inflate(R.layout.fragment_relevekm, container, false);
        // Keeps this fragment instance across configuration changes, so the mission and the parsed
        // settings survive a rotation.
        this.setRetainInstance(true);
        ac = (AppCompatActivity) Objects.requireNonNull(getActivity());
        // -1 is the "no mission" marker; the guard below accepts only positive ids.
        long idMission = ac.getIntent().getLongExtra("idMission",-1);
        this.fromSignatureActivity = Objects.requireNonNull(ac).getIntent().getBooleanExtra("fromSignatureActivity", false);
        this.isGeoFencing = Objects.requireNonNull(ac).getIntent().getBooleanExtra("isGeofencing",false);
        this.isSemiAuto = Objects.requireNonNull(ac).getIntent().getBooleanExtra("extraSemiAuto", false);
        mission = MyDataBase.getInstance(ac)
                .Mission()
                .getMissionByIdHorizon(idMission);
        etxtKilometrage = vue.findViewById(R.id.kilometrage_etxt);
        etxtKilometrage.requestFocus();
        ac.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The digit limit, emoji filter and numeric keyboard are installed only for a real
        // mission; otherwise the field stays unrestricted.
        if(mission != null && mission.getIdHorizon() > 0 && idMission > 0){
                // The setting is stored as a string, so a non-numeric value makes parseInt throw.
                // With the default "0", the watcher accepts only empty text and reverts every
                // keystroke.
                nb_caracteres_km =
                Integer.parseInt(ac
                        .getSharedPreferences("parametre", Context.MODE_PRIVATE)
                        .getString("parametres_compteur_mission","0"));
                etxtKilometrage.addTextChangedListener(new KilometrageTextWatcher());
                EmogiFilterJava.disableEmojisEditText(etxtKilometrage);
                etxtKilometrage.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        return vue;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Validates the typed reading, records a counter reading for statuses 50 and 80, queues the
     * status frame and mission log, persists the new status, then returns to MissionActivity and
     * finishes the host activity.
     */
    public void onBtValid(View view){
        EmogiFilterJava.disableEmojisEditText(etxtKilometrage);
        String kilometrage_str = etxtKilometrage.getText().toString();
        if (kilometrage_str.isBlank()) {
            Toast.makeText(getActivity(), R.string.notempty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-numeric or too-large value (more than Integer.MAX_VALUE, e.g. eleven digits) fails
        // here and shows the same "not empty" toast.
        int kilometrage = 0;
        try {
           kilometrage = Integer.parseInt(kilometrage_str);
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity(), R.string.notempty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Status 50 stores the typed text as the mission km. Status 80 stores the distance since
        // the previous reading and queues a ReleveKM frame. Any other status skips the counter
        // entirely.
        int nextStatut = mission.getNextStatut(ac);
        
        if (nextStatut == 50) {
            try {
                CreationReveleCompteurResult result = creerReleverKilometrique(kilometrage, kilometrage_str.length());
                // A null result means no connected identification, no resolvable vehicle, or a
                // reading already exists at the same instant; the click then ends silently with no
                // toast.
                if (result == null) {
                    return;
                }
            } catch(IllegalArgumentException e) {
                // Ordering and tolerance violations are thrown with a user-facing French message,
                // shown here in a large toast.
                ToastUtils.showLargeToast(getActivity(), e.getMessage());
                return;
            }

            mission.setKm_mission(kilometrage_str);
        } else if (nextStatut == 80) {
            CreationReveleCompteurResult result;
            try {
                result = creerReleverKilometrique(kilometrage, kilometrage_str.length());
                if (result == null) {
                    return;
                }
            } catch(IllegalArgumentException e) {
                ToastUtils.showLargeToast(getActivity(), e.getMessage());
                return;
            }

            // The difference is the rebuilt mileage minus the previous reading; for example, a
            // previous reading of 12873 and a rebuilt value of 12895 give "22".
            String kmReleve = String.valueOf(result.getDiff());
            mission.setKm_mission(kmReleve);

            // The horizon id is narrowed from long to int for the ReleveKM frame.
            ReleveKM km = new ReleveKM((int)mission.getIdHorizon(), kmReleve);

            MyDataBase.getInstance(vue.getContext())
                    .Trame()
                    .insert(Trame.envoiReleveKM(km));
        }

        Location loc_actuelle = GpsCallback.getInstance().getCurrentLocation();

        SharedPreferences prefs = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);

        TrameStatutMission trameStatutMission;

        // Status 80 also deletes the mission's toll crossings and sends the real drop-off time.
        // Other statuses send a null time and an empty list. Both branches log the mission the
        // same way.
        if(mission.getNextStatut(ac) == 80){
            MyDataBase.getInstance().PeageCrossing().deleteByMissionId(mission.getIdHorizon());
            trameStatutMission = new TrameStatutMission(
                    mission.getIdHorizon(),
                    mission.getNextStatutForHorizon(ac),
                    this.montant_entre,
                    mission.getHeureDeposeReelle(),
                    null);
            if(isSemiAuto){
                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac,loc_actuelle,true,
                        prefs.getBoolean("parametres_geofencing_active",false), 2);
            }else{
                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac,loc_actuelle,true,
                        prefs.getBoolean("parametres_geofencing_active",false), 1);
            }
        }else {
            trameStatutMission = new TrameStatutMission(
                    mission.getIdHorizon(),
                    mission.getNextStatutForHorizon(ac),
                    this.montant_entre,
                    null, new ArrayList<>());
            if(isSemiAuto){
                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac,loc_actuelle,true,
                        prefs.getBoolean("parametres_geofencing_active",false), 2);
            }else{
                LogMissionHelper.Companion.getInstance(ac).logMission(mission, ac,loc_actuelle,true,
                        prefs.getBoolean("parametres_geofencing_active",false), 1);
            }
        }

        Trame trame = Trame.envoiStatut(trameStatutMission);

        MyDataBase.getInstance(ac)
                .Trame()
                .insert(trame);

        // The status frame is queued before the status changes. The new status is stamped with the
        // current UTC time, and the first-alert flag is reset both on the object and in the
        // database.
        mission.changeStatut(mission.getNextStatut(ac), new DateTime().withZone(DateTimeZone.UTC));
        mission.setPremiereAlerteInStatut(1);
        mission.setFirstSound(true);
        MyDataBase.getInstance(ac)
                .Mission()
                .updatePremiereAlerte(mission.getIdHorizon(), 1);
        MyDataBase.getInstance(ac)
                .Mission()
                .insert(mission);
        // Only set when the flow started from the signature screen.
        if(fromSignatureActivity) {
            mission.setSignatureFait(true);
            MyDataBase.getInstance(ac)
                    .Mission()
                    .updateSignatureMission(mission.getIdHorizon(), true);
        }
        // CLEAR_TOP brings back an existing MissionActivity. The "fragment" extra selects page 1
        // when simultaneous patients exist, and page 0 otherwise.
        Intent intent = new Intent(ac, MissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("idMission", mission.getId());
        if (!mission.getPatientsSimultanes().isEmpty()) {
            intent.putExtra("fragment", 1);
        }else{
            intent.putExtra("fragment", 0);
        }
        intent.putExtra("fromReleveKmFragment", true);
        ac.startActivity(intent);
        getActivity().finish();
    }

    /**
     * Pairs the saved counter reading with the distance driven since the previous reading.
     */
    private class CreationReveleCompteurResult {
        private VehiculeCompteur vehiculeCompteur;
        private int diff;

        public CreationReveleCompteurResult(VehiculeCompteur vehiculeCompteur, int diff) {
            this.vehiculeCompteur = vehiculeCompteur;
            this.diff = diff;
        }

        public VehiculeCompteur getVehiculeCompteur() {
            return vehiculeCompteur;
        }

        public int getDiff() {
            return diff;
        }
    }

    /**
     * Rebuilds the full mileage from the last typed digits. Example with nb_caracteres_km 3,
     * previous 12873, typed "450": puissance is 1000, the base is 12000, and 12450 is below 12873,
     * so one block is added to give 13450. Typing "95" gives puissance 100 and 12800 + 95 = 12895,
     * kept as is.
     */
    private int getKmReel(int kmReleve, int valeurSaisie, int nbCaracteresSaisis) {
        int puissance = (int)Math.pow(10, Math.min(nb_caracteres_km, nbCaracteresSaisis));
        int partieEntiere = (kmReleve / puissance) * puissance;
        int km = partieEntiere + valeurSaisie;
        // The typed digits are lower than the previous reading's low digits, so the counter is
        // taken to have passed the next block of 10^n.
        if (km < kmReleve) {
            km += puissance;
        }
        return km;
    }

    /**
     * Returns null when there is no connected identification or vehicle, or when
     * creerReleveKilometrique finds a reading at the same instant. It lets
     * IllegalArgumentException from validation reach onBtValid.
     */
    private CreationReveleCompteurResult creerReleverKilometrique(int kilometrageSaisi, int nbCaracteresSaisis) {
        Identification.Id id = MyDataBase.getInstance().Identification().getId();
        if (id == null || !id.isConnected()) {
            return null;
        }

        // The mission's own vehicle takes priority; otherwise the alias from the identification is
        // looked up.
        VehiculeSanitaire vehicule = mission.getVehicule();
        if (vehicule == null) {
            String vehiculeId = id.getVehicule();
            if (vehiculeId == null || vehiculeId.isBlank()) {
                return null;
            }

            vehicule = MyDataBase.getInstance().VehiculeSanitaire().getVehiculeByAlias(vehiculeId);
        }
        if(vehicule == null) {
            return null;
        }

        VehiculeCompteurTable compteurTable = MyDataBase.getInstance().getVehiculeCompteurTable();
        // One Date is captured and used for both lookups and the saved record, so the "already
        // exists" checks compare exactly this instant.
        Date dhReleve = new Date();
        VehiculeCompteur releveAvant = compteurTable.findBefore(vehicule.getAlias(), dhReleve);

        // With no earlier reading the base is 0, so getKmReel returns the typed value unchanged
        // and the difference equals that value.
        int kilometrageReleve = releveAvant != null ? releveAvant.getKmReleve().intValue() : 0;
        BigDecimal kmReleve = new BigDecimal(getKmReel(kilometrageReleve, kilometrageSaisi, nbCaracteresSaisis));

        VehiculeCompteur releveApres = compteurTable.findAfter(vehicule.getAlias(), dhReleve);

        VehiculeCompteur releve = creerReleveKilometrique(
                releveAvant,
                releveApres,
                dhReleve,
                kmReleve,
                vehicule);
        if (releve == null) {
            return null;
        }

        // The stored entity returned by save replaces the local one in the result.
        releve = compteurTable.save(releve);
        // The difference is measured against the earlier reading only, never against the later
        // one.
        return new CreationReveleCompteurResult(releve, kmReleve.intValue() - kilometrageReleve);
    }

    /**
     * Returns null when a reading already exists at dhReleve. Throws when the value is below the
     * earlier reading, above the later one, or exceeds the daily tolerance per minute on either
     * side. Otherwise returns an unsaved reading with id -1.
     */
    private VehiculeCompteur creerReleveKilometrique(VehiculeCompteur releveAvant,
                                                     VehiculeCompteur releveApres,
                                                     Date dhReleve,
                                                     BigDecimal kmReleve,
                                                     VehiculeSanitaire vehicule) throws IllegalArgumentException {
        // The input is an integer, so scale 2 only appends zero decimals before the comparisons.
        BigDecimal kmReleveSansDecimal = kmReleve.setScale(2, RoundingMode.HALF_UP);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy à HH:mm:ss");

        // Per-minute tolerance at scale 5, rounded up; for example, 300 km per day gives 300.00000
        // / 1440 = 0.20834.
        BigDecimal kmToleranceJour =
                new BigDecimal(vehicule.getKmToleranceJour())
                        .setScale(5, RoundingMode.UP)
                        .divide(BigDecimal.valueOf(24 * 60), RoundingMode.UP);

        // Without an earlier reading, only the later one can constrain the value.
        if (releveAvant == null) {
            if (releveApres != null) {
                // Existe déjà
                if (releveApres.getDhReleve().equals(dhReleve)) {
                    return null;
                }
                if (releveApres.getKmReleve().compareTo(kmReleveSansDecimal) < 0) {
                    throw new IllegalArgumentException("Le relevé kilométrique suivant est inférieur à la saisie ("+dateFormat.format(releveApres.getDhReleve())+" : "+(releveApres.getKmReleve())+" kms)");
                }

                // A tolerance of zero or less disables the rate check.
                if(new BigDecimal(vehicule.getKmToleranceJour()).compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal kmParcourusSuivat = releveApres.getKmReleve().setScale(5, RoundingMode.UP).subtract(kmReleveSansDecimal);
                    long duree = nombreMinutesInterval(dhReleve, releveApres.getDhReleve());
                    // Rate in km per minute up to the later reading. When less than a minute
                    // separates them (duree 0), the raw distance is compared instead. Example: 60
                    // km over 120 minutes is 0.50000 > 0.20834, so it throws with "60 kms
                    // parcourus pour 25 kms max".
                    BigDecimal kmToleranceDuree = (duree > 0) ? kmParcourusSuivat.divide(BigDecimal.valueOf(duree), RoundingMode.UP) : kmParcourusSuivat;
                    if (kmToleranceJour.compareTo(kmToleranceDuree) < 0) {
                        throw new IllegalArgumentException("La tolérance kilométrique quotidienne du véhicule est dépassée entre le " + dateFormat.format(dhReleve) + " et le " + dateFormat.format(releveApres.getDhReleve()) + " (" + kmParcourusSuivat.intValue() + " kms parcourus pour " + kmToleranceJour.multiply(BigDecimal.valueOf(duree)).intValue() + " kms max)");
                    }
                }
            }
        } else {
            // Existe déjà
            if (releveAvant.getDhReleve().equals(dhReleve)) {
                return null;
            }

            if (releveApres != null) {
                // Existe déjà
                if (releveApres.getDhReleve().equals(dhReleve)) {
                    return null;
                }
            }

            // The entered value must not be below the earlier reading, nor above the later one on
            // the next check.
            if (releveAvant.getKmReleve().compareTo(kmReleveSansDecimal) > 0) {
                throw new IllegalArgumentException("Le relevé kilométrique précédent est supérieur à la saisie ("+dateFormat.format(releveAvant.getDhReleve())+" : "+(releveAvant.getKmReleve())+" kms)");
            }

            if (releveApres != null && releveApres.getKmReleve().compareTo(kmReleveSansDecimal) < 0) {
                throw new IllegalArgumentException("Le relevé kilométrique suivant est inférieur à la saisie ("+dateFormat.format(releveApres.getDhReleve())+" : "+(releveApres.getKmReleve())+" kms)");
            }

            if(new BigDecimal(vehicule.getKmToleranceJour()).compareTo(BigDecimal.ZERO) > 0) {
                // Distance driven since the earlier reading, checked at the same per-minute rate
                // as the later segment.
                BigDecimal kmParcourusAvant = kmReleveSansDecimal.setScale(5, RoundingMode.UP).subtract(releveAvant.getKmReleve());
                long duree = nombreMinutesInterval(releveAvant.getDhReleve(), dhReleve);
                BigDecimal kmToleranceDureeAvant = (duree > 0) ? kmParcourusAvant.divide(BigDecimal.valueOf(duree), RoundingMode.UP) : kmParcourusAvant;
                if (kmToleranceJour.compareTo(kmToleranceDureeAvant) < 0) {
                    throw new IllegalArgumentException("La tolérance kilométrique quotidienne du véhicule est dépassée entre le " + dateFormat.format(releveAvant.getDhReleve()) + " et le " + dateFormat.format(dhReleve) + " (" + kmParcourusAvant.intValue() + " kms parcourus pour " + kmToleranceJour.multiply(BigDecimal.valueOf(duree)).intValue() + " kms max)");
                }

                if (releveApres != null) {
                    BigDecimal kmParcourusSuivat = releveApres.getKmReleve().setScale(5, RoundingMode.UP).subtract(kmReleveSansDecimal);
                    duree = nombreMinutesInterval(dhReleve, releveApres.getDhReleve());
                    BigDecimal kmToleranceDureeSuivant = (duree > 0) ? kmParcourusSuivat.divide(BigDecimal.valueOf(duree), RoundingMode.UP) : kmParcourusSuivat;
                    if (kmToleranceJour.compareTo(kmToleranceDureeSuivant) < 0) {
                        throw new IllegalArgumentException("La tolérance kilométrique quotidienne du véhicule est dépassée entre le " + dateFormat.format(dhReleve) + " et le " + dateFormat.format(releveApres.getDhReleve()) + " (" + kmParcourusSuivat.intValue() + " kms parcourus pour " + kmToleranceJour.multiply(BigDecimal.valueOf(duree)).intValue() + " kms max)");
                    }
                }
            }
        }

        // The -1 id and null field mark a new record; compteurTable.save persists it.
        return new VehiculeCompteur(-1L, null, kmReleveSansDecimal, dhReleve, vehicule.getAlias());
    }

    /**
     * Whole minutes, truncated toward zero; a d2 earlier than d1 gives a negative count.
     */
    private long nombreMinutesInterval(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return (diff / (60 * 1000));
    }

    /**
     * Caps the field at nb_caracteres_km characters by restoring the last accepted text whenever
     * an edit makes it longer.
     */
    class KilometrageTextWatcher implements TextWatcher {
        String current = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText re-enters onTextChanged; because current already matches the new text, the
            // nested call does nothing, which stops the recursion.
            if (!current.equals(s.toString())) {
                if (s.toString().length() <= nb_caracteres_km) {
                    current = s.toString();
                    etxtKilometrage.setText(s);
                    etxtKilometrage.setSelection(s.length());
                } else {
                    // Over-long text is replaced by the previous accepted value.
                    etxtKilometrage.setText(current);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
