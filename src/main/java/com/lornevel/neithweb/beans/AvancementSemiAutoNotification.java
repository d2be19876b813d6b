package com.lornevel.neithweb.beans;

/**
 * Fields are public, so direct access and the getters/setters share the same state.
 */
public class AvancementSemiAutoNotification {

	// Indicateur de première alerte
	public Boolean premiereAlerte;

	// Contient les indicateurs de simulation de véhicules arrivés à
	// destination s'ils sont dans la mm position simulée
	public boolean[] simulInSamePosition;

	/**
	 * The array is stored by reference, so later changes by the caller show through.
	 * premiereAlerte is a boxed Boolean; unboxing it while null throws.
	 */
	public AvancementSemiAutoNotification(Boolean premiereAlerte,
			boolean[] simulInSamePosition) {
		super();
		this.premiereAlerte = premiereAlerte;
		this.simulInSamePosition = simulInSamePosition;
	}

	public Boolean getPremiereAlerte() {
		return premiereAlerte;
	}

	public void setPremiereAlerte(Boolean premiereAlerte) {
		this.premiereAlerte = premiereAlerte;
	}

	public boolean[] getSimulInSamePosition() {
		return simulInSamePosition;
	}

	public void setSimulInSamePosition(boolean[] simulInSamePosition) {
		this.simulInSamePosition = simulInSamePosition;
	}



}
