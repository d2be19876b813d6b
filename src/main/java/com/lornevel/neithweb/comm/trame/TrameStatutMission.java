/*
 * Builds an outgoing mission_statut frame. Its header is stamped from the clock and
 * InitialisationComm, and its payload holds the transport id, status code, optional meter cost and
 * status time. When toll positions are supplied, the payload is the DataWithPeagePosition
 * subclass, which adds that list. Otherwise the plain Data is used and no list is carried.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Localisation;
import com.lornevel.neithweb.comm.InitialisationComm;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameStatutMission {

    private Header header = new Header();
    private Data data;

    public TrameStatutMission(long idTransport, int statutMission, Double mtCoutCompteur, String dhStatut, List<Localisation> positionsPeage) {
        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("mission_statut");
        // A null list and an empty one are both treated as having no toll positions; for example,
        // size 0 selects plain Data.
        if (positionsPeage == null || positionsPeage.size() == 0) {
            data = new TrameStatutMission.Data(idTransport, statutMission, mtCoutCompteur, dhStatut);
        } else {
            data = new DataWithPeagePosition(idTransport, statutMission, mtCoutCompteur, dhStatut, positionsPeage);
        }
    }

    public long getId() {
        return Long.parseLong(header.getId());
    }

    private class Data {
        private long idTransport;
        // date UTC
        private String dhStatut;
        private int statutMission;
        private Double mtCoutCompteur;

        public Data(long idTransport, int statutMission, Double mtCoutCompteur, String dhStatut) {
            this.idTransport = idTransport;
            // A null or "" dhStatut falls back to the current time in UTC, formatted as ISO-8601
            // text by Joda's DateTime toString.
            if (dhStatut != null && !dhStatut.equals("")) {
                this.dhStatut = dhStatut;
            } else {
                this.dhStatut = new org.joda.time.DateTime().withZone(DateTimeZone.UTC) + "";
            }
            this.statutMission = statutMission;
            // A null cost leaves the field null.
            if (mtCoutCompteur != null) {
                this.mtCoutCompteur = mtCoutCompteur;
            }
        }
    }

    public class DataWithPeagePosition extends Data {
        private List<Localisation> positionsPeage;


        public DataWithPeagePosition(long idTransport, int statutMission, Double mtCoutCompteur, String dhStatut, List<Localisation> positionsPeage) {
            super(idTransport, statutMission, mtCoutCompteur, dhStatut);
            this.positionsPeage = positionsPeage;
        }
    }


}
