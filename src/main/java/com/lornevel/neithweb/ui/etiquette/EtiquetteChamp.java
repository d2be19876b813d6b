/*
 * Row with a title, an edit field prefilled with value, and a button that runs the given listener,
 * with emoji input disabled on the field. value is only copied into the field when the view is
 * built, and nothing writes the user's edits back. So getValue returns what was last passed in,
 * and setValue shows up only on the next getView.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.outils.EmogiFilterJava;

public class EtiquetteChamp implements Etiquette {

    /**
     * Replaced on each getView, so it refers only to the most recently built row.
     */
    private ViewHolder holder;
    private String titre;
    private String value;
    private String nomBouton;
    View.OnClickListener onClickListener;

    public EtiquetteChamp(String titre, String value, String nomBouton, View.OnClickListener onClickListener) {
        this.titre = titre;
        this.value = value;
        this.nomBouton = nomBouton;
        this.onClickListener = onClickListener;
    }



    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_champ, null);
        holder = new ViewHolder();
        holder.tvTitre = (TextView) item.findViewById(R.id.champ_titre);
        holder.etChamp = (EditText) item.findViewById(R.id.champ);
        holder.btBouton = (Button) item.findViewById(R.id.champ_bouton);

        holder.tvTitre.setText(titre);
        holder.etChamp.setText(value);
        holder.btBouton.setText(nomBouton);

        holder.btBouton.setOnClickListener(onClickListener);
        item.setTag(holder);

        EmogiFilterJava.disableEmojisEditText(holder.etChamp);

        return item;
    }

    /**
     * Returns the stored string, not the current EditText content.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private static class ViewHolder {
        TextView tvTitre;
        EditText etChamp;
        Button btBouton;
    }
}
