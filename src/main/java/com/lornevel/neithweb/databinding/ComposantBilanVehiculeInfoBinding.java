/*
 * Wraps the composant_bilan_vehicule_info layout, exposing its ConstraintLayout root and thirteen
 * descendant views as public final fields. inflate builds the tree with params suited to an
 * optional parent, attaches it if asked, and hands it to bind. bind resolves all thirteen IDs in a
 * fixed order and either returns a fully populated instance or throws a NullPointerException
 * naming the first missing ID. Nothing is stored besides the view references.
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

public final class ComposantBilanVehiculeInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View composantBilanVehiculeInfoSeparateur;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView descriptionBilan;

  @NonNull
  public final ConstraintLayout iconBilanCloture;

  @NonNull
  public final ConstraintLayout iconBilanOuvert;

  /**
   * Typed as ConstraintLayout here, whereas ComposantBilanVehiculeDetailEtapeBinding types its
   * iconPieceJointe as LinearLayout, so code handling both bindings cannot treat the two fields as
   * one type.
   */
  @NonNull
  public final ConstraintLayout iconPieceJointe;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView logoPieceJointe;

  @NonNull
  public final TextView nomEtape;

  @NonNull
  public final TextView textBilanCloture;

  @NonNull
  public final TextView textBilanOuvert;

  @NonNull
  public final TextView textPieceJointe;

  @NonNull
  public final TextView titreBilan;

  /**
   * Arguments follow field order. The constructor is private, so instances come only from bind
   * after all thirteen lookups succeed.
   */
  private ComposantBilanVehiculeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View composantBilanVehiculeInfoSeparateur,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView descriptionBilan,
      @NonNull ConstraintLayout iconBilanCloture, @NonNull ConstraintLayout iconBilanOuvert,
      @NonNull ConstraintLayout iconPieceJointe, @NonNull LinearLayout linearLayout,
      @NonNull ImageView logoPieceJointe, @NonNull TextView nomEtape,
      @NonNull TextView textBilanCloture, @NonNull TextView textBilanOuvert,
      @NonNull TextView textPieceJointe, @NonNull TextView titreBilan) {
    this.rootView = rootView;
    this.composantBilanVehiculeInfoSeparateur = composantBilanVehiculeInfoSeparateur;
    this.constraintLayout3 = constraintLayout3;
    this.descriptionBilan = descriptionBilan;
    this.iconBilanCloture = iconBilanCloture;
    this.iconBilanOuvert = iconBilanOuvert;
    this.iconPieceJointe = iconPieceJointe;
    this.linearLayout = linearLayout;
    this.logoPieceJointe = logoPieceJointe;
    this.nomEtape = nomEtape;
    this.textBilanCloture = textBilanCloture;
    this.textBilanOuvert = textBilanOuvert;
    this.textPieceJointe = textPieceJointe;
    this.titreBilan = titreBilan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposantBilanVehiculeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantBilanVehiculeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done by addView below, so bind
    // receives the same root either way.
    View root = inflater.inflate(R.layout.composant_bilan_vehicule_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With thirteen lookups that each stop at their first failure, a layout missing several IDs is
   * reported one at a time. The first run names the earliest missing ID in this order, and the
   * next one shows up only after that ID is added.
   */
  @NonNull
  public static ComposantBilanVehiculeInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The separator is bound as a plain View, so a view of any class with this ID passes. The
      // typed fields below throw ClassCastException instead when a found view has the wrong class.
      id = R.id.composant_bilan_vehicule_info_separateur;
      View composantBilanVehiculeInfoSeparateur = ViewBindings.findChildViewById(rootView, id);
      if (composantBilanVehiculeInfoSeparateur == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.description_bilan;
      TextView descriptionBilan = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBilan == null) {
        break missingId;
      }

      id = R.id.icon_bilan_cloture;
      ConstraintLayout iconBilanCloture = ViewBindings.findChildViewById(rootView, id);
      if (iconBilanCloture == null) {
        break missingId;
      }

      id = R.id.icon_bilan_ouvert;
      ConstraintLayout iconBilanOuvert = ViewBindings.findChildViewById(rootView, id);
      if (iconBilanOuvert == null) {
        break missingId;
      }

      // This ID name also appears in ComposantBilanVehiculeDetailEtapeBinding, but each lookup
      // searches only inside the root passed to that binding's bind, so the two do not interfere.
      id = R.id.icon_piece_jointe;
      ConstraintLayout iconPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (iconPieceJointe == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logo_piece_jointe;
      ImageView logoPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (logoPieceJointe == null) {
        break missingId;
      }

      id = R.id.nom_etape;
      TextView nomEtape = ViewBindings.findChildViewById(rootView, id);
      if (nomEtape == null) {
        break missingId;
      }

      id = R.id.text_bilan_cloture;
      TextView textBilanCloture = ViewBindings.findChildViewById(rootView, id);
      if (textBilanCloture == null) {
        break missingId;
      }

      id = R.id.text_bilan_ouvert;
      TextView textBilanOuvert = ViewBindings.findChildViewById(rootView, id);
      if (textBilanOuvert == null) {
        break missingId;
      }

      id = R.id.text_piece_jointe;
      TextView textPieceJointe = ViewBindings.findChildViewById(rootView, id);
      if (textPieceJointe == null) {
        break missingId;
      }

      id = R.id.titre_bilan;
      TextView titreBilan = ViewBindings.findChildViewById(rootView, id);
      if (titreBilan == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ComposantBilanVehiculeInfoBinding((ConstraintLayout) rootView,
          composantBilanVehiculeInfoSeparateur, constraintLayout3, descriptionBilan,
          iconBilanCloture, iconBilanOuvert, iconPieceJointe, linearLayout, logoPieceJointe,
          nomEtape, textBilanCloture, textBilanOuvert, textPieceJointe, titreBilan);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
