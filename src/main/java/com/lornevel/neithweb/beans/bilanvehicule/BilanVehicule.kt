/*
 * Tracks one bilan for a liaison: the current step number, a closed flag, an optional missionId
 * and a sendAt date that starts null.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.db.AbstractEntite
import java.util.Date

class BilanVehicule(
    id: Long = -1,
    val liaisonId: Long,
    var etapeCourante: Int,
    var cloture: Boolean,
    val missionId : Long?,
    var sendAt : Date? = null
) : AbstractEntite(id)
