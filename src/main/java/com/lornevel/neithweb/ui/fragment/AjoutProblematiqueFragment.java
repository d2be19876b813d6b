/*
 * Records a problem report (Problematique) about an employee, vehicle, client or transport, with
 * an optional photo, or appends a comment to an existing report. onCreateView reads ids and types
 * from the host Activity's Intent and sets the form up for creation or comment mode. Its validate
 * handler writes the report and document rows to the local database and records outgoing Trame
 * rows through the two envoi methods. Photos arrive through MediaHelper, whose path is shared
 * state between the media callbacks and the validate handler, and the static doc field is shared
 * by every instance: onCreateView replaces it, validation fills and inserts it, and uploadFile
 * reads it. The two upload methods post a file plus a JSON descriptor to the attachment server
 * with a signed bearer token and record the upload status on the document.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.AppExecutors;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Document;
import com.lornevel.neithweb.beans.IPieceJointe;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.Probleme;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameEnvoiModificationProblematique;
import com.lornevel.neithweb.comm.trame.TrameEnvoiNouvelleProblematique;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.LornevelTool;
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

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

/**
 * Implements MediaHelper.OnMediaListener so MediaHelper can hand the picked, taken or cropped
 * image back to the preview methods at the end of the class.
 */
public class AjoutProblematiqueFragment extends Fragment implements MediaHelper.OnMediaListener {
    public static final String TAG = AjoutProblematiqueFragment.class.toString();
    private AppCompatActivity ac;
    private ViewGroup vue;
    private MediaHelper mediaHelper;
    private String type;
    private String typeProblematique;
    private TextView nomPhotoTxt;
    private ConstraintLayout nomPhotoField;


    private ImageFilterView imgViewer;

    private static final String PHOTOS = "photos";
    private static final String AUTHORITY = "com.lornevel.neithweb.provider";
    public static final int TAKE_PHOTO_CODE = 23;




    //déclarer et initialiser les valeurs par défaut :
    private static Document doc = new Document();
    /**
     * Document count passed as qteDoc, 0 when absent. It is used to build the default four-digit
     * photo name.
     */
    private int numDefault;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity or this cast fails. The Intent, the action bar and
        // finish() all come from it.
        ac = (AppCompatActivity) getActivity();
        mediaHelper = new MediaHelper(ac, this);

        vue = (ViewGroup) inflater.inflate(R.layout.fragment_ajout_problematique, container, false);
        imgViewer = vue.findViewById(R.id.adoc_apercu_img);
        nomPhotoField = vue.findViewById(R.id.problematique_nom_de_ma_photo);

        EditText commentaire = vue.findViewById(R.id.partie_commentaire);
        TextView titrePb = vue.findViewById(R.id.alerte_add_document_problematique_titre);
        nomPhotoTxt = vue.findViewById(R.id.nom_de_ma_photo_text_txt);

        // Each id arrives as a long extra and is narrowed to int. -1 marks an absent extra and
        // drives the later branches.
        int idMission = (int) ac.getIntent().getLongExtra("idMission", -1);
        int idPatient = (int) ac.getIntent().getLongExtra("idPatient", -1);
        int idVehicule = (int) ac.getIntent().getLongExtra("idVehicule", -1);
        int idSalarie = (int) ac.getIntent().getLongExtra("idSalarie", -1);
        int idProbleme = (int) ac.getIntent().getLongExtra("idProblem", -1);
        int idProblematique = (int) ac.getIntent().getLongExtra("idProblematique", -1);
        typeProblematique = ac.getIntent().getStringExtra("typeProblematique"); // récupération du type du problematique
        int idDocument = (int) ac.getIntent().getLongExtra("idDOC", -1);
        numDefault = ac.getIntent().getIntExtra("qteDoc", 0);


        Problematique problematique = null;
        // The title comes from the problem type looked up by its Horizon id. When none matches,
        // the title keeps its layout text.
        Probleme probleme = MyDataBase.getInstance().Probleme().getProblemeByIdHorizon(idProbleme);
        if(probleme != null) {
            titrePb.setText(probleme.getNom());
        }

        type = ac.getIntent().getStringExtra("type");



