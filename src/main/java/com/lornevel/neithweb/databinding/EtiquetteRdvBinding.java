/*
 * Binds the etiquette_rdv layout: a FrameLayout root with text views, a Button, an ImageView, a
 * RelativeLayout card, an optional RelativeLayout card2, and an included layout wrapped as
 * MissionTopLeftBinding. inflate builds the tree and hands it to bind, which looks up the required
 * views in order and throws a NullPointerException naming the first missing ID. card2 alone may be
 * absent and is then left null, so code that uses it must check for null.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteRdvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adresse;

  @NonNull
  public final Button button3;

  @NonNull
  public final RelativeLayout card;

  @Nullable
  public final RelativeLayout card2;

  @NonNull
  public final TextView dhPec;

  @NonNull
  public final TextView dhRdv;

  @NonNull
  public final ImageView img;

  /**
   * Holds a nested binding rather than a view; bind creates it from the view with ID include.
   */
  @NonNull
  public final MissionTopLeftBinding include;

  @NonNull
  public final TextView patient;

  /**
   * Private: only bind constructs it, and card2 is the one argument that may be null.
   */
  private EtiquetteRdvBinding(@NonNull FrameLayout rootView, @NonNull TextView adresse,
      @NonNull Button button3, @NonNull RelativeLayout card, @Nullable RelativeLayout card2,
      @NonNull TextView dhPec, @NonNull TextView dhRdv, @NonNull ImageView img,
      @NonNull MissionTopLeftBinding include, @NonNull TextView patient) {
    this.rootView = rootView;
    this.adresse = adresse;
    this.button3 = button3;
    this.card = card;
    this.card2 = card2;
    this.dhPec = dhPec;
    this.dhRdv = dhRdv;
    this.img = img;
    this.include = include;
    this.patient = patient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteRdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.etiquette_rdv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteRdvBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.adresse;
      TextView adresse = ViewBindings.findChildViewById(rootView, id);
      if (adresse == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // card2 is optional and may be null
      RelativeLayout card2 = ViewBindings.findChildViewById(rootView, R.id.card2);

      // The card2 lookup leaves id at R.id.card, which does no harm because a null card2 never
      // breaks out; id is set again here before the next required lookup.
      id = R.id.dh_pec;
      TextView dhPec = ViewBindings.findChildViewById(rootView, id);
      if (dhPec == null) {
        break missingId;
      }

      id = R.id.dh_rdv;
      TextView dhRdv = ViewBindings.findChildViewById(rootView, id);
      if (dhRdv == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.include;
      // The included layout is found as a plain View first, so its absence is reported by this
      // method's own error.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built only after the include view is known to exist.
      MissionTopLeftBinding binding_include = MissionTopLeftBinding.bind(include);

      id = R.id.patient;
      TextView patient = ViewBindings.findChildViewById(rootView, id);
      if (patient == null) {
        break missingId;
      }

      // Every required lookup has passed at this point; card2 is passed as found, possibly null.
      return new EtiquetteRdvBinding((FrameLayout) rootView, adresse, button3, card, card2, dhPec,
          dhRdv, img, binding_include, patient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
