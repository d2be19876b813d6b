/*
 * Wraps one inflated attachment-item layout, holding typed references to its root LinearLayout and
 * five child views. Callers get an instance either from an inflate overload, which inflates the
 * layout and passes its root to bind, or by calling bind directly on a view that is already
 * inflated. bind looks up each child by id and builds the instance only if all five are found. The
 * fields are final, so the references stay fixed once bind returns.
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

public final class FragmentBilanVehiculePieceJointeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbvpjDocumentName;

  @NonNull
  public final ImageView fbvpjiDocumentImg;

  @NonNull
  public final ConstraintLayout fragmentBilanVehiculePieceJointeBlocPiece;

  @NonNull
  public final ConstraintLayout fragmentBilanVehiculePieceJointeListeVide;

  @NonNull
  public final TextView textView6;

  private FragmentBilanVehiculePieceJointeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbvpjDocumentName, @NonNull ImageView fbvpjiDocumentImg,
      @NonNull ConstraintLayout fragmentBilanVehiculePieceJointeBlocPiece,
      @NonNull ConstraintLayout fragmentBilanVehiculePieceJointeListeVide,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.fbvpjDocumentName = fbvpjDocumentName;
    this.fbvpjiDocumentImg = fbvpjiDocumentImg;
    this.fragmentBilanVehiculePieceJointeBlocPiece = fragmentBilanVehiculePieceJointeBlocPiece;
    this.fragmentBilanVehiculePieceJointeListeVide = fragmentBilanVehiculePieceJointeListeVide;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout's own root rather than the
    // parent; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_piece_jointe_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id set to the
    // first view that was not found.
    missingId: {
      id = R.id.fbvpj_document_name;
      TextView fbvpjDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjDocumentName == null) {
        break missingId;
      }

      id = R.id.fbvpji_document_img;
      ImageView fbvpjiDocumentImg = ViewBindings.findChildViewById(rootView, id);
      if (fbvpjiDocumentImg == null) {
        break missingId;
      }

      id = R.id.fragment_bilan_vehicule_piece_jointe_bloc_piece;
      ConstraintLayout fragmentBilanVehiculePieceJointeBlocPiece = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBilanVehiculePieceJointeBlocPiece == null) {
        break missingId;
      }

      id = R.id.fragment_bilan_vehicule_piece_jointe_liste_vide;
      ConstraintLayout fragmentBilanVehiculePieceJointeListeVide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBilanVehiculePieceJointeListeVide == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new FragmentBilanVehiculePieceJointeItemBinding((LinearLayout) rootView,
          fbvpjDocumentName, fbvpjiDocumentImg, fragmentBilanVehiculePieceJointeBlocPiece,
          fragmentBilanVehiculePieceJointeListeVide, textView6);
    }
    // Turns the numeric id into its full resource name for the message, such as
    // com.lornevel.neithweb:id/textView6 when textView6 is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
