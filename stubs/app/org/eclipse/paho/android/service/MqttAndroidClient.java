package org.eclipse.paho.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Stand-in for paho's Android MqttAndroidClient (the published 1.1.1 lacks controlServiceMptt):
 * only the members the app calls. The link is paho's mqttv3 MqttAsyncClient, built at connect
 * time as the Android service builds its connection; listeners get their token with the user
 * context, and the MqttCallback (MqttCallbackExtended) is paho's own, on paho's threads.
 */
public class MqttAndroidClient {

    private final String serverURI;
    private final String clientId;
    private final MqttClientPersistence persistence;
    private MqttCallback callback;
    private MqttAsyncClient client;

    public MqttAndroidClient(Context context, String serverURI, String clientId, MqttClientPersistence persistence) {
        this.serverURI = serverURI;
        this.clientId = clientId;
        this.persistence = persistence;
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        if (client == null) {
            client = new MqttAsyncClient(serverURI, clientId, persistence);
            client.setCallback(this.callback);
        }
        return client.connect(options, userContext, callback);
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.publish(topic, payload, qos, retained, userContext, callback);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, callback);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    /**
     * Keeps the link alive: when a connect has been asked and the client is neither connected nor
     * connecting, it connects again with the same options (the connect callback reports it).
     */
    public void controlServiceMptt() {
        if (client != null && !client.isConnected()) {
            try {
                client.reconnect();
            } catch (MqttException e) {
                // Already connecting, disconnecting or closed: nothing to start.
            }
        }
    }
}
