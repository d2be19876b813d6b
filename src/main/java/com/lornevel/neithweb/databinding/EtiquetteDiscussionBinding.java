/*
 * Holds direct references to the views of the etiquette_discussion layout, so callers reach them
 * as fields instead of repeating lookups. The inflate methods create the layout and hand its root
 * to bind. bind finds each required child by id, stops at the first one absent and throws, naming
 * it; otherwise it builds the holder. The root is kept twice, as rootView for getRoot and as
 * etiquette, because the child lookup does not search the root itself.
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

public final class EtiquetteDiscussionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout etiquette;

  @NonNull
  public final TextView identite;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final ConstraintLayout msgContentZone;

  @NonNull
  public final ImageView msgIconImg;

  @NonNull
  public final ImageView urgent;

  private EtiquetteDiscussionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ConstraintLayout etiquette, @NonNull TextView identite, @NonNull TextView lastMsg,
      @NonNull ConstraintLayout msgContentZone, @NonNull ImageView msgIconImg,
      @NonNull ImageView urgent) {
    this.rootView = rootView;
    this.date = date;
    this.etiquette = etiquette;
    this.identite = identite;
    this.lastMsg = lastMsg;
    this.msgContentZone = msgContentZone;
    this.msgIconImg = msgIconImg;
    this.urgent = urgent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout params until the view
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by hand below.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.etiquette_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteDiscussionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block names the first missing view. For example, with identite absent, id is
    // R.id.identite and the message ends with that id's resource name.
    missingId: {
      id = R.id.date;
      // The result is cast to the assigned type, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the date
      // lookup has already passed.
      ConstraintLayout etiquette = (ConstraintLayout) rootView;

      id = R.id.identite;
      TextView identite = ViewBindings.findChildViewById(rootView, id);
      if (identite == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.msg_content_zone;
      ConstraintLayout msgContentZone = ViewBindings.findChildViewById(rootView, id);
      if (msgContentZone == null) {
        break missingId;
      }

      id = R.id.msg_icon_img;
      ImageView msgIconImg = ViewBindings.findChildViewById(rootView, id);
      if (msgIconImg == null) {
        break missingId;
      }

      id = R.id.urgent;
      ImageView urgent = ViewBindings.findChildViewById(rootView, id);
      if (urgent == null) {
        break missingId;
      }

      return new EtiquetteDiscussionBinding((ConstraintLayout) rootView, date, etiquette, identite,
          lastMsg, msgContentZone, msgIconImg, urgent);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
