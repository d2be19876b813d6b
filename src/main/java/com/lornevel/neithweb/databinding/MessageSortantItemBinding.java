/*
 * Holds typed references to the views of the message_sortant_item layout, so callers can reach
 * them without searching by id again. Either inflate overload reads the layout and hands the
 * inflated root to bind, and bind can also be given a root inflated elsewhere. bind resolves each
 * required child by id and passes them all to the private constructor, after which the references
 * never change. The fond field refers to the same FrameLayout that getRoot returns. If any child
 * is absent, bind throws a NullPointerException naming that id instead of returning a partly
 * filled binding.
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
import com.lornevel.neithweb.ui.layout.LoadingDotsLayout;

public final class MessageSortantItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bulle;

  @NonNull
  public final ConstraintLayout corps;

  @NonNull
  public final TextView dateHeure;

  /**
   * bind does not search for this view among the children: it fills it with the root itself, so
   * fond and getRoot() are the same object.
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
  public final LoadingDotsLayout vuEnCours;

  @NonNull
  public final ImageView vuImg;

  @NonNull
  public final ImageView vuPoint;

  @NonNull
  public final TextView vuTxt;

  private MessageSortantItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bulle,
      @NonNull ConstraintLayout corps, @NonNull TextView dateHeure, @NonNull FrameLayout fond,
      @NonNull TextView message, @NonNull ConstraintLayout urgent, @NonNull ImageView urgentImg,
      @NonNull TextView urgentTxt, @NonNull ConstraintLayout vu,
      @NonNull LoadingDotsLayout vuEnCours, @NonNull ImageView vuImg, @NonNull ImageView vuPoint,
      @NonNull TextView vuTxt) {
    this.rootView = rootView;
    this.bulle = bulle;
    this.corps = corps;
    this.dateHeure = dateHeure;
    this.fond = fond;
    this.message = message;
    this.urgent = urgent;
    this.urgentImg = urgentImg;
    this.urgentTxt = urgentTxt;
    this.vu = vu;
    this.vuEnCours = vuEnCours;
    this.vuImg = vuImg;
    this.vuPoint = vuPoint;
    this.vuTxt = vuTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSortantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout params;
    // use the three-argument form when the view will sit in a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSortantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached so the check below adds it only on request; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_sortant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSortantItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id still
    // names the view that was not found; for example, if bulle and corps resolve but date_heure
    // does not, the exception reports date_heure.
    missingId: {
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

      id = R.id.date_heure;
      TextView dateHeure = ViewBindings.findChildViewById(rootView, id);
      if (dateHeure == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so no id is recorded for it; a root that is
      // not a FrameLayout fails here with ClassCastException.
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

      id = R.id.vu_en_cours;
      // The generic return of findChildViewById is cast to LoadingDotsLayout on assignment, so a
      // view with this id but another type throws ClassCastException instead of giving null.
      LoadingDotsLayout vuEnCours = ViewBindings.findChildViewById(rootView, id);
      if (vuEnCours == null) {
        break missingId;
      }

      id = R.id.vu_img;
      ImageView vuImg = ViewBindings.findChildViewById(rootView, id);
      if (vuImg == null) {
        break missingId;
      }

      id = R.id.vu_point;
      ImageView vuPoint = ViewBindings.findChildViewById(rootView, id);
      if (vuPoint == null) {
        break missingId;
      }

      id = R.id.vu_txt;
      TextView vuTxt = ViewBindings.findChildViewById(rootView, id);
      if (vuTxt == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups have returned non-null.
      return new MessageSortantItemBinding((FrameLayout) rootView, bulle, corps, dateHeure, fond,
          message, urgent, urgentImg, urgentTxt, vu, vuEnCours, vuImg, vuPoint, vuTxt);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
