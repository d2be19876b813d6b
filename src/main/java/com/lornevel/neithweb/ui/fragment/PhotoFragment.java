/*
 * Lets the user attach a photo to a missing-document record, chosen by the "idPM" intent extra.
 * The screen shows the record's stored image and an upload-status icon. The camera and gallery
 * zones hand off to MediaHelper, whose callbacks update the preview and name field. Validating
 * saves MediaHelper's path to the record, sets its upload status to 1, posts the image as a
 * multipart request with a JWT bearer header, passes the launch extras back to the caller and
 * finishes the activity. The request callbacks later set the status to 2 on success or 3 on
 * failure.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.helper.DocumentHelper;
import com.lornevel.neithweb.ui.helper.MediaHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.util.Objects;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoFragment extends Fragment implements MediaHelper.OnMediaListener {

    private AppCompatActivity ac;
    public static final String TAG = PhotoFragment.class.toString();
    /**
     * The record being edited, loaded in onCreateView; the upload and its callbacks read its ids
     * and title.
     */
    PiecesManquantes piece;
    /**
     * Holds the path of the last picked or taken image. The validate handler and uploadFile read
     * it, and the handler clears it.
     */
    private MediaHelper mediaHelper;
    private ViewGroup vue;
    private ImageFilterView imgAppercu;
    EditText etext;
    public PhotoFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.vue = (ViewGroup) inflater.inflate(R.layout.fragment_document, container, false);//Association de la vue

        this.ac = (AppCompatActivity) getActivity(); // Recupère l'activité
        this.mediaHelper = new MediaHelper(ac, this);
        // The id arrives as a long extra and is narrowed to int; it is -1 when the extra is
        // missing. The other two extras are only passed back in the result.
        final int idPM = (int) Objects.requireNonNull(ac).getIntent().getLongExtra("idPM",-1);
        boolean avancerStatutPM = Objects.requireNonNull(ac).getIntent().getBooleanExtra("avancerStatut",false);
        int spinnerPositionPM = Objects.requireNonNull(ac).getIntent().getIntExtra("spinnerPosition",0);
        piece = MyDataBase.getInstance(ac).PieceManquante().getPieceByIdHorizon(idPM);
        imgAppercu = this.vue.findViewById(R.id.adoc_apercu_img);
        etext = this.vue.findViewById(R.id.adoc_nom_document_txt);

        //Boutton editer
        View btn_editer = this.vue.findViewById(R.id.adoc_edit_btn);


        //On verifie si une photo existe
        try {
            // With a stored image path, the file is decoded into the preview and the edit button
            // is shown. Without one, the preview is cleared and the button hidden; INVISIBLE keeps
            // its layout space. A read failure is only logged, which leaves the preview unset.
            if(piece.getImage()!=null){
                File rep = new File(ac.getExternalFilesDir(null).toString());

                if (!rep.exists()) {
                    rep.mkdir();
                }
                Uri uri =  Uri.fromFile(new File(piece.getImage()));
                imgAppercu.setImageBitmap(MediaStore.Images.Media.getBitmap(ac.getContentResolver(),uri));
                btn_editer.setVisibility(View.VISIBLE);
            }else{
                imgAppercu.setImageBitmap(null);
                btn_editer.setVisibility(View.INVISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        etext.setText(piece.getLibellePieceManquante());
        etext.setEnabled(false);

        piece.getStatutUpload();
        // DocumentHelper maps the stored status to a drawable resource, shown at the right end of
        // the name field.
        Drawable statut = ContextCompat.getDrawable(ac,DocumentHelper.Companion.getDocumentStatut(piece.getStatutUpload()));
        etext.setCompoundDrawablesWithIntrinsicBounds(null,null,statut,null);
        //Click for camera
        this.vue.findViewById(R.id.adoc_photo_zone).setOnClickListener(v -> mediaHelper.takePictureFromCamera());

        //Click for gallery
        this.vue.findViewById(R.id.adoc_galerie_zone).setOnClickListener(v -> mediaHelper.takePictureFromGallery());

        // Only MediaHelper's path is checked, so validating needs an image picked or taken in this
        // screen; a path already stored on the record is not enough.
        this.vue.findViewById(R.id.adoc_valider_btn).setOnClickListener(v -> {
            //On verifie si l'image existe
            if(mediaHelper.getPath()!=null){
                try {
                    // Saves the new path, sets status 1, then starts the upload, whose callbacks
                    // later move the status to 2 or 3. The result extras echo what the activity
                    // was launched with.
                    MyDataBase.getInstance(ac).PieceManquante().addimage(idPM,mediaHelper.getPath());
                    MyDataBase.getInstance(ac).PieceManquante().setStatutUpload(piece.getIdHorizon_PieceAReclamer(), 1L);
                    uploadFile(ac);
                    Bundle conData = new Bundle();
                    conData.putString("status","done");
                    conData.putBoolean("avancerStatut",avancerStatutPM);
                    conData.putInt("spinnerPosition",spinnerPositionPM);
                    Intent intent = new Intent();
                    intent.putExtras(conData);
                    ac.setResult(Activity.RESULT_OK,intent);

                } catch (IOException | KeyStoreException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyManagementException | CertificateException e) {
                    e.printStackTrace();
                }
                ac.finish();
            }else{
                Toast.makeText(ac,"Veuillez insérer une image",Toast.LENGTH_SHORT).show();
            }
            // Clearing the path on both branches means the next validate needs a fresh pick;
            // uploadFile has already read the path synchronously by this point.
            mediaHelper.setPath(null);

        });
        return this.vue;
    }

    /**
     * Builds the endpoint from the PREF_SERVEUR_PJ preference; when that is unset, the URL is only
     * the path part.
     */
    public void uploadFile(Context context) throws IOException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException {

        SharedPreferences preferences = NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE);
        String URL = preferences.getString("PREF_SERVEUR_PJ","");

        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        URL+="/api/piecejointe/upload";

        // Token lifetime is 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes from now.
        Date expiration = new Date(new Date().getTime() + (long) (1000 * 60 * 30));
        // The claims carry the database code, the device id and the session token.
        // Keys.hmacShaKeyFor rejects keys shorter than the 256 bits HS256 needs.
        String jwt = Jwts.builder()
                .setSubject("ws.ambulancier.rest.api")
                .setIssuer("ExampleIssuer")
                .setExpiration(expiration)
                .claim("codeBDD", NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor",""))
                .claim("imei", InitialisationComm.getInstance().getImei())
                .claim("token", Identification.getInstance().getToken())
                .signWith(
                        Keys.hmacShaKeyFor(("REPLACE_WITH_JWT_SIGNING_SECRET_OF_AT_LEAST_32_BYTES".getBytes())),
                        SignatureAlgorithm.HS256
                )
                .setHeaderParam("typ", "JWT")
                .compact();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "+jwt);
        client.addHeader("Accept", "*/*");
        // 300000 ms gives the request 5 minutes.
        client.setTimeout(300000);
        // The path must be non-null here; the validate handler checks it before calling.
        File image = new File(mediaHelper.getPath());

        RequestParams requestParams = new RequestParams();
        // If the file cannot be opened, neither part is added, and the request is still posted
        // without them.
        try {
            requestParams.put("file", image);
            // Les valeurs sont échappées pour produire un JSON valide
            requestParams.put("documentUpload", "{\"aliasChauffeur\":" + JSONObject.quote(String.valueOf(Identification.getInstance().getChauffeur())) +
                    ",\"type\":" + "\"2\"" + ",\"idPrestation\":" + JSONObject.quote(String.valueOf(this.piece.getIdHorizon_Prestation())) +
                    ",\"titre\":" + JSONObject.quote(String.valueOf(piece.getLibellePieceManquante()))+",\"extension\":\"JPG\",\"codeLouxor\":"+JSONObject.quote(NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", "")) +
                    "}");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The post returns at once. The callbacks run later, possibly after the activity has
        // finished, and only record the outcome in the database.
        client.post(context, URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                MyDataBase.getInstance(ac).PieceManquante().setStatutUpload(piece.getIdHorizon_PieceAReclamer(), 2L);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Any failure, including one with no response, stores status 3; the error itself
                // is not logged.
                MyDataBase.getInstance(ac).PieceManquante().setStatutUpload(piece.getIdHorizon_PieceAReclamer(), 3L);
            }
        });
    }

    @Override
    public void onPickMedia(Uri uri, String texte) {
        imgAppercu.setVisibility(View.VISIBLE);
        imgAppercu.setImageURI(uri);

        etext.setVisibility(View.VISIBLE);
        etext.setText(texte);
    }

    @Override
    public void onTakePicture(Uri uri, String texte) {
        imgAppercu.setVisibility(View.VISIBLE);
        imgAppercu.setImageURI(uri);
        etext.setVisibility(View.VISIBLE);
        etext.setText(texte);
    }

    @Override
    public void onCropPicture(Uri uri, String texte) {
        // ImageView ignores setImageURI with the URI it already shows, so clearing it first makes
        // a crop saved under the same URI reload.
        imgAppercu.setImageURI(null);
        imgAppercu.setImageURI(uri);
    }

    /**
     * Returns the helper created in onCreateView, or null before the view exists.
     */
    public MediaHelper getMediaHelper() {
        return mediaHelper;
    }
}
