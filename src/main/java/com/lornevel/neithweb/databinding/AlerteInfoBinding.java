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

/**
 * View Binding class for the {@code alerte_info} layout resource.
 * Provides direct access to the root view and all child views defined in the XML layout.
 */
public final class AlerteInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText alerteInfoEtxt;

  @NonNull
  public final ImageView alerteInfoImg;

  @NonNull
  public final TextView alerteInfoMsg;

  @NonNull
  public final Button alerteInfoOkBtn;

  /**
   * Same object as the private rootView, so getRoot() and this field always refer to one view.
   */
  @NonNull
  public final ConstraintLayout alerteInfoRoot;

  @NonNull
  public final TextView alerteInfoSubMsg;

  @NonNull
  public final TextView alerteInfoTitre;

  private AlerteInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText alerteInfoEtxt, @NonNull ImageView alerteInfoImg,
      @NonNull TextView alerteInfoMsg, @NonNull Button alerteInfoOkBtn,
      @NonNull ConstraintLayout alerteInfoRoot, @NonNull TextView alerteInfoSubMsg,
      @NonNull TextView alerteInfoTitre) {
    this.rootView = rootView;
    this.alerteInfoEtxt = alerteInfoEtxt;
    this.alerteInfoImg = alerteInfoImg;
    this.alerteInfoMsg = alerteInfoMsg;
    this.alerteInfoOkBtn = alerteInfoOkBtn;
    this.alerteInfoRoot = alerteInfoRoot;
    this.alerteInfoSubMsg = alerteInfoSubMsg;
    this.alerteInfoTitre = alerteInfoTitre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link AlerteInfoBinding} from the {@code alerte_info} layout.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated {@link AlerteInfoBinding} instance.
   */
  @NonNull
  public static AlerteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link AlerteInfoBinding} from the {@code alerte_info} layout
   * and optionally attaches it to a parent view.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent view group that the new view will be attached to (optional).
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return The inflated {@link AlerteInfoBinding} instance.
   */
  @NonNull
  public static AlerteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attachment is done below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.alerte_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link View} hierarchy to the {@link AlerteInfoBinding} instance.
   * Finds all required views by their IDs and verifies their presence and types.
   *
   * @param rootView The root view of the inflated layout.
   * @return The populated {@link AlerteInfoBinding} instance.
   * @throws NullPointerException If any required view is missing.
   * @throws ClassCastException If any view is of an unexpected type.
   */
  @NonNull
  public static AlerteInfoBinding bind(@NonNull View rootView) {
    // id is set before every lookup. After a break it names the first view not found, and the
    // order of the lookups decides which one that is.
    int id;
    missingId: {
      id = R.id.alerte_info_etxt;
      EditText alerteInfoEtxt = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoEtxt == null) {
        break missingId;
      }

      id = R.id.alerte_info_img;
      ImageView alerteInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoImg == null) {
        break missingId;
      }

      id = R.id.alerte_info_msg;
      TextView alerteInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoMsg == null) {
        break missingId;
      }

      id = R.id.alerte_info_ok_btn;
      Button alerteInfoOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoOkBtn == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, because findChildViewById searches only
      // children and would never find the root's own ID. id is not updated, so this step is
      // outside the missing-view check. A root of another type throws ClassCastException here.
      ConstraintLayout alerteInfoRoot = (ConstraintLayout) rootView;

      id = R.id.alerte_info_sub_msg;
      TextView alerteInfoSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoSubMsg == null) {
        break missingId;
      }

      id = R.id.alerte_info_titre;
      TextView alerteInfoTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteInfoTitre == null) {
        break missingId;
      }

      // rootView is cast a second time here. The first argument and alerteInfoRoot end up as the
      // same instance.
      return new AlerteInfoBinding((ConstraintLayout) rootView, alerteInfoEtxt, alerteInfoImg,
          alerteInfoMsg, alerteInfoOkBtn, alerteInfoRoot, alerteInfoSubMsg, alerteInfoTitre);
    }
    // Only reachable by a break, so id is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
