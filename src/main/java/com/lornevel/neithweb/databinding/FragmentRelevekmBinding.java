/*
 * Binds the fragment_relevekm layout's button, text input, image and two text views into typed
 * fields. inflate creates the layout unattached, optionally adds it to the parent, then calls
 * bind, which checks each child id in order and throws with the name of the first missing one.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

@SuppressWarnings("all")
public final class FragmentRelevekmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btValider;

  @NonNull
  public final EditText kilometrageEtxt;

  @NonNull
  public final ImageView kilometrageImg;

  @NonNull
  public final ConstraintLayout kilometrageRoot;

  @NonNull
  public final TextView kilometrageTitre;

  @NonNull
  public final TextView kilometrageTxt;

  private FragmentRelevekmBinding(@NonNull ConstraintLayout rootView, @NonNull Button btValider,
      @NonNull EditText kilometrageEtxt, @NonNull ImageView kilometrageImg,
      @NonNull ConstraintLayout kilometrageRoot, @NonNull TextView kilometrageTitre,
      @NonNull TextView kilometrageTxt) {
    this.rootView = rootView;
    this.btValider = btValider;
    this.kilometrageEtxt = kilometrageEtxt;
    this.kilometrageImg = kilometrageImg;
    this.kilometrageRoot = kilometrageRoot;
    this.kilometrageTitre = kilometrageTitre;
    this.kilometrageTxt = kilometrageTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelevekmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelevekmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false keeps root as the layout's own top view; asking to attach with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_relevekm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelevekmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_valider;
      Button btValider = ViewBindings.findChildViewById(rootView, id);
      if (btValider == null) {
        break missingId;
      }

      id = R.id.kilometrage_etxt;
      EditText kilometrageEtxt = ViewBindings.findChildViewById(rootView, id);
      if (kilometrageEtxt == null) {
        break missingId;
      }

      id = R.id.kilometrage_img;
      ImageView kilometrageImg = ViewBindings.findChildViewById(rootView, id);
      if (kilometrageImg == null) {
        break missingId;
      }

      // kilometrageRoot is the root view itself, so it is cast rather than searched for and cannot
      // be missing; the cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before kilometrage_titre and kilometrage_txt are checked.
      ConstraintLayout kilometrageRoot = (ConstraintLayout) rootView;

      id = R.id.kilometrage_titre;
      TextView kilometrageTitre = ViewBindings.findChildViewById(rootView, id);
      if (kilometrageTitre == null) {
        break missingId;
      }

      id = R.id.kilometrage_txt;
      TextView kilometrageTxt = ViewBindings.findChildViewById(rootView, id);
      if (kilometrageTxt == null) {
        break missingId;
      }

      // rootView and kilometrageRoot are the same object, so getRoot() and the kilometrageRoot
      // field return the same view.
      return new FragmentRelevekmBinding((ConstraintLayout) rootView, btValider, kilometrageEtxt,
          kilometrageImg, kilometrageRoot, kilometrageTitre, kilometrageTxt);
    }
    // id holds the last id tried; for example, if kilometrage_img is absent the message names it,
    // and the two text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
