/*
 * Wraps one frame decoded from either the compressed binary form or JSON, and encodes it back into
 * either form. The constructor first decodes with the generic TrameVoid class only to read the
 * header's type name. It then asks the header for the matching concrete frame class and decodes
 * the same input again as that class. Binary input not starting with the null marker is retried as
 * JSON. When a JSON frame's type has no class, or the input fails to parse as that class, the
 * generic frame and the raw bytes are kept.
 */
package com.lornevel.compress.base;

import com.lornevel.compress.algo.Compress;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.algo.JsonObjet;

@SuppressWarnings("unused")
public abstract class Trame<TrameVoid extends TrameBase<?, ?>> 
{
	public static enum SourceBin{ COMPRESS, JSON }

	protected	 TrameBase<?, ?> 	trame;
    /**
     * Raw JSON kept when only the generic frame could be built; otherwise an empty array.
     */
    private	 byte[]				dataJsonInconnu;
	private Class<TrameVoid> ClassTrameVoid;

//===================================== METHODES PUBLIQUES ==========================================
	
	/** Version derniere Version de compression MOBILE */
	public static int derniereVersionCompressPDA() 
	{
		return 1; 
	}

//== AUXILLIAIRE =================================================================================

	public Trame(byte[] data, SourceBin source, Class<TrameVoid> ClassTrameVoid) throws Exception 
	{
		this.ClassTrameVoid = ClassTrameVoid;
		Decompress message;
		dataJsonInconnu = new byte[0];
		
		lectureBoucle :
		while(true) {
			
			switch (source) {
			case COMPRESS : 
				TrameBase<?, ?> trameToDo;
				
				message 	= new Decompress(data);
				// getData writes a null iS1 value first in the binary form, so a null here marks
				// compressed input. Any other value switches the loop to the JSON branch, which
				// reads the same bytes.
				if (message.iS1() == null) {
					
					try {
						// This generic pass exists only to obtain the header and its type name;
						// its content is discarded.
						trameToDo = ClassTrameVoid.newInstance().decompress(message);
					} 
					catch (Exception e) {
						throw e;
					}
					// The reader is reset and the leading marker consumed again, so the concrete
					// class decodes the same bytes the generic pass did.
					message.recommance();
					message.iS1();
					HeaderBase header = trameToDo.getHeader();
					if (header != null && header.getTypeTrame() != null) {
						
				    	String typeTrame = header.getTypeTrame();
				    	Class<?> ClassTrameToDo = header.typeTrameClass(typeTrame);

						if (ClassTrameToDo == null)
							throw new Exception("Trame inconnue");
						trame = (TrameBase<?, ?>) ClassTrameToDo.newInstance();
						if (trame == null)
							throw new Exception("Trame inconnue");
						trame.decompress(message);

					} else 
						throw new Exception("Trame inconnue");

				} else {
					source = SourceBin.JSON;
					continue;
				}
				break lectureBoucle;

			case JSON : 
				TrameBase<?, ?> trameInvo;
				// Parsing with the generic class first reveals the header's type name before the
				// concrete class is known.
				trameInvo = (TrameBase<?, ?>) JsonObjet.getObjet(data, this.ClassTrameVoid);

				HeaderBase header = trameInvo.getHeader();
				if (header != null && header.getTypeTrame() != null) {
					
			    	String typeTrame = header.getTypeTrame();
			    	Class<?> ClassTrameToDo = header.typeTrameClass(typeTrame);
			    	
			    	try {
			    		if (ClassTrameToDo != null)
			    			trame = (TrameBase<?, ?>) JsonObjet.getObjet(data, ClassTrameToDo);
			    		else {
			    			trame = trameInvo;
			    			dataJsonInconnu = data;
			    		}
					} catch (Exception e) {
						// A failed concrete parse is not an error: the generic frame and the raw
						// bytes are kept, so getData can still return the frame unchanged.
						trame = trameInvo;
						dataJsonInconnu = data;
					}
				} else 
					throw new Exception("Trame inconnue");
				break lectureBoucle;

			default:
				throw new Exception("Format impossible");
			}
		}
	}

	/**
	 * Donne la trame sous forme de tableau de byte (compress)
	 * 
	 * @param source 		SourceBin.COMPRESS(data.getClass() == TrameBase.compress pour sortir en byte[]) ou JSON
	 * @param versionPda 	Si differement de JSON, version de la trame a creer avant envoi
	 */
	public byte[] getData(SourceBin source, int versionPda) throws Exception 
	{
		switch (source) {
		case COMPRESS :
			{ 
				// Only a concrete frame is re-encoded; a generic one returns the JSON it was built
				// from.
				if (trame.getClass() != ClassTrameVoid) {
					
					try {
						Compress message = new Compress();
						// This null marker is what the constructor tests to tell binary input from
						// JSON.
						message.iS1((Byte)null);
						return trame.compress(message, versionPda).getData();
					} 
					catch(TrameBase.NonCompressException nce) {
						// TrameBase.compress throws this when versionPda is 0 or less. For
						// example, versionPda 0 gives version 0, so the frame is returned as JSON
						// and the partly written message is dropped.
						return JsonObjet.getJson(trame);
					}
					catch(Exception e) {
						throw e;
					}
				}
				else 
					return dataJsonInconnu;
			}	

		case JSON : 
			if (trame.getClass() != ClassTrameVoid) {
						
						return JsonObjet.getJson(trame);
					}
			else 
				return dataJsonInconnu;
			
		default:
			throw new Exception("Format impossible");
		}
	}
	
    public TrameBase<?, ?> getTrame() 
    {
        return (TrameBase<?, ?>)trame;
    }

    public HeaderBase getHeader() 
    {
		if (trame != null) {
			return trame.getHeader();
		}
		else return null;
	}
//== METIER =====================================================================================

//===================================== METHODES PRIVEES ==========================================

//===============================================================================================
}
