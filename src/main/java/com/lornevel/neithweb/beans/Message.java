/*
 * Represents a text message tied to a contact, with send, receipt and read times as Joda DateTime
 * values, and builds acknowledgement JSON for receipt or reading. Both constructors query the
 * local database singleton through the NeithWeb application context, so creating a Message does
 * database work and needs that context. The first constructor takes typeDestinataire from the
 * stored contact's group. The second resolves the local contact id from an external id and may
 * insert a Contact built from the RessourceMobile. getAckReception and getAckLecture share one
 * private JSON builder.
 */
package com.lornevel.neithweb.beans;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.comm.trame.TrameMessage;
import com.lornevel.neithweb.db.MyDataBase;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    private long idMessage;
    private long idContact;
    private long idServeur;
    private String msg;
    private boolean urgent;
    private DateTime dh_envoi;
    private DateTime dh_reception;
    private DateTime dh_lecture;
    private boolean entrant;
    private int typeDestinataire;
    private boolean ancien;
    private RessourceMobile ressource;

    /**
     * typeDestinataire is not a parameter here: it is read as the group id of the contact record
     * found for idContact.
     */
    public Message(long idMessage, long idServeur, long idContact, String msg, boolean urgent, DateTime dh_envoi, DateTime dh_reception, DateTime dh_lecture, boolean entrant, boolean ancien,RessourceMobile ressource) {
        this.idMessage = idMessage;
        this.idServeur =  idServeur;
        this.idContact =  idContact;
        this.msg =  msg  ;
        this.urgent = urgent;
        this.dh_envoi = dh_envoi;
        this.dh_reception = dh_reception;
        this.dh_lecture = dh_lecture;
        this.entrant = entrant;
        this.typeDestinataire = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContact(idContact).getIdGroupe();
        this.ancien = ancien;
        this.ressource = ressource;
    }

    /**
     * Lookup order: for TYPE_RESOURCE it searches by idHorizon first and, when that yields id 0,
     * falls back to getContactByIdChauffeur with the same idHorizon. Other types search only by
     * idHorizon. An id of 0 means not found, and idMessage is never assigned here, so it stays 0.
     */
    public Message(long idServeur, long idHorizon, int typeDestinataire, String msg, boolean urgent, DateTime dh_envoi, DateTime dh_reception, DateTime dh_lecture, boolean entrant, boolean ancien, RessourceMobile ressource) {
        this.idServeur =  idServeur;
        long id_cont ;
        if (typeDestinataire == TrameMessage.TYPE_RESOURCE/* chauffeur*/)
        {
            id_cont = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContactByIdHorizon(idHorizon, (long) typeDestinataire).getId();
            if (id_cont == 0)
                id_cont = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContactByIdChauffeur( idHorizon, (long) typeDestinataire).getId();
        }
        else
            id_cont = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContactByIdHorizon(idHorizon, (long) typeDestinataire).getId();

        // When no contact was found and a ressource is given, any row with the ressource's
        // chauffeur id is removed before the new Contact is inserted, so the insert does not add a
        // second row for it. The final id is read back by chauffeur id and typeDestinataire. With
        // a null ressource and no match, idContact stays 0.
        if(id_cont==0 && ressource!=null) {
            Contact contact = new Contact(ressource);
            MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().removeByIdChauffeur(ressource.getIdChauffeur());
            MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().insert(contact);
            id_cont = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContactByIdHorizon(contact.getIdHorizon(), contact.getIdGroupe()).getId();
            id_cont =   MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Contact().getContactByIdChauffeur((long) ressource.getIdChauffeur(), typeDestinataire)
                    .getId();
            MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Message();
        }

            this.idContact =id_cont  ;
            this.msg = msg;
            this.urgent = urgent;
            this.dh_envoi = dh_envoi;
            this.dh_reception = dh_reception;
            this.dh_lecture = dh_lecture;
            this.entrant = entrant;
            this.typeDestinataire = typeDestinataire;
            this.ancien = ancien;
            this.ressource = ressource;

    }

    public String getAckReception () {
        return  getAck(true);
    }

    public String getAckLecture () {
        return  getAck(false);
    }
    /**
     * Builds id_contact, then either dh_reception or dh_lecture, then id_message. id_message
     * carries idServeur, not the local idMessage. In org.json, putting a null value removes that
     * key, so an unset time is left out. A JSONException is only printed, and whatever was added
     * before it is still returned.
     */
    private String getAck(boolean reception){
        JSONObject json = new JSONObject();
        try {
            json.put("id_contact",idContact);
            if (reception) json.put("dh_reception",dh_reception);
            else  json.put("dh_lecture",dh_lecture);
            json.put("id_message",idServeur);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    /**
     * A null read time means unread, and a null reception time means not yet acknowledged; nothing
     * else sets these states.
     */
    public boolean isNonLu() {
        return  dh_lecture == null;
    }

    public boolean isNonAcqT() {
        return dh_reception == null;
    }

    public long getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(long idMessage) {
        this.idMessage = idMessage;
    }

    public long getIdContact() {
        return idContact;
    }

    public void setIdContact(long idContact) {
        this.idContact = idContact;
    }

    public long getIdServeur() {
        return idServeur;
    }

    public void setIdServeur(long idServeur) {
        this.idServeur = idServeur;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public DateTime getDh_envoi() {
        return dh_envoi;
    }

    public void setDh_envoi(DateTime dh_envoi) {
        this.dh_envoi = dh_envoi;
    }

    public DateTime getDh_reception() {
        return dh_reception;
    }

    public void setDh_reception(DateTime dh_reception) {
        this.dh_reception = dh_reception;
    }

    public DateTime getDh_lecture() {
        return dh_lecture;
    }

    public void setDh_lecture(DateTime dh_lecture) {
        this.dh_lecture = dh_lecture;
    }

    public boolean isEntrant() {
        return entrant;
    }

    public void setEntrant(boolean entrant) {
        this.entrant = entrant;
    }

    public int getTypeDestinataire() {
        return typeDestinataire;
    }

    public void setTypeDestinataire(int typeDestinataire) {
        this.typeDestinataire = typeDestinataire;
    }

    public boolean isAncien() {
        return ancien;
    }

    public void setAncien(boolean ancien) {
        this.ancien = ancien;
    }



}
