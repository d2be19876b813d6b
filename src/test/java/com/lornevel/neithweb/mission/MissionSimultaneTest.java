/*
 * Covers two features: simultaneous missions and choosing the driver of an empty return trip. The
 * test pushes three missions: LEROY at drop-off, and BERNARD and DURAND, which point to each other
 * as simultaneous patients. It checks that BERNARD's details open as one tab and one pager page
 * per patient. It then finishes LEROY, choosing a driver in the details dialog, and chooses again
 * from the drawer's steering wheel. Each choice is expected to send one conducteur_mission frame,
 * so the second is at index 1.
 */
package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.fragment.MissionsSimultaneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * A mission with simultaneous patients opens MissionsSimultaneFragment, one details tab per patient;
 * once a mission is finished, the drawer's steering wheel picks the driver of the empty return trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionSimultaneTest extends CrewTest {

    @Test
    public void simultaneousPatientsGetOneTabEachAndTheWheelPicksTheEmptyReturnDriver() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        // This crew reports the drop-off as a status of its own.
        base.getSharedPreferences("parametre", Context.MODE_PRIVATE).edit().putBoolean("parametres_statut_depose", true).commit();
        waitFor("get_missions' mission", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001) != null);
        // LEROY's mission is at its drop-off (Horizon 50); BERNARD and DURAND, to do, ride together.
        JsonObject leroy = server.missionNew(0);
        // Horizon status 50 makes LEROY's mission already dropped off on arrival.
        leroy.getAsJsonObject("missionMobile").addProperty("statut", 50);
        server.push(CrewDevice.IMEI, "mission_new", leroy);
        // Mission 9003 points to 9004 and 9004 points back to 9003, so each one names the other as
        // riding with it.
        server.push(CrewDevice.IMEI, "mission_new", simultane(9003, 7003, "BERNARD", 9004));
        server.push(CrewDevice.IMEI, "mission_new", simultane(9004, 7004, "DURAND", 9003));
        // Waits until LEROY's update and both new missions are stored before opening any details.
        waitFor("the three missions", () -> MyDataBase.getInstance().Mission().getMissionByIdHorizon(9001).getStatutHorizon() == 50
                && MyDataBase.getInstance().Mission().getMissionByIdHorizon(9004) != null
                && MyDataBase.getInstance().Mission().getMissionByIdHorizon(9003) != null);

        MissionActivity simultaneous = CrewDevice.openMission(base, "BERNARD");
        // A mission with simultaneous patients loads MissionsSimultaneFragment into the frame
        // instead of the plain details.
        assertEquals(MissionsSimultaneFragment.class, simultaneous.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        TabLayout tabs = simultaneous.findViewById(R.id.fms_simultane_tab);
        assertEquals(2, tabs.getTabCount());
        // Comparing sets accepts the two tabs in either order.
        assertEquals(Set.of("M. BERNARD", "M. DURAND"), Set.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        ViewPager pager = simultaneous.findViewById(R.id.fms_simultane_pager);
        // Robolectric does not lay out views. Measuring and laying out the pager at 1080×1920
        // makes it create its page fragments.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Reads the patient name shown on each page the pager created and joins them, so the
        // assertion message lists them.
        String pages = simultaneous.getSupportFragmentManager().findFragmentById(R.id.frame).getChildFragmentManager().getFragments().stream()
                .map(page -> ((TextView) page.getView().findViewById(R.id.dtm_patient_nom_txt)).getText().toString())
                .collect(Collectors.joining(" / "));
        assertTrue(pages, pager.getAdapter().getCount() == 2 && pages.contains("BERNARD") && pages.contains("DURAND"));

        // LEROY dropped off then finished (Horizon 60): the details ask the empty return's driver.
        View statut = CrewDevice.openMission(base, "LEROY").findViewById(R.id.dtm_statut_zone);
        // The first tap acknowledges the mission; the second asks for the next status, confirmed
        // in the dialog.
        CrewDevice.tap(statut);
        CrewDevice.tap(statut);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Statut 60 is the finish frame, after which the details show the driver dialog.
        waitFor("the finish status frame", () -> server.received("mission_statut").stream()
                .anyMatch(f -> f.getAsJsonObject("data").get("statutMission").getAsInt() == 60));
        // Picks the first driver offered; the test expects this to send exactly one
        // conducteur_mission frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_driver1_zone).performClick();
        waitFor("the driver chosen in the details", () -> server.received("conducteur_mission").size() == 1);

        // Back on the main screen, the steering wheel asks again and queues conducteur_mission.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(base);
        // Pausing and resuming the main screen lets it refresh the header, where the steering
        // wheel must now be visible.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(base);
        View wheel = ((NavigationView) base.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.steering_wheel);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        wheel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alerte_driver1_zone).performClick();
        waitFor("the driver chosen with the wheel", () -> server.received("conducteur_mission").size() == 2);
        JsonObject conducteur = server.received("conducteur_mission").get(1).getAsJsonObject("data");
        // The wheel's frame carries idMission 0 rather than a mission's id.
        assertEquals(0, conducteur.get("idMission").getAsLong());
        assertEquals(101, conducteur.get("idSalarie").getAsLong());
        assertEquals(201, conducteur.get("idVehicule").getAsLong());
    }

    /** The data file's mission as a new mission to do (Horizon 0) of another patient, ridden with another mission. */
    private static JsonObject simultane(long idHorizon, long idPatient, String nom, long avec) {
        // Starts from the stub's mission and overrides its ids and name, so each call yields a
        // separate mission for its own patient.
        JsonObject content = server.missionNew(0);
        JsonObject mission = content.getAsJsonObject("missionMobile");
        mission.addProperty("idHorizon", idHorizon);
        // Status 0 overrides the stub's status, making the mission one still to do.
        mission.addProperty("statut", 0);
        mission.addProperty("idPatient", idPatient);
        mission.getAsJsonObject("clientMobile").addProperty("idHorizon", idPatient);
        mission.getAsJsonObject("clientMobile").addProperty("nom", nom);
        // The linked entry gives only the other mission's transport id, with an empty name.
        JsonObject other = new JsonObject();
        other.addProperty("nom", "");
        other.addProperty("idTransport", avec);
        JsonArray patients = new JsonArray();
        patients.add(other);
        mission.add("patientsSimultanes", patients);
        return content;
    }
}
