/*
 * Drives the login screen through two refusals the app makes before sending anything and one made
 * by the server. An empty vehicle, then an empty odometer, each raise their own toast and send no
 * prise_service frame. An unknown driver code then goes out, and the server's answer appears in a
 * toast with a custom view while the identification stays unset. The odometer setting is written
 * only after the handshake settles, so that a later stored parametrage cannot overwrite it.
 */
package com.lornevel.neithweb;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Logins refused on the login screen: by the code before anything is sent, then by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRulesTest extends CrewTest {

    @Test
    public void emptyVehicleOrOdometerRefusedByTheCodeUnknownDriverByTheServer() throws Exception {
        // The setting asks for the odometer at login (0), typed once every connexion answer (each
        // followed by an init) has stored the server's parametrages.
        waitFor("the handshake's parametrages", () -> !server.received("init").isEmpty()
                && server.received("init").size() == server.received("connexion").size());
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString("parametres_compteur_connexion", "0").commit();
        LoginActivity login = CrewDevice.openLogin();
        EditText vehicule = login.findViewById(R.id.etxt_vehicule);
        EditText compteur = login.findViewById(R.id.etxt_cpt);

        vehicule.setText("");
        compteur.setText("48250");
        login.findViewById(R.id.btn_connecter).performClick();
        assertEquals(login.getString(R.string.vehicule_obligatoire), ShadowToast.getTextOfLatestToast());
        vehicule.setText("AMB1");
        compteur.setText("");
        login.findViewById(R.id.btn_connecter).performClick();
        assertEquals(login.getString(R.string.compteur_obligatoire), ShadowToast.getTextOfLatestToast());
        // The assertion expects no prise_service frame during the 3-second wait, which shows that
        // both refusals stopped the login before any send.
        assertNull(server.awaitFrame("prise_service", 3_000));

        ((EditText) login.findViewById(R.id.etxt_login)).setText("XXXX");
        // The odometer is filled again, and the vehicle still holds AMB1, so the driver code is
        // the only thing left for the server to judge.
        compteur.setText("48250");
        login.findViewById(R.id.btn_connecter).performClick();
        // A one-slot array lets the lambda hand out the TextView it finds, because a captured
        // local must be effectively final.
        TextView[] shown = new TextView[1];
        // The refusal uses a toast with a custom view, so its text is read from R.id.toast_text
        // rather than through getTextOfLatestToast.
        waitFor("the server's refusal shown", () -> ShadowToast.getLatestToast().getView() != null
                && (shown[0] = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)) != null);
        assertEquals("Chauffeur inconnu : XXXX", shown[0].getText().toString());
        // A zero wait is enough here, because the refusal on screen means the frame has already
        // reached the server.
        JsonObject priseService = server.awaitFrame("prise_service", 0).getAsJsonObject("data");
        assertEquals("XXXX", priseService.get("codeChauffeur").getAsString());
        assertFalse(Identification.getInstance().isIdentified());
    }
}
