package com.lornevel.neithweb;

import android.content.Context;
import android.util.Log;

import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.gps.PeageGeoFencing;

/**
 * Thread de surveillance de suppression automatique des données :
 * - missions
 * - objet Crossing
 *
 */
public class ThreadRemove extends Thread {
    private boolean _running = true;
    private Context ctx;
    private static final String TAG = ThreadRemove.class.toString();

    /**
     * Fonction d'initialisation du thread, appelé au lancement de l'application
     *
     * @param context contexte de l'application
     */
    public ThreadRemove(Context context)
    {
        ctx = context;
    }

    /**
     * Fonction lancement du thread. <p />
     *
     */
    public void run()
    {
        // Every 60 seconds the mission purge runs first, then the crossing cleanup. An interrupt
        // only shortens the sleep. Any other exception ends the thread.
        while(_running){
            try {
                if(BuildConfig.DEBUG)
                    Log.v(TAG, "threadremove-----<activity>------lancé");
                MyDataBase db = MyDataBase.getInstance(ctx);
                db.Mission().eraseBD(1);
                PeageGeoFencing.Companion.getInstance(ctx).cleanUpCrossing();
                Thread.sleep(60 * 1000); //60 secondes
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
