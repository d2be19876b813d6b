package com.lornevel.neithweb.comm.trame

import java.util.Date

/**
 * Classe correspond à la trame envoyée par le serveur au mobile
 */
class TramePauseNewSrvToMobile(val idPause :Long ,
                               val libelle :String,
                               val idSalarie :Long,
                               val finDeJournee :Boolean,
                               val dhDebut :Date,
                               val dhFin :Date?,
                               val commentaire :String?,
                               val dhAcquittement :Date?)
