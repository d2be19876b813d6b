/*
 * Blocks emoji and similar pictographic or combined characters from being typed or pasted into
 * EditText fields. The three functions build the same InputFilter and differ only in what they
 * attach it to: one field, a list, or a list that may hold nulls. The filter scans the inserted
 * text and, on the first match, rejects the whole insertion by returning an empty string;
 * returning null accepts the text unchanged.
 */
package com.lornevel.outils

import android.widget.EditText
import android.text.InputFilter

class EmogiFilter {
    companion object {
        /**
         * Replaces every filter already on the field, so a length limit or any other filter set
         * earlier is dropped.
         */
        fun disableEmojisEditText(editText: EditText) {
            val filter = InputFilter { source, start, end, dest, dstart, dend ->
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    when (type) {
                        Character.LOWERCASE_LETTER.toInt() -> {
                            // The index + 1 < end test keeps the look-ahead inside the inserted
                            // range; a letter followed by a combining mark, such as "e" plus
                            // U+0301, rejects the whole insertion even though it forms an accented
                            // letter.
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        // Punctuation followed by a combining mark, as in the keycap form of "#",
                        // is rejected without needing the enclosing mark.
                        Character.OTHER_PUNCTUATION.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                            == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.MATH_SYMBOL.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.DECIMAL_DIGIT_NUMBER.toInt() -> {
                            // Matches keycap sequences: a digit, then a non-spacing mark such as
                            // U+FE0F, then an enclosing mark such as U+20E3; a plain digit passes.
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt() && index+2 < end && Character.getType(source[index + 2])
                                == Character.ENCLOSING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        // Any surrogate half rejects the text, so every character outside the
                        // Basic Multilingual Plane is refused, emoji or not; OTHER_SYMBOL covers
                        // single-char symbols such as U+2764.
                        Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt(), 42 -> {
                            return@InputFilter ""
                        }
                    }
                }
                // Nothing matched, so null tells the framework to keep the inserted text as it is.
                null
            }
            editText.filters = arrayOf(filter)
        }


        fun disableEmojisEditTexts(editTexts:ArrayList<EditText>){
            // One filter instance is shared by all the fields; it holds no state between calls, so
            // each field is filtered independently.
            val filter = InputFilter { source, start, end, dest, dstart, dend ->
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    when (type) {
                        Character.LOWERCASE_LETTER.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.OTHER_PUNCTUATION.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.MATH_SYMBOL.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.DECIMAL_DIGIT_NUMBER.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt() && index+2 < end && Character.getType(source[index + 2])
                                == Character.ENCLOSING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt(), 42 -> {
                            return@InputFilter ""
                        }
                    }
                }
                null
            }

            for(editText in editTexts) {
                // As in disableEmojisEditText, the existing filters on each field are replaced.
                editText.filters = arrayOf(filter)
            }
        }

        fun disableEmojisEditTextsI(editTexts:ArrayList<EditText?>){

            // This is the same filter as in the other two functions, so a change to the rules has
            // to be made in all three.
            val filter = InputFilter { source, start, end, dest, dstart, dend ->
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    when (type) {
                        Character.LOWERCASE_LETTER.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.OTHER_PUNCTUATION.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.MATH_SYMBOL.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.DECIMAL_DIGIT_NUMBER.toInt() -> {
                            if (index + 1 < end && Character.getType(source[index + 1])
                                == Character.NON_SPACING_MARK.toInt() && index+2 < end && Character.getType(source[index + 2])
                                == Character.ENCLOSING_MARK.toInt()
                            ) {
                                return@InputFilter ""
                            }
                        }
                        Character.SURROGATE.toInt(), Character.OTHER_SYMBOL.toInt(), 42 -> {
                            return@InputFilter ""
                        }
                    }
                }
                null
            }


            for(editText in editTexts) {
                // The safe call skips null entries instead of failing.
                editText?.filters = arrayOf(filter)
            }
        }

    }
}
