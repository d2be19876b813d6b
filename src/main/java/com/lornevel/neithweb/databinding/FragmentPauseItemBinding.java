/*
 * Binds the fragment_pause_item layout, a ConstraintLayout root with two ImageViews, two TextViews
 * and an inner ConstraintLayout. inflate builds the tree, and bind checks each child id in order.
 * It returns a binding whose fields are all set, or throws for the first id that is missing.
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

public final class FragmentPauseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  /**
   * Same object as rootView. bind gets it by casting the root because the child lookup skips the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout pauseItemBloc;

  @NonNull
  public final TextView pauseItemComment;

  @NonNull
  public final ConstraintLayout pauseItemIcon;

  @NonNull
  public final TextView pauseItemLibelle;

  private FragmentPauseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView6,
      @NonNull ConstraintLayout pauseItemBloc, @NonNull TextView pauseItemComment,
      @NonNull ConstraintLayout pauseItemIcon, @NonNull TextView pauseItemLibelle) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.pauseItemBloc = pauseItemBloc;
    this.pauseItemComment = pauseItemComment;
    this.pauseItemIcon = pauseItemIcon;
    this.pauseItemLibelle = pauseItemLibelle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPauseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPauseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pause_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPauseItemBinding bind(@NonNull View rootView) {
    // Holds the id under search; a break leaves it on the failing id, which the code after the
    // block names in the exception.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // This cast has no id check, so its place between lookups does not change which missing id
      // gets reported. A root that is not a ConstraintLayout throws ClassCastException here, after
      // imageView2 and imageView6 are found.
      ConstraintLayout pauseItemBloc = (ConstraintLayout) rootView;

      id = R.id.pause_item_comment;
      TextView pauseItemComment = ViewBindings.findChildViewById(rootView, id);
      if (pauseItemComment == null) {
        break missingId;
      }

      id = R.id.pause_item_icon;
      ConstraintLayout pauseItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseItemIcon == null) {
        break missingId;
      }

      id = R.id.pause_item_libelle;
      TextView pauseItemLibelle = ViewBindings.findChildViewById(rootView, id);
      if (pauseItemLibelle == null) {
        break missingId;
      }

      return new FragmentPauseItemBinding((ConstraintLayout) rootView, imageView2, imageView6,
          pauseItemBloc, pauseItemComment, pauseItemIcon, pauseItemLibelle);
    }
    // For example, a missing pause_item_icon gives "Missing required view with ID: " followed by a
    // name ending in :id/pause_item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
