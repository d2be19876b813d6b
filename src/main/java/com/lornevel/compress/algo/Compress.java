package com.lornevel.compress.algo;

import com.lornevel.outils.C;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;

/**
 * Serialises values one after another into a single in-memory buffer. No field is tagged, so a
 * reader must decode in the same order and with the same widths. Most forms keep an all-zero
 * encoding for null.
 */
public class Compress {
	/**
	 * Every call appends here; nothing in this class resets it.
	 */
	ByteArrayOutputStream data = null;	
	
	public Compress() {			
		data = new ByteArrayOutputStream();
	}
	
	/**
	 * Returns a copy of all bytes written so far, so later writes do not change an array already
	 * returned.
	 */
	public byte[] getData(){
		return data.toByteArray();
	}
	
	/**
	 * Compression des nombres signé. 
	 * On codera donc un nombre dans un byte signe sur 7 bits
	 * N.B. la valeur null est encodée à 0, le zéro porte le bit de signe comme une valeur négative.
	 * @param number
	 * @throws Exception 
	 */
	public void iS1(Byte number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Long = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-127 > number || number > 127){
				throw new HorsLimiteException();
			}
			// -128 was refused above because its magnitude 128 would need 8 bits. Examples: -3
			// gives 0x07, 3 gives 0x06, zero gives 0x01.
			Byte sign = number;
			if(number<=0){
				sign = (byte) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
		}
		data.write(result);
	}
	
	/**
	 * Same one-byte form as iS1(Byte).
	 */
	public void iS1(Short number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-127 > number || number > 127){
				throw new HorsLimiteException();
			}
			Byte sign = number.byteValue();
			if(number<=0){
				sign = (byte) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
		}
		data.write(result);
	}
	
	/**
	 * The range is checked on the full value before byteValue(), so the narrowing drops no bits.
	 */
	public void iS1(Integer number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-127 > number || number > 127){
				throw new HorsLimiteException();
			}
			Byte sign = number.byteValue();
			if(number<=0){
				sign = (byte) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
		}
		data.write(result);
	}
	
	/**
	 * As for the Integer form, the check runs before byteValue().
	 */
	public void iS1(Long number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Long = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-127 > number || number > 127){
				throw new HorsLimiteException();
			}
			Byte sign = number.byteValue();
			if(number<=0){
				sign = (byte) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
		}
		data.write(result);
	}
	
	/**
	 * Two-byte signed form. Byte 0 holds the sign flag in bit 0 and the low 7 bits of the
	 * magnitude; byte 1 holds the next 8 bits. That gives 15 bits, hence 32767. Null writes 0x00
	 * 0x00 and zero writes 0x01 0x00. Example: -300 gives 0x59 0x02, since 300 = 2*128 + 44 and
	 * (44 << 1) | 1 = 0x59.
	 */
	public void iS2(Byte number) throws Exception{
		byte[] result = {0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-32767 > number || number > 32767){
				throw new HorsLimiteException();
			}
			Short sign = (short) number.byteValue();
			if(number<=0){
				sign = (short) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			// 0x7F80 selects bits 7 to 14, the ones not already placed in byte 0.
			result[1] = (byte) ((sign & 0x7F80) >>>7);
		}
		data.write(result);
	}
	
	/**
	 * Same two-byte form as iS2(Byte).
	 */
	public void iS2(Short number) throws Exception{
		byte[] result = {0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-32767 > number || number > 32767){
				throw new HorsLimiteException();
			}
			Short sign = number;
			if(number<=0){
				sign = (short) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
		}
		data.write(result);
	}
	
	/**
	 * The range is checked on the full int before shortValue(), so the narrowing drops no bits.
	 */
	public void iS2(Integer number) throws Exception{
		byte[] result = {0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-32767 > number || number > 32767){
				throw new HorsLimiteException();
			}
			Short sign = number.shortValue();
			if(number<=0){
				sign = (short) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
		}
		data.write(result);
	}
	
	/**
	 * The range is checked on the full long before shortValue(), so the narrowing drops no bits.
	 */
	public void iS2(Long number) throws Exception{
		byte[] result = {0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-32767 > number || number > 32767){
				throw new HorsLimiteException();
			}
			Short sign = number.shortValue();
			if(number<=0){
				sign = (short) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
		}
		data.write(result);
	}
	
	/**
	 * Three bytes: 7 + 8 + 8 = 23 bits of magnitude, hence the 8388607 bound. Byte k, for k of at
	 * least 1, takes bits 8k-1 to 8k+6.
	 */
	public void iS3(Byte number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-8388607 > number || number > 8388607){
				throw new HorsLimiteException();
			}
			Integer sign = (int) number.byteValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
		}
		data.write(result);
	}
	
	/**
	 * Same three-byte form as iS3(Byte).
	 */
	public void iS3(Short number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-8388607 > number || number > 8388607){
				throw new HorsLimiteException();
			}
			Integer sign = number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
		}
		data.write(result);
	}
	
	/**
	 * Same three-byte form as iS3(Byte).
	 */
	public void iS3(Integer number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-8388607 > number || number > 8388607){
				throw new HorsLimiteException();
			}
			Integer sign = number;
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
		}
		data.write(result);
	}
	
	/**
	 * The check runs on the full long before intValue().
	 */
	public void iS3(Long number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-8388607 > number || number > 8388607){
				throw new HorsLimiteException();
			}
			Integer sign = number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
		}
		data.write(result);
	}
	
	/**
	 * Four bytes: 7 + 3*8 = 31 bits, the whole positive int range.
	 */
	public void iS4(Byte number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-2147483647 > number || number > Integer.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Integer sign = (int) number.byteValue();
			if(number<=0){
				sign = (int) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
		}
		data.write(result);
	}
	
	/**
	 * Same four-byte form as iS4(Byte).
	 */
	public void iS4(Short number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-2147483647 > number || number > Integer.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Integer sign = number.intValue();
			if(number<=0){
				sign = (int) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
		}
		data.write(result);
	}
	
	public void iS4(Integer number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-2147483647 > number || number > Integer.MAX_VALUE){
				throw new HorsLimiteException();
			}
			// Integer.MIN_VALUE was refused above because its negation overflows back to itself.
			Integer sign = number;
			if(number<=0){
				sign = (int) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
		}
		data.write(result);
	}
	
	/**
	 * The check runs on the full long before intValue(), with the same bounds as the Integer form.
	 */
	public void iS4(Long number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-2147483647 > number || number > 2147483647){
				throw new HorsLimiteException();
			}
			Integer sign = number.intValue();
			if(number<=0){
				sign = (int) -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
		}
		data.write(result);
	}
	
	/**
	 * Five bytes: 7 + 4*8 = 39 bits, so magnitudes up to 549755813887 (2^39 - 1).
	 */
	public void iS5(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-549755813887L > number || number > 549755813887L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.byteValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
		}
		data.write(result);
	}
	
	/**
	 * Same five-byte form as iS5(Byte).
	 */
	public void iS5(Short number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-549755813887L > number || number > 549755813887L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.shortValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
		}
		data.write(result);
	}
	
	/**
	 * Same five-byte form as iS5(Byte).
	 */
	public void iS5(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-549755813887L > number || number > 549755813887L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
		}
		data.write(result);
	}
	
	/**
	 * Same five-byte form as iS5(Byte).
	 */
	public void iS5(Long number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-549755813887L > number || number > 549755813887L){
				throw new HorsLimiteException();
			}
			Long sign = number;
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
		}
		data.write(result);
	}
	
	/**
	 * Six bytes: byte 0 as in every iS form, then five full bytes, the last holding bits 39 to 46.
	 */
	public void iS6(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-140187732541439L > number || number > 140187732541439L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.byteValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
		}
		data.write(result);
	}
	
	/**
	 * Same six-byte form as iS6(Byte).
	 */
	public void iS6(Short number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-140187732541439L > number || number > 140187732541439L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.shortValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
		}
		data.write(result);
	}
	
	/**
	 * Same six-byte form as iS6(Byte).
	 */
	public void iS6(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-140187732541439L > number || number > 140187732541439L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
		}
		data.write(result);
	}
	
	/**
	 * Same six-byte form as iS6(Byte).
	 */
	public void iS6(Long number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-140187732541439L > number || number > 140187732541439L){
				throw new HorsLimiteException();
			}
			Long sign = number;
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
		}
		data.write(result);
	}
	
	/**
	 * Seven bytes, the same layout extended; byte 6 takes bits 47 to 54.
	 */
	public void iS7(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-36028247263150079L > number || number > 36028247263150079L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.byteValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
		}
		data.write(result);
	}
	
	/**
	 * Same seven-byte form as iS7(Byte).
	 */
	public void iS7(Short number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-36028247263150079L > number || number > 36028247263150079L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.shortValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
		}
		data.write(result);
	}
	
	/**
	 * Same seven-byte form as iS7(Byte).
	 */
	public void iS7(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-36028247263150079L > number || number > 36028247263150079L){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
		}
		data.write(result);
	}
	
	/**
	 * Same seven-byte form as iS7(Byte).
	 */
	public void iS7(Long number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-36028247263150079L > number || number > 36028247263150079L){
				throw new HorsLimiteException();
			}
			Long sign = number;
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
		}
		data.write(result);
	}
	
	/**
	 * Eight bytes: 7 + 7*8 = 63 bits, enough for every long magnitude.
	 */
	public void iS8(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.byteValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
			result[7] = (byte) ((sign & 0x7F80000000000000L) >>>55);
		}
		data.write(result);
	}
	
	/**
	 * Same eight-byte form as iS8(Byte).
	 */
	public void iS8(Short number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.shortValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
			result[7] = (byte) ((sign & 0x7F80000000000000L) >>>55);
		}
		data.write(result);
	}
	
	/**
	 * Same eight-byte form as iS8(Byte).
	 */
	public void iS8(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.intValue();
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
			result[7] = (byte) ((sign & 0x7F80000000000000L) >>>55);
		}
		data.write(result);
	}
	
	public void iS8(Long number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0,0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			// Long.MIN_VALUE was refused above because -Long.MIN_VALUE overflows to itself.
			Long sign = number;
			if(number<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x7F) << 1);	//On passe le result à 0 pour le bitSigne et on rajoute le nombre à 7 bits
			result[1] = (byte) ((sign & 0x7F80) >>>7);
			result[2] = (byte) ((sign & 0x7F8000) >>>15);
			result[3] = (byte) ((sign & 0x7F800000) >>>23);
			result[4] = (byte) ((sign & 0x7F80000000L) >>>31);
			result[5] = (byte) ((sign & 0x7F8000000000L) >>>39);
			result[6] = (byte) ((sign & 0x7F800000000000L) >>>47);
			result[7] = (byte) ((sign & 0x7F80000000000000L) >>>55);
		}
		data.write(result);
	}
	
	/**
	 * Same variable-length form as iS(Long). A byte magnitude is at most 128, which takes two
	 * bytes.
	 */
	public void iS(Byte number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.byteValue();
			int nbOctet = 1;
			if(sign<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x3F) << 1);	
			Long value = sign >>> 6;
			while(value>0) {
				result[0] |= (byte) (0x80);
				data.write(result);
				// Le 9e octet porte 8 bits utiles
				if(++nbOctet<=Long.BYTES) {
					result[0] = (byte) ((value & 0x7F));
				}else {
					result[0] = (byte) ((value & 0xFF));
					break;
				}
				value >>>= 7;
			}
		}
		data.write(result);
	}
	
	/**
	 * Same variable-length form as iS(Long); at most three bytes for a Short.
	 */
	public void iS(Short number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.shortValue();
			int nbOctet = 1;
			if(sign<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x3F) << 1);	
			Long value = sign >>> 6;
			while(value>0) {
				result[0] |= (byte) (0x80);
				data.write(result);
				if(++nbOctet<=Long.BYTES) {
					result[0] = (byte) ((value & 0x7F));
				}else {
					result[0] = (byte) ((value & 0xFF));
					break;
				}
				value >>>= 7;
			}
		}
		data.write(result);
	}
	
	/**
	 * Same variable-length form as iS(Long); at most five bytes for an Integer.
	 */
	public void iS(Integer number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			Long sign = (long) number.intValue();
			int nbOctet = 1;
			if(sign<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			result[0] |= (byte) ((sign & 0x3F) << 1);	
			Long value = sign >>> 6;
			while(value>0) {
				result[0] |= (byte) (0x80);
				data.write(result);
				if(++nbOctet<=Long.BYTES) {
					result[0] = (byte) ((value & 0x7F));
				}else {
					result[0] = (byte) ((value & 0xFF));
					break;
				}
				value >>>= 7;
			}
		}
		data.write(result);
	}
	
	/**
	 * Variable-length signed form. In the first byte, bit 0 is the sign flag, bits 1 to 6 hold the
	 * low 6 bits of the magnitude, and bit 7 says another byte follows. Each later byte carries 7
	 * more bits plus its own continuation flag. The exception is a 9th byte, which carries 8 plain
	 * bits, so 6 + 7*7 + 8 = 63 bits cover every magnitude up to Long.MAX_VALUE. Null writes the
	 * single byte 0x00; zero writes 0x01, because zero takes the sign flag.
	 */
	public void iS(Long number) throws Exception{
		byte[] result = {0};	//Par défaut => signed à 0 Int = 0
		
		if(number!=null) {
			//Calcul pour en faire un nombre positif si inf à 0
			if(-9223372036854775807L > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			// Long.MIN_VALUE is refused by the check above because negating it in Java gives
			// itself back, so it has no positive magnitude to store.
			Long sign = number;
			int nbOctet = 1;
			if(sign<=0){
				sign = -sign;	//Le MoinsUn peut être dépassé pour le format 1 !!!
				result[0] = 0x01;	//On fabrique le bitSigne avec result, c'est donc rapidement fait
			}
			// Worked example: 100 keeps 36 in its low 6 bits, shifted to 0x48. The remaining value
			// 1 sets the continuation flag, so the bytes are 0xC8 then 0x01. -5 gives the single
			// byte 0x0B.
			result[0] |= (byte) ((sign & 0x3F) << 1);	
			Long value = sign >>> 6;
			while(value>0) {
				result[0] |= (byte) (0x80);
				// Each byte is written as soon as its continuation flag is set. The last byte,
				// which has no flag, is written after the loop.
				data.write(result);
				// After eight bytes the next one is final and keeps 8 bits with no continuation
				// flag, so a reader must stop after nine bytes.
				if(++nbOctet<=Long.BYTES) {
					result[0] = (byte) ((value & 0x7F));
				}else {
					result[0] = (byte) ((value & 0xFF));
					break;
				}
				value >>>= 7;
			}
		}
		data.write(result);
	}
	
	/**
	 * Compression des nombres non signé. 
	 * On codera donc un nombre dans un byte non signe sur 8 bits
	 * La valeur null sera encodée à 0, les nombres sont décalés de 1.
	 * @param number
	 * @throws Exception 
	 */
	public void iU1(Byte number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 255 - 1){			
				throw new HorsLimiteException();
			}
			// The +1 shift keeps 0 free for null: 0 becomes 0x01 and 254 becomes 0xFF, which is
			// why 255 is refused.
			Short temp = (short) (number+1);
			
			result[0] = (byte) (temp & 0x00FF);
		}
		data.write(result);		
	}
	
	/**
	 * Same one-byte form as iU1(Byte).
	 */
	public void iU1(Short number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 255 - 1){			
				throw new HorsLimiteException();
			}
			Short temp = (short) (number+1);
			
			result[0] = (byte) (temp & 0x00FF);
		}
		data.write(result);		
	}
	
	/**
	 * Same one-byte form as iU1(Byte).
	 */
	public void iU1(Integer number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 255 - 1){			
				throw new HorsLimiteException();
			}
			Short temp = (short) (number+1);
			
			result[0] = (byte) (temp & 0x00FF);
		}
		data.write(result);		
	}
	
	/**
	 * Same one-byte form as iU1(Byte).
	 */
	public void iU1(Long number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 255 - 1){			
				throw new HorsLimiteException();
			}
			Short temp = (short) (number+1);
			
			result[0] = (byte) (temp & 0x00FF);
		}
		data.write(result);		
	}
	
	/**
	 * Two bytes of number+1, least significant first. The bound 65534 keeps the shifted value
	 * within 16 bits. Example: 299 becomes 300 = 0x012C, written 0x2C 0x01.
	 */
	public void iU2(Byte number) throws Exception{
		byte[] result = {0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 65535 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
		}
		data.write(result);		
	}
	
	/**
	 * Same two-byte form as iU2(Byte).
	 */
	public void iU2(Short number) throws Exception{
		byte[] result = {0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 65535 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
		}
		data.write(result);
		
	}
	
	/**
	 * Same two-byte form as iU2(Byte).
	 */
	public void iU2(Integer number) throws Exception{
		byte[] result = {0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 65535 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
		}
		data.write(result);
	}
	
	public void iU2(Long number) throws Exception{
		byte[] result = {0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 65535 - 1){			
				throw new HorsLimiteException();
			}
			// intValue() runs after the range check, so no bits are dropped.
			Integer temp = number.intValue()+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
		}
		data.write(result);
	}
	
	/**
	 * Three bytes of number+1, least significant first, at most 16777214.
	 */
	public void iU3(Byte number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 16777215 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x00FF0000) >>> 16);
		}
		data.write(result);
	}
	
	/**
	 * Same three-byte form as iU3(Byte).
	 */
	public void iU3(Short number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 16777215 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x00FF0000) >>> 16);
		}
		data.write(result);
	}
	
	/**
	 * Same three-byte form as iU3(Byte).
	 */
	public void iU3(Integer number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 16777215 - 1){			
				throw new HorsLimiteException();
			}
			Integer temp = number+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x00FF0000) >>> 16);
		}
		data.write(result);
	}
	
	public void iU3(Long number) throws Exception{
		byte[] result = {0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 16777215 - 1){			
				throw new HorsLimiteException();
			}
			// intValue() runs after the range check, so no bits are dropped.
			Integer temp = number.intValue()+1;
			
			result[0] = (byte) (temp & 0x000000FF);
			
			result[1] = (byte) ((temp & 0x0000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x00FF0000) >>> 16);
		}
		data.write(result);
	}
	
	/**
	 * Four bytes of number+1, least significant first. A long holds the shifted value because it
	 * can exceed Integer.MAX_VALUE.
	 */
	public void iU4(Byte number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 4294967295L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
		}
		data.write(result);	
	}
	
	/**
	 * Same four-byte form as iU4(Byte).
	 */
	public void iU4(Short number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 4294967295L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
		}
		data.write(result);	
	}
	
	/**
	 * Same four-byte form as iU4(Byte).
	 */
	public void iU4(Integer number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 4294967295L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
		}
		data.write(result);	
	}
	
	/**
	 * Same four-byte form as iU4(Byte).
	 */
	public void iU4(Long number) throws Exception{
		byte[] result = {0,0,0,0};	//Par défaut => unsigned à 0 Long = 0
		
		if(number!=null) {
			if(0 > number || number > 4294967295L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
		}
		data.write(result);	
	}
	
	/**
	 * Five bytes of number+1, least significant first, at most 1099511627774.
	 */
	public void iU5(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 1099511627775L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
		}
		data.write(result);	
	}
	
	/**
	 * Same five-byte form as iU5(Byte).
	 */
	public void iU5(Short number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 1099511627775L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
		}
		data.write(result);	
	}
	
	/**
	 * Same five-byte form as iU5(Byte).
	 */
	public void iU5(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 1099511627775L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
		}
		data.write(result);	
	}
	
	/**
	 * Same five-byte form as iU5(Byte).
	 */
	public void iU5(Long number) throws Exception{
		byte[] result = {0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 1099511627775L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
		}
		data.write(result);	
	}
	
	/**
	 * Six bytes of number+1, least significant first, at most 281474976710654.
	 */
	public void iU6(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 281474976710655L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
		}
		data.write(result);	
	}
	
	/**
	 * Same six-byte form as iU6(Byte).
	 */
	public void iU6(Short number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 281474976710655L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
		}
		data.write(result);	
	}
	
	/**
	 * Same six-byte form as iU6(Byte).
	 */
	public void iU6(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 281474976710655L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
		}
		data.write(result);	
	}
	
	/**
	 * Same six-byte form as iU6(Byte).
	 */
	public void iU6(Long number) throws Exception{
		byte[] result = {0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 281474976710655L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
		}
		data.write(result);	
	}
	
	/**
	 * Seven bytes of number+1, least significant first, at most 72057594037927934.
	 */
	public void iU7(Byte number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 72057594037927935L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
			result[6] = (byte) ((temp & 0x00FF000000000000L) >>> 48);
		}
		data.write(result);	
	}
	
	/**
	 * Same seven-byte form as iU7(Byte).
	 */
	public void iU7(Short number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 72057594037927935L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
			result[6] = (byte) ((temp & 0x00FF000000000000L) >>> 48);
		}
		data.write(result);	
	}
	
	/**
	 * Same seven-byte form as iU7(Byte).
	 */
	public void iU7(Integer number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 72057594037927935L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
			result[6] = (byte) ((temp & 0x00FF000000000000L) >>> 48);
		}
		data.write(result);	
	}
	
	/**
	 * Same seven-byte form as iU7(Byte).
	 */
	public void iU7(Long number) throws Exception{
		byte[] result = {0,0,0,0,0,0,0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > 72057594037927935L - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			
			result[0] = (byte) (temp & 0x00000000000000FF);
			result[1] = (byte) ((temp & 0x000000000000FF00) >>> 8);
			result[2] = (byte) ((temp & 0x0000000000FF0000) >>> 16);
			result[3] = (byte) ((temp & 0x00000000FF000000) >>> 24);
			result[4] = (byte) ((temp & 0x000000FF00000000L) >>> 32);
			result[5] = (byte) ((temp & 0x0000FF0000000000L) >>> 40);
			result[6] = (byte) ((temp & 0x00FF000000000000L) >>> 48);
		}
		data.write(result);	
	}
	
	/**
	 * Same form as iU(Long). Here the shifted value is at most 128, so two bytes at most and the
	 * nine-byte limit is never reached.
	 */
	public void iU(Byte number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > Long.MAX_VALUE - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			for(;;) {
			      result[0] = (byte) (temp & 0x7F);

			      temp>>>=7;
			      if (temp==0) break;
			      result[0] |= 0x80;
			      data.write(result);
			   }
		}
		data.write(result);	
	}
	
	/**
	 * Same form as iU(Long); at most three bytes for a Short.
	 */
	public void iU(Short number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > Long.MAX_VALUE - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			for(;;) {
			      result[0] = (byte) (temp & 0x7F);

			      temp>>>=7;
			      if (temp==0) break;
			      result[0] |= 0x80;
			      data.write(result);
			   }
		}
		data.write(result);	
	}
	
	/**
	 * Same form as iU(Long); at most five bytes for an Integer.
	 */
	public void iU(Integer number) throws Exception{
		byte[] result = {0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > Long.MAX_VALUE - 1){
				throw new HorsLimiteException();
			}
			Long temp = number+1l;
			for(;;) {
			      result[0] = (byte) (temp & 0x7F);

			      temp>>>=7;
			      if (temp==0) break;
			      result[0] |= 0x80;
			      data.write(result);
			   }
		}
		data.write(result);	
	}
	
	/**
	 * Variable-length unsigned form of number+1: 7 bits per byte, least significant group first,
	 * with bit 7 set on every byte but the last. Null writes 0x00 alone. Any number ends on a
	 * non-zero byte, so the two never collide. Example: 127 becomes 128, written 0x80 0x01.
	 */
	public void iU(Long number) throws Exception{
		int dec=0;
		byte[] result = {0};	//Par défaut => unsigned à 0 Integer = 0
		
		if(number!=null) {
			if(0 > number || number > Long.MAX_VALUE){
				throw new HorsLimiteException();
			}
			// For Long.MAX_VALUE the +1 wraps to Long.MIN_VALUE. The unsigned shift below still
			// reads it as 2^63, so no bit is lost.
			Long temp = number+1l;
			for(;;) {
			      result[0] = (byte) (temp & 0x7F);

			      temp>>>=7;
			      if (temp==0) break;
			      result[0] |= 0x80;
			      data.write(result);
			      // dec counts the bytes already written. Once eight are out (56 bits), the rest
			      // fits in one byte, which is written whole without a continuation flag. For 2^63
			      // that 9th byte is 0x80.
			      dec +=1;
			      // Le 9e octet porte 8 bits utiles
			      if(dec>=Long.BYTES) {
			    	  result[0] = (byte) (temp & 0xFF);
			    	  break;
			      }
			   }
		}
		data.write(result);	
	}
	
	/**
	 * Four bytes, little-endian IEEE 754. Null, NaN and both infinities all become the same NaN,
	 * so a reader cannot tell them apart.
	 */
	public void f4(Float number) throws Exception {
		// Float.equals treats every NaN as equal to Float.NaN, unlike ==, so this test does catch
		// NaN.
		if(number==null || number.equals(Float.NaN) || number.equals(Float.NEGATIVE_INFINITY) || number.equals(Float.POSITIVE_INFINITY)) {
	    	byte[] result = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(Float.NaN).array();
	    	data.write(result);
	    }else {
	    	byte[] result = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(number).array();
	    	data.write(result);
	    }
	}
	
	/**
	 * Narrows a double to the four-byte form. Finite values beyond plus or minus Float.MAX_VALUE
	 * throw rather than become infinite. Values inside the range are rounded to float precision.
	 */
	public void f4(Double number) throws Exception {
		if(number==null || number.equals(Double.NaN) || number.equals(Double.NEGATIVE_INFINITY) || number.equals(Double.POSITIVE_INFINITY)) {
			byte[] result = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(Float.NaN).array();
	    	data.write(result);
	    }else {
	    	if(-Float.MAX_VALUE<=number && number<=Float.MAX_VALUE) {
	    		byte[] result = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(number.floatValue()).array();
	    		data.write(result);
	    	}else {
	    		throw new HorsLimiteException();
	    	}
	    	
	    }
	}
	
	/**
	 * Eight bytes, little-endian. Widening a float to double is exact; null, NaN and the
	 * infinities become one NaN.
	 */
	public void f8(Float number) throws Exception {
		if(number==null || number.equals(Float.NaN) || number.equals(Float.NEGATIVE_INFINITY) || number.equals(Float.POSITIVE_INFINITY)) {
	    	byte[] result = ByteBuffer.allocate(Double.BYTES).order(ByteOrder.LITTLE_ENDIAN).putDouble(Double.NaN).array();
	    	data.write(result);
	    }else {
	    	byte[] result = ByteBuffer.allocate(Double.BYTES).order(ByteOrder.LITTLE_ENDIAN).putDouble(number).array();
	    	data.write(result);
	    }
	}
	
	/**
	 * Eight bytes, little-endian; null, NaN and the infinities become one NaN.
	 */
	public void f8(Double number) throws Exception {
		if(number==null || number.equals(Double.NaN) || number.equals(Double.NEGATIVE_INFINITY) || number.equals(Double.POSITIVE_INFINITY)) {
	    	byte[] result = ByteBuffer.allocate(Double.BYTES).order(ByteOrder.LITTLE_ENDIAN).putDouble(Double.NaN).array();
	    	data.write(result);
	    }else {
	    	byte[] result = ByteBuffer.allocate(Double.BYTES).order(ByteOrder.LITTLE_ENDIAN).putDouble(number).array();
	    	data.write(result);
	    }
	}
	
	/***
	 * Passage de 1 à 5 Booleen dans 1 byte
	 * Les booleens en plus reçoivent la valeur null
	 * @throws Exception
	 */
	public void b(Boolean b1) throws Exception {
		// Omitted values count as null, so b(x) and b(x, null) write the same byte.
		b(b1, null, null, null, null);
	}
	
	public void b(Boolean b1, Boolean b2) throws Exception {
		b(b1, b2, null, null, null);
	}
	
	public void b(Boolean b1, Boolean b2, Boolean b3) throws Exception {
		b(b1, b2, b3, null, null);
	}
	
	public void b(Boolean b1, Boolean b2, Boolean b3, Boolean b4) throws Exception {
		b(b1, b2, b3, b4, null);
	}
	
	/**
	 * Packs up to five three-state values as base-3 digits: null 0, false 1, true 2, with weights
	 * 1, 3, 9, 27 and 81. All true gives 242, which fits one unsigned byte; byteValue keeps the
	 * bit pattern even though Java shows it as negative. Example: (true, false) gives 2 + 1*3 = 5.
	 */
	public void b(Boolean b1, Boolean b2, Boolean b3, Boolean b4, Boolean b5) throws Exception {
		byte[] result = {0};
		Integer value = (((b1==null)?0:(b1)?2:1)*1 + ((b2==null)?0:(b2)?2:1)*3 + ((b3==null)?0:(b3)?2:1)*9 + ((b4==null)?0:(b4)?2:1)*27 + ((b5==null)?0:(b5)?2:1)*81);
		result[0] = value.byteValue();
		data.write(result);
	}
	
	/**
	 * Transformation d'un tableau de 5 booléens
	 * @param tab
	 * @throws Exception
	 */
	public void b(Boolean[] tab) throws Exception {
		// tab must not be null. Only the first five entries are read, and missing ones count as
		// null digits. The sum built from Math.pow stays exact for such small integers.
		byte[] result = {0};
		Double value = Double.valueOf(0);
		for(int i=0;i<5 && i<tab.length;i++) {
			value += ((tab[i]==null)?0:(tab[i])?2:1)*Math.pow(3,i);
		}
		result[0] = value.byteValue();
		data.write(result);
	}
	
	/**
	 * The length goes out through iU1, so null writes 0x00 and an empty string writes 0x01 with no
	 * payload. Longer payloads are cut to their first 254 bytes, the largest length iU1 accepts.
	 */
	public void s1(String texte) throws Exception {
		if(texte!=null) {
			byte[] tby = StringCompress.stringToData(texte);
			int size = 0;
			if(tby.length<255) {
				size = tby.length;
			}else {
				size = 254;
			}
			size=Math.max(0,size);
			iU1((short)(size));
			if(size>0) {
				byte[] result = new byte[size];
				System.arraycopy(tby, 0, result, 0, size);
				data.write(result);		
			}		
		}else {
			iU1((Short) null);
		}
	}
	
	/**
	 * Same as s1 with a two-byte length, cut at 65534 bytes.
	 */
	public void s2(String texte) throws Exception {
		if(texte!=null) {
			byte[] tby = StringCompress.stringToData(texte);
			int size = 0;
			if(tby.length<65535) {
				size = tby.length;
			}else {
				size = 65534;
			}
			size=Math.max(0,size);
			iU2(size);
			if(size>0) {
				byte[] result = new byte[size];
				System.arraycopy(tby, 0, result, 0, size);
				data.write(result);		
			}		
		}else {
			iU2((Integer) null);
		}
	}
	
	/**
	 * Same as s1 with a three-byte length, cut at 16777214 bytes.
	 */
	public void s3(String texte) throws Exception {
		if(texte!=null) {
			byte[] tby = StringCompress.stringToData(texte);
			int size = 0;
			if(tby.length<16777215) {
				size = tby.length;
			}else {
				size = 16777214;
			}
			size=Math.max(0,size);
			iU3(size);
			if(size>0) {
				byte[] result = new byte[size];
				System.arraycopy(tby, 0, result, 0, size);
				data.write(result);		
			}		
		}else {
			iU3((Integer) null);
		}
	}
	
	/**
	 * Same as s1 with a four-byte length; the payload is written in full.
	 */
	public void s4(String texte) throws Exception {
		if(texte!=null) {
			byte[] tby = StringCompress.stringToData(texte);
			int size = 0;
			if(tby.length<4294967295L) {
				size = tby.length;
			}else {
				size = (int) (4294967295L-1);
			}
			size=Math.max(0,size);
			iU4(Long.valueOf(size));
			if(size>0) {
				byte[] result = new byte[size];
				System.arraycopy(tby, 0, result, 0, size);
				data.write(result);		
			}		
		}else {
			iU4((Long) null);
		}
	}
	
	/**
	 * The length goes out in the variable-length unsigned form, so short strings cost one byte of
	 * prefix. Example: 200 bytes give the prefix 0xC9 0x01.
	 */
	public void s(String texte) throws Exception {
		if(texte!=null) {
			byte[] tby = StringCompress.stringToData(texte);
			int size = 0;
			if(tby.length<Long.MAX_VALUE) {
				size = tby.length;
			}else {
				size = (int) (Long.MAX_VALUE-1);
			}
			size=Math.max(0,size);
			iU(Long.valueOf(size));
			if(size>0) {
				byte[] result = new byte[size];
				System.arraycopy(tby, 0, result, 0, size);
				data.write(result);		
			}		
		}else {
			iU((Long) null);
		}
	}
	
	/**
	 * Days from 2018-01-01 to the given date, written with iS. Earlier dates give negative counts,
	 * and null gives the byte 0x00. The time of day is ignored.
	 */
	public void sDZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			// The default string has the same 24-character layout as the parse pattern, and
			// whatever is built here must match that pattern or parsing throws. 'Z' is a literal,
			// so no time zone shift is applied.
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("2000-01-01T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Same as sDZ with the input read day/month/year first.
	 */
	public void sDiZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("01/01/2000T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Whole minutes since 2018-01-01T00:00. Because the reference is midnight, diffTM is just the
	 * minute of the day of d2, and seconds are dropped. Example: 2017-12-31T23:00 gives -1*1440 +
	 * 1380 = -60.
	 */
	public void sDTMZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("2000-01-01T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*1440L+diffTM(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Same as sDTMZ for the day/month/year layout.
	 */
	public void sDiTMZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("01/01/2000T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*1440L+diffTM(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Whole seconds since the reference: days*86400 plus the seconds of the day. Milliseconds are
	 * dropped.
	 */
	public void sDTSZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("2000-01-01T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*86400L+diffTS(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Same as sDTSZ for the day/month/year layout.
	 */
	public void sDiTSZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("01/01/2000T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*86400L+diffTS(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Milliseconds since the reference. The L suffix makes the product a long; in int,
	 * days*86400000 would overflow beyond 24 days.
	 */
	public void sDTMsZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("2000-01-01T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*86400000L+diffTMs(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	/**
	 * Same as sDTMsZ for the day/month/year layout.
	 */
	public void sDiTMsZ(String date) throws Exception{
		final LocalDateTime DEBUT = new LocalDateTime("2018-01-01",DateTimeZone.UTC);
		if(date!=null) {
			LocalDateTime d2 = LocalDateTime.parse(C.gauche(date,24)+C.aPartirDe("01/01/2000T00:00:00.000Z", date.length()),DateTimeFormat.forPattern("dd/MM/yyyy'T'HH:mm:ss.SSS'Z'"));
			iS(Long.valueOf(diffD(DEBUT,d2)*86400000L+diffTMs(DEBUT,d2)));
		}else {
			iS((Long) null);
		}
	}
	
	/**
	 * Counts calendar days between the date parts only, so the times do not affect it.
	 */
	private int diffD(LocalDateTime fromDate, LocalDateTime toDate){        
        return Days.daysBetween(fromDate.toLocalDate(),toDate.toLocalDate()).getDays();
    }
	
	/**
	 * Both times are rebuilt from hours and minutes only, so seconds cannot shift the result. It
	 * is negative when toDate's time is earlier.
	 */
	private int diffTM(LocalDateTime fromDate, LocalDateTime toDate){  
		LocalTime fromTime =  new LocalTime(fromDate.toLocalTime().getHourOfDay(),fromDate.toLocalTime().getMinuteOfHour());
		LocalTime toTime = new LocalTime(toDate.toLocalTime().getHourOfDay(),toDate.toLocalTime().getMinuteOfHour());        
        return Minutes.minutesBetween(fromTime,toTime).getMinutes();
    }
	
	/**
	 * Both times are rebuilt from hours, minutes and seconds only, so milliseconds cannot shift
	 * the result.
	 */
	private int diffTS(LocalDateTime fromDate, LocalDateTime toDate){  
		LocalTime fromTime =  new LocalTime(fromDate.toLocalTime().getHourOfDay(),fromDate.toLocalTime().getMinuteOfHour(), fromDate.toLocalTime().getSecondOfMinute());
		LocalTime toTime = new LocalTime(toDate.toLocalTime().getHourOfDay(),toDate.toLocalTime().getMinuteOfHour(),toDate.toLocalTime().getSecondOfMinute());        
        return Seconds.secondsBetween(fromTime,toTime).getSeconds();
    }
	
	/**
	 * With the midnight reference used by the callers, this ranges from 0 to 86399999.
	 */
	private int diffTMs(LocalDateTime fromDate, LocalDateTime toDate){  
		LocalTime fromTime =  new LocalTime(fromDate.toLocalTime());
		LocalTime toTime = new LocalTime(toDate.toLocalTime());        
        return toTime.getMillisOfDay()-fromTime.getMillisOfDay();
    }
		
	/**
	 * Thrown by every range check when a value cannot fit the chosen width. As an inner non-static
	 * class, it can only be created with a Compress instance.
	 */
	public class HorsLimiteException extends Exception{
		private static final long serialVersionUID = -3697169648742461308L;

		public HorsLimiteException() {
			super("Compression impossible, nombre hors limite");
		}
	}
}
