/*
 * Wraps the composant_piece_jointe_prestation_transport layout. bind finds a document image, a
 * label, a RecyclerView list and a text view under the root. It also exposes the root twice: as
 * rootView through getRoot and as the public cpjptZone field. Any missing child ends in a
 * NullPointerException naming its ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ComposantPieceJointePrestationTransportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cpjptDocumentImg;

  @NonNull
  public final TextView cpjptDocumentLibelle;

  /**
   * bind sets no adapter or layout manager on this list, so it shows no items until the caller
   * provides them.
   */
  @NonNull
  public final RecyclerView cpjptDocumentList;

  @NonNull
  public final TextView cpjptTxt;

  /**
   * cpjptZone is the same object as the root, so changes made through it, such as visibility or
   * padding, apply to the whole inflated view.
   */
  @NonNull
  public final ConstraintLayout cpjptZone;

  private ComposantPieceJointePrestationTransportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cpjptDocumentImg, @NonNull TextView cpjptDocumentLibelle,
      @NonNull RecyclerView cpjptDocumentList, @NonNull TextView cpjptTxt,
      @NonNull ConstraintLayout cpjptZone) {
    this.rootView = rootView;
    this.cpjptDocumentImg = cpjptDocumentImg;
    this.cpjptDocumentLibelle = cpjptDocumentLibelle;
    this.cpjptDocumentList = cpjptDocumentList;
    this.cpjptTxt = cpjptTxt;
    this.cpjptZone = cpjptZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantPieceJointePrestationTransportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantPieceJointePrestationTransportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below so bind gets the same
    // root in both cases.
    View root = inflater.inflate(R.layout.composant_piece_jointe_prestation_transport, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantPieceJointePrestationTransportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Four lookups run in this order, and the first absent ID is the one reported.
      id = R.id.cpjpt_document_img;
      ImageView cpjptDocumentImg = ViewBindings.findChildViewById(rootView, id);
      if (cpjptDocumentImg == null) {
        break missingId;
      }

      id = R.id.cpjpt_document_libelle;
      TextView cpjptDocumentLibelle = ViewBindings.findChildViewById(rootView, id);
      if (cpjptDocumentLibelle == null) {
        break missingId;
      }

      id = R.id.cpjpt_document_list;
      RecyclerView cpjptDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (cpjptDocumentList == null) {
        break missingId;
      }

      id = R.id.cpjpt_txt;
      TextView cpjptTxt = ViewBindings.findChildViewById(rootView, id);
      if (cpjptTxt == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the zone comes from casting rootView
      // rather than from a lookup. Because of that, it has no missing-ID check, only this cast.
      ConstraintLayout cpjptZone = (ConstraintLayout) rootView;

      // Both casts act on the same object, so they succeed or fail together.
      return new ComposantPieceJointePrestationTransportBinding((ConstraintLayout) rootView,
          cpjptDocumentImg, cpjptDocumentLibelle, cpjptDocumentList, cpjptTxt, cpjptZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
