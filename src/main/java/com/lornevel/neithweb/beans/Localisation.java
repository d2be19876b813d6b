/*
 * Records one position fix: coordinates, orientation, three time strings, speed, satellite count
 * and quality, all set by the single constructor. The fields are package-private and have no
 * accessors, so only code in the same package can read them.
 */
package com.lornevel.neithweb.beans;

public class Localisation {

    double latitude;
    double longitude;
    float orientation;
    String dhGPS;
    String dhReelle;
    String dhRemontee;
    int vitesse;
    int nbSat;
    int qualite;


    /**
     * The time strings come first and the coordinates after, which differs from the order in which
     * the fields are declared.
     */
    public Localisation(String dhGPS, String dhReelle, String dhRemontee, double latitude, double longitude, float orientation, int vitesse, int nbSat, int qualite) {
        this.dhGPS = dhGPS;
        this.dhReelle = dhReelle;
        this.dhRemontee = dhRemontee;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orientation = orientation;
        this.vitesse = vitesse;
        this.nbSat = nbSat;
        this.qualite = qualite;

    }
}
