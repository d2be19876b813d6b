/*
 * Holds one transport appointment: pickup and drop-off addresses, planned and actual time sets, a
 * status code and the people linked to it. The full constructor loads the patient, the companion
 * names and the simultaneous patients from the database singleton, so the current context must be
 * available when it runs. changeStatut stamps into dhReelle the actual time that matches a status
 * code, then stores that code. getNextStatut picks the next allowed code from an ordered list
 * using shared preferences, and getNextStatutForHorizon maps that choice onto a second code set.
 * toSpeech and getTypeIcone turn the data into spoken text and an icon resource.
 */
package com.lornevel.neithweb.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.List;

import org.joda.time.DateTime;

public class RDV {
    /**
     * Course type codes that getTypeIcone compares against typeCourse; they are compile-time
     * constants, so they can be read as RDV.TypeCourse.X without any RDV instance.
     */
    public class TypeCourse {
        public final static int RETOUR_SERIE = 10;
        public final static int RETOUR_SIMPLE = 20;
        public final static int ALLER_SIMPLE = 30;
        public final static int ALLER_SERIE = 40;
    }

    private long id;
    private long idHorizon;
    private long idExpediteur;
    private long idPatient;
    private Adresse lieuDepart;
    private Adresse lieuArrivee;
    /**
     * Planned times; toSpeech reads the pickup and drop-off moments from here.
     */
    private DateHeureMission dhTheorique;
    /**
     * Actual times, filled one step at a time by changeStatut; it must be non-null before
     * changeStatut is called with any known code.
     */
    private DateHeureMission dhReelle;
    private String raison;
    private int typeCourse;
    private String typeTransport;
    /**
     * Current status code; the codes handled here run from 10 to 90 in steps of 10, and
     * getNextStatut compares against this value numerically.
     */
    private int statut;
    private boolean urgent;
    private Patient clientMobile;
    private List<String> nomsAccompagnant;
    private List<SimultaneMobile> patientsSimultanes;

    /**
     * Leaves every field at its default, so the addresses, time sets, clientMobile and both lists
     * stay null until set.
     */
    public RDV() {
    }

    public RDV(final long id, final long idHorizon, final long idExpediteur, final Adresse lieuDepart, final Adresse lieuArrivee, final DateHeureMission dhTheorique, final DateHeureMission dhReelle, final String raison, final int typeCourse, final String typeTransport, final int statut, final boolean urgent, final long idPatient) {
        this.id = id;
        this.idHorizon = idHorizon;
        this.idExpediteur = idExpediteur;
        this.idPatient = idPatient;
        this.lieuDepart = lieuDepart;
        this.lieuArrivee = lieuArrivee;
        this.dhTheorique = dhTheorique;
        this.dhReelle = dhReelle;
        this.raison = raison;
        this.typeCourse = typeCourse;
        this.typeTransport = typeTransport;
        this.statut = statut;
        this.urgent = urgent;
        // Each of the three lookups goes through the database singleton with the current context.
        // The companion lookup uses this.id, which is already assigned above, and the simultaneous
        // list is keyed by idHorizon rather than idPatient.
        this.clientMobile = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Patient().getPatient(idPatient);
        this.nomsAccompagnant = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Accompagnant().getAccompagnantsListeNom(idPatient,this.id);
        this.patientsSimultanes = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Simultane().getSimultanesListe(idHorizon);
    }

    public Patient getClientMobile() {
        return clientMobile;
    }

    public void setClientMobile(Patient clientMobile) {
        this.clientMobile = clientMobile;
    }

    public Adresse getLieuDepart() {
        return lieuDepart;
    }

    public void setLieuDepart(Adresse lieuDepart) {
        this.lieuDepart = lieuDepart;
    }

    public Adresse getLieuArrivee() {
        return lieuArrivee;
    }

    public void setLieuArrivee(Adresse lieuArrivee) {
        this.lieuArrivee = lieuArrivee;
    }

    public List<String> getNomsAccompagnant() {
        return nomsAccompagnant;
    }

    public void setNomsAccompagnant(List<String> nomsAccompagnant) {
        this.nomsAccompagnant = nomsAccompagnant;
    }

    /**
     * Builds two sentences, pickup then drop-off, each giving the place from formatSpeak and the
     * planned time from GestionDate.smartSpeak; both addresses and dhTheorique must be non-null.
     */
    public String toSpeech() {
        String message = "";
        message += "Prise en charge à " + this.lieuDepart.formatSpeak() + " ; " + GestionDate.smartSpeak(new DateTime(this.dhTheorique.getDh_pec())) + ". ";
        message += "Lieu de dépose à " + this.lieuArrivee.formatSpeak() + " ; " + GestionDate.smartSpeak(new DateTime(this.dhTheorique.getDh_depose())) + ". ";
        return message;
    }

