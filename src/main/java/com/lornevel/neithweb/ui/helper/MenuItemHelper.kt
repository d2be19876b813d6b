/*
 * Refreshes the options menu from the database and preferences: the messages icon reflects unread
 * messages, and the pause item shows an unacknowledged counter when enabled. Menus lacking either
 * item are left untouched.
 */
package com.lornevel.neithweb.ui.helper

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.TextView
import com.lornevel.neithweb.NeithWeb
import com.lornevel.neithweb.R
import com.lornevel.neithweb.db.MyDataBase

class MenuItemHelper {
    companion object {
        fun setMenuItems(activity: Activity, menu: Menu) {
            val context = NeithWeb.getInstance().currentContext()
            val pref = context.getSharedPreferences("parametre", Context.MODE_PRIVATE)
            val db = MyDataBase.getInstance(context)
            val unread = db.Message().getNbMessageNonLu()

            // Icon messages
            val itemMessages = menu.findItem(R.id.action_messages)
            // Any unread count above zero switches to the icon with a dot.
            itemMessages?.setIcon(
                if (unread > 0) R.drawable.ic_message_point else R.drawable.ic_message
            )

            // Icon pause
            val pauseTable = db.pauseTable
            val pauseVisible = pref.getBoolean("parametres_affichage_alerte_regulation", false)
            val pauseMessages = menu.findItem(R.id.action_pause)
            if (pauseMessages != null) {
                // The pause item needs both the display preference and at least one pause;
                // otherwise it is hidden.
                val pauseShown = pauseVisible && (pauseTable.pauseCount > 0)
                pauseMessages.isVisible = pauseShown
                if (pauseShown) {
                    pauseMessages.actionView?.let { actionView ->
                        actionView.findViewById<TextView>(R.id.pause_menu_item_layout_counter)
                                ?.run {
                                    val displayedUnreadPause = pauseTable.unacknowledgedPauseCount
                                    text = displayedUnreadPause.toString()
                                    // Three pauses with none unacknowledged show the icon without
                                    // a number.
                                    visibility = if (displayedUnreadPause <= 0) View.GONE else View.VISIBLE
                                }
                        // An item with a custom action view does not pass taps to
                        // onOptionsItemSelected, so the click is wired here.
                        actionView.setOnClickListener { PauseDialogHelper.showPauseListPopup(activity) }
                    }
                }
            }
        }
    }
}
