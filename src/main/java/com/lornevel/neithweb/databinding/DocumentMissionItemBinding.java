/*
 * Gives typed access to the four child views of document_mission_item, whose root is a
 * ConstraintLayout. inflate builds the layout, attaches it only when asked, and passes the root to
 * bind. bind looks up two images, a text view and an inner ConstraintLayout in a fixed order. It
 * builds the object through the private constructor only when all four are found, and otherwise
 * throws with the first missing id. The layout mirrors DocumentPatientItemBinding, whose views
 * have the same roles under ldp_ ids instead of ldm_ ids.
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

public final class DocumentMissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ldmItemImg and ldmItemStatutImg are both ImageViews, so a layout that swaps these two ids
   * still binds without error and only shows the images in each other's places.
   */
  @NonNull
  public final ImageView ldmItemImg;

  @NonNull
  public final ImageView ldmItemStatutImg;

  @NonNull
  public final TextView ldmItemTxt;

  /**
   * This is a child found by id, separate from the root that getRoot returns, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout ldmItemZone;

  private DocumentMissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ldmItemImg, @NonNull ImageView ldmItemStatutImg,
      @NonNull TextView ldmItemTxt, @NonNull ConstraintLayout ldmItemZone) {
    this.rootView = rootView;
    this.ldmItemImg = ldmItemImg;
    this.ldmItemStatutImg = ldmItemStatutImg;
    this.ldmItemTxt = ldmItemTxt;
    this.ldmItemZone = ldmItemZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentMissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentMissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the item's own root reaches bind; adding it to the parent
    // happens below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.document_mission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentMissionItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: if only ldm_item_zone is missing, three lookups succeed and the message names
    // ldm_item_zone.
    missingId: {
      id = R.id.ldm_item_img;
      ImageView ldmItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ldmItemImg == null) {
        break missingId;
      }

      id = R.id.ldm_item_statut_img;
      ImageView ldmItemStatutImg = ViewBindings.findChildViewById(rootView, id);
      if (ldmItemStatutImg == null) {
        break missingId;
      }

      id = R.id.ldm_item_txt;
      TextView ldmItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (ldmItemTxt == null) {
        break missingId;
      }

      id = R.id.ldm_item_zone;
      ConstraintLayout ldmItemZone = ViewBindings.findChildViewById(rootView, id);
      if (ldmItemZone == null) {
        break missingId;
      }

      // The layout root itself must be a ConstraintLayout, or this cast throws ClassCastException
      // after the four lookups pass.
      return new DocumentMissionItemBinding((ConstraintLayout) rootView, ldmItemImg,
          ldmItemStatutImg, ldmItemTxt, ldmItemZone);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a view
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
