/*
 * Holds a version number, three strings and a string-to-string map, read and written only through
 * getters and setters, with no checks on the values.
 */
package com.lornevel.outils;

import java.util.HashMap;
import java.util.Map;

public class AttestationAmc
{
    private int version;
    private String numeroAmc;
    private String critereSecondaire;
    private String numeroAdherent;
    /**
     * Starts as an empty HashMap, so the getter returns a non-null map unless a setter has passed
     * null.
     */
    private Map<String, String> domainesParTypeDeConvention = new HashMap<>();



    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getNumeroAmc()
    {
        return numeroAmc;
    }

    public void setNumeroAmc(String numeroAmc)
    {
        this.numeroAmc = numeroAmc;
    }

    public String getCritereSecondaire()
    {
        return critereSecondaire;
    }

    public void setCritereSecondaire(String critereSecondaire)
    {
        this.critereSecondaire = critereSecondaire;
    }

    public String getNumeroAdherent()
    {
        return numeroAdherent;
    }

    public void setNumeroAdherent(String numeroAdherent)
    {
        this.numeroAdherent = numeroAdherent;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this object.
     */
    public Map<String, String> getDomainesParTypeDeConvention()
    {
        return domainesParTypeDeConvention;
    }

    public void setDomainesParTypeDeConvention(Map<String, String> domainesParTypeDeConvention)
    {
        this.domainesParTypeDeConvention = domainesParTypeDeConvention;
    }

}
