/*
 * Builds a Mission bean from a server-to-mobile mission frame by passing each frame field, in
 * order, to the Mission constructor. Every field goes through unchanged, with no toMobileDateTime
 * shift. The one exception is the prescription attachment list, whose items are converted by
 * PieceJointePrescriptionTransportMapper. The two JvmStatic helpers give Java callers static entry
 * points, and both lead into mapToEntity, so mapping one frame and mapping a list share the same
 * path.
 */
package com.lornevel.neithweb.mapper

import com.lornevel.neithweb.beans.Mission
import com.lornevel.neithweb.comm.trame.TrameMissionSrvToMobile

import kotlin.jvm.JvmStatic

/**
 * This is a stateless singleton with no fields, so one instance serves every caller and calls
 * share no state.
 */
object MissionMapper : TrameToEntityMapper<TrameMissionSrvToMobile, Mission> {

    override fun mapToEntity(trame: TrameMissionSrvToMobile): Mission {

        // Arguments are positional, so their order must match the Mission constructor exactly.
        return Mission(
            trame.clientMobile,
            trame.lieuDepart,
            trame.lieuArrivee,
            trame.patientsSimultanes,
            trame.nomsAccompagnant,
            trame.hasPJOnPrescription,
            trame.piecesJointesPrescriptionTransport?.map {
                // The safe call leaves a null attachment list as null instead of turning it into
                // an empty list. Otherwise each attachment frame is mapped in order, so three
                // frames give three entities in the same order.
                PieceJointePrescriptionTransportMapper.mapToEntity(
                    it
                )
            },
            trame.idHorizon,
            trame.idExpediteur,
            trame.dhTheorique,
            trame.dhReelle,
            trame.raison,
            trame.idRaison,
            trame.raisonTransport,
            trame.typeCourse,
            trame.typeTransport,
            trame.statut,
            trame.isUrgent,
            trame.commentaire,
            trame.idPatient,
            trame.km_mission,
            trame.km,
            trame.dureeMinutes,
            trame.piecesManquantes,
            trame.prestationId,
            trame.exigences,
            trame.evaluation,
            trame.idPartDepart,
            trame.idPartArrivee,
            trame.id,
            trame.statutHorizon,
            trame.vehicule,
            trame.listeProblematiquesMission,
            trame.listeProblematiquesVehicule,
            trame.listeProblematiquesChauffeur,
            trame.listeProblematiquesPatient,
            trame.listeMarquerMission,
            trame.isPiecesManquantesClient,
            trame.isPiecesManquantesMission,
            trame.isPiecesManquantesSoignant,
            trame.isAnnuler,
            trame.motif_annulation,
            trame.isAnnulationEnAttente,
            trame.infoMissionInverse,
            trame.missionDebutee,
            trame.gpsArrZoneAtteint,
            trame.gpsPecAtteint,
            trame.gpsArrDestAtteint,
            trame.gpsDeposeAtteint,
            trame.gpsTerminerAtteint,
            trame.isSignatureFait,
            trame.isAvancementSansSignature,
            trame.isGeofencingAuto,
            trame.sousTypePrestationMobile,
            trame.heureFinPremiereAlerteArriveeSurZone,
            trame.heureFinPremiereAlertePEC,
            trame.heureFinPremiereAlerteArriveeDepose,
            trame.heureFinPremiereAlerteArriveeDestination,
            trame.heureFinPremiereAlerteTerminer,
            trame.premiereAlerteInStatut,
            trame.heureDeposeReelle,
            trame.firstSound,
            trame.firstTimeAlerte,
            trame.firstTimeAlerteConducteur,
            trame.lastPositionAtitudeDepose,
            trame.lastPositionLongitudeDepose,
            trame.speedDepose,
            trame.isAvancerDeposerAuto3PositionDansRayon,
            trame.lastPositionAtitudePec,
            trame.lastPositionLongitudePec,
            trame.speedPec,
            trame.isAvancerPECAuto3PositionDansRayon,
            trame.isModeEquipier,
            trame.isRefusSimultane,
            trame.dhEngagementDebut,
            trame.dhEngagementFin,
            trame.typeHoraireExigence,
            trame.dernierVehiculeCompteur
        )
    }

    /**
     * JvmStatic lets Java code call MissionMapper.mapToMission(trame) directly instead of going
     * through INSTANCE. It adds no logic of its own beyond mapToEntity.
     */
    @JvmStatic
    fun mapToMission(trame: TrameMissionSrvToMobile): Mission {
        return mapToEntity(trame)
    }

    /**
     * Maps the frames one at a time, keeping their order, and an empty input list gives an empty
     * result. If mapping one frame throws, the whole call fails and returns no partial list.
     */
    @JvmStatic
    fun mapToMissions(trames: List<TrameMissionSrvToMobile>): List<Mission> {
        return trames.map { mapToMission(it) }
    }

}
