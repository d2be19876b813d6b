/*
 * Holds insurer details in two parallel sets of eight strings: the plain values and their _modifie
 * counterparts, plus an int idHorizon. Every String getter returns "" instead of null through
 * Objects.toString(value, ""), while the setters store null as given. The constructor fills all
 * sixteen strings but not idHorizon, which stays 0 until setIdHorizon is called.
 */
package com.lornevel.neithweb.beans;

import java.util.Objects;

public class Mutuelle {
    private String nom;
    private String num;
    private String adresse1;
    private String adresse2;
    private String cp;
    private String ville;
    private String csr;
    private String typeConv;
    private String nom_modifie;
    private String num_modifie;
    private String adresse1_modifie;
    private String adresse2_modifie;
    private String cp_modifie;
    private String ville_modifie;
    private String csr_modifie;
    private String typeConv_modifie;
    private int idHorizon;

    /**
     * The first eight parameters are the plain values, in the order nom, num, adresse1, adresse2,
     * cp, ville, csr, typeC, followed by the same eight _modifie values. All sixteen are Strings,
     * so an argument given in the wrong position still compiles. Note that nom comes before num
     * here, while the body assigns num first.
     */
    public Mutuelle(String nom, String num, String adresse1, String adresse2, String cp, String ville, String csr, String typeC, String nom_m, String num_m, String adresse1_m, String adresse2_m, String cp_m, String ville_m, String csr_m, String typeC_m){
        this.num = num;
        this.nom = nom;
        this.adresse1 = adresse1;
        this.adresse2 = adresse2;
        this.cp = cp;
        this.ville = ville;
        this.csr = csr;
        this.typeConv = typeC;
        this.num_modifie = num_m;
        this.nom_modifie = nom_m;
        this.adresse1_modifie = adresse1_m;
        this.adresse2_modifie = adresse2_m;
        this.cp_modifie = cp_m;
        this.ville_modifie = ville_m;
        this.csr_modifie = csr_m;
        this.typeConv_modifie = typeC_m;
    }

    public int getIdHorizon() {
        return idHorizon;
    }

    public void setIdHorizon(int idHorizon) {
        this.idHorizon = idHorizon;
    }

    /**
     * After setNum(null) this returns "", so a caller cannot tell an unset number from an empty
     * one.
     */
    public String getNum() {
        return Objects.toString(num, "");
    }

    public void setNum(String value) {
        this.num= value;
    }

    public String getNom() {
        return Objects.toString(nom, "");
    }

    public void setNom(String value) {
        this.nom= value;

    }public String getAdresse1() {
        return Objects.toString(adresse1, "");
    }

    public void setAdresse1(String value) {
        this.adresse1= value;

    }public String getAdresse2() {
        return Objects.toString(adresse2, "");
    }

    public void setAdresse2(String value) {
        this.adresse2= value;

    }public String getCp() {
        return Objects.toString(cp, "");
    }

    public void setCp(String value) {
        this.cp= value;

    }public String getVille() {
        return Objects.toString(ville, "");
    }

    public void setVille(String nvlleMutuelle) {
        this.ville= nvlleMutuelle;

    }public String getCsr() {
        return Objects.toString(csr, "");
    }

    public void setCsr(String value) {
        this.csr= value;

    }public String getTypeConv() {
        return Objects.toString(typeConv, "");
    }

    public void setTypeConv(String value) {
        this.typeConv= value;
    }
    /**
     * The _modifie getters apply the same null-to-empty rule. For example, comparing getNom() with
     * getNom_modifie() treats a null name and an empty modified name as equal.
     */
    public String getNum_modifie() {
        return Objects.toString(num_modifie, "");
    }

    public void setNum_modifie(String num_modifie) {
        this.num_modifie = num_modifie;
    }
    public String getNom_modifie() {
        return Objects.toString(nom_modifie, "");
    }

    public void setNom_modifie(String nom_modifie) {
        this.nom_modifie = nom_modifie;
    }

    public String getAdresse1_modifie() {
        return Objects.toString(adresse1_modifie, "");
    }

    public void setAdresse1_modifie(String adresse1_modifie) {
        this.adresse1_modifie = adresse1_modifie;
    }

    public String getAdresse2_modifie() {
        return Objects.toString(adresse2_modifie, "");
    }

    public void setAdresse2_modifie(String adresse2_modifie) {
        this.adresse2_modifie = adresse2_modifie;
    }

    public String getCp_modifie() {
        return Objects.toString(cp_modifie, "");
    }

    public void setCp_modifie(String cp_modifie) {
        this.cp_modifie = cp_modifie;
    }

    public String getVille_modifie() {
        return Objects.toString(ville_modifie, "");
    }

    public void setVille_modifie(String ville_modifie) {
        this.ville_modifie = ville_modifie;
    }

    public String getCsr_modifie() {
        return Objects.toString(csr_modifie, "");
    }

    public void setCsr_modifie(String csr_modifie) {
        this.csr_modifie = csr_modifie;
    }

    public String getTypeConv_modifie() {
        return Objects.toString(typeConv_modifie, "");
    }

    public void setTypeConv_modifie(String typeConv_modifie) {
        this.typeConv_modifie = typeConv_modifie;
    }
}
