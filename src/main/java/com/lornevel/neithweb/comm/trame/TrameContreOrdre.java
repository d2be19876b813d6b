package com.lornevel.neithweb.comm.trame;

/**
 * Data of a "contre_ordre" frame from the server: the transport (mission idHorizon) that is
 * cancelled.
 */
public class TrameContreOrdre {

    private int idTransport;

    public int getIdTransport() {
        return idTransport;
    }
}
