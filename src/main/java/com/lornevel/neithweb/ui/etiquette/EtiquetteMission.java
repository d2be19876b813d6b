/*
 * Wraps one mission for a list row. getView looks the mission up by id in the local database on
 * every call. When it is absent, an empty-state layout shows a message built from getIdHorizon().
 * When it is present, the mission layout is inflated and returned without any data bound to it.
 */
package com.lornevel.neithweb.ui.etiquette;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.db.MyDataBase;

import java.util.ArrayList;

public class EtiquetteMission implements Etiquette {

    private Mission mission;
    private ArrayList<PiecesManquantes> piecesManquantesListeDB;

    public Mission getMission() {
        return mission;
    }

    private Activity ac;
    private boolean nbSimul;
    private Patient patient;

    public EtiquetteMission(Activity ac, Mission mission) {
        this.ac = ac;
        this.mission = mission;
        this.nbSimul = false;
        // mission must be non-null, since the patient is read from it here.
        this.patient = mission.getClientMobile();
    }

    public EtiquetteMission(Activity ac, Mission mission, boolean nbSimul) {
        this.ac = ac;
        this.mission = mission;
        this.nbSimul = nbSimul;
        this.patient = mission.getClientMobile();
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup vp) {
        View view;
        if((MyDataBase.getInstance(ac).Mission().getMission(mission.getId())) == null) {
            view = inf.inflate(R.layout.etiquette_mission_empty, vp, false);
            ((TextView) view.findViewById(R.id.no_mission)).setText(ac.getString(R.string.no_mission,mission.getIdHorizon()));
        }
        else
            view = inf.inflate(R.layout.etiquette_mission, vp, false);

        return view;
    }

    /**
     * Returns true only when every piece has etat 1 or 2, and an empty list also returns true; the
     * first piece in any other state stops the loop with false.
     */
    private boolean checkIfAllObtenues(ArrayList<PiecesManquantes> listeDB){
        for(PiecesManquantes pt : listeDB){
            if(pt.getEtat() != 2 && pt.getEtat() != 1)
                return false;
        }
        return true;
    }
}
