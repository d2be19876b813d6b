/*
 * Converts objects to and from UTF-8 JSON bytes with Gson, building the same configuration on each
 * call. Joda DateTime values go through the nested converter, and java.util.Date values use a
 * fixed ISO-style pattern. getJson and getObjet reverse each other only when both sides use these
 * settings.
 */
package com.lornevel.compress.algo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class JsonObjet {
	public JsonObjet(){}
	
	public static byte[] getJson(Object object) throws Exception{		
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.create();
		return gson.toJson(object).toString().getBytes("UTF-8");
	}
	
	
	public static Object getObjet(byte[] data, Class<?> classe) throws Exception{		
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
				.create();
		return gson.fromJson(new String(data, "UTF-8"), classe);
	}
	
	private static class DateTimeTypeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
		public DateTimeTypeConverter() {}
		@Override
		public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(src.toString());
		}

		@Override
		public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			try {
				// Any offset in the text is accepted by the parse, and the instant is then shown
				// in UTC. Text the parser rejects becomes null for that value instead of failing
				// the whole read.
				return new DateTime(json.getAsString()).withZone(DateTimeZone.UTC);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}
	}
	
}
