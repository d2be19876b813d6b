/*
 * Builds a transport prescription attachment bean from its server frame, passing the fields in
 * order. Only the upload time dhUpload is changed, shifted by the device's time zone offset.
 * MissionMapper calls this once for each attachment of a mission.
 */
package com.lornevel.neithweb.mapper

import com.lornevel.neithweb.beans.PieceJointePrescriptionTransport
import com.lornevel.neithweb.comm.trame.TramePieceJointePrescriptionTransportSrvToMobile

object PieceJointePrescriptionTransportMapper : TrameToEntityMapper<TramePieceJointePrescriptionTransportSrvToMobile, PieceJointePrescriptionTransport> {
    override fun mapToEntity(trame: TramePieceJointePrescriptionTransportSrvToMobile): PieceJointePrescriptionTransport {
        // The arguments are positional, so their order must match the
        // PieceJointePrescriptionTransport constructor.
        return PieceJointePrescriptionTransport(
            trame.idPieceJointePrescriptionTransport,
            trame.idMission,
            trame.nomFichier,
            trame.nomAffichage,
            trame.dhUpload.toMobileDateTime(),
            trame.idSalarie
        )
    }
}
