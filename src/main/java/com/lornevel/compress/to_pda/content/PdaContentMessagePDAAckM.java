/*
 * Converts an acknowledgement made of a success flag, a text message and a read timestamp to and
 * from the compact stream. The static compress writes version marker 1 and then the body through
 * compress1, or a bare null marker for a null object. The static decompress reads the marker and
 * returns null, a filled instance, or throws on an unknown version.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentMessagePDAAckM {

    /** Décompression */
    public static PdaContentMessagePDAAckM decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentMessagePDAAckM().decompress1(d);
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentMessagePDAAckM content, Compress c, int version) throws Exception {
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

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String dh_lu;

    public String getDh_lu() {
        return dh_lu;
    }

    public void setDh_lu(String dh_lu) {
        this.dh_lu = dh_lu;
    }

    private void compress1(Compress c) throws Exception {
        // The write order is success, then msg, then dh_lu; decompress1 must read in that same
        // order.
        c.b(success);
        c.s(msg);
        c.sDTSZ(dh_lu);
    }

    private PdaContentMessagePDAAckM decompress1(Decompress d) throws Exception {
        Boolean[] bools = d.b();
        // Only one flag was packed by compress1, so only index 0 is read.
        success = bools[0];
        msg = d.s();
        // The timestamp uses the sDTSZ pair on both sides and stays a string.
        dh_lu = d.sDTSZ();
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
