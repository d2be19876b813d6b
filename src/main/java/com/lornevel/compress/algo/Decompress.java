/*
 * Reads typed values one after another from a byte array through one stream cursor that every
 * decoder advances, so values must be read back in the order and widths they were written.
 * Fixed-width integers are little-endian, and an all-zero encoding means null; signed ones keep
 * the sign in bit 0 of the first byte, and unsigned ones store the value plus one. Variable-length
 * integers use bit 7 of each byte as a continuation flag. They supply the length prefixes of the
 * string readers and the offsets of the date readers, which count days, minutes, seconds or
 * milliseconds from a fixed epoch. Reading past the end throws FinDataException.
 */
package com.lornevel.compress.algo;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class Decompress {

	/**
	 * Shared cursor: each decoder consumes bytes from its current position, so one wrong width
	 * shifts every later value.
	 */
	ByteArrayInputStream data = null;

	public Decompress(byte[] data) {
		this.data = new ByteArrayInputStream(data);
	}

	/**
	 * Goes back to the stream's mark; nothing in this class sets one, so that is the start of the
	 * constructor's array, and the data can be decoded again from the first value.
	 */
	public void recommance() {
		this.data.reset();
	}

	/**
	 * The remaining count is checked before anything is consumed, so a negative or too-large size
	 * throws FinDataException with the cursor unmoved.
	 */
	private byte[] read(int taille) throws Exception {
		if (taille < 0 || taille > data.available()) {
			throw new FinDataException();
		}
		byte[] lire = new byte[taille];

		for (int i = 0; i < taille; i++) {
			int val = data.read();
			if (val == -1) {
				throw new FinDataException();
			}
			lire[i] = (byte) val;
		}
		return lire;
	}

	// Entiers signes : octets tous a 0 = null, bit 1 = signe, valeur absolue sur les bits suivants
	public Byte iS1() throws Exception {
		byte[] lire = read(1);
		if (lire[0] == 0) {
			return null;
		}
		// Widening to short sign-extends bytes above 0x7f, so the mask keeps just the seven
		// magnitude bits. For example, 0x05 gives 2, and bit 0 set makes it -2. Since 0x00 is
		// null, zero is stored as 0x01, which decodes to -0, that is 0.
		byte val = (byte) (((short) lire[0] >>> 1) & 0b01111111);
		boolean signe = (lire[0] & 0b00000001) != 0;

		val = signe ? (byte) -val : val;

		return val;
	}

	public Short iS2() throws Exception {
		byte[] lire = read(2);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		// The whole second byte sits above the seven bits from the first. For example, bytes 0x03
		// 0x02 give 1 | (2 << 7) = 257, which the sign bit turns into -257.
		short val = (short) ((((short) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((short) lire[1] << 7)  & 0x7f80)); // 8 a 15

		val = signe ? (short) -val : val;

		return val;
	}
	
	public Integer iS3() throws Exception {
		byte[] lire = read(3);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		int val = (int) ((((int) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((int) lire[1] << 7)  & 0x7f80) // 8 a 15
				| (((int) lire[2] << 15) & 0x7f8000)); // 16 a 23

		val = signe ? (int) -val : val;

		return val;		
	}

	public Integer iS4() throws Exception {
		byte[] lire = read(4);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		int val = (int) ((((int) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((int) lire[1] << 7)  & 0x7f80) // 8 a 15
				| (((int) lire[2] << 15) & 0x7f8000) // 16 a 23
				| (((int) lire[3] << 23) & 0x7f800000)); // 24 a 31

		val = signe ? (int) -val : val;

		return val;		
	}

	public Long iS5() throws Exception {
		byte[] lire = read(5);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		// Each byte is cast to long before shifting, so terms at 31 and above keep their bits. The
		// same layout grows by one byte per method up to iS8.
		long val = (long) ((((long) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((long) lire[1] << 7)  & 0x7f80L) // 8 a 15
				| (((long) lire[2] << 15) & 0x7f8000L) // 16 a 23
				| (((long) lire[3] << 23) & 0x7f800000L) // 24 a 31
				| (((long) lire[4] << 31) & 0x7f80000000L)); // 32 a 39

		val = signe ? (long) -val : val;

		return val;		
	}

	public Long iS6() throws Exception {
		byte[] lire = read(6);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		long val = (long) ((((long) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((long) lire[1] << 7)  & 0x7f80L) // 8 a 15
				| (((long) lire[2] << 15) & 0x7f8000L) // 16 a 23
				| (((long) lire[3] << 23) & 0x7f800000L) // 24 a 31
				| (((long) lire[4] << 31) & 0x7f80000000L) // 32 a 39
				| (((long) lire[5] << 39) & 0x7f8000000000L)); // 40 a 47

		val = signe ? (long) -val : val;

		return val;		
	}

	public Long iS7() throws Exception {
		byte[] lire = read(7);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		long val = (long) ((((long) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((long) lire[1] << 7)  & 0x7f80L) // 8 a 15
				| (((long) lire[2] << 15) & 0x7f8000L) // 16 a 23
				| (((long) lire[3] << 23) & 0x7f800000L) // 24 a 31
				| (((long) lire[4] << 31) & 0x7f80000000L) // 32 a 39
				| (((long) lire[5] << 39) & 0x7f8000000000L) // 40 a 47
				| (((long) lire[6] << 47) & 0x7f800000000000L)); // 48 a 55

		val = signe ? (long) -val : val;

		return val;		
	}

	public Long iS8() throws Exception {
		byte[] lire = read(8);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		// The last term keeps eight bits at positions 55-62, so the magnitude fits in 63 bits and
		// the negation below cannot overflow.
		long val = (long) ((((long) lire[0] >>> 1) & 0b01111111) // 1 a 7
				| (((long) lire[1] << 7)  & 0x7f80L) // 8 a 15
				| (((long) lire[2] << 15) & 0x7f8000L) // 16 a 23
				| (((long) lire[3] << 23) & 0x7f800000L) // 24 a 31
				| (((long) lire[4] << 31) & 0x7f80000000L) // 32 a 39
				| (((long) lire[5] << 39) & 0x7f8000000000L) // 40 a 47
				| (((long) lire[6] << 47) & 0x7f800000000000L) // 48 a 55
				| (((long) lire[7] << 55) & 0x7f80000000000000L)); // 56 a 63

		val = signe ? (long) -val : val;

		return val;		
	}

	// Longueur variable : bit 8 de chaque octet = octet suivant present, 9 octets au plus
	public Long iS() throws Exception {
		byte[] lire = read(1);
		if (lire[0] == 0) {
			return null;
		}
		boolean signe = (lire[0] & 0b00000001) != 0;

		int i = 1;
		// The first byte holds the sign in bit 0, six magnitude bits in bits 1-6 and the
		// continuation flag in bit 7, so only 0b00111111 is kept after the shift.
		long val = (long) (((long) lire[0] >>> 1) & 0b00111111);
		// lire is overwritten on each turn, so this tests the flag of the byte just read; read
		// throws FinDataException if the data ends before the chain does.
		while ((lire[0] & 0b10000000) != 0) { // Si 8 a 1
			lire = read(1);
			i++;

			if (i >= 9) {


				// The ninth byte ends the chain whatever its top bit. It fills bits 55-62 with
				// eight bits, after the 6 + 7*7 = 55 bits already set.
				val |= (long) (((long) lire[0] << 55) & 0x7f80000000000000L); // 56 a 63

				break;
			} else {
				// Byte i adds seven bits at shift 7i-8, which is 6 for the second byte and 13 for
				// the third. For example, 0x83 0x01 gives 1 | (1 << 6) = 65 with the sign bit set,
				// so -65.
				val |= (long) (((long) lire[0] & 0b01111111L) << ((i * 7) - 8));
			}
		}

		val = signe ? (long) -val : val;

		return val;
	}

	// Entiers non signes : octets tous a 0 = null, sinon valeur + 1
	public Short iU1() throws Exception {
		byte val = read(1)[0];
		if (val == 0) {
			return null;
		}
		// The mask undoes sign extension, so bytes 0x01-0xff map to 0-254.
		return (short) (((short) val & 0b11111111)-1);		
	}

	public Integer iU2() throws Exception {
		byte[] lire = read(2);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0 })) {
			return null;
		}
		// The first byte is the lowest. For example, 0x01 0x01 is 257 and is returned as 256; the
		// minus one frees the all-zero pattern for null.
		int val = (int) ((((int) lire[0]) & 0b11111111)
				| (((int) lire[1] << 8)  & 0xff00));
		val--;
		return val;		
	}

	public Integer iU3() throws Exception {
		byte[] lire = read(3);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		int val = (int) ((((int) lire[0]) & 0b11111111)
				| (((int) lire[1] << 8)  & 0xff00)
				| (((int) lire[2] << 16) & 0xff0000));
		val--;
		return val;	
	}

	public Long iU4() throws Exception {
		byte[] lire = read(4);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		// Built in long so that a top byte of 0x80 or more still gives a positive result.
		long val = (long) ((((long) lire[0]) & 0b11111111)
				| (((long) lire[1] << 8)  & 0xff00L)
				| (((long) lire[2] << 16) & 0xff0000L)
				| (((long) lire[3] << 24) & 0xff000000L)); // 32 a 25

		val--;

		return val;		
	}

	public Long iU5() throws Exception {
		byte[] lire = read(5);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		long val = (long) ((((long) lire[0]) & 0b11111111)
				| (((long) lire[1] << 8)  & 0xff00L)
				| (((long) lire[2] << 16) & 0xff0000L)
				| (((long) lire[3] << 24) & 0xff000000L) // 32 a 25
				| (((long) lire[4] << 32) & 0xff00000000L)); // 40 a 33

		val--;

		return val;		
	}

	public Long iU6() throws Exception {
		byte[] lire = read(6);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		long val = (long) ((((long) lire[0]) & 0b11111111)
				| (((long) lire[1] << 8)  & 0xff00L)
				| (((long) lire[2] << 16) & 0xff0000L)
				| (((long) lire[3] << 24) & 0xff000000L) // 32 a 25
				| (((long) lire[4] << 32) & 0xff00000000L) // 40 a 33
				| (((long) lire[5] << 40) & 0xff0000000000L)); // 48 a 41

		val--;

		return val;		
	}

	public Long iU7() throws Exception {
		byte[] lire = read(7);
		if (Arrays.equals(lire, new byte[] { (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0 })) {
			return null;
		}
		long val = (long) ((((long) lire[0]) & 0b11111111)
				| (((long) lire[1] << 8)  & 0xff00L)
				| (((long) lire[2] << 16) & 0xff0000L)
				| (((long) lire[3] << 24) & 0xff000000L) // 32 a 25
				| (((long) lire[4] << 32) & 0xff00000000L) // 40 a 33
				| (((long) lire[5] << 40) & 0xff0000000000L) // 48 a 41
				| (((long) lire[6] << 48) & 0xff000000000000L)); // 56 a 49

		val--;

		return val;		
	}

	public Long iU() throws Exception {
		byte[] lire = read(1);
		if (lire[0] == 0) {
			return null;
		}
		int i = 1;
		// With no sign bit, the first byte gives seven value bits, and byte i lands at shift
		// 7(i-1).
		long val = (long) (lire[0] & 0b01111111);
		while ((lire[0] & 0b10000000) != 0 && i < 9) { // Si 8 a 1
			lire = read(1);
			i++;

			if (i >= 9) {

				// The ninth byte uses all eight bits at shift 56, for 8*7 + 8 = 64 bits in all.
				val |= (long) (((long) lire[0] & 0b11111111L) << ((i * 7) - 7));

				break;
			} else {
				val |= (long) (((long) lire[0] & 0b01111111L) << ((i * 7) - 7));
			}
		}

		// A first byte of 0 is null, so 0x01 decodes to 0. For example, 0x81 0x01 is 1 | (1 << 7)
		// = 129, returned as 128.
		val--;

		return val;	
	}

	// NaN = null
	public Float f4() throws Exception {
		// Float.equals compares bit patterns after folding every NaN into one, so any NaN pattern
		// read here becomes null.
		Float ret = ByteBuffer.wrap(read(4)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
		return ret.equals(Float.NaN) ? null : ret;
	}


	public Double f8() throws Exception {
		Double ret = ByteBuffer.wrap(read(8)).order(ByteOrder.LITTLE_ENDIAN).getDouble();
		return ret.equals(Double.NaN) ? null : ret;
	}

	// 5 booleens en base 3 dans un octet : 0 = null, 1 = false, 2 = true
	public Boolean[] b() throws Exception {
		Boolean ret[] = new Boolean[]{
				null,
				null,
				null,
				null,
				null};
		// This local shadows the stream field. The byte is masked to 0-255 and only five base-3
		// digits are taken, least significant first. For example, 7 = 1 + 2*3 yields false, true,
		// null, null, null.
		int data = read(1)[0] & 0xff;

		for (int i = 0; i < 5; i++) {
			switch (data % 3) {
			case 0:	// non tester
				break;
			case 1:
				ret[i] = false;
				break;
			case 2:
				ret[i] = true;
				break;
			}

			data = data / 3;
		}
		return ret;
	}

	public String s1() throws Exception {
		// A null length gives a null string and 0 gives an empty one; a length beyond the
		// remaining bytes makes read throw FinDataException.
		Short taille = iU1();
		if (taille == null) {
			return null;
		}
		if (taille > 0) {
			return StringCompress.DataToString(read(taille));
		} else {
			return "";
		}
	}

	public String s2() throws Exception {	
		Integer taille = iU2();
		if (taille == null) {
			return null;
		}
		if (taille > 0) {
			return StringCompress.DataToString(read(taille));
		} else {
			return "";
		}
	}

	public String s3() throws Exception {
		Integer taille = iU3();
		if (taille == null) {
			return null;
		}
		if (taille > 0) {
			return StringCompress.DataToString(read(taille));
		} else {
			return "";
		}
	}

	public String s4() throws Exception {
		Long taille = iU4();
		if (taille == null) {
			return null;
		}
		// The length is checked while still a long, so the int cast below only sees values that
		// fit in the remaining bytes.
		if (taille > data.available()) {
			throw new FinDataException();
		}
		if (taille > 0) {
			return StringCompress.DataToString(read((int) (long) taille));
		} else {
			return "";
		}
	}

	public String s() throws Exception {
		Long taille = iU();
		if (taille == null) {
			return null;
		}
		if (taille > data.available()) {
			throw new FinDataException();
		}
		if (taille > 0) {
			return StringCompress.DataToString(read((int) (long) taille));
		} else {
			return "";
		}		
	}

	public String sDZ() throws Exception {
		Long date = iS();

		if (date == null) {
			return null;
		}

		// The signed value is a day offset from this midnight epoch, so negative values give
		// earlier dates; only the date part is printed.
		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		return zero.plusDays((int) (long) date).toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
	}
	
	public String sDiZ() throws Exception {
		Long date = iS();

		if (date == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		return zero.plusDays((int) (long) date).toString(DateTimeFormat.forPattern("dd/MM/yyyy"));
	}

	public String sDTMZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		// The value counts minutes. For example, 1500 splits into 1 day and 60 minutes, 01:00 on
		// the day after the epoch. The remainder keeps its sign, so -1 gives 23:59 on the day
		// before. The Z is only literal text.
		return zero.plusDays((int) (temps / (long) 1440)).plusMinutes((int) (temps % (long) 1440))
				.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
	}

	public String sDiTMZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		return zero.plusDays((int) (temps / (long) 1440)).plusMinutes((int) (temps % (long) 1440))
				.toString(DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
	}

	public String sDTSZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		// The value counts seconds, 86400 per day. For example, 90000 is 1 day plus 3600 seconds.
		return zero.plusDays((int) (temps / (long) 86400)).plusSeconds((int) (temps % (long) 86400))
				.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
	}

	public String sDiTSZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		return zero.plusDays((int) (temps / (long) 86400)).plusSeconds((int) (temps % (long) 86400))
				.toString(DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
	}

	public String sDTMsZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		// The value counts milliseconds, 86400000 per day; the remainder stays below that, so it
		// fits the int cast.
		return zero.plusDays((int) (temps / (long) 86400000)).plusMillis((int) (temps % (long) 86400000))
				.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
	}

	public String sDiTMsZ() throws Exception {
		Long temps = iS();

		if (temps == null) {
			return null;
		}

		LocalDateTime zero = new LocalDateTime("2018-01-01", DateTimeZone.UTC); // 1/1/2018
		return zero.plusDays((int) (temps / (long) 86400000)).plusMillis((int) (temps % (long) 86400000))
				.toString(DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
	}

	/**
	 * A non-static inner class, so each instance is tied to the enclosing Decompress, which every
	 * throw in this class provides.
	 */
	public class FinDataException extends Exception {
		private static final long serialVersionUID = 620070118952395885L;

		public FinDataException() {
			super("Decompression impossible, donnée trop courte");
		}
	}

}
