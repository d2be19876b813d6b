/*
 * Builds a "pointage" frame from a caller-supplied epoch-millisecond timestamp. That timestamp
 * becomes both the header id and, inside Data, the ISO-8601 pointage time string, so the two
 * always describe the same instant.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;

public class TramePointage {

    private Header header = new Header();
    private Data data;

    public TramePointage(String codeChauffeur, int typePointage, long timestamp, String immatriculation, String kilometrage){
        // The id is not read from the clock here, so two pointages with the same timestamp share
        // the same id.
        this.header.setId("" + timestamp);
        this.header.setImei(InitialisationComm.getInstance().getImei());
        this.header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        this.header.setTypeTrame("pointage");
        this.data = new Data(codeChauffeur, typePointage, timestamp, immatriculation, kilometrage);
    }

    private class Data {
        private String codeChauffeur;
        private String dhPointage;
        private int typePointage;
        private String immatriculation;
        private String kilometrage;

        public Data (String codeChauffeur, int typePointage, long timestamp, String immatriculation, String kilometrage){
            this.codeChauffeur = codeChauffeur;
            // DateTime(long) uses the JVM's default time zone, so the string shows local time
            // together with its offset.
            this.dhPointage = new DateTime(timestamp).toString();
            this.typePointage = typePointage;
            this.immatriculation = immatriculation;
            this.kilometrage = kilometrage;
        }
    }
}
