/*
 * Drives one messaging session through the UI: log in, open the messages page from the drawer,
 * wait for the dispatch group in the contact list, then open its discussion from the intent its
 * row starts. The test checks the send button against an empty field. It fills the field through
 * the canned-message dialog and then its chip, and sends an urgent message. It then follows the
 * newest bubble's state text as the inherited server receives the frame, acknowledges it and
 * reports it read.
 */
package com.lornevel.neithweb.message;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MessageActivity;
import com.lornevel.neithweb.ui.fragment.ContactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * A message to a contact from MessageActivity: an empty text is not sent, a canned message fills
 * the field, the urgent message goes out as message_pda, and its bubble shows the server's
 * reception (message_pda_ackT) then reading (message_pda_ackM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SendMessageTest extends CrewTest {

    @Test
    public void messageToDispatchGroupIsSentReceivedThenRead() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        ListView contacts = Messagerie.page(base, ContactFragment.class).requireView().findViewById(R.id.main_liste_etiquette);
        // The contact list is filled after login, so the test polls for the group's name rather
        // than reading the list at once.
        waitFor("the dispatch group in the contacts", () -> Messagerie.texts(contacts, R.id.identite).contains("Régulation REG"));
        Messagerie.row(contacts, "Régulation REG").performClick();
        // Robolectric records the activity the click asks for instead of launching it, so the
        // recorded intent is fetched and the activity is built and taken through setup() here.
        MessageActivity discussion = Robolectric.buildActivity(MessageActivity.class,
                CrewDevice.awaitStarted(MessageActivity.class)).setup().get();
        EditText field = discussion.findViewById(R.id.et_message);
        View send = discussion.findViewById(R.id.bt_send);
        ListView bubbles = discussion.findViewById(R.id.main_liste_etiquette);

        // The count is taken before tapping send on an empty field, so an equal count afterward
        // shows that no bubble was added.
        int before = bubbles.getAdapter().getCount();
        send.performClick();
        assertEquals(before, bubbles.getAdapter().getCount());
        assertFalse(send.isEnabled());

        // A canned message typed in the presaisie dialog is kept and fills the field; its chip
        // fills it again later.
        discussion.findViewById(R.id.btn_presaisie).performClick();
        AlertDialog canned = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) canned.findViewById(R.id.alerte_presaisi_ajout_etxt)).setText("Patient pris en charge");
        canned.findViewById(R.id.alerte_presaisi_ajout_btn).performClick();
        assertEquals("Patient pris en charge", field.getText().toString());
        // Emptying the field first makes the next assertion prove that the long click on the chip
        // refilled it, rather than the text staying from the dialog.
        field.setText("");
        ((LinearLayout) discussion.findViewById(R.id.layout_liste_presaisie)).getChildAt(0).performLongClick();
        assertEquals("Patient pris en charge", field.getText().toString());

        ((CheckBox) discussion.findViewById(R.id.ck_urgent)).setChecked(true);
        send.performClick();
        // Sending clears the field and appends a bubble whose state is msg_en_cours until the
        // server reacts.
        assertEquals("", field.getText().toString());
        assertEquals(discussion.getString(R.string.msg_en_cours), lastState(bubbles));

        JsonObject frame = server.awaitFrame("message_pda", 30_000);
        JsonObject data = frame.getAsJsonObject("data");
        assertEquals("Patient pris en charge", data.get("message").getAsString());
        assertTrue(data.get("urgent").getAsBoolean());
        assertEquals(1, data.get("typeDestinataire").getAsInt());
        assertEquals(1, data.getAsJsonObject("groupeRegulation").get("idHorizon").getAsInt());

        // Reading is triggered only after the reception state is seen, so each state is observed
        // in turn and msg_lu cannot hide msg_non_acqt.
        waitFor("the server's reception in the bubble", () -> discussion.getString(R.string.msg_non_acqt).equals(lastState(bubbles)));
        server.readMessage(CrewDevice.IMEI);
        waitFor("the dispatcher's reading in the bubble", () -> discussion.getString(R.string.msg_lu).equals(lastState(bubbles)));
    }

    /** The state written under the last bubble of the discussion. */
    private static String lastState(ListView bubbles) {
        // The last row holds the newest bubble; with no rows, get(-1) would throw.
        List<View> rows = Messagerie.rows(bubbles);
        return ((TextView) rows.get(rows.size() - 1).findViewById(R.id.vu_txt)).getText().toString();
    }
}
