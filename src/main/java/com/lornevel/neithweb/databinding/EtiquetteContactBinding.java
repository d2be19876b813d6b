/*
 * Binds the etiquette_contact layout, a ConstraintLayout whose children include a connection_dot
 * view, two TextViews and an ImageView. inflate builds the tree and bind resolves each child by id
 * or throws naming the first one missing. The etiquette field is the root itself, so the holder
 * exposes the same ConstraintLayout through both etiquette and getRoot.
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

public final class EtiquetteContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View connectionDot;

  @NonNull
  public final ConstraintLayout etiquette;

  @NonNull
  public final TextView identite;

  @NonNull
  public final ImageView msgContactImg;

  @NonNull
  public final TextView num;

  private EtiquetteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull View connectionDot, @NonNull ConstraintLayout etiquette,
      @NonNull TextView identite, @NonNull ImageView msgContactImg,
      @NonNull TextView num) {
    this.rootView = rootView;
    this.connectionDot = connectionDot;
    this.etiquette = etiquette;
    this.identite = identite;
    this.msgContactImg = msgContactImg;
    this.num = num;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the inflated root; addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.etiquette_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connection_dot;
      View connectionDot = ViewBindings.findChildViewById(rootView, id);
      if (connectionDot == null) {
        break missingId;
      }

      // Taken from the root by cast instead of looked up, so it cannot cause the missing-view
      // error; a root of another type fails here with a ClassCastException before identite is
      // checked.
      ConstraintLayout etiquette = (ConstraintLayout) rootView;

      id = R.id.identite;
      TextView identite = ViewBindings.findChildViewById(rootView, id);
      if (identite == null) {
        break missingId;
      }

      id = R.id.msg_contact_img;
      ImageView msgContactImg = ViewBindings.findChildViewById(rootView, id);
      if (msgContactImg == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      return new EtiquetteContactBinding((ConstraintLayout) rootView, connectionDot, etiquette,
          identite, msgContactImg, num);
    }
    // For example, with msg_contact_img absent the break leaves id at R.id.msg_contact_img and the
    // message ends with com.lornevel.neithweb:id/msg_contact_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
