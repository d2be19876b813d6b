package com.lornevel.compress.to_pda.content;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

/**
 * Content with no fields. Only the version marker and a null are written.
 */
public class PdaContentPing {

    /** Décompression : aucun contenu, la version 0 donne null */
    public static PdaContentPing decompress(Decompress d) throws Exception {
        final Short version = d.iU1();
        if (version == null) {
            return null;
        }
        switch (version) {
        // Version 0 gives null just as a missing version does, so callers cannot tell the two
        // apart.
        case 0 :
            return null;
        default :
            throw new Exception("Version Inconnu");
        }
    }

    /** Compression : la version 0 est suivie d'une valeur nulle */
    public static void compress(PdaContentPing pda, Compress c, int version) throws Exception {
        if (pda != null) {
            final short versionTrame = verionTramePourVersionPDA(version);
            c.iU1(versionTrame);
            switch (versionTrame) {
            case 0 :
                c.iU1((Short) null);
                break;
            default :
                throw new Exception("Version Inconnu");
            }
        }
        else {
            c.iU1((Short) null);
        }
    }

    /** Version de trame utilisée, la même pour toutes les versions du PDA. */
    private static short verionTramePourVersionPDA(int versionPDA) {
        // Version 0 is the only value the compress switch accepts. Any other value throws Version
        // Inconnu.
        return 0;
    }

}
