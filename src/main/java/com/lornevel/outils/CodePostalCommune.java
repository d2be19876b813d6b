/*
 * Drives two linked AutoCompleteTextView fields, one for a postal code and one for a town name,
 * and fills each field's suggestions from the geo.api.gouv.fr public service. Each field has a
 * TextWatcher that sends a Volley request through the shared NeithWeb queue once two characters
 * are typed. The request's callback rebuilds that field's Commune list and installs a new adapter
 * and item-click listener on the field. Picking a suggestion in either field writes both the town
 * name and the postal code. For Paris, Lyon and Marseille, each postal code can be listed as a
 * numbered arrondissement instead of the plain town name.
 */
package com.lornevel.outils;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.lornevel.neithweb.NeithWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CodePostalCommune {

    /**
     * The two fields stay coupled because both click listeners write into both views.
     */
    private AutoCompleteTextView textViewCodePostal;
    private AutoCompleteTextView textViewVille;
    /**
     * One suggestion list per field. Each successful response replaces it with a new ArrayList,
     * and while a list is empty its watcher keeps querying past two characters.
     */
    private List<Commune> listCommunesCodePostal, listCommunesVille;
    private Context context;


    private TextWatcher filterTextWatcherCodePostal = new TextWatcher() {

        // listCommunesCodePostal only becomes non-empty inside the callback, so every keystroke at
        // two characters or more sends another request until a response has filled it. Deleting
        // back to exactly two characters always queries again.
        public void onTextChanged(CharSequence newText, int start, int before, int count) {

            /* pour réduire le nombre d'appels à Volley : requête à deux caractères, ou au-delà si la liste est vide */ 
	        
            if (newText.length() == 2 || (newText.length() >= 2 && listCommunesCodePostal.size() == 0 )) {
                // Only the first two characters are kept, as the department code. For 75001 the
                // request uses "75" whichever keystroke triggers it.
                final String name = newText.subSequence(0,2).toString();

                resultsListCommunesCodePostal(name, context, new VolleyCallBack() {
                    // Volley delivers responses on the main thread by default, so the adapter and
                    // view calls below run on the UI thread.
                    public void onSuccess(JSONArray response) {

                        try {

                            if(response.equals("Error")) {
                                return;

                            }
                            // The list is replaced before parsing. If a JSONException stops the
                            // loops, the list keeps what was added so far, but no new adapter is
                            // installed for it.
                            listCommunesCodePostal = new ArrayList<>();
                            // Departments 69, 75 and 13 take the branch below that can split a
                            // commune into arrondissements. Any other department lists each postal
                            // code of each commune under the commune's upper-cased name.
                            if(!name.equals("69") && !name.equals("75") && !name.equals("13")) {
                                for(int i = 0 ; i < response.length() ; i++){
                                    // A commune with several postal codes yields one Commune per
                                    // code, all sharing the same name.
                                    JSONArray codePostaux = response.getJSONObject(i).getJSONArray("codesPostaux");
                                    String nomVille = response.getJSONObject(i).getString("nom").toUpperCase();
                                    for(int j = 0 ; j < codePostaux.length() ; j++) {
                                        String codePostale = codePostaux.get(j).toString();
                                        Commune commune = new Commune(codePostale, nomVille);
                                        listCommunesCodePostal.add(commune);
                                    }
                                }
                            }else {

                                for(int i = 0 ; i < response.length() ; i++){
                                    JSONArray codePostaux = response.getJSONObject(i).getJSONArray("codesPostaux");
                                    String nomVille = response.getJSONObject(i).getString("nom").toUpperCase();
                                    // Within those three departments, only communes whose
                                    // upper-cased name is exactly LYON, MARSEILLE or PARIS get
                                    // arrondissement labels. The others keep their plain name.
                                    if(nomVille.equals("LYON") || nomVille.equals("MARSEILLE") || nomVille.equals("PARIS")){
                                        for(int j = 0 ; j < codePostaux.length() ; j++) {
                                            String codePostale = codePostaux.get(j).toString();
                                            // The label comes from the code's last three digits,
                                            // not from its position in codesPostaux. For PARIS,
                                            // 75116 becomes "PARIS-16E-ARRONDISSEMENT".
                                            String nomArrondissement = nomVille + "-"+ (Integer.parseInt(codePostale.substring(3)) % 100)+"E-ARRONDISSEMENT";
                                            // substring(3) keeps the characters after the first
                                            // three. So 69003 gives "03", parsed to 3, and is
                                            // stored as LYON-3E-ARRONDISSEMENT with code 69003.
                                            Commune commune = new Commune(codePostale, nomArrondissement);
                                            listCommunesCodePostal.add(commune);
                                        }
                                    }else{ // autres villes on affiche que le nom de la ville simple
                                        for(int j = 0 ; j < codePostaux.length() ; j++) {
                                            String codePostale = codePostaux.get(j).toString();
                                            Commune commune = new Commune(codePostale, nomVille);
                                            listCommunesCodePostal.add(commune);
                                        }
                                    }
                                }

                            }

                            // Each response installs a new adapter and click listener, replacing
                            // the previous ones on the field.
                            AutoCompleteCodePostalAdapter adapter = new AutoCompleteCodePostalAdapter(context, listCommunesCodePostal);
                            textViewCodePostal.setAdapter(adapter);
                            textViewCodePostal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                    Commune commune = (Commune) parent.getItemAtPosition(i);
                                    String codePostale = commune.getCodePostale();
                                    String nomVille = commune.getNomVille();
                                    // Setting both texts runs both watchers. The postal-code
                                    // watcher sends nothing for a five-digit code while its list
                                    // is filled, but the town watcher sends a request for the
                                    // chosen name if listCommunesVille is empty.
                                    textViewVille.setText(nomVille);
                                    textViewCodePostal.setText(codePostale);

                                }
                            });

                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            // Parsing errors are only printed. The field keeps its previous
                            // adapter, and nothing is retried here.
                            e.printStackTrace();
                        }

                    }

                });

            }



        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Abstract Method of TextWatcher Interface.
        }
        public void afterTextChanged(Editable s) {
            // Abstract Method of TextWatcher Interface.
        }
    };

    private TextWatcher filterTextWatcherVille = new TextWatcher() {

        public void onTextChanged(CharSequence newText, int start, int before, int count) {

            /* pour réduire le nombre d'appels à Volley : requête à deux caractères, ou au-delà si la liste est vide */ 

            if (newText.length() == 2 || (newText.length() >= 2 && listCommunesVille.size() == 0 )) {
                // Unlike the postal-code watcher, the whole typed text is sent as the name. A
                // query made after the list has emptied uses everything typed so far, for example
                // "marse" rather than "ma".
                final String name = newText.toString();

                resultsListCommunesVilles(name, context, new VolleyCallBack() {
                    public void onSuccess(JSONArray response) {

                        try {

                            if (response.equals("Error")) {
                                return;
                            }

                            listCommunesVille = new ArrayList<>();
                            // The user's own text decides the branch, not the response. Only
                            // exactly "pa", "ma" or "ly" in any letter case leads to
                            // arrondissement labels.
                            String getNomOriginal = name.toLowerCase();

                            if (getNomOriginal.equals("pa") || getNomOriginal.equals("ma") || getNomOriginal.equals("ly")) {
                                int taille = response.length();
                                // Result 0, whatever its name, has every postal code relabelled as
                                // an arrondissement, while results 1 onward keep their plain
                                // names. An empty response throws JSONException here, which leaves
                                // listCommunesVille empty, so the next keystroke queries again.
                                JSONArray codePostaux = response.getJSONObject(0).getJSONArray("codesPostaux");
                                String nomVille = response.getJSONObject(0).getString("nom").toUpperCase();
                                for (int i = 0; i < codePostaux.length(); i++){
                                    String codePostale = codePostaux.get(i).toString();
                                    // Same label rule as the postal-code watcher: 13008 gives
                                    // "08", parsed to 8, so the label is
                                    // MARSEILLE-8E-ARRONDISSEMENT.
                                    String nomArrondissement = nomVille + "-"+ (Integer.parseInt(codePostale.substring(3)) % 100)+"E-ARRONDISSEMENT";
                                    Commune commune = new Commune(codePostale, nomArrondissement);
                                    listCommunesVille.add(commune);
                                }
                                for (int k = 1; k < taille; k++) {
                                    JSONArray codePostauxSuite = response.getJSONObject(k).getJSONArray("codesPostaux");
                                    String nomVilleSuite = response.getJSONObject(k).getString("nom").toUpperCase();
                                    for (int j = 0; j < codePostauxSuite.length(); j++) {
                                        String codePostale = codePostauxSuite.get(j).toString();
                                        Commune commune = new Commune(codePostale, nomVilleSuite);
                                        listCommunesVille.add(commune);
                                    }
                                }
                            }else  {
                                // Any other input lists every postal code of every returned
                                // commune under its upper-cased name.
                                for (int k = 0; k < response.length(); k++) {
                                    JSONArray codePostauxSuite = response.getJSONObject(k).getJSONArray("codesPostaux");
                                    String nomVilleSuite = response.getJSONObject(k).getString("nom").toUpperCase();
                                    for (int j = 0; j < codePostauxSuite.length(); j++) {
                                        String codePostale = codePostauxSuite.get(j).toString();
                                        Commune commune = new Commune(codePostale, nomVilleSuite);
                                        listCommunesVille.add(commune);
                                    }
                                }
                            }

                            AutoCompleteVilleNameAdapter adapter = new AutoCompleteVilleNameAdapter(context, listCommunesVille);
                            textViewVille.setAdapter(adapter);

                            // Mirrors the postal-code field's listener, so a choice in either
                            // field sets both.
                            textViewVille.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                    Commune commune = (Commune) parent.getItemAtPosition(i);
                                    String codePostale = commune.getCodePostale();
                                    String nomVille = commune.getNomVille();
                                    textViewVille.setText(nomVille);
                                    textViewCodePostal.setText(codePostale);
                                }
                            });
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Abstract Method of TextWatcher Interface.
        }
        public void afterTextChanged(Editable s) {
            // Abstract Method of TextWatcher Interface.
        }
    };


    private RequestQueue mRequestQueue ;
    /**
     * NeithWeb's singleton must already provide a RequestQueue, since it is fetched first. The
     * lists are created before the constructor returns, ahead of any typing that would fire the
     * watchers.
     */
    public CodePostalCommune(AutoCompleteTextView textViewCodePostal, AutoCompleteTextView textViewVille, Context context) {
        
        mRequestQueue = NeithWeb.getInstance().getRequestQueue();
        
        this.textViewCodePostal = textViewCodePostal;
        this.textViewCodePostal.addTextChangedListener(this.filterTextWatcherCodePostal);
        this.textViewVille = textViewVille;
        this.textViewVille.addTextChangedListener(this.filterTextWatcherVille);
        this.context = context;
        this.listCommunesCodePostal = new ArrayList<>();
        this.listCommunesVille = new ArrayList<>();

        // setDropDownWidth takes pixels, so both drop-downs are 900 px wide whatever the screen
        // density.
        textViewVille.setDropDownWidth(900);
        textViewCodePostal.setDropDownWidth(900);
    }


    public void resultsListCommunesCodePostal(String string, Context cn, final VolleyCallBack callBack) {
        /* Récupère via geo.api.gouv.fr les communes du departement lié aux deux premiers chiffres du code postal */

        mRequestQueue.getCache().clear();
        // The whole queue cache is cleared just before this, so every request goes to the network,
        // including a repeat of the same department.
        String url = "https://geo.api.gouv.fr/departements/"+string+"/communes";

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Only a successful response reaches the callback. On an error nothing is
                        // called, so the lists and adapters keep their previous state.
                        callBack.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mRequestQueue.add(request);

    }

    /**
     * Like the postal-code version, each call adds one request to the queue and returns
     * immediately; results arrive only through the callback.
     */
    public void resultsListCommunesVilles(String string, Context c, final VolleyCallBack callback) {
        /* Récupère via geo.api.gouv.fr les communes correspondant au début de nom saisi */
        mRequestQueue.getCache().clear();
        // Uri.encode escapes spaces and accented letters in the typed name. The fields parameter
        // asks for code, nom and codesPostaux, which covers the two keys the watcher reads.
        String url = "https://geo.api.gouv.fr/communes?nom="+Uri.encode(string)+"&fields=code,nom,codesPostaux&boost=population";

        RequestFuture<JSONArray> future = RequestFuture.newFuture();

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                callback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        mRequestQueue.add(request);
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    /**
     * The watchers reach the queue through the request methods, so requests sent after this call
     * use the new queue.
     */
    public void setmRequestQueue(RequestQueue mRequestQueue) {
        this.mRequestQueue = mRequestQueue;
    }

    public AutoCompleteTextView getTextViewCodePostal() {
        return textViewCodePostal;
    }

    /**
     * Replaces the field only. The new view gets no watcher, but later callbacks install adapters
     * on it and write text into it.
     */
    public void setTextViewCodePostal(AutoCompleteTextView textViewCodePostal) {
        this.textViewCodePostal = textViewCodePostal;
    }

    public AutoCompleteTextView getTextViewVille() {
        return textViewVille;
    }

    public void setTextViewVille(AutoCompleteTextView textViewVille) {
        this.textViewVille = textViewVille;
    }

    public List<Commune> getListCommunesCodePostal() {
        return listCommunesCodePostal;
    }

    /**
     * A list set here is what the watcher's emptiness test checks until the next response replaces
     * it.
     */
    public void setListCommunesCodePostal(List<Commune> listCommunesCodePostal) {
        this.listCommunesCodePostal = listCommunesCodePostal;
    }

    public List<Commune> getListCommunesVille() {
        return listCommunesVille;
    }

    public void setListCommunesVille(List<Commune> listCommunesVille) {
        this.listCommunesVille = listCommunesVille;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The new context is used when a callback next builds an adapter.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public TextWatcher getFilterTextWatcherCodePostal() {
        return filterTextWatcherCodePostal;
    }

    /**
     * Replaces the field only. The watcher registered in the constructor stays attached to the
     * view and keeps running.
     */
    public void setFilterTextWatcherCodePostal(TextWatcher filterTextWatcherCodePostal) {
        this.filterTextWatcherCodePostal = filterTextWatcherCodePostal;
    }

    public TextWatcher getFilterTextWatcherVille() {
        return filterTextWatcherVille;
    }

    public void setFilterTextWatcherVille(TextWatcher filterTextWatcherVille) {
        this.filterTextWatcherVille = filterTextWatcherVille;
    }
}
