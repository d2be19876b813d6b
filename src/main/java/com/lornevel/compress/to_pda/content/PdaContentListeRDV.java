/*
 * Converts a response holding a success flag and a list of appointments to and from the compact
 * frame format of the Compress/Decompress streams. The static compress writes a frame-version
 * marker and then the body through compress1. The static decompress reads that marker back and
 * hands over to decompress1 on a new instance, so both sides must agree on the version and on the
 * field order. A null object is written as a bare null marker and read back as null.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.beans.MissionMobileCompress;

import java.util.ArrayList;
import java.util.List;

public class PdaContentListeRDV {

    /** Décompression */
    public static PdaContentListeRDV decompress(Decompress d) throws Exception {
        // A null marker means compress was given a null object, so no body follows it in the
        // stream.
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentListeRDV().decompress1(d);
        // Only frame version 1 is understood; any other marker stops decoding with an exception.
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentListeRDV content, Compress c, int version) throws Exception {
        if (content != null) {
            // The PDA version argument is ignored: the frame version is always 1, so the default
            // branch below is never reached from here.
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
            // Bare null marker with no body; decompress returns null when it reads it.
            c.iU1((Short) null);
        }
    }

    // ------------
    // -- GETTERS --
    // ------------

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private List<MissionMobileCompress> rdvs;

    public List<MissionMobileCompress> getRdvs() {
        return rdvs;
    }

    public void setRdvs(List<MissionMobileCompress> rdvs) {
        this.rdvs = rdvs;
    }

    private void compress1(Compress c) throws Exception {
        // The success flag is written first and decompress1 reads it back first, at index 0 of the
        // array returned by d.b().
        c.b(success);
        // Taille de la liste puis chaque rendez-vous ; null si pas de liste
        if (rdvs != null) {
            final int size = rdvs.size();
            // The count goes before the elements so decompress1 knows how many nested missions to
            // read. An empty list writes 0 and decodes as an empty list, which is distinct from
            // the null case below.
            c.iU(size);
            for (int i = 0; i < size; i++) {
                // Each element is written with mission format version 1, whatever version was
                // passed to the outer compress.
                MissionMobileCompress.compress(rdvs.get(i), c, 1);
            }
        }
        else
            c.iU((Integer) null);
    }

    private PdaContentListeRDV decompress1(Decompress d) throws Exception {
        Boolean[] bools = d.b();
        success = bools[0];
        final Long size = d.iU();
        // A null size leaves rdvs null on the new instance, which mirrors a null list on the
        // writing side.
        if (size != null) {
            rdvs = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                rdvs.add(MissionMobileCompress.decompress(d));
            }
        }
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
