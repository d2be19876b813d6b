/*
 * Shows a group heading whose name comes from the contact_groupe string array, with idGroupe as a
 * 1-based index: id 1 gives the first entry, and 0 or a value past the array's length throws.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteGroupe implements Etiquette {

    private int idGroupe;

    public EtiquetteGroupe(int id) {
        this.idGroupe = id;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_groupe, vp, false);

        ((TextView) item.findViewById(R.id.nom_groupe)).setText(item.getResources().getStringArray(R.array.contact_groupe)[idGroupe-1]);

        item.findViewById(R.id.rl).setOnClickListener(null);

        return item;
    }
}
