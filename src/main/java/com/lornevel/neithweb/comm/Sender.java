/*
 * Runs a background loop, once a second, that drives outgoing MQTT traffic while the client is
 * connected. Each pass takes one pending frame from the frame table. Frames older than 24 hours
 * are deleted; the others get a next-retry time with exponential backoff and a higher send count,
 * then are published with a listener that updates the table on the outcome. When no frame is
 * pending and nothing has been sent for the ping timeout plus 10 s, the loop may send a ping and
 * uploads vehicle-report attachments, then step attachments. The static publish methods are the
 * shared send path used by other classes.
 */
package com.lornevel.neithweb.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointe;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculePieceJointeEtape;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TramePing;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.TrameTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.tools.UploadFile;
import com.lornevel.neithweb.tools.bilanvehicule.UploadBilanVehiculeEtapePieceJointe;
import com.lornevel.neithweb.tools.bilanvehicule.UploadBilanVehiculePieceJointe;

import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class Sender extends Thread {
    private static final String TAG = Sender.class.toString();
    private Context ctx;
    /**
     * Cleared only when the sleep is interrupted, which ends run.
     */
    private boolean running;
    /**
     * Time of the last successful frame publish or ping. It starts at construction, so the first
     * idle check waits a full interval.
     */
    private Date dhLastSend;
    private Date dhLastConnection;
    /**
     * Time of the last disconnection alert. It starts at construction, so the first alert waits
     * one full alert period.
     */
    private Date dhMessageAlerte;

    public Sender(Context ctx) {
        this.ctx = ctx;
        running = true;
        dhLastSend = new Date();
        dhMessageAlerte = new Date();
        dhLastConnection = new Date();
    }

    @Override
    public void run() {
        Looper.prepare();

        MyDataBase db = MyDataBase.getInstance(ctx);
        final TrameTable trameTable = db.Trame();
        final BilanVehiculePieceJointeTable bilanVehiculePieceJointeTable = db.getBilanVehiculePieceJointeTable();
        final BilanVehiculePieceJointeEtapeTable bilanVehiculePieceJointeEtapeTable = db.getBilanVehiculePieceJointeEtapeTable();
        final UploadBilanVehiculePieceJointe uploadBilanVehiculePieceJointe = new UploadBilanVehiculePieceJointe(ctx);
        final UploadBilanVehiculeEtapePieceJointe uploadBilanVehiculeEtapePieceJointe = new UploadBilanVehiculeEtapePieceJointe(ctx);

        while (running) {
            // Nothing is sent while disconnected. The pass just sleeps and checks again.
            if (InitialisationComm.getInstance().isConnected()) {
                // => envoyer les trames non acquitées.
                final Trame trame = trameTable.getAEnvoyer();

                // s'il y a une trame non acquittée, on l'envoie.
                if (trame != null) {

                    // Si la trame a été envoyée il y a plus de 24h sans succès, on la supprime
                    long dt = new Date().getTime() - trame.getTimeSend();

                    // 24 * 60 * 60 * 1000 = 86,400,000 ms, measured from the frame's getTimeSend
                    // value.
                    if (dt > 24 * 60 * 60 * 1000) {
                        // Effacer de la base
                        trameTable.delete(trame.getIdTrame());
                    } else {
                        // Il faut planifier le prochain envoi
                        long offset = Math.round(Math.pow(2.0, trame.getSendCount() - 1)) * 5 * 60 * 1000;
                        trame.setTimeOutAcq(new Date().getTime() + offset);
                        trameTable.updateTimeOutAcq(trame);
                        trame.setSendCount(trame.getSendCount() + 1);
                        trameTable.updateSendCount(trame);
                        // Envoyer la trame
                        publish(trame, new ActionListener(ctx, ActionListener.Action.TENTATIVE_PUBLISH) {
                            @Override
                            protected void publishSuccess() {
                                super.publishSuccess();
                                // Une trame dont l'idAcq est à 0 doit être supprimée
                                if (trame.getIdAcq() == 0) trameTable.delete(trame.getIdTrame());
                                dhLastSend = new Date();
                            }

                            @Override
                            protected void publishFailure(Throwable exception) {
                                super.publishFailure(exception);
                                Log.d("IMqttActionListener", String.format("Message NOT send >> %1$s", trame.getJson()));
                                // la trame sera renvoyé au prochain boucle.
                                trame.setTimeOutAcq(0);
                                trameTable.updateTimeOutAcq(trame);
                            }
                        });
                    }

                } else {
                    // Rien n'a été envoyé depuis le délai de ping augmenté de 10 secondes
                    if ((new Date().getTime() - dhLastSend.getTime()) >= InitialisationComm.getInstance().getNeithWebPingTimeout() * 1000 + 10000) {
                        // Sinon, envoyer un ping s'il faut renouveller le timeout de neithme
                        if (InitialisationComm.getInstance().getDhExchangeNeithWeb() != null && ChronoUnit.SECONDS.between(InitialisationComm.getInstance().getDhExchangeNeithWeb(), LocalDateTime.now()) > 70L) {
                            // S'il n'y a pas d'échange neithweb depuis un certain temps, on envoie ce message pour provoquer un nouvel échange.
                            publish(Trame.envoiPing(new TramePing()));
                            Log.d("grom", "send ping");
                            dhLastSend = new Date();
                            Log.d(Sender.class.getName(), "Processus d'envoie de pièce jointe");
                        }
                        // Uploads run whenever the idle threshold is reached, whether or not a
                        // ping was sent. dhLastSend is reset only by a ping, so later passes can
                        // start uploads again.
                        uploadBilanVehiculePieceJointe.upload(bilanVehiculePieceJointeTable.findByBilanSyncho(), true, new UploadFile.OnComplete() {
                            @Override
                            public void onComplete(List _uploaded) {
                                Log.d(Sender.class.getName(), _uploaded.size() + " pièces liés au bilan envoyées");
                                // Only the entries reported as uploaded are deleted. Step
                                // attachments are uploaded only after the report attachments
                                // finish, from inside this callback.
                                for (BilanVehiculePieceJointe pj: (List<BilanVehiculePieceJointe>) _uploaded) {
                                    bilanVehiculePieceJointeTable.delete(pj);
                                }

                                List<BilanVehiculePieceJointeEtape> etapePieceJointes = bilanVehiculePieceJointeEtapeTable.findByBilanSyncho();
                                uploadBilanVehiculeEtapePieceJointe.upload(etapePieceJointes, true, new UploadFile.OnComplete() {
                                    @Override
                                    public void onComplete(List _uploaded) {
                                        Log.d(Sender.class.getName(), _uploaded.size() + " pièces liés au étape de bilan envoyées");
                                        for (BilanVehiculePieceJointeEtape pj: (List<BilanVehiculePieceJointeEtape>) _uploaded) {
                                            bilanVehiculePieceJointeEtapeTable.delete(pj);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            // Temps d'attente avant le prochain test.
            try {
                // The one-second pause per pass caps frame sending at one frame per second.
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                running = false;
            }
        }
    }

    /**
     * Both overloads log the JSON and discard the boolean from InitialisationComm.publish, so
     * callers get no sign that nothing was sent while disconnected.
     */
    public static void publish(Trame trame, ActionListener listener) {
        Log.d("PUBLISH", String.format("Message send >> %1$s", trame.getJson()));
        InitialisationComm.getInstance().publish(trame.getRoute(), trame.getJson(), listener);
    }

    /**
     * With no listener, no outcome is reported back, which fits frames such as pings.
     */
    public static void publish(Trame trame) {
        Log.d("PUBLISH", String.format("Message send >> %1$s", trame.getJson()));
        InitialisationComm.getInstance().publish(trame.getRoute(), trame.getJson(), null);
    }

    /**
     * Posted to the main looper so the toast runs on the UI thread. The preference is in seconds
     * and 0 turns alerts off. With "30", sound and toast play at most once every 30,000 ms.
     */
    public void messageAlerte() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // toast dans le thread UI.
                SharedPreferences prefs = ctx.getSharedPreferences(
                        "parametre", Context.MODE_PRIVATE);
                if (Integer.parseInt(prefs.getString("parametres_alerte_deconnexion", "0")) != 0) {
                    if ((new Date().getTime() - dhMessageAlerte.getTime()) >= Integer.parseInt(prefs.getString("parametres_alerte_deconnexion", "0")) * 1000) {
                        SoundPlayer.play(R.raw.echecconnexionbase);
                        Toast.makeText(ctx, "Echec de connexion à la base", Toast.LENGTH_LONG).show();
                        // dhMessageAlerte is only written here, on the main thread, inside the
                        // posted runnable.
                        dhMessageAlerte = new Date();
                    }
                }
            }

        });
    }
}
