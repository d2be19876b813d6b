/*
 * Checks each step of an incoming message. After login stores the contacts and message 501, the
 * test drains the services started by login. Message 601 from Claire must then be acknowledged,
 * start AudioService and post a notification under her local id. That notification's intent opens
 * MessageActivity, which shows the text and sends message_appli_ackM. Message 602 from unknown id
 * 999 must be stored with contact 0 and notified under id 0, and its discussion hides the input
 * field. opens() checks a notification's title and returns the last intent it would launch.
 */
package com.lornevel.neithweb.message;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AudioService;
import com.lornevel.neithweb.ui.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A message_appli from the server: stored, announced (sound, notification opening its discussion),
 * acknowledged (message_appli_ackT), read when its discussion opens (message_appli_ackM); one from
 * a contact the device doesn't know is kept under the unknown contact, whose discussion can't answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReceiveMessageTest extends CrewTest {

    @Test
    public void messageIsStoredAnnouncedAcknowledgedAndReadOnOpening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrewDevice.logIn();
        MyDataBase db = MyDataBase.getInstance(app);
        // The wait covers both contact 102 and message 501, because the test needs the contact's
        // local id and the login's messages stored first.
        waitFor("contacts and old messages stored", () -> db.Contact().getContactByIdHorizon(102, 2).getId() != 0
                && db.Message().getMessageFromIdserveur(501) != null);
        // The local id serves both as the notification id and as the discussion's idContact extra.
        long claire = db.Contact().getContactByIdHorizon(102, 2).getId();
        // The login's missions are announced before their acknowledgement leaves.
        assertNotNull(server.awaitFrame("mission_new_ackT", 30_000));
        // Each getNextStartedService call removes one entry, so the empty loop clears the queue.
        // The later call then sees only the service started for 601.
        while (shadowOf(app).getNextStartedService() != null) {
            // announcements of the login's frames
        }

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        server.push(CrewDevice.IMEI, "message_appli", message(601, 102));
        // The notification is looked up by the contact's local id cast to int.
        waitFor("601 acknowledged and announced", () -> Messagerie.sent(server, "message_appli_ackT", 601)
                && notifications.getNotification((int) claire) != null);
        assertEquals(claire, db.Message().getMessageFromIdserveur(601).getIdContact());
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The title must be exactly the contact's name followed by "(1)".
        Intent toDiscussion = opens(notifications.getNotification((int) claire), "Claire MARTIN (1)");
        assertEquals(claire, toDiscussion.getLongExtra("idContact", -1));

        // setup() takes the activity through create, start and resume with the notification's
        // intent, as a tap on it would.
        MessageActivity discussion = Robolectric.buildActivity(MessageActivity.class, toDiscussion).setup().get();
        // get(0) reads the first row of the discussion, which is 601's text.
        assertEquals("Patient prêt", Messagerie.texts(discussion.findViewById(R.id.main_liste_etiquette), R.id.message).get(0));
        waitFor("message_appli_ackM for 601", () -> Messagerie.sent(server, "message_appli_ackM", 601));
        // A read time is set once the message is marked read.
        assertNotNull(db.Message().getMessageFromIdserveur(601).getDh_lecture());

        // 999 is a contact id that the device has no contact for.
        server.push(CrewDevice.IMEI, "message_appli", message(602, 999));
        waitFor("602 acknowledged and announced", () -> Messagerie.sent(server, "message_appli_ackT", 602)
                && notifications.getNotification(0) != null);
        Message unknown = db.Message().getMessageFromIdserveur(602);
        // The message is kept under contact 0 rather than dropped.
        assertEquals(0, unknown.getIdContact());
        // The expected title is matched exactly as written, including its double space.
        Intent toUnknown = opens(notifications.getNotification(0), "Contact inconnu  (1)");
        MessageActivity noAnswer = Robolectric.buildActivity(MessageActivity.class, toUnknown).setup().get();
        // The input field is GONE, so no answer can be typed to the unknown contact.
        assertEquals(View.GONE, noAnswer.findViewById(R.id.et_message).getVisibility());
    }

    private static JsonObject message(long idMessage, long idContact) {
        JsonObject message = new JsonObject();
        message.addProperty("idMessage", idMessage);
        message.addProperty("msg", "Patient prêt");
        message.addProperty("idContact", idContact);
        message.addProperty("typeContact", 2);
        message.addProperty("urgent", false);
        // Joda's DateTime.now().toString() gives an ISO-8601 send time taken at push time.
        message.addProperty("dh_envoi", org.joda.time.DateTime.now().toString());
        message.addProperty("entrant", true);
        return message;
    }

    /** The discussion a notification with this title opens. */
    private static Intent opens(Notification notification, String title) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For a PendingIntent built from several intents, the last one is the activity shown on
        // top, so that is the one checked and returned.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent last = intents[intents.length - 1];
        assertEquals(MessageActivity.class.getName(), last.getComponent().getClassName());
        return last;
    }
}