        // Comment mode. The existing report and its problem must both exist locally, since neither
        // lookup result is checked. The attach button, photo name row and separators are hidden,
        // so no photo can be added in this mode.
        if (idProblematique != -1) {
            problematique = MyDataBase.getInstance(ac).Problematique().getProblematiqueByIdHorizon(idProblematique);
            Probleme problemeExistant = MyDataBase.getInstance(ac).Probleme().getProbleme(problematique.getId_probleme());
            problematique.setProbleme(problemeExistant);

            titrePb.setText(problemeExistant.getNom());
            ac.getSupportActionBar().setTitle(R.string.ajout_commentaire);

            ((TextView) vue.findViewById(R.id.add_prob_valider_btn_txt)).setText(R.string.valider_modifications);
            ((ConstraintLayout) vue.findViewById(R.id.add_prob_ajout_doc_btn)).setVisibility(View.GONE);
            ((ConstraintLayout) vue.findViewById(R.id.problematique_nom_de_ma_photo)).setVisibility(View.GONE);
            View s1 = vue.findViewById(R.id.problematique_separator2);
            View s2 = vue.findViewById(R.id.problematique_separator);
            s1.setVisibility(View.GONE);
            s2.setVisibility(View.GONE);
        }



        mediaHelper.setPath(null);

        // CONFIGURATION D'AFFICHAGE DU FORMULAIRE
        if (idDocument == -1) {

            // No existing document: a fresh Document with mission and patient ids of -1 is placed
            // in the shared static field, and a default name is proposed.
            doc = new Document();
            doc.setId_Mission(-1);
            doc.setId_Patient(-1);
            // Zero-padded to four digits. With type doc_problematique and qteDoc 7, the default
            // name is doc_problematique_0007; counts above 9999 simply get more digits.
            String niveau3= String.format(Locale.FRANCE, "%04d", numDefault);
            String nomDefaultDuDoc = type+"_"+niveau3;

            // RENOMMATION DE LA PHOTO SELON NOTRE CONVENTION
            if (ac.getIntent().getStringExtra("nomDOC") != null && !ac.getIntent().getStringExtra("nomDOC").isEmpty()) {
                // A non-empty nomDOC extra takes priority over the generated default name.
                nomPhotoTxt.setText(ac.getIntent().getStringExtra("nomDOC"));
                ac.getIntent().getStringExtra("nomDOC");
            }else {
                nomPhotoTxt.setText(nomDefaultDuDoc);
            }


            // INVISIBLE rather than GONE keeps the row's space in the layout until a media
            // callback makes it visible.
            nomPhotoField.setVisibility(View.INVISIBLE);
            nomPhotoTxt.setEnabled(true);

        } else {


            // AFFICHAGE/MAJ DE L'ETAT DU DOCUMENT SELON SON TYPE
            doc = MyDataBase.getInstance(ac).Document().getDocumentById(idDocument);
            // Existing document: its name is shown read-only, with placeholder text when blank,
            // and an icon for its upload state sits at the end of the field.
            if (doc.getNom() == null || doc.getNom().equals("")) {
                nomPhotoTxt.setText("document sans nom");
            } else {
                nomPhotoTxt.setText(doc.getNom());
                doc.getNom();
            }

            nomPhotoTxt.setEnabled(false);

            // DocumentHelper maps the upload status to a drawable resource id. That drawable is
            // set as the right compound drawable at its intrinsic bounds.
            Drawable dr = ContextCompat.getDrawable(ac, DocumentHelper.Companion.getDocumentStatut(doc.getStatutUpload()));
            nomPhotoTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);


