/*
 * Holds one transport mission as the app sees it: the patient, the pickup and drop-off places, the
 * planned and real timestamps, the mobile status with its Horizon status, per-step GPS flags,
 * alert times and attached records. The two long constructors take scalar values and load the
 * linked patient, vehicle, requirements, reason, companions and simultaneous patients from
 * MyDataBase, while the all-fields constructor copies ready objects without touching the database.
 * Status moves forward through changeStatut, which stamps the real time for the step and derives
 * statutHorizon through Statut.PDAToHorizon. getNextStatut and prochainStatutHorizon read the
 * "parametre" shared preferences to skip optional steps. isTimeModified and isOtherInfoModified
 * compare two instances field by field, and getTypeIcone picks a drawable from a course type and a
 * status.
 */
package com.lornevel.neithweb.beans;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.R;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.tools.GestionDate;

import java.util.Objects;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public class Mission {

	/**
	 * Course-type codes stored in typeCourse; getTypeIcone switches on them and
	 * getTypeCourseString maps the same numbers to labels.
	 */
	public class  TypeCourse {

		/**
		 * Values are 10, 20, 30 and 40; getTypeCourseString turns 10 into "Retour série" and 40
		 * into "Aller série", matching these names.
		 */
		public final static int RETOUR_SERIE = 10;
		public final static int RETOUR_SIMPLE = 20;
		public final static int ALLER_SIMPLE = 30;
		public final static int ALLER_SERIE = 40;
	}

	/**
	 * Boxed, so it can hold null when the all-fields constructor receives a null Boolean; the
	 * other constructors pass a primitive, which is autoboxed to a non-null value.
	 */
	@Nullable
	private Boolean hasPJOnPrescription=false;
	
	/**
	 * Patient record either loaded from the database by idPatient or, in the short constructor,
	 * built from the id alone.
	 */
	private Patient clientMobile;
	private ArrayList<Exigence> exigences;
	private VehiculeSanitaire vehicule;
	private long idExpediteur;
	private Adresse lieuDepart;
	private Adresse lieuArrivee;
	/**
	 * Planned timestamps; toSpeech and formatDhToDateFormat read them and dereference the object
	 * without a null check.
	 */
	private DateHeureMission dhTheorique;
	/**
	 * Real timestamps; changeStatut writes into this object, so it must be set before any status
	 * change.
	 */
	private DateHeureMission dhReelle;
	private String raison;
	private long idRaison;
	/**
	 * Expected to be one of the TypeCourse codes; other values make getTypeCourseString return ""
	 * and getTypeIcone return the question-mark icon.
	 */
	private int typeCourse;
	private String typeTransport;
	/**
	 * Mobile status code (10 to 90 in the status methods, 100 in getTypeIcone); statutHorizon
	 * beside it is the matching Horizon code, recomputed by changeStatut but set directly by
	 * setStatut and setStatutHorizon.
	 */
	private int statut;
	private int statutHorizon;
	private boolean urgent;
	private RaisonTransport raisonTransport;
	private List<String> nomsAccompagnant;
	private List<SimultaneMobile> patientsSimultanes;
	/**
	 * Key used by the constructors to load requirements and simultaneous patients.
	 */
	private long idHorizon;
	private long idPatient;
	private long id;
	private String km_mission;
	private boolean Annuler;
	private String motif_annulation;
	private String commentaire;
	private int idPartDepart;
	private int idPartArrivee;
	private boolean annulationEnAttente;
	/**
	 * Unlike km_mission, whose getter turns null into the text "null", this value is returned as
	 * stored and can be null.
	 */
	private String km;
	private String dureeMinutes;
	/**
	 * Stays null unless a constructor or setInfoMissionInverse supplies one; checkInverseIsNull
	 * dereferences it.
	 */
	private InfoMissionInverse infoMissionInverse = null;
	/**
	 * The three states of every GPS step flag below: 0 for not reached or unknown, 1 the first
	 * time the step is reached, 2 once it has been passed.
	 */
	public static final int NON_ATTEINT_OR_NULL = 0 ;
	public static final int GPS_PREMIERE_FOIS = 1 ;
	public static final int GPS_DEPASSE = 2 ;
	/**
	 * One flag per step; isPremierStatut maps statuses 30, 40, 50, 70, 80 and 90 to these six
	 * fields in that order.
	 */
	private int missionDebutee = NON_ATTEINT_OR_NULL;
	private int gpsArrZoneAtteint = NON_ATTEINT_OR_NULL;
	private int gpsPecAtteint = NON_ATTEINT_OR_NULL;
	private int gpsArrDestAtteint = NON_ATTEINT_OR_NULL; 
	private int gpsDeposeAtteint = NON_ATTEINT_OR_NULL; 
	private int gpsTerminerAtteint = NON_ATTEINT_OR_NULL; 
	private boolean geofencingAuto = false;

	/**
	 * -1 when built by the no-argument constructor.
	 */
	private int prestationId;

	private Evaluation evaluation;

	private boolean signatureFait;
	private boolean avancementSansSignature;
	private ArrayList<PiecesManquantes> piecesManquantes;
	/**
	 * Set only by the all-fields constructor and the setters; the two long constructors leave them
	 * false.
	 */
	private boolean piecesManquantesClient, piecesManquantesMission, piecesManquantesSoignant;

	@Nullable
	private List<PieceJointePrescriptionTransport> piecesJointesPrescriptionTransport;

	private SousTypePrestation sousTypePrestationMobile;

	/**
	 * Alert end times kept as plain text; nothing in this class parses or compares them.
	 */
	private String heureFinPremiereAlerteArriveeSurZone;
	private String heureFinPremiereAlerteArriveeDestination;
	private String heureFinPremiereAlerteTerminer;
	private String heureFinPremiereAlerteArriveeDepose;

	private String heureDeposeReelle;
	private String heureFinPremiereAlertePEC;

	private Boolean firstSound = false;

	/**
	 * Filled only by the all-fields constructor and the setters, so missions built by the other
	 * constructors start with null lists.
	 */
	private List<Problematique> listeProblematiquesMission, listeProblematiquesVehicule, listeProblematiquesChauffeur, listeProblematiquesPatient;
	
	private List<Marqueur> listeMarquerMission;

	/**
	 * Boxed so it can be null; the long constructor with alert data and setPremiereAlerteInStatut
	 * set it from an int, the other two argument constructors leave it null.
	 */
	private Integer premiereAlerteInStatut;

	private Boolean firstTimeAlerte = false;

	private Boolean firstTimeAlerteConducteur = false;

	/**
	 * Last latitude, longitude and speed recorded for the drop-off step; null until set, so
	 * callers must check before unboxing.
	 */
	private Double lastPositionAtitudeDepose, lastPositionLongitudeDepose, speedDepose;
	private boolean avancerDeposerAuto3PositionDansRayon;

	/**
	 * Same trio for the pickup step, with the same null rule.
	 */
	private Double lastPositionAtitudePec, lastPositionLongitudePec, speedPec;
	private boolean avancerPECAuto3PositionDansRayon;

	private boolean modeEquipier;

	private boolean refusSimultane;

	/**
	 * Text tags for typeHoraireExigence; this class only stores that field and compares it as text
	 * in isOtherInfoModified.
	 */
	public static final String TYPE_HORAIRE_EXIGENCE_DEBUT = "engagement_debut";
	public static final String TYPE_HORAIRE_EXIGENCE_FIN = "engagement_fin";

	/**
	 * Stored as strings and compared with null treated as ""; the first long constructor sets all
	 * three to null.
	 */
	private String dhEngagementDebut;
	private String dhEngagementFin;
	private String typeHoraireExigence;
	
	/**
	 * Only the all-fields constructor and setDernierVehiculeCompteur set this.
	 */
	private VehiculeCompteur dernierVehiculeCompteur;
	

	/**
	 * Builds a lightweight mission from ids: the patient and vehicle are new objects carrying only
	 * their id, and the idPatient field itself is not assigned, so it stays 0 while the id lives
	 * in clientMobile.
	 */
	public Mission(long id, long idHorizon, long idPatient, long idVehicule, ArrayList<Exigence> exigences) {
		super();
		this.id = id;
		this.idHorizon = idHorizon;
		this.clientMobile = new Patient(idPatient);

		this.exigences = exigences;
		this.vehicule = new VehiculeSanitaire(idVehicule);
	}


	/**
	 * Loads the linked records from MyDataBase using NeithWeb's current context, so it needs that
	 * context to be available; fields it does not receive, such as infoMissionInverse,
	 * premiereAlerteInStatut and the alert times, keep their defaults, and modeEquipier and the
	 * engagement fields are forced to false and null.
	 */
	public Mission(long id, long idHorizon, long idExpediteur, Adresse debut, Adresse arrivee,
				   DateHeureMission dhTheorique, DateHeureMission dhReelle,
				   String raison, int typeCourse, String typeTransport,
				   int statut, boolean urgent, long idPatient,
				   String km_mission, String commentaire, int statutHorizon, long idVehicule, int prestationId,
				   int idPartDepart, int idPartArrivee, boolean annulationEnAttente, String km, String dureeMinutes, int missionDebutee, int gpsArrZoneAtteint,
				   int gpsPecAtteint,
				   int gpsArrDestAtteint,
				   int gpsDeposeAtteint,
				   int gpsTerminerAtteint,
				   Evaluation evaluation,
				   boolean hasPJOnPrescription,
				   long idRaison,
				   boolean refusSimultane) {

		this.id = id;
		this.idHorizon = idHorizon;
		this.idExpediteur = idExpediteur;
		this.prestationId = prestationId;
		this.lieuDepart = debut;
		this.lieuArrivee = arrivee;
		this.dhTheorique = dhTheorique;
		this.dhReelle = dhReelle;
		this.raison = raison;
		this.idRaison = idRaison;
		this.typeCourse = typeCourse;
		this.typeTransport = typeTransport;
		this.statut = statut;
		this.statutHorizon = statutHorizon;
		this.urgent = urgent;
		// Requirements and simultaneous patients are keyed by idHorizon, the reason by idRaison,
		// the patient by idPatient, and companions by both idPatient and the local id, each
		// through its own getInstance call.
		this.exigences = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).MissionExigence().getExigences(idHorizon);

		this.raisonTransport = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).RaisonTransport().getRaisonTransport(idRaison);

		this.clientMobile = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Patient().getPatient(idPatient);

		this.nomsAccompagnant = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Accompagnant().getAccompagnantsListeNom(idPatient, id);

		this.patientsSimultanes = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Simultane().getSimultanesListe(idHorizon);
		this.km_mission = km_mission;
		this.commentaire = commentaire;
		// The vehicle is looked up by its Horizon id, so idVehicule must be that id and not a
		// local row id.
		this.vehicule = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).VehiculeSanitaire().getVehiculeSanitaireByIdHorizon(idVehicule);

		this.idPartDepart = idPartDepart;
		this.idPartArrivee = idPartArrivee;
		this.annulationEnAttente = annulationEnAttente;
		this.km = km;
		this.dureeMinutes = dureeMinutes;
		this.missionDebutee = missionDebutee;
		this.evaluation = evaluation;
		this.gpsArrZoneAtteint = gpsArrZoneAtteint;
		this.gpsPecAtteint = gpsPecAtteint;
		this.gpsArrDestAtteint = gpsArrDestAtteint;
		this.gpsDeposeAtteint = gpsDeposeAtteint;
		this.gpsTerminerAtteint = gpsTerminerAtteint;
		this.hasPJOnPrescription = hasPJOnPrescription;
		this.idPatient = idPatient;
		this.modeEquipier=false;
		this.refusSimultane = refusSimultane;
		this.dhEngagementDebut=null;
		this.dhEngagementFin=null;
		this.typeHoraireExigence=null;

	}


	
	/**
	 * Same database loading as the previous constructor, plus the alert, signature, geofencing and
	 * last-position state; cancellation data, missing pieces, problem lists, markers, attachments
	 * and the last meter reading are not taken and stay null or false.
	 */
	public Mission(long id, long idHorizon, long idExpediteur, Adresse debut, Adresse arrivee,
			DateHeureMission dhTheorique, DateHeureMission dhReelle,
			String raison, int typeCourse, String typeTransport,
			int statut, boolean urgent, long idPatient,
			String km_mission, String commentaire, int statutHorizon, long idVehicule, int prestationId,
			int idPartDepart, int idPartArrivee, boolean annulationEnAttente, String km, String dureeMinutes, int missionDebutee, int gpsArrZoneAtteint,
			int gpsPecAtteint,
			int gpsArrDestAtteint,
			int gpsDeposeAtteint,
			int gpsTerminerAtteint,
			InfoMissionInverse infoMissionInverse, Evaluation evaluation, int premiereAlerteInStatut, boolean signatureFait,
			String heureFinPremiereAlerteArriveeSurZone,
			String heureFinPremiereAlertePEC,
			String heureFinPremiereAlerteArriveeDestination,
			String heureFinPremiereAlerteArriveeDepose,
			String heureFinPremiereAlerteTerminer,
			boolean hasPJOnPrescription,
			String heureDeposeReelle,
			boolean firstSound,
			SousTypePrestation sousTypePrestationMobile,
			boolean avancementSansSignature,
			boolean geofencingAuto,
			Double lastPositionAtitudeDepose, Double lastPositionLongitudeDepose, Double speedDepose, boolean avancerDeposerAuto3PositionDansRayon,
			Double lastPositionAtitudePec, Double lastPositionLongitudePec, Double speedPec, boolean avancerPECAuto3PositionDansRayon,
			boolean firstTimeAlerte,
			boolean firstTimeAlerteConducteur,
			long idRaison,
			boolean modeEquipier,
			boolean refusSimultane,
			String dhEngagementDebut,
			String dhEngagementFin,
			String typeHoraireExigence) {

		this.id = id;
		this.idHorizon = idHorizon;
		this.idExpediteur = idExpediteur;
		this.prestationId = prestationId;
		this.lieuDepart = debut;
		this.lieuArrivee = arrivee;
		this.dhTheorique = dhTheorique;
		this.dhReelle = dhReelle;
		this.raison = raison;
		this.idRaison = idRaison;
		this.typeCourse = typeCourse;
		this.typeTransport = typeTransport;
		this.statut = statut;
		this.statutHorizon = statutHorizon;
		this.urgent = urgent;
		this.exigences = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).MissionExigence().getExigences(idHorizon);

		this.clientMobile = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Patient().getPatient(idPatient);

		this.raisonTransport = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).RaisonTransport().getRaisonTransport(idRaison);

		this.nomsAccompagnant = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Accompagnant().getAccompagnantsListeNom(idPatient, id);

		this.patientsSimultanes = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).Simultane().getSimultanesListe(idHorizon);
		this.km_mission = km_mission;
		this.commentaire = commentaire;
		this.vehicule = MyDataBase.getInstance(NeithWeb.getInstance().currentContext()).VehiculeSanitaire().getVehiculeSanitaireByIdHorizon(idVehicule);

		this.idPartDepart = idPartDepart;
		this.idPartArrivee = idPartArrivee;
		this.annulationEnAttente = annulationEnAttente;
		this.km = km;
		this.dureeMinutes = dureeMinutes;
		this.infoMissionInverse = infoMissionInverse;
		this.missionDebutee = missionDebutee;
		this.evaluation = evaluation;
		this.hasPJOnPrescription = hasPJOnPrescription;


		this.gpsArrZoneAtteint = gpsArrZoneAtteint;
		this.sousTypePrestationMobile = sousTypePrestationMobile;
		this.gpsPecAtteint = gpsPecAtteint;
		this.gpsArrDestAtteint = gpsArrDestAtteint;
		this.gpsDeposeAtteint = gpsDeposeAtteint;
		this.gpsTerminerAtteint = gpsTerminerAtteint;
		this.premiereAlerteInStatut = premiereAlerteInStatut;
		this.signatureFait = signatureFait;
		this.avancementSansSignature = avancementSansSignature;
		this.geofencingAuto = geofencingAuto;
		this.heureFinPremiereAlerteArriveeSurZone = heureFinPremiereAlerteArriveeSurZone;
		this.heureFinPremiereAlerteArriveeDestination = heureFinPremiereAlerteArriveeDestination;
		this.heureFinPremiereAlerteTerminer = heureFinPremiereAlerteTerminer;
		this.heureFinPremiereAlerteArriveeDepose = heureFinPremiereAlerteArriveeDepose;

		this.heureDeposeReelle = heureDeposeReelle;
		this.heureFinPremiereAlertePEC = heureFinPremiereAlertePEC;
		this.firstSound = firstSound;
		this.firstTimeAlerte = firstTimeAlerte;
		this.lastPositionAtitudeDepose = lastPositionAtitudeDepose;
		this.lastPositionLongitudeDepose = lastPositionLongitudeDepose;
		this.speedDepose = speedDepose;
		this.avancerDeposerAuto3PositionDansRayon = avancerDeposerAuto3PositionDansRayon;
		this.lastPositionAtitudePec = lastPositionAtitudePec;
		this.lastPositionLongitudePec = lastPositionLongitudePec;
		this.speedPec = speedPec;
		this.avancerPECAuto3PositionDansRayon = avancerPECAuto3PositionDansRayon;
		this.firstTimeAlerteConducteur = firstTimeAlerteConducteur;

		this.modeEquipier=modeEquipier;
		this.refusSimultane=refusSimultane;
		this.dhEngagementDebut=dhEngagementDebut;
		this.dhEngagementFin=dhEngagementFin;
		this.typeHoraireExigence=typeHoraireExigence;

	}


	/**
	 * Marks the four ids with -1 as "not set"; every object field is null, so dhTheorique and
	 * dhReelle must be assigned before calling toSpeech or changeStatut.
	 */
	public Mission() {
		super();
		this.id = -1;
		this.idHorizon = -1;
		this.idPatient = -1;
		this.prestationId = -1;
	}

	/**
	 * Copies every field as given and performs no database access, so it works without an app
	 * context; it is the only constructor that sets Annuler, motif_annulation, the missing pieces,
	 * problem lists, markers, attachments and dernierVehiculeCompteur.
	 */
	public Mission(Patient clientMobile, Adresse lieuDepart, Adresse lieuArrivee, List<SimultaneMobile> patientsSimultanes, List<String> nomsAccompagnant, Boolean hasPJOnPrescription, List<PieceJointePrescriptionTransport> piecesJointesPrescriptionTransport, long idHorizon, long idExpediteur, @NonNull DateHeureMission dhTheorique, @NonNull DateHeureMission dhReelle,@NonNull String raison, long idRaison, RaisonTransport raisonTransport, @NonNull int typeCourse, @NonNull String typeTransport, int statut, boolean urgent, String commentaire, long idPatient, @NonNull String km_mission, @NonNull String km, @NonNull String dureeMinutes, @NonNull ArrayList<PiecesManquantes> piecesManquantes, int prestationId, @NonNull ArrayList<Exigence> exigences, @NonNull Evaluation evaluation, @NonNull int idPartDepart, @NonNull int idPartArrivee, long id, int statutHorizon, VehiculeSanitaire vehicule, List<Problematique> listeProblematiquesMission, List<Problematique> listeProblematiquesVehicule, List<Problematique> listeProblematiquesChauffeur, List<Problematique> listeProblematiquesPatient, List<Marqueur> listeMarquerMission, boolean piecesManquantesClient, boolean piecesManquantesMission, boolean piecesManquantesSoignant, boolean annuler, String motif_annulation, boolean annulationEnAttente, @NonNull InfoMissionInverse infoMissionInverse, int missionDebutee, int gpsArrZoneAtteint, int gpsPecAtteint, int gpsArrDestAtteint, int gpsDeposeAtteint, int gpsTerminerAtteint, boolean signatureFait, boolean avancementSansSignature, boolean geofencingAuto, SousTypePrestation sousTypePrestationMobile, String heureFinPremiereAlerteArriveeSurZone, String heureFinPremiereAlertePEC, String heureFinPremiereAlerteArriveeDepose, String heureFinPremiereAlerteArriveeDestination, String heureFinPremiereAlerteTerminer, Integer premiereAlerteInStatut, String heureDeposeReelle, Boolean firstSound, Boolean firstTimeAlerte, Boolean firstTimeAlerteConducteur, Double lastPositionAtitudeDepose, Double lastPositionLongitudeDepose, Double speedDepose, boolean avancerDeposerAuto3PositionDansRayon, Double lastPositionAtitudePec, Double lastPositionLongitudePec, Double speedPec, boolean avancerPECAuto3PositionDansRayon, boolean modeEquipier, boolean refusSimultane, String dhEngagementDebut, String dhEngagementFin, String typeHoraireExigence, VehiculeCompteur dernierVehiculeCompteur) {
		super();


		this.clientMobile = clientMobile;
		this.lieuDepart = lieuDepart;
		this.lieuArrivee = lieuArrivee;
		this.patientsSimultanes = patientsSimultanes;
		this.nomsAccompagnant = nomsAccompagnant;
		this.hasPJOnPrescription = hasPJOnPrescription;
		this.piecesJointesPrescriptionTransport = piecesJointesPrescriptionTransport;
		this.idHorizon = idHorizon;
		this.idExpediteur = idExpediteur;
		this.dhTheorique = dhTheorique;
		this.dhReelle = dhReelle;
		this.raison = raison;
		this.idRaison = idRaison;
		this.raisonTransport = raisonTransport;
		this.typeCourse = typeCourse;
		this.typeTransport = typeTransport;
		this.statut = statut;
		this.urgent = urgent;
		this.commentaire = commentaire;
		this.idPatient = idPatient;
		this.km_mission = km_mission;
		this.km = km;
		this.dureeMinutes = dureeMinutes;
		this.piecesManquantes = piecesManquantes;
		this.prestationId = prestationId;
		this.exigences = exigences;
		this.evaluation = evaluation;
		this.idPartDepart = idPartDepart;
		this.idPartArrivee = idPartArrivee;
		this.id = id;
		this.statutHorizon = statutHorizon;
		this.vehicule = vehicule;
		this.listeProblematiquesMission = listeProblematiquesMission;
		this.listeProblematiquesVehicule = listeProblematiquesVehicule;
		this.listeProblematiquesChauffeur = listeProblematiquesChauffeur;
		this.listeProblematiquesPatient = listeProblematiquesPatient;
		this.listeMarquerMission = listeMarquerMission;
		this.piecesManquantesClient = piecesManquantesClient;
		this.piecesManquantesMission = piecesManquantesMission;
		this.piecesManquantesSoignant = piecesManquantesSoignant;
		this.Annuler = annuler;
		this.motif_annulation = motif_annulation;
		this.annulationEnAttente = annulationEnAttente;
		this.infoMissionInverse = infoMissionInverse;
		this.missionDebutee = missionDebutee;
		this.gpsArrZoneAtteint = gpsArrZoneAtteint;
		this.gpsPecAtteint = gpsPecAtteint;
		this.gpsArrDestAtteint = gpsArrDestAtteint;
		this.gpsDeposeAtteint = gpsDeposeAtteint;
		this.gpsTerminerAtteint = gpsTerminerAtteint;
		this.signatureFait = signatureFait;
		this.avancementSansSignature = avancementSansSignature;
		this.geofencingAuto = geofencingAuto;
		this.sousTypePrestationMobile = sousTypePrestationMobile;
		this.heureFinPremiereAlerteArriveeSurZone = heureFinPremiereAlerteArriveeSurZone;
		this.heureFinPremiereAlertePEC = heureFinPremiereAlertePEC;
		this.heureFinPremiereAlerteArriveeDepose = heureFinPremiereAlerteArriveeDepose;
		this.heureFinPremiereAlerteArriveeDestination = heureFinPremiereAlerteArriveeDestination;
		this.heureFinPremiereAlerteTerminer = heureFinPremiereAlerteTerminer;
		this.premiereAlerteInStatut = premiereAlerteInStatut;
		this.heureDeposeReelle = heureDeposeReelle;
		this.firstSound = firstSound;
		this.firstTimeAlerte = firstTimeAlerte;
		this.firstTimeAlerteConducteur= firstTimeAlerteConducteur;
		this.lastPositionAtitudeDepose = lastPositionAtitudeDepose;
		this.lastPositionLongitudeDepose = lastPositionLongitudeDepose;
		this.speedDepose = speedDepose;
		this.avancerDeposerAuto3PositionDansRayon = avancerDeposerAuto3PositionDansRayon;
		this.lastPositionAtitudePec = lastPositionAtitudePec;
		this.lastPositionLongitudePec = lastPositionLongitudePec;
		this.speedPec = speedPec;
		this.avancerPECAuto3PositionDansRayon = avancerPECAuto3PositionDansRayon;

		this.modeEquipier = modeEquipier;
		this.refusSimultane = refusSimultane;
		this.dhEngagementDebut=dhEngagementDebut;
		this.dhEngagementFin=dhEngagementFin;
		this.typeHoraireExigence=typeHoraireExigence;
		this.dernierVehiculeCompteur=dernierVehiculeCompteur;

	}

	/**
	 * Returns true as soon as either timestamp object differs; Objects.equals treats two nulls as
	 * equal and delegates to DateHeureMission.equals otherwise.
	 */
	public boolean isTimeModified(Mission mission) {

		if(!Objects.equals(this.dhTheorique, mission.dhTheorique)) return true;

		if(!Objects.equals(this.dhReelle, mission.dhReelle)) return true;

		return false;
	}

	/**
	 * Compares the descriptive fields of two missions and stops at the first difference; text
	 * fields go through defaultString, so null and "" count as equal, for example raison null
	 * against "" gives no change.
	 */
	public boolean isOtherInfoModified(Mission m2) {

		if(!Objects.equals(this.clientMobile, m2.clientMobile)) return true;

		if(!Objects.equals(this.lieuDepart, m2.lieuDepart)) return true;

		if(!Objects.equals(this.lieuArrivee, m2.lieuArrivee)) return true;

		if(!StringUtils.defaultString(this.raison).equals(StringUtils.defaultString(m2.raison))) return true;

		// Both ints are boxed, so this is a plain value comparison.
		if(!Objects.equals(this.typeCourse, m2.typeCourse)) return true;

		if(!StringUtils.defaultString(this.typeTransport).equals(StringUtils.defaultString(m2.typeTransport))) return true;

		// Status differences count only when both sides are above 20: 20 against 30 is ignored, 30
		// against 40 reports a change.
		if(this.statut > 20 && m2.statut > 20 && !Objects.equals(this.statut, m2.statut)) return true;

		if(!Objects.equals(this.urgent, m2.urgent)) return true;

		if(!StringUtils.defaultString(this.commentaire).equals(StringUtils.defaultString(m2.commentaire))) return true;

		if(!Objects.equals(this.vehicule, m2.vehicule)) return true;

		if(!StringUtils.defaultString(this.km).equals(StringUtils.defaultString(m2.km))) return true;

		if(!Objects.equals(this.statutHorizon, m2.statutHorizon)) return true;

		if(!StringUtils.defaultString(this.motif_annulation).equals(StringUtils.defaultString(m2.motif_annulation))) return true;


		// Fields such as km_mission, dureeMinutes, Annuler, the GPS flags and the timestamps are
		// not part of this comparison; timestamps are handled by isTimeModified.
		if(!Objects.equals(this.refusSimultane, m2.refusSimultane)) return true;

		if(!StringUtils.defaultString(this.dhEngagementDebut).equals(StringUtils.defaultString(m2.dhEngagementDebut))) return true;

		if(!StringUtils.defaultString(this.dhEngagementFin).equals(StringUtils.defaultString(m2.dhEngagementFin))) return true;

		if(!StringUtils.defaultString(this.typeHoraireExigence).equals(StringUtils.defaultString(m2.typeHoraireExigence))) return true;

		return false;

	}

	public ArrayList<Exigence> getExigences() {
		return exigences;
	}

	public void setExigences(ArrayList<Exigence> exigences) {
		this.exigences = exigences;
	}

	public Patient getClientMobile() {
		return clientMobile;
	}

	public void setClientMobile(Patient clientMobile) {
		this.clientMobile = clientMobile;
	}

	public Adresse getLieuDepart() {
		return lieuDepart;
	}

	public void setLieuDepart(Adresse lieuDepart) {
		this.lieuDepart = lieuDepart;
	}

	public Adresse getLieuArrivee() {
		return lieuArrivee;
	}

	public void setLieuArrivee(Adresse lieuArrivee) {
		this.lieuArrivee = lieuArrivee;
	}

	public void setInfoMissionInverse(InfoMissionInverse infoMissionInverse) {
		this.infoMissionInverse = infoMissionInverse;
	}

	public List<String> getNomsAccompagnant() {
		return nomsAccompagnant;
	}

	public void setNomsAccompagnant(List<String> nomsAccompagnant) {
		this.nomsAccompagnant = nomsAccompagnant;
	}

	public String getHeureDeposeReelle() {
		return heureDeposeReelle;
	}

	public void setHeureDeposeReelle(String heureDeposeReelle) {
		this.heureDeposeReelle = heureDeposeReelle;
	}

	/**
	 * The int field is boxed before the call, so it is never null and the stored state (0, 1 or 2)
	 * comes back unchanged; the five GPS getters below work the same way.
	 */
	public int isMissionDebutee() {
		return Objects.requireNonNullElse(missionDebutee,0);
	}

	public int isGpsArrZoneAtteint() {
		return Objects.requireNonNullElse(gpsArrZoneAtteint,0);
	}

	public int isGpsPecAtteint() {
		return Objects.requireNonNullElse(gpsPecAtteint,0);
	}

	public int isGpsArrDestAtteint() {
		return Objects.requireNonNullElse(gpsArrDestAtteint,0);
	}

	public int isGpsDeposeAtteint() {
		return Objects.requireNonNullElse(gpsDeposeAtteint,0);
	}

	public int isGpsTerminerAtteint() {
		return Objects.requireNonNullElse(gpsTerminerAtteint,0);
	}

	public Double getLastPositionAtitudeDepose() {
		return lastPositionAtitudeDepose;
	}

	public void setLastPositionAtitudeDepose(Double lastPositionAtitudeDepose) {
		this.lastPositionAtitudeDepose = lastPositionAtitudeDepose;
	}

	public Double getLastPositionLongitudeDepose() {
		return lastPositionLongitudeDepose;
	}

	public void setLastPositionLongitudeDepose(Double lastPositionLongitudeDepose) {
		this.lastPositionLongitudeDepose = lastPositionLongitudeDepose;
	}

	public Double getSpeedDepose() {
		return speedDepose;
	}

	public void setSpeedDepose(Double speedDepose) {
		this.speedDepose = speedDepose;
	}

	public boolean isAvancerDeposerAuto3PositionDansRayon() {
		return avancerDeposerAuto3PositionDansRayon;
	}

	public void setAvancerDeposerAuto3PositionDansRayon(boolean avancerDeposerAuto3PositionDansRayon) {
		this.avancerDeposerAuto3PositionDansRayon = avancerDeposerAuto3PositionDansRayon;
	}

	public Double getLastPositionAtitudePec() {
		return lastPositionAtitudePec;
	}

	public void setLastPositionAtitudePec(Double lastPositionAtitudePec) {
		this.lastPositionAtitudePec = lastPositionAtitudePec;
	}

	public Double getLastPositionLongitudePec() {
		return lastPositionLongitudePec;
	}

	public void setLastPositionLongitudePec(Double lastPositionLongitudePec) {
		this.lastPositionLongitudePec = lastPositionLongitudePec;
	}

	public Double getSpeedPec() {
		return speedPec;
	}

	public void setSpeedPec(Double speedPec) {
		this.speedPec = speedPec;
	}

	public boolean isAvancerPECAuto3PositionDansRayon() {
		return avancerPECAuto3PositionDansRayon;
	}

	public void setAvancerPECAuto3PositionDansRayon(boolean avancerPECAuto3PositionDansRayon) {
		this.avancerPECAuto3PositionDansRayon = avancerPECAuto3PositionDansRayon;
	}

	/**
	 * The only setter among the six step flags; the others change only through constructors.
	 */
	public void setGpsTerminerAtteint(int gpsTerminerAtteint) {
		this.gpsTerminerAtteint = gpsTerminerAtteint;
	}

	/**
	 * Builds a French sentence for text-to-speech: pickup place and planned pickup time, then
	 * drop-off place and planned drop-off time, each part followed by punctuation so the speech
	 * pauses.
	 */
	public String toSpeech() {
		String text = "Prise en charge à ";

		// A null address adds nothing, leaving "Prise en charge à  ; " in the text.
		text += lieuDepart!=null?lieuDepart.formatSpeak():"";
		text += " ; ";
		// A null time adds nothing, an empty one passes null to GestionDate.smartSpeak, and any
		// other text is parsed by Joda's DateTime constructor, which throws
		// IllegalArgumentException on a non-ISO string.
		text += dhTheorique.getDh_pec() != null ? GestionDate.smartSpeak(!dhTheorique.getDh_pec().equals("")?new DateTime(dhTheorique.getDh_pec()):null) : "";
		text += ". ";

		text += "Lieu de dépose à ";
		text += lieuArrivee!=null?lieuArrivee.formatSpeak():"";
		text += " ; ";
		text += dhTheorique.getDh_depose() != null ? GestionDate.smartSpeak(!dhTheorique.getDh_depose().equals("")?new DateTime(dhTheorique.getDh_depose()):null) : "";
		text += ". ";

		return text;
	}

	/**
	 * Works only on its arguments, not on the mission's fields, and returns a speech key padded
	 * with underscores to 15 characters; the two flags choose the "En" variant for 30 and 50, and
	 * any other code gives "".
	 */
	public String nextStatutSpeech(int statut, boolean pecEnCours, boolean deposeEnCours){
		switch(statut){
			case 10:
				return "geo_debuter____";
			case 20:
				return "geo_arr_zone___";
			case 30:
				return pecEnCours ? "geo_pec_En_____" : "geo_pec________";
			case 40:
				return "geo_arr_dest___";
			case 50:
				return deposeEnCours ? "geo_depose_En__" : "geo_depose_____";
			case 60:
				return "geo_terminee___";
			default:{
				return "";
			}
		}
	}

	/**
	 * Writes the time as Joda's ISO text into the real-timestamp slot for the step, then updates
	 * both status codes; for example changeStatut(50, t) fills dh_pec and sets statut to 50.
	 */
	public void changeStatut(int statut, DateTime time) {
		switch(statut) {
			case 10: {
				dhReelle.setDh_reception(time.toString());
				break;
			}
			case 20: {
				dhReelle.setDh_acquittement(time.toString());
				break;
			}
			case 30: {
				dhReelle.setDh_debut(time.toString());
				break;
			}
			case 40: {
				dhReelle.setDh_arrive_zone(time.toString());
				break;
			}
			case 50: {
				dhReelle.setDh_pec(time.toString());
				break;
			}
			// Status 60 stamps both the zone departure and the destination arrival with the same
			// time.
			case 60: {
				dhReelle.setDh_depart_zone(time.toString());
				dhReelle.setDh_arrive_destination(time.toString());
				break;
			}
			case 70: {
				dhReelle.setDh_arrive_destination(time.toString());
				break;
			}
			case 80: {
				dhReelle.setDh_depose(time.toString());
				break;
			}
			case 90: {
				dhReelle.setDh_fin(time.toString());
				break;
			}
		}
		// Unknown codes write no timestamp but still reach these lines, so the status changes
		// anyway; statutHorizon is always derived from the new code here, replacing any value set
		// through setStatutHorizon.
		this.statut = statut;
		this.statutHorizon = Statut.PDAToHorizon(statut);
	}

	/**
	 * Walks the ordered mobile steps and returns the first one above the current statut that is
	 * enabled; each preference defaults to true when absent, and 0 means no step is left.
	 */
	public int getNextStatut(Context context) {

		SharedPreferences preferenceConfig = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		boolean statutAcquittement = preferenceConfig.getBoolean("parametres_statut_acquittement", true);
		boolean statutArriveeSurZone = preferenceConfig.getBoolean("parametres_statut_arrivee_sur_zone", true);
		boolean statutDepartZone = preferenceConfig.getBoolean("parametres_statut_depart_zone", true);
		boolean statutArriveeDest = preferenceConfig.getBoolean("parametres_statut_arrivee_dest", true);
		boolean statutDepose = preferenceConfig.getBoolean("parametres_statut_depose", true);


		// Steps 20, 40, 70 and 80 depend on the acquittement, arrivée sur zone, arrivée
		// destination and dépose preferences; 10, 30, 50 and 90 are always kept, and 60 is not in
		// the list.
		int statutsCallifeTaxi[] = {10, 20, 30, 40, 50, 70, 80, 90};
		for(int i=0 ; i<statutsCallifeTaxi.length ; i++) {

				if ( (statutsCallifeTaxi[i] == 20 && (statutAcquittement)) || (statutsCallifeTaxi[i] == 40 && (statutArriveeSurZone))|| (statutsCallifeTaxi[i] == 70 && (statutArriveeDest)) || (statutsCallifeTaxi[i] == 80 && (statutDepose)) || (statutsCallifeTaxi[i] == 10 || statutsCallifeTaxi[i] == 30 || statutsCallifeTaxi[i] == 50|| statutsCallifeTaxi[i] == 90)) {

					// Strictly greater, so a current status not in the list still finds its
					// successor: from 60 the result is 70 when enabled, otherwise 80.
					if (statutsCallifeTaxi[i] > statut) {
						return statutsCallifeTaxi[i];
					}

				}
			}
		return 0;
	}

	/**
	 * Translates the next mobile step into a Horizon code: 30 gives 10, 50 gives 30, 60 or 70 give
	 * 40, 80 gives 50 and 90 gives 60.
	 */
	public int getNextStatutForHorizon(Context context){

		//On recupère le prochain statut
		int nextStatut = getNextStatut(context);

		//Et on retourne le statut Horizon associé
		switch (nextStatut){

			case 30:
				return 10;

			case 50:
				return 30;

			case 60:
			case 70:
				return 40;

			case 80:
				return 50;

			case 90:
				return 60;

			// Everything else lands here, including 10, 20, 40 and the 0 returned when no step is
			// left; for example, from statut 30 with all preferences on, the next step 40 maps to
			// 20.
			default:
				return 20;
		}

	}

	//Boucle de recherche du prochain statut à envoyer au serveur
	public int prochainStatutHorizon(Context context) {

		// Same preference reads as getNextStatut, but the walk runs over Horizon codes against
		// statutHorizon.
		SharedPreferences preferenceConfig = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		boolean statutAcquittement = preferenceConfig.getBoolean("parametres_statut_acquittement", true);
		boolean statutArriveeSurZone = preferenceConfig.getBoolean("parametres_statut_arrivee_sur_zone", true);
		boolean statutDepartZone = preferenceConfig.getBoolean("parametres_statut_depart_zone", true);
		boolean statutArriveeDest = preferenceConfig.getBoolean("parametres_statut_arrivee_dest", true);
		boolean statutDepose = preferenceConfig.getBoolean("parametres_statut_depose", true);

		// Here acquittement gates 0, arrivée sur zone 20, arrivée destination 40 and dépose 50,
		// while 10, 30 and 60 are always kept; from statutHorizon 10 with arrivée sur zone off, 20
		// is skipped and 30 is returned.
		int statutsHorizon[] = {0, 10, 20, 30, 40, 50, 60};
		for (int i = 0; i < statutsHorizon.length; i++) {

			if ((statutsHorizon[i] == 0 && (statutAcquittement)) || (statutsHorizon[i] == 20 && (statutArriveeSurZone)) || (statutsHorizon[i] == 40 && (statutArriveeDest)) || (statutsHorizon[i] == 50 && (statutDepose)) || (statutsHorizon[i] == 10 || statutsHorizon[i] == 30 || statutsHorizon[i] ==  60)) {

				// 0 is returned as a step only when statutHorizon is negative, so a result of 0
				// usually means nothing is left.
				if (statutsHorizon[i] > statutHorizon) {
					return statutsHorizon[i];
				}

			}
		}

		return 0;
	}

	public void setStatutHorizon(int newStatutHorizon) {
		statutHorizon = newStatutHorizon;
	}

	public int getStatutHorizon() {
		return statutHorizon;
	}

	/**
	 * Label for typeCourse using the same numbers as the TypeCourse constants; unknown codes give
	 * "".
	 */
	public String getTypeCourseString() {
		
		switch (typeCourse) {
		case 10:
			return "Retour série";
		case 20:
			return "Retour simple";
		case 30:
			return "Aller simple";
		case 40:
			return "Aller série";
		default:
			return "";
		}
	}

	public long getIdExpediteur() {
		return idExpediteur;
	}

	public void setIdExpediteur(long idExpediteur) {
		this.idExpediteur = idExpediteur;
	}

	/**
	 * getPec and setPec, like getDepose and setDepose below, are aliases over lieuDepart and
	 * lieuArrivee, the same fields as getLieuDepart and getLieuArrivee.
	 */
	public Adresse getPec() {
		return lieuDepart;
	}

	public void setPec(Adresse pec) {
		this.lieuDepart = pec;
	}

	public Adresse getDepose() {
		return lieuArrivee;
	}

	public void setDepose(Adresse depose) {
		this.lieuArrivee = depose;
	}

	public DateHeureMission getDhReelle() {
		return dhReelle;
	}

	public void setDhReelle(DateHeureMission dhReelle) {
		this.dhReelle = dhReelle;
	}

	public DateHeureMission getDhTheorique() {
		return dhTheorique;
	}

	public void setDhTheorique(DateHeureMission dhTheorique) {
		this.dhTheorique = dhTheorique;
	}

	/**
	 * Objects.toString turns null into the four-letter text "null", not ""; the same holds for the
	 * type, km_mission, cancellation reason and comment getters.
	 */
	public String getRaison() {
		return Objects.toString(raison);
	}

	public void setRaison(String raison) {
		this.raison = raison;
	}

	public int getTypeCourse() {
		return typeCourse;
	}

	public void setTypeCourse(int typeCourse) {
		this.typeCourse = typeCourse;
	}

	public String getTypeTransport() {
		return Objects.toString(typeTransport);
	}

	public void setTypeTransport(String typeTransport) {
		this.typeTransport = typeTransport;
	}

	public int getStatut() {
		return statut;
	}

	public void setStatut(int statut) {
		this.statut = statut;
	}

	public boolean isUrgent() {
		return urgent;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public List<SimultaneMobile> getPatientsSimultanes() {
		return patientsSimultanes;
	}

	public void setPatientsSimultanes(List<SimultaneMobile> patientsSimultanes) {
		this.patientsSimultanes = patientsSimultanes;
	}

	public long getIdHorizon() {
		return idHorizon;
	}

	public void setIdHorizon(long idHorizon) {
		this.idHorizon = idHorizon;
	}

	public long getIdPatient() {
		return idPatient;
	}

	public void setIdPatient(long idPatient) {
		this.idPatient = idPatient;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKm_mission() {
		return Objects.toString(km_mission);
	}

	public boolean isAnnuler() {
		return Annuler;
	}

	public void setAnnuler(boolean annuler) {
		Annuler = annuler;
	}

	public String getMotif_annulation() {
		return Objects.toString(motif_annulation);
	}

	public void setMotif_annulation(String motif_annulation) {
		this.motif_annulation = motif_annulation;
	}

	public void setKm_mission(String km_mission) {
		this.km_mission = km_mission;
	}

	public String getCommentaire() {
		return Objects.toString(commentaire);
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public VehiculeSanitaire getVehicule() {
		return vehicule;
	}

	public void setVehicule(VehiculeSanitaire vehicule) {
		this.vehicule = vehicule;
	}

	public ArrayList<PiecesManquantes> getPiecesManquantes() {
		return piecesManquantes;
	}

	public void setPiecesManquantes(ArrayList<PiecesManquantes> piecesManquantes) {
		this.piecesManquantes = piecesManquantes;
	}

	public boolean isPiecesManquantesClient() {
		return piecesManquantesClient;
	}

	public void setPiecesManquantesClient(boolean piecesManquantesClient) {
		this.piecesManquantesClient = piecesManquantesClient;
	}

	public boolean isPiecesManquantesMission() {
		return piecesManquantesMission;
	}

	public void setPiecesManquantesMission(boolean piecesManquantesMission) {
		this.piecesManquantesMission = piecesManquantesMission;
	}

	public boolean isPiecesManquantesSoignant() {
		return piecesManquantesSoignant;
	}

	public void setPiecesManquantesSoignant(boolean piecesManquantesSoignant) {
		this.piecesManquantesSoignant = piecesManquantesSoignant;
	}

	public int getPrestationId() {
		return prestationId;
	}

	public void setPrestationId(int prestationId) {
		this.prestationId = prestationId;
	}

	public int getIdPartDepart() {
		return idPartDepart;
	}

	public void setIdPartDepart(int idPartDepart) {
		this.idPartDepart = idPartDepart;
	}

	public int getIdPartArrivee() {
		return idPartArrivee;
	}

	public void setIdPartArrivee(int idPartArrivee) {
		this.idPartArrivee = idPartArrivee;
	}

	public boolean isAnnulationEnAttente() {
		return annulationEnAttente;
	}

	public void setAnnulationEnAttente(boolean annulationEnAttente) {
		this.annulationEnAttente = annulationEnAttente;
	}

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getDureeMinutes() {
		return dureeMinutes;
	}

	public void setDureeMinutes(String dureeMinutes) {
		this.dureeMinutes = dureeMinutes;
	}

	/**
	 * Returns the same field as getInfoMissionInverse.
	 */
	public InfoMissionInverse getMissionInverse() {
		return infoMissionInverse;
	}

	//On vérifie que toute les propriétés sont nulles
	//Si c'est le cas, inverse null (la mission inverse n'existe pas)
	public boolean checkInverseIsNull(){
		// Calls isNull on the object, so the field must be non-null; missions from the first long
		// constructor or the no-argument constructor have none until setInfoMissionInverse is
		// called.
		return infoMissionInverse.isNull();
	}

	/**
	 * Returns false only when the flag for that step equals GPS_PREMIERE_FOIS; for statut 50 with
	 * gpsPecAtteint at 1 the result is false, and at 0 or 2 it is true.
	 */
	public boolean checkSiPremiereFoisStatutAtteint(int statut) {
		int isGpsAtteint = isPremierStatut(statut);
		return isGpsAtteint != GPS_PREMIERE_FOIS;
	}

	/**
	 * Statuses 10, 20 and 60 have no flag and fall to the default, which makes
	 * checkSiPremiereFoisStatutAtteint return true for them.
	 */
	private int isPremierStatut(int statut){
		switch (statut){
			case 30:
				return isMissionDebutee();
			case 40:
				return isGpsArrZoneAtteint();
			case 50:
				return isGpsPecAtteint();
			case 70:
				return isGpsArrDestAtteint();
			case 80:
				return isGpsDeposeAtteint();
			case 90:
				return isGpsTerminerAtteint();
			default:
				return NON_ATTEINT_OR_NULL;
		}
	}


	/**
	 * Reorders the first ten characters of the planned start time from year-month-day to
	 * day-month-year with dashes, so text starting "yyyy-MM-dd" becomes "dd-MM-yyyy"; null or
	 * empty gives "", and text shorter than ten characters throws StringIndexOutOfBoundsException.
	 */
	public static String formatDhToDateFormat(Mission mission) throws ParseException {

		String datedebut = "";

		if(mission.getDhTheorique().getDh_debut()!=null && mission.getDhTheorique().getDh_debut().length()!=0){

			// Only the character positions are used: four for the year, then 5-7 and 8-10, so the
			// separators in the source are not checked.
			String date = mission.getDhTheorique().getDh_debut().substring(0, 10);
			String annee = date.substring(0, 4);
			String mois = date.substring(5, 7);
			String dehb = date.substring(8, 10);

			datedebut = dehb + "-" + mois + "-" + annee;
		}

		return datedebut;
	}

	public Evaluation getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	public InfoMissionInverse getInfoMissionInverse() {
		return infoMissionInverse;
	}

	/**
	 * May return null when no alert status was set; unboxing it into an int would throw
	 * NullPointerException.
	 */
	public Integer getPremiereAlerteInStatut() {
		return premiereAlerteInStatut;
	}

	public void setPremiereAlerteInStatut(int premiereAlerteInStatut) {
		this.premiereAlerteInStatut = premiereAlerteInStatut;
	}

	public boolean isSignatureFait() {
		return signatureFait;
	}

	public void setSignatureFait(boolean signatureFait) {
		this.signatureFait = signatureFait;
	}

	public boolean isAvancementSansSignature() {
		return avancementSansSignature;
	}

	public void setAvancementSansSignature(boolean avancementSansSignature) {
		this.avancementSansSignature = avancementSansSignature;
	}

	public String getHeureFinPremiereAlerteArriveeSurZone() {
		return heureFinPremiereAlerteArriveeSurZone;
	}

	public void setHeureFinPremiereAlerteArriveeSurZone(String heureFinPremiereAlerteArriveeSurZone) {
		this.heureFinPremiereAlerteArriveeSurZone = heureFinPremiereAlerteArriveeSurZone;
	}

	public String getHeureFinPremiereAlerteArriveeDestination() {
		return heureFinPremiereAlerteArriveeDestination;
	}

	public void setHeureFinPremiereAlerteArriveeDestination(String heureFinPremiereAlerteArriveeDestination) {
		this.heureFinPremiereAlerteArriveeDestination = heureFinPremiereAlerteArriveeDestination;
	}

	public String getHeureFinPremiereAlerteTerminer() {
		return heureFinPremiereAlerteTerminer;
	}

	public void setHeureFinPremiereAlerteTerminer(String heureFinPremiereAlerteTerminer) {
		this.heureFinPremiereAlerteTerminer = heureFinPremiereAlerteTerminer;
	}


	public String getHeureFinPremiereAlerteArriveeDepose() {
		return heureFinPremiereAlerteArriveeDepose;
	}

	public void setHeureFinPremiereAlerteArriveeDepose(String heureFinPremiereAlerteArriveeDepose) {
		this.heureFinPremiereAlerteArriveeDepose = heureFinPremiereAlerteArriveeDepose;
	}

	public Boolean getHasPJOnPrescription() {
		return hasPJOnPrescription;
	}

	public void setHasPJOnPrescription(Boolean hasPJOnPrescription) {
		this.hasPJOnPrescription = hasPJOnPrescription;
	}

	public List<PieceJointePrescriptionTransport> getPiecesJointesPrescriptionTransport() {
		return piecesJointesPrescriptionTransport;
	}

	public void setPiecesJointesPrescriptionTransport(List<PieceJointePrescriptionTransport> piecesJointesPrescriptionTransport) {
		this.piecesJointesPrescriptionTransport = piecesJointesPrescriptionTransport;
	}

	public String getHeureFinPremiereAlertePEC() {
		return heureFinPremiereAlertePEC;
	}

	public void setHeureFinPremiereAlertePEC(String heureFinPremiereAlertePEC) {
		this.heureFinPremiereAlertePEC = heureFinPremiereAlertePEC;
	}

	public List<Problematique> getListeProblematiquesMission() {
		return listeProblematiquesMission;
	}

	public void setListeProblematiquesMission(List<Problematique> listeProblematiquesMission) {
		this.listeProblematiquesMission = listeProblematiquesMission;
	}

	public List<Problematique> getListeProblematiquesVehicule() {
		return listeProblematiquesVehicule;
	}

	public void setListeProblematiquesVehicule(List<Problematique> listeProblematiquesVehicule) {
		this.listeProblematiquesVehicule = listeProblematiquesVehicule;
	}

	public List<Problematique> getListeProblematiquesChauffeur() {
		return listeProblematiquesChauffeur;
	}

	/**
	 * Writes the chauffeur list, exactly like setListeProblematiquesChauffeur.
	 */
	public void setListeProblematiquesSalarie(List<Problematique> listeProblematiquesChauffeur) {
		this.listeProblematiquesChauffeur = listeProblematiquesChauffeur;
	}

	public List<Problematique> getListeProblematiquesPatient() {
		return listeProblematiquesPatient;
	}

	public void setListeProblematiquesPatient(List<Problematique> listeProblematiquesPatient) {
		this.listeProblematiquesPatient = listeProblematiquesPatient;
	}

	public SousTypePrestation getSousTypePrestationMobile() {
		return sousTypePrestationMobile;
	}

	public void setSousTypePrestationMobile(SousTypePrestation sousTypePrestationMobile) {
		this.sousTypePrestationMobile = sousTypePrestationMobile;
	}

	public List<Marqueur> getListeMarquerMission() {
		return listeMarquerMission;
	}

	public void setListeMarquerMission(List<Marqueur> listeMarquerMission) {
		this.listeMarquerMission = listeMarquerMission;
	}

	/**
	 * Starts false, but the all-fields constructor can store null, so compare with Boolean.TRUE
	 * rather than unboxing.
	 */
	public Boolean getFirstSound() {
		return firstSound;
	}

	public void setFirstSound(Boolean firstSound) {
		this.firstSound = firstSound;
	}

	public Boolean getFirstTimeAlerte() {
		return firstTimeAlerte;
	}

	public void setFirstTimeAlerte(Boolean firstTimeAlerte) {
		this.firstTimeAlerte = firstTimeAlerte;
	}

	public Boolean getFirstTimeAlerteConducteur() {
		return firstTimeAlerteConducteur;
	}

	public void setFirstTimeAlerteConducteur(Boolean firstTimeAlerteConducteur) {
		this.firstTimeAlerteConducteur = firstTimeAlerteConducteur;
	}

	public boolean isGeofencingAuto() {
		return geofencingAuto;
	}

	public void setGeofencingAuto(boolean geofencingAuto) {
		this.geofencingAuto = geofencingAuto;
	}

	public long getIdRaison() {
		return idRaison;
	}

	public void setIdRaison(long idRaison) {
		this.idRaison = idRaison;
	}

	public RaisonTransport getRaisonTransport() {
		return raisonTransport;
	}

	public void setRaisonTransport(RaisonTransport raisonTransport) {
		this.raisonTransport = raisonTransport;
	}

	public boolean isModeEquipier() {
		return modeEquipier;
	}

	public void setModeEquipier(boolean modeEquipier) {
		this.modeEquipier = modeEquipier;
	}

	public void setListeProblematiquesChauffeur(List<Problematique> listeProblematiquesChauffeur) {
		this.listeProblematiquesChauffeur = listeProblematiquesChauffeur;
	}

	public boolean isRefusSimultane() {
		return refusSimultane;
	}

	public void setRefusSimultane(boolean refusSimultane) {
		this.refusSimultane = refusSimultane;
	}

	public String getDhEngagementFin() {
		return dhEngagementFin;
	}

	public void setDhEngagementFin(String dhEngagementFin) {
		this.dhEngagementFin = dhEngagementFin;
	}

	public String getDhEngagementDebut() {
		return dhEngagementDebut;
	}

	public void setDhEngagementDebut(String dhEngagementDebut) {
		this.dhEngagementDebut = dhEngagementDebut;
	}

	public String getTypeHoraireExigence() {
		return typeHoraireExigence;
	}

	public void setTypeHoraireExigence(String typeHoraireExigence) {
		this.typeHoraireExigence = typeHoraireExigence;
	}

	public VehiculeCompteur getDernierVehiculeCompteur() {
		return dernierVehiculeCompteur;
	}

	public void setDernierVehiculeCompteur(VehiculeCompteur dernierVehiculeCompteur) {
		this.dernierVehiculeCompteur = dernierVehiculeCompteur;
	}

	/**
	 * Static lookup from a status and a course type to a drawable: the outer switch picks the
	 * status, the inner one the course type, and every inner branch returns, so no case falls into
	 * the next one.
	 */
	public static int getTypeIcone(int typeCourse,int statut){
		switch(statut) {

			//Non acquittée
			case 10: {

				// Any course type outside the four TypeCourse codes gives the question-mark icon,
				// in this and every other status block.
				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_non_acquitee;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_non_acquitee;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_non_acquitee;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_non_acquitee;

					default:
						return R.drawable.fa_question;
				}

			}

			//Acquittée
			case 20: {

				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_acquitee;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_acquitee;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_acquitee;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_acquitee;

					default:
						return R.drawable.fa_question;
				}

			}

			//Debuter
			case 30: {
				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_debut;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_debut;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_debut;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_debut;

					default:
						return R.drawable.fa_question;
				}
			}

			//En zone
			case 40: {

				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_zone;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_zone;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_zone;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_zone;

					default:
						return R.drawable.fa_question;
				}

			}

			//En charge
			case 50: {

				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_en_charge;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_en_charge;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_en_charge;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_en_charge;

					default:
						return R.drawable.fa_question;
				}

			}

			//Destination
			case 70: {

				// Status 60 has no block here, so missions in that status show the question-mark
				// icon.
				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_dest;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_dest;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_dest;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_dest;

					default:
						return R.drawable.fa_question;
				}

			}

			//Deposé
			case 80: {

				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_depose;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_depose;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_depose;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_depose;

					default:
						return R.drawable.fa_question;
				}

			}

			//Terminée
			case 90: {

				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_terminee;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_terminee;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_terminee;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_terminee;

					default:
						return R.drawable.fa_question;
				}

			}

			//Annulee
			case 100: {

				// getNextStatut never yields 100, so this block is reached only for statuses set
				// by other means, such as setStatut or changeStatut called with 100.
				switch (typeCourse) {

					case TypeCourse.ALLER_SERIE:
						return R.drawable.ic_aller_serie_annulee;

					case TypeCourse.ALLER_SIMPLE:
						return R.drawable.ic_aller_simple_annulee;

					case TypeCourse.RETOUR_SIMPLE:
						return R.drawable.ic_retour_simple_annulee;

					case TypeCourse.RETOUR_SERIE:
						return R.drawable.ic_retour_serie_annulee;

					default:
						return R.drawable.fa_question;
				}

			}

		// Covers any other status, including 0 and 60.
		default:{
			return R.drawable.fa_question;
		}

		}
	}
}
