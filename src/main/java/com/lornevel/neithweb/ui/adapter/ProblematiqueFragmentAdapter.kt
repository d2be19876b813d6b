package com.lornevel.neithweb.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lornevel.neithweb.ui.fragment.MesProblematiquesFragment
import com.lornevel.neithweb.ui.fragment.ProblematiqueMissionsFragment
import com.lornevel.outils.FiltreRecyclerView

/**
 * Adapter pour gerer le fragment contenant les onglets de problematiques
 * @param tabs la liste de nom des onglets
 * @param fm le fragment manager
 * @param textView le texte de visibilite du filtre
 * @param filtreRecyclerView le filtre des recyclerviews pour les problematiques
 */
class ProblematiqueFragmentAdapter(private val tabs:List<String>, fm: FragmentManager, private val textView:TextView, private val filtreRecyclerView: FiltreRecyclerView, private val filerListeProblematique: ImageView):
    FragmentPagerAdapter(fm) {
    /**
     * The number of pages equals the number of tab names, so tabs must have one entry per page.
     */
    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

    override fun getItem(position: Int): Fragment {
        return when(position){
            // Position 1 is the missions page. Position 0 and any index beyond 1 fall back to
            // MesProblematiquesFragment, the only page that gets the filter ImageView.
            1 -> ProblematiqueMissionsFragment(textView, filtreRecyclerView)
            else -> MesProblematiquesFragment(textView, filtreRecyclerView, filerListeProblematique)
        }
    }
}
