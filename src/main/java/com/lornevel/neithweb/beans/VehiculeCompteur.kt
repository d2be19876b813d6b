/*
 * Holds one kmReleve value as a BigDecimal, with its reading time, a vehicle alias and an optional
 * idHorizon.
 */
package com.lornevel.neithweb.beans

import com.lornevel.neithweb.db.AbstractEntite
import java.math.BigDecimal
import java.util.Date

class VehiculeCompteur(
    id : Long = -1,
    var idHorizon : Long?,
    var kmReleve: BigDecimal,
    var dhReleve: Date,
    var vehAlias: String,
) : AbstractEntite(id)
