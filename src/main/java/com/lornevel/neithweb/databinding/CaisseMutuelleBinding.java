/*
 * Inflates or wraps the caisse_mutuelle layout and holds typed references to its root
 * ConstraintLayout and 46 descendant views, so callers read fields instead of repeating
 * findViewById. Both inflate overloads lead into bind. bind looks up every required id under
 * rootView in a fixed order and only then calls the private constructor, so every field of any
 * instance is non-null. If a lookup fails, bind throws a NullPointerException naming the resource
 * of the first missing id. The object keeps no other state; its fields are final and point into
 * the view tree that getRoot returns.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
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
 * Implements ViewBinding, whose getRoot lets generic code reach the top view; the class is final
 * and its constructor private, so bind is the only way to build an instance.
 */
public final class CaisseMutuelleBinding implements ViewBinding {
  /**
   * Top ConstraintLayout of the layout, the same object bind received and cast; it is private and
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields from here on map one to one onto ids in caisse_mutuelle; each is assigned once from a
   * successful lookup in bind, so none is null after construction.
   */
  @NonNull
  public final EditText NomCaisse;

  @NonNull
  public final EditText NomMutuelle;

  @NonNull
  public final EditText NumCaisse;

  @NonNull
  public final EditText NumMutuelle;

  /**
   * Containers such as this one are typed as ConstraintLayout rather than View, so callers can
   * work on a whole zone and its children without casting.
   */
  @NonNull
  public final ConstraintLayout cmCaisseCpZone;

  @NonNull
  public final ImageView cmCaisseTitreImg;

  @NonNull
  public final TextView cmCaisseTitreTxt;

  @NonNull
  public final ConstraintLayout cmCaisseTitreZone;

  @NonNull
  public final ConstraintLayout cmCaisseVilleZone;

  @NonNull
  public final ImageView cmCaptQrImg;

  @NonNull
  public final ConstraintLayout cmCaptQrZone;

  @NonNull
  public final ConstraintLayout cmConventionZone;

  @NonNull
  public final ConstraintLayout cmCsrZone;

  @NonNull
  public final ConstraintLayout cmMutuelleCpZone;

  @NonNull
  public final ImageView cmMutuelleTitreImg;

  @NonNull
  public final TextView cmMutuelleTitreTxt;

  @NonNull
  public final ConstraintLayout cmMutuelleTitreZone;

  @NonNull
  public final ConstraintLayout cmMutuelleVilleZone;

  @NonNull
  public final ConstraintLayout cmQrZone;

  @NonNull
  public final EditText csrMutuelle;

  @NonNull
  public final EditText etAdresse1Caisse;

  @NonNull
  public final EditText etAdresse1Mutuelle;

  @NonNull
  public final EditText etAdresse2Caisse;

  @NonNull
  public final EditText etAdresse2Mutuelle;

  /**
   * These four are AutoCompleteTextView rather than plain EditText, so callers can attach a
   * suggestion adapter to them; the field type must match the view class in the layout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView etCpCaisse;

  @NonNull
  public final AutoCompleteTextView etCpMutuelle;

  @NonNull
  public final AutoCompleteTextView etVilleCaisse;

  @NonNull
  public final AutoCompleteTextView etVilleMutuelle;

  /**
   * The only CheckBox in the binding, giving callers the checked-state API on top of TextView.
   */
  @NonNull
  public final CheckBox mutuelleCheckbox;

  @NonNull
  public final EditText numAdherent;

  /**
   * The Caisse series of these TextView fields stops at text4, while the Mutuelle series runs to
   * text7, matching the ids looked up in bind.
   */
  @NonNull
  public final TextView text0Caisse;

  @NonNull
  public final TextView text0Mutuelle;

  @NonNull
  public final TextView text1Caisse;

  @NonNull
  public final TextView text1Mutuelle;

  @NonNull
  public final TextView text2Caisse;

  @NonNull
  public final TextView text2Mutuelle;

  @NonNull
  public final TextView text3Caisse;

  @NonNull
  public final TextView text3Mutuelle;

  @NonNull
  public final TextView text4Caisse;

