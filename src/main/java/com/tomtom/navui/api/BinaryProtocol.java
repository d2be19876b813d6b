/*
 * Serializes an org.json JSONObject into an Android Parcel as a tagged binary stream and rebuilds
 * it on the other side. Each value is written as a one-byte type marker followed by its payload.
 * Objects carry an entry count and then key and value pairs; arrays carry an element count and
 * then their elements. Nesting works because the write methods call each other recursively, and
 * the read methods do the same. writeJSON and readJSON check for null, log the parcel size and
 * delegate, so a parcel must be read back in the same order and with the same markers it was
 * written with.
 */
package com.tomtom.navui.api;

import android.os.Parcel;

import com.tomtom.navui.api.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-internal class to read/write JSONObject from/to a Parcel.
 */
final class BinaryProtocol {

    /** Type marker for null. */
    private static final byte TYPE_NULL = 0;

    /** Type marker for integer. */
    private static final byte TYPE_INTEGER = 1;

    /** Type marker for long. */
    private static final byte TYPE_LONG = 2;

    /** Type marker for short. */
    private static final byte TYPE_SHORT = 3;

    /** Type marker for float. */
    private static final byte TYPE_FLOAT = 4;

    /** Type marker for double. */
    private static final byte TYPE_DOUBLE = 5;

    /** Type marker for boolean. */
    private static final byte TYPE_BOOLEAN = 6;

    /** Type marker for enum. */
    private static final byte TYPE_ENUM = 7;

    /** Type marker for string. */
    private static final byte TYPE_STRING = 8;

    /** Type marker for a JSON object. */
    private static final byte TYPE_JSON_OBJECT = 9;

    /** Type marker for a JSON array. */
    private static final byte TYPE_JSON_ARRAY = 10;

    /** Logging tag. */
    private static final String TAG = "BinaryProtocol";

    /**
     * Writes json to parcel.
     * @param outputData The parcel to write the data to
     * @param json The JSONObject to write
     * @throws JSONException In case of a JSON error
     */
    static void writeJSON(final Parcel outputData, final JSONObject json) throws JSONException {
        // Both arguments are checked up front, so a null fails with a clear message before any
        // byte is written.
        if (outputData == null) {
            throw new NullPointerException("Output parcel cannot be null");
        }
        if (json == null) {
            throw new NullPointerException("JSONObject cannot be null");
        }

        internalWriteJSON(outputData, json);

        // Log.v reports a validity failure when V is off, so the size is only logged behind the
        // flag check.
        if (Log.V) {
            Log.v(TAG, "Data written to output parcel (bytes): " + outputData.dataSize());
        }
    }

    /**
     * Reads json from parcel.
     * @param inputData The parcel to read the data from
     * @return The JSONObject that has been read
     * @throws JSONException In case of a JSON error
     */
    static JSONObject readJSON(final Parcel inputData) throws JSONException {
        if (inputData == null) {
            throw new NullPointerException("Input parcel cannot be null");
        }

        if (Log.V) {
            Log.v(TAG, "Data available in input parcel (bytes): " + inputData.dataSize());
        }

        // The parcel's read position must sit on the marker that writeJSON wrote, because reading
        // expects a JSON object first.
        return internalReadJSON(inputData);
    }

    // Protocol:
    //
    // 1. Write object type to output stream
    // 2. Write object content to output stream

    private static void internalWriteJSON(final Parcel output, final JSONObject json) throws JSONException {
        @SuppressWarnings("unchecked")
        final Iterator<String> keys = json.keys();
        // Worked example: {"a":1} becomes marker 9, count 1, string "a", marker 1, int 1. The
        // count comes from json.length() so the reader knows how many key and value pairs follow.
        output.writeByte(TYPE_JSON_OBJECT);
        output.writeInt(json.length());
        while (keys.hasNext()) {
            final String key = keys.next();
            output.writeString(key);
            // Values recurse through internalWriteObject, so nested objects and arrays are written
            // depth first, in the iterator's key order.
            internalWriteObject(output, json.get(key));
        }
    }

