/*
 * Builds the "position_GPS_prise_service" frame. The header id comes from the supplied timestamp,
 * and the imei and louxor code come from the shared InitialisationComm instance. The Data body
 * holds the crew, vehicule, telephone and km values, the timestamp as an ISO-8601 string, the
 * password flag and password, and the connexionNotPds and demandeInMissionFragment flags. Its
 * fields match TramePositionGPSFinDeService except for the type string and the extra
 * demandeInMissionFragment.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;

public class TramePositionGPSPriseDeService {

    private Header header = new Header();
    private Data data;

    /**
     * Takes ten positional parameters. The last two are adjacent booleans, so swapping them
     * compiles and silently reverses their meaning.
     */
    public TramePositionGPSPriseDeService(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp
            , boolean protectedByPassword, String password, boolean connexionNotPds, boolean demandeInMissionFragment){
        this.header.setId("" + timestamp);
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("position_GPS_prise_service");
        this.data = new Data(codeChauffeur, codeEquipier, vehicule, telephone, km, timestamp, protectedByPassword, password, connexionNotPds, demandeInMissionFragment);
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
        private boolean demandeInMissionFragment;

        public Data(String codeChauffeur, String codeEquipier, String vehicule, String telephone, double km, long timestamp, boolean protectedByPassword
                , String password, boolean connexionNotPds, boolean demandeInMissionFragment){
            this.codeChauffeur = codeChauffeur;
            this.codeEquipier = codeEquipier;
            this.vehicule = vehicule;
            this.telephone = telephone;
            this.km = km;
            // Built in the JVM's default time zone from the same instant as the header id.
            this.dhPriseService = new DateTime(timestamp).toString();
            this.protectedByPassword = protectedByPassword;
            this.password = password;
            this.connexionNotPds = connexionNotPds;
            this.demandeInMissionFragment = demandeInMissionFragment;
        }
    }
}