    /**
     * Writes time, as the ISO-8601 string from DateTime.toString, into the dhReelle slot for the
     * given code. Code 60 writes both the zone-departure and the destination-arrival times.
     * Example: changeStatut(50, t) sets dh_pec to t and statut to 50.
     */
    public void changeStatut(final int statut, final DateTime time) {
        switch (statut) {
            case 10: {
                dhReelle.setDh_reception(time.toString());
                break;
            }
            case 20: {
                dhReelle.setDh_acquittement(time.toString());
                break;
            }
            case 30: {
                dhReelle.setDh_debut(time.toString());
                break;
            }
            case 40: {
                dhReelle.setDh_arrive_zone(time.toString());
                break;
            }
            case 50: {
                dhReelle.setDh_pec(time.toString());
                break;
            }
            case 70: {
                dhReelle.setDh_arrive_destination(time.toString());
                break;
            }
            case 80: {
                dhReelle.setDh_depose(time.toString());
                break;
            }
            case 90: {
                dhReelle.setDh_fin(time.toString());
                break;
            }
            case 60: {
                dhReelle.setDh_depart_zone(time.toString());
                dhReelle.setDh_arrive_destination(time.toString());
                break;
            }
            default: {
                break;
            }
        }
        // Runs after the switch for every code, so an unknown code writes no time but still
        // becomes the status.
        this.statut = statut;
    }

    /**
     * Returns the first code in the list that is above the current status and allowed. 10, 30, 50
     * and 90 are always allowed; 20, 40, 70 and 80 depend on preference flags that default to true
     * when absent. Example: with status 30 and arrival-on-zone turned off, 40 is skipped and 50 is
     * returned. Once the status is 90 or higher, it returns 0.
     */
    public int getNextStatut(Context context) {
        final SharedPreferences mesPrefs = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        final boolean acquittement = mesPrefs.getBoolean("parametres_statut_acquittement", true);
        final boolean zone = mesPrefs.getBoolean("parametres_statut_arrivee_sur_zone", true);
        final boolean depart = mesPrefs.getBoolean("parametres_statut_depart_zone", true);
        final boolean arrivee_dest = mesPrefs.getBoolean("parametres_statut_arrivee_dest", true);
        final boolean depose = mesPrefs.getBoolean("parametres_statut_depose", true);

        // The loop returns on its first match, so this list must stay in ascending order.
        int[] statutsDispo = {10, 20, 30, 40, 50, 70, 80, 90};
        for (int s : statutsDispo) {
            if (s > this.statut
                    && ((s == 10)
                    || (s == 20 && acquittement)
                    || (s == 30)
                    || (s == 40 && zone)
                    || (s == 50)
                    || (s == 70 && arrivee_dest)
                    || (s == 80 && depose)
                    || (s == 60 && depart)
                    || (s == 90)
            )) {
                return s;
            }
        }
        return 0;
    }

    // Correspondance entre le prochain statut et le code de statut envoyé à Horizon
    public int getNextStatutForHorizon(Context context) {
        // Example: a next status of 80 gives 50. Next statuses 10, 20 and 40, and the 0 that means
        // no status is left, all fall to the default 20.
        switch (getNextStatut(context)) {
            case 30:
                return 10;
            case 50:
                return 30;
            case 60:
            case 70:
                return 40;
            case 80:
                return 50;
            case 90:
                return 60;
            default:
                return 20;
        }
    }

    public long getIdExpediteur() {
        return idExpediteur;
    }

    public void setIdExpediteur(long idExpediteur) {
        this.idExpediteur = idExpediteur;
    }

    /**
     * Alias of getLieuDepart; both read lieuDepart.
     */
    public Adresse getPec() {
        return lieuDepart;
    }

    public void setPec(Adresse pec) {
        this.lieuDepart = pec;
    }

    /**
     * Alias of getLieuArrivee; both read lieuArrivee.
     */
    public Adresse getDepose() {
        return lieuArrivee;
    }

    public void setDepose(Adresse depose) {
        this.lieuArrivee = depose;
    }

    public DateHeureMission getDhReelle() {
        return dhReelle;
    }

    public void setDhReelle(DateHeureMission dhReelle) {
        this.dhReelle = dhReelle;
    }

    public DateHeureMission getDhTheorique() {
        return dhTheorique;
    }

    public void setDhTheorique(DateHeureMission dhTheorique) {
        this.dhTheorique = dhTheorique;
    }

    public String getRaison() {
        return raison;
    }

    public void setRaison(String raison) {
        this.raison = raison;
    }

    public int getTypeCourse() {
        return typeCourse;
    }

    public void setTypeCourse(int typeCourse) {
        this.typeCourse = typeCourse;
    }

    public String getTypeTransport() {
        return typeTransport;
    }

    public void setTypeTransport(String typeTransport) {
        this.typeTransport = typeTransport;
    }

    public int getStatut() {
        return statut;
    }

    public void setStatut(int statut) {
        this.statut = statut;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public List<SimultaneMobile> getPatientsSimultanes() {
        return patientsSimultanes;
    }

    public void setPatientsSimultanes(List<SimultaneMobile> patientsSimultanes) {
        this.patientsSimultanes = patientsSimultanes;
    }

    public long getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(long idHorizon) {
        this.idHorizon = idHorizon;
    }

    public long getIdPatient() {
        return idPatient;
    }

    public void setIdPatient(long idPatient) {
        this.idPatient = idPatient;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Maps a course type code to a drawable resource id; any code other than the four TypeCourse
     * constants gets the fa_question drawable.
     */
    public static int getTypeIcone(int typeCourse) {
        switch (typeCourse) {
            case RDV.TypeCourse.RETOUR_SERIE:
                return R.drawable.fa_backward;

            case RDV.TypeCourse.RETOUR_SIMPLE:
                return R.drawable.fa_play_back;

            case TypeCourse.ALLER_SIMPLE:
                return R.drawable.fa_play;

            case TypeCourse.ALLER_SERIE:
                return R.drawable.fa_forward;

            default:
                return R.drawable.fa_question;
        }
    }
}
