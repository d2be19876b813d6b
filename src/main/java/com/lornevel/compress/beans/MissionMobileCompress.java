/*
 * Holds one mission and writes it to or reads it from a compact binary stream, nesting the client,
 * two addresses, companion patients, two date-times and a vehicle. compress writes a version byte
 * (or a null marker for a null mission) and delegates to compress1, which writes scalar fields
 * itself and passes each nested object to that class's own static compress with version 1.
 * decompress reads the byte and has decompress1 consume the fields in the same order, calling each
 * nested class's decompress in turn. The two private methods must stay in step field by field,
 * since the stream carries no field names.
 */
package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

import java.util.ArrayList;
import java.util.List;

public class MissionMobileCompress {
    /**
     * Written with the variable-length signed integer method and narrowed back to int on read.
     */
    private int idHorizon;
    private ClientMobileCompress clientMobile;
    private LieuMobileCompress lieuDepart;
    private LieuMobileCompress lieuArrivee;
    /**
     * A null list and an empty list survive the round trip differently: null is written as a null
     * count and read back as null, while an empty list is written as count 0 and read back as an
     * empty ArrayList.
     */
    private List<SimultaneMobileCompress> patientsSimultanes;
    private List<String> nomsAccompagnant;
    private DateHeureMissionCompress dhTheorique;
    private DateHeureMissionCompress dhReelle;
    private String raison;
    private int typeCourse;
    private String typeTransport;
    private int statut;
    private boolean urgent;
    private String commentaire;
    private VehiculeSanitaireCompress vehicule;
    
    //////////////////////////////////////////////////////////////////////////
    
