package com.lornevel.outils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Accepts "FF0000" or "#FF0000". Unparseable text throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static int parseColor(String colorString) {
        // Ajoutez un préfixe # à la chaîne de couleur si nécessaire
        if (!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }

        // Convertissez la chaîne de couleur en entier
        return Color.parseColor(colorString);
    }
}
