/*
 * A single read-only row showing a label, a value, and an optional attachment icon with a count.
 * The constructor inflates the layout and then sets the label and value through the setters, so
 * blank text hides its view. The error methods do nothing, because this row never shows an error.
 * getValue and getLabel read back whatever text the views currently hold.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeDetailEtapeBinding

class ComposantBilanVehiculeDetailEtape(activity: FragmentActivity, pj: Boolean, label: String, value: String, nbPj: Int, clickPjListener: () -> Unit) :
    ComposantBilanVehicule<String>(activity, pj, clickPjListener) {

    private val binding: ComposantBilanVehiculeDetailEtapeBinding

    override fun getValue(): String = this.binding.valeurEtape.text.toString()

    override fun setValue(value: String) {
        this.binding.valeurEtape.text = value
        this.binding.valeurEtape.isVisible = value.isNotBlank()
    }

    override fun getLabel(): String = this.binding.labelEtape.text.toString()

    override fun setLabel(labelEtape: String) {
        this.binding.labelEtape.text = labelEtape
        this.binding.labelEtape.isVisible = labelEtape.isNotBlank()
    }

    override fun getError(): String = ""

    override fun setError(msg: String) {}

    init {
        this.binding = ComposantBilanVehiculeDetailEtapeBinding.inflate(LayoutInflater.from(context), this, true)
        setLabel(label)
        setValue(value)

        // The icon click only forwards to clickPjListener. The count text is set even when the
        // icon is hidden.
        binding.iconPieceJointe.setOnClickListener {
            clickPjListener()
        }
        binding.iconPieceJointe.isVisible = pj
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")
    }
}
