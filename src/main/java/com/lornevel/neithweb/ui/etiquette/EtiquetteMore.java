/*
 * Builds a list row that shows a message, with a click listener supplied by the caller; each
 * getView call inflates a fresh etiquette_more layout and ignores the recycled row argument.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteMore implements Etiquette {
    private String msg;
    private View.OnClickListener lstn;

    public EtiquetteMore(String msg, View.OnClickListener lstn) {
        this.msg = msg;
        this.lstn = lstn;
    }

    @Override
    public View getView(LayoutInflater inflater, View row, ViewGroup parent) {
        View rowView = inflater.inflate( R.layout.etiquette_more, parent, false );
        TextView view = rowView.findViewById(R.id.msg);
        view.setText(msg);
        View rl = rowView.findViewById(R.id.rl);
        // The listener is set on the rl container, so a tap anywhere in that area triggers it.
        rl.setOnClickListener(lstn);

        return rowView;

    }
}
