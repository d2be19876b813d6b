package com.lornevel.neithweb.mapper

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

interface TrameToEntityMapper <T,E>{
    fun mapToEntity(trame:T):E


    // Shifts a server UTC date by the device's time zone offset
    fun Date.toMobileDateTime(): Date {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.time = this
        // The offset is taken at this date, so daylight saving applies. For example, UTC+1 adds
        // 3,600,000 ms.
        val offset = TimeZone.getDefault().getOffset(utc.timeInMillis)
        return Date(utc.timeInMillis + offset)
    }
}
