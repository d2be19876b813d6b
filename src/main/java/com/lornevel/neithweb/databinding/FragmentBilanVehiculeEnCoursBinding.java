/*
 * The layout's root view is itself the ListView, so getRoot and bilanEnCoursList return the same
 * object. bind performs no id lookup; it only checks for null and casts the root.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

public final class FragmentBilanVehiculeEnCoursBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView bilanEnCoursList;

  private FragmentBilanVehiculeEnCoursBinding(@NonNull ListView rootView,
      @NonNull ListView bilanEnCoursList) {
    this.rootView = rootView;
    this.bilanEnCoursList = bilanEnCoursList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bilan_vehicule_en_cours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilanVehiculeEnCoursBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no lookup runs that would otherwise fail on a null
    // root; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's top-level element is not a ListView.
    ListView bilanEnCoursList = (ListView) rootView;

    return new FragmentBilanVehiculeEnCoursBinding((ListView) rootView, bilanEnCoursList);
  }
}
