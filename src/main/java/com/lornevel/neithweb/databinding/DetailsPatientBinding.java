/*
 * Gives typed access to the views of the details_patient layout. Either inflate method builds the
 * layout's view tree and passes its root to bind. bind looks up thirty-seven child views by id in
 * a fixed order and only when every one is found hands them, with the root cast to
 * ConstraintLayout, to the private constructor. The resulting object keeps the root and each child
 * view in a final field set once, so callers read views through fields instead of repeating
 * lookups. The first id that cannot be found stops bind with a NullPointerException naming that
 * id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Implementing ViewBinding lets code that handles any binding reach the layout root through
 * getRoot. Because the constructor is private, an instance can only come from bind, directly or
 * through inflate.
 */
public final class DetailsPatientBinding implements ViewBinding {
  /**
   * This is the very view given to bind, after the cast to ConstraintLayout, so it is also the
   * root that inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is assigned once from a lookup that bind has already checked for
   * null, so callers may use it without null checks. findChildViewById is generic, so a view of
   * another class under the same id fails with ClassCastException when bind assigns it to the
   * typed local.
   */
  @NonNull
  public final TextView btnNaiss;

  @NonNull
  public final ImageButton btnScanVital;

  @NonNull
  public final CheckBox checkBoxPasEmail;

  @NonNull
  public final TextView dpAdrComplementTxt;

  @NonNull
  public final TextView dpAdrTxt;

  @NonNull
  public final TextView dpBatimentTxt;

  @NonNull
  public final TextView dpCiviliteTxt;

  @NonNull
  public final ConstraintLayout dpCiviliteZone;

  @NonNull
  public final TextView dpCpTxt;

  @NonNull
  public final ConstraintLayout dpCpZone;

  @NonNull
  public final TextView dpEmailTxt;

  @NonNull
  public final TextView dpEtageTxt;

  @NonNull
  public final TextView dpNaissanceTxt;

  @NonNull
  public final ConstraintLayout dpNaissanceZone;

  @NonNull
  public final TextView dpNomTxt;

  @NonNull
  public final TextView dpPrenomTxt;

  @NonNull
  public final ConstraintLayout dpPrenomZone;

  @NonNull
  public final TextView dpSecuTxt;

  @NonNull
  public final ConstraintLayout dpSecuZone;

  @NonNull
  public final TextView dpTel2Txt;

  @NonNull
  public final TextView dpTelTxt;

  @NonNull
  public final TextView dpVilleTxt;

  @NonNull
  public final ConstraintLayout dpVilleZone;

  @NonNull
  public final EditText etAdresse1;

  @NonNull
  public final EditText etAdresse2;

  @NonNull
  public final EditText etBatiment;

  /**
   * Unlike the other et fields, which are EditText, etCivilite is a Spinner and etCp and etVille
   * are AutoCompleteTextView, so code reading them must use those widgets' own methods.
   */
  @NonNull
  public final Spinner etCivilite;

  @NonNull
  public final AutoCompleteTextView etCp;

  @NonNull
  public final EditText etEtage;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etNaiss;

  @NonNull
  public final EditText etNom;

  @NonNull
  public final EditText etNumsecu;

  @NonNull
  public final EditText etPrenom;

  @NonNull
  public final EditText etTelephone;

  @NonNull
  public final EditText etTelephone2;

  @NonNull
  public final AutoCompleteTextView etVille;

