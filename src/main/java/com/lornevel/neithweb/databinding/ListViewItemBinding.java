/*
 * Binds R.layout.list_view_item to its root RelativeLayout, an ImageView stored as ivCheckBox and
 * a TextView stored as tvUserName. bind finds them by the snake_case ids iv_check_box and
 * tv_user_name and stops at the first one absent.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class ListViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, not CheckBox, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvUserName;

  private ListViewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheckBox,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the RelativeLayout root for bind. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Looked up before tv_user_name, so when both are absent the exception names iv_check_box.
      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed.
      return new ListViewItemBinding((RelativeLayout) rootView, ivCheckBox, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
