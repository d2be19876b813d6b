package com.lornevel.neithweb.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The screens as the crew reaches them, for this package's tests. */
final class Messagerie {

    private Messagerie() {
    }

    /** A page of the tabs shown in BaseActivity's frame (ContactFragment, DiscussionFragment, MissionsEnCoursFragment). */
    static <T extends Fragment> T page(BaseActivity base, Class<T> page) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = base.getSupportFragmentManager().findFragmentById(R.id.frame);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in " + tabs);
    }

    /** The rows of a list as its adapter builds them. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The text of the view with this id in each row that has one. */
    static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(id) != null) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The row whose view "identite" shows this name. */
    static View row(ListView list, String name) {
        for (View row : rows(list)) {
            TextView identite = row.findViewById(R.id.identite);
            if (identite != null && name.contentEquals(identite.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Whether the device sent a frame of this type about the server's message idMessage. */
    static boolean sent(DispatchStub server, String type, long idMessage) {
        for (JsonObject frame : server.received()) {
            if (type.equals(frame.getAsJsonObject("header").get("typeTrame").getAsString())
                    && frame.getAsJsonObject("data").get("idMessage").getAsLong() == idMessage) {
                return true;
            }
        }
        return false;
    }
}
