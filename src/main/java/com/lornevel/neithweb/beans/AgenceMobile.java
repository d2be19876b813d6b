/*
 * Holds one agency's identity, postal address, phone, position and gate radius. Fields are set
 * only by the constructors and read by getters, so an instance does not change after construction.
 * The second constructor makes a copy of an existing agency that differs only in type.
 */
package com.lornevel.neithweb.beans;

/**
 * An agency (depot) of the company. type tells whose agency it is: 0 the driver's, 1 the
 * teammate's. Coordinates and the gate radius may be absent (null).
 */
public class AgenceMobile {
    private int id;
    private String nomAgence;
    private String adresse1;
    private String adresse2;
    private String adresse3;
    private String codePostal;
    private String ville;
    private String telephone1;
    /**
     * Float rather than float, so a missing position stays null instead of reading as 0; callers
     * must check for null before unboxing.
     */
    private Float latitude;
    private Float longitude;
    private int type;
    /**
     * Integer, so an absent radius is null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer rayonPassagePortail;

    public AgenceMobile(int id, String nomAgence, String adresse1, String adresse2, String adresse3, String codePostal, String ville, String telephone1, Float latitude, Float longitude, int type, Integer rayonPassagePortail) {
        this.id = id;
        this.nomAgence = nomAgence;
        this.adresse1 = adresse1;
        this.adresse2 = adresse2;
        this.adresse3 = adresse3;
        this.codePostal = codePostal;
        this.ville = ville;
        this.telephone1 = telephone1;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.rayonPassagePortail = rayonPassagePortail;
    }

    /**
     * Copy of agence with the given type.
     */
    public AgenceMobile(AgenceMobile agence, int type) {
        // Fields are copied by reference, and String, Float and Integer are immutable, so the copy
        // and the original share nothing that can change.
        this.id = agence.id;
        this.nomAgence = agence.nomAgence;
        this.adresse1 = agence.adresse1;
        this.adresse2 = agence.adresse2;
        this.adresse3 = agence.adresse3;
        this.codePostal = agence.codePostal;
        this.ville = agence.ville;
        this.telephone1 = agence.telephone1;
        this.latitude = agence.latitude;
        this.longitude = agence.longitude;
        this.type = type;
        this.rayonPassagePortail = agence.rayonPassagePortail;
    }

    public int getId() {
        return id;
    }

    public String getNomAgence() {
        return nomAgence;
    }

    public String getAdresse1() {
        return adresse1;
    }

    public String getAdresse2() {
        return adresse2;
    }

    public String getAdresse3() {
        return adresse3;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public String getVille() {
        return ville;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public Integer getRayonPassagePortail() {
        return rayonPassagePortail;
    }
}
