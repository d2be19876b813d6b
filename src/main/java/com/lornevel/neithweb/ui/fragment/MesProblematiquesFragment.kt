/*
 * Lists the current driver's unhandled problématiques inside a parent ProblematiqueFragment,
 * sharing a FiltreRecyclerView, a count TextView and a filter icon with that parent. These three
 * come from the constructor or, when the fragment is recreated empty, from the parent's view in
 * onCreateView. Creating the view publishes requests for the problem list and the driver's
 * problématiques. Each resume, and each MainFragment.GET broadcast while resumed, rebuilds the
 * list from the local database, writing lists, adapter, count and filter entries into the shared
 * FiltreRecyclerView.
 */
package com.lornevel.neithweb.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.comm.Identification
import com.lornevel.neithweb.comm.Sender
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameDemandeListeProblematiquesSalarie
import com.lornevel.neithweb.comm.trame.TrameDemandeListeProblemes
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique
import com.lornevel.outils.FiltreRecyclerView
import com.lornevel.outils.UserModel

import java.util.ArrayList
import java.util.HashSet

/**
 * Each argument is cast on construction; a differently typed argument throws before the fragment
 * exists. Recreated by the fragment manager (rotation, restore) without arguments, it takes them
 * from ProblematiqueFragment in onCreateView.
 */
