/*
 * Carries two bilan ids and an id-pair map, which is empty by default.
 */
package com.lornevel.neithweb.comm.trame

class TrameAckChargementBilans(
        val bilanId: Long,
        val horizonBilanId: Long,
        val correspondanceIds: Map<Long, Long> = mapOf())
