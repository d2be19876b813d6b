/*
 * Puts uniform spacing around RecyclerView items, reading the dimension resource in pixels once
 * and reusing it for every item.
 */
package com.lornevel.outils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpaceItemDecoration(Context context, int spaceDimenResId) {
        mSpace = context.getResources().getDimensionPixelSize(spaceDimenResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;

        // The first item gets no top gap; later items get mSpace above, plus the previous item's
        // bottom gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = mSpace;
        }
    }
}
