/*
 * Draws the line_divider drawable under every child currently laid out in a RecyclerView, on top
 * of the items.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornevel.neithweb.R

class ItemDividerHelper(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * The !! makes construction throw if the drawable cannot be loaded.
     */
    private val mDivider: Drawable = ContextCompat.getDrawable(context, R.drawable.line_divider)!!

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Each divider spans the parent minus its horizontal padding and starts below the
            // child's bottom margin: bottom 200, margin 8 and intrinsic height 2 give 208 to 210.
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + mDivider.intrinsicHeight
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            mDivider.draw(c)
        }
    }
}
