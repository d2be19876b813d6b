/*
 * Builds a row of three grey round dots in the constructor and fades each dot's alpha while the
 * layout is attached to a window. Animations start staggered in onAttachedToWindow and are cleared
 * in onDetachedFromWindow, so they run only while the view is on screen.
 */
package com.lornevel.neithweb.ui.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Three dots that fade in and out one after the other while a sent message waits for its
 * acknowledgement.
 */
public class LoadingDotsLayout extends LinearLayout {

    private static final int NB_POINTS = 3;
    /**
     * Length of one fade from full opacity down to 0.2, and of the fade back.
     */
    private static final long DUREE_MS = 600;

    public LoadingDotsLayout(Context context) {
        this(context, null);
    }

    public LoadingDotsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6 dp turned into pixels: at density 2 each dot is 12 px wide and high.
        int taille = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NB_POINTS; i++) {
            View point = new View(context);
            GradientDrawable rond = new GradientDrawable();
            rond.setShape(GradientDrawable.OVAL);
            rond.setColor(0xFF808080);
            point.setBackground(rond);
            LayoutParams lp = new LayoutParams(taille, taille);
            // Half a dot of margin on each side puts one dot's width between neighbouring dots.
            lp.setMargins(taille / 2, 0, taille / 2, 0);
            addView(point, lp);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < getChildCount(); i++) {
            Animation animation = new AlphaAnimation(1f, 0.2f);
            animation.setDuration(DUREE_MS);
            // Offsets are i * 600 / 3, that is 0, 200 and 400 ms, so the fade moves from the first
            // dot to the last.
            animation.setStartOffset(i * DUREE_MS / NB_POINTS);
            // REVERSE with INFINITE fades each dot down to 0.2 and back up to 1 again and again,
            // 600 ms each way.
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            getChildAt(i).startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        super.onDetachedFromWindow();
    }
}
