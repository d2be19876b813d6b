/*
 * Holds a patient signature for one transport id: the image bytes, the time of signing as a
 * string, and a flag for when signing was not possible.
 */
package com.lornevel.neithweb.beans;

public class SignaturePatient {
    private int idTransport;
    private String dhSignature;
    private byte[] signature;
    private boolean signatureImpossible;

    /**
     * Stores the given array reference rather than a copy, so later changes the caller makes to it
     * show through getSignature. Arguments are assigned without checks, so a null signature is
     * kept as is.
     */
    public SignaturePatient(int idTransport, String dhSignature, byte[] signature, boolean signatureImpossible) {
        this.idTransport = idTransport;
        this.signature = signature;
        this.signatureImpossible = signatureImpossible;
        this.dhSignature = dhSignature;
    }

    public int getIdTransport() {
        return idTransport;
    }

    public void setIdTransport(int idTransport) {
        this.idTransport = idTransport;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public boolean isSignatureImpossible() {
        return signatureImpossible;
    }

    public void setSignatureImpossible(boolean signatureImpossible) {
        this.signatureImpossible = signatureImpossible;
    }

    public String getDhSignature() {
        return dhSignature;
    }

    public void setDhSignature(String dhSignature) {
        this.dhSignature = dhSignature;
    }
}
