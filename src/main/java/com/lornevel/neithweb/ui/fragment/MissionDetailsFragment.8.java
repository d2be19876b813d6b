package com.lornevel.neithweb.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameCiblage;
import com.lornevel.neithweb.comm.trame.TrameLogTentativeConnexion;
import com.lornevel.neithweb.comm.trame.TramePointage;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.gps.PeageGeoFencing;
import com.lornevel.neithweb.tools.AvancementEtat;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.ui.activity.DocumentActivity;
import com.lornevel.neithweb.ui.helper.AlerteMissionHelper;
import com.lornevel.neithweb.ui.helper.ConnexionPdsHelper;

import java.util.ArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MissionDetailsFragment extends Fragment {
    /**
     * This exact string is both passed as the document name when a PMT is captured and compared in
     * checkPMTAcquise, so changing it stops documents saved under the old name from matching.
     */
    public static String NOM_DOCUMENT_PMT = "prescription m\u00e9dicale de transport (PMT)";

    private Handler uiMsgHandler;
    public Mission mission;
    public Patient patient;

    int clearDlgId;
    private PeageGeoFencing _peageGeoFencing;

    private Boolean isGeoFencing, geofencingAuto;

    private static AppCompatActivity ac;
    protected ServiceConnection serviceConnection;
    private boolean bound;
    private Messenger foreignService;
    private Messenger ourMessenger;

    private Dialog dialog;

    private ArrayList<Document> listeDocumentsMission;

    /**
     * Asks for the transport prescription only when the setting is on and no mission document
     * carries the PMT name. Both answers release the broadcast block, and the dialog cannot be
     * dismissed without answering.
     */
    private void showDialogRappelPMT(final SharedPreferences prefs) {

        final Context ctx = getContext();

        if (prefs.getBoolean("parametres_mission_demande_bon_transport", false)) {
            if (!checkPMTAcquise()){
            AlertDialog.Builder alertDiag = new AlertDialog.Builder(ac, R.style.AlerteTheme);

            LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.alerte_info, null);
            alertDiag.setView(view);

            TextView title = (TextView) view.findViewById(R.id.alerte_info_titre);
            title.setText(R.string.pmt_titre);
            title.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.primary));
            TextView msgError = (TextView) view.findViewById(R.id.alerte_info_msg);
            msgError.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            msgError.setText(R.string.bontransportquestion);

            View ok = view.findViewById(R.id.alerte_info_ok_btn);
            ok.setVisibility(View.GONE);

            ImageView logo = (ImageView) view.findViewById(R.id.alerte_info_img);
            logo.setImageResource(R.drawable.ic_bon_de_transport);

            alertDiag.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);

                    Intent intent = new Intent(ctx, DocumentActivity.class);
                    intent.putExtra("idMission", mission.getIdHorizon());
                    intent.putExtra("idPatient", patient.getIdHorizon());
                    intent.putExtra("nomDOC", NOM_DOCUMENT_PMT);
                    // The number of documents already attached to the mission is passed along with
                    // the new capture.
                    intent.putExtra("qteDoc", listeDocumentsMission.size());
                    intent.putExtra("type", "doc_transport");

                    ac.startActivity(intent);
                    getContacts(true);
                }
            })
            .setNeutralButton("Non", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getContacts(false);
                    AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(false);
                }
            });

            alertDiag.setCancelable(false);
            alertDiag.show();
            }
        }

    }

    /**
     * Looks for a document named exactly NOM_DOCUMENT_PMT, case and accents included. Documents
     * with no name are skipped, and an empty list gives false.
     */
    private boolean checkPMTAcquise(){
        for(Document doc : listeDocumentsMission){
            if(doc.getNom() != null){
                if(doc.getNom().equals(NOM_DOCUMENT_PMT)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the missing-documents reminder for the next status. Broadcasts stay blocked until a
     * button of the PMT reminder releases them. Yes: the documents list opens, then the PMT
     * reminder if rappel is set. The other button: the status advances, unless missing documents
     * are to be reported first.
     */
    private void rappelPieceManquanteDialog(final int spinnerPosition, final ArrayList<PiecesManquantes> piecesNonObtenues, final SharedPreferences param, final Boolean rappel) {
        AlerteMissionHelper.Companion.getInstance(ac).setShouldBlockBroadcast(true);
        AlertDialog.Builder alertDiag = new AlertDialog.Builder(ac, R.style.AlerteTheme);

        LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.alerte_info, null);
        alertDiag.setView(v);

        TextView title = (TextView) v.findViewById(R.id.alerte_info_titre);
        title.setText(R.string.piecemanquantetitre);

        View ok = v.findViewById(R.id.alerte_info_ok_btn);
        ok.setVisibility(View.GONE);

        TextView msgError = (TextView) v.findViewById(R.id.alerte_info_msg);
        msgError.setText(getString(R.string.pminstructions, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))));

        TextView subMsgError = (TextView) v.findViewById(R.id.alerte_info_sub_msg);
        subMsgError.setVisibility(View.VISIBLE);
        subMsgError.setText(getString(R.string.pminstructionssuite, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))));

        alertDiag.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showDialogPiecesManquantes(true, spinnerPosition);
                if(rappel) {
                    showDialogRappelPMT(param);
                }
            }
        }).setNeutralButton(getString(R.string.pmavancerstatut, getString(Statut.getSmartNomStatut(mission.getNextStatut(ac)))), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When missing documents are to be reported, the next dialog takes over and the
                // PMT reminder is not shown from this branch.
                if (param.getBoolean("parametres_mission_envoi_pieces_manquantes", true)){
                    showDialogDeNonAcquisitionPiecesManquantes(piecesNonObtenues);
                } else {
                    // The automatic-geofencing flag is consumed here, so only this one advance is
                    // flagged automatic. A null value counts as false.
                    if(geofencingAuto != null && geofencingAuto){
                        geofencingAuto = false;
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, true);
                    } else {
                        new AvancementEtat(ac, uiMsgHandler, mission.getNextStatut(ac), 13, clearDlgId, isGeoFencing, false);
                    }

                    if(rappel) {
                        showDialogRappelPMT(param);
                    }
                }

            }
        });

        // Not cancelable, so one of the two buttons always runs its handler.
        alertDiag.setCancelable(false);
        alertDiag.show();

    }

    /**
     * Returns "label date" ending in a newline, or an empty string when the date is null, so
     * results can be concatenated directly.
     */
    private String dhIfNotEmpty(DateTime date, int libelle)
    {
        if (date != null)
            return getResources().getString(libelle) + " " + GestionDate.toLeJmaAHmsString(date) + "\n";
        return "";
    }

    private void showAlertePriseDeService(final boolean alerte_pds_hors_rayon, boolean pds, final boolean envoiLog, final float positionLatitude, final float positionLongitude,
                                          final double distance) {
        final SharedPreferences windowPrefs = ac.getSharedPreferences("parametre", 0);
        final ConnexionPdsHelper connexionPdsHelper = new ConnexionPdsHelper(
                windowPrefs.getBoolean("parametres_separation_connexion_pds_cp", false),
                windowPrefs.getBoolean("parametres_kms", true));
        LayoutInflater li = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_kms, null);
        EditText immatriculation = (EditText) promptsView.findViewById(R.id.immatriculation);
        EditText kilometrage = (EditText) promptsView.findViewById(R.id.kilometrage);

        final String stringImmatriculation = immatriculation.getText().toString();
        final String stringKilometrage = kilometrage.getText().toString();
        final long time = System.currentTimeMillis();
        final SharedPreferences.Editor editor = windowPrefs.edit();
        // The UTC timestamp of this attempt serves as its identifier; every log frame written by
        // this call reuses it, so a later accept or cancel belongs to the same attempt.
        final String uuidTentative = new DateTime(DateTimeZone.UTC).toString();

        // Three outcomes. Out of range: the driver is asked, and the log flags are (true, true,
        // false) on accept or (false, true, false) on cancel. With envoiLog: service starts
        // without asking, flags (true, true, true). Otherwise: only a refusal is logged, flags
        // (false, true, false).
        if (alerte_pds_hors_rayon) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
            View alerteKms = li.inflate(R.layout.alerte_pds_hors_rayon, null);
            builder.setView(alerteKms);

            TextView txt2 = (TextView) alerteKms.findViewById(R.id.alerte_statut2_txt);
            txt2.setText(R.string.titre_alerte_pds_hors_rayon);
            TextView txt1 = (TextView) alerteKms.findViewById(R.id.alerte_statut_txt);
            txt1.setText(R.string.titre_alerte_pds_hors_rayon_valider);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //si réponse oui

                    //création trame connexion accepté par l'opérateur
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, true, true, false)));

                    connexionPdsHelper.setPdsActive(true);
                    // apply() updates the in-memory preferences at once, so avancermission reading
                    // windowPrefs already sees the service as started.
                    editor.putBoolean("parametres_pds", true);
                    editor.apply();
                    // The clock is read again on acceptance because the answer can come long after
                    // the dialog opened; the envoiLog branch uses the time captured at the start
                    // instead.
                    final long timestamp = System.currentTimeMillis();
                    MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, timestamp, "-1", "-1"), timestamp));

                    avancermission(windowPrefs);

                }
            });

            builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, false, true, false)));
                }
            });

            builder.show();
        } else if (envoiLog) {

            MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, true, true, true)));
            connexionPdsHelper.setPdsActive(true);
            editor.putBoolean("parametres_pds", true);
            editor.apply();

            MyDataBase.getInstance(ac).Trame().insert(Trame.pointage(new TramePointage(Identification.getInstance().getChauffeur(), 1, time, "-1", "-1"), time));

            avancermission(windowPrefs);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
            View alerteKms = li.inflate(R.layout.alerte_pds_hors_rayon, null);
            builder.setView(alerteKms);

            TextView txt2 = (TextView) alerteKms.findViewById(R.id.alerte_statut2_txt);
            txt2.setText(R.string.titre_alerte_pds_hors_rayon);
            TextView txt1 = (TextView) alerteKms.findViewById(R.id.alerte_statut_txt);
            txt1.setVisibility(View.GONE);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MyDataBase.getInstance(ac).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(uuidTentative, positionLatitude, positionLongitude, distance, false, true, false)));
                }
            });

            builder.show();
        }

    }

    /**
     * Records the current position as the pickup (1) or drop-off (2) point of the mission, then
     * confirms with a toast.
     */
    private void cible(final int typePos) {
        final long timestamp = System.currentTimeMillis();
        final Location location = GpsCallback.getInstance().getCurrentLocation();
        // With no fix yet, nothing is recorded and no toast is shown.
        if (location == null)
            return;

        // The GPS fix time is kept apart from the two current times that follow.
        final DateTime dateHeureGps = new DateTime(location.getTime()).withZone(DateTimeZone.UTC);
        final double aLatitude = location.getLatitude();
        final double aLongitude = location.getLongitude();
        final float aRelementArrondi = location.getBearing();
        // Location speed is in metres per second; multiplying by 3.6 gives km/h, rounded to the
        // nearest integer, so 10 m/s is sent as 36.
        final int aVitesseGPS = (int) Math.round(location.getSpeed() * 3.6);
        final int aNbrSatellites = GpsCallback.getInstance().getNbrSatellites();
        final Localisation localisation = new Localisation(dateHeureGps.toString(),
                new DateTime().withZone(DateTimeZone.UTC).toString(), new DateTime().withZone(DateTimeZone.UTC).toString(),
                aLatitude, aLongitude, aRelementArrondi, aVitesseGPS, aNbrSatellites, 0);
        // 1 : prise en charge, 2 : dépose
        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiCiblage(new TrameCiblage(localisation, typePos == 1, mission.getIdHorizon(), timestamp)));

        // The frame was built from typePos == 1, so any other value is sent as a drop-off; this
        // label only affects the toast.
        final String ciblage;
        if (typePos == 1)
            ciblage = "PEC";
        else if (typePos == 2) {
            ciblage = "dépose";
        } else {
            ciblage = "???";
        }
        Toast.makeText(NeithWeb.getInstance().currentContext(), "Ciblage de la position actuelle pour la " + ciblage + " effectué.", Toast.LENGTH_SHORT).show();
    }

    public void setIncomingHandler(Handler handler) {
        // Until this is called, getOurMessenger returns null.
        ourMessenger = new Messenger(handler);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The service is bound by explicit component name through the application context, and
        // onStop must unbind through that same context.
        Intent i = new Intent();
        i.setClassName("com.ptvag.navigation.app", "com.ptvag.navigation.ri.RIService");
        ac.getApplicationContext().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

        _peageGeoFencing = PeageGeoFencing.Companion.getInstance(ac);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinding only when bound avoids unbinding a connection that was never established.
        if (bound) {
            ac.getApplicationContext().unbindService(serviceConnection);
            bound = false;
        }

        // Dismissing here stops a dialog from outliving the visible fragment.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public Messenger getForeignService()
    {
        return foreignService;
    }

    public boolean isBound() { return bound; }

    public Messenger getOurMessenger()
    {
        return ourMessenger;
    }

}
