/*
 * Shows a labelled three-state button that cycles on each click through unset, yes and no, stores
 * the answer as "", "1" or "2", and reports every click through onEdited. The int position is the
 * only answer state: setValue maps a string to it, a click advances it, and getValue, the button
 * text and the background are all read back from it. The label, the error line, and the pj icon
 * with its count in parentheses are plain view bindings, filled once in the constructor and then
 * by the setters.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.R
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeChampsOuiNonBinding

class ComposantBilanVehiculeChampsOuiNon : ComposantBilanVehicule<String> {

    private val binding =
        ComposantBilanVehiculeChampsOuiNonBinding.inflate(LayoutInflater.from(context), this, true)

    val obligatoire: Boolean
    val nbPj: Int

    /**
     * 0 is unset, 1 is yes and 2 is no; any string given to setValue other than "1" or "2" lands
     * on 0.
     */
    private var position: Int = 0
    val onEdited: (composant: ComposantBilanVehiculeChampsOuiNon) -> Unit

    constructor(
        activity: FragmentActivity,
        pj: Boolean,
        obligatoire: Boolean,
        label: String,
        value: String,
        nbPj: Int,
        onEdited: (composant: ComposantBilanVehiculeChampsOuiNon) -> Unit,
        clickPjListener: () -> Unit,
    ) : super(activity, pj, clickPjListener) {
        this.obligatoire = obligatoire
        this.nbPj = nbPj
        this.onEdited = onEdited

        // setValue runs here without calling onEdited, so building the component never reports an
        // edit; the empty error hides the error line.
        setLabel(label)
        setValue(value)
        setError("")

        binding.composantBilanVehiculeChampsOuiNonBtn.setOnClickListener {
            onChangeState()
        }

        binding.iconPieceJointe.setOnClickListener { clickPjListener() }
        binding.iconPieceJointe.visibility = if (pj) {
            VISIBLE
        } else {
            GONE
        }
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")
    }

    override fun getError(): String = binding.composantBilanVehiculeChampsOuiNonErr.text.toString()

    override fun setError(msg: String) {
        binding.composantBilanVehiculeChampsOuiNonErr.text = msg
        binding.composantBilanVehiculeChampsOuiNonErr.visibility = if (msg.isBlank()) {
            GONE
        } else {
            VISIBLE
        }
    }

    override fun getValue(): String = getValueFromPosition(position)

    override fun getLabel(): String =
        binding.composantBilanVehiculeChampsOuiNonLabel.text.toString()

    override fun setLabel(label: String) {
        binding.composantBilanVehiculeChampsOuiNonLabel.text = label
    }

    override fun setValue(value: String) {
        position = getPositionFromValue(value)
        binding.composantBilanVehiculeChampsOuiNonBtn.text = getText()
        binding.composantBilanVehiculeChampsOuiNonBtn.background = getBackgroundColor()
    }

    private fun onChangeState() {
        // Cycles 0→1→2→0: from no, (2+1)%3 gives 0, so a third click clears the answer back to
        // unset with the grey background.
        position = (position + 1) % 3
        binding.composantBilanVehiculeChampsOuiNonBtn.text = getText()
        binding.composantBilanVehiculeChampsOuiNonBtn.background = getBackgroundColor()
        // Runs after the text and background are updated, so a callback reading getValue sees the
        // new answer.
        onEdited(this)
    }

    private fun getText(): String = getTextFromPosition(position)

    private fun getBackgroundColor(): Drawable {
        val backgroundIdCurrent = when (position) {
            1 -> R.drawable.background_button_valider
            2 -> R.drawable.background_button
            else -> R.drawable.background_button_grey
        }
        // A position other than 1 or 2 falls back to grey; the !! throws if the drawable cannot be
        // loaded.
        return ContextCompat.getDrawable(context, backgroundIdCurrent)!!
    }

    companion object {
        private fun getPositionFromValue(value: String): Int {
            return when (value) {
                "1" -> 1
                "2" -> 2
                else -> 0
            }
        }

        /**
         * A null or out-of-range position yields the empty string, which is the stored form of
         * unset.
         */
        private fun getValueFromPosition(position: Int?): String {
            return when (position) {
                1 -> "1"
                2 -> "2"
                else -> ""
            }
        }


        fun getTextFromPosition(position: Int): String {
            return when (position) {
                1 -> "Oui"
                2 -> "Non"
                else -> "Non renseigné"
            }
        }

        /**
         * Maps a stored string straight to its label without going through a position, matching
         * getTextFromPosition(getPositionFromValue(value)); for example "3" gives Non renseigné.
         */
        fun getTextValueFromValue(value: String): String {
            return when (value) {
                "1" -> "Oui"
                "2" -> "Non"
                else -> "Non renseigné"
            }
        }
    }
}
