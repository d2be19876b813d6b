/*
 * Binds the views of the fragment_bilan_vehicule_en_cours_item layout, whose root is a
 * LinearLayout, to ten typed fields. inflate creates the view tree and hands its root to bind.
 * bind looks up each child by id, in alphabetical order of id name, and builds the binding only
 * once every one is found. A missing child stops the lookup with a NullPointerException naming the
 * first id not found, so a returned binding never holds a null field.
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

public final class FragmentBilanVehiculeEnCoursItemBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout; bind casts it to that type only when it builds the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bilanVehiculeEnCoursBlocBilan;

  @NonNull
  public final TextView bilanVehiculeEnCoursDeclenchement;

  @NonNull
  public final TextView bilanVehiculeEnCoursItemAFaire;

  @NonNull
  public final TextView bilanVehiculeEnCoursItemVehicule;

  @NonNull
  public final ConstraintLayout bilanVehiculeEnCoursListeVide;

  @NonNull
  public final TextView bilanVehiculeEnCoursMessageClickPourOuvrir;

  @NonNull
  public final TextView bilanVehiculeEnCoursTitre;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView4;

  private FragmentBilanVehiculeEnCoursItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bilanVehiculeEnCoursBlocBilan,
      @NonNull TextView bilanVehiculeEnCoursDeclenchement,
      @NonNull TextView bilanVehiculeEnCoursItemAFaire,
      @NonNull TextView bilanVehiculeEnCoursItemVehicule,
      @NonNull ConstraintLayout bilanVehiculeEnCoursListeVide,
      @NonNull TextView bilanVehiculeEnCoursMessageClickPourOuvrir,
      @NonNull TextView bilanVehiculeEnCoursTitre, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.bilanVehiculeEnCoursBlocBilan = bilanVehiculeEnCoursBlocBilan;
    this.bilanVehiculeEnCoursDeclenchement = bilanVehiculeEnCoursDeclenchement;
    this.bilanVehiculeEnCoursItemAFaire = bilanVehiculeEnCoursItemAFaire;
    this.bilanVehiculeEnCoursItemVehicule = bilanVehiculeEnCoursItemVehicule;
    this.bilanVehiculeEnCoursListeVide = bilanVehiculeEnCoursListeVide;
    this.bilanVehiculeEnCoursMessageClickPourOuvrir = bilanVehiculeEnCoursMessageClickPourOuvrir;
    this.bilanVehiculeEnCoursTitre = bilanVehiculeEnCoursTitre;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root instead of the parent; a
    // non-null parent still sets the root's layout parameter type.
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_en_cours_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so a failed bind leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, the message below names the view
    // that was not found.
    int id;
    // A break skips the return and falls through to the throw; if imageView4 and textView4 are
    // both absent, the message names imageView4 because it is searched first.
    missingId: {
      id = R.id.bilan_vehicule_en_cours_bloc_bilan;
      // findChildViewById returns null when no view beneath the root has this id; a view with the
      // right id but a different type throws ClassCastException at this assignment.
      ConstraintLayout bilanVehiculeEnCoursBlocBilan = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursBlocBilan == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_declenchement;
      TextView bilanVehiculeEnCoursDeclenchement = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursDeclenchement == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_item_a_faire;
      TextView bilanVehiculeEnCoursItemAFaire = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursItemAFaire == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_item_vehicule;
      TextView bilanVehiculeEnCoursItemVehicule = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursItemVehicule == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_liste_vide;
      ConstraintLayout bilanVehiculeEnCoursListeVide = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursListeVide == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_message_click_pour_ouvrir;
      TextView bilanVehiculeEnCoursMessageClickPourOuvrir = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursMessageClickPourOuvrir == null) {
        break missingId;
      }

      id = R.id.bilan_vehicule_en_cours_titre;
      TextView bilanVehiculeEnCoursTitre = ViewBindings.findChildViewById(rootView, id);
      if (bilanVehiculeEnCoursTitre == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is checked as a LinearLayout only here, so a root of another type throws
      // ClassCastException only after all ten lookups have succeeded.
      return new FragmentBilanVehiculeEnCoursItemBinding((LinearLayout) rootView,
          bilanVehiculeEnCoursBlocBilan, bilanVehiculeEnCoursDeclenchement,
          bilanVehiculeEnCoursItemAFaire, bilanVehiculeEnCoursItemVehicule,
          bilanVehiculeEnCoursListeVide, bilanVehiculeEnCoursMessageClickPourOuvrir,
          bilanVehiculeEnCoursTitre, imageView4, imageView5, textView4);
    }
    // For example, a layout without textView4 produces a message ending in
    // "com.lornevel.neithweb:id/textView4".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind without creating a binding and propagates unchanged through both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
