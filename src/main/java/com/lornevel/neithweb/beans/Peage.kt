/*
 * Value type holding a name, a one-character side, timestamps and optional LatLong and Lambert
 * positions.
 */
package com.lornevel.neithweb.beans

import com.lornevel.neithweb.tools.GeoDataConverter
import java.util.Date

data class Peage(
    val name: String,
    val side: Char,
    val createdAt: Date = Date(),
    val modifiedAt: Date = Date(createdAt.time),
    val id: Int? = null,
    val latLong: GeoDataConverter.LatLong? = null,
    val lambert: GeoDataConverter.Lambert? = null
)
