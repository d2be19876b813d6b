package com.lornevel.neithweb.mapper

import java.util.Date
import java.util.TimeZone

interface EntityToTrameMapper <E,T>{
    fun mapToTrame(entity:E):T?


    // Shifts a device date back to server UTC, the inverse of toMobileDateTime
    fun Date.toServerDateTime(): Date {
        val offset = TimeZone.getDefault().getOffset(this.time)
        return Date(this.time - offset)
    }
}
