package com.lornevel.outils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.lornevel.neithweb.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Builds text that starts with a font glyph. The glyph codes come from a name-to-code table read
 * from a raw resource.
 */
public class IconUtils {

    /**
     * Stays null until the first load. createIconWithText fills it on first use.
     */
    private static Map<String, String> iconMap;

    /**
     * Rebuilds the table from scratch. Each line is split on commas and the first two fields are
     * trimmed. Lines with fewer than two fields are skipped, and a repeated name keeps the last
     * code. On a read error the table keeps whatever was read before it.
     */
    public static void loadIconMap(Context context) {

        iconMap = new HashMap<>();

        InputStream inputStream = context.getResources().openRawResource(R.raw.glyphs);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Diviser chaque ligne en nom et code
                String[] parts = line.split(",");
                if (parts.length >= 2) {
                    String name = parts[0].trim();
                    String code = parts[1].trim();
                    iconMap.put(name, code);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Crée un SpannableString avec l'icône Glyphicons.
     *
     * @param context     Le contexte de l'application.
     * @param glyphName   Le nom de l'icône à utiliser.
     * @param text        Le texte associé à l'icône.
     * @param color       La couleur de l'icône (null pour la couleur par défaut).
     * @return Un SpannableString contenant l'icône et le texte.
     */
    public static SpannableString createIconWithText(Context context, String glyphName, String text, String color) {

        if (iconMap == null) {
            loadIconMap(context);
        }

        String iconCode = iconMap.get(glyphName);

        // An unknown or null name gives the plain text with no spans.
        if (iconCode == null) {
            // Si aucun code d'icône n'est trouvé, retournez le texte seul
            return new SpannableString(text);
        }

        String unescapedIconCode = unescapeJava(iconCode);

        // The tab and space separate the icon from the text. The spans below cover only indices 0
        // to iconLength, so the text keeps its own style.
        SpannableString spannableString = new SpannableString(unescapedIconCode + "\t " + text);

        // Charger la police des icônes
        Typeface typeface =  Typeface.createFromAsset(context.getAssets(), "glyphicons-halflings-regular.ttf");

        // Appliquer la police aux caractères d'icône
        int iconLength = unescapedIconCode.length();
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, iconLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Optionnel: Ajuster la taille de l'icône
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, iconLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Optionnel: Appliquer une couleur à l'icône
        if (color != null) {
            spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(color)), 0, iconLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;

    }

    public static String unescapeJava(String input) {
        return StringEscapeUtils.unescapeJava(input);
    }

}
