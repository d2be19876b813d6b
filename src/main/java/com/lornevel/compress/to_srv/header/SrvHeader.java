/*
 * Translates each server-bound frame type between three forms: its wire name in the public S_
 * strings, a private numeric code from 1 to 22, and the frame class that carries it. The two
 * convertiTypeTrame overloads go from name to code and back, and typeTrameClass picks the class
 * for a name. Every frame class in the trame package returns SrvHeader from classHeader, which
 * ties it to these tables. The three switches share no state and agree only because each lists the
 * same 22 names, and an unknown name or code gives null rather than an exception.
 */
package com.lornevel.compress.to_srv.header;

import com.lornevel.compress.base.HeaderBase;
import com.lornevel.compress.to_srv.trame.SrvTrameConnexion;
import com.lornevel.compress.to_srv.trame.SrvTrameContact;
import com.lornevel.compress.to_srv.trame.SrvTrameContreOrdreAckM;
import com.lornevel.compress.to_srv.trame.SrvTrameContreOrdreAckT;
import com.lornevel.compress.to_srv.trame.SrvTrameDemandeMissions;
import com.lornevel.compress.to_srv.trame.SrvTrameFinService;
import com.lornevel.compress.to_srv.trame.SrvTrameGeocodage;
import com.lornevel.compress.to_srv.trame.SrvTrameGps;
import com.lornevel.compress.to_srv.trame.SrvTrameInit;
import com.lornevel.compress.to_srv.trame.SrvTrameKmMission;
import com.lornevel.compress.to_srv.trame.SrvTrameListeMessages;
import com.lornevel.compress.to_srv.trame.SrvTrameListeRDV;
import com.lornevel.compress.to_srv.trame.SrvTrameMessageAppliAckM;
import com.lornevel.compress.to_srv.trame.SrvTrameMessageAppliAckT;
import com.lornevel.compress.to_srv.trame.SrvTrameMessagePDA;
import com.lornevel.compress.to_srv.trame.SrvTrameMissionNewAckM;
import com.lornevel.compress.to_srv.trame.SrvTrameMissionNewAckT;
import com.lornevel.compress.to_srv.trame.SrvTrameMissionStatut;
import com.lornevel.compress.to_srv.trame.SrvTramePing;
import com.lornevel.compress.to_srv.trame.SrvTramePriseService;
import com.lornevel.compress.to_srv.trame.SrvTrameProchainRDV;
import com.lornevel.compress.to_srv.trame.SrvTrameProchaineCourse;

/**
 * Reprend les différentes trames pour les intégrer et permet aux trames de récupérer leur type
 */
public class SrvHeader extends HeaderBase {

    /**
     * Public wire names, matched exactly and case-sensitively by the switches. For example,
     * "message_appli_ackT" and "message_appli_ackM" differ only in their last letter, and
     * "message_appli_ackt" matches nothing. They must stay compile-time constants because they are
     * used as case labels.
     */
    public static final String S_CONNEXION = "connexion";
    public static final String S_INIT = "init";
    public static final String S_PRISE_SERVICE = "prise_service";
    public static final String S_FIN_SERVICE = "fin_service";
    public static final String S_PROCHAINE_COURSE = "prochaine_course";
    public static final String S_PING = "ping";
    public static final String S_LISTECONTACT = "listecontact";
    public static final String S_MESSAGE_PDA = "message_pda";
    public static final String S_MESSAGE_APPLI_ACKT = "message_appli_ackT";
    public static final String S_GET_MESSAGES = "get_messages";
    public static final String S_MESSAGE_APPLI_ACKM = "message_appli_ackM";
    public static final String S_MISSION_NEW_ACKT = "mission_new_ackT";
    public static final String S_MISSION_NEW_ACKM = "mission_new_ackM";
    public static final String S_MISSION_STATUT = "mission_statut";
    public static final String S_GET_PROCHAINS_RDVS = "get_prochains_rdvs";
    public static final String S_PROCHAIN_RDV = "prochain_rdv";
    public static final String S_CONTRE_ORDRE_ACKT = "contre_ordre_ackT";
    public static final String S_CONTRE_ORDRE_ACKM = "contre_ordre_ackM";
    public static final String S_GET_MISSIONS = "get_missions";
    public static final String S_KM_MISSION = "km_mission";
    public static final String S_NEW_POS = "new_pos";
    public static final String S_GEODOCAGE = "geodocage";

