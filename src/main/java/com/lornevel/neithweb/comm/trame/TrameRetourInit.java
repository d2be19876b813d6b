/*
 * Carries an initialisation reply: a success flag, lists of ChauffeurEquipier, VehiculeSanitaire,
 * Exigence and RaisonTransport entries, and a default chauffeur and default vehicle. The
 * constructor fills every field in one call. Each setter can replace one field afterwards, and
 * each getter returns the stored reference.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.ChauffeurEquipier;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.RaisonTransport;
import com.lornevel.neithweb.beans.VehiculeSanitaire;

import java.util.List;

public class TrameRetourInit {

    private boolean success;
    private List<ChauffeurEquipier> ambulanciers;
    private List<VehiculeSanitaire> vehicules;
    private ChauffeurEquipier chauffeurDefaut;
    private VehiculeSanitaire vehiculeDefaut;
    private List<Exigence> exigences;
    private List<RaisonTransport> raisons;

    /**
     * Arguments are stored in the order given, and the sixth, spelled with a capital E, lands in
     * exigences. Nothing is checked for null, so any list or default may be null and its getter
     * then returns null.
     */
    public TrameRetourInit(boolean success, List<ChauffeurEquipier> ambulanciers, List<VehiculeSanitaire> vehicules, ChauffeurEquipier chauffeurDefaut, VehiculeSanitaire vehiculeDefaut, List<Exigence> Exigences, List<RaisonTransport> raisons) {
        this.success = success;
        // The caller's list is kept as is, not copied, so later changes the caller makes to it
        // show through this reply's getters.
        this.ambulanciers = ambulanciers;
        this.vehicules = vehicules;
        this.chauffeurDefaut = chauffeurDefaut;
        this.vehiculeDefaut = vehiculeDefaut;
        this.exigences = Exigences;
        this.raisons = raisons;
    }

    public List<Exigence> getExigences() {
        return exigences;
    }

    public void setExigences(List<Exigence> exigences) {
        this.exigences = exigences;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<VehiculeSanitaire> getVehicules() {
        return vehicules;
    }

    public void setVehicules(List<VehiculeSanitaire> vehicules) {
        this.vehicules = vehicules;
    }

    public List<ChauffeurEquipier> getAmbulanciers() {
        return ambulanciers;
    }

    public void setAmbulanciers(List<ChauffeurEquipier> ambulanciers) {
        this.ambulanciers = ambulanciers;
    }

    public ChauffeurEquipier getChauffeurDefaut() {
        return chauffeurDefaut;
    }

    public void setChauffeurDefaut(ChauffeurEquipier chauffeurDefaut) {
        this.chauffeurDefaut = chauffeurDefaut;
    }

    public VehiculeSanitaire getVehiculeDefaut() {
        return vehiculeDefaut;
    }

    public void setVehiculeDefaut(VehiculeSanitaire vehiculeDefaut) {
        this.vehiculeDefaut = vehiculeDefaut;
    }

    public List<RaisonTransport> getRaisons() {
        return raisons;
    }

    public void setRaisons(List<RaisonTransport> raisons) {
        this.raisons = raisons;
    }
}
