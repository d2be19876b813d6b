/*
 * Opens the settings screen behind an optional password. The stored password is read from the
 * "parametre" preferences. If it is empty, ParametreFragment is shown at once; otherwise a dialog
 * accepts either the stored password or a numeric key computed from the current date. Cancelling,
 * pressing Annuler or backing out of the dialog ends the activity with a cancelled result marked
 * MDP_FAIL.
 */
package com.lornevel.neithweb.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.ui.fragment.ParametreFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ParametreActivity extends PopActivity {
    public static final String PARAM_EXTRAS = "param_extra";
    public static final String MDP_FAIL = "mdp_echec";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // restore activity state
        if (savedInstanceState != null) {
            // On recreation nothing is rebuilt: the settings fragment comes back from the fragment
            // manager, and the password dialog is not shown again.
            return;
        }

        // verifier le mdp parametre et affiche les parametre ou si le mdp est vide on ne verifie pas le mdp
        SharedPreferences prefs = getSharedPreferences("parametre", MODE_PRIVATE);
        // A missing key reads as empty, which skips the dialog.
        final String mdpParam = prefs.getString("mdp_parametre", "");

        if (mdpParam.isEmpty()) {
            affichPref();
        } else {

            final AlertDialog.Builder mdpDialog = new AlertDialog.Builder(this, R.style.AlerteTheme);
            LayoutInflater inflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.alerte_param_mdp, null);
            final EditText saisieMdpEdit = (EditText) view.findViewById(R.id.alerte_param_etxt);

            mdpDialog.setView(view);
            final Dialog dialog = mdpDialog.create();
            // Backing out of the dialog counts as a refusal and ends the screen through
            // returnToLogin.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    returnToLogin();
                }
            });

            (view.findViewById(R.id.alerte_param_valider_btn)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The stored password is tried first; only if it does not match is the entry
                    // checked as the day's numeric key.
                    if (mdpParam.equals(saisieMdpEdit.getText().toString()) || cledujour(saisieMdpEdit.getText().toString())) {
                        dialog.dismiss();
                        affichPref();
                    } else {
                        Toast.makeText(ParametreActivity.this, "Mot de passe incorrect", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
            (view.findViewById(R.id.alerte_param_annuler_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnToLogin();
                }
            });

            dialog.show();

        }
    }


    /**
     * Takes nbDays as the whole days from 1800/01/01 (local time) to now, plus one, and sums
     * nbDays mod n for n from 1 to 99. The entry is valid only if it parses as an int equal to
     * that sum. For nbDays 5 the terms are 0,1,2,1,0, then 5 for each n from 6 to 99, giving 4 +
     * 470 = 474, so the key changes from day to day.
     */
    private boolean cledujour(String saisieMDP){
        boolean cledujourValide = false;
        Calendar calendarMEDxy = new GregorianCalendar();
        Calendar calendar = new GregorianCalendar();

        int K=0;
        int CE;
        Date FirstDate;
        Date CurrentDate;

        try {
            FirstDate = new Date("1800/01/01");
            calendarMEDxy.setTime(FirstDate);

            CurrentDate = new Date();
            calendar.setTime(CurrentDate);
            int nbDays = daysBetween(calendarMEDxy.getTime(),calendar.getTime())+1;

            for(int n=1; n<=99; n++) {
                K = K + ((nbDays % n));
            }

             if(isParsable( saisieMDP)){
                CE =  Integer.parseInt( saisieMDP);
                if (CE == K) { cledujourValide=true; }
                else {cledujourValide=false; }
             }
        }
        catch(NumberFormatException e){ e.printStackTrace(); }

        return cledujourValide;
    }

    /**
     * Reports whether Integer.parseInt accepts the text; empty text, non-digits and values outside
     * the int range all give false.
     */
    public static boolean isParsable(String input){
        try{
            Integer.parseInt(input);
            return true;
        }
        catch(NumberFormatException e){
            return false;
        }
    }

    private int daysBetween(Date d1, Date d2){
        // The millisecond difference is divided by one day and truncated toward zero, so a partial
        // day is not counted.
        return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Ends the screen with RESULT_CANCELED and PARAM_EXTRAS set to MDP_FAIL, so the caller can
     * tell that the password step was refused.
     */
    private void returnToLogin() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(PARAM_EXTRAS, MDP_FAIL);
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Places a new ParametreFragment in R.id.frame through the platform (android.app) fragment
     * manager rather than the support one.
     */
    private void affichPref() {
        Fragment fragment = null;
        try {
            fragment = ParametreFragment.class.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
        getFragmentManager().beginTransaction().replace(R.id.frame, fragment, ParametreFragment.TAG).commit();
    }
}
