/*
 * Inflates or wraps the toast layout and holds its text, image and inner content views plus the
 * root. The root is exposed twice, through getRoot and as toastRoot. bind checks the children one
 * at a time and throws, naming the first absent id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link ToastBinding}<br>
 * Fichier toast.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class ToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout toastContent;

  @NonNull
  public final ImageView toastImg;

  /**
   * Same ConstraintLayout as rootView, taken by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout toastRoot;

  @NonNull
  public final TextView toastTxt;

  private ToastBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout toastContent,
      @NonNull ImageView toastImg, @NonNull ConstraintLayout toastRoot,
      @NonNull TextView toastTxt) {
    this.rootView = rootView;
    this.toastContent = toastContent;
    this.toastImg = toastImg;
    this.toastRoot = toastRoot;
    this.toastTxt = toastTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.toast_content;
      ConstraintLayout toastContent = ViewBindings.findChildViewById(rootView, id);
      if (toastContent == null) {
        break missingId;
      }

      id = R.id.toast_img;
      ImageView toastImg = ViewBindings.findChildViewById(rootView, id);
      if (toastImg == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after toast_content and toast_img are found, and before toast_txt
      // is checked.
      ConstraintLayout toastRoot = (ConstraintLayout) rootView;

      // id is reassigned after the cast, so a missing toast_txt is still reported under its own
      // id.
      id = R.id.toast_txt;
      TextView toastTxt = ViewBindings.findChildViewById(rootView, id);
      if (toastTxt == null) {
        break missingId;
      }

      return new ToastBinding((ConstraintLayout) rootView, toastContent, toastImg, toastRoot,
          toastTxt);
    }
    // Example: with toast_content and toast_img found and toast_txt absent, id holds
    // R.id.toast_txt here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
