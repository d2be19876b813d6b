/*
 * Wraps the view tree of the fragment_rdv layout so callers reach its buttons, check boxes, text
 * inputs, grids, spinner and card through typed fields instead of repeated id lookups. Either
 * inflate overload builds the tree from the layout and hands its root to bind. bind resolves each
 * required id under that root and throws with the resource name of the first absent one. Otherwise
 * it passes every found view to the private constructor. The resulting object only holds
 * references into that one tree, and getRoot gives back its top RelativeLayout for a screen to
 * display.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lornevel.neithweb.R;

public final class FragmentRdvBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the incoming view to RelativeLayout, so a layout whose
   * root is any other type fails with a ClassCastException when the binding is built, not on first
   * use.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public view fields are final and set once by the constructor; bind only reaches the
   * constructor after every lookup returned non-null, so none of them is null on a built instance.
   */
  @NonNull
  public final Button btPrecedent2;

  @NonNull
  public final Button btPrecedent3;

  @NonNull
  public final Button btPrecedent4;

  @NonNull
  public final Button btSuivant2;

  @NonNull
  public final Button btSuivant3;

  @NonNull
  public final Button btSuivant4;

  @NonNull
  public final Button btValid;

  @NonNull
  public final Button depose;

  @NonNull
  public final CheckBox deposeDomicile;

  @NonNull
  public final TextView deposeLabel;

  @NonNull
  public final TextInputEditText etAdressedepose;

  @NonNull
  public final TextInputEditText etAdressepec;

  @NonNull
  public final TextInputEditText etBatimentdepose;

  @NonNull
  public final TextInputEditText etBatimentpec;

  @NonNull
  public final TextInputEditText etChambredepose;

  @NonNull
  public final TextInputEditText etChambrepec;

  @NonNull
  public final TextInputEditText etCpdepose;

  @NonNull
  public final TextInputEditText etCppec;

  /**
   * Typed as Button, unlike the TextInputEditText fields around it, so code using etDate gets a
   * Button's API and bind looks up et_date as a Button.
   */
  @NonNull
  public final Button etDate;

  @NonNull
  public final TextInputEditText etEtagedepose;

  @NonNull
  public final TextInputEditText etEtagepec;

  @NonNull
  public final TextInputEditText etLieudepose;

  @NonNull
  public final TextInputEditText etLieupec;

  @NonNull
  public final TextInputEditText etNom;

  @NonNull
  public final TextInputEditText etNumsecu;

  @NonNull
  public final TextInputEditText etObservations;

  @NonNull
  public final TextInputEditText etPrenom;

  @NonNull
  public final TextInputEditText etTelephone;

  @NonNull
  public final TextInputEditText etVilledepose;

  @NonNull
  public final TextInputEditText etVillepec;

  /**
   * grid through grid4 are four separate GridLayout lookups of the same type, so exchanging two of
   * them in the constructor call or in calling code still compiles but addresses the wrong
   * container.
   */
  @NonNull
  public final GridLayout grid;

  @NonNull
  public final GridLayout grid2;

  @NonNull
  public final GridLayout grid3;

  @NonNull
  public final GridLayout grid4;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button pec;

  @NonNull
  public final CheckBox pecDomicile;

  @NonNull
  public final TextView pecLabel;

  @NonNull
  public final Button rdv;

  @NonNull
  public final TextView rdvLabel;

  @NonNull
  public final CheckBox retourPrevu;

  @NonNull
  public final Spinner type;

  @NonNull
  public final CardView view;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which ensures
   * every argument is non-null and comes from one tree. Many parameters share a type, such as the
   * many TextInputEditText ones, so the argument order in bind's final call must match this list
   * exactly; a swap compiles silently and binds the wrong view to a field.
   */
  private FragmentRdvBinding(@NonNull RelativeLayout rootView, @NonNull Button btPrecedent2,
      @NonNull Button btPrecedent3, @NonNull Button btPrecedent4, @NonNull Button btSuivant2,
      @NonNull Button btSuivant3, @NonNull Button btSuivant4, @NonNull Button btValid,
      @NonNull Button depose, @NonNull CheckBox deposeDomicile, @NonNull TextView deposeLabel,
      @NonNull TextInputEditText etAdressedepose, @NonNull TextInputEditText etAdressepec,
      @NonNull TextInputEditText etBatimentdepose, @NonNull TextInputEditText etBatimentpec,
      @NonNull TextInputEditText etChambredepose, @NonNull TextInputEditText etChambrepec,
      @NonNull TextInputEditText etCpdepose, @NonNull TextInputEditText etCppec,
      @NonNull Button etDate, @NonNull TextInputEditText etEtagedepose,
      @NonNull TextInputEditText etEtagepec, @NonNull TextInputEditText etLieudepose,
      @NonNull TextInputEditText etLieupec, @NonNull TextInputEditText etNom,
      @NonNull TextInputEditText etNumsecu, @NonNull TextInputEditText etObservations,
      @NonNull TextInputEditText etPrenom, @NonNull TextInputEditText etTelephone,
      @NonNull TextInputEditText etVilledepose, @NonNull TextInputEditText etVillepec,
      @NonNull GridLayout grid, @NonNull GridLayout grid2, @NonNull GridLayout grid3,
      @NonNull GridLayout grid4, @NonNull TextView msg, @NonNull Button pec,
      @NonNull CheckBox pecDomicile, @NonNull TextView pecLabel, @NonNull Button rdv,
      @NonNull TextView rdvLabel, @NonNull CheckBox retourPrevu, @NonNull Spinner type,
      @NonNull CardView view) {
    this.rootView = rootView;
    this.btPrecedent2 = btPrecedent2;
    this.btPrecedent3 = btPrecedent3;
    this.btPrecedent4 = btPrecedent4;
    this.btSuivant2 = btSuivant2;
    this.btSuivant3 = btSuivant3;
    this.btSuivant4 = btSuivant4;
    this.btValid = btValid;
    this.depose = depose;
    this.deposeDomicile = deposeDomicile;
    this.deposeLabel = deposeLabel;
    this.etAdressedepose = etAdressedepose;
    this.etAdressepec = etAdressepec;
    this.etBatimentdepose = etBatimentdepose;
    this.etBatimentpec = etBatimentpec;
    this.etChambredepose = etChambredepose;
    this.etChambrepec = etChambrepec;
    this.etCpdepose = etCpdepose;
    this.etCppec = etCppec;
    this.etDate = etDate;
    this.etEtagedepose = etEtagedepose;
    this.etEtagepec = etEtagepec;
    this.etLieudepose = etLieudepose;
    this.etLieupec = etLieupec;
    this.etNom = etNom;
    this.etNumsecu = etNumsecu;
    this.etObservations = etObservations;
    this.etPrenom = etPrenom;
    this.etTelephone = etTelephone;
    this.etVilledepose = etVilledepose;
    this.etVillepec = etVillepec;
    this.grid = grid;
    this.grid2 = grid2;
    this.grid3 = grid3;
    this.grid4 = grid4;
    this.msg = msg;
    this.pec = pec;
    this.pecDomicile = pecDomicile;
    this.pecLabel = pecLabel;
    this.rdv = rdv;
    this.rdvLabel = rdvLabel;
    this.retourPrevu = retourPrevu;
    this.type = type;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind; every public field is a view found inside
    // this root.
    return rootView;
  }

  @NonNull
  public static FragmentRdvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_
    // attributes on the XML root are dropped until the caller adds the view somewhere with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent to build the root's LayoutParams and
    // returns the layout's own root; with true it would return parent, and bind would then be
    // searching and casting the wrong view.
    View root = inflater.inflate(R.layout.fragment_rdv, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; with false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing and bind throws, root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRdvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding exactly the
    // id that was not found. A full pass returns from inside the block; falling out of it is the
    // only way to reach the throw below. Lookups run in this fixed order, so if both bt_precedent3
    // and view were absent, only bt_precedent3 would be reported.
    missingId: {
      id = R.id.bt_precedent2;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // assigned to the declared type without a check, so a view with this id but an incompatible
      // class fails with ClassCastException rather than the missing-id error.
      Button btPrecedent2 = ViewBindings.findChildViewById(rootView, id);
      if (btPrecedent2 == null) {
        break missingId;
      }

      id = R.id.bt_precedent3;
      Button btPrecedent3 = ViewBindings.findChildViewById(rootView, id);
      if (btPrecedent3 == null) {
        break missingId;
      }

      id = R.id.bt_precedent4;
      Button btPrecedent4 = ViewBindings.findChildViewById(rootView, id);
      if (btPrecedent4 == null) {
        break missingId;
      }

      id = R.id.bt_suivant2;
      Button btSuivant2 = ViewBindings.findChildViewById(rootView, id);
      if (btSuivant2 == null) {
        break missingId;
      }

      id = R.id.bt_suivant3;
      Button btSuivant3 = ViewBindings.findChildViewById(rootView, id);
      if (btSuivant3 == null) {
        break missingId;
      }

      id = R.id.bt_suivant4;
      Button btSuivant4 = ViewBindings.findChildViewById(rootView, id);
      if (btSuivant4 == null) {
        break missingId;
      }

      id = R.id.bt_valid;
      Button btValid = ViewBindings.findChildViewById(rootView, id);
      if (btValid == null) {
        break missingId;
      }

      id = R.id.depose;
      Button depose = ViewBindings.findChildViewById(rootView, id);
      if (depose == null) {
        break missingId;
      }

      id = R.id.depose_domicile;
      CheckBox deposeDomicile = ViewBindings.findChildViewById(rootView, id);
      if (deposeDomicile == null) {
        break missingId;
      }

      id = R.id.depose_label;
      TextView deposeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deposeLabel == null) {
        break missingId;
      }

      id = R.id.et_adressedepose;
      TextInputEditText etAdressedepose = ViewBindings.findChildViewById(rootView, id);
      if (etAdressedepose == null) {
        break missingId;
      }

      id = R.id.et_adressepec;
      TextInputEditText etAdressepec = ViewBindings.findChildViewById(rootView, id);
      if (etAdressepec == null) {
        break missingId;
      }

      id = R.id.et_batimentdepose;
      TextInputEditText etBatimentdepose = ViewBindings.findChildViewById(rootView, id);
      if (etBatimentdepose == null) {
        break missingId;
      }

      id = R.id.et_batimentpec;
      TextInputEditText etBatimentpec = ViewBindings.findChildViewById(rootView, id);
      if (etBatimentpec == null) {
        break missingId;
      }

      id = R.id.et_chambredepose;
      TextInputEditText etChambredepose = ViewBindings.findChildViewById(rootView, id);
      if (etChambredepose == null) {
        break missingId;
      }

      id = R.id.et_chambrepec;
      TextInputEditText etChambrepec = ViewBindings.findChildViewById(rootView, id);
      if (etChambrepec == null) {
        break missingId;
      }

      id = R.id.et_cpdepose;
      TextInputEditText etCpdepose = ViewBindings.findChildViewById(rootView, id);
      if (etCpdepose == null) {
        break missingId;
      }

      id = R.id.et_cppec;
      TextInputEditText etCppec = ViewBindings.findChildViewById(rootView, id);
      if (etCppec == null) {
        break missingId;
      }

      id = R.id.et_date;
      Button etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_etagedepose;
      TextInputEditText etEtagedepose = ViewBindings.findChildViewById(rootView, id);
      if (etEtagedepose == null) {
        break missingId;
      }

      id = R.id.et_etagepec;
      TextInputEditText etEtagepec = ViewBindings.findChildViewById(rootView, id);
      if (etEtagepec == null) {
        break missingId;
      }

      id = R.id.et_lieudepose;
      TextInputEditText etLieudepose = ViewBindings.findChildViewById(rootView, id);
      if (etLieudepose == null) {
        break missingId;
      }

      id = R.id.et_lieupec;
      TextInputEditText etLieupec = ViewBindings.findChildViewById(rootView, id);
      if (etLieupec == null) {
        break missingId;
      }

      id = R.id.et_nom;
      TextInputEditText etNom = ViewBindings.findChildViewById(rootView, id);
      if (etNom == null) {
        break missingId;
      }

      id = R.id.et_numsecu;
      TextInputEditText etNumsecu = ViewBindings.findChildViewById(rootView, id);
      if (etNumsecu == null) {
        break missingId;
      }

      id = R.id.et_observations;
      TextInputEditText etObservations = ViewBindings.findChildViewById(rootView, id);
      if (etObservations == null) {
        break missingId;
      }

      id = R.id.et_prenom;
      TextInputEditText etPrenom = ViewBindings.findChildViewById(rootView, id);
      if (etPrenom == null) {
        break missingId;
      }

      id = R.id.et_telephone;
      TextInputEditText etTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone == null) {
        break missingId;
      }

      id = R.id.et_villedepose;
      TextInputEditText etVilledepose = ViewBindings.findChildViewById(rootView, id);
      if (etVilledepose == null) {
        break missingId;
      }

      id = R.id.et_villepec;
      TextInputEditText etVillepec = ViewBindings.findChildViewById(rootView, id);
      if (etVillepec == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.grid2;
      GridLayout grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      id = R.id.grid3;
      GridLayout grid3 = ViewBindings.findChildViewById(rootView, id);
      if (grid3 == null) {
        break missingId;
      }

      id = R.id.grid4;
      GridLayout grid4 = ViewBindings.findChildViewById(rootView, id);
      if (grid4 == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pec;
      Button pec = ViewBindings.findChildViewById(rootView, id);
      if (pec == null) {
        break missingId;
      }

      id = R.id.pec_domicile;
      CheckBox pecDomicile = ViewBindings.findChildViewById(rootView, id);
      if (pecDomicile == null) {
        break missingId;
      }

      id = R.id.pec_label;
      TextView pecLabel = ViewBindings.findChildViewById(rootView, id);
      if (pecLabel == null) {
        break missingId;
      }

      id = R.id.rdv;
      Button rdv = ViewBindings.findChildViewById(rootView, id);
      if (rdv == null) {
        break missingId;
      }

      id = R.id.rdv_label;
      TextView rdvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rdvLabel == null) {
        break missingId;
      }

      id = R.id.retour_prevu;
      CheckBox retourPrevu = ViewBindings.findChildViewById(rootView, id);
      if (retourPrevu == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.view;
      CardView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all 43 lookups succeeded; the root is cast to RelativeLayout here, after
      // the children, and passed first, followed by the views in the constructor's parameter
      // order.
      return new FragmentRdvBinding((RelativeLayout) rootView, btPrecedent2, btPrecedent3,
          btPrecedent4, btSuivant2, btSuivant3, btSuivant4, btValid, depose, deposeDomicile,
          deposeLabel, etAdressedepose, etAdressepec, etBatimentdepose, etBatimentpec,
          etChambredepose, etChambrepec, etCpdepose, etCppec, etDate, etEtagedepose, etEtagepec,
          etLieudepose, etLieupec, etNom, etNumsecu, etObservations, etPrenom, etTelephone,
          etVilledepose, etVillepec, grid, grid2, grid3, grid4, msg, pec, pecDomicile, pecLabel,
          rdv, rdvLabel, retourPrevu, type, view);
    }
    // getResourceName turns the numeric id back into its full resource name, for example one
    // ending in id/bt_valid, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with that name means a layout and this binding that disagree break on the first
    // bind with the offending id in the message, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
