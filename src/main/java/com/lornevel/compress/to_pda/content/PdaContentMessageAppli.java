/*
 * Carries an application message (text, contact id, three timestamps, three flags, a contact type
 * and a nested resource) between the compact stream and an object. The static compress writes a
 * version marker, which is always 1, or a null marker. The static decompress reads it back and
 * fills a new instance through decompress1. compress1 and decompress1 must keep exactly the same
 * field order, because the stream holds bare values and no field names.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.RessourceMobileCompress;

/**
 * Message d'application
 */
public class PdaContentMessageAppli {

    /** Décompression */
    public static PdaContentMessageAppli decompress(Decompress d) throws Exception {
        // A null marker means the sender passed null, and nothing else for this object is in the
        // stream.
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentMessageAppli().decompress1(d);
        // Any version other than 1, including 0, is rejected.
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentMessageAppli content, Compress c, int version) throws Exception {
        if (content != null) {
            // versionPDA is ignored; every caller gets frame version 1.
            final short versionTrame = verionTramePourVersionPDA(version);
            c.iU1(versionTrame);
            switch (versionTrame) {
            case 1 :
                content.compress1(c);
                break;
            default :
                throw new Exception("Version Inconnu");
            }
        }
        else {
            c.iU1((Short) null);
        }
    }

    private int idMessage;

    private String msg;

    private long idContact;

    private boolean urgent;

    /**
     * The three timestamps stay strings in this class; they are written with sDTSZ and read with
     * d.sDTSZ(), in the order envoi, reception, lecture.
     */
    private String dh_envoi;
    private String dh_reception;
    private String dh_lecture;

    private boolean entrant;
    private boolean ancien;

    private int typeContact;

    private RessourceMobileCompress ressource;

    // ------------
    // -- GETTERS --
    // ------------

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

    public boolean isAncien() {
        return ancien;
    }

    public void setAncien(boolean ancien) {
        this.ancien = ancien;
    }

    public int getTypeContact() {
        return typeContact;
    }

    public void setTypeContact(int typeContact) {
        this.typeContact = typeContact;
    }

    public RessourceMobileCompress getRessource() {
        return ressource;
    }

    public void setRessource(RessourceMobileCompress ressource) {
        this.ressource = ressource;
    }

    private void compress1(Compress c) throws Exception {
        // These writes form the contract with decompress1: id, text, contact id, packed flags,
        // three timestamps, contact type, then the resource. Moving one line here without the
        // matching line there shifts every later field.
        c.iS(idMessage);
        c.s(msg);
        c.iS(idContact);
        // The three flags go in one call. decompress1 reads them back by position, urgent at 0,
        // entrant at 1 and ancien at 2, so reordering the arguments swaps their meanings.
        c.b(urgent, entrant, ancien);
        c.sDTSZ(dh_envoi);
        c.sDTSZ(dh_reception);
        c.sDTSZ(dh_lecture);
        c.iS(typeContact);
        // The nested resource is written with its own format version 1 and read back by
        // RessourceMobileCompress.decompress.
        RessourceMobileCompress.compress(ressource, c, 1);
    }

    private PdaContentMessageAppli decompress1(Decompress d) throws Exception {
        // d.iS() returns a boxed number; intValue() narrows it to the int field, and typeContact
        // below is read the same way.
        idMessage = d.iS().intValue();
        msg = d.s();
        // Assigned straight to the long field, unlike the int fields, which go through intValue().
        idContact = d.iS();
        Boolean[] bools = d.b();
        urgent = bools[0];
        entrant = bools[1];
        ancien = bools[2];
        dh_envoi = d.sDTSZ();
        dh_reception = d.sDTSZ();
        dh_lecture = d.sDTSZ();
        typeContact = d.iS().intValue();
        ressource = RessourceMobileCompress.decompress(d);
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
