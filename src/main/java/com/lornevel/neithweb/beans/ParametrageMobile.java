/*
 * Links a preference name (libelle) and its value with a ConfigurationMobile and a default
 * ParametreMobile. It can also probe an Android SharedPreferences to find which type is stored
 * under libelle. The probe tries the typed getters in a fixed order and returns the code of the
 * first one that does not throw.
 */
package com.lornevel.neithweb.beans;

import android.content.SharedPreferences;

public class ParametrageMobile {

    private int id;
    private ConfigurationMobile   configurationMobile;
    private ParametreMobile parametreDefautMobile;
    private String libelle;
    private String valeur;

    public ConfigurationMobile getConfigurationMobile() {
        return configurationMobile;
    }

    public void setConfigurationMobile(ConfigurationMobile configurationMobile) {
        this.configurationMobile = configurationMobile;
    }
    public ParametreMobile getParametreDefautMobile() {
        return parametreDefautMobile;
    }

    public void setParametreDefautMobile(ParametreMobile parametreDefautMobile) {
        this.parametreDefautMobile = parametreDefautMobile;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * @return le type de la préférence nommée libelle : 1 chaîne, 2 booléen,
     * 3 entier, 4 long, 5 réel, 0 si aucun type ne correspond
     */
    public Integer getcaseParametres(SharedPreferences p) {
        // Relies on the SharedPreferences getters throwing a ClassCastException when the stored
        // value has another type. A missing key makes getString return its default, so absent keys
        // report 1. Example: for a stored float, the string, boolean, int and long reads throw and
        // getFloat succeeds, giving 5. A stored string set makes every read throw, giving 0.
        int i;
        try {
            p.getString(libelle, "");
            i = 1;
        } catch (Exception e) {
            try {
                p.getBoolean(libelle, true);
                i = 2;
            } catch (Exception e2) {
                try {
                    p.getInt(libelle, 0);
                    i = 3;
                } catch (Exception e3) {
                    try {
                        p.getLong(libelle, 0);
                        i = 4;
                    } catch (Exception e4) {
                        try {
                            p.getFloat(libelle, 0);
                            i = 5;
                        } catch (Exception e5) {
                            i = 0;
                        }
                    }
                }
            }
        }
        // The primitive result is boxed into the Integer return type, so this method never returns
        // null.
        return i;
    }
}
