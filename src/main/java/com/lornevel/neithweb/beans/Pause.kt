/*
 * Pause record whose id is passed to AbstractEntite; dhFin may be null, and only commentaire and
 * dhAcquittement can change.
 */
package com.lornevel.neithweb.beans

import com.lornevel.neithweb.db.AbstractEntite
import java.util.Date

class Pause(
        id: Long,
        val libelle: String,
        val idSalarie: Long,
        val isFinDeJournee: Boolean,
        val dhDebut: Date,
        val dhFin: Date?,
        var commentaire: String?,
        var dhAcquittement: Date?
) : AbstractEntite(id)
