/*
 * Plays raw audio resources one at a time through a single static MediaPlayer, and can repeat
 * alert sounds on a timer. play() records the resource and posts a runnable on a static Handler.
 * The runnable discards the previous player, builds a new one, schedules its own next run when the
 * repeat preference for that sound is on, then starts playback. setContext must be called before
 * the first play, because the runnable reads preferences and resources from that context.
 */
package com.lornevel.neithweb.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.lornevel.neithweb.R;

import java.io.IOException;

public class SoundPlayer {
    private static MediaPlayer player;
    private static final String TAG = SoundPlayer.class.toString();

    /**
     * Created when the class loads, so it binds to the Looper of that thread, and every run of the
     * runnable happens there.
     */
    private static Handler handler = new Handler();
    private static int current_sound = 0;
    private static Context context;
    private static final Runnable sendData = new Runnable() {
        public void run() {
            try {
                try{
                    // Releasing before creating keeps only one player alive. Each run, repeats
                    // included, restarts the sound from its beginning.
                    if(player!=null){player.stop();player.release();}
                    player = create(context, current_sound);
                    // If create returned null, this line throws and the outer catch absorbs it, so
                    // nothing plays and no repeat is scheduled.
                    Log.d(TAG, player.getClass().toString());
                    SharedPreferences prefs = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
                    switch(current_sound){

                        case R.raw.missionsimulmodifiee:
                        case R.raw.nouvellemission:
                        case R.raw.nouvellemissionsamu:
                        case R.raw.nouvellemissionsimultane:
                        case R.raw.missionmodifiee:
                        case R.raw.missionsamumodifiee:
                        case R.raw.missionsamuannulee:
                        case R.raw.missionannulee:
                            if(prefs.getBoolean("parametres_volume_boucle_mission", true)){
                                //repeat after 10 s plus 5.9 s per frequency unit
                                double freq = (10*1000) + ((double)prefs.getInt("parametres_volume_boucle_mission_frequence", 10000))*5.9*1000;

                                // Example: a frequency value of 2 gives 10000 + 2 × 5900 = 21800
                                // ms, and the default 10000 gives 59010000 ms.
                                handler.postDelayed(this, (int) freq);
                            }
                            break;
                        case R.raw.nouveaumessage:
                            // Message repeats are off unless saved as true, while mission repeats
                            // default to on; both read the same frequency key.
                            if(prefs.getBoolean("parametres_volume_boucle_message", false)){
                                //repeat after 10 s plus 5.9 s per frequency unit
                                double freq = (10*1000) + ((double)prefs.getInt("parametres_volume_boucle_mission_frequence", 10000))*5.9*1000;
                                handler.postDelayed(this, (int) freq);
                            }
                            break;
                        default:
                            break;
                    }
                    player.start();
                }catch(IllegalStateException e){e.printStackTrace();}
            }catch(Exception e){e.printStackTrace();}

        }
    };


    public static void play(int id){

        current_sound = id;
        // Removing first cancels a pending repeat of the previous sound, so only the new sound can
        // loop.
        handler.removeCallbacks(sendData);
        handler.post(sendData);
    }



    public static void setContext(Context ctx){
        context = ctx;
    }



    /**
     * Cancels pending runs only; a sound that has already started keeps playing.
     */
    public static void stop(){
        handler.removeCallbacks(sendData);
    }



    public static MediaPlayer create(Context context, int resid) {
        MediaPlayer mp = null;
        try {
            AssetFileDescriptor afd =
                    context.getResources().openRawResourceFd(resid);
            if (afd == null) return null;

            mp = new MediaPlayer();

            mp.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());

            // Closing right after setDataSource is allowed, because MediaPlayer holds its own
            // reference to the descriptor once that call returns.
            afd.close();

            mp.setAudioStreamType(AudioManager.STREAM_RING);
            mp.prepare();
            return mp;
        } catch (IOException ex) {
            Log.d(TAG, "create failed:", ex);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "create failed:", ex);
        } catch (SecurityException ex) {
            Log.d(TAG, "create failed:", ex);
        }
        return null;
    }
}
