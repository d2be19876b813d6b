/*
 * Subclassing TypeToken captures the generic type TrameChargementBilans.BilanPrecedent so Gson can
 * read it at runtime.
 */
package com.lornevel.neithweb.ui.fragment.bilanvehicule

import com.google.gson.reflect.TypeToken
import com.lornevel.neithweb.comm.trame.TrameChargementBilans

class BilanPrecedentTypeToken : TypeToken<TrameChargementBilans.BilanPrecedent>()
