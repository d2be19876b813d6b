/*
 * Binds the drawer_footer layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id and either builds the holder or
 * throws, naming the first id it could not find. The fields are assigned once in the private
 * constructor, so bind is the only way to get an instance, and the root is reached through
 * getRoot.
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

public final class DrawerFooterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind casts the supplied
   * view to ConstraintLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout drawerDeconnexion;

  @NonNull
  public final ImageView drawerDeconnexionImg;

  @NonNull
  public final TextView drawerDeconnexionTxt;

  @NonNull
  public final ConstraintLayout drawerFooter;

  @NonNull
  public final View drawerFooterSeparator;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView lblVersion;

  @NonNull
  public final TextView textViewLabel;

  @NonNull
  public final TextView version;

  private DrawerFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout drawerDeconnexion,
      @NonNull ImageView drawerDeconnexionImg, @NonNull TextView drawerDeconnexionTxt,
      @NonNull ConstraintLayout drawerFooter, @NonNull View drawerFooterSeparator,
      @NonNull ImageView imageViewIcon, @NonNull TextView lblVersion,
      @NonNull TextView textViewLabel, @NonNull TextView version) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.drawerDeconnexion = drawerDeconnexion;
    this.drawerDeconnexionImg = drawerDeconnexionImg;
    this.drawerDeconnexionTxt = drawerDeconnexionTxt;
    this.drawerFooter = drawerFooter;
    this.drawerFooterSeparator = drawerFooterSeparator;
    this.imageViewIcon = imageViewIcon;
    this.lblVersion = lblVersion;
    this.textViewLabel = textViewLabel;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is passed only so its layout params apply
    // to the root. Attaching is done by addView below, so bind always receives the inflated root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.drawer_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerFooterBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, when a lookup returns null and the block is left by
    // break, it still names the view that was missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw; lookups
    // run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.drawer_deconnexion;
      ConstraintLayout drawerDeconnexion = ViewBindings.findChildViewById(rootView, id);
      if (drawerDeconnexion == null) {
        break missingId;
      }

      id = R.id.drawer_deconnexion_img;
      ImageView drawerDeconnexionImg = ViewBindings.findChildViewById(rootView, id);
      if (drawerDeconnexionImg == null) {
        break missingId;
      }

      id = R.id.drawer_deconnexion_txt;
      TextView drawerDeconnexionTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerDeconnexionTxt == null) {
        break missingId;
      }

      id = R.id.drawer_footer;
      ConstraintLayout drawerFooter = ViewBindings.findChildViewById(rootView, id);
      if (drawerFooter == null) {
        break missingId;
      }

      id = R.id.drawer_footer_separator;
      View drawerFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (drawerFooterSeparator == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.lbl_version;
      TextView lblVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblVersion == null) {
        break missingId;
      }

      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new DrawerFooterBinding((ConstraintLayout) rootView, constraintLayout,
          drawerDeconnexion, drawerDeconnexionImg, drawerDeconnexionTxt, drawerFooter,
          drawerFooterSeparator, imageViewIcon, lblVersion, textViewLabel, version);
    }
    // getResourceName turns the numeric id into a package:type/entry name; for example, if
    // drawer_deconnexion_img is the first view absent, the message ends with
    // com.lornevel.neithweb:id/drawer_deconnexion_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
