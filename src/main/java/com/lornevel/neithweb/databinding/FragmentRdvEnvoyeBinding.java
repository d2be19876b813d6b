/*
 * Binds the fragment_rdv_envoye layout, a FrameLayout root holding six TextInputEditText views and
 * six TextInputLayout views, into typed references. inflate creates the tree and passes its root
 * to bind. bind searches for each of the twelve ids in a fixed order and builds the binding only
 * when all are found. If any is absent, it throws with the resource name of the first one missing.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lornevel.neithweb.R;

public final class FragmentRdvEnvoyeBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the root to FrameLayout only after all twelve lookups succeed, so
   * a wrong root type with every id present fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final TextInputEditText dhRecu;

  @NonNull
  public final TextInputEditText dhTraite;

  @NonNull
  public final TextInputEditText etat;

  @NonNull
  public final TextInputEditText nom;

  @NonNull
  public final TextInputEditText rdv;

  /**
   * textField through textField6 are TextInputLayout views, a different type from the six edit
   * text fields above, and each is looked up by its own id.
   */
  @NonNull
  public final TextInputLayout textField;

  @NonNull
  public final TextInputLayout textField2;

  @NonNull
  public final TextInputLayout textField3;

  @NonNull
  public final TextInputLayout textField4;

  @NonNull
  public final TextInputLayout textField5;

  @NonNull
  public final TextInputLayout textField6;

  /**
   * Private, so instances only come from bind with all arguments non-null. Six parameters are
   * TextInputEditText and six are TextInputLayout, so swapping two of the same type in bind's
   * final call compiles but binds the wrong view to a field.
   */
  private FragmentRdvEnvoyeBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText date,
      @NonNull TextInputEditText dhRecu, @NonNull TextInputEditText dhTraite,
      @NonNull TextInputEditText etat, @NonNull TextInputEditText nom, @NonNull TextInputEditText rdv,
      @NonNull TextInputLayout textField, @NonNull TextInputLayout textField2,
      @NonNull TextInputLayout textField3, @NonNull TextInputLayout textField4,
      @NonNull TextInputLayout textField5, @NonNull TextInputLayout textField6) {
    this.rootView = rootView;
    this.date = date;
    this.dhRecu = dhRecu;
    this.dhTraite = dhTraite;
    this.etat = etat;
    this.nom = nom;
    this.rdv = rdv;
    this.textField = textField;
    this.textField2 = textField2;
    this.textField3 = textField3;
    this.textField4 = textField4;
    this.textField5 = textField5;
    this.textField6 = textField6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvEnvoyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvEnvoyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own FrameLayout root; with a
    // parent, only its LayoutParams are applied.
    View root = inflater.inflate(R.layout.fragment_rdv_envoye, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; this runs before bind, so a later missing-view error leaves root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvEnvoyeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id not
    // found, and falling out of the block is the only route to the throw.
    missingId: {
      id = R.id.date;
      // findChildViewById returns null when the id is absent under rootView; a view found with an
      // incompatible class fails the implicit cast with ClassCastException instead.
      TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dh_recu;
      TextInputEditText dhRecu = ViewBindings.findChildViewById(rootView, id);
      if (dhRecu == null) {
        break missingId;
      }

      id = R.id.dh_traite;
      TextInputEditText dhTraite = ViewBindings.findChildViewById(rootView, id);
      if (dhTraite == null) {
        break missingId;
      }

      id = R.id.etat;
      TextInputEditText etat = ViewBindings.findChildViewById(rootView, id);
      if (etat == null) {
        break missingId;
      }

      id = R.id.nom;
      TextInputEditText nom = ViewBindings.findChildViewById(rootView, id);
      if (nom == null) {
        break missingId;
      }

      id = R.id.rdv;
      TextInputEditText rdv = ViewBindings.findChildViewById(rootView, id);
      if (rdv == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.textField2;
      TextInputLayout textField2 = ViewBindings.findChildViewById(rootView, id);
      if (textField2 == null) {
        break missingId;
      }

      id = R.id.textField3;
      TextInputLayout textField3 = ViewBindings.findChildViewById(rootView, id);
      if (textField3 == null) {
        break missingId;
      }

      id = R.id.textField4;
      TextInputLayout textField4 = ViewBindings.findChildViewById(rootView, id);
      if (textField4 == null) {
        break missingId;
      }

      id = R.id.textField5;
      TextInputLayout textField5 = ViewBindings.findChildViewById(rootView, id);
      if (textField5 == null) {
        break missingId;
      }

      id = R.id.textField6;
      TextInputLayout textField6 = ViewBindings.findChildViewById(rootView, id);
      if (textField6 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root cast to FrameLayout
      // first.
      return new FragmentRdvEnvoyeBinding((FrameLayout) rootView, date, dhRecu, dhTraite, etat, nom,
          rdv, textField, textField2, textField3, textField4, textField5, textField6);
    }
    // Converts the numeric id to its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatch between layout and binding surface on the first bind rather
    // than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
