package com.lornevel.neithweb.tools;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Statut;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.ui.fragment.ParametreFragment;
import com.lornevel.neithweb.ui.helper.NotificationHelper;
import com.lornevel.outils.TypeSafeSharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Thread de surveillance des missions en retard, lancé par NeithWeb.
 * Toutes les minutes, si le paramètre parametres_mission_alerte_retard est actif, les missions dont
 * l'heure de prise en charge théorique est passée sans que le patient soit pris en charge sont
 * signalées une seule fois chacune : broadcast local ALERT_RETARD_MISSION avec leurs ids au premier
 * plan, notification en arrière-plan, puis le son retard_mission_.
 */
public class Alert extends Thread {
    public static final String ALERT_RETARD_MISSION = Alert.class + ".ALERT_RETARD_MISSION";

    private final Context ctx;
    private final NeithWeb neith;
    /**
     * Missions already reported, so each late mission is reported once while the process lives.
     */
    private final Set<Long> missionsSignalees = new HashSet<>();

    public Alert(Context ctx, NeithWeb neith) {
        this.ctx = ctx;
        this.neith = neith;
    }

    @Override
    public void run() {
        TypeSafeSharedPreferences tssp = new TypeSafeSharedPreferences(ctx.getSharedPreferences(ParametreFragment.NAME, Context.MODE_PRIVATE));
        while (true) {
            if (tssp.getBoolean(ParametreFragment.MISSION_ALERTE_RETARD, false)) {
                DateTime maintenant = DateTime.now();
                List<Long> ids = new ArrayList<>();
                for (Mission mission : MyDataBase.getInstance(ctx).Mission().getMissionsDoesNotYetHaveThePatientInCare()) {
                    String dhPec = mission.getDhTheorique().getDh_pec();
                    if (dhPec != null && !dhPec.isEmpty() && new DateTime(dhPec).isBefore(maintenant)
                            && missionsSignalees.add(mission.getId())) {
                        ids.add(mission.getId());
                    }
                }
                if (!ids.isEmpty()) {
                    if (neith.isInBackground()) {
                        NotificationHelper.Companion.getInstance(ctx).notificationRetard(ids.size());
                    } else {
                        long[] tabIds = new long[ids.size()];
                        for (int i = 0; i < tabIds.length; i++) {
                            tabIds[i] = ids.get(i);
                        }
                        Intent intent = new Intent(ALERT_RETARD_MISSION);
                        intent.putExtra("ALERT_RETARD_MISSION_IDS", tabIds);
                        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                    }
                    Speaker.getInstance().add(Statut.retard_mission);
                }
            }
            try {
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
