/*
 * Bundles the state of two sections, "mes problématiques" and "missions": for each, its labels,
 * problem items, user models, RecyclerView, adapter and count. The constructor stores every
 * argument as given, and each getter or setter reads or replaces a single reference. Callers
 * therefore share the same list objects, and a change made through any of them is seen everywhere.
 * Nothing here binds an adapter to a view or recomputes a count.
 */
package com.lornevel.outils;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevel.neithweb.beans.Problematique;
import com.lornevel.neithweb.ui.adapter.ProblematiqueAdapter;
import com.lornevel.neithweb.ui.etiquette.Etiquette;

import java.util.ArrayList;

public class FiltreRecyclerView {
    /**
     * Fields come in pairs, one per section, and no method here mixes the two halves.
     */
    private ArrayList<Etiquette> etiquettesMesProblematiques;
    private ArrayList<Etiquette> etiquettesMissions;

    private ArrayList<Problematique> problematiquesMesProblematiques;
    private ArrayList<Problematique> problematiquesMissions;
    private ArrayList<UserModel> userModelsMesProblematiques;
    private ArrayList<UserModel> userModelsMissions;
    private RecyclerView recyclerViewProblematiques;
    private RecyclerView recyclerViewMissions;
    private ProblematiqueAdapter adapterMesProblematiques;
    private ProblematiqueAdapter adapterMissions;
    /**
     * Boxed Integers, so either count may be null, and unboxing a null count into an int throws
     * NullPointerException.
     */
    private Integer nbMesProblematiques, nbMissions;

    /**
     * Stores references without copying, so later edits to the caller's lists show through the
     * getters here, and the reverse.
     */
    public FiltreRecyclerView(ArrayList<Etiquette> etiquettesMesProblematiques, ArrayList<Etiquette> etiquettesMissions, ArrayList<Problematique> problematiquesMesProblematiques, ArrayList<Problematique> problematiquesMissions, ArrayList<UserModel> userModelsMesProblematiques, ArrayList<UserModel> userModelsMissions, RecyclerView recyclerViewProblematiques, RecyclerView recyclerViewMissions, ProblematiqueAdapter adapterMesProblematiques, ProblematiqueAdapter adapterMissions, Integer nbMesProblematiques, Integer nbMissions) {
        this.etiquettesMesProblematiques = etiquettesMesProblematiques;
        this.etiquettesMissions = etiquettesMissions;
        this.problematiquesMesProblematiques = problematiquesMesProblematiques;
        this.problematiquesMissions = problematiquesMissions;
        this.userModelsMesProblematiques = userModelsMesProblematiques;
        this.userModelsMissions = userModelsMissions;
        this.recyclerViewProblematiques = recyclerViewProblematiques;
        this.recyclerViewMissions = recyclerViewMissions;
        this.adapterMesProblematiques = adapterMesProblematiques;
        this.adapterMissions = adapterMissions;
        this.nbMesProblematiques = nbMesProblematiques;
        this.nbMissions = nbMissions;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Etiquette> getEtiquettesMesProblematiques() {
        return etiquettesMesProblematiques;
    }

    public void setEtiquettesMesProblematiques(ArrayList<Etiquette> etiquettesMesProblematiques) {
        this.etiquettesMesProblematiques = etiquettesMesProblematiques;
    }

    public ArrayList<Etiquette> getEtiquettesMissions() {
        return etiquettesMissions;
    }

    public void setEtiquettesMissions(ArrayList<Etiquette> etiquettesMissions) {
        this.etiquettesMissions = etiquettesMissions;
    }

    public ArrayList<Problematique> getProblematiquesMesProblematiques() {
        return problematiquesMesProblematiques;
    }

    public void setProblematiquesMesProblematiques(ArrayList<Problematique> problematiquesMesProblematiques) {
        this.problematiquesMesProblematiques = problematiquesMesProblematiques;
    }

    public ArrayList<Problematique> getProblematiquesMissions() {
        return problematiquesMissions;
    }

    public void setProblematiquesMissions(ArrayList<Problematique> problematiquesMissions) {
        this.problematiquesMissions = problematiquesMissions;
    }

    public ArrayList<UserModel> getUserModelsMesProblematiques() {
        return userModelsMesProblematiques;
    }

    public void setUserModelsMesProblematiques(ArrayList<UserModel> userModelsMesProblematiques) {
        this.userModelsMesProblematiques = userModelsMesProblematiques;
    }

    public ArrayList<UserModel> getUserModelsMissions() {
        return userModelsMissions;
    }

    public void setUserModelsMissions(ArrayList<UserModel> userModelsMissions) {
        this.userModelsMissions = userModelsMissions;
    }

    public RecyclerView getRecyclerViewProblematiques() {
        return recyclerViewProblematiques;
    }

    public void setRecyclerViewProblematiques(RecyclerView recyclerViewProblematiques) {
        this.recyclerViewProblematiques = recyclerViewProblematiques;
    }

    public RecyclerView getRecyclerViewMissions() {
        return recyclerViewMissions;
    }

    public void setRecyclerViewMissions(RecyclerView recyclerViewMissions) {
        this.recyclerViewMissions = recyclerViewMissions;
    }

    public ProblematiqueAdapter getAdapterMesProblematiques() {
        return adapterMesProblematiques;
    }

    /**
     * Replaces the reference only. setAdapter is not called here, so the RecyclerView keeps
     * whatever adapter was set on it before.
     */
    public void setAdapterMesProblematiques(ProblematiqueAdapter adapterMesProblematiques) {
        this.adapterMesProblematiques = adapterMesProblematiques;
    }

    public ProblematiqueAdapter getAdapterMissions() {
        return adapterMissions;
    }

    public void setAdapterMissions(ProblematiqueAdapter adapterMissions) {
        this.adapterMissions = adapterMissions;
    }

    public Integer getNbMesProblematiques() {
        return nbMesProblematiques;
    }

    /**
     * Stored as given; the count is not derived from any list size here.
     */
    public void setNbMesProblematiques(Integer nbMesProblematiques) {
        this.nbMesProblematiques = nbMesProblematiques;
    }

    public Integer getNbMissions() {
        return nbMissions;
    }

    public void setNbMissions(Integer nbMissions) {
        this.nbMissions = nbMissions;
    }
}