  /**
   * bind calls this only after every lookup has succeeded. Many parameters share a type (TextView,
   * EditText, ConstraintLayout), so the argument order in bind must match this parameter order
   * exactly: a swap would still compile but would wire one view to another view's field.
   */
  private DetailsPatientBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNaiss,
      @NonNull ImageButton btnScanVital, @NonNull CheckBox checkBoxPasEmail,
      @NonNull TextView dpAdrComplementTxt, @NonNull TextView dpAdrTxt,
      @NonNull TextView dpBatimentTxt, @NonNull TextView dpCiviliteTxt,
      @NonNull ConstraintLayout dpCiviliteZone, @NonNull TextView dpCpTxt,
      @NonNull ConstraintLayout dpCpZone, @NonNull TextView dpEmailTxt,
      @NonNull TextView dpEtageTxt, @NonNull TextView dpNaissanceTxt,
      @NonNull ConstraintLayout dpNaissanceZone, @NonNull TextView dpNomTxt,
      @NonNull TextView dpPrenomTxt, @NonNull ConstraintLayout dpPrenomZone,
      @NonNull TextView dpSecuTxt, @NonNull ConstraintLayout dpSecuZone,
      @NonNull TextView dpTel2Txt, @NonNull TextView dpTelTxt, @NonNull TextView dpVilleTxt,
      @NonNull ConstraintLayout dpVilleZone, @NonNull EditText etAdresse1,
      @NonNull EditText etAdresse2, @NonNull EditText etBatiment, @NonNull Spinner etCivilite,
      @NonNull AutoCompleteTextView etCp, @NonNull EditText etEtage, @NonNull EditText etMail,
      @NonNull EditText etNaiss, @NonNull EditText etNom, @NonNull EditText etNumsecu,
      @NonNull EditText etPrenom, @NonNull EditText etTelephone, @NonNull EditText etTelephone2,
      @NonNull AutoCompleteTextView etVille) {
    this.rootView = rootView;
    this.btnNaiss = btnNaiss;
    this.btnScanVital = btnScanVital;
    this.checkBoxPasEmail = checkBoxPasEmail;
    this.dpAdrComplementTxt = dpAdrComplementTxt;
    this.dpAdrTxt = dpAdrTxt;
    this.dpBatimentTxt = dpBatimentTxt;
    this.dpCiviliteTxt = dpCiviliteTxt;
    this.dpCiviliteZone = dpCiviliteZone;
    this.dpCpTxt = dpCpTxt;
    this.dpCpZone = dpCpZone;
    this.dpEmailTxt = dpEmailTxt;
    this.dpEtageTxt = dpEtageTxt;
    this.dpNaissanceTxt = dpNaissanceTxt;
    this.dpNaissanceZone = dpNaissanceZone;
    this.dpNomTxt = dpNomTxt;
    this.dpPrenomTxt = dpPrenomTxt;
    this.dpPrenomZone = dpPrenomZone;
    this.dpSecuTxt = dpSecuTxt;
    this.dpSecuZone = dpSecuZone;
    this.dpTel2Txt = dpTel2Txt;
    this.dpTelTxt = dpTelTxt;
    this.dpVilleTxt = dpVilleTxt;
    this.dpVilleZone = dpVilleZone;
    this.etAdresse1 = etAdresse1;
    this.etAdresse2 = etAdresse2;
    this.etBatiment = etBatiment;
    this.etCivilite = etCivilite;
    this.etCp = etCp;
    this.etEtage = etEtage;
    this.etMail = etMail;
    this.etNaiss = etNaiss;
    this.etNom = etNom;
    this.etNumsecu = etNumsecu;
    this.etPrenom = etPrenom;
    this.etTelephone = etTelephone;
    this.etTelephone2 = etTelephone2;
    this.etVille = etVille;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from that parent, yet leaves adding the root to the next step.
    View root = inflater.inflate(R.layout.details_patient, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException; bind then runs on the root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPatientBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any break missingId leaves this block and skips the return, so execution reaches the code
    // after the block only when a lookup returned null.
    missingId: {
      // Lookups stop at the first null, so only the earliest missing id in this order is reported.
      // For example, if both et_nom and et_ville are absent, the message names et_nom, because
      // et_nom is checked first.
      id = R.id.btn_naiss;
      // findChildViewById searches the views below rootView, not rootView itself, so an id carried
      // only by the root does not satisfy this lookup.
      TextView btnNaiss = ViewBindings.findChildViewById(rootView, id);
      if (btnNaiss == null) {
        break missingId;
      }

      id = R.id.btn_scan_vital;
      ImageButton btnScanVital = ViewBindings.findChildViewById(rootView, id);
      if (btnScanVital == null) {
        break missingId;
      }

      id = R.id.checkBoxPasEmail;
      CheckBox checkBoxPasEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPasEmail == null) {
        break missingId;
      }

      id = R.id.dp_adr_complement_txt;
      TextView dpAdrComplementTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpAdrComplementTxt == null) {
        break missingId;
      }

      id = R.id.dp_adr_txt;
      TextView dpAdrTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpAdrTxt == null) {
        break missingId;
      }

      id = R.id.dp_batiment_txt;
      TextView dpBatimentTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpBatimentTxt == null) {
        break missingId;
      }

      id = R.id.dp_civilite_txt;
      TextView dpCiviliteTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpCiviliteTxt == null) {
        break missingId;
      }

      id = R.id.dp_civilite_zone;
      ConstraintLayout dpCiviliteZone = ViewBindings.findChildViewById(rootView, id);
      if (dpCiviliteZone == null) {
        break missingId;
      }

      id = R.id.dp_cp_txt;
      TextView dpCpTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpCpTxt == null) {
        break missingId;
      }

      id = R.id.dp_cp_zone;
      ConstraintLayout dpCpZone = ViewBindings.findChildViewById(rootView, id);
      if (dpCpZone == null) {
        break missingId;
      }

      id = R.id.dp_email_txt;
      TextView dpEmailTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpEmailTxt == null) {
        break missingId;
      }

      id = R.id.dp_etage_txt;
      TextView dpEtageTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpEtageTxt == null) {
        break missingId;
      }

      id = R.id.dp_naissance_txt;
      TextView dpNaissanceTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpNaissanceTxt == null) {
        break missingId;
      }

      id = R.id.dp_naissance_zone;
      ConstraintLayout dpNaissanceZone = ViewBindings.findChildViewById(rootView, id);
      if (dpNaissanceZone == null) {
        break missingId;
      }

      id = R.id.dp_nom_txt;
      TextView dpNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpNomTxt == null) {
        break missingId;
      }

      id = R.id.dp_prenom_txt;
      TextView dpPrenomTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpPrenomTxt == null) {
        break missingId;
      }

      id = R.id.dp_prenom_zone;
      ConstraintLayout dpPrenomZone = ViewBindings.findChildViewById(rootView, id);
      if (dpPrenomZone == null) {
        break missingId;
      }

      id = R.id.dp_secu_txt;
      TextView dpSecuTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpSecuTxt == null) {
        break missingId;
      }

      id = R.id.dp_secu_zone;
      ConstraintLayout dpSecuZone = ViewBindings.findChildViewById(rootView, id);
      if (dpSecuZone == null) {
        break missingId;
      }

      id = R.id.dp_tel2_txt;
      TextView dpTel2Txt = ViewBindings.findChildViewById(rootView, id);
      if (dpTel2Txt == null) {
        break missingId;
      }

      id = R.id.dp_tel_txt;
      TextView dpTelTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpTelTxt == null) {
        break missingId;
      }

      id = R.id.dp_ville_txt;
      TextView dpVilleTxt = ViewBindings.findChildViewById(rootView, id);
      if (dpVilleTxt == null) {
        break missingId;
      }

      id = R.id.dp_ville_zone;
      ConstraintLayout dpVilleZone = ViewBindings.findChildViewById(rootView, id);
      if (dpVilleZone == null) {
        break missingId;
      }

      id = R.id.et_adresse1;
      EditText etAdresse1 = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse1 == null) {
        break missingId;
      }

      id = R.id.et_adresse2;
      EditText etAdresse2 = ViewBindings.findChildViewById(rootView, id);
      if (etAdresse2 == null) {
        break missingId;
      }

      id = R.id.et_batiment;
      EditText etBatiment = ViewBindings.findChildViewById(rootView, id);
      if (etBatiment == null) {
        break missingId;
      }

      id = R.id.et_civilite;
      Spinner etCivilite = ViewBindings.findChildViewById(rootView, id);
      if (etCivilite == null) {
        break missingId;
      }

      id = R.id.et_cp;
      AutoCompleteTextView etCp = ViewBindings.findChildViewById(rootView, id);
      if (etCp == null) {
        break missingId;
      }

      id = R.id.et_etage;
      EditText etEtage = ViewBindings.findChildViewById(rootView, id);
      if (etEtage == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_naiss;
      EditText etNaiss = ViewBindings.findChildViewById(rootView, id);
      if (etNaiss == null) {
        break missingId;
      }

      id = R.id.et_nom;
      EditText etNom = ViewBindings.findChildViewById(rootView, id);
      if (etNom == null) {
        break missingId;
      }

      id = R.id.et_numsecu;
      EditText etNumsecu = ViewBindings.findChildViewById(rootView, id);
      if (etNumsecu == null) {
        break missingId;
      }

      id = R.id.et_prenom;
      EditText etPrenom = ViewBindings.findChildViewById(rootView, id);
      if (etPrenom == null) {
        break missingId;
      }

      id = R.id.et_telephone;
      EditText etTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone == null) {
        break missingId;
      }

      id = R.id.et_telephone2;
      EditText etTelephone2 = ViewBindings.findChildViewById(rootView, id);
      if (etTelephone2 == null) {
        break missingId;
      }

      id = R.id.et_ville;
      AutoCompleteTextView etVille = ViewBindings.findChildViewById(rootView, id);
      if (etVille == null) {
        break missingId;
      }

      // Only this line is reached with all thirty-seven views non-null. The arguments follow the
      // same order as the constructor parameters, which is also the order of the lookups above.
      return new DetailsPatientBinding((ConstraintLayout) rootView, btnNaiss, btnScanVital,
          checkBoxPasEmail, dpAdrComplementTxt, dpAdrTxt, dpBatimentTxt, dpCiviliteTxt,
          dpCiviliteZone, dpCpTxt, dpCpZone, dpEmailTxt, dpEtageTxt, dpNaissanceTxt,
          dpNaissanceZone, dpNomTxt, dpPrenomTxt, dpPrenomZone, dpSecuTxt, dpSecuZone, dpTel2Txt,
          dpTelTxt, dpVilleTxt, dpVilleZone, etAdresse1, etAdresse2, etBatiment, etCivilite, etCp,
          etEtage, etMail, etNaiss, etNom, etNumsecu, etPrenom, etTelephone, etTelephone2,
          etVille);
    }
    // getResourceName gives the "package:type/entry" form. For example, a missing et_nom is
    // reported as "com.lornevel.neithweb:id/et_nom".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here with the resource name makes the failure point at the layout id at bind time,
    // not at a later null dereference in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
