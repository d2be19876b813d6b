/*
 * Enumerates care domains, each with a short code, a French display label and a single-character
 * transcodification. get does the reverse lookup from that character to the constant.
 */
package com.lornevel.outils;

import android.os.Build;

import java.util.Arrays;

/**
 * Liste des domaines avec les codes associés
 */
public enum Domaine {
    Infirmier("AMI", "Infirmier(e)", 'I'),
    Kinesitherapie("AMM", "Kinésithérapie", 'K'),
    Orthoptie("AMY", "Orthoptie", 'Y'),
    Orthophonie("AMO", "Orthophonie", '2'),
    PedicurePodologue("AMP", "Pédicure podologue", '3'),
    Audioprothese("AUDI", "Audioprothèse", 'A'),
    CentreDeSanteDentaire("CSTD", "Centre de santé dentaire", '4'),
    CentreDeSanteHorsDentaire("CSTE", "Centre de santé hors dentaire", 'C'),
    CureThermale("CURE", "Cure thermale", 'U'),
    Dentaire("DENT", "Dentaire", 'D'),
    SoinsExternesHospitaliers("EXTE", "Soins externes hospitaliers", 'E'),
    SejourHospitalier("HOSP", "Séjour hospitalier", 'H'),
    Laboratoire("LABO", "Laboratoire", 'L'),
    FournisseurHorsOptiqueEtAudio("LPPS", "Fournisseur hors optique / audio", '1'),
    MedecineGenerale("MEDG", "Médecine générale", 'G'),
    MedecineSpecSfRadio("MEDS", "Médecine spéc sf radio", 'S'),
    Optique("OPTI", "Optique", 'O'),
    Pharmacie("PHAR", "Pharmacie", 'P'),
    Radiologie("RADL", "Radiologie", 'R'),
    SageFemme("SAGE", "Sage Femme", 'F'),
    Transport("TRAN", "Transport", 'T');


    /**
     * Short code such as "MEDG" for MedecineGenerale.
     */
    private final String code;
    private final String libelle;
    /**
     * Every constant has a different character, so at most one constant can match in get.
     */
    private final char transcodification;

    Domaine(String code, String libelle, char transcodification) {
        this.code = code;
        this.libelle = libelle;
        this.transcodification = transcodification;
    }

    public String getCode() {
        return code;
    }

     public String getLibelle() {
        return libelle;
    }

    public char getTranscodification() {
         return transcodification;
    }

    /**
     * Retourne le domaine ayant la transcodification en paramètre (null avant Android N)
     * @param codeTranscodification lettre correspondant à la transcodification attribuée au domaine
     * @return Domaine
     */
    public static Domaine get(char codeTranscodification) {
        // Scans values() in declaration order and compares characters exactly: 'G' gives
        // MedecineGenerale, while 'g' or any unused character gives null.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Arrays.stream(values())
                .filter((Domaine domaine) ->  domaine.getTranscodification() == codeTranscodification).findFirst().orElse(null) : null;
    }
}
