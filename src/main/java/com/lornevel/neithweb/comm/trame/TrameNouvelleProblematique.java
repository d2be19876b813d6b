/*
 * Carries a Problematique together with a success flag. Both are set by the constructor and can be
 * replaced through setters. The Problematique is kept by reference and is not checked, so a null
 * passes straight through.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Problematique;

public class TrameNouvelleProblematique {

    private Problematique problematique;
    private boolean success;

    public TrameNouvelleProblematique(Problematique problematique, boolean success){
        this.problematique = problematique;
        this.success = success;
    }

    public Problematique getProblematique() {
        return problematique;
    }

    public void setProblematique(Problematique problematique) {
        this.problematique = problematique;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
