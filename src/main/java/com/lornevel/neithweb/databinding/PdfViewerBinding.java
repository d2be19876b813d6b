/*
 * Binds the pdf_viewer layout: a close button, a RecyclerView list and a ZoomLayout container
 * under a ConstraintLayout root. inflate reads the layout and hands its root to bind. bind
 * resolves the three children in order and builds the binding only if none is missing; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;
import com.otaliastudios.zoom.ZoomLayout;

public final class PdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton pvBtnFermer;

  @NonNull
  public final RecyclerView pvPdfList;

  @NonNull
  public final ZoomLayout pvZoomContainer;

  private PdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton pvBtnFermer,
      @NonNull RecyclerView pvPdfList, @NonNull ZoomLayout pvZoomContainer) {
    this.rootView = rootView;
    this.pvBtnFermer = pvBtnFermer;
    this.pvPdfList = pvPdfList;
    this.pvZoomContainer = pvZoomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is added to parent afterwards only if attachToParent is true, and in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If pv_btn_fermer and pv_pdf_list resolve but pv_zoom_container does not, the last break
    // leaves id at pv_zoom_container, and that is the name the exception reports.
    missingId: {
      id = R.id.pv_btn_fermer;
      ImageButton pvBtnFermer = ViewBindings.findChildViewById(rootView, id);
      if (pvBtnFermer == null) {
        break missingId;
      }

      id = R.id.pv_pdf_list;
      RecyclerView pvPdfList = ViewBindings.findChildViewById(rootView, id);
      if (pvPdfList == null) {
        break missingId;
      }

      id = R.id.pv_zoom_container;
      // The generic result of findChildViewById is cast to ZoomLayout on assignment, so a view
      // with this id but another type throws ClassCastException rather than giving null.
      ZoomLayout pvZoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (pvZoomContainer == null) {
        break missingId;
      }

      // Reached only once all three lookups have succeeded; the root cast still fails if the root
      // is not a ConstraintLayout.
      return new PdfViewerBinding((ConstraintLayout) rootView, pvBtnFermer, pvPdfList,
          pvZoomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
