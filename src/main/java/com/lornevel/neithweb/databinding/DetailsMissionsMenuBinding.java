/*
 * Gives typed access to the views of the details_missions_menu layout, a LinearLayout root whose
 * fields cover four ConstraintLayout zones, four images and five text views. Both inflate
 * overloads build the tree from that layout and pass it to bind. bind resolves thirteen children
 * by id in a fixed order and takes the remaining field, the menu zone, from the root itself. The
 * holder is built only when every lookup succeeds; otherwise the first missing id is reported in a
 * NullPointerException, so a returned holder never has an unset field.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class DetailsMissionsMenuBinding implements ViewBinding {
  /**
   * The LinearLayout root; the same object is also published as dtmMenuZone.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dtmEquipierTxt;

  @NonNull
  public final ImageView dtmGpsImg;

  @NonNull
  public final TextView dtmGpsTxt;

  @NonNull
  public final ConstraintLayout dtmGpsZone;

  @NonNull
  public final ConstraintLayout dtmMenuMsgZone;

  @NonNull
  public final ConstraintLayout dtmMenuNavZone;

  /**
   * Never looked up: bind assigns the root here, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout dtmMenuZone;

  @NonNull
  public final ImageView dtmMsgImg;

  @NonNull
  public final TextView dtmMsgTxt;

  @NonNull
  public final ImageView dtmNavImg;

  @NonNull
  public final TextView dtmNavTxt;

  @NonNull
  public final ImageView dtmStatutImg;

  @NonNull
  public final TextView dtmStatutTxt;

  @NonNull
  public final ConstraintLayout dtmStatutZone;

  /**
   * Private; the argument order must match the call in bind, where fifteen views are passed by
   * position and several share a type, so a swap would still compile.
   */
  private DetailsMissionsMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dtmEquipierTxt, @NonNull ImageView dtmGpsImg, @NonNull TextView dtmGpsTxt,
      @NonNull ConstraintLayout dtmGpsZone, @NonNull ConstraintLayout dtmMenuMsgZone,
      @NonNull ConstraintLayout dtmMenuNavZone, @NonNull LinearLayout dtmMenuZone,
      @NonNull ImageView dtmMsgImg, @NonNull TextView dtmMsgTxt, @NonNull ImageView dtmNavImg,
      @NonNull TextView dtmNavTxt, @NonNull ImageView dtmStatutImg, @NonNull TextView dtmStatutTxt,
      @NonNull ConstraintLayout dtmStatutZone) {
    this.rootView = rootView;
    this.dtmEquipierTxt = dtmEquipierTxt;
    this.dtmGpsImg = dtmGpsImg;
    this.dtmGpsTxt = dtmGpsTxt;
    this.dtmGpsZone = dtmGpsZone;
    this.dtmMenuMsgZone = dtmMenuMsgZone;
    this.dtmMenuNavZone = dtmMenuNavZone;
    this.dtmMenuZone = dtmMenuZone;
    this.dtmMsgImg = dtmMsgImg;
    this.dtmMsgTxt = dtmMsgTxt;
    this.dtmNavImg = dtmNavImg;
    this.dtmNavTxt = dtmNavTxt;
    this.dtmStatutImg = dtmStatutImg;
    this.dtmStatutTxt = dtmStatutTxt;
    this.dtmStatutZone = dtmStatutZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMissionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree without a parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMissionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root by hand when asked, so the parent only shapes
    // layout params here; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.details_missions_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsMissionsMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dtm_equipier_txt;
      TextView dtmEquipierTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmEquipierTxt == null) {
        break missingId;
      }

      id = R.id.dtm_gps_img;
      ImageView dtmGpsImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmGpsImg == null) {
        break missingId;
      }

      id = R.id.dtm_gps_txt;
      TextView dtmGpsTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmGpsTxt == null) {
        break missingId;
      }

      id = R.id.dtm_gps_zone;
      ConstraintLayout dtmGpsZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmGpsZone == null) {
        break missingId;
      }

      id = R.id.dtm_menu_msg_zone;
      ConstraintLayout dtmMenuMsgZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmMenuMsgZone == null) {
        break missingId;
      }

      id = R.id.dtm_menu_nav_zone;
      ConstraintLayout dtmMenuNavZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmMenuNavZone == null) {
        break missingId;
      }

      // The menu zone is the root itself, so it needs no lookup and cannot be the missing id; the
      // cast matches the one in the return below.
      LinearLayout dtmMenuZone = (LinearLayout) rootView;

      // Lookups resume after the root assignment. If the message image were the only absent view,
      // the six views before it would be found and the exception would name dtm_msg_img.
      id = R.id.dtm_msg_img;
      ImageView dtmMsgImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmMsgImg == null) {
        break missingId;
      }

      id = R.id.dtm_msg_txt;
      TextView dtmMsgTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmMsgTxt == null) {
        break missingId;
      }

      id = R.id.dtm_nav_img;
      ImageView dtmNavImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmNavImg == null) {
        break missingId;
      }

      id = R.id.dtm_nav_txt;
      TextView dtmNavTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmNavTxt == null) {
        break missingId;
      }

      id = R.id.dtm_statut_img;
      ImageView dtmStatutImg = ViewBindings.findChildViewById(rootView, id);
      if (dtmStatutImg == null) {
        break missingId;
      }

      id = R.id.dtm_statut_txt;
      TextView dtmStatutTxt = ViewBindings.findChildViewById(rootView, id);
      if (dtmStatutTxt == null) {
        break missingId;
      }

      id = R.id.dtm_statut_zone;
      ConstraintLayout dtmStatutZone = ViewBindings.findChildViewById(rootView, id);
      if (dtmStatutZone == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; a root that is not a LinearLayout
      // would already have failed at the earlier cast.
      return new DetailsMissionsMenuBinding((LinearLayout) rootView, dtmEquipierTxt, dtmGpsImg,
          dtmGpsTxt, dtmGpsZone, dtmMenuMsgZone, dtmMenuNavZone, dtmMenuZone, dtmMsgImg, dtmMsgTxt,
          dtmNavImg, dtmNavTxt, dtmStatutImg, dtmStatutTxt, dtmStatutZone);
    }
    // id holds the failed lookup's value at the break, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
