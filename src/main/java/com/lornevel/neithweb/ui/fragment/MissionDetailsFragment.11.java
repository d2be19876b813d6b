package com.lornevel.neithweb.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameEnvoiListePieceManquante;
import com.lornevel.neithweb.comm.trame.TrameListeContacts;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.ui.activity.AjoutProblematiqueActivity;
import com.lornevel.neithweb.ui.adapter.AjoutProblematiqueAdapter;
import com.lornevel.neithweb.ui.adapter.PiecesManquantesAdapter;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.outils.EmogiFilterJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MissionDetailsFragment extends Fragment {
    /**
     * Class.toString() includes the "class " prefix, so this value starts with "class " before the
     * full class name.
     */
    public static final String GET = MissionDetailsFragment.class.toString() + ".GET";
    private static AppCompatActivity ac;
    public Mission mission;
    int clearDlgId;
    private Boolean isGeoFencing;
    private ArrayList<Contact> listeGroupes;
    private Dialog dialog;
    private BroadcastReceiver contactsReceiver;

    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur, listePiecesManquantePatient, listePiecesManquantesPrescription;
    private PiecesManquantesAdapter piecesManquantesAdapter;
    private HashMap<String, Object> hMap;

    private IntentFilter filter;

    private Boolean geofencingAuto;
    private Handler uiMsgHandler;
    private String nomPatient;

    /**
     * True when the mission status calls for the missing-piece check. Status 70 always qualifies.
     * Status 60 qualifies only when "parametres_statut_arrivee_dest" is off. Status 50 qualifies
     * only when both "parametres_statut_depart_zone" and "parametres_statut_arrivee_dest" are off.
     * The defaults differ between the two checks: for status 50 a missing
     * "parametres_statut_arrivee_dest" counts as true, so it returns false.
     */
    private boolean siPiecemanquanteDeposeDecohee(SharedPreferences sharedpref) {
        return (mission.getStatut() == 50 || mission.getStatut() == 60 || mission.getStatut() == 70) &&
                ((mission.getStatut() == 50 && !sharedpref.getBoolean("parametres_statut_depart_zone", false) && !sharedpref.getBoolean("parametres_statut_arrivee_dest", true))
                        || (mission.getStatut() == 60 && !sharedpref.getBoolean("parametres_statut_arrivee_dest", false))
                        || mission.getStatut() == 70);
    }

    /**
     * Pieces in state 1 or 2 count as settled and are left out. The comment dialog opens only if
     * at least one other piece remains.
     */
    private void showDialogDeNonAcquisitionPiecesManquantes(ArrayList<PiecesManquantes> listePiecesManquantes) {
        ArrayList<PiecesManquantes> pnm = new ArrayList<>();
        for (PiecesManquantes pm : listePiecesManquantes) {
            if (pm.getEtat() != 2 && pm.getEtat() != 1) {
                pnm.add(pm);
            }
        }
        if (!pnm.isEmpty()) {
            createDialogNonAcquisitionPiecesManquantes(pnm);
        }
    }

    /**
     * Broadcasts stay blocked while this dialog is up. Annuler lifts the block; Valider leaves it
     * unchanged. The dialog cannot be dismissed by touching outside, so only its buttons close it.
     */
    public void createDialogNonAcquisitionPiecesManquantes(ArrayList<PiecesManquantes> pieces) {
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.alerte_commentaire, null);
        dialogBuilder.setView(layout);
        EditText alerte_commentaire_etxt = layout.findViewById(R.id.alerte_commentaire_etxt);
        TextView alerte_commentaire_titre = layout.findViewById(R.id.alerte_commentaire_titre);
        alerte_commentaire_titre.setText(R.string.commentaire_titre_non_obtention);
        alerte_commentaire_etxt.setHint(R.string.commentaire_raison_non_obtention);
        alerte_commentaire_etxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        dialogBuilder.setPositiveButton("Valider", (dialog, id) -> {
            ArrayList<PiecesManquantes> pm = new ArrayList<>();
            // The typed reason is appended to any existing comment with one space between them, so
            // "abc" plus "retard" becomes "abc retard". An empty comment gets the text alone.
            for (PiecesManquantes p : pieces) {
                String commentaire = p.getCommentaires();
                if (!commentaire.isEmpty()) {
                    commentaire += " ";
                }
                p.setCommentaires(commentaire + alerte_commentaire_etxt.getText().toString());
                // The row is stored before its state is set to 3. The database therefore keeps the
                // previous state, while the queued list carries state 3. Reordering these lines
                // changes what is stored.
                MyDataBase.getInstance(ac).PieceManquante().insert(p);
                p.setEtat(3); //EN COMMENTAIRE
                pm.add(p);
            }
            envoiListePiecesObtenues(pm);
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            // An automatic geofencing advance is used up once: the flag is cleared before the
            // status change is started with its last argument true.
            if (geofencingAuto != null && geofencingAuto) {
                geofencingAuto = false;
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
            }
            else
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
        });
        dialogBuilder.setNeutralButton("Annuler", (dialog, id) -> {
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            dialog.cancel();
            AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
        });

        AlertDialog alerte = dialogBuilder.create();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (alerte_commentaire_etxt.getText().toString().isEmpty()) {
                    alerte.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    alerte.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        };
        alerte.setCancelable(false);
        alerte.show();
    }

    /**
     * The return value reflects the piece's state when the dialog opens, not after editing. The
     * buttons run later, so this returns the piece only if it was already in state 3, otherwise
     * null.
     */
    public PiecesManquantes onChildLongClick(int idGroupe, int idCommentaire, int initialEtat) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
        PiecesManquantes selectedPieceCommentaire = (PiecesManquantes) piecesManquantesAdapter.getChild(idGroupe, idCommentaire);
        LayoutInflater inflater = this.requireActivity().getLayoutInflater();
        final View layout = inflater.inflate(R.layout.alerte_commentaire, null);
        dialogBuilder.setView(layout);
        EditText alerte_commentaire_etxt = layout.findViewById(R.id.alerte_commentaire_etxt);
        View alerte_commentaire_annuler = layout.findViewById(R.id.alerte_commentaire_annuler);
        View alerte_commentaire_valider = layout.findViewById(R.id.alerte_commentaire_valider);
        alerte_commentaire_etxt.setText(selectedPieceCommentaire.getCommentaires());
        alerte_commentaire_etxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        String commentaireOriginal = selectedPieceCommentaire.getCommentaires();

        EmogiFilterJava.disableEmojisEditText(alerte_commentaire_etxt);

        dialogBuilder.setPositiveButton("Valider", (dialog, id) -> {
            // Nothing is stored or sent when the text is unchanged.
            if (!alerte_commentaire_etxt.getText().toString().equals(commentaireOriginal)) {
                selectedPieceCommentaire.setCommentaires(alerte_commentaire_etxt.getText().toString());
                // A piece in state 1 keeps that state; any other piece is marked as commented.
                if (selectedPieceCommentaire.getEtat() != 1) {
                    selectedPieceCommentaire.setEtat(3); //EN COMMENTAIRE
                }
                hMap.clear();
                piecesManquantesAdapter.resetAllPm();

                // The piece is stored and sent with the edited state, then its in-memory state
                // goes back to initialEtat. The list therefore keeps showing the original state.
                MyDataBase.getInstance(ac).PieceManquante().insert(selectedPieceCommentaire);
                ArrayList<PiecesManquantes> pm = new ArrayList<>();
                pm.add(selectedPieceCommentaire);
                envoiListePiecesObtenues(pm);
                selectedPieceCommentaire.setEtat(initialEtat);
                piecesManquantesAdapter.notifyDataSetChanged();
            }

            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
        });
        dialogBuilder.setNeutralButton("Annuler", (dialog, id) -> {
            PiecesManquantes pm = selectedPieceCommentaire;
            pm.setCommentaires(pm.getCommentaires());
            imm.hideSoftInputFromWindow(alerte_commentaire_etxt.getWindowToken(), 0);
            piecesManquantesAdapter.notifyDataSetChanged();
            dialog.cancel();
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
        if (selectedPieceCommentaire.getEtat() == 3) {
            return selectedPieceCommentaire;
        }
        return null;
    }
    /**
     * Groups pieces under a display key. Mode 1 uses patient plus date, mode 2 uses the transport
     * date, and any other mode uses holder and patient plus date. The trailing space is part of
     * the key. A HashMap keeps no group order. If an exception occurs, the groups built so far are
     * returned.
     */
    public HashMap<String, List<PiecesManquantes>> dataOrderByDetenteur(ArrayList<PiecesManquantes> listePiecesManquantes, int modeAffichage) {
        HashMap<String, List<PiecesManquantes>> mainHashKeys = new HashMap<String, List<PiecesManquantes>>();
        Set<String> mainKeys = mainHashKeys.keySet();
        try {
            for (PiecesManquantes pieceManquante : listePiecesManquantes) {
                String dateName = PiecesManquantes.formatDhToDateFormat(pieceManquante);
                String key;
                if (modeAffichage == 1) {
                    key = pieceManquante.getNomPatient() + " [" + dateName + "] ";
                } else if (modeAffichage == 2) {
                    key = "Transport du " + dateName + " ";
                } else {
                    key = "Détenteur : " + pieceManquante.getNomDetenteur() + " \nPatient : " + pieceManquante.getNomPatient() + " [" + dateName + "] ";
                }
                if (mainHashKeys.size() == 0 || !mainKeys.contains(key)) {
                    List<PiecesManquantes> firstStoreEntries = new ArrayList<>();
                    firstStoreEntries.add(pieceManquante);
                    mainHashKeys.put(key, firstStoreEntries);
                } else {
                    mainHashKeys.get(key).add(pieceManquante);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainHashKeys;
    }
    /**
     * The frame is written to the local Trame table; nothing is published from here.
     */
    public void envoiListePiecesObtenues(ArrayList<PiecesManquantes> pm) {
        TrameEnvoiListePieceManquante t = new TrameEnvoiListePieceManquante(pm);
        MyDataBase.getInstance(ac).Trame().insert(Trame.EnvoiPiecesManquantesAuSRV(t));
    }

    /**
     * Same filter as showDialogDeNonAcquisitionPiecesManquantes: everything except states 1 and 2.
     */
    private static ArrayList<PiecesManquantes> piecesNonObtenues(ArrayList<PiecesManquantes> list) {
        ArrayList<PiecesManquantes> pnm = new ArrayList<>();
        for (PiecesManquantes pm : list) {
            if (pm.getEtat() != 2 && pm.getEtat() != 1){
                pnm.add(pm);
            }
        }
        return pnm;
    }

    /**
     * salarie selects both the dialog title and the problem query. The chosen type is passed
     * first, followed by the other three. An unrecognised type leaves the title as laid out and
     * the list empty.
     */
    private static void remplireBoutonProblematique(View item, String salarie, AlertDialog alerteSignatureConfirmation, Mission mission, Patient p) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.alerte_add_problematique, null);
                AlertDialog alerteAddProb = new AlertDialog.Builder(ac, R.style.AlerteTheme).setView(layout).create();
                //List Problematique
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.alerte_presaisi_problem_liste);
                LinearLayoutManager layoutManager = new LinearLayoutManager(layout.getContext());
                recyclerView.setLayoutManager(layoutManager);
                TextView alerte_add_problematique_titre = (TextView) layout.findViewById(R.id.alerte_add_problematique_titre);
                ArrayList<Probleme> listeProblematique = new ArrayList<>();
                switch (salarie) {
                    case "CLIENT":
                        alerte_add_problematique_titre.setText(R.string.problematique_patient);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "VEHICULE", "TRANSPORT", "SALARIE");
                        break;
                    case "VEHICULE":
                        alerte_add_problematique_titre.setText(R.string.problematique_vehicule);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "TRANSPORT", "SALARIE");
                        break;
                    case "TRANSPORT":
                        alerte_add_problematique_titre.setText(R.string.problematique_mission);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "VEHICULE", "SALARIE");
                        break;
                    case "SALARIE":
                        alerte_add_problematique_titre.setText(R.string.problematique_salarie);
                        listeProblematique = MyDataBase.getInstance(ac).Probleme().getProblemesByType(salarie, "CLIENT", "VEHICULE", "TRANSPORT");
                        break;
                    default:
                        break;
                }
                AjoutProblematiqueAdapter adapter = new AjoutProblematiqueAdapter(layout.getContext(), listeProblematique);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new DividerItemDecoration(ac, LinearLayoutManager.VERTICAL));
                recyclerView.setNestedScrollingEnabled(false);

                Button alerte_add_problematique_annuler_btn = (Button) layout.findViewById(R.id.alerte_add_problematique_annuler_btn);
                alerte_add_problematique_annuler_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling also closes the signature confirmation dialog behind it.
                        alerteAddProb.dismiss();
                        alerteSignatureConfirmation.dismiss();
                    }
                });

                if (adapter.getSelected() != null) {
                    ConstraintLayout alerte_presaisi_problem_ajout = (ConstraintLayout) layout.findViewById(R.id.prob_suivant_btn);
                    alerte_presaisi_problem_ajout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ac, AjoutProblematiqueActivity.class);
                            intent.putExtra("idMission", mission.getIdHorizon());
                            intent.putExtra("idPatient", p.getIdHorizon());
                            // The vehicle id is put in the intent only when the mission has a
                            // vehicle.
                            if(mission.getVehicule()!=null)
                                intent.putExtra("idVehicule", mission.getVehicule().getIdHorizon());
                            intent.putExtra("idSalarie", MyDataBase.getInstance(ac).ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().getChauffeur()).getIdHorizon());
                            intent.putExtra("typeProblematique", salarie);
                            intent.putExtra("type", "doc_problematique");
                            intent.putExtra("idProblem", adapter.getSelected().getIdHorizon());

                            ac.startActivity(intent);
                            alerteAddProb.dismiss();
                            alerteSignatureConfirmation.dismiss();
                        }
                    });
                }

                alerteAddProb.show();
            }

        });
    }


    /**
     * Builds the full list of pieces to remind about: pieces held for this patient, pieces to
     * claim from the departure partner, and then the three in-memory lists. Only the in-memory
     * pieces are checked for duplicates, using PiecesManquantes equality; the two database lists
     * are added as they come.
     */
    public void rappelPieceManquantes(SharedPreferences sharedpref) {
        ArrayList<PiecesManquantes> listePiecesNonObtenues = new ArrayList<>();
        listePiecesNonObtenues.addAll(listePiecesManquanteDetenteur);
        listePiecesNonObtenues.addAll(listePiecesManquantePatient);
        listePiecesNonObtenues.addAll(listePiecesManquantesPrescription);
        ArrayList<PiecesManquantes> listeTotalPieces = new ArrayList<>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
        listeTotalPieces.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient)); //Ajout des pieces du partenaire de départ
        for (PiecesManquantes piecesM : listePiecesNonObtenues) {
            if (!listeTotalPieces.contains(piecesM)) {
                listeTotalPieces.add(piecesM);
            }
        }
        // With automatic geofencing on, the status advances even if pieces are still missing. The
        // flag is cleared so the next call asks again.
        if (listeTotalPieces.size() > 0 && !checkIfAllObtenues(listeTotalPieces)
                && (geofencingAuto == null || !geofencingAuto)) {
            rappelPieceManquanteDialog(5, listeTotalPieces, sharedpref, false);
        }
        else if (geofencingAuto != null && geofencingAuto){
            geofencingAuto = false;
            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
        }
        else{
            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
        }
    }

    /**
     * With no groups stored, one receiver waits for ContactFragment.GET while the contact list is
     * requested. Any earlier receiver is unregistered first, so at most one is pending. The
     * receiver unregisters itself and calls sendMessage even if the list is still empty.
     */
    private void getContacts(boolean contacterEquipier) {
        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        if (listeGroupes.isEmpty()) {
            if (contactsReceiver != null)
                LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
            contactsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
                    listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
                    MissionDetailsFragment.this.sendMessage(contacterEquipier);
                }
            };
            IntentFilter filter = new IntentFilter(ContactFragment.GET);
            LocalBroadcastManager.getInstance(ac).registerReceiver(contactsReceiver, filter);
            Sender.publish(Trame.demandeListeContact(new TrameListeContacts()));
        } else
            MissionDetailsFragment.this.sendMessage(contacterEquipier);
    }

    /**
     * Reloads listeGroupes as a side effect. Returns the first group with idGroupe 1, or null when
     * no groups are stored or none matches.
     */
    private Contact getContactGroupeRegulation() {
        listeGroupes = MyDataBase.getInstance(ac).Contact().getGroupes();
        if (listeGroupes.isEmpty()) {
            return null;
        } else {
            for (int i = 0; i < listeGroupes.size(); i++) {
                Contact groupe = listeGroupes.get(i);
                // Groupe de régulation
                if (groupe.getIdGroupe() == 1) {
                    return groupe;
                }
            }
            return null;
        }
    }
}
