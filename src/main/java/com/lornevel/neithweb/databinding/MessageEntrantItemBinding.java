/*
 * Binds R.layout.message_entrant_item to its root FrameLayout and twelve children found by id.
 * Those children are five ConstraintLayouts (bulle, corps, expediteurZone, urgent, vu), three
 * ImageViews and four TextViews. The urgent and vu groups each pair a ConstraintLayout with an
 * image and a text view. bind checks the children in field order and throws at the first absent
 * one. fond is the root itself, not a looked-up child.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class MessageEntrantItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bulle;

  @NonNull
  public final ConstraintLayout corps;

  @NonNull
  public final TextView dateHeure;

  @NonNull
  public final ImageView expediteurImg;

  @NonNull
  public final ConstraintLayout expediteurZone;

  /**
   * Same object as rootView; bind casts the root in place instead of searching for it.
   */
  @NonNull
  public final FrameLayout fond;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout urgent;

  @NonNull
  public final ImageView urgentImg;

  @NonNull
  public final TextView urgentTxt;

  @NonNull
  public final ConstraintLayout vu;

  @NonNull
  public final ImageView vuImg;

  @NonNull
  public final TextView vuTxt;

  /**
   * Several parameters share a type, so arguments passed out of order would still compile. bind
   * passes them in field order.
   */
  private MessageEntrantItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bulle,
      @NonNull ConstraintLayout corps, @NonNull TextView dateHeure,
      @NonNull ImageView expediteurImg, @NonNull ConstraintLayout expediteurZone,
      @NonNull FrameLayout fond, @NonNull TextView message, @NonNull ConstraintLayout urgent,
      @NonNull ImageView urgentImg, @NonNull TextView urgentTxt, @NonNull ConstraintLayout vu,
      @NonNull ImageView vuImg, @NonNull TextView vuTxt) {
    this.rootView = rootView;
    this.bulle = bulle;
    this.corps = corps;
    this.dateHeure = dateHeure;
    this.expediteurImg = expediteurImg;
    this.expediteurZone = expediteurZone;
    this.fond = fond;
    this.message = message;
    this.urgent = urgent;
    this.urgentImg = urgentImg;
    this.urgentTxt = urgentTxt;
    this.vu = vu;
    this.vuImg = vuImg;
    this.vuTxt = vuTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEntrantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEntrantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the FrameLayout for bind. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.message_entrant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEntrantItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // If corps and vu are both absent, the break after corps leaves id at R.id.corps, so only
      // that name reaches the exception.
      id = R.id.bulle;
      ConstraintLayout bulle = ViewBindings.findChildViewById(rootView, id);
      if (bulle == null) {
        break missingId;
      }

      id = R.id.corps;
      ConstraintLayout corps = ViewBindings.findChildViewById(rootView, id);
      if (corps == null) {
        break missingId;
      }

      // Ids are snake_case (date_heure, expediteur_img, urgent_txt) and map to camelCase fields.
      id = R.id.date_heure;
      TextView dateHeure = ViewBindings.findChildViewById(rootView, id);
      if (dateHeure == null) {
        break missingId;
      }

      id = R.id.expediteur_img;
      ImageView expediteurImg = ViewBindings.findChildViewById(rootView, id);
      if (expediteurImg == null) {
        break missingId;
      }

      id = R.id.expediteur_zone;
      ConstraintLayout expediteurZone = ViewBindings.findChildViewById(rootView, id);
      if (expediteurZone == null) {
        break missingId;
      }

      // This cast sits between the expediteur_zone and message lookups. A root that is not a
      // FrameLayout throws ClassCastException after the first five lookups pass but before
      // message, urgent and vu are checked.
      FrameLayout fond = (FrameLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.urgent;
      ConstraintLayout urgent = ViewBindings.findChildViewById(rootView, id);
      if (urgent == null) {
        break missingId;
      }

      id = R.id.urgent_img;
      ImageView urgentImg = ViewBindings.findChildViewById(rootView, id);
      if (urgentImg == null) {
        break missingId;
      }

      id = R.id.urgent_txt;
      TextView urgentTxt = ViewBindings.findChildViewById(rootView, id);
      if (urgentTxt == null) {
        break missingId;
      }

      id = R.id.vu;
      ConstraintLayout vu = ViewBindings.findChildViewById(rootView, id);
      if (vu == null) {
        break missingId;
      }

      id = R.id.vu_img;
      ImageView vuImg = ViewBindings.findChildViewById(rootView, id);
      if (vuImg == null) {
        break missingId;
      }

      id = R.id.vu_txt;
      TextView vuTxt = ViewBindings.findChildViewById(rootView, id);
      if (vuTxt == null) {
        break missingId;
      }

      // Casting rootView again here cannot fail, because the same cast for fond has already
      // succeeded.
      return new MessageEntrantItemBinding((FrameLayout) rootView, bulle, corps, dateHeure,
          expediteurImg, expediteurZone, fond, message, urgent, urgentImg, urgentTxt, vu, vuImg,
          vuTxt);
    }
    // getResourceName yields the package:type/entry form of the failing id, such as the entry for
    // vu_txt when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
