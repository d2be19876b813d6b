package com.lornevel.compress.beans;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

/**
 * A planned appointment. Its wire order differs from the field declarations: the three flags are
 * packed together after lieupec, villedepose follows cpdepose, and observations comes last.
 */
public class ProchainRDVCompress {
    private long idHorizon;
    private String nom;
    private String prenom;
    private String numsecu;
    private String telephone;
    private String date;
    private String pec;
    private String type;
    private String lieupec;
    private boolean pec_domicile;
    private String adressepec;
    private String cppec;
    private String villepec;
    private String depose;
    private String lieudepose;
    private boolean depose_domicile;
    private String adressedepose;
    private String cpdepose;
    private String observations;
    private boolean retour_prevu;
    private String villedepose;
    
    //////////////////////////////////////////////////////////////////////////
    
    public static ProchainRDVCompress decompress
            (
                    Decompress reader
            )
            throws Exception
    {
        ProchainRDVCompress ret = null;
        
        // A null version byte means the object was written as null, and null is returned. Versions
        // other than 1 throw.
        Short version = reader.iU1();
        if(version != null) {
            switch(version.shortValue()) {
                case 1:
                    ret = new ProchainRDVCompress().decompress1(reader);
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
                    ProchainRDVCompress obj, 
                    Compress writer, 
                    int Version
            ) 
            throws Exception
    {
        if(obj != null) {
            // The version byte is written before the layout so decompress can select decompress1.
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
    public long getIdHorizon() {
        return idHorizon;
    }

    /**
     * @param idHorizon
     *            the idHorizon to set
     */
    public void setIdHorizon(long idHorizon) {
        this.idHorizon = idHorizon;
    }

    /**
     * @return the nom
     */
    public String getNom() {
        return nom;
    }

    /**
     * @param nom
     *            the nom to set
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * @return the prenom
     */
    public String getPrenom() {
        return prenom;
    }

    /**
     * @param prenom
     *            the prenom to set
     */
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    /**
     * @return the numsecu
     */
    public String getNumsecu() {
        return numsecu;
    }

    /**
     * @param numsecu
     *            the numsecu to set
     */
    public void setNumsecu(String numsecu) {
        this.numsecu = numsecu;
    }

    /**
     * @return the telephone
     */
    public String getTelephone() {
        return telephone;
    }

    /**
     * @param telephone
     *            the telephone to set
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return the pec
     */
    public String getPec() {
        return pec;
    }

    /**
     * @param pec
     *            the pec to set
     */
    public void setPec(String pec) {
        this.pec = pec;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the lieupec
     */
    public String getLieupec() {
        return lieupec;
    }

    /**
     * @param lieupec
     *            the lieupec to set
     */
    public void setLieupec(String lieupec) {
        this.lieupec = lieupec;
    }

    /**
     * @return the pec_domicile
     */
    public boolean isPec_domicile() {
        return pec_domicile;
    }

    /**
     * @param pec_domicile
     *            the pec_domicile to set
     */
    public void setPec_domicile(boolean pec_domicile) {
        this.pec_domicile = pec_domicile;
    }

    /**
     * @return the adressepec
     */
    public String getAdressepec() {
        return adressepec;
    }

    /**
     * @param adressepec
     *            the adressepec to set
     */
    public void setAdressepec(String adressepec) {
        this.adressepec = adressepec;
    }

    /**
     * @return the cppec
     */
    public String getCppec() {
        return cppec;
    }

    /**
     * @param cppec
     *            the cppec to set
     */
    public void setCppec(String cppec) {
        this.cppec = cppec;
    }

    /**
     * @return the villepec
     */
    public String getVillepec() {
        return villepec;
    }

    /**
     * @param villepec
     *            the villepec to set
     */
    public void setVillepec(String villepec) {
        this.villepec = villepec;
    }

    /**
     * @return the depose
     */
    public String getDepose() {
        return depose;
    }

    /**
     * @param depose
     *            the depose to set
     */
    public void setDepose(String depose) {
        this.depose = depose;
    }

    /**
     * @return the lieudepose
     */
    public String getLieudepose() {
        return lieudepose;
    }

    /**
     * @param lieudepose
     *            the lieudepose to set
     */
    public void setLieudepose(String lieudepose) {
        this.lieudepose = lieudepose;
    }

    /**
     * @return the depose_domicile
     */
    public boolean isDepose_domicile() {
        return depose_domicile;
    }

    /**
     * @param depose_domicile
     *            the depose_domicile to set
     */
    public void setDepose_domicile(boolean depose_domicile) {
        this.depose_domicile = depose_domicile;
    }

    /**
     * @return the adressedepose
     */
    public String getAdressedepose() {
        return adressedepose;
    }

    /**
     * @param adressedepose
     *            the adressedepose to set
     */
    public void setAdressedepose(String adressedepose) {
        this.adressedepose = adressedepose;
    }

    /**
     * @return the cpdepose
     */
    public String getCpdepose() {
        return cpdepose;
    }

    /**
     * @param cpdepose
     *            the cpdepose to set
     */
    public void setCpdepose(String cpdepose) {
        this.cpdepose = cpdepose;
    }

    /**
     * @return the villedepose
     */
    public String getVilledepose() {
        return villedepose;
    }

    /**
     * @param villedepose
     *            the villedepose to set
     */
    public void setVilledepose(String villedepose) {
        this.villedepose = villedepose;
    }

    /**
     * @return the retour_prevu
     */
    public boolean isRetour_prevu() {
        return retour_prevu;
    }

    /**
     * @param retour_prevu
     *            the retour_prevu to set
     */
    public void setRetour_prevu(boolean retour_prevu) {
        this.retour_prevu = retour_prevu;
    }

    /**
     * @return the observations
     */
    public String getObservations() {
        return observations;
    }

    /**
     * @param observations
     *            the observations to set
     */
    public void setObservations(String observations) {
        this.observations = observations;
    }

    //////////////////////////////////////////////////////////////////////////
    
    private void compress1
            (
                    Compress writer
            )
            throws Exception
    {
        // idHorizon is a long here and is read back without narrowing, unlike the int ids in the
        // other classes.
        writer.iS(this.idHorizon);
        writer.s1(this.nom);
        writer.s1(this.prenom);
        writer.s1(this.numsecu);
        writer.s1(this.telephone);
        // The date goes through the sDiZ pair, not the sDTSZ pair used for GPS timestamps. Both
        // sides must use the same one.
        writer.sDiZ(this.date);
        writer.s1(this.pec);
        writer.s1(this.type);
        writer.s1(this.lieupec);
        // Three booleans share one b call. Their argument order is their position in the array
        // decompress1 reads: index 0 pec_domicile, 1 depose_domicile, 2 retour_prevu. A new flag
        // has to be appended here and read at the next index there.
        writer.b(this.pec_domicile, this.depose_domicile, this.retour_prevu);
        // The pec fields follow, then the depose fields, each through s1, in the order decompress1
        // reads them.
        writer.s1(this.adressepec);
        writer.s1(this.cppec);
        writer.s1(this.villepec);
        writer.s1(this.depose);
        writer.s1(this.lieudepose);
        writer.s1(this.adressedepose);
        writer.s1(this.cpdepose);
        writer.s1(this.villedepose);
        // observations alone uses s instead of s1, and decompress1 must read it with s.
        writer.s(this.observations);
    }

    //////////////////////////////////////////////////////////////////////////
    
    private ProchainRDVCompress decompress1
            (
                    Decompress reader
            )
            throws Exception
    {
        // Unboxed straight into a long. compress1 always writes a value, so a null here throws.
        this.idHorizon = reader.iS();
        this.nom = reader.s1();
        this.prenom = reader.s1();
        this.numsecu = reader.s1();
        this.telephone = reader.s1();
        this.date = reader.sDiZ();
        this.pec = reader.s1();
        this.type = reader.s1();
        this.lieupec = reader.s1();
        // Each index must match the argument position in compress1's b call. Swapping two of these
        // lines silently swaps the flags.
        Boolean bVal[] = reader.b();
        this.pec_domicile = bVal[0];
        this.depose_domicile = bVal[1];
        this.retour_prevu = bVal[2];
        this.adressepec = reader.s1();
        this.cppec = reader.s1();
        this.villepec = reader.s1();
        this.depose = reader.s1();
        this.lieudepose = reader.s1();
        this.adressedepose = reader.s1();
        this.cpdepose = reader.s1();
        this.villedepose = reader.s1();
        // This is the last field of version 1. Anything appended to compress1 must be read here at
        // the same position.
        this.observations = reader.s();
        
        return this;
    }
}
