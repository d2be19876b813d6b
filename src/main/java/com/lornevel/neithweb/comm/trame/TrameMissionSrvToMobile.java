/*
 * A mutable data holder for one mission record: dozens of private fields, each read and written
 * through a plain getter and setter, with no logic, validation or conversion between them. Callers
 * fill it field by field through the setters (there is no constructor taking arguments) and read
 * it back through the getters. Setters store the reference they receive, so a list or bean set
 * here is shared with the caller, and later changes on either side are seen by both. The three int
 * constants give the values the five GPS progress fields are meant to hold.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Adresse;
import com.lornevel.neithweb.beans.DateHeureMission;
import com.lornevel.neithweb.beans.Evaluation;
import com.lornevel.neithweb.beans.Exigence;
import com.lornevel.neithweb.beans.InfoMissionInverse;
import com.lornevel.neithweb.beans.Marqueur;
import com.lornevel.neithweb.beans.Patient;
import com.lornevel.neithweb.beans.PiecesManquantes;
import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.beans.RaisonTransport;
import com.lornevel.neithweb.beans.SimultaneMobile;
import com.lornevel.neithweb.beans.SousTypePrestation;
import com.lornevel.neithweb.beans.VehiculeCompteur;
import com.lornevel.neithweb.beans.VehiculeSanitaire;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists. Every field therefore starts at its Java
 * default (null for objects, lists and wrappers, 0 for numbers, false for booleans) unless it has
 * an initializer below, and it keeps that value until its setter is called.
 */
public class TrameMissionSrvToMobile {
	/**
	 * Value 0 is also the int default, so a GPS field holds this state both when it is set to it
	 * explicitly and when the object was built without touching it.
	 */
	public final static int NON_ATTEINT_OR_NULL = 0;
	public final static int GPS_PREMIERE_FOIS = 1;
	/**
	 * The states are plain ints ordered 0, 1, 2, and the GPS setters below accept any int, so
	 * nothing here keeps a field within this range.
	 */
	public final static int GPS_DEPASSE = 2;
	private Patient clientMobile;
	private Adresse lieuDepart;
	private Adresse lieuArrivee;
	/**
	 * Like the other List fields, this starts null, not empty. Readers must handle null until the
	 * setter has run.
	 */
	private List<SimultaneMobile>  patientsSimultanes;
	private List<String>  nomsAccompagnant;
	private List<Problematique> listeProblematiquesMission;
	private List<Problematique> listeProblematiquesVehicule;
	private List<Problematique> listeProblematiquesChauffeur;
	private VehiculeCompteur dernierVehiculeCompteur;
	private List<Problematique> listeProblematiquesPatient;
	/**
	 * This is a Boolean wrapper, so it has three states: null when never set, TRUE or FALSE.
	 * Unboxing a null value into a boolean throws NullPointerException.
	 */
	private Boolean hasPJOnPrescription;
	private List<Marqueur>  listeMarquerMission;
	private List<TramePieceJointePrescriptionTransportSrvToMobile> piecesJointesPrescriptionTransport;
	/**
	 * Kept separately from statut; the two values are set and read independently, and nothing here
	 * keeps them consistent.
	 */
	private int statutHorizon;
	private VehiculeSanitaire vehicule;
	/**
	 * Engagement start and end are held as text. No date format is parsed or checked here, so any
	 * string, including null, passes through as given.
	 */
	private String dhEngagementDebut;
	private String dhEngagementFin;
	private long idHorizon;
	private long idExpediteur;
	/**
	 * Theoretical and actual mission date-times are separate objects. Setting one never changes
	 * the other.
	 */
	private DateHeureMission dhTheorique;
	private DateHeureMission dhReelle;
	/**
	 * raison (text), idRaison (number) and raisonTransport (object) are three independent fields.
	 * Nothing here keeps them in agreement.
	 */
	private String raison;
	private long idRaison;
	private RaisonTransport raisonTransport;
	private int typeCourse;
	private String typeTransport;
	private String typeHoraireExigence;
	private int statut;
	private boolean urgent;
	private String commentaire;
	private long idPatient;
	private long id;
	/**
	 * Distances and the duration below are Strings, not numbers, so any arithmetic must parse them
	 * first and deal with null or non-numeric text.
	 */
	private String km_mission;
	private String km;
	/**
	 * The capitalised name is used as it stands. setAnnuler assigns it without this because the
	 * parameter name differs by case.
	 */
	private boolean Annuler ;
	private String motif_annulation;
	private String dureeMinutes;
	/**
	 * Declared as ArrayList rather than List, like exigences, so the setters for these two fields
	 * only accept ArrayList instances.
	 */
	private ArrayList<PiecesManquantes> piecesManquantes;
	private int prestationId;
	private ArrayList<Exigence> exigences;
	private Evaluation evaluation;
	/**
	 * The explicit 0 matches the int default and is the value returned when the setter was never
	 * called.
	 */
	private int idPartDepart = 0;
	private int idPartArrivee = 0;
	/**
	 * These three flags and the piecesManquantes list are set separately. A flag can be true while
	 * the list is null or empty, and the reverse.
	 */
	private boolean piecesManquantesClient;
	private boolean piecesManquantesMission;
	private boolean piecesManquantesSoignant;
	private boolean annulationEnAttente;
	/**
	 * The explicit null matches the default for an object field.
	 */
	private InfoMissionInverse infoMissionInverse = null;

