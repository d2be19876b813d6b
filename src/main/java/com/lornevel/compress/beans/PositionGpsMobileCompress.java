/*
 * Holds one GPS fix and writes it to or reads it from a compact binary stream. compress writes a
 * version byte (or a null marker for a null object) and calls compress1. decompress reads the byte
 * and fills a new instance through decompress1 in the same field order. Coordinates travel as
 * seven-decimal fixed-point integers, and speed and heading are reduced to whole numbers.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PositionGpsMobileCompress {
    /**
     * Unlike the address class, there is no sentinel here. Both coordinates are always written, so
     * a fix must carry real values.
     */
    private double latitude;
    private double longitude;
    private String dhRemontee;
    private String dhGPS;
    private String dhReelle;
    private int vitesse;
    private float orientation;
    private int qualite;
    private int nbSat;

    //////////////////////////////////////////////////////////////////////////
    
    public static PositionGpsMobileCompress decompress
            (
                    Decompress reader
            )
            throws Exception
    {
        // Stays null when the stream holds the null marker instead of a version.
        PositionGpsMobileCompress ret = null;
        
        // Only version 1 is understood, and any other value throws.
        Short version = reader.iU1();
        if(version != null) {
            switch(version.shortValue()) {
                case 1:
                    ret = new PositionGpsMobileCompress().decompress1(reader);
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
                    PositionGpsMobileCompress obj, 
                    Compress writer, 
                    int Version
            ) 
            throws Exception
    {
        if(obj != null) {
            // The version byte is written before the switch, so an unknown version throws after it
            // is already in the writer.
            writer.iU1(Version);

            switch(Version) {
                case 1:
                    obj.compress1(writer);
                    break;

                default:
                    throw new Exception("Version Inconnu");
            }
        } else {
            writer.iU1((Short)null);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    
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
        this.longitude = longitude;
    }

    /**
     * @return the dhRemontee
     */
    public String getDhRemontee() {
        return dhRemontee;
    }

    /**
     * @param dhRemontee
     *            the dhRemontee to set
     */
    public void setDhRemontee(String dhRemontee) {
        this.dhRemontee = dhRemontee;
    }

    /**
     * @return the dhGPS
     */
    public String getDhGPS() {
        return dhGPS;
    }

    /**
     * @param dhGPS
     *            the dhGPS to set
     */
    public void setDhGPS(String dhGPS) {
        this.dhGPS = dhGPS;
    }

    /**
     * @return the dhReelle
     */
    public String getDhReelle() {
        return dhReelle;
    }

    /**
     * @param dhReelle
     *            the dhReelle to set
     */
    public void setDhReelle(String dhReelle) {
        this.dhReelle = dhReelle;
    }

    /**
     * @return the vitesse
     */
    public int getVitesse() {
        return vitesse;
    }

    /**
     * @param vitesse
     *            the vitesse to set
     */
    public void setVitesse(int vitesse) {
        this.vitesse = vitesse;
    }

    /**
     * @return the orientation
     */
    public float getOrientation() {
        return orientation;
    }

    /**
     * @param orientation
     *            the orientation to set
     */
    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    /**
     * @return the qualite
     */
    public int getQualite() {
        return qualite;
    }

    /**
     * @param qualite
     *            the qualite to set
     */
    public void setQualite(int qualite) {
        this.qualite = qualite;
    }

    /**
     * @return the nbSat
     */
    public int getNbSat() {
        return nbSat;
    }

    /**
     * @param nbSat
     *            the nbSat to set
     */
    public void setNbSat(int nbSat) {
        this.nbSat = nbSat;
    }

    //////////////////////////////////////////////////////////////////////////
    
    private void compress1
            (
                    Compress writer
            )
            throws Exception
    {
        // Scaled by 10^7 and rounded, so 48.85661234 becomes 488566123.
        writer.iS4((int)Math.round(this.latitude*10000000));
        writer.iS4((int)Math.round(this.longitude*10000000));
        
        // The three timestamps are written as strings with sDTSZ, in the same order decompress1
        // reads them.
        writer.sDTSZ(this.dhRemontee);
        writer.sDTSZ(this.dhGPS);
        writer.sDTSZ(this.dhReelle);
        
        // vitesse bornee a un octet
        writer.iU1(Math.max(0, Math.min(this.vitesse, 254)));
        
        // The heading is rounded to a whole number, so 123.6 becomes 124 and reads back as 124.0.
        writer.iU(Math.round(this.orientation));
        
        // Quality and satellite count each take one byte slot through iU1.
        writer.iU1(this.qualite);
        writer.iU1(this.nbSat);
    }

    //////////////////////////////////////////////////////////////////////////
    
    private PositionGpsMobileCompress decompress1
            (
                    Decompress reader
            )
            throws Exception
    {
        // The integer is unboxed without a null check and divided back, so 488566123 becomes
        // 48.8566123.
        this.latitude = ((double)reader.iS4().intValue()) / 10000000;
        this.longitude = ((double)reader.iS4().intValue()) / 10000000;
        
        this.dhRemontee = reader.sDTSZ();
        this.dhGPS = reader.sDTSZ();
        this.dhReelle = reader.sDTSZ();
        
        // The clamped speed comes back as 0 to 254, so a value of 300 sent earlier reads back as
        // 254.
        this.vitesse = reader.iU1().shortValue();
        
        // The stored whole-number heading becomes the float field, so any fractional part is gone
        // after a round trip.
        this.orientation = reader.iU().longValue();
        
        this.qualite = reader.iU1().shortValue();
        this.nbSat = reader.iU1().shortValue();
        
        // Returns the filled instance so decompress can assign it in one expression.
        return this;
    }
}
