/*
 * Builds a pause acknowledgement frame: the constructor packs its arguments into Content and fills
 * a Header with a timestamp id, device values from InitialisationComm and the pause_pda_ack type;
 * id reads the timestamp back as a Long.
 */
package com.lornevel.neithweb.comm.trame

import com.lornevel.neithweb.comm.InitialisationComm
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TrameAckPauseMobileToSRV(
        idPause: Long,
        idSalarie: Long,
        dhAcquittement: Date,
        commentaire: String?)
{
    private val header: Header
    private val data: Content

    data class Content(
            val idPause: Long,
            val idSalarie: Long,
            val dhAcquittement: Date,
            val commentaire: String?)

    val id get() = header.id.toLong()

    init {
        this.data = Content(idPause, idSalarie, dhAcquittement, commentaire)
        this.header = Header()
        /**
         * Milliseconds since epoch, so two frames built in the same millisecond share an id.
         */
        this.header.id = DateTime().withZone(DateTimeZone.UTC).millis.toString()
        this.header.imei = InitialisationComm.getInstance().imei
        this.header.louxor = InitialisationComm.getInstance().codeLouxor
        this.header.typeTrame = TYPE_TRAME
    }

    companion object {
        const val TYPE_TRAME = "pause_pda_ack"
    }


}
