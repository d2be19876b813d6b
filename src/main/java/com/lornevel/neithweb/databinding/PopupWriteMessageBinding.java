/*
 * Binds the popup_write_message layout, whose root is a LinearLayout with one required TextView,
 * titre. inflate builds the tree and can add it to a parent, then bind finds titre and wraps both
 * views, or throws naming the id when titre is absent.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class PopupWriteMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root, so it is never null in a returned binding.
   */
  @NonNull
  public final TextView titre;

  private PopupWriteMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView titre) {
    this.rootView = rootView;
    this.titre = titre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWriteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below, so inflate
    // returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.popup_write_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWriteMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.titre;
      TextView titre = ViewBindings.findChildViewById(rootView, id);
      if (titre == null) {
        break missingId;
      }

      return new PopupWriteMessageBinding((LinearLayout) rootView, titre);
    }
    // Reached only when titre is not found; the message then carries the full resource name, such
    // as com.lornevel.neithweb:id/titre.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
