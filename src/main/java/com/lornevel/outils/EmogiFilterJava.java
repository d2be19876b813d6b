package com.lornevel.outils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Classe permettant de désactiver les emogis sur les saisies utilisateurs
 */
public class EmogiFilterJava {

    /**
     * Méthode permettant de désactiver les emojis sur un champ de saisie
     * @param editText champ de saisie sur lequel on désactive les emojis
     */
    public static void disableEmojisEditText(EditText editText) {
        // setFilters replaces every filter already on the field, including any length limit.
        InputFilter emojiFilter = InputFilters.getEditTextFilterEmoji();
        editText.setFilters(new InputFilter[] {emojiFilter});
    }

    /**
     * Méthode permettant de désactiver les emojis sur plusieurs champs de saisie
     * @param editTexts Liste de champs de saisie sur lequels on désactive les emojis
     */
    public static void disableEmojisEditTexts(ArrayList<EditText> editTexts){
        // One filter instance is shared by all the fields. Each field loses any filters it already
        // had.
        InputFilter emojiFilter = InputFilters.getEditTextFilterEmoji();
        for (EditText editText : editTexts){
            editText.setFilters(new InputFilter[] {emojiFilter});
        }
    }
}
