/*
 * Inflates or wraps the toast_multiline layout, binding an icon ImageView and a TextView under a
 * LinearLayout root. Both inflate overloads end in bind, which looks up the two children in order
 * and either builds the holder or throws, naming the one not found.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link ToastMultilineBinding}<br>
 * Fichier toast_multiline.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class ToastMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastText;

  private ToastMultilineBinding(@NonNull LinearLayout rootView, @NonNull ImageView toastIcon,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toast_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastMultilineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // toast_icon is checked first, so if both children are missing the error names toast_icon.
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new ToastMultilineBinding((LinearLayout) rootView, toastIcon, toastText);
    }
    // id holds whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
