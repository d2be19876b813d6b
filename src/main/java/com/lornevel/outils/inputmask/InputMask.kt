/*
 * Base for text masks on an EditText: subclasses supply a watcher and validity rule, and listen()
 * attaches that watcher.
 */
package com.lornevel.outils.inputmask

import android.text.TextWatcher
import android.widget.EditText

abstract class InputMask(val input: EditText) {

    open var edited = false

    open val dividerCharacter: String = "-"

    abstract fun isValid(string: String): Boolean

    abstract val mDateEntryWatcher: TextWatcher

    fun listen() = input.addTextChangedListener(mDateEntryWatcher)

}
