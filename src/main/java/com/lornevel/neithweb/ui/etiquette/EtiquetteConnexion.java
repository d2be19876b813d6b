/*
 * Row with a title and an edit field prefilled with value, built afresh on each getView with its
 * holder stored in the view's tag.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteConnexion implements Etiquette {

    private ViewHolder holder;
    private String titre;
    /**
     * Initial field text only: edits in the EditText are not copied back, so getValue returns the
     * constructor or setValue string.
     */
    private String value;

    public EtiquetteConnexion(String titre, String value) {
        this.titre = titre;
        this.value = value;
    }



    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_connexion, null);
        holder = new ViewHolder();
        holder.tvTitre = (TextView) item.findViewById(R.id.champ_titre);
        holder.etChamp = (EditText) item.findViewById(R.id.champ);
        holder.tvTitre.setText(titre);
        holder.etChamp.setText(value);

        item.setTag(holder);

        return item;
    }

    public String getValue() {
        return value;
    }

    /**
     * Takes effect the next time getView builds the row.
     */
    public void setValue(String value) {
        this.value = value;
    }

    private static class ViewHolder {
        TextView tvTitre;
        EditText etChamp;
    }
}
