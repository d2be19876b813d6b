/*
 * Translates between the names and numeric IDs of the twenty PDA frame types, and picks the frame
 * class that matches each name. The public S_ constants hold the names and the private I_
 * constants hold the IDs, so other code can only reach an ID through the two convertiTypeTrame
 * overloads. Those two overloads are inverse switches over the same twenty pairs. typeTrameClass
 * switches on the same names and returns the TrameBase subclass for that type; for example,
 * "new_pos" gives PdaTrameGpsAckT. All three methods return null for an unknown key, and they
 * throw NullPointerException for a null argument, because a switch on a null String or Integer
 * does so.
 */
package com.lornevel.compress.to_pda.header;

import com.lornevel.compress.base.HeaderBase;
import com.lornevel.compress.to_pda.trame.PdaTrameConnexion;
import com.lornevel.compress.to_pda.trame.PdaTrameContact;
import com.lornevel.compress.to_pda.trame.PdaTrameContreOrdre;
import com.lornevel.compress.to_pda.trame.PdaTrameDemandeMissions;
import com.lornevel.compress.to_pda.trame.PdaTrameFinService;
import com.lornevel.compress.to_pda.trame.PdaTrameGeocodage;
import com.lornevel.compress.to_pda.trame.PdaTrameGpsAckT;
import com.lornevel.compress.to_pda.trame.PdaTrameInit;
import com.lornevel.compress.to_pda.trame.PdaTrameKmMissionAckT;
import com.lornevel.compress.to_pda.trame.PdaTrameListeRDV;
import com.lornevel.compress.to_pda.trame.PdaTrameMessageAppli;
import com.lornevel.compress.to_pda.trame.PdaTrameMessagePDAAckM;
import com.lornevel.compress.to_pda.trame.PdaTrameMessagePDAAckT;
import com.lornevel.compress.to_pda.trame.PdaTrameMissionNew;
import com.lornevel.compress.to_pda.trame.PdaTrameMissionStatutAckT;
import com.lornevel.compress.to_pda.trame.PdaTramePing;
import com.lornevel.compress.to_pda.trame.PdaTramePriseService;
import com.lornevel.compress.to_pda.trame.PdaTrameProblematiqueNew;
import com.lornevel.compress.to_pda.trame.PdaTrameProchainRDVAckT;
import com.lornevel.compress.to_pda.trame.PdaTrameProchaineCourse;

/**
 * The three lookups below are kept in step by hand. If a name is left out of one switch, that
 * switch returns null for it while the others still resolve it.
 */
public class PdaHeader extends HeaderBase {

    /**
     * Constats des types de trame.
     */
    public static final String S_INIT = "init";
    /**
     * The switches below compare names exactly and with case, so "message_pda_ackt" with a
     * lower-case t resolves to nothing; the ackT and ackM names are separate types.
     */
    public static final String S_CONTRE_ORDRE = "contre_ordre";
    public static final String S_MESSAGE_APPLI = "message_appli";
    public static final String S_MISSION_NEW = "mission_new";
    public static final String S_MESSAGE_PDA_ACKT = "message_pda_ackT";
    public static final String S_CONNEXION = "connexion";
    public static final String S_PRISE_SERVICE = "prise_service";
    public static final String S_FIN_SERVICE = "fin_service";
    public static final String S_GET_MISSIONS = "get_missions";
    public static final String S_MESSAGE_PDA_ACKM = "message_pda_ackM";
    public static final String S_NEW_POS = "new_pos";
    public static final String S_LISTECONTACT = "listecontact";
    public static final String S_PROCHAINE_COURSE = "prochaine_course";
    public static final String S_GET_PROCHAINS_RDVS = "get_prochains_rdvs";
    public static final String S_PING = "ping";
    public static final String S_PROCHAIN_RDV_ACKT = "prochain_rdv_ackT";
    public static final String S_MISSION_STATUT = "mission_statut";
    /**
     * The only spelling the lookups accept is "geodocage", yet typeTrameClass maps it to
     * PdaTrameGeocodage.
     */
    public static final String S_GEODOCAGE = "geodocage";
    public static final String S_KM_MISSION = "km_mission";
    public static final String S_PROBLEMATIQUE_NEW = "pbmatique_new";

