/*
 * Holds one address, with optional GPS coordinates, and writes it to or reads it from a compact
 * binary stream. compress writes a version byte, or a null marker when there is no object, and
 * then hands off to compress1. decompress reads that byte, returns null on the marker, and
 * otherwise fills a new instance through decompress1. compress1 and decompress1 must visit the
 * fields in exactly the same order with the same writer and reader methods, or every later field
 * in the stream is misread. The constant NOT_A_COORD marks a missing coordinate in memory, and a
 * null integer marks it on the wire.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

/**
 * 2015 => Pas de position
 */
public class LieuMobileCompress {
    /**
     * Sentinel for "no position". 2015 lies outside every real latitude (±90) and longitude
     * (±180), so it can never be confused with a genuine coordinate.
     */
    public static final double NOT_A_COORD = 2015;
    
    private String pays;
    private String region;
    private String ville;
    private String codePostal;
    private String numRue;
    private String typeRue;
    private String localisation;
    private String complement;
    private String commentaire;
    /**
     * Both coordinates start as the sentinel, so a new instance counts as having no position until
     * a setter gives it one.
     */
    private double longitude = NOT_A_COORD;
    private double latitude = NOT_A_COORD;
    private String service;
    private String telephone;
    
    //////////////////////////////////////////////////////////////////////////
    
    public static LieuMobileCompress decompress
            (
                    Decompress reader
            )
            throws Exception
    {
        // Stays null when the stream holds the null marker in place of a version, which is what
        // compress writes for a null object.
        LieuMobileCompress ret = null;
        
        // The version byte selects the layout that follows. Only layout 1 exists, and any other
        // value throws before any field is read.
        Short version = reader.iU1();
        if(version != null) {
            switch(version.shortValue()) {
                case 1:
                    ret = new LieuMobileCompress().decompress1(reader);
                    break;
                    
                default:
                    throw new Exception("Version Inconnu");
            }
        }
        
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////
    
    public static void compress
            (
                    LieuMobileCompress obj, 
                    Compress writer, 
                    int Version
            ) 
            throws Exception
    {
        // The version byte goes out before the switch, so an unsupported version throws only after
        // that byte has been written.
        if(obj != null) {
            writer.iU1(Version);

            switch(Version) {
                case 1:
                    obj.compress1(writer);
                    break;

                default:
                    throw new Exception("Version Inconnu");
            }
        } else {
            // A null object is written as a null one-byte value with no body. decompress turns
            // this back into null.
            writer.iU1((Short)null);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    
    /**
     * @return the pays
     */
    public String getPays() {
        return pays;
    }

    /**
     * @param pays
     *            the pays to set
     */
    public void setPays(String pays) {
        this.pays = pays;
    }

    /**
     * @return the region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region
     *            the region to set
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @return the ville
     */
    public String getVille() {
        return ville;
    }

    /**
     * @param ville
     *            the ville to set
     */
    public void setVille(String ville) {
        this.ville = ville;
    }

    /**
     * @return the codePostal
     */
    public String getCodePostal() {
        return codePostal;
    }

    /**
     * @param codePostal
     *            the codePostal to set
     */
    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    /**
     * @return the numRue
     */
    public String getNumRue() {
        return numRue;
    }

    /**
     * @param numRue
     *            the numRue to set
     */
    public void setNumRue(String numRue) {
        this.numRue = numRue;
    }

    /**
     * @return the typeRue
     */
    public String getTypeRue() {
        return typeRue;
    }

    /**
     * @param typeRue
     *            the typeRue to set
     */
    public void setTypeRue(String typeRue) {
        this.typeRue = typeRue;
    }

    /**
     * @return the localisation
     */
    public String getLocalisation() {
        return localisation;
    }

    /**
     * @param localisation
     *            the localisation to set
     */
    public void setLocalisation(String localisation) {
        this.localisation = localisation;
    }

    /**
     * @return the complement
     */
    public String getComplement() {
        return complement;
    }

    /**
     * @param complement
     *            the complement to set
     */
    public void setComplement(String complement) {
        this.complement = complement;
    }

    /**
     * @return the commentaire
     */
    public String getCommentaire() {
        return commentaire;
    }

    /**
     * @param commentaire
     *            the commentaire to set
     */
    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude) {
        // Passing NOT_A_COORD here marks the longitude as absent, and compress1 then writes a null
        // integer in its place.
        this.longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the service
     */
    public String getService() {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return the telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * @param telephone the telephone to set
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    
    //////////////////////////////////////////////////////////////////////////
    
    private void compress1
            (
                    Compress writer
            )
            throws Exception
    {
        // The wire order differs from the field order (ville first, pays and region last).
        // decompress1 must follow this exact sequence.
        writer.s1(this.ville);
        writer.s1(this.localisation);
        writer.s(this.complement);
        
        // The sentinel must be caught before scaling. 2015 × 10^7 = 20,150,000,000 does not fit in
        // an int, so it is sent as a null integer instead.
        if(this.latitude == NOT_A_COORD) {
            writer.iS4((Integer)null);
        } else {
            // Fixed point with seven decimals: 45.1234567 becomes 451234567. Any real longitude
            // fits, since 180 × 10^7 = 1,800,000,000 < 2,147,483,647. The value is rounded to the
            // nearest seventh decimal.
            writer.iS4((int)Math.round(this.latitude*10000000));
        }
        
        // Same rule as latitude: a sentinel longitude is written as null rather than scaled.
        if(this.longitude == NOT_A_COORD) {
            writer.iS4((Integer)null);
        } else {
            writer.iS4((int)Math.round(this.longitude*10000000));
        }
        
        // Postal code, street number and street type follow the two coordinates. Each uses the
        // same string method that decompress1 reads back at the matching position.
        writer.s1(this.codePostal);
        writer.s1(this.numRue);
        writer.s1(this.typeRue);
        writer.s1(this.service);
        writer.s1(this.telephone);
        writer.s(this.commentaire);
        writer.s1(this.pays);
        writer.s1(this.region);
    }

    //////////////////////////////////////////////////////////////////////////
    
    private LieuMobileCompress decompress1
            (
                    Decompress reader
            )
            throws Exception
    {
        this.ville = reader.s1();
        this.localisation = reader.s1();
        this.complement = reader.s();
        
        // A null integer here is the marker compress1 wrote for a missing latitude, so the
        // sentinel is put back.
        Integer iVal = reader.iS4();
        if(iVal == null) {
            this.latitude = NOT_A_COORD;
        } else {
            // Reverses the fixed-point scaling, for example 451234567 / 10^7 = 45.1234567.
            // Precision beyond seven decimals was already lost when rounding on write.
            this.latitude = ((double)iVal.intValue()) / 10000000;
        }
        
        iVal = reader.iS4();
        if(iVal == null) {
            this.longitude = NOT_A_COORD;
        } else {
            // Same reverse scaling as latitude, so -1234567 becomes -0.1234567.
            this.longitude = ((double)iVal.intValue()) / 10000000;
        }
        
        this.codePostal = reader.s1();
        this.numRue = reader.s1();
        this.typeRue = reader.s1();
        this.service = reader.s1();
        this.telephone = reader.s1();
        this.commentaire = reader.s();
        this.pays = reader.s1();
        this.region = reader.s1();
        
        // Returns the instance it just filled so that decompress can build and fill it in one
        // expression.
        return this;
    }

    //////////////////////////////////////////////////////////////////////////

    /**
     * @return the notACoord
     */
    public static double getNotACoord() {
        // Static access to the sentinel, for code that compares coordinates against it.
        return NOT_A_COORD;
    }
}
