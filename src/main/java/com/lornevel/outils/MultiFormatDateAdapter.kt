package com.lornevel.outils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reads the date forms found in frames: the compressed frames' year-first and day-first
 * date-times and dates (Decompress), and "yyyy-MM-dd HH:mm:ss". Writes the year-first date-time,
 * as compress/algo/JsonObjet does. The "Z" is literal text: values are read and written in the
 * device's time zone, the mappers shift them to and from server time.
 */
class MultiFormatDateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    companion object {
        private const val FORMAT_ECRITURE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        private val FORMATS_LECTURE = arrayOf(
            FORMAT_ECRITURE,
            "dd/MM/yyyy'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "dd/MM/yyyy"
        )
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, type: Type?, ctx: JsonDeserializationContext?): Date {
        val dateJson = json!!.asString
        // SimpleDateFormat is not thread-safe and the frames' Gson is shared, so each call makes
        // its own. A format matches only when it reads the whole text.
        for (format in FORMATS_LECTURE) {
            val dateFormat = SimpleDateFormat(format)
            dateFormat.isLenient = false
            val position = ParsePosition(0)
            val date = dateFormat.parse(dateJson, position)
            if (date != null && position.index == dateJson.length) {
                return date
            }
        }
        throw JsonParseException("Unable to parse date: $dateJson")
    }

    override fun serialize(date: Date?, type: Type?, ctx: JsonSerializationContext?): JsonElement? {
        date?.let {
            return JsonPrimitive(SimpleDateFormat(FORMAT_ECRITURE).format(date))
        } ?: return null
    }
}
