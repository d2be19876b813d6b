/*
 * Keeps the driver's session on the device in one shared object: who is working (driver, team
 * member, vehicle, telephone, km), where they were hired, the connection status and the planned
 * end of day. Login methods fill these fields, set the status to CONNECTING, stamp idRetour with
 * the current millis and publish a request frame through Sender. Server replies come back through
 * the retour* methods. retour and retourFinService drop any reply whose id differs from idRetour.
 * The replies update the status, store an Id row through MyDataBase and send local broadcasts for
 * the screens. reconnect rebuilds the session from that stored row, and desidentifie clears the
 * local tables and sends the end-of-service frame.
 */
package com.lornevel.neithweb.comm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lornevel.neithweb.NeithWeb;
import com.lornevel.neithweb.beans.AgenceMobile;
import com.lornevel.neithweb.beans.ParametrageMobile;
import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport;
import com.lornevel.neithweb.beans.PositionEmbaucheDebauche;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehicule;
import com.lornevel.neithweb.beans.bilanvehicule.BilanVehiculeEtape;
import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDeclenchement;
import com.lornevel.neithweb.comm.trame.Trame;
import com.lornevel.neithweb.comm.trame.TrameConnexionHorsRayonPDSFDS;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeMission;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeProblemes;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeRaison;
import com.lornevel.neithweb.comm.trame.TrameDemandeListeSousTypePrestation;
import com.lornevel.neithweb.comm.trame.TrameFinDeService;
import com.lornevel.neithweb.comm.trame.TrameInitConnexion;
import com.lornevel.neithweb.comm.trame.TrameListeContacts;
import com.lornevel.neithweb.comm.trame.TrameLogTentativeConnexion;
import com.lornevel.neithweb.comm.trame.TramePositionGPSFinDeService;
import com.lornevel.neithweb.comm.trame.TramePositionGPSPriseDeService;
import com.lornevel.neithweb.comm.trame.TramePriseDeService;
import com.lornevel.neithweb.db.MyDataBase;
import com.lornevel.neithweb.db.PieceJointePrescriptionTransportTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeEtapeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculePieceJointeTable;
import com.lornevel.neithweb.db.bilanvehicule.BilanVehiculeTable;
import com.lornevel.neithweb.gps.GpsCallback;
import com.lornevel.neithweb.ui.activity.BaseActivity;
import com.lornevel.neithweb.ui.activity.BilanVehiculeActivity;
import com.lornevel.neithweb.ui.fragment.ConnexionFragment;
import com.lornevel.outils.CalendarUtils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Objects;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalPosition;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * One instance per process, reached through getInstance. Its fields change on the threads that
 * call the login, reply and logout methods, and no method except getInstance is synchronized.
 */
public class Identification{
	/**
	 * Lazily created by getInstance and never reset, so a logout clears state inside this object
	 * rather than replacing it.
	 */
	private static Identification id;
	/**
	 * Kilometre reading sent with every prise de service frame. identifie sets it from its
	 * argument, and the short password overload resets it to 0.
	 */
	private double km;
	/**
	 * Correlation stamp taken from System.currentTimeMillis() each time a request is sent. retour
	 * and retourFinService compare the server's id with it and ignore any other reply, so a newer
	 * request makes older replies stale.
	 */
	private long idRetour;
	private String chauffeur;
	private String equipier;
	private String vehicule;
	private String telephone;
	/**
	 * Text shown after a failed connection. retourConnexion and retourConnexionMdp copy the server
	 * message here only in their failure branch.
	 */
	private String identificationMessage;
	private String chauffeurDefaut="";
	private String vehiculeDefaut="";
	/**
	 * Set by retourConnexion to the login it receives, and read through getToken, which turns null
	 * into "".
	 */
	private String token="";
	/**
	 * Last message from the server. The reply methods overwrite it, and retour, retourFinService
	 * and retourConnexion also put it in their broadcast extras.
	 */
	private String msgServeur;
	/**
	 * The four hiring coordinates are 0 until a successful retour fills them. They come from the
	 * hiring agency when one is given, otherwise from the raw coordinates in the reply.
	 */
	private float latitudeEmbaucheConducteur;
	private float longitudeEmbaucheConducteur;
	private float latitudeEmbaucheEquipier;
	private float longitudeEmbaucheEquipier;
	/**
	 * The two flags and two agency ids below are taken as-is from the successful retour and stored
	 * with every Id row. This class does not read them in any other way.
	 */
	private boolean sendTramePassagePortailConducteur;
	private boolean sendTramePassagePortailEquipier;
	private Integer idAgencePassagePortailConducteurTrameSend;
	private Integer idAgencePassagePortailEquipierTrameSend;
    /**
     * Planned end of day. It is null until retour or a setter fills it, and desidentifie sets it
     * back to null before storing the disconnected row.
     */
    private DateTime dhPrevuFinDeJournee=null;

	/**
	 * Snapshot of the session as written to and read from the Identification table. reconnect
	 * reads its private fields directly, which works because it is nested in this class.
	 */
	public static class Id {
		private String chauffeur;
		private String equipier;
		private String vehicule;
		private double km;
        private boolean connected;
        private float latitudeEmbaucheChauffeur;
        private float longitudeEmbaucheChauffeur;
        private float latitudeEmbaucheEquipier;
        private float longitudeEmbaucheEquipier;
        private boolean sendTramePassagePortailEquipier;
        private boolean sendTramePassagePortailChauffeur;
        private Integer idAgencePassagePortailConducteurTrameSend;
        private Integer idAgencePassagePortailEquipierTrameSend;
        private DateTime dhPrevuFinDeJournee;

		/**
		 * All fields are copied as given, so a null name stays null inside the object. Only the
		 * three String getters turn null into "".
		 */
		public Id(final String chauffeur, final String equipier, final String vehicule, final double km, final boolean connected, float latitudeEmbaucheChauffeur, float longitudeEmbaucheChauffeur, float latitudeEmbaucheEquipier, float longitudeEmbaucheEquipier, boolean sendTramePassagePortailChauffeur, boolean sendTramePassagePortailEquipier, Integer idAgencePassagePortailConducteurTrameSend, Integer idAgencePassagePortailEquipierTrameSend, DateTime dhPrevuFinDeJournee) {
			this.chauffeur = chauffeur;
			this.equipier = equipier;
			this.vehicule = vehicule;
			this.km = km;
            this.connected = connected;
            this.latitudeEmbaucheChauffeur=latitudeEmbaucheChauffeur;
            this.longitudeEmbaucheChauffeur=longitudeEmbaucheChauffeur;
            this.latitudeEmbaucheEquipier=latitudeEmbaucheEquipier;
            this.longitudeEmbaucheEquipier=longitudeEmbaucheEquipier;
            this.sendTramePassagePortailEquipier=sendTramePassagePortailEquipier;
            this.sendTramePassagePortailChauffeur=sendTramePassagePortailChauffeur;
            this.idAgencePassagePortailConducteurTrameSend=idAgencePassagePortailConducteurTrameSend;
            this.idAgencePassagePortailEquipierTrameSend=idAgencePassagePortailEquipierTrameSend;
            this.dhPrevuFinDeJournee=dhPrevuFinDeJournee;
		}

