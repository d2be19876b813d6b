/*
 * Opens the messages section from the drawer and finds ContactFragment among the tabs. It waits
 * until the identite texts of the list equal five names in a fixed order, and checks that each
 * row's image is a TextDrawable. It then types "mar" and expects the list to narrow to the two
 * rows containing those letters, in their original order.
 */
package com.lornevel.neithweb.message;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.drawable.TextDrawable;
import com.lornevel.neithweb.ui.fragment.ContactFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;

/** Contacts tab: the server's listecontact answer, a letter badge per contact, the search box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactsTest extends CrewTest {

    @Test
    public void serverContactsFillTheTabAndSearchFiltersThem() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        ContactFragment contacts = Messagerie.page(base, ContactFragment.class);
        ListView list = contacts.requireView().findViewById(R.id.main_liste_etiquette);

        // Dispatch group, dispatch user and crew, then the resource (MARTIN Claire's crew).
        List<String> all = Arrays.asList("Régulation REG", "Claire MARTIN", "Jean DUPONT", "Paul DURAND", "MARTIN Claire");
        // List.equals compares order, so the rows must come in exactly this order, not just hold
        // these names.
        waitFor("the server's contacts in the tab", () -> all.equals(Messagerie.texts(list, R.id.identite)));
        for (String name : all) {
            View row = Messagerie.row(list, name);
            // The name is passed as the assertion message, so a failure shows which contact lacks
            // its badge.
            assertTrue(name, ((ImageView) row.findViewById(R.id.msg_contact_img)).getDrawable() instanceof TextDrawable);
        }

        ((EditText) contacts.requireView().findViewById(R.id.recherche_contact)).setText("mar");
        // No wait is needed, since the filter applies on setText. "mar" keeps "Claire MARTIN" and
        // "MARTIN Claire" but not the others, which shows the match ignores case.
        assertEquals(Arrays.asList("Claire MARTIN", "MARTIN Claire"), Messagerie.texts(list, R.id.identite));
    }
}
