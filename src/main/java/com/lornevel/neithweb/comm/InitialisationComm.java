/*
 * Holds the app's single MQTT connection and its status. setInstance builds the singleton and
 * connects at once. Settings come from the "parametre" preferences, a client with a TLS socket
 * factory and callback is built, and the connect outcome arrives through ActionListener. The
 * callbacks then feed changeConnexionStatut for the broker link and changeNeithWebConnexionStatut
 * for traffic from Neithweb. The first requests a Neithweb connection and notifies the listener;
 * the second stamps the exchange time and broadcasts locally on becoming connected. Sender and the
 * callbacks reach it through getInstance, which returns null until setInstance has run.
 */
package com.lornevel.neithweb.comm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConnexion;
import com.lornevel.neithweb.tools.AndroidTools;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class InitialisationComm {

    /**
     * In seconds. Sender waits this long plus 10 s without sending before it considers a ping.
     */
    public static final int NEITHWEB_PING_TIMEOUT_DEFAULT = 60;
    /**
     * In seconds. This is how long the last Neithweb exchange stays valid in
     * isDhExchangeNeithWebValide.
     */
    public static final int NEITHWEB_CONNECTION_TIMEOUT_DEFAULT = 80;

    public interface ConnexionListener {
        void onConnexionChange();
    }

    private String imei;
    private String codeLouxor;
    private String ip;
    private int port;
    private String login;
    private String mdp;
    private int qos;
    /**
     * Public and true by default, so every publish asks the broker to retain the message.
     */
    public boolean retained = true;
    private String baseTopic;
    private MqttAndroidClient mqttAndroidClient;
    private Context ctx;
    private MqttConnectOptions mqttConnectOptions;
    private int neithWebPingTimeout;
    private int neithWebConnectionTimeout;
    private boolean neithWebConnected;
    /**
     * Null until the first message arrives. While it is null, each connection sends a connection
     * request.
     */
    private LocalDateTime dhExchangeNeithWeb;
    private LocalBroadcastManager broadcastManager;
    private boolean displaySteeringWheel;
    private static InitialisationComm init = null;
    /**
     * A no-op default, so changeConnexionStatut can call the listener before any real one is
     * registered.
     */
    private ConnexionListener connexionListener = new ConnexionListener() {
        @Override
        public void onConnexionChange() {

        }
    };

    private InitialisationComm(Context ctx) {
        displaySteeringWheel = false;
        qos = 1;
        neithWebPingTimeout = NEITHWEB_PING_TIMEOUT_DEFAULT;
        neithWebConnectionTimeout = NEITHWEB_CONNECTION_TIMEOUT_DEFAULT;
        dhExchangeNeithWeb = null;
        this.ctx = ctx;
        broadcastManager = LocalBroadcastManager.getInstance(ctx);
    }

    /**
     * Replaces any previous instance. An MqttException from connect is only printed, so the
     * instance is returned even when connecting failed.
     */
    public synchronized static InitialisationComm setInstance(Context ctx) {
        init = new InitialisationComm(ctx);
        try {
            init.connect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return init;
    }

    /**
     * Returns null until setInstance has been called. Callers such as Sender dereference the
     * result directly.
     */
    public static InitialisationComm getInstance() {
        return init;
    }

    public synchronized void setConnexionListener(ConnexionListener connexionListener) {
        this.connexionListener = connexionListener;
    }

    private void setInfoFromParam() {
        SharedPreferences prefs = ctx.getSharedPreferences(
                "parametre", Context.MODE_PRIVATE);
        codeLouxor = prefs.getString("codeLouxor", "");
        ip = prefs.getString("ipServeur2", "broker.example");
        // Numeric preferences are stored as strings. A non-numeric value makes parseInt throw
        // NumberFormatException out of connect.
        port = Integer.parseInt(prefs.getString("port2", "8883"));
        login = prefs.getString("loginRabbitMQ", "");
        mdp = prefs.getString("mdpRabbitMQ", "");
        // Both values go to MqttConnectOptions in seconds: by default a 60 s connection timeout
        // and a 200 s keep-alive.
        int timeOut = Integer.parseInt(prefs.getString("timeout", "60"));
        int alive = Integer.parseInt(prefs.getString("alive", "200"));

        // For this one login and password pair, the device id is fixed instead of read from the
        // phone. That gives a stable topic and client id for that account.
        if (login.equals("GOOGLE") && mdp.equals("RABBITMQ_PASSWORD_PLACEHOLDER")) {
            imei = "GOOGLE_TEST";
        } else {
            imei = AndroidTools.getIMEI();
        }
        // Every publish route is appended to this base topic. It is built from the base_topic
        // resource with "/" and the IMEI as format arguments.
        baseTopic = ctx.getResources().getString(R.string.base_topic, "/", imei);

        String serverUri = "ssl://" + ip + ":" + port;

        String clientId = "mobile_" + imei;
        mqttConnectOptions = new MqttConnectOptions();
        // With clean session false and the stable client id mobile_<imei>, the broker can keep
        // subscriptions and pending QoS 1 messages across reconnects.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(timeOut);
        mqttConnectOptions.setKeepAliveInterval(alive);
        mqttConnectOptions.setUserName(login);
        mqttConnectOptions.setPassword(mdp.toCharArray());
        mqttConnectOptions.setAutomaticReconnect(true);
        SocketFactory socketFactory = getSocketFactory(ip);
        mqttConnectOptions.setSocketFactory(socketFactory);

        // Each call builds a new client that replaces the previous one. MemoryPersistence keeps
        // in-flight messages only in memory, so they do not survive the process.
        mqttAndroidClient = new MqttAndroidClient(ctx, serverUri, clientId, new MemoryPersistence());
        mqttAndroidClient.setCallback(new CallBackMqtt(ctx));
    }

    private SocketFactory getSocketFactory(String sAdresseServeur) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null managers and random source make the context use the platform's default key
            // managers, trust store and SecureRandom. On any failure null is returned, and the
            // options then get a null socket factory.
            sslContext.init(null, null, null);

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public IMqttToken connect() throws MqttException {
        // Si le numéro IMEI n'a pas pu être récupéré, on ne lance pas la
        // connexion mqtt
        setInfoFromParam();
        if (imei == null || imei.equalsIgnoreCase("INCONNU") || imei.isEmpty()) {
            Log.e("InitialisationComm", "IMEI inconnu. Connexion bloquée.");
            return null;
        }

        // Returns the token at once. The result arrives later through an ActionListener tagged
        // TENTATIVE_CONNEXION.
        return mqttAndroidClient.connect(mqttConnectOptions, null, new ActionListener(ctx, ActionListener.Action.TENTATIVE_CONNEXION));
    }

    /**
     * Publishes to baseTopic + route. Returns false without publishing when the client is not
     * connected or publish throws. True only means the message was handed to the client; the
     * outcome is reported through actionListener, which may be null.
     */
    protected boolean publish(String route, String json, ActionListener actionListener) {
        if (mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.publish(baseTopic + route, json.getBytes(), qos, retained, null, actionListener);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void controlServiceMptt() {
        if (mqttAndroidClient != null) {
            mqttAndroidClient.controlServiceMptt();
        }
    }

    /**
     * Called on every status change from ActionListener and CallBackMqtt. On a connect with no
     * Neithweb exchange recorded yet, it publishes a connection request whose id is the current
     * time in milliseconds. The listener is notified in both directions.
     */
    public synchronized void changeConnexionStatut(boolean connected) {
        // Événement déclenché dès que la connexion change de statut (connexion ou déconnexion).

        if (connected) {
            // On demande quel est le statut de la connexion Neithweb
            if (dhExchangeNeithWeb == null) {
                long id = System.currentTimeMillis();
                Sender.publish(Trame.demandeConnexion(new TrameConnexion(), id));
            }
        }

        connexionListener.onConnexionChange();
    }

    /**
     * Only a false-to-true transition sends the two local broadcasts with status 1. A call with
     * false clears the flag but keeps the last exchange time and sends nothing.
     */
    public synchronized void changeNeithWebConnexionStatut(boolean neithWebConnected) {
        // Événement déclenché lors qu'un échange avec Neithweb est détécté
        boolean old = this.neithWebConnected;
        this.neithWebConnected = neithWebConnected;
        if (neithWebConnected) {
            // On considère que Neithweb est connecté uniquement lorsque Neithmob échange avec lui (et vice versa).
            dhExchangeNeithWeb = LocalDateTime.now();
            if (!old) {
                broadcastManager.sendBroadcast(new Intent("neithweb.connection.action.update").putExtra("neithweb.connection.extra.status", 1));
                broadcastManager.sendBroadcast(new Intent("neithweb.login.connection.action.update").putExtra("neithweb.login.connection.extra.status", 1));
            }
        }
    }

    public synchronized boolean isConnected() {
        // Reads the client's live state, not the last status passed to changeConnexionStatut.
        return mqttAndroidClient.isConnected();
    }

    public synchronized boolean isDhExchangeNeithWebValide() {
        // SECONDS.between truncates. With the default of 80, an exchange 79.9 s ago counts as 79
        // and is valid, while one 80 s ago is not. A null time means no exchange yet and is
        // invalid.
        return dhExchangeNeithWeb != null && ChronoUnit.SECONDS.between(dhExchangeNeithWeb, LocalDateTime.now()) < neithWebConnectionTimeout;
    }

    public synchronized boolean isNeithWebConnected() {
        return neithWebConnected;
    }

    public synchronized LocalDateTime getDhExchangeNeithWeb() {
        return this.dhExchangeNeithWeb;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCodeLouxor() {
        return codeLouxor;
    }

    public synchronized int getNeithWebPingTimeout() {
        return neithWebPingTimeout;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getLogin() {
        return login;
    }

    public String getMdp() {
        return mdp;
    }

    public int getQos() {
        return qos;
    }

    public MqttAndroidClient getMqttAndroidClient() {
        return mqttAndroidClient;
    }

    public void setMqttAndroidClient(MqttAndroidClient mqttAndroidClient) {
        this.mqttAndroidClient = mqttAndroidClient;
    }

    public boolean isDisplaySteeringWheel() {
        return displaySteeringWheel;
    }

    public void setDisplaySteeringWheel(boolean b) {
        this.displaySteeringWheel = b;
    }
}
