/*
 * Binds the adresse layout, whose root is a RelativeLayout, to fifteen typed child views: seven
 * TextViews, six ImageViews and two CardViews. Either inflate overload inflates R.layout.adresse
 * and hands the root to bind, which resolves every id in a fixed order and stops at the first one
 * not found. A successful bind stores all views in final fields through the private constructor,
 * so callers read them directly and get the root from getRoot. A failed bind throws a
 * NullPointerException carrying the resource name of the missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class AdresseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adresseDepose;

    @NonNull
    public final TextView adressePec;

    @NonNull
    public final ImageView alertDepose;

    @NonNull
    public final ImageView alertPec;

    @NonNull
    public final CardView depose;

    @NonNull
    public final TextView dhDebut;

    @NonNull
    public final TextView dhDepose;

    @NonNull
    public final TextView dhPec;

    @NonNull
    public final TextView dhRdv;

    @NonNull
    public final ImageView geoDepose;

    @NonNull
    public final ImageView geoPec;

    @NonNull
    public final ImageView ivPiecesAdresseArriver;

    @NonNull
    public final ImageView ivPiecesAdresseDepart;

    @NonNull
    public final CardView pec;

    @NonNull
    public final TextView textView;

    private AdresseBinding(@NonNull RelativeLayout rootView, @NonNull TextView adresseDepose,
            @NonNull TextView adressePec, @NonNull ImageView alertDepose,
            @NonNull ImageView alertPec, @NonNull CardView depose, @NonNull TextView dhDebut,
            @NonNull TextView dhDepose, @NonNull TextView dhPec, @NonNull TextView dhRdv,
            @NonNull ImageView geoDepose, @NonNull ImageView geoPec,
            @NonNull ImageView ivPiecesAdresseArriver, @NonNull ImageView ivPiecesAdresseDepart,
            @NonNull CardView pec, @NonNull TextView textView) {
        this.rootView = rootView;
        this.adresseDepose = adresseDepose;
        this.adressePec = adressePec;
        this.alertDepose = alertDepose;
        this.alertPec = alertPec;
        this.depose = depose;
        this.dhDebut = dhDebut;
        this.dhDepose = dhDepose;
        this.dhPec = dhPec;
        this.dhRdv = dhRdv;
        this.geoDepose = geoDepose;
        this.geoPec = geoPec;
        this.ivPiecesAdresseArriver = ivPiecesAdresseArriver;
        this.ivPiecesAdresseDepart = ivPiecesAdresseDepart;
        this.pec = pec;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdresseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdresseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: a non-null parent is used only to build layout params
        // for the root, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.adresse, parent, false);
        // When true, parent must not be null, or addView throws a NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdresseBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out of this block leaves id pointing at
        // exactly the view that was missing.
        missingId: {
            id = R.id.adresse_depose;
            // findChildViewById searches below rootView and returns null on no match, which is the
            // only failure checked per view.
            TextView adresseDepose = ViewBindings.findChildViewById(rootView, id);
            if (adresseDepose == null) {
                break missingId;
            }

            id = R.id.adresse_pec;
            TextView adressePec = ViewBindings.findChildViewById(rootView, id);
            if (adressePec == null) {
                break missingId;
            }

            id = R.id.alert_depose;
            ImageView alertDepose = ViewBindings.findChildViewById(rootView, id);
            if (alertDepose == null) {
                break missingId;
            }

            id = R.id.alert_pec;
            ImageView alertPec = ViewBindings.findChildViewById(rootView, id);
            if (alertPec == null) {
                break missingId;
            }

            id = R.id.depose;
            CardView depose = ViewBindings.findChildViewById(rootView, id);
            if (depose == null) {
                break missingId;
            }

            id = R.id.dh_debut;
            TextView dhDebut = ViewBindings.findChildViewById(rootView, id);
            if (dhDebut == null) {
                break missingId;
            }

            id = R.id.dh_depose;
            TextView dhDepose = ViewBindings.findChildViewById(rootView, id);
            if (dhDepose == null) {
                break missingId;
            }

            id = R.id.dh_pec;
            TextView dhPec = ViewBindings.findChildViewById(rootView, id);
            if (dhPec == null) {
                break missingId;
            }

            id = R.id.dh_rdv;
            TextView dhRdv = ViewBindings.findChildViewById(rootView, id);
            if (dhRdv == null) {
                break missingId;
            }

            id = R.id.geo_depose;
            ImageView geoDepose = ViewBindings.findChildViewById(rootView, id);
            if (geoDepose == null) {
                break missingId;
            }

            id = R.id.geo_pec;
            ImageView geoPec = ViewBindings.findChildViewById(rootView, id);
            if (geoPec == null) {
                break missingId;
            }

            // Lookups run in the same order as the constructor parameters; adding a view means
            // adding a lookup here and a parameter there in matching position.
            id = R.id.ivPiecesAdresseArriver;
            ImageView ivPiecesAdresseArriver = ViewBindings.findChildViewById(rootView, id);
            if (ivPiecesAdresseArriver == null) {
                break missingId;
            }

            id = R.id.ivPiecesAdresseDepart;
            ImageView ivPiecesAdresseDepart = ViewBindings.findChildViewById(rootView, id);
            if (ivPiecesAdresseDepart == null) {
                break missingId;
            }

            id = R.id.pec;
            CardView pec = ViewBindings.findChildViewById(rootView, id);
            if (pec == null) {
                break missingId;
            }

            // Last check; reaching the constructor below means all fifteen lookups returned a
            // view.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; a different root type throws
            // ClassCastException here rather than the missing-id error.
            return new AdresseBinding((RelativeLayout) rootView, adresseDepose, adressePec, alertDepose, alertPec, depose, dhDebut, dhDepose, dhPec, dhRdv, geoDepose, geoPec, ivPiecesAdresseArriver, ivPiecesAdresseDepart, pec, textView);
        }
        // getResourceName turns the int id into package:type/entry form. For example, if
        // adresse_depose and adresse_pec are found but alert_pec is missing, id is left at
        // R.id.alert_pec and the name ends in id/alert_pec.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
