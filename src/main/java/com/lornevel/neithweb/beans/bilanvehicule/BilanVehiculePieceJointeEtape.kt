/*
 * Has the same shape as BilanVehiculePieceJointe, but it is tied to a single step through etapeId
 * instead of a whole bilan; statutUpload defaults to 0 and horizonId to null.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.beans.IPieceJointe
import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculePieceJointeEtape(
    id: Long = -1,
    var etapeId: Long,
    var utilisateurAlias : String,
    override val image : String,
    override var nom : String,
    override var statutUpload : Int = 0,
    var horizonId : Long? = null
): AbstractEntite(id), IPieceJointe
