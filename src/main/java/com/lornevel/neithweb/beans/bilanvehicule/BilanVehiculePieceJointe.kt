/*
 * Attachment belonging to a whole bilan through bilanId and tagged with a user alias; it
 * implements IPieceJointe, with statutUpload starting at 0 and horizonId starting null until it is
 * assigned.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculePieceJointe(
    id: Long = -1,
    var bilanId: Long,
    var utilisateurAlias : String,
    override val image : String,
    override var nom : String,
    override var statutUpload : Int = 0,
    var horizonId : Long? = null
): AbstractEntite(id), IPieceJointe
