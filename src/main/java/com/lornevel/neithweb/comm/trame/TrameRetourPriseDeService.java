/*
 * Gathers a reply with a success flag and message, a resource id, the coordinates and agency of
 * the Chauffeur and the Equipier, a uuidDemandeChargementBilan text, and two lists. The
 * constructor fills the ten scalar and object fields. vehiculeCompteurs and pauseMobiles are
 * reached only through their setters, so a caller building a full reply must call those after
 * construction.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.VehiculeCompteur;

import java.util.ArrayList;
import java.util.List;

public class TrameRetourPriseDeService {

    /**
     * The constructor does not touch this field, so it stays null until setVehiculeCompteurs runs.
     */
    private List<VehiculeCompteur> vehiculeCompteurs;
    /**
     * Starts as an empty ArrayList, so getPauseMobiles returns an empty list rather than null when
     * no pauses were set; setPauseMobiles replaces this instance and may store null.
     */
    private List<TramePauseNewSrvToMobile> pauseMobiles = new ArrayList<>();
    private boolean success;
    private String msg;
    /**
     * A primitive int, unlike the boxed coordinates, so it always holds a number.
     */
    private int idRessource;
    /**
     * These coordinates are boxed Float, so any of the four may be null; unboxing a null one, for
     * example in arithmetic, throws NullPointerException.
     */
    private Float latitudeEmbaucheChauffeur;
    private Float longitudeEmbaucheChauffeur;
    private AgenceMobile agenceEmbaucheChauffeur;
    private Float latitudeEmbaucheEquipier;
    private Float longitudeEmbaucheEquipier;
    private AgenceMobile agenceEmbaucheEquipier;
    private String uuidDemandeChargementBilan;

    /**
     * Arguments map one to one onto fields in declared order, with the Chauffeur trio before the
     * Equipier trio. Both latitude and longitude pairs are Float, so swapping them still compiles.
     */
    public TrameRetourPriseDeService(boolean success, String msg, int idRessource, Float latitudeEmbaucheChauffeur, Float longitudeEmbaucheChauffeur, AgenceMobile agenceEmbaucheChauffeur, Float latitudeEmbaucheEquipier, Float longitudeEmbaucheEquipier, AgenceMobile agenceEmbaucheEquipier, String uuidDemandeChargementBilan) {
        this.success = success;
        this.msg = msg;
        this.idRessource = idRessource;
        this.latitudeEmbaucheChauffeur = latitudeEmbaucheChauffeur;
        this.longitudeEmbaucheChauffeur = longitudeEmbaucheChauffeur;
        this.agenceEmbaucheChauffeur = agenceEmbaucheChauffeur;
        this.latitudeEmbaucheEquipier = latitudeEmbaucheEquipier;
        this.longitudeEmbaucheEquipier = longitudeEmbaucheEquipier;
        this.agenceEmbaucheEquipier = agenceEmbaucheEquipier;
        this.uuidDemandeChargementBilan = uuidDemandeChargementBilan;

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIdRessource() {
        return idRessource;
    }

    public void setIdRessource(int idRessource) {
        this.idRessource = idRessource;
    }

    public Float getLatitudeEmbaucheChauffeur() {
        return latitudeEmbaucheChauffeur;
    }

    public void setLatitudeEmbaucheChauffeur(Float latitudeEmbaucheChauffeur) {
        this.latitudeEmbaucheChauffeur = latitudeEmbaucheChauffeur;
    }

    public Float getLongitudeEmbaucheChauffeur() {
        return longitudeEmbaucheChauffeur;
    }

    public void setLongitudeEmbaucheChauffeur(Float longitudeEmbaucheChauffeur) {
        this.longitudeEmbaucheChauffeur = longitudeEmbaucheChauffeur;
    }

    public AgenceMobile getAgenceEmbaucheChauffeur() {
        return agenceEmbaucheChauffeur;
    }

    public void setAgenceEmbaucheChauffeur(AgenceMobile agenceEmbaucheChauffeur) {
        this.agenceEmbaucheChauffeur = agenceEmbaucheChauffeur;
    }

    public Float getLatitudeEmbaucheEquipier() {
        return latitudeEmbaucheEquipier;
    }

    public void setLatitudeEmbaucheEquipier(Float latitudeEmbaucheEquipier) {
        this.latitudeEmbaucheEquipier = latitudeEmbaucheEquipier;
    }

    public Float getLongitudeEmbaucheEquipier() {
        return longitudeEmbaucheEquipier;
    }

    public void setLongitudeEmbaucheEquipier(Float longitudeEmbaucheEquipier) {
        this.longitudeEmbaucheEquipier = longitudeEmbaucheEquipier;
    }

    public AgenceMobile getAgenceEmbaucheEquipier() {
        return agenceEmbaucheEquipier;
    }

    public void setAgenceEmbaucheEquipier(AgenceMobile agenceEmbaucheEquipier) {
        this.agenceEmbaucheEquipier = agenceEmbaucheEquipier;
    }

    public String getUuidDemandeChargementBilan() {
        return uuidDemandeChargementBilan;
    }

    public void setUuidDemandeChargementBilan(String uuidDemandeChargementBilan) {
        this.uuidDemandeChargementBilan = uuidDemandeChargementBilan;
    }

    public List<VehiculeCompteur> getVehiculeCompteurs() {
        return vehiculeCompteurs;
    }

    public void setVehiculeCompteurs(List<VehiculeCompteur> vehiculeCompteurs) {
        this.vehiculeCompteurs = vehiculeCompteurs;
    }

    public List<TramePauseNewSrvToMobile> getPauseMobiles() {
        return pauseMobiles;
    }

    /**
     * Replaces the list wholesale; nothing is merged with the pauses already held.
     */
    public void setPauseMobiles(List<TramePauseNewSrvToMobile> pauseMobiles) {
        this.pauseMobiles = pauseMobiles;
    }
}
