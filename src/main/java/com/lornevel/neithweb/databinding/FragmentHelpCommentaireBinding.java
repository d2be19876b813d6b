/*
 * Binds the fragment_help_commentaire layout, a RelativeLayout root with two ImageViews and two
 * TextViews, to final typed fields. inflate builds the view tree and hands it to bind, and bind
 * can also be called directly on an existing tree. The lookups run in declaration order, and the
 * first missing id aborts with a NullPointerException, so no instance is built with a null field.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_help_commentaire.xml.
 */
public final class FragmentHelpCommentaireBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the RelativeLayout type, which matches the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommentaireEx1;

  @NonNull
  public final ImageView ivCommentaireEx2;

  @NonNull
  public final TextView paragraph;

  @NonNull
  public final TextView titleCommentaireFrag;

  private FragmentHelpCommentaireBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCommentaireEx1, @NonNull ImageView ivCommentaireEx2,
      @NonNull TextView paragraph, @NonNull TextView titleCommentaireFrag) {
    this.rootView = rootView;
    this.ivCommentaireEx1 = ivCommentaireEx1;
    this.ivCommentaireEx2 = ivCommentaireEx2;
    this.paragraph = paragraph;
    this.titleCommentaireFrag = titleCommentaireFrag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCommentaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCommentaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and attachment happens separately below. That
    // step requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_help_commentaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCommentaireBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup breaks out, id holds the id that returned null. For example, if
    // iv_commentaire_ex2 is missing, the exception names it and paragraph is never searched.
    missingId: {
      id = R.id.iv_commentaire_ex1;
      ImageView ivCommentaireEx1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentaireEx1 == null) {
        break missingId;
      }

      id = R.id.iv_commentaire_ex2;
      ImageView ivCommentaireEx2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentaireEx2 == null) {
        break missingId;
      }

      id = R.id.paragraph;
      TextView paragraph = ViewBindings.findChildViewById(rootView, id);
      if (paragraph == null) {
        break missingId;
      }

      id = R.id.title_commentaire_frag;
      TextView titleCommentaireFrag = ViewBindings.findChildViewById(rootView, id);
      if (titleCommentaireFrag == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a RelativeLayout, or a
      // ClassCastException is thrown.
      return new FragmentHelpCommentaireBinding((RelativeLayout) rootView, ivCommentaireEx1,
          ivCommentaireEx2, paragraph, titleCommentaireFrag);
    }
    // Resolving the id to its resource name keeps the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
