/*
 * Wraps the preference_margin_top layout, whose root is a FrameLayout with no child views looked
 * up, so bind only checks the root for null and casts it.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

public final class PreferenceMarginTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PreferenceMarginTopBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceMarginTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceMarginTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_margin_top, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceMarginTopBinding bind(@NonNull View rootView) {
    // With no child ids to report, a null root gives a NullPointerException whose message is just
    // "rootView"; a root that is not a FrameLayout instead fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreferenceMarginTopBinding((FrameLayout) rootView);
  }
}
