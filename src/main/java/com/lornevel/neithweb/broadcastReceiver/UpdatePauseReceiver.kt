/*
 * Reacts to pause broadcasts for one Activity: a PAUSE_TYPE_NEW message with a pause id opens the
 * pause popup, and then any message that has a type refreshes the options menu.
 */
package com.lornevel.neithweb.broadcastReceiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lornevel.neithweb.ui.helper.PauseDialogHelper

class UpdatePauseReceiver(val activity: Activity) : BroadcastReceiver() {

    companion object {
        const val UPDATE_PAUSE_INTENT_NAME = "update_pause"
        const val PAUSE_TYPE = "pause_type"
        const val PAUSE_ID = "pause_id"
        const val PAUSE_TYPE_NEW = "pause_type_new"
        const val PAUSE_TYPE_UPDATE = "pause_type_update"
    }

    override fun onReceive(ctx: Context?, intent: Intent?) {

        // Without an intent or a type extra, nothing happens, not even the menu refresh.
        val pauseType = intent?.getStringExtra(PAUSE_TYPE) ?: return
        if (pauseType == PAUSE_TYPE_NEW) {
            val pauseId = intent.getLongExtra(PAUSE_ID, -1)
            // -1 is the fallback for an absent id, and returning here also skips the menu refresh.
            if (pauseId == -1L) return
            PauseDialogHelper.showPausePopup(activity, pauseId)
        }
        activity.invalidateOptionsMenu()
    }

}
