/*
 * Binds the mission_top_left layout: a LinearLayout root with six child views found by id. Both
 * inflate overloads inflate the layout and delegate to bind, which looks up each child in a fixed
 * order and passes them to the private constructor only if all six are present. The references are
 * fixed once constructed. When a child is absent, bind throws a NullPointerException naming the
 * first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class MissionTopLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nbSimul;

  @NonNull
  public final TextView samu;

  @NonNull
  public final ImageView simul;

  @NonNull
  public final ImageView statut;

  @NonNull
  public final ImageView typeCourse;

  @NonNull
  public final TextView typeTransport;

  private MissionTopLeftBinding(@NonNull LinearLayout rootView, @NonNull TextView nbSimul,
                                @NonNull TextView samu, @NonNull ImageView simul,
                                @NonNull ImageView statut, @NonNull ImageView typeCourse,
                                @NonNull TextView typeTransport) {
    this.rootView = rootView;
    this.nbSimul = nbSimul;
    this.samu = samu;
    this.simul = simul;
    this.statut = statut;
    this.typeCourse = typeCourse;
    this.typeTransport = typeTransport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionTopLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are dropped, so the caller must set layout
    // params itself if it adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionTopLeftBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; it is attached below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mission_top_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionTopLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the lookup in progress, and every failed check breaks out with it still set; for
    // example, if nbSimul, samu, simul and statut resolve but type_course does not, the message
    // names type_course.
    missingId: {
      id = R.id.nbSimul;
      TextView nbSimul = ViewBindings.findChildViewById(rootView, id);
      if (nbSimul == null) {
        break missingId;
      }

      id = R.id.samu;
      TextView samu = ViewBindings.findChildViewById(rootView, id);
      if (samu == null) {
        break missingId;
      }

      id = R.id.simul;
      ImageView simul = ViewBindings.findChildViewById(rootView, id);
      if (simul == null) {
        break missingId;
      }

      id = R.id.statut;
      ImageView statut = ViewBindings.findChildViewById(rootView, id);
      if (statut == null) {
        break missingId;
      }

      id = R.id.type_course;
      ImageView typeCourse = ViewBindings.findChildViewById(rootView, id);
      if (typeCourse == null) {
        break missingId;
      }

      id = R.id.type_transport;
      TextView typeTransport = ViewBindings.findChildViewById(rootView, id);
      if (typeTransport == null) {
        break missingId;
      }

      // The root cast happens after all the lookups, so a root of another type that still has the
      // six children fails here with ClassCastException.
      return new MissionTopLeftBinding((LinearLayout) rootView, nbSimul, samu, simul, statut,
              typeCourse, typeTransport);
    }
    // The resource name rather than the raw integer id goes into the message, so a failure points
    // to the view declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
