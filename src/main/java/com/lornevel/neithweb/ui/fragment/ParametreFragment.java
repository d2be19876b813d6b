/*
 * Builds the application's settings screen from the parametre XML resource, bound to the private
 * shared-preferences file named by NAME, and keeps each entry's summary showing its stored value.
 * The string constants are the preference keys that other code uses to read these settings.
 * onCreateView calls affichPref, which binds the storage file, inflates the entries, fills their
 * summaries through the recursive initSummary and updatePreferences, hides some entries and
 * attaches click and change handlers. onResume and onPause register and unregister the fragment as
 * the change listener, and each stored change then flows through onSharedPreferenceChanged back
 * into updatePreferences.
 */
package com.lornevel.neithweb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.ui.preference.SeekBarPreference;

/**
 * Fragment affichant les paramètres de l'application, stockés dans les préférences « parametre ».
 */
public class ParametreFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Class.toString() prefixes the name with "class ", so the tag is "class " followed by the
     * fully qualified name, not the bare class name.
     */
    public static final String TAG = ParametreFragment.class.toString();
    /**
     * NAME is the shared-preferences file that affichPref binds the whole screen to, so every key
     * below is read from and written to that file.
     */
    public static final String NAME = "parametre", MISSION_SEQUENTIEL_AUTO = "parametres_mission_envoi_sequentiel_delai";

    /**
     * SONS_BOUCLE_FREQUENCE holds a seek-bar position, not seconds; updatePreferences converts it
     * for display.
     */
    public static final String VOLUME_SONS = "parametres_volume_sons",
            SONS_BOUCLE_MESSAGE = "parametres_volume_boucle_message",
            SONS_BOUCLE_FREQUENCE = "parametres_volume_boucle_mission_frequence",
            GPS_CIBLAGE = "parametres_gps_ciblage";


    public static final String MESSAGES_VERS_REGULATEURS = "parametres_message_regulateur",
            MESSAGES_ENTRE_CHAUFFEURS = "parametres_message_chauffeur";
    /**
     * IP_SERVER and PORT end in "2" and must match the keys in the XML resource, because
     * affichPref looks up "ipServeur2" by its literal string.
     */
    public static final String RELEVE_KM_MISSION = "parametres_compteur_mission",
            RELEVE_KM_CONNEXION = "parametres_compteur_connexion",
            MDP = "mdp_parametre",
            ALIVE = "alive",
            TIMEOUT = "timeout",
            IP_SERVER = "ipServeur2",
            LOCALISATION_INTERVALLE = "parametres_gps_tps_entre_deux_localisation",
            LOCALISATION_QUEENCHARGE = "parametres_gps_seulementencharge",
            LOCALISATION_AVANCEE = "localisation_avancee",
            AFFICHER_PLANNING = "parametres_afficher_planning_collaborateur";
    public static final String AFFICHAGE_ALERTE_REGULATION = "parametres_affichage_alerte_regulation";
    public static final String ACTIVER_SAISIE_COMMENTAIRE_ALERTE = "parametres_affichage_alerte_regulation_saisi_commentaire";
    public static final String AFFICHER_HEURE_DEPOSE = "parametres_afficher_heure_depose";
    public static final String AFFICHER_HEURE_RDV = "parametres_afficher_heure_rdv";
    public static final String COUT_COMPTEUR = "parametres_cout_compteur";
    public static final String LOCALISATION_ENABLE = "parametres_gps_remonte";
    public static final String CONNEXION_PDS = "parametres_separation_connexion_pds_cp";
    public static final String CODE_LOUXOR = "codeLouxor";
    public static final String PREF_SERVEUR_PJ = "PREF_SERVEUR_PJ";
    public static final String ALERTE_DECONNEXION = "parametres_alerte_deconnexion";
    public static final String ALERTE_SONORE_PASSAGE_PORTAIL = "parametres_alerte_sonore_geofencing_passage_portail";
    public static final String GEOFENCING_ACTIVE = "parametres_geofencing_active";
    public static final String GEOFENCING_TIMER = "parametres_geofencing_timer";
    public static final String GEOFENCING_LOG_MISSION = "geofencing_log_mission";
    public static final String GEOFENCING_DEBUTER = "parametres_geofencing_debuter", GEOFENCING_DEBUTER_MINUTES = "parametres_geofencing_debuter_minutes";
    public static final String PASSAGE_PORTAIL = "parametres_geofencing_passage_portail";
    public static final String GEOFENCING_TERMINE = "parametres_geofencing_terminer";
    public static final String GEOFENCING_AUTOMATIQUE = "parametres_geofencing_automatique";
    public static final String GEOFENCING_AUTOMATIQUE_PEC = "parametres_geofencing_automatique_PEC", GEOFENCING_REGROUPE_DEPOSE_TERMINER = "parametres_geofencing_regrouper_deposer_terminer",
            GEOFENCING_AUTOMATIQUE_ARRIVEE_A_DESTINATION = "parametres_geofencing_auto_timer_destination", GEOFENCING_AUTOMATIQUE_TERMINE = "parametres_geofencing_auto_timer_termine",
            GEOFENCING_AUTOMATIQUE_ARRIVEE_DEPOSE_TAP = "parametres_geofencing_auto_timer_depose_TAP",
            GEOFENCING_AUTOMATIQUE_ARRIVEE_DEPOSE_ALLONGE = "parametres_geofencing_auto_timer_depose_Allonge",
            GEOFENCING_AUTOMATIQUE_ARRIVEE_DEPOSE_LIBRE = "parametres_geofencing_auto_timer_depose_Libre",
            GEOFENCING_ALERTE_EN_BOUCLE = "parametres_geofencing_alerte_boucle",
            GEOFENCING_AUTOMATIQUE_ARRIVEE_SUR_ZONE = "parametres_geofencing_auto_timer_arrivee_sur_zone";
    public static final String GEOFENCING_ENTRER_ZONE_PEC = "parametres_geofencing_pec_entrer_zone";
    public static final String GEOFENCING_ENTRER_ZONE_DEPOSE = "parametres_geofencing_depose_entrer_zone";
    public static final String GEOFENCING_SORTIE_ZONE_TERMINER = "parametres_geofencing_teminer_sortie_zone_depose";
    public static final String MISSION_AFFICHAGE_DETAILS_TRAJET_ALLER_RETOUR = "parametres_affichage_details_transport_aller";
    public static final String PARAMETRES_AFFICHAGE_ENGAGEMENT_COMMERCIAL = "parametres_affichage_engagement_commercial";
    public static final String MISSION_AFFICHAGE_DETAILS_TRAJET_ALLER_DANS_RETOUR = "parametres_affichage_details_transport_aller_dans_retour";
    public static final String MISSION_ALERTE_RETARD = "parametres_mission_alerte_retard";
    public static final String DESACTIVER_ALERTE_MODIF_HORAIRE = "parametres_desactiver_alerte_modif_horaire";
    public static final String MISSION_AFFICHAGE_HEURE_DEBUT = "parametres_mission_affichage_heure_debut";
    public static final String MISSION_PROCHAIN_RDV = "parametres_mission_prochain_rdv";
    public static final String MISSION_AFFICHAGE_INCOMPATIBLES_VEHICULE = "parametres_affichage_missions_incompatibles_vehicule";
    public static final String MISSION_BLOCAGE_NON_SIMUL = "parametres_mission_blocage_non_simultane";
    public static final String MISSION_PROCHAIN_RDV_heure_RDV = "parametres_mission_prochain_rdv_heure_RDV";
    public static final String MISSION_PROCHAIN_RDV_heure_RDV_only = "parametres_mission_prochain_rdv_heure_RDV_only";
    public static final String MISSION_PROCHAIN_RDV_TYPE_TRP = "parametres_mission_prochain_rdv_type_transport";
    public static final String MISSION_PROCHAIN_RDV_TYPE_LIBRE = "parametres_mission_prochain_rdv_type_libre";
    public static final String MISSION_ORDRE_SANS_HORAIRES = "parametres_mission_ordre_missions_sans_horaires";
    public static final String MISSION_DEMANDE_BT_MOTIF = "parametres_mission_demande_bt_motif";
    public static final String STATUT_ARRIVEE_SUR_ZONE = "parametres_statut_arrivee_sur_zone";
    public static final String STATUT_ARRIVEE_DEST = "parametres_statut_arrivee_dest";
    public static final String STATUT_DEPOSE = "parametres_statut_depose";
    public static final String STATUT_ACQUITTEMENT = "parametres_statut_acquittement";
    public static final String STATUT_DEPART_ZONE = "parametres_statut_depart_zone";
    public static final String PDS_ACTIVE = "parametres_pds";
    public static final String GEOFENCING_DETECTION_PEAGE = "parametres_peage_geofencing_active";
    /**
     * RAYON_PEC, RAYON_ARR_ZONE, RAYON_ARR_DEST and RAYON_DEPOSE below are seek-bar keys whose
     * integer values updatePreferences shows as a radius in metres.
     */
    public static final String GEOFENCING_RAYON_DETECTION_PEAGE = "parametres_geofencing_rayon_detection_peage";
    public static final String GEOFENCING_INTERVAL_LOCALISATION_PEAGE = "parametres_peage_geofencing_interval_localisation_peage";
    public static final String MISSION_MONTANT = "parametres_affichage_montant_mission";
    public static final String MISSION_DEMANDE_BON_TRANSPORT = "parametres_mission_demande_bon_transport";
    public static final String MISSION_PIECES_MANQUANTES = "parametres_mission_envoi_pieces_manquantes";
    public static final String MISSION_SIGNATURE_PATIENT = "parametres_mission_signature_patient";
    public static final String CONDUCTEUR_TRAJET_AVIDE = "parametres_mission_conducteur_trajet_a_vide";
    public static final String BLOQUER_ALERTER_PDS = "parametres_geofencing_pds_alerter_bloquer";
    public static final String RAYON_PDS = "parametres_geofencing_pds_rayon";
    public static final String GEOCODER_PDS_FDS = "parametres_geocoder_pds_fds";
    public static final String RELEVE_KMs = "parametres_kms";
    public static final String RAYON_PEC = "parametres_rayon_pec_distance";
    public static final String RAYON_ARR_ZONE = "parametres_rayon_arr_zone_distance";
    public static final String RAYON_ARR_DEST = "parametres_rayon_arr_dest_distance";
    public static final String RAYON_DEPOSE = "parametres_rayon_depose_distance";
    /**
     * Same literal as the key looked up in affichPref for the environment list, whose change
     * handler rewrites IP_SERVER and PREF_SERVEUR_PJ.
     */
    public static final String PENVIRONMENTCHOICE = "pEvironmentChoice";
    public static final String LOGIN_RABBITMQ = "loginRabbitMQ";
    public static final String MDP_RABBITMQ = "mdpRabbitMQ";
    public static final String PORT = "port2";
    public static final String SONS_BOUCLE = "parametres_volume_boucle_mission";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is only returned here, and the framework
        // attaches it to the container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_parametre, container, false);
        getActivity().setTitle(getActivity().getString(R.string.parametres));
        getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The preference entries are built once the title is set, and before the view is returned
        // to the framework.
        affichPref();
        return rootView;
    }

    private void affichPref() {
        PreferenceManager pref = getPreferenceManager();
        // The file name and mode must be set before addPreferencesFromResource, so that the
        // inflated entries read and persist their values in the "parametre" file instead of the
        // default preferences file.
        pref.setSharedPreferencesName(NAME);
        pref.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.parametre);
        // Only the top-level children are walked here; initSummary itself descends into nested
        // screens and categories.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            initSummary(getPreferenceScreen().getPreference(i));
        }
        // Removing the entry only hides it from the screen; its stored value under PDS_ACTIVE
        // stays in the preferences file.
        getPreferenceScreen().removePreference(getPreferenceScreen().findPreference(PDS_ACTIVE));
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        //Désactiver l'optimisation Batterie
        findPreference("OPTIMISATION_BATTERIE").setOnPreferenceClickListener(preference -> {
            // Opens the system list of battery optimization exemptions. Returning false reports
            // the click as unhandled, so any Intent declared for this entry in the XML can still
            // run.
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            startActivity(intent);
            return false;
        });

        findPreference("DATA_FOREGROUND").setOnPreferenceClickListener(preference -> {
            // This settings action needs API 24 (N) or later; on older devices the click does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The Uri is built as "package:" plus this application's package name, which tells
                // the settings screen which application to show.
                startActivity(new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                        new Uri.Builder()
                                .scheme("package")
                                .opaquePart(NeithWeb.getInstance().getPackageName())
                                .build()));
            }
            return false;
        });

        final ListPreference environment = (ListPreference) findPreference("pEvironmentChoice");
        final EditTextPreference ip_serveur = (EditTextPreference) findPreference("ipServeur2");
        final EditTextPreference pref_serveur_pj = (EditTextPreference) findPreference("PREF_SERVEUR_PJ");
        environment.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // The list's entry values must be numeric strings; o is the newly chosen value,
                // which has not yet been stored when this runs.
                int value = Integer.parseInt((String) o);

                // Chooses the message server host and the upload URL as a pair. Values 0, 1 and 3
                // have their own branches, and any other number, 2 included, falls to the default
                // branch.
                switch (value) {
                    case 0: //PROD Aisne
                        // setText stores the new value in the preferences file, so while the
                        // fragment is registered, onSharedPreferenceChanged also refreshes this
                        // entry's summary.
                        ip_serveur.setText("mobilite.server.example");
                        pref_serveur_pj.setText("https://www.server.example/upload");
                        break;
                    case 1: //PP
                        ip_serveur.setText("mobilite.server.example");
                        pref_serveur_pj.setText("https://www.server.example/ppupload");
                        break;
                    case 3: //Grenoble
                        ip_serveur.setText("mobilitegrenoble.server.example");
                        pref_serveur_pj.setText("https://transport-gnb.server.example/upload");
                        break;
                    default: // toutes les autres valeurs : Rodez
                        ip_serveur.setText("mobiliterodez.server.example");
                        pref_serveur_pj.setText("https://transport-rdz.server.example/upload");
                        break;
                }
                // Returning true lets the list store the chosen value. The two text entries have
                // already been rewritten at this point, even though the list's own value is stored
                // after this returns.
                return true;
            }
        });

        //Test Localisation en mode avancé
        findPreference("TEST_LOCALISATION_AVANCE").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
                // Starts the advanced-location check from GpsCallback with this screen's activity
                // and the argument 0; the click is again reported as unhandled.
                GpsCallback.getInstance().testFonctionnalite(getActivity(), 0);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Registration is paired with the unregister in onPause, so stored changes update
            // summaries only while the screen is in the foreground.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            // TIMEOUT and ALIVE are taken out of the "connexion" category each time the screen
            // resumes, so they stay hidden while their stored values stay in the file.
            EditTextPreference timeout = (EditTextPreference) findPreference(TIMEOUT);
            PreferenceCategory connexion = (PreferenceCategory) findPreference("connexion");
            connexion.removePreference(timeout);
            EditTextPreference alive = (EditTextPreference) findPreference(ALIVE);
            connexion.removePreference(alive);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Without this call the preferences file would keep calling back into a fragment that
            // is no longer in the foreground.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for a key that is not on the screen, such as an entry
        // removed earlier; updatePreferences then does nothing, because every one of its
        // instanceof tests is false for null.
        Preference preference = findPreference(key);
        updatePreferences(preference, sharedPreferences);
    }

    /**
     * Recurses through nested PreferenceScreen and PreferenceCategory groups until it reaches the
     * leaf entries, so entries at any depth get their first summary.
     */
    private void initSummary(Preference preference) {

        if (preference instanceof PreferenceScreen) {
            PreferenceScreen preferenceScreen = (PreferenceScreen) preference;
            for (int i = 0; i < preferenceScreen.getPreferenceCount(); i++) {
                initSummary(preferenceScreen.getPreference(i));
            }
        } else if (preference instanceof PreferenceCategory) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
            for (int i = 0; i < preferenceCategory.getPreferenceCount(); i++) {
                initSummary(preferenceCategory.getPreference(i));
            }
        } else {
            // Leaf entries receive null for sharedPreferences, so seek-bar summaries are not set
            // here; they appear only after a change arrives through onSharedPreferenceChanged.
            updatePreferences(preference, null);
        }
    }

    /**
     * Sets one entry's summary from its current value. Text entries show their text, lists show
     * their selected label, and the listed seek bars show a formatted sentence that needs the
     * preferences passed in.
     */
    private void updatePreferences(Preference preference, SharedPreferences sharedPreferences) {
        if (preference instanceof EditTextPreference) {

            EditTextPreference editTextPref = (EditTextPreference) preference;
            // Ne pas afficher le texte des champs mot de passe
            if ((editTextPref.getEditText().getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) !=
                    InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                preference.setSummary(editTextPref.getText());
            }

        } else if (preference instanceof ListPreference) {

            ListPreference listPref = (ListPreference) preference;
            // getEntry returns the label shown to the user for the stored value, not the stored
            // value itself, and returns null when the stored value matches no entry.
            preference.setSummary(listPref.getEntry());

        } else if (preference instanceof SeekBarPreference && sharedPreferences != null) {

            // Switching on the key is allowed because every case label is a compile-time constant
            // String. Keys not listed here leave the summary unchanged.
            switch (preference.getKey()) {
                case RAYON_ARR_ZONE:
                    // The default passed to getInt here must match the seek bar's own default, or
                    // the summary could show a radius the stored value does not hold: 50 m here
                    // and for RAYON_ARR_DEST, 15 m for RAYON_PEC and RAYON_DEPOSE.
                    preference.setSummary(String.format("Dans un rayon de %d mètres.",
                            sharedPreferences.getInt(ParametreFragment.RAYON_ARR_ZONE, 50)));
                    break;
                case RAYON_PEC:
                    preference.setSummary(String.format("Dans un rayon de %d mètres.",
                            sharedPreferences.getInt(ParametreFragment.RAYON_PEC, 15)));
                    break;
                case RAYON_ARR_DEST:
                    preference.setSummary(String.format("Dans un rayon de %d mètres.",
                            sharedPreferences.getInt(ParametreFragment.RAYON_ARR_DEST, 50)));
                    break;
                case ParametreFragment.RAYON_DEPOSE:
                    preference.setSummary(String.format("Dans un rayon de %d mètres.",
                            sharedPreferences.getInt(ParametreFragment.RAYON_DEPOSE, 15)));
                    break;
                case SONS_BOUCLE_FREQUENCE:
                    // Turns the seek-bar position into seconds as 10 + position × 5.9, then
                    // truncates to an int. For example, position 0 gives 10 s, 5 gives 39.5 and so
                    // shows 39 s, and the default 10 gives 69 s.
                    preference.setSummary(String.format("Toutes les %d secondes.",
                            (int) (10 + sharedPreferences.getInt(SONS_BOUCLE_FREQUENCE, 10) * 5.9)));
                    break;
                default:
                    break;
            }
        }
    }
}
