/*
 * Mutable holder pairing a salarie code with a list of PlanningSalarieGDT entries. The list is
 * stored and returned by reference, so a change made through either side is shared.
 */
package com.lornevel.neithweb.comm.trame;

import com.lornevel.neithweb.beans.PlanningSalarieGDT;

import java.util.List;

public class TramePlanning {

    private String codeSalarie;
    private List<PlanningSalarieGDT> planning;

    public String getCodeSalarie() {
        return codeSalarie;
    }

    public void setCodeSalarie(String codeSalarie) {
        this.codeSalarie = codeSalarie;
    }

    public List<PlanningSalarieGDT> getPlanning() {
        return planning;
    }

    public void setPlanning(List<PlanningSalarieGDT> planning) {
        this.planning = planning;
    }
}