	/**
	 * An int, not a boolean, so callers may store values other than 0 and 1. It starts at 0.
	 */
	private int missionDebutee = 0;
	// GPS progress states: NON_ATTEINT_OR_NULL, GPS_PREMIERE_FOIS or GPS_DEPASSE
	private int gpsArrZoneAtteint = NON_ATTEINT_OR_NULL;
	private int gpsPecAtteint = NON_ATTEINT_OR_NULL;
	private int gpsArrDestAtteint = NON_ATTEINT_OR_NULL;
	private int gpsDeposeAtteint = NON_ATTEINT_OR_NULL;
	private int gpsTerminerAtteint = NON_ATTEINT_OR_NULL;
    
	/**
	 * Both booleans start false. signatureFait and avancementSansSignature are independent fields,
	 * so both may be true at once.
	 */
	private boolean signatureFait;
	
	
	private boolean avancementSansSignature;
	/**
	 * Returns the stored ArrayList itself, so changing it changes this object's list too.
	 */
	public ArrayList<Exigence> getExigences() {
		return exigences;
	}

	public void setExigences(ArrayList<Exigence> exigences) {
		this.exigences = exigences;
	}

	public Evaluation getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(Evaluation evaluation) {
		this.evaluation = evaluation;
	}

	/**
	 * Explicitly false, which is also the boolean default.
	 */
	private boolean geofencingAuto = false;
	
	private SousTypePrestation sousTypePrestationMobile;
	
	/**
	 * The five heureFinPremiereAlerte* fields are free-form strings, one per step (zone arrival,
	 * pickup, drop-off arrival, destination arrival, finish), matching the five gps*Atteint
	 * fields. No time format is enforced.
	 */
	private String heureFinPremiereAlerteArriveeSurZone;
	private String heureFinPremiereAlertePEC;
	private String heureFinPremiereAlerteArriveeDepose;
	private String heureFinPremiereAlerteArriveeDestination;
	private String heureFinPremiereAlerteTerminer;
	/**
	 * Integer wrapper: null when never set, so unboxing it to int throws NullPointerException.
	 */
	private Integer premiereAlerteInStatut;
	
	private String heureDeposeReelle;
	
	
	/**
	 * These three Boolean flags start null, not false. Code testing them with if (getFirstSound())
	 * throws NullPointerException until a value is set.
	 */
	private Boolean firstSound;
	private Boolean firstTimeAlerte;
	private Boolean firstTimeAlerteConducteur;
	
