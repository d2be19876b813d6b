/*
 * Pairs a success flag with a list of Probleme entries. Only the constructor sets the flag, while
 * the setter may later replace the list; neither value is checked.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.Probleme;

import java.util.List;

public class TrameRetourListeProbleme {

    private boolean success;
    private List<Probleme> listeProblemes;

    public TrameRetourListeProbleme(boolean success, List<Probleme> listeProblemes) {
        this.success = success;
        this.listeProblemes = listeProblemes;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Probleme> getListeProblemes() {
        return listeProblemes;
    }

    /**
     * Replaces the list reference; a null argument is stored as null.
     */
    public void setListeProblemes(List<Probleme> ListeProblemes) {
        this.listeProblemes = ListeProblemes;
    }

}
