/*
 * Builds a summary row for the upcoming course. The constructor copies the times, pickup address
 * and role code out of a Course. getView then fills a freshly inflated etiquette_prochaine_course
 * layout from those copies. Date and hour texts go through GestionDate formatters and
 * Html.fromHtml, so the string resources can carry HTML markup.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.Course;
import com.lornevel.neithweb.tools.GestionDate;

import org.joda.time.DateTime;

public class EtiquetteProchaineCourse implements Etiquette {

    private String titre;
    private DateTime date, depart, charge;
    private String qualite;
    private Adresse lieuCharge;

    /**
     * Values are read from the course once here, so later reassigning fields on the Course doesn't
     * change this row; course must be non-null.
     */
    public EtiquetteProchaineCourse( String titre, Course course, String qualité) {
        this.titre = titre;
        // date and depart both take the departure time: one is shown as a calendar date, the other
        // as hour and minute.
        this.date = course.getDepart();
        this.depart = course.getDepart();
        this.charge = course.getCharge();
        this.lieuCharge = course.getLieuCharge();
        this.qualite = qualité;

    }

    @Override
    public View getView(LayoutInflater inflater, View row, ViewGroup parent) {
        View rowView = inflater.inflate( R.layout.etiquette_prochaine_course, parent, false );

        TextView textViewTitre = (TextView) rowView.findViewById(R.id.next_course_titre);
        textViewTitre.setText(titre);

        TextView textViewDate = (TextView) rowView.findViewById(R.id.next_course_le_date);
        textViewDate.setText(Html.fromHtml(rowView.getResources().getString(R.string.date_course, GestionDate.toJmaString(date))));

        TextView textViewHDepart = (TextView) rowView.findViewById(R.id.next_course_h_depart);
        textViewHDepart.setText(Html.fromHtml(rowView.getResources().getString(R.string.hm_depart_base, GestionDate.toHeureMinuteString(depart))));

        TextView  textViewHChrgement = (TextView) rowView.findViewById(R.id.next_course_prise_en_charge);
        // lieuCharge must be non-null here because its toString is called.
        textViewHChrgement.setText(Html.fromHtml(rowView.getResources().getString(R.string.prise_en_charge, GestionDate.toHeureMinuteString(charge), lieuCharge.toString())));

        TextView textViewQualite = rowView.findViewById(R.id.next_course_qualite);
        // Only the exact code "C" selects the chauffeur wording. Any other non-null value falls
        // back to the equipier wording, and a null qualite would throw here.
        String qualiteTraduite = qualite.equals("C") ?
                rowView.getResources().getString(R.string.de_chauffeur) :
                rowView.getResources().getString(R.string.d_equipier) ;
        textViewQualite.setText(Html.fromHtml(rowView.getResources().getString(R.string.qualite, qualiteTraduite)));

        return rowView;
    }

}
