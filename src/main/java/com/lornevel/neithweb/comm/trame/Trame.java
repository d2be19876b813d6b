package com.lornevel.neithweb.comm.trame;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.beans.Message;
import com.lornevel.neithweb.beans.ProchainRDV;
import com.lornevel.neithweb.beans.ReleveKM;
import com.lornevel.outils.JodaDateTimeAdapter;
import com.lornevel.outils.MultiFormatDateAdapter;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * One frame on the link. It carries a route topic, its payload already turned into JSON, a
 * priority, an ack id and timeout, the time it was sent and how many times it has been sent.
 */
public class Trame {
	/**
	 * Joins the time and the base in a route. For example, time 1234 and base "mission" give
	 * "1234/mission".
	 */
	public final static String SEPARATOR = "/";
    protected final static String MESSAGE = "message";
    protected final static String ALERTE = "alerte";
    protected final static String MISSION = "mission";
    protected final static String CONNEXION = "connexion";
    protected final static String GPS = "gps";
    protected final static String GDT = "gdt";
    protected final static String CIBLAGE = "ciblage";
    protected final static String RESSOURCE = "ressource";
    protected final static String STATUT_MISSION = "statut_mission";
    /**
     * These two values already contain SEPARATOR, so splitting a route on it gives more parts than
     * a time and one base.
     */
    protected final static String MESSAGE_RECU = "message/recu";
    protected final static String MESSAGE_LU = "message/lu";

	/**
	 * Priority levels stored in each frame. Urgent messages and their acks use 25 instead of 20,
	 * and bilan frames get the lowest value, 5.
	 */
	public final static int PRIOR_BILAN = 5;
	public final static int PRIOR_GPS = 10;
	public final static int PRIOR_MESSAGE = 20;
	public final static int PRIOR_MESSAGE_URGENT = 25;
	public final static int PRIOR_CONTACT = 30;
	public final static int PRIOR_MISSION = 50;
	public final static int PRIOR_CONNEXION = 70;
	public final static int PRIOR_GDT = 80;

	/**
	 * Every factory below sets this to 0. Only the constructors can give a real id.
	 */
	private long idTrame;
	/**
	 * Only validation_modification sets this to true. All other factories build outgoing frames.
	 */
	private boolean entrant;

	private String route;
	private String json;
	private int priority;
	/**
	 * This is 0 unless the payload supplies its own id through getId().
	 */
	private long idAcq;
	/**
	 * Every factory sets this to 0. It changes later only through setTimeOutAcq.
	 */
	private long timeOutAcq;
	/**
	 * Each factory sets this to the creation time in epoch milliseconds. It can be reset with
	 * setTimeSend.
	 */
	private long timeSend;
	/**
	 * Each factory starts this at 1. Resends update it through setSendCount.
	 */
	private int sendCount;

