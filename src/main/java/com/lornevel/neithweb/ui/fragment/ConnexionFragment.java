/*
 * Runs the login screen, which offers either a driver, crew, vehicle and odometer sign-in or a
 * driver and password sign-in, chosen by a stored preference. onCreateView reads the "parametre"
 * preferences, shows the matching fields and wires the buttons. The validate button disables
 * itself and hands the input to the Identification singleton, whose answer arrives later as a
 * local broadcast with action GET. onResume registers the receiver for that broadcast and onPause
 * removes it, so answers are handled only while the fragment is resumed. On success with an
 * identified user, the parent activity captured in onAttach loads MainFragment.
 */
package com.lornevel.neithweb.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.comm.ActionListener;
import com.lornevel.neithweb.comm.Identification;
import com.lornevel.outils.EmogiFilterJava;

import java.util.ArrayList;

public class ConnexionFragment extends Fragment
{
    /**
     * Class.toString() yields "class " followed by the fully qualified name, so TAG and GET both
     * carry that prefix.
     */
    public static String TAG = ConnexionFragment.class.toString();
    /**
     * Action string the receiver built in onResume listens for; a broadcaster must use exactly
     * this value. The keys below name its extras, of which this fragment reads only extraSuccess
     * and extraMsg.
     */
    public static final String GET = ConnexionFragment.class.toString() + ".GET";
    public static final String extraMsg = "msg";
    public static final String extraSuccess = "success";
    public static final String extraPositionPdsLongitude = "positionLongitude";
    public static final String extraPositionPdsLaltitude = "positionLaltitude";
    public static final String extraPositionPdsBloquer = "bloquer";
    public static final String extraPositionPdsdeconnecter = "deconnecter";
    public static final String extraPositionPdsAlerter = "alerter";
    public static final String extraPositionNotPrintAlert = "print";
    public static final String extraNotCorrectPosition = "positionNonCorrecte";
    public static final String extraDistanceAlerte = "extraDistance";
    public static final String extraConnexionNotPds = "connexionNotPds";
    /**
     * Objet {@link OnHeadlineSelectedListener} permettant de communiquer avec l'activite parente.
     */
    private OnHeadlineSelectedListener mCallback;

