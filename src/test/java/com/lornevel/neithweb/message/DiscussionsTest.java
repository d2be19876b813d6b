/*
 * Seeds three messages and checks the discussions tab opened from the toolbar. Message 501 arrives
 * with login. Crew member 102 sends 701 at 07:45, and the dispatch (contact 1) sends 702 at 08:00,
 * both pushed as message_appli and awaited in the database. The list must show one row per
 * contact, newest first, with each row's latest text, bold for unread, and the toolbar icon
 * switched to its marked drawable.
 */
package com.lornevel.neithweb.message;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.fragment.DiscussionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/**
 * Discussions tab (toolbar action_messages): one row per contact with messages, newest first,
 * unread ones in bold, and the toolbar's message icon marked while any is unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DiscussionsTest extends CrewTest {

    @Test
    public void oneRowPerContactNewestFirstWithUnreadMarked() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // The dispatch's message of 07:30 (get_messages), one from a crew member at 07:45, then the
        // dispatch's at 08:00.
        waitFor("the dispatch's earlier message", () -> MyDataBase.getInstance(base).Message().getMessageFromIdserveur(501) != null);
        server.push(CrewDevice.IMEI, "message_appli", message(701, 102, 2, "Je prends le patient suivant", server.dataDate("2026-12-18T07:45:00.000Z")));
        // As the newest message, 702 puts the dispatch row first and replaces 501 as that row's
        // last text.
        server.push(CrewDevice.IMEI, "message_appli", message(702, 1, 1, "Merci, bonne route", server.dataDate("2026-12-18T08:00:00.000Z")));
        waitFor("the new messages", () -> MyDataBase.getInstance(base).Message().getMessageFromIdserveur(702) != null
                && MyDataBase.getInstance(base).Message().getMessageFromIdserveur(701) != null);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // clickMenuItem runs the activity's handler for action_messages as a toolbar tap would.
        shadowOf(base).clickMenuItem(R.id.action_messages);
        ListView list = Messagerie.page(base, DiscussionFragment.class).requireView().findViewById(R.id.main_liste_etiquette);

        // Three messages give two rows, since 501 and 702 both come from the dispatch.
        assertEquals(Arrays.asList("Régulation REG", "Claire MARTIN"), Messagerie.texts(list, R.id.identite));
        // Each row shows the newest message of its contact, in the same newest-first order.
        assertEquals(Arrays.asList("Merci, bonne route", "Je prends le patient suivant"), Messagerie.texts(list, R.id.lastMsg));
        // Claire's row is bold because 701 is incoming and has not been read.
        assertEquals(Typeface.BOLD, ((TextView) Messagerie.row(list, "Claire MARTIN").findViewById(R.id.identite)).getTypeface().getStyle());
        // getCreatedFromResId names the resource the icon was built from, which proves the marked
        // variant is set.
        assertEquals(R.drawable.ic_message_point,
                shadowOf(((Toolbar) base.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_messages).getIcon()).getCreatedFromResId());
    }

    /**
     * entrant true makes the message incoming. In this test, typeContact 1 with id 1 is the
     * dispatch, and typeContact 2 with id 102 is Claire MARTIN.
     */
    private static JsonObject message(long idMessage, long idContact, int typeContact, String text, String dhEnvoi) {
        JsonObject message = new JsonObject();
        message.addProperty("idMessage", idMessage);
        message.addProperty("msg", text);
        message.addProperty("idContact", idContact);
        message.addProperty("typeContact", typeContact);
        message.addProperty("dh_envoi", dhEnvoi);
        message.addProperty("entrant", true);
        return message;
    }
}
