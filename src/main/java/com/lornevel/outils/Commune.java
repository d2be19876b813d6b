package com.lornevel.outils;

/**
 * One suggestion of the postal-code / town fields: a postal code and the town it serves.
 */
public class Commune {
    private String codePostale;
    private String nomVille;

    public Commune(String codePostale, String nomVille) {
        this.codePostale = codePostale;
        this.nomVille = nomVille;
    }

    public String getCodePostale() {
        return codePostale;
    }

    public String getNomVille() {
        return nomVille;
    }
}
