/*
 * Builds the patient step of the appointment-creation flow. The form is filled from the Patient
 * object held by the hosting RDVActivity. Each edit in the four text fields is written straight
 * back into that same object by a text watcher, so the activity sees typed values without a save
 * step. Blanking a new patient runs only on the first onCreateView of this fragment instance,
 * guarded by a flag. The next button moves the parent pager to the exigences tab.
 */
package com.lornevel.neithweb.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.lornevel.neithweb.R
import com.lornevel.neithweb.beans.Patient
import com.lornevel.neithweb.ui.activity.RDVActivity
import com.lornevel.outils.EmogiFilterJava
import java.util.ArrayList

/**
 * Fragment of a RDV creation tab.
 * RDV Activity / CreerRDV Pager / Create RDV [Patient]
 */
class RDVPatientFragment : Fragment() {

    /**
     * This is the activity's own Patient instance, re-read on every onCreateView, so setting its
     * fields here changes the activity's data.
     */
    private lateinit var patient: Patient
    /**
     * This flag stays true once set. When the view is recreated for this instance, the patient is
     * not blanked again and values already typed are kept.
     */
    private var patientInitialise = false

    //FRONT
    private lateinit var civiliteSpinner: Spinner
    private lateinit var prenomEtxt: EditText
    private lateinit var nomEtxt: EditText
    private lateinit var secuEtxt: EditText
    private lateinit var telEtxt: EditText
    private lateinit var suivantBtn: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_rdv_patient, container, false) as ViewGroup

        //MENU
        setHasOptionsMenu(true)

        // The hosting activity must be an RDVActivity, or this cast throws.
        patient = (activity as RDVActivity).patient

        // A patient whose idHorizon equals the activity's default value is treated as new, so its
        // four text fields are blanked on the first creation, before they are copied into the form.
        if (!patientInitialise && patient.idHorizon == (activity as RDVActivity).defaultLongValue) initializeDefaultPatient()
        patientInitialise = true

        //FRONT

        //Patient Form
        civiliteSpinner = rootView.findViewById(R.id.rdv_patient_civilite_spinner)
        // The spinner's selection is only read from the patient here; no listener writes a changed
        // choice back.
        civiliteSpinner.setSelection(getCivilitePosition(patient.civilite))

        prenomEtxt = rootView.findViewById(R.id.rdv_patient_prenom_etxt)
        // The freshly inflated field is empty, so inserting at the cursor makes the patient's
        // value the whole content. The watcher is attached afterwards, so this initial fill does
        // not trigger a write-back.
        prenomEtxt.text.insert(prenomEtxt.selectionStart, patient.prenom)
        prenomEtxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                patient.prenom = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        nomEtxt = rootView.findViewById(R.id.rdv_patient_nom_etxt)
        nomEtxt.text.insert(nomEtxt.selectionStart, patient.nom)
        nomEtxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                patient.nom = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        secuEtxt = rootView.findViewById(R.id.rdv_patient_secu_etxt)
        secuEtxt.text.insert(secuEtxt.selectionStart, patient.secu)
        secuEtxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                patient.secu = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        telEtxt = rootView.findViewById(R.id.rdv_patient_tel_etxt)
        telEtxt.text.insert(telEtxt.selectionStart, patient.tel)
        telEtxt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                patient.tel = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // This must run after all four lateinit fields are assigned, because it reads them.
        interdirEmogis()

        //Buttons
        suivantBtn = rootView.findViewById(R.id.rdv_patient_nav_suivant)
        // The target page is the index of the exigences string in the parent's tag list. The
        // parent fragment must be a CreerRDVFragment for the cast to succeed.
        suivantBtn.setOnClickListener {
            (parentFragment as CreerRDVFragment).viewPager.setCurrentItem(CreerRDVFragment.tagsCreerRDVComplet.indexOf(getString(R.string.exigences)), true)
        }

        return rootView
    }

    /**
     * Returns the first index whose array entry contains the civilite text, ignoring case; a null
     * civilite or no match gives 0. The loop is bounded by the spinner's item count, so the array
     * must have at least that many entries.
     */
    private fun getCivilitePosition(civilite: String?): Int {

        val civilitesArray = resources.getStringArray(R.array.civilite)

        if (civilite != null) {
            for (i in 0 until civiliteSpinner.count) {
                if (civilitesArray[i].uppercase().contains(civilite.uppercase())) return i
            }
        }
        return 0
    }

    /**
     * Only the four text fields are cleared; civilite and any other patient fields keep their
     * current values.
     */
    private fun initializeDefaultPatient() {
        (patient).prenom = ""
        (patient).nom = ""
        (patient).secu = ""
        (patient).tel = ""
    }

    /**
     * Gathers the four text fields so one call blocks emoji input on all of them.
     */
    private fun interdirEmogis() {
        val et = ArrayList<EditText>()
        et.add(prenomEtxt)
        et.add(nomEtxt)
        et.add(secuEtxt)
        et.add(telEtxt)
        EmogiFilterJava.disableEmojisEditTexts(et)
    }
}
