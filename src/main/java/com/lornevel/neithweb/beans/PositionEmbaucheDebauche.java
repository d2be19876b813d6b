package com.lornevel.neithweb.beans;

/**
 * The place where the crew starts or ends its service. Coordinates are null when the server
 * knows no place.
 */
public class PositionEmbaucheDebauche {
    private Double lieuLatitude;
    private Double lieuLongitude;

    public Double getLieuLatitude() {
        return lieuLatitude;
    }

    public Double getLieuLongitude() {
        return lieuLongitude;
    }
}
