package org.eclipse.paho.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for paho's Android MqttService: the app only names the type (ApiHelper). The MQTT link
 * runs in MqttAndroidClient on paho's mqttv3 client, not in a service.
 */
public class MqttService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
