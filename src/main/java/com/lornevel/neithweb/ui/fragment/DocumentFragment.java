/*
 * Builds the screen that names a document, attaches a camera, gallery or cropped image to it,
 * saves it in the local database and uploads it to a server. onCreateView reads mission, patient,
 * problematique, type and document ids from the host activity's intent, then either prepares a new
 * Document with a default name or loads an existing one with its name locked. MediaHelper captures
 * the image and reports back through the three on… callbacks, which show it and record in
 * mediaType how it was obtained. The validate button needs both a path and a mediaType; it stores
 * the document with an in-progress status, starts uploadFile and returns the path and id to the
 * calling activity. uploadFile signs a JWT, posts the image as multipart data and rewrites the
 * stored status on success or failure.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.IPieceJointe;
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
import java.util.Locale;

import javax.crypto.SecretKey;

public class DocumentFragment
        extends Fragment
        implements MediaHelper.OnMediaListener {

    public static final String TAG = DocumentFragment.class.toString();
    /**
     * Static, so every instance of this fragment shares one Document; onCreateView replaces it
     * each time the view is inflated.
     */
    private static Document doc = new Document();
    private AppCompatActivity activity;
    private ViewGroup vue;
    /**
     * Count from the intent's qteDoc extra, zero-padded into the default name of a new document.
     */
    private int numDefault;
    String type;
    private EditText etext;
    private ImageFilterView imgViewer;
    private View btnEdit;
    private MediaHelper mediaHelper;

    /**
     * Stays null until one of the MediaHelper callbacks fires, and validation refuses to save
     * while it is null.
     */
    private String mediaType = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        // The helper is created with this fragment as its listener, so its results come back to
        // onPickMedia, onTakePicture and onCropPicture.
        mediaHelper = new MediaHelper(activity, this);
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_document, container, false);

        etext = vue.findViewById(R.id.adoc_nom_document_txt);
        imgViewer = vue.findViewById(R.id.adoc_apercu_img);
        btnEdit = vue.findViewById(R.id.adoc_edit_btn);
        // Ids travel as long extras with -1 as the absent value and are narrowed to int here; an
        // idDOC of -1 means a new document is being created.
        int id_mission = (int) activity.getIntent().getLongExtra("idMission", -1);
        int id_patient = (int) activity.getIntent().getLongExtra("idPatient", -1);
        int id_problematique = (int) activity.getIntent().getLongExtra("idProblematique", -1);
        type = activity.getIntent().getStringExtra("type");
        int id_doc = (int) activity.getIntent().getLongExtra("idDOC", -1);
        numDefault = activity.getIntent().getIntExtra("qteDoc", 0);
        // Clears any path left on the helper so an image from a previous document is not reused.
        mediaHelper.setPath(null);
        if (id_doc == -1) {
            doc = new Document();
            // A document attached to a problematique carries -1 for mission and patient, and a
            // mission document carries -1 for problematique; uploadFile relies on this split.
            if (id_problematique != -1) {
                doc.setId_Mission(-1);
                doc.setId_Patient(-1);
                doc.setId_Problematique(id_problematique);
            } else {
                doc.setId_Mission(id_mission);
                doc.setId_Patient(id_patient);
                doc.setId_Problematique(-1);
            }
            // For example, type doc_patient with qteDoc 7 gives the default name doc_patient_0007;
            // a non-empty nomDOC extra takes its place.
            String value = String.format(Locale.FRANCE, "%04d", numDefault);
            String nomDefault = type + "_" + value;
            if (activity.getIntent().getStringExtra("nomDOC") == null || activity.getIntent().getStringExtra("nomDOC").isEmpty()) {
                etext.setText(nomDefault);
            } else {
                etext.setText(activity.getIntent().getStringExtra("nomDOC"));
            }
            if (type.equals("doc_transport")) {
                doc.setType_document("doc_transport");
            }
            if (type.equals("doc_patient")) {
                doc.setType_document("doc_patient");
            }
            // A new document has no image yet, so the crop button stays hidden and the name can be
            // typed.
            btnEdit.setVisibility(View.INVISIBLE);
            etext.setEnabled(true);
        } else {
            // An existing document gets a locked name and, on the right of the name field, an icon
            // that DocumentHelper picks from its upload status.
            doc = MyDataBase.getInstance(activity).Document().getDocumentById(id_doc);
            if (doc.getNom() != null && !doc.getNom().equals(""))
                etext.setText(doc.getNom());
            else etext.setText("document sans nom");
            etext.setEnabled(false);
            Drawable myDrawable = ContextCompat.getDrawable(activity, DocumentHelper.Companion.getDocumentStatut(doc.getStatutUpload()));
            etext.setCompoundDrawablesWithIntrinsicBounds(null, null, myDrawable, null);
        }
        // When the document already has an image file, its path is handed to the helper and a crop
        // is started at once.
        if (doc.getImage() != null) {
            Uri selectedMediaUri = Uri.fromFile(new File(doc.getImage()));
            imgViewer.setImageURI(selectedMediaUri);
            mediaHelper.setPath(doc.getImage());
            btnEdit.setVisibility(View.VISIBLE);
            mediaHelper.cropPicture();
        } else {
            imgViewer.setImageBitmap(null);
            btnEdit.setVisibility(View.INVISIBLE);
        }
        btnEdit.setOnClickListener(mv -> {
            mediaHelper.cropPicture();
        });
        vue.findViewById(R.id.adoc_photo_zone).setOnClickListener(mv -> {
            mediaHelper.takePictureFromCamera();
        });
        vue.findViewById(R.id.adoc_galerie_zone).setOnClickListener(mv -> {
            mediaHelper.takePictureFromGallery();
        });
        vue.findViewById(R.id.adoc_valider_btn).setOnClickListener(mv -> {
            // Both checks must pass: a path alone is not enough until a capture, pick or crop
            // callback has set mediaType.
            if (mediaHelper.getPath() == null || mediaType == null) {
                Toast.makeText(activity, "Veuillez insérer une image", Toast.LENGTH_SHORT).show();

            } else {
                try {
                    // Appending an empty string turns the Editable into a String.
                    doc.setNom(etext.getText() + "");
                    doc.setImage(mediaHelper.getPath());
                    doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ENCOURS);
                    // The row is written with an in-progress status before the upload starts, and
                    // the returned id is set on the document so the result intent can report it.
                    long id = MyDataBase.getInstance(activity).Document().insert(doc);
                    doc.setId(id);
                    // uploadFile only queues the request; the activity finishes below without
                    // waiting, and the response handler updates the stored status later.
                    uploadFile(activity);
                } catch (IOException | KeyStoreException | UnrecoverableKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException | KeyManagementException | CertificateException e) {
                    e.printStackTrace();
                }
                // getActivity can be null if the fragment has been detached by now, in which case
                // no result is returned.
                if (getActivity() != null) {
                    Intent data = new Intent();
                    data.putExtra("type", mediaType);
                    data.putExtra("path", mediaHelper.getPath());
                    data.putExtra("doc_id", doc.getId());
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                mediaHelper.setPath(null);
            }
            mediaHelper.setPath(null);
        });

        return vue;
    }

    /**
     * Reads the server base URL from the parametre preferences and appends
     * /api/piecejointe/upload; an empty preference leaves only the relative path.
     */
    public void uploadFile(Context context) throws IOException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException {
        String url_ws_tel = NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("PREF_SERVEUR_PJ", "");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String urlwebservice = url_ws_tel + "/api/piecejointe/upload";

        String cleChiffre = "REPLACE_WITH_JWT_SECRET_KEY_OF_AT_LEAST_32_BYTES";
        String issuer = "ExampleIssuer";
        String subject = "ws.ambulancier.rest.api";
        // Token lifetime: 30 * 60 * 1000 = 1,800,000 ms, thirty minutes from now.
        Date jwtExpireDate = new Date(new Date().getTime() + 30 * 60 * 1000);
        // The HMAC key is made from the bytes of the fixed string above; Keys.hmacShaKeyFor
        // rejects keys shorter than 256 bits, which HS256 needs.
        SecretKey keyJWT = Keys.hmacShaKeyFor(cleChiffre.getBytes());
        // The claims carry the database code from preferences, the device IMEI and the session
        // token, so the Bearer header alone identifies the sender.
        String jwtToken = Jwts.builder()
                .setSubject(subject)
                .setIssuer(issuer)
                .setExpiration(jwtExpireDate)
                .claim("codeBDD", NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", ""))
                .claim("imei", InitialisationComm.getInstance().getImei())
                .claim("token", Identification.getInstance().getToken())
                .signWith(keyJWT, SignatureAlgorithm.HS256)
                .setHeaderParam("typ", "JWT")
                .compact();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", "Bearer " + jwtToken);
        httpClient.addHeader("Accept", "*/*");
        // 5 * 60000 = 300,000 ms, a five-minute timeout for image uploads.
        httpClient.setTimeout(5 * 60000);

        // mediaHelper must still hold the image path here, which is why the validate handler
        // clears it only after this call.
        File file = new File(mediaHelper.getPath());

        RequestParams params = new RequestParams();
        try {
            // Each documentUpload JSON is built by concatenation; its type is 2 for transport, 3
            // for patient, 1 for the PMT name and 4 for problematique documents.
            params.put("file", file);
            if (type.equals("doc_transport"))
                params.put("documentUpload", "{\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\",\"type\":\"2\",\"idPrestation\":\"" + MyDataBase.getInstance(activity).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId() + "\",\"titre\":\"" + doc.getNom() + "\",\"extension\":\"JPG\",\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", "") + "\"}");
            if (type.equals("doc_patient"))
                params.put("documentUpload", "{\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\",\"type\":\"3\",\"idPrestation\":\"" + MyDataBase.getInstance(activity).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId() + "\",\"titre\":\"" + doc.getNom() + "\",\"extension\":\"JPG\",\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", "") + "\"}");
            // This name check runs after the type checks, so for a document named as the PMT it is
            // put last, with type 1.
            if (doc.getNom().equals(MissionDetailsFragment.NOM_DOCUMENT_PMT))
                params.put("documentUpload", "{\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\",\"type\":\"1\",\"idPrestation\":\"" + MyDataBase.getInstance(activity).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId() + "\",\"titre\":\"" + doc.getNom() + "\",\"extension\":\"JPG\",\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", "") + "\"}");
            // Problematique documents send idProblematique and skip the mission lookup, because
            // their mission id is -1.
            if (type.equals("doc_problematique"))
                params.put("documentUpload", "{\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\",\"type\":\"4\",\"idProblematique\":\"" + doc.getId_Problematique() + "\",\"titre\":\"" + doc.getNom() + "\",\"extension\":\"JPG\",\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", Context.MODE_PRIVATE).getString("codeLouxor", "") + "\"}");
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the request is still posted.
            e.printStackTrace();
        }
        // Captures the current Document, since the static field can be replaced by another view
        // before the response arrives.
        final Document uploadDoc = doc;
        httpClient.post(context, urlwebservice, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // On success the status becomes finished and the row is written again through
                // insert.
                uploadDoc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_TERMINE);
                long id = MyDataBase.getInstance(activity).Document().insert(uploadDoc);
                uploadDoc.setId(id);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the status becomes error, a toast shows the HTTP code and message,
                // and the row is written again.
                uploadDoc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ERREUR);
                Toast.makeText(activity.getApplicationContext(), "Erreur UPLOAD " + statusCode + " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                long id = MyDataBase.getInstance(activity).Document().insert(uploadDoc);
                uploadDoc.setId(id);
            }
        });
    }


    @Override
    public void onPickMedia(Uri path, String type) {
        // The gallery and camera results both reveal the viewer and the crop button; only the
        // mediaType value tells them apart.
        imgViewer.setVisibility(View.VISIBLE);
        imgViewer.setImageURI(path);
        btnEdit.setVisibility(View.VISIBLE);
        mediaType = "pick_media";
    }

    @Override
    public void onTakePicture(Uri path, String type) {
        imgViewer.setVisibility(View.VISIBLE);
        imgViewer.setImageURI(path);
        btnEdit.setVisibility(View.VISIBLE);
        mediaType = "take_intent";
    }

    @Override
    public void onCropPicture(Uri path, String type) {
        // Setting null first makes the view reload when the crop result comes back under the same
        // URI.
        imgViewer.setImageURI(null);
        imgViewer.setImageURI(path);
        mediaType = "crop_picture";
    }
}
