/*
 * Mutable holder for one chat message: its ids, text, urgency flag, send, reception and read times
 * kept as strings, its direction, contact type, the ancien flag and an attached RessourceMobile.
 * There is only the default constructor and one getter and setter per field. Every field therefore
 * keeps its Java default (0, false or null) until it is set.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.RessourceMobile;

public class TrameNouveauMessage {

    // nouveau message
    private int idMessage;
    private String msg;
    /**
     * idContact is a long while idMessage is an int, so only contact ids may go beyond 32 bits.
     */
    private long idContact;
    private boolean urgent;
    /**
     * The three dh_ fields are plain Strings with no parsing or format check. The getters return
     * whatever the setters were given.
     */
    private String dh_envoi;
    private String dh_reception;
    private String dh_lecture;
    // si message provenant du serveur
    private boolean entrant;

    private int typeContact;
    private boolean ancien;
    /**
     * Kept by reference, so the getter returns the same object and changes made through it show
     * here.
     */
    private RessourceMobile ressource;

    public int getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(int idMessage) {
        this.idMessage = idMessage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getIdContact() {
        return idContact;
    }

    public void setIdContact(long idContact) {
        this.idContact = idContact;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public String getDh_envoi() {
        return dh_envoi;
    }

    public void setDh_envoi(String dh_envoi) {
        this.dh_envoi = dh_envoi;
    }

    public String getDh_reception() {
        return dh_reception;
    }

    public void setDh_reception(String dh_reception) {
        this.dh_reception = dh_reception;
    }

    public String getDh_lecture() {
        return dh_lecture;
    }

    public void setDh_lecture(String dh_lecture) {
        this.dh_lecture = dh_lecture;
    }

    public boolean isEntrant() {
        return entrant;
    }

    public void setEntrant(boolean entrant) {
        this.entrant = entrant;
    }

    public int getTypeContact() {
        return typeContact;
    }

    public void setTypeContact(int typeContact) {
        this.typeContact = typeContact;
    }

    public boolean isAncien() {
        return ancien;
    }

    public void setAncien(boolean ancien) {
        this.ancien = ancien;
    }

    public RessourceMobile getRessource() {
        return ressource;
    }

    public void setRessource(RessourceMobile ressource) {
        this.ressource = ressource;
    }
}
