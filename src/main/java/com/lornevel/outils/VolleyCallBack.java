package com.lornevel.outils;

import org.json.JSONArray;

/**
 * Interface de retour des methodes volley pour la mise en attache de la réponse
 * reseaux
 */
public interface VolleyCallBack {
	   /**
	    * Called with the network response as a JSON array.
	    */
	   void onSuccess(JSONArray response);
}
