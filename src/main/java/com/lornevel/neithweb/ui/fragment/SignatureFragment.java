/*
 * Lets the patient draw a signature for a mission, or records that they cannot sign, then stores a
 * signature frame in the database and closes the activity with a result. onCreateView reads the
 * mission id from the activity's intent, builds the screen and wires the clear, send and
 * incapacity buttons to the inner drawing view and to envoiSignature. Between onResume and onPause
 * a local receiver listens on GET and closes the screen when the broadcast says the mission moved
 * on without a signature. The drawing view keeps a single Path across all strokes, which getImage
 * renders as a PNG.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.beans.SignaturePatient;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameSignature;
import com.lornevel.neithweb.databinding.SignatureBinding;
import com.lornevel.neithweb.databinding.SignatureBoutonsBinding;
import com.lornevel.neithweb.databinding.SignatureCnamBinding;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;

/**
 * Le patient signe la mission sur l'écran (ou le chauffeur indique qu'il ne peut pas signer) ; la
 * signature part au serveur dans une trame "signature" et l'activité rend son résultat.
 */
public class SignatureFragment extends Fragment {

    /**
     * Class.toString gives "class " followed by the full class name, and GET appends ".GET" to
     * that same text.
     */
    public static final String TAG = SignatureFragment.class.toString();

    // Constante de l'IntentFilter : une mission avancée sans signature ferme l'écran
    public static final String GET = SignatureFragment.class.toString() + ".GET";

    /**  Controleur de l'UI */
    private AppCompatActivity ac;
    /** Id Horizon de la mission signée */
    private long idMission;
    /** Zone de dessin de la signature */
    private Signature signature;
    /**
     * Created again in each onResume and unregistered in onPause, so it only listens while the
     * screen is in the foreground.
     */
    private BroadcastReceiver sansSignatureReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = (AppCompatActivity) getActivity();
        // L'id de la mission arrive sous forme de texte
        idMission = Long.parseLong(ac.getIntent().getStringExtra("idMission"));

        SignatureBinding binding = SignatureBinding.inflate(inflater, container, false);
        // Inflated with attachToParent true, so the button and recap layouts are added straight
        // into their zones of the main layout.
        SignatureBoutonsBinding boutons = SignatureBoutonsBinding.inflate(inflater, binding.signatureBtnZone, true);
        SignatureCnamBinding cnam = SignatureCnamBinding.inflate(inflater, binding.signatureCnamZone, true);

        // Récapitulatif : mission et date de la signature
        cnam.texteIDmission.setText("Mission n° " + idMission);
        // This date is taken when the view is built; the date sent with the signature is taken
        // again when a button is pressed.
        cnam.texteDateHeure.setText(GestionDate.toLeJmaAHmsString(new DateTime()));

        signature = new Signature(ac);
        // Fills the canevas zone, and getImage later sizes its bitmap from this view's width and
        // height.
        binding.canevas.addView(signature, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Clearing only empties the drawn path; nothing has been stored yet at this point.
        binding.clear.setOnClickListener(v -> signature.clear());
        // Sends the current drawing as PNG bytes, with the flag saying a signature was possible.
        boutons.getsign.setOnClickListener(v -> envoiSignature(signature.getImage(), false));
        // No image is sent in this case; only the flag tells the receiver of the frame that
        // signing was impossible.
        boutons.incapacite.setOnClickListener(v -> envoiSignature(null, true));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver replaces the field on each resume, so onPause always unregisters the one
        // registered here.
        sansSignatureReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // La mission a avancé sans signature : il n'y a plus rien à signer
                if (intent.getBooleanExtra("sansSignature", false)) {
                    // Unlike envoiSignature, no setResult is called before this finish.
                    ac.finish();
                }
            }
        };
        // Through LocalBroadcastManager, only broadcasts sent inside this app process with the
        // action GET reach the receiver.
        LocalBroadcastManager.getInstance(ac).registerReceiver(sansSignatureReceiver, new IntentFilter(GET));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; a GET broadcast sent while the screen is paused
        // is not seen.
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(sansSignatureReceiver);
    }

    /**
     * Met la trame de signature dans la file d'envoi et rend le résultat à l'appelant.
     */
    private void envoiSignature(byte[] image, boolean signatureImpossible) {
        // The mission id is narrowed to int here, the date is now in JSON form, and image is null
        // when signing was impossible.
        SignaturePatient signaturePatient = new SignaturePatient((int) idMission, GestionDate.toJSONString(new DateTime()), image, signatureImpossible);
        // The frame is only inserted into the Trame table here; this method does not wait for any
        // answer.
        MyDataBase.getInstance(ac).Trame().insert(Trame.envoiSignaturePatient(new TrameSignature(signaturePatient)));

        Intent data = new Intent();
        // The caller gets status "done" and the fromGeoAuto flag copied from the launching intent,
        // false if it was absent.
        data.putExtra("status", "done");
        data.putExtra("fromGeoAuto", ac.getIntent().getBooleanExtra("fromGeoAuto", false));
        ac.setResult(Activity.RESULT_OK, data);
        // setResult is called first so the result goes with this finish.
        ac.finish();
    }

    /**
     * Zone où le doigt trace la signature, rendue en PNG sur fond blanc.
     */
    private static class Signature extends View {
        /**
         * The same Paint draws on screen and in getImage, so the exported image has the same
         * stroke as the screen.
         */
        private final Paint paint = new Paint();
        /**
         * Holds every stroke until clear; each ACTION_DOWN starts a new sub-path with moveTo, so
         * separate strokes are not joined.
         */
        private final Path path = new Path();

        Signature(Context context) {
            super(context);
            // The background is not part of the exported image, which is why getImage paints white
            // itself.
            setBackgroundColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Width in pixels, not dp, so the stroke looks thinner on denser screens.
            paint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getActionMasked removes the pointer index, so events of a second finger fall to the
            // default case.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // Returning true on ACTION_DOWN is what makes the following MOVE and UP events
                    // come to this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Points batched since the last event are added first, so a fast stroke keeps
                    // its curve instead of becoming one straight segment.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    path.lineTo(event.getX(), event.getY());
                    invalidate();
                    return true;
                default:
                    // Other actions, such as ACTION_CANCEL, are not consumed and add nothing to
                    // the path.
                    return false;
            }
        }

        void clear() {
            path.reset();
            invalidate();
        }

        byte[] getImage() {
            // The bitmap takes the view's current size; with ARGB_8888 at 4 bytes per pixel, a
            // 1000 x 400 view needs 1,600,000 bytes before compression.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}
