/*
 * Pushes a pause_new_pda frame from the test server and waits until the pause is stored, its popup
 * is shown and the toolbar's pause badge is visible. Acknowledging in the popup must send
 * pause_pda_ack with the pause's id, and the queued frame must be removed once the server's
 * pause_pda_ack_m comes back. Then pause_delete_pda must remove the pause and hide the badge. The
 * alert setting is written before login so the session starts with it.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** A pause sent by the dispatcher: stored, badge and popup, acknowledged, then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PauseTest extends CrewTest {

    /** The toolbar's pause item, once the menu invalidated on the main looper is built again. */
    private static MenuItem pauseItem(BaseActivity base) {
        // The menu is rebuilt on the main looper after each invalidation, so idling first keeps
        // findItem from reading a stale menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) base.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_pause);
    }

    @Test
    public void pauseIsShownAcknowledgedThenDeleted() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_affichage_alerte_regulation", true).commit();
        BaseActivity base = CrewDevice.logIn();

        JsonObject pause = new JsonObject();
        pause.addProperty("idPause", 4001);
        pause.addProperty("libelle", "Pause déjeuner");
        pause.addProperty("idSalarie", 101);
        pause.addProperty("finDeJournee", false);
        // The pause starts two hours ahead (7 200 000 ms), formatted in the device's local time.
        pause.addProperty("dhDebut", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7_200_000)));
        server.push(CrewDevice.IMEI, "pause_new_pda", pause);

        MyDataBase db = MyDataBase.getInstance();
        waitFor("the pause stored", () -> db.getPauseTable().getPauseCount() == 1);
        waitFor("its popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor("its badge", () -> pauseItem(base) != null && pauseItem(base).isVisible());
        // The latest dialog is taken as the pause popup, and its label confirms it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Pause déjeuner", ((TextView) popup.findViewById(R.id.alerte_nouvelle_pause_libelle)).getText().toString());
        // The badge counter reads "1" for the one pause stored.
        assertEquals("1", ((TextView) pauseItem(base).getActionView().findViewById(R.id.pause_menu_item_layout_counter)).getText().toString());

        // Acknowledged in the popup: pause_pda_ack queued, sent, and deleted by the server's pause_pda_ack_m.
        popup.findViewById(R.id.alerte_nouvelle_pause_btn_acquittement).performClick();
        JsonObject ack = server.awaitFrame("pause_pda_ack", 20_000);
        assertNotNull(ack);
        assertEquals(4001, ack.getAsJsonObject("data").get("idPause").getAsLong());
        // The ack frame's header id is the key matched against each stored frame's getIdAcq; once
        // no stored frame has it, pause_pda_ack_m has removed it.
        long idAcq = ack.getAsJsonObject("header").get("id").getAsLong();
        waitFor("the acknowledgement deleted by pause_pda_ack_m", () ->
                db.Trame().getTrames().stream().noneMatch(t -> t.getIdAcq() == idAcq));
        assertEquals(0, db.getPauseTable().getUnacknowledgedPauseCount());

        JsonObject delete = new JsonObject();
        delete.addProperty("idPause", 4001);
        server.push(CrewDevice.IMEI, "pause_delete_pda", delete);
        // Count and badge are polled together because the toolbar menu is rebuilt asynchronously
        // after the deletion.
        waitFor("the pause removed", () -> db.getPauseTable().getPauseCount() == 0 && !pauseItem(base).isVisible());
    }
}