	/**
	 * Latitude, longitude and speed for drop-off, then for pickup, are Double wrappers that stay
	 * null until set, so "no position yet" is null, not 0.0. The spelling Atitude is used as it
	 * stands in the getters and setters.
	 */
	private Double  lastPositionAtitudeDepose;
	private Double  lastPositionLongitudeDepose;
	private Double  speedDepose;
	private Double lastPositionAtitudePec;
	private Double lastPositionLongitudePec;
	private Double speedPec;
	
	/**
	 * Plain booleans defaulting to false, set independently of the stored positions above.
	 */
	private boolean avancerDeposerAuto3PositionDansRayon;
	private boolean avancerPECAuto3PositionDansRayon;
	
	private boolean modeEquipier;
	
	private  boolean refusSimultane;
	

	/**
	 * Returns false unless the setter stored true.
	 */
	public boolean isRefusSimultane() {
		return refusSimultane;
	}

	public void setRefusSimultane(boolean refusSimultane) {
		this.refusSimultane = refusSimultane;
	}

	/**
	 * May return null (see the field), unlike the boolean is* getters, which never do.
	 */
	public Boolean getFirstSound() {
		return firstSound;
	}

	public void setFirstSound(Boolean firstSound) {
		this.firstSound = firstSound;
	}

	public Patient getClientMobile() {
		return clientMobile;
	}

	/**
	 * Stores the caller's Patient reference without copying it, so later changes through that
	 * reference show up here.
	 */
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

	public List<SimultaneMobile> getPatientsSimultanes() {
		return patientsSimultanes;
	}

	/**
	 * The list is stored as given. Passing null clears it, and an empty list stays empty. No
	 * defensive copy is made.
	 */
	public void setPatientsSimultanes(List<SimultaneMobile> patientsSimultanes) {
		this.patientsSimultanes = patientsSimultanes;
	}

	public List<String> getNomsAccompagnant() {
		return nomsAccompagnant;
	}

	public void setNomsAccompagnant(List<String> nomsAccompagnant) {
		this.nomsAccompagnant = nomsAccompagnant;
	}

	/**
	 * The getter sits apart from setUrgent further down, but both use the same field.
	 */
	public boolean isUrgent() {
		return urgent;
	}

	/**
	 * Returns the wrapper as stored, so a null result means the setter was never called, or was
	 * called with null.
	 */
	public Boolean getHasPJOnPrescription() {
		return hasPJOnPrescription;
	}

	public void setHasPJOnPrescription(Boolean hasPJOnPrescription) {
		this.hasPJOnPrescription = hasPJOnPrescription;
	}

	public List<TramePieceJointePrescriptionTransportSrvToMobile> getPiecesJointesPrescriptionTransport() {
		return piecesJointesPrescriptionTransport;
	}

	/**
	 * Elements are TramePieceJointePrescriptionTransportSrvToMobile objects from this package. The
	 * list is stored by reference.
	 */
	public void setPiecesJointesPrescriptionTransport(
			List<TramePieceJointePrescriptionTransportSrvToMobile> piecesJointesPrescriptionTransport) {
		this.piecesJointesPrescriptionTransport = piecesJointesPrescriptionTransport;
	}

	public long getIdHorizon() {
		return idHorizon;
	}

	public void setIdHorizon(long idHorizon) {
		this.idHorizon = idHorizon;
	}

	public long getIdExpediteur() {
		return idExpediteur;
	}

	public void setIdExpediteur(long idExpediteur) {
		this.idExpediteur = idExpediteur;
	}

	/**
	 * Returns the stored DateHeureMission object itself. Changing it through this reference
	 * changes this mission's value.
	 */
	public DateHeureMission getDhTheorique() {
		return dhTheorique;
	}

	public void setDhTheorique(DateHeureMission dhTheorique) {
		this.dhTheorique = dhTheorique;
	}

