/*
 * Runs a vehicle inspection form one page at a time inside a fragment. It first resolves a bilan,
 * its liaison and its definition from the local database, either by bilan id or by vehicle,
 * trigger and mission. It then builds one step entity per step definition, groups the steps into
 * named blocks, and draws one block per page into a LinearLayout, ending with a summary page.
 * arianeIndex selects the page: values below blocs.size draw a block through loadEtape, and
 * blocs.size draws the summary through loadDetail. A load function must succeed before any page is
 * drawn, because the renderers read the lateinit fields it fills. Each field edit saves its step
 * and recolours Next, Next validates and records progress, and closing stores a record frame,
 * marks the bilan closed and reloads to find the next open one.
 */
package com.lornevel.neithweb.ui.fragment.bilanvehicule

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeLiaison
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinition
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeType
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtapeValeur
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameChargementBilans
import com.lornevel.neithweb.comm.trame.TrameEnregistrementBilan
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity
import com.lornevel.neithweb.ui.activity.bilanvehicule.PieceJointeBilanVehiculeActivity
import com.lornevel.neithweb.ui.activity.bilanvehicule.PieceJointeBilanVehiculeEtapeActivity
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampDate
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsOuiNon
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsRadioBouton
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsText
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeChampsTextNonModifiable
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeDetailBloc
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeError
import com.lornevel.neithweb.ui.layout.bilanvehicule.ComposantBilanVehiculeInfo
import com.lornevel.neithweb.ui.layout.bilanvehicule.Option
import org.json.JSONException
import java.lang.reflect.Type
import java.util.Date

/**
 * Fragment principal du formulaire de bilan véhicule.
 * Charge un bilan existant via son id ou crée/charge un bilan à partir d'un véhicule/déclenchement/mission.
 */
class FormBilanVehiculeFragment : Fragment() {

    /**
     * Table handles are read once, when the fragment instance is constructed, from the database
     * singleton; every load and save below goes through them.
     */
    private val bilanVehiculeTable = MyDataBase.getInstance().bilanVehiculeTable
    private val bilanVehiculeLiaisonTable = MyDataBase.getInstance().bilanVehiculeLiaisonTable
    private val bilanVehiculeEtapeTable = MyDataBase.getInstance().bilanVehiculeEtapeTable
    private val bilanVehiculeDefinitionTable = MyDataBase.getInstance().bilanVehiculeDefinitionTable
    private val bilanVehiculeDefinitionEtapeTable = MyDataBase.getInstance().bilanVehiculeDefinitionEtapeTable
    private val bilanVehiculeDefinitionEtapeValeurTable = MyDataBase.getInstance().bilanVehiculeDefinitionEtapeValeurTable
    private val bilanVehiculePieceJointeTable = MyDataBase.getInstance().bilanVehiculePieceJointeTable
    private val bilanVehiculePieceJointeEtapeTable = MyDataBase.getInstance().bilanVehiculePieceJointeEtapeTable

    /**
     * Runtime type used to parse the liaison's bilanPrecedente JSON into a BilanPrecedent,
     * including its list of previously entered values.
     */
    private val typeBilanPrecedent: Type = object : TypeToken<TrameChargementBilans.BilanPrecedent>() {}.type
    /**
     * Date fields in that JSON are parsed with this pattern, so a dateRealisation such as
     * 2020-01-31 08:15:00 becomes a Date that can be compared with the local modification date.
     */
    private val gsonSerializer: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    /**
     * Current page: 0 to blocs.size - 1 is a block page, blocs.size is the summary page. It is
     * restored from bilan.etapeCourante on load, and every redraw branch tests it against
     * blocs.size - 1 to pick between loadEtape and loadDetail.
     */
    private  var arianeIndex = 0

    /**
     * Taken from the REALISATEUR argument; it is passed to both attachment activities and written
     * into the closing record.
     */
    private lateinit var realisateur: String
    private lateinit var bilanDefinition: BilanVehiculeDefinition
    private lateinit var bilanLiaison: BilanVehiculeLiaison
    private lateinit var bilan: BilanVehicule
    private lateinit var piecesJointesBilan: List<BilanVehiculePieceJointe>
    /**
     * Attachments per step, keyed by the step instances held in etapes, so lookups must use those
     * same instances. Steps with id -1 are skipped at load, and loadEtape then shows 0 attachments
     * for them.
     */
    private val piecesJointesEtapes = mutableMapOf<BilanVehiculeEtape, List<BilanVehiculePieceJointeEtape>>()
    private var etapesDefs = listOf<BilanVehiculeDefinitionEtape>()
    /**
     * Holds only definitions that have at least one choice row; a single or multiple choice step
     * whose definition is missing here is not drawn at all.
     */
    private val etapesValeursDefs = mutableMapOf<BilanVehiculeDefinitionEtape, List<BilanVehiculeDefinitionEtapeValeur>>()
    private var etapes = listOf<BilanVehiculeEtape>()
    private var blocs = listOf<String>()
    /**
     * Input components of the block currently shown, cleared on every redraw, so controle and
     * onControle can mark errors only on fields that are on screen.
     */
    private val champs = mutableMapOf<BilanVehiculeEtape, ComposantBilanVehiculeError>()
    /**
     * Ids of bilans already closed or cancelled in this fragment. The vehicle-based loadBilan
     * refuses to reopen any of them, which makes load return ERR and ends the flow.
     */
    private val bilansPrecedentsIds = mutableListOf<Long>()
    private lateinit var entrees: LinearLayout
    private lateinit var btnAnnulation: View
    private lateinit var btnPrecedent: View
    private lateinit var btnSuivant: View
    private lateinit var btnCloture: View