    /**
     * Set in onCreateView from "parametres_separation_connexion_pds_cp": true selects the password
     * sign-in, false the PDS sign-in whose button shows R.string.pds.
     */
    boolean connexion_not_pds = false;
    /**
     * Read from "parametres_geocoder_pds_fds" and passed unchanged as the last argument of
     * identifie.
     */
    boolean parametre_geo_pds = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verifie que l'activite parent possede bien l'interface OnHeadlineSelectedListener
        try {
            // When the cast fails mCallback stays null, so the parent activity must implement the
            // interface for the receiver's success path to load MainFragment.
            mCallback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException ignored) {
        }
    }

    // Activité parent
    private Activity ac;
    private View vue;
    /**
     * Parsed from the string preference "parametres_compteur_connexion", default "0". With 0 the
     * odometer is visible and a non-zero value is required; with 2 the field is hidden; with 1 it
     * is shown but 0 or empty is accepted.
     */
    private int releveConnexion;

    private TextView champMsg;
    private EditText champChauffeur;
    private EditText champEquipier;
    private EditText champVehicule;
    private EditText champMdp;
    private EditText champKm;
    private ImageButton btSwitch;
    private Button btValider;

    private BroadcastReceiver retourConnexion;
    private IntentFilter filter;

    /**
     * Usable only after onCreateView has assigned champChauffeur.
     */
    public void setChampChauffeur(String chauffeur){this.champChauffeur.setText(chauffeur);}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        vue = inflater.inflate(R.layout.fragment_connexion, container, false);
        ac = getActivity();
        ac.setTitle(getResources().getString(R.string.connexion));

        // The same "parametre" file is read again below for the odometer rule, so both settings
        // come from one snapshot taken when the view is created.
        SharedPreferences parametres = ac.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        connexion_not_pds = parametres.getBoolean("parametres_separation_connexion_pds_cp", false);
        parametre_geo_pds = parametres.getBoolean("parametres_geocoder_pds_fds", false);

        setHasOptionsMenu(true);
        champMsg = (TextView) vue.findViewById(R.id.msg);
        champChauffeur = (EditText) vue.findViewById(R.id.et_chauffeur);
        champEquipier = (EditText) vue.findViewById(R.id.et_equipier);
        champVehicule = (EditText) vue.findViewById(R.id.et_vehicule);
        champKm = (EditText) vue.findViewById(R.id.et_km);
        TextView champTVkm =  (TextView) vue.findViewById(R.id.tv_km);
        TextView champTVmdp =  (TextView) vue.findViewById(R.id.tv_mdp);
        TextView champTVEquipier =  (TextView) vue.findViewById(R.id.tv_equipier);
        TextView champTVVehicule =  (TextView) vue.findViewById(R.id.tv_vehicule);
        champMdp =  (EditText) vue.findViewById(R.id.et_mdp);
        btSwitch = (ImageButton) vue.findViewById(R.id.bt_switch);
        btValider = (Button) vue.findViewById(R.id.bt_valider);

        // Must follow the findViewById calls, since interdireEmogis adds these fields to its list
        // and null entries would be passed otherwise.
        interdireEmogis();

        // A stored value that is not an integer makes parseInt throw NumberFormatException while
        // the view is being built.
        this.releveConnexion = Integer.parseInt(parametres.getString("parametres_compteur_connexion","0"));
        // Digits-only keyboard, so the later parseDouble normally receives whole numbers such as
        // "12500".
        champKm.setInputType(InputType.TYPE_CLASS_NUMBER);
        // PDS mode: crew, vehicle and swap button are shown and the password hidden; only the
        // odometer depends on releveConnexion.
        if (!connexion_not_pds ) {
            if (releveConnexion != 2) {
                champKm.setVisibility(View.VISIBLE);
                champTVkm.setVisibility(View.VISIBLE);
            } else {
                champKm.setVisibility(View.GONE);
                champTVkm.setVisibility(View.GONE);
            }
            champTVmdp.setVisibility(View.GONE);
            champMdp.setVisibility(View.GONE);
            champEquipier.setVisibility(View.VISIBLE);
            champVehicule.setVisibility(View.VISIBLE);
            champTVVehicule.setVisibility(View.VISIBLE);
            champTVEquipier.setVisibility(View.VISIBLE);
            btSwitch.setVisibility(View.VISIBLE);
            btValider.setText(R.string.pds);
        } else
        {
            champTVmdp.setVisibility(View.VISIBLE);
            champMdp.setVisibility(View.VISIBLE);
            champEquipier.setVisibility(View.GONE);
            champTVVehicule.setVisibility(View.GONE);
            champTVEquipier.setVisibility(View.GONE);
            champVehicule.setVisibility(View.GONE);
            champKm.setVisibility(View.GONE);
            champTVkm.setVisibility(View.GONE);
            btSwitch.setVisibility(View.GONE);
            btValider.setText(R.string.connexion);
        }

        // Non-empty defaults overwrite the fields here; the vehicle default is written even in
        // password mode, where its field is hidden.
        if (Identification.getInstance() != null)
        {
            if (!Identification.getInstance().getChauffeurDefaut().equals("")) {
                champChauffeur.setText(Identification.getInstance().getChauffeurDefaut());
            }
            if (!Identification.getInstance().getVehiculeDefaut().equals("")) {
                champVehicule.setText(Identification.getInstance().getVehiculeDefaut());
            }
        }

        // Swaps driver and crew text through a temporary string, e.g. "A" and "B" become "B" and
        // "A".
        btSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String chaine = champChauffeur.getText().toString();
                champChauffeur.setText(champEquipier.getText().toString());
                champEquipier.setText(chaine);
            }
        });

        btValider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                champMsg.setVisibility(View.GONE);
                // An empty field leaves km at 0, which the check below treats the same as a typed
                // 0.
                double km = 0;
                if (!champKm.getText().toString().equals("")) {
                    km = Double.parseDouble(champKm.getText().toString());
                }

                // Outside the password mode, with releveConnexion 0, an empty field or a typed "0"
                // blocks the login and only shows a toast.
                if (!connexion_not_pds && releveConnexion == 0 && km == 0)
                {
                    Toast.makeText(ac, R.string.compteur_obligatoire, Toast.LENGTH_LONG).show();
                }else
                {
                    // Stays disabled until the GET broadcast arrives; the receiver re-enables it
                    // and restores its label only when Identification reports no connection error.
                    btValider.setEnabled(false);
                    btValider.setText("Connexion en cours");

                    if (connexion_not_pds)
                    {
                        Identification.getInstance().identifie_with_password(
                                champChauffeur.getText().toString(),
                                champMdp.getText().toString());
                    }else
                    {
                        // The fourth argument is always passed as an empty string from this
                        // screen.
                        Identification.getInstance().identifie(
                                champChauffeur.getText().toString(),
                                champEquipier.getText().toString(),
                                champVehicule.getText().toString(),
                                "",
                                km, parametre_geo_pds);
                    }
                }
            }
        });
        Button ph_privacy_policy = (Button) vue.findViewById(R.id.bt_privacy_policy);
        ph_privacy_policy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The address comes from R.string.url_politique; if no app can open it, the
                // exception message is shown, and nothing is shown when that message is null.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_politique)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (e.getMessage() != null) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return vue;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * ' Methode invoquee à chaque reentrée dans le fragment. Positionne le message de connexion
     * ' dans le champ la connexion. Modifie l'etat actif ou non du bouton de connexion.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reflects the last Identification state on each return, so a connection error keeps the
        // button disabled and shows its message.
        if (Identification.getInstance().isConnectionError())
        {
            btValider.setEnabled(false);
            champMsg.setVisibility(View.VISIBLE);
            champMsg.setText(Identification.getInstance().getIdentificationMessage());
        }else
        {
            btValider.setEnabled(true);
        }

        // Enregistrement du BroadCasteur pour la reponse de l'envoi.
        retourConnexion = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //on regarde si la connexion a reussie
                if (intent.getBooleanExtra(extraSuccess, false))
                {
                    // Both the success extra and isIdentified must be true before MainFragment is
                    // requested; the message below is shown either way.
                    if (Identification.getInstance().isIdentified())
                    {
                        mCallback.chargeFragment(MainFragment.class, MainFragment.TAG);
                    }
                }
                // Affichage du message de retour.
                champMsg.setVisibility(View.VISIBLE);
                champMsg.setText(intent.getStringExtra(extraMsg));

                // gestion si la connexion n'est pas possible
                if (Identification.getInstance().isConnectionError())
                {
                    btValider.setEnabled(false);
                }else
                {
                    // mise a jour des champs connexion par defaut
                    if (Identification.getInstance() != null)
                    {
                        // Unlike onCreateView, defaults fill a field only when it is empty, so
                        // text the user typed is kept.
                        if (!Identification.getInstance().getChauffeurDefaut().equals("")
                                && champChauffeur.getText().toString().equals("")) {
                            champChauffeur.setText(Identification.getInstance().getChauffeurDefaut());
                        }
                        if (!Identification.getInstance().getVehiculeDefaut().equals("")
                                && champVehicule.getText().toString().equals("")) {
                            champVehicule.setText(Identification.getInstance().getVehiculeDefaut());
                        }
                    }
                    // Restores the label replaced by "Connexion en cours" according to the current
                    // mode.
                    btValider.setText(connexion_not_pds ? R.string.connexion : R.string.pds);
                    btValider.setEnabled(true);
                }
            }
        };
        filter = new IntentFilter();
        filter.addAction(GET);
        LocalBroadcastManager.getInstance(ac).registerReceiver(retourConnexion, filter);
    }
    @Override
    public void onPause() {
        // On supprime le brodcasteur lorsque l'on est plus dans l'application
        super.onPause();
        // Uses the activity saved in onCreateView and the receiver registered in the matching
        // onResume.
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(retourConnexion);
    }

    /**
     * Gathers all five editable fields, including those hidden in the current mode, and applies
     * the emoji filter to each.
     */
    private void interdireEmogis() {
        ArrayList<EditText> monEditeur = new ArrayList<>();
        monEditeur.add(champChauffeur);
        monEditeur.add(champEquipier);
        monEditeur.add(champVehicule);
        monEditeur.add(champKm);
        monEditeur.add(champMdp);
        EmogiFilterJava.disableEmojisEditTexts(monEditeur);
    }

    /**
     * Implemented by the parent activity; chargeFragment receives the fragment class and its tag
     * to display.
     */
    public interface OnHeadlineSelectedListener
    {
        void chargeFragment(Class<? extends Fragment> classe, String tag);
    }

    /**
     * Binds an ActionListener to the TENTATIVE_PUBLISH action; on success it runs the base
     * handling first, then shows a short toast on the current activity.
     */
    private class OnActionListener extends ActionListener
    {
        public OnActionListener()
        {
            super(getActivity(), Action.TENTATIVE_PUBLISH);
        }
        @Override
        protected void publishSuccess()
        {
            super.publishSuccess();
            Toast.makeText(getActivity(), "Envoi réussi", Toast.LENGTH_SHORT).show();
        }
    }

}
