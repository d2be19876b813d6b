package com.lornevel.neithweb.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.Calendar;

public class PreferenceGps {

	/**
	 * The first context passed to getInstance decides the preferences file. Later contexts are
	 * ignored.
	 */
	private static PreferenceGps instance = null;

	/**
	 * Préférences GPS
	 */
	private static SharedPreferences prefs;


	/**
	 * Constructeur
	 */
	private PreferenceGps(Context context){
		prefs  = context.getSharedPreferences("lornevel_neith_gps_prefs", Context.MODE_PRIVATE);
	}

	// Singleton
	public static synchronized PreferenceGps getInstance(Context context) {
		if (instance == null){
			instance = new PreferenceGps(context);
		}
		return instance;
	}

	
	/**
	 * Modifie la position courante
	 * @param location The location (latitude, longitude, cap, timestamp)
	 */
	public void setLocation(Location location){
		// TimeReel is when this fix was stored, not the GPS time. The satellite methods match
		// their counts against it.
		long timeReel = Calendar.getInstance().getTimeInMillis();
		SharedPreferences.Editor editor = prefs.edit(); 
		// Coordinates are narrowed to float, about seven significant digits.
		editor.putFloat("latitude",(float)location.getLatitude());
		editor.putFloat("Longitude",(float)location.getLongitude());
		editor.putFloat("Orientation",location.getBearing());
		editor.putLong("TimeGPS",location.getTime());
		editor.putFloat("Speed",location.getSpeed());
		editor.putLong("TimeReel",timeReel);
		editor.apply();
	}

	/**
	 * Supprimme la position courante
	 */
	public void clearLocation(){
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.remove("latitude");
		editor.remove("Longitude");
		editor.remove("Orientation");
		editor.remove("TimeGPS");
		editor.remove("Speed");
		editor.remove("TimeReel");

		editor.apply();
	}


	/**
	 * Modifie le nombre de satellites visibles
	 * @param nbSatellites nombre de satellites visibles
	 */
	public void setNbSatellites(int nbSatellites){

		// Keeps two samples. Slot 1 is always the newest count. Slot 2 is whichever sample, old or
		// new, is closest to the last stored fix. Example: fix at 1000 ms, old samples at 900 and
		// 1300, new one at 1600. The distances are 100, 300 and 600, so slot 2 keeps 900.
		long timeReel = Calendar.getInstance().getTimeInMillis();
		long settingTime = prefs.getLong("TimeReel", 0);

 		long timeNbSat1 = prefs.getLong("TimeNbSat1", 0);
		int nbSat1 = prefs.getInt("NbSat1",0);

 		long timeNbSat2 = prefs.getLong("TimeNbSat2", 0);
		int nbSat2 = prefs.getInt("NbSat2",0);

		// On equal distance, slot 2's sample wins.
		if (Math.abs(settingTime-timeNbSat1) >= Math.abs(settingTime-timeNbSat2)){
			timeNbSat1 = timeNbSat2; nbSat1 = nbSat2;
		}

		if(Math.abs(settingTime-timeReel) < Math.abs(settingTime-timeNbSat1)){
			timeNbSat1 = timeReel; nbSat1 = nbSatellites;
		}
 
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putLong("TimeNbSat1",timeReel);
		editor.putInt("NbSat1",nbSatellites);

		editor.putLong("TimeNbSat2",timeNbSat1);
		editor.putInt("NbSat2",nbSat1);

		editor.apply();	
	}

	/**
	 * @return Location of the device
	 * Return null if the location could not be retrieved.
	 */
	public Location getLocation() {
		long timeGPS = prefs.getLong("TimeGPS", 0);
		// TimeGPS 0 means absent or cleared, so a fix whose time is 0 also reads as no location.
		if (timeGPS == 0){   
			return null;
		}else{
			Location location  = new Location("");
			location.setLatitude(prefs.getFloat("latitude",0));
			location.setLongitude(prefs.getFloat("Longitude",0));
			location.setBearing(prefs.getFloat("Orientation",0));
			location.setTime(timeGPS);
			location.setSpeed(prefs.getFloat("Speed", 0));
			return location;
		}
	}

	/**
	 * 
	 * @return
	 * Return the nb of satellites seen by the GPS
	 * If the data is more than 2.5 seconds away from the last location, 0 is returned
	 */
	public int getNbSatellites(){

		long timeReel = prefs.getLong("TimeReel", 0);

 		long timeNbSat1 = prefs.getLong("TimeNbSat1", 0);
		int nbSat1 = prefs.getInt("NbSat1",0);

 		long timeNbSat2 = prefs.getLong("TimeNbSat2", 0);
		int nbSat2 = prefs.getInt("NbSat2",0);
		
			

		// Picks the slot closer to the stored fix, slot 2 on ties. Its count is returned only
		// within 2500 ms, otherwise 0.
		if (Math.abs(timeReel-timeNbSat1) < Math.abs(timeReel-timeNbSat2)){
			if (Math.abs(timeReel-timeNbSat1)<=2500){
				return nbSat1;
			}
		}else{
			if (Math.abs(timeReel-timeNbSat2)<=2500){
				return nbSat2;
			}			
		}
		return 0;
		
	}
	
}
