/*
 * Loads the Glyphicons font from the app assets on first use and returns the same cached Typeface
 * afterwards.
 */
package com.lornevel.outils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class GlyphiconManager {

    private static Map<String, Typeface> iconTypefaceCache = new HashMap<>();

    public static Typeface getTypeface(Context context) {
        // Only the first call reads the context's assets; later calls return the cached font
        // whatever context they pass.
        if (!iconTypefaceCache.containsKey("glyphicons")) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "glyphicons-halflings-regular.ttf");
            iconTypefaceCache.put("glyphicons", typeface);
        }
        return iconTypefaceCache.get("glyphicons");
    }
}
