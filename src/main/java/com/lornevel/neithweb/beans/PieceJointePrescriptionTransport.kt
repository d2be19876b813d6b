/*
 * Attachment record tied to a mission through idMission, with an upload time and an optional
 * idSalarie; it supplies IPieceJointe's image, nom and statutUpload, and statutUpload starts at 0.
 */
package com.lornevel.neithweb.beans

import com.lornevel.neithweb.db.AbstractEntite
import java.util.Date

class PieceJointePrescriptionTransport(
    id : Long = -1,
    var idMission: Long,
    override val image: String,
    override var nom: String,
    val dhUpload: Date,
    var idSalarie: Long?,
    override var statutUpload: Int = 0
) : AbstractEntite(id), IPieceJointe {}
