/*
 * Carries the next mission together with a role string to and from the compact stream. The static
 * compress writes frame version 1 and then the body through compress1, or a bare null marker for a
 * null object. The static decompress reads the marker, returns null for the null marker, builds an
 * instance through decompress1 for version 1, and throws on any other version.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.MissionMobileCompress;

public class PdaContentProchaineCourse {

    /** Décompression */
    public static PdaContentProchaineCourse decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentProchaineCourse().decompress1(d);
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentProchaineCourse content, Compress c, int version) throws Exception {
        if (content != null) {
            // The PDA version is ignored; the frame version is always 1.
            final short versionTrame = verionTramePourVersionPDA(version);
            c.iU1(versionTrame);
            switch (versionTrame) {
            case 1 :
                content.compress1(c);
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

    private String roleSalarie;

    public String getRoleSalarie() {
        return roleSalarie;
    }

    public void setRoleSalarie(String roleSalarie) {
        this.roleSalarie = roleSalarie;
    }

    private void compress1(Compress c) throws Exception {
        // The mission comes first, with its own format version 1, and the role follows, the same
        // order in which decompress1 reads them.
        MissionMobileCompress.compress(missionMobile, c, 1);
        // The role is written with s1, not s, so decompress1 must read it with d.s1(); mixing the
        // two string writers would misread the stream.
        c.s1(roleSalarie);
    }

    private PdaContentProchaineCourse decompress1(Decompress d) throws Exception {
        missionMobile = MissionMobileCompress.decompress(d);
        roleSalarie = d.s1();
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
