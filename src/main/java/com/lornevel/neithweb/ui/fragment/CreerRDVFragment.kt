/*
 * Builds the appointment-creation screen as a TabLayout bound to a ViewPager whose pages come from
 * RDVAdapter. A patient id equal to defaultIdPatient counts as a new patient and gets three tabs
 * (patient, requirements, transport). Any other id gets only the last two. The tab titles passed
 * to the adapter and the icons set afterwards are both chosen from that same flag, so the two must
 * stay in step.
 */
package com.lornevel.neithweb.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.activity.RDVActivity
import com.lornevel.neithweb.ui.adapter.RDVAdapter

class CreerRDVFragment : Fragment() {

    companion object {
        @JvmField
        val TAG: String = CreerRDVFragment::class.java.toString()
        const val defaultIdPatient = 0L
        const val defaultValue = -1L
        /**
         * These title lists are resolved from the application context once, when the companion is
         * first used, rather than each time a view is created.
         */
        val tagsCreerRDVComplet = listOf(
            NeithWeb.getInstance().baseContext.getString(R.string.patient),
            NeithWeb.getInstance().baseContext.getString(R.string.exigences),
            NeithWeb.getInstance().baseContext.getString(R.string.transport)
        )
        val tagsCreerRDVPatientConnu = listOf(
            NeithWeb.getInstance().baseContext.getString(R.string.exigences),
            NeithWeb.getInstance().baseContext.getString(R.string.transport )
        )
        /**
         * Positions matter: 0 is the patient icon, 1 requirements and 2 transport, and
         * setupTabIcons indexes this list directly.
         */
        val icons = listOf(
            R.drawable.ic_rdv_patient,
            R.drawable.ic_rdv_exigences,
            R.drawable.ic_rdv_trajet
        )
    }

    private lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    private var ac: AppCompatActivity? = null
    private var isNouveauPatient = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val myView = inflater.inflate(R.layout.fragment_rdv_creer, container, false) as ViewGroup

        // initialisation du tabLayout et du viewPager
        tabLayout = myView.findViewById(R.id.rdv_tab)
        viewPager = myView.findViewById(R.id.rdv_pager)

        // The host activity must be an RDVActivity, or this cast throws.
        isNouveauPatient = (activity as RDVActivity).patient.id == defaultIdPatient
        viewPager.adapter = RDVAdapter(if (isNouveauPatient) tagsCreerRDVComplet else tagsCreerRDVPatientConnu, isNouveauPatient, childFragmentManager)
        // Tabs exist only after this binding, so setupTabIcons must come after it; otherwise
        // getTabAt returns null and the safe calls silently set no icons.
        tabLayout.setupWithViewPager(viewPager)
        setupTabIcons()
        return myView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity.
        ac = context as AppCompatActivity?
    }

    // fonction permettant de setter les icones sur les tabs
    private fun setupTabIcons() {
        // With no patient tab, every tab shifts left by one, so tab 0 takes icons[1] and tab 1
        // takes icons[2].
        if (!isNouveauPatient) {
            tabLayout.getTabAt(0)?.setIcon(ResourcesCompat.getDrawable(this.resources, icons[1], null))
            tabLayout.getTabAt(1)?.setIcon(ResourcesCompat.getDrawable(this.resources, icons[2], null))
        } else {
            tabLayout.getTabAt(0)?.setIcon(ResourcesCompat.getDrawable(this.resources, icons[0], null))
            tabLayout.getTabAt(1)?.setIcon(ResourcesCompat.getDrawable(this.resources, icons[1], null))
            tabLayout.getTabAt(2)?.setIcon(ResourcesCompat.getDrawable(this.resources, icons[2], null))
        }
    }


}
