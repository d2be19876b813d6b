package com.lornevel.neithweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;


/**
 * The app from its launcher on the real broker (scripts/broker.sh, started here when it is not up)
 * and the dispatch server's stand-in (stubs/server): the connexion handshake, then a crew login
 * through LoginActivity reaching BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginFlowTest extends CrewTest {

    @Test
    public void deviceConnectsThenCrewLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView status = login.findViewById(R.id.connexion_statut_txt);
        EditText chauffeur = login.findViewById(R.id.etxt_login);
        EditText vehicule = login.findViewById(R.id.etxt_vehicule);

        // Handshake: connexion answered with the parametrages, then init with crew and vehicles.
        waitFor("the server's parametrages and the connected status", () ->
                "1".equals(app.getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("parametres_compteur_connexion", ""))
                        && login.getString(R.string.loginstatusvert).contentEquals(status.getText()));
        JsonObject connexion = server.awaitFrame("connexion", 0);
        assertEquals(CrewDevice.IMEI, connexion.getAsJsonObject("header").get("imei").getAsString());
        assertEquals("0.2.5.0", connexion.getAsJsonObject("data").get("version").getAsString());
        assertTrue(InitialisationComm.getInstance().isNeithWebConnected());
        waitFor("init's default crew in the login fields", () ->
                "JDUP".contentEquals(chauffeur.getText()) && "AMB1".contentEquals(vehicule.getText()));

        // Login (prise de service) through the screen's fields and button.
        ((EditText) login.findViewById(R.id.etxt_equipier)).setText("CMAR");
        ((EditText) login.findViewById(R.id.etxt_cpt)).setText("48250");
        login.findViewById(R.id.btn_connecter).performClick();
        Intent[] toBase = new Intent[1];
        waitFor("BaseActivity started by the login answer", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && BaseActivity.class.getName().equals(next.getComponent().getClassName())) {
                    toBase[0] = next;
                }
            }
            return toBase[0] != null;
        });
        JsonObject priseService = server.awaitFrame("prise_service", 0).getAsJsonObject("data");
        assertEquals("JDUP", priseService.get("codeChauffeur").getAsString());
        assertEquals("CMAR", priseService.get("codeEquipier").getAsString());
        assertEquals("AMB1", priseService.get("vehicule").getAsString());
        assertTrue(Identification.getInstance().isIdentified());
        assertNotNull(server.awaitFrame("listecontact", 10_000));
        assertNotNull(server.awaitFrame("get_missions", 10_000));

        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, toBase[0]).setup().get();
        assertNotNull(base.findViewById(R.id.frame));
    }
}
