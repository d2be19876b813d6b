/*
 * Row with a single button labelled nomBouton that calls the listener given at construction. Each
 * getView inflates a new view and stores a holder for it in the view's tag.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lornevel.neithweb.R;

public class EtiquetteBouton implements Etiquette {

    private ViewHolder holder;
    private String nomBouton;
    View.OnClickListener onClickListener;

    public EtiquetteBouton(String nomBouton, View.OnClickListener onClickListener) {
        this.nomBouton = nomBouton;
        this.onClickListener = onClickListener;
    }



    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        // Inflated with a null parent, so the layout root's own layout parameters are dropped, and
        // v and vp go unused.
        View item = inf.inflate(R.layout.etiquette_bouton, null);
        holder = new ViewHolder();
        holder.btBouton = (Button) item.findViewById(R.id.champ_bouton);
        holder.btBouton.setText(nomBouton);

        holder.btBouton.setOnClickListener(onClickListener);
        item.setTag(holder);

        return item;
    }
    private static class ViewHolder {
        Button btBouton;
    }
}
