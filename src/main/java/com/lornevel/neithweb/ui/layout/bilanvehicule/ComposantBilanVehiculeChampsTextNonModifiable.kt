/*
 * Shows a labelled block of text that displays a value but takes no input: the field stays enabled
 * yet cannot take focus, show a cursor or react to clicks. It reuses the binding layout of the
 * editable text component but has no onEdited callback and attaches no text listener. As a result,
 * setValue is the only way its text changes, and nothing is reported when it does. The label, the
 * error line, and the pj icon with its count are filled as in the other components.
 */
package com.lornevel.neithweb.ui.layout.bilanvehicule

import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.lornevel.neithweb.databinding.ComposantBilanVehiculeChampsTexteBinding

class ComposantBilanVehiculeChampsTextNonModifiable : ComposantBilanVehicule<String> {

    private val binding =
        ComposantBilanVehiculeChampsTexteBinding.inflate(LayoutInflater.from(context), this, true)


    //INIT COMPOSANT
    constructor(
        activity: FragmentActivity,
        label: String,
        pj: Boolean,
        value: String,
        nbPj: Int,
        clickPjListener: () -> Unit
    ) : super(activity, pj, clickPjListener) {
        setLabel(label)
        setValue(value)
        setError("")

        // The field stays enabled; editing is blocked instead by the focus, click and cursor flags
        // set below.
        binding.composantBilanVehiculeChampsTexteChamps.isEnabled = true

        binding.iconPieceJointe.setOnClickListener { clickPjListener() }
        binding.iconPieceJointe.visibility = if (pj) {
            VISIBLE
        } else {
            GONE
        }
        binding.textPieceJointe.text = SpannableStringBuilder("(${nbPj})")

        binding.composantBilanVehiculeChampsTexteChamps.inputType =
            InputType.TYPE_TEXT_FLAG_MULTI_LINE
        // setLines(10) sets both the minimum and the maximum to 10, but the minLines and maxLines
        // calls below run later, so the block ends up between 3 and 6 lines tall.
        binding.composantBilanVehiculeChampsTexteChamps.setLines(10)
        binding.composantBilanVehiculeChampsTexteChamps.isFocusable = false
        binding.composantBilanVehiculeChampsTexteChamps.isFocusableInTouchMode = false
        binding.composantBilanVehiculeChampsTexteChamps.isClickable = false
        binding.composantBilanVehiculeChampsTexteChamps.isCursorVisible = false
        binding.composantBilanVehiculeChampsTexteChamps.isLongClickable = false
        // Turning off horizontal scrolling makes long lines wrap within the field's width.
        binding.composantBilanVehiculeChampsTexteChamps.setHorizontallyScrolling(false)
        // Being set last, this is the input type that holds; the text class combined with the
        // multi-line flag allows wrapped, multi-line content.
        binding.composantBilanVehiculeChampsTexteChamps.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        binding.composantBilanVehiculeChampsTexteChamps.maxLines = 6
        binding.composantBilanVehiculeChampsTexteChamps.minLines = 3
        // Top-start gravity keeps short text in the top corner when the block is taller than its
        // content.
        binding.composantBilanVehiculeChampsTexteChamps.gravity = Gravity.TOP or Gravity.START
    }

    override fun getError(): String = binding.composantBilanVehiculeChampsTextErr.text.toString()

    override fun setError(msg: String) {
        binding.composantBilanVehiculeChampsTextErr.text = msg
        binding.composantBilanVehiculeChampsTextErr.visibility =
            if (msg.isBlank()) GONE else VISIBLE
    }

    override fun getValue(): String =
        binding.composantBilanVehiculeChampsTexteChamps.text.toString()

    override fun getLabel(): String =
        binding.composantBilanVehiculeChampsTexteLabel.text.toString()

    override fun setLabel(label: String) {
        binding.composantBilanVehiculeChampsTexteLabel.text = label
    }

    /**
     * Called by the constructor and open to callers; with no listener attached, changing the text
     * here reports nothing.
     */
    override fun setValue(value: String) {
        binding.composantBilanVehiculeChampsTexteChamps.text = SpannableStringBuilder(value)
    }
}
