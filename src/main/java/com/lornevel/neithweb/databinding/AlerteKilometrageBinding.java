package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View Binding class for the layout file `alerte_kilometrage.xml`
 */
public final class AlerteKilometrageBinding implements ViewBinding {
  /**
   * Same view as alerteKilometrageRoot. Both come from the single rootView passed to bind().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The input field of the kilometrage alert.
   */
  @NonNull
  public final EditText alerteKilometrageEtxt;

  /**
   * The image view of the kilometrage alert.
   */
  @NonNull
  public final ImageView alerteKilometrageImg;

  /**
   * The root constraint layout for the kilometrage alert.
   */
  @NonNull
  public final ConstraintLayout alerteKilometrageRoot;

  /**
   * The title of the alert.
   */
  @NonNull
  public final TextView alerteKilometrageTitre;

  /**
   * The text view of the kilometrage alert.
   */
  @NonNull
  public final TextView alerteKilometrageTxt;

  /**
   * Private: only bind() builds instances, and only after every lookup returned non-null.
   */
  private AlerteKilometrageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText alerteKilometrageEtxt, @NonNull ImageView alerteKilometrageImg,
      @NonNull ConstraintLayout alerteKilometrageRoot, @NonNull TextView alerteKilometrageTitre,
      @NonNull TextView alerteKilometrageTxt) {
    this.rootView = rootView;
    this.alerteKilometrageEtxt = alerteKilometrageEtxt;
    this.alerteKilometrageImg = alerteKilometrageImg;
    this.alerteKilometrageRoot = alerteKilometrageRoot;
    this.alerteKilometrageTitre = alerteKilometrageTitre;
    this.alerteKilometrageTxt = alerteKilometrageTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new view and creates a binding instance.
   * @param inflater The LayoutInflater to inflate the layout.
   * @return A new instance of the binding.
   */
  @NonNull
  public static AlerteKilometrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view and creates a binding instance.
   * @param inflater The LayoutInflater to inflate the layout.
   * @param parent The parent ViewGroup to attach the inflated view to.
   * @param attachToParent Whether or not to attach the inflated view to the parent view.
   * @return A new instance of the binding.
   */
  @NonNull
  public static AlerteKilometrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root. Attachment is done explicitly
    // below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.alerte_kilometrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the given view hierarchy to the fields in the layout.
   * @param rootView The root view of the view hierarchy.
   * @return A binding instance for the layout.
   * @throws NullPointerException if any required view is missing.
   */
  @NonNull
  public static AlerteKilometrageBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the exception after the block can name the first view
    // that was missing, in the order searched here.
    int id;
    missingId: {
      id = R.id.alerte_kilometrage_etxt;
      EditText alerteKilometrageEtxt = ViewBindings.findChildViewById(rootView, id);
      if (alerteKilometrageEtxt == null) {
        break missingId;
      }

      id = R.id.alerte_kilometrage_img;
      ImageView alerteKilometrageImg = ViewBindings.findChildViewById(rootView, id);
      if (alerteKilometrageImg == null) {
        break missingId;
      }

      // Cast from rootView rather than looked up, because the child search skips the root's own
      // ID. No id is set, so a root of the wrong type shows up as ClassCastException, not as a
      // missing view.
      ConstraintLayout alerteKilometrageRoot = (ConstraintLayout) rootView;

      id = R.id.alerte_kilometrage_titre;
      TextView alerteKilometrageTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteKilometrageTitre == null) {
        break missingId;
      }

      id = R.id.alerte_kilometrage_txt;
      TextView alerteKilometrageTxt = ViewBindings.findChildViewById(rootView, id);
      if (alerteKilometrageTxt == null) {
        break missingId;
      }

      // getRoot() and alerteKilometrageRoot return one and the same object.
      return new AlerteKilometrageBinding((ConstraintLayout) rootView, alerteKilometrageEtxt,
          alerteKilometrageImg, alerteKilometrageRoot, alerteKilometrageTitre, alerteKilometrageTxt);
    }
    // Reached only through a break. The resource name gives the full ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
