/*
 * Binds the sixteen required child views of the fragment_rdv_patient layout to typed public
 * fields: one Spinner, four EditText inputs, six TextView labels, one ImageView and four
 * ConstraintLayout groups. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind fetches each id beneath that root in a fixed sequence and, once every one is
 * found, builds the holder through the private constructor. A missing id ends the sequence at that
 * point and raises a NullPointerException that names the resource. The root stays private and is
 * exposed through getRoot.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.lornevel.neithweb.R;

public final class FragmentRdvPatientBinding implements ViewBinding {
  /**
   * Holds the inflated root; bind supplies it already cast to GestureFrameLayout, and getRoot
   * returns this same instance on every call.
   */
  @NonNull
  private final GestureFrameLayout rootView;

  /**
   * The binding only stores this reference; it sets no adapter, selection or listener, so all of
   * that is left to the code using the binding.
   */
  @NonNull
  public final Spinner rdvPatientCiviliteSpinner;

  @NonNull
  public final TextView rdvPatientCiviliteTxt;

  @NonNull
  public final ConstraintLayout rdvPatientCiviliteZone;

  @NonNull
  public final ConstraintLayout rdvPatientNavSuivant;

  @NonNull
  public final ImageView rdvPatientNavSuivantImg;

  @NonNull
  public final TextView rdvPatientNavSuivantTxt;

  /**
   * Like the other EditText fields, it is found by id and stored untouched; the binding neither
   * reads nor writes its text.
   */
  @NonNull
  public final EditText rdvPatientNomEtxt;

  @NonNull
  public final TextView rdvPatientNomTxt;

  @NonNull
  public final EditText rdvPatientPrenomEtxt;

  @NonNull
  public final TextView rdvPatientPrenomTxt;

  @NonNull
  public final ConstraintLayout rdvPatientPrenomZone;

  @NonNull
  public final EditText rdvPatientSecuEtxt;

  @NonNull
  public final TextView rdvPatientSecuTxt;

  @NonNull
  public final ConstraintLayout rdvPatientSecuZone;

  @NonNull
  public final EditText rdvPatientTelEtxt;

  @NonNull
  public final TextView rdvPatientTelTxt;

  private FragmentRdvPatientBinding(@NonNull GestureFrameLayout rootView,
      @NonNull Spinner rdvPatientCiviliteSpinner, @NonNull TextView rdvPatientCiviliteTxt,
      @NonNull ConstraintLayout rdvPatientCiviliteZone,
      @NonNull ConstraintLayout rdvPatientNavSuivant, @NonNull ImageView rdvPatientNavSuivantImg,
      @NonNull TextView rdvPatientNavSuivantTxt, @NonNull EditText rdvPatientNomEtxt,
      @NonNull TextView rdvPatientNomTxt, @NonNull EditText rdvPatientPrenomEtxt,
      @NonNull TextView rdvPatientPrenomTxt, @NonNull ConstraintLayout rdvPatientPrenomZone,
      @NonNull EditText rdvPatientSecuEtxt, @NonNull TextView rdvPatientSecuTxt,
      @NonNull ConstraintLayout rdvPatientSecuZone, @NonNull EditText rdvPatientTelEtxt,
      @NonNull TextView rdvPatientTelTxt) {
    this.rootView = rootView;
    this.rdvPatientCiviliteSpinner = rdvPatientCiviliteSpinner;
    this.rdvPatientCiviliteTxt = rdvPatientCiviliteTxt;
    this.rdvPatientCiviliteZone = rdvPatientCiviliteZone;
    this.rdvPatientNavSuivant = rdvPatientNavSuivant;
    this.rdvPatientNavSuivantImg = rdvPatientNavSuivantImg;
    this.rdvPatientNavSuivantTxt = rdvPatientNavSuivantTxt;
    this.rdvPatientNomEtxt = rdvPatientNomEtxt;
    this.rdvPatientNomTxt = rdvPatientNomTxt;
    this.rdvPatientPrenomEtxt = rdvPatientPrenomEtxt;
    this.rdvPatientPrenomTxt = rdvPatientPrenomTxt;
    this.rdvPatientPrenomZone = rdvPatientPrenomZone;
    this.rdvPatientSecuEtxt = rdvPatientSecuEtxt;
    this.rdvPatientSecuTxt = rdvPatientSecuTxt;
    this.rdvPatientSecuZone = rdvPatientSecuZone;
    this.rdvPatientTelEtxt = rdvPatientTelEtxt;
    this.rdvPatientTelTxt = rdvPatientTelTxt;
  }

  @Override
  @NonNull
  public GestureFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; without a container the inflater cannot give the
    // root layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false in the inflater call, so it returns the layout's root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_rdv_patient, parent, false);
    // Attaching by hand only when asked; true with a null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a failed lookup still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRdvPatientBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Success returns from inside this labelled block; any break skips that return and falls
    // through to the code that reports the current value of id.
    missingId: {
      id = R.id.rdv_patient_civilite_spinner;
      // The generic lookup is cast to Spinner at this assignment; a view with this id but of
      // another class throws ClassCastException rather than reaching the null check.
      Spinner rdvPatientCiviliteSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientCiviliteSpinner == null) {
        break missingId;
      }

      id = R.id.rdv_patient_civilite_txt;
      TextView rdvPatientCiviliteTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientCiviliteTxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_civilite_zone;
      ConstraintLayout rdvPatientCiviliteZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientCiviliteZone == null) {
        break missingId;
      }

      // Because lookups stop at the first failure, order decides the message: if the three
      // civilite views exist but this one does not, id is R.id.rdv_patient_nav_suivant at the
      // break, and that name is reported even if views further down are absent too.
      id = R.id.rdv_patient_nav_suivant;
      ConstraintLayout rdvPatientNavSuivant = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientNavSuivant == null) {
        break missingId;
      }

      id = R.id.rdv_patient_nav_suivant_img;
      ImageView rdvPatientNavSuivantImg = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientNavSuivantImg == null) {
        break missingId;
      }

      id = R.id.rdv_patient_nav_suivant_txt;
      TextView rdvPatientNavSuivantTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientNavSuivantTxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_nom_etxt;
      EditText rdvPatientNomEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientNomEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_nom_txt;
      TextView rdvPatientNomTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientNomTxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_prenom_etxt;
      EditText rdvPatientPrenomEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientPrenomEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_prenom_txt;
      TextView rdvPatientPrenomTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientPrenomTxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_prenom_zone;
      ConstraintLayout rdvPatientPrenomZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientPrenomZone == null) {
        break missingId;
      }

      id = R.id.rdv_patient_secu_etxt;
      EditText rdvPatientSecuEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientSecuEtxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_secu_txt;
      TextView rdvPatientSecuTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientSecuTxt == null) {
        break missingId;
      }

      id = R.id.rdv_patient_secu_zone;
      ConstraintLayout rdvPatientSecuZone = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientSecuZone == null) {
        break missingId;
      }

      id = R.id.rdv_patient_tel_etxt;
      EditText rdvPatientTelEtxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientTelEtxt == null) {
        break missingId;
      }

      // Last lookup; only after this check passes is every local variable known to be non-null and
      // the constructor called.
      id = R.id.rdv_patient_tel_txt;
      TextView rdvPatientTelTxt = ViewBindings.findChildViewById(rootView, id);
      if (rdvPatientTelTxt == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root element is not a
      // GestureFrameLayout, independent of whether the children were found.
      return new FragmentRdvPatientBinding((GestureFrameLayout) rootView, rdvPatientCiviliteSpinner,
          rdvPatientCiviliteTxt, rdvPatientCiviliteZone, rdvPatientNavSuivant,
          rdvPatientNavSuivantImg, rdvPatientNavSuivantTxt, rdvPatientNomEtxt, rdvPatientNomTxt,
          rdvPatientPrenomEtxt, rdvPatientPrenomTxt, rdvPatientPrenomZone, rdvPatientSecuEtxt,
          rdvPatientSecuTxt, rdvPatientSecuZone, rdvPatientTelEtxt, rdvPatientTelTxt);
    }
    // getResourceName yields a string like "com.lornevel.neithweb:id/rdv_patient_nom_etxt" rather
    // than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, so the message
    // identifies the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
