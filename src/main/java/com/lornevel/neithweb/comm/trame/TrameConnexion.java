/*
 * Builds the "connexion" frame. Its header gets a millisecond id, the IMEI and Louxor code, and
 * its payload describes the app and device. The payload holds a fixed app version string, the
 * manufacturer and model, the Android release, the latest compression version and the Firebase
 * token.
 */
package com.lornevel.neithweb.comm.trame;

import android.os.Build;

import com.lornevel.neithweb.comm.InitialisationComm;
import com.lornevel.neithweb.tools.AndroidTools;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TrameConnexion {
	
	private Header header;
	
	private Data data;
	
	public TrameConnexion() {

		this.header = new Header();
		header.setId(String.valueOf(new DateTime().withZone(DateTimeZone.UTC).getMillis()));
		header.setImei(InitialisationComm.getInstance().getImei());
		header.setLouxor(InitialisationComm.getInstance().getCodeLouxor());
		header.setTypeTrame("connexion");
		this.data = new Data();
	}
	
	/**
	 * All fields use initializers, which run when the constructor calls new Data(). The device
	 * values and the token are therefore read at that moment.
	 */
	private class Data {
		String version = "0.2.5.0";
		/**
		 * The manufacturer and the model come from android.os.Build, joined by a single space.
		 */
		String modele = Build.MANUFACTURER + " " + Build.MODEL;
		String systemeExploitation = "Android " + Build.VERSION.RELEASE;
		/**
		 * The version number comes from the compression library's Trame class, not from
		 * InitialisationComm.
		 */
		int versionCompress = com.lornevel.compress.base.Trame.derniereVersionCompressPDA();
		String firebase = AndroidTools.getFireBaseToken();

		public Data() {
		}
	}

	

}
