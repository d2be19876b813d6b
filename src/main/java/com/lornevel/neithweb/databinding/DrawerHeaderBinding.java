/*
 * Binds the drawer_header layout to typed view references. inflate builds the tree and passes its
 * root to bind. bind resolves each child by id in field order, then builds the holder or throws
 * naming the first missing id. Two fields are special: gridTop is the root view itself rather than
 * a looked-up child, and steeringWheel may be null because its lookup is never treated as a
 * failure. Every other field is non-null once construction succeeds.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DrawerHeaderBinding implements ViewBinding {
  /**
   * Root view, exposed through getRoot; gridTop refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chauffeur;

  @NonNull
  public final Guideline drawerHGuidelineTopHigher;

  @NonNull
  public final Guideline drawerHGuidelineTopLower;

  @NonNull
  public final SwitchCompat drawerPdsSwitch;

  @NonNull
  public final ConstraintLayout drawerPdsSwitchZone;

  @NonNull
  public final TextView drawerPdsTxt;

  @NonNull
  public final Guideline drawerVGuideline;

  @NonNull
  public final TextView equipier;

  @NonNull
  public final ConstraintLayout grid;

  /**
   * Same object as rootView, assigned by cast in bind rather than by lookup, so it never triggers
   * the missing-view error.
   */
  @NonNull
  public final ConstraintLayout gridTop;

  @NonNull
  public final TextView imei;

  @NonNull
  public final TextView lblChauffeur;

  @NonNull
  public final TextView lblEquipier;

  @NonNull
  public final TextView lblImei;

  @NonNull
  public final TextView lblVehicule;

  /**
   * The only field that may be null: bind stores whatever the lookup returns without checking, so
   * code using it has to test for null first.
   */
  @Nullable
  public final ImageView steeringWheel;

  @NonNull
  public final ImageFilterView userImg;

  @NonNull
  public final TextView vehicule;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Called only from bind, with steeringWheel the sole argument allowed to be null.
   */
  private DrawerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chauffeur,
      @NonNull Guideline drawerHGuidelineTopHigher, @NonNull Guideline drawerHGuidelineTopLower,
      @NonNull SwitchCompat drawerPdsSwitch, @NonNull ConstraintLayout drawerPdsSwitchZone,
      @NonNull TextView drawerPdsTxt, @NonNull Guideline drawerVGuideline,
      @NonNull TextView equipier, @NonNull ConstraintLayout grid, @NonNull ConstraintLayout gridTop,
      @NonNull TextView imei, @NonNull TextView lblChauffeur, @NonNull TextView lblEquipier,
      @NonNull TextView lblImei, @NonNull TextView lblVehicule, @Nullable ImageView steeringWheel,
      @NonNull ImageFilterView userImg, @NonNull TextView vehicule, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.chauffeur = chauffeur;
    this.drawerHGuidelineTopHigher = drawerHGuidelineTopHigher;
    this.drawerHGuidelineTopLower = drawerHGuidelineTopLower;
    this.drawerPdsSwitch = drawerPdsSwitch;
    this.drawerPdsSwitchZone = drawerPdsSwitchZone;
    this.drawerPdsTxt = drawerPdsTxt;
    this.drawerVGuideline = drawerVGuideline;
    this.equipier = equipier;
    this.grid = grid;
    this.gridTop = gridTop;
    this.imei = imei;
    this.lblChauffeur = lblChauffeur;
    this.lblEquipier = lblEquipier;
    this.lblImei = lblImei;
    this.lblVehicule = lblVehicule;
    this.steeringWheel = steeringWheel;
    this.userImg = userImg;
    this.vehicule = vehicule;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root lacks layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets its layout params be applied
    // to the root. addView attaches afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being resolved so that the code after the block can name the view that was not
    // found.
    int id;
    // Leaving this labeled block by break skips the return and reaches the throw; lookups run top
    // to bottom, so with both chauffeur and imei missing only chauffeur is reported.
    missingId: {
      id = R.id.chauffeur;
      TextView chauffeur = ViewBindings.findChildViewById(rootView, id);
      if (chauffeur == null) {
        break missingId;
      }

      id = R.id.drawer_h_guideline_top_higher;
      Guideline drawerHGuidelineTopHigher = ViewBindings.findChildViewById(rootView, id);
      if (drawerHGuidelineTopHigher == null) {
        break missingId;
      }

      id = R.id.drawer_h_guideline_top_lower;
      Guideline drawerHGuidelineTopLower = ViewBindings.findChildViewById(rootView, id);
      if (drawerHGuidelineTopLower == null) {
        break missingId;
      }

      id = R.id.drawer_pds_switch;
      SwitchCompat drawerPdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (drawerPdsSwitch == null) {
        break missingId;
      }

      id = R.id.drawer_pds_switch_zone;
      ConstraintLayout drawerPdsSwitchZone = ViewBindings.findChildViewById(rootView, id);
      if (drawerPdsSwitchZone == null) {
        break missingId;
      }

      id = R.id.drawer_pds_txt;
      TextView drawerPdsTxt = ViewBindings.findChildViewById(rootView, id);
      if (drawerPdsTxt == null) {
        break missingId;
      }

      id = R.id.drawer_v_guideline;
      Guideline drawerVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (drawerVGuideline == null) {
        break missingId;
      }

      id = R.id.equipier;
      TextView equipier = ViewBindings.findChildViewById(rootView, id);
      if (equipier == null) {
        break missingId;
      }

      id = R.id.grid;
      ConstraintLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // gridTop is the root itself, taken by cast rather than looked up, so it has no null check;
      // a root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout gridTop = (ConstraintLayout) rootView;

      id = R.id.imei;
      TextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.lbl_chauffeur;
      TextView lblChauffeur = ViewBindings.findChildViewById(rootView, id);
      if (lblChauffeur == null) {
        break missingId;
      }

      id = R.id.lbl_equipier;
      TextView lblEquipier = ViewBindings.findChildViewById(rootView, id);
      if (lblEquipier == null) {
        break missingId;
      }

      id = R.id.lbl_imei;
      TextView lblImei = ViewBindings.findChildViewById(rootView, id);
      if (lblImei == null) {
        break missingId;
      }

      id = R.id.lbl_vehicule;
      TextView lblVehicule = ViewBindings.findChildViewById(rootView, id);
      if (lblVehicule == null) {
        break missingId;
      }

      // Optional: absent from some layout variants
      ImageView steeringWheel = ViewBindings.findChildViewById(rootView, R.id.steering_wheel);

      // id is set again because the optional lookup above does not touch it; a null steeringWheel
      // never reaches the throw.
      id = R.id.user_img;
      ImageFilterView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.vehicule;
      TextView vehicule = ViewBindings.findChildViewById(rootView, id);
      if (vehicule == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; steeringWheel is passed as found,
      // possibly null.
      return new DrawerHeaderBinding((ConstraintLayout) rootView, chauffeur,
          drawerHGuidelineTopHigher, drawerHGuidelineTopLower, drawerPdsSwitch,
          drawerPdsSwitchZone, drawerPdsTxt, drawerVGuideline, equipier, grid, gridTop, imei,
          lblChauffeur, lblEquipier, lblImei, lblVehicule, steeringWheel, userImg, vehicule, view2,
          view3);
    }
    // Resolves the failing id to a package:type/entry name and reports it as a
    // NullPointerException; for example, com.lornevel.neithweb:id/user_img when user_img is the
    // first required view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
