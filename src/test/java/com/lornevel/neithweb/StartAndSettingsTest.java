/*
 * Covers three start scenarios, each installing its own Application subclass through @Config. With
 * the phone-call permission left out, the splash screen sends the device-id request to the
 * companion's activity, which finishes instead of staying empty, and the launcher path ends on the
 * permission screen with none of the app's worker threads alive. With no broker address, the login
 * shows the red status, the settings screen stores a typed address that the next connect uses, and
 * a wrong settings password keeps the settings closed. The tests run in name order, so the thread
 * check comes before the test that opens connections.
 */
package com.lornevel.neithweb;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.Receiver;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.gps.Localiser;
import com.lornevel.neithweb.tools.Alert;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.activity.ParametreActivity;
import com.lornevel.neithweb.ui.activity.PermissionActivity;
import com.lornevel.neithweb.ui.activity.SplashScreenActivity;
import com.lornevel.neithweb.ui.fragment.ParametreFragment;
import com.lornevel.outils.LornevelService;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start with a permission refused (the device id asked of a companion app that is not
 * there), then the server settings typed in ParametreActivity
 * (the thread-less start runs first: the app's threads of a start outlive its test in this JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndSettingsTest extends CrewTest {

    /** A device where the user refused the phone-call permission. */
    public static class CallRefused extends NeithWeb {
        /**
         * Grants each listed permission before the app's own start runs. CALL_PHONE is not among
         * them, so the app finds it refused.
         */
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_BASIC_PHONE_STATE,
                    Manifest.permission.VIBRATE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.NFC);
            // Called after the grants so that the app's start already sees them.
            super.onCreate();
        }
    }

    /** A first start: the broker's address was never typed. */
    public static class NoServerYet extends CrewDevice.App {
        @Override
        protected String server() {
            return null;
        }
    }

    @Test
    @Config(application = CallRefused.class)
    public void deviceIdAskedOfAMissingCompanionAppLeavesNoEmptyScreen() {
        // With checkActivities on, starting an activity the manifest does not declare throws, so
        // the companion's intent must resolve to a declared activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Takes the first intent the splash screen started, which must target the companion's
        // activity.
        Intent toCompanion = shadowOf(splash).getNextStartedActivity();
        assertEquals(LornevelService.class.getName(), toCompanion.getComponent().getClassName());
        // Built from that same intent, so the request activity receives the extras the splash
        // screen sent.
        LornevelService request = Robolectric.buildActivity(LornevelService.class, toCompanion).setup().get();
        // Finishing right after setup shows that the activity closed itself rather than staying on
        // an empty screen.
        assertTrue(request.isFinishing());
    }

    @Test
    @Config(application = CallRefused.class)
    public void launcherWithPermissionMissingShowsPermissionScreenAndStartsNothing() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The login screen is built from the intent the splash screen started, so it receives
        // whatever the splash screen put in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(PermissionActivity.class, next).setup();
        // The app must not have marked itself started, and the next check shows that no
        // communication instance was created.
        assertFalse(NeithWeb.getInstance().isStartApplication());
        assertNull(InitialisationComm.getInstance());
        // Every live thread in the JVM is checked, so workers left behind by an earlier start in
        // the same JVM would fail this test; the name order keeps this test ahead of the one that
        // connects.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.toString(), thread instanceof Sender || thread instanceof Receiver
                    || thread instanceof Localiser || thread instanceof Alert
                    || thread instanceof ThreadRemove);
        }
    }

    @Test
    @Config(application = NoServerYet.class)
    public void serverSettingIsStoredAndUsedByNextConnectThenPasswordGuardsTheSettings() throws Exception {
        // The preferences the settings fragment writes to, read back below.
        SharedPreferences parametre = RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The red status text is expected, since there is no server link without an address.
        assertEquals(login.getString(R.string.loginstatutsrouge), ((TextView) login.findViewById(R.id.connexion_statut_txt)).getText().toString());

        login.findViewById(R.id.btn_param).performClick();
        // The settings screen is built from the intent the settings button started.
        ParametreActivity settings = Robolectric.buildActivity(ParametreActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Idled so that the fragment transaction commits before the fragment is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ParametreFragment screen = (ParametreFragment) settings.getFragmentManager().findFragmentByTag(ParametreFragment.TAG);
        ((EditTextPreference) screen.findPreference(ParametreFragment.IP_SERVER)).setText("localhost");
        ((EditTextPreference) screen.findPreference(ParametreFragment.MDP)).setText("1234");
        // EditTextPreference.setText persists its value, so the address is already stored under
        // ipServeur2.
        assertEquals("localhost", parametre.getString("ipServeur2", null));

        // The next start's connect (NeithWeb.onCreate) reads the stored server.
        InitialisationComm.setInstance(RuntimeEnvironment.getApplication());
        waitFor("the link to the stored server", () -> InitialisationComm.getInstance().isConnected());
        assertEquals("localhost", InitialisationComm.getInstance().getIp());
        // The server receiving a connexion frame shows that the stored localhost address was
        // actually used.
        assertNotNull(server.awaitFrame("connexion", 20_000));

        // Settings protected by a password: a wrong one keeps them closed.
        ParametreActivity locked = Robolectric.buildActivity(ParametreActivity.class).setup().get();
        // With MDP now set, opening the settings shows the password dialog first, and it is the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alerte_param_etxt)).setText("abcd");
        dialog.findViewById(R.id.alerte_param_valider_btn).performClick();
        // Idled so that the toast and any follow-up tasks run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Mot de passe incorrect"));
        assertTrue(dialog.isShowing());
        // No fragment under the tag means the settings were never shown.
        assertNull(locked.getFragmentManager().findFragmentByTag(ParametreFragment.TAG));
    }
}
