/*
 * Abstract frame header holding an imei string, a frame type name, a louxor string, an id and a
 * retry count, with a static versioned encoder and decoder. compress writes a version derived from
 * versionPda and then the fields through compress1. decompress reads the version, reflectively
 * creates the concrete header class it is given and fills that object through decompress1.
 * Subclasses supply the mapping between type names and the integer codes used on the wire, and the
 * frame class for a type name, which Trame uses to choose the concrete frame.
 */
package com.lornevel.compress.base;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public abstract class HeaderBase {

	private String id;
	private int tentative;
	private String typeTrame;
	private String imei;
	private String louxor;
	
//------------------------------------ METHODES STATIC METIER ------------------------------------
	
	public static HeaderBase decompress(Decompress message, Class<?> classHeader) throws Exception 
	{
		// A null version is what compress writes for a null header, so the result here is null
		// rather than an error.
		Short version = message.iU1();
		
		if (version != null) {
			
			switch (version) {
			// classHeader must be a concrete HeaderBase subclass with an accessible no-argument
			// constructor, or newInstance throws.
			case 1  : return ((HeaderBase)classHeader.newInstance()).decompress1(message);
			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			return null;
	}
	
	public static void compress(HeaderBase header, Compress message, int versionPda) throws Exception 
	{
		if (header != null) {
			
			// verionTramePourVersionPDA returns 1 for every versionPda, so case 1 is the branch
			// taken.
			short version = verionTramePourVersionPDA(versionPda);
			
			message.iU1(version);
			switch (version) {
			case 1  : header.compress1(message);
				break;
			default : throw new Exception("Version Inconnu");
			}
		}
		else
			message.iU1((Short)null);
	}
	
//------------------------------------------------------------------------------------------------

//===================================== METHODES PUBLIQUES =======================================
	
//== AUXILLIAIRE =================================================================================

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
	
	public String getTypeTrame() {
		return typeTrame;
	}
	public void setTypeTrame(String typeTrame) {
		this.typeTrame = typeTrame;
	}

	public String getLouxor() {
		return louxor;
	}
	public void setLouxor(String louxor) {
		this.louxor = louxor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTentative() {
		return tentative;
	}

	public void setTentative(int tentative) {
		this.tentative = tentative;
	}

//== METIER =====================================================================================

//== AUXILLIAIRE =================================================================================

	abstract public String 	 convertiTypeTrame(Integer typeTrame);
	
	abstract public Integer  convertiTypeTrame(String typeTrame);
	
	abstract public Class<?> typeTrameClass(String type);
	
//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================
	
	private void compress1(Compress message) throws Exception 
	{
		message.s1(imei);
		// The type name goes out as the integer code from the subclass's
		// convertiTypeTrame(String); decompress1 maps it back with the Integer overload, so the
		// two overloads must agree.
		message.iU1(convertiTypeTrame(typeTrame));
		message.s1(louxor);
		message.s1(id);
		message.iU1(tentative);
	}

	/**
	 * Reads the fields in exactly the order compress1 writes them: imei, type code, louxor, id,
	 * tentative. A change on one side must be mirrored on the other.
	 */
	private HeaderBase decompress1(Decompress message) throws Exception 
	{
		imei 		= message.s1();
		typeTrame	= convertiTypeTrame(new Integer(message.iU1()));
		louxor		= message.s1();
		id			= message.s1();
		tentative	= message.iU1();
		
		return this;
	}

	private static short verionTramePourVersionPDA(int versionPda) 
	{
		return 1;
	}
	
//===============================================================================================
}
