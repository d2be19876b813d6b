/*
 * Inflates or wraps the seek_bar_preference layout and keeps typed references to its views. Both
 * inflate overloads end in bind, which looks up each required child by id, casts the root and
 * builds the immutable holder.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * 
 * Classe {@link SeekBarPreferenceBinding}<br>
 * Fichier seek_bar_preference.xml<br>
 * 
 */
@SuppressWarnings("all")
public final class SeekBarPreferenceBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; widgetFrame refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout seekBarPrefBarContainer;

  @NonNull
  public final SeekBar seekBarPrefSeekBar;

  @NonNull
  public final RelativeLayout widgetFrame;

  private SeekBarPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout seekBarPrefBarContainer, @NonNull SeekBar seekBarPrefSeekBar,
      @NonNull RelativeLayout widgetFrame) {
    this.rootView = rootView;
    this.seekBarPrefBarContainer = seekBarPrefBarContainer;
    this.seekBarPrefSeekBar = seekBarPrefSeekBar;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params while false keeps the view detached; the
    // addView below does any attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.seek_bar_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarPreferenceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.seekBarPrefBarContainer;
      LinearLayout seekBarPrefBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPrefBarContainer == null) {
        break missingId;
      }

      id = R.id.seekBarPrefSeekBar;
      SeekBar seekBarPrefSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPrefSeekBar == null) {
        break missingId;
      }

      // widgetFrame is not looked up but is the root itself cast to RelativeLayout, so a root of
      // another type throws ClassCastException here.
      RelativeLayout widgetFrame = (RelativeLayout) rootView;

      return new SeekBarPreferenceBinding((RelativeLayout) rootView, seekBarPrefBarContainer,
          seekBarPrefSeekBar, widgetFrame);
    }
    // id still holds the id whose lookup failed, e.g. R.id.seekBarPrefSeekBar when only the
    // container was found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
