/*
 * Runs a four-page form for requesting a patient's next appointment, then stores the request
 * locally and closes the host activity. Which page shows depends on the step field: public button
 * handlers change it and call displayGrid, which shows one of four grids. On opening, the patient
 * and mission are loaded from the local database using ids taken from the activity intent, and the
 * pickup and drop-off fields can be pre-filled from the mission. The final handler reads every
 * field, builds a ProchainRDV, stores its Trame, and records an RDVEnvoye keyed by that trame's
 * header id. The time and date pickers are static nested dialogs that write into static button
 * fields, so onCreateView must have assigned those buttons before a picker returns.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.ProchainRDV;
import com.lornevel.neithweb.beans.RDVEnvoye;
import com.lornevel.neithweb.beans.RaisonTransport;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.layout.SearchableField;

import java.util.ArrayList;
import java.util.Calendar;

public class RDVFragment extends Fragment
{

    /**
     * Class.toString gives "class " followed by the fully qualified name, so TAG is that text and
     * GET is the same text with ".GET" appended.
     */
    public static final String TAG = RDVFragment.class.toString();
    public static final String GET = RDVFragment.class.toString() + ".GET";
    /**
     * Current form page: 0 info grid, 1 patient grid, 2 requirements grid, 3 recap grid;
     * displayGrid maps it to visibility.
     */
    private int step = 0;
    private AppCompatActivity activity;


    /**
     * Read from the "prestation" intent extra, with -1 when the extra is absent, and passed
     * unchanged into the ProchainRDV.
     */
    private long meme_prestation;
    private Patient patient;
    private Mission mission;
    /**
     * Intent extra that selects pre-filling: "duplicate_rdv" copies the mission's places as they
     * are, "back_rdv" swaps them, and any other value, or none, leaves the place fields empty.
     */
    private String typeCreation;

    GridLayout gridInfos;
    GridLayout gridPatient;
    GridLayout gridRecap;
    GridLayout gridExigences;

    private ViewGroup vue;

    /**
     * Static so the static picker fragments can write the chosen time or date into them; they are
     * reassigned each time onCreateView runs.
     */
    private static Button buttonPEC;
    private static Button buttonDatePEC;
    private static Button buttonDepose;
    private static Button buttonRDV;

    /**
     * The time constants 0, 1 and 2 tell the three time buttons apart. DATE_DIALOG_PEC also equals
     * 0, but it is only matched in DatePickerFragment's switch, so it never collides with
     * TIME_DIALOG_PEC.
     */
    static final int TIME_DIALOG_PEC = 0;
    static final int DATE_DIALOG_PEC = 0;
    static final int TIME_DIALOG_DEPOSE = 1;
    static final int TIME_DIALOG_RDV = 2;

    /**
     * One checkbox is built per entry in onCreateView; whether this list is empty decides if page
     * 2 is shown or skipped.
     */
    ArrayList<Exigence> list = MyDataBase.getInstance(activity).Exigence().getAllExigences();
    /**
     * The requirements currently ticked, sent with the request.
     */
    ArrayList<Exigence> listselection = new ArrayList<>();

    /**
     * Only holds the most recently built checkbox while the loop in onCreateView runs.
     */
    CheckBox lastCheckBox;

    /**
     * A click adds the Exigence when its box ends up checked and removes it when unchecked, so
     * listselection holds the checked boxes.
     */
    public View.OnClickListener doSomething(final Exigence e)
    {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (((CheckBox) v).isChecked()) listselection.add(e);
                else listselection.remove(e);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_rdv, container, false);
        // Keeps this instance, including step, patient and the selections, across configuration
        // changes instead of recreating it.
        setRetainInstance(true);

        activity = (AppCompatActivity) getActivity();
        // A missing extra gives -1, which is passed to the lookup as is.
        long idPatient = activity.getIntent().getLongExtra("idPatient", -1);
        this.patient = MyDataBase.getInstance(activity).Patient().getPatientbyIdHorizon(idPatient);
        long idMission = activity.getIntent().getLongExtra("idMission", -1);
        this.mission = MyDataBase.getInstance(activity).Mission().getMissionByIdHorizon(idMission);
        this.typeCreation = activity.getIntent().getStringExtra("typeCreation");
        this.meme_prestation = activity.getIntent().getLongExtra("prestation", -1);


        gridInfos = vue.findViewById(R.id.grid);
        gridPatient = vue.findViewById(R.id.grid2);
        gridRecap = vue.findViewById(R.id.grid3);
        gridExigences = vue.findViewById(R.id.grid4);


        // Each checkbox gets its list index as view id and as grid position, and a listener bound
        // to that index's Exigence, so ticking box i adds or removes list.get(i).
        for(int i=0; i<list.size(); i++){
            lastCheckBox = new CheckBox(activity);

            lastCheckBox.setId(i);
            lastCheckBox.setText(list.get(i).getLibelle());
            lastCheckBox.setOnClickListener(doSomething(list.get(i)));
            gridExigences.addView(lastCheckBox, i);
        }


        // A patient with a positive horizon id starts on page 1, skipping the info page;
        // displayGrid then hides the previous button on page 1, so page 0 cannot be reached.
        if (this.patient.getIdHorizon() > 0)
        {
            this.step = 1;
        }

        // Pre-filling needs a mission that was found and has a positive horizon id; otherwise all
        // place fields keep their layout defaults.
        if (this.mission != null && this.mission.getIdHorizon() > 0)
        {
            if (this.typeCreation != null &&  this.typeCreation.equals("duplicate_rdv"))
            {
                // The place name is split out only when the departure has a positive place id;
                // otherwise the whole localisation goes into the pickup address and the place name
                // is left unchanged.
                if (this.mission.getIdPartDepart() > 0)
                {
                    // When a place id is set, the localisation is split at its first "-": the text
                    // before it goes to the place name and the text after it to the address. For
                    // example, "A-B" gives "A" and "B"; "B" alone gives an empty place name and "B".
                    int pos = this.mission.getLieuDepart().getLocalisation().indexOf("-");
                    if (pos == -1)
                    {
                        pos = 0;
                    }
                    ((TextView) vue.findViewById(R.id.et_lieupec)).setText(""+ this.mission.getLieuDepart().getLocalisation().substring(0, pos));
                    ((TextView) vue.findViewById(R.id.et_adressepec)).setText("" + this.mission.getLieuDepart().getLocalisation().substring(this.mission.getLieuDepart().getLocalisation().indexOf("-") + 1));
                }
                else
                {
                    ((TextView) vue.findViewById(R.id.et_adressepec)).setText(""+ this.mission.getLieuDepart().getLocalisation());
                }

                // Same split for the arrival, filling the drop-off fields.
                if (this.mission.getIdPartArrivee() > 0)
                {
                    int pos = this.mission.getLieuArrivee().getLocalisation().indexOf("-");
                    if (pos == -1)
                    {
                        pos = 0;
                    }
                    ((TextView) vue.findViewById(R.id.et_lieudepose)).setText(""+this.mission.getLieuArrivee().getLocalisation().substring(0, pos));
                    ((TextView) vue.findViewById(R.id.et_adressedepose)).setText("" + this.mission.getLieuArrivee().getLocalisation().substring(this.mission.getLieuArrivee().getLocalisation().indexOf("-") + 1));
                }
                else
                {
                    ((TextView) vue.findViewById(R.id.et_adressedepose)).setText(""+this.mission.getLieuArrivee().getLocalisation());
                }

                ((TextView) vue.findViewById(R.id.et_cppec)).setText(""+this.mission.getLieuDepart().getCodePostal());
                ((TextView) vue.findViewById(R.id.et_villepec)).setText(""+this.mission.getLieuDepart().getVille());
                ((TextView) vue.findViewById(R.id.et_cpdepose)).setText(""+this.mission.getLieuArrivee().getCodePostal());
                ((TextView) vue.findViewById(R.id.et_villedepose)).setText(""+this.mission.getLieuArrivee().getVille());
            }
            else if (this.typeCreation != null &&  this.typeCreation.equals("back_rdv"))
            {
                if (this.mission.getIdPartDepart() > 0)
                {
                    int pos = this.mission.getLieuDepart().getLocalisation().indexOf("-");
                    if (pos == -1)
                    {
                        pos = 0;
                    }
                    ((TextView) vue.findViewById(R.id.et_lieudepose)).setText(""+this.mission.getLieuDepart().getLocalisation().substring(0, pos));
                    ((TextView) vue.findViewById(R.id.et_adressedepose)).setText("" + this.mission.getLieuDepart().getLocalisation().substring(this.mission.getLieuDepart().getLocalisation().indexOf("-") + 1));
                }
                else
                {
                    ((TextView) vue.findViewById(R.id.et_adressedepose)).setText(""+this.mission.getLieuDepart().getLocalisation());
                }

                if (this.mission.getIdPartArrivee() > 0)
                {
                    int pos = this.mission.getLieuArrivee().getLocalisation().indexOf("-");
                    if (pos == -1)
                    {
                        pos = 0;
                    }
                    ((TextView) vue.findViewById(R.id.et_lieupec)).setText(""+this.mission.getLieuArrivee().getLocalisation().substring(0, pos));
                    ((TextView) vue.findViewById(R.id.et_adressepec)).setText("" + this.mission.getLieuArrivee().getLocalisation().substring(this.mission.getLieuArrivee().getLocalisation().indexOf("-") + 1));
                }
                else
                {
                    ((TextView) vue.findViewById(R.id.et_adressepec)).setText(""+this.mission.getLieuArrivee().getLocalisation());
                }
                ((TextView) vue.findViewById(R.id.et_cpdepose)).setText(""+this.mission.getLieuDepart().getCodePostal());
                ((TextView) vue.findViewById(R.id.et_villedepose)).setText(""+this.mission.getLieuDepart().getVille());


                ((TextView) vue.findViewById(R.id.et_cppec)).setText(""+this.mission.getLieuArrivee().getCodePostal());
                ((TextView) vue.findViewById(R.id.et_villepec)).setText(""+this.mission.getLieuArrivee().getVille());
            }
        }


        buttonPEC = vue.findViewById(R.id.pec);
        // TYPE_NULL keeps the soft keyboard from editing the button text, so the text comes only
        // from the pickers.
        buttonPEC.setInputType(InputType.TYPE_NULL);
        buttonPEC.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The constant is stored in the dialog's arguments and tells onTimeSet which
                // button to fill.
                showTimePickerDialog(v, TIME_DIALOG_PEC);
            }
        });

        buttonDatePEC = vue.findViewById(R.id.et_date);
        buttonDatePEC.setInputType(InputType.TYPE_NULL);
        buttonDatePEC.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showDatePickerDialog(v, DATE_DIALOG_PEC);
            }
        });

        buttonDepose = vue.findViewById(R.id.depose);
        buttonDepose.setInputType(InputType.TYPE_NULL);
        buttonDepose.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showTimePickerDialog(v, TIME_DIALOG_DEPOSE);
            }
        });

        buttonRDV = vue.findViewById(R.id.rdv);
        buttonRDV.setInputType(InputType.TYPE_NULL);
        buttonRDV.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showTimePickerDialog(v, TIME_DIALOG_RDV);
            }
        });

        // The transport type spinner; onBtNext2Click and onBtNext3Click read its selected item as
        // text.
        Spinner spinner = (Spinner) vue.findViewById(R.id.type);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter;

        SharedPreferences prefs = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        // The preference defaults to true; when it is true the list from types_array is used,
        // otherwise the one from types_array_no_libre.
        if (prefs.getBoolean("parametres_mission_prochain_rdv_type_libre", true))
        {
            adapter = ArrayAdapter.createFromResource(getActivity(), R.array.types_array, android.R.layout.simple_spinner_item);
        }
        else
        {
            adapter = ArrayAdapter.createFromResource(getActivity(), R.array.types_array_no_libre, android.R.layout.simple_spinner_item);
        }
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        // Shows the starting page, 0 or 1 depending on the patient check above.
        displayGrid();

        return vue;
    }


    public void onResume()
    {
        super.onResume();
    }

    public void onPause()
    {
        super.onPause();
    }



    private void displayGrid()
    {
        SharedPreferences prefs = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        // When true, only the pickup time button stays, relabelled as the appointment time;
        // onBtNext3Click then takes the appointment time from that button.
        boolean heureOnly = prefs.getBoolean("parametres_mission_prochain_rdv_heure_RDV_only", false);

        if (heureOnly)
        {
            ((Button) vue.findViewById(R.id.depose)).setVisibility(View.GONE);
            ((TextView) vue.findViewById(R.id.depose_label)).setVisibility(View.GONE);
            ((Button) vue.findViewById(R.id.rdv)).setVisibility(View.GONE);
            ((TextView) vue.findViewById(R.id.rdv_label)).setVisibility(View.GONE);
            ((TextView) vue.findViewById(R.id.pec_label)).setText(R.string.rdv);
        }
        else
        {
            ((Button) vue.findViewById(R.id.depose)).setVisibility(View.VISIBLE);
            ((TextView) vue.findViewById(R.id.depose_label)).setVisibility(View.VISIBLE);
            ((Button) vue.findViewById(R.id.rdv)).setVisibility(View.VISIBLE);
            ((TextView) vue.findViewById(R.id.rdv_label)).setVisibility(View.VISIBLE);
            ((TextView) vue.findViewById(R.id.pec_label)).setText(R.string.prise_en_charge_court);
        }


        // A step outside 0 to 3 matches no case and leaves every grid's visibility as it was.
        switch (this.step)
        {
            case 0:

                gridInfos.setVisibility(View.VISIBLE);
                gridPatient.setVisibility(View.GONE);
                gridRecap.setVisibility(View.GONE);
                gridExigences.setVisibility(View.GONE);

                break;

            case 1:
                gridInfos.setVisibility(View.GONE);
                gridExigences.setVisibility(View.GONE);
                gridPatient.setVisibility(View.VISIBLE);
                // The back button on page 1 leads to page 0, so it is hidden when the patient is
                // already known and page 0 was skipped.
                if (patient.getIdHorizon() > 0)
                {
                    ((Button) vue.findViewById(R.id.bt_precedent2)).setVisibility(View.GONE);
                }
                else
                {
                    ((Button) vue.findViewById(R.id.bt_precedent2)).setVisibility(View.VISIBLE);
                }
                gridRecap.setVisibility(View.GONE);

                break;

            case 2:

                gridInfos.setVisibility(View.GONE);
                gridPatient.setVisibility(View.GONE);
                gridExigences.setVisibility(View.VISIBLE);
                gridRecap.setVisibility(View.GONE);

                break;

            case 3:

                gridInfos.setVisibility(View.GONE);
                gridPatient.setVisibility(View.GONE);
                gridExigences.setVisibility(View.GONE);
                gridRecap.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Moves from the info page to the patient page.
     */
    public void onBtNextClick(View v)
    {
        this.step = 1;
        displayGrid();
    }

    /**
     * Moves from the requirements page to the recap page without the checks done in
     * onBtNext3Click.
     */
    public void onBtNext4Click(View v)
    {
        this.step = 3;
        displayGrid();
    }

    /**
     * Goes back from the requirements page to the patient page.
     */
    public void onBtPrevious4Click(View v)
    {

        this.step = 1;

        displayGrid();
    }

    /**
     * Leaves the patient page; the transport type check runs only while its preference is true,
     * which is the default.
     */
    public void onBtNext2Click(View v)
    {
        SharedPreferences prefs = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        if (prefs.getBoolean("parametres_mission_prochain_rdv_type_transport", true))
        {
            Spinner spinner = vue.findViewById(R.id.type);
            String type = spinner.getSelectedItem().toString();
            // "N/A" is the spinner text that counts as no type chosen; the page does not change
            // and a toast asks for a type.
            if (type.equals("N/A"))
            {

                Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.PRDVTypeObligatoire, Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }

        // With no requirements defined, page 2 would be an empty grid, so the form goes straight
        // to page 3.
        if(list.isEmpty()){
            this.step = 3;
        } else {
            this.step = 2;
        }
        displayGrid();
    }

    /**
     * Goes back from the patient page to the info page.
     */
    public void onBtPrevious2Click(View v)
    {
        this.step = 0;
        displayGrid();
    }

    /**
     * Validates the appointment time, then reads every field, stores the request and its Trame,
     * records it as sent and closes the activity.
     */
    public void onBtNext3Click(View v)
    {

        SharedPreferences prefs = activity.getSharedPreferences("parametre", Context.MODE_PRIVATE);

        // The time is required only while this preference is true, which is the default.
        if (prefs.getBoolean("parametres_mission_prochain_rdv_heure_RDV", true))
        {
            // && binds tighter than ||, so the check reads: (not hour-only and RDV button empty)
            // or (hour-only and pickup button empty). Example: hour-only false with an empty RDV
            // button shows the toast and returns before anything is stored.
            if (!prefs.getBoolean("parametres_mission_prochain_rdv_heure_RDV_only", false) && buttonRDV.getText().toString().equals("") || prefs.getBoolean("parametres_mission_prochain_rdv_heure_RDV_only", false) && buttonPEC.getText().toString().equals(""))
            {
                Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.RDVHeureObligatoire, Toast.LENGTH_LONG);
                toast.show();
                return;
            }
        }

        // The page switches to the recap before the fields are read; the activity is closed at the
        // end of this method.
        this.step = 3;
        displayGrid();

        String nom = ((TextInputEditText) vue.findViewById(R.id.et_nom)).getText().toString();
        String prenom = ((TextInputEditText) vue.findViewById(R.id.et_prenom)).getText().toString();
        String secu = ((TextInputEditText) vue.findViewById(R.id.et_numsecu)).getText().toString();
        String telephone = ((TextInputEditText) vue.findViewById(R.id.et_telephone)).getText().toString();
        String date = ((Button) vue.findViewById(R.id.et_date)).getText().toString();
        String pec = ((Button) vue.findViewById(R.id.pec)).getText().toString();
        String rdv = ((Button) vue.findViewById(R.id.rdv)).getText().toString();
        // In hour-only mode the single visible time is the appointment time, so it moves into rdv
        // and pec is sent empty.
        if (prefs.getBoolean("parametres_mission_prochain_rdv_heure_RDV_only", false))
        {
            rdv = ((Button) vue.findViewById(R.id.pec)).getText().toString();
            pec = "";
        }
        String type = ((Spinner) vue.findViewById(R.id.type)).getSelectedItem().toString();
        String raison = ((SearchableField) vue.findViewById(R.id.rdv_trajet_raison_search_field)).getText();
        // Looks up the transport reason by the exact text in the search field.
        RaisonTransport raisonTransport = MyDataBase.getInstance().RaisonTransport().getRaisonTransportByName(raison);
        // If no RaisonTransport matches the reason field, 0 is sent.
        int idRaison = raisonTransport != null ? raisonTransport.getId() : 0;
        String lieuPec = ((TextInputEditText) vue.findViewById(R.id.et_lieupec)).getText().toString();
        boolean pecDomicile = ((CheckBox) vue.findViewById(R.id.pec_domicile)).isChecked();
        String adressePec = ((TextInputEditText) vue.findViewById(R.id.et_adressepec)).getText().toString();
        String batimentPec = ((TextInputEditText) vue.findViewById(R.id.et_batimentpec)).getText().toString();
        String etagePec = ((TextInputEditText) vue.findViewById(R.id.et_etagepec)).getText().toString();
        String chambrePec = ((TextInputEditText) vue.findViewById(R.id.et_chambrepec)).getText().toString();
        String cpPec = ((TextInputEditText) vue.findViewById(R.id.et_cppec)).getText().toString();
        String villePec = ((TextInputEditText) vue.findViewById(R.id.et_villepec)).getText().toString();
        String depose = ((Button) vue.findViewById(R.id.depose)).getText().toString();
        String lieuDepose = ((TextInputEditText) vue.findViewById(R.id.et_lieudepose)).getText().toString();
        boolean deposeDomicile = ((CheckBox) vue.findViewById(R.id.depose_domicile)).isChecked();
        String adresseDepose = ((TextInputEditText) vue.findViewById(R.id.et_adressedepose)).getText().toString();
        String batimentDepose = ((TextInputEditText) vue.findViewById(R.id.et_batimentdepose)).getText().toString();
        String etageDepose = ((TextInputEditText) vue.findViewById(R.id.et_etagedepose)).getText().toString();
        String chambreDepose = ((TextInputEditText) vue.findViewById(R.id.et_chambredepose)).getText().toString();
        String cpDepose = ((TextInputEditText) vue.findViewById(R.id.et_cpdepose)).getText().toString();
        String villeDepose = ((TextInputEditText) vue.findViewById(R.id.et_villedepose)).getText().toString();
        boolean retourPrevu = ((CheckBox) vue.findViewById(R.id.retour_prevu)).isChecked();
        String observations = ((TextInputEditText) vue.findViewById(R.id.et_observations)).getText().toString();

        // listselection goes out as the checked boxes left it.
        ProchainRDV prochainRDV = new ProchainRDV(this.patient.getIdHorizon(), nom, prenom, secu, telephone, date, pec, type, lieuPec, pecDomicile, adressePec, batimentPec, etagePec, chambrePec, cpPec, villePec, depose, lieuDepose, deposeDomicile, adresseDepose, batimentDepose, etageDepose, chambreDepose, cpDepose, villeDepose, rdv, retourPrevu, observations, listselection, meme_prestation, idRaison,
                false);

        // The request is turned into a Trame and stored in the local Trame table.
        Trame trame = Trame.envoiProchainRDV(prochainRDV);
        MyDataBase.getInstance(this.vue.getContext()).Trame().insert(trame);


        // The stored trame's JSON is parsed back to read the header id, which becomes the
        // RDVEnvoye id and links the sent record to its trame.
        JsonObject trameJsonObject = new JsonParser().parse(trame.getJson()).getAsJsonObject();
        JsonObject header = trameJsonObject.get("header").getAsJsonObject();
        JsonElement data = trameJsonObject.get("data");
        if (data != null)
        {
            data.getAsJsonObject();
        }

        // The header must contain an "id" whose text is a decimal number, because it is passed to
        // Long.valueOf.
        String id = header.get("id").getAsString();


        // The patient's horizon id is cast from long to int here.
        RDVEnvoye rdvEnvoye = new RDVEnvoye(Long.valueOf(id), 0, (int) this.patient.getIdHorizon(), nom, prenom, secu, telephone, date, pec, type, lieuPec, adressePec, batimentPec, etagePec, chambrePec, cpPec, villePec, depose, lieuDepose, adresseDepose, batimentDepose, etageDepose, chambreDepose, cpDepose, villeDepose, rdv, 0, 0, null, null, idRaison, false);
        MyDataBase.getInstance(this.vue.getContext()).RDVEnvoye().insert(rdvEnvoye);

        Toast toast = Toast.makeText(getActivity().getApplicationContext(), R.string.PRDVEnvoye, Toast.LENGTH_LONG);
        toast.show();

        // Closes the host activity once both rows are stored and the confirmation toast has been
        // shown.
        this.getActivity().finish();
    }

    /**
     * Mirrors onBtNext2Click: it returns to page 2 only when a requirements page exists, otherwise
     * to page 1.
     */
    public void onBtPrevious3Click(View v)
    {

        if(list.isEmpty()){
            this.step = 1;
        } else {
            this.step = 2;
        }
        displayGrid();
    }


    public void showTimePickerDialog(View v, int caller)
    {
        DialogFragment newFragment = new RDVFragment.TimePickerFragment(caller);
        // These pickers extend the framework android.app.DialogFragment, so they are shown through
        // the activity's framework fragment manager rather than the androidx one.
        newFragment.show(getActivity().getFragmentManager(), "timePicker");
    }

    public void showDatePickerDialog(View v, int caller)
    {
        DialogFragment newFragment = new RDVFragment.DatePickerFragment(caller);
        newFragment.show(getActivity().getFragmentManager(), "datePicker");
    }


    /**
     * The pickers keep their field in the arguments: the system recreates them (rotation) through
     * the no-argument constructor.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
    {

        /**
         * Which time button to fill, one of the TIME_DIALOG constants.
         */
        private int field;

        public TimePickerFragment()
        {
        }

        /**
         * The field goes into the arguments Bundle rather than straight into the member, so it
         * survives recreation.
         */
        public TimePickerFragment(int field)
        {
            Bundle arguments = new Bundle();
            arguments.putInt("field", field);
            setArguments(arguments);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Reloaded from the arguments each time the dialog is built, so an instance recreated
            // through the empty constructor still knows its button.
            field = getArguments().getInt("field");
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Opens at the current hour and minute, in 24-hour mode when the device setting asks
            // for it.
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Writes hour, ":" and minute, each passed through GestionDate.addZeroToNumber, into the
         * static button chosen by field; an unmatched field changes nothing.
         */
        public void onTimeSet(TimePicker view, int hour, int minute)
        {
            switch (this.field)
            {
                case TIME_DIALOG_PEC:
                    buttonPEC.setText(GestionDate.addZeroToNumber(hour) + ":" + GestionDate.addZeroToNumber(minute));
                    break;
                case TIME_DIALOG_DEPOSE:
                    buttonDepose.setText(GestionDate.addZeroToNumber(hour) + ":" + GestionDate.addZeroToNumber(minute));
                    break;
                case TIME_DIALOG_RDV:
                    buttonRDV.setText(GestionDate.addZeroToNumber(hour) + ":" + GestionDate.addZeroToNumber(minute));
                    break;
            }

        }

    }

    /**
     * Date counterpart of TimePickerFragment, using the same arguments scheme; only
     * DATE_DIALOG_PEC is handled and it fills the date button.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {
        private int field;

        public DatePickerFragment()
        {
        }

        public DatePickerFragment(int field)
        {
            Bundle arguments = new Bundle();
            arguments.putInt("field", field);
            setArguments(arguments);
        }

        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            field = getArguments().getInt("field");
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Opens on today's date.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day)
        {
            switch (this.field)
            {
                case DATE_DIALOG_PEC:
                    // DatePickerDialog reports months from 0, so 1 is added: a date in March
                    // arrives as month 2 and is written as 3, giving day/month/year.
                    buttonDatePEC.setText(GestionDate.addZeroToNumber(day) + "/" + GestionDate.addZeroToNumber(month + 1) + "/" + year);
                    break;
            }

        }
    }
}
