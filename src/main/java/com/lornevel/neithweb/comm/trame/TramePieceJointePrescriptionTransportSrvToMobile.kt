/*
 * Describes a mission attachment by its identifier, stored file name, displayed name and upload
 * time.
 */
package com.lornevel.neithweb.comm.trame

import java.util.Date

/**
 * Only idSalarie is nullable, so an attachment may name no employee.
 */
class TramePieceJointePrescriptionTransportSrvToMobile(val idPieceJointePrescriptionTransport :Long,
                                                       val idMission: Long,
                                                       val nomFichier: String,
                                                       val nomAffichage: String,
                                                       val dhUpload: Date,
                                                       val idSalarie: Long?)
