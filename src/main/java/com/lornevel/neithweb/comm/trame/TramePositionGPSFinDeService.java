/*
 * Builds the "position_GPS_fin_service" frame. The header id comes from the supplied timestamp,
 * and the imei and louxor code come from the shared InitialisationComm instance. The Data body
 * holds chauffeur, equipier, vehicule and telephone codes, the km reading, the timestamp as an
 * ISO-8601 string, the password flag with its password, and connexionNotPds.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;

/**
 * Contenu de la trame "position_GPS_fin_service"
 */
public class TramePositionGPSFinDeService {

    private Header header = new Header();
    private Data data;

    /**
     * timestamp is in epoch milliseconds and feeds both the header id and the date string, so the
     * two match.
     */
    public TramePositionGPSFinDeService(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp, boolean protectedByPassword, String password, boolean connexionNotPds){
        this.header.setId("" + timestamp);
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("position_GPS_fin_service");
        this.data = new Data(codeChauffeur, codeEquipier, vehicule, telephone, km, timestamp, protectedByPassword, password, connexionNotPds);
    }

    private class Data {
        private String idContrat;
        private String codeChauffeur;
        private String codeEquipier;
        private String vehicule;
        private String telephone;
        private double km;
        private String dhPriseService;
        private boolean protectedByPassword;
        private String password;
        private boolean connexionNotPds;

        public Data(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp, boolean protectedByPassword, String password, boolean connexionNotPds){
            this.codeChauffeur = codeChauffeur;
            this.codeEquipier = codeEquipier;
            this.vehicule = vehicule;
            this.telephone = telephone;
            this.km = km;
            // The ISO-8601 string is built in the JVM's default time zone and carries its offset.
            this.dhPriseService = new DateTime(timestamp).toString();
            this.protectedByPassword = protectedByPassword;
            this.password = password;
            this.connexionNotPds = connexionNotPds;
        }
    }
}
