/*
 * Activity with no screen of its own: launched with extra "demande" set to "imei", it asks another
 * app through the lornevel_service: URI for an IMEI and passes the returned value to AndroidTools.
 * A missing or other request makes it finish at once.
 */
package com.lornevel.outils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lornevel.neithweb.tools.AndroidTools;

public class LornevelService extends Activity {
	
	/** BALISE */
	private static final String TAG = LornevelService.class.toString();
	
	private static final int RETOUR_IMEI = 1;

	/** EXTRAS */
	private Bundle extras ;



	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		/** EXTRAS */
		extras = getIntent().getExtras();
		if (extras != null)
		{
			String demande = extras.getString("demande");
		
			// A null request becomes the empty string so the switch cannot throw and falls to
			// default, finishing.
			switch (demande == null ? "" : demande) {
				case "imei":
					demandeImei();
					break;
				default:
					finish();
					break;
			}
		} else {
			finish();
		}
		
	}
	
	
	public void demandeImei() {
		try {
			// The target is reached through the custom URI scheme. If starting it throws, the
			// error is logged and the activity finishes.
			Intent i = new Intent("android.intent.action.VIEW", Uri.parse("lornevel_service:"));
            Bundle b = new Bundle();
            b.putString("demande", "imei");
            i.putExtras(b);
            startActivityForResult(i, RETOUR_IMEI);
		} catch(Exception e) {
			Log.e(TAG,e.getMessage());
			finish();
		}
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK){
			// Only a successful result for the IMEI request code with extras stores the "imei"
			// string, which may itself be null; the activity finishes in every case.
			if (requestCode == RETOUR_IMEI && data != null && data.getExtras() != null){
				AndroidTools.setLornevelServiceIMEI(data.getExtras().getString("imei"));
			}
		}
		finish();
	}

}
