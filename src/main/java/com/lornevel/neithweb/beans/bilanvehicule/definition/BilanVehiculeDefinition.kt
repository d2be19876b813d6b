/*
 * Mutable definition record holding a name, an optional description, the triggering
 * BilanVehiculeDeclenchement and two flags; only synchronisationId is read-only.
 */
package com.lornevel.neithweb.beans.bilanvehicule.definition

import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculeDefinition (
    id: Long,

    var nom: String,
    var description: String?,
    var declenchement: BilanVehiculeDeclenchement,
    val synchronisationId: Long,
    var horsList: Boolean,
    var facultatifMobile: Boolean
): AbstractEntite(id)
