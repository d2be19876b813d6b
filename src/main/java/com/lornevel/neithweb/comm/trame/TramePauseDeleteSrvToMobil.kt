/*
 * Frame holding nothing but a pause identifier, idPause.
 */
package com.lornevel.neithweb.comm.trame

class TramePauseDeleteSrvToMobil(val idPause :Long)
