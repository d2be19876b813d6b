package com.lornevel.neithweb.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The value is always stored as a string. typeValeur records which setValeur overload wrote it,
 * and the typed getters convert on every read.
 */
public class ParametreMobile {

    public static final int PARAM_TYPE_INT = 10;
    public static final int PARAM_TYPE_STRING = 20;
    public static final int PARAM_TYPE_BOOLEAN = 30;
    public static final int PARAM_TYPE_FLOAT = 40;
    public static final int PARAM_TYPE_LIST_STRING = 50;

    private String code;
    private String codeOption;
    private String libelle;
    private String commentaire;
    private String valeur;

    private int typeValeur;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeOption() {
        return codeOption;
    }

    public void setCodeOption(String codeOption) {
        this.codeOption = codeOption;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public int getTypeValeur() {
        return typeValeur;
    }

    public String getValeur() {
        return valeur;
    }

    /**
     * Renvoi la valeur sous forme d'entier
     * @return  renvoie une valeur valide uniquement si le type est PARAM_TYPE_INT ou PARAM_TYPE_FLOAT
     */
    public int getValeurInt() {
        return ValInt(valeur);
    }

    /**
     * Renvoi la valeur sous forme de chaine de caractères
     * @return  renvoie une valeur valide uniquement si le type est PARAM_TYPE_STRING
     */
    public String getValeurString() {
        return valeur;
    }

    /**
     * Renvoi la valeur sous forme de booléen
     * @return   renvoie une valeur valide uniquement si le type est PARAM_TYPE_BOOLEAN
     */
    public boolean getValeurBoolean() {
        // True for "true" in any case, or when the number read is at least 1. "2" and "0.5"
        // (rounded to 1) give true. "0.4", "no" and null give false.
        return Boolean.parseBoolean(valeur) || (ValInt(valeur) >= 1);
    }

    /**
     * Renvoi la valeur sous forme de réel
     * @return  renvoie une valeur valide uniquement si le type est PARAM_TYPE_FLOAT
     */
    public float getValeurFloat() {
        return ValFloat(valeur);
    }

    /**
     * Renvoi la valeur sous forme de liste de chaines de caractères
     * @return  renvoie une valeur valide uniquement si le type est PARAM_TYPE_LIST_STRING
     */
    public  List<String> getValeurListString() {
        // split drops trailing empty items, so "a;b;" gives [a, b], while "" gives one empty item.
        // A null valeur throws NullPointerException.
        List<String> listeS = new ArrayList<>();
        for (String s : this.valeur.split(";")
             ) {
            listeS.add(s);
        }
        return listeS;
    }

    /**
     *
     * @param valeur   renseigne la valeur  à la paramètre à partir d'un entier
     */
    public void setValeur(int valeur) {
        this.valeur = valeur + "";
        this.typeValeur = PARAM_TYPE_INT;
    }

    /**
     *
     * @param valeur renseigne la valeur  à la paramètre à partir d'une  chaine de caractères
     */
    public void setValeur(String valeur) {
        // Marks the type as string whatever the text holds, so setValeur("5") is not
        // PARAM_TYPE_INT.
        this.valeur = valeur;
        this.typeValeur = PARAM_TYPE_STRING;
    }

    /**
     *
     * @param valeur renseigne la valeur  à la paramètre à partir d'un booléen
     */
    public void setValeur(boolean valeur) {
        this.valeur = valeur + "";
        this.typeValeur = PARAM_TYPE_BOOLEAN;
    }

    /**
     *
     * @param valeur renseigne la valeur  à la paramètre à partir d'une liste de  chaines de caractères
     */
    public void setValeur(List<String> valeur) {
        // The separator is added only once the text is non-empty, so leading empty items vanish:
        // ["", "a"] stores "a". An item containing ";" reads back as several items.
        this.valeur = "";
        for (String p : valeur
             ) {
            if (!this.valeur.equals("")) this.valeur += ";";
            this.valeur += p;
        }
        this.typeValeur = PARAM_TYPE_LIST_STRING;
    }

    /**
     *
     * @param valeur renseigne la valeur  à la paramètre à partir d'un réel
     */
    public void setValeur(float valeur) {
        this.valeur = valeur + "";
        this.typeValeur = PARAM_TYPE_FLOAT;
    }

    /**
     * Sets only the type. The stored text is not converted.
     */
    public void setTypeValeur(int valeur) {
        this.typeValeur = valeur;
    }

    /**
     * @param valeur est la valeur à convertir
     * @return un entier (pas de null), 0 si la conversion échoue ; value peut être du type  (Int ou Float  )
     */
    private static int ValInt(String valeur) {
        // For example, "12" gives 12 and "2.6" rounds to 3. "1,5" and "3000000000" fail and give
        // 0. A null valeur also ends in 0 through the catch.
        int ret;
        try {
            if (valeur.equals("")) {
                ret = 0;
            } else if (valeur.contains(".")) {
                ret = Math.round(Float.valueOf(valeur));
            } else {
                ret = Integer.valueOf(valeur);
            }
        } catch (Exception ex) {
            ret = 0;
        }
        return ret;
    }

    /**
     * @param valeur est la valeur à convertir
     * @return un Float (pas de null), 0 si la conversion échoue ; value peut être du type  (Int ou Float  )
     */
    private static float ValFloat(String valeur) {
        // Null, empty or unparsable text gives 0, and "3" gives 3.0.
        float ret;
        try {
            if (valeur.equals("")) {
                ret = 0;
            } else {
                ret = Float.valueOf(valeur);
            }
        } catch (Exception ex) {
            ret = 0;
        }
        return ret;
    }

    public boolean isPARAM_TYPE_LIST_STRING() {
        return this.typeValeur == PARAM_TYPE_LIST_STRING;
    }


    public boolean isPARAM_TYPE_BOOLEAN() {
        return this.typeValeur == PARAM_TYPE_BOOLEAN;
    }

    public boolean isPARAM_TYPE_STRING() {
        return this.typeValeur == PARAM_TYPE_STRING;
    }


    public boolean isPARAM_TYPE_INT() {
        return this.typeValeur == PARAM_TYPE_INT;
    }
}
