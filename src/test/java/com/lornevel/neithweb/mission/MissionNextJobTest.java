package com.lornevel.neithweb.mission;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The drawer's next job (ProchaineCourseFragment): the code typed is asked with prochaine_course
 * and the server's answer is shown, or that there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionNextJobTest extends CrewTest {

    @Test
    public void nextJobIsAskedThenShownOrNone() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        ((NavigationView) base.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_courses, 0);
        waitFor("the next job screen", () -> base.findViewById(R.id.main_liste_etiquette) instanceof GridView);
        GridView grid = base.findViewById(R.id.main_liste_etiquette);

        // The logged-in driver's next job: the data file's mission of his vehicle, as its driver.
        ask(grid, "JDUP");
        assertEquals("JDUP", server.awaitFrame("prochaine_course", 10_000).getAsJsonObject("data").get("codeChauffeur").getAsString());
        assertTrue(text(grid, R.id.next_course_prise_en_charge).contains("12 rue Serpenoise - Metz (57000)"));
        assertEquals("En tant que de chauffeur", text(grid, R.id.next_course_qualite));

        // Someone on no vehicle has none: the answer replaces the previous one.
        ask(grid, "PDUR");
        waitFor("the answer with no job", () -> layout(grid).getChildAt(1).findViewById(R.id.etq_desc_img) != null);
        assertEquals(2, grid.getCount());
    }

    /** Types the code in the screen's field and taps its search button. */
    private static void ask(GridView grid, String code) {
        View champ = layout(grid).getChildAt(0);
        ((EditText) champ.findViewById(R.id.champ)).setText(code);
        champ.findViewById(R.id.champ_bouton).performClick();
    }

    private static String text(GridView grid, int id) throws InterruptedException {
        waitFor("the next job", () -> grid.getCount() == 2 && layout(grid).getChildAt(1).findViewById(id) != null);
        return ((TextView) grid.getChildAt(1).findViewById(id)).getText().toString();
    }

    private static GridView layout(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }
}