	/**
	 * One Gson instance shared by all frames. Its registered adapters control how Date and Joda
	 * DateTime fields in payloads are written. Nulls are not serialized, so unset payload fields
	 * are absent from the JSON.
	 */
	private static Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MultiFormatDateAdapter()).registerTypeAdapter(DateTime.class, new JodaDateTimeAdapter()).create();

	/**
	 * The route time is the current clock. Two calls in the same millisecond give the same route.
	 */
	private static String makeTopicWithoutTime(String base){
		return makeTopicWithTime(base, System.currentTimeMillis());
	}

	/**
	 * For example, time 1234 and base "gps" give "1234/gps". The time comes first.
	 */
	private static String makeTopicWithTime(String base, long time){
		return time + SEPARATOR + base;
	}

	/**
	 * Lets other code parse or build JSON with the same date adapters used for payloads.
	 */
	public static Gson getGSON(){
		return gson;
	}

    // Constructeur des trames : l'objet est serialise en json
	public Trame(long idTrame, boolean entrant, String route, Object data, int priority, long idAcq, long timeOutAcq, long timeSend, int sendCount){
        this.idTrame = idTrame;
        this.entrant = entrant;
        this.route = route;
        this.json = gson.toJson(data);

        this.priority = priority;

        this.idAcq = idAcq;
        this.timeOutAcq = timeOutAcq;

        this.timeSend = timeSend;
        this.sendCount = sendCount;
	}

    /**
     * Constructeur a partir d'un json deja serialise
     * */
	public Trame(long idTrame, boolean entrant, String route, String json, int priority, long idAcq, long timeOutAcq, long timeSend, int sendCount) {
		this.idTrame = idTrame;
		this.entrant = entrant;
		this.route = route;
		this.json = json;
		this.priority = priority;
		this.idAcq = idAcq;
		this.timeOutAcq = timeOutAcq;
		this.timeSend = timeSend;
		this.sendCount = sendCount;
	} 



    // Toutes trames envoyees

    /**
     * Messagerie = Envoi d'un message au serveur
     *
     * Topic : message
     *
     * @param msg
     * @return la trame, ou null si le message est incorrect
     */
    public static Trame envoiMessage(Message msg){
        // The route is built before the check, but it is dropped if the message is rejected.
        String route = makeTopicWithoutTime(MESSAGE);

        // The priority follows the message's own urgency flag.
        int prio = msg.isUrgent() ? PRIOR_MESSAGE_URGENT : PRIOR_MESSAGE;
        TrameMessage trameMessage = new TrameMessage(msg);
        // On a rejected message the user sees a Toast and the caller gets null, so callers must
        // check for null before queuing. A Toast can only be shown from a thread that has a
        // Looper.
        if(trameMessage.isMessageincorrect()){
            Toast.makeText(NeithWeb.getInstance().currentContext(), R.string.contact_inconnu_maj_todo, Toast.LENGTH_LONG).show();
            return null;
        }
        else
            return new Trame(0, false, route, trameMessage, prio, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Messagerie = ACK de reception d'un message
     *
     * Topic : message
     *
     * @param message
     * @param ack
     * @return
     */
    public static Trame ackReceptionMessage(Message message, TrameAckReceptionMessage ack){
        String route = makeTopicWithoutTime(MESSAGE);
        // The ack takes the urgency of the message it acknowledges, so acks for urgent messages
        // keep priority 25.
        int prio = message.isUrgent() ? PRIOR_MESSAGE_URGENT : PRIOR_MESSAGE;
        return new Trame(0, false, route, ack, prio, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Messagerie = ACK de lecture d'un message
     *
     * Topic : message
     *
     * @param message
     * @param ack
     * @return
     */
    public static Trame ackLecture(Message message, TrameAckManuelMessage ack){
        String route = makeTopicWithoutTime(MESSAGE);
        // Same rule as ackReceptionMessage: the priority follows the urgency of the message being
        // read.
        int prio = message.isUrgent() ? PRIOR_MESSAGE_URGENT : PRIOR_MESSAGE;
        return new Trame(0, false, route, ack, prio, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Mission = ACK de reception de l'ordre de mission
     *
     * Topic : mission
     *
     * @param ack
     * @return
     */
    public static Trame ackReceptionMission(TrameAckReceptionMission ack){
        // All four mission and contre-ordre acks share the mission topic and PRIOR_MISSION. Only
        // the typeTrame in the payload header tells them apart.
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(0, false, route, ack, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Mission = ACK de lecture de l'ordre de mission
     *
     * Topic : mission
     *
     * @param ack
     * @return
     */
    public static Trame ackManuelMission(TrameAckManuelMission ack){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(0, false, route, ack, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Mission = ACK de reception du contre-ordre de mission
     *
     * Topic : mission
     *
     * @param ack
     * @return
     */
    public static Trame ackReceptionContreOrdre( TrameAckReceptionContreOrdre ack){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(0, false, route, ack, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Mission = ACK de lecture du contre-ordre de mission
     *
     * Topic : mission
     * @param ack
     * @return
     */
    public static Trame ackManuelContreOrdre( TrameAckManuelContreOrdre ack){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(0, false, route, ack, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Mission = Demande de la course suivante
     *
     * Topic : mission
     *
     * @param tdcs
     * @param time
     * @return
     */
    public static Trame demandeCourseSuivante(TrameDemandeCourseSuivante tdcs, long time){
        // The route uses the caller's time, while timeSend is read from the clock here. The two
        // values can differ.
        String route = makeTopicWithTime(MISSION, time);
        return new Trame(0, false, route, tdcs , PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }
    /**
     * Mission = ACK des pieces manquantes
     *
     * Topic : mission
     *
     * @param pieces
     * @return
     */
    public static Trame ackPiecesManquantes( TrameAckPiecesManquantes pieces){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(0, false, route, pieces, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Connexion = Demande Prochaine Course
     *
     * Topic : connexion
     * @param trame
     * @param time
     * @return
     */
    public static Trame demandeProchaineCourse( TrameDemandeProchaineCourse trame, long time){
        // This uses the connexion topic but keeps PRIOR_MISSION, not PRIOR_CONNEXION.
        String route = makeTopicWithTime(CONNEXION, time);
        return new Trame(0, false, route, trame, PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Topic : connexion
     *
     * Connexion = Prise de Service
     *
     * @param pds
     * @param time heure utilisee dans le topic
     * @return
     */
    public static Trame demandePriseDeService(TramePriseDeService pds, long time){
        // The route time comes from the caller, so the same time can be reused across related
        // connexion frames.
        String route = makeTopicWithTime(CONNEXION, time);
        return new Trame(0,
                false,
                route,
                pds,
                PRIOR_CONNEXION, 0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * GDT = Demande de la position GPS a la prise de service
     *
     * Topic : gdt
     *
     * @param trame
     * @param time
     * @return
     */
    public static Trame demandePositionGPSPriseDeService(TramePositionGPSPriseDeService trame, long time){
        // The GPS position requests at prise and fin de service share the gdt topic and PRIOR_GDT.
        String route = makeTopicWithTime(GDT,time);
        return new Trame(0,
                false,
                route,
                trame,
                PRIOR_GDT, 0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * GDT = Demande de la position GPS a la fin de service
     *
     * Topic : gdt
     * @param trame
     * @param time
     * @return
     */
    public static Trame demandePositionGPSFinDeService( TramePositionGPSFinDeService trame, long time){
        String route = makeTopicWithTime(GDT,time);
        return new Trame(0, false, route, trame,PRIOR_GDT, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Alerte = Connexion hors rayon a la prise ou fin de service
     *
     * Topic : alerte
     *
     * @param trame
     * @param time
     * @return
     */
    public static Trame demandeAlerteConnexionHorsRayonPDSFDS(TrameConnexionHorsRayonPDSFDS trame, long time){
        // This goes on the alerte topic but uses PRIOR_GDT, the same as the gdt frames.
        String route = makeTopicWithTime(ALERTE, time);
        return new Trame(0, false,route,
                trame,PRIOR_GDT, 0, 0, new Date().getTime(), 1);
    }


    /**
     * GDT = Demande de Planning Salarie
     *
     * Topic : gdt
     *
     * @param tdp
     * @param time
     * @return
     */
    public static Trame demandePlanningSalarie(TrameDemandePlanning tdp, long time){

    	String route = makeTopicWithTime(GDT, time);
		return new Trame(0,
				false,
		        route , tdp,
		        PRIOR_GDT, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Topic : connexion
     *
     * Connexion = Fin de Service
     *
     * @param tf
     * @param time heure utilisee dans le topic
     * @return
     */
    public static Trame finDeService(TrameFinDeService tf, long time){
        String route = makeTopicWithTime(CONNEXION, time);
        return new Trame(0,
                false,
                route,
                tf,
                PRIOR_CONNEXION, 0, 0,
                new Date().getTime(),
			    1);
    }


    /**
     * Connexion = demande de connexion
     *
     * Topic : connexion
     *
     * @param tc
     * @param time
     * @return
     */
    public static Trame demandeConnexion(TrameConnexion tc, long time){
        String route = makeTopicWithTime(CONNEXION, time);

        return new Trame(
                0, false, route,
                tc, PRIOR_CONNEXION, 0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * This is a connexion-topic frame whose route time comes from the caller, with
     * PRIOR_CONNEXION.
     */
    public static Trame pointage(TramePointage pointage, long time){
        String route = makeTopicWithTime(CONNEXION, time);

        return new Trame(
                0, false, route,
                pointage, PRIOR_CONNEXION, 0, 0,
                new Date().getTime(),
                1);
    }


    /**
     * initConnexion = Init connexion
     *
     * Topic : connexion
     *
     * @param init
     * @param time
     * @return
     */
    public static Trame initConnexion(TrameInitConnexion init, long time){

		String route = makeTopicWithTime(CONNEXION, time);

        return new Trame(
                0,
                false,
                route,
                init,
                PRIOR_CONNEXION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Telecharger la liste des contacts
     *
     * Topic : connexion
     * @param trame
     * @return
     */
    public static Trame demandeListeContact(TrameListeContacts trame){
        // Unlike the other connexion frames, this one uses the current clock in its route and the
        // lower PRIOR_CONTACT.
        String route = makeTopicWithoutTime(CONNEXION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_CONTACT,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Telecharger les derniers messages
     *
     * Topic : message
     * @param trame
     * @return
     */
    public static Trame demandeListeMessages(TrameListeMessages trame){
        // This uses the message topic but takes PRIOR_CONTACT, not the message priorities.
        String route = makeTopicWithoutTime(MESSAGE);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_CONTACT,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Telecharger Mission
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame demandeListeMission(TrameDemandeListeMission trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Demande liste problemes
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame demandeListeProblemes(TrameDemandeListeProblemes trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Demande liste raison retard
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame demandeListeRaisons(TrameDemandeListeRaison trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Demande liste problematiques salarie
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame demandeListeProblematiquesSalarie( TrameDemandeListeProblematiquesSalarie trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Demande liste RDV
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame demandeListeRDV( TrameDemandeListeRDV trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Demande pieces manquantes
     *
     * Topic : mission
     *
     * @param tdlpm
     * @return
     */
    public static Trame demandeListePiecesManquantes(TrameDemandeListePiecesManquantes tdlpm){
        String route = makeTopicWithoutTime(MISSION);
	        
        return new Trame(
                0,
                false,
                route,
                tdlpm,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Envoi liste pieces manquantes au serveur
     *
     * Topic : mission
     *
     * @param tenlpm
     * @return
     */
    public static Trame EnvoiPiecesManquantesAuSRV( TrameEnvoiListePieceManquante tenlpm){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(
                0,
                false,
                route,
                tenlpm,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Envoi Modification problematiques au serveur
     *
     * Topic : mission
     *
     * @param emp
     * @return
     */
    public static Trame EnvoiModificationProblematiqueAuSRV( TrameEnvoiModificationProblematique emp){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(
                0,
                false,
                route,
                emp,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Mission = Envoi Creation problematique au serveur
     *
     * Topic : mission
     *
     * @param enp
     * @return
     */
    public static Trame EnvoiNouvelleProblematiqueAuSRV( TrameEnvoiNouvelleProblematique enp){
        String route = makeTopicWithoutTime(MISSION);
        return new Trame(
                0,
                false,
                route,
                enp,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi du changement de statut de mission au serveur
     *
     * Topic : mission
     *
     * @param trame
     * @return
     */
    public static Trame envoiStatut(TrameStatutMission trame){
        String route = makeTopicWithoutTime(MISSION);

        // The payload id becomes idAcq, which ties the frame to the ack expected for it.
        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi de la localisation GPS au serveur
     *
     * Topic : gps
     *
     * @param trame
     * @return
     */
    public static Trame envoiLocalisation( TrameLocalisation trame){
        String route = makeTopicWithoutTime(GPS);

        // Location frames use PRIOR_GPS (10).
        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_GPS,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi de passage en zone
     *
     * Topic : connexion
     *
     * @param trame
     * @return
     */
    public static Trame envoiPassagePortail( TramePassagePortail trame){
        String route = makeTopicWithoutTime(CONNEXION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_CONNEXION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Ping du serveur
     *
     * Topic : connexion
     *
     * @param trame
     * @return
     */
    public static Trame envoiPing( TramePing trame){
        String route = makeTopicWithoutTime(CONNEXION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_CONNEXION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Ciblage de la trame
     *
     * Topic : gps
     *
     * @param trame
     * @return
     */
    public static Trame envoiCiblage(TrameCiblage trame){
        // Ciblage frames go on the gps topic with PRIOR_GPS, not on the ciblage base.
        String route = makeTopicWithoutTime(GPS);

        return new Trame(
                0, false, route,
                trame, PRIOR_GPS, 0, 0,
                new Date().getTime(), 1);
    }

    /**
     * Envoi d'un log de tentative de connexion
     *
     * Topic : ressource
     * @param trame
     * @return
     */
    public static Trame envoiLogTentativeConnexion(TrameLogTentativeConnexion trame){
        // This uses the ressource topic with PRIOR_CONNEXION. The payload id is used as idAcq.
        String route = makeTopicWithoutTime(RESSOURCE);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_CONNEXION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi de log mission
     * @param trame
     * @return
     */
    public static Trame envoiLogMission(TrameLogMission trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi du conducteur de la mission
     * @param trame
     * @return
     */
    public static Trame envoiConducteurMission(TrameConducteurMission trame){

        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi du commentaire Mission
     * @param trame
     * @return
     */
    public static Trame envoiCommentaireMission(TrameEnvoiCommentaireMission trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }
    /**
     * Demande de la liste des sous-types de prestation
     * @param trame
     * @return
     */
    public static Trame envoiDemandeListeSousTypePrestation(TrameDemandeListeSousTypePrestation trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi de l'enregistrement d'un bilan
     * @param trame
     * @return
     */
    public static Trame envoiTrameEnregistrementBilan(TrameEnregistrementBilan trame){

        // A bilan frame gets PRIOR_BILAN (5), the lowest value, and uses the payload id as idAcq.
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_BILAN,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }


    /**
     * Envoi d'un accuse reception Pause
     * @param trame
     * @return
     */
    public static Trame envoiTrameAckPause(TrameAckPauseMobileToSRV trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    public static Trame modification_patient(TrameModificationPatient trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * This is the only factory that marks its frame as entrant.
     */
    public static Trame validation_modification(TrameValidationModification trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                true,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    public static Trame annulation(TrameAnnulation trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }


    /**
     *
     * @param trame
     * @return
     */
    public static Trame imagePM(TrameImagePM trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                0, 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi de la signature du patient
     *
     * @param trame
     * @return
     */
    public static Trame envoiSignaturePatient(TrameSignature trame){
        String route = makeTopicWithoutTime(MISSION);

        return new Trame(
                0,
                false,
                route,
                trame,
                PRIOR_MISSION,
                trame.getId(), 0,
                new Date().getTime(),
                1);
    }

    /**
     * Envoi d'un releve KM
     *
     * @param releveKM
     * @return
     */
    public static Trame envoiReleveKM(ReleveKM releveKM) {
        // The ReleveKM bean is wrapped in TrameReleveKM before serialization. What gets sent is
        // the wrapper's fields.
        String topic = makeTopicWithoutTime(MISSION);

        return new Trame(0, false, topic, new TrameReleveKM(releveKM), PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }

    /**
     * Envoi du prochain RDV
     *
     * @param prochainRDV
     * @return
     */
    public static Trame envoiProchainRDV(ProchainRDV prochainRDV) {
        // The ProchainRDV bean is wrapped in TrameProchainRDV before serialization.
        String topic = makeTopicWithoutTime(MISSION);

        return new Trame(0, false, topic, new TrameProchainRDV(prochainRDV), PRIOR_MISSION, 0, 0, new Date().getTime(), 1);
    }


    public long getIdTrame(){
        return idTrame;
    }

    public boolean isEntrant() {
        return entrant;
    }

    public String getRoute(){
        return route;
    }

    public String getJson(){
        return this.json;
    }

    public int getPriority(){
        return this.priority;
    }

    public long getIdAcq(){
        return this.idAcq;
    }

    public long getTimeOutAcq(){
        return this.timeOutAcq;
    }


    /**
     * The ack timeout, send time and send count are the only fields that can change after
     * construction.
     */
    public void setTimeOutAcq(long timeOutAcq) {
        this.timeOutAcq = timeOutAcq;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public int getSendCount() {
        return this.sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    /**
     * Conversion entre DateTime et sa representation json
     */
    private static class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
        @Override
        public JsonElement serialize(DateTime time, Type type,
                                     JsonSerializationContext context) {

            // Joda's toString writes ISO 8601 with the zone offset of the value.
            return new JsonPrimitive(time.toString());

        }

        @Override
        public DateTime deserialize(JsonElement element, Type type,
                                    JsonDeserializationContext context) throws JsonParseException {

            try{
                // The parsed value is moved to UTC. Text that Joda cannot parse gives null, not an
                // exception, so callers get a null field.
                return new DateTime(element.getAsString()).withZone(DateTimeZone.UTC);
            }
            catch (IllegalArgumentException ex){
                return null;
            }
        }

    }

}
