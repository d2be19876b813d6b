/*
 * Wraps the postal-code autocomplete row layout in typed fields. inflate loads the layout,
 * attaches it to the parent when asked, and then hands the root to bind. bind finds each required
 * child by id and builds the holder, or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class CodePostaleAutocompleteRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout mainLay;

  @NonNull
  public final TextView textGauche;

  @NonNull
  public final TextView textdroite;

  private CodePostaleAutocompleteRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLay, @NonNull TextView textGauche,
      @NonNull TextView textdroite) {
    this.rootView = rootView;
    this.mainLay = mainLay;
    this.textGauche = textGauche;
    this.textdroite = textdroite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodePostaleAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodePostaleAutocompleteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, and false delays
    // attaching. When attachToParent is true the parent must not be null, or the addView call
    // throws.
    View root = inflater.inflate(R.layout.code_postale_autocomplete_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodePostaleAutocompleteRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    RelativeLayout rootView2 = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.textGauche;
      TextView textGauche = ViewBindings.findChildViewById(rootView, id);
      if (textGauche == null) {
        break missingId;
      }

      id = R.id.textdroite;
      TextView textdroite = ViewBindings.findChildViewById(rootView, id);
      if (textdroite == null) {
        break missingId;
      }

      // This is reached only when both text views were found.
      return new CodePostaleAutocompleteRowBinding((RelativeLayout) rootView, rootView2, textGauche,
          textdroite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