            if (doc.getImage() != null) {

                nomPhotoField.setVisibility(View.INVISIBLE);

            } else {

                // Without an image path the preview is cleared. In both branches the name row
                // stays invisible.
                imgViewer.setImageBitmap(null);
                nomPhotoField.setVisibility(View.INVISIBLE);

            }
        }



        // Opens the camera/gallery chooser. The result comes back through onPickMedia or
        // onTakePicture.
        vue.findViewById(R.id.add_prob_ajout_doc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFileChooser();
            }
        });
        ((Button) vue.findViewById(R.id.alerte_add_problematique_annuler_btn)).setOnClickListener(v -> {
            // Cancel discards any picked media path before closing the host Activity, so nothing
            // is saved.
            mediaHelper.setPath(null);
            ac.finish();
        });
        if (mediaHelper.getPath() != null) {
            Uri uri = Uri.fromFile(new File(mediaHelper.getPath()));
            imgViewer.setImageURI(uri);
             nomPhotoField.setVisibility(View.VISIBLE);
            nomPhotoField.setOnClickListener(v -> {
                Uri uri1 = Uri.fromFile(new File(mediaHelper.getPath()));
                imgViewer.setImageURI(uri1);
            });
        }
        // Effectively final copy so the click lambda can capture the report loaded in comment
        // mode. It stays null in creation mode.
        Problematique finalProblematique1 = problematique;
        vue.findViewById(R.id.add_prob_suivant_btn).setOnClickListener(v -> {
        // Ajout de problematique
            int idCible = idPatient;
            Boolean commentaireIsModified = false;
            String typeProblematique = this.typeProblematique;

            // Chooses which Intent id the report targets. SALARIE, VEHICULE, CLIENT and TRANSPORT
            // map to the employee, vehicle, patient and mission ids; any other value gives -1. A
            // null type throws NullPointerException, as any switch on a null String does.
            switch (typeProblematique){
                case "SALARIE":
                    idCible = idSalarie;
                    break;
                case "VEHICULE":
                    idCible = idVehicule;
                    break;
                case "CLIENT":
                    idCible = idPatient;
                    break;
                case "TRANSPORT":
                    idCible = idMission;
                    break;
                default:
                    idCible = -1;
                    break;

            };
                // A new report's creation date and last-update date both use this moment,
                // formatted by GestionDate.
                DateTime dateComm = new DateTime();
                String stringComm = GestionDate.toJSONString(dateComm);
                long timestamp = dateComm
                        .withZone(DateTimeZone.UTC)
                        .getMillis();

                long idProblematiqueHorizon;
                // Creation mode: the report is built with -2 as its Horizon id, and its Trame row
                // is recorded before the report row is inserted. Any photo is attached to that
                // same -2 id. A new report always counts as a change, even with an empty comment.
                if (idProblematique== -1){

                    Problematique newProblem = new Problematique(-2, probleme, idCible, typeProblematique, commentaire.getText().toString(), stringComm,false,stringComm);
                    envoiNouvelleProblematique(newProblem);
                    //On rajoute le nouveau problèmatique à la BD
                    MyDataBase.getInstance(ac)
                            .Problematique()
                            .insert(newProblem);

                    commentaireIsModified = true; //si le commentaire est modifié
                    idProblematiqueHorizon = -2; // problematique (Id Horizon)



                }else{
                        // Comment mode saves only when the new text is non-empty. The text is
                        // appended as a new line prefixed by the driver alias: old Pneu usé plus
                        // changé by driver ALIAS gives Pneu usé, newline, ALIAS: changé. The
                        // database gets the full text; the Trame gets only the new part.
                        idProblematiqueHorizon = idProblematique;
                        if(!commentaire.getText().toString().equals("")){
                            String ancienCommentaire = finalProblematique1.getCommentaire();
                            finalProblematique1.setCommentaire(ancienCommentaire + "\n"+Identification.getInstance().getChauffeur()+": " + commentaire.getText().toString());
                            MyDataBase.getInstance(ac).Problematique()
                                    .changeCommentaireByIDHorizon(idProblematiqueHorizon, finalProblematique1.getCommentaire());
                            envoiModificationProblematique(finalProblematique1, commentaire.getText().toString());
                            commentaireIsModified = true; // modification d'une problematique qui existe déjà, le commentaire a été modifié
                        }


                    }


                // A picked photo is saved as a Document row in upload-pending state, linked to the
                // report's Horizon id and named from the name field. The file itself is not sent
                // here.
                if (mediaHelper.getPath() != null) {

                    doc.setNom(nomPhotoTxt.getText() + "");
                    doc.setId_Problematique(idProblematiqueHorizon);// (idHorizon)
                    doc.setImage(mediaHelper.getPath());
                    doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ENCOURS);
                    // The id returned by insert is written back into the shared static doc.
                    doc.setId(MyDataBase.getInstance(ac)
                            .Document()
                            .insert(doc));
                    mediaHelper.setPath(null);
                    commentaireIsModified = true;

                }


            // The screen closes only when something was written. Otherwise it stays open with a
            // toast so the user can edit again.
            if(commentaireIsModified){
                mediaHelper.setPath(null);
                ac.finish();

            }else{
                Toast.makeText(ac, "Aucune modification n'est enregistrée", Toast.LENGTH_SHORT).show();
            }

        });

        // Deferred through the view's message queue so it runs after onCreateView has returned the
        // view.
        vue.post(() -> {
            LornevelTool.adapteMargesVue(vue, false);
        });

        return vue;
    }
    /**
     * Reports a change when the comment differs from the stored one or a media path is pending.
     * The stored comment must be non-null, since equals is called on it.
     */
    private boolean verifierChangements(String nvcommentaire, Problematique problematique){  // fonction pour verifier les changements du  formulaire du problematique

        return !problematique.getCommentaire().equals(nvcommentaire) || mediaHelper.getPath()!= null;
    }
    /**
     * Dispatches on the tapped label text, so the strings compared below must match the items
     * array exactly. Annuler only dismisses the dialog.
     */
    private void showFileChooser() {

        final CharSequence[] items = {"Prendre une photo", "Choisir un document", "Annuler"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        builder.setTitle("Ajouter un fichier");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Prendre une photo")) {
                    mediaHelper.takePictureFromCamera();
                }else if (items[item].equals("Choisir un document")) {
                    mediaHelper.takePictureFromGallery();
                }else if (items[item].equals("Annuler")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Builds a modification frame carrying the report and only the newly typed text, and inserts
     * it into the local Trame table. No network call happens here.
     */
    public void  envoiModificationProblematique(Problematique updateProblem, String commentNouveau){
        MyDataBase.getInstance(ac)
                .Trame()
                .insert(
                        Trame.EnvoiModificationProblematiqueAuSRV(new TrameEnvoiModificationProblematique(updateProblem, commentNouveau)));
    }

    /**
     * Same pattern for a new report: the frame is built from the report object and stored in the
     * Trame table.
     */
    public void envoiNouvelleProblematique(Problematique newProblematique)
    {
        MyDataBase.getInstance(ac)
                .Trame()
                .insert(
                        Trame.EnvoiNouvelleProblematiqueAuSRV(new TrameEnvoiNouvelleProblematique(newProblematique)));
    }

    // Échappe une valeur avant de l'insérer dans une chaîne JSON
    private static String echapperJson(String valeur) {
        // Null passes through unchanged, and string concatenation then writes the text null into
        // the JSON.
        if (valeur == null) {
            return null;
        }
        // JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
        // in double quotes, which the substring strips. For input say "hi", quote gives "say
        // \"hi\"" and the method returns say \"hi\".
        String quoted = JSONObject.quote(valeur);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Static variant that uploads an already saved document passed as a parameter, reading its
     * image path, name and problem id. It uses no fragment state, so no fragment instance is
     * needed. The response callbacks record the upload status on the document and re-insert it.
     */
    public static void uploadFileDoc(Context context, final Document doc) throws IOException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException
    {
        // Server base URL from the parametre preferences. With the default empty string, the URL
        // is only the path.
        String serveurPJ = NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("PREF_SERVEUR_PJ", "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String url = serveurPJ + "/api/piecejointe/upload" ;

        // Token lifetime: 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes from now.
        Date exp = new Date(new Date().getTime() + (1000 * 60 * 30)); //30 minutes d'expiration du token
        // HS256 bearer token carrying the database code, device IMEI and session token.
        // Keys.hmacShaKeyFor needs at least 32 key bytes for HS256 and throws WeakKeyException
        // otherwise.
        String jws = Jwts.builder()
                .setSubject("ws.ambulancier.rest.api")
                .setIssuer("Fideciel")
                .setExpiration(exp)
                .claim("codeBDD",  NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor",""))
                .claim("imei", InitialisationComm.getInstance().getImei())
                .claim("token", Identification.getInstance().getToken())
                .signWith(Keys.hmacShaKeyFor("JWT_SIGNING_SECRET_PLACEHOLDER_AT_LEAST_32_BYTES_LONG".getBytes()), SignatureAlgorithm.HS256)
                .setHeaderParam("typ", "JWT")
                .compact();


        // A new client is made per call, with the token in the Authorization header and a 300000
        // ms (5 minute) timeout set below.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization","Bearer " + jws);
        client.addHeader("Accept","*/*");
        //limite de temps du transfert de données en msec
        client.setTimeout(300000);

        // doc.getImage() must be a non-null path. A missing file makes RequestParams.put throw
        // FileNotFoundException, which is logged and ends the method without posting.
        File file1 = new File(doc.getImage());
        RequestParams param = new RequestParams();

        try {

            param.put("file", file1);

            if(doc.getNom().equals("bon de transport")){
                param.put("documentUpload", "{" +
                        "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\"," +
                        "\"type\":\"1\"," +
                        "\"idPrestation\":\"" + MyDataBase.getInstance(context).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId() + "\"," +
                        "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                        "\"extension\":\"JPG\"," +
                        "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                        + "}");
            }

            // Type 4 descriptor, tying the file to the problem report by its Horizon id, with the
            // title escaped through echapperJson.
            param.put("documentUpload", "{" +
                    "\"aliasChauffeur\":\"" +  Identification.getInstance().getChauffeur() + "\"," +
                    "\"type\":\"4\"," +
                    "\"idProblematique\":\"" + doc.getId_Problematique() + "\"," +
                    "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                    "\"extension\":\"JPG\"," +
                    "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor","") + "\""
                    + "}");

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return;
        }


        // post returns at once. The outcome is recorded on doc only in the callbacks below.
        client.post(context,url, param, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {

                // Marks the upload finished and re-inserts the document, keeping the id returned
                // by insert.
                doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_TERMINE);
                doc.setId(MyDataBase.getInstance(context)
                        .Document()
                        .insert(doc));
            }

            @Override
            public void setUseSynchronousMode(boolean b) {

            }

            // Always reporting false, with a setter that ignores its argument, keeps this handler
            // in asynchronous mode whatever the library requests.
            @Override
            public boolean getUseSynchronousMode() {
                return false;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {

                // The database write runs on a background thread through AppExecutors. The toast
                // is posted back to the main looper because a toast must be shown from a Looper
                // thread.
                AppExecutors.runOnBackground(() -> {
                    doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ERREUR);
                    new Handler(Looper.getMainLooper()).post(() ->
                            Toast.makeText(context.getApplicationContext(), "Erreur UPLOAD " + statusCode + " " + e.getMessage(), Toast.LENGTH_SHORT).show());
                    doc.setId(MyDataBase.getInstance(context)
                            .Document()
                            .insert(doc));
                });
            }
        });
    }

    /**
     * Instance variant that uploads the path currently held by MediaHelper, described with the
     * static doc and the fragment's type. mediaHelper.getPath() and type must be non-null, and the
     * mission lookups need doc's mission to exist locally.
     */
    public void uploadFile(Context context) throws IOException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, CertificateException  {
        String serveurPJ = NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("PREF_SERVEUR_PJ", "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String url = serveurPJ + "/api/piecejointe/upload" ;

        Date exp = new Date(new Date().getTime() + (1000 * 60 * 30)); //30 minutes d'expiration du token
        String jws = Jwts.builder()
                .setSubject("ws.ambulancier.rest.api")
                .setIssuer("Fideciel")
                .setExpiration(exp)
                .claim("codeBDD",  NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor",""))
                .claim("imei", InitialisationComm.getInstance().getImei())
                .claim("token", Identification.getInstance().getToken())
                .signWith(Keys.hmacShaKeyFor("JWT_SIGNING_SECRET_PLACEHOLDER_AT_LEAST_32_BYTES_LONG".getBytes()), SignatureAlgorithm.HS256)
                .setHeaderParam("typ", "JWT")
                .compact();


        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization","Bearer " + jws);
        client.addHeader("Accept","*/*");
        //limite de temps du transfert de données en msec
        client.setTimeout(300000);
        File file1 = new File(mediaHelper.getPath());
        RequestParams param = new RequestParams();

        try {
            param.put("file", file1);

            // Several branches may match, and each put on documentUpload replaces the earlier
            // value, so the last match wins. For example, a doc_transport named bon de transport
            // is sent as type 1, not 2. When no branch matches, no descriptor is sent.
            if (type.equals("doc_transport")){
                param.put("documentUpload", "{" +
                        "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\"," +
                        "\"type\":\"2\"," +
                        "\"idPrestation\":\"" + MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId() + "\"," +
                        "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                        "\"extension\":\"JPG\"," +
                        "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                        + "}");
            }
            if (type.equals("doc_patient")){
                param.put("documentUpload", "{" +
                        "\"aliasChauffeur\":\"" +  Identification.getInstance().getChauffeur() + "\"," +
                        "\"type\":\"3\"," +
                        "\"idPrestation\":\""+MyDataBase.getInstance(ac).Mission().getMissionByIdHorizon(doc.getId_Mission()).getPrestationId()+"\"," +
                        "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                        "\"extension\":\"JPG\"," +
                        "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor","") + "\""
                        + "}");
            }


            if (doc.getNom().equals("bon de transport")) {
                param.put("documentUpload", "{" +
                        "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\"," +
                        "\"type\":\"1\"," +
                        "\"idPrestation\":\"" +
                        MyDataBase.getInstance(ac)
                                .Mission()
                                .getMissionByIdHorizon(doc.getId_Mission())
                                .getPrestationId() + "\"," +
                        "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                        "\"extension\":\"JPG\"," +
                        "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                        + "}");

            }


            if (type.equals("doc_problematique")) {
                param.put("documentUpload", "{" +
                        "\"aliasChauffeur\":\"" + Identification.getInstance().getChauffeur() + "\"," +
                        "\"type\":\"4\"," +
                        "\"idProblematique\":\"" + doc.getId_Problematique() + "\"," +
                        "\"titre\":\"" + echapperJson(doc.getNom()) + "\"," +
                        "\"extension\":\"JPG\"," +
                        "\"codeLouxor\":\"" + NeithWeb.getInstance().getSharedPreferences("parametre", 0).getString("codeLouxor", "") + "\""
                        + "}");

            }



        } catch (FileNotFoundException e) { e.printStackTrace(); }


        client.post(context,url, param, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response)
            {

                // Marks the shared static doc as uploaded and re-inserts it, keeping the id
                // returned by insert.
                doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_TERMINE);
                doc.setId(MyDataBase.getInstance(ac)
                        .Document()
                        .insert(doc));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
            {
                // Failure marks the document in error, shows the status code and message, and
                // re-inserts the document so the error state is kept in the database.
                doc.setStatutUpload(IPieceJointe.STATUT_UPLOAD_ERREUR);
                Toast.makeText(ac.getApplicationContext(), "Erreur UPLOAD " + statusCode + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
                doc.setId(MyDataBase.getInstance(ac)
                        .Document()
                        .insert(doc));
            }
        });
    }

    @Override
    public void onPickMedia(Uri uri, String fileName) {
        // Picked file: shows the preview, reveals the name row and replaces the proposed name with
        // the file name.
        imgViewer.setImageURI(uri);
        nomPhotoField.setVisibility(View.VISIBLE);
        nomPhotoTxt.setText(fileName);
    }

    @Override
    public void onTakePicture(Uri uri, String fileName) {
        // Camera capture is handled like a picked file, so the captured file name replaces the
        // default name.
        imgViewer.setImageURI(uri);
        nomPhotoField.setVisibility(View.VISIBLE);
        nomPhotoTxt.setText(fileName);
    }

    @Override
    public void onCropPicture(Uri uri, String path) {
        // Clearing first forces ImageView to reload. setImageURI ignores a URI equal to the one
        // already shown, and the cropped image may come back under the same URI.
        imgViewer.setImageURI(null);
        imgViewer.setImageURI(uri);
    }
}
