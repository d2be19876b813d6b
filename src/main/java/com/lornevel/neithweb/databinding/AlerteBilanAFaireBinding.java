/*
 * Binds the alerte_bilan_a_faire layout, a ConstraintLayout root, to six child views: two
 * TextViews, an ImageView, a ListView and two plain Views. Inflation funnels into bind, which
 * finds each view by id in a fixed order. It either builds the binding through the private
 * constructor or throws a NullPointerException naming the first id not found.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class AlerteBilanAFaireBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView alerteBilanAFaireDetail;

    @NonNull
    public final ImageView alerteBilanAFaireIcon;

    /**
     * Declared as ListView, so an adapter set on it must be a ListAdapter, not a RecyclerView
     * adapter.
     */
    @NonNull
    public final ListView alerteBilanAFaireRecycler;

    /**
     * Typed only as View, so callers get nothing beyond View methods; these two are looked up and
     * required like the others.
     */
    @NonNull
    public final View alerteBilanAFaireSeparateurBas;

    @NonNull
    public final View alerteBilanAFaireSeparateurHaut;

    @NonNull
    public final TextView alerteBilanAFaireTitre;

    /**
     * Parameter order matches the lookup order in bind; both must change together when a view is
     * added.
     */
    private AlerteBilanAFaireBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView alerteBilanAFaireDetail, @NonNull ImageView alerteBilanAFaireIcon,
            @NonNull ListView alerteBilanAFaireRecycler,
            @NonNull View alerteBilanAFaireSeparateurBas,
            @NonNull View alerteBilanAFaireSeparateurHaut,
            @NonNull TextView alerteBilanAFaireTitre) {
        this.rootView = rootView;
        this.alerteBilanAFaireDetail = alerteBilanAFaireDetail;
        this.alerteBilanAFaireIcon = alerteBilanAFaireIcon;
        this.alerteBilanAFaireRecycler = alerteBilanAFaireRecycler;
        this.alerteBilanAFaireSeparateurBas = alerteBilanAFaireSeparateurBas;
        this.alerteBilanAFaireSeparateurHaut = alerteBilanAFaireSeparateurHaut;
        this.alerteBilanAFaireTitre = alerteBilanAFaireTitre;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlerteBilanAFaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlerteBilanAFaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than the parent because attachToRoot is false, which bind
        // relies on to cast it to ConstraintLayout.
        View root = inflater.inflate(R.layout.alerte_bilan_a_faire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlerteBilanAFaireBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id, looks the view up and breaks on null; there is no retry and no
        // optional view.
        missingId: {
            id = R.id.alerte_bilan_a_faire_detail;
            TextView alerteBilanAFaireDetail = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireDetail == null) {
                break missingId;
            }

            id = R.id.alerte_bilan_a_faire_icon;
            ImageView alerteBilanAFaireIcon = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireIcon == null) {
                break missingId;
            }

            id = R.id.alerte_bilan_a_faire_recycler;
            ListView alerteBilanAFaireRecycler = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireRecycler == null) {
                break missingId;
            }

            // separateur_bas is checked before separateur_haut, so with both absent the error
            // names separateur_bas.
            id = R.id.alerte_bilan_a_faire_separateur_bas;
            View alerteBilanAFaireSeparateurBas = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireSeparateurBas == null) {
                break missingId;
            }

            id = R.id.alerte_bilan_a_faire_separateur_haut;
            View alerteBilanAFaireSeparateurHaut = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireSeparateurHaut == null) {
                break missingId;
            }

            id = R.id.alerte_bilan_a_faire_titre;
            TextView alerteBilanAFaireTitre = ViewBindings.findChildViewById(rootView, id);
            if (alerteBilanAFaireTitre == null) {
                break missingId;
            }

            // All six lookups succeeded; only the root cast can still fail, with a
            // ClassCastException instead of the missing-id message.
            return new AlerteBilanAFaireBinding((ConstraintLayout) rootView, alerteBilanAFaireDetail,
                    alerteBilanAFaireIcon, alerteBilanAFaireRecycler,
                    alerteBilanAFaireSeparateurBas, alerteBilanAFaireSeparateurHaut,
                    alerteBilanAFaireTitre);
        }
        // Reached only through a break. For example, a layout lacking alerte_bilan_a_faire_icon
        // leaves id at R.id.alerte_bilan_a_faire_icon, whose resource name, of the form
        // package:id/alerte_bilan_a_faire_icon, is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
