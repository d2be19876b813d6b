/*
 * Step types, each tied to a short code string held in libelle; getFromLibelle maps a code back to
 * its constant.
 */
package com.lornevel.neithweb.beans.bilanvehicule.definition

enum class BilanVehiculeDefinitionEtapeType(val libelle: String) {
    TYPE_COMMENTAIRE_FIXE("TXTFIX"),
    TYPE_COMENTAIRE_MODIF("TXTMOD"),
    TYPE_OUINON("OUINON"),
    TYPE_DATE("DATE"),
    TYPE_DATE_HEURE("DATHEU"),
    TYPE_CHOIX_UNIQUE("CHXUNI"),
    TYPE_CHECK_UNIQUE("RADIO"),
    TYPE_BLOC("BLOC");

    companion object {

        @JvmStatic
        fun getFromLibelle(libelle: String): BilanVehiculeDefinitionEtapeType? {
            // The match is exact and case-sensitive, and an unknown code returns null.
            return entries.firstOrNull{ it.libelle == libelle }
        }


    }

}
