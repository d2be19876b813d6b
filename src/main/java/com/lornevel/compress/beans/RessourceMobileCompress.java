/*
 * Holds one crew assignment, made of two numeric identifiers and two name strings, and writes it
 * to or reads it from a compact binary stream. compress writes a version byte (or a null marker
 * for a null object) and calls compress1. decompress reads the byte and fills a new instance
 * through decompress1, which must read the fields in the same order they were written.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class RessourceMobileCompress {
    private int idHorizon;
    private String chauffeurNomPrenom;
    private String equipierNomPrenom;
    private int idChauffeur;

    //////////////////////////////////////////////////////////////////////////
    
    public static RessourceMobileCompress decompress
            (
                    Decompress reader
            )
            throws Exception
    {
        RessourceMobileCompress ret = null;
        
        // A null version means a null object was written, and the method then returns null. Any
        // version other than 1 throws.
        Short version = reader.iU1();
        if(version != null) {
            switch(version.shortValue()) {
                case 1:
                    ret = new RessourceMobileCompress().decompress1(reader);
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
                    RessourceMobileCompress obj, 
                    Compress writer, 
                    int Version
            ) 
            throws Exception
    {
        if(obj != null) {
            // The version byte is written before the switch, so an unknown version throws after
            // that byte is already in the writer.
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
     * @return the idHorizon
     */
    public int getIdHorizon() {
        return idHorizon;
    }

    /**
     * @param idHorizon
     *            the idHorizon to set
     */
    public void setIdHorizon(int idHorizon) {
        this.idHorizon = idHorizon;
    }

    /**
     * @return the chauffeurNomPrenom
     */
    public String getChauffeurNomPrenom() {
        return chauffeurNomPrenom;
    }

    /**
     * @param chauffeurNomPrenom
     *            the chauffeurNomPrenom to set
     */
    public void setChauffeurNomPrenom(String chauffeurNomPrenom) {
        this.chauffeurNomPrenom = chauffeurNomPrenom;
    }

    /**
     * @return the equipierNomPrenom
     */
    public String getEquipierNomPrenom() {
        return equipierNomPrenom;
    }

    /**
     * @param equipierNomPrenom
     *            the equipierNomPrenom to set
     */
    public void setEquipierNomPrenom(String equipierNomPrenom) {
        this.equipierNomPrenom = equipierNomPrenom;
    }

    /**
     * @return the idChauffeur
     */
    public int getIdChauffeur() {
        return idChauffeur;
    }

    /**
     * @param idChauffeur
     *            the idChauffeur to set
     */
    public void setIdChauffeur(int idChauffeur) {
        this.idChauffeur = idChauffeur;
    }

    //////////////////////////////////////////////////////////////////////////
    
    private void compress1
            (
                    Compress writer
            )
            throws Exception
    {
        // The wire order is idHorizon, idChauffeur, then the two names. This differs from
        // declaration order, and decompress1 depends on it.
        writer.iS(this.idHorizon);
        writer.iS(this.idChauffeur);
        // Names use s, not s1. The reader must use the same method for each field.
        writer.s(this.chauffeurNomPrenom);
        writer.s(this.equipierNomPrenom);
    }

    //////////////////////////////////////////////////////////////////////////
    
    private RessourceMobileCompress decompress1
            (
                    Decompress reader
            )
            throws Exception
    {
        // intValue narrows the read value to int. Each value fits because compress1 wrote it from
        // an int field, but it must be present for unboxing.
        this.idHorizon = reader.iS().intValue();
        this.idChauffeur = reader.iS().intValue();
        this.chauffeurNomPrenom = reader.s();
        this.equipierNomPrenom = reader.s();
        
        return this;
    }
}
