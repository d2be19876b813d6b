/*
 * Formats an EditText as hours:minutes while the user types and checks finished entries. Each
 * change is cut to five characters, gains a colon after the second digit, and is written back with
 * the cursor at the end.
 */
package com.lornevel.outils.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TimeInputMask(input: EditText) : InputMask(input) {

    override var edited: Boolean = false

    override val dividerCharacter: String = ":"

    override fun isValid(string: String): Boolean {
        string.split(":").run {
            // Requiring at least two parts keeps this[1] in range; "12:30:00" still fails the size
            // == 2 check.
            val hours = if (size - 1 >= 1) this[0].toIntOrNull() else null
            val mins = if (size - 1 >= 1) this[1].toIntOrNull() else null
            return size == 2 && hours != null && mins != null &&
                    (0..23).contains(hours) && (0..59).contains(mins)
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

            val manageTimeDivider = manageTimeDivider(working, start, before)

            // Set before setText, which calls this listener again.
            edited = true
            input.apply {
                setText(manageTimeDivider)
                setSelection(text.length)
            }
        }

        private fun manageTimeDivider(working: String?, start: Int, before: Int) = when {
            // Typing "1" to "12" (start 1, before 0) gives "12:"; deleting the colon from "12:"
            // (start 2) also drops a digit, giving "1".
            working!!.length == 2 -> if (before <= 2 && start < 2) working + dividerCharacter else working.dropLast(1)
            else -> working
        }

        private fun getEditText(): String = if (input.text.length >= 5)
            input.text.toString().substring(0, 5)
        else
            input.text.toString()

        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
