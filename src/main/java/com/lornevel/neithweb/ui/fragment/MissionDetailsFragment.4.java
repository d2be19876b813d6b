package com.lornevel.neithweb.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.Receiver;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameEnvoiCommentaireMission;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.ListRDVActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.activity.RDVActivity;
import com.lornevel.neithweb.ui.adapter.DocumentMissionAdapter;
import com.lornevel.neithweb.ui.adapter.DocumentPatientAdapter;
import com.lornevel.neithweb.ui.adapter.SelectedGroupeRegulationAdapter;
import com.lornevel.neithweb.ui.helper.AlerteInverseHelper;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.AlerteRDVHelper;
import com.lornevel.neithweb.ui.helper.BilanVehiculeHelper;
import com.lornevel.neithweb.ui.helper.ItemDividerHelper;
import com.lornevel.neithweb.ui.helper.MenuItemHelper;
import com.lornevel.outils.EmogiFilterJava;
import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.GeoCoder;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.NavAppClient;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.TripManager;
import com.obsatro.navui.api.util.Log;

import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Shows one mission's details: patient, documents, navigation, appointments and the outward/return
 * trip comments. The mission is resolved from the arguments or from the host activity's intent.
 */
public class MissionDetailsFragment extends Fragment {

    public Patient patient;
    public Mission mission;
    public static final String TAG = MissionDetailsFragment.class.toString();
    private static boolean bFromButton = false;
    private BilanVehiculeHelper bilanVehiculeHelper;
    private long idMission;
    private boolean annulation;
    private ViewGroup vue;
    private Menu menu;
    private static AppCompatActivity ac;
    private ArrayList<Document> listeDocumentsPatient;
    private ArrayList<Document> listeDocumentsMission;
    private RecyclerView recyclerView;
    private ArrayList<Contact> listeGroupes;
    private NavAppClient mNavappClient;
    private final ErrorCallback mErrorCallback;
    private LocationManager mLocationManager;
    private TripManager mTripManager;
    private GeoCoder mGeoCoder;
    private Routeable.ListListener mGeoCodeRouteableListener;
    private RecyclerView lvDocPatient;
    private RecyclerView lvDocMission;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_details_mission, container, false);
        // The fragment instance, and so its fields, are kept across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // The click listeners below start their activities from this activity.
        ac = (AppCompatActivity) getActivity();
        bilanVehiculeHelper = new BilanVehiculeHelper(ac);

        // The "simultane" argument takes priority over the activity's "idMission" extra. Without
        // either, idMission stays at -1, which is not treated as a cancellation.
        if ((getArguments() != null) && (getArguments().containsKey("simultane"))) {
            idMission = getArguments().getLong("simultane");
        } else {
            Intent intent = ac.getIntent();
            idMission = intent.getLongExtra("idMission", -1);
        }
        // Only ids strictly below -1 mark the mission as cancelled. The default -1 returned for a
        // missing extra must not set annulation.
        if (idMission < -1) {
            annulation = true;
        }

        View photoPat = vue.findViewById(R.id.dtm_patient_photo_img);
        photoPat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, PatientActivity.class);
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });

        View notePat = vue.findViewById(R.id.dtm_fiche_patient_zone);
        notePat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, PatientActivity.class);
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });

        AppCompatButton btnDocPatient = vue.findViewById(R.id.dtm_document_patient_btn);
        btnDocPatient.setOnClickListener(new View.OnClickListener() {
            // An empty list shared by every tap of this button, used to blank a document list.
            ArrayList<Document> listeVide = new ArrayList<>();
            @Override
            public void onClick(View v) {
                // Tapping a selected button clears its list by setting an adapter over the empty
                // list. Selecting one button deselects the other and empties the other list, so at
                // most one document list is shown.
                if (v.isSelected()) {
                    v.setSelected(false);
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeVide));
                } else {
                    v.setSelected(true);
                    vue.findViewById(R.id.dtm_document_mission_btn).setSelected(false);
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeVide));
                    lvDocPatient.addItemDecoration(new ItemDividerHelper(ac));
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeDocumentsPatient));
                }
            }
        });

        AppCompatButton btnDocMission = vue.findViewById(R.id.dtm_document_mission_btn);
        btnDocMission.setOnClickListener(new View.OnClickListener() {
            ArrayList<Document> listeVide = new ArrayList<>();
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeVide));
                } else {
                    v.setSelected(true);
                    vue.findViewById(R.id.dtm_document_patient_btn).setSelected(false);
                    lvDocPatient.setAdapter(new DocumentPatientAdapter(listeVide));
                    lvDocMission.addItemDecoration(new ItemDividerHelper(ac));
                    lvDocMission.setAdapter(new DocumentMissionAdapter(listeDocumentsMission));
                }
            }
        });

        // Lancement de la navigation
        View navZone = vue.findViewById(R.id.dtm_menu_nav_zone);
        navZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any navigation path runs, so a reply can tell that this launch came
                // from the button.
                bFromButton = true;
                // When no service is bound, the external navigation intent is tried first. The
                // NavAppClient route lookup is only the fallback when that launch throws.
                if (!isBound()) {
                    try {
                        ac.startActivity(Receiver.getNavIntent(mission));
                    } catch (Exception e) {
                        mNavappClient = NavAppClient.Factory.make(getActivity().getApplication().getApplicationContext(), mErrorCallback);
                        mTripManager = mNavappClient.getTripManager();
                        mGeoCoder = mNavappClient.getGeoCoder();
                        mLocationManager = mNavappClient.getLocationManager();
                        Adresse adresse;
                        // A status below 40 navigates to the pick-up address (getPec). From 40
                        // upwards it navigates to the drop-off address (getDepose).
                        if (mission.getStatut() < 40) {
                            adresse = mission.getPec();
                        } else {
                            adresse = mission.getDepose();
                        }
                        // Sans coordonnées, on géocode l'adresse à partir de son libellé
                        if ((adresse.getLatitude() == 0) && (adresse.getLongitude() == 0)) {
                            // Null parts are left out, and each present part gets a trailing
                            // comma. Example: localisation null, ville "Lyon", code postal "69003"
                            // gives "Lyon,69003,FRANCE". If all three are null, only "FRANCE" is
                            // geocoded.
                            String ville = "";
                            String codePostal = "";
                            String dept = "";
                            if (adresse.getVille() != null) {
                                ville = adresse.getVille() + ",";
                            }
                            if (adresse.getCodePostal() != null) {
                                codePostal = adresse.getCodePostal() + ",";
                            }
                            if (adresse.getLocalisation() != null) {
                                dept = adresse.getLocalisation() + ",";
                            }
                            String adresseStr = dept+ville+codePostal+"FRANCE";
                            Log.d(TAG, "**********" + adresseStr);
                            mGeoCoder.getRouteableFromLocationName(adresseStr, 1, mGeoCodeRouteableListener);
                        } else {
                            mGeoCoder.getRouteableFromLocation(adresse.getLatitude(), adresse.getLongitude(), 1, mGeoCodeRouteableListener);
                        }
                    }
                } else {
                    // The request carries our messenger in replyTo, so the bound service can
                    // answer this fragment.
                    Message msg = Message.obtain(null, 305, 0, 0);
                    msg.replyTo = getOurMessenger();
                    try {
                        getForeignService().send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Zones du RDV
        View rdvConsuZone = vue.findViewById(R.id.dtm_rdv_consulter_zone);
        rdvConsuZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ac, ListRDVActivity.class);
                i.putExtra("idPatient", patient.getIdHorizon());
                i.putExtra("idMission", mission.getIdHorizon());
                ac.startActivity(i);
            }
        });
        View rdvDupliquerZone = vue.findViewById(R.id.dtm_rdv_dupliquer_zone);
        rdvDupliquerZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, RDVActivity.class);
                intent.putExtra("idPatient", patient.getIdHorizon());
                intent.putExtra("idMission", mission.getIdHorizon());
                intent.putExtra("typeCreation", "duplicate_rdv");
                // The prestation id is passed boxed as a Long extra.
                intent.putExtra("prestation", Long.valueOf(mission.getPrestationId()));
                // CLEAR_TOP reuses an RDVActivity already in the task instead of stacking a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ac.startActivity(intent);
            }
        });

        View rdvPlusZone = vue.findViewById(R.id.dtm_rdv_plus_zone);
        rdvPlusZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlerteRDVHelper().showCreerRDV(ac, patient, mission);
            }
        });

        // This must run before the mission.isModeEquipier() call just below, which dereferences
        // mission with no null check. The click listeners above only read mission when tapped, so
        // they can be registered earlier.
        affichFromDB();

        View txtEquipier = vue.findViewById(R.id.dtm_equipier_txt);
        boolean isEquipier = mission.isModeEquipier();
        if (isEquipier) {
            txtEquipier.setVisibility(View.VISIBLE);
            rdvConsuZone.setVisibility(View.GONE);
            rdvDupliquerZone.setVisibility(View.GONE);
        } else {
            txtEquipier.setVisibility(View.GONE);
            rdvConsuZone.setVisibility(View.VISIBLE);
            rdvDupliquerZone.setVisibility(View.VISIBLE);
        }

        // Mission inverse
        View voirDetails = vue.findViewById(R.id.dtm_zone_detail_btn);
        SharedPreferences sharedPreferences = ac.getSharedPreferences("parametre", AppCompatActivity.MODE_PRIVATE);

        if(mission != null){
            TextView infoDirection = (TextView) vue.findViewById(R.id.dtm_zone_trajet_text);
            // A course type of 30 or more is shown as the return trip, and below 30 as the outward
            // trip. The comment button below uses the same threshold.
            infoDirection.setText(mission.getTypeCourse() >= 30 ? R.string.trajet_retour : R.string.trajet_aller);
        }

        // Branches are tested in order. The first needs an inverse mission and the "aller" display
        // setting. The second needs the "aller_dans_retour" setting and a course type below 30.
        // The third hides the round-trip zone when there is no inverse mission or its id is 0. In
        // any other case only the detail button is hidden.
        if (mission != null && !mission.getMissionInverse().isNull() && sharedPreferences.getBoolean("parametres_affichage_details_transport_aller", false)) {
            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.VISIBLE);
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.VISIBLE);
            voirDetails.setOnClickListener(
                    btn-> {
                    new AlerteInverseHelper().showInverseMission(ac, mission);
                    }
            );
        } else if (mission != null && !mission.getMissionInverse().isNull() && sharedPreferences.getBoolean("parametres_affichage_details_transport_aller_dans_retour", false) &&  mission.getTypeCourse() < 30) {
            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.VISIBLE);
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.VISIBLE);
            voirDetails.setOnClickListener(
                    btn-> {
                        new AlerteInverseHelper().showInverseMission(ac, mission);
                    }
            );
        }else if (mission != null &&((mission.getMissionInverse() == null) || (mission.getMissionInverse().getIdHorizon() == 0))) {

            vue.findViewById(R.id.dtm_zone_aller_retour).setVisibility(View.GONE);

        }else{
            vue.findViewById(R.id.dtm_zone_detail_btn).setVisibility(View.GONE);
        }

        View commentaireAR = vue.findViewById(R.id.dtm_zone_comment_btn);
        commentaireAR.setOnClickListener(
                btn-> {
                    // true means the outward trip (course type below 30).
                    commentaireTrajetAller_Retour(mission.getTypeCourse() < 30);
                }
        );
        // The handler is installed before the view is returned. Broadcasts are unblocked here in
        // case an earlier comment dialog left them blocked.
        setIncomingHandler(new IncomingHandler());
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
        return vue;
    }




    /**
     * Shows a comment dialog for the outward trip (true) or the return trip (false). It displays
     * the inverse mission's existing comments when there are any. Valider keeps the dialog open
     * until a comment is typed and, if regulation is ticked, a group is chosen.
     */
    public void commentaireTrajetAller_Retour( boolean trajetAller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.alerte_commentaire_scroll, null);
        builder.setView(view);


        ConstraintLayout groupe = (ConstraintLayout) view.findViewById(R.id.selectedGroupe);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        EditText edt_commentaire = (EditText) view.findViewById(R.id.alerte_commentaire_etxt);
        ConstraintLayout note = (ConstraintLayout)view.findViewById(R.id.alerte_inverse_note_zone);

        // Ticking the box shows the group list; unticking hides it. The ticked state decides
        // whether a group message is also sent.
        CheckBox c = (CheckBox) view.findViewById(R.id.checkBox_Envoi_Regulation);
        c.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                groupe.setVisibility(View.VISIBLE);
            }else{
                groupe.setVisibility(View.GONE);
            }
        });

        // The groups are kept in a field because the Valider handler checks whether the list is
        // empty.
        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        recyclerView.setLayoutManager(new LinearLayoutManager(ac));
        SelectedGroupeRegulationAdapter adapterGroupeSelection = new SelectedGroupeRegulationAdapter(listeGroupes);
        recyclerView.setAdapter(adapterGroupeSelection);

        EmogiFilterJava.disableEmojisEditText(edt_commentaire);

        TextView tv = (TextView) view.findViewById(R.id.alerte_commentaire_titre);
        if(trajetAller){
            tv.setText(R.string.commentaires_du_trajet_aller);
        }else{
            tv.setText(R.string.commentaires_du_trajet_retour );
        }
        TextView txtNote = (TextView) view.findViewById(R.id.alerte_inverse_note_val_txt);
       // The existing-notes zone is hidden when there is no inverse mission or it has no comments.
       if(mission.getMissionInverse() != null){
           if(mission.getMissionInverse().getCommentaires() != null){
               txtNote.setText(mission.getMissionInverse().getCommentaires());
           }else{
               note.setVisibility(View.GONE);
           }
       }else{
           note.setVisibility(View.GONE);
       }



        edt_commentaire.setHint(R.string.contenu_commentaire);
        edt_commentaire.requestFocus();

        // Broadcasts stay blocked for as long as the dialog is open. Every path that closes it
        // (Annuler, or a successful Valider) sets the flag back to false. setCancelable(false)
        // stops Back from closing the dialog and leaving the flag set.
        AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(true);

        // This listener is left empty on purpose. The button's handler is replaced after show() so
        // that the dialog is not closed automatically.
        builder.setPositiveButton("Valider", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                dialog.cancel();
            }
        });
        AlertDialog alerte = builder.create();
        alerte.setCancelable(false);
        alerte.show();
        // Le bouton est surchargé pour que la boîte reste ouverte si la saisie est incomplète
        alerte.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected. A comment of spaces is accepted and
                // sent.
                if (!edt_commentaire.getText().toString().equals("")) {
                    // The comment goes to the inverse mission, not to this one. Its id is narrowed
                    // from long to int, and a newline is appended to the typed text.
                    Trame trame = Trame.envoiCommentaireMission(new TrameEnvoiCommentaireMission(Identification.getInstance().getChauffeur(),
                            edt_commentaire.getText().toString()+"\n", Integer.valueOf((int) mission.getInfoMissionInverse().getIdHorizon())));

                    // With the regulation box ticked, nothing is queued until a group is selected.
                    // If the group list is empty, no toast appears either, and the dialog stays
                    // open.
                    if(c.isChecked()){

                        String txt = "";

                        if(trajetAller){
                            Contact groupe = adapterGroupeSelection.getSelectedItem();
                            txt = "Commentaire pour le trajet aller de " + patient.getNom()+ "  "+patient.getPrenom()+": "+edt_commentaire.getText().toString();
                            if(groupe != null){
                                com.lornevel.neithweb.beans.Message messageInsert = MyDataBase.getInstance(ac).Message().insert(
                                        new com.lornevel.neithweb.beans.Message(-1L, -1L, groupe.getId(), txt, false,
                                                new DateTime().withZone(DateTimeZone.UTC), null, null, false, false, null));
                                // The group message trame is queued before the comment trame, so
                                // it is inserted first.
                                Trame trame1 =  Trame.envoiMessage(messageInsert);
                                MyDataBase.getInstance(ac).Trame().insert(trame1);
                                MyDataBase.getInstance(ac).Trame().insert(trame);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                                alerte.dismiss();
                            }else if (groupe == null && !listeGroupes.isEmpty()) {
                                Toast.makeText(ac, R.string.Vsaisir_groupe, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Contact groupe = adapterGroupeSelection.getSelectedItem();
                            txt = "Commentaire pour le trajet retour de " + patient.getNom()+ "  "+patient.getPrenom()+": "+edt_commentaire.getText().toString();
                            if(groupe != null){
                                com.lornevel.neithweb.beans.Message messageInsert = MyDataBase.getInstance(ac).Message().insert(
                                        new com.lornevel.neithweb.beans.Message(-1L, -1L, groupe.getId(), txt, false,
                                                new DateTime().withZone(DateTimeZone.UTC), null, null, false, false, null));
                                Trame trame1 =  Trame.envoiMessage(messageInsert);
                                MyDataBase.getInstance(ac).Trame().insert(trame1);
                                MyDataBase.getInstance(ac).Trame().insert(trame);
                                AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                                alerte.dismiss();
                            }else if(groupe == null && !listeGroupes.isEmpty()){
                                Toast.makeText(ac, R.string.Vsaisir_groupe, Toast.LENGTH_LONG).show();
                            }
                        }
                    }else {
                        // Without regulation only the comment trame is queued, and the dialog
                        // always closes.
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        AlerteMissionHelper.Companion.getInstance(NeithWeb.getInstance().currentContext()).setShouldBlockBroadcast(false);
                        alerte.dismiss();
                    }

                } else {
                    Toast.makeText(ac, R.string.Vsaisir_commentaire, Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Inflates the mission details menu, lets MenuItemHelper set up its items, and keeps the menu
     * in a field.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.details_mission, menu);
        MenuItemHelper.Companion.setMenuItems(ac, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }
}