		/**
		 * Objects.toString(x, "") returns "" for a null field, so callers that compare or
		 * concatenate never meet null here.
		 */
		public String getChauffeur() {
			return Objects.toString(chauffeur, "");
		}

		public String getEquipier() {
			return Objects.toString(equipier, "");
		}

		public String getVehicule() {
			return Objects.toString(vehicule, "");
		}

		/**
		 * Kilometre reading stored with the row. reconnect copies it back into the singleton.
		 */
		public double getKm() {
			return km;
		}

		public void setKm(double km) {
			this.km = km;
		}

        /**
         * Only rows written with connected true let reconnect restore the session. retour writes
         * true, desidentifie writes false, and setDhFinDeJournee writes whatever isIdentified
         * returns at that moment.
         */
        public boolean isConnected() {
            return connected;
        }

        public float getLatitudeEmbaucheChauffeur() {
            return latitudeEmbaucheChauffeur;
        }

        public void setLatitudeEmbaucheChauffeur(float latitudeEmbaucheChauffeur) {
            this.latitudeEmbaucheChauffeur = latitudeEmbaucheChauffeur;
        }

        public float getLongitudeEmbaucheChauffeur() {
            return longitudeEmbaucheChauffeur;
        }

        public void setLongitudeEmbaucheChauffeur(float longitudeEmbaucheChauffeur) {
            this.longitudeEmbaucheChauffeur = longitudeEmbaucheChauffeur;
        }

        public float getLatitudeEmbaucheEquipier() {
            return latitudeEmbaucheEquipier;
        }

        public void setLatitudeEmbaucheEquipier(float latitudeEmbaucheEquipier) {
            this.latitudeEmbaucheEquipier = latitudeEmbaucheEquipier;
        }

        public float getLongitudeEmbaucheEquipier() {
            return longitudeEmbaucheEquipier;
        }

        public void setLongitudeEmbaucheEquipier(float longitudeEmbaucheEquipier) {
            this.longitudeEmbaucheEquipier = longitudeEmbaucheEquipier;
        }

        public boolean isSendTramePassagePortailChauffeur() {
            return sendTramePassagePortailChauffeur;
        }

        public void setSendTramePassagePortailChauffeur(boolean sendTramePassagePortailChauffeur) {
            this.sendTramePassagePortailChauffeur = sendTramePassagePortailChauffeur;
        }

        public boolean isSendTramePassagePortailEquipier() {
            return sendTramePassagePortailEquipier;
        }

        public void setSendTramePassagePortailEquipier(boolean sendTramePassagePortailEquipier) {
            this.sendTramePassagePortailEquipier = sendTramePassagePortailEquipier;
        }

        public Integer getIdAgencePassagePortailConducteurTrameSend() {
            return idAgencePassagePortailConducteurTrameSend;
        }

        public void setIdAgencePassagePortailConducteurTrameSend(Integer idAgencePassagePortailConducteurTrameSend) {
            this.idAgencePassagePortailConducteurTrameSend = idAgencePassagePortailConducteurTrameSend;
        }

        public Integer getIdAgencePassagePortailEquipierTrameSend() {
            return idAgencePassagePortailEquipierTrameSend;
        }

        public void setIdAgencePassagePortailEquipierTrameSend(Integer idAgencePassagePortailEquipierTrameSend) {
            this.idAgencePassagePortailEquipierTrameSend = idAgencePassagePortailEquipierTrameSend;
        }

