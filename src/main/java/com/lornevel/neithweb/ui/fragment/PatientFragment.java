/*
 * Shows and edits one patient's identity, contact, caisse and mutuelle details for the mission
 * whose id the hosting activity passes as the idMission extra. onCreateView loads the mission and
 * the patient and fills the form from the modified values or the originals. It then marks empty
 * required fields, sets the danger icons, and wires the scanners, the date picker and a
 * ViewSwitcher that toggles between the patient panel and the caisse/mutuelle panel.
 * onBtvalidClick compares the form with the stored values and validates the date and mail; it then
 * saves the patient, queues a modification frame and closes the activity. onActivityResult fills
 * fields from a Vitale card scan or an AMC attestation code, or stores and uploads a scanned card
 * picture, and the process* helpers and the two convention methods decode that code.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.IPieceJointe;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameModificationPatient;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.activity.MutuelleScannerActivity;
import com.lornevel.neithweb.ui.activity.ScanActivity;
import com.lornevel.neithweb.ui.activity.VitaleScannerActivity;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique;
import com.lornevel.outils.AttestationAmc;
import com.lornevel.outils.CodePostalCommune;
import com.lornevel.outils.Domaine;
import com.lornevel.outils.EmogiFilterJava;
import com.lornevel.outils.InputFilters;
import com.lornevel.outils.inputmask.DateInputMask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class PatientFragment extends Fragment {

    /**
     * Holds the class's toString(), that is the word class followed by the fully qualified name.
     */
    public static final String TAG = PatientFragment.class.toString();
    /**
     * Root of the inflated layout; every view field below is looked up from it in onCreateView.
     */
    private ViewGroup vue;
    /**
     * Patient being edited: the stored copy when the database has one for the mission's client
     * idHorizon, otherwise the mission's own client object. onBtvalidClick writes the form into
     * its _modifie values and saves it.
     */
    private Patient patient;
    /**
     * Mission loaded from the idMission extra; onActivityResult reloads it before it builds a
     * document.
     */
    private Mission mission;

    /**
     * Request code for VitaleScannerActivity; onActivityResult takes the Vitale branch only when
     * this code comes back together with the vitale_card_scanned_intent action.
     */
    public static final int VITALE_CARD_SCAN_REQUETS_CODE = 1450;
    /**
     * Request code for MutuelleScannerActivity. onActivityResult does not test it: any result that
     * is not the Vitale one is routed by its extras, a barcode extra first, then file_patch.
     */
    public static final int MUTUELLE_CARD_SCAN_REQUEST_CODE = 1451;
    public static final int MUTUELLE_TAKE_PICTURE_REQUEST_CODE = 1451;
    private Uri captMutuelleUri = null;
    /**
     * Request code for ScanActivity, set to 1 in the constructor; its result is routed by extras
     * like the mutuelle scan.
     */
    private final int SCAN;

    EditText et_nom;
    EditText et_prenom;
    EditText et_numsecu;
    EditText et_telephone;
    EditText et_telephone2;
    Spinner et_civilite;
    EditText et_adresse1;
    EditText et_adresse2;
    EditText et_batiment;
    EditText et_etage;
    EditText et_mail;
    EditText et_nomCaisse;
    EditText et_numCaisse;
    EditText et_adresse1Caisse;
    EditText et_adresse2Caisse;
    EditText et_nomMutuelle;
    EditText et_numMutuelle;
    EditText et_adresse1Mutuelle;
    EditText et_adresse2Mutuelle;
    EditText et_csrMutuelle;
    EditText et_typeConvMutuelle;
    AutoCompleteTextView et_ville;
    ViewSwitcher switcherInfoPatient;
    ImageButton et_btn_carte_vital;
    private AppCompatActivity ac;
    CheckBox et_pasEmail;
    CheckBox et_pasMutuelle;
    AutoCompleteTextView et_villeCaisse;
    AutoCompleteTextView et_villeMutuelle;
    AutoCompleteTextView et_cp;
    AutoCompleteTextView et_cpCaisse;
    AutoCompleteTextView et_cpMutuelle;

    /**
     * Opens the birth-date picker (view id btn_naiss) with DATE_DIALOG_PEC, the only field value
     * DatePickerFragment handles.
     */
    TextView btn_DatePEC;
    /**
     * Field selector passed to DatePickerFragment; its onDateSet writes into et_DateNaissance only
     * for this value.
     */
    static final int DATE_DIALOG_PEC = 0;
    static final int TIME_DIALOG_PEC = 0;
    static final int TIME_DIALOG_DEPOSE = 1;
    static final int TIME_DIALOG_RDV = 2;

    /**
     * Both flags start true and only the checkChamp* methods clear them, while the view is built.
     * The danger icons therefore show the state at load time, and later edits do not change them.
     */
    private Boolean dossierPatientComplet;
    private Boolean dossierCaisseMutuelleComplet;
    ImageView ivPatientDanger;
    ImageView ivCaisseMutuelleDanger;

    static EditText et_DateNaissance;
    /**
     * Mask attached to the birth-date field; its isValid result decides the error background and
     * part of the save check.
     */
    private DateInputMask dateMask;
    /**
     * Result of the last dateMask check, refreshed on load, when the field loses focus and by
     * isValidDate.
     */
    private Boolean isDateValid = false;
    /**
     * Set through setAutoClicker and consumed once in onResume.
     */
    private Pair<String, Boolean> autoClicker;

    Button buttonValider;
    View buttonscan;
    View buttonshowCaisse;
    View buttonshowPatient;
    EditText et_numAdherentMutuelle;

    /**
     * Starts both completeness flags at true so that the field checks can only turn them false.
     */
    public PatientFragment() {
        SCAN = 1;
        dossierCaisseMutuelleComplet = dossierPatientComplet = true;
        isDateValid = false;
    }

    /**
     * Returns a new fragment; what it shows comes from the hosting activity's intent, read in
     * onCreateView.
     */
    public static PatientFragment newInstance(String param1, String param2) {
        PatientFragment fragment = new PatientFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_patient, container, false);

        et_nom = (EditText) vue.findViewById(R.id.et_nom);
        et_prenom = (EditText) vue.findViewById(R.id.et_prenom);
        et_numsecu = (EditText) vue.findViewById(R.id.et_numsecu);
        et_btn_carte_vital = (ImageButton) vue.findViewById(R.id.btn_scan_vital);
        et_telephone = (EditText) vue.findViewById(R.id.et_telephone);
        et_telephone2 = (EditText) vue.findViewById(R.id.et_telephone2);
        et_civilite = (Spinner) vue.findViewById(R.id.et_civilite);
        et_adresse1 = (EditText) vue.findViewById(R.id.et_adresse1);
        et_adresse2 = vue.findViewById(R.id.et_adresse2);
        et_batiment = vue.findViewById(R.id.et_batiment);
        et_etage = vue.findViewById(R.id.et_etage);
        et_cp = (AutoCompleteTextView) vue.findViewById(R.id.et_cp);
        et_ville = (AutoCompleteTextView) vue.findViewById(R.id.et_ville);
        // Links a postal-code field to its town field; the same helper is set up for the patient,
        // caisse and mutuelle address pairs.
        new CodePostalCommune(et_cp, et_ville, vue.getContext());
        et_mail = (EditText) vue.findViewById(R.id.et_mail);
        et_pasEmail = (CheckBox) vue.findViewById(R.id.checkBoxPasEmail);
        // Ticking the no-email box clears and greys out the mail field. While loading, the box is
        // set after the mail text, so a ticked state stored for the patient empties that field
        // through this listener.
        et_pasEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_mail.setEnabled(false);
                    et_mail.setFocusable(false);
                    et_mail.setText("");
                    et_mail.setFocusableInTouchMode(false);
                    et_mail.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    et_mail.setEnabled(true);
                    et_mail.setFocusable(true);
                    et_mail.setFocusableInTouchMode(true);
                    et_mail.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                }
            }
        });

        et_nomCaisse = (EditText) vue.findViewById(R.id.NomCaisse);
        et_numCaisse = (EditText) vue.findViewById(R.id.NumCaisse);
        et_adresse1Caisse = (EditText) vue.findViewById(R.id.et_adresse1Caisse);
        et_adresse2Caisse = (EditText) vue.findViewById(R.id.et_adresse2Caisse);
        et_cpCaisse = (AutoCompleteTextView) vue.findViewById(R.id.et_cpCaisse);
        et_villeCaisse = (AutoCompleteTextView) vue.findViewById(R.id.et_villeCaisse);
        new CodePostalCommune(et_cpCaisse, et_villeCaisse, vue.getContext());

        et_nomMutuelle = (EditText) vue.findViewById(R.id.NomMutuelle);
        et_numMutuelle = (EditText) vue.findViewById(R.id.NumMutuelle);
        et_adresse1Mutuelle = (EditText) vue.findViewById(R.id.et_adresse1Mutuelle);
        et_adresse2Mutuelle = (EditText) vue.findViewById(R.id.et_adresse2Mutuelle);
        et_cpMutuelle = (AutoCompleteTextView) vue.findViewById(R.id.et_cpMutuelle);
        et_villeMutuelle = (AutoCompleteTextView) vue.findViewById(R.id.et_villeMutuelle);
        new CodePostalCommune(et_cpMutuelle, et_villeMutuelle, vue.getContext());
        et_numAdherentMutuelle = vue.findViewById(R.id.num_adherent);
        et_csrMutuelle = (EditText) vue.findViewById(R.id.csrMutuelle);
        // Limits the secondary-criterion field to three characters, the length
        // processCritereSecondaire expects from an attestation; disableEmogis later sets a single
        // three-character filter on it again.
        InputFilter[] inst_csrMutuelleFilterArray = new InputFilter[1];
        inst_csrMutuelleFilterArray[0] = new InputFilter.LengthFilter(3);
        et_csrMutuelle.setFilters(inst_csrMutuelleFilterArray);
        et_typeConvMutuelle = (EditText) vue.findViewById(R.id.typeconvMutuelle);

        switcherInfoPatient = (ViewSwitcher) vue.findViewById(R.id.fp_switcher_patient);
        ivPatientDanger = (ImageView) vue.findViewById(R.id.fp_patient_danger_img);
        ivCaisseMutuelleDanger = (ImageView) vue.findViewById(R.id.fp_cm_danger_img);
        et_DateNaissance = (EditText) vue.findViewById(R.id.et_naiss);
        et_DateNaissance = (EditText) vue.findViewById(R.id.et_naiss);
        et_DateNaissance.setSelectAllOnFocus(true);
        // Starts the mask on the birth-date field; later checks call its isValid with the field's
        // text.
        dateMask = new DateInputMask(et_DateNaissance);
        dateMask.listen();

        btn_DatePEC = (TextView) vue.findViewById(R.id.btn_naiss);
        // Opens DatePickerFragment, which writes the picked date back through the static
        // et_DateNaissance.
        btn_DatePEC.setOnClickListener((View v) -> {
            showDatePickerDialog(v, DATE_DIALOG_PEC);
        });
        buttonshowCaisse = vue.findViewById(R.id.fp_switch_cm_zone);
        buttonshowPatient = vue.findViewById(R.id.fp_switch_patient_zone);
        TextView cm_txt = (TextView) vue.findViewById(R.id.fp_titre_cm_txt);
        TextView patient_txt = (TextView) vue.findViewById(R.id.fp_titre_patient_txt);
        // Runs after every field it filters has been looked up above; called earlier, its list
        // would hold nulls.
        disableEmogis();

        et_pasMutuelle = (CheckBox) vue.findViewById(R.id.mutuelle_checkbox);
        // Ticking this box clears, greys out and locks every mutuelle field, the member number
        // included; unticking makes them editable again. onBtvalidClick saves its state as
        // possedeMutuelle, and while it is ticked the mutuelle checks skip their error marking.
        et_pasMutuelle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_numMutuelle.setEnabled(false);
                    et_numMutuelle.setText("");
                    et_numMutuelle.setFocusableInTouchMode(false);
                    et_numMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_nomMutuelle.setEnabled(false);
                    et_nomMutuelle.setText("");
                    et_nomMutuelle.setFocusableInTouchMode(false);
                    et_nomMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_typeConvMutuelle.setEnabled(false);
                    et_typeConvMutuelle.setText("");
                    et_typeConvMutuelle.setFocusableInTouchMode(false);
                    et_typeConvMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_csrMutuelle.setEnabled(false);
                    et_csrMutuelle.setText("");
                    et_csrMutuelle.setFocusableInTouchMode(false);
                    et_csrMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_villeMutuelle.setEnabled(false);
                    et_villeMutuelle.setText("");
                    et_villeMutuelle.setFocusableInTouchMode(false);
                    et_villeMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_cpMutuelle.setEnabled(false);
                    et_cpMutuelle.setText("");
                    et_cpMutuelle.setFocusableInTouchMode(false);
                    et_cpMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_adresse2Mutuelle.setEnabled(false);
                    et_adresse2Mutuelle.setText("");
                    et_adresse2Mutuelle.setFocusableInTouchMode(false);
                    et_adresse2Mutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_adresse1Mutuelle.setEnabled(false);
                    et_adresse1Mutuelle.setText("");
                    et_adresse1Mutuelle.setFocusableInTouchMode(false);
                    et_adresse1Mutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                    et_numAdherentMutuelle.setFocusable(false);
                    et_numAdherentMutuelle.setText("");
                    et_numAdherentMutuelle.setFocusableInTouchMode(false);
                    et_numAdherentMutuelle.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    et_numMutuelle.setEnabled(true);
                    et_numMutuelle.setFocusable(true);
                    et_numMutuelle.setFocusableInTouchMode(true);
                    et_numMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_nomMutuelle.setEnabled(true);
                    et_nomMutuelle.setFocusable(true);
                    et_nomMutuelle.setFocusableInTouchMode(true);
                    et_nomMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_typeConvMutuelle.setEnabled(true);
                    et_typeConvMutuelle.setFocusable(true);
                    et_typeConvMutuelle.setFocusableInTouchMode(true);
                    et_typeConvMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_csrMutuelle.setEnabled(true);
                    et_csrMutuelle.setFocusable(true);
                    et_csrMutuelle.setFocusableInTouchMode(true);
                    et_csrMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_villeMutuelle.setEnabled(true);
                    et_villeMutuelle.setFocusable(true);
                    et_villeMutuelle.setFocusableInTouchMode(true);
                    et_villeMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_cpMutuelle.setEnabled(true);
                    et_cpMutuelle.setFocusable(true);
                    et_cpMutuelle.setFocusableInTouchMode(true);
                    et_cpMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_adresse2Mutuelle.setEnabled(true);
                    et_adresse2Mutuelle.setFocusable(true);
                    et_adresse2Mutuelle.setFocusableInTouchMode(true);
                    et_adresse2Mutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_adresse1Mutuelle.setEnabled(true);
                    et_adresse1Mutuelle.setFocusable(true);
                    et_adresse1Mutuelle.setFocusableInTouchMode(true);
                    et_adresse1Mutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                    et_numAdherentMutuelle.setEnabled(true);
                    et_numAdherentMutuelle.setFocusable(true);
                    et_numAdherentMutuelle.setFocusableInTouchMode(true);
                    et_numAdherentMutuelle.setBackgroundColor(getResources().getColor(R.color.border_transparent));
                }
            }
        });

        // Shows the caisse/mutuelle panel. The patient tab becomes plain and clickable and the
        // caisse tab highlighted and unclickable, so each tab can only be pressed while its panel
        // is hidden.
        buttonshowCaisse.setOnClickListener((View v) -> {
            switcherInfoPatient.showNext();
            setButtonSwitch(buttonshowPatient, patient_txt, true);
            setButtonSwitch(buttonshowCaisse, cm_txt, false);
        });

        // Reverse of the caisse tab: back to the patient panel, with the two tab states swapped.
        buttonshowPatient.setOnClickListener((View v) -> {
            switcherInfoPatient.showPrevious();
            setButtonSwitch(buttonshowPatient, patient_txt, false);
            setButtonSwitch(buttonshowCaisse, cm_txt, true);
        });

        // Launches the mutuelle card scanner; its result reaches onActivityResult, which routes it
        // by the extras it carries.
        vue.findViewById(R.id.cm_capt_qr_zone).setOnClickListener((View v) -> {
            Intent intent = new Intent(getContext(), MutuelleScannerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, MUTUELLE_CARD_SCAN_REQUEST_CODE);
        });

        buttonscan = vue.findViewById(R.id.cm_qr_zone);
        // Launches ScanActivity; onResume also clicks this button once when setAutoClicker was
        // called.
        buttonscan.setOnClickListener((View v) -> {
            Intent intent = new Intent(getContext(), ScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, SCAN);
        });
        buttonValider = (Button) vue.findViewById(R.id.bt_valid);
        buttonValider.setOnClickListener(this::onBtvalidClick);

        // The host must be an AppCompatActivity: it supplies the idMission extra and the support
        // action bar used below.
        assert ((AppCompatActivity) getActivity() != null);
        ac = (AppCompatActivity) getActivity();
        // With no idMission extra the lookup runs with -1.
        long idMission = ac.getIntent().getLongExtra("idMission", -1);
        mission = MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(idMission);

        // The mission's client supplies the idHorizon key used to look for a stored patient.
        Patient clientMobile = mission.getClientMobile();
        long idHorizon = clientMobile.getIdHorizon();

        // Chargement des patients geres.

        Patient patientBdd = MyDataBase.getInstance(ac).Patient().getPatient(idHorizon);

        // A stored patient carries earlier edits; otherwise the form starts from the mission's
        // client.
        if (patientBdd != null)
            this.patient = patientBdd;
        else
            this.patient = mission.getClientMobile();

        // Not yet modified: each field shows its _modifie value when that is non-empty, otherwise
        // the original. Modified: only the _modifie values are shown, even empty ones. In the
        // first branch the type of convention always shows the original value.
        if (!patient.isModifie()) {
            et_nom.setText(patient.getNom_modifie().isEmpty() ? patient.getNom() : patient.getNom_modifie());
            et_prenom.setText(patient.getPrenom_modifie().isEmpty() ? patient.getPrenom() : patient.getPrenom_modifie());
            et_numsecu.setText(patient.getSecu_modifie().isEmpty() ? patient.getSecu() : patient.getSecu_modifie());
            et_DateNaissance.setText(patient.getDateNaissance_modifie().isEmpty() ? patient.getDateNaissance() : patient.getDateNaissance_modifie());
            et_telephone.setText(patient.getTel_modifie().isEmpty() ? patient.getTel() : patient.getTel_modifie());
            et_telephone2.setText(patient.getTel2_modifie().isEmpty() ? patient.getTel2() : patient.getTel2_modifie());
            et_civilite.setSelection(this.getCivilitePosition(patient.getCivilite_modifie().isEmpty() ? patient.getCivilite() : patient.getCivilite_modifie()));
            et_adresse1.setText(patient.getAdresse1_modifie().isEmpty() ? patient.getAdresse1() : patient.getAdresse1_modifie());
            et_adresse2.setText(patient.getAdresse2_modifie().isEmpty() ? patient.getAdresse2() : patient.getAdresse2_modifie());
            et_batiment.setText(patient.getBatiment_modifie().isEmpty() ? patient.getBatiment() : patient.getBatiment_modifie());
            et_etage.setText(patient.getEtage_modifie().isEmpty() ? patient.getEtage() : patient.getEtage_modifie());
            et_cp.setText(patient.getCodePostal_modifie().isEmpty() ? patient.getCodePostal() : patient.getCodePostal_modifie());
            et_ville.setText(patient.getVille_modifie().isEmpty() ? patient.getVille() : patient.getVille_modifie());
            et_mail.setText(patient.getEmail_modifie().isEmpty() ? patient.getEmail() : patient.getEmail_modifie());
            // Trace of the condition: checked when isPasEmail is true; when it is false, checked
            // only if isPasEmail_modifie is true. The result equals isPasEmail ||
            // isPasEmail_modifie, and the no-mutuelle box on the next line follows the same
            // pattern.
            et_pasEmail.setChecked(patient.isPasEmail() || !patient.isPasEmail_modifie() ? patient.isPasEmail() : patient.isPasEmail_modifie());
            et_pasMutuelle.setChecked(patient.isPasMutuelle() || !patient.isPasMutuelle_modifie() ? patient.isPasMutuelle() : patient.isPasMutuelle_modifie());
            et_nomCaisse.setText((patient.getCaisse().getNom_modifie().isEmpty() ? patient.getCaisse().getNom() : patient.getCaisse().getNom_modifie()));
            et_numCaisse.setText(patient.getCaisse().getNum_modifie().isEmpty() ? patient.getCaisse().getNum() : patient.getCaisse().getNum_modifie());
            et_adresse1Caisse.setText(patient.getCaisse().getAdresse1_modifie().isEmpty() ? patient.getCaisse().getAdresse1() : patient.getCaisse().getAdresse1_modifie());
            et_adresse2Caisse.setText(patient.getCaisse().getAdresse2_modifie().isEmpty() ? patient.getCaisse().getAdresse2() : patient.getCaisse().getAdresse2_modifie());
            et_cpCaisse.setText(patient.getCaisse().getCp_modifie().isEmpty() ? patient.getCaisse().getCp() : patient.getCaisse().getCp_modifie());
            et_villeCaisse.setText(patient.getCaisse().getVille_modifie().isEmpty() ? patient.getCaisse().getVille() : patient.getCaisse().getVille_modifie());
            et_nomMutuelle.setText(patient.getMutuelle().getNom_modifie().isEmpty() ? patient.getMutuelle().getNom() : patient.getMutuelle().getNom_modifie());
            et_numMutuelle.setText(patient.getMutuelle().getNum_modifie().isEmpty() ? patient.getMutuelle().getNum() : patient.getMutuelle().getNum_modifie());
            et_adresse1Mutuelle.setText(patient.getMutuelle().getAdresse1_modifie().isEmpty() ? patient.getMutuelle().getAdresse1() : patient.getMutuelle().getAdresse1_modifie());
            et_adresse2Mutuelle.setText(patient.getMutuelle().getAdresse2_modifie().isEmpty() ? patient.getMutuelle().getAdresse2() : patient.getMutuelle().getAdresse2_modifie());
            et_cpMutuelle.setText(patient.getMutuelle().getCp_modifie().isEmpty() ? patient.getMutuelle().getCp() : patient.getMutuelle().getCp_modifie());
            et_villeMutuelle.setText(patient.getMutuelle().getVille_modifie().isEmpty() ? patient.getMutuelle().getVille() : patient.getMutuelle().getVille_modifie());
            et_numAdherentMutuelle.setText(patient.getNumAdherentMutuelle_modifie().isEmpty() ? patient.getNumAdherentMutuelle() : patient.getNumAdherentMutuelle_modifie());
            et_csrMutuelle.setText(patient.getMutuelle().getCsr_modifie().isEmpty() ? patient.getMutuelle().getCsr() : patient.getMutuelle().getCsr_modifie());
            et_typeConvMutuelle.setText(patient.getMutuelle().getTypeConv());
        } else {
            et_nom.setText(patient.getNom_modifie());
            et_prenom.setText(patient.getPrenom_modifie());
            et_civilite.setSelection(this.getCivilitePosition(patient.getCivilite_modifie()));
            et_DateNaissance.setText(patient.getDateNaissance_modifie());
            et_numsecu.setText(patient.getSecu_modifie());
            et_telephone.setText(patient.getTel_modifie());
            et_telephone2.setText(patient.getTel2_modifie());
            et_adresse1.setText(patient.getAdresse1_modifie());
            et_adresse2.setText(patient.getAdresse2_modifie());
            et_batiment.setText(patient.getBatiment_modifie());
            et_etage.setText(patient.getEtage_modifie());
            et_cp.setText(patient.getCodePostal_modifie());
            et_ville.setText(patient.getVille_modifie());
            et_mail.setText(patient.getEmail_modifie());
            et_pasEmail.setChecked(patient.isPasEmail_modifie());
            et_pasMutuelle.setChecked(patient.isPasMutuelle_modifie());
            et_nomCaisse.setText((patient.getCaisse().getNom_modifie()));
            et_numCaisse.setText((patient.getCaisse().getNum_modifie()));
            et_adresse1Caisse.setText(( patient.getCaisse().getAdresse1_modifie()));
            et_adresse2Caisse.setText(( patient.getCaisse().getAdresse2_modifie()));
            et_cpCaisse.setText(( patient.getCaisse().getCp_modifie()));
            et_villeCaisse.setText(( patient.getCaisse().getVille_modifie()));
            et_nomMutuelle.setText(( patient.getMutuelle().getNom_modifie()));
            et_numMutuelle.setText(( patient.getMutuelle().getNum_modifie()));
            et_adresse1Mutuelle.setText(( patient.getMutuelle().getAdresse1_modifie()));
            et_adresse2Mutuelle.setText((patient.getMutuelle().getAdresse2_modifie()));
            et_cpMutuelle.setText((patient.getMutuelle().getCp_modifie()));
            et_villeMutuelle.setText((patient.getMutuelle().getVille_modifie()));
            et_numAdherentMutuelle.setText(( patient.getNumAdherentMutuelle_modifie()));
            et_csrMutuelle.setText(( patient.getMutuelle().getCsr_modifie()));
            et_typeConvMutuelle.setText(( patient.getMutuelle().getTypeConv_modifie()));
        }

        // Each check only paints an empty field with the error background and clears a
        // completeness flag; nothing here puts back the normal background.
        checkChampPatient(et_nom);
        checkChampPatient(et_prenom);
        checkChampPatient(et_prenom);
        checkChampPatient(et_telephone);
        checkChampPatient(et_telephone2);
        // Position 0 of the civility spinner counts as unset, which is also what
        // getCivilitePosition returns when nothing matches.
        if (et_civilite != null && et_civilite.getSelectedItemPosition() == 0)
            et_civilite.setBackgroundResource(R.drawable.background_input_error);
        checkChampPatient(et_numsecu);
        // The birth date is flagged when it is empty, rejected by the mask or still shows the
        // jj/mm/aaaa placeholder; unlike the other patient checks, this does not clear
        // dossierPatientComplet.
        isDateValid = dateMask.isValid(et_DateNaissance.getText().toString());
        if (et_DateNaissance.getText().toString().equals("") || !this.isDateValid || et_DateNaissance.getText().toString().equals("jj/mm/aaaa"))
            et_DateNaissance.setBackgroundResource(R.drawable.background_input_error);
        // Tapping the birth date selects all of it, so a new date replaces the old one.
        et_DateNaissance.setOnClickListener((View v) -> {
            et_DateNaissance.selectAll();
        });

        // Verifier la validation de la date
        et_DateNaissance.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // On leaving the field the date is checked again; only this listener puts back the
            // normal background after an error.
            if (!hasFocus) {
                isDateValid = dateMask.isValid(et_DateNaissance.getText().toString());
                if (!isDateValid) {
                    et_DateNaissance.setBackgroundResource(R.drawable.background_input_error);
                    Toast.makeText(NeithWeb.getInstance().currentContext(), "La date de naissance est invalide", Toast.LENGTH_LONG).show();
                } else {
                    et_DateNaissance.setBackgroundResource(R.drawable.background_input);
                }
            }
        });
        checkChampPatient(et_adresse1);
        checkChampPatient(et_cp);
        checkChampPatient(et_ville);
        // The mail is required unless the no-email box is ticked.
        checkChampPasEmail(et_pasEmail, et_mail);
        // Here the mutuelle fields are flagged only when all nine are empty and the box is
        // unticked. This clears dossierPatientComplet, while the per-field checks below clear
        // dossierCaisseMutuelleComplet.
        checkChamppossedeMutuelle(et_pasMutuelle, et_numMutuelle, et_nomMutuelle, et_typeConvMutuelle, et_csrMutuelle, et_villeMutuelle, et_cpMutuelle, et_adresse2Mutuelle, et_adresse1Mutuelle, et_numAdherentMutuelle);

        // Caisse name, number, first address line, postal code and town are required; the second
        // address line is not checked.
        checkChampCaisse(et_nomCaisse);
        checkChampCaisse(et_numCaisse);
        checkChampCaisse(et_adresse1Caisse);
        checkChampCaisse(et_cpCaisse);
        checkChampCaisse(et_villeCaisse);

        // Every mutuelle field, the second address line included, is required unless the
        // no-mutuelle box is ticked.
        checkChampMutuelle(et_pasMutuelle, et_nomMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_numMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_adresse1Mutuelle);
        checkChampMutuelle(et_pasMutuelle, et_adresse2Mutuelle);
        checkChampMutuelle(et_pasMutuelle, et_cpMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_villeMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_numAdherentMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_csrMutuelle);
        checkChampMutuelle(et_pasMutuelle, et_typeConvMutuelle);

        // The danger icons use INVISIBLE rather than GONE, so they keep their space in the layout.
        if (!dossierPatientComplet)
            ivPatientDanger.setVisibility(View.VISIBLE);
        else
            ivPatientDanger.setVisibility(View.INVISIBLE);

        if (!dossierCaisseMutuelleComplet)
            ivCaisseMutuelleDanger.setVisibility(View.VISIBLE);
        else
            ivCaisseMutuelleDanger.setVisibility(View.INVISIBLE);
        // Replaces the action bar title with a custom view that shows the patient's original last
        // and first names, not the modified ones.
        final ActionBar actionBar = ac.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        final View customNav = LayoutInflater.from(ac).inflate(R.layout.action_bar_custom, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView txtActionView = customNav.findViewById(R.id.action_bar_title);
        txtActionView.setText(patient.getNom() + " " + patient.getPrenom());
        // Problem ids are read once here; the icon appears only when there is at least one.
        ArrayList<Long> idsProblematiquesPatient = MyDataBase.getInstance().Problematique().getIdsProblematiquesPatient(patient);

        if (idsProblematiquesPatient.size() > 0) {
            ImageView ivProblematiqueListe = customNav.findViewById(R.id.action_bar_icon);
            ivProblematiqueListe.setVisibility(View.VISIBLE);

            // Each click rebuilds the list: it reloads every problem by id, skips ids that no
            // longer resolve and shows the rest in a dialog that its cancel button closes.
            ivProblematiqueListe.setOnClickListener((View v) -> {
                LayoutInflater inflater1 = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View alerte = inflater1.inflate(R.layout.alerte_liste_problematique, null);

                RecyclerView recyclerview = alerte.findViewById(R.id.recycler_view);
                List<Etiquette> viewProblematiqueList = new ArrayList<>();
                for (long i : idsProblematiquesPatient) {
                    Problematique problematique = MyDataBase.getInstance().Problematique().getProblematique(i);
                    if (problematique != null) {
                        Etiquette viewProblematique = new EtiquetteProbematique(requireActivity(), problematique);
                        viewProblematiqueList.add(viewProblematique);
                    }
                }

                ProblematiqueAdapter adapter = new ProblematiqueAdapter(viewProblematiqueList);
                recyclerview.setAdapter(adapter);

                Dialog alertbox = new AlertDialog.Builder(ac, R.style.AlerteTheme)
                        .setView(alerte)
                        .create();

                alerte.findViewById(R.id.alerte_annuler_liste).setOnClickListener((View view) -> {
                    alertbox.dismiss();
                });
                alertbox.show();
            });
        }
        // The scanner receives the mission id and the patient's local id; its result comes back
        // with VITALE_CARD_SCAN_REQUETS_CODE.
        et_btn_carte_vital.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), VitaleScannerActivity.class);
            intent.putExtra("idMission", idMission);
            intent.putExtra("idPatient", patient.getId());
            startActivityForResult(intent, VITALE_CARD_SCAN_REQUETS_CODE);
        });

        // A stored Vitale card document for the mission's client switches the button to its
        // validated picture.
        Document vitaleCardDocument = MyDataBase.getInstance(ac).Document().getVitaleCardDocument(mission.getClientMobile().getIdHorizon());

        if (vitaleCardDocument != null)
            et_btn_carte_vital.setImageResource(R.drawable.carte_vital_valide);
        else
            et_btn_carte_vital.setImageResource(R.drawable.carte_vital);

        return vue;
    }

    /**
     * Saves the form in this order: compare with the stored values, check the date and the mail,
     * then, only if both pass and something changed, copy every field into the patient's _modifie
     * values. The patient is then stored, a modification frame is queued and the host activity is
     * closed. In any other case a toast explains why and nothing is saved.
     */
    public void onBtvalidClick(View view) {
        String nom = et_nom.getText().toString();
        String prenom = et_prenom.getText().toString();
        String secuIbrute = et_numsecu.getText().toString();
        String telephone = et_telephone.getText().toString();
        String civilite = et_civilite.getSelectedItem().toString();
        String telephon2 = et_telephone2.getText().toString();
        String date = et_DateNaissance.getText().toString();
        // The placeholder text counts as no date, so an untouched field passes the date check as
        // empty.
        if (date.equals(getString(R.string.jj_mm_aaaa))) date = "";
        String adresse1 = et_adresse1.getText().toString();
        String adresse2 = et_adresse2.getText().toString();
        String batiment = et_batiment.getText().toString();
        String etage = et_etage.getText().toString();
        String cp = et_cp.getText().toString();
        String ville = et_ville.getText().toString();
        String mail = et_mail.getText().toString();
        String nomCaisse = et_nomCaisse.getText().toString();
        String NumCaisse = et_numCaisse.getText().toString();
        String adresse1Caisse = et_adresse1Caisse.getText().toString();
        String adresse2Caisse = et_adresse2Caisse.getText().toString();
        String cpCaisse = et_cpCaisse.getText().toString();
        String villeCaisse = et_villeCaisse.getText().toString();
        // isEmail holds the no-email box state and possedeMutuelle the no-mutuelle box state; both
        // are saved unchanged as the pasEmail and pasMutuelle values.
        boolean isEmail = et_pasEmail.isChecked();
        boolean possedeMutuelle = et_pasMutuelle.isChecked();
        String nomMutuelle = et_nomMutuelle.getText().toString();
        String NumMutuelle = et_numMutuelle.getText().toString();
        String adresse1Mutuelle = et_adresse1Mutuelle.getText().toString();
        String adresse2Mutuelle = et_adresse2Mutuelle.getText().toString();
        String cpMutuelle = et_cpMutuelle.getText().toString();
        String villeMutuelle = et_villeMutuelle.getText().toString();
        String numAdherentMutuelle = et_numAdherentMutuelle.getText().toString();
        String csrMutuelle = et_csrMutuelle.getText().toString();
        String typeConvMutuelle = et_typeConvMutuelle.getText().toString();

        // The comparison runs first. When the patient was not yet modified and something differs,
        // it also marks the in-memory patient as modified, before the date and mail checks below.
        boolean estModifie = verifierChangements(nom, prenom, secuIbrute, telephone, civilite, telephon2, date, adresse1, adresse2, batiment, etage, cp, ville, mail, nomCaisse, NumCaisse, adresse1Caisse, adresse2Caisse, cpCaisse, villeCaisse,
                nomMutuelle, NumMutuelle, adresse1Mutuelle, adresse2Mutuelle, cpMutuelle, villeMutuelle, numAdherentMutuelle, csrMutuelle, typeConvMutuelle, isEmail, possedeMutuelle);

        // && binds tighter than ||: an empty date passes; otherwise the mask must accept the date
        // and feasibleDate must place it before now. Example: 01/01/1990 passes, while a date
        // after today fails.
        boolean isFeasibleDate = date.isEmpty() || isValidDate() && feasibleDate();
        // An empty mail passes here, so isValidEmail only ever sees non-empty text from this call.
        boolean isValidEmail = mail.isEmpty() || isValidEmail(mail, patient);

        // The checks run in order: both invalid, then the date, then the mail, then no change;
        // only the first one that holds shows its toast.
        if (!isValidEmail && !isFeasibleDate)
            Toast.makeText(ac, "Les champs date et mail sont invalides", Toast.LENGTH_SHORT).show();
        else if (!isFeasibleDate)
            Toast.makeText(ac, "Veuillez saisir une date de naissance valide", Toast.LENGTH_SHORT).show();
        else if (!isValidEmail)
            Toast.makeText(ac, "Veuillez saisir une adresse mail valide", Toast.LENGTH_SHORT).show();
        else if (!estModifie)
            Toast.makeText(ac, "Aucune modification n'est enregistrée", Toast.LENGTH_SHORT).show();
        else {
            patient.setNom_modifie(nom);
            patient.setPrenom_modifie(prenom);
            patient.setCivilite_modifie(civilite);
            patient.setDateNaissance_modifie(date);
            patient.setSecu_modifie(secuIbrute);
            patient.setTel_modifie(telephone);
            patient.setTel2_modifie(telephon2);
            patient.setAdresse1_modifie(adresse1);
            patient.setAdresse2_modifie(adresse2);
            patient.setBatiment_modifie(batiment);
            patient.setEtage_modifie(etage);
            patient.setCodePostal_modifie(cp);
            patient.setVille_modifie(ville);
            patient.setEmail_modifie(mail);
            patient.setPasEmail_modifie(isEmail);
            patient.setPasMutuelle_modifie(possedeMutuelle);
            patient.getCaisse().setNom_modifie(nomCaisse);
            patient.getCaisse().setNum_modifie(NumCaisse);
            patient.getCaisse().setAdresse1_modifie(adresse1Caisse);
            patient.getCaisse().setAdresse2_modifie(adresse2Caisse);
            patient.getCaisse().setCp_modifie(cpCaisse);
            patient.getCaisse().setVille_modifie(villeCaisse);
            patient.getMutuelle().setNom_modifie(nomMutuelle);
            patient.getMutuelle().setNum_modifie(NumMutuelle);
            patient.getMutuelle().setAdresse1_modifie(adresse1Mutuelle);
            patient.getMutuelle().setAdresse2_modifie(adresse2Mutuelle);
            patient.getMutuelle().setCp_modifie(cpMutuelle);
            patient.getMutuelle().setVille_modifie(villeMutuelle);
            patient.setNumAdherentMutuelle_modifie(numAdherentMutuelle);
            patient.getMutuelle().setCsr_modifie(csrMutuelle);
            patient.getMutuelle().setTypeConv_modifie(typeConvMutuelle);

            // The whole patient, with the edits in its _modifie values, is written back;
            // onCreateView finds this copy next time through getPatient.
            MyDataBase.getInstance(ac).Patient().insert(patient);

            // TrameModificationPatient takes its values by position, in an order that differs from
            // the setter order above; a new field must be placed at its matching position.
            MyDataBase.getInstance(ac).Trame().insert(Trame.modification_patient(new TrameModificationPatient(patient.getIdHorizon() + "", nom, prenom,
                    civilite, telephone, secuIbrute,
                    date, adresse1, adresse2, batiment,
                    etage, cp, ville, mail, nomCaisse,
                    adresse1Caisse, adresse2Caisse, cpCaisse, villeCaisse, possedeMutuelle,
                    nomMutuelle, adresse1Mutuelle, adresse2Mutuelle,
                    cpMutuelle, villeMutuelle, numAdherentMutuelle, NumCaisse, NumMutuelle,
                    csrMutuelle, typeConvMutuelle, telephon2, isEmail)));
            Toast.makeText(ac, "Modification(s) enregistrée(s)", Toast.LENGTH_SHORT).show();
            // Closing the host ends the edit once the change is stored.
            requireActivity().finish();
        }
    }

    /**
     * Matches target against Android's EMAIL_ADDRESS pattern. Empty input passes only if the
     * patient's current mail is null or empty, where the current mail is the modified one once the
     * patient is modified; otherwise empty input fails.
     */
    public static boolean isValidEmail(CharSequence target, Patient patient) {
        String email = patient.getEmail();
        if (patient.isModifie()) email = patient.getEmail_modifie();
        if (target.length() == 0 && (email == null || email.length() == 0))
            return true;
        else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Checks the current birth-date text with the mask again and caches the result in isDateValid.
     */
    private boolean isValidDate() {
        isDateValid = dateMask.isValid(et_DateNaissance.getText().toString());

        return isDateValid;
    }

    /**
     * Date picker that writes into the static et_DateNaissance. That field is static because this
     * static nested class holds no fragment instance. It points to the view from the last
     * onCreateView. The field is kept in the arguments, so the picker the system recreates
     * (rotation) through the no-argument constructor still has it.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Which form field the picker fills; read back from the arguments in onCreateDialog.
         */
        private int field;

        public DatePickerFragment() {
            super();
        }

        public DatePickerFragment(int field) {
            super();
            Bundle arguments = new Bundle();
            arguments.putInt("field", field);
            setArguments(arguments);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens on today and its maximum is the moment the dialog is built, so no
            // future birth date can be picked.
            field = getArguments().getInt("field");
            final Calendar maintenant = Calendar.getInstance();
            int annee = maintenant.get(Calendar.YEAR);
            int mois = maintenant.get(Calendar.MONTH);
            int jour = maintenant.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, annee, mois, jour);
            Calendar calendar = Calendar.getInstance();
            long actualTime = calendar.getTimeInMillis();
            datePickerDialog.getDatePicker().setMaxDate(actualTime);
            return datePickerDialog;
        }

        /**
         * DatePicker months are zero-based: picking 7 March gives mois = 2, written as month 3.
         * Any field value other than DATE_DIALOG_PEC is ignored.
         */
        @Override
        public void onDateSet(DatePicker view, int annee, int mois, int jour) {
            switch (field) {
                case DATE_DIALOG_PEC:
                    et_DateNaissance.setText(GestionDate.addZeroToNumber(jour) + "/" + GestionDate.addZeroToNumber(mois + 1) + "/" + annee);
                    break;
            }
        }
    }

    /**
     * Returns true when any form value differs from the values the form was loaded from: the
     * originals while the patient is unmodified, otherwise the _modifie values. Each String is
     * compared with equals called on the stored value, and the two checkbox states with ==.
     */
    private boolean verifierChangements(String nom, String prenom,
                                        String secuIbrute, String telephone,
                                        String civilite, String telephon2,
                                        String date, String adresse1,
                                        String adresse2, String batiment,
                                        String etage, String cp, String ville,
                                        String mail, String nomCaisse, String NumCaisse,
                                        String adresse1Caisse, String adresse2Caisse,
                                        String cpCaisse, String villeCaisse, String nomMutuelle, String NumMutuelle, String adresse1Mutuelle, String adresse2Mutuelle, String cpMutuelle,
                                        String villeMutuelle, String numAdherentMutuelle, String csrMutuelle, String typeConvMutuelle, boolean isEmail,
                                        boolean possedeMutuelle) {

        // Unmodified patient: any difference sets the modified flag to 1 and reports a change. The
        // flag is set even if the date or mail check then refuses the save.
        if (!patient.isModifie()) {
            if (patient.getNom().equals(nom) && patient.getPrenom().equals(prenom) &&
                    patient.getCivilite().equals(civilite) &&
                    patient.getDateNaissance().equals(date) && patient.getSecu().equals(secuIbrute) &&
                    patient.getTel().equals(telephone) && patient.getTel2().equals(telephon2) &&
                    patient.getAdresse1().equals(adresse1) && patient.getAdresse2().equals(adresse2) &&
                    patient.getBatiment().equals(batiment) && patient.getEtage().equals(etage) &&
                    patient.getCodePostal().equals(cp) && patient.getVille().equals(ville) &&
                    patient.getEmail().equals(mail) && patient.isPasEmail() == isEmail &&
                    patient.getCaisse().getNom().equals(nomCaisse) &&
                    patient.getCaisse().getNum().equals(NumCaisse) &&
                    patient.getCaisse().getAdresse1().equals(adresse1Caisse) &&
                    patient.getCaisse().getAdresse2().equals(adresse2Caisse) &&
                    patient.getCaisse().getCp().equals(cpCaisse) &&
                    patient.getCaisse().getVille().equals(villeCaisse) &&
                    patient.isPasMutuelle() == possedeMutuelle &&
                    patient.getMutuelle().getNom().equals(nomMutuelle) &&
                    patient.getMutuelle().getNum().equals(NumMutuelle) &&
                    patient.getMutuelle().getAdresse1().equals(adresse1Mutuelle) &&
                    patient.getMutuelle().getAdresse2().equals(adresse2Mutuelle) &&
                    patient.getMutuelle().getCp().equals(cpMutuelle) &&
                    patient.getMutuelle().getVille().equals(villeMutuelle) &&
                    patient.getNumAdherentMutuelle().equals(numAdherentMutuelle) &&
                    patient.getMutuelle().getCsr().equals(csrMutuelle) &&
                    patient.getMutuelle().getTypeConv().equals(typeConvMutuelle)
            ) {
                return false;
            } else {
                patient.setModifie(1);
                return true;
            }
        } else {
            // Already modified: the flag is left as it is and the result is true when any _modifie
            // value differs.
            if (!(patient.getNom_modifie().equals(nom) && patient.getPrenom_modifie().equals(prenom) &&
                    patient.getCivilite_modifie().equals(civilite) &&
                    patient.getDateNaissance_modifie().equals(date) &&
                    patient.getSecu_modifie().equals(secuIbrute) &&
                    patient.getTel_modifie().equals(telephone) && patient.getTel2_modifie().equals(telephon2) &&
                    patient.getAdresse1_modifie().equals(adresse1) && patient.getAdresse2_modifie().equals(adresse2) &&
                    patient.getBatiment_modifie().equals(batiment) && patient.getEtage_modifie().equals(etage) &&
                    patient.getCodePostal_modifie().equals(cp) && patient.getVille_modifie().equals(ville) &&
                    patient.getEmail_modifie().equals(mail) && patient.isPasEmail_modifie() == isEmail &&
                    patient.getCaisse().getNom_modifie().equals(nomCaisse) &&
                    patient.getCaisse().getNum_modifie().equals(NumCaisse) &&
                    patient.getCaisse().getAdresse1_modifie().equals(adresse1Caisse) &&
                    patient.getCaisse().getAdresse2_modifie().equals(adresse2Caisse) &&
                    patient.getCaisse().getCp_modifie().equals(cpCaisse) &&
                    patient.getCaisse().getVille_modifie().equals(villeCaisse) &&
                    patient.isPasMutuelle_modifie() == possedeMutuelle &&
                    patient.getMutuelle().getNom_modifie().equals(nomMutuelle) &&
                    patient.getMutuelle().getNum_modifie().equals(NumMutuelle) &&
                    patient.getMutuelle().getAdresse1_modifie().equals(adresse1Mutuelle) &&
                    patient.getMutuelle().getAdresse2_modifie().equals(adresse2Mutuelle) &&
                    patient.getMutuelle().getCp_modifie().equals(cpMutuelle) &&
                    patient.getMutuelle().getVille_modifie().equals(villeMutuelle) &&
                    patient.getNumAdherentMutuelle_modifie().equals(numAdherentMutuelle) &&
                    patient.getMutuelle().getCsr_modifie().equals(csrMutuelle) &&
                    patient.getMutuelle().getTypeConv_modifie().equals(typeConvMutuelle)

            )) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the platform fragment manager because DatePickerFragment extends
     * android.app.DialogFragment.
     */
    public void showDatePickerDialog(View v, int DIALOG_CHOICE) {
        DialogFragment newFragment = new DatePickerFragment(DIALOG_CHOICE);
        newFragment.show(requireActivity().getFragmentManager(), "datePicker");
    }

    /**
     * Call before the fragment first resumes; onResume then clicks the scan button once and clears
     * the pair.
     */
    public void setAutoClicker(String value, boolean autoClicker) {
        this.autoClicker = new Pair<>(value, autoClicker);
    }

    /**
     * Returns the index of the first civility entry whose upper-cased text contains the given
     * value upper-cased, or 0 when none matches or the value is null. An empty string is contained
     * in every entry, so it also gives 0.
     */
    private int getCivilitePosition(String civilite) {

        int position = 0;

        String[] civilites = getResources().getStringArray(R.array.civilite);
        if (civilite != null) {
            // Indexes the resource array with the spinner's count, so the array must have at least
            // as many entries as the spinner shows.
            for (int i = 0; i < this.et_civilite.getCount(); i++) {
                boolean isEqual = civilites[i].toUpperCase().contains(civilite.toUpperCase());

                if (isEqual) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    /**
     * Active means the tab can be pressed: plain background and dark text. Inactive marks the
     * panel on screen with the primary colour and white text, and takes no clicks.
     */
    private void setButtonSwitch(View button, TextView textView, Boolean actif) {
        if (actif) {
            button.setBackgroundColor(getResources().getColor(R.color.border_transparent));
            textView.setTextColor(getResources().getColor(R.color.dark));
        } else {
            button.setBackgroundColor(getResources().getColor(R.color.primary));
            textView.setTextColor(getResources().getColor(R.color.white));
        }
        button.setClickable(actif);
    }

    /**
     * Empty text gets the error background and marks the patient panel incomplete. Non-empty text
     * changes nothing, so a field already flagged stays flagged.
     */
    private void checkChampPatient(EditText champ) {
        String text = champ.getText().toString();
        if (text.equals("")) {
            champ.setBackgroundResource(R.drawable.background_input_error);
            dossierPatientComplet = false;
        }
    }

    /**
     * Mail is only required while the no-email box is unticked.
     */
    private void checkChampPasEmail(CheckBox cb, EditText champ) {
        String text = champ.getText().toString();
        if (text.equals("") && !cb.isChecked()) {
            champ.setBackgroundResource(R.drawable.background_input_error);
            dossierPatientComplet = false;
        }
    }

    /**
     * Flags all nine mutuelle fields together, and only when every one is empty and the box is
     * unticked; one filled field stops the whole flag. The first two parameters receive the number
     * and name fields.
     */
    private void checkChamppossedeMutuelle(CheckBox cb, EditText NumChamp, EditText Numchamp, EditText TypeConv, EditText CSR, EditText ville, EditText cp, EditText adr2, EditText adr1, EditText NumAdherent) {
        String text = NumChamp.getText().toString();
        String text2 = Numchamp.getText().toString();
        String text3 = TypeConv.getText().toString();
        String text5 = CSR.getText().toString();
        String text6 = ville.getText().toString();
        String text7 = cp.getText().toString();
        String text8 = adr2.getText().toString();
        String text9 = adr1.getText().toString();
        String text10 = NumAdherent.getText().toString();

        if (text2.equals("") && text.equals("") && text3.equals("") && text5.equals("") && text6.equals("") && text7.equals("") && text8.equals("") && text9.equals("") && text10.equals("") && !cb.isChecked()) {
            NumChamp.setBackgroundResource(R.drawable.background_input_error);
            Numchamp.setBackgroundResource(R.drawable.background_input_error);
            TypeConv.setBackgroundResource(R.drawable.background_input_error);
            CSR.setBackgroundResource(R.drawable.background_input_error);
            ville.setBackgroundResource(R.drawable.background_input_error);
            cp.setBackgroundResource(R.drawable.background_input_error);
            adr2.setBackgroundResource(R.drawable.background_input_error);
            adr1.setBackgroundResource(R.drawable.background_input_error);
            NumAdherent.setBackgroundResource(R.drawable.background_input_error);
            dossierPatientComplet = false;
        }
    }

    /**
     * Works like checkChampPatient, but clears the flag of the caisse/mutuelle panel.
     */
    private void checkChampCaisse(EditText champ) {
        String text = champ.getText().toString();
        if (text.equals("")) {
            champ.setBackgroundResource(R.drawable.background_input_error);
            dossierCaisseMutuelleComplet = false;
        }
    }

    /**
     * A ticked no-mutuelle box exempts the field.
     */
    private void checkChampMutuelle(CheckBox cb, EditText champ) {
        String text = champ.getText().toString();
        if (text.equals("") && !cb.isChecked()) {
            champ.setBackgroundResource(R.drawable.background_input_error);
            dossierCaisseMutuelleComplet = false;
        }
    }

    /**
     * Handles only RESULT_OK. The Vitale request code with the scanned action fills the identity
     * fields and stores and uploads the card image. Otherwise a barcode extra is read as an AMC
     * attestation, and failing that the file_patch extra is taken as a mutuelle card picture to
     * store and upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VITALE_CARD_SCAN_REQUETS_CODE
                    && Objects.equals(Objects.requireNonNull(intent).getAction(), getString(R.string.vitale_card_scanned_intent))) {
                // Récupération des informations sur le patient
                String nom = intent.getStringExtra("noms");
                String prenom = intent.getStringExtra("prenoms");
                String numsecu = intent.getStringExtra("numsecu");

                et_nom.setText(nom);
                et_prenom.setText(prenom);
                // The first digit of the social security number sets the civility: 1 picks the
                // entry matching M., 2 the one matching Mme, and any other digit leaves the
                // spinner as it is.
                if (numsecu != null) {
                    et_numsecu.setText(numsecu);
                    String part = numsecu.substring(0, 1);
                    if (part.equals("1")) {
                        et_civilite.setSelection(getCivilitePosition("M."));
                    } else if (part.equals("2")) {
                        et_civilite.setSelection(getCivilitePosition("Mme"));
                    }
                }
                // Marks the card as scanned on the button at once, before the document is stored.
                et_btn_carte_vital.setImageResource(R.drawable.carte_vital_valide);

                try {
                    assert ((AppCompatActivity) getActivity() != null);
                    ac = (AppCompatActivity) getActivity();
                    // idHorizon is read from the mission held before the reload; the reloaded
                    // mission then supplies the ids for a new document.
                    long idMission = ac.getIntent().getLongExtra("idMission", -1);
                    long idHorizon = mission.getClientMobile().getIdHorizon();
                    mission = MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(idMission);
                    Document vitaleCardDocument = MyDataBase.getInstance(ac).Document().getVitaleCardDocument(idHorizon);

                    // An existing Vitale document for the patient is reused and updated; otherwise
                    // a new one is tied to the mission and the patient.
                    if (vitaleCardDocument == null) {
                        vitaleCardDocument = new Document();
                        vitaleCardDocument.setId_Mission(idMission);
                        vitaleCardDocument.setId_Patient((int) (mission.getClientMobile().getIdHorizon()));
                        vitaleCardDocument.setType_document("doc_patient");
                    }
                    vitaleCardDocument.setNom(intent.getStringExtra("docname"));
                    vitaleCardDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ENCOURS);
                    vitaleCardDocument.setImage(intent.getStringExtra("filepath"));
                    // The pending status is stored first and the returned id kept, so the upload
                    // callbacks write back the same record with the final status.
                    long idDocument = MyDataBase.getInstance(this.getContext()).Document().insert(vitaleCardDocument);
                    vitaleCardDocument.setId(idDocument);

                    final Document finalDocument = vitaleCardDocument;

                    // The upload endpoint is built from the PREF_SERVEUR_PJ preference; an empty
                    // preference leaves only the path.
                    String urlServeur = NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("PREF_SERVEUR_PJ", "");
                    String url = urlServeur + "/api/piecejointe/upload";

                    // The token is valid for 30 minutes: 1000 × 60 × 30 = 1 800 000 ms after now.
                    // It carries the codeLouxor preference as codeBDD, the device imei and the
                    // session token, and is signed with HS256.
                    long t = new Date().getTime();
                    java.util.Date expirationDate = new java.util.Date(t + (1000 * 60 * 30));
                    String jwt = Jwts.builder()
                            .setSubject("ws.ambulancier.rest.api")
                            .setIssuer("ExampleIssuer")
                            .setExpiration(expirationDate)
                            .claim("codeBDD", NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", ""))
                            .claim("imei", InitialisationComm.getInstance().getImei())
                            .claim("token", Identification.getInstance().getToken())
                            .signWith(
                                    Keys.hmacShaKeyFor("REPLACE_WITH_JWT_SIGNING_KEY_OF_AT_LEAST_32_BYTES".getBytes()),
                                    SignatureAlgorithm.HS256
                            ).setHeaderParam("typ", "JWT")
                            .compact();

                    // Five-minute timeout (300 000 ms) for the multipart post.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Authorization", "Bearer " + jwt);
                    client.addHeader("Accept", "*/*");
                    client.setTimeout(300000);

                    RequestParams params = new RequestParams();
                    // RequestParams.put with a File throws FileNotFoundException when the file is
                    // missing, which is why this block catches IOException.
                    params.put("file", new File(Objects.requireNonNull(intent.getStringExtra("filepath"))));

                    // Metadata sent with the file as concatenated JSON: driver alias, type 3, the
                    // mission's prestation id, the document name as title, the JPG extension and
                    // codeLouxor.
                    String documentJson = "{"
                            + "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\","
                            + "\"type\":\"3\","
                            + "\"idPrestation\":\"" + MyDataBase.getInstance(this.getContext()).Mission().getMissionByIdHorizon(vitaleCardDocument.getId_Mission()).getPrestationId() + "\","
                            + "\"titre\":\"" + vitaleCardDocument.getNom() + "\","
                            + "\"extension\":\"JPG\","
                            + "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                            + "}";

                    params.put("documentUpload", documentJson);
                    // The callbacks run after this method has returned. Success stores TERMINE;
                    // failure shows the status code and stores ERREUR; both insert the same
                    // document again with its id.
                    client.post(this.getContext(), url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            finalDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_TERMINE);
                            MyDataBase.getInstance(NeithWeb.getInstance()).Document().insert(finalDocument);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            Toast.makeText(NeithWeb.getInstance(), "Erreur UPLOAD " + statusCode + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            finalDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ERREUR);
                            MyDataBase.getInstance(NeithWeb.getInstance()).Document().insert(finalDocument);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (intent != null && intent.getStringExtra("barcode") != null) {
                // Drops the last character of the code, then splits on #. Example:
                // AMC#2#123456789#001#A12345#SPT with one more character after it gives six parts.
                // Parts 0 to 4 are the prefix, version, AMC number, secondary criterion and member
                // number, and each further part is a convention entry.
                String finalQRCode = StringUtils.substring(intent.getStringExtra("barcode"), 0, intent.getStringExtra("barcode").length() - 1);
                String[] listQRcode = finalQRCode.split("#");
                // Fewer than five parts stops here with a toast, and no field changes.
                if (listQRcode.length < 5) {
                    Toast.makeText(getContext(), "Le code que vous tentez de lire n’est pas le bon. Merci de lire le code qui se trouve sur l’attestation de tiers payant AMC de votre patient. Erreur : Pas assez de valeurs retournées.", Toast.LENGTH_LONG).show();
                    return;
                }
                AttestationAmc attestationAmc = new AttestationAmc();
                try {
                    // The process* checks only show a toast, and values are stored even when
                    // flagged. The exceptions are a non-numeric version, whose parseInt throws, and
                    // a one-character convention entry.
                    processPrefixeAMC(listQRcode[0]);
                    processVersion(listQRcode[1], attestationAmc);
                    processNumeroAMC(listQRcode[2], attestationAmc);
                    processCritereSecondaire(listQRcode[3], attestationAmc);
                    processNumeroAdherent(listQRcode[4], attestationAmc);
                    for (int i = 5; i < listQRcode.length; i++) {
                        processTypeConvention(listQRcode[i], attestationAmc);
                    }
                    // Only the AMC number, the member number and the secondary criterion go into
                    // the form; the mutuelle name and address are left as they are.
                    et_numMutuelle.setText(attestationAmc.getNumeroAmc());
                    et_numAdherentMutuelle.setText(attestationAmc.getNumeroAdherent());
                    et_csrMutuelle.setText(attestationAmc.getCritereSecondaire());

                    // Only convention types that cover the Transport domain count; when there are
                    // none, the type field is left unchanged.
                    List<String> typesConvention = getTypesConventionParDomaine(attestationAmc, Domaine.Transport);
                    if (typesConvention.size() > 1) {
                        Toast.makeText(getContext(), "Plusieurs types de convention, le premier trouvé est sélectionné.", Toast.LENGTH_LONG).show();
                    }
                    if (typesConvention.size() >= 1) {
                        et_typeConvMutuelle.setText(typesConvention.get(0));
                    }
                } catch (Exception e) {
                    // A non-numeric version or a one-character convention entry ends the reading
                    // here, after its toast; the fields are left as they were.
                    e.printStackTrace();
                }
            } else if (intent != null) {
                try {
                    // A missing file_patch extra, like any other failure in this block, is
                    // rethrown as an unchecked exception.
                    String cheminDocument = Objects.requireNonNull(intent.getStringExtra("file_patch"));
                    assert (ac != null);
                    long idMission = ac.getIntent().getLongExtra("idMission", -1);
                    // This local patient is the mission's client, not the edited one; it supplies
                    // the key and the names in the document title, Mutuelle followed by last and
                    // first name.
                    Patient patient = mission.getClientMobile();
                    long idHorizon = patient.getIdHorizon();
                    mission = MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(idMission);
                    // Same store-then-upload sequence as the Vitale branch, applied to the
                    // patient's mutuelle card document.
                    Document mutuelleCardDocument = MyDataBase.getInstance(ac).Document().getMutuelleCardDocument(idHorizon);

                    if (mutuelleCardDocument == null) {
                        mutuelleCardDocument = new Document();
                        mutuelleCardDocument.setId_Mission(idMission);
                        mutuelleCardDocument.setId_Patient((int) (mission.getClientMobile().getIdHorizon()));
                        mutuelleCardDocument.setType_document("doc_patient");
                    }
                    mutuelleCardDocument.setNom(String.format("Mutuelle %s %s", patient.getNom(), patient.getPrenom()));
                    mutuelleCardDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ENCOURS);
                    mutuelleCardDocument.setImage(cheminDocument);
                    long idDocument = MyDataBase.getInstance(this.getContext()).Document().insert(mutuelleCardDocument);
                    mutuelleCardDocument.setId(idDocument);

                    final Document finalDocument = mutuelleCardDocument;

                    String urlServeur = NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("PREF_SERVEUR_PJ", "");

                    String url = urlServeur + "/api/piecejointe/upload";

                    long t = new Date().getTime();
                    java.util.Date expirationDate = new java.util.Date(t + (1000 * 60 * 30));
                    String jwt = Jwts.builder()
                            .setSubject("ws.ambulancier.rest.api")
                            .setIssuer("ExampleIssuer")
                            .setExpiration(expirationDate)
                            .claim("codeBDD", NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", ""))
                            .claim("imei", InitialisationComm.getInstance().getImei())
                            .claim("token", Identification.getInstance().getToken())
                            .signWith(
                                    Keys.hmacShaKeyFor("REPLACE_WITH_JWT_SIGNING_KEY_OF_AT_LEAST_32_BYTES".getBytes()),
                                    SignatureAlgorithm.HS256
                            ).setHeaderParam("typ", "JWT")
                            .compact();

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("Authorization", "Bearer " + jwt);
                    client.addHeader("Accept", "*/*");
                    client.setTimeout(300000);

                    RequestParams params = new RequestParams();
                    // The picture path from the extra is sent as the file part.
                    params.put("file", new File(cheminDocument));

                    String documentJson = "{"
                            + "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\","
                            + "\"type\":\"3\","
                            + "\"idPrestation\":\"" + MyDataBase.getInstance(this.getContext()).Mission().getMissionByIdHorizon(mutuelleCardDocument.getId_Mission()).getPrestationId() + "\","
                            + "\"titre\":\"" + mutuelleCardDocument.getNom() + "\","
                            + "\"extension\":\"JPG\","
                            + "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                            + "}";

                    params.put("documentUpload", documentJson);

                    client.post(this.getContext(), url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            finalDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_TERMINE);
                            MyDataBase.getInstance(NeithWeb.getInstance()).Document().insert(finalDocument);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            Toast.makeText(NeithWeb.getInstance(), "Erreur UPLOAD " + statusCode + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            finalDocument.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ERREUR);
                            MyDataBase.getInstance(NeithWeb.getInstance()).Document().insert(finalDocument);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set autoClicker launches ScanActivity through the scan button once, at the first resume.
        if (autoClicker != null) {
            autoClicker = null;
            // buttonscan is set in onCreateView, which runs before the first resume.
            buttonscan.performClick();
        }
    }

    /**
     * Collects the text fields that get the shared emoji block. The secondary-criterion field is
     * not in that list and ends with only a three-character length filter. Building and floor each
     * get an emoji filter plus a ten-character limit.
     */
    private void disableEmogis() {
        ArrayList<EditText> listEditext = new ArrayList<>();
        listEditext.add(et_nom);
        listEditext.add(et_prenom);
        listEditext.add(et_numsecu);
        listEditext.add(et_telephone);
        listEditext.add(et_telephone2);
        listEditext.add(et_adresse1);
        listEditext.add(et_adresse2);
        listEditext.add(et_batiment);
        listEditext.add(et_etage);
        listEditext.add(et_cp);
        listEditext.add(et_ville);
        listEditext.add(et_mail);
        listEditext.add(et_nomCaisse);
        listEditext.add(et_numCaisse);
        listEditext.add(et_adresse1Caisse);
        listEditext.add(et_adresse2Caisse);
        listEditext.add(et_cpCaisse);
        listEditext.add(et_villeCaisse);
        listEditext.add(et_nomMutuelle);
        listEditext.add(et_numMutuelle);
        listEditext.add(et_adresse1Mutuelle);
        listEditext.add(et_adresse2Mutuelle);
        listEditext.add(et_cpMutuelle);
        listEditext.add(et_villeMutuelle);
        listEditext.add(et_numAdherentMutuelle);
        listEditext.add(et_typeConvMutuelle);
        InputFilter inst_csrMutuelleFilterArray[] = {InputFilters.getEditTextFilterEmoji()};
        inst_csrMutuelleFilterArray[0] = new InputFilter.LengthFilter(3);
        et_csrMutuelle.setFilters(inst_csrMutuelleFilterArray);

        EmogiFilterJava.disableEmojisEditTexts(listEditext);

        et_batiment.setFilters(new InputFilter[]{InputFilters.getEditTextFilterEmoji(), new InputFilter.LengthFilter(10)});
        et_etage.setFilters(new InputFilter[]{InputFilters.getEditTextFilterEmoji(), new InputFilter.LengthFilter(10)});
    }

    /**
     * Parses the birth date as dd/MM/yyyy and returns true only when it lies strictly before now.
     * Today's date parses to midnight and so passes, and text that cannot be parsed gives false.
     * SimpleDateFormat is lenient by default, so 31/02/2000 is read as 2 March 2000.
     */
    private boolean feasibleDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date actualDate = new Date();
            Date date = sdf.parse(et_DateNaissance.getText().toString());
            if (actualDate.after(date)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /*
    Voici les différentes fonctions afin de formater et nettoyer les données récuperés sur la carte de la mutuelle
     */
    private void processPrefixeAMC(String prefixe) throws Exception {
        // A wrong prefix only shows a toast, and reading goes on.
        if (!"AMC".equals(prefixe)) {
            Toast.makeText(getContext(), "Code AMC absent.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * isDigits accepts only 0-9, so a signed value such as -1 shows the toast yet parses and is
     * stored. An all-digit value beyond Integer.MAX_VALUE passes the check, but parseInt throws.
     */
    private void processVersion(String versionStr, AttestationAmc attestationAmc) throws Exception {
        if (!NumberUtils.isDigits(versionStr)) {
            Toast.makeText(getContext(), "Code AMC absent.", Toast.LENGTH_LONG).show();
        }
        attestationAmc.setVersion(Integer.parseInt(versionStr));
    }

    /**
     * The AMC number needs 1 to 10 characters to avoid the toast; it is stored either way.
     */
    private void processNumeroAMC(String numeroAmc, AttestationAmc attestationAmc) throws Exception {
        if (numeroAmc.isEmpty() || numeroAmc.length() > 10) {
            Toast.makeText(getContext(), "N° AMC incorrect.", Toast.LENGTH_LONG).show();
        }
        attestationAmc.setNumeroAmc(numeroAmc);
    }

    /**
     * Empty text or exactly three characters, such as 001, passes silently; 01 or 0012 show the
     * toast but are still stored.
     */
    private void processCritereSecondaire(String critereSecondaire, AttestationAmc attestationAmc) throws Exception {
        if (!critereSecondaire.isEmpty() && critereSecondaire.length() != 3) {
            Toast.makeText(getContext(), "Critère secondaire incorrect.", Toast.LENGTH_LONG).show();
        }
        attestationAmc.setCritereSecondaire(critereSecondaire);
    }

    /**
     * Only a length over 15 is flagged, so a 16-character number shows the toast; any length is
     * stored, empty included.
     */
    private void processNumeroAdherent(String numeroAdherent, AttestationAmc attestationAmc) throws Exception {
        if (!numeroAdherent.isEmpty() && numeroAdherent.length() > 15) {
            Toast.makeText(getContext(), "N° Adhérent incorrect.", Toast.LENGTH_LONG).show();
        }
        attestationAmc.setNumeroAdherent(numeroAdherent);
    }

    /**
     * The first two characters are the convention type and the rest are domain codes: SPT gives
     * key SP and value T. Empty entries are skipped, and a two-character entry shows the toast and
     * stores an empty value. A later entry with the same type replaces the earlier one's value.
     */
    private void processTypeConvention(String typeConventionEtDomaine, AttestationAmc attestationAmc) throws Exception {
        if (typeConventionEtDomaine.isEmpty()) {
            return;
        }
        if (typeConventionEtDomaine.length() < 3) {
            Toast.makeText(getContext(), "Couple type de convention / domaines incorrect.", Toast.LENGTH_LONG).show();
        }
        attestationAmc.getDomainesParTypeDeConvention().put(typeConventionEtDomaine.substring(0, 2), typeConventionEtDomaine.substring(2));
    }

    /**
     * Inverts the attestation's type-to-domains map into a list of types per domain. Example:
     * entries SP→* and TA→* put both SP and TA in every domain's list, in the iteration order of
     * the attestation's map. Below API 24 (Build.VERSION_CODES.N) the map is returned empty.
     */
    public Map<Domaine, List<String>> buildTypesConventionParDomaine(AttestationAmc attestationAmc) {
        Map<Domaine, List<String>> retour = new HashMap<>();

        if (attestationAmc != null
                && attestationAmc.getDomainesParTypeDeConvention() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            attestationAmc.getDomainesParTypeDeConvention().entrySet().forEach(e -> {
                String typeConvention = e.getKey();
                String domainesValeurs = e.getValue();
                // "*" couvre tous les domaines, sinon chaque caractere designe un domaine
                List<Domaine> domaines = "*".equals(domainesValeurs) ? Arrays.asList(Domaine.values()) : domainesValeurs.chars().mapToObj(i -> Domaine.get((char) i)).collect(Collectors.toList());
                domaines.forEach(domaine -> {
                    // putIfAbsent creates each domain's list on first use so later types append to
                    // it; a domain code repeated within one value adds the type twice.
                    retour.putIfAbsent(domaine, new ArrayList<>());
                    retour.get(domaine).add(typeConvention);
                });
            });
        }
        return retour;
    }

    /**
     * Never returns null: a domain with no types, or a device below API 24, gives an empty list.
     * The map is rebuilt on every call.
     */
    public List<String> getTypesConventionParDomaine(AttestationAmc attestationAmc, Domaine domaine) {
        List<String> typesDeConvention = buildTypesConventionParDomaine(attestationAmc).get(domaine);
        return typesDeConvention != null ? typesDeConvention : new ArrayList<>();
    }
}
