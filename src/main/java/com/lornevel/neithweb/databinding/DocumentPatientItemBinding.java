/*
 * Gives typed access to the four child views of document_patient_item, whose root is a
 * ConstraintLayout. inflate builds the layout, attaches it only when asked, and passes the root to
 * bind. bind finds two images, a text view and an inner ConstraintLayout by id in a fixed order.
 * It builds the object only when all four are present, and otherwise throws, naming the first id
 * it could not find. Its structure matches DocumentMissionItemBinding, with ldp_ ids where that
 * class uses ldm_ ids.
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

public final class DocumentPatientItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ldpItemImg and ldpItemStatutImg share the type ImageView, so swapping their ids in the layout
   * does not make bind fail.
   */
  @NonNull
  public final ImageView ldpItemImg;

  @NonNull
  public final ImageView ldpItemStatutImg;

  @NonNull
  public final TextView ldpItemTxt;

  /**
   * This inner zone is a child found by id and is not the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ldpItemZone;

  private DocumentPatientItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ldpItemImg, @NonNull ImageView ldpItemStatutImg,
      @NonNull TextView ldpItemTxt, @NonNull ConstraintLayout ldpItemZone) {
    this.rootView = rootView;
    this.ldpItemImg = ldpItemImg;
    this.ldpItemStatutImg = ldpItemStatutImg;
    this.ldpItemTxt = ldpItemTxt;
    this.ldpItemZone = ldpItemZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentPatientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentPatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the item root that bind needs; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.document_patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentPatientItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: with ldp_item_statut_img absent, only the first lookup succeeds, and the message
    // names ldp_item_statut_img even if later ids are also missing.
    missingId: {
      id = R.id.ldp_item_img;
      ImageView ldpItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ldpItemImg == null) {
        break missingId;
      }

      id = R.id.ldp_item_statut_img;
      ImageView ldpItemStatutImg = ViewBindings.findChildViewById(rootView, id);
      if (ldpItemStatutImg == null) {
        break missingId;
      }

      id = R.id.ldp_item_txt;
      TextView ldpItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (ldpItemTxt == null) {
        break missingId;
      }

      id = R.id.ldp_item_zone;
      ConstraintLayout ldpItemZone = ViewBindings.findChildViewById(rootView, id);
      if (ldpItemZone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new DocumentPatientItemBinding((ConstraintLayout) rootView, ldpItemImg,
          ldpItemStatutImg, ldpItemTxt, ldpItemZone);
    }
    // The id is turned into its package:type/entry resource name, so the error names the missing
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
