package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * Holds the views of R.layout.searchable_field, a layout whose root is a merge tag: its views are
 * inflated straight into the parent, which is then also the binding's root.
 */
public final class SearchableFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchableFieldEditText;

  private SearchableFieldBinding(@NonNull View rootView,
      @NonNull EditText searchableFieldEditText) {
    this.rootView = rootView;
    this.searchableFieldEditText = searchableFieldEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent, and always attaches to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.searchable_field, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchableFieldBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.searchable_field_edit_text;
      EditText searchableFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchableFieldEditText == null) {
        break missingId;
      }

      return new SearchableFieldBinding(rootView, searchableFieldEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