    private static void internalWriteObject(final Parcel output, final Object data) throws JSONException {
        // Java null and JSONObject.NULL share one marker, and the reader always returns
        // JSONObject.NULL, so a null entry comes back as the JSON null sentinel with its key kept.
        if (data == null || data == JSONObject.NULL) {
            output.writeByte(TYPE_NULL);
        } else if (data instanceof Integer) {
            output.writeByte(TYPE_INTEGER);
            output.writeInt(((Integer) data).intValue());
        } else if (data instanceof Long) {
            output.writeByte(TYPE_LONG);
            output.writeLong(((Long) data).longValue());
        } else if (data instanceof Short) {
            output.writeByte(TYPE_SHORT);
            // A short is widened to a full int in the parcel and narrowed back with a cast when
            // read.
            output.writeInt(((Short) data).shortValue());
        } else if (data instanceof Float) {
            output.writeByte(TYPE_FLOAT);
            output.writeFloat(((Float) data).floatValue());
        } else if (data instanceof Double) {
            output.writeByte(TYPE_DOUBLE);
            output.writeDouble(((Double) data).doubleValue());
        } else if (data instanceof Boolean) {
            output.writeByte(TYPE_BOOLEAN);
            // True is stored as byte 1 and false as 0; when reading, any byte other than 1 counts
            // as false.
            output.writeByte(((Boolean) data).booleanValue() ? (byte) 1 : (byte) 0);
        } else if (data instanceof Enum<?>) {
            output.writeByte(TYPE_ENUM);
            // The enum is stored as its class name and then its toString text; the reader loads
            // the class by that name and looks the constant up with Enum.valueOf.
            output.writeString(data.getClass().getName());
            output.writeString(data.toString());
        } else if (data instanceof String) {
            output.writeByte(TYPE_STRING);
            output.writeString((String) data);
        } else if (data instanceof JSONObject) {
            // The marker written here is followed by the one internalWriteJSON writes itself, so a
            // nested object carries two markers; internalReadObject consumes the first and
            // internalReadJSON the second.
            output.writeByte(TYPE_JSON_OBJECT);
            internalWriteJSON(output, (JSONObject) data);
        } else if (data instanceof JSONArray) {
            output.writeByte(TYPE_JSON_ARRAY);
            final JSONArray jsonArray = (JSONArray) data;
            final int length = jsonArray.length();
            // The element count comes before the elements, and each element is written with its
            // own marker, so arrays may mix types and nest.
            output.writeInt(length);
            for (int i = 0; i < length; i++) {
                internalWriteObject(output, jsonArray.get(i));
            }
        } else {
            // Any other type stops the write with an exception, and the bytes for earlier entries
            // are already in the parcel.
            throw new IllegalArgumentException("Unsupported data type while writing to output stream: " + data.getClass().getName());
        }

    }

    private static JSONObject internalReadJSON(final Parcel input) throws JSONException {
        final JSONObject json = new JSONObject();
        // The first byte must be the object marker; anything else means the stream is out of step
        // with the writer.
        final byte type = input.readByte();
        if (type == TYPE_JSON_OBJECT) {
            final int numberOfEntries = input.readInt();
            for (int i = 0; i < numberOfEntries; i++) {
                final String key = input.readString();
                final Object value = internalReadObject(input);
                // Keys are put in stream order, so a repeated key overwrites the earlier value.
                json.put(key, value);
            }
        } else {
            throw new IllegalStateException("Protocoll error while reading from input stream. Expected TYPE_JSON_OBJECT but found " + type);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Object internalReadObject(final Parcel input) throws JSONException {

        // The marker decides how many bytes follow and which Java type is rebuilt, mirroring the
        // branches in internalWriteObject.
        final byte type = input.readByte();
        switch (type) {
        case TYPE_NULL:
            return JSONObject.NULL;
        case TYPE_INTEGER:
            return Integer.valueOf(input.readInt());
        case TYPE_LONG:
            return Long.valueOf(input.readLong());
        case TYPE_SHORT:
            return Short.valueOf((short) input.readInt());
        case TYPE_FLOAT:
            return Float.valueOf(input.readFloat());
        case TYPE_DOUBLE:
            return Double.valueOf(input.readDouble());
        case TYPE_BOOLEAN:
            return input.readByte() == (byte) 1 ? Boolean.TRUE : Boolean.FALSE;
        case TYPE_ENUM:
            final String className = input.readString();
            try {
                // Class.forName resolves the name, so the enum class must be loadable from this
                // class's loader.
                final Class<? extends Enum> clazz = (Class<? extends Enum>) Class.forName(className);
                final String enumValue = input.readString();
                return Enum.valueOf(clazz, enumValue);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("Class not found while reading Enum data type: " + className);
            }
        case TYPE_STRING:
            return input.readString();
        case TYPE_JSON_OBJECT:
            return internalReadJSON(input);
        case TYPE_JSON_ARRAY:
            final int length = input.readInt();
            final JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < length; i++) {
                // Elements are placed by index in read order, which rebuilds the array at its
                // written length.
                jsonArray.put(i, internalReadObject(input));
            }
            return jsonArray;
        default:
            // An unknown marker means the parcel was not written by this protocol or is being read
            // out of order.
            throw new IllegalArgumentException("Unsupported data type while reading from input stream: " + type);
        }

    }

}
