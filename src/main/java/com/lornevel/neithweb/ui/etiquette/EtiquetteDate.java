/*
 * Shows a preformatted date string as a row, inflating a new view on every call.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteDate implements Etiquette {

    private final String stringDate;

    public EtiquetteDate(String string_date) {
        this.stringDate = string_date;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        // vp supplies layout parameters, but the view is not added to it.
        View item = inf.inflate(R.layout.etiquette_date, vp, false);

        ((TextView)item.findViewById(R.id.etq_date)).setText(stringDate);

        return item;
    }
}
