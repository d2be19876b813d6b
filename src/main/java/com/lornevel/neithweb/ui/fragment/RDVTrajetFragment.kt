/*
 * Drives the journey page of the appointment-creation pager: it offers transport type and reason
 * choices, wires pickup (PEC) and drop-off (Depose) fields for either an outbound or a return
 * layout, checks the date and times, and on confirmation sends everything on as a ProchainRDV.
 * onCreateView picks the visible zone from the typeCreation intent extra and must run before any
 * listener fires, since every check and save reads the views and lateinit fields it sets. On
 * Valider the checks run in a fixed order. validerRDV then copies field text into the two Trajet
 * holders, stores a Trame and a linked RDVEnvoye through MyDataBase, and finishes the activity.
 * Patient, exigences, mission and observations come from the hosting RDVActivity.
 */
package com.lornevel.neithweb.ui.fragment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.gson.JsonParser
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Adresse
import com.lornevel.neithweb.beans.Exigence
import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.beans.Patient
import com.lornevel.neithweb.beans.ProchainRDV
import com.lornevel.neithweb.beans.RDVEnvoye
import com.lornevel.neithweb.beans.RaisonTransport
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.db.RDVEnvoyeTable
import com.lornevel.neithweb.tools.GestionDate
import com.lornevel.neithweb.ui.activity.RDVActivity
import com.lornevel.neithweb.ui.layout.SearchableField
import com.lornevel.outils.CodePostalCommune
import com.lornevel.outils.EmogiFilter
import com.lornevel.outils.inputmask.DateInputMask
import com.lornevel.outils.inputmask.InputMask
import com.lornevel.outils.inputmask.TimeInputMask

import java.util.ArrayList
import java.util.Calendar

/**
 * Assumes it sits in a CreerRDVFragment pager hosted by an RDVActivity; the casts of activity and
 * parentFragment throw ClassCastException otherwise.
 */
class RDVTrajetFragment : Fragment() {

    /**
     * Pairs each journey end's values with the views they are read from. onCreateView assigns
     * heure, etablissement, adresse, cp, ville, domicile and cbRefusSimultane views for the
     * visible zone. validerRDV fills the plain values by looking the views up by id, so the values
     * stay null or false until the first confirmation.
     */
    class Trajet(
            var date:String?=null, var editableDate: TextView?=null,
            var heure:String?=null, var editableHeure: EditText?=null,
            var etablissement:String?=null, var editableEtablissement: EditText?=null,
            var domicile:Boolean=false, var editableDomicile: CheckBox?=null,
            var batiment:String?=null, var editableBatiment: EditText?=null,
            var etage:String?=null, var editableEtage: EditText?=null,
            var chambre:String?=null, var editableChambre: EditText?=null,
            var adresse:String?=null, var editableAdresse: EditText?=null,
            var cp:String?=null, var editableCp: AutoCompleteTextView?=null,
            var ville:String?=null, var editableVille: AutoCompleteTextView?=null,
            var cbRefusSimultane: CheckBox? = null
            )
    {}

    /**
     * Filled in validerRDV from the add-return checkbox with the aller id, in both modes, and sent
     * as ajoutTrajetPrevu.
     */
    private var retourPrevu: Boolean = false

    private lateinit var vue: ViewGroup
    /**
     * Read from the intent; CREER_RETOUR selects the return zone and reversed autofill,
     * DUPLIQUER_TRANSPORT selects straight autofill, and any other value or none shows the
     * outbound zone with no autofill.
     */
    private var typeCreation:String?=null

    /**
     * Pickup and drop-off holders are kept for the fragment's life and reused on every
     * confirmation, so each validerRDV overwrites the previous values.
     */
    private val trajetPEC: Trajet = Trajet()
    private val trajetDepose: Trajet = Trajet()

    private lateinit var mission: Mission
    private lateinit var patient: Patient
    private lateinit var exigences: ArrayList<Exigence>
    private lateinit var param: SharedPreferences
    private var raisonTransport: RaisonTransport? =null
    private var idRaison: Long=0
    private lateinit var raisonSearchField: SearchableField
    private lateinit var typeSearchField: SearchableField
    /**
     * Stays -1 when the intent has no prestation extra. It is passed unchanged as nomPrestation,
     * and together with mission.idHorizon it decides whether type and reason can be changed.
     */
    private var memePrestation : Long = -1
    private var isRefusSimultane: Boolean = false

    /**
     * The pickers set these, but validerRDV overwrites them from the text fields, so typed text
     * wins. The creation methods read these fields and must run after validerRDV has refreshed
     * them.
     */
    private var dateRDV:String=""
    private var heureRDV:String=""
    private var typeRDV:String=""
    private lateinit var editableHeureRDV:EditText
    private lateinit var editableDateRDV:EditText

    private lateinit var prochainRDV:ProchainRDV
    private lateinit var rdvEnvoye: RDVEnvoye

