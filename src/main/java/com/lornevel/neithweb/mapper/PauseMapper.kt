/*
 * Turns pause frames from the server into Pause beans, moving their dates into the device's time
 * zone. It also builds an acknowledgement frame from a Pause. That frame exists only once the
 * pause has an acknowledgement time, so callers must check for null before sending it.
 */
package com.lornevel.neithweb.mapper

import com.lornevel.neithweb.beans.Pause
import com.lornevel.neithweb.comm.trame.TrameAckPauseMobileToSRV
import com.lornevel.neithweb.comm.trame.TramePauseNewSrvToMobile

import kotlin.jvm.JvmStatic

object PauseMapper : TrameToEntityMapper<TramePauseNewSrvToMobile, Pause>, EntityToTrameMapper<Pause, TrameAckPauseMobileToSRV> {

    override fun mapToEntity(trame: TramePauseNewSrvToMobile): Pause {
        // dhDebut is always shifted, but dhFin and dhAcquittement may be null and then stay null.
        // For example, on a device at UTC+2 the offset adds 7,200,000 ms, so 08:00 UTC becomes a
        // Date that reads 10:00 UTC.
        return Pause(
            trame.idPause,
            trame.libelle,
            trame.idSalarie,
            trame.finDeJournee,
            trame.dhDebut.toMobileDateTime(),
            trame.dhFin?.toMobileDateTime(),
            trame.commentaire,
            trame.dhAcquittement?.toMobileDateTime()
        )
    }

    /**
     * Returns null while dhAcquittement is unset, so a pause that has not been acknowledged
     * produces no frame.
     */
    override fun mapToTrame(entity: Pause): TrameAckPauseMobileToSRV? {
        return entity.dhAcquittement?.let {
            TrameAckPauseMobileToSRV(
                idPause = entity.id,
                idSalarie = entity.idSalarie,
                dhAcquittement = it.toServerDateTime(),
                commentaire = entity.commentaire
            )
        }
    }

    @JvmStatic
    fun mapToPause(trame: TramePauseNewSrvToMobile): Pause {
        return mapToEntity(trame)
    }

    @JvmStatic
    fun mapToAckTrame(entity:Pause):TrameAckPauseMobileToSRV?{
        return mapToTrame(entity)
    }

}
