/*
 * Gives typed access to the buttons, text fields, labels, grid and card of the fragment_connexion
 * layout, whose root is a FrameLayout. The inflate overloads build the view tree and pass its root
 * to bind. bind looks up seventeen children by id in a fixed order and either returns a holder of
 * eighteen views or throws, naming the first id not found. One field, connexionfragment, is not
 * looked up at all: it is the root itself, so it and getRoot return the same object.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentConnexionBinding implements ViewBinding {
  /**
   * Holds the same object as connexionfragment; bind sets both from the view passed to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btPrivacyPolicy;

  @NonNull
  public final ImageButton btQr;

  @NonNull
  public final ImageButton btSwitch;

  @NonNull
  public final Button btValider;

  /**
   * Not found by id: bind casts the root to FrameLayout and stores it here, so this field and
   * getRoot can be used interchangeably.
   */
  @NonNull
  public final FrameLayout connexionfragment;

  @NonNull
  public final EditText etChauffeur;

  @NonNull
  public final EditText etEquipier;

  @NonNull
  public final EditText etKm;

  @NonNull
  public final EditText etMdp;

  @NonNull
  public final EditText etVehicule;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView tvEquipier;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvMdp;

  @NonNull
  public final TextView tvVehicule;

  @NonNull
  public final CardView view;

  private FragmentConnexionBinding(@NonNull FrameLayout rootView, @NonNull Button btPrivacyPolicy,
      @NonNull ImageButton btQr, @NonNull ImageButton btSwitch, @NonNull Button btValider,
      @NonNull FrameLayout connexionfragment, @NonNull EditText etChauffeur,
      @NonNull EditText etEquipier, @NonNull EditText etKm, @NonNull EditText etMdp,
      @NonNull EditText etVehicule, @NonNull GridLayout grid, @NonNull ImageButton imageButton2,
      @NonNull TextView msg, @NonNull TextView tvEquipier, @NonNull TextView tvKm,
      @NonNull TextView tvMdp, @NonNull TextView tvVehicule, @NonNull CardView view) {
    this.rootView = rootView;
    this.btPrivacyPolicy = btPrivacyPolicy;
    this.btQr = btQr;
    this.btSwitch = btSwitch;
    this.btValider = btValider;
    this.connexionfragment = connexionfragment;
    this.etChauffeur = etChauffeur;
    this.etEquipier = etEquipier;
    this.etKm = etKm;
    this.etMdp = etMdp;
    this.etVehicule = etVehicule;
    this.grid = grid;
    this.imageButton2 = imageButton2;
    this.msg = msg;
    this.tvEquipier = tvEquipier;
    this.tvKm = tvKm;
    this.tvMdp = tvMdp;
    this.tvVehicule = tvVehicule;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind needs, whereas true would return the
    // parent; a non-null parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.fragment_connexion, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnexionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Each break jumps past the return to the throw below, with id still set to the lookup that
    // failed. For example, if bt_qr is absent, the break follows id being set to R.id.bt_qr, so
    // the message names bt_qr, and bt_switch and every later id go unchecked.
    missingId: {
      id = R.id.bt_privacy_policy;
      Button btPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.bt_qr;
      ImageButton btQr = ViewBindings.findChildViewById(rootView, id);
      if (btQr == null) {
        break missingId;
      }

      id = R.id.bt_switch;
      ImageButton btSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btSwitch == null) {
        break missingId;
      }

      id = R.id.bt_valider;
      Button btValider = ViewBindings.findChildViewById(rootView, id);
      if (btValider == null) {
        break missingId;
      }

      // The root is cast here, between lookups, rather than searched for. A root that is not a
      // FrameLayout therefore fails with ClassCastException before et_chauffeur is looked up, and
      // not with the missing-view message.
      FrameLayout connexionfragment = (FrameLayout) rootView;

      id = R.id.et_chauffeur;
      EditText etChauffeur = ViewBindings.findChildViewById(rootView, id);
      if (etChauffeur == null) {
        break missingId;
      }

      id = R.id.et_equipier;
      EditText etEquipier = ViewBindings.findChildViewById(rootView, id);
      if (etEquipier == null) {
        break missingId;
      }

      id = R.id.et_km;
      EditText etKm = ViewBindings.findChildViewById(rootView, id);
      if (etKm == null) {
        break missingId;
      }

      id = R.id.et_mdp;
      EditText etMdp = ViewBindings.findChildViewById(rootView, id);
      if (etMdp == null) {
        break missingId;
      }

      id = R.id.et_vehicule;
      EditText etVehicule = ViewBindings.findChildViewById(rootView, id);
      if (etVehicule == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tv_equipier;
      TextView tvEquipier = ViewBindings.findChildViewById(rootView, id);
      if (tvEquipier == null) {
        break missingId;
      }

      id = R.id.tv_km;
      TextView tvKm = ViewBindings.findChildViewById(rootView, id);
      if (tvKm == null) {
        break missingId;
      }

      id = R.id.tv_mdp;
      TextView tvMdp = ViewBindings.findChildViewById(rootView, id);
      if (tvMdp == null) {
        break missingId;
      }

      id = R.id.tv_vehicule;
      TextView tvVehicule = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicule == null) {
        break missingId;
      }

      id = R.id.view;
      CardView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views; this cast repeats the one made
      // for connexionfragment, so both fields hold one object.
      return new FragmentConnexionBinding((FrameLayout) rootView, btPrivacyPolicy, btQr, btSwitch,
          btValider, connexionfragment, etChauffeur, etEquipier, etKm, etMdp, etVehicule, grid,
          imageButton2, msg, tvEquipier, tvKm, tvMdp, tvVehicule, view);
    }
    // Converts the numeric id to its package:type/entry name, for example
    // com.lornevel.neithweb:id/et_mdp, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required view as soon as the binding is made, and not on
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
