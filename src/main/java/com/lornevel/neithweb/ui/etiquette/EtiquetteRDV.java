/*
 * Builds the row for one mission appointment and lets the user cancel it from a dialog. getView
 * first re-reads the mission from the local database. If the mission is still stored, it inflates
 * etiquette_rdv and fills the status colour, icons, transport type, simultaneous marker, pickup
 * and appointment times, patient identity and from/to addresses. Otherwise it writes a no-mission
 * message into the passed row. Confirming a cancellation updates the held Mission, saves it and
 * stores a cancellation Trame in the database.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAnnulation;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EtiquetteRDV implements Etiquette {

    private Activity ac;
    private Mission mission;
    /**
     * When true, a mission in a simultaneous group shows a patient count instead of the group
     * icon.
     */
    private boolean nbSimul;
    private Patient patient;
    /**
     * card and first_btn are reassigned on each getView and read by the cancel dialog at click
     * time, so the dialog acts on the views from this instance's latest getView call.
     */
    RelativeLayout card;
    Button first_btn;

    public EtiquetteRDV(Activity ac, Mission mission) {
        this.ac = ac;
        this.mission = mission;
        nbSimul = false;
        // patient is read once here; mission must be non-null.
        this.patient = mission.getClientMobile();
    }

    public EtiquetteRDV(Activity ac, Mission mission, boolean nbSimul) {
        this.ac = ac;
        this.mission = mission;
        this.nbSimul = nbSimul;
        this.patient = mission.getClientMobile();
    }

    @Override
    public View getView(LayoutInflater inflater, View row, ViewGroup parent) {
        // The database copy m only serves as an existence check; every displayed value below comes
        // from the Mission held since construction.
        Mission m = MyDataBase.getInstance(ac).RDV().getMission(mission.getId());
        if (m != null) {
            View rowView = inflater.inflate(R.layout.etiquette_rdv, parent, false);

            // The status colour is resolved up front but applied only when the mission is neither
            // cancelled nor awaiting cancellation.
            int couleur = ac.getResources().getColor(Statut.getIdColor(mission.getStatut()));

            card = rowView.findViewById(R.id.card);
            first_btn = rowView.findViewById(R.id.button3);

            // Cancelled or pending missions get a red card and a hidden cancel button, so this row
            // offers no second cancellation.
            if (mission.isAnnuler() || mission.isAnnulationEnAttente()) {
                card.setBackgroundColor(Color.RED);
                first_btn.setVisibility(View.INVISIBLE);
            } else {
                card.setBackgroundColor(couleur);
            }

            ImageView imgStatut = rowView.findViewById(R.id.statut);
            imgStatut.setImageResource(Statut.getStatutIcone(mission.getStatut()));

            ImageView imgTypeCourse = rowView.findViewById(R.id.type_course);
            imgTypeCourse.setImageResource(Mission.getTypeIcone(mission.getTypeCourse(), mission.getStatut()));

            ImageView imgRetour = rowView.findViewById(R.id.img);
            imgRetour.setVisibility(View.INVISIBLE);

            TextView viewTvTypeTransport = rowView.findViewById(R.id.type_transport);
            viewTvTypeTransport.setText(mission.getTypeTransport());

            first_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ac);
                    alert.setTitle(R.string.annulation);
                    alert.setMessage(R.string.saisie_motif_annulation);

                    final EditText motif = new EditText(ac);
                    motif.setInputType(InputType.TYPE_CLASS_TEXT);
                    alert.setView(motif);

                    alert.setPositiveButton(R.string.valid, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String motif_annulation = motif.getText().toString();
                            // On confirm, the typed reason (possibly empty) is stored, the mission
                            // is flagged cancelled with statut 100, and the row is recoloured at
                            // once without waiting for a rebind.
                            mission.setMotif_annulation(motif_annulation);
                            mission.setAnnuler(true);
                            card.setBackgroundColor(Color.RED);
                            first_btn.setVisibility(View.INVISIBLE);
                            mission.setStatut(100);
                            // The updated mission is written back through the RDV insert before
                            // the cancellation Trame is built.
                            MyDataBase.getInstance(ac).RDV().insert(mission);

                            // getIdHorizon() is turned into text by concatenating an empty string,
                            // and the same reason text goes into the TrameAnnulation.
                            TrameAnnulation annul = new TrameAnnulation(mission.getIdHorizon() + "", motif_annulation);

                            MyDataBase.getInstance(ac).Trame().insert(Trame.annulation(annul));

                            Toast toast = Toast.makeText(ac, R.string.confirmation_annulation, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });
                    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                            dialog.cancel();
                        }
                    });

                    alert.show();
                }
            });

            if (mission.isUrgent()) {
                TextView viewTvSamu = rowView.findViewById(R.id.samu);
                // Only urgent missions get the fixed SAMU label.
                viewTvSamu.setText("SAMU");
            }

            // A -1 from the Simultane lookup means no simultaneous group, so neither marker is
            // touched.
            if (MyDataBase.getInstance(ac).Simultane().getIdSimultane(mission.getIdHorizon()) != -1) {
                ImageView simul = rowView.findViewById(R.id.simul);
                TextView nb = rowView.findViewById(R.id.nbSimul);
                if (nbSimul) {
                    // The count is the size of the mission's simultaneous patient list; for
                    // example, three patients give num_simul formatted with 3.
                    String nblabel = rowView.getResources().getString(R.string.num_simul, mission.getPatientsSimultanes().size());
                    nb.setText(nblabel);
                    nb.setVisibility(View.VISIBLE);
                    simul.setVisibility(View.GONE);
                } else {
                    simul.setImageResource(R.drawable.fa_users);
                }
            }

            TextView viewTvDh = rowView.findViewById(R.id.dh_pec);
            // The PEC time is converted to UTC before formatting and suffixed with (PEC).
            viewTvDh.setText(GestionDate.smartDateTimeToString(
                    new DateTime(mission.getDhTheorique().getDh_pec()).withZone(DateTimeZone.UTC)) +" (PEC)");

            // The RDV line is filled only when dh_rdv differs from the epoch instant 0. Both sides
            // are built in the same default zone, so the string comparison matches only that exact
            // instant.
            if (!new DateTime(mission.getDhTheorique().getDh_rdv()).toString().equals(new DateTime(0).toString())) {

                TextView viewTvDhRDV = rowView.findViewById(R.id.dh_rdv);
                viewTvDhRDV.setText(GestionDate.smartDateTimeToString(
                        new DateTime(mission.getDhTheorique().getDh_rdv()).withZone(DateTimeZone.UTC)) +" (RDV)");
            }

            TextView viewNomPatient = rowView.findViewById(R.id.patient);
            viewNomPatient.setText(patient.getIdentite());

            TextView viewAddr = rowView.findViewById(R.id.adresse);
            // The address text is a "De :" block with the pickup address, then an "A :" block with
            // the drop-off address, each label on its own line.
            String strAddr = "De :\n";
            strAddr += mission.getPec().formatDetailsMission();
            strAddr += "\nA :\n";
            strAddr += mission.getDepose().formatDetailsMission();
            SpannableStringBuilder spanregister = new SpannableStringBuilder(strAddr);
            // Both labels are 5 characters including their line breaks, so indexOf plus 5 covers
            // exactly the label. With pickup text "X", "De :\n" spans 0 to 5 and "\nA :\n" spans 6
            // to 11.
            spanregister.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    strAddr.indexOf("De :\n"),
                    strAddr.indexOf("De :\n") + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanregister.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    strAddr.indexOf("\nA :\n"),
                    strAddr.indexOf("\nA :\n") + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewAddr.setText(spanregister);

            return rowView;
        }else{
            // When the mission is no longer stored, no layout is inflated: the passed row must
            // already contain a no_mission view, whose text names the mission's id.
            TextView view = row.findViewById(R.id.no_mission);
            view.setText(ac.getString(R.string.no_mission, mission.getIdHorizon()));

            return row;
        }
    }
}
