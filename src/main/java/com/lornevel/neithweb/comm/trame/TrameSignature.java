/*
 * Builds an outgoing signature frame. Its header is filled from the clock and the
 * InitialisationComm singleton, and its Data payload is copied field by field from a
 * SignaturePatient. getId parses the header id back into a long.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.SignaturePatient;
import com.lornevel.neithweb.comm.InitialisationComm;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameSignature {
    private Header header = new Header();
    private Data data;


    public TrameSignature(SignaturePatient patient) {
        // The id is the current epoch time in milliseconds as decimal text, and the UTC zone does
        // not change that value. A reading of 42 ms gives "42", which getId returns as 42.
        header.setId(new DateTime().withZone(DateTimeZone.UTC).getMillis() + "");
        header.setImei(InitialisationComm.getInstance().getImei());
        header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
        header.setTypeTrame("signature");
        data = new TrameSignature.Data(patient);
    }

    public long getId() {
        return Long.parseLong(header.getId());
    }

    private class Data {
        private int idTransport;
        private byte[] signature;
        private boolean signatureImpossible;
        private String dhSignature;

        public Data(SignaturePatient patient) {
            this.idTransport = patient.getIdTransport();
            this.signature = patient.getSignature();
            this.signatureImpossible = patient.isSignatureImpossible();
            this.dhSignature = patient.getDhSignature();
        }
    }

}
