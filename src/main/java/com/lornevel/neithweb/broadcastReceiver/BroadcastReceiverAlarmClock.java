/*
 * Starts the Neith service through the app singleton on each alarm broadcast, then schedules the
 * next alarm so that the wake-up repeats.
 */
package com.lornevel.neithweb.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.tools.AndroidTools;

public class BroadcastReceiverAlarmClock extends BroadcastReceiver {
    private static final String TAG = BroadcastReceiverAlarmClock.class.toString();

    @Override
    public void onReceive(Context context, Intent intent) {
        NeithWeb.getInstance().startServiceNeith();
        AndroidTools.setAlarmClock();
    }
}