class MesProblematiquesFragment(
    textView: Any?,
    filtreRecyclerView: Any?,
    filerListeProblematique: Any?
) : Fragment() {

    /**
     * Passes three nulls, so init skips the casts and the lateinit fields stay unset until
     * onCreateView.
     */
    constructor() : this(null, null, null)

    private var problematiqueReceiver: BroadcastReceiver? = null
    private lateinit var recyclerView: RecyclerView
    val GET = "$TAG.GET"
    private lateinit var nbproblematiqueReceiver2: TextView
    private lateinit var filtreRecyclerView: FiltreRecyclerView
    private lateinit var filerListeProblematique: ImageView

    init {
        // Only textView is tested; once it is set, the other two must be non-null and of the right
        // type, or the cast throws.
        if (textView != null) {
            nbproblematiqueReceiver2 = textView as TextView
            this.filtreRecyclerView = filtreRecyclerView as FiltreRecyclerView
            this.filerListeProblematique = filerListeProblematique as ImageView
        }
    }

    companion object {
        @JvmField
        val TAG: String = MesProblematiquesFragment::class.java.toString()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        // An unset filtreRecyclerView means the no-argument constructor was used.
        // requireParentFragment throws if there is no parent, the cast throws if the parent is not
        // a ProblematiqueFragment, and requireView throws if the parent has no view yet.
        if (!::filtreRecyclerView.isInitialized) {
            val parent = requireParentFragment() as ProblematiqueFragment
            nbproblematiqueReceiver2 = parent.requireView().findViewById(R.id.textView2)
            filtreRecyclerView = parent.filtre
            filerListeProblematique = parent.requireView().findViewById(R.id.filter_image)
        }
        val rootView: View =
            inflater.inflate(R.layout.fragment_mes_problematique, container, false)
        // Both requests are sent every time the view is created, including when the view is
        // rebuilt from the back stack.
        Sender.publish(Trame.demandeListeProblemes(TrameDemandeListeProblemes()))
        Sender.publish(Trame.demandeListeProblematiquesSalarie(TrameDemandeListeProblematiquesSalarie(Identification.getInstance().chauffeur)))
        recyclerView = rootView.findViewById(R.id.main_liste_etiquette_problematique)
        // Hands this fragment's list to the shared filter, so affichListeProblematique can set its
        // adapter through recyclerViewProblematiques.
        filtreRecyclerView.setRecyclerViewProblematiques(recyclerView)
        if (activity != null) {
            requireActivity().setTitle(R.string.problematiques)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Drops the receiver from the previous resume before creating a new one, so only one is
        // registered at a time.
        problematiqueReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        problematiqueReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                actualiseListeProblematiqueSalarie()
            }
        }
        val intentFilter = IntentFilter()
        // Listens for MainFragment's action, so the broadcast that refreshes the mission counts
        // also refreshes this list.
        intentFilter.addAction(MainFragment.GET)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(problematiqueReceiver!!, intentFilter)
        // Fills the list at once from the database instead of waiting for the first broadcast.
        affichListeProblematique()
    }


    override fun onStop() {
        super.onStop()
        if (problematiqueReceiver != null) {
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(problematiqueReceiver!!) }
        }
    }

    private fun actualiseListeProblematiqueSalarie() {
        // Returns early when the fragment is detached, since the database is opened with the
        // activity.
        val ac = activity ?: return
        val chauffeurEquipier = MyDataBase.getInstance(ac).ChauffeurEquipier()
            .getChauffeurEquipierByAlias(Identification.getInstance().chauffeur)
        // A driver alias with no ChauffeurEquipier row gives an empty list rather than null.
        if (chauffeurEquipier != null) {
            val idSalarie = chauffeurEquipier.idHorizon
            this.filtreRecyclerView.problematiquesMesProblematiques =
                MyDataBase.getInstance(ac).Problematique().getListeproblematiquesSalarie(idSalarie)
        } else {
            this.filtreRecyclerView.problematiquesMesProblematiques = ArrayList()
        }
        affichListeProblematique()
    }


    fun affichListeProblematique() {
        val ac = activity
        if (ac != null) {
            val userModelsProbleme: MutableList<String> = ArrayList()
            // The current driver alias is looked up, and its idHorizon is the salarié id used to
            // query problématiques.
            val chauffeurEquipier = MyDataBase.getInstance(ac).ChauffeurEquipier().getChauffeurEquipierByAlias(Identification.getInstance().chauffeur)
            if (chauffeurEquipier != null) {
                val idSalarie = chauffeurEquipier.idHorizon
                this.filtreRecyclerView.problematiquesMesProblematiques = MyDataBase.getInstance(ac).Problematique().getListeproblematiquesSalarie(idSalarie)
            } else{
                this.filtreRecyclerView.problematiquesMesProblematiques = ArrayList()
            }
            // The label list is rebuilt from scratch on each call, with one EtiquetteProbematique
            // per problématique in query order.
            this.filtreRecyclerView.etiquettesMesProblematiques = ArrayList()
            for (problematique in this.filtreRecyclerView.problematiquesMesProblematiques) {
                this.filtreRecyclerView.etiquettesMesProblematiques.add(
                    EtiquetteProbematique(
                        ac,
                        problematique
                    )
                )
                val probleme =
                    MyDataBase.getInstance(ac).Probleme().getProbleme(problematique.id_probleme)
                // Collects one problem type per problématique, duplicates included; they are
                // removed below.
                userModelsProbleme.add(probleme.type)
            }
            if (this.filtreRecyclerView.problematiquesMesProblematiques.isNotEmpty()) {
                this.filtreRecyclerView.setAdapterMesProblematiques(
                    ProblematiqueAdapter(
                        this.filtreRecyclerView.etiquettesMesProblematiques
                    )
                )
                this.filtreRecyclerView.recyclerViewProblematiques.adapter =
                    this.filtreRecyclerView.adapterMesProblematiques
            } else {
                // With no problématiques, a DescriptionAdapter(5) is set on this fragment's own
                // RecyclerView instead of a ProblematiqueAdapter.
                recyclerView.adapter = DescriptionAdapter(5)
            }
            this.filtreRecyclerView.nbMesProblematiques =
                this.filtreRecyclerView.etiquettesMesProblematiques.size
            // The HashSet drops repeated types and does not keep their order. For types A, B, A,
            // the filter gets two UserModel entries, A and B, each built with false.
            val set: Set<String> = HashSet<String>(userModelsProbleme)
            val problemeListUpdated = ArrayList(set)
            this.filtreRecyclerView.userModelsMesProblematiques = ArrayList()
            for (s in problemeListUpdated) {
                this.filtreRecyclerView.userModelsMesProblematiques
                    .add(UserModel(false, s))
            }
            // The singular form is used only for exactly one; 3 labels give "3 non traitées". For
            // zero the text is first "0 non traitées", then cleared below.
            if (this.filtreRecyclerView.etiquettesMesProblematiques.size == 1) {
                nbproblematiqueReceiver2.text = "1 non traitée"
            } else {
                nbproblematiqueReceiver2.text =
                    (this.filtreRecyclerView.etiquettesMesProblematiques.size.toString() + "" +
                            " non traitées")
            }
            // An empty list hides the filter icon and blanks the count; otherwise the icon is
            // shown again.
            if (this.filtreRecyclerView.etiquettesMesProblematiques.isEmpty()) {
                filerListeProblematique.visibility = View.GONE
                nbproblematiqueReceiver2.text = ""
            } else {
                filerListeProblematique.visibility = View.VISIBLE
            }
        }
    }
}
