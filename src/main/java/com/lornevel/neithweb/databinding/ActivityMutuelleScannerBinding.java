/*
 * Binds the activity_mutuelle_scanner layout: a ConstraintLayout root with a CameraX PreviewView
 * and an ImageFilterView. inflate builds the tree and passes it to bind. bind finds the preview
 * first and the image second and returns the holder only when both exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ActivityMutuelleScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the CameraX camera-view library. This binding only holds the view; nothing here
   * starts a camera or connects a preview use case.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageFilterView takePictureImg;

  private ActivityMutuelleScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView, @NonNull ImageFilterView takePictureImg) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.takePictureImg = takePictureImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMutuelleScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMutuelleScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies only layout params at this step. The view is attached below
    // only if attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_mutuelle_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMutuelleScannerBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.take_picture_img;
      // If preview_view was found but take_picture_img is not, id now holds take_picture_img, so
      // that is the name in the error.
      ImageFilterView takePictureImg = ViewBindings.findChildViewById(rootView, id);
      if (takePictureImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a differently
      // typed root throws ClassCastException instead of the missing-view error.
      return new ActivityMutuelleScannerBinding((ConstraintLayout) rootView, previewView,
          takePictureImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