  @NonNull
  public final TextView text4Mutuelle;

  @NonNull
  public final TextView text5Mutuelle;

  @NonNull
  public final TextView text6Mutuelle;

  @NonNull
  public final TextView text7Mutuelle;

  @NonNull
  public final TextView textnumCaisse;

  @NonNull
  public final TextView textnumMutuelle;

  @NonNull
  public final EditText typeconvMutuelle;

  /**
   * Stores views already resolved by bind and checks none of them itself, so a direct caller would
   * have to guarantee non-null arguments; keeping it private leaves bind as the only caller.
   */
  private CaisseMutuelleBinding(@NonNull ConstraintLayout rootView, @NonNull EditText NomCaisse,
      @NonNull EditText NomMutuelle, @NonNull EditText NumCaisse, @NonNull EditText NumMutuelle,
      @NonNull ConstraintLayout cmCaisseCpZone, @NonNull ImageView cmCaisseTitreImg,
      @NonNull TextView cmCaisseTitreTxt, @NonNull ConstraintLayout cmCaisseTitreZone,
      @NonNull ConstraintLayout cmCaisseVilleZone, @NonNull ImageView cmCaptQrImg,
      @NonNull ConstraintLayout cmCaptQrZone, @NonNull ConstraintLayout cmConventionZone,
      @NonNull ConstraintLayout cmCsrZone, @NonNull ConstraintLayout cmMutuelleCpZone,
      @NonNull ImageView cmMutuelleTitreImg, @NonNull TextView cmMutuelleTitreTxt,
      @NonNull ConstraintLayout cmMutuelleTitreZone, @NonNull ConstraintLayout cmMutuelleVilleZone,
      @NonNull ConstraintLayout cmQrZone, @NonNull EditText csrMutuelle,
      @NonNull EditText etAdresse1Caisse, @NonNull EditText etAdresse1Mutuelle,
      @NonNull EditText etAdresse2Caisse, @NonNull EditText etAdresse2Mutuelle,
      @NonNull AutoCompleteTextView etCpCaisse, @NonNull AutoCompleteTextView etCpMutuelle,
      @NonNull AutoCompleteTextView etVilleCaisse, @NonNull AutoCompleteTextView etVilleMutuelle,
      @NonNull CheckBox mutuelleCheckbox, @NonNull EditText numAdherent,
      @NonNull TextView text0Caisse, @NonNull TextView text0Mutuelle, @NonNull TextView text1Caisse,
      @NonNull TextView text1Mutuelle, @NonNull TextView text2Caisse, @NonNull TextView text2Mutuelle,
      @NonNull TextView text3Caisse, @NonNull TextView text3Mutuelle, @NonNull TextView text4Caisse,
      @NonNull TextView text4Mutuelle, @NonNull TextView text5Mutuelle,
      @NonNull TextView text6Mutuelle, @NonNull TextView text7Mutuelle,
      @NonNull TextView textnumCaisse, @NonNull TextView textnumMutuelle,
      @NonNull EditText typeconvMutuelle) {
    // Parameter order mirrors the field order and the call at the end of bind; adding or removing
    // a view means changing the field, this list and that call in step.
    this.rootView = rootView;
    this.NomCaisse = NomCaisse;
    this.NomMutuelle = NomMutuelle;
    this.NumCaisse = NumCaisse;
    this.NumMutuelle = NumMutuelle;
    this.cmCaisseCpZone = cmCaisseCpZone;
    this.cmCaisseTitreImg = cmCaisseTitreImg;
    this.cmCaisseTitreTxt = cmCaisseTitreTxt;
    this.cmCaisseTitreZone = cmCaisseTitreZone;
    this.cmCaisseVilleZone = cmCaisseVilleZone;
    this.cmCaptQrImg = cmCaptQrImg;
    this.cmCaptQrZone = cmCaptQrZone;
    this.cmConventionZone = cmConventionZone;
    this.cmCsrZone = cmCsrZone;
    this.cmMutuelleCpZone = cmMutuelleCpZone;
    this.cmMutuelleTitreImg = cmMutuelleTitreImg;
    this.cmMutuelleTitreTxt = cmMutuelleTitreTxt;
    this.cmMutuelleTitreZone = cmMutuelleTitreZone;
    this.cmMutuelleVilleZone = cmMutuelleVilleZone;
    this.cmQrZone = cmQrZone;
    this.csrMutuelle = csrMutuelle;
    this.etAdresse1Caisse = etAdresse1Caisse;
    this.etAdresse1Mutuelle = etAdresse1Mutuelle;
    this.etAdresse2Caisse = etAdresse2Caisse;
    this.etAdresse2Mutuelle = etAdresse2Mutuelle;
    this.etCpCaisse = etCpCaisse;
    this.etCpMutuelle = etCpMutuelle;
    this.etVilleCaisse = etVilleCaisse;
    this.etVilleMutuelle = etVilleMutuelle;
    this.mutuelleCheckbox = mutuelleCheckbox;
    this.numAdherent = numAdherent;
    this.text0Caisse = text0Caisse;
    this.text0Mutuelle = text0Mutuelle;
    this.text1Caisse = text1Caisse;
    this.text1Mutuelle = text1Mutuelle;
    this.text2Caisse = text2Caisse;
    this.text2Mutuelle = text2Mutuelle;
    this.text3Caisse = text3Caisse;
    this.text3Mutuelle = text3Mutuelle;
    this.text4Caisse = text4Caisse;
    this.text4Mutuelle = text4Mutuelle;
    this.text5Mutuelle = text5Mutuelle;
    this.text6Mutuelle = text6Mutuelle;
    this.text7Mutuelle = text7Mutuelle;
    this.textnumCaisse = textnumCaisse;
    this.textnumMutuelle = textnumMutuelle;
    this.typeconvMutuelle = typeconvMutuelle;
  }

