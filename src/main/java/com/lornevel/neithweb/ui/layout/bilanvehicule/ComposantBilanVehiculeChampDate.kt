/*
 * Renders a vehicle report date field with an optional time field, a label, an error line, and an
 * attachment icon with a count. A Calendar holds the value: setValue writes it and the formatted
 * texts, and getValue reads it. Taps on the date or time text open DateDialogFragment or
 * TimeDialogFragment, which get this component, the same calendar and onEdited. setLabel also
 * moves both fields via ConstraintSet, depending on whether a label or time field is present.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

import com.lornevel.neithweb.R
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeChampsDateBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ComposantBilanVehiculeChampDate(
    activity: FragmentActivity,
    pj: Boolean,
    val obligatoire: Boolean,
    label: String,
    value: Date?,
    val time: Boolean,
    val nbPj: Int,
    val onEdited: ((ComposantBilanVehiculeChampDate) -> Unit),
    clickPjListener: () -> Unit
) : ComposantBilanVehicule<Date>(activity, pj, clickPjListener) {

    companion object {
        /**
         * Shared by every instance; the patterns give day/month/year and 24-hour hours:minutes.
         */
        private val DATE_FORMATTER = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        private val TIME_FORMATTER = SimpleDateFormat("HH:mm", Locale.FRANCE)
    }

    private val binding =
        ComposantBilanVehiculeChampsDateBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts at the current time, so with no value given getValue returns now while both texts are
     * empty.
     */
    private val calendar = Calendar.getInstance()

    init {
        setLabel(label)
        // An empty message hides the error line.
        setError("")
        if (value != null) setValue(value)
        else {
            binding.composantBilanVehiculeChampsDateChampsDate.text = SpannableStringBuilder("")
            binding.composantBilanVehiculeChampsDateChampsHeure.text = SpannableStringBuilder("")
        }
        if (time) {
            binding.composantBilanVehiculeChampsDateChampsHeure.visibility = VISIBLE
            binding.composantBilanVehiculeChampsDateChampsHeure.setOnClickListener {
                val dialog = TimeDialogFragment(
                    composant = this,
                    calendar = calendar,
                    onEdited = onEdited
                )
                dialog.show(activity.supportFragmentManager, null)
            }
        } else binding.composantBilanVehiculeChampsDateChampsHeure.visibility = INVISIBLE

        binding.iconPieceJointe.visibility = if(pj) VISIBLE else GONE
        binding.iconPieceJointe.setOnClickListener {
            clickPjListener()
        }

        // The count is shown in parentheses, e.g. 3 gives "(3)", even when the icon is gone.
        binding.textPieceJointe.text = SpannableStringBuilder("($nbPj)")

        // Both dialogs share this calendar, which keeps date and time on one value.
        binding.composantBilanVehiculeChampsDateChampsDate.setOnClickListener {
            val dialog = DateDialogFragment(
                composant = this,
                calendar = calendar,
                onEdited = onEdited
            )
            dialog.show(activity.supportFragmentManager, null)
        }
    }


    override fun getError(): String =
        binding.composantBilanVehiculeChampsDateErr.text.toString()

    override fun setError(msg: String) {
        binding.composantBilanVehiculeChampsDateErr.text = msg
        binding.composantBilanVehiculeChampsDateErr.visibility =
            if (msg.isBlank()) GONE else VISIBLE
    }

    override fun getValue(): Date = calendar.time

    override fun setValue(value: Date) {
        calendar.time = value
        binding.composantBilanVehiculeChampsDateChampsDate.text =
            SpannableStringBuilder(DATE_FORMATTER.format(value))
        // The time text is written only when the time field is enabled.
        if (time)
            binding.composantBilanVehiculeChampsDateChampsHeure.text =
                SpannableStringBuilder(TIME_FORMATTER.format(value))
    }

    override fun getLabel(): String =
        binding.composantBilanVehiculeChampsDateLabel.text.toString()

    override fun setLabel(label: String) {
        binding.composantBilanVehiculeChampsDateLabel.text = label
        binding.composantBilanVehiculeChampsDateLabel.visibility =
            if (!label.isBlank()) VISIBLE else GONE

        // Copies the container's current constraints, changes only the two top margins, then
        // applies them back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.composantBilanVehiculeConteneurDate)
        // The margin is 0 only when there is neither a label nor a time field, and otherwise 42
        // pixels.
        val margeHaut = if (label.isBlank() && !time) 0 else 42
        constraintSet.setMargin(binding.composantBilanVehiculeChampsDateChampsDate.id, ConstraintSet.TOP, margeHaut)
        constraintSet.setMargin(binding.composantBilanVehiculeChampsDateChampsHeure.id, ConstraintSet.TOP, margeHaut)
        constraintSet.applyTo(binding.composantBilanVehiculeConteneurDate)
    }
}
