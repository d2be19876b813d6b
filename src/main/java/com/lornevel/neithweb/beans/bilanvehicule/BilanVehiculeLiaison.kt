/*
 * Links a bilan definition and a synchronisation to a vehicle, with an active flag and a
 * bilanPrecedente string; unlike the other entities here, the caller must always pass id.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.db.AbstractEntite
import java.util.Date

class BilanVehiculeLiaison(
    id : Long,
    var bilanDefinitionId: Long,
    var date : Date?,
    val synchronisationId: Long,
    val vehicule: String,
    var actif: Boolean,
    var bilanPrecedente: String
) : AbstractEntite(id)
