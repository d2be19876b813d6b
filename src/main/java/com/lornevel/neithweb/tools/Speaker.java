package com.lornevel.neithweb.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.lornevel.neithweb.R;

import java.util.Locale;

/**
 * Routes text notifications either to a prerecorded sound or to French text-to-speech, but only
 * while the "parametres_volume_sons" preference is on. Messages are classified by their first 15
 * characters. A known prefix plays a resource through SoundPlayer, and anything else is queued to
 * the TextToSpeech engine once its asynchronous initialisation has succeeded. The single instance
 * is static: setInstance must run before getInstance, which otherwise returns null, and each
 * setInstance call replaces the instance with a new engine.
 */
public class Speaker {
	private static Speaker speaker;

	public static synchronized void setInstance(Context ctx) {

		speaker = new Speaker(ctx);
	}

	public static Speaker getInstance() {

		return speaker;
	}


	/* pour les messages de synthesevocale */

	private TextToSpeech tts;
	/**
	 * Set only from the init callback, after the engine accepts the French locale. Until then, and
	 * for good if init or language setup fails, unmatched messages are dropped instead of spoken.
	 */
	private boolean ready = false;
	private Context ctx;


	/**
	 * Construction du lecteur des messages vocaux
	 * @param context
	 * 		le contexte de l'activité
	 */
	private Speaker(Context context){
		ctx = context;
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if(status== TextToSpeech.SUCCESS){
					// setLanguage returns a status instead of throwing. Only the two failure codes
					// checked here keep ready false, so a partly supported locale still counts as
					// ready.
					int result=tts.setLanguage(Locale.FRANCE);
					if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
						Log.e("TTS", "Language non trouvé");
					} else {
						ready = true;
					}
				}else{
					Log.e("TTS", "Initialisation impossible");
				}
			}
		});

	}

	public void add(String message){
		SharedPreferences prefs = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		// The setting counts as on when it was never saved. When it is off, the message is dropped
		// entirely, speech included.
		if(prefs.getBoolean("parametres_volume_sons", true)){
			Intent audioIntent = new Intent(ctx, AudioService.class);
			
			// Every case label is exactly 15 characters, padded with underscores where needed. A
			// shorter message is compared whole, can never match, and always reaches the default
			// branch. Example: "Nouvelle mission 42" is cut to "Nouvelle missio" and plays the
			// new-mission sound.
			switch(message.length() >= 15 ? message.substring(0, 15) : message){

				case "Nouveau message":
					// Each matched prefix plays its sound and also starts AudioService through an
					// explicit intent.
					SoundPlayer.play(R.raw.nouveaumessage);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;


				case "Nouveau SAMU___":
					SoundPlayer.play(R.raw.nouvellemissionsamu);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "Nouvelle missio":
					SoundPlayer.play(R.raw.nouvellemission);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "Nouveau simulta":
					SoundPlayer.play(R.raw.nouvellemissionsimultane);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;


				case "Mission modifié":
					SoundPlayer.play(R.raw.missionmodifiee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "SAMU modifié___":
					SoundPlayer.play(R.raw.missionsamumodifiee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;
					
				case "SIMUL modifié__":
					SoundPlayer.play(R.raw.missionsimulmodifiee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;
					
				case "Annulation de m":
					SoundPlayer.play(R.raw.missionannulee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;
					
				// Shares the modified-mission resource with the "Mission modifié" case.
				case "Horaire mission":
					SoundPlayer.play(R.raw.missionmodifiee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;


				case "geo_debuter____":
					SoundPlayer.play(R.raw.geomissiondebutee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_pec________":
					SoundPlayer.play(R.raw.geomissionpec);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_pec_En_____":
					SoundPlayer.play(R.raw.geoentrerzonepec);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_arr_zone___":
					SoundPlayer.play(R.raw.geomissionarrzone);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_arr_dest___":
					SoundPlayer.play(R.raw.geomissionarrdest);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_depose_____":
					SoundPlayer.play(R.raw.geoquitterdepose);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;


				case "geo_depose_En__":
					SoundPlayer.play(R.raw.geoentrezonedepose);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_terminee___":
					SoundPlayer.play(R.raw.geomissionterminee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "Passage portail":
					SoundPlayer.play(R.raw.passage_portail);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_peage_detec":
					SoundPlayer.play(R.raw.geopeagedetectee);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "geo_peage_valid":
					SoundPlayer.play(R.raw.geopeagevalide);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;

				case "retard_mission_":
					SoundPlayer.play(R.raw.retardmission);
					audioIntent = new Intent(ctx, AudioService.class);
					ctx.startService(audioIntent);
					break;


				// QUEUE_ADD appends to whatever is already being spoken instead of interrupting
				// it. When the engine is not ready, the message is neither spoken nor stored.
				default:
					if(ready){
						tts.speak(message, TextToSpeech.QUEUE_ADD, null);
						break;
					}
					break;
			}
		}
	}
	
	

	/**
	 * Same routing as add, but it only plays sounds and never starts AudioService. "Horaire
	 * mission", "Passage portail" and "retard_mission_" have no case here, so those messages fall
	 * through to speech.
	 */
	public void addSong(String message) {
		SharedPreferences prefs = ctx.getSharedPreferences("parametre", Context.MODE_PRIVATE);
		if (prefs.getBoolean("parametres_volume_sons", true)) {


			switch (message.length() >= 15 ? message.substring(0, 15) : message) {
				case "Nouvelle missio":
					SoundPlayer.play(R.raw.nouvellemission);
					break;

				case "Nouveau SAMU___":
					SoundPlayer.play(R.raw.nouvellemissionsamu);
					break;


				case "Nouveau simulta":
					SoundPlayer.play(R.raw.nouvellemissionsimultane);
					break;

				case "Nouveau message":
					SoundPlayer.play(R.raw.nouveaumessage);
					break;

				case "Mission modifié":
					SoundPlayer.play(R.raw.missionmodifiee);
					break;

				case "Annulation de m":
					SoundPlayer.play(R.raw.missionannulee);
					break;

				case "SAMU modifié___":
					SoundPlayer.play(R.raw.missionsamumodifiee);
					break;


				case "SIMUL modifié__":
					SoundPlayer.play(R.raw.missionsimulmodifiee);
					break;

				case "geo_debuter____":
					SoundPlayer.play(R.raw.geomissiondebutee);
					break;

				case "geo_pec________":
					SoundPlayer.play(R.raw.geomissionpec);
					break;

				case "geo_pec_En_____":
					SoundPlayer.play(R.raw.geoentrerzonepec);
					break;

				case "geo_arr_zone___":
					SoundPlayer.play(R.raw.geomissionarrzone);
					break;

				case "geo_arr_dest___":
					SoundPlayer.play(R.raw.geomissionarrdest);
					break;

				case "geo_depose_____":
					SoundPlayer.play(R.raw.geoquitterdepose);
					break;


				case "geo_depose_En__":
					SoundPlayer.play(R.raw.geoentrezonedepose);
					break;

				case "geo_terminee___":
					SoundPlayer.play(R.raw.geomissionterminee);
					break;

				case "geo_peage_detec":
					SoundPlayer.play(R.raw.geopeagedetectee);
					break;

				case "geo_peage_valid":
					SoundPlayer.play(R.raw.geopeagevalide);
					break;


				// Reached by unknown prefixes and by messages shorter than 15 characters; spoken
				// only once the engine is ready.
				default:
					if (ready) {
						tts.speak(message, TextToSpeech.QUEUE_ADD, null);
						break;
					}
					break;
			}
		}
	}


}
