/*
 * Checks the quick message from a mission row. After login, the test waits for dispatcher 1 among
 * the contacts, then pushes a mission from that dispatcher. It binds the first row of the mission
 * list until its message button has a listener, then clicks it. Text typed in the dialog that
 * opens must leave as message_pda addressed to dispatcher 1.
 */
package com.lornevel.neithweb.message;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.adapter.MissionEnCoursAdapter;
import com.lornevel.neithweb.ui.fragment.MissionsEnCoursFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The message button of a mission row: AlerteMsgHelper's dialog sends its text to the mission's dispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuickMessageTest extends CrewTest {

    @Test
    public void missionRowMessageGoesToItsDispatcher() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        MyDataBase db = MyDataBase.getInstance(base);
        // A non-zero local id means the contact with horizon id 1 and type 2 is stored, so the
        // message has somewhere to go.
        waitFor("the dispatch's users among the contacts", () -> db.Contact().getContactByIdHorizon(1, 2).getId() != 0);
        // A new mission from dispatcher 1 (Paul DURAND).
        server.push(CrewDevice.IMEI, "mission_new", server.missionNew(0));
        RecyclerView missions = Messagerie.page(base, MissionsEnCoursFragment.class).requireView().findViewById(R.id.main_liste_etiquette);
        View[] button = new View[1];
        // The wait needs both a bound row holding the button and a listener on it, since either
        // can come later than the list itself.
        waitFor("the message button of the mission row", () -> {
            button[0] = row(missions).findViewById(R.id.main_swipe_message_btn);
            return button[0] != null && button[0].hasOnClickListeners();
        });
        // The click opens AlerteMsgHelper's dialog, found as the latest dialog shown.
        button[0].performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText("Retard de 10 minutes");
        dialog.findViewById(R.id.bt_send).performClick();

        // The frame is awaited for up to 30 000 ms.
        JsonObject data = server.awaitFrame("message_pda", 30_000).getAsJsonObject("data");
        assertEquals("Retard de 10 minutes", data.get("message").getAsString());
        // typeDestinataire 2 and regulateur.idHorizon 1 tie the message to the dispatcher who sent
        // the mission.
        assertEquals(2, data.get("typeDestinataire").getAsInt());
        assertEquals(1, data.getAsJsonObject("regulateur").get("idHorizon").getAsInt());
    }

    /** The first row as the mission list's adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView missions) {
        // Until the fragment sets its MissionEnCoursAdapter, a blank View stands in. Its id is
        // NO_ID, so findViewById returns null and the wait keeps polling.
        if (!(missions.getAdapter() instanceof MissionEnCoursAdapter)) {
            return new View(missions.getContext());
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) missions.getAdapter();
        // A fresh holder for position 0 is created and bound directly, so the row can be read
        // whether or not the list has been laid out.
        RecyclerView.ViewHolder row = rows.createViewHolder(missions, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        return row.itemView;
    }
}
