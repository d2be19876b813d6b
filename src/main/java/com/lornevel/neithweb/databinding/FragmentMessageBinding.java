/*
 * Binds fragment_message, whose GestureFrameLayout root holds a LinearLayout, a divider view, an
 * included layout and a ListView. inflate builds the tree and passes it to bind. bind looks up the
 * ids in order and wraps the included view in a WriteAMessageBinding. A missing id stops bind with
 * a NullPointerException naming it. Callers reach the included layout's children through the
 * nested layoutEnvoi binding rather than through fields here.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_message.xml.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final GestureFrameLayout rootView;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final View divider;

  /**
   * A nested binding over the included layout rather than a bare view, built in bind from the view
   * with id layout_envoi.
   */
  @NonNull
  public final WriteAMessageBinding layoutEnvoi;

  @NonNull
  public final ListView mainListeEtiquette;

  private FragmentMessageBinding(@NonNull GestureFrameLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull View divider,
      @NonNull WriteAMessageBinding layoutEnvoi, @NonNull ListView mainListeEtiquette) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.layoutEnvoi = layoutEnvoi;
    this.mainListeEtiquette = mainListeEtiquette;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below handles attachment, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_envoi;
      // The included layout is first found as a plain View, so its presence is checked like any
      // other id before it is wrapped.
      View layoutEnvoi = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnvoi == null) {
        break missingId;
      }
      // WriteAMessageBinding.bind runs before main_liste_etiquette is searched. If this call
      // throws, that exception leaves bind directly instead of going through the missingId path.
      WriteAMessageBinding binding_layoutEnvoi = WriteAMessageBinding.bind(layoutEnvoi);

      id = R.id.main_liste_etiquette;
      ListView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires a GestureFrameLayout root.
      return new FragmentMessageBinding((GestureFrameLayout) rootView, contentFrame, divider,
          binding_layoutEnvoi, mainListeEtiquette);
    }
    // Resolves whichever id was last assigned, the first one found missing, into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
