/*
 * Binds the alertcustom layout, which exposes no child views: bind only checks the root and casts
 * it to RelativeLayout, and both inflate overloads feed it.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

public final class AlertcustomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private AlertcustomBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertcustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertcustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is explicit below.
        View root = inflater.inflate(R.layout.alertcustom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertcustomBinding bind(@NonNull View rootView) {
        // With no child lookups there is no id to report, so apart from the cast the only possible
        // failure is a null root, reported by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new AlertcustomBinding((RelativeLayout) rootView);
    }
}
