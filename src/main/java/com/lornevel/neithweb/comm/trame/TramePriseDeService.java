/*
 * Builds a "prise_service" frame. The header id comes from the supplied timestamp, and the imei
 * and louxor code come from the shared InitialisationComm instance. The Data body holds the
 * service details plus a Localisation snapshot. That position is not passed in: the Data
 * constructor queries the shared GpsCallback itself, so it reflects the last known location when
 * the frame is built, not the moment given by timestamp.
 */
package com.lornevel.neithweb.comm.trame;

import android.location.Location;

import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.gps.GpsCallback;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Contenu de la trame "prise_service"
 */
public class TramePriseDeService {

    private Header header = new Header();
    private Data data;

    public TramePriseDeService(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp, boolean protectedByPassword, String password){
        this.header.setId("" + timestamp);
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("prise_service");
        this.data = new Data(codeChauffeur, codeEquipier, vehicule, telephone, km, timestamp, protectedByPassword, password);
    }

    private class Data {
        private String codeChauffeur;
        private String codeEquipier;
        private String vehicule;
        private String telephone;
        private double km;
        private String dhPriseService;
        private boolean protectedByPassword;
        private String password;
        private Localisation positionGpsMobile;

        public Data(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp, boolean protectedByPassword, String password){
            this.codeChauffeur = codeChauffeur;
            this.codeEquipier = codeEquipier;
            this.vehicule = vehicule;
            this.telephone = telephone;
            this.km = km;
            // The ISO-8601 string uses the JVM's default time zone, while the Localisation strings
            // below are forced to UTC.
            this.dhPriseService = new DateTime(timestamp).toString();
            this.protectedByPassword = protectedByPassword;
            this.password = password;
            // on récupère la localisation courante, si null position à zéro
            Location currentLocation = GpsCallback.getInstance().getCurrentLocation();
            if (currentLocation != null) {
                // Location.getTime is the fix time in UTC epoch milliseconds, so the first
                // Localisation argument is when the fix was taken. The next two arguments are the
                // current time, so a stale fix shows an older first value.
                DateTime timestampFixUTC = new DateTime(currentLocation.getTime()).withZone(DateTimeZone.UTC);
                double latitude = currentLocation.getLatitude();
                double longitude = currentLocation.getLongitude();
                float orientation = currentLocation.getBearing();
                float speedMs = currentLocation.getSpeed();
                // getSpeed is in metres per second, and multiplying by 3.6 gives km/h rounded to
                // the nearest integer. For example, 10 m/s gives 36, and 2.6 m/s gives 9.36, which
                // rounds to 9.
                int speed = (int)Math.round(speedMs*3.6);
                int nbrSatellites = GpsCallback.getInstance().getNbrSatellites();
                this.positionGpsMobile = new Localisation(timestampFixUTC.toString(), new DateTime().withZone(DateTimeZone.UTC).toString(), new DateTime().withZone(DateTimeZone.UTC).toString(), latitude, longitude, orientation, speed, nbrSatellites, 0);
            } else {
                // Each new DateTime() reads the clock separately, so the three strings can differ
                // by a millisecond. The same applies to the two current-time strings on the fix
                // branch.
                this.positionGpsMobile = new Localisation(new DateTime().withZone(DateTimeZone.UTC).toString(), new DateTime().withZone(DateTimeZone.UTC).toString(), new DateTime().withZone(DateTimeZone.UTC).toString(), 0.0, 0.0, 0.0F, 0, 0, 0);
            }
        }
    }

}
