/*
 * Handles Firebase Cloud Messaging callbacks, and acts only while NeithWeb reports the application
 * as started. A received message is never read: it only starts the Neith service. A new token is
 * saved in "MyPrefs", and then a connection request frame stamped with the current time is
 * published.
 */
package com.lornevel.neithweb.service;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConnexion;

public class ServiceFirebaseCloudMessaging extends FirebaseMessagingService {

    private static final String TAG = ServiceFirebaseCloudMessaging.class.toString();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "Firebase réception");
        if(NeithWeb.getInstance().isStartApplication()) {
            NeithWeb.getInstance().startServiceNeith();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Firebase nouveau token");
        if(NeithWeb.getInstance().isStartApplication()) {
            // apply() updates the in-memory preferences at once, so any read of the token after
            // this line sees the new value.
            NeithWeb.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                    .putString("firebase_token_notifications", token).apply();
            long tempsEnvoi = System.currentTimeMillis();
            Trame trame = Trame.demandeConnexion(new TrameConnexion(), tempsEnvoi);
            Sender.publish(trame);
        }
    }
}
