/*
 * Holds one total amount as a String, set at construction and replaceable through its setter; no
 * numeric parsing is done here.
 */
package com.lornevel.neithweb.beans;

public class Evaluation {
    private String montantTotal;

    public Evaluation(String montantTotal) {
        this.montantTotal = montantTotal;
    }


    public String getMontantTotal() {
        return montantTotal;
    }

    public void setMontantTotal(String montantTotal) {
        this.montantTotal = montantTotal;
    }
}
