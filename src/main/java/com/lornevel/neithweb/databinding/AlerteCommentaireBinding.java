/*
 * Binds the alerte_commentaire layout, a ConstraintLayout root, to five child views: two
 * TextViews, an EditText, a Guideline and a nested ConstraintLayout. Both inflate overloads pass
 * the fresh root to bind, which resolves the ids one by one. It builds the binding only when all
 * five are present, and otherwise throws with the first missing id's resource name.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class AlerteCommentaireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alerteCommentaireAnnuler;

    @NonNull
    public final EditText alerteCommentaireEtxt;

    @NonNull
    public final TextView alerteCommentaireTitre;

    /**
     * A Guideline is a ConstraintLayout helper view; it is still a required child, so a layout
     * without it fails bind.
     */
    @NonNull
    public final Guideline alerteCommentaireVGuideline;

    /**
     * Typed as ConstraintLayout and found by id under the root, not the root itself.
     */
    @NonNull
    public final ConstraintLayout alerteCommentaireValider;

    private AlerteCommentaireBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView alerteCommentaireAnnuler, @NonNull EditText alerteCommentaireEtxt,
            @NonNull TextView alerteCommentaireTitre, @NonNull Guideline alerteCommentaireVGuideline,
            @NonNull ConstraintLayout alerteCommentaireValider) {
        this.rootView = rootView;
        this.alerteCommentaireAnnuler = alerteCommentaireAnnuler;
        this.alerteCommentaireEtxt = alerteCommentaireEtxt;
        this.alerteCommentaireTitre = alerteCommentaireTitre;
        this.alerteCommentaireVGuideline = alerteCommentaireVGuideline;
        this.alerteCommentaireValider = alerteCommentaireValider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlerteCommentaireBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlerteCommentaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.alerte_commentaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlerteCommentaireBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the latest lookup, so the break path below reports the view
        // that returned null.
        missingId: {
            id = R.id.alerte_commentaire_annuler;
            TextView alerteCommentaireAnnuler = ViewBindings.findChildViewById(rootView, id);
            if (alerteCommentaireAnnuler == null) {
                break missingId;
            }

            id = R.id.alerte_commentaire_etxt;
            EditText alerteCommentaireEtxt = ViewBindings.findChildViewById(rootView, id);
            if (alerteCommentaireEtxt == null) {
                break missingId;
            }

            id = R.id.alerte_commentaire_titre;
            TextView alerteCommentaireTitre = ViewBindings.findChildViewById(rootView, id);
            if (alerteCommentaireTitre == null) {
                break missingId;
            }

            // Looked up with the same generic helper; the result is typed by the declared
            // variable, here Guideline.
            id = R.id.alerte_commentaire_v_guideline;
            Guideline alerteCommentaireVGuideline = ViewBindings.findChildViewById(rootView, id);
            if (alerteCommentaireVGuideline == null) {
                break missingId;
            }

            id = R.id.alerte_commentaire_valider;
            ConstraintLayout alerteCommentaireValider = ViewBindings.findChildViewById(rootView, id);
            if (alerteCommentaireValider == null) {
                break missingId;
            }

            // Cast of the root; a layout whose root is not a ConstraintLayout throws
            // ClassCastException here.
            return new AlerteCommentaireBinding((ConstraintLayout) rootView,
                    alerteCommentaireAnnuler, alerteCommentaireEtxt, alerteCommentaireTitre,
                    alerteCommentaireVGuideline, alerteCommentaireValider);
        }
        // For example, without alerte_commentaire_titre the first two lookups pass, id stops at
        // R.id.alerte_commentaire_titre, and the message ends with its
        // package:id/alerte_commentaire_titre name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
