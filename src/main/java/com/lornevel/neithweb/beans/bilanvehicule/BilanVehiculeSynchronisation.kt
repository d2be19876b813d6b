/*
 * Identifies one synchronisation by a uuid string, and id defaults to -1.
 */
package com.lornevel.neithweb.beans.bilanvehicule

import com.lornevel.neithweb.db.AbstractEntite

class BilanVehiculeSynchronisation(
    id: Long = -1,
    val uuid: String,
): AbstractEntite(id)
