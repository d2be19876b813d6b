package com.lornevel.neithweb.bilan;

import static com.lornevel.neithweb.CrewDevice.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.dispatchstub.DispatchStub;
import com.lornevel.neithweb.CrewDevice;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.activity.LoginActivity;
import com.lornevel.neithweb.ui.fragment.bilanvehicule.FormBilanVehiculeFragment;
import com.lornevel.neithweb.ui.fragment.piecejointe.PieceJointeCameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The data file's vehicle check (VSL2, "Contrôle de prise de service") reached from the app's
 * start: the crew logs in on VSL2, the login answer announces the check's load, the form's
 * screens are driven through their own views.
 */
final class CheckDevice {

    /** The intent each child activity was started with, for its result. */
    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    private CheckDevice() {
    }

    /** Logs JDUP and CMAR in on VSL2; returns the BaseActivity and the BilanVehiculeActivity the answer opens. */
    static Activity[] logInOnCheckedVehicle() throws InterruptedException {
        LoginActivity login = CrewDevice.openLogin();
        ((EditText) login.findViewById(R.id.etxt_vehicule)).setText("VSL2");
        ((EditText) login.findViewById(R.id.etxt_equipier)).setText("CMAR");
        ((EditText) login.findViewById(R.id.etxt_cpt)).setText("61200");
        login.findViewById(R.id.btn_connecter).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[2];
        waitFor("main screen and vehicle check opened by the login answer", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                String name = next.getComponent().getClassName();
                if (name.equals(BaseActivity.class.getName())) {
                    started[0] = next;
                } else if (name.equals(BilanVehiculeActivity.class.getName())) {
                    started[1] = next;
                }
            }
            return started[0] != null && started[1] != null;
        });
        return new Activity[] {CrewDevice.openMain(started[0]),
                Robolectric.buildActivity(BilanVehiculeActivity.class, started[1]).setup().get()};
    }

    /** The server sends the announced load; returns the form BilanVehiculeActivity then shows. */
    static FormBilanVehiculeFragment awaitForm(DispatchStub server, BilanVehiculeActivity bilan) throws Exception {
        server.push(CrewDevice.IMEI, "chargement_bilan_vehicule", server.chargementBilanVehicule(CrewDevice.IMEI));
        waitFor("the check's form", () ->
                bilan.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FormBilanVehiculeFragment);
        return (FormBilanVehiculeFragment) bilan.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The form's rows below its header (ComposantBilanVehiculeInfo), on the shown page. */
    static View entree(Activity bilan, int index) {
        return ((ViewGroup) bilan.findViewById(R.id.form_bilan_vehicule_entrees)).getChildAt(index + 1);
    }

    /** Answers every step through the form's components, page by page, up to the recap. */
    static void fillAndReachRecap(BilanVehiculeActivity bilan) {
        entree(bilan, 0).findViewById(R.id.composant_bilan_vehicule_champs_oui_non_btn).performClick();
        ((EditText) entree(bilan, 1).findViewById(R.id.composant_bilan_vehicule_champs_texte_champs)).setText("61200");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        entree(bilan, 3).findViewById(R.id.composant_bilan_vehicule_champs_date_champs_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bilan.findViewById(R.id.btn_suivant).performClick();
        ((ViewGroup) entree(bilan, 0).findViewById(R.id.composant_bilan_vehicule_champs_radio_bouton_groupe)).getChildAt(0).performClick();
        ViewGroup extincteurs = entree(bilan, 1).findViewById(R.id.composant_bilan_vehicule_champs_radio_bouton_groupe);
        extincteurs.getChildAt(0).performClick();
        extincteurs.getChildAt(1).performClick();
        bilan.findViewById(R.id.btn_suivant).performClick();
    }

    /** Builds the activity that `from` started for a result, up to its resumed state. */
    static <T extends Activity> T openForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        if (!type.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + next.intent.getComponent() + ", not " + type.getName());
        }
        T child = Robolectric.buildActivity(type, next.intent).setup().get();
        REQUESTS.put(child, next.intent);
        return child;
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void returnResult(Activity from, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(from).receiveResult(REQUESTS.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The attachment list's row at this position, laid out as the screen shows it. */
    static View ligne(Activity piecesJointes, int position) {
        RecyclerView list = piecesJointes.findViewById(R.id.piece_jointe_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Long-presses an attachment's row and picks this item of its menu (edit or remove). */
    static void menu(Activity piecesJointes, int position, int item) {
        ligne(piecesJointes, position).findViewById(R.id.fragment_piece_jointe_bloc_piece).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From an attachment list, takes pictures through the camera stand-in, one second apart, and validates them. */
    static void takePictures(Activity piecesJointes, int count) throws InterruptedException {
        piecesJointes.findViewById(R.id.piece_jointe_btn_ajout).performClick();
        PieceJointeCameraActivity camera = openForResult(piecesJointes, PieceJointeCameraActivity.class);
        ((PreviewView) camera.findViewById(R.id.preview_view)).getController()
                .feedFrame(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            Thread.sleep(1100); // the camera screen names its pictures to the second
            camera.findViewById(R.id.btn_photo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        camera.findViewById(R.id.btn_validation).performClick();
        returnResult(piecesJointes, camera);
    }
}
