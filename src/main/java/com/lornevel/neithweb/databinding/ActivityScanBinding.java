/*
 * Binds the activity_scan layout, whose root is itself a FragmentContainerView. bind does no ID
 * lookups; the root doubles as the activityMainNavHostFragment field. Its only failures are a null
 * root or a root of another class.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lornevel.neithweb.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityMainNavHostFragment;

  private ActivityScanBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityMainNavHostFragment) {
    this.rootView = rootView;
    this.activityMainNavHostFragment = activityMainNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // This exception carries just the parameter name, unlike the missing-view messages, because no
    // child ID is involved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. A root of any other class throws ClassCastException
    // here.
    FragmentContainerView activityMainNavHostFragment = (FragmentContainerView) rootView;

    return new ActivityScanBinding((FragmentContainerView) rootView,
        activityMainNavHostFragment);
  }
}