    /**
     * Constantes des ID des types de trame.
     */
    private static final int I_CONNEXION = 5;
    /**
     * The IDs 1 to 20 are each used once, in no order here. The integer switch needs them to be
     * distinct, because two equal constant case labels will not compile.
     */
    private static final int I_INIT = 8;
    private static final int I_MISSION_STATUT = 17;
    private static final int I_PRISE_SERVICE = 6;
    private static final int I_FIN_SERVICE = 7;
    private static final int I_GET_MISSIONS = 10;
    private static final int I_MISSION_NEW = 3;
    private static final int I_MESSAGE_APPLI = 2;
    private static final int I_GEODOCAGE = 18;
    private static final int I_KM_MISSION = 19;
    private static final int I_MESSAGE_PDA_ACKT = 4;
    private static final int I_NEW_POS = 14;
    private static final int I_LISTECONTACT = 13;
    private static final int I_PROCHAINE_COURSE = 12;
    private static final int I_GET_PROCHAINS_RDVS = 11;
    private static final int I_MESSAGE_PDA_ACKM = 9;
    private static final int I_PING = 15;
    private static final int I_PROCHAIN_RDV_ACKT = 16;
    private static final int I_CONTRE_ORDRE = 1;
    private static final int I_PROBLEMATIQUE_NEW = 20;

    /**
     * Propriété permetant de convertir le type de trame en son ID.
     *
     * @param typeTrame le type de trame.
     * @return l'id associé au type de trame.
     */
    @Override
    public Integer convertiTypeTrame(String typeTrame) {
        // Example: "ping" reaches the S_PING case and returns 15, and the Integer overload turns
        // 15 back into "ping". The boxed Integer return type lets an unknown name give null rather
        // than a sentinel number.
        switch (typeTrame) {
            case S_CONTRE_ORDRE:
                return I_CONTRE_ORDRE;
            case S_MESSAGE_APPLI:
                return I_MESSAGE_APPLI;
            case S_MISSION_NEW:
                return I_MISSION_NEW;
            case S_MESSAGE_PDA_ACKT:
                return I_MESSAGE_PDA_ACKT;
            case S_INIT:
                return I_INIT;
            case S_MESSAGE_PDA_ACKM:
                return I_MESSAGE_PDA_ACKM;
            case S_CONNEXION:
                return I_CONNEXION;
            case S_PRISE_SERVICE:
                return I_PRISE_SERVICE;
            case S_FIN_SERVICE:
                return I_FIN_SERVICE;
            case S_GET_MISSIONS:
                return I_GET_MISSIONS;
            case S_NEW_POS:
                return I_NEW_POS;
            case S_LISTECONTACT:
                return I_LISTECONTACT;
            case S_PROCHAINE_COURSE:
                return I_PROCHAINE_COURSE;
            case S_GET_PROCHAINS_RDVS:
                return I_GET_PROCHAINS_RDVS;
            case S_PING:
                return I_PING;
            case S_PROCHAIN_RDV_ACKT:
                return I_PROCHAIN_RDV_ACKT;
            case S_MISSION_STATUT:
                return I_MISSION_STATUT;
            case S_GEODOCAGE:
                return I_GEODOCAGE;
            case S_KM_MISSION:
                return I_KM_MISSION;
            case S_PROBLEMATIQUE_NEW:
                return I_PROBLEMATIQUE_NEW;
            default:
                // Callers must check for null here, because unboxing this result into an int
                // throws NullPointerException.
                return null;
        }
    }

