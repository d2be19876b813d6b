package com.lornevel.neithweb.tools;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * Service lancé par Speaker après chaque son d'alerte. SoundPlayer joue les sons sur le flux de la
 * sonnerie : le volume de la sonnerie est mis au maximum pour que l'alerte soit entendue, sauf si
 * le téléphone est en mode silencieux ou vibreur. Le service s'arrête aussitôt.
 */
public class AudioService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
