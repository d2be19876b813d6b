/*
 * Binds the activity_login layout, a ConstraintLayout holding 22 required views: buttons, card
 * views, nested ConstraintLayouts, image, progress and text views, and five AppCompatEditText
 * inputs. inflate produces the tree and passes it to bind. bind resolves every ID in a fixed order
 * and calls the private constructor only after all succeed, so no holder exists with a missing
 * field. The first ID not found ends bind with a NullPointerException naming that resource, and
 * the views after it are never searched.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfidence;

  /**
   * btnConnecter is typed as a ConstraintLayout, not a Button. btnConnecterImg,
   * btnConnecterProgressbar and btnConnecterTxt are separate fields, each found by its own ID
   * under the root rather than taken from btnConnecter.
   */
  @NonNull
  public final ConstraintLayout btnConnecter;

  @NonNull
  public final ImageView btnConnecterImg;

  @NonNull
  public final ProgressBar btnConnecterProgressbar;

  @NonNull
  public final TextView btnConnecterTxt;

  @NonNull
  public final Button btnOublier;

  @NonNull
  public final ImageButton btnParam;

  @NonNull
  public final ImageFilterButton btnSwitch;

  @NonNull
  public final CardView cdEnBas;

  @NonNull
  public final CardView cdEnHaut;

  /**
   * connexionStatut is likewise a ConstraintLayout. Its image and text fields are resolved by
   * their own IDs, each independently of this view.
   */
  @NonNull
  public final ConstraintLayout connexionStatut;

  @NonNull
  public final ImageView connexionStatutImg;

  @NonNull
  public final TextView connexionStatutTxt;

  /**
   * The five inputs are typed AppCompatEditText, so bind casts each found view to that class. A
   * view of another class under one of these IDs fails with ClassCastException, not the
   * missing-view message.
   */
  @NonNull
  public final AppCompatEditText etxtCpt;

  @NonNull
  public final AppCompatEditText etxtEquipier;

  @NonNull
  public final AppCompatEditText etxtLogin;

  @NonNull
  public final AppCompatEditText etxtMdp;

  @NonNull
  public final AppCompatEditText etxtVehicule;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView txtBienvenue;

  @NonNull
  public final TextView txtImei;

  @NonNull
  public final TextView txtInstructions;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, such as
   * the TextViews and the AppCompatEditTexts, so a swapped argument in bind's call would still
   * compile and bind the wrong view to a field.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfidence,
      @NonNull ConstraintLayout btnConnecter, @NonNull ImageView btnConnecterImg,
      @NonNull ProgressBar btnConnecterProgressbar, @NonNull TextView btnConnecterTxt,
      @NonNull Button btnOublier, @NonNull ImageButton btnParam, @NonNull ImageFilterButton btnSwitch,
      @NonNull CardView cdEnBas, @NonNull CardView cdEnHaut,
      @NonNull ConstraintLayout connexionStatut, @NonNull ImageView connexionStatutImg,
      @NonNull TextView connexionStatutTxt, @NonNull AppCompatEditText etxtCpt,
      @NonNull AppCompatEditText etxtEquipier, @NonNull AppCompatEditText etxtLogin,
      @NonNull AppCompatEditText etxtMdp, @NonNull AppCompatEditText etxtVehicule,
      @NonNull ImageView image, @NonNull TextView txtBienvenue, @NonNull TextView txtImei,
      @NonNull TextView txtInstructions) {
    this.rootView = rootView;
    this.btnConfidence = btnConfidence;
    this.btnConnecter = btnConnecter;
    this.btnConnecterImg = btnConnecterImg;
    this.btnConnecterProgressbar = btnConnecterProgressbar;
    this.btnConnecterTxt = btnConnecterTxt;
    this.btnOublier = btnOublier;
    this.btnParam = btnParam;
    this.btnSwitch = btnSwitch;
    this.cdEnBas = cdEnBas;
    this.cdEnHaut = cdEnHaut;
    this.connexionStatut = connexionStatut;
    this.connexionStatutImg = connexionStatutImg;
    this.connexionStatutTxt = connexionStatutTxt;
    this.etxtCpt = etxtCpt;
    this.etxtEquipier = etxtEquipier;
    this.etxtLogin = etxtLogin;
    this.etxtMdp = etxtMdp;
    this.etxtVehicule = etxtVehicule;
    this.image = image;
    this.txtBienvenue = txtBienvenue;
    this.txtImei = txtImei;
    this.txtInstructions = txtInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is accepted as long as attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups run in the same order as the field declarations, and each stops the whole bind on
    // failure. Reordering them changes which ID is reported when several are missing.
    missingId: {
      id = R.id.btn_confidence;
      Button btnConfidence = ViewBindings.findChildViewById(rootView, id);
      if (btnConfidence == null) {
        break missingId;
      }

      id = R.id.btn_connecter;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view with this ID but another class throws ClassCastException rather than reaching the
      // missing-view branch.
      ConstraintLayout btnConnecter = ViewBindings.findChildViewById(rootView, id);
      if (btnConnecter == null) {
        break missingId;
      }

      id = R.id.btn_connecter_img;
      ImageView btnConnecterImg = ViewBindings.findChildViewById(rootView, id);
      if (btnConnecterImg == null) {
        break missingId;
      }

      id = R.id.btn_connecter_progressbar;
      ProgressBar btnConnecterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (btnConnecterProgressbar == null) {
        break missingId;
      }

      id = R.id.btn_connecter_txt;
      TextView btnConnecterTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnConnecterTxt == null) {
        break missingId;
      }

      id = R.id.btn_oublier;
      Button btnOublier = ViewBindings.findChildViewById(rootView, id);
      if (btnOublier == null) {
        break missingId;
      }

      id = R.id.btn_param;
      ImageButton btnParam = ViewBindings.findChildViewById(rootView, id);
      if (btnParam == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ImageFilterButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.cd_en_bas;
      CardView cdEnBas = ViewBindings.findChildViewById(rootView, id);
      if (cdEnBas == null) {
        break missingId;
      }

      id = R.id.cd_en_haut;
      CardView cdEnHaut = ViewBindings.findChildViewById(rootView, id);
      if (cdEnHaut == null) {
        break missingId;
      }

      id = R.id.connexion_statut;
      ConstraintLayout connexionStatut = ViewBindings.findChildViewById(rootView, id);
      if (connexionStatut == null) {
        break missingId;
      }

      id = R.id.connexion_statut_img;
      ImageView connexionStatutImg = ViewBindings.findChildViewById(rootView, id);
      if (connexionStatutImg == null) {
        break missingId;
      }

      id = R.id.connexion_statut_txt;
      TextView connexionStatutTxt = ViewBindings.findChildViewById(rootView, id);
      if (connexionStatutTxt == null) {
        break missingId;
      }

      // etxt_cpt is the fourteenth lookup. If it is missing, the thirteen views already found are
      // dropped, since nothing is stored until the final return.
      id = R.id.etxt_cpt;
      AppCompatEditText etxtCpt = ViewBindings.findChildViewById(rootView, id);
      if (etxtCpt == null) {
        break missingId;
      }

      id = R.id.etxt_equipier;
      AppCompatEditText etxtEquipier = ViewBindings.findChildViewById(rootView, id);
      if (etxtEquipier == null) {
        break missingId;
      }

      id = R.id.etxt_login;
      AppCompatEditText etxtLogin = ViewBindings.findChildViewById(rootView, id);
      if (etxtLogin == null) {
        break missingId;
      }

      id = R.id.etxt_mdp;
      AppCompatEditText etxtMdp = ViewBindings.findChildViewById(rootView, id);
      if (etxtMdp == null) {
        break missingId;
      }

      id = R.id.etxt_vehicule;
      AppCompatEditText etxtVehicule = ViewBindings.findChildViewById(rootView, id);
      if (etxtVehicule == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.txt_bienvenue;
      TextView txtBienvenue = ViewBindings.findChildViewById(rootView, id);
      if (txtBienvenue == null) {
        break missingId;
      }

      id = R.id.txt_imei;
      TextView txtImei = ViewBindings.findChildViewById(rootView, id);
      if (txtImei == null) {
        break missingId;
      }

      // txt_instructions is the last lookup. A new required view needs a field, a constructor
      // parameter and a lookup here, kept in matching order.
      id = R.id.txt_instructions;
      TextView txtInstructions = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructions == null) {
        break missingId;
      }

      // Reached only with all 22 views non-null. The root is cast to ConstraintLayout, and a root
      // of any other class throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnConfidence, btnConnecter,
          btnConnecterImg, btnConnecterProgressbar, btnConnecterTxt, btnOublier, btnParam,
          btnSwitch, cdEnBas, cdEnHaut, connexionStatut, connexionStatutImg, connexionStatutTxt,
          etxtCpt, etxtEquipier, etxtLogin, etxtMdp, etxtVehicule, image, txtBienvenue, txtImei,
          txtInstructions);
    }
    // id still holds the ID that was just tried and not found, e.g.
    // "com.lornevel.neithweb:id/etxt_login".
    String missingId = rootView.getResources().getResourceName(id);
    // With etxt_login missing, 15 lookups succeeded before it and the 6 after it were never tried.
    // The message carries only one name, so several missing views are reported one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
