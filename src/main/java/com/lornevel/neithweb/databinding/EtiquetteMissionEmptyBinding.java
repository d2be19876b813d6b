/*
 * Binds the etiquette_mission_empty layout, a FrameLayout root holding two required children, card
 * and no_mission. inflate builds the layout, and bind looks both up in that order, throwing
 * NullPointerException with the resource name of the first one missing. Otherwise it returns a
 * holder whose fields are all non-null.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class EtiquetteMissionEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView noMission;

  private EtiquetteMissionEmptyBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout card,
      @NonNull TextView noMission) {
    this.rootView = rootView;
    this.card = card;
    this.noMission = noMission;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtiquetteMissionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtiquetteMissionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.etiquette_mission_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtiquetteMissionEmptyBinding bind(@NonNull View rootView) {
    int id;
    // If card is absent, the break leaves id at R.id.card, so no_mission is never looked up and
    // only card is named.
    missingId: {
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.no_mission;
      TextView noMission = ViewBindings.findChildViewById(rootView, id);
      if (noMission == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after both lookups succeed, so a root of
      // another class that has both children throws ClassCastException at this return.
      return new EtiquetteMissionEmptyBinding((FrameLayout) rootView, card, noMission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
