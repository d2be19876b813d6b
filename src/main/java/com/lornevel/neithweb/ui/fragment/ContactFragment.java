package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Contact;
import com.lornevel.neithweb.comm.Sender;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameListeContacts;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.MessageActivity;
import com.lornevel.neithweb.ui.adapter.EtiquetteAdapter;
import com.lornevel.neithweb.ui.etiquette.EtiquetteContact;
import com.lornevel.neithweb.ui.etiquette.EtiquetteDescription;
import com.lornevel.neithweb.ui.etiquette.EtiquetteGroupe;
import com.lornevel.neithweb.ui.helper.DescriptionHelper;
import com.lornevel.outils.EmogiFilterJava;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Un {@link Fragment} presentant la liste des contacts utilisables par le chauffeur.
 */
public class ContactFragment extends Fragment
{
    // Mode debug
    private static final String TAG = ContactFragment.class.toString();

    // Constante de l'IntentFilter (utilisé pour la gestion des Broadcasts)
    public static final String GET = ContactFragment.class.toString() + ".GET";

    private SwipeRefreshLayout swipeRefreshLayout;
    /**  Controleur de l'UI */
    private AppCompatActivity ac;
    /** Attribut qui contient les vues de contact de la page */
    private ListView listView;
    /** Liste de receveurs des broadcasts */
    private BroadcastReceiver nouveauMessageReceiver;
    private BroadcastReceiver discussionReceiver;
    private BroadcastReceiver contactsReceiver;
    /** Filtre servant a configurer les receveurs */
    private IntentFilter filter;
    /** Liste des contacts presents dans le Fragment */
    private ArrayList<Contact> listeContact = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* ---------- INITIALISATION ---------- */

        // Creation de la vue representant le Fragment
        ViewGroup racine = (ViewGroup) inflater.inflate(R.layout.fragment_contact, container, false);

        // Variable servant a raccourcir l'acces a l'activite.
        ac = (AppCompatActivity) getActivity();

        // On demande à Android d'afficher le menu dans l'actionbar.
        setHasOptionsMenu(true);

        // Affichage du titre de la page.
        ac.setTitle(getResources().getString(R.string.contacts));

        /* ---------- VARIABLE D'INTERFACE ---------- */

