/*
 * Wraps the views of the fragment_piece_jointe_item layout in typed final fields, so callers reach
 * them without their own lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind can also be called on a view already inflated from that layout. bind finds all seven
 * children by ID and passes them to the private constructor, which only stores them. A missing
 * child ends in a NullPointerException naming its ID, and a root that is not a LinearLayout fails
 * at the cast.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentPieceJointeItemBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and exposed only through getRoot, typed as the
   * LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbvpjDocumentName;

  @NonNull
  public final ImageView fbvpjDocumentStatus;

  @NonNull
  public final TextView fbvpjListeVide;

  @NonNull
  public final ImageView fbvpjiDocumentImg;

  @NonNull
  public final ConstraintLayout fragmentPieceJointeBlocPiece;

  @NonNull
  public final ConstraintLayout fragmentPieceJointeListeVide;

  @NonNull
  public final View itemDivider;

  /**
   * Private, so instances come only from bind, which has already checked that each view passed
   * here was found.
   */
  private FragmentPieceJointeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbvpjDocumentName, @NonNull ImageView fbvpjDocumentStatus,
      @NonNull TextView fbvpjListeVide, @NonNull ImageView fbvpjiDocumentImg,
      @NonNull ConstraintLayout fragmentPieceJointeBlocPiece,
      @NonNull ConstraintLayout fragmentPieceJointeListeVide, @NonNull View itemDivider) {
    this.rootView = rootView;
    this.fbvpjDocumentName = fbvpjDocumentName;
    this.fbvpjDocumentStatus = fbvpjDocumentStatus;
    this.fbvpjListeVide = fbvpjListeVide;
    this.fbvpjiDocumentImg = fbvpjiDocumentImg;
    this.fragmentPieceJointeBlocPiece = fragmentPieceJointeBlocPiece;
    this.fragmentPieceJointeListeVide = fragmentPieceJointeListeVide;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPieceJointeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPieceJointeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout parameters and
    // attaching is done by hand below; parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_piece_jointe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate routes end in bind, so a layout lacking a required child fails here rather than
    // at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentPieceJointeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fbvpj_document_name;
      TextView fbvpjDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjDocumentName == null) {
        break missingId;
      }

      id = R.id.fbvpj_document_status;
      ImageView fbvpjDocumentStatus = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjDocumentStatus == null) {
        break missingId;
      }

      id = R.id.fbvpj_liste_vide;
      TextView fbvpjListeVide = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjListeVide == null) {
        break missingId;
      }

      id = R.id.fbvpji_document_img;
      ImageView fbvpjiDocumentImg = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjiDocumentImg == null) {
        break missingId;
      }

      id = R.id.fragment_piece_jointe_bloc_piece;
      ConstraintLayout fragmentPieceJointeBlocPiece = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPieceJointeBlocPiece == null) {
        break missingId;
      }

      id = R.id.fragment_piece_jointe_liste_vide;
      ConstraintLayout fragmentPieceJointeListeVide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPieceJointeListeVide == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast to LinearLayout comes last, so a root of another
      // type throws ClassCastException only after every child was found.
      return new FragmentPieceJointeItemBinding((LinearLayout) rootView, fbvpjDocumentName,
          fbvpjDocumentStatus, fbvpjListeVide, fbvpjiDocumentImg, fragmentPieceJointeBlocPiece,
          fragmentPieceJointeListeVide, itemDivider);
    }
    // Reached only through a break, with id holding the first child not found. getResourceName
    // turns it into a readable name such as com.lornevel.neithweb:id/item_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
