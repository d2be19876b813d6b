/*
 * Binds the etiquette_date layout, a ConstraintLayout root with a single TextView etq_date;
 * inflate creates the tree and bind wraps it, or throws when that child is missing.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView etqDate;

  /**
   * Called only from bind after etq_date was found, which keeps etqDate non-null.
   */
  private EtiquetteDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView etqDate) {
    this.rootView = rootView;
    this.etqDate = etqDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so afterwards when asked, which needs a non-null
    // parent, and bind always gets the new root.
    View root = inflater.inflate(R.layout.etiquette_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a failure always names etq_date; a root that is not a
      // ConstraintLayout fails at the cast in the return.
      id = R.id.etq_date;
      TextView etqDate = ViewBindings.findChildViewById(rootView, id);
      if (etqDate == null) {
        break missingId;
      }

      return new EtiquetteDateBinding((ConstraintLayout) rootView, etqDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
