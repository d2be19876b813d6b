/*
 * Binds the fragment_success layout: its ConstraintLayout root, a button and two text views.
 * inflate builds the view unattached, attaches it on request, then calls bind; bind treats the
 * root as activityMainNavHostFragment and looks up the three children, throwing with the name of
 * the first missing id.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

@SuppressWarnings("all")
public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityMainNavHostFragment;

  @NonNull
  public final Button fragmentSuccessButtonBackToScanner;

  @NonNull
  public final TextView fragmentSuccessTextViewCode;

  @NonNull
  public final TextView fragmentSuccessTextViewTitle;

  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainNavHostFragment,
      @NonNull Button fragmentSuccessButtonBackToScanner,
      @NonNull TextView fragmentSuccessTextViewCode,
      @NonNull TextView fragmentSuccessTextViewTitle) {
    this.rootView = rootView;
    this.activityMainNavHostFragment = activityMainNavHostFragment;
    this.fragmentSuccessButtonBackToScanner = fragmentSuccessButtonBackToScanner;
    this.fragmentSuccessTextViewCode = fragmentSuccessTextViewCode;
    this.fragmentSuccessTextViewTitle = fragmentSuccessTextViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives root the parent's layout params without adding
    // it; the flag then decides whether addView runs, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself fills activityMainNavHostFragment and is cast first, so a root of another
      // type throws ClassCastException before any id is checked; this step never breaks out of the
      // block.
      ConstraintLayout activityMainNavHostFragment = (ConstraintLayout) rootView;

      // From here the three lookups run in order; if both text views are missing, only
      // fragment_success_text_view_code is reported.
      id = R.id.fragment_success_button_back_to_scanner;
      Button fragmentSuccessButtonBackToScanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessButtonBackToScanner == null) {
        break missingId;
      }

      id = R.id.fragment_success_text_view_code;
      TextView fragmentSuccessTextViewCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessTextViewCode == null) {
        break missingId;
      }

      id = R.id.fragment_success_text_view_title;
      TextView fragmentSuccessTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessTextViewTitle == null) {
        break missingId;
      }

      return new FragmentSuccessBinding((ConstraintLayout) rootView,
          activityMainNavHostFragment, fragmentSuccessButtonBackToScanner,
          fragmentSuccessTextViewCode, fragmentSuccessTextViewTitle);
    }
    // id keeps the value of the failed step, and getResourceName turns it into a package-qualified
    // name for the message, so a caller never gets a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
