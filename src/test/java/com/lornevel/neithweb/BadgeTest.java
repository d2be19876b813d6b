package com.lornevel.neithweb;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;

/** A driver's and a vehicle's NFC badge read by BaseActivity fill ConnexionFragment's login fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BadgeTest extends CrewTest {

    @Test
    public void badgesFillTheLoginFields() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        NavigationView drawer = base.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_connexion, 0);
        EditText[] chauffeur = new EditText[1];
        waitFor("the login screen in BaseActivity", () -> (chauffeur[0] = base.findViewById(R.id.et_chauffeur)) != null);
        EditText vehicule = base.findViewById(R.id.et_vehicule);
        assertEquals("JDUP", chauffeur[0].getText().toString());

        base.onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(badge("1029384756"), badge("5647382910"))}));
        assertEquals("CMAR", chauffeur[0].getText().toString());
        assertEquals("VSL2", vehicule.getText().toString());
    }

    private static NdefRecord badge(String tag) {
        return new NdefRecord(NdefRecord.TNF_UNKNOWN, new byte[0], new byte[0], tag.getBytes(StandardCharsets.UTF_8));
    }
}