    companion object {

        /**
         * LOADED comes from the id path, LOADED_AND_NEXT from the vehicle path, ERR from any
         * failure. After a cancel or a close, only LOADED_AND_NEXT keeps the activity open.
         */
        enum class LoadingStatus {
            LOADED, LOADED_AND_NEXT, ERR
        }

        /**
         * Argument keys read by load and onCreateView; BILAN_ID takes priority over the vehicle,
         * trigger and mission keys when it is non-zero.
         */
        const val BILAN_ID = "bilan_id"
        const val REALISATEUR = "realisateur"
        const val VEHICULE_ARG_NAME = "vehicule"
        const val MISSION_ID = "mission_id"
        const val DECLENCHEMENT_ARG_NAME = "declenchement"
        const val FORMULAIRE_BLOQUANT = "formulaire_bloquant"

        /**
         * Logged when the previous bilan's JSON cannot be parsed; the new bilan still opens,
         * without prefilled values.
         */
        const val LOADING_PREVIOUS_BILAN_ERR_MSG = "Une erreur s'est produite lors de la récupèration de la saisie du précédent bilan véhicule"
        const val LOADING_BILAN_ERR_MSG = "Une erreur s'est produite lors du chargement du bilan véhicule"


    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. On RESULT_OK it reloads the bilan's attachments and redraws
     * the current page so the header count is current. Any other result code leaves the page as it
     * is.
     */
    private val openPjBilanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                piecesJointesBilan =
                    bilanVehiculePieceJointeTable.findManyByCol("bilan_id", bilan.id)
                if (arianeIndex <= (blocs.size - 1)) {
                    loadEtape()
                } else {
                    loadDetail()
                }
            }

        }

    /**
     * On RESULT_OK the whole map is rebuilt by querying every step, including unsaved ones with id
     * -1, and then the current page is redrawn. Other result codes change nothing.
     */
    private val openPjEtapeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                piecesJointesEtapes.clear()
                for (etape in etapes) {
                    piecesJointesEtapes[etape] =
                        bilanVehiculePieceJointeEtapeTable.findManyByCol("etape_id", etape.id)
                }
                if (arianeIndex <= (blocs.size - 1)) {
                    loadEtape()
                } else {
                    loadDetail()
                }
            }

        }

    /**
     * Inflates the form, wires the four buttons, then loads and draws the first page. Loading runs
     * here and not later because loadBilan sets btnAnnulation visibility and registers back
     * callbacks on viewLifecycleOwner.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_bilan_vehicule_form,
            container,
            false
        ) as ViewGroup

        entrees = view.findViewById(R.id.form_bilan_vehicule_entrees)
        btnAnnulation = view.findViewById(R.id.btn_annuler)
        btnPrecedent = view.findViewById(R.id.btn_precedent)
        btnSuivant = view.findViewById(R.id.btn_suivant)
        btnCloture = view.findViewById(R.id.btn_cloture)

        // Listeners are set before the REALISATEUR check, so without that argument the view is
        // returned with working buttons but no loaded bilan.
        btnAnnulation.setOnClickListener { onActionBtnAnnulation() }
        btnPrecedent.setOnClickListener { onActionBtnPrecent() }
        btnSuivant.setOnClickListener { onActionBtnSuivant() }
        btnCloture.setOnClickListener { onActionCloturation() }

        // Paramètres
        realisateur = arguments?.getString(REALISATEUR) ?: return view


        // Barre d'état claire (icônes sombres)
        if (Build.VERSION.SDK_INT >= 35) {
            // On API 35 and above, requests dark status bar icons for a light background.
            requireActivity().window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Chargement en fonction de l'id de bilan ou en créant le bilan depuis le code véhicule si
        // présent
        when (load()) {
            // A failed load is logged and the host activity is closed. The cast assumes the
            // fragment is hosted by BilanVehiculeActivity.
            LoadingStatus.ERR -> {
                Log.e(FormBilanVehiculeFragment::class.java.name, LOADING_BILAN_ERR_MSG)
                (activity as BilanVehiculeActivity).close()
            }
            else -> {}
        }

        return view
    }

    /**
     * Chooses the id path when BILAN_ID holds a non-zero value; otherwise it uses the vehicle,
     * trigger and mission path. Either way it draws the page given by the restored arianeIndex.
     * Example: with 3 blocks and etapeCourante 3, it goes straight to the summary.
     */
    private fun load(): LoadingStatus {
        val isBlocking = arguments?.getBoolean(FORMULAIRE_BLOQUANT) ?: false
        // Bundle.getLong returns 0 for a missing key, so 0 means "no id"; bilId is null only when
        // there are no arguments.
        val bilId = arguments?.getLong(BILAN_ID)
        if (bilId != null && bilId != 0L) {
            if (!loadBilan(bilId, isBlocking)) {
                return LoadingStatus.ERR
            }
            // Affichage du formulaire
            if (arianeIndex <= (blocs.size - 1)) {
                loadEtape()
            } else {
                loadDetail()
            }
            return LoadingStatus.LOADED
        } else {
            val vehiculeCode = arguments?.getString(VEHICULE_ARG_NAME) ?: return LoadingStatus.ERR
            // getInt also returns 0 for a missing key, so the elvis branch only covers missing
            // arguments; whether 0 is accepted is left to getFromId.
            val typeDeclenchementId = arguments?.getInt(DECLENCHEMENT_ARG_NAME) ?: return LoadingStatus.ERR
            val typeDeclenchement = BilanVehiculeDeclenchement.getFromId(typeDeclenchementId)
                ?: return LoadingStatus.ERR

            // getLong(MISSION_ID) gives 0L, not null, when the key is absent, so missionId is null
            // only when arguments is null.
            if (!loadBilan(vehiculeCode, typeDeclenchement, arguments?.getLong(MISSION_ID), isBlocking)) {
                return LoadingStatus.ERR
            }
            // Au premier chargement si aucun bilan n'a été trouvé, on affiche directement le
            // formulaire de création du nouveau bilan
            if (arianeIndex <= (blocs.size - 1)) {
                loadEtape()
            } else {
                loadDetail()
            }
            // LOADED_AND_NEXT tells the cancel and close handlers that another open bilan for this
            // vehicle was found and is now shown.
            return LoadingStatus.LOADED_AND_NEXT
        }
    }


    /**
     * Liste les noms des blocs : le nom du bilan en tête si la première étape n'est pas un bloc,
     * puis les libellés des étapes de type bloc dans leur ordre.
     */
    private fun getBilanVehiculeBlocs(bilanDef: BilanVehiculeDefinition, etapesDefs: List<BilanVehiculeDefinitionEtape>): List<String> {
        // Uses etapesDefs in the order received and reads etapesDefs[0], so at least one
        // definition is required. Example: with definitions [text A, bloc "Pneus", yes/no B] and a
        // bilan named "Contrôle", the result is ["Contrôle", "Pneus"].
        var blocs = mutableListOf<String>()
        if (etapesDefs[0].type != BilanVehiculeDefinitionEtapeType.TYPE_BLOC) {
            blocs.add(bilanDef.nom)
        }
        for (etape in etapesDefs) {
            if (etape.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC) {
                blocs.add(etape.libelle)
            }
        }
        return blocs
    }

    private fun getDefinitionByEtape(
        definitionEtapes: List<BilanVehiculeDefinitionEtape>,
        etape: BilanVehiculeEtape
    ): BilanVehiculeDefinitionEtape? {
        // Returns the first definition whose id equals the step's etapeDefinitionId, or null when
        // there is none.
        return definitionEtapes.find { it.id == etape.etapeDefinitionId }
    }

    private fun getEtapeByDefinition(
        etapes: List<BilanVehiculeEtape>,
        definitionEtape: BilanVehiculeDefinitionEtape
    ): BilanVehiculeEtape? {
        // Returns the first step built from this definition, or null when none exists yet;
        // getBilanEtapes relies on the null to create the step.
        return etapes.find { it.etapeDefinitionId == definitionEtape.id }
    }

    private fun getEtapesByBloc(
        definition: BilanVehiculeDefinition,
        etapes: List<BilanVehiculeEtape>,
        definitionEtapes: List<BilanVehiculeDefinitionEtape>,
        filtreBloc: String
    ): List<BilanVehiculeEtape> {
        // Walks the steps in order, remembering the label of the last block step seen, and keeps
        // the non-block steps whose current label equals filtreBloc. Blocks are matched by label,
        // so two blocks with the same label each collect the steps of both. At least one step is
        // required because of etapes[0].
        val blocEtapes = mutableListOf<BilanVehiculeEtape>()
        val firstDefinitionEtape = getDefinitionByEtape(definitionEtapes, etapes[0])
        // Steps before the first block belong to a block named after the bilan, matching the first
        // entry of getBilanVehiculeBlocs. An empty label is used when the first step is itself a
        // block; it is replaced before any step can match it.
        var bloc =
            if (firstDefinitionEtape?.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC) ""
            else definition.nom
        for (etape in etapes) {
            val definitionEtape = getDefinitionByEtape(definitionEtapes, etape)
            // Block steps only move the current label and are never returned, so pages and the
            // summary show input steps only.
            if (definitionEtape?.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC) {
                bloc = definitionEtape.libelle
                continue
            }
            if (bloc == filtreBloc) {
                blocEtapes.add(etape)
            }
        }
        return blocEtapes
    }

    /**
     * Récupère toutes les étapes définies dans un bilan, triées selon l'ordre de leur définition.
     * S'il n'existe pas encore d'étape pour cette définition, l'instancie (et persiste celles qui
     * acceptent une pièce jointe afin qu'elles puissent être attachées immédiatement).
     */


    private fun getBilanEtapes(
        definitionEtapes: List<BilanVehiculeDefinitionEtape>,
        bilan: BilanVehicule,
        etapes: List<BilanVehiculeEtape>,
    ): List<BilanVehiculeEtape> {
        // Produces exactly one step per definition, in definition ordre, reusing an existing step
        // when one matches. Existing steps whose definition is absent from the list are dropped
        // from the result.
        val bilanEtapes = mutableListOf<BilanVehiculeEtape>()
        for (definitionEtape in definitionEtapes.sortedBy { it.ordre }) {
            var etape = getEtapeByDefinition(etapes, definitionEtape)
            // Dès qu'une étape contient des pièces jointes, il faut la persiter afin de pouvoir y associer une pièce jointe
            if (etape == null && definitionEtape.avecpj) {
                // The id -1 marks a step not yet stored. Steps that accept attachments are saved
                // right away so the attachment activity receives a real id.
                etape = BilanVehiculeEtape(-1, bilan.id, definitionEtape.id, "", null)
                etape = bilanVehiculeEtapeTable.save(etape)
            }
            // Also catches a null result from save, falling back to an unsaved instance.
            etape = etape ?: BilanVehiculeEtape(-1, bilan.id, definitionEtape.id, "", null)
            bilanEtapes.add(etape)
        }
        return bilanEtapes
    }


    /**
     * Resolves the bilan, then its liaison, then its definition, and returns false at the first
     * missing link. Fields assigned before a failure stay set, but the caller closes the activity
     * on false.
     */
    private fun loadBilan(bilanId: Long, isBlocking: Boolean): Boolean {
        val bil = bilanVehiculeTable.findOneById(bilanId)
            ?: return false
        bilan = bil

        val bilanLia = bilanVehiculeLiaisonTable.findOneById(bil.liaisonId)
        if (bilanLia == null) {
            return false
        } else {
            bilanLiaison = bilanLia
        }

        val bilDef = bilanVehiculeDefinitionTable.findOneById(bilanLiaison.bilanDefinitionId)
        if (bilDef == null) {
            return false
        } else {
            bilanDefinition = bilDef
        }

        // The form blocks leaving only when the caller asks for it and the definition is not
        // optional on mobile.
        val isFormulaireBloquant = isBlocking && !bilanDefinition.facultatifMobile

        btnAnnulation.visibility = if (isFormulaireBloquant) View.GONE else View.VISIBLE
        if (isFormulaireBloquant) {
            // The empty callback consumes Back presses while the view lifecycle is active; each
            // load call on a blocking bilan registers one more callback.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
        }


        // Chargement des étapes et pièces jointes existantes
        etapes = bilanVehiculeEtapeTable.findManyByCol("bilan_id", bilan.id)
        // Resumes on the page stored in the bilan.
        arianeIndex = bilan.etapeCourante

        // Chargement des définitions d'étapes, des éventuelles valeurs associées et des pièces
        // jointes
        etapesDefs = bilanVehiculeDefinitionEtapeTable.findEtapeDefinitionByBilanDefinitionIdNotHorsList(bilanDefinition.id)
        // Loads the choices for each definition; etapesValeursDefs is keyed by these definition
        // instances, and loadEtape looks them up with instances from the same list.
        for (etapeDef in etapesDefs) {
            val choix = bilanVehiculeDefinitionEtapeValeurTable.findManyByCol("definition_etape_id", etapeDef.id)
            if (choix.isNotEmpty()) {
                etapesValeursDefs[etapeDef] = choix
            }
        }

        // Chargement des blocs d'étapes.
        blocs = getBilanVehiculeBlocs(bilanDefinition, etapesDefs)
        // Replaces the raw rows with one step per definition, so blocks and rendering see every
        // definition, including unanswered ones.
        etapes = getBilanEtapes(etapesDefs, bilan, etapes)

        piecesJointesBilan = bilanVehiculePieceJointeTable.findManyByCol("bilan_id", bilan.id)

        piecesJointesEtapes.clear()
        for (etape in etapes) {
            // Steps with id -1 cannot have attachments yet, so they are not queried here.
            if (etape.id == -1L) continue
            piecesJointesEtapes[etape] =
                    bilanVehiculePieceJointeEtapeTable.findManyByCol("etape_id", etape.id)
        }

        return true
    }

    /**
     * Finds the open bilan for this vehicle, trigger and mission, or creates one from the matching
     * liaison. For a newly created bilan, it prefills steps from the most recent previous entry.
     */
    private fun loadBilan(
        vehiculeCode: String,
        typeDeclenchement: BilanVehiculeDeclenchement,
        missionId: Long?,
        isBlocking: Boolean
    ): Boolean {
        var bil =
            bilanVehiculeTable.findOneBilanByDeclenchementAndNotCloture(vehiculeCode, typeDeclenchement, missionId)


        // A bilan closed or cancelled earlier in this fragment is refused. Example: after
        // cancelling bilan 12, if 12 is still the open one for the vehicle, load returns ERR and
        // the activity terminates.
        if (bil != null && bilansPrecedentsIds.contains(bil.id)) return false

        // An existing bilan provides its own liaison; otherwise the liaison is looked up from the
        // vehicle, trigger and mission.
        val bilanLia = (if (bil != null) {
            bilanVehiculeLiaisonTable.findOneById(bil.liaisonId)
        } else {
            bilanVehiculeLiaisonTable.findBilanByDeclenchement(vehiculeCode, typeDeclenchement, missionId)
        })
            ?: return false
        bilanLiaison = bilanLia

        val bilDef = bilanVehiculeDefinitionTable.findOneById(bilanLia.bilanDefinitionId)
        if (bilDef == null) return false
        bilanDefinition = bilDef

        val isFormulaireBloquant = isBlocking && !bilanDefinition.facultatifMobile

        // Same blocking rule as the id path: Cancel is hidden and Back is swallowed.
        btnAnnulation.visibility = if (isFormulaireBloquant) View.GONE else View.VISIBLE

        if (isFormulaireBloquant) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
            ) {}
        }

        // Chargement des étapes et pièces jointes existantes
        piecesJointesEtapes.clear()
        var isNewBilan = false
        if (bil == null) {
            // Si pas de bilan trouvé, création d'un bilan mobile à partir de l'association événement/bilan définition
            bil = bilanVehiculeTable.save(BilanVehicule(-1, bilanLia.id, 0, false, missionId)) ?: return false
            etapes = listOf()
            piecesJointesBilan = listOf()
            arianeIndex = 0
            isNewBilan = true
        } else {
            etapes = bilanVehiculeEtapeTable.findManyByCol("bilan_id", bil.id)
            // An existing bilan resumes at its stored page, with its attachments for the bilan and
            // for each step reloaded.
            arianeIndex = bil.etapeCourante
            piecesJointesBilan = bilanVehiculePieceJointeTable.findManyByCol("bilan_id", bil.id)
            for (etape in etapes) {
                piecesJointesEtapes[etape] =
                        bilanVehiculePieceJointeEtapeTable.findManyByCol("etape_id", etape.id)
            }
        }
        bilan = bil

        // Chargement des définitions d'étapes et des éventuelles valeurs associées et des pièces
        // jointes
        etapesDefs = bilanVehiculeDefinitionEtapeTable.findEtapeDefinitionByBilanDefinitionIdNotHorsList(bilDef.id)
        for (etapeDef in etapesDefs) {
            val choix = bilanVehiculeDefinitionEtapeValeurTable.findManyByCol("definition_etape_id", etapeDef.id)
            if (choix.isNotEmpty()) {
                etapesValeursDefs[etapeDef] = choix
            }
        }

        // Chargement des blocs d'étapes.
        val blocs = getBilanVehiculeBlocs(bilDef, etapesDefs)
        etapes = getBilanEtapes(etapesDefs, bil, etapes)

        this.blocs = blocs

        // Only a newly created bilan gets values carried over from a previous entry; a resumed
        // bilan keeps what was saved.
        if (!isNewBilan) return true

        // Chargement des valeurs renseignées à partir du précédent bilan si existant
        try {
            // Previous values sent by the depot travel as JSON on the liaison; a blank string
            // means there are none.
            val precedentBilanFromAppelDepot: TrameChargementBilans.BilanPrecedent? =
                if (bilanLiaison.bilanPrecedente.isNotBlank()) {
                    gsonSerializer.fromJson(bilanLiaison!!.bilanPrecedente, typeBilanPrecedent)
                } else {
                    null
                }
            val precedentBilan =
                bilanVehiculeTable.findPreviousBilan(bilanLiaison.id, bilan.id)
            val precedentCreationDate =
                precedentBilan?.dateDerniereModification
            // The local previous bilan wins when it has a modification date and the depot has no
            // data or is older. Example: local modified at 10:00 and depot realised at 09:00 gives
            // the local branch; depot realised at 11:00 gives the depot branch.
            if (precedentBilan != null && precedentCreationDate != null && (precedentBilanFromAppelDepot == null || precedentCreationDate.after(precedentBilanFromAppelDepot.dateRealisation))) {
                // Chargement des valeurs pour un bilan stocké en local
                // Seules les étapes dont la définition demande la reprise de la valeur précédente
                // sont initialisées
                val precedentEtapes = bilanVehiculeEtapeTable.findManyByCol("bilan_id",
                        precedentBilan.id)
                for (etape in etapes) {
                    val definitionEtape = getDefinitionByEtape(etapesDefs, etape)
                    // Block steps and steps whose definition does not ask for the previous value
                    // are never prefilled.
                    if (definitionEtape == null ||
                        definitionEtape.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC ||
                        !definitionEtape.initValPrecedente) continue
                    val precedentEtape = precedentEtapes.find { e -> e.etapeDefinitionId == definitionEtape.id }
                    if (precedentEtape == null) continue
                    // Date and date-time steps copy the date; every other type copies the text
                    // value.
                    when (definitionEtape.type) {
                        BilanVehiculeDefinitionEtapeType.TYPE_DATE,
                        BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE -> etape.date =
                                precedentEtape.date

                        else -> etape.valeur = precedentEtape.valeur
                    }
                    // Each prefilled step is stored at once, which gives unsaved steps a stored
                    // row.
                    bilanVehiculeEtapeTable.save(etape)
                }
            } else if (precedentBilanFromAppelDepot != null) {
                // Chargement des valeurs pour un bilan récupéré depot
                for (etape in etapes) {
                    val definitionEtape = getDefinitionByEtape(etapesDefs, etape)
                    if (definitionEtape == null ||
                        definitionEtape.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC ||
                        !definitionEtape.initValPrecedente) continue
                    // Depot values are matched by comparing etapeDefHorizonId with the local
                    // definition id.
                    val etapeEnregistrement =
                        precedentBilanFromAppelDepot.valeurs.find { e -> e.etapeDefHorizonId == definitionEtape.id }
                    if (etapeEnregistrement == null) continue
                    when (definitionEtape.type) {
                        BilanVehiculeDefinitionEtapeType.TYPE_DATE,
                        BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE -> etape.date =
                                etapeEnregistrement.date

                        else -> etape.valeur = etapeEnregistrement.valeur
                    }
                    bilanVehiculeEtapeTable.save(etape)
                }
            }
        } catch (e: JSONException) {
            // A JSON parse failure is only logged; the method still returns true and the new bilan
            // opens with empty steps.
            Log.e(
                    FormBilanVehiculeFragment::class.toString(),
                LOADING_PREVIOUS_BILAN_ERR_MSG,
                e
            )
        } catch (e: JsonParseException) {
            Log.e(
                    FormBilanVehiculeFragment::class.toString(),
                LOADING_PREVIOUS_BILAN_ERR_MSG,
                e
            )
        }
        return true
    }


    /**
     * Rebuilds the page for blocs[arianeIndex]; callers must keep arianeIndex below blocs.size.
     * The previous components and the champs entries are discarded first.
     */
    private fun loadEtape() {
        val blocName = blocs[arianeIndex]

        entrees.removeAllViews()
        champs.clear()


        // The header shows the bilan's attachment count, and clicking it opens the bilan
        // attachment activity.
        val info =  createInfo(bilanDefinition.nom, blocName, bilanDefinition.description ?: "",
            bilan.cloture, true, piecesJointesBilan.size) {
            onOpenPj()
        }
        entrees.addView(info)

        val blocEtapes = getEtapesByBloc(bilanDefinition, etapes, etapesDefs, blocName)
        for (etape in blocEtapes) {
            val definitionEtape = getDefinitionByEtape(etapesDefs, etape) ?: continue
            // Required steps get a trailing asterisk; controle later enforces them.
            val etapeTitle = if (definitionEtape.obligatoire) "${definitionEtape.libelle} *"
            else definitionEtape.libelle
            // Steps never queried for attachments show 0.
            val nbPjs = piecesJointesEtapes[etape]?.size ?: 0
            when (definitionEtape.type) {
                BilanVehiculeDefinitionEtapeType.TYPE_DATE -> {
                    val dateComposant = ComposantBilanVehiculeChampDate(
                        requireActivity(), definitionEtape.avecpj, definitionEtape.obligatoire,
                        etapeTitle, etape.date, false, nbPjs,
                        { c ->
                            etape.date = c.getValue()
                            onControleAndSave(etape)
                        },
                        { onOpenEtapePj(etape) }
                    )
                    champs[etape] = dateComposant
                    entrees.addView(dateComposant)
                }
                BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE -> {
                    // Same as the date case except for the true flag, which selects date-time
                    // entry.
                    val dateHeureComposant = ComposantBilanVehiculeChampDate(
                        requireActivity(), definitionEtape.avecpj, definitionEtape.obligatoire,
                        etapeTitle, etape.date, true, nbPjs,
                        { c ->
                            etape.date = c.getValue()
                            onControleAndSave(etape)
                        },
                        { onOpenEtapePj(etape) }
                    )
                    champs[etape] = dateHeureComposant
                    entrees.addView(dateHeureComposant)
                }
                BilanVehiculeDefinitionEtapeType.TYPE_COMMENTAIRE_FIXE -> {
                    // Read-only text taken from the definition's commentaireInitial; it has no
                    // change callback, so nothing is saved for it.
                    val textComposant = ComposantBilanVehiculeChampsTextNonModifiable(
                        requireActivity(),
                        etapeTitle,
                        definitionEtape.avecpj,
                        definitionEtape.commentaireInitial,
                        nbPjs
                    ) { onOpenEtapePj(etape) }
                    champs[etape] = textComposant
                    entrees.addView(textComposant)
                }
                BilanVehiculeDefinitionEtapeType.TYPE_COMENTAIRE_MODIF -> {
                    val textComposant =
                        ComposantBilanVehiculeChampsText(requireActivity(), definitionEtape.obligatoire,
                            etapeTitle,
                            definitionEtape.avecpj,
                            etape.valeur,
                            nbPjs,
                            { c ->
                                etape.valeur = c.getValue()
                                onControleAndSave(etape)
                            },
                            { onOpenEtapePj(etape) })
                    champs[etape] = textComposant
                    entrees.addView(textComposant)
                }
                BilanVehiculeDefinitionEtapeType.TYPE_OUINON -> {
                    val ouinonComposant = ComposantBilanVehiculeChampsOuiNon(requireActivity(),
                        definitionEtape.avecpj,
                        definitionEtape.obligatoire,
                        etapeTitle,
                        etape.valeur,
                        nbPjs, { c ->
                            etape.valeur = c.getValue()
                            onControleAndSave(etape)
                        }, { onOpenEtapePj(etape) }
                    )
                    champs[etape] = ouinonComposant
                    entrees.addView(ouinonComposant)
                }
                BilanVehiculeDefinitionEtapeType.TYPE_CHOIX_UNIQUE -> {
                    val defEtapeValeurs =  etapesValeursDefs[definitionEtape]
                    if (defEtapeValeurs != null) {
                        // Builds one option per choice label, checked when the label equals the
                        // stored value exactly.
                        val options = defEtapeValeurs.map { Option(it.libelle, it.libelle == etape.valeur) }.toSet()
                        val choixUniqueComposant = ComposantBilanVehiculeChampsRadioBouton(requireActivity(),
                            definitionEtape.obligatoire, etapeTitle, definitionEtape.avecpj, true, options,
                            nbPjs,{ c ->
                                val v = options.find { it.check }
                                etape.valeur = v?.name ?: ""
                                onControleAndSave(etape)
                            }, { onOpenEtapePj(etape) })
                        champs[etape] = choixUniqueComposant
                        entrees.addView(choixUniqueComposant)
                    }
                }
                BilanVehiculeDefinitionEtapeType.TYPE_CHECK_UNIQUE -> {
                    val defEtapeValeurs =  etapesValeursDefs[definitionEtape]
                    if (defEtapeValeurs != null) {
                        val options = defEtapeValeurs.map { Option(it.libelle, it.libelle == etape.valeur) }.toSet()
                        val checkUniqueComposant = ComposantBilanVehiculeChampsRadioBouton(requireActivity(),
                            definitionEtape.obligatoire, etapeTitle, definitionEtape.avecpj, false, options,
                            nbPjs,{ c ->
                                val v = options.filter { f -> f.check }
                                // Saves every checked label joined with commas, in option order.
                                // Example: with "Avant" and "Arrière" checked, the value is
                                // Avant,Arrière.
                                etape.valeur = v.map { d -> d.name }.joinToString(",")
                                onControleAndSave(etape)
                            }, { onOpenEtapePj(etape) })
                        champs[etape] = checkUniqueComposant
                        entrees.addView(checkUniqueComposant)
                    }
                }
                else -> {}
            }
        }
        // Previous is shown from the second block onwards; onControle then colours Next for the
        // block just drawn.
        btnPrecedent.visibility = if (arianeIndex > 0) View.VISIBLE else View.GONE
        btnSuivant.visibility = if (arianeIndex >= blocs.size) View.GONE else View.VISIBLE
        btnCloture.visibility = View.GONE
        onControle()
    }


    /**
     * Draws the summary page, with one read-only block component per block name, each given that
     * block's steps keyed by definition and all step attachments.
     */
    private fun loadDetail() {

        entrees.removeAllViews()
        champs.clear()

        entrees.addView(createInfo(bilanDefinition.nom, "Récapitulatif de saisie",
            bilanDefinition.description ?: "", bilan.cloture, true, piecesJointesBilan.size) {
                onOpenPj()
            })
        for (blocName in blocs) {
            val blocEtapes = getEtapesByBloc(bilanDefinition, etapes, etapesDefs, blocName)
            val buffEtapesItems = mutableMapOf<BilanVehiculeDefinitionEtape, BilanVehiculeEtape>()
            for (etape in blocEtapes) {
                val definitionEtape = getDefinitionByEtape(etapesDefs, etape) ?: continue
                buffEtapesItems[definitionEtape] = etape
            }
            entrees.addView(
                ComposantBilanVehiculeDetailBloc(
                    requireActivity(), blocName, buffEtapesItems,
                    piecesJointesEtapes
                ) { e ->
                    onOpenEtapePj(e)
                }
            )
        }

        btnSuivant.visibility = View.GONE
        // Previous leads from the summary back to the last block: arianeIndex goes from blocs.size
        // to blocs.size - 1.
        btnPrecedent.visibility = if (blocs.size > 0) View.VISIBLE else View.GONE
        btnCloture.visibility = View.VISIBLE
    }


    /**
     * Marks the current bilan as handled and reloads. On the vehicle path, another open bilan may
     * be shown; any other outcome, including the id path's LOADED, terminates with this bilan's
     * id.
     */
    fun onActionBtnAnnulation() {
        bilansPrecedentsIds.add(bilan.id)
        when(load()) {
            LoadingStatus.LOADED_AND_NEXT -> {}
            else -> {
                (activity as BilanVehiculeActivity).terminate(bilan.id)
            }
        }
    }


    /**
     * Going back performs no validation and leaves the stored etapeCourante unchanged.
     */
    fun onActionBtnPrecent() {
        if (arianeIndex == 0) return
        arianeIndex--
        loadEtape()
    }

    /**
     * Moves forward only when the current block passes controle. The stored progress only grows.
     * Example: with etapeCourante 2, leaving page 1 saves nothing, while leaving page 2 stores 3.
     */
    fun onActionBtnSuivant() {
        if (!controle()) return
        if (arianeIndex >= bilan.etapeCourante) {
            bilan.etapeCourante = arianeIndex + 1
            // The saved copy replaces the field only when save returns a non-null result.
            bilanVehiculeTable.save(bilan)?.also { b -> bilan = b}
        }
        // From the last block, arianeIndex becomes blocs.size and the summary is drawn.
        if (arianeIndex < (blocs.size - 1)) {
            arianeIndex++
            loadEtape()
        } else {
            arianeIndex++
            loadDetail()
        }
    }

    fun onActionCloturation() {
        // Builds one record entry per non-block step, including steps never stored (id -1), using
        // the definition's id, type label, label and order.
        val etapesEnregistrements =  mutableListOf<TrameEnregistrementBilan.BilanEtapeEnregistrement>()
        val dateRealisation = Date()
        for (etape in etapes) {
            val etapeDefinition = getDefinitionByEtape(etapesDefs, etape)
            if (etapeDefinition == null
                || etapeDefinition.type == BilanVehiculeDefinitionEtapeType.TYPE_BLOC) {
                continue
            }
            etapesEnregistrements
                .add(
                    TrameEnregistrementBilan.BilanEtapeEnregistrement(
                        etape.id,
                        etapeDefinition.id,
                        etapeDefinition.type.libelle,
                        etapeDefinition.libelle,
                        etapeDefinition.ordre,
                        etape.valeur,
                        etape.date)
                )
        }
        // The record carries the bilan, the liaison, the realisateur, the reached page, the step
        // entries, the creation date (which must be set) and the closing time.
        val enregistrement = TrameEnregistrementBilan.BilanEnregistrement(
            bilan.id,
            bilanLiaison.id,
            realisateur,
            bilan.etapeCourante,
            etapesEnregistrements,
            bilan.dateCreation!!,
            dateRealisation,
        )

        // The record is wrapped in a Trame and inserted into the Trame table.
        MyDataBase.getInstance().Trame().insert(
            Trame.envoiTrameEnregistrementBilan(TrameEnregistrementBilan(enregistrement))
        )

        // The closed flag is stored. Only when that save succeeds is the bilan marked handled and
        // the next open bilan for the vehicle loaded; otherwise the activity terminates.
        bilan.cloture = true
        bilanVehiculeTable.save(bilan)?.also {b ->
            bilan = b
            bilansPrecedentsIds.add(b.id)
            when(load()) {
                LoadingStatus.LOADED_AND_NEXT -> {}
                else -> {
                    (activity as BilanVehiculeActivity).terminate(b.id)
                }
            }
        }
    }

    /**
     * Valide le formulaire du bloc courant. Pour chaque étape obligatoire, vérifie qu'une valeur
     * (ou date) est renseignée. Retourne `true` si tout est valide, `false` sinon.
     */
    private fun controle(): Boolean {
        // The summary page has no block to validate, so validation fails there.
        if (arianeIndex >= blocs.size) return false
        val blocName = blocs[arianeIndex]
        val blocEtapes = getEtapesByBloc(bilanDefinition, etapes, etapesDefs, blocName)
        var erreur = false
        for (etape in blocEtapes) {
            val etapeDefinition = getDefinitionByEtape(etapesDefs, etape) ?: continue
            if (!etapeDefinition.obligatoire) continue
            val champ = champs[etape]
            // Every required field's error is cleared before rechecking, so only currently missing
            // values show an error.
            champ?.setError("")
            when (etapeDefinition.type) {
                BilanVehiculeDefinitionEtapeType.TYPE_DATE,
                BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE -> {
                    if (etape.date == null) {
                        erreur = true
                        champ?.setError("${etapeDefinition.libelle} : non renseigné")
                    }
                }
                // For text, yes/no and choice types, a blank value counts as missing, including a
                // choice left unchecked.
                BilanVehiculeDefinitionEtapeType.TYPE_COMENTAIRE_MODIF,
                BilanVehiculeDefinitionEtapeType.TYPE_OUINON,
                BilanVehiculeDefinitionEtapeType.TYPE_CHOIX_UNIQUE,
                BilanVehiculeDefinitionEtapeType.TYPE_CHECK_UNIQUE -> {
                    if (etape.valeur.isBlank()) {
                        erreur = true
                        champ?.setError("${etapeDefinition.libelle} : non renseigné")
                    }
                }
                else -> {}
            }
        }
        return !erreur
    }

    /**
     * Sauvegarde l'étape (sauvegarde des modifications en direct) et déclenche le contrôle de
     * validité afin de mettre à jour le bouton "Suivant".
     */
    private fun onControleAndSave(etape: BilanVehiculeEtape) {
        // When the step cannot be saved, the Next colouring is not refreshed.
        if (bilanVehiculeEtapeTable.save(etape) == null) return
        onControle()
    }

    /**
     * Met à jour l'état (grisé ou non) du bouton "Suivant" selon que le bloc courant respecte
     * les contraintes d'obligation des étapes.
     */
    private fun onControle() {
        // Only changes the look of Next; the actual block on moving forward is controle in
        // onActionBtnSuivant.
        if (arianeIndex >= blocs.size) return
        val blocName = blocs[arianeIndex]
        val blocEtapes = getEtapesByBloc(bilanDefinition, etapes, etapesDefs, blocName)
        var allFilled = true
        // Stops at the first required step without a value, so only errors of filled fields before
        // it are cleared.
        for (etape in blocEtapes) {

            val etapeDefinition = getDefinitionByEtape(etapesDefs, etape) ?: continue
            if (!etapeDefinition.obligatoire) continue
            val champ = champs[etape]
            when (etapeDefinition.type) {
                BilanVehiculeDefinitionEtapeType.TYPE_DATE,
                BilanVehiculeDefinitionEtapeType.TYPE_DATE_HEURE -> {
                    if (etape.date == null) {
                        allFilled = false
                        break
                    }
                    champ?.setError("")
                }
                BilanVehiculeDefinitionEtapeType.TYPE_COMENTAIRE_MODIF,
                BilanVehiculeDefinitionEtapeType.TYPE_OUINON,
                BilanVehiculeDefinitionEtapeType.TYPE_CHOIX_UNIQUE,
                BilanVehiculeDefinitionEtapeType.TYPE_CHECK_UNIQUE -> {
                    if (etape.valeur.isBlank()) {
                        allFilled = false
                        break
                    }
                    champ?.setError("")
                }
                else -> {}
            }
        }
        btnSuivant.setBackground(
            requireActivity().getDrawable(
                if (allFilled) R.drawable.background_button else R.drawable.background_button_grey
            )
        )
    }

    /**
     * Ouvre l'activité de gestion des pièces jointes du bilan.
     */
    private fun onOpenPj() {
        // The current page is stored as etapeCourante before leaving, which can lower it below the
        // furthest page reached.
        bilan.etapeCourante = arianeIndex
        bilanVehiculeTable.save(bilan)
        val context = this@FormBilanVehiculeFragment.requireContext()
        val intent = Intent(context, PieceJointeBilanVehiculeActivity::class.java)
        intent.putExtra("bilanId", bilan.id)
        intent.putExtra("utilisateurAlias", realisateur)
        intent.putExtra("titre", bilanDefinition.nom)
        openPjBilanLauncher.launch(intent)
    }

    /** Ouvre l'activité de gestion des pièces jointes pour l'étape indiquée. */
    private fun onOpenEtapePj(etape: BilanVehiculeEtape) {
        // The bilan is saved before the definition check, so the save happens even when the method
        // returns early.
        bilan.etapeCourante = arianeIndex
        bilanVehiculeTable.save(bilan)
        val etapeDefinition = getDefinitionByEtape(etapesDefs, etape) ?: return
        val context = this@FormBilanVehiculeFragment.requireContext()
        val intent = Intent(context, PieceJointeBilanVehiculeEtapeActivity::class.java)
        // Steps that accept attachments were stored when first created in getBilanEtapes, so their
        // id here is a stored one unless that save returned null.
        intent.putExtra("etapeId", etape.id)
        intent.putExtra("etapeTitle", etapeDefinition.libelle)
        intent.putExtra("utilisateurAlias", realisateur)
        intent.putExtra("titre", bilanDefinition.nom)
        openPjEtapeLauncher.launch(intent)

    }

    /**
     * Builds the header component, or returns null when the fragment has no context.
     */
    fun createInfo(titre: String,
        nomEtape: String,
        description: String,
        cloture: Boolean,
        pieceJointe: Boolean = true,
        nbPieceJointe: Int = 0,
        onClickPieceJointe: View.OnClickListener? = null): ComposantBilanVehiculeInfo? {
        return context?.let {  ComposantBilanVehiculeInfo(it).apply {
            setTitre(titre)
            setNomEtape(nomEtape)
            setDescription(description)
            setCloture(cloture)
            setPieceJointe(pieceJointe)
            setNbPieceJointe(nbPieceJointe)
            setOnClickPieceJointe(onClickPieceJointe)
        } }
    }
}
