package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.MessageActivity;
import com.lornevel.neithweb.ui.adapter.EtiquetteAdapter;
import com.lornevel.neithweb.ui.etiquette.EtiquetteDescription;
import com.lornevel.neithweb.ui.etiquette.EtiquetteDiscussion;
import com.lornevel.neithweb.ui.helper.DescriptionHelper;

import java.util.Objects;

import java.util.ArrayList;

import kotlin.Pair;

/**
* Un {@link Fragment} servant à afficher la liste des discussions du chauffeur
*/
public class DiscussionFragment extends Fragment
{
    // Mode debug
    private static final String TAG = DiscussionFragment.class.toString();

    // Constante de l'IntentFilter (utilisé pour la gestion des Broadcasts)
    public static final String GET = DiscussionFragment.class.toString() + ".GET";

    private SwipeRefreshLayout swipeRefreshLayout;

    /**  Controleur de l'UI */
    private AppCompatActivity ac;
    /** Attribut qui contient les vues de message de la page */
    private ListView listView;
    /** Liste de receveurs des broadcasts */
    private BroadcastReceiver nouveauMessageReceiver;
    private BroadcastReceiver discussionReceiver;
    /** Filtre servant a configurer les receveurs */
    private IntentFilter filter;
    /** Liste des contacts ou l'on souhaite afficher la discussion */
    private ArrayList<Long> listeContact = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* ---------- INITIALISATION ---------- */

        // Creation de la vue representant le Fragment
        ViewGroup racine = (ViewGroup) inflater.inflate(R.layout.fragment_discussion, container, false);

        // Variable servant a raccourcir l'acces a l'activite.
        ac = (AppCompatActivity) Objects.requireNonNull(getActivity());

        // Affichage du titre de la page.
        ac.setTitle(getResources().getString(R.string.discussions));
        // On demande à Android d'afficher le menu dans l'actionbar.
        setHasOptionsMenu(true);
        // Instanciation de la liste d'etiquette
        listView = (ListView) racine.findViewById(R.id.main_liste_etiquette);

        swipeRefreshLayout = racine.findViewById(R.id.swipe_refresh_layout);
        // The spinner is shown only while the synchronous database read below runs.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this::demandeListContact);

        // Récupération d'extra envoyée par la méthode getOptionExtra
        String optionExtra = ((BaseActivity) ac).getOptionExtra();
        // The option extra is cleared before the refresh, so it triggers only one server request.
        if (optionExtra != null && "EXTRA_OPTION_MAJ_LISTE_MESSAGE".equals(optionExtra))
        {
            ((BaseActivity)ac).razOptionExtra();
            // The spinner set inside this call is posted, so it runs after the
            // setRefreshing(false) below and stays visible until a receiver stops it.
            demandeListContact();
        }

        // on recupere la liste des contacts qui ont eu des messages.
        listeContact = MyDataBase.getInstance(ac).Message().getIdContacts();
        // On affiche la liste des discussions
        affichListeContact();

        // Does not stop a refresh requested above, because that request was posted.
        swipeRefreshLayout.setRefreshing(false);
        return racine;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Unlike ContactFragment, no reply receiver is registered here. The spinner stops only when
     * one of the onResume receivers fires.
     */
    private void demandeListContact()
    {
        //on rafraichie l'état.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // On envoi la demande
        Sender.publish(Trame.demandeListeContact(new TrameListeContacts()));
    }

    /**
     * Both receivers reload discussions from the database and stop any pending spinner.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Enregistrement du BroadCasteur de nouveau message
        nouveauMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actualiseListeContact();
                swipeRefreshLayout.setRefreshing(false);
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
                swipeRefreshLayout.setRefreshing(false);
            }
        };

        filter = new IntentFilter();
        filter.addAction(GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(discussionReceiver, filter);

        // Actualisation de la liste de contact
        actualiseListeContact();

    }

    /**
     * Unregisters the two receivers created in onResume, keeping registration and removal paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(nouveauMessageReceiver);
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(discussionReceiver);
    }

    /**
     * Requete la base de donnée, récupère la liste des contacts ayant des messages, et actualise l'affichage
     */
    private void actualiseListeContact()
    {
        // On recupere la liste des contacts ayant des messages
        listeContact = MyDataBase.getInstance(ac).Message().getIdContacts();

        // On actualise l'affichage
        affichListeContact();
    }

    /**
     * Actualise l'affichage de la liste des discussions.
     */
    private void affichListeContact()
    {
        ArrayList listeEtiquette = new ArrayList<>();
        // Si il n'y a pas de contact à afficher, on affiche un message.
        if(listeContact.size() == 0)
        {
            // Description label shown when no contact has any message.
            Pair<Integer, String> resPair = DescriptionHelper.Companion.getValues(2);
            listeEtiquette.add(new EtiquetteDescription(resPair.getFirst(), resPair.getSecond(), null));
        }else
        {
            // Each redraw reads the contact and its last message from the database once per
            // discussion.
            for (Long idContact:listeContact)
            {
                // on recupere le contact de la discussion
                Contact contact = MyDataBase.getInstance(ac).Contact().getContact(idContact);
                // creation de l'étiquette.
                listeEtiquette.add(
                        new EtiquetteDiscussion(contact,MyDataBase.getInstance(ac).Message().lastMessage(idContact), v -> {
                            // Taps are ignored while a refresh is running and for the id -1.
                            if (idContact!=-1 && !swipeRefreshLayout.isRefreshing()) {
                                Intent mIntent = new Intent(getActivity(), MessageActivity.class);
                                mIntent.putExtra("idContact", idContact);
                                startActivity(mIntent);
                            }
                        }));
            }
        }
        // A new adapter is built on every refresh instead of updating the existing one.
        EtiquetteAdapter eti = new EtiquetteAdapter(listeEtiquette, requireActivity().getLayoutInflater());
        listView.setAdapter(eti);
    }

}
