/*
 * Gson adapter that reads and writes Joda DateTime values as ISO 8601 strings, so a Gson instance
 * it is registered with handles DateTime fields in both directions.
 */
package com.lornevel.outils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class JodaDateTimeAdapter  : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, type: Type?, ctx: JsonDeserializationContext?): DateTime {
        // The element must be non-null; the !! throws for a null element before the try is
        // reached.
        val dateJson = json!!.asString
        try {
            val dateFormat = ISODateTimeFormat.dateTimeParser()
            // dateTimeParser accepts several ISO shapes, with or without a time part or offset; a
            // string it cannot read is rethrown as JsonParseException carrying the original text.
            return dateFormat.parseDateTime(dateJson)
        } catch (e: IllegalArgumentException) {
            throw JsonParseException("Unable to parse date: $dateJson", e)
        }

    }

    override fun serialize(dateTime: DateTime?, type: Type?, ctx: JsonSerializationContext?): JsonElement? {
        dateTime?.let {
            // Output is always written in UTC, with milliseconds and offset, whatever zone the
            // value carried; a null DateTime gives a null element.
            return JsonPrimitive(dateTime.toString(ISODateTimeFormat.dateTime().withZoneUTC()))
        } ?: return null
    }
}
