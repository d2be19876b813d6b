/*
 * Wraps the pause_menu_item_badge layout: a ConstraintLayout root holding a counter text and an
 * icon. inflate reads the layout and passes the root to bind, which looks up the two children and
 * builds the binding only when both exist. pauseMenuItemLayout is not a separate child but the
 * root itself, so it and getRoot() return the same object.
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

public final class PauseMenuItemBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pauseMenuItemLayout;

  @NonNull
  public final TextView pauseMenuItemLayoutCounter;

  @NonNull
  public final ImageView pauseMenuItemLayoutIcon;

  private PauseMenuItemBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pauseMenuItemLayout,
      @NonNull TextView pauseMenuItemLayoutCounter, @NonNull ImageView pauseMenuItemLayoutIcon) {
    this.rootView = rootView;
    this.pauseMenuItemLayout = pauseMenuItemLayout;
    this.pauseMenuItemLayoutCounter = pauseMenuItemLayoutCounter;
    this.pauseMenuItemLayoutIcon = pauseMenuItemLayoutIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PauseMenuItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseMenuItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step, and a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.pause_menu_item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseMenuItemBadgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast from the root instead of searched for, so it can never cause the missing-view error;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout pauseMenuItemLayout = (ConstraintLayout) rootView;

      // From here on, id is set before each lookup, and that is what lets the exception below name
      // the absent view, either the counter or the icon.
      id = R.id.pause_menu_item_layout_counter;
      TextView pauseMenuItemLayoutCounter = ViewBindings.findChildViewById(rootView, id);
      if (pauseMenuItemLayoutCounter == null) {
        break missingId;
      }

      id = R.id.pause_menu_item_layout_icon;
      ImageView pauseMenuItemLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseMenuItemLayoutIcon == null) {
        break missingId;
      }

      return new PauseMenuItemBadgeBinding((ConstraintLayout) rootView, pauseMenuItemLayout,
          pauseMenuItemLayoutCounter, pauseMenuItemLayoutIcon);
    }
    // Converts the recorded id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
