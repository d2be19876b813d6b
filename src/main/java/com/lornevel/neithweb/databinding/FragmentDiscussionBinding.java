/*
 * Binds R.layout.fragment_discussion, whose root is a DrawerLayout, to typed fields for a content
 * frame, a ListView and a SwipeRefreshLayout. Both inflate overloads lead to bind, which looks up
 * the three child ids in order. It throws a NullPointerException naming the first id that is
 * missing.
 */
package com.lornevel.neithweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornevel.neithweb.R;

public final class FragmentDiscussionBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout contentFrame;
    /**
     * This is the same object as rootView, because bind passes the cast root for both fields. It
     * is the root drawer, not a child of it.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final ListView mainListeEtiquette;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentDiscussionBinding(@NonNull final DrawerLayout rootView, @NonNull final LinearLayout contentFrame, @NonNull final DrawerLayout drawerLayout, @NonNull final ListView mainListeEtiquette, @NonNull final SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.mainListeEtiquette = mainListeEtiquette;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentDiscussionBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params. Attaching is done by addView, which needs a
     * non-null viewGroup whenever attachToParent is true.
     */
    @NonNull
    public static FragmentDiscussionBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_discussion, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is cast to DrawerLayout only after content_frame has been found. A missing
     * content_frame is therefore reported before a root of the wrong type could raise
     * ClassCastException.
     */
    @NonNull
    public static FragmentDiscussionBinding bind(@NonNull final View view) {
        // id tracks the view currently looked up, so the error names the missing one
        int id = R.id.content_frame;
        final LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.content_frame);
        if (linearLayout != null) {
            final DrawerLayout drawerLayout = (DrawerLayout)view;
            id = R.id.main_liste_etiquette;
            final ListView listView = (ListView)ViewBindings.findChildViewById(view, R.id.main_liste_etiquette);
            if (listView != null) {
                id = R.id.swipe_refresh_layout;
                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, R.id.swipe_refresh_layout);
                if (swipeRefreshLayout != null) {
                    // The root is passed twice, filling both rootView and drawerLayout.
                    return new FragmentDiscussionBinding(drawerLayout, linearLayout, drawerLayout, listView, swipeRefreshLayout);
                }
            }
        }
        // id names the lookup that failed. For example, if content_frame and main_liste_etiquette
        // are present but swipe_refresh_layout is not, the message names swipe_refresh_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }
}
