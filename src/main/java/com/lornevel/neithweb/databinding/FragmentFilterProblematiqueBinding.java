/*
 * Holds typed references to the views of fragment_filter_problematique: a ScrollView root
 * containing three ConstraintLayouts, three TextViews and a RecyclerView. Callers get an instance
 * in one of two ways. inflate builds the layout and then passes it to bind, or bind is called on a
 * tree that already exists. bind looks up each required id in turn and throws on the first one
 * that is absent, so every field of an instance it returns is non-null. The fields are final and
 * are set once in the private constructor.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_filter_problematique.xml.
 */
public final class FragmentFilterProblematiqueBinding implements ViewBinding {
  /**
   * Top-level view, reachable only through getRoot. bind casts the passed view to ScrollView, so
   * the layout's outermost element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final TextView alerteAddFilterTitre;

  @NonNull
  public final TextView alerteAnnuler;

  @NonNull
  public final ConstraintLayout constrainteFilter;

  @NonNull
  public final ConstraintLayout filterAlerteConfirmer;

  @NonNull
  public final TextView filterAlerteConfirmerTxt;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentFilterProblematiqueBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout activityMain, @NonNull TextView alerteAddFilterTitre,
      @NonNull TextView alerteAnnuler, @NonNull ConstraintLayout constrainteFilter,
      @NonNull ConstraintLayout filterAlerteConfirmer, @NonNull TextView filterAlerteConfirmerTxt,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.alerteAddFilterTitre = alerteAddFilterTitre;
    this.alerteAnnuler = alerteAnnuler;
    this.constrainteFilter = constrainteFilter;
    this.filterAlerteConfirmer = filterAlerteConfirmer;
    this.filterAlerteConfirmerTxt = filterAlerteConfirmerTxt;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterProblematiqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterProblematiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When parent is given it only supplies layout params,
    // and the addView below does the attaching. If attachToParent is true and parent is null, that
    // addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_filter_problematique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterProblematiqueBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a failed lookup breaks out with id still
    // naming that view. For example, if alerte_annuler is absent, the error names alerte_annuler
    // even when constrainte_filter and later ids are missing too, because those are never
    // searched.
    missingId: {
      id = R.id.activity_main;
      ConstraintLayout activityMain = ViewBindings.findChildViewById(rootView, id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.alerte_add_filter_titre;
      TextView alerteAddFilterTitre = ViewBindings.findChildViewById(rootView, id);
      if (alerteAddFilterTitre == null) {
        break missingId;
      }

      id = R.id.alerte_annuler;
      TextView alerteAnnuler = ViewBindings.findChildViewById(rootView, id);
      if (alerteAnnuler == null) {
        break missingId;
      }

      id = R.id.constrainte_filter;
      ConstraintLayout constrainteFilter = ViewBindings.findChildViewById(rootView, id);
      if (constrainteFilter == null) {
        break missingId;
      }

      id = R.id.filter_alerte_confirmer;
      ConstraintLayout filterAlerteConfirmer = ViewBindings.findChildViewById(rootView, id);
      if (filterAlerteConfirmer == null) {
        break missingId;
      }

      id = R.id.filter_alerte_confirmer_txt;
      TextView filterAlerteConfirmerTxt = ViewBindings.findChildViewById(rootView, id);
      if (filterAlerteConfirmerTxt == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FragmentFilterProblematiqueBinding((ScrollView) rootView, activityMain,
          alerteAddFilterTitre, alerteAnnuler, constrainteFilter, filterAlerteConfirmer,
          filterAlerteConfirmerTxt, recyclerview);
    }
    // Turns the numeric id into its resource name, so the message shows a readable name rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
