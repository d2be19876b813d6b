package com.lornevel.neithweb.comm.trame;

/**
 * Unlike the other trames, this holds no header and no Data, just the two values below.
 */
public class TrameListePiecesManquantes {
	private long idTransportHorizon;
	private int typeDemande;
	
	/**
	 * @return the idTransportHorizon
	 */
	public long getIdTransportHorizon() {
		return idTransportHorizon;
	}
	/**
	 * @param idTransportHorizon the idTransportHorizon to set
	 */
	public void setIdTransportHorizon(long idTransportHorizon) {
		this.idTransportHorizon = idTransportHorizon;
	}
	/**
	 * @return the typeDemande
	 */
	public int getTypeDemande() {
		return typeDemande;
	}
	/**
	 * @param typeDemande the typeDemande to set
	 */
	public void setTypeDemande(int typeDemande) {
		this.typeDemande = typeDemande;
	}
	
	
}