    /**
     * Private codes, reachable only through convertiTypeTrame. All 22 values are distinct, as the
     * Integer switch requires, because duplicate case labels do not compile. The declaration order
     * of the strings above does not set the code: "get_messages" is declared before
     * "message_appli_ackM", yet it gets 11 and the other gets 10.
     */
    private static final int I_CONNEXION = 1;
    private static final int I_INIT = 2;
    private static final int I_PRISE_SERVICE = 3;
    private static final int I_FIN_SERVICE = 4;
    private static final int I_PROCHAINE_COURSE = 5;
    private static final int I_PING = 6;
    private static final int I_LISTECONTACT = 7;
    private static final int I_MESSAGE_PDA = 8;
    private static final int I_MESSAGE_APPLI_ACKT = 9;
    private static final int I_MESSAGE_APPLI_ACKM = 10;
    private static final int I_GET_MESSAGES = 11;
    private static final int I_MISSION_NEW_ACKT = 12;
    private static final int I_MISSION_NEW_ACKM = 13;
    private static final int I_MISSION_STATUT = 14;
    private static final int I_PROCHAIN_RDV = 15;
    private static final int I_GET_PROCHAINS_RDVS = 16;
    private static final int I_CONTRE_ORDRE_ACKT = 17;
    private static final int I_CONTRE_ORDRE_ACKM = 18;
    private static final int I_GET_MISSIONS = 19;
    private static final int I_KM_MISSION = 20;
    private static final int I_NEW_POS = 21;
    private static final int I_GEODOCAGE = 22;

    /**
     * Returns the numeric code for a wire name, for example 6 for "ping" and 21 for "new_pos". Any
     * unlisted string, including a name that differs only in case, gives null. A literal
     * convertiTypeTrame(null) does not compile because both overloads accept null, and a null
     * String variable passed here makes the switch throw NullPointerException.
     */
    @Override
    public Integer convertiTypeTrame(String nom) {
        switch (nom) {
            case S_CONNEXION:
                return I_CONNEXION;
            case S_INIT:
                return I_INIT;
            case S_PRISE_SERVICE:
                return I_PRISE_SERVICE;
            case S_FIN_SERVICE:
                return I_FIN_SERVICE;
            case S_PROCHAINE_COURSE:
                return I_PROCHAINE_COURSE;
            case S_PING:
                return I_PING;
            case S_LISTECONTACT:
                return I_LISTECONTACT;
            case S_MESSAGE_PDA:
                return I_MESSAGE_PDA;
            case S_MESSAGE_APPLI_ACKT:
                return I_MESSAGE_APPLI_ACKT;
            case S_MESSAGE_APPLI_ACKM:
                return I_MESSAGE_APPLI_ACKM;
            case S_GET_MESSAGES:
                return I_GET_MESSAGES;
            case S_MISSION_NEW_ACKT:
                return I_MISSION_NEW_ACKT;
            case S_MISSION_NEW_ACKM:
                return I_MISSION_NEW_ACKM;
            case S_MISSION_STATUT:
                return I_MISSION_STATUT;
            case S_PROCHAIN_RDV:
                return I_PROCHAIN_RDV;
            case S_GET_PROCHAINS_RDVS:
                return I_GET_PROCHAINS_RDVS;
            case S_CONTRE_ORDRE_ACKT:
                return I_CONTRE_ORDRE_ACKT;
            case S_CONTRE_ORDRE_ACKM:
                return I_CONTRE_ORDRE_ACKM;
            case S_GET_MISSIONS:
                return I_GET_MISSIONS;
            case S_KM_MISSION:
                return I_KM_MISSION;
            case S_NEW_POS:
                return I_NEW_POS;
            case S_GEODOCAGE:
                return I_GEODOCAGE;
            // Any unlisted name ends here, so callers must check the result for null before
            // unboxing it to int.
            default:
                return null;
        }
    }

