/*
 * Renders a list row for a problematique and checks the local database each time the row is built.
 * getView looks the record up by getIdHorizon(). When no record is stored, it shows the empty
 * layout with a message naming that id. Otherwise it inflates the regular etiquette_problematique
 * layout.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.db.MyDataBase;

public class EtiquetteProbematique implements Etiquette {

    private Activity ac;
    private Problematique problematique;

    public EtiquetteProbematique(Activity ac, Problematique p) {
        this.ac = ac;
        this.problematique = p;
    }

    public Activity getAc() {
        return ac;
    }

    public void setAc(Activity ac) {
        this.ac = ac;
    }

    public Problematique getProblematique() {
        return problematique;
    }

    public void setProblematique(Problematique problematique) {
        this.problematique = problematique;
    }

    @Override
    public View getView(LayoutInflater inflater, View row, ViewGroup parent) {
        // Only the id of the held problematique is used, so setProblematique changes which record
        // the next getView looks for.
        Problematique p = MyDataBase.getInstance(ac).Problematique().getProblematique(problematique.getIdHorizon());
        if (p == null) {
            View rowView = inflater.inflate( R.layout.etiquette_problematique_empty, parent, false );

            TextView view = rowView.findViewById(R.id.no_problematique);
            // The id is passed as the format argument of the no_problematique string.
            view.setText(ac.getString(R.string.no_problematique, problematique.getIdHorizon()));

            return rowView;
        }else{
            View rowView = inflater.inflate( R.layout.etiquette_problematique, parent, false );
            return rowView;
        }
    }
}
