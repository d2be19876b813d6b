/*
 * Logs in, lays out the home list at 1080×1920 until the LEROY row exists, then drags that row
 * toward the start with synthetic touch events. It checks that the front layer stops flush against
 * the hidden button layer, stays there through a new layout pass, and that the revealed
 * next-status button makes the server receive mission_new_ackM.
 */
package com.lornevel.neithweb.gps;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.CrewTest;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A mission row of the home list slides aside (SwipeRevealLayout) to reveal its next-status and message buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MissionRowTest extends CrewTest {

    /**
     * Builds one event at x with a fixed y of 40 and recycles it after dispatch, since obtain
     * takes events from a shared pool.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 40, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void swipingARowRevealsItsButtons() throws Exception {
        BaseActivity base = CrewDevice.logIn();
        RecyclerView rows = base.findViewById(R.id.main_liste_etiquette);
        // A one-element array lets the polling lambda hand the found row back.
        View[] row = new View[1];
        waitFor("the row of LEROY", () -> {
            // Measuring and laying out on each poll makes the RecyclerView create child views for
            // the rows received so far; without a layout pass getChildCount stays 0.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView patient = rows.getChildAt(i).findViewById(R.id.txt_nom_patient);
                if (patient != null && patient.getText().toString().contains("LEROY")) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        View visible = row[0].findViewById(R.id.layout_mission_visible);
        View buttons = row[0].findViewById(R.id.layout_mission_cache);
        // Before any swipe the buttons have a width and the front layer still overlaps them.
        assertTrue(buttons.getWidth() > 0);
        assertTrue("the row covers its buttons", visible.getRight() > buttons.getLeft());

        // Dragged to the start: the row stops at the buttons' width and stays open once released.
        touch(row[0], MotionEvent.ACTION_DOWN, 900);
        // Sixteen moves in 50 px steps from 850 to 100 make an 800 px drag, more than the buttons'
        // width, so the check below shows that the row stops at the buttons' edge.
        for (float x = 850; x >= 100; x -= 50) {
            touch(row[0], MotionEvent.ACTION_MOVE, x);
        }
        touch(row[0], MotionEvent.ACTION_UP, 100);
        assertEquals(buttons.getLeft(), visible.getRight());
        // A fresh layout pass must keep the row open, not snap it back.
        row[0].requestLayout();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(buttons.getLeft(), visible.getRight());
        View next = row[0].findViewById(R.id.main_swipe_suivant_btn);
        View message = row[0].findViewById(R.id.main_swipe_message_btn);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());

        // The revealed next-status button acknowledges the mission.
        next.performClick();
        // awaitFrame waits up to 20 000 ms; a null result means the acknowledgement never reached
        // the server.
        assertTrue(server.awaitFrame("mission_new_ackM", 20_000) != null);
    }
}
