/*
 * Binds the fragment_piece_jointe_document layout, a ConstraintLayout root with an inner
 * ConstraintLayout held as fpjdBtnSave, an EditText, an ImageFilterView and a TextView. inflate
 * builds the tree and hands it to bind. bind resolves the children by id in order and returns a
 * fully set binding, or throws for the first absent id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentPieceJointeDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view at fpjd_btn_save must be a ConstraintLayout or a
   * subclass of it; any other widget there fails with ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout fpjdBtnSave;

  @NonNull
  public final EditText fpjdEditText;

  @NonNull
  public final ImageFilterView fpjdPreview;

  /**
   * Same instance as rootView and getRoot; it is taken from a cast of the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView7;

  private FragmentPieceJointeDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fpjdBtnSave, @NonNull EditText fpjdEditText,
      @NonNull ImageFilterView fpjdPreview, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.fpjdBtnSave = fpjdBtnSave;
    this.fpjdEditText = fpjdEditText;
    this.fpjdPreview = fpjdPreview;
    this.rootLayout = rootLayout;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPieceJointeDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPieceJointeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params here. The root is attached by the addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_piece_jointe_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPieceJointeDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fpjd_btn_save;
      ConstraintLayout fpjdBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (fpjdBtnSave == null) {
        break missingId;
      }

      id = R.id.fpjd_edit_text;
      EditText fpjdEditText = ViewBindings.findChildViewById(rootView, id);
      if (fpjdEditText == null) {
        break missingId;
      }

      id = R.id.fpjd_preview;
      ImageFilterView fpjdPreview = ViewBindings.findChildViewById(rootView, id);
      if (fpjdPreview == null) {
        break missingId;
      }

      // The cast comes after the three lookups above, so those ids are checked first; a root of
      // another type then throws ClassCastException before textView7 is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new FragmentPieceJointeDocumentBinding((ConstraintLayout) rootView, fpjdBtnSave,
          fpjdEditText, fpjdPreview, rootLayout, textView7);
    }
    // getResourceName gives package:type/entry; for example, a missing textView7 produces a
    // message ending in :id/textView7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
