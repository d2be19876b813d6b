package com.lornevel.neithweb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.CapitalizeHelper;
import com.lornevel.outils.ExigenceIcon;

import java.util.ArrayList;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The fragment of the details of the given mission.
 *
 * @see androidx.fragment.app.Fragment
 */
public class MissionDetailsFragment extends Fragment {

    public Mission mission;
    public Patient patient;
    private Boolean geofencingAuto;
    private Boolean isGeoFencing;
    private AlertDialog.Builder alrtMaj;
    int clearDlgId;
    private Handler uiMsgHandler;
    private ViewGroup vue;
    private ArrayList<Contact> listeGroupes;
    String motif_entre;
    /**
     * Static and shared by every instance. Only sendMessage sets it, and only when a group with id
     * 1 is found.
     */
    public static Contact gp_regul_1;
    public static String Message_2;
    private ArrayList<PiecesManquantes> listePiecesManquantePatient;
    private ArrayList<PiecesManquantes> listePiecesManquanteDetenteur;
    private ArrayList<PiecesManquantes> listePiecesManquantesPrescription;
    private ArrayList<Exigence> listeExigences;
    /**
     * Passed as the document name when the PMT capture screen is opened.
     */
    public static String NOM_DOCUMENT_PMT = "prescription médicale de transport (PMT)";
    private String nomPatient;
    private String dateNaissanceAgePatient;
    private String numSecuPatient;
    private String telPatient;
    private String tel2Patient;
    /**
     * Every dialog, preference and database call here goes through this activity, so it must be
     * set before sendMessage or avancermission runs.
     */
    private static AppCompatActivity ac;

    /**
     * Sends a message to the first regulation group telling whether the transport voucher is held.
     *
     * @param bonDeTransportPossede Whether the transport voucher is held.
     */
    private void sendMessage(boolean bonDeTransportPossede) {
        // With no groups, only an information dialog is shown. Nothing is stored or sent.
        if (listeGroupes.isEmpty()) {
            alrtMaj = new AlertDialog.Builder(ac);
            alrtMaj.setTitle(getString(R.string.envoie_msg))
                    .setMessage(R.string.envoie_msg_contenu)
                    .create().show();
        } else {
            // Picks the first group whose group id is 1. gp_regul_1 is static and is not reset
            // here. When no such group exists, it keeps whatever an earlier call set, possibly
            // null.
            for (int i = 0; i < listeGroupes.size(); i++) {
                Contact gp = listeGroupes.get(i);
                if (gp.getIdGroupe() == 1) {
                    gp_regul_1 = gp;
                    break;
                }
            }
            SharedPreferences param = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
            if (bonDeTransportPossede) {
                if (gp_regul_1 != null) {
                    Message_2 = "Bon de transport possédé. "
                            + "Patient : "
                            + patient.getIdentite();
                    com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                            Message_2, false,
                            new DateTime().withZone(DateTimeZone.UTC),
                            null, null, false, false, null);
                    // The frame is built from the message returned by the insert, so the message
                    // must be stored before the frame is created.
                    message = MyDataBase.getInstance(ac).Message().insert(message);
                    Trame trame = Trame.envoiMessage(message);
                    MyDataBase.getInstance(ac).Trame().insert(trame);
                    rappelPieceManquantes(param);
                }
            } else {
                // When "parametres_mission_demande_bt_motif" is on, a reason must be typed before
                // the no-voucher message is sent.
                if (param.getBoolean("parametres_mission_demande_bt_motif", false)) {
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
                    AlertDialog.Builder alertePMTBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                    LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.alerte_pas_de_pmt, null);
                    alertePMTBuilder.setView(v);
                    // The dialog is not cancelable and only a successful send dismisses it. An
                    // empty reason or no known recipient leaves it open with a toast.
                    alertePMTBuilder.setCancelable(false);
                    EditText motif = v.findViewById(R.id.alerte_pmt_etxt);
                    AlertDialog alerte = alertePMTBuilder.create();
                    Button valider = v.findViewById(R.id.alerte_pmt_valider_btn);
                    valider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            motif_entre = motif.getText().toString();
                            if (gp_regul_1 != null) {
                                // Only the exact empty string is rejected. A reason made of spaces
                                // is accepted.
                                if (!motif_entre.equals("")) {
                                    Message_2 = "Pas de bon de transport. "
                                            + "Patient : "
                                            + patient.getIdentite()
                                            + ". Motif : "
                                            + motif_entre;
                                    com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                                            Message_2, false,
                                            new DateTime().withZone(DateTimeZone.UTC),
                                            null, null, false, false, null);
                                    message = MyDataBase.getInstance(ac).Message().insert(message);
                                    Trame trame = Trame.envoiMessage(message);
                                    MyDataBase.getInstance(ac).Trame().insert(trame);
                                    rappelPieceManquantes(param);
                                    alerte.dismiss();
                                } else {
                                    Toast.makeText(getContext(), "Veuillez entrer une raison.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Pas de destinataire connu.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    alerte.show();
                } else {
                    // Without a regulation group, nothing is sent and no reminder follows.
                    if (gp_regul_1 != null) {
                        Message_2 = "Pas de bon de transport. "
                                + "Patient : "
                                + patient.getIdentite();
                        com.lornevel.neithweb.beans.Message message = new com.lornevel.neithweb.beans.Message(-1L, -1L, gp_regul_1.getId(),
                                Message_2, false,
                                new DateTime().withZone(DateTimeZone.UTC),
                                null, null, false, false, null);
                        message = MyDataBase.getInstance(ac).Message().insert(message);
                        Trame trame = Trame.envoiMessage(message);
                        MyDataBase.getInstance(ac).Trame().insert(trame);
                        rappelPieceManquantes(param);
                    }

                }
            }
        }
    }

