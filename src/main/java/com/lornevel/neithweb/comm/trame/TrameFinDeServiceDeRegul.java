/*
 * Holds an end-of-service time together with a flag for whether it came from GDT; it has no
 * Header.
 */
package com.lornevel.neithweb.comm.trame;

import org.joda.time.DateTime;

public class TrameFinDeServiceDeRegul {


	/**
	 * Not set by the constructor, so it is false until setFromFdsGDT is called.
	 */
	private boolean fromFdsGDT;

	private DateTime dhFinDeService;

	public DateTime getDhFinDeService() {
		return dhFinDeService;
	}

	public void setDhFinDeService(DateTime dhFinDeService) {
		this.dhFinDeService = dhFinDeService;
	}

	public boolean isFromFdsGDT() {
		return fromFdsGDT;
	}

	public void setFromFdsGDT(boolean fromFdsGDT) {
		this.fromFdsGDT = fromFdsGDT;
	}

	public TrameFinDeServiceDeRegul(DateTime dhFinDeService){
		this.dhFinDeService =dhFinDeService;
	}
}
