package com.lornevel.neithweb.ui.helper;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * Badge of the launcher icon for the push messages: the launcher counts the notifications that
 * Firebase Cloud Messaging posted for them.
 */
public class BadgeManagerHelper {

    /** Début du tag des notifications affichées par Firebase Cloud Messaging */
    private static final String TAG_NOTIFICATION_FCM = "FCM-Notification";

    /**
     * Remet le compteur à zéro en retirant les notifications des messages push.
     */
    public static void resetBadgeCounterOfPushMessages(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            String tag = notification.getTag();
            if (tag != null && tag.startsWith(TAG_NOTIFICATION_FCM)) {
                notificationManager.cancel(tag, notification.getId());
            }
        }
    }
}
