/*
 * Logs a crew in, then turns on the separate password mode and opens the login screen again from
 * the main screen's navigation drawer. Only the password is typed. The prise_service frames are
 * counted before the click, and the first new frame is read to check that it is flagged as
 * password-protected and carries the typed password.
 */
package com.lornevel.neithweb;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The drawer's login screen in its password mode: the login goes out without the odometer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasswordLoginTest extends CrewTest {

    @Test
    public void passwordLoginFromTheDrawerNeedsNoOdometer() throws Exception {
        // The preferences change only after logIn, so the first login is not affected by them.
        BaseActivity base = CrewDevice.logIn();
        // The password mode hides the odometer, which the setting (0) asks for in the other mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putBoolean("parametres_separation_connexion_pds_cp", true)
                .putString("parametres_compteur_connexion", "0").commit();
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_connexion, 0);
        // A holder array lets the lambda return the view. The view is absent right after the menu
        // action, so it is polled until it appears.
        EditText[] mdp = new EditText[1];
        waitFor("the login screen in BaseActivity", () -> (mdp[0] = base.findViewById(R.id.et_mdp)) != null);
        mdp[0].setText("1234");
        // The frames already sent by logIn are counted so that the new one can be found at that
        // index. For example, with one earlier frame the password login is get(1).
        int before = server.received("prise_service").size();
        base.findViewById(R.id.bt_valider).performClick();
        waitFor("the password login sent", () -> server.received("prise_service").size() > before);
        JsonObject sent = server.received("prise_service").get(before).getAsJsonObject("data");
        assertTrue(sent.get("protectedByPassword").getAsBoolean());
        assertEquals("1234", sent.get("password").getAsString());
    }
}
