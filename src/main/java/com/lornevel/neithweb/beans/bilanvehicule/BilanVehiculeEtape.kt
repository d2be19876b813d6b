/*
 * Stores the value recorded for one step definition inside a bilan; valeur starts as an empty
 * string and date starts null.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.db.AbstractEntite
import java.util.Date

class BilanVehiculeEtape(
    id : Long = -1,
    val bilanId: Long,
    val etapeDefinitionId: Long,
    var valeur: String = "",
    var date : Date? = null
) : AbstractEntite(id)
