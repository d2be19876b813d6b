/*
 * Binds the alerte_add_problematique layout, a ConstraintLayout root with a Button, two TextViews,
 * a RecyclerView and a nested ConstraintLayout. bind resolves the five child ids in order and
 * throws at the first one absent. The root is exposed both through getRoot and the
 * alerteCompteurRoot field.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class AlerteAddProblematiqueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button alerteAddProblematiqueAnnulerBtn;

    @NonNull
    public final TextView alerteAddProblematiqueTitre;

    /**
     * Not a child: bind assigns the root itself here, so it is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout alerteCompteurRoot;

    @NonNull
    public final RecyclerView alertePresaisiProblemListe;

    /**
     * Typed ConstraintLayout, not Button, so only View and ViewGroup methods are available on it
     * without a cast.
     */
    @NonNull
    public final ConstraintLayout probSuivantBtn;

    @NonNull
    public final TextView probValiderBtnTxt;

    /**
     * Private: instances come only from bind, after every lookup has succeeded.
     */
    private AlerteAddProblematiqueBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button alerteAddProblematiqueAnnulerBtn,
            @NonNull TextView alerteAddProblematiqueTitre,
            @NonNull ConstraintLayout alerteCompteurRoot,
            @NonNull RecyclerView alertePresaisiProblemListe,
            @NonNull ConstraintLayout probSuivantBtn, @NonNull TextView probValiderBtnTxt) {
        this.rootView = rootView;
        this.alerteAddProblematiqueAnnulerBtn = alerteAddProblematiqueAnnulerBtn;
        this.alerteAddProblematiqueTitre = alerteAddProblematiqueTitre;
        this.alerteCompteurRoot = alerteCompteurRoot;
        this.alertePresaisiProblemListe = alertePresaisiProblemListe;
        this.probSuivantBtn = probSuivantBtn;
        this.probValiderBtnTxt = probValiderBtnTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlerteAddProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlerteAddProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself, which bind needs;
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.alerte_add_problematique, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlerteAddProblematiqueBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks here with id still set to the failed id, skipping the
        // constructor.
        missingId: {
            id = R.id.alerte_add_problematique_annuler_btn;
            Button alerteAddProblematiqueAnnulerBtn = ViewBindings.findChildViewById(rootView, id);
            if (alerteAddProblematiqueAnnulerBtn == null) {
                break missingId;
            }

            id = R.id.alerte_add_problematique_titre;
            TextView alerteAddProblematiqueTitre = ViewBindings.findChildViewById(rootView, id);
            if (alerteAddProblematiqueTitre == null) {
                break missingId;
            }

            // Cast, not looked up: no id is assigned and nothing can break here, so an error after
            // this point still names a real child id.
            ConstraintLayout alerteCompteurRoot = (ConstraintLayout) rootView;

            id = R.id.alerte_presaisi_problem_liste;
            RecyclerView alertePresaisiProblemListe = ViewBindings.findChildViewById(rootView, id);
            if (alertePresaisiProblemListe == null) {
                break missingId;
            }

            // Checked after the RecyclerView, so if both are absent the error names
            // alerte_presaisi_problem_liste, the first in order.
            id = R.id.prob_suivant_btn;
            ConstraintLayout probSuivantBtn = ViewBindings.findChildViewById(rootView, id);
            if (probSuivantBtn == null) {
                break missingId;
            }

            id = R.id.prob_valider_btn_txt;
            TextView probValiderBtnTxt = ViewBindings.findChildViewById(rootView, id);
            if (probValiderBtnTxt == null) {
                break missingId;
            }

            // rootView is cast a second time here; it and alerteCompteurRoot are one object.
            return new AlerteAddProblematiqueBinding((ConstraintLayout) rootView,
                    alerteAddProblematiqueAnnulerBtn, alerteAddProblematiqueTitre,
                    alerteCompteurRoot, alertePresaisiProblemListe, probSuivantBtn,
                    probValiderBtnTxt);
        }
        // For example, if prob_valider_btn_txt alone is missing, four lookups succeed, id ends as
        // R.id.prob_valider_btn_txt, and getResourceName gives its package:id/prob_valider_btn_txt
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
