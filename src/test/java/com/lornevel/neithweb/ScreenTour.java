/*
 * Runs outside the suite as its own program: main hands the class to JUnit and exits with 0 on
 * success or 1 on failure. Before the single test, the broker with the dispatch stub and an
 * attachment server are started, and they are stopped after it. The tour points the app at the
 * attachment server, fills the login from system properties and clicks connect, saving each screen
 * it reaches as a PNG. If the main screen never starts, the login screen and its toast are saved
 * and then the failure is rethrown.
 */
package com.lornevel.neithweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lornevel.attachstub.AttachmentServer;
import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * Not a test (surefire runs *Test classes only): the program scripts/start.sh runs. The app from
 * its launcher on the real broker, the dispatch server's stand-in and the attachment server's
 * stand-in (a free port, setting PREF_SERVEUR_PJ), a login with the crew of the system properties
 * tour.chauffeur, tour.equipier, tour.vehicule and tour.km, and a PNG in target/screens of each
 * screen reached (its shown dialogs beside it), drawn with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CrewDevice.App.class, qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTour {

    /**
     * Static because the class-level start and stop methods share these with the test.
     */
    private static DispatchStub server;
    private static AttachmentServer attachments;

    public static void main(String[] args) {
        // runClasses prints nothing itself, so each failure's stack trace is written to stderr.
        Result result = JUnitCore.runClasses(ScreenTour.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServers() throws Exception {
        server = CrewDevice.startBrokerAndServer();
        // Port 0 lets the server take any free port, which port() reports to the test.
        attachments = new AttachmentServer(0, Paths.get("target/attachments")).start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        attachments.stop();
        server.close();
    }

    @Test
    public void tour() throws Exception {
        // Written before the login screen opens, so the address is already in place when the app
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("parametre", Context.MODE_PRIVATE).edit()
                .putString("PREF_SERVEUR_PJ", "http://localhost:" + attachments.port()).commit();
        LoginActivity login = CrewDevice.openLogin();
        save("01-login", login);
        // Each field is filled only when its property is set; otherwise it keeps what the screen
        // already shows.
        type(login, R.id.etxt_login, "tour.chauffeur");
        type(login, R.id.etxt_equipier, "tour.equipier");
        type(login, R.id.etxt_vehicule, "tour.vehicule");
        type(login, R.id.etxt_cpt, "tour.km");
        login.findViewById(R.id.btn_connecter).performClick();
        save("02-login-envoi", login);
        Intent toBase;
        // An AssertionError from awaitStarted means BaseActivity never started, which is treated
        // as the login being refused.
        try {
            toBase = CrewDevice.awaitStarted(BaseActivity.class);
        } catch (AssertionError refused) {
            save("03-login-reponse", login);
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
                write("03-login-reponse-toast", ShadowToast.getLatestToast().getView());
            }
            // Rethrown so that the run still fails and main exits with 1.
            throw refused;
        }
        BaseActivity base = CrewDevice.openMain(toBase);
        // The returned frame is ignored; the call only waits up to 10 seconds for the main
        // screen's first mission request.
        server.awaitFrame("get_missions", 10_000);
        // waitFor takes a condition, so a fixed 3-second pause is written as a deadline, giving
        // the answers time to reach the screen before it is saved.
        long settled = System.currentTimeMillis() + 3_000;
        CrewDevice.waitFor("the main screen's answers", () -> System.currentTimeMillis() > settled);
        save("03-principal", base);
    }

    private static void type(Activity activity, int id, String property) {
        String value = System.getProperty(property);
        if (value != null) {
            ((EditText) activity.findViewById(id)).setText(value);
        }
    }

    /** The activity's window, then each dialog it shows, as PNG files. */
    private static void save(String name, Activity activity) throws Exception {
        // Pending main-looper tasks run first, so the saved window shows the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        write(name, activity.getWindow().getDecorView());
        // Dialogs are numbered from 1 in the order ShadowDialog lists them, skipping closed ones
        // and those owned by another activity. For example, the first kept dialog of the login is
        // saved as 01-login-dialogue1.
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                write(name + "-dialogue" + ++n, dialog.getWindow().getDecorView());
            }
        }
    }

    private static void write(String name, View view) throws Exception {
        // A view never laid out has width 0, and createBitmap would reject it. Such a view is
        // measured up to the screen width with free height, then laid out at the origin.
        if (view.getWidth() == 0) { // a toast's view, laid out as the screen's width allows
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels,
                    View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so files land under the target/screens of
        // the directory the program runs in.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
