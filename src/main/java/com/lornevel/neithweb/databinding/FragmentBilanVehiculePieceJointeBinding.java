/*
 * Gives typed access to the ten child views of the fragment_bilan_vehicule_piece_jointe layout,
 * whose root is a ConstraintLayout. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order. It then
 * either returns a holder of final references or throws, naming the first id that was not found.
 * The holder keeps no state beyond those references and the root.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentBilanVehiculePieceJointeBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind fills it by casting the passed view to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnRetour;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final TextView listeColonneNomDocument;

  @NonNull
  public final TextView listeColonneStatut;

  @NonNull
  public final ImageButton pieceJointeBtnAjout;

  @NonNull
  public final RecyclerView pieceJointeList;

  @NonNull
  public final TextView pieceJointeListeDocuments;

  @NonNull
  public final TableLayout pieceJointeTableLayout;

  @NonNull
  public final TextView pieceJointeTitre;

  @NonNull
  public final TextView textView5;

  private FragmentBilanVehiculePieceJointeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnRetour, @NonNull ConstraintLayout constraintLayout6,
      @NonNull TextView listeColonneNomDocument, @NonNull TextView listeColonneStatut,
      @NonNull ImageButton pieceJointeBtnAjout, @NonNull RecyclerView pieceJointeList,
      @NonNull TextView pieceJointeListeDocuments, @NonNull TableLayout pieceJointeTableLayout,
      @NonNull TextView pieceJointeTitre, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnRetour = btnRetour;
    this.constraintLayout6 = constraintLayout6;
    this.listeColonneNomDocument = listeColonneNomDocument;
    this.listeColonneStatut = listeColonneStatut;
    this.pieceJointeBtnAjout = pieceJointeBtnAjout;
    this.pieceJointeList = pieceJointeList;
    this.pieceJointeListeDocuments = pieceJointeListeDocuments;
    this.pieceJointeTableLayout = pieceJointeTableLayout;
    this.pieceJointeTitre = pieceJointeTitre;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true would return the parent rather
    // than the layout root, and bind must receive the layout root; a non-null parent still
    // supplies layout params to the root.
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_piece_jointe, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent: with attachToParent true and parent null, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculePieceJointeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // Any break leaves this block and skips the return, landing on the throw below while id still
    // holds the id of the failed lookup. Since lookups run in order, only the first missing view
    // is reported: if btn_retour is found but constraintLayout6 is not, the message names
    // constraintLayout6, and piece_jointe_list and the later ids are never looked up.
    missingId: {
      id = R.id.btn_retour;
      ConstraintLayout btnRetour = ViewBindings.findChildViewById(rootView, id);
      if (btnRetour == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.liste_colonne_nom_document;
      TextView listeColonneNomDocument = ViewBindings.findChildViewById(rootView, id);
      if (listeColonneNomDocument == null) {
        break missingId;
      }

      id = R.id.liste_colonne_statut;
      TextView listeColonneStatut = ViewBindings.findChildViewById(rootView, id);
      if (listeColonneStatut == null) {
        break missingId;
      }

      id = R.id.piece_jointe_btn_ajout;
      ImageButton pieceJointeBtnAjout = ViewBindings.findChildViewById(rootView, id);
      if (pieceJointeBtnAjout == null) {
        break missingId;
      }

      id = R.id.piece_jointe_list;
      RecyclerView pieceJointeList = ViewBindings.findChildViewById(rootView, id);
      if (pieceJointeList == null) {
        break missingId;
      }

      id = R.id.piece_jointe_liste_documents;
      TextView pieceJointeListeDocuments = ViewBindings.findChildViewById(rootView, id);
      if (pieceJointeListeDocuments == null) {
        break missingId;
      }

      id = R.id.piece_jointe_table_layout;
      TableLayout pieceJointeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (pieceJointeTableLayout == null) {
        break missingId;
      }

      id = R.id.piece_jointe_titre;
      TextView pieceJointeTitre = ViewBindings.findChildViewById(rootView, id);
      if (pieceJointeTitre == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast requires the layout root to be
      // a ConstraintLayout.
      return new FragmentBilanVehiculePieceJointeBinding((ConstraintLayout) rootView, btnRetour,
          constraintLayout6, listeColonneNomDocument, listeColonneStatut, pieceJointeBtnAjout,
          pieceJointeList, pieceJointeListeDocuments, pieceJointeTableLayout, pieceJointeTitre,
          textView5);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.lornevel.neithweb:id/piece_jointe_titre, so the message names the view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when the binding is made rather than at a later field access, and
    // callers see it as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
