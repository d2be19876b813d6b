/*
 * Gathers a full next-appointment request in one object. The constructor is the only place any
 * field is set, and there are no getters or setters, so the private fields can be read only
 * through reflection, such as a JSON serializer walking them.
 */
package com.lornevel.neithweb.beans;

import java.util.ArrayList;

/**
 * A next appointment (prochain RDV) asked for a patient: patient identity, date and hours, pick-up
 * and drop-off places, requirements, the prestation to join (-1 for none) and the transport
 * reason. It is only sent to the server (prochain_rdv).
 */
public class ProchainRDV {
    private long idHorizon;
    private String nom;
    private String prenom;
    private String numsecu;
    private String telephone;
    /**
     * Dates and hours are kept as plain Strings, so no format is checked when the object is built.
     */
    private String date;
    private String pec;
    private String type;
    private String lieupec;
    /**
     * The fields from lieupec to villepec and from lieudepose to villedepose form two matching
     * blocks, so a change to one block usually needs the same change in the other.
     */
    private boolean pec_domicile;
    private String adressepec;
    private String batimentpec;
    private String etagepec;
    private String chambrepec;
    private String cppec;
    private String villepec;
    private String depose;
    private String lieudepose;
    private boolean depose_domicile;
    private String adressedepose;
    private String batimentdepose;
    private String etagedepose;
    private String chambredepose;
    private String cpdepose;
    private String villedepose;
    private String rdv;
    private boolean retour_prevu;
    private String observations;
    /**
     * The caller's list itself is stored, not a copy, so changes made to it after construction
     * show up here; null is accepted as is.
     */
    private ArrayList<Exigence> exigences;
    private long meme_prestation;
    private int idRaison;
    private boolean refusSimultane;

    /**
     * Thirty-two positional arguments, mostly Strings in runs: swapping two neighbours such as
     * cppec and villepec still compiles and silently stores each value in the other's field.
     */
    public ProchainRDV(long idHorizon, String nom, String prenom, String numsecu, String telephone, String date, String pec, String type, String lieupec, boolean pec_domicile, String adressepec, String batimentpec, String etagepec, String chambrepec, String cppec, String villepec, String depose, String lieudepose, boolean depose_domicile, String adressedepose, String batimentdepose, String etagedepose, String chambredepose, String cpdepose, String villedepose, String rdv, boolean retour_prevu, String observations, ArrayList<Exigence> exigences, long meme_prestation, int idRaison, boolean refusSimultane) {
        this.idHorizon = idHorizon;
        this.nom = nom;
        this.prenom = prenom;
        this.numsecu = numsecu;
        this.telephone = telephone;
        this.date = date;
        this.pec = pec;
        this.type = type;
        this.lieupec = lieupec;
        this.pec_domicile = pec_domicile;
        this.adressepec = adressepec;
        this.batimentpec = batimentpec;
        this.etagepec = etagepec;
        this.chambrepec = chambrepec;
        this.cppec = cppec;
        this.villepec = villepec;
        this.depose = depose;
        this.lieudepose = lieudepose;
        this.depose_domicile = depose_domicile;
        this.adressedepose = adressedepose;
        this.batimentdepose = batimentdepose;
        this.etagedepose = etagedepose;
        this.chambredepose = chambredepose;
        this.cpdepose = cpdepose;
        this.villedepose = villedepose;
        this.rdv = rdv;
        this.retour_prevu = retour_prevu;
        this.observations = observations;
        this.exigences = exigences;
        this.meme_prestation = meme_prestation;
        this.idRaison = idRaison;
        this.refusSimultane = refusSimultane;
    }
}
