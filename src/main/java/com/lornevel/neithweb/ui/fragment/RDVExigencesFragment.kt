/*
 * Shows one step of appointment creation: a list of requirements and a free-text observations
 * field, both writing into the hosting RDVActivity, plus back and next buttons that move the
 * parent CreerRDVFragment's pager. The list adapter gets the activity's listeDesExigences and
 * selectionExigences, and each text change overwrites the activity's observations, so the activity
 * holds the state rather than this fragment. The host must be an RDVActivity and the parent a
 * CreerRDVFragment, or the casts throw.
 */
package com.lornevel.neithweb.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.lornevel.neithweb.R
import com.lornevel.neithweb.ui.activity.RDVActivity
import com.lornevel.neithweb.ui.adapter.ExigenceAdapter
import com.lornevel.outils.EmogiFilter

class RDVExigencesFragment : Fragment() {

    private lateinit var observationsEtxt: EditText
    private lateinit var suivantBtn: View
    private lateinit var preBtn: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //inflate
        val view = inflater.inflate(R.layout.fragment_rdv_exigences, container, false)
        val content = view as ViewGroup

        //liste
        (content.findViewById(R.id.rdv_exigences_list) as RecyclerView).adapter = ExigenceAdapter((activity as RDVActivity).listeDesExigences, (activity as RDVActivity).selectionExigences)

        //observations
        observationsEtxt = content.findViewById(R.id.rdv_exigences_observations_etxt) as EditText
        EmogiFilter.disableEmojisEditText(observationsEtxt)
        observationsEtxt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs after every edit, so observations always holds the field's full current text,
            // including an empty string when the field is cleared.
            override fun afterTextChanged(s: Editable?) {
                (activity as RDVActivity).observations = s.toString()
            }
        })

        //boutons de navigation
        preBtn = content.findViewById(R.id.rdv_exigences_nav_precedent)
        // Page indices come from looking up a localized title string in one of two tag lists
        // chosen by isDefaultPatient, so those lists must hold the same strings that getString
        // returns.
        preBtn.setOnClickListener { (parentFragment as CreerRDVFragment).viewPager.setCurrentItem(if ((activity as RDVActivity).isDefaultPatient) CreerRDVFragment.tagsCreerRDVComplet.indexOf(getString(R.string.patient)) else CreerRDVFragment.tagsCreerRDVPatientConnu.indexOf(getString(R.string.exigences)), true) }
        suivantBtn = content.findViewById(R.id.rdv_exigences_nav_suivant)
        suivantBtn.setOnClickListener { (parentFragment as CreerRDVFragment).viewPager.setCurrentItem(if ((activity as RDVActivity).isDefaultPatient) CreerRDVFragment.tagsCreerRDVComplet.indexOf(getString(R.string.transport)) else CreerRDVFragment.tagsCreerRDVPatientConnu.indexOf(getString(R.string.transport)), true) }

        return content
    }
}
