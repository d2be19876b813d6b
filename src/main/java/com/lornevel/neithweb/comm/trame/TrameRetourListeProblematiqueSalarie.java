/*
 * Wraps a single list of Problematique items with no success flag; the field is
 * listeProblematiques but its accessors are getProblematiques and setProblematiques.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Problematique;

import java.util.List;

public class TrameRetourListeProblematiqueSalarie {

    private List<Problematique> listeProblematiques;

    /**
     * The list reference is kept as given, and null is accepted.
     */
    public TrameRetourListeProblematiqueSalarie(List<Problematique> listeProblematiques) {
        this.listeProblematiques = listeProblematiques;
    }

    public List<Problematique> getProblematiques() {
        return listeProblematiques;
    }

    public void setProblematiques(List<Problematique> listeProblematiques) {
        this.listeProblematiques = listeProblematiques;
    }

}