    /**
     * Sets the old or modified information of the {@link Patient}.
     *
     */
    private void infoClientModifie() {
        // isModifie selects the edited fields for the name, social security number and both
        // phones. The name comes from the patient and the numbers from the mission's client
        // record. The age is always the unedited value.
        if (!this.patient.isModifie()) {
            // Example: civilité "M." and name "dupont" give "M. DUPONT " followed by the formatted
            // first name. Locale.ROOT keeps the upper-casing independent of the device language.
            this.nomPatient = this.patient.getCivilite() + " "
                    + this.patient.getNom().toUpperCase(Locale.ROOT) + " "
                    + CapitalizeHelper.Companion.make(this.patient.getPrenom());

            this.numSecuPatient = this.mission.getClientMobile().getSecu();
            this.telPatient = this.mission.getClientMobile().getTel();
            this.tel2Patient = this.mission.getClientMobile().getTel2();

        } else {
            this.nomPatient = this.patient.getCivilite_modifie() + " "
                    + this.patient.getNom_modifie().toUpperCase(Locale.ROOT) + " "
                    + CapitalizeHelper.Companion.make(this.patient.getPrenom_modifie());

            this.numSecuPatient = this.mission.getClientMobile().getSecu_modifie();
            this.telPatient = this.mission.getClientMobile().getTel_modifie();
            this.tel2Patient = this.mission.getClientMobile().getTel2_modifie();
        }
        this.dateNaissanceAgePatient = this.mission.getClientMobile().getAge();
    }

    /**
     * Adds a trailing hint entry to the given list of documents.
     *
     * @param listDocuments A array list of {@link com.lornevel.neithweb.beans.Document}.
     * @param recyclerView The recycler view showing the documents.
     */
    private void setListeDocument(RecyclerView recyclerView, ArrayList<Document> listDocuments) {

        // Appends exactly one entry with id 0 and type "doc_autre" to the caller's list. It is a
        // long-press hint when documents exist and a "no document" notice when the list is empty.
        // A null list is left untouched.
        if (listDocuments != null) {
            if (listDocuments.size() > 0) {
                Document doc = new Document(0L, "Appuyer longuement pour éditer ou supprimer", 2);
                doc.setType_document("doc_autre");
                listDocuments.add(doc);
            } else {
                Document doc = new Document(0L, "Aucun document à afficher", 2);
                doc.setType_document("doc_autre");
                listDocuments.add(doc);
            }

        }
    }

