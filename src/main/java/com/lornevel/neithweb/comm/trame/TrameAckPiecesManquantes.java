/*
 * Holds a success flag and a list of PiecesManquantes that Trame.ackPiecesManquantes serializes
 * with no header object. Both fields therefore sit at the top level of the JSON.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.PiecesManquantes;

import java.util.List;

public class TrameAckPiecesManquantes {

    private boolean success;
    private List<PiecesManquantes> piecesManquantes;

    public TrameAckPiecesManquantes(boolean success, List<PiecesManquantes> piecesManquantes) {

        this.success = success;
        // Keeps the caller's list reference itself. Gson reads its contents when the Trame
        // constructor serializes it.
        this.piecesManquantes = piecesManquantes;

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PiecesManquantes> getPiecesManquantes() {
        return piecesManquantes;
    }

    public void setPiecesManquantes(List<PiecesManquantes> piecesManquantes) {
        this.piecesManquantes = piecesManquantes;
    }

}
