/*
 * Binds the etiquette_more layout, whose root RelativeLayout holds a TextView with ID msg. The
 * inflate methods create the view tree and pass it to bind, which looks up msg below the root and
 * throws a NullPointerException naming the ID if it is absent. The rl field and getRoot both refer
 * to the root view.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RelativeLayout rl;

  private EtiquetteMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView msg,
      @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.msg = msg;
    this.rl = rl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.etiquette_more, parent, false);
    // attachToParent true with a null parent fails at this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // rl is the root itself, taken by a cast rather than a lookup, so it is the same object that
      // getRoot returns.
      RelativeLayout rl = (RelativeLayout) rootView;

      return new EtiquetteMoreBinding((RelativeLayout) rootView, msg, rl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