    /**
     * Inverse of the String overload: code 6 gives "ping", so
     * convertiTypeTrame(convertiTypeTrame("ping")) returns "ping", and the same round trip holds
     * for all 22 names. Codes outside 1 to 22, such as 0 or 23, give null.
     */
    @Override
    public String convertiTypeTrame(Integer type) {
        // The Integer is unboxed for the switch, so a null type throws NullPointerException
        // instead of reaching default.
        switch (type) {
            case I_CONNEXION:
                return S_CONNEXION;
            case I_INIT:
                return S_INIT;
            case I_PRISE_SERVICE:
                return S_PRISE_SERVICE;
            case I_FIN_SERVICE:
                return S_FIN_SERVICE;
            case I_PROCHAINE_COURSE:
                return S_PROCHAINE_COURSE;
            case I_PING:
                return S_PING;
            case I_LISTECONTACT:
                return S_LISTECONTACT;
            case I_MESSAGE_PDA:
                return S_MESSAGE_PDA;
            case I_MESSAGE_APPLI_ACKT:
                return S_MESSAGE_APPLI_ACKT;
            case I_MESSAGE_APPLI_ACKM:
                return S_MESSAGE_APPLI_ACKM;
            case I_GET_MESSAGES:
                return S_GET_MESSAGES;
            case I_MISSION_NEW_ACKT:
                return S_MISSION_NEW_ACKT;
            case I_MISSION_NEW_ACKM:
                return S_MISSION_NEW_ACKM;
            case I_MISSION_STATUT:
                return S_MISSION_STATUT;
            case I_PROCHAIN_RDV:
                return S_PROCHAIN_RDV;
            case I_GET_PROCHAINS_RDVS:
                return S_GET_PROCHAINS_RDVS;
            case I_CONTRE_ORDRE_ACKT:
                return S_CONTRE_ORDRE_ACKT;
            case I_CONTRE_ORDRE_ACKM:
                return S_CONTRE_ORDRE_ACKM;
            case I_GET_MISSIONS:
                return S_GET_MISSIONS;
            case I_KM_MISSION:
                return S_KM_MISSION;
            case I_NEW_POS:
                return S_NEW_POS;
            case I_GEODOCAGE:
                return S_GEODOCAGE;
            default:
                return null;
        }
    }

    /**
     * Picks the frame class from a wire name, not from a numeric code, so a caller holding a code
     * has to convert it with convertiTypeTrame(Integer) first. Several classes are named
     * differently from their wire name: for example, "listecontact" gives SrvTrameContact and
     * "get_prochains_rdvs" gives SrvTrameListeRDV. An unknown name gives null, and a null name
     * throws NullPointerException in the switch.
     */
    @Override
    public Class<?> typeTrameClass(String nom) {
        switch (nom) {
            case S_CONNEXION:
                return SrvTrameConnexion.class;
            case S_INIT:
                return SrvTrameInit.class;
            case S_PRISE_SERVICE:
                return SrvTramePriseService.class;
            case S_FIN_SERVICE:
                return SrvTrameFinService.class;
            case S_PROCHAINE_COURSE:
                return SrvTrameProchaineCourse.class;
            case S_PING:
                return SrvTramePing.class;
            case S_LISTECONTACT:
                return SrvTrameContact.class;
            case S_MESSAGE_PDA:
                return SrvTrameMessagePDA.class;
            case S_MESSAGE_APPLI_ACKT:
                return SrvTrameMessageAppliAckT.class;
            case S_MESSAGE_APPLI_ACKM:
                return SrvTrameMessageAppliAckM.class;
            case S_GET_MESSAGES:
                return SrvTrameListeMessages.class;
            case S_MISSION_NEW_ACKT:
                return SrvTrameMissionNewAckT.class;
            case S_MISSION_NEW_ACKM:
                return SrvTrameMissionNewAckM.class;
            case S_MISSION_STATUT:
                return SrvTrameMissionStatut.class;
            case S_PROCHAIN_RDV:
                return SrvTrameProchainRDV.class;
            case S_GET_PROCHAINS_RDVS:
                return SrvTrameListeRDV.class;
            case S_CONTRE_ORDRE_ACKT:
                return SrvTrameContreOrdreAckT.class;
            case S_CONTRE_ORDRE_ACKM:
                return SrvTrameContreOrdreAckM.class;
            case S_GET_MISSIONS:
                return SrvTrameDemandeMissions.class;
            case S_KM_MISSION:
                return SrvTrameKmMission.class;
            case S_NEW_POS:
                return SrvTrameGps.class;
            case S_GEODOCAGE:
                return SrvTrameGeocodage.class;
            // Every name handled by the two convertiTypeTrame overloads also appears above. A name
            // added to those but not here would convert to a code yet return no class.
            default:
                return null;
        }
    }
}