    private lateinit var preBtn:View
    private lateinit var validerBtn:View
    private lateinit var rdv_trajet_retour_depose_bt_invers: ImageView
    private lateinit var rdv_trajet_retour_pec_bt_invers: ImageView



    /**
     * Values compared with the typeCreation intent extra.
     */
    companion object {
        const val CREER_RETOUR = "back_rdv"
        const val DUPLIQUER_TRANSPORT = "duplicate_rdv"
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // attachToRoot is false because the fragment returns the view itself; the ViewGroup cast
        // is needed for the vue field's type.
        vue = inflater.inflate(R.layout.fragment_rdv_trajet, container, false) as ViewGroup
        setHasOptionsMenu(true)

        param=requireActivity().getSharedPreferences("parametre", Context.MODE_PRIVATE)

        // Null when the activity was started without the extra, which falls through to the
        // outbound layout.
        typeCreation = requireActivity().intent.getStringExtra("typeCreation")

        patient =  (activity as RDVActivity).patient
        exigences =  (activity as RDVActivity).selectionExigences
        mission = (activity as RDVActivity).mission

        // Returns to the page tagged with the exigences string. The tag list differs between
        // default and known patients, so the index is looked up in the matching list instead of
        // being fixed.
        preBtn = vue.findViewById<View>(R.id.rdv_trajet_nav_precedent)
        preBtn.setOnClickListener {
            (parentFragment as CreerRDVFragment).viewPager.setCurrentItem(
                if((activity as RDVActivity).isDefaultPatient ) CreerRDVFragment.tagsCreerRDVComplet.indexOf(getString(R.string.exigences))
                else CreerRDVFragment.tagsCreerRDVPatientConnu.indexOf(getString(R.string.exigences)) , true
            )
        }

        // A missing extra yields -1, which counts as no prestation in the check below.
        memePrestation = requireActivity().intent.getLongExtra("prestation", -1)


        var defaultType: String? = null
        var defaultRaison: String? = null


        val typesTransport = ArrayList<String>()
        val raisonsTransport = ArrayList<String>()

        // Both sides compare with -1. For example, a mission with idHorizon 42 and a prestation
        // extra of 7 gives false, so each list holds only the mission's type and reason and both
        // fields become read-only. With idHorizon -1, any extra gives true.
        val isPrestaPossible: Boolean = mission.idHorizon==-1L || memePrestation==(-1).toLong()

        if ( isPrestaPossible) {
            // Database sub-types come first and the resource types are appended after them, so the
            // field lists them in that order.
            typesTransport.addAll(
                MyDataBase.getInstance(vue.context).SousTypePrestation().allNomSousTypePrestation
            )

            // The type_libre setting defaults to true; turning it off swaps in the no_libre array.
            val typesArray: Array<String> =
                if(param.getBoolean("parametres_mission_prochain_rdv_type_libre",true))
                    requireContext().resources.getStringArray(R.array.types_array)
                else
                    requireContext().resources.getStringArray(R.array.types_array_no_libre)

            typesTransport.addAll(typesArray)

            raisonsTransport.addAll(
                    MyDataBase.getInstance(vue.context).RaisonTransport().allLibelleRaisonTransport
            )

        }
        else {
            // A locked mission offers exactly one type, its own, preselected as the default.
            defaultType = mission.typeTransport
            typesTransport.add(mission.typeTransport)

            // A reason id of 0 or below means the mission has none, so the single entry becomes
            // N/A instead of a database lookup.
            if (mission.idRaison > 0) {
                defaultRaison =
                        MyDataBase.getInstance(vue.context).RaisonTransport()
                                .getLibelleRaisonTransportByRaisonId(mission.idRaison)

                raisonsTransport.add(defaultRaison)
            } else {
                defaultRaison = "N/A"
                raisonsTransport.add(defaultRaison)
            }

        }

        typeSearchField = vue.findViewById(R.id.rdv_trajet_type_search_field)
        typeSearchField.setItems(typesTransport, defaultType )
        // Read-only exactly when the lists were restricted to the mission's own values.
        typeSearchField.setReadOnly(!isPrestaPossible)

        raisonSearchField = vue.findViewById(R.id.rdv_trajet_raison_search_field)
        raisonSearchField.setItems(raisonsTransport, defaultRaison )
        raisonSearchField.setReadOnly(!isPrestaPossible)


        validerBtn = vue.findViewById<View>(R.id.rdv_trajet_nav_valider)
        // The checks run in this order and the first failure shows a toast and stops: type, date,
        // appointment time, pickup time, drop-off time. Nothing is saved unless all pass.
        validerBtn.setOnClickListener {
            if (checkTypeRDV(param)) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.PRDVTypeObligatoire), Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Unlike the time checks, an empty date counts as invalid, so a date is always
            // required.
            if(checkInvalidDate(editableDateRDV, editableDateRDV.text.toString())) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.RDVDateIncorrecte), Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }


            if (checkHeureRDV(param)) {
                Toast.makeText(
                    requireContext(), R.string.RDVHeureObligatoire,
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // A non-empty time must match the time mask; empty passes. If the view was never
            // found, the null editable makes the check pass whatever the string.
            if(checkInvalidHeure(trajetPEC.editableHeure, trajetPEC.editableHeure?.text.toString())) {
                Toast.makeText(
                    requireContext(),
                    R.string.RDVHeurePECIncorrecte, Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if(checkInvalidHeure(trajetDepose.editableHeure, trajetDepose.editableHeure?.text.toString())) {
                Toast.makeText(
                    requireContext(),
                    R.string.RDVHeureDeposeIncorrecte,
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            validerRDV()

        }


        editableHeureRDV  = vue.findViewById(R.id.rdv_trajet_heure_input)
        editableDateRDV  = vue.findViewById(R.id.rdv_trajet_date_input)

        // Only one of the two zones stays visible. Every view id used later in validerRDV and in
        // the pickers has to be taken from the same zone chosen here.
        if (typeCreation == CREER_RETOUR) {
            vue.findViewById<View>(R.id.rdv_trajet_aller_zone).setVisibility(View.GONE)


            trajetPEC.editableHeure = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_form_heure_input)

            trajetPEC.editableEtablissement = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_form_etablissement_etxt)
            trajetPEC.editableAdresse = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_form_adresse_etxt)
            trajetPEC.editableCp = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_form_cp_etxt)
            trajetPEC.editableVille = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_form_ville_etxt)

            // Created once for each cp/ville pair of the visible zone; the instance is not stored.
            CodePostalCommune(trajetPEC.editableCp, trajetPEC.editableVille, vue.context)


            trajetPEC.editableDomicile = vue.findViewById(R.id.rdv_trajet_retour_pec_lieu_checkbox)

            trajetDepose.editableHeure = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_form_heure_input)

            trajetDepose.editableEtablissement = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_form_etablissement_etxt)
            trajetDepose.editableAdresse = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_form_adresse_etxt)
            trajetDepose.editableCp = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_form_cp_etxt)
            trajetDepose.editableVille = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_form_ville_etxt)

            CodePostalCommune(trajetDepose.editableCp, trajetDepose.editableVille, vue.context)


            trajetDepose.editableDomicile = vue.findViewById(R.id.rdv_trajet_retour_depose_lieu_checkbox)

            // The refusal checkbox is kept only on trajetPEC; creationProchainRDV and
            // creationRDVEnvoye read it from there.
            trajetPEC.cbRefusSimultane = vue.findViewById(R.id.rdv_trajet_retour_refus_simultane)


        } else {
            // Outbound mode also covers duplication and the case with no extra.
            vue.findViewById<View>(R.id.rdv_trajet_retour_zone).setVisibility(View.GONE)

            trajetPEC.editableHeure = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_heure_input)

            trajetPEC.editableEtablissement = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_etablissement_etxt)
            trajetPEC.editableAdresse = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_adresse_etxt)

            trajetPEC.editableCp = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_cp_etxt)
            trajetPEC.editableVille = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_form_ville_etxt)

            CodePostalCommune(trajetPEC.editableCp, trajetPEC.editableVille, vue.context)


            trajetPEC.editableDomicile = vue.findViewById(R.id.rdv_trajet_aller_pec_lieu_checkbox)
            trajetPEC.cbRefusSimultane = vue.findViewById(R.id.rdv_trajet_aller_refus_simultane)


            trajetDepose.editableHeure = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_form_heure_input)

            trajetDepose.editableEtablissement = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_form_etablissement_etxt)
            trajetDepose.editableAdresse = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_form_adresse_etxt)

            trajetDepose.editableCp = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_form_cp_etxt)
            trajetDepose.editableVille = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_form_ville_etxt)

            CodePostalCommune(trajetDepose.editableCp, trajetDepose.editableVille, vue.context)


            trajetDepose.editableDomicile = vue.findViewById(R.id.rdv_trajet_aller_depose_lieu_checkbox)

        }

        // Collects the eight text fields of whichever zone was wired above, pickup first and then
        // drop-off, so emoji input is blocked on both ends.
        val champsTexte = ArrayList<EditText?>()
        champsTexte.add(trajetPEC.editableEtablissement)
        champsTexte.add(trajetPEC.editableAdresse)
        champsTexte.add(trajetPEC.editableCp)
        champsTexte.add(trajetPEC.editableVille)
        champsTexte.add(trajetDepose.editableEtablissement)
        champsTexte.add(trajetDepose.editableAdresse)
        champsTexte.add(trajetDepose.editableCp)
        champsTexte.add(trajetDepose.editableVille)

        EmogiFilter.disableEmojisEditTextsI(champsTexte)


        // The two swap buttons are looked up by these ids whatever the mode, and both act on the
        // currently wired trajetPEC and trajetDepose fields.
        rdv_trajet_retour_depose_bt_invers = vue.findViewById(R.id.rdv_trajet_retour_depose_invers)
        rdv_trajet_retour_pec_bt_invers = vue.findViewById(R.id.rdv_trajet_aller_depose_invers)

        // Swaps establishment, address, city and postcode between pickup and drop-off; batiment,
        // etage, chambre, the domicile box and the times stay in place. Each pair is swapped only
        // when both views exist.
        rdv_trajet_retour_depose_bt_invers.setOnClickListener {

            if (trajetPEC.editableEtablissement != null && trajetDepose.editableEtablissement != null) {
                var tmp = trajetPEC.editableEtablissement!!.text.toString()
                trajetPEC.editableEtablissement!!.setText(trajetDepose.editableEtablissement!!.text.toString())
                trajetDepose.editableEtablissement!!.setText(tmp)
            }

            if (trajetPEC.editableAdresse != null && trajetDepose.editableAdresse != null) {
                var tmp = trajetPEC.editableAdresse!!.text.toString()
                trajetPEC.editableAdresse!!.setText(trajetDepose.editableAdresse!!.text.toString())
                trajetDepose.editableAdresse!!.setText(tmp)
            }

            if (trajetPEC.editableVille != null && trajetDepose.editableVille != null) {
                var tmp = trajetPEC.editableVille!!.text.toString()
                trajetPEC.editableVille!!.setText(trajetDepose.editableVille!!.text.toString())
                trajetDepose.editableVille!!.setText(tmp)
            }

            if (trajetPEC.editableCp != null && trajetDepose.editableCp != null) {
                var tmp = trajetPEC.editableCp!!.text.toString()
                trajetPEC.editableCp!!.setText(trajetDepose.editableCp!!.text.toString())
                trajetDepose.editableCp!!.setText(tmp)
            }



        }

        // Same swap as the other button, applied to the same pair of holders.
        rdv_trajet_retour_pec_bt_invers.setOnClickListener {

            if (trajetPEC.editableEtablissement != null && trajetDepose.editableEtablissement != null) {
                var tmp = trajetPEC.editableEtablissement!!.text.toString()
                trajetPEC.editableEtablissement!!.setText(trajetDepose.editableEtablissement!!.text.toString())
                trajetDepose.editableEtablissement!!.setText(tmp)
            }

            if (trajetPEC.editableAdresse != null && trajetDepose.editableAdresse != null) {
                var tmp = trajetPEC.editableAdresse!!.text.toString()
                trajetPEC.editableAdresse!!.setText(trajetDepose.editableAdresse!!.text.toString())
                trajetDepose.editableAdresse!!.setText(tmp)
            }

            if (trajetPEC.editableVille != null && trajetDepose.editableVille != null) {
                var tmp = trajetPEC.editableVille!!.text.toString()
                trajetPEC.editableVille!!.setText(trajetDepose.editableVille!!.text.toString())
                trajetDepose.editableVille!!.setText(tmp)
            }

            if (trajetPEC.editableCp != null && trajetDepose.editableCp != null) {
                var tmp = trajetPEC.editableCp!!.text.toString()
                trajetPEC.editableCp!!.setText(trajetDepose.editableCp!!.text.toString())
                trajetDepose.editableCp!!.setText(tmp)
            }



        }

        // Autofill runs only for a real mission (idHorizon above -1) and before the pickers are
        // set up. Because setupTrajet inserts text, running it twice would double the content.
        if (mission.idHorizon > -1) {
            autoRemplissageMission()
        }

        // Hides only the outbound time rows; in return mode their zone is already gone, and the
        // return time rows stay visible.
        if (checkSeulementRDV(param)) {
            vue.findViewById<View>(R.id.rdv_trajet_aller_pec_lieu_form_heure).setVisibility(View.GONE)
            vue.findViewById<View>(R.id.rdv_trajet_aller_depose_lieu_form_heure).setVisibility(View.GONE)
        }

        // Must come after the zone wiring, since the masks and buttons use the editableHeure views
        // and the mode-specific button ids chosen above.
        setupDateHeurePickers()

        return vue
    }

    /**
     * Returns true, meaning refused, only when the type-required setting is on and the chosen text
     * equals the first entry of the type_rdv array. With the setting off, any type passes.
     */
    private fun checkTypeRDV(param: SharedPreferences): Boolean {
        if(param.getBoolean("parametres_mission_prochain_rdv_type_transport",false)) {
            if (typeSearchField.getText() == NeithWeb.getInstance().resources.getStringArray(R.array.type_rdv).first())
                return true
        }
        return false
    }

    /**
     * Returns true only when the time-required setting is on and a non-empty time fails the mask;
     * an empty field gives false even with the setting on.
     */
    private fun checkHeureRDV(param: SharedPreferences): Boolean {
        if( param.getBoolean("parametres_mission_prochain_rdv_heure_RDV",false) ){
            if( checkInvalidHeure(editableHeureRDV, editableHeureRDV.text.toString()) ){
                return true
            }
        }
        return false
    }

    /**
     * A null view or empty text counts as valid. Otherwise the result is the negation of the
     * TimeInputMask check on that view.
     */
    private fun checkInvalidHeure(editable:EditText?, heureString:String): Boolean {
        if ( editable != null && heureString.length>0 ) {
            return !TimeInputMask(editable).isValid(heureString)
        }
        return false
    }

    /**
     * Empty text counts as invalid; non-empty text is invalid when DateInputMask rejects it.
     */
    private fun checkInvalidDate(editable:EditText, dateString:String): Boolean {

        if ( dateString.length>0 ) {
            return !DateInputMask(editable).isValid(dateString)
        }
        return true
    }

    /**
     * Defaults to false, so the time rows stay visible unless the setting is on.
     */
    private fun checkSeulementRDV(param: SharedPreferences): Boolean {
        return param.getBoolean("parametres_mission_prochain_rdv_heure_RDV_only",false)
    }

    /**
     * Runs only after every check in the Valider listener has passed. It refreshes all values from
     * the views, builds the outgoing records and closes the activity.
     */
    private fun validerRDV() {
        dateRDV = editableDateRDV.text.toString()
        heureRDV = editableHeureRDV.text.toString()
        typeRDV = typeSearchField.getText()

        val raisonLib:String = raisonSearchField.getText()

        // Looks the reason up by its displayed label, so a label with no database row, such as
        // N/A, leaves raisonTransport without an id and 0 is sent later.
        raisonTransport = MyDataBase.getInstance().RaisonTransport().getRaisonTransportByName(raisonLib)

        // Reads by the ids of the zone chosen in onCreateView. The batiment, etage and chambre
        // fields have no Trajet view, so they are read here directly.
        if(typeCreation == CREER_RETOUR) {
            trajetPEC.heure = vue.findViewById<TextView>(R.id.rdv_trajet_retour_pec_lieu_form_heure_input).text.toString()
            // A time whose text still contains the literal HH:mm is stored as an empty string, so
            // no time is sent for that end.
            if(trajetPEC.heure!=null && trajetPEC.heure!!.contains("HH:mm"))    trajetPEC.heure = ""

            trajetPEC.etablissement = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_etablissement_etxt).text.toString()
            trajetPEC.domicile = vue.findViewById<CheckBox>(R.id.rdv_trajet_retour_pec_lieu_checkbox).isChecked

            trajetPEC.adresse = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_adresse_etxt).text.toString()
            trajetPEC.batiment = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_batiment_etxt).text.toString()
            trajetPEC.etage = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_etage_etxt).text.toString()
            trajetPEC.chambre = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_chambre_etxt).text.toString()
            trajetPEC.cp = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_cp_etxt).text.toString()



            trajetPEC.ville = vue.findViewById<EditText>(R.id.rdv_trajet_retour_pec_lieu_form_ville_etxt).text.toString()

            trajetDepose.heure = vue.findViewById<TextView>(R.id.rdv_trajet_retour_depose_lieu_form_heure_input).text.toString()
            if(trajetDepose.heure!=null && trajetDepose.heure!!.contains("HH:mm"))    trajetDepose.heure = ""

            trajetDepose.etablissement = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_etablissement_etxt).text.toString()
            trajetDepose.domicile = vue.findViewById<CheckBox>(R.id.rdv_trajet_retour_depose_lieu_checkbox).isChecked

            trajetDepose.adresse = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_adresse_etxt).text.toString()
            trajetDepose.batiment = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_batiment_etxt).text.toString()
            trajetDepose.etage = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_etage_etxt).text.toString()
            trajetDepose.chambre = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_chambre_etxt).text.toString()
            trajetDepose.cp = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_cp_etxt).text.toString()
            trajetDepose.ville = vue.findViewById<EditText>(R.id.rdv_trajet_retour_depose_lieu_form_ville_etxt).text.toString()

        }else{
            trajetPEC.heure = vue.findViewById<TextView>(R.id.rdv_trajet_aller_pec_lieu_form_heure_input).text.toString()
            if(trajetPEC.heure!=null && trajetPEC.heure!!.contains("HH:mm"))    trajetPEC.heure = ""

            trajetPEC.etablissement = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_etablissement_etxt).text.toString()
            trajetPEC.domicile = vue.findViewById<CheckBox>(R.id.rdv_trajet_aller_pec_lieu_checkbox).isChecked

            trajetPEC.adresse = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_adresse_etxt).text.toString()
            trajetPEC.batiment = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_batiment_etxt).text.toString()
            trajetPEC.etage = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_etage_etxt).text.toString()
            trajetPEC.chambre = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_chambre_etxt).text.toString()
            trajetPEC.cp = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_cp_etxt).text.toString()
            trajetPEC.ville = vue.findViewById<EditText>(R.id.rdv_trajet_aller_pec_lieu_form_ville_etxt).text.toString()

            trajetDepose.heure = vue.findViewById<TextView>(R.id.rdv_trajet_aller_depose_lieu_form_heure_input).text.toString()
            if(trajetDepose.heure!=null && trajetDepose.heure!!.contains("HH:mm"))    trajetDepose.heure = ""

            trajetDepose.etablissement = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_etablissement_etxt).text.toString()
            trajetDepose.domicile = vue.findViewById<CheckBox>(R.id.rdv_trajet_aller_depose_lieu_checkbox).isChecked

            trajetDepose.adresse = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_adresse_etxt).text.toString()
            trajetDepose.batiment = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_batiment_etxt).text.toString()
            trajetDepose.etage = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_etage_etxt).text.toString()
            trajetDepose.chambre = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_chambre_etxt).text.toString()
            trajetDepose.cp = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_cp_etxt).text.toString()
            trajetDepose.ville = vue.findViewById<EditText>(R.id.rdv_trajet_aller_depose_lieu_form_ville_etxt).text.toString()
        }

        retourPrevu =  vue.findViewById<CheckBox>(R.id.rdv_trajet_aller_pec_ajouter_retour_checkbox).isChecked


        // Order matters: the ProchainRDV is built from the freshly read fields, the Trame is
        // stored, and its header id then links the RDVEnvoye record.
        prochainRDV = creationProchainRDV()

        val trame: Trame = Trame.envoiProchainRDV(prochainRDV);
        MyDataBase.getInstance(vue.context).Trame().insert(trame)
        // Parses the stored Trame JSON and takes header.id as a string. creationRDVEnvoye converts
        // it with toLong, which throws NumberFormatException if the id is not numeric.
        val idTrame = JsonParser
                .parseString(trame.json).asJsonObject
                .get("header").asJsonObject
                .get("id").asString


        rdvEnvoye = creationRDVEnvoye(idTrame)

        val rdvEnvoyeTable: RDVEnvoyeTable = MyDataBase.getInstance(vue.context).RDVEnvoye()
        rdvEnvoyeTable.insert(rdvEnvoye)

        // Uses the application context because the activity is finished on the next line.
        Toast.makeText(
                requireActivity().applicationContext,
                R.string.PRDVEnvoye, Toast.LENGTH_LONG
        ).show()

        requireActivity().finish()


    }

    /**
     * Gathers patient identity, the appointment fields and both Trajet holders into the positional
     * ProchainRDV constructor. The argument order must match that constructor exactly, since most
     * arguments are strings and a swap would still compile.
     */
    private fun creationProchainRDV(): ProchainRDV {

        val idHorizon = patient.idHorizon
        val nomPatient = patient.nom
        val prenomPatient = patient.prenom
        val secuPatient = patient.secu
        val telPatient = patient.tel

        val dateDemande = dateRDV
        val heureEnlevement = trajetPEC.heure
        val motifTrajet = typeRDV

        val etsPEC = trajetPEC.etablissement
        val estDomicilePEC = trajetPEC.domicile
        val adressePEC = trajetPEC.adresse
        val batimentPEC = trajetPEC.batiment
        val etagePEC = trajetPEC.etage
        val chambrePEC = trajetPEC.chambre
        val cpPEC = trajetPEC.cp
        val villePEC = trajetPEC.ville

        val heureDepose = trajetDepose.heure
        val etsDepose = trajetDepose.etablissement
        val estDomicileDepose = trajetDepose.domicile
        val adresseDepose = trajetDepose.adresse
        val batimentDepose = trajetDepose.batiment
        val etageDepose = trajetDepose.etage
        val chambreDepose = trajetDepose.chambre
        val cpDepose = trajetDepose.cp
        val villeDepose = trajetDepose.ville

        val heureRDV = this.heureRDV
        val ajoutTrajetPrevu = this.retourPrevu

        // Read from the activity at send time, so the observations entered on another page are
        // included.
        val observations = (activity as RDVActivity).observations

        val exigences = this.exigences

        val nomPrestation = memePrestation

        // Falls back to 0 when no reason matched its label.
        val idRaison: Int = raisonTransport?.id ?: 0

        // False when no refusal checkbox was found in the visible zone.
        val isRefusSimultane: Boolean = trajetPEC.cbRefusSimultane?.isChecked ?: false


        return ProchainRDV(
                idHorizon, nomPatient, prenomPatient, secuPatient, telPatient,  // Patient

                dateDemande, heureEnlevement, motifTrajet,  //rdv

                etsPEC, estDomicilePEC, adressePEC, batimentPEC, etagePEC, chambrePEC, cpPEC, villePEC,  //lieuPEC

                heureDepose,  //lieuDepose
                etsDepose, estDomicileDepose, adresseDepose, batimentDepose, etageDepose, chambreDepose, cpDepose, villeDepose, heureRDV, ajoutTrajetPrevu, observations, exigences, nomPrestation,
                idRaison, isRefusSimultane)
    }

    /**
     * Mirrors the sent ProchainRDV as a local record keyed by the Trame id. patient.idHorizon is
     * narrowed with toInt, and the fixed 0, 0, null, null arguments are placeholders whose meaning
     * depends on RDVEnvoye's constructor.
     */
    private fun creationRDVEnvoye(idTrame: String) = RDVEnvoye(
        idTrame.toLong(), 0,
            patient.idHorizon.toInt(), patient.nom, patient.prenom, patient.secu, patient.tel,
            dateRDV, heureRDV, typeRDV,
            trajetPEC.etablissement, trajetPEC.adresse, trajetPEC.batiment, trajetPEC.etage,
            trajetPEC.chambre, trajetPEC.cp, trajetPEC.ville, trajetPEC.heure,
            trajetDepose.etablissement, trajetDepose.adresse, trajetDepose.batiment, trajetDepose.etage,
            trajetDepose.chambre, trajetDepose.cp, trajetDepose.ville, trajetDepose.heure,
            0, 0, null, null,
            raisonTransport?.id?:0, trajetPEC.cbRefusSimultane?.isChecked?:false
    )


    private fun setupDateHeurePickers() {
        // Captured once at setup, so every dialog opens on the date and time when the page was
        // built, not when the button is pressed.
        val cal = Calendar.getInstance()

        //RDV DATE
        val  dateMask = DateInputMask(editableDateRDV)
        // Each mask is attached to its field before setupEditable, and the same mask instance is
        // reused for the validity checks on blur and on dialog dismiss.
        dateMask.listen()
        setupEditable(editableDateRDV, dateMask)

        vue.findViewById<View>(R.id.rdv_trajet_date_btn).setOnClickListener {
            val dateSetListener =
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        dateRDV = GestionDate.addZeroToNumber(dayOfMonth) + "/" + GestionDate.addZeroToNumber(monthOfYear + 1) + "/" + year
                        editableDateRDV.setText(dateRDV)
                    }

            val dateDialog = DatePickerDialog(requireActivity(), dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            // Setting the minimum one second in the past keeps today selectable while blocking
            // earlier days.
            dateDialog.datePicker.minDate = System.currentTimeMillis()-1000
            // Re-checks the field after the dialog closes, whether or not a date was picked, so
            // the error background matches the current text.
            dateDialog.setOnDismissListener {
                setupInvalidEditableListener(editableDateRDV, dateMask)
            }
            dateDialog.show()

        }

        //RDV HEURE
        val heureRDVMask = TimeInputMask(editableHeureRDV)
        heureRDVMask.listen()
        setupEditable(editableHeureRDV, heureRDVMask)

        vue.findViewById<View>(R.id.rdv_trajet_heure_btn).setOnClickListener {
            val dateSetListener =
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        heureRDV = GestionDate.addZeroToNumber(hourOfDay)+":"+GestionDate.addZeroToNumber(minute)
                        editableHeureRDV.setText(heureRDV)

                    }
            // The last argument makes the picker use 24-hour time, which matches the hour and
            // minute string built in the listener.
            val timeDialog = TimePickerDialog(activity, dateSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
            timeDialog.setOnDismissListener {
                setupInvalidEditableListener(editableHeureRDV, heureRDVMask)
            }
            timeDialog.show()

        }

        //PEC HEURE
        val timeMask : TimeInputMask? = trajetPEC.editableHeure?.let { TimeInputMask(it) }
        // The mask exists only when the pickup time view was found; otherwise the field gets no
        // click or focus handling.
        timeMask?.listen()
        trajetPEC.editableHeure?.let { timeMask?.let { it1 -> setupEditable(it, it1) } }

        // The picker button id follows the same mode choice as the editableHeure view, so the
        // button fills the field that is actually visible.
        val PECHeureBtnId = if(typeCreation == CREER_RETOUR)
            R.id.rdv_trajet_retour_pec_lieu_form_heure_btn else
            R.id.rdv_trajet_aller_pec_lieu_form_heure_btn

        // The chosen time is written into trajetPEC.heure and the field, but validerRDV rereads
        // the field, so later typing still overrides it.
        vue.findViewById<View>(PECHeureBtnId).setOnClickListener {
            val dateSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                trajetPEC.heure = GestionDate.addZeroToNumber(hourOfDay)+":"+GestionDate.addZeroToNumber(minute)
                trajetPEC.editableHeure?.setText(trajetPEC.heure)
            }
            val timeDialog = TimePickerDialog(activity, dateSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
            timeDialog.setOnDismissListener {
                trajetPEC.editableHeure?.let { timeMask?.let { it1 -> setupInvalidEditableListener(it, it1) } }
            }
            timeDialog.show()
        }

        //DEPOSE HEURE
        val deposeTimeMask : TimeInputMask? = trajetDepose.editableHeure?.let { TimeInputMask(it) }
        deposeTimeMask?.listen()
        trajetDepose.editableHeure?.let { deposeTimeMask?.let { it1 -> setupEditable(it, it1) } }

        val DeposeHeureBtnId = if(typeCreation == CREER_RETOUR)
            R.id.rdv_trajet_retour_depose_lieu_form_heure_btn else
            R.id.rdv_trajet_aller_depose_lieu_form_heure_btn

        // Same flow as the pickup button, writing into trajetDepose and re-checking its own mask
        // on dismiss.
        vue.findViewById<View>(DeposeHeureBtnId).setOnClickListener {
            val dateSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                trajetDepose.heure = GestionDate.addZeroToNumber(hourOfDay)+":"+GestionDate.addZeroToNumber(minute)
                trajetDepose.editableHeure?.setText(trajetDepose.heure)
            }
            val timeDialog = TimePickerDialog(activity, dateSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true)
            timeDialog.setOnDismissListener {
                trajetDepose.editableHeure?.let { deposeTimeMask?.let { it1 -> setupInvalidEditableListener(it, it1) } }
            }
            timeDialog.show()

        }

    }

    /**
     * A tap selects the whole text so it can be retyped at once. Losing focus validates and may
     * set the error background; gaining focus always restores the normal background.
     */
    private fun setupEditable(etext: EditText, mask: InputMask) {
        etext.setOnClickListener {
            etext.selectAll()
        }
        etext.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                setupInvalidEditableListener(etext, mask)
            } else {
                etext.setBackgroundResource(R.drawable.background_input)
            }
        }
    }

    /**
     * Empty text never shows the error background; only non-empty text that the mask rejects does.
     */
    private fun setupInvalidEditableListener(etext: EditText, mask: InputMask) {
        if (etext.text.length > 0 && !mask.isValid(etext.text.toString())) {
            etext.setBackgroundResource(R.drawable.background_input_error)
        } else {
            etext.setBackgroundResource(R.drawable.background_input)

        }
    }

    /**
     * Only the two creation modes autofill; in any other mode the fields stay empty.
     */
    private fun autoRemplissageMission() {

        if (typeCreation == DUPLIQUER_TRANSPORT) {
            setupTrajet( mission.idPartDepart, mission.idPartArrivee, mission.lieuDepart, mission.lieuArrivee,
                    trajetPEC.editableEtablissement, trajetPEC.editableAdresse,
                    trajetPEC.editableVille, trajetPEC.editableCp,
                    trajetDepose.editableEtablissement, trajetDepose.editableAdresse, trajetDepose.editableVille, trajetDepose.editableCp
                )
        }else if(typeCreation == CREER_RETOUR)
        {
        // Retour : le trajet de la mission est inversé
            setupTrajet(mission.idPartArrivee, mission.idPartDepart, mission.lieuArrivee, mission.lieuDepart,
                    trajetPEC.editableEtablissement, trajetPEC.editableAdresse,
                    trajetPEC.editableVille, trajetPEC.editableCp,
                    trajetDepose.editableEtablissement, trajetDepose.editableAdresse, trajetDepose.editableVille, trajetDepose.editableCp
            )
        }
    }


    /**
     * For a partner address (id > 0) the localisation is split on "-": part 0 goes to the
     * establishment and part 1 to the address, each trimmed. For example, "Clinique - 3 rue X"
     * gives "Clinique" and "3 rue X". With more dashes, everything after the second part is
     * dropped. With no dash, the whole localisation goes to the establishment and no address is added.
     */
    private fun setupTrajet(idPartDepart: Int, idPartArrivee: Int, depart: Adresse, arrivee: Adresse,
                            pecEtablissement: EditText?, pecAdresse: EditText?,
                            pecVille: EditText?, pecCP: EditText?,
                            deposeEtablissement: EditText?, deposeAdresse: EditText?,
                            deposeVille: EditText?, deposeCP: EditText?
    ) {

        // A partner id above 0 means the localisation is split into establishment and address;
        // otherwise the whole localisation goes into the address field and the establishment is
        // left as it is.
        if (idPartDepart > 0) {
            val localisations: List<String> = depart.localisation.split("-")
            // Inserts at the current cursor position instead of replacing the text, so any
            // existing content is kept next to the inserted value.
            pecEtablissement?.text?.insert(pecEtablissement.selectionStart, localisations[0].trim())
            pecAdresse?.text?.insert(pecAdresse.selectionStart, localisations.getOrElse(1) { "" }.trim())
        }
        else {
            pecAdresse?.text?.insert(pecAdresse.selectionStart, depart.localisation)
        }
        // City and postcode are inserted whatever the partner id.
        pecVille?.text?.insert(pecVille.selectionStart, depart.ville)
        pecCP?.text?.insert(pecCP.selectionStart, depart.codePostal)

        // The drop-off end follows the same split rule, using the arrival partner id and address.
        if (idPartArrivee > 0) {
            val localisations: List<String> = arrivee.localisation.split("-")
            deposeEtablissement?.text?.insert(deposeEtablissement.selectionStart, localisations[0].trim())
            deposeAdresse?.text?.insert(deposeAdresse.selectionStart, localisations.getOrElse(1) { "" }.trim())
        } else {
            deposeAdresse?.text?.insert(deposeAdresse.selectionStart, arrivee.localisation)
        }
        deposeVille?.text?.insert(deposeVille.selectionStart, arrivee.ville)
        deposeCP?.text?.insert(deposeCP.selectionStart, arrivee.codePostal)

    }





}
