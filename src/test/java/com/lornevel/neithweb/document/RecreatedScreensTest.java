/*
 * Checks that screens keep working after recreated tears an activity down and rebuilds it from its
 * saved Bundle. The patient file is recreated with the birth date picker open, and the restored
 * dialog still writes the chosen date. A patient file opened with the scan extra starts
 * ScanActivity while it is set up, and not again after a cancelled result and a resume. The main
 * screen's problems tabs are recreated and their list and unhandled count come back. recreated
 * follows the system's pause, save, stop order before building a new instance with the same
 * intent.
 */
package com.lornevel.neithweb.document;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static com.lornevel.neithweb.document.ProblematiqueTest.rows;
import static com.lornevel.neithweb.document.ProblematiqueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MissionActivity;
import com.lornevel.neithweb.ui.activity.PatientActivity;
import com.lornevel.neithweb.ui.activity.ScanActivity;
import com.lornevel.neithweb.ui.fragment.ProblematiqueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * Screens the system recreates (a rotation): the patient file with its birth date picker open, and
 * the problems' tabs; and the patient file opened to scan a code asks the scanner once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecreatedScreensTest extends CrewTest {

    @Test
    public void recreatedScreensKeepWorking() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        MissionActivity mission = CrewDevice.openMission(base, "LEROY");

        // The birth date picker comes back with the patient file and still fills the date.
        PatientActivity patient = PatientFileTest.openPatient(mission);
        patient.findViewById(R.id.btn_naiss).performClick();
        // The reference is swapped because the old instance is stopped; the restored picker
        // belongs to the new one.
        patient = recreated(patient);
        // The picker is a framework DialogFragment found by its tag in the framework fragment
        // manager, where recreation restored it.
        DialogFragment picker = (DialogFragment) patient.getFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months start at 0, so 4 is May and the field should read 12/05/1985.
        dialog.updateDate(1985, 4, 12);
        // Pressing the positive button passes the picked date to the dialog's listener, which
        // fills et_naiss.
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("12/05/1985", text(patient.findViewById(R.id.fp_switcher_patient), R.id.et_naiss));

        // Opened to scan a code: the scanner is asked at the first resume, not again on return.
        mission.findViewById(R.id.dtm_fiche_patient_zone).performClick();
        // The same intent the mission started, with the scan extra added before the patient file
        // is built from it.
        Intent toPatient = CrewDevice.awaitStarted(PatientActivity.class).putExtra(PatientActivity.extraQRscanner, true);
        // Empties the mission's queue of started activities so nothing is left over from this
        // click.
        while (shadowOf(mission).getNextStartedActivityForResult() != null) { }
        ActivityController<PatientActivity> scanning = Robolectric.buildActivity(PatientActivity.class, toPatient).setup();
        // ScanActivity is requested while the patient file is set up, before any user action.
        Intent toScan = shadowOf(scanning.get()).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());
        // Pause, a cancelled result, then resume, as when the user comes back from the scanner
        // without a code.
        scanning.pause();
        shadowOf(scanning.get()).receiveResult(toScan, Activity.RESULT_CANCELED, null);
        scanning.resume();
        // No second scanner request after returning.
        assertNull(shadowOf(scanning.get()).getNextStartedActivityForResult());

        // The problems' tabs come back with the main screen, their list and count shown.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(base);
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_problematiques, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the crew's problems", () -> MyDataBase.getInstance().Problematique().getListeproblematiques().size() == 2);
        // Leaves the tabs' answers time to arrive before checking that no incoming frame is still
        // stored.
        Thread.sleep(2_000);
        waitFor("the tabs' lists handled", () -> MyDataBase.getInstance().Trame().getTrames().stream().noneMatch(Trame::isEntrant));
        // The main screen is recreated after its problems screen has shown, so the tabs must be
        // rebuilt from saved state.
        BaseActivity again = recreated(base);
        List<Fragment> tabs = again.getSupportFragmentManager().findFragmentByTag(ProblematiqueFragment.TAG).getChildFragmentManager().getFragments();
        // The restored tab must have a view; a tab restored without one would fail here before its
        // rows are counted.
        assertNotNull(tabs.get(0).getView());
        assertEquals(1, rows(tabs.get(0).requireView().findViewById(R.id.main_liste_etiquette_problematique)).size());
        assertEquals("1 non traitée", text(again.getWindow().getDecorView(), R.id.textView2));
    }

    /** The activity as the system recreates it: paused, its state saved, stopped, then a new one built from that state. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T recreated(T activity) {
        // Empty here, then filled by the save call below and handed to the new instance.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        // Built from the same intent; setup(state) runs create through resume with the saved state
        // restored.
        T again = (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        // Runs main-thread work posted during restoration, such as fragment transactions and
        // restored dialogs, before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return again;
    }
}
