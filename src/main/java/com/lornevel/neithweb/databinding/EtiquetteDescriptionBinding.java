/*
 * Binds the etiquette_description layout, a FrameLayout root holding an ImageView and a TextView.
 * inflate creates the tree and passes it to bind, which resolves both by id and returns the holder
 * or throws naming the first missing one.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView etqDescImg;

  @NonNull
  public final TextView etqDescTxt;

  private EtiquetteDescriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView etqDescImg,
      @NonNull TextView etqDescTxt) {
    this.rootView = rootView;
    this.etqDescImg = etqDescImg;
    this.etqDescTxt = etqDescTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so the returned
    // binding wraps the inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.etiquette_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // etq_desc_img is checked first, so with both views absent the message names it; id holds
      // the current lookup for that message.
      id = R.id.etq_desc_img;
      ImageView etqDescImg = ViewBindings.findChildViewById(rootView, id);
      if (etqDescImg == null) {
        break missingId;
      }

      id = R.id.etq_desc_txt;
      TextView etqDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (etqDescTxt == null) {
        break missingId;
      }

      return new EtiquetteDescriptionBinding((FrameLayout) rootView, etqDescImg, etqDescTxt);
    }
    // Runs only after a break and reports the failing id as a resource name in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