        public DateTime getDhPrevuFinDeJournee() {
            return dhPrevuFinDeJournee;
        }
    }
    /**
     * Only CONNECTED counts as identified. CONNECTING is set while a request is pending, ERROR
     * after a failed retourConnexion or retourConnexionMdp, and DISCONNECTED at start, after
     * logout or after a refused retour.
     */
    enum IdentificationStatut{
		CONNECTING,
		CONNECTED,
		DISCONNECTED,
		ERROR
	}
	/**
	 * Called with the result of isIdentified after every status change. It reports only true or
	 * false, so CONNECTING, ERROR and DISCONNECTED look the same to a listener.
	 */
	public interface IdentificationListener {
		void onIdentificationChange(boolean identified);
	}
	/**
	 * The default listener does nothing, so changeIdentificationStatut can call it before any
	 * screen has registered one.
	 */
	private IdentificationListener idListener=new IdentificationListener() {
        @Override
        public void onIdentificationChange(boolean identified) {

        }
    };
	/**
	 * The process starts DISCONNECTED. A stored session is only restored when reconnect is called.
	 */
	private IdentificationStatut statut=IdentificationStatut.DISCONNECTED;
	private Identification() {}
	/**
	 * Synchronized, so two threads asking at the same time still get a single instance.
	 */
	public static synchronized Identification getInstance() {
		if (id == null) {
			id = new Identification();
		}
		return id;
	}
	/**
	 * Records the whole crew and the odometer, then sends the request through identifie(gps). The
	 * kilometre argument is unboxed into a double, so it must not be null.
	 */
	public void identifie(String chauffeur, String equipier, String vehicule, String telephone, Double kilometre, boolean gps) {
		this.chauffeur=chauffeur;
		this.equipier=equipier;
		this.vehicule=vehicule;
		this.telephone=telephone;
		km=kilometre;
		identifie(gps);
	}
	/**
	 * Password login with a vehicle. The team member and telephone are cleared, but this.vehicule
	 * is set to "" while veh goes only into the frame. retour later tests this.vehicule, so this
	 * overload never starts a vehicle report on success.
	 */
	public void identifie_with_password(String chauffeur, String mdp, String veh, Double kilometre) {
		this.chauffeur=chauffeur;
		this.equipier="";
		this.vehicule="";
		this.telephone="";
		// The status becomes CONNECTING and idRetour is stamped before the publish, so retour can
		// match the reply even if it comes back at once.
		changeIdentificationStatut(IdentificationStatut.CONNECTING);
		this.idRetour = System.currentTimeMillis();
		// The password goes in the last constructor argument with the flag set to true. identifie
		// passes false and an empty string in the same places.
		Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(chauffeur, "", veh, "",kilometre.doubleValue(), idRetour, true,mdp),idRetour));
	}
	/**
	 * Password-only login: no vehicle, and km is reset to 0, so the frame carries a kilometre
	 * reading of 0.
	 */
	public void identifie_with_password(String chauffeur, String mdp) {
		this.chauffeur=chauffeur;
		this.equipier="";
		this.vehicule="";
		this.telephone="";
		this.km = 0;
		changeIdentificationStatut(IdentificationStatut.CONNECTING);
		this.idRetour = System.currentTimeMillis();
		// Sends the field km, which is now 0, with the new idRetour as both the frame field and
		// the publish id.
		Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(chauffeur,"","","",km, idRetour, true, mdp),idRetour));
	}
	/**
	 * Resends a login with whatever crew fields are already held, for example those restored by
	 * reconnect or kept from an earlier identifie call.
	 */
	public void autoIdentification(boolean gps) {
		identifie(gps);
	}
	/**
	 * With gps the first frame asks for the reference position. retourpositionPDS reuses
	 * this.idRetour when it later sends the prise de service frame, so the stamp set here still
	 * matches the final retour. Without gps the prise de service frame goes out at once.
	 */
	private void identifie(boolean gps) {
		changeIdentificationStatut(IdentificationStatut.CONNECTING);
		idRetour = System.currentTimeMillis();
		if(gps) {
			Sender.publish(Trame.demandePositionGPSPriseDeService(new TramePositionGPSPriseDeService(chauffeur, equipier, vehicule, telephone,km, idRetour,false,"",false,false), idRetour));
		} else {
			Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(chauffeur, equipier, vehicule, telephone,km, idRetour,false, ""),idRetour));
		}
	}
	/**
	 * Restores the session without contacting the server. The fields and status change only when a
	 * stored row exists and is marked connected. Otherwise nothing changes and the status stays as
	 * it was. Telephone is not part of the row, so it is not restored.
	 */
	public void reconnect(Context context) {
		Id ids =MyDataBase.getInstance(context).Identification().getId();
		if(ids!=null){
			if(ids.isConnected()) {
                this.chauffeur = ids.getChauffeur();
                this.equipier = ids.getEquipier();
                this.vehicule = ids.getVehicule();
                this.km = ids.getKm();
                this.latitudeEmbaucheConducteur = ids.latitudeEmbaucheChauffeur;
                this.longitudeEmbaucheConducteur = ids.longitudeEmbaucheChauffeur;
                this.latitudeEmbaucheEquipier = ids.latitudeEmbaucheEquipier;
                this.longitudeEmbaucheEquipier = ids.longitudeEmbaucheEquipier;
                this.sendTramePassagePortailConducteur = ids.sendTramePassagePortailChauffeur;
                this.sendTramePassagePortailEquipier = ids.sendTramePassagePortailEquipier;
                this.idAgencePassagePortailEquipierTrameSend = ids.idAgencePassagePortailEquipierTrameSend;
                this.idAgencePassagePortailConducteurTrameSend = ids.idAgencePassagePortailConducteurTrameSend;
                this.dhPrevuFinDeJournee = ids.dhPrevuFinDeJournee;
                // The status moves straight to CONNECTED, so the listener is told the driver is
                // identified without any reply from the server.
                changeIdentificationStatut(IdentificationStatut.CONNECTED);
            }
		}
	}
    /**
     * Stores the new end of day by writing a complete Id row built from the current fields. The
     * connected column follows isIdentified, so calling this while not CONNECTED stores a row that
     * reconnect will not restore.
     */
    public void setDhFinDeJournee(DateTime dhFinDeJournee){
        this.dhPrevuFinDeJournee = dhFinDeJournee;
        Id idBase = new Id(chauffeur, equipier, vehicule, km, isIdentified(), latitudeEmbaucheConducteur, longitudeEmbaucheConducteur, latitudeEmbaucheEquipier, longitudeEmbaucheEquipier, sendTramePassagePortailConducteur, sendTramePassagePortailEquipier, idAgencePassagePortailConducteurTrameSend, idAgencePassagePortailEquipierTrameSend, dhPrevuFinDeJournee);
        MyDataBase.getInstance().Identification().insert(idBase);
    }
	/**
	 * Reply to a prise de service request. On acceptance it stores and applies the session, asks
	 * for the reference lists, opens the main screen, may open a vehicle report, and purges
	 * unclosed end-of-service reports. In every matching case it broadcasts the outcome.
	 */
	public void retour(boolean status, long idRetourServeur, String msgServeur, Float latitude, Float longitude, AgenceMobile agenceEmbaucheConducteur, Float latitudeEquipier, Float longitudeEquipier, AgenceMobile agenceEmbaucheEquipier, boolean sendTramePassagePortailConducteur, boolean sendTramePassagePortailEquipier, Integer idAgencePassagePortailConducteurTrameSend, Integer idAgencePassagePortailEquipierTrameSend, Context context, String demandeBilanVehiculeUuid, DateTime dhPrevuFinDeJournee) {
        // Any reply whose id is not the latest idRetour is ignored completely, with no status
        // change and no broadcast.
        if(idRetour==idRetourServeur) {
            this.msgServeur=msgServeur;
            Intent intent;
            // A success reply is refused while the status is ERROR. For example status true with
            // statut ERROR takes the else branch, so the status becomes DISCONNECTED and the login
            // screen gets the update broadcast.
            if(status&&statut!=IdentificationStatut.ERROR) {
                changeIdentificationStatut(IdentificationStatut.CONNECTED);
                // Hiring position for the driver: the agency's coordinates win, then the raw pair,
                // and 0,0 when neither is present. For example, with agency null, latitude 48.1
                // and longitude -1.6, the result is 48.1, -1.6. If longitude is null, both stay 0.
                float latitudeConducteur=0;
                float longitudeConducteur=0;
                if(agenceEmbaucheConducteur!=null){
                    latitudeConducteur = agenceEmbaucheConducteur.getLatitude();
                    longitudeConducteur = agenceEmbaucheConducteur.getLongitude();
                }else if(longitude!=null&&latitude!=null){
                    latitudeConducteur = latitude;
                    longitudeConducteur = longitude;
                }
                // The team member's position follows the same order: agency, then the raw pair,
                // then 0,0.
                float latitudeEquipierVar=0;
                float longitudeEquipierVar=0;
                if(agenceEmbaucheEquipier!=null){
                    latitudeEquipierVar = agenceEmbaucheEquipier.getLatitude();
                    longitudeEquipierVar = agenceEmbaucheEquipier.getLongitude();
                }else if(longitudeEquipier !=null&&latitudeEquipier !=null){
                    latitudeEquipierVar = latitudeEquipier;
                    longitudeEquipierVar = longitudeEquipier;
                }
                // The portail flags, agency ids and dhPrevuFinDeJournee used here are the method
                // parameters, which shadow the fields of the same names. They are written to the
                // database and then copied into the fields below.
                Id id = new Id(chauffeur, equipier, vehicule, km, true, latitudeConducteur, longitudeConducteur, latitudeEquipierVar, longitudeEquipierVar, sendTramePassagePortailConducteur, sendTramePassagePortailEquipier, idAgencePassagePortailConducteurTrameSend, idAgencePassagePortailEquipierTrameSend, dhPrevuFinDeJournee);
                MyDataBase.getInstance(context).Identification().insert(id);
                // The hiring coordinates and the values above are copied into the fields only
                // after the row is inserted. The database row and the fields then match.
                latitudeEmbaucheConducteur=latitudeConducteur;
                longitudeEmbaucheConducteur=longitudeConducteur;
                latitudeEmbaucheEquipier=latitudeEquipierVar;
                longitudeEmbaucheEquipier=longitudeEquipierVar;
                this.sendTramePassagePortailConducteur=sendTramePassagePortailConducteur;
                this.sendTramePassagePortailEquipier=sendTramePassagePortailEquipier;
                this.idAgencePassagePortailConducteurTrameSend=idAgencePassagePortailConducteurTrameSend;
                this.idAgencePassagePortailEquipierTrameSend=idAgencePassagePortailEquipierTrameSend;
                this.dhPrevuFinDeJournee=dhPrevuFinDeJournee;
                // These list requests go out only after the session row is stored and the fields
                // are set, so the frames are published while the session is already CONNECTED.
                Sender.publish(Trame.demandeListeContact(new TrameListeContacts()));
                Sender.publish(Trame.demandeListeMission(new TrameDemandeListeMission()));
                Sender.publish(Trame.demandeListeProblemes(new TrameDemandeListeProblemes()));
                Sender.publish(Trame.demandeListeRaisons(new TrameDemandeListeRaison()));
                Sender.publish(Trame.envoiDemandeListeSousTypePrestation(new TrameDemandeListeSousTypePrestation()));
                // The shared calendar selection is reset to today for every new session.
                CalendarUtils.selectedDate =LocalDate.now();
                Date date =Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
                SimpleDateFormat year =new SimpleDateFormat("dd/MM/yyyy");
                // FLAG_ACTIVITY_NEW_TASK lets this start work when the given context is not an
                // Activity.
                intent = new Intent(context, BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                MyDataBase dataBase = MyDataBase.getInstance();
                // isNoneBlank is true only when the value is non-null, non-empty and not only
                // whitespace. A vehicle report is opened only when the vehicle, the request uuid
                // and the driver are all present.
                if(StringUtils.isNoneBlank(vehicule) && StringUtils.isNoneBlank(demandeBilanVehiculeUuid) && StringUtils.isNoneBlank(chauffeur)){
                    // The report screen receives the vehicle, the PRISE_SERVICE trigger id, the
                    // request uuid and the driver as the person doing the report, under the exact
                    // extra keys below.
                    intent = new Intent(context, BilanVehiculeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("vehicule", vehicule);
                    intent.putExtra("declenchement", BilanVehiculeDeclenchement.PRISE_SERVICE.getId());
                    intent.putExtra("demande_bilan_uuid", demandeBilanVehiculeUuid);
                    intent.putExtra("realisateur", chauffeur);
                    context.startActivity(intent);
                }


                // Finds the FIN_SERVICE reports for this vehicle that are not closed, with 0L as
                // the third argument. Only these are purged.
                BilanVehiculeTable table = dataBase.getBilanVehiculeTable();
                List<BilanVehicule> bilanVehiculeAnciens = table.findManyBilanByDeclenchementAndNotCloture(vehicule, BilanVehiculeDeclenchement.FIN_SERVICE, 0L);
                if(!bilanVehiculeAnciens.isEmpty()){
                    BilanVehiculeEtapeTable etapeTable = dataBase.getBilanVehiculeEtapeTable();
                    BilanVehiculePieceJointeEtapeTable etapePieceJointeTable = dataBase.getBilanVehiculePieceJointeEtapeTable();
                    BilanVehiculePieceJointeTable pjTable = dataBase.getBilanVehiculePieceJointeTable();
                    // All deletes run in one database transaction. Each step's attachment rows go
                    // before the step, and each report's attachment rows go before the report, so
                    // no row is left pointing at a deleted parent.
                    dataBase.transaction(() -> {
                        for(BilanVehicule bilanVehicule : bilanVehiculeAnciens){
                            List<BilanVehiculeEtape> etapes = etapeTable.findManyByCol("bilan_id", bilanVehicule.getId());
                            for( BilanVehiculeEtape etape : etapes){
                                etapePieceJointeTable.deleteByCol("etape_id", etape.getId());
                                etapeTable.delete(etape);
                            }
                            pjTable.deleteByCol("bilan_id", bilanVehicule.getId());
                            table.delete(bilanVehicule);
                        }
                    });
                }
            }else {
                // A refused or stale-state login goes back to DISCONNECTED, and only the login
                // screen's action is built.
                changeIdentificationStatut(IdentificationStatut.DISCONNECTED);
                intent = new Intent("neithweb.login.authentication.action.update");
            }
            // The broadcast reuses whichever Intent was last assigned. On failure that is the
            // login update action. On success it is the last activity Intent built above: the
            // report screen when one was started, otherwise BaseActivity.
            intent.putExtra("success",status);
            intent.putExtra("msg", msgServeur);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
	}

    /**
     * Writes each server parameter into the "parametre" preferences, with the type chosen by the
     * code that getcaseParametres returns. Codes outside 0 to 5 are skipped. All puts go through
     * one editor and are saved together by the single apply at the end.
     */
    public void setParametrageMobile(List<ParametrageMobile> valeurs) {
        SharedPreferences sharedPreferences = NeithWeb.getInstance().currentContext().getSharedPreferences("parametre", Context.MODE_PRIVATE);
        String value;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for(ParametrageMobile val:valeurs) {
            switch (val.getcaseParametres(sharedPreferences)) {
                // Code 1 accepts only a boolean or a string. For example "TRUE" is stored as the
                // boolean true, while "12" is stored as the string "12".
                case 1:
                    value = val.getValeur();
                    if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false")) {
                        Boolean bool = Boolean.parseBoolean(value);
                        editor.putBoolean(val.getLibelle(),bool);
                    } else {
                        editor.putString(val.getLibelle(),value);
                    }
                    break;
                // Code 2 is always stored as a boolean. Boolean.parseBoolean gives true only for
                // "true" in any case, so "yes" or "1" are stored as false.
                case 2:
                    value = val.getValeur();
                    Boolean bool = Boolean.parseBoolean(value);
                    editor.putBoolean(val.getLibelle(),bool);
                    break;
                // Code 5 stores a float when the value parses, for example "2.5" gives 2.5f.
                // Otherwise it keeps the raw text as a string.
                case 5:
                    value = val.getValeur();
                    try {
                        float f = Float.parseFloat(value);
                        editor.putFloat(val.getLibelle(), f);
                    } catch (NumberFormatException e) {
                        editor.putString(val.getLibelle(), value);
                    }
                    break;
                // Code 0 tries three types in order: boolean, then int, then string. For example
                // "true" gives a boolean, "12" gives the int 12, and "12.5" or "abc" are kept as
                // strings.
                case 0:
                    value = val.getValeur();
                    if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false")) {
                        boolean bool1 = Boolean.parseBoolean(value);
                        editor.putBoolean(val.getLibelle(),bool1);
                    } else {
                        try {
                            int j = Integer.parseInt(value);
                            editor.putInt(val.getLibelle(), j);
                        } catch (NumberFormatException e) {
                            editor.putString(val.getLibelle(), value);
                        }
                    }
                    break;
                // Code 3 stores an int, or the raw text when it does not parse. A value past the
                // int range, such as "3000000000", is kept as a string.
                case 3:
                    value = val.getValeur();
                    try {
                        int i = Integer.parseInt(value);
                        editor.putInt(val.getLibelle(), i);
                    } catch (NumberFormatException e) {
                        editor.putString(val.getLibelle(), value);
                    }
                    break;
                // Code 4 stores a long, or the raw text when it does not parse.
                case 4:
                    value = val.getValeur();
                    try {
                        long l = Long.parseLong(value);
                        editor.putLong(val.getLibelle(), l);
                    } catch (NumberFormatException e) {
                        editor.putString(val.getLibelle(), value);
                    }
                    break;
            }
        }
        // apply saves in the background. Values read right after this call already see the new
        // entries through the same SharedPreferences object.
        editor.apply();
    }
    /**
     * Reply to the account login. It does not check the reply id against idRetour. On success it
     * saves the parameters before setting CONNECTED, so listeners reacting to the change can read
     * them, then starts init with a fresh stamp that is not kept in idRetour.
     */
    public void retourConnexion(List<ParametrageMobile> valeurs, boolean statusConnexion, long idRetourConnexion, String msgConnexion,String login, Context context) {
        msgServeur = msgConnexion;
        if (statusConnexion) {
           setParametrageMobile(valeurs);
            changeIdentificationStatut(IdentificationStatut.CONNECTED);
            long idInitConnexion = System.currentTimeMillis();

            Sender.publish(Trame.initConnexion(new TrameInitConnexion(), idInitConnexion));
            // The login given with the reply becomes the token returned by getToken.
            setToken(login);
        } else {
            // On failure the status becomes ERROR. retour will then refuse success replies until
            // another status is set, which the login methods do by setting CONNECTING.
            changeIdentificationStatut(IdentificationStatut.ERROR);
            identificationMessage = msgServeur;
        }
        // The login screen is told the outcome in both cases, with success and msg extras.
        Intent intent = new Intent("neithweb.login.authentication.action.update");
        intent.putExtra("success", statusConnexion);
        intent.putExtra("msg", msgConnexion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Reply to a password check. Success sends the init frame but leaves the status as it is, and
     * failure sets ERROR. The result goes to the receiver listening on ConnexionFragment.GET.
     */
    public void retourConnexionMdp(boolean statusConnexion, long idRetourConnexion, String msgConnexion, Context context) {
        msgServeur = msgConnexion;
        if (statusConnexion) {
            long idInitConnexion = System.currentTimeMillis();
            Sender.publish(Trame.initConnexion(new TrameInitConnexion(), idInitConnexion));
        } else {
            changeIdentificationStatut(IdentificationStatut.ERROR);
            identificationMessage = msgServeur;
        }
        Intent intent = new Intent(ConnexionFragment.GET);
        intent.putExtra("success", statusConnexion);
        intent.putExtra("msg", msgConnexion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    /**
     * Reply to the reference position request for the start of service. With geofencing off the
     * prise de service frame goes out at once. With it on, the distance from the current GPS fix
     * to the reference place decides between sending the frame, asking the screens to warn the
     * driver or to block, or reporting an unusable position.
     */
    public void retourpositionPDS(boolean status, long idRetourPositionPDS, PositionEmbaucheDebauche position, boolean connexionNotPDS, boolean enMission, Context context) {
        SharedPreferences sharedPreferencesParametre = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        boolean gpsSeuilConditionnement = sharedPreferencesParametre.getBoolean("parametres_geocoder_pds_fds", false);
        if(!gpsSeuilConditionnement){
            // With "parametres_geocoder_pds_fds" false, status, position and connexionNotPDS are
            // not looked at, and the request reuses the current idRetour so retour will accept its
            // reply.
            Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(chauffeur, equipier, vehicule, telephone,km, this.idRetour,false, ""),idRetour));
        }else {
            // The UTC time of this check is written into the attempt log when the driver is inside
            // the radius.
            String dh = new DateTime(DateTimeZone.UTC).toString();


            Location lastPosition = GpsCallback.getInstance().getCurrentLocation();
            // The distance check needs a successful reply, a reference place with both coordinates
            // and a current GPS fix. Without a fix the code falls to the last else and reports
            // positionNonCorrecte.
            if (status && position!=null && lastPosition != null && position.getLieuLatitude() != null && position.getLieuLongitude() != null) {
                Ellipsoid reference = Ellipsoid.WGS84;
                GlobalPosition origine = new GlobalPosition(position.getLieuLatitude(), position.getLieuLongitude(), 0.0);
                GlobalPosition cible = new GlobalPosition(lastPosition.getLatitude(), lastPosition.getLongitude(), 0.0);
                GeodeticCalculator geoCalc = new GeodeticCalculator();
                // The ellipsoidal distance on WGS84 is in metres. The result is the same whichever
                // of the two points comes first.
                GeodeticCurve geoCurve = geoCalc.calculateGeodeticCurve(reference, cible, origine);
                double extraDistance = geoCurve.getEllipsoidalDistance();

                // The radius is read as text with "50" as default and compared strictly. For
                // example a distance of 30 m with the default radius counts as inside, while a
                // distance of exactly 50 m counts as outside.
                String rayon = sharedPreferencesParametre.getString("parametres_geofencing_pds_rayon", "50");
			double rayonMax=Double.parseDouble(rayon);
                if (rayonMax > extraDistance) {
                    // Inside the radius on a normal login, the prise de service frame is
                    // published. A log frame recording the fix, the distance and success is stored
                    // in the local Trame table, not published here.
                    if(!connexionNotPDS) {
                        Sender.publish(Trame.demandePriseDeService(new TramePriseDeService(chauffeur, equipier, vehicule, telephone, km, this.idRetour, false, ""), idRetour));
                        MyDataBase.getInstance(context).Trame().insert(Trame.envoiLogTentativeConnexion(new TrameLogTentativeConnexion(dh, (float)lastPosition.getLatitude(), (float)lastPosition.getLongitude(), extraDistance, true, true, true)));
                    }else{
                        // Inside the radius but not on the login path, the screens are told with
                        // print set to true and alerter and bloquer set to false. The mission
                        // screen or the service screen gets it depending on enMission. Receivers
                        // must use the exact extra key "positionLaltitude".
                        if(enMission){
                            Intent intent = new Intent("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
                            intent.putExtra("success", status);
                            intent.putExtra("print", true);
                            intent.putExtra("extraDistance", extraDistance);
                            intent.putExtra("positionLaltitude", position.getLieuLatitude());
                            intent.putExtra("positionLongitude", position.getLieuLongitude());
                            intent.putExtra("alerter", false);
                            intent.putExtra("bloquer", false);
                            intent.putExtra("connexionNotPds", connexionNotPDS);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }else{
                            Intent intent = new Intent("PRISE.SERVICE.ACTION");
                            intent.putExtra("success", status);
                            intent.putExtra("print", true);
                            intent.putExtra("extraDistance", extraDistance);
                            intent.putExtra("positionLaltitude", position.getLieuLatitude());
                            intent.putExtra("positionLongitude", position.getLieuLongitude());
                            intent.putExtra("alerter", false);
                            intent.putExtra("bloquer", false);
                            intent.putExtra("connexionNotPds", connexionNotPDS);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                } else {
                    // Outside the radius, "0" means only warn: alerter is true and bloquer is
                    // false, and nothing is sent to the server. Any other number means block and
                    // also sends the out-of-radius alert frame with the true flag.
                    // retourpositionFDS passes false there.
                    String alerterBloquer = sharedPreferencesParametre.getString("parametres_geofencing_pds_alerter_bloquer", "0");
                    boolean bloquer= true;
                    boolean alerter=false;
                    if (Integer.parseInt(alerterBloquer) == 0) {
                        alerter = true;
                        bloquer = false;
                    } else {
                        Sender.publish(Trame.demandeAlerteConnexionHorsRayonPDSFDS(new TrameConnexionHorsRayonPDSFDS(chauffeur,"",true), idRetour));
                    }
                    // On the login path the login screen's position action gets the verdict and
                    // the distance. Otherwise the mission screen or the service screen gets it,
                    // depending on enMission.
                    if(!connexionNotPDS) {
                        Intent intent = new Intent("neithweb.login.authentication.action.position.pds");
                        intent.putExtra("success", status);
                        intent.putExtra("alerter", alerter);
                        intent.putExtra("bloquer", bloquer);
                        intent.putExtra("extraDistance", extraDistance);
                        intent.putExtra("positionLaltitude", position.getLieuLatitude());
                        intent.putExtra("positionLongitude", position.getLieuLongitude());
                        intent.putExtra("connexionNotPds", connexionNotPDS);

                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }else{
                        if(enMission){
                            Intent intent = new Intent("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
                            intent.putExtra("success", status);
                            intent.putExtra("alerter", alerter);
                            intent.putExtra("extraDistance", extraDistance);
                            intent.putExtra("positionLaltitude", position.getLieuLatitude());
                            intent.putExtra("positionLongitude", position.getLieuLongitude());
                            intent.putExtra("bloquer", bloquer);
                            intent.putExtra("connexionNotPds", connexionNotPDS);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }else {
                            Intent intent = new Intent("PRISE.SERVICE.ACTION");
                            intent.putExtra("success", status);
                            intent.putExtra("alerter", alerter);
                            intent.putExtra("extraDistance", extraDistance);
                            intent.putExtra("positionLaltitude", position.getLieuLatitude());
                            intent.putExtra("positionLongitude", position.getLieuLongitude());
                            intent.putExtra("bloquer", bloquer);
                            intent.putExtra("connexionNotPds", connexionNotPDS);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }
            } else if (status && (position==null || position.getLieuLatitude() == null || position.getLieuLongitude() == null)) {
                if(!connexionNotPDS) {
                    Intent intent = new Intent("neithweb.login.authentication.action.position.pds");
                    intent.putExtra("success", status);
                    intent.putExtra("positionNonCorrecte", true);
                    intent.putExtra("connexionNotPds", connexionNotPDS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }else {
                    if(enMission){
                        Intent intent = new Intent("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
                        intent.putExtra("success", status);
                        intent.putExtra("positionNonCorrecte", true);
                        intent.putExtra("connexionNotPds", connexionNotPDS);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }else {
                    Intent intent = new Intent("PRISE.SERVICE.ACTION");
                    intent.putExtra("success", status);
                    intent.putExtra("positionNonCorrecte", true);
                    intent.putExtra("connexionNotPds", connexionNotPDS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            } else {
                if(!connexionNotPDS) {
                    Intent intent = new Intent("neithweb.login.authentication.action.position.pds");
                    intent.putExtra("success", status);
                    intent.putExtra("positionNonCorrecte", true);
                    intent.putExtra("connexionNotPds", connexionNotPDS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }else{
                    if(enMission){
                        Intent intent = new Intent("PRISE.SERVICE.IN.MISSION.ACTIVITY.ACTION");
                        intent.putExtra("success", status);
                        intent.putExtra("positionNonCorrecte", true);
                        intent.putExtra("connexionNotPds", connexionNotPDS);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent("PRISE.SERVICE.ACTION");
                        intent.putExtra("success", status);
                        intent.putExtra("positionNonCorrecte", true);
                        intent.putExtra("connexionNotPds", connexionNotPDS);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
            }
        }
    }

    /**
     * Same check as retourpositionFDS's start-of-service counterpart, applied at the end of
     * service. It reuses the start-of-service radius and warn or block settings, and every outcome
     * goes to FIN.SERVICE.ACTION. Nothing is published on success. The screen decides through
     * deconnecter or bloquer.
     */
    public void retourpositionFDS(boolean status, long idRetourPositionPDS, PositionEmbaucheDebauche position, boolean connexionNotPDS, Context context) {
        SharedPreferences sharedPreferencesParametre = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
        boolean gpsSeuilConditionnement = sharedPreferencesParametre.getBoolean("parametres_geocoder_pds_fds", false);
        // With geofencing off, deconnecter is true whatever status is, so the screen may proceed
        // even after a failed reply.
        if(!gpsSeuilConditionnement){
            Intent intent = new Intent("FIN.SERVICE.ACTION");
            intent.putExtra("success", status);
            intent.putExtra("deconnecter", true);
            intent.putExtra("alerter", false);
            intent.putExtra("bloquer", false);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }else {
            Location lastPosition = GpsCallback.getInstance().getCurrentLocation();
            if (status&& position != null && lastPosition != null && position.getLieuLatitude() != null && position.getLieuLongitude() != null) {
                Ellipsoid reference = Ellipsoid.WGS84;
                GlobalPosition origine = new GlobalPosition(position.getLieuLatitude(), position.getLieuLongitude(), 0.0);
                GlobalPosition cible = new GlobalPosition(lastPosition.getLatitude(), lastPosition.getLongitude(), 0.0);
                GeodeticCalculator geoCalc = new GeodeticCalculator();
                GeodeticCurve geoCurve = geoCalc.calculateGeodeticCurve(reference, cible, origine);
                double extraDistance = geoCurve.getEllipsoidalDistance();

                String rayon = sharedPreferencesParametre.getString("parametres_geofencing_pds_rayon", "50");
			double rayonMax=Double.parseDouble(rayon);
                // Inside the radius deconnecter is true. The outside branch below never sets that
                // extra.
                if (rayonMax > extraDistance) {
                    Intent intent = new Intent("FIN.SERVICE.ACTION");
                    intent.putExtra("success", status);
                    intent.putExtra("deconnecter", true);
                    intent.putExtra("alerter", false);
                    intent.putExtra("bloquer", false);
                    intent.putExtra("extraDistance", extraDistance);
                    intent.putExtra("positionLaltitude", position.getLieuLatitude());
                    intent.putExtra("positionLongitude", position.getLieuLongitude());
                    intent.putExtra("connexionNotPds", connexionNotPDS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    // "0" only warns. Any other number blocks and sends the alert frame with the
                    // false flag, using the current idRetour.
                    String alerterBloquer = sharedPreferencesParametre.getString("parametres_geofencing_pds_alerter_bloquer", "0");
                    boolean bloquer=true;
                    boolean alerter=false;
                    if (Integer.parseInt(alerterBloquer) == 0) {
                        alerter = true;
                        bloquer = false;
                    } else {
                        Sender.publish(Trame.demandeAlerteConnexionHorsRayonPDSFDS(new TrameConnexionHorsRayonPDSFDS(chauffeur,"",false), idRetour));
                    }
                    Intent intent = new Intent("FIN.SERVICE.ACTION");
                    intent.putExtra("success", status);
                    intent.putExtra("alerter", alerter);
                    intent.putExtra("bloquer", bloquer);
                    intent.putExtra("connexionNotPds", connexionNotPDS);
                    intent.putExtra("extraDistance", extraDistance);
                    intent.putExtra("positionLaltitude", position.getLieuLatitude());
                    intent.putExtra("positionLongitude", position.getLieuLongitude());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            } else if (status && (position == null || position.getLieuLatitude() == null || position.getLieuLongitude() == null)) {
                Intent intent = new Intent("FIN.SERVICE.ACTION");
                intent.putExtra("success", status);
                intent.putExtra("positionNonCorrecte", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                Intent intent = new Intent("FIN.SERVICE.ACTION");
                intent.putExtra("success", status);
                intent.putExtra("positionNonCorrecte", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

	/**
	 * Reply to the fin_service sent by desidentifie, which already closed the session locally.
	 * Only the reply to that latest request is taken: its message goes to the login screen.
	 */
	public void retourFinService(boolean status, long idRetourFinService, String msgServeur, Context context) {
		// The id is compared with the stamp that desidentifie took just before sending
		// fin_service. Any older reply, including a late retour, is dropped.
		if (idRetour == idRetourFinService) {
			this.msgServeur = msgServeur;
			Intent intent = new Intent("neithweb.login.authentication.action.update");
			intent.putExtra("success", status);
			intent.putExtra("msg", msgServeur);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * When end of service is separate from the login, this only turns off the local
	 * "parametres_pds" flag and the helper. Otherwise it asks for the end-of-service reference
	 * position with the current idRetour, which is not refreshed here. The reply is then handled
	 * by retourpositionFDS.
	 */
	public void desidentifie_RayonFds(Context context, boolean fds) {
		SharedPreferences sharedPreferencesParametre = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		boolean separationConnexionPDS = sharedPreferencesParametre.getBoolean("parametres_separation_connexion_pds_cp", false);
		// All three must hold to skip the request: fds is true, the separation preference is on,
		// and the helper reports the separate mode.
		if(!fds||!separationConnexionPDS || !BaseActivity.getPdsHelper().getParamSeparePds()){
			Sender.publish(Trame.demandePositionGPSFinDeService(new TramePositionGPSFinDeService(chauffeur, equipier, vehicule,telephone, km, idRetour,false,"",false),idRetour));
		}else {
			boolean pds = sharedPreferencesParametre.getBoolean("parametres_pds", false);
			if (pds) {
				BaseActivity.getPdsHelper().setPdsActive(false);
				SharedPreferences.Editor editor = sharedPreferencesParametre.edit();
				editor.putBoolean("parametres_pds",false);
				editor.apply();
			}
		}
		}

	/**
	 * Same as the four-argument overload with an empty array, so the attachment tables' deleteAll
	 * receives no ids.
	 */
	public void desidentifie(Context context, boolean pds, boolean fds) {
        desidentifie(context, pds, fds, new Long[0]);
    }

	/**
	 * Either ends only the separate start-of-service state and keeps the session, or closes the
	 * whole session. The full close sets DISCONNECTED, stores a disconnected row, empties the
	 * local tables and attachment files, then optionally tells the server.
	 */
	public void desidentifie(Context context, boolean pds, boolean fds, Long[] idsPiecesJointesEnvoyees){
		SharedPreferences sharedPreferencesParametre = context.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		boolean separationConnexionPDS = sharedPreferencesParametre.getBoolean("parametres_separation_connexion_pds_cp", false);
		// This branch keeps the session, the tables and idRetour untouched. It only clears the
		// "parametres_pds" preference and the helper flag.
		if(fds&&separationConnexionPDS && BaseActivity.getPdsHelper().getParamSeparePds()) {
			boolean pdsBool = sharedPreferencesParametre.getBoolean("parametres_pds", false);
			if (pdsBool) {
				BaseActivity.getPdsHelper().setPdsActive(false);
				SharedPreferences.Editor editor = sharedPreferencesParametre.edit();
				editor.putBoolean("parametres_pds",false);
				editor.apply();
			}
		}else {
			// The status changes first, so the listener sees false before any table is emptied.
			changeIdentificationStatut(IdentificationStatut.DISCONNECTED);
            dhPrevuFinDeJournee=null;
            // The stored row keeps the crew and hiring data but has connected false and no end of
            // day, so reconnect will not restore it.
            Id id = new Id(chauffeur, equipier, vehicule, km, false, latitudeEmbaucheConducteur, longitudeEmbaucheConducteur, latitudeEmbaucheEquipier, longitudeEmbaucheEquipier, sendTramePassagePortailConducteur, sendTramePassagePortailEquipier, idAgencePassagePortailConducteurTrameSend, idAgencePassagePortailEquipierTrameSend, null);
			MyDataBase.getInstance(context).Identification().insert(id);
			MyDataBase myDataBase = MyDataBase.getInstance(context);
			myDataBase.Accompagnant().eraseBD();
			myDataBase.Contact().eraseBD();
            myDataBase.PlanningSalarieGDT().eraseBD();
			myDataBase.Document().eraseBD();
			myDataBase.Message().eraseBD();
			myDataBase.Mission().eraseBD();
            myDataBase.MissionExigence().eraseBD();
            myDataBase.Patient().eraseBD();
            myDataBase.PieceManquante().eraseBD();
            myDataBase.RDV().eraseBD();
            myDataBase.RDVEnvoye().eraseBD();
            myDataBase.Simultane().eraseBD();
            myDataBase.SousTypePrestation().eraseBD();
            myDataBase.PlanningSalarieGDT().eraseBD();
            myDataBase.getBilanVehiculeEtapeTable().deleteAll();
            myDataBase.getBilanVehiculeTable().deleteAll();
            myDataBase.getBilanVehiculeLiaisonTable().deleteAll();
            myDataBase.getBilanVehiculeDefinitionEtapeTable().deleteAll();
            myDataBase.getBilanVehiculeDefinitionEtapeValeurTable().deleteAll();
            myDataBase.getBilanVehiculeDefinitionTable().deleteAll();
            // The array is passed to both attachment tables' deleteAll together with the other
            // table purges.
            myDataBase.getBilanVehiculePieceJointeEtapeTable().deleteAll(idsPiecesJointesEnvoyees);
            myDataBase.getBilanVehiculePieceJointeTable().deleteAll(idsPiecesJointesEnvoyees);
            myDataBase.getVehiculeCompteurTable().deleteAll();
            myDataBase.getPauseTable().deleteAll();
            // Each prescription attachment's image is a file name under the app's files directory.
            // The file is deleted when present, then the row is removed, one piece at a time.
            PieceJointePrescriptionTransportTable table = myDataBase.getPieceJointePrescriptionTransportTable();
            List<PieceJointePrescriptionTransport> listeSuppr = table.findAll();
            for (PieceJointePrescriptionTransport piece : listeSuppr) {
                File f = new File(context.getFilesDir(), piece.getImage());
                if (f.exists()) {
                    f.delete();
                }
                table.delete(piece);
            }
			// A new stamp is taken even when no frame is sent. This makes any outstanding retour
			// or retourFinService reply with the old id stale.
			idRetour = System.currentTimeMillis();
			if (pds || fds) {
				// On ne passe ici qu'en connexion PDS ou FDS
				Sender.publish(Trame.finDeService(new TrameFinDeService(chauffeur,equipier,vehicule, idRetour,separationConnexionPDS), idRetour));
			}
		}
	}

	/**
	 * True only for CONNECTED. A session that is still CONNECTING counts as not identified.
	 */
	public boolean isIdentified() {
		return statut==IdentificationStatut.CONNECTED;
	}

    public boolean isConnecting() {
        return statut == IdentificationStatut.CONNECTING;
    }

	public boolean isConnectionError() {
		return statut==IdentificationStatut.ERROR;
	}

	public boolean isDisconnected() {
		return statut==IdentificationStatut.DISCONNECTED;
	}

	/**
	 * Notifies the listener on every call, even when the new status equals the old one.
	 */
	private void changeIdentificationStatut(final IdentificationStatut statut) {
		this.statut=statut;
		idListener.onIdentificationChange(isIdentified());
	}
	/**
	 * Replaces the single listener. Only the last screen to register is told about changes.
	 */
	public void setIdentificationListener(final IdentificationListener idListener) {
		this.idListener = idListener;
	}
	/**
	 * Unlike the other name getters, this returns the raw field, which is null before any login or
	 * reconnect.
	 */
	public String getChauffeur() {
		return chauffeur;
	}
	public String getEquipier() {
		return Objects.toString(equipier, "");
	}
	public String getVehicule() {
		return Objects.toString(vehicule, "");
	}
	public String getMsgServeur() {
		return msgServeur;
	}

	public double getKm() {
		return km;
	}

	public void setKm(double km) {
		this.km = km;
	}

	public String getIdentificationMessage() {
		return Objects.toString(identificationMessage, "");
	}

	public void setIdentificationMessage(String identificationMessage) {
		this.identificationMessage = identificationMessage;
	}

	public String getChauffeurDefaut() {
		return Objects.toString(chauffeurDefaut, "");
	}

	public void setChauffeurDefaut(String chauffeurDefaut) {
		this.chauffeurDefaut = chauffeurDefaut;
	}

	public String getVehiculeDefaut() {
		return Objects.toString(vehiculeDefaut, "");
	}

	public void setVehiculeDefaut(String vehiculeDefaut) {
		this.vehiculeDefaut = vehiculeDefaut;
	}

	/**
	 * Returns "" when the token was set to null, for example when retourConnexion receives a null
	 * login.
	 */
	public String getToken() {
		return Objects.toString(token, "");
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Returns the raw telephone. reconnect does not restore it, so after a restart it holds only
	 * what identifie or setTelephone gave.
	 */
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public long getIdRetour() {
		return idRetour;
	}

	/**
	 * Changing the stamp changes which server reply retour and retourFinService will accept.
	 */
	public void setIdRetour(long idRetour) {
		this.idRetour = idRetour;
	}

	public float getLatitudeEmbaucheConducteur() {
		return latitudeEmbaucheConducteur;
	}

	public void setLatitudeEmbaucheConducteur(float latitudeEmbaucheConducteur) {
		this.latitudeEmbaucheConducteur = latitudeEmbaucheConducteur;
	}

	public float getLongitudeEmbaucheConducteur() {
		return longitudeEmbaucheConducteur;
	}

	public void setLongitudeEmbaucheConducteur(float longitudeEmbaucheConducteur) {
		this.longitudeEmbaucheConducteur = longitudeEmbaucheConducteur;
	}

	public float getLatitudeEmbaucheEquipier() {
		return latitudeEmbaucheEquipier;
	}

	public void setLatitudeEmbaucheEquipier(float latitudeEmbaucheEquipier) {
		this.latitudeEmbaucheEquipier = latitudeEmbaucheEquipier;
	}

	public float getLongitudeEmbaucheEquipier() {
		return longitudeEmbaucheEquipier;
	}

	public void setLongitudeEmbaucheEquipier(float longitudeEmbaucheEquipier) {
		this.longitudeEmbaucheEquipier = longitudeEmbaucheEquipier;
	}

	public boolean isSendTramePassagePortailConducteur() {
		return sendTramePassagePortailConducteur;
	}

	public void setSendTramePassagePortailConducteur(boolean sendTramePassagePortailConducteur) {
		this.sendTramePassagePortailConducteur = sendTramePassagePortailConducteur;
	}

	public boolean isSendTramePassagePortailEquipier() {
		return sendTramePassagePortailEquipier;
	}

	public void setSendTramePassagePortailEquipier(boolean sendTramePassagePortailEquipier) {
		this.sendTramePassagePortailEquipier = sendTramePassagePortailEquipier;
	}

	public Integer getIdAgencePassagePortailConducteurTrameSend() {
		return idAgencePassagePortailConducteurTrameSend;
	}

	public void setIdAgencePassagePortailConducteurTrameSend(Integer idAgencePassagePortailConducteurTrameSend) {
		this.idAgencePassagePortailConducteurTrameSend = idAgencePassagePortailConducteurTrameSend;
	}

	public Integer getIdAgencePassagePortailEquipierTrameSend() {
		return idAgencePassagePortailEquipierTrameSend;
	}

	public void setIdAgencePassagePortailEquipierTrameSend(Integer idAgencePassagePortailEquipierTrameSend) {
		this.idAgencePassagePortailEquipierTrameSend = idAgencePassagePortailEquipierTrameSend;
	}

    /**
     * Only updates the field. setDhFinDeJournee also writes the change to the database.
     */
    public void setDhPrevuFinDeJournee(DateTime dhPrevuFinDeJournee) {
        this.dhPrevuFinDeJournee = dhPrevuFinDeJournee;
    }

    public DateTime getDhPrevuFinDeJournee() {
        return dhPrevuFinDeJournee;
    }
}
