/*
 * Supplies an InputFilter that rejects typed or pasted text holding surrogate or other-symbol
 * characters, such as emoji; any other input passes unchanged.
 */
package com.lornevel.outils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {

    public static InputFilter getEditTextFilterEmoji() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));

                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        // One such character blanks the whole inserted chunk, not just itself;
                        // returning null keeps the source as typed.
                        return "";
                    }
                }
                return null;
            }
        };
    }
}
