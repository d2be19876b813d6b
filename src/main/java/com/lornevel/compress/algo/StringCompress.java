package com.lornevel.compress.algo;

import java.nio.charset.StandardCharsets;

/**
 * Byte form of the strings that Compress writes and Decompress reads: UTF-8, with no length or
 * terminator (the callers write the length before the bytes).
 */
public class StringCompress {

	public static byte[] stringToData(String texte) {
		return texte.getBytes(StandardCharsets.UTF_8);
	}

	public static String DataToString(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}
}
