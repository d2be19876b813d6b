/*
 * Gson adapter for Joda DateTime. serialize writes DateTime.toString(), its ISO-8601 text.
 * deserialize parses such text and shifts it to UTC without changing the instant.
 */
package com.lornevel.neithweb.tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
	@Override
	public JsonElement serialize(DateTime src, Type srcType, JsonSerializationContext context) {
		return new JsonPrimitive(src.toString());
	}

	@Override
	public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		try {
			return new DateTime(json.getAsString()).withZone(DateTimeZone.UTC);
		} catch (IllegalArgumentException e) {
			// Text that Joda cannot parse falls back to the Date handling of the Gson context, and
			// that result is converted to UTC as well.
			Date date = context.deserialize(json, Date.class);
			return new DateTime(date).withZone(DateTimeZone.UTC);
		}
	}
}
