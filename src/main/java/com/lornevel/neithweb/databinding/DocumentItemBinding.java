/*
 * Gives typed access to the three views of document_item, whose root is a LinearLayout. inflate
 * builds the layout, adds it to a parent only when asked, and passes the root to bind. bind looks
 * up an image and two text views by id and returns the object only when all three are found. The
 * ids etat and nom match those in DocumentHeaderBinding, and dlg_pm_ajout_doc_img matches one in
 * DialogPieceManquanteListeItemBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DocumentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name comes from the id dlg_pm_ajout_doc_img, which is why it does not match the
   * other names in this class.
   */
  @NonNull
  public final ImageView dlgPmAjoutDocImg;

  @NonNull
  public final TextView etat;

  @NonNull
  public final TextView nom;

  private DocumentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlgPmAjoutDocImg,
      @NonNull TextView etat, @NonNull TextView nom) {
    this.rootView = rootView;
    this.dlgPmAjoutDocImg = dlgPmAjoutDocImg;
    this.etat = etat;
    this.nom = nom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the item's root for bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Example: if the image id is absent, the two text lookups are skipped and the message names
    // dlg_pm_ajout_doc_img.
    missingId: {
      id = R.id.dlg_pm_ajout_doc_img;
      ImageView dlgPmAjoutDocImg = ViewBindings.findChildViewById(rootView, id);
      if (dlgPmAjoutDocImg == null) {
        break missingId;
      }

      id = R.id.etat;
      TextView etat = ViewBindings.findChildViewById(rootView, id);
      if (etat == null) {
        break missingId;
      }

      id = R.id.nom;
      TextView nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups pass.
      return new DocumentItemBinding((LinearLayout) rootView, dlgPmAjoutDocImg, etat, nom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
