/*
 * Binds the write_a_message layout, holding typed references to its send, preset-entry, record and
 * urgent-checkbox controls, the message field and the containers around them. The inflate
 * overloads build the view tree and hand it to bind. bind looks up each of the ten child views by
 * id and builds the object only when every one is found; otherwise it throws, naming the first
 * missing id. The layout's root must be a RelativeLayout, because bind casts it to that type.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class WriteAMessageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field below is a descendant
   * found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterButton btSend;

  @NonNull
  public final ImageFilterButton btnPresaisie;

  @NonNull
  public final ImageView chevronDroite;

  @NonNull
  public final AppCompatCheckBox ckUrgent;

  @NonNull
  public final ConstraintLayout envoi;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout layoutListePresaisie;

  @NonNull
  public final ConstraintLayout presaisie;

  @NonNull
  public final ImageFilterButton recordButton;

  @NonNull
  public final ConstraintLayout zone;

  private WriteAMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterButton btSend,
      @NonNull ImageFilterButton btnPresaisie, @NonNull ImageView chevronDroite,
      @NonNull AppCompatCheckBox ckUrgent, @NonNull ConstraintLayout envoi,
      @NonNull EditText etMessage, @NonNull LinearLayout layoutListePresaisie,
      @NonNull ConstraintLayout presaisie, @NonNull ImageFilterButton recordButton,
      @NonNull ConstraintLayout zone) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.btnPresaisie = btnPresaisie;
    this.chevronDroite = chevronDroite;
    this.ckUrgent = ckUrgent;
    this.envoi = envoi;
    this.etMessage = etMessage;
    this.layoutListePresaisie = layoutListePresaisie;
    this.presaisie = presaisie;
    this.recordButton = recordButton;
    this.zone = zone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteAMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteAMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true; the parent is
    // passed only so the root gets layout parameters suited to it, and attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.write_a_message, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteAMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing view's id, which
    // skips the constructor. Success returns from inside the block, so the code after it runs only
    // on a miss.
    missingId: {
      id = R.id.bt_send;
      ImageFilterButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.btn_presaisie;
      ImageFilterButton btnPresaisie = ViewBindings.findChildViewById(rootView, id);
      if (btnPresaisie == null) {
        break missingId;
      }

      id = R.id.chevron_droite;
      ImageView chevronDroite = ViewBindings.findChildViewById(rootView, id);
      if (chevronDroite == null) {
        break missingId;
      }

      id = R.id.ck_urgent;
      AppCompatCheckBox ckUrgent = ViewBindings.findChildViewById(rootView, id);
      if (ckUrgent == null) {
        break missingId;
      }

      id = R.id.envoi;
      ConstraintLayout envoi = ViewBindings.findChildViewById(rootView, id);
      if (envoi == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layout_liste_presaisie;
      LinearLayout layoutListePresaisie = ViewBindings.findChildViewById(rootView, id);
      if (layoutListePresaisie == null) {
        break missingId;
      }

      id = R.id.presaisie;
      ConstraintLayout presaisie = ViewBindings.findChildViewById(rootView, id);
      if (presaisie == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageFilterButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.zone;
      ConstraintLayout zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new WriteAMessageBinding((RelativeLayout) rootView, btSend, btnPresaisie, chevronDroite,
          ckUrgent, envoi, etMessage, layoutListePresaisie, presaisie, recordButton, zone);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id such as one ending in id/et_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
