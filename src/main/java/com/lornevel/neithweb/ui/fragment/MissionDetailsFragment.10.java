package com.lornevel.neithweb.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.ui.adapter.PiecesManquantesAdapter;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment showing a mission's details; this part builds the missing-documents dialog, records
 * which documents were obtained and can advance the mission once the dialog is validated.
 */
public class MissionDetailsFragment extends Fragment {

    public Mission mission;
    private static AppCompatActivity ac;
    private Handler uiMsgHandler;
    private Dialog dialog;
    private ExpandableListView lv;
    private PiecesManquantesAdapter piecesManquantesAdapter;
    private ArrayList<PiecesManquantes> listePiecesManquantesPrescription;
    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur;
    private ArrayList<PiecesManquantes> listePiecesManquantePatient;
    private String nomPatient;
    private HashMap<String, Object> hMap;
    private ArrayList<PiecesManquantes> retourPieces;
    private Boolean geofencingAuto;
    private Boolean isGeoFencing;
    int clearDlgId;

    /**
     * Shows the missing-documents dialog. spinnerPostision picks the source: 0 prestation, 1
     * patient, 2 departure partner, 3 arrival partner, 4 drop-off reminder, 5 pick-up reminder;
     * only 0 to 5 build a new adapter. isAvancerMission goes to the adapter and decides whether
     * validating advances the mission.
     */
    private void showDialogPiecesManquantes(boolean isAvancerMission, int spinnerPostision) {
        // Broadcasts stay blocked while the dialog is open; the OK button, the Annuler button and
        // the cancel listener each set the flag back to false.
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        try {
            // Dismiss any dialog still on screen so only one missing-documents dialog shows at a
            // time.
            if (dialog != null) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            dialog = new Dialog(getActivity(), R.style.CustomDialog);
            ArrayList<PiecesManquantes> libelPiecesManquantes = new ArrayList<>();
            List<String> labelsList = new ArrayList<>();
            infoClientModifie();


            LayoutInflater li = getLayoutInflater(null);
            View layout = li.inflate(R.layout.dialog_pieces_manquantes, null);

            lv = layout.findViewById(R.id.listPiecesManquantes);
            TextView dlg_pm_titre_txt = layout.findViewById(R.id.dlg_pm_titre_txt);
            TextView dlg_pm_adresse_txt = layout.findViewById(R.id.dlg_pm_adresse_txt);

            if (libelPiecesManquantes.size() > 0) {
                libelPiecesManquantes.clear();
            }

            // Union of the three in-memory lists, used only by cases 4 and 5.
            final ArrayList<PiecesManquantes> allPiecesManquantes = new ArrayList<>();
            allPiecesManquantes.addAll(listePiecesManquanteDetenteur);
            allPiecesManquantes.addAll(listePiecesManquantePatient);
            allPiecesManquantes.addAll(listePiecesManquantesPrescription);
            final HashMap<String, List<PiecesManquantes>> dataOrdered;

            switch (spinnerPostision) {
                case 0: {
                    dlg_pm_titre_txt.setText("Liste des pièces manquantes de la prestation");
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesPrestation(mission.getPrestationId()));
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,0);
                    // Group labels follow HashMap iteration order, not insertion order, so group 0
                    // (the only group expanded) is whichever key the map yields first.
                    labelsList.addAll(dataOrdered.keySet());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }
                case 1: {
                    // No database query here: only the patient and holder lists already in memory,
                    // patient first.
                    libelPiecesManquantes.addAll(listePiecesManquantePatient);
                    libelPiecesManquantes.addAll(listePiecesManquanteDetenteur);
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes, 2);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes détenues par le patient : " + nomPatient);
                    dlg_pm_adresse_txt.setText("");
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,1);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes liées au départ");
                    dlg_pm_adresse_txt.setText(mission.getLieuDepart().formatDetailsMission());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
                }

                case 3:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,1);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Pièces manquantes liées à l'arrivée");
                    dlg_pm_adresse_txt.setText(mission.getLieuArrivee().formatDetailsMission());
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                    // Adds in-memory documents the arrival-partner query did not return;
                    // contains() relies on PiecesManquantes.equals, so equal entries appear once.
                    for (PiecesManquantes p : allPiecesManquantes) {
                        if (!libelPiecesManquantes.contains(p)) {
                            libelPiecesManquantes.add(p);
                        }
                    }
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes,4);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Rappel des pièces manquantes (dépose)");
                    dlg_pm_adresse_txt.setVisibility(View.GONE);
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;

                case 5:
                    libelPiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                    // Same merge as case 4, against the departure-partner list.
                    for (PiecesManquantes p : allPiecesManquantes) {
                        if (!libelPiecesManquantes.contains(p)) {
                            libelPiecesManquantes.add(p);
                        }
                    }
                    dataOrdered = dataOrderByDetenteur(libelPiecesManquantes, 5);
                    labelsList.addAll(dataOrdered.keySet());
                    dlg_pm_titre_txt.setText("Rappel" + " des pièces manquantes (PEC)");
                    dlg_pm_adresse_txt.setVisibility(View.GONE);
                    piecesManquantesAdapter = new PiecesManquantesAdapter(this, ac, labelsList, dataOrdered, spinnerPostision, isAvancerMission);
                    lv.setAdapter(piecesManquantesAdapter);
                    lv.expandGroup(0);
                    piecesManquantesAdapter.notifyDataSetChanged();
                    break;
            }
            TextView ok = layout.findViewById(R.id.buttonValiderDialog);
            TextView annuler = layout.findViewById(R.id.buttonAnnulerDialog);
            // Documents ticked in this dialog, keyed by
            // String.valueOf(getIdHorizon_PieceAReclamer()), so two entries with the same id count
            // as one.
            hMap = new HashMap<>();
            // One-element array so the anonymous listeners can reassign the current document while
            // the captured reference stays effectively final.
            final PiecesManquantes[] pieceDialog = new PiecesManquantes[1];

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener gets a flat list position; it is converted to a packed
                    // group/child position to tell headers from documents.
                    long packedPos = lv.getExpandableListPosition(i);
                    int itemType = ExpandableListView.getPackedPositionType(packedPos);
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                    int childPosition = ExpandableListView.getPackedPositionChild(packedPos);

                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                        Toast.makeText(ac, "Cliquer longuement sur une piéce pour laisser un commentaire à la régulation", Toast.LENGTH_LONG).show();

                    } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        // This local shadows the outer pieceDialog array; the long click does not
                        // change the document stored for child clicks.
                        PiecesManquantes pieceDialog = (PiecesManquantes) piecesManquantesAdapter.getChild(groupPosition, childPosition);
                        int modePieceManquante = pieceDialog.getEtat();
                        onChildLongClick(groupPosition, childPosition, modePieceManquante);
                    }
                    // Returning true consumes the long click so it does not also fire a child
                    // click.
                    return true;
                }
            });

            lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                    // Holds the document for the confirmation dialog's callbacks; pieceDialog[0]
                    // is overwritten by the next click before the user answers.
                    final PiecesManquantes[] selectedPieceDialog = new PiecesManquantes[1];

                    pieceDialog[0] = (PiecesManquantes) piecesManquantesAdapter.getChild(groupPosition, childPosition);
                    selectedPieceDialog[0] = pieceDialog[0];


                    CheckBox cb = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox);
                    TextView txt = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox_text);
                    ImageView img = piecesManquantesAdapter.getChildView(groupPosition, childPosition, false, view, expandableListView).findViewById(R.id.dlg_pm_checkbox_img);

                    // State 1 is never toggled directly; it only changes through the confirmation
                    // dialog below.
                    if (pieceDialog[0].getEtat() != 1) {
                        cb.setChecked(!cb.isChecked());
                        setCheckBox(cb, txt, img);
                    }


                    // The state checks run in sequence on the same click. A state 3 document that
                    // gets ticked becomes 4 and then enters the state 4 block with the box still
                    // ticked, which changes nothing more. Keep the 3 block before the 4 block.
                    if (pieceDialog[0].getEtat() == 3) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                            pieceDialog[0].setEtat(4);
                            hMap.put(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()), pieceDialog[0]);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    // Unticking a state 4 document moves it back to 3 and drops it from hMap.
                    if (pieceDialog[0].getEtat() == 4) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            pieceDialog[0].setEtat(3);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    if (pieceDialog[0].getEtat() == 0) {
                        if (cb.isChecked()) {
                            pieceDialog[0].setSelected(true);
                            hMap.put(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()), pieceDialog[0]);
                        } else if (!cb.isChecked()) {
                            pieceDialog[0].setSelected(false);
                            hMap.remove(String.valueOf(pieceDialog[0].getIdHorizon_PieceAReclamer()));
                        }
                    }

                    // For state 2 the box was already toggled above; for state 1 it was not.
                    // Valider writes the change to the database at once, without waiting for OK.
                    if (pieceDialog[0].getEtat() == 2 || pieceDialog[0].getEtat() == 1) { //demande confirmation avant de redéclarer la pièce comme manquante
                        new AlertDialog.Builder(ac, R.style.AlerteTheme)
                                .setCancelable(false)
                                .setNeutralButton("Annuler", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling only restores the selected flag; the state is
                                        // unchanged.
                                        selectedPieceDialog[0].setSelected(true);
                                        piecesManquantesAdapter.notifyDataSetChanged();
                                    }
                                }).setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedPieceDialog[0].setEtat(0);
                                // Reset to 0 and flagged as reverted before the local insert.
                                selectedPieceDialog[0].setReverted(1);
                                MyDataBase.getInstance(ac).PieceManquante().insert(selectedPieceDialog[0]);
                                cb.setChecked(false);
                                setCheckBox(cb, txt, img);
                            }
                        }).setMessage("Déclarer cette piéce comme manquante ?").setTitle("Changer l'état de la piéce ? ").show();
                    }

                    return true;
                }

                private void setCheckBox(CheckBox cb, TextView txt, ImageView img) {
                    if (cb.isChecked()) {
                        txt.setText(R.string.pm_checkbox_obtenue);
                        txt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.success));
                        img.setVisibility(View.INVISIBLE);
                    } else {
                        txt.setText(R.string.pm_checkbox_manquante);
                        txt.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.danger));
                        img.setVisibility(View.VISIBLE);
                    }
                }

            });

            // Reached through dialog.cancel() from Annuler, since back and outside touches are
            // disabled.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    dialogInterface.dismiss();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    SharedPreferences sharedPref = ac.getSharedPreferences("parametre", ac.MODE_PRIVATE);
                    // Defaults to false when the preference was never saved.
                    boolean displayPrompt = sharedPref.getBoolean("parametres_mission_envoi_pieces_manquantes", false);
                    retourPieces = new ArrayList<>();
                    if (hMap.size() > 0) {
                        for (String keys : hMap.keySet()) {
                            PiecesManquantes toInsert = (PiecesManquantes) hMap.get(keys);
                            retourPieces.add(toInsert);
                        }
                        // The list is sent while documents still carry their click-time state (0
                        // or 4); the local state change below must come after this call.
                        envoiListePiecesObtenues(retourPieces);
                        // Every document sent except those in state 3 is stored as 2.
                        for (PiecesManquantes piece : retourPieces) { //changer l'état des pieces obtenues avant l'enregistrement local
                            if (piece.getEtat() != 3) {
                                piece.setEtat(2);
                            }
                        }
                        MyDataBase.getInstance(getActivity()).PieceManquante().insert(retourPieces);
                        MyDataBase.getInstance(ac).PieceManquante().insert(retourPieces);
                        affichFromDB(); //affichage des pieces dans la fiche détail
                    }
                    // With the prompt enabled, this button never advances the mission, even when
                    // isAvancerMission is true.
                    if (displayPrompt) {
                        ArrayList<PiecesManquantes> listePiecesManquantes = new ArrayList<>();
                        // Only positions 4 and 5 fill the list; any other position leaves it empty
                        // and no prompt is shown.
                        switch (spinnerPostision) {
                            case 4: { // case DEPOSE
                                listePiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                                listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
                                listePiecesManquantes.addAll(listePiecesManquantePatient);
                                break;
                            }
                            case 5: { // case DEPART
                                listePiecesManquantes.addAll(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                                listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
                                listePiecesManquantes.addAll(listePiecesManquantePatient);
                                break;
                            }
                        }
                        if (!listePiecesManquantes.isEmpty()) {
                            showDialogDeNonAcquisitionPiecesManquantes(listePiecesManquantes);
                        }
                    } else if (isAvancerMission) {
                        // geofencingAuto is a Boolean and may be null. A true value is used for
                        // one advance only and is then reset to false, so later advances pass
                        // false.
                        if (geofencingAuto != null) {
                            if (geofencingAuto == true) {
                                geofencingAuto = false;
                                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing,true);
                            } else {
                                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                            }
                        } else {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        }
                    }
                    // Cleared to null so the next call does not dismiss a stale dialog.
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            annuler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                    dialog.cancel();
                }
            });
            // Back and outside touches do nothing; only Annuler cancels.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            piecesManquantesAdapter.notifyDataSetChanged();
            dialog.show();
            // The window background and dim are set after show(); dimAmount 0.75 darkens the
            // screen behind the dialog to 25% brightness.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.75f;
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
