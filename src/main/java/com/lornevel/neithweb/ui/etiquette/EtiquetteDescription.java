/*
 * Row showing a drawable resource and a text, and tapping it starts the intent when one is
 * supplied.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.neithweb.R;

public class EtiquetteDescription implements Etiquette {

    private int img;
    private String contenu;
    private Intent intent;

    public EtiquetteDescription(int img, String contenu, Intent intent) {
        this.img = img;
        this.contenu = contenu;
        this.intent = intent;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View item = inf.inflate(R.layout.etiquette_description, vp, false);

        ((ImageView) item.findViewById(R.id.etq_desc_img)).setImageResource(img);

        ((TextView) item.findViewById(R.id.etq_desc_txt)).setText(contenu);

        // With a null intent no click listener is set. Otherwise the intent starts from the tapped
        // view's context, and from a non-activity context Android requires FLAG_ACTIVITY_NEW_TASK
        // on it.
        if(intent!=null)
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(intent);
                }
            });
        return item;
    }
}