  /**
   * Returns the root cast once in bind; the ConstraintLayout return type narrows the View declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment; with a null parent the inflater has no parent from
   * which to build LayoutParams for the root.
   */
  @NonNull
  public static CaisseMutuelleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates caisse_mutuelle and binds it; attachToParent true requires a non-null parent, since
   * parent.addView is then called on it.
   */
  @NonNull
  public static CaisseMutuelleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent is still used to build LayoutParams for the
    // root, and attaching is done by hand below so that inflate returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.caisse_mutuelle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and builds the binding, or throws; rootView must be
   * the layout's root ConstraintLayout, since it is cast to that type at the end.
   */
  @NonNull
  public static CaisseMutuelleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each lookup, after a break
    // it names the view that was not found.
    int id;
    // Labelled block used as one exit for failures: every null check breaks out to the error path
    // after the block, and the only normal exit is the return at its end.
    missingId: {
      // Lookups run in field order, so when several ids are missing the error reports the earliest
      // one, for example NomCaisse if it is absent.
      id = R.id.NomCaisse;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // result type is inferred from the local variable it is assigned to.
      EditText NomCaisse = ViewBindings.findChildViewById(rootView, id);
      if (NomCaisse == null) {
        break missingId;
      }

      id = R.id.NomMutuelle;
      EditText NomMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (NomMutuelle == null) {
        break missingId;
      }

      id = R.id.NumCaisse;
      EditText NumCaisse = ViewBindings.findChildViewById(rootView, id);
      if (NumCaisse == null) {
        break missingId;
      }

      id = R.id.NumMutuelle;
      EditText NumMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (NumMutuelle == null) {
        break missingId;
      }

      // Ids written in snake_case in the layout, such as cm_caisse_cp_zone, keep that spelling in
      // R.id but are exposed under camelCase field names.
      id = R.id.cm_caisse_cp_zone;
      ConstraintLayout cmCaisseCpZone = ViewBindings.findChildViewById(rootView, id);
      if (cmCaisseCpZone == null) {
        break missingId;
      }

      id = R.id.cm_caisse_titre_img;
      ImageView cmCaisseTitreImg = ViewBindings.findChildViewById(rootView, id);
      if (cmCaisseTitreImg == null) {
        break missingId;
      }

      id = R.id.cm_caisse_titre_txt;
      TextView cmCaisseTitreTxt = ViewBindings.findChildViewById(rootView, id);
      if (cmCaisseTitreTxt == null) {
        break missingId;
      }

      id = R.id.cm_caisse_titre_zone;
      ConstraintLayout cmCaisseTitreZone = ViewBindings.findChildViewById(rootView, id);
      if (cmCaisseTitreZone == null) {
        break missingId;
      }

      id = R.id.cm_caisse_ville_zone;
      ConstraintLayout cmCaisseVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (cmCaisseVilleZone == null) {
        break missingId;
      }

      id = R.id.cm_capt_qr_img;
      ImageView cmCaptQrImg = ViewBindings.findChildViewById(rootView, id);
      if (cmCaptQrImg == null) {
        break missingId;
      }

      id = R.id.cm_capt_qr_zone;
      ConstraintLayout cmCaptQrZone = ViewBindings.findChildViewById(rootView, id);
      if (cmCaptQrZone == null) {
        break missingId;
      }

      id = R.id.cm_convention_zone;
      ConstraintLayout cmConventionZone = ViewBindings.findChildViewById(rootView, id);
      if (cmConventionZone == null) {
        break missingId;
      }

      id = R.id.cm_csr_zone;
      ConstraintLayout cmCsrZone = ViewBindings.findChildViewById(rootView, id);
      if (cmCsrZone == null) {
        break missingId;
      }

      id = R.id.cm_mutuelle_cp_zone;
      ConstraintLayout cmMutuelleCpZone = ViewBindings.findChildViewById(rootView, id);
      if (cmMutuelleCpZone == null) {
        break missingId;
      }

      id = R.id.cm_mutuelle_titre_img;
      ImageView cmMutuelleTitreImg = ViewBindings.findChildViewById(rootView, id);
      if (cmMutuelleTitreImg == null) {
        break missingId;
      }

      id = R.id.cm_mutuelle_titre_txt;
      TextView cmMutuelleTitreTxt = ViewBindings.findChildViewById(rootView, id);
      if (cmMutuelleTitreTxt == null) {
        break missingId;
      }

      id = R.id.cm_mutuelle_titre_zone;
      ConstraintLayout cmMutuelleTitreZone = ViewBindings.findChildViewById(rootView, id);
      if (cmMutuelleTitreZone == null) {
        break missingId;
      }

      id = R.id.cm_mutuelle_ville_zone;
      ConstraintLayout cmMutuelleVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (cmMutuelleVilleZone == null) {
        break missingId;
      }

      id = R.id.cm_qr_zone;
      ConstraintLayout cmQrZone = ViewBindings.findChildViewById(rootView, id);
      if (cmQrZone == null) {
        break missingId;
      }

      id = R.id.csrMutuelle;
      EditText csrMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (csrMutuelle == null) {
        break missingId;
      }

      id = R.id.et_adresse1Caisse;
      EditText etAdresse1Caisse = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse1Caisse == null) {
        break missingId;
      }

