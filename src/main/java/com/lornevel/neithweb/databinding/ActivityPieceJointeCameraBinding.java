/*
 * Binds the activity_piece_jointe_camera layout, a ConstraintLayout root holding eight required
 * views. These are image views, nested ConstraintLayouts, a counter TextView and a CameraX
 * PreviewView. inflate hands the new tree to bind. bind looks up the eight IDs in a fixed order
 * and builds the holder only once all resolve; the first missing one ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ActivityPieceJointeCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAjout;

  /**
   * btnAjoutCompteurPastille, btnPhoto and btnValidation are ConstraintLayouts, not Button
   * widgets. Their fields expose the container views themselves.
   */
  @NonNull
  public final ConstraintLayout btnAjoutCompteurPastille;

  @NonNull
  public final TextView btnAjoutCompteurTexte;

  @NonNull
  public final ConstraintLayout btnPhoto;

  @NonNull
  public final ConstraintLayout btnValidation;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final PreviewView previewView;

  /**
   * Four parameters are ConstraintLayout and two are ImageView, so a swapped argument in bind's
   * call would compile and bind the wrong view. The argument order must track the field list.
   */
  private ActivityPieceJointeCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAjout, @NonNull ConstraintLayout btnAjoutCompteurPastille,
      @NonNull TextView btnAjoutCompteurTexte, @NonNull ConstraintLayout btnPhoto,
      @NonNull ConstraintLayout btnValidation, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ImageView imageView3, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.btnAjout = btnAjout;
    this.btnAjoutCompteurPastille = btnAjoutCompteurPastille;
    this.btnAjoutCompteurTexte = btnAjoutCompteurTexte;
    this.btnPhoto = btnPhoto;
    this.btnValidation = btnValidation;
    this.constraintLayout5 = constraintLayout5;
    this.imageView3 = imageView3;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPieceJointeCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPieceJointeCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_piece_jointe_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPieceJointeCameraBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_ajout;
      ImageView btnAjout = ViewBindings.findChildViewById(rootView, id);
      if (btnAjout == null) {
        break missingId;
      }

      id = R.id.btn_ajout_compteur_pastille;
      // The generic lookup is cast to ConstraintLayout at this assignment. A view with this ID but
      // another class throws ClassCastException rather than reaching the missing-view branch.
      ConstraintLayout btnAjoutCompteurPastille = ViewBindings.findChildViewById(rootView, id);
      if (btnAjoutCompteurPastille == null) {
        break missingId;
      }

      id = R.id.btn_ajout_compteur_texte;
      TextView btnAjoutCompteurTexte = ViewBindings.findChildViewById(rootView, id);
      if (btnAjoutCompteurTexte == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      ConstraintLayout btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_validation;
      ConstraintLayout btnValidation = ViewBindings.findChildViewById(rootView, id);
      if (btnValidation == null) {
        break missingId;
      }

      // Like every lookup here, this searches only below rootView. An ID placed on the root itself
      // would not be found and would trigger the missing-view error.
      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // preview_view is the last lookup. If it alone is missing, seven views were already found
      // and are discarded along with the exception.
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups, so a differently typed
      // root throws ClassCastException instead of the missing-view error.
      return new ActivityPieceJointeCameraBinding((ConstraintLayout) rootView, btnAjout,
          btnAjoutCompteurPastille, btnAjoutCompteurTexte, btnPhoto, btnValidation,
          constraintLayout5, imageView3, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