        EditText recherche = (EditText) racine.findViewById(R.id.recherche_contact);
        // Emoji are blocked in the search box like in the other text fields.
        EmogiFilterJava.disableEmojisEditText(recherche);
        recherche.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each keystroke queries the database with the full search text and rebuilds the
                // list. The filtered result replaces listeContact until the next full reload in
                // actualiseListeContact.
                listeContact = MyDataBase.getInstance(ac).Contact().findContacts(recherche.getText().toString());
                affichListeContact();
            }
        });

        // Instanciation de la liste d'etiquettes
        listView = (ListView) racine.findViewById(R.id.main_liste_etiquette);

        // on instancie un raffraichisseur.
        swipeRefreshLayout = racine.findViewById(R.id.swipe_refresh_layout);
        // Pulling down sends a new contact-list request to the server.
        swipeRefreshLayout.setOnRefreshListener(this::demandeListContact);

        // The request is sent only on a fresh creation with nothing loaded yet. A view rebuilt
        // from saved state relies on the database reload done in onResume.
        if(savedInstanceState == null)
        {
            if(listeContact.isEmpty())
                demandeListContact();
        }

        return racine;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Asks the server for the contact list and waits for one reply on GET. Any earlier reply
     * receiver is unregistered first, so repeated pulls never leave several receivers active.
     */
    private void demandeListContact()
    {
        //on rafraichie l'état.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));


        if(contactsReceiver!=null){
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ac);
            localBroadcastManager.unregisterReceiver(contactsReceiver);
        }
        // Enregistrement du BroadCasteur
        contactsReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One-shot receiver: it unregisters itself on the first reply, then reloads from
                // the database.
                LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
                actualiseListeContact();


            }
        };

        // filter is shared with onResume and overwritten there. Registration already used this
        // instance.
        filter = new IntentFilter();
        filter.addAction(GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(contactsReceiver, filter);

        // On envoi la demande
        Sender.publish(Trame.demandeListeContact(new TrameListeContacts()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enregistrement du BroadCasteur de nouveau message
        nouveauMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actualiseListeContact();
            }
        };

        filter = new IntentFilter();
        filter.addAction(MessageFragment.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(nouveauMessageReceiver, filter);

        // Enregistrement du BroadCasteur de demande d'ouverture de discussion
        discussionReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                actualiseListeContact();
            }
        };

        filter = new IntentFilter();
        filter.addAction(DiscussionFragment.GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(discussionReceiver, filter);

        // Actualisation de la liste de contact
        actualiseListeContact();
    }

    /**
     * Requete la base de donnée, récupère la liste des contacts, et actualise l'affichage
     */
    private void actualiseListeContact()
    {
        // On recupere la liste des contacts
        listeContact = MyDataBase.getInstance(ac).Contact().getContacts();

        // On actualise l'affichage
        affichListeContact();
    }

    /**
     * Actualise l'affichage de la liste des contacts (trier par groupe).
     */
    private void affichListeContact() {
        // A raw list, because it mixes description, group and contact labels.
        ArrayList listeEtiquette = new ArrayList<>();
        // On récupere si les messages sont activés entre les chauffeurs
        SharedPreferences parametres = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        // Defaults to true, so driver-to-driver contacts are shown unless the preference is
        // explicitly false.
        boolean parametre_message_chauffeur = parametres.getBoolean("parametres_message_chauffeur", true);
        // Si il n'y a pas de contact à afficher, on affiche un message.
        if (listeContact.isEmpty()) {
            Pair<Integer, String> resPair = DescriptionHelper.Companion.getValues(4);
            listeEtiquette.add(new EtiquetteDescription(resPair.getFirst(), resPair.getSecond(), null));
        } else {
            // Starts at -1 so the first contact with a positive group gets a header. Headers
            // assume contacts come sorted by group. Example: groups [1,1,3,2] give headers 1, 3
            // and 2. With driver messaging off, header 3 and its contact are left out.
            int groupe = -1;

            // Pour chaque contact de la liste :
            // On regarde si le groupe à changer, si oui, on ajoute un étiquette.
            int i = 0;
            while (i < listeContact.size())
            {
                Contact contact = listeContact.get(i);
                // Ajout de l'étiquette de groupe si nécessaire
                if (contact.getIdGroupe() != groupe && contact.getIdGroupe() > 0)
                {
                    groupe = contact.getIdGroupe();
                    // si les messages sont droper et que l'on est sur le groupe 3
                    // alors on ne l'ajoute pas à la liste d'étiquette
                    if ( parametre_message_chauffeur || groupe != 3)
                    {
                        listeEtiquette.add(new EtiquetteGroupe(groupe));
                    }
                }
                // A contact whose group is 0 or less inherits the last positive group for this
                // filter, or -1 if none has appeared yet, which is always shown.
                if ( parametre_message_chauffeur || groupe != 3)
                {
                    // Ajout de l'étiquette du contact
                    listeEtiquette.add(new EtiquetteContact(contact, v ->
                    {
                        Intent mIntent = new Intent(getActivity(), MessageActivity.class);
                        mIntent.putExtra("idContact", contact.getId());
                        startActivity(mIntent);
                    }));
                }
                i = i+1;
            }
        }
        EtiquetteAdapter eti = new EtiquetteAdapter(listeEtiquette, requireActivity().getLayoutInflater());
        listView.setAdapter(eti);
        // Also stops the spinner after a search or local reload, not only after a server reply.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        // On supprime le brodcasteur lorsque l'on est plus dans l'application
        super.onPause();
        // The pending reply receiver is dropped too, so a reply that arrives while paused is only
        // picked up by the database reload in onResume.
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(contactsReceiver);
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(discussionReceiver);
    }
}
