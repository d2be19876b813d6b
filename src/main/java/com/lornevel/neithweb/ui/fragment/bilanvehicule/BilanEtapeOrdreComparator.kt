/*
 * Sorts any elements as BilanVehiculeDefinitionEtape by ascending ordre, casting each one, so
 * other element types fail the cast.
 */
package com.lornevel.neithweb.ui.fragment.bilanvehicule

import com.lornevel.neithweb.beans.bilanvehicule.definition.BilanVehiculeDefinitionEtape

class BilanEtapeOrdreComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as BilanVehiculeDefinitionEtape).ordre, (o2 as BilanVehiculeDefinitionEtape).ordre)
    }
}