    /**
     * Sets the exigences if there are.
     */
    private void setExigences() {
        View vTL = vue.findViewById(R.id.dtm_exigences_zone);
        // listeExigences must be non-null. An empty list hides the whole zone.
        if (!this.listeExigences.isEmpty()) {
            vTL.setVisibility(View.VISIBLE);
            TextView tvTL = vue.findViewById(R.id.dtm_exigences_val_txt);
            String exig = "";
            // Null entries are skipped, and labels are joined with " · ".
            for (int i = 0; i < this.listeExigences.size(); i++) {
                if (this.listeExigences.get(i) != null) {
                    exig = exig + CapitalizeHelper.Companion.make(this.listeExigences.get(i).getLibelle());
                    if (i < this.listeExigences.size() - 1) {
                        exig = exig + " ·" + " ";
                    }
                }
            }
            tvTL.setText(exig);
            ImageView ivTL = vue.findViewById(R.id.dtm_exigences_img);
            // A single exigence shows its own icon. Several share the "icon-link" icon in a fixed
            // color.
            ivTL.setImageDrawable(this.listeExigences.size() == 1 ? ExigenceIcon.Companion.getIcon(getContext(),
                    this.listeExigences.get(0)) :
                    ExigenceIcon.Companion.getIcon(getContext(), "icon-link",
                            "#FF8C00"));
        } else {
            vTL.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the next status of the current {@link Mission} and handle current status verification
     * about receiving or expecting documents.
     *
     * @param preferences The application preferences; the check of the documents will be done only
     *                    if the settings allow it.
     */
    public void avancermission(SharedPreferences preferences) {
        // Holder, patient and prescription pieces are merged in that order. All three lists must
        // be non-null before this method runs.
        ArrayList<PiecesManquantes> listePiecesManquantes = new ArrayList<>();
        listePiecesManquantes.addAll(listePiecesManquanteDetenteur);
        listePiecesManquantes.addAll(listePiecesManquantePatient);
        listePiecesManquantes.addAll(listePiecesManquantesPrescription);

        // Departure-side branch: every status except 50, 60 and 70. A mission whose next status is
        // 90 while the drop-off step is off is excluded and handled by the arrival-side check
        // below.
        if (mission.getStatut() != 50 && mission.getStatut() != 60 && mission.getStatut() != 70 && !(mission.getNextStatut(ac) == 90 && !preferences.getBoolean("parametres_statut_depose", false)))  {
            if (mission.getStatut() == 30 || mission.getStatut() == 40) {
                // Status 30 is checked here only when the on-zone arrival step is off, and that
                // step defaults to on. Status 40 is always checked.
                if ((mission.getStatut() == 30 && !preferences.getBoolean("parametres_statut_arrivee_sur_zone", true)) || mission.getStatut() == 40) {
                        // The voucher question is asked only when the setting requests it, no PMT
                        // is acquired, the prescription has no attachment and the transport type
                        // is not "Facture libre". Neither answer starts AvancementEtat from here.
                        if(preferences.getBoolean("parametres_mission_demande_bon_transport", false) && !checkPMTAcquise() && !mission.getHasPJOnPrescription() && !mission.getTypeTransport().equals("Facture libre")){
                            AlertDialog.Builder alertePMTBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
                            LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = inflater.inflate(R.layout.alerte_info, null);
                            alertePMTBuilder.setView(v);

                            TextView titre = v.findViewById(R.id.alerte_info_titre);
                            titre.setText(R.string.pmt_titre);
                            titre.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.primary));
                            TextView msg = v.findViewById(R.id.alerte_info_msg);
                            msg.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            msg.setText(R.string.bontransportquestion);

                            View valider = v.findViewById(R.id.alerte_info_ok_btn);
                            // The layout's own OK button is hidden and the dialog is not
                            // cancelable, so only "Oui" or "Non" closes it.
                            valider.setVisibility(View.GONE);

                            ImageView image = v.findViewById(R.id.alerte_info_img);
                            image.setImageResource(R.drawable.ic_bon_de_transport);

                            alertePMTBuilder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the document screen preset for this mission's PMT.
                                    // startActivity returns at once, so getContacts(true) runs
                                    // without waiting for the document to be captured.
                                    Intent intent = new Intent(ac, DocumentActivity.class);
                                    intent.putExtra("idMission", mission.getIdHorizon());
                                    intent.putExtra("idPatient", patient.getIdHorizon());
                                    intent.putExtra("nomDOC",NOM_DOCUMENT_PMT);
                                    intent.putExtra("type",  "doc_transport");
                                    ac.startActivity(intent);
                                    getContacts(true);
                                }
                            }).setNeutralButton("Non", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getContacts(false);
                                }
                            });

