/*
 * Converts an acknowledgement made of a success flag, a message, an acknowledgement timestamp and
 * an int message id to and from the compact stream. The static compress writes version marker 1
 * followed by the body from compress1, or only a null marker when given null. The static
 * decompress reads the marker back, returns null for the null marker, fills a new instance for
 * version 1, and throws otherwise.
 */
package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class PdaContentMessagePDAAckT {

    /** Décompression */
    public static PdaContentMessagePDAAckT decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        case 1 :
            return new PdaContentMessagePDAAckT().decompress1(d);
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression */
    public static void compress(PdaContentMessagePDAAckT content, Compress c, int version) throws Exception {
        if (content != null) {
            // versionPDA is not used; the frame is always version 1.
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

    private String dh_acq;

    public String getDh_acq() {
        return dh_acq;
    }

    public void setDh_acq(String dh_acq) {
        this.dh_acq = dh_acq;
    }

    private int idMessageHorizon;

    public int getIdMessageHorizon() {
        return idMessageHorizon;
    }

    public void setIdMessageHorizon(int idMessageHorizon) {
        this.idMessageHorizon = idMessageHorizon;
    }

    private void compress1(Compress c) throws Exception {
        // The field order is success, msg, dh_acq, idMessageHorizon; decompress1 reads them in
        // this order, and changing one side alone misreads every later field.
        c.b(success);
        c.s(msg);
        c.sDTSZ(dh_acq);
        c.iS(idMessageHorizon);
    }

    private PdaContentMessagePDAAckT decompress1(Decompress d) throws Exception {
        Boolean[] bools = d.b();
        // The single packed flag comes back at index 0 of the array from d.b().
        success = bools[0];
        msg = d.s();
        dh_acq = d.sDTSZ();
        // The id comes back boxed from d.iS() and is narrowed to int with intValue().
        idMessageHorizon = d.iS().intValue();
        return this;
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        return 1;
    }
}
