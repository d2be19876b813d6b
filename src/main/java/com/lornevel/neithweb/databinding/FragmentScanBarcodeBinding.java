/*
 * Binds the fragment_scan_barcode layout, whose FrameLayout root holds a CameraX PreviewView and a
 * ProgressBar. inflate creates the layout unattached, adds it to the parent on request and passes
 * it to bind, which requires both children by id and throws naming the first one absent.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

@SuppressWarnings("all")
public final class FragmentScanBarcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMainNavHostFragment;

  @NonNull
  public final PreviewView fragmentScanBarcodePreviewView;

  @NonNull
  public final ProgressBar fragmentScanBarcodeProgressBar;

  private FragmentScanBarcodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMainNavHostFragment,
      @NonNull PreviewView fragmentScanBarcodePreviewView,
      @NonNull ProgressBar fragmentScanBarcodeProgressBar) {
    this.rootView = rootView;
    this.activityMainNavHostFragment = activityMainNavHostFragment;
    this.fragmentScanBarcodePreviewView = fragmentScanBarcodePreviewView;
    this.fragmentScanBarcodeProgressBar = fragmentScanBarcodeProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.fragment_scan_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBarcodeBinding bind(@NonNull View rootView) {
    // activityMainNavHostFragment is the root itself, cast before any lookup, so a root that is
    // not a FrameLayout fails with ClassCastException before the missing-id checks run; this field
    // and getRoot() return the same object.
    FrameLayout activityMainNavHostFragment = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.fragment_scan_barcode_preview_view;
      PreviewView fragmentScanBarcodePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScanBarcodePreviewView == null) {
        break missingId;
      }

      id = R.id.fragment_scan_barcode_progress_bar;
      ProgressBar fragmentScanBarcodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScanBarcodeProgressBar == null) {
        break missingId;
      }

      return new FragmentScanBarcodeBinding((FrameLayout) rootView, activityMainNavHostFragment,
          fragmentScanBarcodePreviewView, fragmentScanBarcodeProgressBar);
    }
    // Reached only through a break, with id set to the failed lookup: the preview view's id if
    // that is absent, otherwise the progress bar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
