/*
 * Draws a green two-pixel outline around the bounding box of a VitaleScanner.PartVitaleScanner,
 * pushed outward by a fixed margin, and draws nothing while that box is null. Alpha and
 * colour-filter changes go straight to the single stroke Paint.
 */
package com.lornevel.neithweb.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.lornevel.neithweb.tools.VitaleScanner

class VitaleCardPartDrawable(val partVitaleScanner: VitaleScanner.PartVitaleScanner) : Drawable() {
    private val checkedContentRectPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.0f
        color = Color.GREEN
        alpha = 0xff
    }

    // The margin around the content box.
    private val contentPadding = 10

    /**
     * Each side moves out by contentPadding, so a box with left 100 and right 200 is drawn from 90
     * to 210 and the stroke sits just outside the content.
     */
    override fun draw(canvas: Canvas) {
        partVitaleScanner.boundingBox?.let {
            val rect = Rect(
                it.left - contentPadding,
                it.top - contentPadding,
                it.right + contentPadding,
                it.bottom + contentPadding
            )

            canvas.drawRect(rect, checkedContentRectPaint)
        }

    }
    /**
     * Changing the Paint here affects only later draws, not what is already on screen.
     */
    override fun setAlpha(alpha: Int) {
        checkedContentRectPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        checkedContentRectPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
