/*
 * Builds a labelled list of checkboxes, one per Option, that act either as a single choice or as
 * independent toggles, depending on unique. setValue rebuilds both the view group and the
 * Option-to-CheckBox map. A click goes to onCheck, which writes the new state into the Option's
 * check field and into its box, then calls onEdited. getValue returns the map's keys, so callers
 * read the selection from each Option's check flag.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeChampsRadioBoutonBinding

class ComposantBilanVehiculeChampsRadioBouton : ComposantBilanVehicule<Set<Option>> {

    private val binding =
        ComposantBilanVehiculeChampsRadioBoutonBinding.inflate(LayoutInflater.from(context), this, true)

    val obligatoire: Boolean
    val unique: Boolean
    val nbPj: Int

    /**
     * Holds the Options passed to setValue, each with the checkbox drawn for it; onCheck walks
     * this map to clear every box in unique mode.
     */
    private var options: MutableMap<Option, CheckBox> = mutableMapOf()
    val onEdited: (composant: ComposantBilanVehiculeChampsRadioBouton) -> Unit

    constructor(
        activity: Activity,
        obligatoire: Boolean,
        label: String,
        pj: Boolean,
        unique: Boolean,
        options: Set<Option>,
        nbPj: Int,
        onEdited: (composant: ComposantBilanVehiculeChampsRadioBouton) -> Unit,
        clickPjListener: () -> Unit,
    ) : super(activity, pj, clickPjListener) {
        this.obligatoire = obligatoire
        this.unique = unique
        this.nbPj = nbPj
        this.onEdited = onEdited

        setLabel(label)
        setValue(options)
        setError("")

        binding.iconPieceJointe.setOnClickListener { clickPjListener() }
        binding.iconPieceJointe.visibility = if (pj) {
            VISIBLE
        } else {
            GONE
        }
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")
    }

    override fun getError(): String = binding.composantBilanVehiculeChampsRadioBoutonErr.text.toString()

    override fun setError(msg: String) {
        binding.composantBilanVehiculeChampsRadioBoutonErr.text = msg
        binding.composantBilanVehiculeChampsRadioBoutonErr.visibility = if (msg.isBlank()) {
            GONE
        } else {
            VISIBLE
        }
    }

    /**
     * Returns the map's live key set, not a copy; the selection lives in each Option's check
     * field, which onCheck changes in place.
     */
    override fun getValue(): Set<Option> = options.keys

    override fun getLabel(): String =
        binding.composantBilanVehiculeChampsRadioBoutonLabel.text.toString()

    override fun setLabel(label: String) {
        binding.composantBilanVehiculeChampsRadioBoutonLabel.text = label
    }

    override fun setValue(value: Set<Option>) {
        // Clearing both the views and the map first keeps them in step, so no box from an earlier
        // call stays on screen; Options equal to one another share one map entry, holding the last
        // one's checkbox.
        binding.composantBilanVehiculeChampsRadioBoutonGroupe.removeAllViews()
        options.clear()
        value.forEach { option ->
            val checkbox = CheckBox(context)
            checkbox.text = option.name
            checkbox.isChecked = option.check
            // RTL direction mirrors the checkbox, so its box sits on the other side of its text.
            checkbox.layoutDirection = View.LAYOUT_DIRECTION_RTL
            checkbox.id = option.hashCode()
            checkbox.setOnClickListener { onCheck(option, checkbox) }
            binding.composantBilanVehiculeChampsRadioBoutonGroupe.addView(checkbox)
            this.options[option] = checkbox
        }
    }

    private fun onCheck(optionSelected: Option, checkboxSelected: CheckBox) {
        // In unique mode every option is cleared before the toggle, so the clicked one always ends
        // up checked: an already checked option goes true→false in the loop, then !false makes it
        // true again, so a click never empties the answer.
        if (unique) {
            for ((option, checkbox) in options) {
                option.check = false
                checkbox.isChecked = false
            }
        }
        // Without unique this is a plain toggle of the clicked option alone, leaving the others as
        // they were.
        optionSelected.check = !optionSelected.check
        checkboxSelected.isChecked = optionSelected.check
        onEdited(this)
    }
}
