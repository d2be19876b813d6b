package com.lornevel.neithweb.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConducteurMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.PauseDialogHelper;

import java.util.ArrayList;

/**
 * Afficher les détails de la mission sélectionnée.
 */
public class MissionDetailsFragment extends Fragment {

    private static AppCompatActivity ac;
    private long pendingPauseId = -1;

    // Au retour du bilan validé, affiche le popup de la pause en attente
    private final ActivityResultLauncher<Intent> bilanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The pause popup appears only when the bilan comes back with RESULT_OK and a
                // pause id was recorded. The id is then reset to -1 so the popup shows once. On
                // any other result the id is kept until the next launch overwrites it.
                if (result.getResultCode() == Activity.RESULT_OK && pendingPauseId != -1) {
                    PauseDialogHelper.showPausePopup(getActivity(), pendingPauseId);
                    pendingPauseId = -1;
                }
            }
    );

    public void lancerBilanAvecSuiviPause(Intent intent, long idPause) {
        // The id must be stored before launching, because the result callback reads it from this
        // field.
        pendingPauseId = idPause;
        bilanLauncher.launch(intent);
    }

    public Mission mission;

    /**
     * Conteneur de la valeur entrée du coût du compteur.
     */
    Double montant_entre;

    private void showDriverAlerte(SharedPreferences preferences, boolean trajetAvide, boolean isDebutThread) {

        AlerteMissionHelper alerteMissionHelper = AlerteMissionHelper.Companion.getInstance(ac);
        // Mission broadcasts stay blocked while this dialog is open. The two driver zones and the
        // cancel button set the flag back to false when they close the dialog.
        alerteMissionHelper.setShouldBlockBroadcast(true);

        //check si ambulance active mode volant
        if (mission.getVehicule() != null && mission.getVehicule().isAmbulance()) {
            // The steering wheel is shown only for an ambulance, on an empty trip, when no mission
            // has been started yet. Every other case clears it.
            if (trajetAvide && MyDataBase.getInstance(ac).Mission().getMissionsDebutee().isEmpty()) {
                InitialisationComm.getInstance().setDisplaySteeringWheel(true);
            } else {
                InitialisationComm.getInstance().setDisplaySteeringWheel(false);
            }
        } else {
            InitialisationComm.getInstance().setDisplaySteeringWheel(false);
        }

        String nomEquipier = "";
        // The teammate name is the text after "<header> : " in the raison. In teammate mode the
        // other person carries the chauffeur header, otherwise the équipier header. For example, a
        // raison of "<header> : NAME" gives nomEquipier = "NAME".
        if (!mission.getRaison().trim().isEmpty()) {
            String raison = mission.getRaison().trim();
            if (mission.isModeEquipier()) {
                if (raison.contains(getString(R.string.entetechauffeur))) {
                    String tab[] = raison.split(getString(R.string.entetechauffeur) + " : ");
                    if (!tab[1].isEmpty()) {
                        nomEquipier = tab[1];
                    }
                }
            } else {
                if (raison.contains(getString(R.string.enteteequipier))) {
                    String tab[] = raison.split(getString(R.string.enteteequipier) + " : ");
                    if (!tab[1].isEmpty()) {
                        nomEquipier = tab[1];
                    }
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) ac
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = inflater.inflate(R.layout.alerte_driver, null);
        final AlertDialog dialog = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(inflatedView).create();
        dialog.setCancelable(false);
        final TextView titre = (TextView) inflatedView.findViewById(R.id.alerte_doc_titre_txt);
        if (trajetAvide)
            titre.setText("Choisissez le conducteur pour le trajet à vide");

        final View driver1Zone = inflatedView.findViewById(R.id.alerte_driver1_zone);
        final TextView driver1 = (TextView) inflatedView.findViewById(R.id.alerte_text_driver1_txt);
        // The first zone is always the logged-in driver, looked up by the alias from
        // Identification. If no match is found the label stays empty and a click only closes the
        // dialog.
        final ChauffeurEquipier chauffeur1 = MyDataBase.getInstance().ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur());
        if (chauffeur1 != null) {
            driver1.setText(chauffeur1.getNom() + " " + chauffeur1.getPrenom());
        }
        driver1Zone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chauffeur1 != null) {
                    // An empty trip is sent with mission id 0 instead of the mission's own id. In
                    // both branches the frame is inserted only when the driver has an idHorizon
                    // above 0.
                    if (trajetAvide && chauffeur1.getIdHorizon() > 0) {
                        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, chauffeur1.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    } else {
                        if (chauffeur1.getIdHorizon() > 0)
                            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(mission.getIdHorizon(), chauffeur1.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    }
                }
                dialog.dismiss();
                AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
            }
        });

        final View driver2Zone = inflatedView.findViewById(R.id.alerte_driver2_zone);
        // The teammate is looked up by the parsed name. When that name is empty the zone is
        // hidden, and a click with no matching record only closes the dialog.
        final ChauffeurEquipier chauffeur2 = MyDataBase.getInstance().ChauffeurEquipier().findChauffeurEquipierByName(nomEquipier);
        final TextView driver2 = (TextView) inflatedView.findViewById(R.id.alerte_text_driver2_txt);
        if (nomEquipier != null && !nomEquipier.isEmpty()) {
            driver2.setText(nomEquipier);
            driver2Zone.setVisibility(View.VISIBLE);
        } else {
            driver2Zone.setVisibility(View.GONE);
        }
        driver2Zone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chauffeur2 != null) {
                    if (trajetAvide && chauffeur2.getIdHorizon() > 0) {
                        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(0, chauffeur2.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    } else {
                        if (chauffeur2.getIdHorizon() > 0)
                            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission(new TrameConducteurMission(mission.getIdHorizon(), chauffeur2.getIdHorizon(), mission.getVehicule().getIdHorizon())));
                    }
                }
                dialog.dismiss();
                AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
            }
        });

        //Le bouton annuler
        if (isDebutThread) {
            final Button boutonAnnuler = (Button) inflatedView.findViewById(R.id.alerte_driver_annuler_btn);
            boutonAnnuler.setVisibility(View.VISIBLE);
            boutonAnnuler.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                }
            });
        }

        final TextView validate = (TextView) inflatedView.findViewById(R.id.alert_driver_validate);

        final EditText freeZone = (EditText) inflatedView.findViewById(R.id.alert_driver_free_zone_field);
        freeZone.addTextChangedListener(new TextWatcher() {
            // This tracks the current visibility of the validate button, so it is switched only
            // when the field goes from empty to non-empty or back.
            boolean showValidateBtn = false;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isTextFieldEmpty = s.length() == 0;

                if (!isTextFieldEmpty && !showValidateBtn) {
                    validate.setVisibility(View.VISIBLE);
                    showValidateBtn = true;
                } else if (isTextFieldEmpty && showValidateBtn) {
                    validate.setVisibility(View.GONE);
                    showValidateBtn = false;
                }
            }
        });

        // Free text is sent with driver id 0 and the typed name. Input that is blank after
        // trimming keeps the dialog open.
        validate.setOnClickListener(v -> {
            String saisie = freeZone.getText().toString().trim();
            if (!saisie.isEmpty()) {
                MyDataBase.getInstance(ac).Trame().insert(Trame.envoiConducteurMission
                        (new TrameConducteurMission(mission.getIdHorizon(), 0, mission.getVehicule().getIdHorizon(), saisie)));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Affiche une popup pour le coût du compteur pour les missions TAP.
     *
     * @param preferences les SharedPreferences de l'application.
     */
    @SuppressLint("InflateParams")
    private void showCoutCompteur(SharedPreferences preferences) {
        // The popup is enabled when the preference is absent, and it appears only for TAP
        // missions.
        if (preferences.getBoolean("parametres_cout_compteur", true)) {
            if (mission.getTypeTransport().equals("TAP")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);

                LayoutInflater inflater = (LayoutInflater) ac
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infaliteView = inflater.inflate(R.layout.alerte_compteur,
                        null);
                builder.setView(infaliteView);

                final EditText montant = (EditText) infaliteView.findViewById(R.id.alerte_compteur_etxt);

                //Le bouton ok
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String valeur = montant.getText().toString();
                        // Empty or unparseable input leaves montant_entre null. For example "12.5"
                        // gives 12.5, while "12,5" gives null because Double.parseDouble does not
                        // accept a comma.
                        if (valeur != null && valeur.length() > 0) {
                            try {
                                montant_entre = Double.parseDouble(valeur);
                            } catch (Exception e) {
                                montant_entre = null;
                            }
                        } else {
                            montant_entre = null;
                        }
                    }
                });

                //Le bouton annuler.
                builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Construire le fragment en utilisant les variables passées dans le bundle.
     *
     * @return le fragment.
     */
    public static MissionDetailsFragment newInstance(Long idMission) {

        MissionDetailsFragment missionDetailsFragment = new MissionDetailsFragment();

        Bundle args = new Bundle();
        // The mission id is stored under the key "simultane", so the code reading the arguments
        // must use the same key.
        args.putLong("simultane", idMission);
        missionDetailsFragment.setArguments(args);
        return missionDetailsFragment;
    }
    /**
     * A list is complete when every piece has state 1 or 2. An empty list counts as complete.
     */
    private static boolean checkIfAllObtenues(ArrayList<PiecesManquantes> mPiecesManquantesList) {
        boolean isComplet = true;
        for (PiecesManquantes piecesManquantes : mPiecesManquantesList) {
            if ((piecesManquantes.getEtat() != 2) &&  (piecesManquantes.getEtat() != 1)) {
                isComplet = false;
            }
        }
        return isComplet;
    }
}
