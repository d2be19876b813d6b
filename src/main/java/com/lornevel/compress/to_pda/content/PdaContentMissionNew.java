/*
 * Carries a new mission together with an int regulator id to and from the compact stream. The
 * static compress writes frame version 1 and then the body through compress1, or a bare null
 * marker for a null object. The static decompress reads the marker, returns null for the null
 * marker, builds an instance through decompress1 for version 1, and throws on any other version.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.MissionMobileCompress;

public class PdaContentMissionNew {

    /** Décompression */
    public static PdaContentMissionNew decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentMissionNew().decompress1(d);
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentMissionNew pda, Compress c, int version) throws Exception {
        if (pda != null) {
            // The PDA version is ignored; the frame version is always 1.
            final short versionTrame = verionTramePourVersionPDA(version);
            c.iU1(versionTrame);
            switch (versionTrame) {
            case 1 :
                pda.compress1(c);
                break;
            default :
                throw new Exception("Version Inconnu");
            }
        }
        else {
            c.iU1((Short) null);
        }
    }

    // ------------
    // -- GETTERS --
    // ------------

    private MissionMobileCompress missionMobile;

    public MissionMobileCompress getMissionMobile() {
        return missionMobile;
    }

    public void setMissionMobile(MissionMobileCompress missionMobile) {
        this.missionMobile = missionMobile;
    }

    private int idRegulateur;

    public int getIdRegulateur() {
        return idRegulateur;
    }

    public void setIdRegulateur(int idRegulateur) {
        this.idRegulateur = idRegulateur;
    }

    private void compress1(Compress c) throws Exception {
        // The id goes before the mission, and decompress1 reads them in the same order; swapping
        // them would make the reader parse the mission bytes as the id.
        c.iS(idRegulateur);
        // The nested mission always uses its format version 1, independent of the version passed
        // to compress.
        MissionMobileCompress.compress(missionMobile, c, 1);
    }

    private PdaContentMissionNew decompress1(Decompress d) throws Exception {
        // The boxed value from d.iS() is narrowed to the int field with intValue().
        idRegulateur = d.iS().intValue();
        missionMobile = MissionMobileCompress.decompress(d);
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
