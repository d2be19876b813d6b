package com.lornevel.neithweb.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.comm.Sender
import com.lornevel.neithweb.comm.trame.Trame
import com.lornevel.neithweb.comm.trame.TrameDemandeListeProblemes
import com.lornevel.neithweb.db.MyDataBase
import com.lornevel.neithweb.ui.adapter.DescriptionAdapter
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter
import com.lornevel.neithweb.ui.etiquette.EtiquetteProbematique
import com.lornevel.outils.FiltreRecyclerView
import com.lornevel.outils.UserModel

/**
 * The constructor takes Any values and casts them, so textView must be a TextView and
 * filtreRecyclerView a FiltreRecyclerView, or construction throws. Recreated by the fragment
 * manager (rotation, restore) without arguments, it takes them from ProblematiqueFragment in
 * onCreateView.
 */
class ProblematiqueMissionsFragment(
    textView: Any?,
    filtreRecyclerView: Any?
) : Fragment() {

    constructor() : this(null, null)

    private lateinit var nbproblematiqueReceiver2: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var filtreRecyclerView: FiltreRecyclerView

    init {
        if (textView != null) {
            nbproblematiqueReceiver2 = textView as TextView
            this.filtreRecyclerView = filtreRecyclerView as FiltreRecyclerView
        }
    }
    private lateinit var problematiqueReceiver: BroadcastReceiver

    val GET = ProblematiqueMissionsFragment::class.java.toString() + ".GET"

    companion object {
        @JvmField
        val TAG: String = ProblematiqueMissionsFragment::class.java.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        if (!::filtreRecyclerView.isInitialized) {
            val parent = requireParentFragment() as ProblematiqueFragment
            nbproblematiqueReceiver2 = parent.requireView().findViewById(R.id.textView2)
            filtreRecyclerView = parent.filtre
        }
        val view =
            inflater.inflate(R.layout.fragment_mes_problematique, container, false)//inflate

        // The problem list is requested again each time the view is built. The screen is first
        // filled from the local database in onResume.
        Sender.publish(Trame.demandeListeProblemes(TrameDemandeListeProblemes()))

        recyclerView = view.findViewById(R.id.main_liste_etiquette_problematique)
        // The shared filter object holds this list, so the adapter set in affichListeProblematique
        // lands on this screen.
        filtreRecyclerView.recyclerViewMissions = recyclerView
        activity?.setTitle(R.string.problematiques)
        return view
    }

    override fun onPause() {
        super.onPause()
        // The receiver is only created in onResume, so this guard covers a pause that comes before
        // any resume.
        if (::problematiqueReceiver.isInitialized) {
            context?.let { LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(problematiqueReceiver) }
        }
    }

    override fun onResume() {
        super.onResume()

        // This listens for MainFragment.GET, not this class's GET, and rebuilds the list from the
        // database on each broadcast.
        problematiqueReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                actualiseListeProblematiqueSalarie()
            }
        }
        val filter = IntentFilter()
        filter.addAction(MainFragment.GET)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(problematiqueReceiver, filter) //registre le récepteur quand le fragement est actif
        affichListeProblematique()//affiche liste problematique
    }

    private fun actualiseListeProblematiqueSalarie(){

        val activity = activity ?: return
        filtreRecyclerView.setProblematiquesMissions(MyDataBase.getInstance(activity).Problematique().getListeproblematiques())
        affichListeProblematique()
    }

    /**
     * This rebuilds the labels, the count and the type filters from the database. It does nothing
     * while detached from an activity.
     */
    fun affichListeProblematique() {
        activity?.let { activity ->
            val userModelss = ArrayList<String>()
            filtreRecyclerView.setProblematiquesMissions(MyDataBase.getInstance(activity).Problematique().getListeproblematiques()) //Recupère les problématiques

            // The labels are reset before the loop so that repeated refreshes do not append
            // duplicates.
            filtreRecyclerView.setEtiquettesMissions(ArrayList()) //reinitialise la liste d'etiquette de problematique

            for (probleme in filtreRecyclerView.problematiquesMissions) {
                filtreRecyclerView.etiquettesMissions.add(EtiquetteProbematique(activity, probleme)) //ajoute dans la liste d'étiquette les problématiques
                userModelss.add(
                    MyDataBase.getInstance(activity).Probleme().getProbleme(
                        probleme.id_probleme
                    ).type
                ) //ajoute le type du problème
            }// fin boucle
            if (filtreRecyclerView.problematiquesMissions.isNotEmpty()) { //list non vide alor s affiche list etiquette probematique
                filtreRecyclerView.adapterMissions =
                    ProblematiqueAdapter(filtreRecyclerView.etiquettesMissions)
                filtreRecyclerView.recyclerViewMissions.adapter = filtreRecyclerView.adapterMissions//affichage list
            } else {//sinon cré description
                // With no problems, a description adapter is shown instead, and nbMissions becomes
                // 0.
                recyclerView.adapter =
                    DescriptionAdapter(5)
            }
            filtreRecyclerView.nbMissions = filtreRecyclerView.etiquettesMissions.size //enregistre le nb de mission

            // The HashSet keeps one entry per distinct problem type. Its order is unspecified, so
            // the filter order can change between refreshes.
            val userModelsSet: Set<String> = HashSet(userModelss)
            val userModelList = ArrayList(userModelsSet) //elimine les doublons
            // The list is replaced rather than cleared so that earlier entries are never reused.
            filtreRecyclerView.userModelsMissions = ArrayList()

            for (s in userModelList) {
                filtreRecyclerView.userModelsMissions.add(
                    UserModel(
                        false,
                        s
                    )
                )
            }

        }// fin activity

    }
}
