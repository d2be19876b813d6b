/*
 * Gives typed access to fragment_list_document: a RelativeLayout root holding a Button, a TextView
 * and a ListView. inflate creates the tree and delegates to bind. bind resolves the three ids in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

/**
 * A view binding class for the layout file fragment_list_document.xml.
 */
public final class FragmentListDocumentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ajoutDocument;

  @NonNull
  public final TextView aucun;

  @NonNull
  public final ListView listView;

  private FragmentListDocumentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ajoutDocument, @NonNull TextView aucun, @NonNull ListView listView) {
    this.rootView = rootView;
    this.ajoutDocument = ajoutDocument;
    this.aucun = aucun;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the root by hand only on request. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_list_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDocumentBinding bind(@NonNull View rootView) {
    int id;
    // For example, if both aucun and listView are absent, the break after the aucun lookup leaves
    // id set to aucun, so only aucun is reported.
    missingId: {
      id = R.id.ajoutDocument;
      Button ajoutDocument = ViewBindings.findChildViewById(rootView, id);
      if (ajoutDocument == null) {
        break missingId;
      }

      id = R.id.aucun;
      TextView aucun = ViewBindings.findChildViewById(rootView, id);
      if (aucun == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // All three children were found. The cast expects a RelativeLayout root.
      return new FragmentListDocumentBinding((RelativeLayout) rootView, ajoutDocument, aucun,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
