package com.lornevel.neithweb.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.beans.PlanningSalarieGDT;
import com.lornevel.neithweb.databinding.FragmentScheduleBinding;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.adapter.TimeSlotAdapter;
import com.lornevel.outils.CalendarUtils;
import com.lornevel.outils.TimeSlot;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Le planning de la semaine de CalendarUtils.selectedDate pour la ressource choisie (argument
 * "selected_ressource") : une colonne par jour, du lundi au dimanche, un créneau par période
 * travaillée. La demande au serveur part avant l'ouverture ; la réponse, stockée par le Receiver,
 * est signalée par GET.
 */
public class ScheduleFragment extends Fragment {

    public static final String TAG = ScheduleFragment.class.toString();

    // Constante de l'IntentFilter : le planning reçu du serveur est en base
    public static final String GET = ScheduleFragment.class.toString() + ".GET";

    private AppCompatActivity ac;
    private FragmentScheduleBinding binding;
    /** Code de la ressource dont on affiche le planning */
    private String codeSalarie;
    private BroadcastReceiver planningReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ac = (AppCompatActivity) getActivity();
        binding = FragmentScheduleBinding.inflate(inflater, container, false);
        ac.setTitle("Planning");

        if (getArguments() != null) {
            codeSalarie = getArguments().getString(BaseActivity.EXTRA_SELECTED_RESSOURCE);
        }

        // Une colonne par jour de la semaine ; la grille se remplit dans onResume
        binding.gridViewSchedule.setNumColumns(7);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        planningReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                affichPlanning();
            }
        };
        LocalBroadcastManager.getInstance(ac).registerReceiver(planningReceiver, new IntentFilter(GET));
        affichPlanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ac).unregisterReceiver(planningReceiver);
    }

    /**
     * Le lundi 00:00 (heure locale) de la semaine de date, décalé de semaines semaines.
     * Exemple : un mercredi avec 0 donne le lundi précédent, avec 1 le lundi suivant.
     */
    public static Date getPreviousOrSameMonday(Date date, int semaines) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int jourSemaine = cal.get(Calendar.DAY_OF_WEEK);
        // Le dimanche appartient à la semaine qui a commencé 6 jours plus tôt
        cal.add(Calendar.DAY_OF_MONTH, (jourSemaine == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - jourSemaine));
        cal.add(Calendar.DAY_OF_MONTH, 7 * semaines);
        return cal.getTime();
    }

    /**
     * Relit le planning de la semaine en base et remplit la grille : la ligne des jours, puis une
     * ligne par rang de créneau.
     */
    private void affichPlanning() {
        Date lundi = getPreviousOrSameMonday(Date.from(CalendarUtils.selectedDate.atStartOfDay(ZoneId.systemDefault()).toInstant()), 0);
        ArrayList<PlanningSalarieGDT> plannings = MyDataBase.getInstance(ac).PlanningSalarieGDT().getPlanningByWeek(lundi, codeSalarie);

        SimpleDateFormat formatJour = new SimpleDateFormat("EEE dd", Locale.FRANCE);
        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

        // Nom des 7 jours et créneaux de chacun
        String[] jours = new String[7];
        List<List<TimeSlot>> creneauxParJour = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(lundi);
        for (int d = 0; d < 7; d++) {
            jours[d] = formatJour.format(cal.getTime());
            creneauxParJour.add(new ArrayList<>());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        cal.add(Calendar.DAY_OF_MONTH, -1);
        Date dimanche = cal.getTime();

        for (PlanningSalarieGDT planning : plannings) {
            Date debut = planning.getDateHeureDeb() != null ? planning.getDateHeureDeb() : planning.getPprDate();
            if (debut == null) {
                continue;
            }
            // Une période commencée la semaine précédente n'a pas de colonne
            if (getPreviousOrSameMonday(debut, 0).getTime() != lundi.getTime()) {
                continue;
            }
            // Colonne du jour où commence la période : lundi 0 ... dimanche 6
            Calendar jourDebut = Calendar.getInstance();
            jourDebut.setTime(debut);
            int d = (jourDebut.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            List<TimeSlot> creneaux = creneauxParJour.get(d);
            int avant = creneaux.size();
            if (planning.getDateHeureDebMatin() != null && planning.getDateHeureFinMatin() != null) {
                creneaux.add(creneau(jours[d], planning.getDateHeureDebMatin(), planning.getDateHeureFinMatin(), planning.getThMatin()));
            }
            if (planning.getDateHeureDebAprem() != null && planning.getDateHeureFinAprem() != null) {
                creneaux.add(creneau(jours[d], planning.getDateHeureDebAprem(), planning.getDateHeureFinAprem(), planning.getThAprem()));
            }
            // Sans demi-journées, la période entière
            if (creneaux.size() == avant && planning.getDateHeureDeb() != null && planning.getDateHeureFin() != null) {
                creneaux.add(creneau(jours[d], planning.getDateHeureDeb(), planning.getDateHeureFin(), planning.getThJour()));
            }
        }

        int lignes = 0;
        for (List<TimeSlot> creneaux : creneauxParJour) {
            lignes = Math.max(lignes, creneaux.size());
        }
        List<TimeSlot> grille = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            grille.add(new TimeSlot(jours[d], "", false));
        }
        for (int ligne = 0; ligne < lignes; ligne++) {
            for (int d = 0; d < 7; d++) {
                List<TimeSlot> creneaux = creneauxParJour.get(d);
                grille.add(ligne < creneaux.size() ? creneaux.get(ligne) : new TimeSlot(jours[d], "", false));
            }
        }

        binding.textViewWeek.setText("Semaine du " + formatDate.format(lundi) + " au " + formatDate.format(dimanche));
        binding.gridViewSchedule.setAdapter(new TimeSlotAdapter(ac, grille));
    }

    /**
     * Créneau réservé "HH:mm - HH:mm", suivi du libellé du type horaire s'il est connu.
     */
    private TimeSlot creneau(String jour, Date debut, Date fin, PlanningSalarieGDT.TypeHoraire typeHoraire) {
        SimpleDateFormat formatHeure = new SimpleDateFormat("HH:mm", Locale.FRANCE);
        String texte = formatHeure.format(debut) + " - " + formatHeure.format(fin);
        if (typeHoraire != null && typeHoraire.getLibel() != null) {
            texte = texte + "\n" + typeHoraire.getLibel();
        }
        return new TimeSlot(jour, texte, true);
    }
}
