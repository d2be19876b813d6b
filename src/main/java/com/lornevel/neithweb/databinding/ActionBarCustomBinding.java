/*
 * Wraps the action_bar_custom layout so callers reach its icon and title as typed fields. Either
 * inflate path builds the view tree and hands it to bind. bind can also be called on a tree
 * inflated elsewhere; it finds both required children and then builds the immutable holder. A
 * missing child stops construction with a NullPointerException naming its resource ID.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ActionBarCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBarIcon;

  @NonNull
  public final TextView actionBarTitle;

  private ActionBarCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionBarIcon,
      @NonNull TextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarIcon = actionBarIcon;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching, so parent must be non-null whenever attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.action_bar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // The icon is searched before the title, so when both are missing only action_bar_icon is
    // named in the error.
    missingId: {
      id = R.id.action_bar_icon;
      ImageView actionBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose root has another class throws
      // ClassCastException even after both children were found.
      return new ActionBarCustomBinding((LinearLayout) rootView, actionBarIcon, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
