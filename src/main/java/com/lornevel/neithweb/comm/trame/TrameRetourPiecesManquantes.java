/*
 * Holds a success flag and a list of PiecesManquantes, both set only by the constructor. The list
 * is read through getPiecesManquantesList, whose name differs from the field's.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.PiecesManquantes;

import java.util.List;

public class TrameRetourPiecesManquantes {

    private boolean success;
    private List<PiecesManquantes> piecesManquantes;

    public TrameRetourPiecesManquantes(boolean success, List<PiecesManquantes> piecesManquantes) {
        this.success = success;
        this.piecesManquantes = piecesManquantes;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<PiecesManquantes> getPiecesManquantesList() {
        return piecesManquantes;
    }

}
