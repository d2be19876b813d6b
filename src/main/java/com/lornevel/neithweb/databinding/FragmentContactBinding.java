/*
 * Gives typed access to the list, search field, refresh container and content area of the
 * fragment_contact layout, whose root is a DrawerLayout. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind finds four children by id and takes
 * drawerLayout from the root itself. It then either returns the holder or throws, naming the first
 * id that was not found.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentContactBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout; bind sets both from the view it receives.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView mainListeEtiquette;

  @NonNull
  public final EditText rechercheContact;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentContactBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView mainListeEtiquette, @NonNull EditText rechercheContact,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.mainListeEtiquette = mainListeEtiquette;
    this.rechercheContact = rechercheContact;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind needs, not the parent; a non-null
    // parent only lends layout params here.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by its resource name.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup. For
    // example, if content_frame is missing, no later id is looked up and the message names
    // content_frame.
    missingId: {
      id = R.id.content_frame;
      LinearLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a DrawerLayout fails here
      // with ClassCastException, before main_liste_etiquette is searched for.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_liste_etiquette;
      ListView mainListeEtiquette = ViewBindings.findChildViewById(rootView, id);
      if (mainListeEtiquette == null) {
        break missingId;
      }

      id = R.id.recherche_contact;
      EditText rechercheContact = ViewBindings.findChildViewById(rootView, id);
      if (rechercheContact == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentContactBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          mainListeEtiquette, rechercheContact, swipeRefreshLayout);
    }
    // Turns the numeric id into its full resource name, so the error names the missing view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
