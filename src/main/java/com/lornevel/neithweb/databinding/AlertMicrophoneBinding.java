/*
 * Binds the alert_microphone layout, a ConstraintLayout root holding an EditText, an ImageView, a
 * Button and two TextViews. bind looks up those five by id in order and throws on the first absent
 * one. The root itself is stored twice, as rootView and as alerteInfoRoot.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class AlertMicrophoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText alerteInfoEtxt;

    @NonNull
    public final ImageView alerteInfoImg;

    @NonNull
    public final Button alerteInfoOkBtn;

    /**
     * Holds the root view itself, not a child; it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout alerteInfoRoot;

    @NonNull
    public final TextView alerteInfoTitre;

    @NonNull
    public final TextView textEnEcoute;

    private AlertMicrophoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText alerteInfoEtxt, @NonNull ImageView alerteInfoImg,
            @NonNull Button alerteInfoOkBtn, @NonNull ConstraintLayout alerteInfoRoot,
            @NonNull TextView alerteInfoTitre, @NonNull TextView textEnEcoute) {
        this.rootView = rootView;
        this.alerteInfoEtxt = alerteInfoEtxt;
        this.alerteInfoImg = alerteInfoImg;
        this.alerteInfoOkBtn = alerteInfoOkBtn;
        this.alerteInfoRoot = alerteInfoRoot;
        this.alerteInfoTitre = alerteInfoTitre;
        this.textEnEcoute = textEnEcoute;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; attaching, when asked, is done explicitly so
        // bind always receives the layout root.
        View root = inflater.inflate(R.layout.alert_microphone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertMicrophoneBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that a break reports the view that failed, not an
        // earlier one.
        missingId: {
            id = R.id.alerte_info_etxt;
            EditText alerteInfoEtxt = ViewBindings.findChildViewById(rootView, id);
            if (alerteInfoEtxt == null) {
                break missingId;
            }

            id = R.id.alerte_info_img;
            ImageView alerteInfoImg = ViewBindings.findChildViewById(rootView, id);
            if (alerteInfoImg == null) {
                break missingId;
            }

            id = R.id.alerte_info_ok_btn;
            Button alerteInfoOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (alerteInfoOkBtn == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so no id is set and no null check is made. A
            // missing view cannot come from this step, and a root that is not a ConstraintLayout
            // throws ClassCastException here.
            ConstraintLayout alerteInfoRoot = (ConstraintLayout) rootView;

            id = R.id.alerte_info_titre;
            TextView alerteInfoTitre = ViewBindings.findChildViewById(rootView, id);
            if (alerteInfoTitre == null) {
                break missingId;
            }

            id = R.id.text_En_Ecoute;
            TextView textEnEcoute = ViewBindings.findChildViewById(rootView, id);
            if (textEnEcoute == null) {
                break missingId;
            }

            // Both the first argument and alerteInfoRoot are the same rootView, cast twice to
            // ConstraintLayout.
            return new AlertMicrophoneBinding((ConstraintLayout) rootView, alerteInfoEtxt,
                    alerteInfoImg, alerteInfoOkBtn, alerteInfoRoot, alerteInfoTitre, textEnEcoute);
        }
        // Reached only by a break, so id holds the last id set. For example, it is
        // R.id.alerte_info_titre when the title view is absent, since the root cast in between set
        // none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