    /**
     * Propriété permetant de convertir l'ID en son type de trame.
     *
     * @param idTrame l'id de la trame.
     * @return le type associé à la trame.
     */
    @Override
    public String convertiTypeTrame(Integer idTrame) {
        // The Integer argument is unboxed for the switch, so a null ID throws NullPointerException
        // and never reaches default. Example: 18 returns "geodocage".
        switch (idTrame) {
            case I_CONTRE_ORDRE:
                return S_CONTRE_ORDRE;
            case I_MESSAGE_APPLI:
                return S_MESSAGE_APPLI;
            case I_MISSION_NEW:
                return S_MISSION_NEW;
            case I_MESSAGE_PDA_ACKT:
                return S_MESSAGE_PDA_ACKT;
            case I_INIT:
                return S_INIT;
            case I_MESSAGE_PDA_ACKM:
                return S_MESSAGE_PDA_ACKM;
            case I_CONNEXION:
                return S_CONNEXION;
            case I_PRISE_SERVICE:
                return S_PRISE_SERVICE;
            case I_FIN_SERVICE:
                return S_FIN_SERVICE;
            case I_GET_MISSIONS:
                return S_GET_MISSIONS;
            case I_NEW_POS:
                return S_NEW_POS;
            case I_LISTECONTACT:
                return S_LISTECONTACT;
            case I_PROCHAINE_COURSE:
                return S_PROCHAINE_COURSE;
            case I_GET_PROCHAINS_RDVS:
                return S_GET_PROCHAINS_RDVS;
            case I_PING:
                return S_PING;
            case I_PROCHAIN_RDV_ACKT:
                return S_PROCHAIN_RDV_ACKT;
            case I_MISSION_STATUT:
                return S_MISSION_STATUT;
            case I_GEODOCAGE:
                return S_GEODOCAGE;
            case I_KM_MISSION:
                return S_KM_MISSION;
            case I_PROBLEMATIQUE_NEW:
                return S_PROBLEMATIQUE_NEW;
            default:
                // Any ID outside 1 to 20, such as 0 or 21, ends here.
                return null;
        }
    }

    /**
     * Focntion publique permetant d'associer la classe trame du bon type au string sérialisé.
     *
     * @param typeTrame le type de trame.
     * @return la classe associée au type de trame.
     */
    @Override
    public Class<?> typeTrameClass(String typeTrame) {
        // Returns the concrete frame class whose classHeader and classContent give the header and
        // content types. Class names do not always follow the frame name, as the mappings below
        // show.
        switch (typeTrame) {
            case PdaHeader.S_CONTRE_ORDRE:
                return PdaTrameContreOrdre.class;
            case PdaHeader.S_INIT:
                return PdaTrameInit.class;
            case PdaHeader.S_MESSAGE_APPLI:
                return PdaTrameMessageAppli.class;
            case PdaHeader.S_MISSION_NEW:
                return PdaTrameMissionNew.class;
            case PdaHeader.S_MESSAGE_PDA_ACKT:
                return PdaTrameMessagePDAAckT.class;
            case PdaHeader.S_CONNEXION:
                return PdaTrameConnexion.class;
            case PdaHeader.S_PRISE_SERVICE:
                return PdaTramePriseService.class;
            case PdaHeader.S_FIN_SERVICE:
                return PdaTrameFinService.class;
            case PdaHeader.S_GET_MISSIONS:
                return PdaTrameDemandeMissions.class;
            case PdaHeader.S_MESSAGE_PDA_ACKM:
                return PdaTrameMessagePDAAckM.class;
            case PdaHeader.S_NEW_POS:
                // "new_pos" resolves to PdaTrameGpsAckT, and "mission_statut" and "km_mission"
                // likewise resolve to AckT classes.
                return PdaTrameGpsAckT.class;
            case PdaHeader.S_LISTECONTACT:
                return PdaTrameContact.class;
            case PdaHeader.S_PROCHAINE_COURSE:
                return PdaTrameProchaineCourse.class;
            case PdaHeader.S_GET_PROCHAINS_RDVS:
                // The get_prochains_rdvs name resolves to PdaTrameListeRDV.
                return PdaTrameListeRDV.class;
            case PdaHeader.S_PING:
                return PdaTramePing.class;
            case PdaHeader.S_PROCHAIN_RDV_ACKT:
                return PdaTrameProchainRDVAckT.class;
            case PdaHeader.S_MISSION_STATUT:
                return PdaTrameMissionStatutAckT.class;
            case PdaHeader.S_GEODOCAGE:
                return PdaTrameGeocodage.class;
            case PdaHeader.S_KM_MISSION:
                return PdaTrameKmMissionAckT.class;
            case PdaHeader.S_PROBLEMATIQUE_NEW:
                // PdaTrameProblematiqueNew declares PdaContentMissionNew as its content class, so
                // this type and mission_new share one content class.
                return PdaTrameProblematiqueNew.class;
            default:
                // An unknown name gives null, so no frame class can be chosen for it.
                return null;
        }
    }
}
