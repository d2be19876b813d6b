/*
 * Holds only a list of VehiculeCompteur; with no explicit constructor, the list is null until
 * setVehiculeCompteurs is called.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.VehiculeCompteur;

import java.util.List;

public class TrameRetourPointage {

    private List<VehiculeCompteur> vehiculeCompteurs;

    public List<VehiculeCompteur> getVehiculeCompteurs() {
        return vehiculeCompteurs;
    }

    public void setVehiculeCompteurs(List<VehiculeCompteur> vehiculeCompteurs) {
        this.vehiculeCompteurs = vehiculeCompteurs;
    }
}
