/*
 * Holds ten mission timestamps as plain strings and compares instances by value. Both equals and
 * hashCode use every one of the ten fields, so two instances holding the same strings, nulls
 * included, are equal and hash alike. Values are stored exactly as given, with no parsing or
 * format check, so any string, empty or null, is accepted by the constructor and the setters. The
 * fields are mutable, so an instance changed after being put in a HashSet or used as a HashMap key
 * may no longer be found there.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

public class DateHeureMission {
    /**
     * Kept as raw strings rather than date types, so any ordering or time arithmetic on these
     * values is done by callers.
     */
    private String dh_reception;
    private String dh_acquittement;
    private String dh_debut;
    private String dh_pec;
    private String dh_arrive_zone;
    private String dh_rdv;
    private String dh_depart_zone;
    private String dh_arrive_destination;
    private String dh_depose;
    private String dh_fin;

    /**
     * All ten parameters are Strings, so swapping two arguments in a call still compiles and
     * silently stores times in the wrong fields.
     */
    public DateHeureMission(String dh_reception, String dh_acquittement, String dh_debut, String dh_pec, String dh_arrive_zone, String dh_rdv, String dh_depart_zone, String dh_arrive_destination, String dh_depose, String dh_fin) {
        this.dh_reception = dh_reception;
        this.dh_acquittement = dh_acquittement;
        this.dh_debut = dh_debut;
        this.dh_pec = dh_pec;
        this.dh_arrive_zone = dh_arrive_zone;
        this.dh_rdv = dh_rdv;
        this.dh_depart_zone = dh_depart_zone;
        this.dh_arrive_destination = dh_arrive_destination;
        this.dh_depose = dh_depose;
        this.dh_fin = dh_fin;
    }

    /**
     * This overrides Object.equals because the signature matches, even without the annotation. The
     * instanceof test rejects null and unrelated types but accepts subclasses.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DateHeureMission))
            return false;
        DateHeureMission dH = (DateHeureMission) obj;

        // Objects.equals treats two nulls as equal, so an unset time matches only another unset
        // time; the first differing field returns false immediately.
        if (!Objects.equals(dh_reception, dH.dh_reception)) return false;
        if (!Objects.equals(dh_acquittement, dH.dh_acquittement)) return false;
        if (!Objects.equals(dh_debut, dH.dh_debut)) return false;
        if (!Objects.equals(dh_pec, dH.dh_pec)) return false;
        if (!Objects.equals(dh_arrive_zone, dH.dh_arrive_zone)) return false;
        if (!Objects.equals(dh_rdv, dH.dh_rdv)) return false;
        if (!Objects.equals(dh_depart_zone, dH.dh_depart_zone)) return false;
        if (!Objects.equals(dh_arrive_destination, dH.dh_arrive_destination)) return false;
        if (!Objects.equals(dh_depose, dH.dh_depose)) return false;
        if (!Objects.equals(dh_fin, dH.dh_fin)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal instances always get equal
        // hash codes; null fields contribute 0.
        return Objects.hash(dh_reception, dh_acquittement, dh_debut, dh_pec, dh_arrive_zone, dh_rdv, dh_depart_zone, dh_arrive_destination, dh_depose, dh_fin);
    }

    public String getDh_reception() {
        return dh_reception;
    }

    public void setDh_reception(String dh_reception) {
        this.dh_reception = dh_reception;
    }

    public String getDh_acquittement() {
        return dh_acquittement;
    }

    public void setDh_acquittement(String dh_acquittement) {
        this.dh_acquittement = dh_acquittement;
    }

    public String getDh_debut() {
        return dh_debut;
    }

    public void setDh_debut(String dh_debut) {
        this.dh_debut = dh_debut;
    }

    public String getDh_pec() {
        return dh_pec;
    }

    public void setDh_pec(String dh_pec) {
        this.dh_pec = dh_pec;
    }

    public String getDh_arrive_zone() {
        return dh_arrive_zone;
    }

    public void setDh_arrive_zone(String dh_arrive_zone) {
        this.dh_arrive_zone = dh_arrive_zone;
    }

    public String getDh_rdv() {
        return dh_rdv;
    }

    public void setDh_rdv(String dh_rdv) {
        this.dh_rdv = dh_rdv;
    }

    public String getDh_depart_zone() {
        return dh_depart_zone;
    }

    public void setDh_depart_zone(String dh_depart_zone) {
        this.dh_depart_zone = dh_depart_zone;
    }

    public String getDh_arrive_destination() {
        return dh_arrive_destination;
    }

    public void setDh_arrive_destination(String dh_arrive_destination) {
        this.dh_arrive_destination = dh_arrive_destination;
    }

    public String getDh_depose() {
        return dh_depose;
    }

    public void setDh_depose(String dh_depose) {
        this.dh_depose = dh_depose;
    }

    public String getDh_fin() {
        return dh_fin;
    }

    public void setDh_fin(String dh_fin) {
        this.dh_fin = dh_fin;
    }
}
