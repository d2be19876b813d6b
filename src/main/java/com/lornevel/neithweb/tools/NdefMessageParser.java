package com.lornevel.neithweb.tools;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import java.util.ArrayList;
import java.util.List;

public class NdefMessageParser {

	private NdefMessageParser() {
	}

	/**
	 * Parse an NdefMessage
	 * 
	 * @param message
	 *            NdefMessage
	 * @return List<String> the payload of each record
	 * 
	 */
	public static List<String> parse(NdefMessage message) {
		return getRecords(message.getRecords());
	}

	public static List<String> getRecords(NdefRecord[] records) {
		List<String> elements = new ArrayList<>();
		// An empty array gives an empty list. Records keep their order.
		for (final NdefRecord record : records) {

			// The raw payload is decoded with the platform default charset. For NDEF text records
			// this includes the status byte and language code before the text.
			String s = new String(record.getPayload());
			elements.add(s);
		}

		return elements;
	}
}
