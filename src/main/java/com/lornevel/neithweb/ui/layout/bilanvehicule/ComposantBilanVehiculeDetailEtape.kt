package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeDetailEtapeBinding

/**
 * Read-only display row for one step, showing its label, value, and an attachment icon with a
 * count.
 */
class ComposantBilanVehiculeDetailEtape(activity: FragmentActivity, pj: Boolean, label: String, value: String, nbPj: Int, clickPjListener: () -> Unit) :
    ComposantBilanVehicule<String>(activity, pj, clickPjListener) {

    private val binding: ComposantBilanVehiculeDetailEtapeBinding

    override var value: String
        get() = this.binding.valeurEtape.text.toString()
        set(value) {
            this.binding.valeurEtape.text = value
            // Blank text hides the view.
            this.binding.valeurEtape.isVisible = value.isNotBlank()
        }

    override var label: String
        get() = this.binding.labelEtape.text.toString()
        set(labelEtape) {
            this.binding.labelEtape.text = labelEtape
            this.binding.labelEtape.isVisible = labelEtape.isNotBlank()
        }

    /**
     * Detail rows never show errors: reads return "" and written messages are dropped.
     */
    override var error: String
        get() = ""
        set(msg) {}

    init {
        this.binding = ComposantBilanVehiculeDetailEtapeBinding.inflate(LayoutInflater.from(context), this, true)
        this.label = label
        this.value = value

        binding.iconPieceJointe.setOnClickListener {
            clickPjListener()
        }
        // The count is set even when pj hides the icon.
        binding.iconPieceJointe.isVisible = pj
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")
    }
}