    public static MissionMobileCompress decompress
            (
                    Decompress reader
            )
            throws Exception
    {
        // Stays null when the stream holds the null marker instead of a version.
        MissionMobileCompress ret = null;
        
        // Only version 1 is understood, and any other value throws before any field is read.
        Short version = reader.iU1();
        if(version != null) {
            switch(version.shortValue()) {
                case 1:
                    ret = new MissionMobileCompress().decompress1(reader);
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
                    MissionMobileCompress obj, 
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
            // A null mission becomes a lone null marker. decompress maps it back to null.
            writer.iU1((Short)null);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    
    /**
     * @return the clientMobile
     */
    public ClientMobileCompress getClientMobile() {
        return clientMobile;
    }

    /**
     * @param clientMobile
     *            the clientMobile to set
     */
    public void setClientMobile(ClientMobileCompress clientMobile) {
        this.clientMobile = clientMobile;
    }

    /**
     * @return the lieuDepart
     */
    public LieuMobileCompress getLieuDepart() {
        return lieuDepart;
    }

    /**
     * @param lieuDepart
     *            the lieuDepart to set
     */
    public void setLieuDepart(LieuMobileCompress lieuDepart) {
        this.lieuDepart = lieuDepart;
    }

    /**
     * @return the lieuArrivee
     */
    public LieuMobileCompress getLieuArrivee() {
        return lieuArrivee;
    }

    /**
     * @param lieuArrivee
     *            the lieuArrivee to set
     */
    public void setLieuArrivee(LieuMobileCompress lieuArrivee) {
        this.lieuArrivee = lieuArrivee;
    }

    /**
     * @return the patientsSimultanes
     */
    public List<SimultaneMobileCompress> getPatientsSimultanes() {
        return patientsSimultanes;
    }

    /**
     * @param patientsSimultanes
     *            the patientsSimultanes to set
     */
    public void setPatientsSimultanes(List<SimultaneMobileCompress> patientsSimultanes) {
        this.patientsSimultanes = patientsSimultanes;
    }

    /**
     * @return the nomsAccompagnant
     */
    public List<String> getNomsAccompagnant() {
        return nomsAccompagnant;
    }

    /**
     * @param nomsAccompagnant
     *            the nomsAccompagnant to set
     */
    public void setNomsAccompagnant(List<String> nomsAccompagnant) {
        this.nomsAccompagnant = nomsAccompagnant;
    }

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
     * @return the dhTheorique
     */
    public DateHeureMissionCompress getDhTheorique() {
        return dhTheorique;
    }

    /**
     * @param dhTheorique
     *            the dhTheorique to set
     */
    public void setDhTheorique(DateHeureMissionCompress dhTheorique) {
        this.dhTheorique = dhTheorique;
    }

    /**
     * @return the dhReelle
     */
    public DateHeureMissionCompress getDhReelle() {
        return dhReelle;
    }

    /**
     * @param dhReelle
     *            the dhReelle to set
     */
    public void setDhReelle(DateHeureMissionCompress dhReelle) {
        this.dhReelle = dhReelle;
    }

    /**
     * @return the raison
     */
    public String getRaison() {
        return raison;
    }

    /**
     * @param raison
     *            the raison to set
     */
    public void setRaison(String raison) {
        this.raison = raison;
    }

    /**
     * @return the typeCourse
     */
    public int getTypeCourse() {
        return typeCourse;
    }

    /**
     * @param typeCourse
     *            the typeCourse to set
     */
    public void setTypeCourse(int typeCourse) {
        this.typeCourse = typeCourse;
    }

    /**
     * @return the typeTransport
     */
    public String getTypeTransport() {
        return typeTransport;
    }

    /**
     * @param typeTransport
     *            the typeTransport to set
     */
    public void setTypeTransport(String typeTransport) {
        this.typeTransport = typeTransport;
    }

    /**
     * @return the statut
     */
    public int getStatut() {
        return statut;
    }

    /**
     * @param statut
     *            the statut to set
     */
    public void setStatut(int statut) {
        this.statut = statut;
    }

    /**
     * @return the urgent
     */
    public boolean isUrgent() {
        return urgent;
    }

    /**
     * @param urgent
     *            the urgent to set
     */
    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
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
     * @return the vehicule
     */
    public VehiculeSanitaireCompress getVehicule() {
        return vehicule;
    }

    /**
     * @param vehicule
     *            the vehicule to set
     */
    public void setVehicule(VehiculeSanitaireCompress vehicule) {
        this.vehicule = vehicule;
    }

    //////////////////////////////////////////////////////////////////////////
    
    private void compress1
            (
                    Compress writer
            )
            throws Exception
    {
        // The mission identifier comes first. Each nested call after it writes its own version
        // byte or null marker, so a null client, address, date-time or vehicle takes only that
        // marker.
        writer.iS(this.idHorizon);
        ClientMobileCompress.compress(this.clientMobile, writer, 1);
        LieuMobileCompress.compress(this.lieuDepart, writer, 1);
        LieuMobileCompress.compress(this.lieuArrivee, writer, 1);
        
        // Lists are written as a count followed by that many elements. With 3 patients, the stream
        // holds the count 3 and then three nested records.
        if(this.patientsSimultanes != null) {
            int iSize = this.patientsSimultanes.size();
            writer.iU(iSize);
            for(int i=0;i<iSize;i++) {
                SimultaneMobileCompress.compress(this.patientsSimultanes.get(i), writer, 1);
            }
        } else {
            // The null count tells decompress1 to leave the list null rather than create an empty
            // one.
            writer.iU((Integer)null);
        }
        
        if(this.nomsAccompagnant != null) {
            int iSize = this.nomsAccompagnant.size();
            writer.iU(iSize);
            for(int i=0;i<iSize;i++) {
                // Each companion name is written with s1, which decompress1 reads back with the
                // matching s1 call.
                writer.s1(this.nomsAccompagnant.get(i));
            }
        } else {
            writer.iU((Integer)null);
        }
        
        // Planned date-time comes before actual date-time, and decompress1 must read them in that
        // same order.
        DateHeureMissionCompress.compress(this.dhTheorique, writer, 1);
        DateHeureMissionCompress.compress(this.dhReelle, writer, 1);
        writer.s1(this.raison);
        // typeCourse and statut go through the same one-byte method as the version. decompress1
        // reads them back with shortValue.
        writer.iU1(this.typeCourse);
        writer.s1(this.typeTransport);
        writer.iU1(this.statut);
        // b accepts several flags in one call, and here it carries only urgent. decompress1 takes
        // element 0 of the array it gets back.
        writer.b(this.urgent);
        writer.s(this.commentaire);
        VehiculeSanitaireCompress.compress(this.vehicule, writer, 1);
    }

    //////////////////////////////////////////////////////////////////////////
    
    private MissionMobileCompress decompress1
            (
                    Decompress reader
            )
            throws Exception
    {
        // The read value is unboxed with no null check, so version 1 assumes the identifier is
        // always present.
        this.idHorizon = reader.iS().intValue();
        this.clientMobile = ClientMobileCompress.decompress(reader);
        this.lieuDepart = LieuMobileCompress.decompress(reader);
        this.lieuArrivee = LieuMobileCompress.decompress(reader);
        
        // A null count means the list was null when written. The list field then keeps its default
        // null because the instance is fresh.
        Long iSize = reader.iU();
        if(iSize != null) {
            // The list is created only when a count is present, so a count of 0 yields an empty
            // list, not null.
            this.patientsSimultanes = new ArrayList<SimultaneMobileCompress>();
            for(long i=0;i<iSize;i++) {
                this.patientsSimultanes.add(SimultaneMobileCompress.decompress(reader));
            }
        }
        
        iSize = reader.iU();
        if(iSize != null) {
            this.nomsAccompagnant = new ArrayList<String>();
            for(long i=0;i<iSize;i++) {
                this.nomsAccompagnant.add(reader.s1());
            }
        }
        
        this.dhTheorique = DateHeureMissionCompress.decompress(reader);
        this.dhReelle = DateHeureMissionCompress.decompress(reader);
        this.raison = reader.s1();
        // Unboxing assumes both one-byte fields are never null in a version 1 stream.
        this.typeCourse = reader.iU1().shortValue();
        this.typeTransport = reader.s1();
        this.statut = reader.iU1().shortValue();
        Boolean bVal[] = reader.b();
        // Reads back the single flag written by writer.b(this.urgent).
        this.urgent = bVal[0];
        this.commentaire = reader.s();
        this.vehicule = VehiculeSanitaireCompress.decompress(reader);
        
        // Returns the filled instance so decompress can assign it in one expression.
        return this;
    }
}
