/*
 * Drives the drawer's planning item on a logged-in device with the teammate-planning preference
 * on. The item opens a dialog naming the teammate, and choosing and validating it sends
 * demande_planning_gdt for the current week. The answer is then awaited twice: first as five
 * stored rows in the database, then as ScheduleFragment's grid and week heading. One Monday date
 * links the three checks, since it is the expected dateDebut, the key of the stored week and the
 * start of the heading.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.fragment.ScheduleFragment;
import com.lornevel.outils.TimeSlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The drawer's planning item: the teammate chosen, demande_planning_gdt, the week shown by ScheduleFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlanningTest extends CrewTest {

    @Test
    public void teammatesWeekIsAskedStoredAndShown() throws Exception {
        // commit() writes the preference synchronously, so it is on disk before CrewDevice.logIn
        // starts the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_afficher_planning_collaborateur", true).commit();
        BaseActivity base = CrewDevice.logIn();

        NavigationView drawer = base.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's handler as a tap would, without the drawer being
        // opened.
        drawer.getMenu().performIdentifierAction(R.id.nav_consulter_planning, 0);
        // The choice dialog is the latest one shown, and it names the teammate last name first.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("MARTIN Claire", ((TextView) choice.findViewById(R.id.alerte_text_driver2_txt)).getText().toString());
        // The teammate's zone selects them, and button_valider confirms the choice.
        choice.findViewById(R.id.alerte_driver2_zone).performClick();
        choice.findViewById(R.id.button_valider).performClick();

        Date monday = ScheduleFragment.getPreviousOrSameMonday(new Date(), 0);
        // awaitFrame waits up to 20 000 ms for the request; "CMAR" is the chosen teammate's
        // employee code.
        JsonObject asked = server.awaitFrame("demande_planning_gdt", 20_000).getAsJsonObject("data");
        assertEquals("CMAR", asked.get("codeSalarie").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(monday), asked.get("dateDebut").getAsString());
        assertEquals(7, asked.get("nbJours").getAsInt());

        // The answer (the roster's five working days) is stored, then shown: the day row, a row of mornings, a row of afternoons.
        waitFor("the week stored", () -> MyDataBase.getInstance().PlanningSalarieGDT().getPlanningByWeek(monday, "CMAR").size() == 5);
        // The wait needs the fragment, its view and a full grid, because the fragment can exist
        // before its view or its adapter's data. A count of 21 is 7 columns times 3 rows: the day
        // row, the mornings and the afternoons.
        waitFor("the week shown", () -> {
            Fragment schedule = base.getSupportFragmentManager().findFragmentByTag(ScheduleFragment.TAG);
            return schedule != null && schedule.getView() != null
                    && ((GridView) schedule.getView().findViewById(R.id.gridViewSchedule)).getAdapter().getCount() == 21;
        });
        Fragment schedule = base.getSupportFragmentManager().findFragmentByTag(ScheduleFragment.TAG);
        SimpleDateFormat jour = new SimpleDateFormat("dd/MM/yyyy");
        // Adding 6 × 86 400 000 ms moves six days on from the Monday, so the heading spans Monday
        // to Sunday.
        assertEquals("Semaine du " + jour.format(monday) + " au " + jour.format(new Date(monday.getTime() + 6 * 86_400_000L)),
                ((TextView) schedule.getView().findViewById(R.id.textViewWeek)).getText().toString());
        GridView grid = schedule.getView().findViewById(R.id.gridViewSchedule);
        // Cell 7 opens the second row, so it is Monday morning. Cell 18 is 14 + 4, Friday
        // afternoon.
        assertEquals("08:00 - 12:00\nMatin", ((TimeSlot) grid.getAdapter().getItem(7)).getTime());
        assertEquals("13:30 - 17:30\nAprès-midi", ((TimeSlot) grid.getAdapter().getItem(18)).getTime());
        // Cell 13 is 7 + 6, Sunday morning, which is empty because the answer covers only the five
        // working days.
        assertEquals("", ((TimeSlot) grid.getAdapter().getItem(13)).getTime());
    }
}
