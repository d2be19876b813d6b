/*
 * Binds the fragment_multi_message layout: a FrameLayout root holding a LinearLayout, a plain View
 * named divider and a ListView. Instances come only from inflate or bind. bind either fills every
 * field or throws, so each field stays non-null for the life of the binding.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentMultiMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentFrame;

  /**
   * Typed as plain View, so any widget carrying the id divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ListView mainListeEtiquette;

  private FragmentMultiMessageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull View divider,
      @NonNull ListView mainListeEtiquette) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.mainListeEtiquette = mainListeEtiquette;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_multi_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiMessageBinding bind(@NonNull View rootView) {
    // Holds the id being searched for. For example, with content_frame present and divider absent,
    // it still holds R.id.divider when the message below is built.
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

      id = R.id.main_liste_etiquette;
      ListView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a root that is not a
      // FrameLayout surfaces as ClassCastException, not as the missing-view message.
      return new FragmentMultiMessageBinding((FrameLayout) rootView, contentFrame, divider,
          mainListeEtiquette);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
