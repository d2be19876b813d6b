/*
 * Empty frame content: compress writes nothing to the message, and decompress reads nothing and
 * returns null. A frame typed with it therefore encodes only its header.
 */
package com.lornevel.compress.base;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public class ContentVoid {
	
//------------------------------------ METHODES STATIC METIER ------------------------------------
	
	public static void compress(ContentVoid content, Compress message, int versionPda) throws Exception 
	{}
	
	public static ContentVoid decompress(Decompress message) throws Exception 
	{ return null; }

//------------------------------------------------------------------------------------------------
}