      id = R.id.et_adresse1Mutuelle;
      EditText etAdresse1Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse1Mutuelle == null) {
        break missingId;
      }

      id = R.id.et_adresse2Caisse;
      EditText etAdresse2Caisse = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse2Caisse == null) {
        break missingId;
      }

      id = R.id.et_adresse2Mutuelle;
      EditText etAdresse2Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse2Mutuelle == null) {
        break missingId;
      }

      id = R.id.et_cpCaisse;
      AutoCompleteTextView etCpCaisse = ViewBindings.findChildViewById(rootView, id);
      if (etCpCaisse == null) {
        break missingId;
      }

      id = R.id.et_cpMutuelle;
      AutoCompleteTextView etCpMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (etCpMutuelle == null) {
        break missingId;
      }

      id = R.id.et_villeCaisse;
      AutoCompleteTextView etVilleCaisse = ViewBindings.findChildViewById(rootView, id);
      if (etVilleCaisse == null) {
        break missingId;
      }

      id = R.id.et_villeMutuelle;
      AutoCompleteTextView etVilleMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (etVilleMutuelle == null) {
        break missingId;
      }

      id = R.id.mutuelle_checkbox;
      CheckBox mutuelleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mutuelleCheckbox == null) {
        break missingId;
      }

      id = R.id.num_adherent;
      EditText numAdherent = ViewBindings.findChildViewById(rootView, id);
      if (numAdherent == null) {
        break missingId;
      }

      id = R.id.text0Caisse;
      TextView text0Caisse = ViewBindings.findChildViewById(rootView, id);
      if (text0Caisse == null) {
        break missingId;
      }

      id = R.id.text0Mutuelle;
      TextView text0Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text0Mutuelle == null) {
        break missingId;
      }

      id = R.id.text1Caisse;
      TextView text1Caisse = ViewBindings.findChildViewById(rootView, id);
      if (text1Caisse == null) {
        break missingId;
      }

      id = R.id.text1Mutuelle;
      TextView text1Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text1Mutuelle == null) {
        break missingId;
      }

      id = R.id.text2Caisse;
      TextView text2Caisse = ViewBindings.findChildViewById(rootView, id);
      if (text2Caisse == null) {
        break missingId;
      }

      id = R.id.text2Mutuelle;
      TextView text2Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text2Mutuelle == null) {
        break missingId;
      }

      id = R.id.text3Caisse;
      TextView text3Caisse = ViewBindings.findChildViewById(rootView, id);
      if (text3Caisse == null) {
        break missingId;
      }

      id = R.id.text3Mutuelle;
      TextView text3Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text3Mutuelle == null) {
        break missingId;
      }

      id = R.id.text4Caisse;
      TextView text4Caisse = ViewBindings.findChildViewById(rootView, id);
      if (text4Caisse == null) {
        break missingId;
      }

      id = R.id.text4Mutuelle;
      TextView text4Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text4Mutuelle == null) {
        break missingId;
      }

      id = R.id.text5Mutuelle;
      TextView text5Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text5Mutuelle == null) {
        break missingId;
      }

      id = R.id.text6Mutuelle;
      TextView text6Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text6Mutuelle == null) {
        break missingId;
      }

      id = R.id.text7Mutuelle;
      TextView text7Mutuelle = ViewBindings.findChildViewById(rootView, id);
      if (text7Mutuelle == null) {
        break missingId;
      }

      id = R.id.textnumCaisse;
      TextView textnumCaisse = ViewBindings.findChildViewById(rootView, id);
      if (textnumCaisse == null) {
        break missingId;
      }

      id = R.id.textnumMutuelle;
      TextView textnumMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (textnumMutuelle == null) {
        break missingId;
      }

      id = R.id.typeconvMutuelle;
      EditText typeconvMutuelle = ViewBindings.findChildViewById(rootView, id);
      if (typeconvMutuelle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the given
      // root is not a ConstraintLayout, before any binding is created.
      return new CaisseMutuelleBinding((ConstraintLayout) rootView, NomCaisse, NomMutuelle,
          NumCaisse, NumMutuelle, cmCaisseCpZone, cmCaisseTitreImg, cmCaisseTitreTxt, cmCaisseTitreZone,
          cmCaisseVilleZone, cmCaptQrImg, cmCaptQrZone, cmConventionZone, cmCsrZone,
          cmMutuelleCpZone, cmMutuelleTitreImg, cmMutuelleTitreTxt, cmMutuelleTitreZone,
          cmMutuelleVilleZone, cmQrZone, csrMutuelle, etAdresse1Caisse, etAdresse1Mutuelle,
          etAdresse2Caisse, etAdresse2Mutuelle, etCpCaisse, etCpMutuelle, etVilleCaisse,
          etVilleMutuelle, mutuelleCheckbox, numAdherent, text0Caisse, text0Mutuelle, text1Caisse,
          text1Mutuelle, text2Caisse, text2Mutuelle, text3Caisse, text3Mutuelle, text4Caisse,
          text4Mutuelle, text5Mutuelle, text6Mutuelle, text7Mutuelle, textnumCaisse, textnumMutuelle,
          typeconvMutuelle);
    }
    // Turns the numeric id into its full resource name for the message; for example, a missing
    // NumCaisse gives a name ending in id/NumCaisse.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
