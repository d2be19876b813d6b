/*
 * Receives the MQTT client's event callbacks. A lost connection marks the shared status
 * disconnected. Every incoming message is handed to the frame table and counted as an exchange
 * with Neithweb. A completed connection marks the status connected. After connecting, for a fixed
 * set of broker addresses or client codes read from the "parametre" preferences, it also
 * subscribes at QoS 1 to a topic named after the device IMEI. Delivery confirmations are ignored.
 */
package com.lornevel.neithweb.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lornevel.neithweb.db.MyDataBase;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class CallBackMqtt implements MqttCallbackExtended {

    private static final String TAG = CallBackMqtt.class.toString();

    private Context ctx;

    public CallBackMqtt(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void connectionLost(Throwable cause) {
        // A null cause is logged as a fixed text instead of failing on getMessage().
        Log.d("MqttCallback", "connectionLost >> " + (cause != null ? cause.getMessage() : "(Cause inconnue)"));
        InitialisationComm.getInstance().changeConnexionStatut(false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            Log.d("MqttCallback", String.format("messageArrived >> [%1$s]: %2$s", topic, message.toString()));
            // Neithweb is marked as reached only after receive returns. If storing the message
            // throws, the exception is printed and swallowed, so the exchange time is not updated
            // and the client thread does not see the error.
            MyDataBase.getInstance(ctx).Trame().receive(topic, message.toString());
            InitialisationComm.getInstance().changeNeithWebConnexionStatut(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Log.d("MqttCallback", "connectComplete");

        // With automatic reconnect enabled in InitialisationComm, this also runs after each
        // reconnection. So every reconnect repeats the status handling and the subscription check
        // below.
        InitialisationComm.getInstance().changeConnexionStatut(true);

        // Preferences are read fresh at each connection, with the same keys and broker default as
        // setInfoFromParam, so changed settings apply on the next connect.
        SharedPreferences prefs = ctx.getSharedPreferences(
                "parametre", Context.MODE_PRIVATE);

        String ip = prefs.getString("ipServeur2", "broker.example");
        final String codeLouxor = prefs.getString("codeLouxor", "");
        // The subscription below happens only for these servers or codes.
        if (ip.equals("demo-customer.example")
                || ip.equals("broker-site.example")
                || ip.equals("staging-broker.example")
                || ip.equals("192.168.1.17")
                || ip.equals("192.168.137.1")
                || ip.equals("127.0.0.1")
                || ip.equals("10.20.23.17")
                || ip.equals("192.168.0.10")
                || ip.equals("192.168.0.21")
                || ip.equals("192.168.0.40")
                || ip.equals("10.0.2.2")
                || ip.equals("192.168.56.1")
                || ip.equals("192.168.43.40")
                || codeLouxor.equals("SEFI_TRUNK")
                || codeLouxor.equals("PDJ")
                || codeLouxor.equals("BRANCHE4260")
                || codeLouxor.equals("DEBUG")
                || codeLouxor.equals("DEMO_GROM")) {
            try {
                // The topic is the IMEI as text. The "" + concatenation turns a null IMEI into the
                // text "null" instead of throwing.
                InitialisationComm.getInstance().getMqttAndroidClient().subscribe("" + InitialisationComm.getInstance().getImei(), 1, null, new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        try {
                            InitialisationComm.getInstance().getMqttAndroidClient().unsubscribe("" + InitialisationComm.getInstance().getImei());
                            Log.d("MqttCallback", "Successfully subscribed to topic.");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.d("MqttCallback", "Failed to subscribed to topic.");
                    }
                });
            } catch (MqttException e) {
                // A synchronous MqttException from subscribe is rethrown unchecked, so it
                // propagates out of this callback instead of being logged.
                throw new RuntimeException(e);
            }
        }
    }
}