                            alertePMTBuilder.setCancelable(false);
                            alertePMTBuilder.show();

                        } else{
                            ArrayList<PiecesManquantes> listePieceARecuperer = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
                            ArrayList<PiecesManquantes> listPieceDetenue = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireDepart(mission.getIdPartDepart(), nomPatient));
                            listePieceARecuperer.addAll(listPieceDetenue);

                            // Pieces already in the list, as judged by PiecesManquantes.equals,
                            // are not added again.
                            for (PiecesManquantes piece : listePiecesManquantes) {
                                if (!listePieceARecuperer.contains(piece)) {
                                    listePieceARecuperer.add(piece);
                                }
                            }

                            // Any piece not yet obtained shows the reminder instead of advancing.
                            // Reason 5 is used on the departure side and 4 on the arrival side.
                            if (listePieceARecuperer.size() > 0 && !checkIfAllObtenues(listePieceARecuperer)) {
                                rappelPieceManquanteDialog(5, listePieceARecuperer, preferences, false);
                            } else {
                                // geofencingAuto is one-shot. Null counts as false, and once it
                                // has triggered an automatic advance it is reset, so the next call
                                // is treated as manual.
                                if (geofencingAuto == null || !geofencingAuto) {
                                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                                } else {
                                    geofencingAuto = false;
                                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                                }
                            }
                        }
                } else {
                    // Reached only for status 30 with the on-zone arrival step on, which advances
                    // without any document check.
                    if (mission.getStatut() < 50) {
                        if (geofencingAuto == null || !geofencingAuto) {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        } else {
                            geofencingAuto = false;
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                        }
                    }
                }
            }
        } else {
            // The same "parametres_statut_arrivee_dest" key is read with default true for status
            // 50 and default false for status 60, so an unset preference gates the two statuses
            // differently. Status 50 reaches the document check only when both the departure and
            // destination steps are off. Status 70 always reaches it, and so does any status whose
            // next step is 90 while "parametres_statut_depose" is off.
            if ((mission.getStatut() == 50 && !preferences.getBoolean("parametres_statut_depart_zone", false) && !preferences.getBoolean("parametres_statut_arrivee_dest", true)) || (mission.getStatut() == 60 && !preferences.getBoolean("parametres_statut_arrivee_dest", false)) || mission.getStatut() == 70 || (mission.getNextStatut(ac) == 90 && !preferences.getBoolean("parametres_statut_depose", false))) {

                ArrayList<PiecesManquantes> listePieceARecuperer = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getListePiecesAReclamerPartenaireArrive(mission.getIdPartArrivee(), nomPatient));
                ArrayList<PiecesManquantes> listPieceDetenue = new ArrayList<PiecesManquantes>(MyDataBase.getInstance(ac).PieceManquante().getPiecesDetenueByPatient(nomPatient));
                listePieceARecuperer.addAll(listPieceDetenue);

                for (PiecesManquantes piece : listePiecesManquantes) {
                    if (!listePieceARecuperer.contains(piece)) {
                        listePieceARecuperer.add(piece);
                    }
                }

                // On the arrival side, an automatic geofencing advance skips the reminder and
                // moves on even when pieces are still missing.
                if (listePieceARecuperer.size() > 0 && !checkIfAllObtenues(listePieceARecuperer)) {
                    if (geofencingAuto == null || !geofencingAuto) {
                        rappelPieceManquanteDialog(4, listePieceARecuperer, preferences, false);
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                        geofencingAuto = false;
                    }
                } else {
                    if (geofencingAuto == null || !geofencingAuto) {
                        if (isGeoFencing == null || !isGeoFencing) {
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                        } else {
                            // geofencingAuto is null or false here, so that value is passed
                            // instead of true.
                            new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                            geofencingAuto = false;
                        }
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, geofencingAuto);
                        geofencingAuto = false;
                    }
                }
            } else {
                if (geofencingAuto != null && geofencingAuto) {
                    geofencingAuto = false;
                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                } else {
                    new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                }

            }

        }

        // Statuses 20 and 80 always advance without any document check.
        if (mission.getStatut() == 20 || mission.getStatut() == 80) {
            if (geofencingAuto != null && geofencingAuto) {
                geofencingAuto = false;
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
            } else {
                new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
            }
        }
    }

}