	public DateHeureMission getDhReelle() {
		return dhReelle;
	}

	public void setDhReelle(DateHeureMission dhReelle) {
		this.dhReelle = dhReelle;
	}

	public String getRaison() {
		return raison;
	}

	public void setRaison(String raison) {
		this.raison = raison;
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

	/**
	 * typeCourse is an int and typeTransport a String. The two are set and read separately, with
	 * no mapping between them here.
	 */
	public int getTypeCourse() {
		return typeCourse;
	}

	public void setTypeCourse(int typeCourse) {
		this.typeCourse = typeCourse;
	}

	public String getTypeTransport() {
		return typeTransport;
	}

	public void setTypeTransport(String typeTransport) {
		this.typeTransport = typeTransport;
	}

	/**
	 * Returns whatever int was last stored. No set of allowed status values is checked in this
	 * class.
	 */
	public int getStatut() {
		return statut;
	}

	public void setStatut(int statut) {
		this.statut = statut;
	}

	public void setUrgent(boolean urgent) {
		this.urgent = urgent;
	}

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public long getIdPatient() {
		return idPatient;
	}

	public void setIdPatient(long idPatient) {
		this.idPatient = idPatient;
	}

	/**
	 * Returns the raw text stored by setKm_mission. Distinct from getKm, which reads a separate
	 * field.
	 */
	public String getKm_mission() {
		return km_mission;
	}

	public void setKm_mission(String km_mission) {
		this.km_mission = km_mission;
	}

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	/**
	 * A String, not a number. For example, "45" must be parsed before any arithmetic, and null
	 * comes back if never set.
	 */
	public String getDureeMinutes() {
		return dureeMinutes;
	}

	public void setDureeMinutes(String dureeMinutes) {
		this.dureeMinutes = dureeMinutes;
	}

	/**
	 * Returns the stored ArrayList, or null before setPiecesManquantes is called.
	 */
	public ArrayList<PiecesManquantes> getPiecesManquantes() {
		return piecesManquantes;
	}

	public void setPiecesManquantes(ArrayList<PiecesManquantes> piecesManquantes) {
		this.piecesManquantes = piecesManquantes;
	}

	public int getPrestationId() {
		return prestationId;
	}

	public void setPrestationId(int prestationId) {
		this.prestationId = prestationId;
	}

	/**
	 * Returns 0 when never set, because of the field initializer.
	 */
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Independent of getStatut; each returns its own field.
	 */
	public int getStatutHorizon() {
		return statutHorizon;
	}

	public void setStatutHorizon(int statutHorizon) {
		this.statutHorizon = statutHorizon;
	}

	public VehiculeSanitaire getVehicule() {
		return vehicule;
	}

	public void setVehicule(VehiculeSanitaire vehicule) {
		this.vehicule = vehicule;
	}

	/**
	 * The four problem lists (mission, vehicle, driver, patient) are separate fields. Setting one
	 * never fills or clears the others.
	 */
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

	public void setListeProblematiquesChauffeur(List<Problematique> listeProblematiquesChauffeur) {
		this.listeProblematiquesChauffeur = listeProblematiquesChauffeur;
	}

	public List<Problematique> getListeProblematiquesPatient() {
		return listeProblematiquesPatient;
	}

	public void setListeProblematiquesPatient(List<Problematique> listeProblematiquesPatient) {
		this.listeProblematiquesPatient = listeProblematiquesPatient;
	}

	public List<Marqueur> getListeMarquerMission() {
		return listeMarquerMission;
	}

	public void setListeMarquerMission(List<Marqueur> listeMarquerMission) {
		this.listeMarquerMission = listeMarquerMission;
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

	/**
	 * Reads the capitalised field Annuler.
	 */
	public boolean isAnnuler() {
		return Annuler;
	}

	/**
	 * The field name starts with a capital letter, so a plain assignment reaches it even without
	 * this.
	 */
	public void setAnnuler(boolean annuler) {
		Annuler = annuler;
	}

	public String getMotif_annulation() {
		return motif_annulation;
	}

	public void setMotif_annulation(String motif_annulation) {
		this.motif_annulation = motif_annulation;
	}

	/**
	 * Independent of isAnnuler; both flags may be true, or both false.
	 */
	public boolean isAnnulationEnAttente() {
		return annulationEnAttente;
	}

	public void setAnnulationEnAttente(boolean annulationEnAttente) {
		this.annulationEnAttente = annulationEnAttente;
	}

	/**
	 * Returns null until setInfoMissionInverse stores a value.
	 */
	public InfoMissionInverse getInfoMissionInverse() {
		return infoMissionInverse;
	}

	public void setInfoMissionInverse(InfoMissionInverse infoMissionInverse) {
		this.infoMissionInverse = infoMissionInverse;
	}

	/**
	 * Returns 0 for a fresh object.
	 */
	public int getMissionDebutee() {
		return missionDebutee;
	}

	public void setMissionDebutee(int missionDebutee) {
		this.missionDebutee = missionDebutee;
	}

	/**
	 * Starts at NON_ATTEINT_OR_NULL (0). For example, setGpsArrZoneAtteint(GPS_PREMIERE_FOIS)
	 * makes this return 1.
	 */
	public int getGpsArrZoneAtteint() {
		return gpsArrZoneAtteint;
	}

	/**
	 * Stores any int unchanged, including values outside 0 to 2.
	 */
	public void setGpsArrZoneAtteint(int gpsArrZoneAtteint) {
		this.gpsArrZoneAtteint = gpsArrZoneAtteint;
	}

	/**
	 * Same pattern as the zone-arrival state: 0 until set, then whatever int was stored.
	 */
	public int getGpsPecAtteint() {
		return gpsPecAtteint;
	}

	public void setGpsPecAtteint(int gpsPecAtteint) {
		this.gpsPecAtteint = gpsPecAtteint;
	}

	public int getGpsArrDestAtteint() {
		return gpsArrDestAtteint;
	}

	public void setGpsArrDestAtteint(int gpsArrDestAtteint) {
		this.gpsArrDestAtteint = gpsArrDestAtteint;
	}

	public int getGpsDeposeAtteint() {
		return gpsDeposeAtteint;
	}

	public void setGpsDeposeAtteint(int gpsDeposeAtteint) {
		this.gpsDeposeAtteint = gpsDeposeAtteint;
	}

	/**
	 * The last of the five GPS states. Each one is stored and read independently of the other
	 * four.
	 */
	public int getGpsTerminerAtteint() {
		return gpsTerminerAtteint;
	}

	public void setGpsTerminerAtteint(int gpsTerminerAtteint) {
		this.gpsTerminerAtteint = gpsTerminerAtteint;
	}

	/**
	 * false for a fresh object, since no initializer is given.
	 */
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

	public boolean isGeofencingAuto() {
		return geofencingAuto;
	}

	public void setGeofencingAuto(boolean geofencingAuto) {
		this.geofencingAuto = geofencingAuto;
	}

	/**
	 * Returns null until setSousTypePrestationMobile is called.
	 */
	public SousTypePrestation getSousTypePrestationMobile() {
		return sousTypePrestationMobile;
	}

	public void setSousTypePrestationMobile(SousTypePrestation sousTypePrestationMobile) {
		this.sousTypePrestationMobile = sousTypePrestationMobile;
	}

	/**
	 * Returns the string exactly as stored. Empty strings and null are both passed back unchanged.
	 */
	public String getHeureFinPremiereAlerteArriveeSurZone() {
		return heureFinPremiereAlerteArriveeSurZone;
	}

	public void setHeureFinPremiereAlerteArriveeSurZone(String heureFinPremiereAlerteArriveeSurZone) {
		this.heureFinPremiereAlerteArriveeSurZone = heureFinPremiereAlerteArriveeSurZone;
	}

	public String getHeureFinPremiereAlertePEC() {
		return heureFinPremiereAlertePEC;
	}

	public void setHeureFinPremiereAlertePEC(String heureFinPremiereAlertePEC) {
		this.heureFinPremiereAlertePEC = heureFinPremiereAlertePEC;
	}

	public String getHeureFinPremiereAlerteArriveeDepose() {
		return heureFinPremiereAlerteArriveeDepose;
	}

	public void setHeureFinPremiereAlerteArriveeDepose(String heureFinPremiereAlerteArriveeDepose) {
		this.heureFinPremiereAlerteArriveeDepose = heureFinPremiereAlerteArriveeDepose;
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

	/**
	 * May return null; compare with equals or check for null before unboxing.
	 */
	public Integer getPremiereAlerteInStatut() {
		return premiereAlerteInStatut;
	}

	public void setPremiereAlerteInStatut(Integer premiereAlerteInStatut) {
		this.premiereAlerteInStatut = premiereAlerteInStatut;
	}

	/**
	 * A free-form string, separate from dhReelle, which is held as a DateHeureMission.
	 */
	public String getHeureDeposeReelle() {
		return heureDeposeReelle;
	}

	public void setHeureDeposeReelle(String heureDeposeReelle) {
		this.heureDeposeReelle = heureDeposeReelle;
	}

	/**
	 * Returns null before the setter runs, like getFirstSound and getFirstTimeAlerteConducteur.
	 */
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

	/**
	 * Returns null, not 0.0, when no drop-off latitude has been stored.
	 */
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

	/**
	 * A Double wrapper: null means no speed was recorded, which is different from a stored 0.0.
	 */
	public Double getSpeedDepose() {
		return speedDepose;
	}

	public void setSpeedDepose(Double speedDepose) {
		this.speedDepose = speedDepose;
	}

	/**
	 * Independent of the drop-off position fields; true here does not mean a position is stored.
	 */
	public boolean isAvancerDeposerAuto3PositionDansRayon() {
		return avancerDeposerAuto3PositionDansRayon;
	}

	public void setAvancerDeposerAuto3PositionDansRayon(boolean avancerDeposerAuto3PositionDansRayon) {
		this.avancerDeposerAuto3PositionDansRayon = avancerDeposerAuto3PositionDansRayon;
	}

	/**
	 * Pickup latitude counterpart of getLastPositionAtitudeDepose, held in its own field.
	 */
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
	 * false unless set to true.
	 */
	public boolean isModeEquipier() {
		return modeEquipier;
	}

	public void setModeEquipier(boolean modeEquipier) {
		this.modeEquipier = modeEquipier;
	}

	/**
	 * Returns the engagement start text as stored. Nothing checks it against getDhEngagementFin.
	 */
	public String getDhEngagementDebut() {
		return dhEngagementDebut;
	}

	public void setDhEngagementDebut(String dhEngagementDebut) {
		this.dhEngagementDebut = dhEngagementDebut;
	}

	public String getDhEngagementFin() {
		return dhEngagementFin;
	}

	public void setDhEngagementFin(String dhEngagementFin) {
		this.dhEngagementFin = dhEngagementFin;
	}

	/**
	 * A String, not an enum, so any value passes through unchanged.
	 */
	public String getTypeHoraireExigence() {
		return typeHoraireExigence;
	}

	public void setTypeHoraireExigence(String typeHoraireExigence) {
		this.typeHoraireExigence = typeHoraireExigence;
	}

	/**
	 * Returns the stored VehiculeCompteur reference, or null if never set.
	 */
	public VehiculeCompteur getDernierVehiculeCompteur() {
		return dernierVehiculeCompteur;
	}

	public void setDernierVehiculeCompteur(VehiculeCompteur dernierVehiculeCompteur) {
		this.dernierVehiculeCompteur = dernierVehiculeCompteur;
	}
	
	
}
