package com.lornevel.neithweb.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameAckManuelMessage;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.AndroidTools;
import com.lornevel.neithweb.tools.GestionDate;
import com.lornevel.neithweb.tools.SoundPlayer;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.adapter.EtiquetteAdapter;
import com.lornevel.neithweb.ui.adapter.PresaisieAdapter;
import com.lornevel.neithweb.ui.etiquette.BulleMessage;
import com.lornevel.neithweb.ui.etiquette.Etiquette;
import com.lornevel.neithweb.ui.etiquette.EtiquetteDate;
import com.lornevel.neithweb.ui.helper.ContactColorHelper;
import com.lornevel.outils.EmogiFilterJava;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MessageFragment extends Fragment {
    private static final String LOG_TAG = "Logs";
    public static final String TAG = MessageFragment.class.toString();
    private ListView listView;

    private EditText et_message;
    private ImageButton bt_send;

    private TextView titrePMT;
    private TextView titreEcoute;
    private EditText ecrirText;

    private ViewGroup vue;
    private AppCompatActivity ac;

    private ArrayList<Message> listeMessage = new ArrayList<>();
    private ArrayList<Etiquette> listeEtiquettes = new ArrayList<>();
    private int colorContact;
    private Contact contact;
    private ArrayList<String> listePreSaisi;
    private BroadcastReceiver nouveauMessageReceiver;
    private IntentFilter filter;
    /**
     * Action senders must broadcast, with the contact id as a long under extraIdContact, so that
     * an open conversation reloads.
     */
    public static final String GET = MessageFragment.class.toString() + ".GET";
    public static final String extraIdContact = "idContact";

    private SpeechRecognizer speechRecognizer;
    private ImageView imageView;
    private ImageView imageView2;

    private Button buttnOk;
    AlertDialog.Builder alertSpeechDialog;
    AlertDialog alertDialog;
    private int count = 0;
    /**
     * This value is matched in onRequestPermissionsResult to recognize the microphone request.
     */
    public static final Integer RecordAudioRequestCode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // La vue principal
        vue = (ViewGroup) inflater.inflate(R.layout.fragment_message, container, false);
        // Permettre de conserver le fragment en cours
        this.setRetainInstance(true);
        // Récupere l'activité en cours
        ac = (AppCompatActivity) getActivity();

        // Initialisation de la liste des messages présaisis
        listePreSaisi = MyDataBase.getInstance(ac).PreSaisi().getPreSaisis();

        // Récupére l'id du contact sélectionné
        // On récupére le contact correspondant à l'id récupéré.
        contact = MyDataBase.getInstance(ac).Contact().getContact(ac.getIntent().getLongExtra(extraIdContact, -1));
        // On récupére une couleur servira à l'affichage
        colorContact = ContactColorHelper.Companion.getNextColor();

        // On modifie le titre de l'activité pour intégrer le nom du contact sélectionné
        requireActivity().setTitle(contact.getIdentite() + "(" + contact.getId() + ")");

        // Recherche de le liste des messages
        listView = (ListView) vue.findViewById(R.id.main_liste_etiquette);
        // Indiqué qu'elle possédera un menu
        this.listView.setOnCreateContextMenuListener(this);

        // Le bouton permettant d'envoyer un message
        bt_send = (ImageButton) vue.findViewById(R.id.bt_send);
        // Champ de saisi du message à envoyer
        et_message = (EditText) vue.findViewById(R.id.et_message);

        // Micro Pour la saisie vocale
        imageView = (ImageView) vue.findViewById(R.id.recordButton);

        // Désactivation des emojis dans le champ de saisie
        EmogiFilterJava.disableEmojisEditText(et_message);
        // Bouton affichant la fenêtre de présaisie
        ImageFilterButton btn_presaisi = vue.findViewById(R.id.btn_presaisie);

        // Au clique sur le bouton d'affichage de la fenêtre de présaisi
        btn_presaisi.setOnClickListener(v -> {alertePreSaisie();});

        // On récupére les préférences de l'application
        SharedPreferences prefere = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);

        // Si la prefence regulateur n'est pas cochée
        // et que le groupe du contact = 2 -> régulateur
        // On masque les outils pour un contact régulateur(Saisi texte + Bouton présaisi)
        if (!prefere.getBoolean("parametres_message_regulateur", true) &&
                contact.getIdGroupe() == 2) {
           // Layout "Layout_envoi" contient tous les outils. La saisie, le bouton, les champs
            vue.findViewById(R.id.layout_envoi).setVisibility(View.GONE);
        }

        // Contact id 0 is the unknown-recipient case. Input is hidden and disabled, and
        // onBtSendClick opens BaseActivity instead of sending.
        if (contact.getId() != 0) {//Si le contact a un id => il est connu
            // On actualise la liste des présaisies par rapport à la nouvelle liste récupérée précedement
            setPresaisie();
            // On modifie le champs texte pour inscrirre une aide indiquant le nom du contact sélectionné
            et_message.setHint(getString(R.string.envoyer_msg_a, contact.getPrenom()));
            // Création du filtre permettant de mettre à jour l'icon send en fonction de la présence d'un texte ou non
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // The send button follows the field content. Empty text locks it and shows the
                    // mic; any text, including only spaces, enables it and hides the mic.
                    if (et_message.getText().toString().isEmpty()) {
                        bt_send.setImageResource(R.drawable.ic_msg_verouille);
                        bt_send.setEnabled(false);

                        // Si pas de text il n'y a pas besoin d'afficher le button send donc le micro s'affiche
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        bt_send.setImageResource(R.drawable.ic_msg_envoyer);

                        // Si le text n'et pas vide il n'y a besoin d'afficher le button send donc le micro se cache
                        imageView.setVisibility(View.GONE);
                        bt_send.setEnabled(true);
                    }
                }
            };

            // On ajojte le listener
            et_message.addTextChangedListener(textWatcher);
        } else {
            // SI le destinataire n'est pas connu
            // On cache l'intégralité des champs de saisie
            et_message.setVisibility(View.GONE);
            // The preset bar and the urgent box are hidden too, since nothing can be sent.
            vue.findViewById(R.id.presaisie).setVisibility(View.GONE);
            vue.findViewById(R.id.ck_urgent).setVisibility(View.GONE);
            // On indique dans un message que le destinataire n'a pas été trouvé
            et_message.setHint("Le destinataire est introuvable.");
            // On désactive le champs de saisi de message
            et_message.setEnabled(false);
            // On modifie l'image du bouton send pour le désactivé
            bt_send.setImageResource(R.drawable.ic_msg_verouille);
            bt_send.setEnabled(false);
        }

        //Demande de permission du microphone
        if (ContextCompat.checkSelfPermission(ac,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Permission is only requested when not already granted. The recognizer is created
            // either way.
            checkPermission();
        }

        // Création du speech recognizer (Il écoutera l'utilisateur)
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(ac);

        // Créé l'intente qui reconnaitra la voix en texte
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

    /*
            Au clique sur le micro
    */
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                    Appel de l'interface graphique de la popup micro en spécifiant l'activité et le thème
                 */
                alertSpeechDialog = new AlertDialog.Builder(ac, R.style.AlerteTheme);

                // Each tap on the mic builds a new dialog and rebinds titrePMT, titreEcoute,
                // imageView2 and ecrirText. The recognition listener writes to whichever dialog
                // was opened last.
                LayoutInflater inflater = (LayoutInflater) ac
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Vue déstinée à contenir la popup
                final View dialogView = inflater.inflate(R.layout.alert_microphone, null);

                // Ajout de la vue à la popup micro
                alertSpeechDialog.setView(dialogView);

                // TextView de la popup micro
                titrePMT =  (TextView) dialogView.findViewById(R.id.alerte_info_titre);
                titreEcoute = (TextView) dialogView.findViewById(R.id.text_En_Ecoute);
                // Icône du micro
                imageView2 = (ImageView) dialogView.findViewById(R.id.alerte_info_img);
                // Button ok
                buttnOk = (Button) dialogView.findViewById(R.id.alerte_info_ok_btn);
                // Création du TextView speech
                ecrirText = (EditText) dialogView.findViewById(R.id.alerte_info_etxt);

                // Changez l'image de la popup
                imageView2.setImageResource(R.drawable.ic_baseline_mic_off_24);
                titrePMT.setText("Appuyer pour mettre en pause");
                titreEcoute.setVisibility(View.VISIBLE);

                // Créé la popup à partir des valeurs récupérées
                alertDialog = alertSpeechDialog.create();

                // On indique le language utiliser par l'écouteur -> FREE_FORM
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Indique le langage par défaut du téléphone
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                // Lancement de l'écoute du micro
                speechRecognizer.startListening(speechIntent);
                // On met le count a 0
                count = 0;
                // Lancement de la popup
                alertDialog.show();

    /*
            Au clique sur le button du micro
    */
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Si count == 0
                        if (count == 0) {
                            // With count at 0, this tap stops listening and shows the idle state.
                            // The next tap will start listening again.
                            imageView2.setImageResource(R.drawable.ic_baseline_mic_24);
                            titrePMT.setText("Appuyer pour parler");
                            titreEcoute.setVisibility(View.GONE);
                            // Arreter l'écoute
                            speechRecognizer.stopListening();
                            count = 1;
                        }
                        else {
                            // With any other count, this tap restarts listening with the same
                            // extras and sets count to 0, so the next tap stops it.
                            imageView2.setImageResource(R.drawable.ic_baseline_mic_off_24);
                            titrePMT.setText("Appuyer pour mettre en pause");
                            titreEcoute.setVisibility(View.VISIBLE);
                            // Modèle de reconnaissance de voix
                            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            // Langue de d'écoute de voix
                            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                            // Lance l'écoute
                            speechRecognizer.startListening(speechIntent);
                            count = 0;
                        }
                    }
                });

    /*
            Action dans la popup micro au clique sur le button ok
    */

                buttnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On fermer la popup
                        alertDialog.dismiss();

                        // Si le champs message n'est pas vide
                        if(et_message.getText().length()>0){
                            // On rajoute le texte saisi dans le texte du champs message précèdent
                            et_message.setText(et_message.getText()+" "+ecrirText.getText());
                        }
                        else{
                            // On remplce le texte du champs message par celui entré par le micro
                            et_message.setText(ecrirText.getText());
                        }

                    }
                });
            }
        });


        // Création du listener de la reconnaissance vocal
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.i(LOG_TAG, "onReadyForSpeech");
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.i(LOG_TAG, "onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onResults(Bundle results) {
                Log.i(LOG_TAG, "onResultOfSpeech");
                //Retour du résultat audio dans un bundle de donnée
                ArrayList Matchresults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                // Si le text n'est pas vide on ajoute le resultat à la suite
                if(ecrirText.getText().length()>0){
                    // ajout des résultats vocaux au champs après le texte précèdemment rentré
                    // Permet de ne pas remplacer le texte déjà entré
                    ecrirText.setText(ecrirText.getText()+" "+(String) Matchresults.get(0));
                }
                else{
                    // On remplace simplement le champ text par le résultat vocale
                    ecrirText.setText( (String) Matchresults.get(0));
                }
                // Si le champs ecriretxt est rempli
                if(ecrirText.getText().length()>0){
                    //Visible la zone ou l'on peut voir le résultat texte
                    ecrirText.setVisibility(View.VISIBLE);
                }

                // reset du champs de saisi
                imageView2.setImageResource(R.drawable.ic_baseline_mic_24);
                titrePMT.setText("Appuyer pour parler");
                titreEcoute.setVisibility(View.GONE);
                // After a result the idle state is shown, and count 1 makes the next tap on the
                // icon start a new session.
                count=1;
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        // Actualise la liste des messages
        actualiseMessages();
        // Renvoi la vue du fragment
        return vue;
    }

    /**
     * Demande de persmission de l'enregistrement micro à l'utilisateur
     */
    private void checkPermission() {
        requestPermissions(
                new String[]{Manifest.permission.RECORD_AUDIO}, RecordAudioRequestCode);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the recognizer created in onCreateView.
        speechRecognizer.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RecordAudioRequestCode) {
            // grantResults can be empty when the request is interrupted, hence the length check
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(getContext(), "Permission granted", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        /*
         * On commence par chercher quelle ligne a été selectionnée
         */
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
        /*
         * Sur quelle vue est on intervenue ? ( Si l'utilisateur a cliqué sur le bouton, etc )
         * Dans notre exemple vu le cas, on aura la principale ( la listView )
         */
        if (v.getId() == R.id.main_liste_etiquette) {
                // Only message bubbles get a menu, so the index conversion in
                // onContextItemSelected is only applied to bubble positions.
                if (isEtiquetteMessage(position)) {
                    menu.setHeaderTitle(R.string.option_message);
                    String[] menuItems = getResources().getStringArray(R.array.menuLongClickMessage);
                    for (int i = 0; i < menuItems.length; i++) {
                        // The item id is the index in R.array.menuLongClickMessage. The switch in
                        // onContextItemSelected relies on this order: 0 copy, 1 info, 2 save as
                        // preset, 3 delete.
                        menu.add(Menu.NONE, i, i, menuItems[i]);
                    }
                }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        AlertDialog.Builder alertBuilder;
        // The message is looked up through the position conversion, because the list view also
        // contains date labels.
        Message msg = listeMessage.get(indexListeMessagesFromEtiquettes(info.position));
        switch (item.getItemId()) {
            case 0:
                //Copier
                ClipboardManager clipboard = (ClipboardManager) ac.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the message text, under the label "NeithWeb".
                ClipData clip = ClipData.newPlainText("NeithWeb", msg.getMsg());
                clipboard.setPrimaryClip(clip);
                break;
            case 1:
                //Info
                alertBuilder = new AlertDialog.Builder(ac);
                alertBuilder.setTitle(getString(R.string.detail_message_titre));
                // The details show the sent, received and read dates, in that order, formatted by
                // GestionDate.
                alertBuilder.setMessage(getString(R.string.detail_message_contenu,
                        GestionDate.toLeJmaAHmsString(msg.getDh_envoi()),
                        GestionDate.toLeJmaAHmsString(msg.getDh_reception()),
                        GestionDate.toLeJmaAHmsString(msg.getDh_lecture())
                ));
                AlertDialog alert = alertBuilder.create();
                alert.show();
                break;
            case 2:
                //Enregistré en préférence
                MyDataBase.getInstance(ac).PreSaisi().insert(msg.getMsg());
                break;
            case 3:
                //Supprimer
                MyDataBase.getInstance(ac).Message().suppr(msg.getIdMessage());
                break;
            default:
                break;
        }
        // The list is reloaded after every action, even a copy, so a deleted message disappears at
        // once.
        actualiseMessages();
        return true;
    }

    private void actualiseMessages() {
        //récupération de la listes des messages
        listeMessage = MyDataBase.getInstance(ac).Message().getMessages(contact.getId());
        //Actualisation de la listView des messages
        affichListeMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        //On créé un receiver
        nouveauMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //On vérifie si le message concerne le bon contact
                if (intent.getLongExtra(extraIdContact, -1) == contact.getId()) {
                    actualiseMessages();
                }
            }
        };
        filter = new IntentFilter();
        filter.addAction(GET);
        // The presets are reloaded from the database each time the screen comes back.
        setPresaisie();
        // The receiver is registered on resume and removed in onPause. A new receiver is created
        // on each resume, so the one removed is always the latest.
        LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, (this.filter));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(this.nouveauMessageReceiver);
    }

    //=============================OutilsMessage============================
    private void affichListeMessage() {
        // The labels are rebuilt from scratch on every refresh. Keeping old entries would break
        // the position-to-message mapping used by the context menu.
        this.listeEtiquettes.clear();
        DateTime curentDate;
        DateTime dernierDate = null;
        SoundPlayer.stop();
        if (this.listeMessage.size() > 0) {
            curentDate = this.listeMessage.get(0).getDh_envoi();
            for (int i = 0; i < this.listeMessage.size(); i++) {
                if (i > 0) {
                    // dernierDate takes the previous message's send date before curentDate moves
                    // on, so each message is compared with the one just before it.
                    dernierDate = curentDate;
                    curentDate = this.listeMessage.get(i).getDh_envoi();
                }
                // A date label goes before the first message, because dernierDate is still null,
                // and before any message whose date differs from the previous
                // message's.
                if (dernierDate == null || !dernierDate.toLocalDate().equals(curentDate.toLocalDate())) {
                    this.listeEtiquettes.add(new EtiquetteDate(GestionDate.smartDateToString(this.listeMessage.get(i).getDh_envoi())));
                }
                Message tmp = this.listeMessage.get(i);
                this.listeEtiquettes.add(new BulleMessage(tmp, this.contact, this.colorContact));

                /*
                Si le message est nouveau
                 */
                if (tmp.isEntrant() && tmp.getDh_lecture() == null) {
                    /*
                    Gestion "Lecture" accusé lecture
                     */
                    //On créé une nouvelle date et on vient la modifer pour être en GMT 0
                    tmp.setDh_lecture(new DateTime().withZone(DateTimeZone.UTC).withZone(DateTimeZone.UTC));
                    // An incoming message with no read date is stamped as read when it is
                    // displayed, saved, and queued as a read acknowledgement. Its read date is
                    // then no longer null, so a message is queued for acknowledgement only once.
                    MyDataBase.getInstance(ac).Message().setMessageLu(tmp.getIdMessage(), tmp.getDh_lecture());
                    // The acknowledgement carries the server id and the read date as a string.
                    MyDataBase.getInstance(ac).Trame().insert(Trame.ackLecture(tmp, new TrameAckManuelMessage(tmp.getIdServeur(), tmp.getDh_lecture() + "")));
                }
            }
        }

        // A new adapter is set on each refresh with the rebuilt label list.
        this.listView.setAdapter(new EtiquetteAdapter(this.listeEtiquettes, requireActivity().getLayoutInflater()));
    }


    //=============================Outils(Gestion clic)============================

    public void onBtSendClick(View v) {
        // This uses the same id 0 rule as onCreateView. An unknown recipient never gets a message
        // stored.
        if (this.contact.getId() != 0) {
            EditText et = (EditText) vue.findViewById(R.id.et_message);
            EmogiFilterJava.disableEmojisEditText(et);
            AndroidTools.hideKeyboardFromEditText(requireActivity(), et);
            boolean urgent = ((CheckBox) vue.findViewById(R.id.ck_urgent)).isChecked();
            String texte = et.getText().toString();
            // Empty text relocks the button instead of storing an empty message.
            if (texte.isEmpty()) {
                bt_send.setImageResource(R.drawable.ic_msg_verouille);
                bt_send.setEnabled(false);
            } else {
                // Both ids are -1 before the insert. The frame is built from the object returned
                // by insert, not from this local instance. The send time is taken in UTC.
                Message m = new Message(-1, -1, this.contact.getId(), texte, urgent, new DateTime().withZone(DateTimeZone.UTC), null, null, false, false, null);
                //insertion du message dans la bd
                m = MyDataBase.getInstance(ac).Message().insert(m);
                //inclure dans la file d'attente des trames à envoyer
                MyDataBase.getInstance(vue.getContext()).Trame().insert(Trame.envoiMessage(m));
                // Clearing the field fires the TextWatcher, which locks the send button and shows
                // the mic again.
                et.setText("");
                actualiseMessages();
            }
        } else {
            Intent intent = new Intent(getActivity(), BaseActivity.class);
            intent.putExtra("EXTRA_OPTION", "EXTRA_OPTION_MAJ_LISTE_MESSAGE");
            intent.putExtra("toto", 8);
            startActivity(intent);
        }
    }

    //=============================PreSAisi============================
    private void alertePreSaisie() {
        final PresaisieAdapter pa;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ac, R.style.AlerteTheme);
        LayoutInflater dialogInflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //On gonfle la vue
        final View dialogView = dialogInflater.inflate(R.layout.alerte_presaisie, null);
        //On créé notre adapter
        pa = new PresaisieAdapter(listePreSaisi, et_message, this);
        //On récupère la liste de la vue
        final RecyclerView rv = dialogView.findViewById(R.id.alerte_presaisi_liste);
        //On créé le LinearLayoutManager pour gérer l'affichage des cases
        rv.setLayoutManager(new LinearLayoutManager(NeithWeb.getInstance().currentContext()));
        //On donne l'adapter à la liste
        rv.setAdapter(pa);
        //On ajoute notre vue à la boite de dialogue
        alertBuilder.setView(dialogView);
        final AlertDialog multiChoiceDialog = alertBuilder.create();
        //==========On gére l'ajout de paramètre==========
        //On récupère le button d'ajout
        ImageFilterButton btn_ok = dialogView.findViewById(R.id.alerte_presaisi_ajout_btn);
        //On récupère la zone de texte
        final EditText champs = dialogView.findViewById(R.id.alerte_presaisi_ajout_etxt);
        EmogiFilterJava.disableEmojisEditText(champs);
        //On attache un évènement sur le button
        btn_ok.setOnClickListener(v -> {
            // The typed text is stored as a preset, copied into the message field, and the inline
            // chips are rebuilt before the dialog closes.
            String texteSaisi = champs.getText().toString();
            //On ajout notre texte à la bd
            MyDataBase.getInstance(ac).PreSaisi().insert(texteSaisi);
            //On ajout notre texte dans le champ message
            et_message.setText(texteSaisi);
            //On met-à-jour la présaisie
            setPresaisie();
            //On ferme la popup
            multiChoiceDialog.dismiss();
        });
        Button btn_annuler = dialogView.findViewById(R.id.alerte_presaisi_annuler_btn);
        btn_annuler.setOnClickListener(v -> multiChoiceDialog.dismiss());
        multiChoiceDialog.show();

        // The chips are rebuilt once the dialog is shown, from the database state at that moment.
        setPresaisie();
    }

    public void setPresaisie() {
        LinearLayout ll = vue.findViewById(R.id.layout_liste_presaisie);
        // setPresaisie runs from onCreateView, onResume and the preset dialog. Removing the old
        // chips first keeps them from being added twice.
        ll.removeAllViews();
        // The list is reloaded from the database, so a preset inserted just before shows up here.
        this.listePreSaisi = MyDataBase.getInstance(ac).PreSaisi().getPreSaisis();

        for (final String t : this.listePreSaisi) {
            final TextView tv = new TextView(ac, null, 0, R.style.Msg_Presaisi);
            tv.setBackground(ContextCompat.getDrawable(NeithWeb.getInstance().currentContext(), R.drawable.selector_presaisie));
            tv.setTextColor(ContextCompat.getColor(NeithWeb.getInstance().currentContext(), R.color.dark));
            tv.setText(t);
            // A long press, not a plain click, puts the chip text into the message field,
            // replacing what was there.
            tv.setOnLongClickListener(v -> {
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                et_message.setText(tv.getText());
                return true;
            });
            ll.addView(tv);
        }
    }

    //=============================Outils(Appilcation)============================
    private boolean isEtiquetteMessage(int position) {
        // Date labels and message bubbles share one list. Only bubbles count as messages.
        return (this.listeEtiquettes.get(position) instanceof BulleMessage);
    }

    // Position dans la liste des messages : on retire les étiquettes de date qui précèdent
    private int indexListeMessagesFromEtiquettes(int positionEtiquette) {
        // The tapped row's position minus the number of date labels before it gives the index in
        // listeMessage. For example, rows [date, msg, msg, date, msg] and position 4: two date
        // labels come before it, so 4 - 2 = 2, the third message. This holds only while
        // listeEtiquettes is built from listeMessage in the same order, one bubble per message.
        int positionMessage = 0;
        for (int i = 0; i < positionEtiquette; i++) {
            if (this.listeEtiquettes.get(i) instanceof EtiquetteDate) {
                positionMessage--;
            }
        }
        positionMessage += positionEtiquette;
        return positionMessage;
    }

}
