/*
 * Builds a section heading row with an icon and a title. Each getView inflates a fresh
 * etiquette_titre layout, tints the icon with the teal_2 colour, and sets no click listener on its
 * rl area.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteTitre implements Etiquette {
    private String titre;
    private int icone;

    /**
     * icone is a drawable resource id, passed straight to setImageResource.
     */
    public EtiquetteTitre(int icone, String titre) {
        this.icone = icone;
        this.titre = titre;
    }

    @Override
    public View getView(LayoutInflater inflater, View row, ViewGroup parent) {
        View rowView = inflater.inflate( R.layout.etiquette_titre, parent, false );
        TextView view = rowView.findViewById(R.id.titre);
        view.setText(titre);

        ImageView img = rowView.findViewById(R.id.icone);
        img.setImageResource(icone);
        img.setColorFilter(rowView.getContext().getResources().getColor(R.color.teal_2));

        View rl = rowView.findViewById(R.id.rl);
        rl.setOnClickListener(null);

        return rowView;

    }
}
