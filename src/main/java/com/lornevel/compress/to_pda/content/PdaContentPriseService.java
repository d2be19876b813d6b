/*
 * Converts a reply made of a success flag and a text message to and from the compact stream. The
 * static compress writes version marker 1 and then the body through compress1, or a bare null
 * marker for a null object. The static decompress reads the marker back, returns null on a null
 * marker, fills a new instance for version 1, and throws on any other.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentPriseService {

    /** Décompression */
    public static PdaContentPriseService decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentPriseService().decompress1(d);
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentPriseService pda, Compress c, int version) throws Exception {
        if (pda != null) {
            // versionPDA is ignored; the frame version is always 1.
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

    private void compress1(Compress c) throws Exception {
        // The flag is written before the message, and decompress1 reads them in this order.
        c.b(success);
        c.s(msg);
    }

    private PdaContentPriseService decompress1(Decompress d) throws Exception {
        Boolean[] bools = d.b();
        // The flag comes back at index 0 of the array from d.b(), the only one written.
        success = bools[0];
        msg = d.s();
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }

}
