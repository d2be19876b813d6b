/*
 * Generic frame made of a header and a content object, encoded and decoded under a version number.
 * Both directions first handle the version, then the header through HeaderBase's static methods.
 * The content follows, by reflectively calling the static compress(Content, Compress, int) or
 * decompress(Decompress) of the class from classContent(). Content classes must therefore declare
 * those exact public static signatures. A versionPda of 0 or less selects version 0, which means
 * no binary encoding.
 */
package com.lornevel.compress.base;

import java.lang.reflect.Method;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;

public abstract class TrameBase <Header extends HeaderBase, Content>
{
	private Header header 	= null;
	private Content data	= null;

	public static class NonCompressException extends Exception {
		private static final long serialVersionUID = 4540326781453578593L;
	}

//------------------------------------ METHODES STATIC METIER ------------------------------------

//===================================== METHODES PUBLIQUES =======================================
	
//== AUXILLIAIRE =================================================================================
	
	public TrameBase<Header, Content> decompress(Decompress message) throws Exception 
	{
		// Unlike headers and content beans, a null version here is an error, because a frame
		// always carries its version.
		Short version = message.iU1();

		if (version != null) {

			switch (version) {
			case 1  : return decompress1(message);

			default : throw new Exception("Version Inconnu");
			}
		}
		else 
			throw new Exception("Version non renseignée");
	}

	public Compress compress(Compress message, int versionPda) throws Exception 
	{
		short version = verionTramePourVersionPDA(versionPda);

		message.iU1(version);
		switch (version) {
		// Version 0 is written before this throws; Trame.getData catches it and falls back to
		// JSON.
		case 0  : throw new NonCompressException();
		case 1  : compress1(message, versionPda);
			break;
		default : throw new Exception("Version Inconnu");
		}

		return message;
	}
	
	public Header getHeader() 
	{
		return header;
	}
	public void setHeader(Header header) 
	{
		this.header = header;
	}
	
	public Content getData() 
	{
		return data;
	}
	public void setData(Content data) 
	{
		this.data = data;
	}

//== METIER =====================================================================================

//===================================== METHODES PRIVEES ========================================
	
	private void compress1(Compress message, int versionPda) throws Exception 
	{
		// Header
		HeaderBase.compress(header, message, versionPda);
		// data
		Class<?> [] paramsMethodDecompress = new Class[] {classContent(), Compress.class, int.class};
		// getMethod finds only public methods with exactly these parameter types, and the null
		// receiver passed to invoke requires the method to be static.
		Method method = classContent().getMethod("compress", paramsMethodDecompress);
		method.invoke(null, data, message, versionPda);
	}

	private TrameBase<Header, Content> decompress1(Decompress message) throws Exception 
	{
		// Header
		header = (Header) HeaderBase.decompress(message, classHeader());
		// data
		Class<?> [] paramsMethodDecompress = new Class[] {Decompress.class};
		Method method = classContent().getMethod("decompress", paramsMethodDecompress);
		data = (Content) method.invoke(null, message);
		return this;
	}

	private short verionTramePourVersionPDA(int versionPda) 
	{
		// versionPda 0 or -3 gives 0, so there is no binary form; 1, 2 or any other positive value
		// gives 1.
		return (versionPda <= 0)? (short)0 : (short)1;
	}
	
	public abstract Class<?> classTrame();
	public abstract Class<?> classHeader();
	public abstract Class<?> classContent();
	
//===============================================================================================
}
