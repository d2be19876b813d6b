package com.lornevel.outils.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.time.YearMonth

class DateInputMask(input: EditText) : InputMask(input) {

    override var edited: Boolean = false

    override val dividerCharacter: String = "/"

    /**
     * Accepts dd/MM/yyyy naming a real day: "31/02/2020" and "32/01/2000" are rejected.
     */
    override fun isValid(string: String): Boolean {
        string.split(dividerCharacter).run {
            if (size != 3 || this[0].length != 2 || this[1].length != 2 || this[2].length != 4)
                return false
            val day = this[0].toIntOrNull()
            val month = this[1].toIntOrNull()
            val year = this[2].toIntOrNull()
            return day != null && month != null && year != null &&
                    (1..12).contains(month) &&
                    (1..YearMonth.of(year, month).lengthOfMonth()).contains(day)
        }
    }

    override val mDateEntryWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Skip the change triggered by our own setText below
            if (edited) {
                edited = false
                return
            }

            val working: String = getEditText()

            val manageDateDivider = manageDateDivider(working, start, before)

            // This must be set before setText, because setText fires this callback again.
            edited = true
            input.apply {
                setText(manageDateDivider)
                setSelection(text.length)
            }
        }

        // Typing the second digit of the day or of the month adds the divider: "12" becomes
        // "12/" and "12/03" becomes "12/03/". Deleting a divider also drops the digit before it.
        private fun manageDateDivider(working: String, start: Int, before: Int) = when (working.length) {
            2, 5 -> if (before <= working.length && start < working.length) working + dividerCharacter else working.dropLast(1)
            else -> working
        }

        // Caps the text at the ten characters of dd/MM/yyyy.
        private fun getEditText(): String = if (input.text.length >= 10)
            input.text.toString().substring(0, 10)
        else
            input.text.toString()

        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
